package com.torranix.crosswords;

/**
 * One square of a letter grid: its letter, its picture, and whether it belongs to a word.
 */
public class Cell {

    private String text;
    private int image;
    private boolean enable;

    public Cell(String text, int image, boolean enable) {
        this.text = text;
        this.image = image;
        this.enable = enable;
    }

    public String getText() {
        return text;
    }

    public int getImage() {
        return image;
    }

    public boolean isEnable() {
        return enable;
    }
}
