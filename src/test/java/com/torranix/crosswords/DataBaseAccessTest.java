/*
 * Checks DataBaseAccess against a fresh copy of the shipped database. Each case is set up by
 * writing rows straight into word_table through a second SQLiteDatabase handle. The cases cover
 * the collection count, how the main level maps to a collection and scene, which solved slot
 * updateWord marks, how empty word slots are skipped together with their flags, and the shape of
 * readQuizeSave's result.
 */
package com.torranix.crosswords;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class DataBaseAccessTest extends AppTest {

    private SQLiteDatabase db;
    private DataBaseAccess access;

    @Before
    public void openDatabase() {
        db = database();
        access = DataBaseAccess.getInstance(app);
    }

    @Test
    public void collectionsHoldNineLevelsEach() {
        assertEquals(2, access.getCollectionCount());
        // The ten shipped rows plus rows 11 to 18 still fit in two collections of nine, and row 19
        // opens a third, so the count rounds up to whole nines.
        for (int id = 11; id <= 18; id++) db.execSQL("insert into word_table(id) values (?)", new Object[]{id});
        assertEquals(2, access.getCollectionCount());
        db.execSQL("insert into word_table(id) values (19)");
        assertEquals(3, access.getCollectionCount());

        // Each triple is main level, collection and scene; for example, 12 gives collection 2 and
        // scene 3.
        int[][] levelCollectionScene = {{1, 1, 1}, {9, 1, 9}, {10, 2, 1}, {12, 2, 3}};
        for (int[] expected : levelCollectionScene) {
            access.setMainLevel(expected[0]);
            assertEquals(expected[0], access.getMainLevel());
            assertEquals(expected[1], access.getCollectionLevel());
            assertEquals(expected[2], access.getSceneLevel());
        }
    }

    @Test
    public void updateWordMarksOnlyTheFirstMatchingSlot() {
        db.execSQL("insert into word_table(id, word1, word2, word3) values (20, 'قط', 'قط', 'فأر')");
        // The first call marks only solved1 even though word2 matches too. The second call uses a
        // word not in the row and changes nothing.
        access.updateWord(20, "قط");
        access.updateWord(20, "كلب");
        try (Cursor c = db.rawQuery("select solved1, solved2, solved3 from word_table where id = 20", null)) {
            c.moveToFirst();
            assertArrayEquals(new int[]{1, 0, 0}, new int[]{c.getInt(0), c.getInt(1), c.getInt(2)});
        }
    }

    @Test
    public void emptySlotsAreSkippedInStep() {
        // word2 is empty and word3 unset, so only word1 and word4 come back, with their flags 0
        // and 1 in the same order.
        db.execSQL("insert into word_table(id, word1, word2, word4, solved4) values (21, 'نور', '', 'باب', 1)");
        assertArrayEquals(new String[]{"نور", "باب"}, access.getWords(21));
        assertArrayEquals(new int[]{0, 1}, access.getSolvedWords(21));
    }

    @Test
    public void clueTypeFollowsItsTextAndImage() throws Exception {
        // readQuizeSave copies the cell list of the given index from distributer.mPos into
        // "cells", so that list must be set first.
        distributer.mPos[0] = new ArrayList<>(Arrays.asList(50, 49, 48));
        JSONObject text = access.readQuizeSave(1, "أسد", 0);
        assertEquals("text", text.getString("type"));
        assertTrue(access.c.isClosed());
        assertEquals("ملك الغابة", text.getString("title"));
        assertEquals("[50,49,48]", text.getJSONArray("cells").toString());
        assertEquals(16, text.getJSONArray("chars").length());
        assertEquals("?", text.getJSONArray("chars").getString(0));
        assertEquals("image", access.readQuizeSave(2, "شمس", 0).getString("type"));
        assertEquals("clue_sun", access.readQuizeSave(2, "شمس", 0).getString("image"));
        assertEquals("txt&img", access.readQuizeSave(3, "بحر", 0).getString("type"));
        // سمك's type comes back empty, which Quize treats as neither text nor picture. نمر is not
        // a word of level 1 and gives null.
        assertEquals("", access.readQuizeSave(1, "سمك", 0).getString("type"));
        assertNull(access.readQuizeSave(1, "نمر", 0));
    }
}
