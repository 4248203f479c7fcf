package com.velveza.aivideo.player;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseMediaEntity;
import com.velveza.aivideo.playback.MediaProvider;
import com.velveza.aivideo.playback.UtilPlayback;
import com.velveza.aivideo.shell.Shell;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.MediaFragment;
import com.velveza.aivideo.ui.player.PlayerActivity;
import com.velveza.aivideo.ui.player.PlayQueueActivity;
import com.velveza.aivideo.ui.home.group.MediaContentFragment;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import com.velveza.aivideo.entities.HistoryEntity;
import com.velveza.aivideo.entities.data.MediaInfo;
import com.velveza.aivideo.model.ModelManager;
import com.velveza.aivideo.model.data.MediaData;
import com.velveza.connection.kt.ConnectionResult;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.robolectric.shadows.ShadowDialog;
import android.widget.TextView;
import unnamed.BaseListFragment;
import java.util.Map;
import java.util.function.BooleanSupplier;

import nasstub.NasStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velveza.aivideo.shell.Shell.waitFor;

/**
 * Playing from the Movies tab's poster, logged in against the NAS stand-in. Robolectric decodes no
 * video: what is checked is what the app hands the player and what reaches the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private NasStub nas;
    private MainActivity main;
    private ActivityController<PlayerActivity> player;

    @Before
    public void logIn() throws Exception {
        nas = NasStub.start(0, 9900, 9901);
        LoginInfoProvider.Companion.reset();
        main = Shell.launchMain().get();
        Shell.logIn(main, nas.admPort(), false, "admin", "admin-pass");
    }

    @After
    public void stopNas() {
        if (player != null) player.pause().stop().destroy();
        LoginStatusHandler.getInstance().logout();
        if (nas != null) nas.stop();
    }

    /** Like waitFor, letting the clock run so that the player's delayed retries happen. */
    static boolean waitForIdling(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps the play button of the movie's poster on the Movies tab and builds the player it starts. */
    private PlayerActivity play(String title) throws Exception {
        assertTrue("poster not shown", waitFor(() -> current() instanceof MediaFragment
                && posterPosition((MediaFragment) current(), title) >= 0));
        MediaFragment movies = (MediaFragment) current();
        movies.mMainPosterViewPager.setCurrentItem(posterPosition(movies, title), false);
        RecyclerView pages = (RecyclerView) movies.mMainPosterViewPager.getChildAt(0);
        assertTrue(waitFor(() -> pages.findViewHolderForAdapterPosition(posterPosition(movies, title)) != null));
        View page = pages.findViewHolderForAdapterPosition(posterPosition(movies, title)).itemView;
        page.findViewById(R.id.img_play).performClick();
        Intent started = startedPlayer();
        player = Robolectric.buildActivity(PlayerActivity.class, started).setup();
        return player.get();
    }

    /** Plays the movies of the Movies tab's recently added row as one queue, as a list screen's play-all does. */
    private PlayerActivity playList(String... titles) throws Exception {
        assertTrue(waitFor(() -> current() instanceof MediaFragment
                && ((MediaFragment) current()).mRecentlyAddedAdapter.getValue().getMDataList().size() == 3));
        MediaFragment movies = (MediaFragment) current();
        ArrayList<Object> queue = new ArrayList<>();
        for (String title : titles) {
            for (Object item : movies.mRecentlyAddedAdapter.getValue().getMDataList()) {
                if (title.equals(((BaseMediaEntity) item).getTitle())) queue.add(item);
            }
        }
        BaseListFragment.startPlayback(movies, 1, queue, 0L);
        player = Robolectric.buildActivity(PlayerActivity.class, startedPlayer()).setup();
        return player.get();
    }

    /** The player's intent among the activities the main screen started (the passcode lock may start before it). */
    private Intent startedPlayer() {
        Intent started;
        do {
            started = shadowOf(main).getNextStartedActivity();
            assertNotNull("the player was not started", started);
        } while (!PlayerActivity.class.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    private static int posterPosition(MediaFragment movies, String title) {
        List<Object> list = movies.mMainPosterAdapter.getValue().getMDataList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof BaseMediaEntity && title.equals(((BaseMediaEntity) list.get(i)).getTitle())) return i;
        }
        return -1;
    }

    private static ExoPlayer exo() {
        return UtilPlayback.Companion.getInstance().getExoPlayer();
    }

    private static MediaItem.LocalConfiguration playing() {
        ExoPlayer exo = exo();
        return exo == null || exo.getCurrentMediaItem() == null ? null : exo.getCurrentMediaItem().localConfiguration;
    }

    /** Plays a movie from its details page: the stream URL and its subtitle go to the player, which reads the stream. */
    @Test
    public void playingAMovieFromItsDetailsHandsThePlayerTheStreamAndItsSubtitle() throws Exception {
        assertTrue(waitFor(() -> current() instanceof MediaFragment
                && ((MediaFragment) current()).mRecentlyAddedAdapter.getValue().getMDataList().size() == 3));
        MediaFragment movies = (MediaFragment) current();
        int position = -1;
        List<Object> added = movies.mRecentlyAddedAdapter.getValue().getMDataList();
        for (int i = 0; i < added.size(); i++) if ("Night Train".equals(((BaseMediaEntity) added.get(i)).getTitle())) position = i;
        int row = position;
        assertTrue(waitFor(() -> movies.mRecentlyAddedRecyclerView.findViewHolderForAdapterPosition(row) != null));
        movies.mRecentlyAddedRecyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertTrue("details not shown", waitFor(() -> current() instanceof MediaContentFragment && current().getView() != null
                && current().getView().findViewById(R.id.btn_first_action).getVisibility() == View.VISIBLE));
        current().getView().findViewById(R.id.btn_first_action).performClick();
        Intent started = startedPlayer();
        player = Robolectric.buildActivity(PlayerActivity.class, started).setup();

        assertTrue("no stream handed to the player", waitFor(() -> playing() != null));
        String path = MediaProvider.instance.getMMediaInfo().getPath();
        assertTrue(path, path.startsWith("/stream_data/"));
        assertEquals("http://127.0.0.1:9901" + path, playing().uri.toString());
        MediaItem.SubtitleConfiguration subtitle = playing().subtitleConfigurations.get(0);
        assertTrue(subtitle.uri.toString(), subtitle.uri.toString().matches("http://127\\.0\\.0\\.1:9901/stream_data/\\d+/sub_\\d+\\.vtt"));
        assertEquals("text/vtt", subtitle.mimeType);
        Map<String, String> created = nas.streamCreates().get(0);
        assertEquals("/volume1/Movies/Night Train (2019)/Night Train.mp4", created.get("src_path"));
        assertTrue("the player read nothing: " + nas.mediaReads(), waitFor(() -> nas.mediaReads().stream().anyMatch(r -> r.startsWith(path + " "))));
    }

    /** The next button plays the queue's next item: a new stream of that item goes to the player. */
    @Test
    public void nextPlaysTheNextItemOfTheQueue() throws Exception {
        // a first item the NAS streams only transcoded: the player stops on it rather than retrying a quality
        playList("clip_0042", "Paper Kites");
        assertTrue(waitFor(() -> playing() != null));
        View next = player.get().findViewById(R.id.exo_aivideo_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertTrue("the next item was not streamed", waitFor(() -> playing() != null
                && ((MediaInfo) playing().tag).getSrcPath().endsWith("Paper Kites.mkv")));
        assertEquals(1, MediaProvider.instance.getMIndex());
        assertEquals("Paper Kites", player.get().getSupportActionBar().getTitle().toString());
    }

    /** When playback stops, the position is saved in the history, which get_hist then lists. */
    @Test
    public void stoppingSavesThePositionInTheHistory() throws Exception {
        PlayerActivity activity = play("Night Train");
        assertTrue(waitFor(() -> playing() != null));
        exo().seekTo(0, 3_000L);
        long position = MediaProvider.instance.getMOffset() + exo().getCurrentPosition();
        // what the player reports when playback stops (Robolectric's player never reaches playing)
        activity.onIsPlayingChanged(false);
        assertTrue("no history saved: " + lastPosition("Night Train"), waitFor(() -> lastPosition("Night Train") == position));
    }

    private static long lastPosition(String title) {
        Object result;
        try {
            result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> ModelManager.Companion.getInstance().getRecentlyList(0, 1, 1, 1, 100, continuation));
        } catch (InterruptedException e) {
            return -1;
        }
        if (!(result instanceof ConnectionResult.Success)) return -1;
        for (Object item : ((MediaData) ((ConnectionResult.Success<?>) result).getData()).getList()) {
            if (item instanceof HistoryEntity && title.equals(((HistoryEntity) item).getTitle()))
                return ((HistoryEntity) item).getFileInfo().getLpTime();
        }
        return -1;
    }

    /** The share menu hands the stream's URL to another player. */
    @Test
    public void shareOpensTheStreamInAnotherPlayer() throws Exception {
        PlayerActivity activity = play("Night Train");
        assertTrue(waitFor(() -> playing() != null));
        String url = playing().uri.toString();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_share));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        assertEquals("video/*", view.getType());
    }

    /** A movie the stand-in streams only transcoded fails in the player, which says it cannot be played. */
    @Test
    public void aMovieThatCannotStreamShowsTheNotPlayableMessage() throws Exception {
        playList("clip_0042");
        // the player waits a while between its tries of the stream
        assertTrue("no message", waitForIdling(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null));
        assertEquals(main.getString(R.string.error_media_not_playable_or_not_support),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** Opens a sheet of the player's controller and taps its row. */
    private void choose(int button, int row) throws Exception {
        PlayerActivity activity = player.get();
        View view = activity.findViewById(button);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        assertTrue("no sheet", waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("BottomUpActionMenu") != null
                && activity.getSupportFragmentManager().findFragmentByTag("BottomUpActionMenu").getView() != null));
        RecyclerView rows = activity.getSupportFragmentManager().findFragmentByTag("BottomUpActionMenu").getView().findViewById(R.id.sheet_recyclerview);
        assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(row) != null));
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /**
     * A movie the NAS streams only transcoded: another quality from the quality sheet stops the stream and
     * creates it again with that pq. (A stream that reaches the player would fail there, as Robolectric
     * reads no container, and the player would ask for a quality of its own.)
     */
    @Test
    public void anotherQualityCreatesTheStreamAgainWithItsPq() throws Exception {
        playList("clip_0042");
        assertTrue(waitFor(() -> playing() != null));
        // the sheet lists the original first, then the NAS's qualities (720p, 480p, 360p)
        choose(R.id.exo_aivideo_resolution, 2);
        assertTrue("no new stream: " + nas.streamCreates(), waitFor(() -> nas.streamCreates().size() == 2));
        assertEquals("480p", nas.streamCreates().get(1).get("pq"));
        assertEquals("/volume1/Movies/clip_0042.mp4", nas.streamCreates().get(1).get("src_path"));
    }

    /** The quality sheet's first entry, the original, creates the stream again without a pq. */
    @Test
    public void theOriginalQualityCreatesTheStreamAgainWithoutPq() throws Exception {
        playList("clip_0042");
        assertTrue(waitFor(() -> playing() != null));
        choose(R.id.exo_aivideo_resolution, 0);
        assertTrue("no new stream: " + nas.streamCreates(), waitFor(() -> nas.streamCreates().size() == 2));
        assertEquals("", nas.streamCreates().get(1).get("pq"));
    }

    /** The player's place on the time line: the stream's start on the NAS and the position inside the stream. */
    private static long timeLine() {
        return MediaProvider.instance.getMOffset() + exo().getCurrentPosition();
    }

    /** After another quality the NAS streams from the position the player left, where the player then stands. */
    @Test
    public void anotherQualityResumesWhereThePlayerLeft() throws Exception {
        playList("clip_0042");
        assertTrue(waitFor(() -> playing() != null));
        exo().seekTo(0, 4_000L);
        choose(R.id.exo_aivideo_resolution, 2);
        assertTrue("no new stream: " + nas.streamCreates(), waitFor(() -> nas.streamCreates().size() == 2));
        assertEquals("4000", nas.streamCreates().get(1).get("start"));
        assertTrue("the player left its place: " + timeLine(), waitFor(() -> playing() != null
                && MediaProvider.instance.getMOffset() == 4_000L && timeLine() == 4_000L));
    }

    /** A seek past the stream asks the NAS for a new start; −10 s from there moves the time line back by 10 s. */
    @Test
    public void minusTenSecondsAfterASeekReachesTheTimeLine() throws Exception {
        // a movie the NAS streams only transcoded: the player does not ask for a quality of its own meanwhile
        PlayerActivity activity = playList("clip_0042");
        assertTrue(waitFor(() -> playing() != null));
        activity.onScrubStop(activity.findViewById(R.id.exo_aivideo_progress), 60_000L, false);
        assertTrue("the seek did not reach the player: " + timeLine(), waitFor(() -> timeLine() == 60_000L));
        activity.findViewById(R.id.exo_aivideo_previous_10).performClick();
        assertTrue("-10 s did not reach the player: " + timeLine(), waitFor(() -> timeLine() == 50_000L));
    }

    /** Recreated (as on rotation), the player plays the stream it had, without creating another. */
    @Test
    public void aRecreatedPlayerKeepsItsStream() throws Exception {
        play("Night Train");
        assertTrue(waitFor(() -> playing() != null));
        player.recreate();
        assertTrue("nothing handed to the new player", waitFor(() -> playing() != null));
        assertEquals("http://127.0.0.1:9901" + MediaProvider.instance.getMMediaInfo().getPath(), playing().uri.toString());
        // a new start would stream the original again (the player's own retries ask for a quality)
        assertEquals(1, nas.streamCreates().stream().filter(c -> "".equals(c.get("pq"))).count());
    }

    /** The queue screen: dragging a row's handle reorders the queue; a tapped row plays, and leaving saves its history. */
    @Test
    public void theQueueReordersByDragAndPlaysTheTappedItem() throws Exception {
        PlayerActivity activity = playList("Night Train", "Paper Kites", "clip_0042");
        assertTrue(waitFor(() -> playing() != null));
        activity.findViewById(R.id.exo_aivideo_episode_selector).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayQueueActivity.class.getName(), started.getComponent().getClassName());
        PlayQueueActivity queue = Robolectric.buildActivity(PlayQueueActivity.class, started).setup().get();
        RecyclerView rows = queue.recyclerView;
        assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null));
        // the first row's drag handle is held and moved below the second row
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        View handle = first.findViewById(R.id.layout_tail_drag_handler);
        assertTrue(handle.getHeight() > 0);
        float x = first.getLeft() + handle.getLeft() + handle.getWidth() / 2f, y = first.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // (no idling while the row is held: the drag scrolls on every frame)
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (float moved : new float[]{0.1f, 0.2f, 1.4f}) {
            rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, x, y + first.getHeight() * moved, 0));
        }
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.4f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Paper Kites", ((BaseMediaEntity) queue.queue.get(0)).getTitle());
        assertEquals("Night Train", ((BaseMediaEntity) queue.queue.get(1)).getTitle());
        // the tapped row (now the first) is played from the reordered queue
        assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(queue.isFinishing());
        shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK, new Intent());
        assertTrue("the tapped item was not streamed", waitFor(() -> playing() != null
                && ((MediaInfo) playing().tag).getSrcPath().endsWith("Paper Kites.mkv")));
        assertEquals(0, MediaProvider.instance.getMIndex());
        exo().seekTo(0, 2_000L);
        long position = MediaProvider.instance.getMOffset() + exo().getCurrentPosition();
        activity.onIsPlayingChanged(false);
        assertTrue("no history for the tapped item", waitFor(() -> lastPosition("Paper Kites") == position));
    }
}
