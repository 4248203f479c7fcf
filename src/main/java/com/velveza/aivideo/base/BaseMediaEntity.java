/*
 * Serializable base for media items, holding a title, a selection flag and a duration in plain
 * fields with accessors. The title starts empty rather than null.
 */
package com.velveza.aivideo.base;

import java.io.Serializable;

public class BaseMediaEntity implements Serializable {
    public static final int $stable = 8;

    private String title = "";
    private boolean selected;
    private long duration;

    public final long getDuration() {
        return this.duration;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public String getTitle() {
        return this.title;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The title accessors are not final, so subclasses may override them, unlike the duration and
     * selection accessors.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
