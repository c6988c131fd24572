/*
 * Launches the main activity under Robolectric, lets the main looper run queued work for two
 * seconds, then walks the content view tree depth first, printing one line per visible view with
 * its class, resource name, quoted text and position.
 */
package com.torranix.crosswords;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torranix.crosswords.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app: launches its menu under Robolectric, the app's host here, and prints the views
 * it shows. Not part of the test run; README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing the paused main looper runs tasks posted with delays under two seconds, so
        // views they add or change appear in the printout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        print(menu.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // Returning here also skips every child of a hidden or gone view.
        if (view.getVisibility() != View.VISIBLE) return;
        // The resource name lookup needs a real id, so views without one print no name.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // getX and getY are relative to the parent and are truncated to whole pixels.
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " at " + (int) view.getX() + "," + (int) view.getY());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces, so a direct child of the content view prints with an
                // indent of two spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
