/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. Ads are not rebuilt:
 * no ad ever loads. Only the members this app calls are here.
 */
package com.google.android.gms.ads;

/** What a failed load reports: no ad is to be had here. */
public class LoadAdError {
}
