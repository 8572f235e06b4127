package com.cybezo.kuisalkitabtebaktokoh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybezo.kuisalkitabtebaktokoh.database.DBAdapter;
import com.cybezo.kuisalkitabtebaktokoh.guess.Guesses;
import com.cybezo.kuisalkitabtebaktokoh.word.GlobalWords;
import com.cybezo.kuisalkitabtebaktokoh.word.WordStructure;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Main extends Activity implements GlobalWords
{
  // List of Strike images.  Array of images to use for display.
  static int[] strikeNumber = new int[8];

  // instantiate strikeNumber array/element with drawable images
  static
  {
    // Index 0 is the base image and indexes 1-5 follow the strike count. Index 6 is shown when
    // strikes reach 6 and index 7 on a win, so strikes must stay within 0-7 wherever it indexes
    // this array.
    strikeNumber[0] = R.drawable.base;
    strikeNumber[1] = R.drawable.strike1;
    strikeNumber[2] = R.drawable.strike2;
    strikeNumber[3] = R.drawable.strike3;
    strikeNumber[4] = R.drawable.strike4;
    strikeNumber[5] = R.drawable.strike5;
    strikeNumber[6] = R.drawable.gameover;
    strikeNumber[7] = R.drawable.youwin;
  }

  // database, cursors, ads, images and text views
  private DBAdapter db;
  private InterstitialAd mInterstitial;
  ImageView rateme;
  private Cursor fetchedWords;
  private Cursor fetchedScores;
  private ImageView ImageLife;
  private TextView guessedLetters;
  private TextView txtWins;
  private TextView txtLosses;
  private TextView txtCategory;

  /**
   * This is the fallback list. onCreate replaces it with the database rows whenever the words
   * table returns any. It starts as structuredWordList, which also seeds the table.
   */
  private WordStructure structuredWords[] = structuredWordList;
  
  // initialize strike and wins/losses variables
  Integer strikes = 0;
  Integer wins = 0;
  Integer losses = 0;
  /**
   * The id of the scores row read in onCreate. userContinue passes it to updateScore, so it must
   * name the row that holds wins and losses.
   */
  long rowId = 0;

  // private fields
  private char[] word;   //The word to be guessed
  /**
   * This and word keep their values when newGame reruns onCreate on the same instance. They are
   * lost only when the activity itself is recreated.
   */
  private char[] lastWord; //The last word guessed
  private Guesses guess;  //The controller object
  
  /**
   * This runs on first start and again from newGame. It inflates the layout, requests ads, reloads
   * words and scores from the database and picks a word.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    
    // display AdMob ads
	db = new DBAdapter(this.getApplicationContext());
	AdView adView = this.findViewById(R.id.adView);

	AdRequest adRequest = new AdRequest.Builder().build();
	adView.loadAd(adRequest);
    
	mInterstitial = new InterstitialAd(this.getApplicationContext());
	mInterstitial.setAdUnitId(this.getResources().getString(R.string.admob_interstitial_id));
	AdRequest ad = new AdRequest.Builder().build();
	mInterstitial.loadAd(ad);
	mInterstitial.show();
    if (!mInterstitial.isLoaded()) 
    {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest1);
    }
    // Each interstitial load that completes after this listener is set shows the ad at once.
    mInterstitial.setAdListener(new AdListener() 
    {
	    @Override
	    public void onAdLoaded() {
	        super.onAdLoaded();
	        mInterstitial.show();
	    }
    });
    
    rateme = this.findViewById(R.id.rateme);
    
  	guessedLetters = findViewById(R.id.GuessedLetters);
  	txtWins = findViewById(R.id.Win);
  	txtLosses = findViewById(R.id.Loss);
  	txtCategory = findViewById(R.id.Category);
  	
  	// createFromAsset throws if comic.ttf is missing from assets, so the font file must ship with
  	// the app.
  	Typeface myTypeface = Typeface.createFromAsset(getAssets(), "comic.ttf");

  	guessedLetters.setTypeface(null, Typeface.BOLD);
  	
  	txtWins.setTypeface(myTypeface);
  	txtLosses.setTypeface(myTypeface);
  	txtCategory.setTypeface(myTypeface);
    
	//initialize words from database
    if (fetchedWords == null || fetchedWords.isClosed())
    {
      db.open();
      fetchedWords = db.fetchAllWords();
      fetchedScores = db.fetchScores();

      // The table is empty on first use. It is seeded here and then queried again, because the
      // cursor above was taken before the rows existed.
      if (fetchedWords.getCount() == 0)
      { 
	      //insert list of words into db
	      for (WordStructure wrd : structuredWordList)
	      {
	        db.addWord(wrd.getCategory(), wrd.getWord());
	    }
	    
	    fetchedWords.close();
	    fetchedWords = db.fetchAllWords();
      }
      
      // With no scores row, one is inserted holding the current in-memory wins and losses (0 on
      // first start). fetchedScores is then queried again, so the block below reads its row id.
      if (fetchedScores.getCount() <= 0)
      { 
    	  db.addInitialScores(wins.toString(), losses.toString());
    	  fetchedScores.close();
    	  fetchedScores = db.fetchScores();
      }
      
      if (fetchedScores != null && fetchedScores.getCount() > 0)
      {
        fetchedScores.moveToFirst();

        // Column 0 is read as the row id, column 1 as wins and column 2 as losses. Scores are
        // stored as text, so parseInt throws NumberFormatException on any non-numeric value.
        rowId = fetchedScores.getInt(0);

        // grab score saved previously
        wins = Integer.parseInt(fetchedScores.getString(1));
        losses = Integer.parseInt(fetchedScores.getString(2));
      }

      if (fetchedWords != null && fetchedWords.getCount() > 0)
      {
        // The array is sized to the row count and indexed by cursor position, so it fills slots 0
        // to count-1 with no gaps. The column order must match the WordStructure constructor's
        // argument order.
        structuredWords = new WordStructure[fetchedWords.getCount()];
        fetchedWords.moveToFirst();
        
        while (!fetchedWords.isAfterLast())
        {
          structuredWords[fetchedWords.getPosition()] = new WordStructure(fetchedWords.getString(0), fetchedWords.getString(1));

          // This advances one row. The loop ends once the cursor passes the last row.
          fetchedWords.move(1);
        }
      }

      // close DB
      db.close();
    }

    txtWins.setText(wins.toString());
    txtLosses.setText(losses.toString());
    txtCategory.setText("misc");

    //Initialize image life and drawable resources
    ImageLife = findViewById(R.id.ImageLife);
    // newGame resets strikes to 0 before rerunning this method, so a new game starts on the base
    // image.
    ImageLife.setImageResource(strikeNumber[strikes]);
    
    //Create the controller object
    guess = new Guesses();
    
    //last word control
    if (lastWord != null && String.valueOf(getLastWord()).equals(String.valueOf(getWord())))
    {
      while(String.valueOf(getLastWord()).equals(String.valueOf(getWord())))
        this.setWord(guess.assignWord(structuredWords, guessedLetters, txtCategory)); //assign new words
      
      // The chosen word is remembered so the next rerun can compare against it.
      this.setLastWord(getWord());
    }
    else
    {
      this.setWord(guess.assignWord(structuredWords, guessedLetters, txtCategory)); //assign new words
      this.setLastWord(getWord());
    }
    
    // clicking the image opens the rating link
    rateme.setOnClickListener(new View.OnClickListener()
  	{
		@Override
		
		public void onClick(View v) 
		{
			// The rating link comes from a string resource. startActivity throws
			// ActivityNotFoundException if no app can handle the ACTION_VIEW intent.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rateme))));	
		}
  		
  	});
  }

  /**
   * This runs after every letter guess. It updates the strike image, then checks for a win (no '_'
   * left) and for a loss (strikes == 6). Either outcome saves the score and shows the continue
   * prompt.
   */
  private void checkScore()
  {
	// strikes comes straight from letterGuess, so it must be within 0-7 here.
	ImageLife.setImageResource(strikeNumber[strikes]);
	
    Boolean win = true;
    
    // check whether a letter is still available
    for (int x=0; x<guessedLetters.length(); x++)
    {
      // if letter is still available, set Boolean win to false
	  if (guessedLetters.getText().charAt(x) == '_') 
	  {
	    // One remaining '_' means the word is not complete. The loop keeps scanning but the result
	    // cannot change back.
	    win = false;
	  }
    }

    // if boolean win is true, increment wins
    if (win)
    {
      wins++;
      txtWins.setText(wins.toString());
      // This replaces the strike image set above with the win image.
      ImageLife.setImageResource(strikeNumber[7]);

      // initialize display victory/continue message
      String youWin = "SELAMAT, JAWABAN KAMU BENAR!";
      
      //Show the continue dialog
      userContinue(youWin);
    }

    // if strikes equals 6, increment losses
    if (strikes == 6)
    {
      // initialize display for loss
      String youLost = "MAAF, KAMU KALAH!";
      losses++;
      txtLosses.setText(losses.toString());

      //Show the continue dialog
      userContinue(youLost);
    }
  }
  
  /**
   * Leaving in the middle of a round skips userContinue, so the cursors are closed here.
   */
  @Override
  protected void onDestroy()
  {
    if (!fetchedScores.isClosed()) { fetchedScores.close(); }
    if (!fetchedWords.isClosed()) { fetchedWords.close(); }
    super.onDestroy();
  }

  public char[] getWord(){ return word; }
  public char[] getLastWord(){ return lastWord; }
  
  /**
   * This is a click handler for the letter buttons. It must stay public with a single View
   * parameter so it can be bound by name.
   */
  public void letterClick(View view) 
  {
	Button btn = findViewById(view.getId());
	// Disabling the button stops the same letter from being guessed twice in one game.
	btn.setEnabled(false);
	// The first character of the button label is the letter guessed. letterGuess returns the
	// updated strike count.
	strikes = guess.letterGuess(btn.getText().charAt(0));
	checkScore(); //Check for win or loss
  }
  
  /**
   * This starts a new round by rerunning onCreate. setContentView inflates a fresh layout, so
   * every letter button is enabled again.
   */
  private void newGame()
  {
    //Reset strikes and display
    strikes = 0;

    //Rerun the setup with an empty bundle
    Bundle bundle = new Bundle();

    // strikes must already be 0 here, because onCreate reads it to pick the starting image.
    this.onCreate(bundle);
  }
  
  public void setWord(char[] word)
  {
    this.word = word;
  }
  
  public void setLastWord(char[] word)
  {
    lastWord = word;
  }
  
  /**
   * youWin carries either the win or the loss message. The cursors are closed first so that the
   * next onCreate reloads them.
   */
  public void userContinue(String youWin)
  {
	// if weren't closed previously, close cursors
    if (!fetchedScores.isClosed()) { fetchedScores.close(); }
    if (!fetchedWords.isClosed()) { fetchedWords.close(); }

    // update wins and losses
    db.open();
    // Wins and losses are written back as text after every finished round, so the score survives
    // if the app is closed.
    db.updateScore(rowId, wins.toString(), losses.toString());
    db.close();
	  
  	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // setCancelable(false) forces the player to choose: "Ya" starts a new game and "Tidak" closes
    // the activity.
    builder.setMessage(youWin + "\nMainkan lagi?")
    .setCancelable(false)       
      .setPositiveButton("Ya", new DialogInterface.OnClickListener(){
      	public void onClick(DialogInterface dialog, int which) 
      	{  		
            newGame();
      	} 
    })
    .setNegativeButton("Tidak", new DialogInterface.OnClickListener(){
      	public void onClick(DialogInterface dialog, int which) 
      	{
            // if not closed previously, close the words cursor
           if (!fetchedWords.isClosed()) { fetchedWords.close(); }
     	   // The words cursor is normally already closed above. The isClosed guard makes the
     	   // second close harmless.
     	   finish();
      	 } 
    });
  	AlertDialog endGame = builder.create();
  	endGame.show();
  }
}
