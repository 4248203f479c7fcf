/*
 * Produces one of three objects for a PlayerActivity, chosen by the id fixed at construction: id 0
 * inflates activity_player and binds its views, id 1 fetches the activity's PlayerViewModel, and
 * any other id makes a new PlayerSeekBarListener. The binding path checks each required child in a
 * fixed order, first two in the root, then the bottom-bar children, then the rest of the root, and
 * builds the bottom-bar binding before the outer ActivityPlayerBinding. Whichever lookup first
 * returns null decides the resource name reported in a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.player.PlayerActivity;
import com.velveza.aivideo.ui.view.VerticalIconTextView;
import com.velveza.aivideo.ui.view.VerticalSeekBar;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class PlayerViewFactory implements Producer {
    public final int id;
    public final PlayerActivity activity;

    public PlayerViewFactory(PlayerActivity playerActivity, int i) {
        this.id = i;
        this.activity = playerActivity;
    }

    @Override
    public final Object produce() {
        int i = PlayerActivity.PLAYER_INITIAL_FLAG;
        switch (this.id) {
            case 0:
                // The layout is inflated without a parent, so the returned view is the layout's
                // own root, later cast to ConstraintLayout for the binding.
                View layoutInflate = this.activity.getLayoutInflater().inflate(R.layout.activity_player, null, false);
                // i2 holds the id of the root-level view being looked up, so a failure can be
                // reported by its resource name.
                int i2 = R.id.empty_view;
                VerticalIconTextView verticalIconTextView = (VerticalIconTextView) ViewBindingUtils.findChildViewById(layoutInflate, R.id.empty_view);
                // Breaking out of this labeled block skips the bottom-bar error and goes straight
                // to the root-level error at the end of case 0.
                missingView:
                if (verticalIconTextView != null) {
                    i2 = R.id.layout_bottom_bar;
                    View bottomBarView = ViewBindingUtils.findChildViewById(layoutInflate, R.id.layout_bottom_bar);
                    if (bottomBarView != null) {
                        // i3 tracks the bottom-bar child being looked up; these children are
                        // searched inside bottomBarView, not the whole layout, and any null among
                        // them drops out of the nested checks to the bottom-bar error.
                        int i3 = R.id.exo_aivideo_audio;
                        ImageButton imageButton = (ImageButton) ViewBindingUtils.findChildViewById(bottomBarView, R.id.exo_aivideo_audio);
                        if (imageButton != null) {
                            i3 = R.id.exo_aivideo_duration;
                            TextView textView = (TextView) ViewBindingUtils.findChildViewById(bottomBarView, R.id.exo_aivideo_duration);
                            if (textView != null) {
                                i3 = R.id.exo_aivideo_episode_selector;
                                ImageButton imageButton2 = (ImageButton) ViewBindingUtils.findChildViewById(bottomBarView, R.id.exo_aivideo_episode_selector);
                                if (imageButton2 != null) {
                                    i3 = R.id.exo_aivideo_fullscreen;
                                    ImageButton imageButton3 = (ImageButton) ViewBindingUtils.findChildViewById(bottomBarView, R.id.exo_aivideo_fullscreen);
                                    if (imageButton3 != null) {
                                        i3 = R.id.exo_aivideo_position;
                                        TextView textView2 = (TextView) ViewBindingUtils.findChildViewById(bottomBarView, R.id.exo_aivideo_position);
                                        if (textView2 != null) {
                                            i3 = R.id.exo_aivideo_progress;
                                            DefaultTimeBar defaultTimeBar = (DefaultTimeBar) ViewBindingUtils.findChildViewById(bottomBarView, R.id.exo_aivideo_progress);
                                            if (defaultTimeBar != null) {
                                                i3 = R.id.exo_aivideo_resolution;
                                                ImageButton imageButton4 = (ImageButton) ViewBindingUtils.findChildViewById(bottomBarView, R.id.exo_aivideo_resolution);
                                                if (imageButton4 != null) {
                                                    i3 = R.id.exo_aivideo_speed;
                                                    ImageButton imageButton5 = (ImageButton) ViewBindingUtils.findChildViewById(bottomBarView, R.id.exo_aivideo_speed);
                                                    if (imageButton5 != null) {
                                                        i3 = R.id.exo_aivideo_subtitles;
                                                        ImageButton imageButton6 = (ImageButton) ViewBindingUtils.findChildViewById(bottomBarView, R.id.exo_aivideo_subtitles);
                                                        if (imageButton6 != null) {
                                                            i3 = R.id.exo_basic_controls;
                                                            LinearLayout linearLayout = (LinearLayout) ViewBindingUtils.findChildViewById(bottomBarView, R.id.exo_basic_controls);
                                                            if (linearLayout != null) {
                                                                // The bottom bar's own view is its root and is also
                                                                // passed as the binding's last argument, so both
                                                                // fields hold the same ConstraintLayout.
                                                                ConstraintLayout constraintLayout = (ConstraintLayout) bottomBarView;
                                                                // exo_time must be found like the other children; a
                                                                // missing one is reported through i3 just the same.
                                                                i3 = R.id.exo_time;
                                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindingUtils.findChildViewById(bottomBarView, R.id.exo_time);
                                                                if (linearLayout2 != null) {
                                                                    LayoutBottomBarBinding bottomBarBinding = new LayoutBottomBarBinding(constraintLayout, imageButton, textView, imageButton2, imageButton3, textView2, defaultTimeBar, imageButton4, imageButton5, imageButton6, constraintLayout);
                                                                    // With the bottom bar bound, lookups return to the
                                                                    // root layout; i4 tracks them, and i2 only takes its
                                                                    // value when one fails.
                                                                    int i4 = R.id.layout_seekbar_brightness;
                                                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindingUtils.findChildViewById(layoutInflate, R.id.layout_seekbar_brightness);
                                                                    if (linearLayout3 != null) {
                                                                        i4 = R.id.seek_bar_brightness;
                                                                        VerticalSeekBar verticalSeekBar = (VerticalSeekBar) ViewBindingUtils.findChildViewById(layoutInflate, R.id.seek_bar_brightness);
                                                                        if (verticalSeekBar != null) {
                                                                            i4 = R.id.toolbar;
                                                                            Toolbar toolbar = (Toolbar) ViewBindingUtils.findChildViewById(layoutInflate, R.id.toolbar);
                                                                            if (toolbar != null) {
                                                                                i4 = R.id.video_view;
                                                                                StyledPlayerView styledPlayerView = (StyledPlayerView) ViewBindingUtils.findChildViewById(layoutInflate, R.id.video_view);
                                                                                if (styledPlayerView != null) {
                                                                                    // Reached only when every lookup above succeeded;
                                                                                    // the root view is cast to ConstraintLayout.
                                                                                    return new ActivityPlayerBinding((ConstraintLayout) layoutInflate, verticalIconTextView, bottomBarBinding, linearLayout3, verticalSeekBar, toolbar, styledPlayerView);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    // A missing root-level view after the bottom bar
                                                                    // copies its id into i2 and leaves the labeled
                                                                    // block, so a missing toolbar, for example, is
                                                                    // reported with toolbar's resource name rather than
                                                                    // empty_view's.
                                                                    i2 = i4;
                                                                    break missingView;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Only a failed bottom-bar lookup reaches this point, since the root-level
                        // failures after it break out of missingView first; the name is resolved
                        // with bottomBarView's resources.
                        String resourceName = bottomBarView.getResources().getResourceName(i3);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
                // Reached when empty_view or layout_bottom_bar is missing, with i2 still naming
                // that view, or through the break that copied i4 into i2.
                String resourceName2 = layoutInflate.getResources().getResourceName(i2);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
            case 1:
                // The provider is built from the activity's own model store, default factory and
                // default extras, so the model belongs to this activity's store.
                ModelStore modelStore = this.activity.modelStore();
                ModelFactory modelFactory = this.activity.defaultModelFactory();
                ModelProvider modelProvider = ModelProviders.of(modelFactory, "factory", modelStore, modelFactory, this.activity.defaultExtras());
                KClassRef kClassRef = ClassRefs.get(PlayerViewModel.class);
                String qualifiedName = kClassRef.qualifiedName();
                if (qualifiedName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // The key is the default-key prefix followed by the qualified name, for example
                // that prefix plus unnamed.PlayerViewModel, and the provider's result is cast back
                // to PlayerViewModel.
                return (PlayerViewModel) modelProvider.get(kClassRef, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
            default:
                // Every id other than 0 and 1 lands here, and each call builds a new listener for
                // the same activity.
                return new PlayerSeekBarListener(this.activity);
        }
    }
}
