/*
 * Shows a title-less dialog from the locked_collection_dialog layout and fills its title and
 * message views with the constructor's strings. The strings are held in fields until onCreate
 * binds the views. Tapping the OK image plays a click when sound is enabled, then dismisses the
 * dialog.
 */
package com.torranix.crosswords;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class LockedDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    private String content;
    private String titletxt;
    public ImageView imgokbtn;
    public TextView contentview, titleview;

    public LockedDialog(Activity a, String titletxt, String content) {
        super(a);
        activity = a;
        this.titletxt = titletxt;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.locked_collection_dialog);
        titleview = findViewById(R.id.titletxt);
        contentview = findViewById(R.id.cnttxt);
        imgokbtn = findViewById(R.id.okbtn);
        titleview.setText(titletxt);
        contentview.setText(content);
        imgokbtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only the OK image registers this listener, so any other view ID falls through the switch
        // and does nothing.
        switch (view.getId()) {
            case R.id.okbtn:
                pressSound();
                dismiss();
                break;
        }

    }

    /**
     * Builds a new MediaPlayer on each tap, and only when the sound setting is on, which it is by
     * default when unset; each player releases itself when its clip ends.
     */
    private void pressSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.click);
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }

            });
        }

    }
}
