package com.torranix.crosswords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Base of the app's tests: each starts on a fresh copy of the shipped database and fresh
 * preferences, with the media info that Robolectric's MediaPlayer needs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void resetApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // DataBaseAccess keeps the first context it is given; every test has a new application.
        Field instance = DataBaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Utils.initSharedPref(app);
    }

    /** The app's database as a player's copy has it, opened beside DataBaseAccess. */
    protected SQLiteDatabase database() {
        DataBaseAccess access = DataBaseAccess.getInstance(app);
        access.open();
        return SQLiteDatabase.openDatabase(app.getDatabasePath("wordsUpDate.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
