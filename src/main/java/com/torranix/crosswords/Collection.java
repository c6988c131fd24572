/*
 * Holds what one row of the collections list shows: a title, a level number, a progress text, a
 * picture resource id, and two flags for locked and current. It is a plain bean with only the
 * default constructor, so each field keeps Java's default (null, 0 or false) until its setter is
 * called.
 */
package com.torranix.crosswords;

/**
 * One row of the collections list: nine levels, their progress and whether they can be played.
 */
public class Collection {

    private String title;
    private int level;
    private String point;
    private int image;
    private boolean locked;
    private boolean currentCollection;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isCurrentCollection() {
        return currentCollection;
    }

    public void setCurrentCollection(boolean currentCollection) {
        this.currentCollection = currentCollection;
    }
}
