/*
 * Places crossword answers into the shared Quize.characters button grid, one letter per button,
 * and records each answer's cells in mPos. Two static lists steer placement: inValidHorizontal
 * holds cells a new across word may not use, and inValidVertical holds cells a new down word may
 * not use. Each placement blocks its letters and side neighbours for its own direction and its end
 * caps for both, so crossings are allowed but same-direction neighbours and end-to-end joins are
 * not. getFirstHorizontalWay writes a centred word without checks and always returns true; the
 * other public methods search for the first legal spot.
 */
package com.torranix.crosswords;

import android.widget.Button;

import java.util.ArrayList;

import static com.torranix.crosswords.activity.Quize.characters;

public class distributer {

    public static ArrayList<Button> inValidHorizontal = new ArrayList<>();
    public static ArrayList<Button> inValidVertical = new ArrayList<>();
    public static ArrayList<Integer> repeatedElement = new ArrayList<>();
    /**
     * Holds one slot per answer, indexed by the pos argument (0 to 5). Each entry lists cells as
     * row * column count + column, so with 10 columns, row 2, column 7 becomes 27.
     */
    public static ArrayList<Integer>[] mPos = new ArrayList[6];

    public static boolean getFirstHorizontalWay(String xWord, int pos) {
        // These values centre the word. With 10 columns and a 4-letter word, l is 10 / 2 + 1 = 6
        // and z is 9 - 3 = 6, so the letters fill columns 6, 5, 4, 3 of row 6, with the first
        // letter rightmost.
        int l = characters[0].length / 2 + 1;
        int z = characters[0].length - 1 - (characters[0].length - xWord.length()) / 2;
        ArrayList<Integer> firstWayPos = new ArrayList<>();
        for (int i = 0; i < xWord.length(); i++) {
            characters[l][z - i].setText(xWord.charAt(i) + "");
            firstWayPos.add((characters[0].length * l) + z - i);
            inValidHorizontal.add(characters[l][z - i]);
            if (l - 1 >= 0)
                inValidHorizontal.add(characters[l - 1][z - i]);
            if (l + 1 < characters[0].length)
                inValidHorizontal.add(characters[l + 1][z - i]);
        }
        mPos[pos] = firstWayPos;
        // The cells just past each end are blocked for both directions, so no later word touches
        // this one head-on.
        if (z + 1 < characters.length) {
            inValidHorizontal.add(characters[l][z + 1]);
            inValidVertical.add(characters[l][z + 1]);
        }
        if (z - xWord.length() >= 0) {
            inValidHorizontal.add(characters[l][z - xWord.length()]);
            inValidVertical.add(characters[l][z - xWord.length()]);
        }
        return true;
    }

    /**
     * Scans rows top to bottom and columns right to left. The column bound keeps z at least length
     * - 1, so the leftmost letter lands in column 0 or higher. The first start cell wins if it is
     * unblocked, is empty or holds the first letter, and passes checkTheBeginH; otherwise the
     * method returns false.
     */
    public static boolean getHorizontalWay(String xWord, int pos) {
        for (int l = 0; l < characters.length; l++) {
            for (int z = characters[l].length - 1; z > xWord.length() - 2; z--) {
                if (inValidHorizontal.contains(characters[l][z]))
                    continue;
                String letterInPos = characters[l][z].getText().toString();
                if (letterInPos.isEmpty() || letterInPos.equals((xWord.charAt(0) + ""))) {
                    if (checkTheBeginH(xWord, l, z)) {
                        ArrayList<Integer> horWayPos = new ArrayList<>();
                        // Letters run leftward from z. Each letter cell and the cells above and
                        // below it are blocked only for later across words, so down words may
                        // still cross here.
                        for (int i = 0; i < xWord.length(); i++) {
                            characters[l][z - i].setText("" + xWord.charAt(i));
                            horWayPos.add(characters[0].length * l + z - i);
                            inValidHorizontal.add(characters[l][z - i]);
                            if (l - 1 >= 0)
                                inValidHorizontal.add(characters[l - 1][z - i]);
                            if (l + 1 < characters.length)
                                inValidHorizontal.add(characters[l + 1][z - i]);
                        }
                        mPos[pos] = horWayPos;
                        if (z + 1 < characters[0].length) {
                            inValidHorizontal.add(characters[l][z + 1]);
                            inValidVertical.add(characters[l][z + 1]);
                        }
                        if (z - xWord.length() >= 0) {
                            inValidHorizontal.add(characters[l][z - xWord.length()]);
                            inValidVertical.add(characters[l][z - xWord.length()]);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true only if every cell the word would cover, going left from z, is in range, not
     * blocked for across words, and empty or already the same letter. The cells just right of z
     * and just left of the last letter must also be empty, so the word neither leaves the grid nor
     * merges with a neighbour.
     */
    private static boolean checkTheBeginH(String xWord, int l, int z) {
        for (int i = 0; i < xWord.length(); i++) {
            if ((z - i) < 0)
                return false;
            if (!inValidHorizontal.contains(characters[l][z - i])) {
                String letter = characters[l][z - i].getText().toString();
                if (!letter.isEmpty() && !letter.equals("" + xWord.charAt(i)))
                    return false;
            } else if (inValidHorizontal.contains(characters[l][z - i])) {
                return false;
            }
            if (z + 1 < characters[0].length) {
                String letter = characters[l][z + 1].getText().toString();
                if (!letter.isEmpty())
                    return false;
            }
            if (z - xWord.length() >= 0) {
                String letter = characters[l][z - xWord.length()].getText().toString();
                if (!letter.isEmpty())
                    return false;
            }
        }
        return true;
    }

    /**
     * Lists every filled cell, then tries each letter of the word in order against each filled
     * cell holding that letter, aligned so that letter i lands on that cell: the start column is
     * the cell's column plus i. Example: for CAT and an A at row 3, column 5, i is 1 and the word
     * fills columns 6, 5, 4. checkTheBeginH rejects cells blocked for across words, so only
     * letters of down words can serve as the crossing.
     */
    public static boolean getHorizontalCatch(String xWord, int pos) {
        ArrayList<int[]> allPos = new ArrayList<>();
        for (int l = 0; l < characters.length; l++) {
            for (int z = 0; z < characters[l].length; z++) {
                if (!characters[l][z].getText().toString().isEmpty()) {
                    allPos.add(new int[]{l, z});
                }
            }
        }
        for (int i = 0; i < xWord.length(); i++) {
            for (int a = 0; a < allPos.size(); a++) {
                String c = "" + xWord.charAt(i);
                if (c.equals(characters[allPos.get(a)[0]][allPos.get(a)[1]].getText().toString())) {
                    // Only the start column needs a bound here, because checkTheBeginH rejects a
                    // word that would run past column 0.
                    if (allPos.get(a)[1] + i < characters[0].length) {
                        if (checkTheBeginH(xWord, allPos.get(a)[0], allPos.get(a)[1] + i)) {
                            int l = allPos.get(a)[0];
                            int z = i + allPos.get(a)[1];
                            ArrayList<Integer> horQuestionPos = new ArrayList<>();
                            for (int m = 0; m < xWord.length(); m++) {
                                characters[l][z - m].setText("" + xWord.charAt(m));
                                horQuestionPos.add(characters[0].length * l + z - m);
                                inValidHorizontal.add(characters[l][z - m]);
                                if (l - 1 >= 0)
                                    inValidHorizontal.add(characters[l - 1][z - m]);
                                if (l + 1 < characters.length)
                                    inValidHorizontal.add(characters[l + 1][z - m]);
                            }
                            mPos[pos] = horQuestionPos;
                            if (z + 1 < characters[0].length) {
                                inValidHorizontal.add(characters[l][z + 1]);
                                inValidVertical.add(characters[l][z + 1]);
                            }
                            if (z - xWord.length() >= 0) {
                                inValidHorizontal.add(characters[l][z - xWord.length()]);
                                inValidVertical.add(characters[l][z - xWord.length()]);
                            }
                            return true;
                        }
                    }
                }
            }

        }
        return false;
    }

    /**
     * Mirrors getHorizontalWay for down words: it scans columns left to right and rows top to
     * bottom, and letters run downward from row l. checkTheBeginV rejects any start where the word
     * would pass the last row.
     */
    public static boolean getVerticalWay(String xWord, int pos) {
        for (int z = 0; z < characters[0].length; z++) {
            for (int l = 0; l < characters.length; l++) {
                String letterInPos = characters[l][z].getText().toString();
                if (inValidVertical.contains(characters[l][z]))
                    continue;
                if (letterInPos.isEmpty() || letterInPos.equals((xWord.charAt(0) + ""))) {
                    if (checkTheBeginV(xWord, l, z)) {
                        ArrayList<Integer> verticalWayPos = new ArrayList<>();
                        for (int i = 0; i < xWord.length(); i++) {
                            characters[l + i][z].setText("" + xWord.charAt(i));
                            verticalWayPos.add(characters[0].length * (l + i) + z);
                            // Each letter and its left and right neighbours are blocked only for
                            // later down words, so across words stay free to cross.
                            inValidVertical.add(characters[l + i][z]);
                            if (z - 1 >= 0)
                                inValidVertical.add(characters[l + i][z - 1]);
                            if (z + 1 < characters[0].length)
                                inValidVertical.add(characters[l + i][z + 1]);
                        }
                        mPos[pos] = verticalWayPos;
                        if (l - 1 >= 0) {
                            inValidHorizontal.add(characters[l - 1][z]);
                            inValidVertical.add(characters[l - 1][z]);
                        }
                        if (l + xWord.length() < characters.length) {
                            inValidHorizontal.add(characters[l + xWord.length()][z]);
                            inValidVertical.add(characters[l + xWord.length()][z]);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Works like checkTheBeginH, but downward: every covered cell from row l down must be in
     * range, not blocked for down words, and empty or the same letter. The cells just above l and
     * just below the last letter must be empty.
     */
    private static boolean checkTheBeginV(String xWord, int l, int z) {
        for (int i = 0; i < xWord.length(); i++) {
            if (l + i >= characters.length)
                return false;
            if (!inValidVertical.contains(characters[l + i][z])) {
                String letter = characters[l + i][z].getText().toString();
                if (!letter.isEmpty() && !letter.equals("" + xWord.charAt(i)))
                    return false;
            } else if (inValidVertical.contains(characters[l + i][z])) {
                return false;
            }
            if (l - 1 >= 0) {
                String letter = characters[l - 1][z].getText().toString();
                if (!letter.isEmpty())
                    return false;
            }
            if (l + xWord.length() < characters.length) {
                String letter = characters[l + xWord.length()][z].getText().toString();
                if (!letter.isEmpty())
                    return false;
            }
        }
        return true;
    }

    /**
     * Uses the same alignment as getHorizontalCatch, but vertically: letter i sits on the matched
     * cell, so the start row is that cell's row minus i and must not be negative. Example: for CAT
     * and an A at row 4, column 2, the word fills rows 3, 4, 5 of column 2. Only letters of across
     * words can be crossed, because checkTheBeginV rejects cells blocked for down words.
     */
    public static boolean getVerticalCatch(String xWord, int pos) {
        ArrayList<int[]> allPos = new ArrayList<>();
        for (int l = 0; l < characters.length; l++) {
            for (int z = 0; z < characters[l].length; z++) {
                if (!characters[l][z].getText().toString().isEmpty()) {
                    allPos.add(new int[]{l, z});
                }
            }
        }
        for (int i = 0; i < xWord.length(); i++) {
            for (int a = 0; a < allPos.size(); a++) {
                String c = "" + xWord.charAt(i);
                if (c.equals(characters[allPos.get(a)[0]][allPos.get(a)[1]].getText().toString())) {
                    if (allPos.get(a)[0] - i >= 0) {
                        if (checkTheBeginV(xWord, allPos.get(a)[0] - i, allPos.get(a)[1])) {
                            int l = allPos.get(a)[0] - i;
                            int z = allPos.get(a)[1];
                            ArrayList<Integer> verQuestionPos = new ArrayList<>();
                            for (int m = 0; m < xWord.length(); m++) {
                                characters[l + m][z].setText("" + xWord.charAt(m));
                                verQuestionPos.add(characters[0].length * (l + m) + z);
                                inValidVertical.add(characters[l + m][z]);
                                if (z - 1 >= 0)
                                    inValidVertical.add(characters[l + m][z - 1]);
                                if (z + 1 < characters[0].length)
                                    inValidVertical.add(characters[l + m][z + 1]);
                            }
                            mPos[pos] = verQuestionPos;

                            // The end caps above and below go into both lists, as in the across
                            // case.
                            if (l - 1 >= 0) {
                                inValidHorizontal.add(characters[l - 1][z]);
                                inValidVertical.add(characters[l - 1][z]);
                            }
                            if (l + xWord.length() < characters.length) {
                                inValidHorizontal.add(characters[l + xWord.length()][z]);
                                inValidVertical.add(characters[l + xWord.length()][z]);
                            }
                            return true;
                        }
                    }
                }
            }

        }
        return false;
    }
}
