/*
 * Robolectric tests of casting to a TV. Each test starts a NasStub server, installs CastStandIn as
 * the receiver and resets the login state. It then logs in and plays from a details page, from
 * BaseListFragment.startPlayback or from CastControlActivity's controls. The checks read what the
 * receiver was loaded with (tv.loaded), the commands it was sent (tv.sent) and the stream requests
 * the server received (nas.streamCreates). Teardown destroys the control screen, uninstalls the
 * receiver, sets the cast state back to 0 and logs out, so no cast state carries over into the
 * next test.
 */
package com.velveza.aivideo.cast;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseMediaEntity;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.playback.MediaProvider;
import com.velveza.aivideo.shell.Shell;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.cast.CastControlActivity;
import com.velveza.aivideo.ui.home.MediaFragment;
import com.velveza.aivideo.ui.home.group.MediaContentFragment;
import com.velveza.aivideo.ui.player.PlayerActivity;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import caststub.CastStandIn;
import nasstub.NasStub;
import unnamed.BaseListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velveza.aivideo.shell.Shell.waitFor;

/**
 * Casting to a TV, logged in against the NAS stand-in, with the cast stand-in as the TV and Play
 * services' session: what the app loads into the remote media client and sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    private NasStub nas;
    private CastStandIn tv;
    private MainActivity main;
    /**
     * Set only by controlScreen; tearDown takes this activity through pause, stop and destroy.
     */
    private ActivityController<CastControlActivity> control;

    @Before
    public void setUp() throws Exception {
        nas = NasStub.start(0, 9900, 9901);
        tv = CastStandIn.install();
        LoginInfoProvider.Companion.reset();
    }

    @After
    public void tearDown() {
        if (control != null) control.pause().stop().destroy();
        tv.uninstall();
        // Set back to 0 so a later test does not begin in the state 1 left by tv.connect().
        CastMediaManager.Companion.getInstance().getCastStateFlow().setValue(0);
        LoginStatusHandler.getInstance().logout();
        if (nas != null) nas.stop();
    }

    /**
     * https picks the HTTPS login; httpsLoginRefusesCastingANasItem passes the TLS port with true.
     */
    private void logIn(int port, boolean https) throws Exception {
        main = Shell.launchMain().get();
        Shell.logIn(main, port, https, "admin", "admin-pass");
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private List<Object> recentlyAdded() {
        return ((MediaFragment) current()).mRecentlyAddedAdapter.getValue().getMDataList();
    }

    private Object movie(String title) throws InterruptedException {
        // The tab drops taps while it loads.
        assertTrue("Movies tab not shown", waitFor(() -> current() instanceof MediaFragment && !((MediaFragment) current()).isBusy() && recentlyAdded().size() == 3));
        // Returns the adapter's own object, so the indexOf in playFromDetails finds its row.
        for (Object item : recentlyAdded()) if (title.equals(((BaseMediaEntity) item).getTitle())) return item;
        throw new AssertionError(title + " not listed");
    }

    /** Opens a movie's details page and taps its footer's play button. */
    private void playFromDetails(String title) throws InterruptedException {
        Object item = movie(title);
        MediaFragment tab = (MediaFragment) current();
        int position = recentlyAdded().indexOf(item);
        assertTrue(waitFor(() -> tab.mRecentlyAddedRecyclerView.findViewHolderForAdapterPosition(position) != null));
        tab.mRecentlyAddedRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A tap while the details page is still refreshing is ignored, as the code does: wait for it.
        assertTrue("details not shown", waitFor(() -> current() instanceof MediaContentFragment && !((MediaContentFragment) current()).isBusy()
                && main.findViewById(R.id.btn_first_action) != null && main.findViewById(R.id.btn_first_action).getVisibility() == View.VISIBLE));
        // btn_first_action is the footer's play button.
        main.findViewById(R.id.btn_first_action).performClick();
    }

    /** Waits for the cast control screen that a cast play starts, and builds it. */
    private CastControlActivity controlScreen() throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found.
        Intent[] started = new Intent[1];
        // getNextStartedActivity hands each started intent out once, so it is stored as soon as it
        // is non-null; a later call would return another intent or null.
        assertTrue("the cast control screen did not open", waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(CastControlActivity.class.getName(), started[0].getComponent().getClassName());
        // Robolectric records the start without creating the activity, so it is built from the
        // stored intent to make its views usable.
        control = Robolectric.buildActivity(CastControlActivity.class, started[0]).setup();
        return control.get();
    }

    /** Playing a movie from its details page while connected loads its stream and subtitle into the TV and opens the controls. */
    @Test
    public void playingFromDetailsCastsTheStreamWithItsSubtitle() throws Exception {
        logIn(nas.admPort(), false);
        tv.connect();
        // tv.connect() must have moved the cast state to 1, the state in which startPlayback takes
        // the cast branch.
        assertEquals(1, (int) CastMediaManager.Companion.getInstance().getCastStateFlow().getValue());
        playFromDetails("Night Train");
        // A tap while the details page is still loading is ignored, as the code does: tap again.
        for (int i = 0; i < 3 && !waitFor(() -> !tv.loaded.isEmpty()); i++) main.findViewById(R.id.btn_first_action).performClick();
        assertTrue("nothing loaded into the TV", waitFor(() -> !tv.loaded.isEmpty()));
        CastControlActivity screen = controlScreen();

        MediaInfo loaded = tv.loaded.get(0);
        // For a NAS item the content id is the base media URL followed by this path, which
        // MediaProvider's media info got when the stream was prepared.
        String path = MediaProvider.instance.getMMediaInfo().getPath();
        assertTrue(path, path.startsWith("/stream_data/"));
        assertEquals("http://127.0.0.1:9901" + path, loaded.getContentId());
        assertEquals("video/*", loaded.getContentType());
        // The first track must be a text track whose WebVTT file lies in the same stream_data
        // directory.
        MediaTrack subtitle = loaded.getMediaTracks().get(0);
        assertEquals(MediaTrack.TYPE_TEXT, subtitle.getType());
        assertTrue(subtitle.getContentId(), subtitle.getContentId().matches("http://127\\.0\\.0\\.1:9901/stream_data/\\d+/sub_\\d+\\.vtt"));
        // The first stream request names the movie's file on the server.
        assertEquals("/volume1/Movies/Night Train (2019)/Night Train.mp4", nas.streamCreates().get(0).get("src_path"));
        assertEquals("Night Train", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
    }

    /** The control screen's play/pause and seek bar drive the TV. */
    @Test
    public void pauseAndSeekReachTheTv() throws Exception {
        logIn(nas.admPort(), false);
        tv.connect();
        playFromDetails("Night Train");
        assertTrue(waitFor(() -> !tv.loaded.isEmpty()));
        CastControlActivity screen = controlScreen();

        // Each tap toggles: the first sends pause, the second play.
        screen.playPauseLayout.performClick();
        assertTrue(tv.sent.toString(), tv.sent.contains("pause"));

        screen.playPauseLayout.performClick();
        assertTrue(tv.sent.toString(), tv.sent.contains("play"));
        // A 7,200,000 ms stream, two hours, is long enough for the middle of the bar, so the seek
        // goes to the TV as a seek command.
        tv.streamDuration = 7_200_000L;
        screen.playbackSeekBar.setProgress(screen.playbackSeekBar.getMax() / 2);
        long bar = screen.playbackSeekBar.getProgress();
        screen.onStopTrackingTouch(screen.playbackSeekBar);
        // The bar counts seconds and the command milliseconds, less mOffset: with a bar of 3600
        // and an mOffset of 0 the last command would be seek 3600000.
        assertEquals("seek " + (bar - MediaProvider.instance.getMOffset()) * 1000L, tv.sent.get(tv.sent.size() - 1));
    }

    /** A seek outside the loaded stream stops it and casts a new stream from the bar's position, after it and before it. */
    @Test
    public void seekOutsideTheLoadedStreamCastsFromThere() throws Exception {
        logIn(nas.admPort(), false);
        tv.connect();
        playFromDetails("Night Train");
        assertTrue(waitFor(() -> !tv.loaded.isEmpty()));
        CastControlActivity screen = controlScreen();
        // With a stream of only 60,000 ms, a position near the bar's end lies past it, so a new
        // stream must be requested instead of a seek.
        tv.streamDuration = 60_000L;
        int bar = screen.playbackSeekBar.getMax() - 10;
        screen.playbackSeekBar.setProgress(bar);
        screen.onStopTrackingTouch(screen.playbackSeekBar);
        assertTrue(tv.sent.toString(), waitFor(() -> nas.streamCreates().size() == 2 && tv.loaded.size() == 2));
        assertTrue(tv.sent.toString(), tv.sent.contains("stop"));
        // The new stream starts at the bar position in milliseconds: the bar's maximum less 10,
        // times 1000.
        assertEquals(String.valueOf(bar * 1000L), nas.streamCreates().get(1).get("start"));

        // The next seek waits until the controller accepts seeks again after the new stream.
        assertTrue(waitFor(() -> screen.getPlaybackController().isSeekEnable()));
        screen.playbackSeekBar.setProgress(10);
        screen.onStopTrackingTouch(screen.playbackSeekBar);
        assertTrue(tv.sent.toString(), waitFor(() -> nas.streamCreates().size() == 3));
        // 10 seconds lies before the second stream, so a third stream is requested starting at 10
        // × 1000 = 10000.
        assertEquals("10000", nas.streamCreates().get(2).get("start"));
    }

    /** Next saves the history, then casts the next item of the queue. */
    @Test
    public void nextCastsTheNextItemOfTheQueue() throws Exception {
        logIn(nas.admPort(), false);
        tv.connect();
        ArrayList<Object> queue = new ArrayList<>();
        queue.add(movie("Night Train"));
        queue.add(movie("Paper Kites"));
        // Casts a two-item queue from index 0 without going through a details page.
        BaseListFragment.startPlayback((MediaFragment) current(), 1, queue, 0L);
        assertTrue(waitFor(() -> !tv.loaded.isEmpty()));
        CastControlActivity screen = controlScreen();
        // Next shows because the queue holds an item after the current one.
        assertEquals(View.VISIBLE, screen.nextLayout.getVisibility());

        screen.nextLayout.performClick();
        assertTrue("the next item was not cast: " + tv.sent, waitFor(() -> tv.loaded.size() == 2));
        assertTrue(tv.sent.toString(), tv.sent.contains("pause"));
        assertEquals(1, MediaProvider.instance.getMIndex());
        // On the last item of the queue Next is hidden.
        assertEquals(View.GONE, screen.nextLayout.getVisibility());
        assertTrue(nas.streamCreates().get(1).get("src_path").endsWith("Paper Kites.mkv"));
        assertEquals("http://127.0.0.1:9901" + MediaProvider.instance.getMMediaInfo().getPath(), tv.loaded.get(1).getContentId());
    }

    /** When the TV goes away the state returns to 0, and playing goes to the phone's player again. */
    @Test
    public void disconnectingReturnsTheStateToZero() throws Exception {
        logIn(nas.admPort(), false);
        tv.connect();
        assertEquals(1, (int) CastMediaManager.Companion.getInstance().getCastStateFlow().getValue());
        tv.disconnect();
        assertEquals(0, (int) CastMediaManager.Companion.getInstance().getCastStateFlow().getValue());
        // With the state at 0, the play tap starts PlayerActivity instead of casting.
        playFromDetails("Night Train");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(tv.loaded.isEmpty());
    }

    /** Over an HTTPS login a NAS item is not cast: the code's message shows and the TV gets nothing. */
    @Test
    public void httpsLoginRefusesCastingANasItem() throws Exception {
        // Opens the TLS listener that the HTTPS login connects to.
        nas.startTls(0, 9907, 9908);
        logIn(nas.admTlsPort(), true);
        AlertDialog[] dialog = new AlertDialog[1];
        assertTrue("no certificate dialog", waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && (dialog[0] = (AlertDialog) ShadowDialog.getLatestDialog()).isShowing()
                && dialog[0].findViewById(com.velveza.libraryasustorlogin.R.id.text_label_check_certificate) != null));
        // Accepts the certificate dialog that the HTTPS login shows, so the login goes on.
        dialog[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tv.connect();
        assertTrue("Movies tab not shown", waitFor(() -> current() instanceof MediaFragment));
        ArrayList<Object> queue = new ArrayList<>();
        // An empty NasVideoEntity is enough, since PlayerLaunchBlock refuses any non-local item
        // under an HTTPS login by its type alone.
        queue.add(new NasVideoEntity());
        BaseListFragment.startPlayback((MediaFragment) current(), 1, queue, 0L);
        String message = main.getString(R.string.error_media_not_playable_or_not_support);
        assertTrue("no refusal shown", waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString())));
        assertTrue(tv.loaded.isEmpty());
        // No stream request reached the server, because the refusal comes before prepareStream.
        assertTrue(nas.streamCreates().isEmpty());
    }
}
