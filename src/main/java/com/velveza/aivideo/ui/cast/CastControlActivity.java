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

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseActivity;
import com.velveza.aivideo.entities.HistoryEntity;
import com.velveza.aivideo.entities.LocalVideoEntity;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.PlaybackEntity;
import com.velveza.aivideo.entities.data.BackDropInfo;
import com.velveza.aivideo.entities.data.FileInfo;
import com.velveza.aivideo.entities.data.MediaInfo;
import com.velveza.aivideo.entities.data.PosterInfo;
import com.velveza.aivideo.entities.data.TrackData;
import com.velveza.aivideo.playback.MediaProvider;
import com.velveza.aivideo.ui.player.PlayQueueActivity;
import com.bumptech.glide.a;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.ActionBar;
import unnamed.ActionDispatcher;
import unnamed.ActivityCallback;
import unnamed.ActivityCastControlBinding;
import unnamed.ActivityResultContract;
import unnamed.ActivityResultLauncher;
import unnamed.BitmapTransformation;
import unnamed.BlurTransformation;
import unnamed.BottomSheetActionMenu;
import unnamed.CastCallback;
import unnamed.CastControlFactory;
import unnamed.CastControlViewModel;
import unnamed.CastEventAction;
import unnamed.CastManager;
import unnamed.CastResultCallback;
import unnamed.CastSession;
import unnamed.CastSessionListener;
import unnamed.CastSessionManager;
import unnamed.ClickListener;
import unnamed.CollectionUtils;
import unnamed.ComposeKt;
import unnamed.ConstantValue;
import unnamed.CoroutineLauncher;
import unnamed.CurrentCastSession;
import unnamed.DefaultRequestOptions;
import unnamed.DiskCacheStrategy;
import unnamed.DispatchersIO;
import unnamed.EdgeInsetsPadding;
import unnamed.EventName;
import unnamed.GlideRequestBuilder;
import unnamed.IoDispatcher;
import unnamed.LifecycleKt;
import unnamed.LoadMediaJob;
import unnamed.MainHelper;
import unnamed.MediaRequest;
import unnamed.MediaSessionState;
import unnamed.ObserveMediaJob;
import unnamed.PlaybackCallbacks;
import unnamed.PlaybackRequestLoader;
import unnamed.PlayerController;
import unnamed.PrepareCastStreamCoroutine;
import unnamed.RemoteMediaClient;
import unnamed.RemoteMediaClientWrapper;
import unnamed.RemoteMediaRequestBuilder;
import unnamed.RequestBuilder;
import unnamed.ResultCallback;
import unnamed.SeekMediaJob;
import unnamed.SeekRequest;
import unnamed.SynchronizedLazy;
import unnamed.TransitionManager;
import unnamed.Utils;
import unnamed.ViewInsetsHelper;
import unnamed.VolumeRequest;

/**
 * The screen that controls playback on a cast receiver: poster, title, progress, volume, next and
 * previous, subtitles and the play queue. It registers with the cast session in onCreate and
 * unregisters in onDestroy.
 */
public final class CastControlActivity extends BaseActivity implements PlaybackCallbacks, SeekBar.OnSeekBarChangeListener, View.OnClickListener, ActivityCallback {

    public static final int DEFAULT_FLAG = 0;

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
    public ConstraintSet landscapeControlsSet;
    public ConstraintSet portraitControlsSet;
    public ConstraintSet landscapeSeekBarSet;
    public ConstraintSet portraitSeekBarSet;
    public MenuItem playQueueMenuItem;
    public MenuItem subtitleMenuItem;
    public ActivityResultLauncher playQueueLauncher;

    public final SynchronizedLazy binding = Utils.lazy(new CastControlFactory(this, 0));
    public final SynchronizedLazy playbackController = Utils.lazy(new CastControlFactory(this, 1));
    public final SynchronizedLazy lazyMediaProvider = Utils.lazy(new ConstantValue(4));
    public final SynchronizedLazy lazyCastManager = Utils.lazy(new ConstantValue(5));
    public final SynchronizedLazy lazyCastSession = Utils.lazy(new CastControlFactory(this, 2));

    /* 1 = next, 2 = previous */
    public int pendingSkip = -1;
    public int lastSkipValue = -1;

    public final SynchronizedLazy lazyCastCallback = Utils.lazy(new CastControlFactory(this, 3));

    public static final void startCast(CastControlActivity castControlActivity, PlaybackEntity playbackEntity) {
        String path = null;
        NasVideoEntity playItem = MediaProvider.instance.getPlayItem(MediaProvider.instance.getMIndex());
        MediaInfo mMediaInfo = MediaProvider.instance.getMMediaInfo();
        if (mMediaInfo != null) {
            // Local items keep their path as it is; all other paths are turned into a URL first.
            if (playItem instanceof LocalVideoEntity) {
                path = mMediaInfo.getPath();
            } else {
                path = MainHelper.toUrl(mMediaInfo.getPath());
            }
        }
        // A missing or empty path loads nothing. The start position is narrowed to int before it
        // is passed to loadMedia.
        if (path != null && path.length() > 0) {
            Context applicationContext = castControlActivity.getApplicationContext();
            int mStartPos = (int) MediaProvider.instance.getMStartPos();
            CastManager.loadMedia(applicationContext, playbackEntity, mStartPos, path);
        }
    }

    /**
     * Each set is inflated once and then reused. Orientation changes only apply a stored set and
     * never inflate it again.
     */
    public final void inflateLayoutSets() {
        if (this.portraitControlsSet == null) {
            ConstraintSet dVar = new ConstraintSet();
            this.portraitControlsSet = dVar;
            dVar.c(this, R.layout.activity_cast_control);
        }
        if (this.landscapeControlsSet == null) {
            ConstraintSet dVar2 = new ConstraintSet();
            this.landscapeControlsSet = dVar2;
            dVar2.c(this, R.layout.activity_cast_control_land);
        }
        if (this.portraitSeekBarSet == null) {
            ConstraintSet dVar3 = new ConstraintSet();
            this.portraitSeekBarSet = dVar3;
            dVar3.c(this, R.layout.layout_playback_seekbar);
        }
        if (this.landscapeSeekBarSet == null) {
            ConstraintSet dVar4 = new ConstraintSet();
            this.landscapeSeekBarSet = dVar4;
            dVar4.c(this, R.layout.layout_playback_seekbar_land);
        }
    }

    /* Shows the controls that fit the player state held by the cast manager. */
    public final void updatePlayPauseState() {
        Integer state;
        MediaSessionState sessionState = getCastManager().getPlayerState();
        if (sessionState != null) {
            state = (Integer) ((RemoteMediaClientWrapper) sessionState).getValue();
        } else {
            state = null;
        }

        // Each branch sets the same six things: the icon, the seek bar visibility, the seekable
        // flag, the spinner, the play/pause image and whether the three buttons are clickable. The
        // buttons and seeking are enabled only for values 2 and 3.
        if (state != null && state.intValue() == 1) {
            this.playPauseImage.setImageDrawable(getDrawable(R.drawable.ic_castpanel__play));
            ((ConstraintLayout) getBinding().playbackSeekbarLayout.root).setVisibility(4);
            getPlaybackController().seekable = false;
            this.progressBar.setVisibility(4);
            this.playPauseImage.setVisibility(0);
            this.nextLayout.setClickable(false);
            this.previousLayout.setClickable(false);
            this.playPauseLayout.setClickable(false);
            return;
        }
        // Values 4 and 5 both show the spinner. Value 5 also hides the seek bar, while value 4
        // keeps it visible.
        if (state != null && state.intValue() == 5) {
            this.playPauseImage.setImageDrawable(getDrawable(R.drawable.ic_castpanel__play));
            ((ConstraintLayout) getBinding().playbackSeekbarLayout.root).setVisibility(4);
            getPlaybackController().seekable = false;
            this.progressBar.setVisibility(0);
            this.playPauseImage.setVisibility(4);
            this.nextLayout.setClickable(false);
            this.previousLayout.setClickable(false);
            this.playPauseLayout.setClickable(false);
            return;
        }
        if (state != null && state.intValue() == 4) {
            this.playPauseImage.setImageDrawable(getDrawable(R.drawable.ic_castpanel__play));
            ((ConstraintLayout) getBinding().playbackSeekbarLayout.root).setVisibility(0);
            getPlaybackController().seekable = false;
            this.progressBar.setVisibility(0);
            this.playPauseImage.setVisibility(4);
            this.nextLayout.setClickable(false);
            this.previousLayout.setClickable(false);
            this.playPauseLayout.setClickable(false);
            return;
        }
        if (state != null && state.intValue() == 3) {
            this.playPauseImage.setImageDrawable(getDrawable(R.drawable.ic_castpanel__play));
            ((ConstraintLayout) getBinding().playbackSeekbarLayout.root).setVisibility(0);
            getPlaybackController().seekable = true;
            this.progressBar.setVisibility(4);
            this.playPauseImage.setVisibility(0);
            this.nextLayout.setClickable(true);
            this.previousLayout.setClickable(true);
            this.playPauseLayout.setClickable(true);
            return;
        }
        if (state != null && state.intValue() == 2) {
            // Value 2 is the only one that shows the pause icon. It also clears the stored start
            // position, so a later startCast begins at zero instead of reusing the old start.
            this.playPauseImage.setImageDrawable(getDrawable(R.drawable.ic_castpanel__pause));
            MediaProvider.instance.setMStartPos(0L);
            ((ConstraintLayout) getBinding().playbackSeekbarLayout.root).setVisibility(0);
            getPlaybackController().seekable = true;
            this.progressBar.setVisibility(4);
            this.playPauseImage.setVisibility(0);
            this.nextLayout.setClickable(true);
            this.previousLayout.setClickable(true);
            this.playPauseLayout.setClickable(true);
            return;
        }
        // Null and every value not matched above end up here, with the seek bar hidden and the
        // controls disabled.
        this.playPauseImage.setImageDrawable(getDrawable(R.drawable.ic_castpanel__play));
        ((ConstraintLayout) getBinding().playbackSeekbarLayout.root).setVisibility(4);
        getPlaybackController().seekable = false;
        this.progressBar.setVisibility(4);
        this.playPauseImage.setVisibility(0);
        this.nextLayout.setClickable(false);
        this.previousLayout.setClickable(false);
        this.playPauseLayout.setClickable(false);
    }

    public final void saveHistory() {
        long j10;
        CastSession castSession = getCastSession();
        if (castSession != null) {
            // mOffset is added because the receiver reports its position relative to the stream it
            // loaded, not to the start of the file.
            j10 = MediaProvider.instance.getMOffset() + castSession.getPosition();
        } else {
            j10 = 0L;
        }
        CastControlViewModel playbackController = getPlaybackController();
        // Group types -1 and -2, and local items, only send the "add_hist" event. Other items are
        // saved through PlaybackRequestLoader, but only when both the item and a file id were
        // found; otherwise nothing is saved.
        if (MediaProvider.instance.getMGroupType() != -1 && MediaProvider.instance.getMGroupType() != -2) {
            NasVideoEntity playItem = MediaProvider.instance.getPlayItem(MediaProvider.instance.getMIndex());
            if (playItem instanceof LocalVideoEntity) {
                playbackController.sendEvent(new CastEventAction(new EventName("add_hist")));
                return;
            }
            Long valueOf = null;
            ArrayList<FileInfo> fileInfos = null;
            if (playItem instanceof HistoryEntity) {
                HistoryEntity.File fileInfo = ((HistoryEntity) playItem).getFileInfo();
                if (fileInfo != null) {
                    valueOf = fileInfo.getId();
                }
            } else {
                if (playItem != null) {
                    fileInfos = playItem.getFileInfos();
                }
                if (fileInfos != null && !fileInfos.isEmpty()) {
                    valueOf = fileInfos.get(MediaProvider.instance.getMSubIndex()).getId();
                }
            }
            if (playItem != null && valueOf != null) {
                int mGroupType = MediaProvider.instance.getMGroupType();
                long id = playItem.getId();
                long longValue = valueOf;
                long duration = ((FileInfo) CollectionUtils.first(playItem.getFileInfos())).getDuration();
                // The saved position is capped at the first file's duration. For example,
                // 7,300,000 ms with a duration of 7,200,000 is saved as 7,200,000.
                long position = j10 > duration ? duration : j10;
                CoroutineLauncher.launch(ComposeKt.getViewModelScope(playbackController), IoDispatcher.IO, null, new PlaybackRequestLoader(mGroupType, id, longValue, position, playbackController, null), 2);
            }
            return;
        }
        playbackController.sendEvent(new CastEventAction(new EventName("add_hist")));
    }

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
        // Only an empty poster path falls back to the backdrop. A null path stays null and becomes
        // an empty URL below.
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
        if (playItem2 != null && (fileInfos = playItem2.getFileInfos()) != null
                && (fileInfo = (FileInfo) CollectionUtils.first(fileInfos)) != null) {
            str2 = fileInfo.getPath();
        } else {
            str2 = null;
        }
        this.subtitleText.setText(str2);
        String url = MainHelper.toUrl(path != null ? path : "");
        // The same URL is loaded twice: once into the poster with a placeholder and error image,
        // and once blurred into the background.
        RequestBuilder x10 = (GlideRequestBuilder) ((GlideRequestBuilder) a.c(getApplicationContext()).p(url)
                .placeholder(R.drawable.ic_content_default_novideo))
                .error(R.drawable.ic_content_default_novideo);
        RequestBuilder x11 = (GlideRequestBuilder) x10.transform(DiskCacheStrategy.DEFAULT, new BitmapTransformation(1));
        DefaultRequestOptions defaultRequestOptions = DefaultRequestOptions.DEFAULT;
        GlideRequestBuilder glideRequestBuilder = (GlideRequestBuilder) x11.diskCacheStrategy(defaultRequestOptions);
        glideRequestBuilder.into(this.posterImage);
        GlideRequestBuilder backgroundRequest = (GlideRequestBuilder) ((GlideRequestBuilder) a.c(getApplicationContext()).p(url)
                .applyTransform(new BlurTransformation(8), true)).diskCacheStrategy(defaultRequestOptions);
        backgroundRequest.into(this.posterBackgroundImage);
    }

    public final void updateProgressDisplay(long j10, long j11) {
        // The bar works in whole seconds. For example, a length of 5,400,000 ms gives a max of
        // 5400 and the text "1:30:00", and a position of 65,000 ms shows "01:05".
        this.playbackSeekBar.setMax((int) j10 / 1000);
        this.playbackSeekBar.setProgress((int) j11 / 1000);
        String formatElapsedTime = DateUtils.formatElapsedTime(j11 / 1000L);
        this.currentPositionText.setText(formatElapsedTime);
        String formatElapsedTime2 = DateUtils.formatElapsedTime(j10 / 1000L);
        this.durationText.setText(formatElapsedTime2);
    }

    @Override
    public final void onPlaybackTick(long j10) {
        // Ticks are ignored while the user drags the bar, so the thumb is not pulled back under
        // the finger.
        if (!getPlaybackController().isSeeking) {
            MediaInfo mMediaInfo = getMediaProvider().getMMediaInfo();
            updateProgressDisplay(mMediaInfo != null ? mMediaInfo.getLength() : 0L, getMediaProvider().getMOffset() + j10);
        }
    }

    @Override
    public final void onActionSelected(Object obj, Object obj2) {
        if (obj instanceof TrackData) {
            TrackData trackData = (TrackData) obj;
            MediaTrack castMediaTrack = trackData.getCastMediaTrack();
            int trackType = trackData.getTrackType();
            showLoading();
            ArrayList arrayList = new ArrayList<>();
            // Only subtitle selections (type 5) replace the stored track. The list sent to the
            // receiver always holds at most the stored subtitle id, so an entry with no track
            // stores null and an empty list is sent.
            if (trackType == 5) {
                MediaProvider.instance.setMCastSubtitleTrackData(castMediaTrack);
            }
            MediaTrack mCastSubtitleTrackData = MediaProvider.instance.getMCastSubtitleTrackData();
            if (mCastSubtitleTrackData != null) {
                arrayList.add(Long.valueOf(mCastSubtitleTrackData.i));
            }
            CastSession castSession = getCastSession();
            BasePendingResult basePendingResult = null;
            if (castSession != null) {
                basePendingResult = castSession.setActiveTracks(Utils.toLongArray(arrayList));
            }
            // With no session there is no pending result, so the loading state is dismissed at
            // once. Otherwise ResultCallback handles the outcome.
            if (basePendingResult != null) {
                basePendingResult.Y(new ResultCallback(this, trackType, castMediaTrack));
                return;
            }
            dismissLoading();
        }
    }

    public void onClick(View view) {
        if (Objects.equals(view, this.playPauseLayout)) {
            Context applicationContext = getApplicationContext();
            CastSession e = CastManager.getCastSession(applicationContext);
            if (e != null) {
                e.togglePlayback();
            }
        } else if (Objects.equals(view, this.nextLayout)) {
            // The click only records the direction and saves history. Nothing in this method moves
            // to another item.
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
        // Orientation 1 is portrait; any other value gets the landscape layout.
        if (configuration.orientation == 1) {
            applyPortraitLayout();
        } else {
            applyLandscapeLayout();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view and menu are set before the views are taken from the binding and the
        // listeners are attached to them.
        setContentView(getBinding().root);
        this.menuResId = R.menu.menu_cast_control_expand;
        invalidateOptionsMenu();
        this.toolbar = getBinding().toolbar;
        this.playbackSeekBar = (AppCompatSeekBar) getBinding().playbackSeekbarLayout.seekbar;
        this.volumeSeekBar = (AppCompatSeekBar) getBinding().volumeSeekbarLayout.seekbar;
        this.posterImage = getBinding().poster;
        this.titleText = getBinding().textTitle;
        this.subtitleText = getBinding().textSubtitle;
        this.playPauseLayout = (ConstraintLayout) getBinding().controlsLayout.layoutPlayPause;
        this.playPauseImage = (ImageView) getBinding().controlsLayout.imgPlayPause;
        this.nextLayout = (ConstraintLayout) getBinding().controlsLayout.layoutNext;
        this.previousLayout = (ConstraintLayout) getBinding().controlsLayout.layoutPrevious;
        this.currentPositionText = (TextView) getBinding().playbackSeekbarLayout.textCurrentPosition;
        this.durationText = (TextView) getBinding().playbackSeekbarLayout.textDuration;
        this.progressBar = (ProgressBar) getBinding().controlsLayout.progressBar;
        this.posterBackgroundImage = getBinding().posterBackground;
        Toolbar toolbar2 = this.toolbar;
        Context applicationContext = getApplicationContext();
        CastSessionManager b = CastManager.getSessionManager(applicationContext);
        CurrentCastSession currentSession;
        if (b != null) {
            currentSession = b.getCurrentSession();
        } else {
            currentSession = null;
        }
        CastDevice castDevice;
        if (currentSession != null && currentSession.isConnected()) {
            castDevice = currentSession.getCastDevice();
        } else {
            castDevice = null;
        }
        // The toolbar shows the device name only while a session is connected; otherwise the title
        // is null.
        toolbar2.setTitle(castDevice != null ? castDevice.l : null);
        setSupportActionBar(this.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.toolbar.setNavigationIcon(getDrawable(R.drawable.ic_action_cancel));
        this.toolbar.setNavigationOnClickListener(new ClickListener(0, this));
        ConstraintLayout constraintLayout = getBinding().root;
        EdgeInsetsPadding edgeInsetsPadding = new EdgeInsetsPadding(0, 0);
        ViewInsetsHelper.applyInsets(constraintLayout, edgeInsetsPadding);
        this.playbackSeekBar.setOnSeekBarChangeListener(this);
        this.volumeSeekBar.setOnSeekBarChangeListener(this);
        this.playPauseLayout.setOnClickListener(this);
        this.nextLayout.setOnClickListener(this);
        this.previousLayout.setOnClickListener(this);
        this.durationText.setText("--:--");
        this.currentPositionText.setText("--:--");
        this.titleText.setText(getMediaProvider().getPlayItemTitle(getMediaProvider().getMIndex()));
        ArrayList<NasVideoEntity> mQueue = getMediaProvider().getMQueue();
        if (mQueue != null) {
            int size = mQueue.size();
            // Next is hidden on the last item and previous on the first, so a queue of one shows
            // neither. With no queue, both keep their layout visibility.
            this.nextLayout.setVisibility(size > 1 && getMediaProvider().getMIndex() != mQueue.size() - 1 ? 0 : 8);
            this.previousLayout.setVisibility(mQueue.size() > 1 && getMediaProvider().getMIndex() != 0 ? 0 : 8);
        }
        Context applicationContext2 = getApplicationContext();
        CastSession e10 = CastManager.getCastSession(applicationContext2);
        if (e10 != null && e10.isPlaying()) {
            // When the receiver is already playing, the state is set to 2 before
            // updatePlayPauseState runs below, so the controls are enabled as soon as the screen
            // opens.
            MediaSessionState sessionState = getCastManager().getPlayerState();
            if (sessionState != null) {
                Integer playing = 2;
                ((RemoteMediaClientWrapper) sessionState).updateState(null, playing);
            }
        }
        updatePosterAndTitle();
        updatePlayPauseState();
        MediaInfo mMediaInfo = getMediaProvider().getMMediaInfo();
        long length = mMediaInfo != null ? mMediaInfo.getLength() : 0L;
        CastSession castSession = getCastSession();
        updateProgressDisplay(length, castSession != null ? castSession.getPosition() + getMediaProvider().getMOffset() : 0L);
        // The constraint sets must exist before one is applied for the current orientation.
        inflateLayoutSets();
        if (getResources().getConfiguration().orientation == 1) {
            applyPortraitLayout();
        } else {
            applyLandscapeLayout();
        }
        getPlaybackController().initialize();
        CoroutineLauncher.launch(LifecycleKt.getLifecycleScope(this), DispatchersIO.dispatcher, null, new LoadMediaJob(this, null), 2);
        CoroutineLauncher.launch(LifecycleKt.getLifecycleScope(this), null, null, new ObserveMediaJob(this, null), 3);
        Context applicationContext3 = getApplicationContext();
        CastCallback castCallback = (CastCallback) this.lazyCastCallback.getValue();
        CastSession e11 = CastManager.getCastSession(applicationContext3);
        // Each listener added here has a matching removal in onDestroy. Keep the two lists paired,
        // or the session will keep calling a finished activity.
        if (e11 != null) {
            e11.registerCallback(castCallback);
        }
        Context applicationContext4 = getApplicationContext();
        CastSession e12 = CastManager.getCastSession(applicationContext4);
        if (e12 != null) {
            e12.addProgressListener(this);
        }
        Context applicationContext5 = getApplicationContext();
        CastSessionListener sessionListener = this.castSessionListener;
        CastSessionManager b2 = CastManager.getSessionManager(applicationContext5);
        if (b2 != null) {
            b2.addListener(sessionListener);
        }
        getPlaybackController().start();
        ActivityResultContract contract = new ActivityResultContract(1);
        this.playQueueLauncher = (ActivityResultLauncher) registerForResult(new ActionDispatcher(6, this), contract);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Context applicationContext = getApplicationContext();
        CastCallback castCallback = (CastCallback) this.lazyCastCallback.getValue();
        CastSession e = CastManager.getCastSession(applicationContext);
        // Removal looks up the session again. If no session exists by then, the callback and
        // listeners added in onCreate are not removed here.
        if (e != null) {
            CoroutineLauncher.checkMainThread("Must be called from the main thread.");
            e.callbacks.remove(castCallback);
        }
        Context applicationContext2 = getApplicationContext();
        CastSession e10 = CastManager.getCastSession(applicationContext2);
        if (e10 != null) {
            e10.removeProgressListener(this);
        }
        Context applicationContext3 = getApplicationContext();
        CastSessionListener sessionListener = this.castSessionListener;
        CastSessionManager b = CastManager.getSessionManager(applicationContext3);
        if (b != null) {
            b.removeListener(sessionListener);
        }
        ActivityResultLauncher activityResultLauncher = this.playQueueLauncher;
        if (activityResultLauncher != null) {
            activityResultLauncher.unregister();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        super.onOptionsItemSelected(menuItem);
        if (menuItem.equals(this.playQueueMenuItem)) {
            ActivityResultLauncher activityResultLauncher = this.playQueueLauncher;
            if (activityResultLauncher != null) {
                activityResultLauncher.launch(new Intent(this, PlayQueueActivity.class), null);
                return true;
            }
        } else if (menuItem.equals(this.subtitleMenuItem)) {
            PlayerController companion = PlayerController.INSTANCE;
            ArrayList<MediaTrack> mCastSubtitleTracks = getMediaProvider().getMCastSubtitleTracks();
            ArrayList arrayList = new ArrayList<>();
            boolean z10 = false;
            // Tracks are marked selected by reference, not by id, against the stored subtitle
            // track.
            for (MediaTrack mediaTrack : mCastSubtitleTracks) {
                TrackData trackData = new TrackData(5, null, null, null, 0.0F, 0, 0, false, null, mediaTrack, 510, null);
                trackData.setSelected(trackData.getCastMediaTrack() == companion.getMediaProvider().getMCastSubtitleTrackData());
                if (trackData.getSelected()) {
                    z10 = true;
                }
                arrayList.add(trackData);
            }
            // Leading "off" entry, selected when no track is active
            arrayList.add(0, new TrackData(5, null, null, null, 0.0F, 0, 0, !z10, null, null, 894, null));
            BottomSheetActionMenu bottomSheetActionMenu = new BottomSheetActionMenu(null, arrayList);
            bottomSheetActionMenu.actionListener = this;
            bottomSheetActionMenu.show(getSupportFragmentManager(), "BottomUpActionMenu");
        }
        // Every item is reported as handled, including ones that match neither branch.
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        this.playQueueMenuItem = menu.findItem(R.id.menu_play_queue);
        MenuItem findItem = menu.findItem(R.id.menu_subtitle);
        this.subtitleMenuItem = findItem;
        if (findItem != null) {
            // The subtitle item is hidden when the receiver offers no subtitle tracks.
            findItem.setVisible(!getMediaProvider().getMCastSubtitleTracks().isEmpty());
        }
        return true;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i10, boolean z10) {
        // Only changes made by the user set the flags. Changes made by code through setProgress
        // leave isSeeking and isChangingVolume alone.
        if (z10) {
            if (Objects.equals(seekBar, this.playbackSeekBar)) {
                String formatElapsedTime = DateUtils.formatElapsedTime(i10 * 1000L / 1000L);
                this.currentPositionText.setText(formatElapsedTime);
                getPlaybackController().isSeeking = true;
            }
            if (Objects.equals(seekBar, this.volumeSeekBar)) {
                getPlaybackController().isChangingVolume = true;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (Objects.equals(seekBar, this.playbackSeekBar)) {
            // The starting value is kept so the thumb can be put back when seeking is not allowed
            // at release.
            getPlaybackController().seekStartProgress = seekBar.getProgress();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (Objects.equals(seekBar, this.playbackSeekBar)) {
            getPlaybackController().isSeeking = false;
            // When the player state does not allow seeking, the drag is undone: the bar and the
            // position text are reset, and nothing is sent to the receiver.
            if (!getPlaybackController().seekable) {
                CastSession castSession = getCastSession();
                int i10;
                if (castSession != null) {
                    i10 = (int) castSession.getPosition();
                } else {
                    i10 = getPlaybackController().seekStartProgress;
                }
                seekBar.setProgress(i10);
                String formatElapsedTime = DateUtils.formatElapsedTime(i10 * 1000L / 1000L);
                this.currentPositionText.setText(formatElapsedTime);
                return;
            }
            // The bar value is made relative to mOffset, where the loaded stream starts. A result
            // between zero and the stream duration seeks on the receiver; a negative result or one
            // past the stream end falls through to a stop and a reload from that position.
            long progress = seekBar.getProgress() - getMediaProvider().getMOffset();
            if (progress >= 0L) {
                CastSession castSession2 = getCastSession();
                // Within the loaded stream: seek on the receiver, otherwise reload from the new position
                if (progress <= (castSession2 != null ? castSession2.getStreamDuration() : 0L)) {
                    Context applicationContext = getApplicationContext();
                    // Seek requests take milliseconds, so the bar value in seconds is multiplied
                    // by 1000.
                    long j10 = progress * 1000L;
                    CastSession e = CastManager.getCastSession(applicationContext);
                    if (e != null) {
                        e.seek(new SeekRequest(j10, false));
                    }
                    return;
                }
            }
            MediaInfo mMediaInfo = getMediaProvider().getMMediaInfo();
            if (mMediaInfo != null) {
                showLoading();
                CastManager castManager = getCastManager();
                Context applicationContext2 = getApplicationContext();
                // The current media is stopped before SeekMediaJob runs, so the receiver is not
                // left playing the old stream while the new one is prepared.
                castManager.stopMedia(applicationContext2);
                CoroutineLauncher.launch(LifecycleKt.getLifecycleScope(this), IoDispatcher.IO, null, new SeekMediaJob(this, progress, mMediaInfo, null), 2);
            }
        } else if (Objects.equals(seekBar, this.volumeSeekBar)) {
            getPlaybackController().isChangingVolume = false;
            Context applicationContext3 = getApplicationContext();
            // For example, a progress of 75 becomes a volume of 0.75.
            double progress2 = this.volumeSeekBar.getProgress() / 100.0;
            CastSessionManager b = CastManager.getSessionManager(applicationContext3);
            CurrentCastSession currentSession = b != null ? b.getCurrentSession() : null;
            // The volume is sent only when both the session and its media client are connected;
            // otherwise the change is dropped.
            if (currentSession != null && currentSession.isConnected()) {
                CoroutineLauncher.checkMainThread("Must be called from the main thread.");
                RemoteMediaClient client = currentSession.client;
                if (client != null && client.isConnected()) {
                    // A volume that is infinite or NaN throws before any request is built.
                    if (Double.isInfinite(progress2) || Double.isNaN(progress2)) {
                        throw new IllegalArgumentException("Volume cannot be " + progress2);
                    }
                    RemoteMediaRequestBuilder builder = RemoteMediaRequestBuilder.builder();
                    builder.call = new VolumeRequest(client, progress2);
                    builder.methodKey = 8411;
                    client.execute(1, builder.build());
                }
            }
        }
    }

    public final void playNext() {
        showLoading();
        int mIndex = getMediaProvider().getMIndex();
        // Visibility is updated before the new item loads, from the index as it stands now.
        ArrayList<NasVideoEntity> mQueue = getMediaProvider().getMQueue();
        int size = mQueue != null ? mQueue.size() : 0;
        this.nextLayout.setVisibility(mIndex < size ? 0 : 8);
        this.previousLayout.setVisibility(getMediaProvider().getMIndex() != 0 ? 0 : 8);
        CastManager castManager = getCastManager();
        Context applicationContext = getApplicationContext();
        CastSession e = CastManager.getCastSession(applicationContext);
        // The request is sent only while the receiver is playing. Loading the next stream goes
        // ahead either way.
        if (e != null && e.isPlaying()) {
            CastSession e10 = CastManager.getCastSession(applicationContext);
            if (e10 != null) {
                CoroutineLauncher.checkMainThread("Must be called from the main thread.");
                BasePendingResult result;
                // Without a media session, a failed result is used, so CastResultCallback still
                // runs on this path.
                if (!e10.hasMediaSession()) {
                    result = CastSession.failedResult();
                } else {
                    MediaRequest request = new MediaRequest(e10, 3);
                    CastSession.enqueue(request);
                    result = request;
                }
                result.Y(new CastResultCallback(castManager, 0));
            }
        }
        // The current media info must be handed to the controller before resetMediaInfo, which
        // would otherwise leave nothing to record.
        getPlaybackController().setPreviousMediaInfo(getMediaProvider().getMMediaInfo());
        getMediaProvider().resetMediaInfo();
        CoroutineLauncher.launch(LifecycleKt.getLifecycleScope(this), IoDispatcher.IO, null, new PrepareCastStreamCoroutine(this, null), 2);
    }

    public final void applyLandscapeLayout() {
        if (this.landscapeControlsSet == null || this.landscapeSeekBarSet == null) {
            inflateLayoutSets();
        }
        // The transition is begun before the set is applied, so the layout change animates instead
        // of jumping.
        TransitionManager.beginDelayedTransition(getBinding().contentLayout, null);
        ConstraintSet dVar = this.landscapeControlsSet;
        if (dVar != null) {
            dVar.a(getBinding().contentLayout);
        }
        TransitionManager.beginDelayedTransition((ConstraintLayout) getBinding().playbackSeekbarLayout.root, null);
        ConstraintSet dVar2 = this.landscapeSeekBarSet;
        if (dVar2 != null) {
            dVar2.a((ConstraintLayout) getBinding().playbackSeekbarLayout.root);
        }
        // The menu changes with orientation, so it is invalidated to rebuild it from the new
        // resource.
        this.menuResId = R.menu.menu_cast_control_expand_land;
        invalidateOptionsMenu();
        updatePosterAndTitle();
        TextView textView = getBinding().textTitle;
        // In landscape the title wraps to two lines with an ellipsis, and the portrait marquee is
        // turned off.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(false);
        textView.setMaxLines(2);
        textView.setMarqueeRepeatLimit(0);
        textView.setSelected(false);
    }

    public final void applyPortraitLayout() {
        if (this.portraitControlsSet == null || this.portraitSeekBarSet == null) {
            inflateLayoutSets();
        }
        TransitionManager.beginDelayedTransition(getBinding().contentLayout, null);
        ConstraintSet dVar = this.portraitControlsSet;
        if (dVar != null) {
            dVar.a(getBinding().contentLayout);
        }
        TransitionManager.beginDelayedTransition((ConstraintLayout) getBinding().playbackSeekbarLayout.root, null);
        ConstraintSet dVar2 = this.portraitSeekBarSet;
        if (dVar2 != null) {
            dVar2.a((ConstraintLayout) getBinding().playbackSeekbarLayout.root);
        }
        this.menuResId = R.menu.menu_cast_control_expand;
        invalidateOptionsMenu();
        updatePosterAndTitle();
        TextView textView = getBinding().textTitle;
        // A marquee scrolls only while the view is selected. A repeat limit of -1 makes it scroll
        // without end.
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSingleLine(true);
        textView.setMaxLines(1);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
    }

    public final CastManager getCastManager() {
        return (CastManager) this.lazyCastManager.getValue();
    }

    public final MediaProvider getMediaProvider() {
        return (MediaProvider) this.lazyMediaProvider.getValue();
    }

    public final CastSession getCastSession() {
        return (CastSession) this.lazyCastSession.getValue();
    }

    public final ActivityCastControlBinding getBinding() {
        return (ActivityCastControlBinding) this.binding.getValue();
    }

    public final CastControlViewModel getPlaybackController() {
        return (CastControlViewModel) this.playbackController.getValue();
    }
}
