/*
 * Stand-in for the AdMob mediation adapter, which no registry here serves. Ads are not rebuilt:
 * the class only names the network that an ad request's extras are for.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
