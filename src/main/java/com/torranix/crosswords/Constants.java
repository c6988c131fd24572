package com.torranix.crosswords;

/**
 * Preference keys and fixed values shared by the screens.
 */
public class Constants {

    public static final String SOUND = "sound";
    public static final String COINS = "coins";
    public static final String NO_ADS = "noAds";

    // The balance a player has before any coins are stored.
    public static final int coinsStart = 50;

    // The letters DataBaseAccess.getChars pads a word's letters with.
    public static final String[] alphabets = {"ا", "ب", "ت", "ث", "ج", "ح", "خ", "د", "ذ", "ر", "ز", "س", "ش", "ص",
            "ض", "ط", "ظ", "ع", "غ", "ف", "ق", "ك", "ل", "م", "ن", "ه", "و", "ي", "ة", "ى", "أ"};
}
