/*
 * Produces one of four objects for the cast control screen, chosen by the kind fixed at
 * construction: a view binding built from the screen's layout, the screen's view model, the cast
 * manager, or a listener. The binding branch inflates the layout and looks up every required child
 * view. It throws through missingView as soon as one is absent, so a returned binding never holds
 * a null view. Lookups for the playback, seekbar and volume parts search inside their own
 * container view rather than the whole tree. Nothing is cached in this class, so each call of
 * provide repeats its work.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.cast.CastControlActivity;

/**
 * Each instance is tied to one kind and one activity. provide reads the layout inflater, model
 * store and application context from the activity when it runs, not at construction, so the
 * activity must be ready for those calls by then.
 */
public final class CastControlFactory implements Producer {
    /**
     * Selects the branch in provide: 0, 1 and 2 pick their cases, and every other value, negatives
     * included, falls to the listener.
     */
    public final int kind;
    public final CastControlActivity activity;

    public CastControlFactory(CastControlActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object provide() {
        switch (this.kind) {
            case 0: {
                // Inflated with no parent and attachToRoot false, so the returned root is detached
                // and the caller must attach it. With no parent, the layout params on the XML root
                // element are not applied.
                View root = this.activity.getLayoutInflater().inflate(R.layout.activity_cast_control, null, false);
                // This check and the other presence-only checks below verify a view but keep no
                // reference to it. They make a layout that lost the view fail here, when the
                // screen is built.
                if ((ImageView) UiUtils.findChildViewById(root, R.id.img_bg_mask) == null) {
                    throw missingView(root, R.id.img_bg_mask);
                }
                ImageView blurBackground = (ImageView) UiUtils.findChildViewById(root, R.id.img_blur_background);
                if (blurBackground == null) {
                    throw missingView(root, R.id.img_blur_background);
                }
                ImageView poster = (ImageView) UiUtils.findChildViewById(root, R.id.img_poster);
                if (poster == null) {
                    throw missingView(root, R.id.img_poster);
                }
                // A direct cast, so the layout's root element must be a ConstraintLayout or this
                // throws ClassCastException.
                ConstraintLayout rootLayout = (ConstraintLayout) root;

                View controlsView = UiUtils.findChildViewById(root, R.id.layout_cast_playback_control);
                if (controlsView == null) {
                    throw missingView(root, R.id.layout_cast_playback_control);
                }
                // Searched within controlsView, so this ID and the next four must sit inside the
                // included playback control layout.
                ImageView playPause = (ImageView) UiUtils.findChildViewById(controlsView, R.id.img_play_pause);
                if (playPause == null) {
                    throw missingView(controlsView, R.id.img_play_pause);
                }
                ConstraintLayout next = (ConstraintLayout) UiUtils.findChildViewById(controlsView, R.id.layout_next);
                if (next == null) {
                    throw missingView(controlsView, R.id.layout_next);
                }
                ConstraintLayout playPauseLayout = (ConstraintLayout) UiUtils.findChildViewById(controlsView,
                        R.id.layout_play_pause);
                if (playPauseLayout == null) {
                    throw missingView(controlsView, R.id.layout_play_pause);
                }
                ConstraintLayout previous = (ConstraintLayout) UiUtils.findChildViewById(controlsView,
                        R.id.layout_previous);
                if (previous == null) {
                    throw missingView(controlsView, R.id.layout_previous);
                }
                ProgressBar loading = (ProgressBar) UiUtils.findChildViewById(controlsView, R.id.progressbar_loading);
                if (loading == null) {
                    throw missingView(controlsView, R.id.progressbar_loading);
                }
                // The trailing number selects the binding variant of the shared holder class.
                PlaybackControlBinding controls = new PlaybackControlBinding((ConstraintLayout) controlsView, playPause,
                        next, playPauseLayout, previous, loading, 8);

                // Presence-only check; the poster container itself is not passed to the binding.
                if ((ConstraintLayout) UiUtils.findChildViewById(root, R.id.layout_img_poster) == null) {
                    throw missingView(root, R.id.layout_img_poster);
                }

                View seekbarView = UiUtils.findChildViewById(root, R.id.layout_playback_seekbar);
                if (seekbarView == null) {
                    throw missingView(root, R.id.layout_playback_seekbar);
                }
                // Searched within seekbarView, so the seekbar and both position texts must belong
                // to that included layout.
                AppCompatSeekBar playbackSeekBar = (AppCompatSeekBar) UiUtils.findChildViewById(seekbarView,
                        R.id.seekbar_playback);
                if (playbackSeekBar == null) {
                    throw missingView(seekbarView, R.id.seekbar_playback);
                }
                TextView currentPosition = (TextView) UiUtils.findChildViewById(seekbarView, R.id.text_current_position);
                if (currentPosition == null) {
                    throw missingView(seekbarView, R.id.text_current_position);
                }
                TextView duration = (TextView) UiUtils.findChildViewById(seekbarView, R.id.text_duration);
                if (duration == null) {
                    throw missingView(seekbarView, R.id.text_duration);
                }
                PlaybackSeekbarBinding seekbar = new PlaybackSeekbarBinding((ConstraintLayout) seekbarView,
                        playbackSeekBar, currentPosition, duration, 15);

                View volumeView = UiUtils.findChildViewById(root, R.id.layout_volume_seekbar);
                if (volumeView == null) {
                    throw missingView(root, R.id.layout_volume_seekbar);
                }
                // Both volume icons are only checked for presence; the volume binding below
                // receives just the container and the seekbar.
                if ((ImageView) UiUtils.findChildViewById(volumeView, R.id.img_max_volume) == null) {
                    throw missingView(volumeView, R.id.img_max_volume);
                }
                if ((ImageView) UiUtils.findChildViewById(volumeView, R.id.img_min_volume) == null) {
                    throw missingView(volumeView, R.id.img_min_volume);
                }
                AppCompatSeekBar volumeSeekBar = (AppCompatSeekBar) UiUtils.findChildViewById(volumeView,
                        R.id.seekbar_volume);
                if (volumeSeekBar == null) {
                    throw missingView(volumeView, R.id.seekbar_volume);
                }
                VolumeSeekbarBinding volume = new VolumeSeekbarBinding(22, (ConstraintLayout) volumeView, volumeSeekBar);

                TextView subtitle = (TextView) UiUtils.findChildViewById(root, R.id.text_subtitle);
                if (subtitle == null) {
                    throw missingView(root, R.id.text_subtitle);
                }
                TextView title = (TextView) UiUtils.findChildViewById(root, R.id.text_title);
                if (title == null) {
                    throw missingView(root, R.id.text_title);
                }
                Toolbar toolbar = (Toolbar) UiUtils.findChildViewById(root, R.id.toolbar);
                if (toolbar == null) {
                    throw missingView(root, R.id.toolbar);
                }
                // rootLayout fills two constructor arguments, so both refer to the same view
                // object.
                return new CastControlBinding(rootLayout, blurBackground, poster, rootLayout, controls, seekbar, volume,
                        subtitle, title, toolbar);
            }
            case 1: {
                // The provider is built over the activity's own model store. Under the lifecycle
                // library's store rules, repeated calls with the same key return the same instance
                // for as long as that store lives.
                ModelStore store = this.activity.getModelStore();
                ModelFactory factory = this.activity.getDefaultModelFactory();
                ModelProvider provider = ModelProviders.create(factory, "factory", store, factory,
                        this.activity.getDefaultCreationExtras());
                KotlinClassRef modelClass = KotlinClasses.of(CastControlViewModel.class);
                String qualifiedName = modelClass.qualifiedName();
                // Local and anonymous classes have no qualified name, so no stable key could be
                // formed for them.
                if (qualifiedName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // The key uses the lifecycle library's default-key prefix, so it matches the key a
                // plain provider get for this class would use. If qualifiedName yields
                // unnamed.CastControlViewModel, the key is
                // androidx.lifecycle.ViewModelProvider.DefaultKey:unnamed.CastControlViewModel.
                return (CastControlViewModel) provider.get(modelClass,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
            }
            case 2: {
                // The application context is passed rather than the activity.
                Context applicationContext = this.activity.getApplicationContext();
                return CastManager.getInstance(applicationContext);
            }
            default:
                // A new listener is built on every call for any kind other than 0, 1 or 2.
                return new CastControlListener(this.activity);
        }
    }

    /**
     * Returns the exception instead of throwing it, so each call site writes throw
     * missingView(...) and the compiler sees that branch end. getResourceName throws
     * Resources.NotFoundException for an unknown ID, in which case that exception escapes instead.
     */
    private static NullPointerException missingView(View parent, int id) {
        String resourceName = parent.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
