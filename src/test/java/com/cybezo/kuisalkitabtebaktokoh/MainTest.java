/*
 * Robolectric tests that play the Main activity through its letter buttons and check the hidden
 * word, category, win and loss counters, strike image, end-of-round dialogs and the stored scores
 * row. start launches a fresh Main before each test, so every test begins from a new round. The
 * helpers read the randomly chosen word from main.getWord: wordLetters gives guesses that surely
 * win, and missingLetters gives guesses that surely miss. savedScores reads the database directly,
 * and answer clicks a dialog button.
 */
package com.cybezo.kuisalkitabtebaktokoh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.cybezo.kuisalkitabtebaktokoh.database.DBAdapter;
import com.cybezo.kuisalkitabtebaktokoh.word.GlobalWords;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
  private Main main;

  /** Starts Main as the manifest's launcher entry names it. */
  private Main launch()
  {
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
    // Fails if the manifest names another activity as the launcher.
    assertEquals(Main.class.getName(), info.activityInfo.name);
    // setup drives the activity through create, start and resume.
    return Robolectric.buildActivity(Main.class, launcher).setup().get();
  }

  @Before
  public void start()
  {
    main = launch();
  }

  private Button button(char letter)
  {
    // Buttons are looked up by a resource id named after the letter, so the layout needs ids a to
    // z.
    int id = main.getResources().getIdentifier(String.valueOf(letter), "id", main.getPackageName());
    return main.findViewById(id);
  }

  private String text(int id)
  {
    return ((TextView) main.findViewById(id)).getText().toString();
  }

  private int image()
  {
    // Returns the drawable resource the life image was last set from.
    return shadowOf(((ImageView) main.findViewById(R.id.ImageLife)).getDrawable()).getCreatedFromResId();
  }

  private void play(String letters)
  {
    for (char letter : letters.toCharArray())
      button(letter).performClick();
  }

  /** The word's letters, each once: a disabled button is not tapped again. */
  private String wordLetters()
  {
    // For "anna" this gives "an".
    return new String(main.getWord()).chars().distinct()
        .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
  }

  private String missingLetters(int count)
  {
    String word = new String(main.getWord()), missing = "";
    // Collects letters from 'a' upward that the word lacks; for "abc" and count 2 it returns "de".
    for (char letter = 'a'; missing.length() < count; letter++)
      if (word.indexOf(letter) < 0)
        missing += letter;
    return missing;
  }

  private String dialogMessage()
  {
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    return shadowOf(dialog).getMessage().toString();
  }

  private void answer(int which)
  {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    // Runs the work posted to the main looper by the click before the test checks anything.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Wins and losses of the scores row, as the database holds them. */
  private String savedScores()
  {
    DBAdapter db = new DBAdapter(main.getApplicationContext());
    db.open();
    Cursor scores = db.fetchScores();
    // Exactly one scores row must exist.
    assertEquals(1, scores.getCount());
    scores.moveToFirst();
    // Columns 1 and 2 are wins and losses, giving text such as "1/0".
    String saved = scores.getString(1) + "/" + scores.getString(2);
    scores.close();
    db.close();
    return saved;
  }

  @Test
  public void startShowsAHiddenWordOnTheSeededTable()
  {
    int length = main.getWord().length;
    // Without spaces, the hidden text must hold one character per letter of the word.
    assertEquals(length, text(R.id.GuessedLetters).replace(" ", "").length());
    assertTrue(text(R.id.GuessedLetters).replace(" ", "").matches("_+"));
    assertEquals("a", text(R.id.Category));
    assertEquals("0", text(R.id.Win));
    assertEquals("0", text(R.id.Loss));
    assertEquals(R.drawable.base, image());

    DBAdapter db = new DBAdapter(main.getApplicationContext());
    db.open();
    assertEquals(GlobalWords.structuredWordList.length, db.fetchAllWords().getCount());
    db.close();
    assertEquals("0/0", savedScores());
  }

  @Test
  public void guessRevealsEveryPlaceOrAddsAStrike()
  {
    String word = new String(main.getWord());
    char letter = word.charAt(0);
    button(letter).performClick();

    assertFalse(button(letter).isEnabled());
    // Splitting on spaces gives one entry per position, so entry x matches letter x.
    String[] shown = text(R.id.GuessedLetters).split(" ");
    for (int x = 0; x < word.length(); x++)
      assertEquals(word.charAt(x) == letter ? String.valueOf(letter).toUpperCase() : "_", shown[x]);
    assertEquals(R.drawable.base, image());

    // One missing letter is the first strike and shows strike1.
    play(missingLetters(1));
    assertEquals(R.drawable.strike1, image());
  }

  @Test
  public void lastLetterWinsTheRound()
  {
    play(wordLetters());

    assertEquals("1", text(R.id.Win));
    assertEquals(R.drawable.youwin, image());
    assertEquals("SELAMAT, JAWABAN KAMU BENAR!\nMainkan lagi?", dialogMessage());
    assertEquals("1/0", savedScores());
  }

  @Test
  public void sixthWrongLetterLosesTheRound()
  {
    String wrong = missingLetters(6);
    // Five misses show strike5 and no dialog yet, so the sixth miss is the one that ends the
    // round.
    play(wrong.substring(0, 5));
    assertEquals(R.drawable.strike5, image());
    assertEquals(null, ShadowDialog.getLatestDialog());

    play(wrong.substring(5));
    assertEquals("1", text(R.id.Loss));
    assertEquals(R.drawable.gameover, image());
    assertEquals("MAAF, KAMU KALAH!\nMainkan lagi?", dialogMessage());
    assertEquals("0/1", savedScores());
  }

  @Test
  public void playAgainStartsAFreshRoundAndKeepsTheFirstScore()
  {
    char[] first = main.getWord();
    play(wordLetters());
    answer(AlertDialog.BUTTON_POSITIVE);

    assertEquals("1", text(R.id.Win));
    assertEquals("1/0", savedScores());
    assertEquals(R.drawable.base, image());
    // Checks only that a new array was assigned; the same word may still be picked again.
    assertNotSame(first, main.getWord());
    assertTrue(text(R.id.GuessedLetters).replace(" ", "").matches("_+"));
    // Every letter button must be enabled again for the new round.
    for (char letter = 'a'; letter <= 'z'; letter++)
      assertTrue(button(letter).isEnabled());

    play(missingLetters(1));
    assertEquals(R.drawable.strike1, image());
  }

  @Test
  public void quitFinishesTheActivity()
  {
    play(missingLetters(6));
    answer(AlertDialog.BUTTON_NEGATIVE);
    assertTrue(main.isFinishing());
  }

  @Test
  public void scoresSurviveARestart()
  {
    play(wordLetters());
    // Relaunching reads the stored scores, so the loss in the second Main adds to the earlier win.
    main = launch();
    play(missingLetters(6));

    Main restarted = launch();
    assertEquals("1", ((TextView) restarted.findViewById(R.id.Win)).getText().toString());
    assertEquals("1", ((TextView) restarted.findViewById(R.id.Loss)).getText().toString());
  }

  @Test
  public void ratemeOpensTheStoreLink()
  {
    main.findViewById(R.id.rateme).performClick();
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    // The store link is the rateme string, sent as the data of a VIEW intent.
    assertEquals(main.getString(R.string.rateme), started.getDataString());
  }
}
