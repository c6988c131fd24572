/*
 * Builds an AdMob request builder that follows the stored consent choice. When consent is
 * NON_PERSONALIZED it attaches an extras bundle with "npa" set to "1" for the AdMob adapter.
 */
package com.torranix.crosswords;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class GDBRUtils {

    public static AdRequest.Builder constructAdRequestBuilder(Context context) {

        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();

        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.d(TAG, "load non presonalized ad");
            return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
        } else {
            Log.d(TAG, "load  presonalized ad");
            // Every other consent status, including an unknown one, gets a plain builder with no
            // extras.
            return new AdRequest.Builder();
        }
    }
}
