/*
 * Receives scrub start, move and stop events with positions; the stop event also reports whether
 * the scrub was canceled.
 */
package unnamed;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public interface ScrubListener {
    void onScrubStart(DefaultTimeBar timeBar, long position);

    void onScrubMove(DefaultTimeBar timeBar, long position);

    void onScrubStop(ScrubBar timeBar, long position, boolean canceled);
}
