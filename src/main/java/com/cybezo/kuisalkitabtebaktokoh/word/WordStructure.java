/*
 * Holds a word and its category; the constructor sets both, and after that they are only read.
 */
package com.cybezo.kuisalkitabtebaktokoh.word;

/**
 * A word to be guessed and the category shown beside it.
 */
public class WordStructure
{
  private String word;
  private String category;

  public WordStructure(String word, String category)
  {
    this.word = word;
    this.category = category;
  }

  public String getWord(){ return word; }
  public String getCategory(){ return category; }
}
