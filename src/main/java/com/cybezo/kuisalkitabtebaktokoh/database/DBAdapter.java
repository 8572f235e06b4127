/*
 * Wraps one SQLite database with two tables: words to guess, each with its category, and a scores
 * table whose wins and losses are stored as TEXT. DatabaseHelper creates both tables the first
 * time the database is opened. open must run before any add, fetch or update, because they all use
 * the db field it sets, and close releases the database. Callers seed words with addWord, insert a
 * scores row with addInitialScores and later rewrite that row by its id with updateScore.
 */
package com.cybezo.kuisalkitabtebaktokoh.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The words table (category, word) and the scores table (row id, wins, losses, kept as text).
 */
public class DBAdapter
{
  public static final String KEY_ROWID = "_id";
  public static final String KEY_CATEGORY = "category";
  public static final String KEY_WORD = "word";
  public static final String KEY_WINS = "wins";
  public static final String KEY_LOSSES = "losses";

  private static final String DATABASE_NAME = "kuisalkitab.db";
  private static final int DATABASE_VERSION = 1;
  private static final String TABLE_WORDS = "words";
  private static final String TABLE_SCORES = "scores";

  private final DatabaseHelper helper;
  /**
   * Null until open runs; every data method dereferences it.
   */
  private SQLiteDatabase db;

  private static class DatabaseHelper extends SQLiteOpenHelper
  {
    DatabaseHelper(Context context)
    {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
      db.execSQL("CREATE TABLE " + TABLE_WORDS + " (" + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
          + KEY_CATEGORY + " TEXT NOT NULL, " + KEY_WORD + " TEXT NOT NULL)");
      // Wins and losses are TEXT columns, so callers convert counts to and from strings
      // themselves.
      db.execSQL("CREATE TABLE " + TABLE_SCORES + " (" + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
          + KEY_WINS + " TEXT NOT NULL, " + KEY_LOSSES + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
  }

  public DBAdapter(Context context)
  {
    helper = new DatabaseHelper(context);
  }

  public DBAdapter open()
  {
    // On the first call this creates the database file and runs onCreate; later calls reuse the
    // file.
    db = helper.getWritableDatabase();
    return this;
  }

  public void close()
  {
    helper.close();
  }

  public long addWord(String category, String word)
  {
    ContentValues values = new ContentValues();
    values.put(KEY_CATEGORY, category);
    values.put(KEY_WORD, word);
    // insert returns the new row id, or -1 if the row could not be written.
    return db.insert(TABLE_WORDS, null, values);
  }

  /** Columns: word, category. */
  public Cursor fetchAllWords()
  {
    // No selection and no ORDER BY, so every word comes back in no fixed order.
    return db.query(TABLE_WORDS, new String[] {KEY_WORD, KEY_CATEGORY}, null, null, null, null, null);
  }

  public long addInitialScores(String wins, String losses)
  {
    ContentValues values = new ContentValues();
    values.put(KEY_WINS, wins);
    values.put(KEY_LOSSES, losses);
    return db.insert(TABLE_SCORES, null, values);
  }

  /** Columns: row id, wins, losses. */
  public Cursor fetchScores()
  {
    // _id comes first, so wins is column 1 and losses column 2 of the cursor.
    return db.query(TABLE_SCORES, new String[] {KEY_ROWID, KEY_WINS, KEY_LOSSES}, null, null, null, null, null);
  }

  public boolean updateScore(long rowId, String wins, String losses)
  {
    ContentValues values = new ContentValues();
    values.put(KEY_WINS, wins);
    values.put(KEY_LOSSES, losses);
    // The id is passed as a bound argument; update counts changed rows, so an id with no row gives
    // false.
    return db.update(TABLE_SCORES, values, KEY_ROWID + " = ?", new String[] {String.valueOf(rowId)}) > 0;
  }
}
