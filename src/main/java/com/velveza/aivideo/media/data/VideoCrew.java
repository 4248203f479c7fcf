/*
 * Abstract base whose only public constructor ignores its cv0 argument.
 */
package com.velveza.aivideo.media.data;

import unnamed.cv0;

public abstract class VideoCrew {
    public static final int $stable = 0;

    public VideoCrew(cv0 cv) {
        this();
    }

    private VideoCrew() {
    }
}
