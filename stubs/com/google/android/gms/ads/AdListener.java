/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. Ads are not rebuilt:
 * no ad ever loads. Only the members this app calls are here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
