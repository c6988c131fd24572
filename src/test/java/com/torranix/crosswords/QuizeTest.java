/*
 * Plays level screens under Robolectric on the shipped database, whose level 1 is laid out as the
 * class comment gives. Helpers start a Quize from collection and level extras, render single
 * squares straight from a grid's adapter, type by finding the key that shows each letter, and read
 * solved flags back with SQL. The tests follow a level through choosing, answering, hints and
 * finishing. A sweep over the ten shipped levels checks that every word lands where
 * distributer.mPos says and that no two words touch side by side.
 */
package com.torranix.crosswords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.media.SoundPool;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torranix.crosswords.activity.Collections;
import com.torranix.crosswords.activity.Quize;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Level 1 of the shipped database: أسد across the middle row (squares 50, 49, 48), سمك down from
 * its س (49, 58, 67), كلب across from that ك (67, 66, 65).
 */
public class QuizeTest extends AppTest {

    private Quize level(int collection, int level) {
        Intent intent = new Intent(app, Quize.class);
        intent.putExtra("COLLECTION_ID", String.valueOf(collection));
        intent.putExtra("LEVEL_ID", String.valueOf(level));
        return Robolectric.buildActivity(Quize.class, intent).setup().get();
    }

    private View square(Quize screen, int gridId, int position) {
        GridView grid = screen.findViewById(gridId);
        // getView with no view to recycle makes a fresh square for one position without laying out
        // the whole GridView.
        return grid.getAdapter().getView(position, null, grid);
    }

    private String letter(Quize screen, int position) {
        return ((TextView) square(screen, R.id.main_grid, position).findViewById(R.id.txtcaracter)).getText().toString();
    }

    private int picture(Quize screen, int position) {
        ImageView image = square(screen, R.id.main_grid, position).findViewById(R.id.imgcaracter);
        // Compares squares by the drawable resource they were created from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Taps the letter key that shows this letter. */
    private void type(Quize screen, String letters) {
        GridView keys = screen.findViewById(R.id.chars_grid);
        for (char letter : letters.toCharArray()) {
            // Finds the first key whose text is the letter. performItemClick then calls Quize's
            // item listener just as a tap would.
            int key = 0;
            while (!((TextView) square(screen, R.id.chars_grid, key).findViewById(R.id.txtcaracter)).getText().toString().equals(letter + "")) {
                key++;
            }
            keys.performItemClick(null, key, 0);
        }
    }

    private int answerLength(Quize screen) {
        return ((GridView) screen.findViewById(R.id.answer_grid)).getAdapter().getCount();
    }

    private int solved(int id, int slot) {
        // Each call opens a new handle through database(); the slot number picks the column, so
        // solved1 belongs to a level's first word.
        try (Cursor c = database().rawQuery("select solved" + slot + " from word_table where id = " + id, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private ShadowSoundPool sounds() throws Exception {
        // SoundEffects keeps its pool in a private field; reflection reaches it so the shadow can
        // report which raw resources were played.
        Field soundPool = SoundEffects.class.getDeclaredField("soundPool");
        soundPool.setAccessible(true);
        return shadowOf((SoundPool) soundPool.get(SoundEffects.getInstance()));
    }

    @Test
    public void levelOpensFromCollectionsWithItsWordsOnTheGrid() {
        Collections collections = Robolectric.buildActivity(Collections.class).setup().get();
        ((androidx.recyclerview.widget.RecyclerView) collections.findViewById(R.id.list_levels)).getChildAt(0).performClick();
        Intent intent = shadowOf(collections).getNextStartedActivity();
        Quize screen = Robolectric.buildActivity(Quize.class, intent).setup().get();

        // 81 squares make up the 9 by 9 grid.
        assertEquals(81, ((GridView) screen.findViewById(R.id.main_grid)).getAdapter().getCount());
        assertEquals(Arrays.asList(50, 49, 48), distributer.mPos[0]);
        assertEquals(Arrays.asList(49, 58, 67), distributer.mPos[1]);
        assertEquals(Arrays.asList(67, 66, 65), distributer.mPos[2]);
        // characters[5][4] is square 49 (5 * 9 + 4), the س shared by أسد and سمك.
        assertEquals("س", Quize.characters[5][4].getText().toString());
        // Nothing is solved yet: the letters stay hidden, and the first word is the active one.
        assertEquals("", letter(screen, 49));
        // Square 49 is in the active word and shows yellow, while 58 lies only in سمك and shows
        // the plain word square.
        assertEquals(R.drawable.yellow_square, picture(screen, 49));
        assertEquals(R.drawable.word_square, picture(screen, 58));
        assertEquals(R.drawable.empty_square, picture(screen, 0));
    }

    @Test
    public void tappingAWordShowsItsClueAndLetters() {
        Quize screen = level(1, 1);
        assertEquals("ملك الغابة", ((TextView) screen.findViewById(R.id.quize_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.quize_text).getVisibility());

        ((GridView) screen.findViewById(R.id.main_grid)).performItemClick(null, 58, 0);
        assertEquals("يعيش في الماء", ((TextView) screen.findViewById(R.id.quize_title)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.quize_text).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.quize_image).getVisibility());
        assertEquals(R.drawable.yellow_square, picture(screen, 58));
        assertEquals(R.drawable.word_square, picture(screen, 50));
        GridView keys = screen.findViewById(R.id.chars_grid);
        assertEquals(16, keys.getAdapter().getCount());
        assertEquals("?", ((TextView) square(screen, R.id.chars_grid, 0).findViewById(R.id.txtcaracter)).getText().toString());
        // Two of three letters stay in the answer row unchecked.
        type(screen, "سم");
        assertEquals(2, answerLength(screen));
    }

    @Test
    public void rightAnswerSolvesTheWordAndShowsItsLetters() throws Exception {
        Quize screen = level(1, 1);
        // Solving word 0 marks slot 1 of level 1, plays a letter sound and the correct-answer
        // sound, and moves on to the next unsolved word.
        type(screen, "أسد");

        assertEquals(1, solved(1, 1));
        assertTrue(sounds().wasResourcePlayed(R.raw.a3));
        assertTrue(sounds().wasResourcePlayed(R.raw.correctanswer2));
        assertEquals("أ", letter(screen, 50));
        assertEquals(R.drawable.solved_square, picture(screen, 50));
        // سمك is active next; its س already shows through أسد.
        assertEquals("يعيش في الماء", ((TextView) screen.findViewById(R.id.quize_title)).getText().toString());
        // Square 49, shown through أسد and part of the now active سمك, gets the purple picture;
        // 58, active but unsolved, stays yellow.
        assertEquals(R.drawable.purple_square, picture(screen, 49));
        assertEquals(R.drawable.yellow_square, picture(screen, 58));
        assertEquals(0, answerLength(screen));
    }

    @Test
    public void wrongAnswerIsClearedAndChangesNothing() throws Exception {
        Quize screen = level(1, 1);
        // With sound off, a whole wrong word plays none of the letter sounds.
        Utils.putBoolean(Constants.SOUND, false);
        type(screen, "دسأ");

        assertEquals(0, solved(1, 1));
        assertEquals(0, answerLength(screen));
        assertEquals("", letter(screen, 50));
        assertFalse(sounds().wasResourcePlayed(R.raw.a1));

        Utils.putBoolean(Constants.SOUND, true);
        // With sound back on, the same wrong word plays the wrong-answer sound.
        type(screen, "دسأ");
        assertTrue(sounds().wasResourcePlayed(R.raw.wronganswer2));
    }

    @Test
    public void hintTypesTheNextLetterForCoins() {
        Quize screen = level(1, 1);
        // With 50 coins, one hint costs 10 and types أ, so typing the other two letters finishes
        // أسد.
        type(screen, "?");
        assertEquals(1, answerLength(screen));
        assertEquals(Constants.coinsStart - 10, Utils.getInt(Constants.COINS, 0));
        assertEquals(String.valueOf(Constants.coinsStart - 10), ((TextView) screen.findViewById(R.id.coins_count)).getText().toString());
        type(screen, "سد");
        assertEquals(1, solved(1, 1));

        // With 5 coins, below the price of 10, the hint types nothing, keeps the balance and shows
        // a toast.
        Utils.putInt(Constants.COINS, 5);
        type(screen, "?");
        assertEquals(0, answerLength(screen));
        assertEquals(5, Utils.getInt(Constants.COINS, 0));
        assertEquals("لا تملك عملات كافية للمساعدة", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recycledSquaresShowTheirOwnCell() {
        Quize screen = level(1, 1);
        GridView grid = screen.findViewById(R.id.main_grid);
        // Renders square 0 into the view made for square 49, as a GridView recycles views, to
        // check that its picture and text colour are set again rather than carried over.
        View empty = grid.getAdapter().getView(0, grid.getAdapter().getView(49, null, grid), grid);
        assertEquals(R.drawable.empty_square, shadowOf(((ImageView) empty.findViewById(R.id.imgcaracter)).getDrawable()).getCreatedFromResId());
        assertEquals(0xFF212121, ((TextView) empty.findViewById(R.id.txtcaracter)).getCurrentTextColor());

        type(screen, "أس");
        GridView answer = screen.findViewById(R.id.answer_grid);
        // The same recycling check for the answer row: view 1 must show its own letter, not view
        // 0's.
        View second = answer.getAdapter().getView(1, answer.getAdapter().getView(0, null, answer), answer);
        assertEquals("س", ((TextView) second.findViewById(R.id.txtcaracter)).getText().toString());
    }

    @Test
    public void finishingTheCurrentLevelMovesThePlayerOn() {
        Quize screen = level(1, 1);
        // Three words in order: each right word moves on to the next unsolved one, and the last
        // ends the level.
        type(screen, "أسدسمككلب");
        assertEquals(2, DataBaseAccess.getInstance(app).getMainLevel());
        assertEquals("أحسنت! أكملت المرحلة", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void finishingAnEarlierLevelLeavesTheProgress() {
        // Stored level 5 is ahead of level 1, so finishing level 1 leaves it unchanged.
        database().execSQL("update LEVEL set Level = 5");
        Quize screen = level(1, 1);
        type(screen, "أسدسمككلب");
        assertEquals(5, DataBaseAccess.getInstance(app).getMainLevel());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void levelPastTheLastOneClosesTheScreen() {
        // Collection 2, level 2 is id 11, past the ten shipped levels, so the screen closes at
        // once.
        Quize screen = level(2, 2);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void everyShippedLevelPlacesAllItsWordsWithoutTouching() {
        for (int id = 1; id <= 10; id++) {
            // Turns id back into collection and level; for example, id 10 gives collection 2,
            // level 1.
            Quize screen = level((id - 1) / 9 + 1, (id - 1) % 9 + 1);
            DataBaseAccess access = DataBaseAccess.getInstance(app);
            access.open();
            String[] words = access.getWords(id);
            for (int k = 0; k < words.length; k++) {
                assertNotNull("level " + id + " word " + k, distributer.mPos[k]);
                for (int i = 0; i < words[k].length(); i++) {
                    // The i-th cell of each word must hold its i-th letter, read from the Buttons
                    // distributer filled.
                    int position = distributer.mPos[k].get(i);
                    assertEquals(words[k].charAt(i) + "", Quize.characters[position / 9][position % 9].getText().toString());
                }
            }
            // Side by side squares with letters belong to one word.
            for (int position = 0; position < 81; position++) {
                for (int next : new int[]{position + 1, position + 9}) {
                    // Skips neighbours past the grid, right neighbours that wrap to the next row
                    // (position 8 to 9, for example), and pairs with an empty square.
                    if (next >= 81 || (next == position + 1 && next % 9 == 0) || empty(position) || empty(next)) continue;
                    boolean oneWord = false;
                    for (int k = 0; k < words.length; k++) {
                        List<Integer> cells = distributer.mPos[k];
                        oneWord |= cells.contains(position) && cells.contains(next);
                    }
                    assertTrue("level " + id + " squares " + position + " and " + next, oneWord);
                }
            }
            // Finishing each screen before starting the next level keeps one Quize at a time on
            // the shared static state.
            screen.finish();
        }
    }

    private static boolean empty(int position) {
        return Quize.characters[position / 9][position % 9].getText().length() == 0;
    }

    @Test
    public void placementListsAreClearedBetweenLevels() {
        // Level 6 has at least four words and level 7 fewer, so mPos[3] must be cleared between
        // them.
        level(1, 6);
        assertNotNull(distributer.mPos[3]);
        level(1, 7);
        assertNull(distributer.mPos[3]);
        List<Button> grid = new java.util.ArrayList<>();
        for (Button[] row : Quize.characters) grid.addAll(Arrays.asList(row));
        // The invalid lists may hold only Buttons of the current grid, none left over from level
        // 6.
        assertTrue(grid.containsAll(distributer.inValidHorizontal));
        assertTrue(grid.containsAll(distributer.inValidVertical));
    }
}
