/*
 * Stand-in for the Google consent SDK, which no registry here serves. Consent is not rebuilt:
 * no consent is ever asked for, so the status stays UNKNOWN.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED
}
