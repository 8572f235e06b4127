/*
 * Runs one round of the guessing game on a TextView. assignWord must come first, because it sets
 * the word and the view and resets the strikes; letterGuess then rewrites that view. The view's
 * text is the state the round shares: one '_' or revealed letter per position, separated by single
 * spaces. For "Ruth", guessing 'u' turns "_ _ _ _" into "_ U _ _".
 */
package com.cybezo.kuisalkitabtebaktokoh.guess;

import java.util.Random;

import android.widget.TextView;

import com.cybezo.kuisalkitabtebaktokoh.word.WordStructure;

/**
 * The controller of one round: it picks the word, shows one '_' a letter (spaced) and reveals or
 * counts each guessed letter.
 */
public class Guesses
{
  private static final Random random = new Random();

  private char[] word;              // the word to be guessed
  private TextView guessedLetters;  // shows the letters found so far
  /**
   * Only assignWord resets it, so it counts misses for the current round only.
   */
  private int strikes = 0;          // wrong letters so far

  /**
   * Picks one of the words at random, shows its '_'s and its category and returns it.
   */
  public char[] assignWord(WordStructure[] words, TextView guessedLetters, TextView category)
  {
    // nextInt throws when the array is empty, so at least one word is needed.
    WordStructure chosen = words[random.nextInt(words.length)];
    word = chosen.getWord().toCharArray();
    this.guessedLetters = guessedLetters;
    strikes = 0;

    StringBuilder shown = new StringBuilder();
    for (int x = 0; x < word.length; x++)
      shown.append(x == 0 ? "_" : " _");
    guessedLetters.setText(shown);
    category.setText(chosen.getCategory());
    return word;
  }

  /**
   * Reveals the letter at every place it stands, ignoring case, or adds a strike where it stands
   * nowhere. Returns the strike count.
   */
  public int letterGuess(char letter)
  {
    // Reads back the shown text, so letters revealed by earlier guesses are kept.
    char[] shown = guessedLetters.getText().toString().toCharArray();
    boolean found = false;

    for (int x = 0; x < word.length; x++)
    {
      if (Character.toLowerCase(word[x]) == Character.toLowerCase(letter))
      {
        // letter x stands at 2x, behind the spaces between the '_'s
        shown[2 * x] = Character.toUpperCase(word[x]);
        found = true;
      }
    }

    if (found)
      guessedLetters.setText(new String(shown));
    else
      strikes++;
    // Guessing a missing letter again adds another strike; repeating a found letter changes
    // nothing.
    return strikes;
  }
}
