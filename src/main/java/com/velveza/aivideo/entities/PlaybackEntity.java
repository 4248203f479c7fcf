/*
 * Declares no members, so it carries exactly LocalVideoEntity's fields under a separate type.
 */
package com.velveza.aivideo.entities;

public final class PlaybackEntity extends LocalVideoEntity {
    public static final int $stable = 8;
}
