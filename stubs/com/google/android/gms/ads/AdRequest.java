/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. Ads are not rebuilt:
 * no ad ever loads. Only the members this app calls are here.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

/** A request carries the network extras it was built with. */
public class AdRequest {

    private final Bundle networkExtras;

    private AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class Builder {

        private final Bundle networkExtras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.putBundle(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
