/*
 * Drives the collections screen under Robolectric against the shipped database, which these tests
 * read as two collections with the player at level 1. Rows are taken from the RecyclerView's
 * laid-out children, and each row's star is compared by the drawable resource it was created from.
 * Taps on a row are judged by the next activity the activity shadow recorded. Other tests move the
 * stored level with SQL, pay coins through the more-coins dialog, and take the screen through stop
 * and restart to see the list reload.
 */
package com.torranix.crosswords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torranix.crosswords.activity.Collections;
import com.torranix.crosswords.activity.MainActivity;
import com.torranix.crosswords.activity.Quize;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CollectionsTest extends AppTest {

    private Collections open() {
        return Robolectric.buildActivity(Collections.class).setup().get();
    }

    private View row(Collections screen, int index) {
        RecyclerView list = screen.findViewById(R.id.list_levels);
        // getChildAt counts laid-out child views, so it reaches only rows on screen; both rows fit
        // here.
        return list.getChildAt(index);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int star(View row) {
        // Robolectric's drawable shadow keeps the resource id the drawable was loaded from, so
        // pictures are compared by id.
        return shadowOf(((ImageView) row.findViewById(R.id.on_star)).getDrawable()).getCreatedFromResId();
    }

    private Intent openRow(Collections screen, int index) {
        row(screen, index).findViewById(R.id.collection).performClick();
        // Returns null when the tap started nothing, which is how a locked row is told apart from
        // an open one.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void startButtonOpensTheListOfCollections() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.button).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(Collections.class.getName(), next.getComponent().getClassName());

        Collections screen = Robolectric.buildActivity(Collections.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_levels);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(screen, 0);
        assertEquals("مجموعة 1", text(first, R.id.txt_lvl));
        assertEquals("1", text(first, R.id.text_lvl_num));
        assertEquals("0/9", text(first, R.id.txt_score));
        assertEquals(R.drawable.play_icon, star(first));
        assertEquals(R.drawable.lock_icon, star(row(screen, 1)));
        assertEquals(String.valueOf(Constants.coinsStart), ((TextView) screen.findViewById(R.id.coins_count)).getText().toString());
    }

    @Test
    public void lockedCollectionShowsADialogInsteadOfALevel() {
        Collections screen = open();
        assertNull(openRow(screen, 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LockedDialog);
        assertEquals("المجموعة مغلقة", ((TextView) dialog.findViewById(R.id.titletxt)).getText().toString());
        dialog.findViewById(R.id.okbtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void currentCollectionOpensTheCurrentLevel() {
        Intent level = openRow(open(), 0);
        assertEquals(Quize.class.getName(), level.getComponent().getClassName());
        assertEquals("1", level.getStringExtra("COLLECTION_ID"));
        assertEquals("1", level.getStringExtra("LEVEL_ID"));
    }

    @Test
    public void finishedCollectionOpensItsLastLevelAndTheNextItsCurrentOne() {
        // Level 12 is collection 2, scene 3 (12 = 9 + 3). The first collection shows 9/9 and opens
        // its level 9, and the second shows 2/9 and opens level 3.
        database().execSQL("update LEVEL set Level = 12");
        Collections screen = open();
        assertEquals("9/9", text(row(screen, 0), R.id.txt_score));
        assertEquals("2/9", text(row(screen, 1), R.id.txt_score));

        Intent finished = openRow(screen, 0);
        assertEquals("1", finished.getStringExtra("COLLECTION_ID"));
        assertEquals("9", finished.getStringExtra("LEVEL_ID"));
        Intent current = openRow(screen, 1);
        assertEquals("2", current.getStringExtra("COLLECTION_ID"));
        assertEquals("3", current.getStringExtra("LEVEL_ID"));
    }

    @Test
    public void moreCoinsPaysAndShowsTheNewCount() {
        Collections screen = open();
        TextView coins = screen.findViewById(R.id.coins_count);
        screen.findViewById(R.id.coins_icon).performClick();
        // Rating on this screen pays 30 coins, and the count updates at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_linear).performClick();
        assertEquals(String.valueOf(Constants.coinsStart + 30), coins.getText().toString());

        // Sharing twice pays 3 only once: 50 + 30 + 3 = 83.
        for (int i = 0; i < 2; i++) {
            screen.moreCoins(null);
            ShadowDialog.getLatestDialog().findViewById(R.id.share_linear).performClick();
        }
        assertEquals(String.valueOf(Constants.coinsStart + 33), coins.getText().toString());

        screen.moreCoins(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After a rating, the rate choice is hidden and the video choice only shows a toast.
        assertEquals(View.GONE, dialog.findViewById(R.id.rate_linear).getVisibility());
        dialog.findViewById(R.id.watch_video).performClick();
        assertEquals("لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsToTheMenuAndComingBackReloadsTheList() {
        ActivityController<Collections> controller = Robolectric.buildActivity(Collections.class).setup();
        Collections screen = controller.get();
        // A banner has loaded, and ads are turned off on another screen.
        screen.findViewById(R.id.adView).setVisibility(View.VISIBLE);
        // Changes are made while the screen is stopped, so only the restart path can pick them up.
        controller.pause().stop();
        database().execSQL("update LEVEL set Level = 10");
        Utils.putBoolean(Constants.NO_ADS, true);
        controller.restart().start().resume();
        // Lets work posted to the main looper run before the rows are read.
        idle(100);
        // Level 10 is collection 2, scene 1, so the second row now shows the play picture instead
        // of the lock.
        assertEquals(R.drawable.play_icon, star(row(screen, 1)));
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());

        screen.findViewById(R.id.back_icon).performClick();
        assertTrue(screen.isFinishing());
    }
}
