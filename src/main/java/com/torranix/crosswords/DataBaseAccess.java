/*
 * Singleton gateway to the bundled crossword database, which holds per-level word slots in
 * word_table and the player's progress in LEVEL. getInstance builds the single instance around a
 * DataBaseOpenHelper. open must run before any query because it assigns the database handle. Each
 * word_table row has ten numbered slots with word, title, text, image and solved columns, and the
 * query methods scan slots 1 to 10 by column name. All queries reuse the shared cursor field c, so
 * calls are not meant to overlap.
 */
package com.torranix.crosswords;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBaseAccess {

    private SQLiteDatabase db;
    /**
     * Each query method reassigns this cursor and closes it before returning.
     */
    Cursor c = null;
    private static DataBaseAccess instance;
    private DataBaseOpenHelper openHelper;

    private DataBaseAccess(Context context) {
        this.openHelper = new DataBaseOpenHelper(context);
    }

    public static DataBaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseAccess(context);
        }
        return instance;
    }

    public void open() {
        this.db = openHelper.getWritableDatabase();
    }

    public void close() {
        if (instance != null) {

            db.close();
        }
    }

    public void updateWord(int id, String word) {
        c = db.rawQuery("select * from word_table where id = " + id, new String[]{});
        // 100 means that no slot matched, since real slots run from 1 to 10.
        int index = 100;

        while (c.moveToNext()) {
            for (int i = 1; i < 11; i++) {
                String column = "word" + i;
                if (word.equals(c.getString(c.getColumnIndex(column)))) {
                    index = i;
                    break;
                }
            }
        }

        c.close();

        // Only a matching slot is marked, and an unknown word changes nothing. For example, a word
        // stored in word3 sets solved3 = 1 for that id.
        if (index!=100) {
            db.execSQL("update word_table set solved" + index + " = 1 where id = " + id);
        }
    }

    public String[] getWords(int id) {

        ArrayList<String> words = new ArrayList<String>();

        c = db.rawQuery("select * from word_table where id = " + id, new String[]{});

        while (c.moveToNext()) {

            for (int i = 1; i < 11; i++) {
                String column = "word" + i;

                String word = c.getString(c.getColumnIndex(column));

                // Null or empty slots are skipped, so the array has no gaps and keeps slot order.
                if (word != null && !word.equals(""))
                    words.add(word);

            }
        }

        c.close();

        String[] words_arr = new String[words.size()];

        for (int i = 0; i < words.size(); i++)
            words_arr[i] = words.get(i);

        return words_arr;
    }

    public int[] getSolvedWords(int id) {

        ArrayList<Integer> words = new ArrayList<Integer>();

        c = db.rawQuery("select * from word_table where id = " + id, new String[]{});

        while (c.moveToNext()) {

            for (int i = 1; i < 11; i++) {

                String column = "word" + i;

                String word = c.getString(c.getColumnIndex(column));

                // Uses the same filter as getWords, so entry i here is the solved flag of the i-th
                // word that getWords returns for the same id.
                if (word != null && !word.equals("")){

                    column = "solved" + i;
                    words.add(c.getInt(c.getColumnIndex(column)));
                }
            }
        }

        c.close();

        int[] words_arr = new int[words.size()];

        for (int i = 0; i < words.size(); i++)
            words_arr[i] = words.get(i);

        return words_arr;
    }

    public JSONObject readQuizeSave(int lvlId, String word, int pos) {

        c = db.rawQuery("select * from word_table where id = " + lvlId, new String[]{});
        String column;

        while (c.moveToNext()) {

            for (int i = 1; i < 11; i++) {

                column = "word" + i;

                String the_word = c.getString(c.getColumnIndex(column));

                if (word.equals(the_word)) {

                    column = "title" + i;
                    String title = c.getString(c.getColumnIndex(column));

                    column = "text" + i;
                    String txt = c.getString(c.getColumnIndex(column));

                    column = "image" + i;
                    String img = c.getString(c.getColumnIndex(column));

                    column = "solved" + i;
                    boolean solved = c.getInt(c.getColumnIndex(column)) != 0;
                    String type = "";

                    // Text and image together give "txt&img", image alone gives "image", text
                    // alone gives "text", and neither leaves an empty string.
                    if (txt != null && !txt.isEmpty() && img != null && !img.isEmpty())
                        type = "txt&img";
                    else if ((txt == null || txt.isEmpty()) && img != null && !img.isEmpty())
                        type = "image";
                    else if (txt != null && !txt.isEmpty())
                        type = "text";

                    JSONObject obj = new JSONObject();

                    try {
                        obj.put("resolved", solved);
                        obj.put("name", the_word);
                        obj.put("type", type);
                        obj.put("image", img);
                        obj.put("title", title);
                        obj.put("text", txt);
                        obj.put("cells", getCells(pos));
                        obj.put("chars", getChars(the_word));

                        // Closed here because returning skips the close after the loop; a
                        // JSONException instead lets the scan go on through the remaining slots.
                        c.close();
                        return obj;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        c.close();
        return null;
    }

    public int getSceneLevel() {

        c = db.rawQuery("select * from LEVEL", new String[]{});
        int lvl = 1;

        while (c.moveToNext()) {
            lvl = c.getInt(c.getColumnIndex("Level"));
        }

        c.close();
        // Maps the stored level onto scenes 1 to 9 within its collection: level 9 gives 9 and
        // level 10 gives 1.
        return ((lvl - 1) % 9) + 1;
    }

    public int getCollectionLevel() {

        c = db.rawQuery("select * from LEVEL", new String[]{});
        int lvl = 0;

        while (c.moveToNext()) {
            lvl = c.getInt(c.getColumnIndex("Level"));
        }
        // Making the level zero-based turns each block of nine levels into one collection. Level 9
        // gives 8/9+1 = 1 and level 10 gives 9/9+1 = 2. With no row, lvl stays 0 and the result is
        // 1.
        lvl--;
        c.close();

        return (lvl / 9) + 1;
    }

    public int getCollectionCount() {

        c = db.rawQuery("select count(*) from word_table", null);
        int count = 0;

        if (c.getCount() > 0) {
            c.moveToFirst();
            count = c.getInt(0);
        }

        c.close();

        // Nine rows make one collection, rounded up: 18 rows give 17/9+1 = 2 and 19 rows give 3.
        // Zero rows give -1/9+1 = 1, because integer division truncates toward zero.
        count--;
        return (count / 9) + 1;
    }

    public int getMainLevel() {

        c = db.rawQuery("select * from LEVEL", new String[]{});
        int lvl = 1;

        while (c.moveToNext()) {
            lvl = c.getInt(c.getColumnIndex("Level"));
        }

        c.close();
        return lvl;
    }

    public void setMainLevel(int lvl) {
        // There is no where clause, so every row of LEVEL gets this value.
        db.execSQL("update LEVEL set Level = " + lvl);
    }

    public JSONArray getCells(int id) {

        JSONArray array = new JSONArray();

        // Copies the cell positions stored for word id in the shared distributer.mPos table, in
        // order.
        for (int i = 0; i < distributer.mPos[id].size(); i++) {
            array.put(distributer.mPos[id].get(i));
        }

        return array;
    }

    public JSONArray getChars(String word) {

        ArrayList<String> the_list = new ArrayList<String>();
        JSONArray chars = new JSONArray();

        for (int i = 0; i < word.length(); i++)
            the_list.add(word.charAt(i) + "");

        // Pad the word's letters with distinct random letters up to 15
        while (the_list.size() < 15) {
            Random r = new Random();
            int index = r.nextInt((Constants.alphabets.length));

            if (!the_list.contains(Constants.alphabets[index]))
                the_list.add(Constants.alphabets[index]);
        }

        // The shuffle hides the word's letters among the padding, and "?" is then put first. For
        // example, "CAT" yields "?" plus 15 shuffled letters, 16 entries in all. That leading "?"
        // is the cell CustomGrid draws on a yellow character square.
        Collections.shuffle(the_list);

        chars.put("?");

        for (int i = 0; i < the_list.size(); i++)
            chars.put(the_list.get(i));

        return chars;
    }
}
