/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. Ads are not rebuilt:
 * no ad ever loads. Only the members this app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner's place in a layout. It never loads an ad, so its listener is never told of one. */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }
}
