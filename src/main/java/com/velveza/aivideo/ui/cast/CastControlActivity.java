/*
 * Drives the full-screen remote control for media playing on a Cast receiver: it shows the current
 * queue item's poster, title and progress, and turns taps and seek-bar drags into play/pause,
 * seek, volume, skip and subtitle requests. Receiver status updates go through castCallback into
 * the player state flow held by CastMediaManager, and updatePlayPauseState redraws the controls
 * from that flow. Progress arrives through onProgressUpdated. The queue, current index, media info
 * and stream offset come from the shared MediaProvider instance, and every displayed position adds
 * that offset to the receiver's stream position. onCreate binds the views and registers the
 * callback, progress listener, session listener and result launcher that onDestroy unregisters,
 * and orientation changes swap cached constraint sets and menus on the existing views.
 */
package com.velveza.aivideo.ui.cast;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionManager;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseActivity;
import com.velveza.aivideo.base.BaseRequestService;
import com.velveza.aivideo.cast.CastMediaManager;
import com.velveza.aivideo.cast.CastSessionManagerListener;
import com.velveza.aivideo.databinding.ActivityCastControlBinding;
import com.velveza.aivideo.entities.LocalVideoEntity;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.PlaybackEntity;
import com.velveza.aivideo.entities.data.BackDropInfo;
import com.velveza.aivideo.entities.data.FileInfo;
import com.velveza.aivideo.entities.data.MediaInfo;
import com.velveza.aivideo.entities.data.PosterInfo;
import com.velveza.aivideo.entities.data.TrackData;
import com.velveza.aivideo.playback.MediaProvider;
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter;
import com.velveza.aivideo.ui.cast.viewmodel.CastViewModel;
import com.velveza.aivideo.ui.player.PlayQueueActivity;
import com.velveza.aivideo.ui.view.BottomUpActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.Objects;

import jp.wasabeef.glide.transformations.BlurTransformation;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CastControlActivity extends BaseActivity implements RemoteMediaClient.ProgressListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, ActionSheetAdapter.IActionListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * View references copied from the binding in onCreate; they are null until then, so no method
     * that touches them may run before onCreate has assigned them.
     */
    public AppCompatSeekBar playbackSeekBar;
    public AppCompatSeekBar volumeSeekBar;
    public ImageView posterImage;
    public ImageView posterBackgroundImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView currentPositionText;
    public TextView durationText;
    public ConstraintLayout playPauseLayout;
    public ImageView playPauseImage;
    public ConstraintLayout nextLayout;
    public ConstraintLayout previousLayout;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    /**
     * Cloned once by inflateLayoutSets. The controls sets apply to the whole cast layout, and the
     * seek-bar sets apply to the included seek-bar layout.
     */
    public ConstraintSet landscapeControlsSet;
    public ConstraintSet portraitControlsSet;
    public ConstraintSet landscapeSeekBarSet;
    public ConstraintSet portraitSeekBarSet;
    /**
     * Cached again by onPrepareOptionsMenu each time the menu is rebuilt and compared by equality
     * in onOptionsItemSelected; null until the menu has first been prepared.
     */
    public MenuItem playQueueMenuItem;
    public MenuItem subtitleMenuItem;
    /**
     * Assigned in onCreate; onOptionsItemSelected checks it for null before opening the queue
     * screen.
     */
    public ActivityResultLauncher<Intent> playQueueLauncher;

    private ActivityCastControlBinding binding;
    /**
     * Obtained lazily through getPlaybackController; holds the scrub flags, the seek-enable flag
     * and the playback progress recorded when a drag starts.
     */
    private CastViewModel playbackController;

    /* 1 = next, 2 = previous */
    public int pendingSkip = -1;
    public int lastSkipValue = -1;

    // Each receiver status refreshes the player state the controls are drawn from.
    public final RemoteMediaClient.Callback castCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            CastMediaManager.Companion.getInstance().updatePlayerStateFlow(getApplicationContext());
        }
    };
    /**
     * Added to the cast manager in onCreate and removed in onDestroy, so the same instance must be
     * passed to both calls.
     */
    public final CastSessionManagerListener castSessionListener = new CastSessionManagerListener();

    /**
     * Loads the current queue item onto the receiver. Local items use the media path as it is,
     * while other items get the request service's media URL prefixed to it. The provider's stored
     * start position is passed along, and that position is cleared again once updatePlayPauseState
     * sees state 2.
     */
    public static final void startCast(CastControlActivity castControlActivity, PlaybackEntity playbackEntity) {
        String path = null;
        NasVideoEntity playItem = MediaProvider.instance.getPlayItem(MediaProvider.instance.getMIndex());
        MediaInfo mMediaInfo = MediaProvider.instance.getMMediaInfo();
        if (mMediaInfo != null) {
            if (playItem instanceof LocalVideoEntity) {
                path = mMediaInfo.getPath();
            } else {
                path = BaseRequestService.Companion.formatMediaUrl() + mMediaInfo.getPath();
            }
        }
        // With no media info the path stays null and nothing is loaded. The start position is
        // narrowed from long to int before it is handed to the loader.
        if (path != null && path.length() > 0) {
            Context applicationContext = castControlActivity.getApplicationContext();
            int mStartPos = (int) MediaProvider.instance.getMStartPos();
            CastMediaManager.Companion.getInstance().loadRemoteMedia(applicationContext, playbackEntity, mStartPos, true, path);
        }
    }

    /**
     * Clones the four constraint sets from their layout resources. Each set is built only on its
     * first call, so the apply methods can call this whenever one of their pair is missing without
     * losing a set already made.
     */
    public final void inflateLayoutSets() {
        if (this.portraitControlsSet == null) {
            ConstraintSet dVar = new ConstraintSet();
            this.portraitControlsSet = dVar;
            dVar.clone(this, R.layout.activity_cast_control);
        }
        if (this.landscapeControlsSet == null) {
            ConstraintSet dVar2 = new ConstraintSet();
            this.landscapeControlsSet = dVar2;
            dVar2.clone(this, R.layout.activity_cast_control_land);
        }
        if (this.portraitSeekBarSet == null) {
            ConstraintSet dVar3 = new ConstraintSet();
            this.portraitSeekBarSet = dVar3;
            dVar3.clone(this, R.layout.layout_playback_seekbar);
        }
        if (this.landscapeSeekBarSet == null) {
            ConstraintSet dVar4 = new ConstraintSet();
            this.landscapeSeekBarSet = dVar4;
            dVar4.clone(this, R.layout.layout_playback_seekbar_land);
        }
    }

    /* Shows the controls that fit the player state held by the cast manager. */
    public final void updatePlayPauseState() {
        // A missing flow or value falls through to the final branch, which leaves every control
        // disabled.
        MutableStateFlow<Integer> sessionState = CastMediaManager.Companion.getInstance().getPlayerStateFlow();
        Integer state = sessionState != null ? sessionState.getValue() : null;

        // State 1 shows the play icon but hides the seek bar and makes play/pause, next and
        // previous unclickable.
        if (state != null && state.intValue() == 1) {
            this.playPauseImage.setImageDrawable(getDrawable(R.drawable.ic_castpanel__play));
            getBinding().layoutPlaybackSeekbar.getRoot().setVisibility(View.INVISIBLE);
            getPlaybackController().setSeekEnable(false);
            this.progressBar.setVisibility(View.INVISIBLE);
            this.playPauseImage.setVisibility(View.VISIBLE);
            this.nextLayout.setClickable(false);
            this.previousLayout.setClickable(false);
            this.playPauseLayout.setClickable(false);
            return;
        }
        // State 5 replaces the icon with the spinner and hides the seek bar, with all controls
        // unclickable.
        if (state != null && state.intValue() == 5) {
            this.playPauseImage.setImageDrawable(getDrawable(R.drawable.ic_castpanel__play));
            getBinding().layoutPlaybackSeekbar.getRoot().setVisibility(View.INVISIBLE);
            getPlaybackController().setSeekEnable(false);
            this.progressBar.setVisibility(View.VISIBLE);
            this.playPauseImage.setVisibility(View.INVISIBLE);
            this.nextLayout.setClickable(false);
            this.previousLayout.setClickable(false);
            this.playPauseLayout.setClickable(false);
            return;
        }
        // State 4 differs from 5 only in keeping the seek bar visible; seeking stays disabled, so
        // a drag snaps back in onStopTrackingTouch.
        if (state != null && state.intValue() == 4) {
            this.playPauseImage.setImageDrawable(getDrawable(R.drawable.ic_castpanel__play));
            getBinding().layoutPlaybackSeekbar.getRoot().setVisibility(View.VISIBLE);
            getPlaybackController().setSeekEnable(false);
            this.progressBar.setVisibility(View.VISIBLE);
            this.playPauseImage.setVisibility(View.INVISIBLE);
            this.nextLayout.setClickable(false);
            this.previousLayout.setClickable(false);
            this.playPauseLayout.setClickable(false);
            return;
        }
        // State 3 enables the controls and seeking while still showing the play icon, so a tap on
        // play/pause toggles playback on.
        if (state != null && state.intValue() == 3) {
            this.playPauseImage.setImageDrawable(getDrawable(R.drawable.ic_castpanel__play));
            getBinding().layoutPlaybackSeekbar.getRoot().setVisibility(View.VISIBLE);
            getPlaybackController().setSeekEnable(true);
            this.progressBar.setVisibility(View.INVISIBLE);
            this.playPauseImage.setVisibility(View.VISIBLE);
            this.nextLayout.setClickable(true);
            this.previousLayout.setClickable(true);
            this.playPauseLayout.setClickable(true);
            return;
        }
        // State 2 is the only branch that shows the pause icon. onCreate sets this state when the
        // receiver is already playing.
        if (state != null && state.intValue() == 2) {
            this.playPauseImage.setImageDrawable(getDrawable(R.drawable.ic_castpanel__pause));
            // Clearing the stored start position here means a later startCast begins at 0 unless
            // another position is stored first.
            MediaProvider.instance.setMStartPos(0L);
            getBinding().layoutPlaybackSeekbar.getRoot().setVisibility(View.VISIBLE);
            getPlaybackController().setSeekEnable(true);
            this.progressBar.setVisibility(View.INVISIBLE);
            this.playPauseImage.setVisibility(View.VISIBLE);
            this.nextLayout.setClickable(true);
            this.previousLayout.setClickable(true);
            this.playPauseLayout.setClickable(true);
            return;
        }
        // Any other value, including null, shows the play icon with the seek bar hidden and every
        // control disabled.
        this.playPauseImage.setImageDrawable(getDrawable(R.drawable.ic_castpanel__play));
        getBinding().layoutPlaybackSeekbar.getRoot().setVisibility(View.INVISIBLE);
        getPlaybackController().setSeekEnable(false);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.playPauseImage.setVisibility(View.VISIBLE);
        this.nextLayout.setClickable(false);
        this.previousLayout.setClickable(false);
        this.playPauseLayout.setClickable(false);
    }

    /**
     * Computes the absolute playback position in milliseconds and hands it to the view model to
     * record. onClick calls it before a skip so the position reached in the current item is kept.
     */
    public final void saveHistory() {
        long position;
        RemoteMediaClient castSession = getCastSession();
        if (castSession != null) {
            // Receiver positions are relative to the loaded stream, so the provider's offset is
            // added back. For example, an offset of 120000 ms plus a stream position of 30000 ms
            // saves 150000 ms. With no session, 0 is saved.
            position = MediaProvider.instance.getMOffset() + castSession.getApproximateStreamPosition();
        } else {
            position = 0L;
        }
        // Group types -1 and -2, and local items, only report "add_hist"; other items save the
        // position (capped at the first file's duration) when the item and a file id are found.
        getPlaybackController().updateHistory(position);
    }

    /**
     * Redraws the title, subtitle line, poster and blurred background for the item at the
     * provider's current index. It also dismisses the loading state, so calling it after a skip or
     * track change ends the spinner.
     */
    public final void updatePosterAndTitle() {
        PosterInfo posterInfo;
        String path;
        String str;
        ArrayList<FileInfo> fileInfos;
        FileInfo fileInfo;
        dismissLoading();
        NasVideoEntity playItem2 = getMediaProvider().getPlayItem(getMediaProvider().getMIndex());
        if (playItem2 == null || (str = playItem2.getTitle()) == null) {
            str = "";
        }
        this.titleText.setText(str);
        if (playItem2 != null && (posterInfo = playItem2.getPosterInfo()) != null) {
            path = posterInfo.getPath();
        } else {
            path = null;
        }
        // The backdrop is used only when the poster path is exactly the empty string. A null
        // poster path, for example when the item has no poster info, stays null and gets no
        // backdrop.
        if (Objects.equals(path, "")) {
            if (playItem2 != null) {
                BackDropInfo backDropInfo = playItem2.getBackDropInfo();
                if (backDropInfo != null) {
                    path = backDropInfo.getPath();
                } else {
                    path = null;
                }
            } else {
                path = null;
            }
        }
        String str2;
        // The subtitle line shows the path of the item's first file, or nothing when there are no
        // files.
        if (playItem2 != null && (fileInfos = playItem2.getFileInfos()) != null
                && !fileInfos.isEmpty() && (fileInfo = fileInfos.get(0)) != null) {
            str2 = fileInfo.getPath();
        } else {
            str2 = null;
        }
        this.subtitleText.setText(str2);
        // A null path leaves the URL as the bare media base, and the load then falls back to the
        // error drawable if that URL gives no image.
        String url = BaseRequestService.Companion.formatMediaUrl() + (path != null ? path : "");
        // The same URL is loaded twice: once center-cropped with the default drawable as
        // placeholder and error image, and once blurred for the background.
        Glide.with(getApplicationContext()).load(url)
                .placeholder(R.drawable.ic_content_default_novideo)
                .error(R.drawable.ic_content_default_novideo)
                .transform(new CenterCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this.posterImage);
        // A blur radius of 8 is applied. No placeholder is set, so the background stays empty
        // until the image arrives.
        Glide.with(getApplicationContext()).load(url)
                .transform(new BlurTransformation(8))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this.posterBackgroundImage);
    }

    /**
     * Both values are in milliseconds, while the seek bar works in whole seconds. For example, a
     * duration of 5400000 ms gives a maximum of 5400 and the text 1:30:00, and a position of 65000
     * ms gives progress 65 and 01:05.
     */
    public final void updateProgressDisplay(long duration, long position) {
        this.playbackSeekBar.setMax((int) duration / 1000);
        this.playbackSeekBar.setProgress((int) position / 1000);
        String formatElapsedTime = DateUtils.formatElapsedTime(position / 1000L);
        this.currentPositionText.setText(formatElapsedTime);
        String formatElapsedTime2 = DateUtils.formatElapsedTime(duration / 1000L);
        this.durationText.setText(formatElapsedTime2);
    }

    @Override
    public final void onProgressUpdated(long position, long duration) {
        // Updates are skipped while the user drags the bar, so the thumb is not pulled back under
        // the finger. The duration comes from the provider's media info, not from the receiver,
        // and the position adds the stream offset to match saveHistory.
        if (!getPlaybackController().isPlaybackScrub()) {
            MediaInfo mMediaInfo = getMediaProvider().getMMediaInfo();
            updateProgressDisplay(mMediaInfo != null ? mMediaInfo.getLength() : 0L, getMediaProvider().getMOffset() + position);
        }
    }

    @Override
    public final void onAction(Object obj, Object obj2) {
        // Called by the subtitle action sheet; entries that are not TrackData are ignored. The
        // chosen subtitle track is stored in the provider, then the whole active track list is
        // sent to the receiver.
        if (obj instanceof TrackData) {
            TrackData trackData = (TrackData) obj;
            MediaTrack castMediaTrack = trackData.getCastMediaTrack();
            int trackType = trackData.getTrackType();
            showLoading();
            ArrayList<Long> arrayList = new ArrayList<>();
            // Only type 5 entries replace the stored subtitle. The leading off entry from
            // onOptionsItemSelected has a null cast track, so picking it stores null, the id list
            // stays empty, and an empty array is sent to the receiver.
            if (trackType == 5) {
                MediaProvider.instance.setMCastSubtitleTrackData(castMediaTrack);
            }
            MediaTrack mCastSubtitleTrackData = MediaProvider.instance.getMCastSubtitleTrackData();
            if (mCastSubtitleTrackData != null) {
                arrayList.add(mCastSubtitleTrackData.getId());
            }
            RemoteMediaClient castSession = getCastSession();
            PendingResult<RemoteMediaClient.MediaChannelResult> basePendingResult = null;
            if (castSession != null) {
                // The boxed Long ids are copied into the primitive array that setActiveMediaTracks
                // takes.
                long[] ids = new long[arrayList.size()];
                for (int i = 0; i < ids.length; i++) ids[i] = arrayList.get(i);
                basePendingResult = castSession.setActiveMediaTracks(ids);
            }
            // With no session there is no pending result, so the loading state is dismissed at
            // once. Otherwise the result dismisses it.
            if (basePendingResult != null) {
                basePendingResult.setResultCallback(result -> dismissLoading());
                return;
            }
            dismissLoading();
        }
    }

    public void onClick(View view) {
        // Play/pause goes straight to the cast manager. Next and previous only record the
        // direction in pendingSkip, show loading and save history, because this method does not
        // start the skip itself.
        if (Objects.equals(view, this.playPauseLayout)) {
            CastMediaManager.Companion.getInstance().togglePlayback(getApplicationContext());
        } else if (Objects.equals(view, this.nextLayout)) {
            this.pendingSkip = 1;
            showLoading();
            saveHistory();
        } else if (Objects.equals(view, this.previousLayout)) {
            this.pendingSkip = 2;
            showLoading();
            saveHistory();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Value 1 is Configuration.ORIENTATION_PORTRAIT; every other orientation uses the
        // landscape layout.
        if (configuration.orientation == 1) {
            applyPortraitLayout();
        } else {
            applyLandscapeLayout();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getBinding inflates lazily, so the root set here and every view read below come from the
        // same binding.
        setContentView(getBinding().getRoot());
        setMenuResId(R.menu.menu_cast_control_expand);
        invalidateOptionsMenu();
        this.toolbar = getBinding().toolbar;
        this.playbackSeekBar = getBinding().layoutPlaybackSeekbar.seekbarPlayback;
        this.volumeSeekBar = getBinding().layoutVolumeSeekbar.seekbarVolume;
        this.posterImage = getBinding().imgPoster;
        this.titleText = getBinding().textTitle;
        this.subtitleText = getBinding().textSubtitle;
        this.playPauseLayout = getBinding().layoutCastPlaybackControl.layoutPlayPause;
        this.playPauseImage = getBinding().layoutCastPlaybackControl.imgPlayPause;
        this.nextLayout = getBinding().layoutCastPlaybackControl.layoutNext;
        this.previousLayout = getBinding().layoutCastPlaybackControl.layoutPrevious;
        this.currentPositionText = getBinding().layoutPlaybackSeekbar.textCurrentPosition;
        this.durationText = getBinding().layoutPlaybackSeekbar.textDuration;
        this.progressBar = getBinding().layoutCastPlaybackControl.progressbarLoading;
        this.posterBackgroundImage = getBinding().imgBlurBackground;
        this.toolbar.setTitle(CastMediaManager.Companion.getInstance().getCastDeviceName(getApplicationContext()));
        setSupportActionBar(this.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.toolbar.setNavigationIcon(getDrawable(R.drawable.ic_action_cancel));
        this.toolbar.setNavigationOnClickListener(v -> finish());
        this.playbackSeekBar.setOnSeekBarChangeListener(this);
        this.volumeSeekBar.setOnSeekBarChangeListener(this);
        this.playPauseLayout.setOnClickListener(this);
        this.nextLayout.setOnClickListener(this);
        this.previousLayout.setOnClickListener(this);
        this.durationText.setText("--:--");
        this.currentPositionText.setText("--:--");
        // The title is set from the provider first and is set again by updatePosterAndTitle a few
        // lines later.
        this.titleText.setText(getMediaProvider().getPlayItemTitle(getMediaProvider().getMIndex()));
        ArrayList<NasVideoEntity> mQueue = getMediaProvider().getMQueue();
        if (mQueue != null) {
            int size = mQueue.size();
            // Values 0 and 8 are VISIBLE and GONE. In a queue of 3 items at index 0, next is shown
            // and previous is gone. With no queue, both keep their layout visibility.
            this.nextLayout.setVisibility(size > 1 && getMediaProvider().getMIndex() != mQueue.size() - 1 ? 0 : 8);
            this.previousLayout.setVisibility(mQueue.size() > 1 && getMediaProvider().getMIndex() != 0 ? 0 : 8);
        }
        RemoteMediaClient e10 = getCastSession();
        // If the receiver is already playing when the screen opens, state 2 is pushed into the
        // flow before updatePlayPauseState runs, so the controls start enabled.
        if (e10 != null && e10.isPlaying()) {
            MutableStateFlow<Integer> sessionState = CastMediaManager.Companion.getInstance().getPlayerStateFlow();
            if (sessionState != null) {
                sessionState.setValue(2);
            }
        }
        updatePosterAndTitle();
        updatePlayPauseState();
        MediaInfo mMediaInfo = getMediaProvider().getMMediaInfo();
        long length = mMediaInfo != null ? mMediaInfo.getLength() : 0L;
        RemoteMediaClient castSession = getCastSession();
        // The first progress draw uses the same offset-adjusted position as onProgressUpdated;
        // with no session it shows 0.
        updateProgressDisplay(length, castSession != null ? castSession.getApproximateStreamPosition() + getMediaProvider().getMOffset() : 0L);
        // The sets are inflated before the orientation layout is applied. The apply methods would
        // inflate them anyway if a set were missing.
        inflateLayoutSets();
        if (getResources().getConfiguration().orientation == 1) {
            applyPortraitLayout();
        } else {
            applyLandscapeLayout();
        }
        CastControlActivityKt.observeCastControl(this);
        Context applicationContext3 = getApplicationContext();
        // These registrations are undone in onDestroy with the same callback, listener and
        // activity instances.
        CastMediaManager.Companion.getInstance().registerClientCallback(applicationContext3, castCallback);
        CastMediaManager.Companion.getInstance().registerProgressListener(applicationContext3, this);
        CastMediaManager.Companion.getInstance().addSessionListener(applicationContext3, castSessionListener);
        getPlaybackController().observeVolume();
        // The launcher is registered inside onCreate because activity result launchers must be
        // registered before the activity is started.
        this.playQueueLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // An item picked in the queue is cast in place of the current one.
            if (result.getResultCode() == RESULT_OK) {
                // The sub-index is reset to 0 before playNext, so the new pick starts from its
                // first entry.
                getMediaProvider().setMSubIndex(0);
                playNext();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Context applicationContext = getApplicationContext();
        // The same instances registered in onCreate are passed back, so the manager stops calling
        // into this destroyed activity.
        CastMediaManager.Companion.getInstance().unregisterClientCallback(applicationContext, castCallback);
        CastMediaManager.Companion.getInstance().unregisterProgressListener(applicationContext, this);
        CastMediaManager.Companion.getInstance().removeSessionListener(applicationContext, castSessionListener);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        super.onOptionsItemSelected(menuItem);
        // The queue item opens PlayQueueActivity through the launcher, whose result callback in
        // onCreate handles the pick.
        if (menuItem.equals(this.playQueueMenuItem)) {
            ActivityResultLauncher<Intent> activityResultLauncher = this.playQueueLauncher;
            if (activityResultLauncher != null) {
                activityResultLauncher.launch(new Intent(this, PlayQueueActivity.class));
                return true;
            }
        } else if (menuItem.equals(this.subtitleMenuItem)) {
            // Builds the subtitle sheet: one type 5 entry for each receiver track, with an off
            // entry placed first.
            ArrayList<MediaTrack> mCastSubtitleTracks = getMediaProvider().getMCastSubtitleTracks();
            ArrayList<Object> arrayList = new ArrayList<>();
            boolean trackSelected = false;
            for (MediaTrack mediaTrack : mCastSubtitleTracks) {
                TrackData trackData = new TrackData(5, null, null, null, 1f, -1, -1, false, null, mediaTrack);
                // Selection uses reference equality against the stored track. A track equal in
                // content but held as a different object would not be marked.
                trackData.setSelected(trackData.getCastMediaTrack() == getMediaProvider().getMCastSubtitleTrackData());
                if (trackData.getSelected()) {
                    trackSelected = true;
                }
                arrayList.add(trackData);
            }
            // Leading "off" entry, selected when no track is active
            arrayList.add(0, new TrackData(5, null, null, null, 1f, -1, -1, !trackSelected, null, null));
            BottomUpActionSheet bottomSheetActionMenu = new BottomUpActionSheet(null, arrayList, false);
            bottomSheetActionMenu.setActionListener(this);
            bottomSheetActionMenu.show(getSupportFragmentManager(), "BottomUpActionMenu");
        }
        // Every item, handled or not, is reported as consumed.
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs after each invalidateOptionsMenu, including the ones from the layout methods, so
        // the cached items always belong to the menu resource now in use.
        this.playQueueMenuItem = menu.findItem(R.id.menu_play_queue);
        MenuItem findItem = menu.findItem(R.id.menu_subtitle);
        this.subtitleMenuItem = findItem;
        if (findItem != null) {
            // The subtitle item is shown only when the provider holds at least one receiver
            // subtitle track.
            findItem.setVisible(!getMediaProvider().getMCastSubtitleTracks().isEmpty());
        }
        return true;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user are acted on. The programmatic setProgress calls from
        // updateProgressDisplay and onStopTrackingTouch do not raise the scrub flags.
        if (fromUser) {
            if (Objects.equals(seekBar, this.playbackSeekBar)) {
                String formatElapsedTime = DateUtils.formatElapsedTime(progress * 1000L / 1000L);
                this.currentPositionText.setText(formatElapsedTime);
                // The scrub flag stops onProgressUpdated from overwriting the bar and position
                // text until the drag ends.
                getPlaybackController().setPlaybackScrub(true);
            }
            if (Objects.equals(seekBar, this.volumeSeekBar)) {
                getPlaybackController().setVolumeScrub(true);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (Objects.equals(seekBar, this.playbackSeekBar)) {
            // The progress at touch start is kept as the fallback position in onStopTrackingTouch
            // when seeking is disabled and there is no session.
            getPlaybackController().setMPlaybackProgress(seekBar.getProgress());
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (Objects.equals(seekBar, this.playbackSeekBar)) {
            getPlaybackController().setPlaybackScrub(false);
            // When seeking is disabled (every state but 2 and 3), the thumb snaps back to the
            // receiver's offset-adjusted position, or with no session to the progress recorded at
            // touch start.
            if (!getPlaybackController().isSeekEnable()) {
                RemoteMediaClient castSession = getCastSession();
                int shownProgress;
                if (castSession != null) {
                    shownProgress = (int) ((castSession.getApproximateStreamPosition() + getMediaProvider().getMOffset()) / 1000L);
                } else {
                    shownProgress = getPlaybackController().getMPlaybackProgress();
                }
                seekBar.setProgress(shownProgress);
                String formatElapsedTime = DateUtils.formatElapsedTime(shownProgress * 1000L / 1000L);
                this.currentPositionText.setText(formatElapsedTime);
                return;
            }
            // Converts the bar's absolute seconds into seconds within the loaded stream. For
            // example, with the bar at 600 and an offset of 120000 ms, progress becomes 480.
            // Against a stream of 1000 s that is a plain seek to 480000 ms.
            long progress = seekBar.getProgress() - getMediaProvider().getMOffset() / 1000L;
            if (progress >= 0L) {
                RemoteMediaClient castSession2 = getCastSession();
                // Within the loaded stream: seek on the receiver, otherwise reload from the new position
                if (progress <= (castSession2 != null ? castSession2.getStreamDuration() / 1000L : 0L)) {
                    long positionMs = progress * 1000L;
                    CastMediaManager.Companion.getInstance().seekTo(getApplicationContext(), positionMs);
                    return;
                }
            }
            // A target before the stream start or past its end, or any target with no session,
            // falls through here. A new stream is then prepared from that position when media info
            // exists, and nothing happens when it does not.
            MediaInfo mMediaInfo = getMediaProvider().getMMediaInfo();
            if (mMediaInfo != null) {
                showLoading();
                // The current media is stopped before the stream is sought, so the receiver is not
                // left playing the old stream while the new one is prepared.
                CastMediaManager.Companion.getInstance().stop(getApplicationContext());
                CastControlActivityKt.seekCastStream(this, progress, mMediaInfo);
            }
        } else if (Objects.equals(seekBar, this.volumeSeekBar)) {
            getPlaybackController().setVolumeScrub(false);
            // For example, a progress of 75 becomes a volume of 0.75. The volume is sent only
            // while the session is connected; otherwise the change is dropped.
            double progress2 = this.volumeSeekBar.getProgress() / 100.0;
            CastMediaManager.Companion.getInstance().setVolume(getApplicationContext(), progress2);
        }
    }

    /**
     * Advances playback to whatever index the provider now holds, which is also the path used
     * after a queue pick. It redraws the skip buttons for that index, pauses the receiver, clears
     * the media info and asks CastControlActivityKt to prepare the next stream.
     */
    public final void playNext() {
        showLoading();
        int mIndex = getMediaProvider().getMIndex();
        ArrayList<NasVideoEntity> mQueue = getMediaProvider().getMQueue();
        int size = mQueue != null ? mQueue.size() : 0;
        // For a queue of 4 at index 3 next is gone, and at index 0 previous is gone. Unlike in
        // onCreate, a single-item queue at index 0 hides both.
        this.nextLayout.setVisibility(mIndex < size - 1 ? 0 : 8);
        this.previousLayout.setVisibility(getMediaProvider().getMIndex() != 0 ? 0 : 8);
        // The pause request is sent only while the receiver is playing. Loading the next stream
        // goes ahead either way.
        CastMediaManager.Companion.getInstance().pause(getApplicationContext());
        // Media info is cleared before the new stream is prepared, so the old item's length and
        // path are not reused for it.
        getMediaProvider().resetMediaInfo();
        CastControlActivityKt.prepareCastStream(this);
    }

    /**
     * Swaps in the landscape constraint sets with an animated transition, switches to the
     * landscape menu and lets the title wrap.
     */
    public final void applyLandscapeLayout() {
        if (this.landscapeControlsSet == null || this.landscapeSeekBarSet == null) {
            inflateLayoutSets();
        }
        // Each beginDelayedTransition is started before its applyTo, so the constraint change
        // animates instead of jumping.
        TransitionManager.beginDelayedTransition(getBinding().layoutCast, null);
        ConstraintSet dVar = this.landscapeControlsSet;
        if (dVar != null) {
            dVar.applyTo(getBinding().layoutCast);
        }
        TransitionManager.beginDelayedTransition(getBinding().layoutPlaybackSeekbar.getRoot(), null);
        ConstraintSet dVar2 = this.landscapeSeekBarSet;
        if (dVar2 != null) {
            dVar2.applyTo(getBinding().layoutPlaybackSeekbar.getRoot());
        }
        // Swapping the menu resource and then invalidating rebuilds the menu, which also refreshes
        // the cached menu items in onPrepareOptionsMenu.
        setMenuResId(R.menu.menu_cast_control_expand_land);
        invalidateOptionsMenu();
        updatePosterAndTitle();
        // Landscape allows two lines ending in an ellipsis. The marquee is switched off and the
        // view deselected, undoing the portrait settings.
        TextView textView = getBinding().textTitle;
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(false);
        textView.setMaxLines(2);
        textView.setMarqueeRepeatLimit(0);
        textView.setSelected(false);
    }

    /**
     * Mirror of applyLandscapeLayout with the portrait sets and menu; the title scrolls on a
     * single line instead of wrapping.
     */
    public final void applyPortraitLayout() {
        if (this.portraitControlsSet == null || this.portraitSeekBarSet == null) {
            inflateLayoutSets();
        }
        TransitionManager.beginDelayedTransition(getBinding().layoutCast, null);
        ConstraintSet dVar = this.portraitControlsSet;
        if (dVar != null) {
            dVar.applyTo(getBinding().layoutCast);
        }
        TransitionManager.beginDelayedTransition(getBinding().layoutPlaybackSeekbar.getRoot(), null);
        ConstraintSet dVar2 = this.portraitSeekBarSet;
        if (dVar2 != null) {
            dVar2.applyTo(getBinding().layoutPlaybackSeekbar.getRoot());
        }
        setMenuResId(R.menu.menu_cast_control_expand);
        invalidateOptionsMenu();
        updatePosterAndTitle();
        TextView textView = getBinding().textTitle;
        // A repeat limit of -1 scrolls without end, and the view must be selected for the marquee
        // to run.
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSingleLine(true);
        textView.setMaxLines(1);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
    }

    /**
     * Every provider access in this class goes through the shared MediaProvider instance, so
     * queue, index, offset and tracks are read from the same place as in startCast.
     */
    public final MediaProvider getMediaProvider() {
        return MediaProvider.instance;
    }

    /** The connected receiver's media client, or null. */
    public final RemoteMediaClient getCastSession() {
        return CastMediaManager.Companion.getInstance().getRemoteClient(getApplicationContext());
    }

    public final ActivityCastControlBinding getBinding() {
        // Inflated on first use and reused afterwards, so every caller gets the same view tree
        // that onCreate set as content.
        if (this.binding == null) {
            this.binding = ActivityCastControlBinding.inflate(getLayoutInflater());
        }
        return this.binding;
    }

    public final CastViewModel getPlaybackController() {
        // ViewModelProvider scoped to this activity returns the same CastViewModel on each lookup,
        // and the field caches it after the first.
        if (this.playbackController == null) {
            this.playbackController = new ViewModelProvider(this).get(CastViewModel.class);
        }
        return this.playbackController;
    }
}
