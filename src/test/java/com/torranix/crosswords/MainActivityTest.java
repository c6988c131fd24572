/*
 * Builds MainActivity under Robolectric and checks what the menu does with its window, views,
 * preferences and started intents. Settings are read back through Utils, so each button's effect
 * is checked in storage as well as in its picture. Started activities are taken from the activity
 * shadow's queue, which is drained where an earlier click may have left intents behind. The back
 * test installs a SecurityManager so the process exit surfaces as an exception and the JVM keeps
 * running.
 */
package com.torranix.crosswords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.torranix.crosswords.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class MainActivityTest extends AppTest {

    private MainActivity menu() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private int picture(View view) {
        // Compares the resource id the drawable was created from, not its pixels.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void menuOpensFullScreenAndPlaysTheLogoAfterItsDrop() throws Exception {
        MainActivity menu = menu();
        assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, menu.findViewById(R.id.adView).getVisibility());
        LottieAnimationView logo = menu.findViewById(R.id.imageView2);
        // The logo's animation is parsed on a background thread.
        for (int i = 0; i < 500 && logo.getComposition() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric never shows the window: the logo is shown as the window would show it.
        logo.getDrawable().setVisible(true, false);
        // 1.1 seconds of looper time covers the logo's drop, after which its animation has started
        // and the share icon has moved to its final place.
        idle(1100);
        assertTrue(logo.getProgress() > 0);
        // The 0.5 pixel delta allows for rounding between the converted value and the laid-out
        // position.
        assertEquals(MainActivity.dpToPx(544), menu.findViewById(R.id.share_icon).getY(), 0.5f);
    }

    @Test
    public void soundButtonFlipsTheSettingAndItsPicture() {
        MainActivity menu = menu();
        View sound = menu.findViewById(R.id.setting_icon);
        assertEquals(R.drawable.sound_on, picture(sound));

        sound.performClick();
        // The setting is read with the opposite default each time, so these checks pass only if a
        // value was actually stored.
        assertFalse(Utils.getBoolean(Constants.SOUND, true));
        assertEquals(R.drawable.sound_off, picture(sound));

        sound.performClick();
        assertTrue(Utils.getBoolean(Constants.SOUND, false));
        assertEquals(R.drawable.sound_on, picture(sound));
    }

    @Test
    public void bannerIsHiddenOnReturnOnceAdsAreTurnedOff() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View banner = controller.get().findViewById(R.id.adView);
        // The banner is made visible by hand, as if an ad had loaded, so that hiding it on resume
        // can be seen.
        banner.setVisibility(View.VISIBLE);
        controller.pause().stop();
        Utils.putBoolean(Constants.NO_ADS, true);
        controller.restart().start().resume();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void shareOffersTheGameWithItsName() {
        MainActivity menu = menu();
        menu.findViewById(R.id.share_icon).performClick();

        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is taken out of the chooser's EXTRA_INTENT; the chooser itself carries
        // no text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(menu.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.torranix.crosswords"));
    }

    @Test
    public void moreCoinsPaysShareOnceAndRateOnceAndHasNoVideo() {
        MainActivity menu = menu();
        menu.findViewById(R.id.help_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.share_linear).performClick();
        assertFalse(dialog.isShowing());
        // The first share pays 3 (50 becomes 53), and a second share leaves the balance there.
        assertEquals(Constants.coinsStart + 3, Utils.getInt(Constants.COINS, 0));
        menu.moreCoins(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_linear).performClick();
        assertEquals(Constants.coinsStart + 3, Utils.getInt(Constants.COINS, 0));

        while (shadowOf(menu).getNextStartedActivity() != null) ;
        menu.moreCoins(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_linear).performClick();
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(menu.getString(R.string.facebook_page), rate.getDataString());
        // Rating on this screen pays 3, not the 30 the collections screen pays, and opens the
        // facebook_page address.
        assertEquals(Constants.coinsStart + 6, Utils.getInt(Constants.COINS, 0));
        menu.moreCoins(null);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.rate_linear).getVisibility());

        ShadowDialog.getLatestDialog().findViewById(R.id.watch_video).performClick();
        assertEquals("لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("removal")
    public void backLeavesTheApp() {
        MainActivity menu = menu();
        SecurityManager before = System.getSecurityManager();
        // onBackPressed ends the process; the test keeps its own.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            menu.onBackPressed();
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // isFinishing is true even though the exit threw, so finish ran before the exit call.
        assertTrue(menu.isFinishing());
    }
}
