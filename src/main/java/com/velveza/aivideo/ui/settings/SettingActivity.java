/*
 * Builds and runs the settings screen: it binds view fields from a lazily inflated binding, routes
 * taps and switch changes to navigation, dialogs or SettingViewModel calls, and shows the task
 * that is downloading now. onCreate must run first, since nearly every method reads view fields
 * that it assigns, and those reads throw UninitializedPropertyAccessException while the fields are
 * null. onResume and swipe-to-refresh both go through refreshPermissions. That method shows or
 * hides the library and converter sections by login state, asks the view model for groups and then
 * config, and ends in loadDownloadTasks. The converter schedule is picked in two steps: confirming
 * the start time picker opens an end picker, and confirming that sends both times. Library and
 * media-source taps hand state to the SourceLibraryProvider singleton before they start the next
 * activity.
 */
package com.velveza.aivideo.ui.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aivideo.R;
import com.velveza.aivideo.application.AiVideoApplication;
import com.velveza.aivideo.base.BaseActivity;
import com.velveza.aivideo.databinding.ActivitySettingsBinding;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.config.ConverterConfigModel;
import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider;
import com.velveza.aivideo.ui.instruction.InstructionActivity;
import com.velveza.aivideo.ui.settings.help.PrivacyActivity;
import com.velveza.aivideo.ui.settings.help.SupportActivity;
import com.velveza.aivideo.ui.settings.help.TermOfUseActivity;
import com.velveza.aivideo.ui.settings.mediasource.MediaSourceActivity;
import com.velveza.aivideo.ui.settings.mediasource.SourceContentActivity;
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider;
import com.velveza.aivideo.ui.settings.tasks.TaskMonitorActivity;
import com.velveza.aivideo.ui.settings.viewmodel.SettingViewModel;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.connection.kt.ConnectionResult;
import androidx.lifecycle.ViewModelProvider;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;
import unnamed.SettingActivityObserver;
import unnamed.SettingInitCoroutine;
import unnamed.SettingPingCoroutine;
import unnamed.SettingDialogTask;
import unnamed.SettingCancelListener;

/**
 * The activity is its own click and checked-change listener, so onClick and onCheckedChanged tell
 * their sources apart by comparing the passed view with the bound fields.
 */
public final class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    /**
     * onCreate fills the view fields from here down from the binding. Reads of them in this class
     * first check for null and throw UninitializedPropertyAccessException with a property name, so
     * using them before onCreate fails at once.
     */
    public ImageView currentDownloadImage;
    public ImageView currentDownloadToggleIcon;
    public LinearLayout durationLayout;
    public SwitchCompat locationDefaultSwitch;
    public ConstraintLayout locationLayout;
    public TextView moviesText;
    public TextView tvShowsText;
    public TextView homeVideosText;
    public ConstraintLayout currentDownloadToggleLayout;
    public ConstraintLayout taskDeleteLayout;
    public SwipeRefreshLayout refreshLayout;
    public SwitchCompat scheduleSwitch;
    public TextView scheduleText;
    public TextView locationText;


    /**
     * Obtained in onCreate through ViewModelProvider. The converter setters called on it (save
     * destination, schedule) are preceded by showLoading.
     */
    public SettingViewModel settingViewModel;
    public Toolbar toolbar;
    public ConstraintLayout downloadingLayout;
    public ConstraintLayout downloadedLayout;
    public ConstraintLayout downloadFailedLayout;
    public ConstraintLayout currentDownloadingLayout;
    public TextView currentDownloadTitle;
    public TextView currentDownloadFilename;
    public TextView currentDownloadPercent;
    public ProgressBar currentDownloadProgress;
    public TextView currentDownloadSize;
    public TextView currentDownloadRate;
    public TextView currentVersionText;
    public TextView allRightsReservedText;
    public TextView supportText;
    public TextView privacyText;
    public TextView termOfUseText;
    public TextView instructionText;
    public TextView currentDownloadSubtitle;
    /**
     * Kotlin's lazy inflates the binding on the first getBinding call and hands back that same
     * instance afterwards. The setContentView call in onCreate is the first call in this class, so
     * inflation happens there.
     */
    public final kotlin.Lazy<ActivitySettingsBinding> lazyBinding = kotlin.LazyKt.lazy(() -> ActivitySettingsBinding.inflate(getLayoutInflater()));
    /**
     * Download manager singleton. showCurrentDownload asks it whether a download is running, to
     * pick the pause or play icon.
     */
    public final com.velveza.library.asustorfileaccess.kt.DownloadManager playbackState = com.velveza.library.asustorfileaccess.kt.DownloadManager.Companion.getInstance();
    /**
     * Read from the application's static field once, when the activity is constructed. The switch,
     * picker and media-source code in this class read this field, not the application field, for
     * the save path and schedule times.
     */
    public ConverterConfigModel converterConfig = AiVideoApplication.converterConfig;
    /** The start time picked first, held until the end time is picked. */
    public String pickedScheduleStart = "";

    /**
     * Turns a stored HH:mm:ss time into a 12-hour time with an AM/PM marker in the default locale.
     * For example "18:30:00" gives "06:30 PM" in an English locale. Input that does not parse
     * throws ParseException, which sneakyThrow rethrows without a checked declaration.
     */
    public static String formatScheduleTime(String str) {
        try {
            Date parse = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(str);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            if (parse != null) {
                // DateFormat.format accepts a Number as epoch milliseconds, which is why the
                // parsed time is passed as a Long.
                str = simpleDateFormat.format(Long.valueOf(parse.getTime()));
                Intrinsics.checkNotNullExpressionValue(str, "format(...)");
            }
            return str;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Reloads the task summary each time the fragment back stack changes.
     */
    @Override
    public final void onBackStackChanged() {
        loadDownloadTasks();
    }


    /**
     * Treats i as a percentage: it shows the current-download row and its separator, then writes i
     * into the percent text and the progress bar. For i = 42 the text reads "42%" and the bar is
     * set to 42. It does not reload the task counts.
     */
    @Override
    public final void onTabSelected(int i) {
        View view = this.currentDownloadingLayout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutCurrentDownloading");
            // Unreachable, since the preceding call always throws. The same pattern follows every
            // throwUninitializedPropertyAccessException call below.
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        View separator = getBinding().layoutDownloadTasks.separatorTaskInfo;
        Intrinsics.checkNotNullExpressionValue(separator, "separatorTaskInfo");
        separator.setVisibility(View.VISIBLE);
        String str = i + "%";

        TextView textView = this.currentDownloadPercent;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCurrentDownloadingTaskExplain");
            throw null;
        }
        textView.setText(str);
        ProgressBar progressBar = this.currentDownloadProgress;
        if (progressBar != null) {
            progressBar.setProgress(i);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mCurrentDownloadingTaskProgress");
            throw null;
        }
    }

    /**
     * Ignores both the entity and the progress value and reloads the whole task summary, so each
     * progress event launches a new SettingPingCoroutine.
     */
    @Override
    public final void onDownloadProgress(DownloadTaskEntity downloadTaskEntity, int i) {
        loadDownloadTasks();
    }

    /**
     * A null entity throws here, whereas a direct showCurrentDownload(null) would hide the row. A
     * non-null entity fills the row without reloading the counts.
     */
    @Override
    public final void onDownloadTaskAdded(DownloadTaskEntity entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        showCurrentDownload(entity);
    }

    /**
     * Only the location-default switch and the schedule switch are handled; a change from any
     * other button falls through both checks and does nothing.
     */
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(buttonView, "buttonView");
        SwitchCompat switchCompat = this.locationDefaultSwitch;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSwitchLocationDefault");
            throw null;
        }
        if (buttonView.equals(switchCompat)) {
            if (isChecked) {
                TextView textView = this.locationText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTextLocation");
                    throw null;
                }
                // Checked means the original location: the label changes at once, before the view
                // model answers, and 0 is sent along with the current save path.
                textView.setText(getString(R.string.setting_label_schedule_save_option_original));
                showLoading();
                SettingViewModel scanViewModel = this.settingViewModel;
                if (scanViewModel != null) {
                    String savePath = this.converterConfig.getSavePath();
                    // Throws if the config's save path is null, before the view model is called.
                    Intrinsics.checkNotNullParameter(savePath, "dest");
                    scanViewModel.setConverterSaveDestination(0, savePath);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    throw null;
                }
            }
            TextView textView2 = this.locationText;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTextLocation");
                throw null;
            }
            // Unchecked shows the configured save path and calls openMediaSource, which starts
            // MediaSourceActivity with that path stored in the provider.
            textView2.setText(this.converterConfig.getSavePath());
            openMediaSource();
            return;
        }
        SwitchCompat switchCompat2 = this.scheduleSwitch;
        if (switchCompat2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSwitchSchedule");
            throw null;
        }
        if (buttonView.equals(switchCompat2)) {
            // Turning the schedule off resends the stored start and end times with the flag false.
            // Turning it on opens the start picker instead.
            if (!isChecked) {
                showLoading();
                SettingViewModel scanViewModel2 = this.settingViewModel;
                if (scanViewModel2 != null) {
                    scanViewModel2.setConvertSchedule(false, this.converterConfig.getScheduleStart(), this.converterConfig.getScheduleEnd());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    throw null;
                }
            }
            // Nothing is sent yet: setConvertSchedule(true, ...) runs only when the end picker
            // that follows is confirmed.
            createTimePicker(true).show(getSupportFragmentManager(), "start_time");
        }
    }

    /**
     * Compares v with each bound view in turn and acts on the first match; a view that matches
     * none does nothing. The start/pause layout is checked third but handled last: any other view
     * enters the long chain, and only that layout reaches toggleCurrentTask at the end.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (Intrinsics.areEqual(v, getBinding().passcodeText)) {
            startActivity(new Intent(this, LockedSettingActivity.class));
            return;
        }
        ConstraintLayout constraintLayout = this.taskDeleteLayout;
        if (constraintLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutTaskDelete");
            throw null;
        }
        if (Intrinsics.areEqual(v, constraintLayout)) {
            // Asks for confirmation with an empty title. OK hands the activity to
            // SettingDialogTask.removeCurrentTask, and Cancel only dismisses the dialog.
            new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.warning_delete_item))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> SettingDialogTask.removeCurrentTask(this)).show();
            return;
        }
        ConstraintLayout constraintLayout2 = this.currentDownloadToggleLayout;
        if (constraintLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutCurrentDownloadingTaskStartPause");
            throw null;
        }
        if (!Intrinsics.areEqual(v, constraintLayout2)) {
            TextView textView = this.instructionText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTextInstruction");
                throw null;
            }
            if (Intrinsics.areEqual(v, textView)) {
                Intent intent = new Intent();
                intent.setClass(this, InstructionActivity.class);
                startActivity(intent);
                return;
            }
            ConstraintLayout constraintLayout3 = this.downloadingLayout;
            if (constraintLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutDownloading");
                throw null;
            }
            if (Intrinsics.areEqual(v, constraintLayout3)) {
                Intent intent2 = new Intent(this, TaskMonitorActivity.class);
                // The three task rows start the same monitor activity and differ only in the
                // task_status extra: "wait" here, "success" and "fail" below.
                intent2.putExtra("task_status", "wait");
                startActivity(intent2);
                return;
            }
            ConstraintLayout constraintLayout4 = this.downloadedLayout;
            if (constraintLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutDownloaded");
                throw null;
            }
            if (Intrinsics.areEqual(v, constraintLayout4)) {
                Intent intent3 = new Intent(this, TaskMonitorActivity.class);
                intent3.putExtra("task_status", "success");
                startActivity(intent3);
                return;
            }
            ConstraintLayout constraintLayout5 = this.downloadFailedLayout;
            if (constraintLayout5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutDownloadFailed");
                throw null;
            }
            if (Intrinsics.areEqual(v, constraintLayout5)) {
                Intent intent4 = new Intent(this, TaskMonitorActivity.class);
                intent4.putExtra("task_status", "fail");
                startActivity(intent4);
                return;
            }
            LinearLayout linearLayout = this.durationLayout;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutDuration");
                throw null;
            }
            if (Intrinsics.areEqual(v, linearLayout)) {
                // Opens the same start-time picker as turning the schedule switch on, so editing
                // the times also goes through both pickers and resends the schedule with the flag
                // true.
                createTimePicker(true).show(getSupportFragmentManager(), "start_time");
                return;
            }
            TextView textView2 = this.moviesText;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTextMovies");
                throw null;
            }
            if (Intrinsics.areEqual(v, textView2)) {
                // The library rows map to group ids 1, 2 and 3 for movies, TV shows and home
                // videos. openSourceGroup looks that id up in the loaded group list.
                openSourceGroup(1);
                return;
            }
            TextView textView3 = this.tvShowsText;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTextTvShows");
                throw null;
            }
            if (Intrinsics.areEqual(v, textView3)) {
                openSourceGroup(2);
                return;
            }
            TextView textView4 = this.homeVideosText;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTextHomeVideos");
                throw null;
            }
            if (Intrinsics.areEqual(v, textView4)) {
                openSourceGroup(3);
                return;
            }
            ConstraintLayout constraintLayout6 = this.locationLayout;
            if (constraintLayout6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutLocation");
                throw null;
            }
            if (Intrinsics.areEqual(v, constraintLayout6)) {
                openMediaSource();
                return;
            }
            TextView textView5 = this.supportText;
            if (textView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTextSupport");
                throw null;
            }
            if (Intrinsics.areEqual(v, textView5)) {
                Intent intent5 = new Intent();
                intent5.setClass(this, SupportActivity.class);
                startActivity(intent5);
                return;
            }
            TextView textView6 = this.privacyText;
            if (textView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTextPrivacy");
                throw null;
            }
            if (Intrinsics.areEqual(v, textView6)) {
                Intent intent6 = new Intent();
                intent6.setClass(this, PrivacyActivity.class);
                startActivity(intent6);
                return;
            }
            TextView textView7 = this.termOfUseText;
            if (textView7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTextTermOfUse");
                throw null;
            }
            if (Intrinsics.areEqual(v, textView7)) {
                Intent intent7 = new Intent();
                intent7.setClass(this, TermOfUseActivity.class);
                startActivity(intent7);
                return;
            } else if (Intrinsics.areEqual(v, getBinding().layoutInformation.openSourceLicenses)) {
                // Started by a class-name string, so a name mismatch is only found at run time.
                // startActivity then throws ActivityNotFoundException if no activity with that
                // name is declared.
                startActivity(new Intent().setClassName(this, "com.velveza.aivideo.ui.settings.AboutLibrariesActivity"));
                return;
            } else {
                return;
            }
        }
        // Reached only when v is the start/pause layout; the activity is passed to
        // SettingDialogTask.toggleCurrentTask.
        SettingDialogTask.toggleCurrentTask(this);
    }

    /**
     * Order matters here. The view fields are assigned before any listener or visibility call
     * reads them, the toolbar is installed before the action bar is styled, and the view model's
     * flows are read before SettingInitCoroutine launches.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first getBinding call inflates the layout; every field lookup below reads from the
        // same binding.
        setContentView(getBinding().getRoot());
        // The default-key lookup: any other default-key lookup of SettingViewModel in this store
        // gets this same instance.
        this.settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        // All view fields are assigned in this one block, before any of them is read.
        this.toolbar = getBinding().toolbar;
        TextView textView = getBinding().layoutLibrary.textTitleMovies;
        this.moviesText = textView;
        TextView textView2 = getBinding().layoutLibrary.textTitleTvShows;
        this.tvShowsText = textView2;
        TextView textView3 = getBinding().layoutLibrary.textTitleHomeVideos;
        this.homeVideosText = textView3;
        SwitchCompat switchCompat = getBinding().layoutMediaConverter.switchTaskSchedule;
        this.scheduleSwitch = switchCompat;
        TextView textView4 = getBinding().layoutMediaConverter.textSchedule;
        this.scheduleText = textView4;
        TextView textView5 = getBinding().layoutMediaConverter.textLocation;
        this.locationText = textView5;
        TextView textView6 = getBinding().layoutInformation.textViewContactSupport;
        this.supportText = textView6;
        TextView textView7 = getBinding().layoutInformation.textViewPrivacyStatement;
        this.privacyText = textView7;
        TextView textView8 = getBinding().layoutInformation.textViewTermsOfUse;
        this.termOfUseText = textView8;
        TextView textView9 = getBinding().layoutInformation.textViewCurrentVersion;
        this.currentVersionText = textView9;
        TextView textView10 = getBinding().layoutInformation.textViewAllRightReserved;
        this.allRightsReservedText = textView10;
        ConstraintLayout constraintLayout = getBinding().layoutMediaConverter.layoutLocation;
        this.locationLayout = constraintLayout;
        SwitchCompat switchCompat2 = getBinding().layoutMediaConverter.switchLocationDefault;
        this.locationDefaultSwitch = switchCompat2;
        SwipeRefreshLayout swipeRefreshLayout = getBinding().swipeRefreshLayout;
        this.refreshLayout = swipeRefreshLayout;
        ConstraintLayout constraintLayout2 = getBinding().layoutDownloadTasks.layoutDownloading;
        this.downloadingLayout = constraintLayout2;
        ConstraintLayout constraintLayout3 = getBinding().layoutDownloadTasks.layoutDownloaded;
        this.downloadedLayout = constraintLayout3;
        ConstraintLayout constraintLayout4 = getBinding().layoutDownloadTasks.layoutDownloadFailed;
        this.downloadFailedLayout = constraintLayout4;
        // The three count views are kept in fields named currentDownloadRate,
        // currentDownloadSubtitle and currentDownloadSize, which hold the downloading, downloaded
        // and failed counts in that order.
        TextView textView11 = getBinding().layoutDownloadTasks.textDownloadingCount;
        this.currentDownloadRate = textView11;
        TextView textView12 = getBinding().layoutDownloadTasks.textDownloadedCount;
        this.currentDownloadSubtitle = textView12;
        TextView textView13 = getBinding().layoutDownloadTasks.textDownloadFailedCount;
        this.currentDownloadSize = textView13;
        ConstraintLayout constraintLayout5 = getBinding().layoutDownloadTasks.layoutCurrentDownloading;
        this.currentDownloadingLayout = constraintLayout5;
        // These views belong to the single task item in the download section that shows the task
        // running now.
        ImageView imageView = getBinding().layoutDownloadTasks.layoutTaskDownloading.itemTasksImage;
        this.currentDownloadImage = imageView;
        TextView textView14 = getBinding().layoutDownloadTasks.layoutTaskDownloading.itemTasksTitle;
        this.currentDownloadTitle = textView14;
        TextView textView15 = getBinding().layoutDownloadTasks.layoutTaskDownloading.itemTasksFile;
        this.currentDownloadFilename = textView15;
        TextView textView16 = getBinding().layoutDownloadTasks.layoutTaskDownloading.itemTasksExplain;
        this.currentDownloadPercent = textView16;
        ProgressBar progressBar = getBinding().layoutDownloadTasks.layoutTaskDownloading.itemTasksProgress;
        this.currentDownloadProgress = progressBar;
        ConstraintLayout constraintLayout6 = getBinding().layoutDownloadTasks.layoutTaskDownloading.layoutStartPause;
        this.currentDownloadToggleLayout = constraintLayout6;
        ImageView imageView2 = getBinding().layoutDownloadTasks.layoutTaskDownloading.imgStartPause;
        this.currentDownloadToggleIcon = imageView2;
        ConstraintLayout constraintLayout7 = getBinding().layoutDownloadTasks.layoutTaskDownloading.layoutDelete;
        this.taskDeleteLayout = constraintLayout7;
        LinearLayout linearLayout = getBinding().layoutMediaConverter.layoutDuration;
        this.durationLayout = linearLayout;
        TextView textView17 = getBinding().layoutInformation.textViewInstructions;
        this.instructionText = textView17;
        LinearLayout linearLayout2 = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayout2, "getRoot(...)");
        // Toggles the relay notification panel: it expands when the collapsed view is visible and
        // collapses otherwise.
        getBinding().layoutRelayNotification.setExpandViewClickListener(v -> getBinding().layoutRelayNotification.setExpanded(getBinding().layoutRelayNotification.unexpandLayout.getVisibility() == View.VISIBLE));
        SwipeRefreshLayout swipeRefreshLayout2 = this.refreshLayout;
        if (swipeRefreshLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSwipeRefreshLayout");
            throw null;
        }
        // getColor with a null theme resolves the colors without theme attributes.
        swipeRefreshLayout2.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark, null), getResources().getColor(R.color.colorPrimary, null));
        SwipeRefreshLayout swipeRefreshLayout3 = this.refreshLayout;
        if (swipeRefreshLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSwipeRefreshLayout");
            throw null;
        }
        // Stops the spinner at once; refreshPermissions then raises its own loading indicator on
        // the admin path.
        swipeRefreshLayout3.setOnRefreshListener(() -> {
            swipeRefreshLayout3.setRefreshing(false);
            refreshPermissions();
        });
        TextView textView18 = this.moviesText;
        if (textView18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextMovies");
            throw null;
        }
        textView18.setOnClickListener(this);
        TextView textView19 = this.tvShowsText;
        if (textView19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextTvShows");
            throw null;
        }
        textView19.setOnClickListener(this);
        TextView textView20 = this.homeVideosText;
        if (textView20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextHomeVideos");
            throw null;
        }
        textView20.setOnClickListener(this);
        TextView textView21 = this.instructionText;
        if (textView21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextInstruction");
            throw null;
        }
        textView21.setOnClickListener(this);
        TextView textView22 = this.supportText;
        if (textView22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextSupport");
            throw null;
        }
        textView22.setOnClickListener(this);
        TextView textView23 = this.privacyText;
        if (textView23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextPrivacy");
            throw null;
        }
        textView23.setOnClickListener(this);
        TextView textView24 = this.termOfUseText;
        if (textView24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextTermOfUse");
            throw null;
        }
        textView24.setOnClickListener(this);
        getBinding().layoutInformation.openSourceLicenses.setOnClickListener(this);
        getBinding().passcodeText.setOnClickListener(this);
        TextView textView25 = this.currentVersionText;
        if (textView25 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextCurrentVersion");
            throw null;
        }
        // If the package lookup fails, the exception is swallowed and the version text keeps its
        // layout value.
        try {
            textView25.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception unused) {
        }
        TextView textView26 = this.allRightsReservedText;
        if (textView26 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextAllRightReserved");
            throw null;
        }
        // Stays empty if the lookup fails, which clears the rights line.
        String str = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // getLongVersionCode exists from API 28, and older versions use the int versionCode.
            // Integer division by 100000 drops the last five digits, so a version code of 1234567
            // shows "© 12" followed by the rights text.
            if (Build.VERSION.SDK_INT >= 28) {
                str = "© " + (packageInfo.getLongVersionCode() / 100000) + " Sample Media Corp. All Rights Reserved.";
            } else {
                str = "© " + (packageInfo.versionCode / 100000) + " Sample Media Corp. All Rights Reserved.";
            }
        } catch (Exception unused) {
        }
        textView26.setText(str);
        ConstraintLayout constraintLayout8 = this.downloadedLayout;
        if (constraintLayout8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutDownloaded");
            throw null;
        }
        constraintLayout8.setOnClickListener(this);
        ConstraintLayout constraintLayout9 = this.downloadingLayout;
        if (constraintLayout9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutDownloading");
            throw null;
        }
        constraintLayout9.setOnClickListener(this);
        ConstraintLayout constraintLayout10 = this.downloadFailedLayout;
        if (constraintLayout10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutDownloadFailed");
            throw null;
        }
        constraintLayout10.setOnClickListener(this);
        ConstraintLayout constraintLayout11 = this.currentDownloadToggleLayout;
        if (constraintLayout11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutCurrentDownloadingTaskStartPause");
            throw null;
        }
        constraintLayout11.setOnClickListener(this);
        ConstraintLayout constraintLayout12 = this.taskDeleteLayout;
        if (constraintLayout12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutTaskDelete");
            throw null;
        }
        constraintLayout12.setOnClickListener(this);
        ProgressBar progressBar2 = this.currentDownloadProgress;
        if (progressBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCurrentDownloadingTaskProgress");
            throw null;
        }
        // The parts of the current-download row are made visible here. The row itself is shown or
        // hidden later by showCurrentDownload and onTabSelected.
        progressBar2.setVisibility(View.VISIBLE);
        TextView textView27 = this.currentDownloadPercent;
        if (textView27 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCurrentDownloadingTaskExplain");
            throw null;
        }
        textView27.setVisibility(View.VISIBLE);
        TextView textView28 = this.currentDownloadTitle;
        if (textView28 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCurrentDownloadingTaskTitle");
            throw null;
        }
        textView28.setVisibility(View.VISIBLE);
        ImageView imageView3 = this.currentDownloadImage;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCurrentDownloadingTaskImage");
            throw null;
        }
        imageView3.setVisibility(View.VISIBLE);
        TextView textView29 = this.currentDownloadFilename;
        if (textView29 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCurrentDownloadingTaskFilename");
            throw null;
        }
        textView29.setVisibility(View.VISIBLE);
        new SettingActivityObserver(this).launch();
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        // setSupportActionBar must come first; without it getSupportActionBar returns null and the
        // up arrow and title below would be skipped.
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        // The up arrow is replaced with a cancel icon, and its click finishes the activity rather
        // than navigating up.
        toolbar2.setNavigationIcon(getDrawable(R.drawable.ic_action_cancel));
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle(getString(R.string.settings_title_more));
        }
        Toolbar toolbar3 = this.toolbar;
        if (toolbar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        toolbar3.setVisibility(View.VISIBLE);
        Toolbar toolbar4 = this.toolbar;
        if (toolbar4 != null) {
            toolbar4.setNavigationOnClickListener(v -> finish());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        // The view model's config and action flows are created before SettingInitCoroutine
        // collects them.
        SettingViewModel loginViewModel = this.settingViewModel;
        if (loginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
        loginViewModel.getConfigStateFlow();
        loginViewModel.getActionStateFlow();
        new SettingInitCoroutine(this).launch();
    }

    /**
     * Runs on every return to this screen, including coming back from the media-source and
     * source-content activities. The provider's source list is cleared before refreshPermissions
     * runs.
     */
    @Override
    public final void onResume() {
        super.onResume();
        SourceLibraryProvider.instance.clearSourceList();
        refreshPermissions();
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE, so hiding the panel also removes it from layout.
     */
    @Override
    public final void setExpandVisibility(boolean z) {
        getBinding().layoutRelayNotification.setVisibility(z ? 0 : 8);
    }

    /**
     * Builds a 24-hour picker for the schedule start when z is true, or the end when z is false,
     * preset from the stored time. It does not show the picker; callers call show with the tag
     * start_time or end_time.
     */
    public final MaterialTimePicker createTimePicker(boolean z) {
        try {
            String str;
            int n = 0;
            Calendar calendar;
            if (z) {
                str = getString(R.string.setting_title_task_schedule) + " (" + getString(R.string.setting_label_schedule_start) + ")";
                String scheduleStart = this.converterConfig.getScheduleStart();
                calendar = Calendar.getInstance(Locale.getDefault());
                // The stored time must be in HH:mm:ss form; a value that does not parse throws
                // ParseException, which the catch rethrows unchecked. Only the hour and minute are
                // then read from the calendar.
                Date parse = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(scheduleStart);
                if (parse != null) {
                    calendar.setTime(parse);
                }
                Intrinsics.checkNotNull(calendar);
            } else {
                str = getString(R.string.setting_title_task_schedule) + " (" + getString(R.string.setting_label_schedule_end) + ")";
                String scheduleEnd = this.converterConfig.getScheduleEnd();
                calendar = Calendar.getInstance(Locale.getDefault());
                Date parse = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(scheduleEnd);
                if (parse != null) {
                    calendar.setTime(parse);
                }
                Intrinsics.checkNotNull(calendar);
            }
            // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so the hour passed on
            // is in the range 0–23. 1 is the Material time picker's keyboard input mode. No title
            // resource is given, so the text title is the one shown.
            MaterialTimePicker timePickerDialog = new MaterialTimePicker.Builder()
                    .setTimeFormat(com.google.android.material.timepicker.TimeFormat.CLOCK_24H)
                    .setHour(calendar.get(11))
                    .setMinute(calendar.get(12))
                    .setInputMode(1)
                    .setTitleText(str)
                    .build();
            // SettingCancelListener receives the activity and runs when the dialog is cancelled,
            // for example by the back button, not when the negative button is pressed.
            timePickerDialog.addOnCancelListener(new SettingCancelListener(this));
            // The confirm listener reads the chosen time and tells a start pick from an end pick:
            // a start pick opens the end picker, an end pick sends the schedule.
            timePickerDialog.addOnPositiveButtonClickListener(v -> {
                // The seconds are always 00, and Locale.US keeps ASCII digits. Hour 7, minute 5
                // gives "07:05:00", the same HH:mm:ss form this method parses.
                String time = String.format(Locale.US, "%02d:%02d:00", timePickerDialog.getHour(), timePickerDialog.getMinute());
                if (z) {
                    pickedScheduleStart = time;
                    // createTimePicker(false) is called only from here, so an end confirm always
                    // follows a start confirm that set pickedScheduleStart.
                    createTimePicker(false).show(getSupportFragmentManager(), "end_time");
                } else {
                    // The loading indicator is raised before the request, as with the other
                    // converter setters.
                    showLoading();
                    this.settingViewModel.setConvertSchedule(true, pickedScheduleStart, time);
                }
            });
            // The negative button runs the same reload as onResume.
            timePickerDialog.addOnNegativeButtonClickListener(v -> refreshPermissions());
            return timePickerDialog;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Each call returns the one binding held by lazyBinding.
     */
    public final ActivitySettingsBinding getBinding() {
        return (ActivitySettingsBinding) this.lazyBinding.getValue();
    }

    /**
     * Stores group id i in the provider, attaches the matching group library if one is loaded, and
     * starts SourceContentActivity either way.
     */
    public final void openSourceGroup(int i) {
        SourceLibraryProvider.instance.setGroupId(i);
        GroupProvider groupProvider = GroupProvider.instance;
        Iterable groupList = groupProvider.getMGroupList();
        // With no loaded list, or no entry whose gpId equals i, the provider's group library
        // source is not set here, and the activity still starts.
        if (groupList != null) {
            Iterator it = groupList.iterator();
            Object found = null;
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    // The search stops at the first match, so if gpIds repeat, the earliest entry
                    // in the list wins.
                    if (((GroupLibrarySource) next).getGpId() == i) {
                        found = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            GroupLibrarySource groupLibrarySource = (GroupLibrarySource) found;
            if (groupLibrarySource != null) {
                SourceLibraryProvider.instance.setGroupLibSource(groupLibrarySource);
            }
        }
        startActivity(new Intent(this, SourceContentActivity.class));
    }

    public final void openMediaSource() {
        // Group id -1 is stored in place of a library group id, and the converter save path is
        // stored as the convert path before MediaSourceActivity starts.
        SourceLibraryProvider.instance.setGroupId(-1);
        SourceLibraryProvider.instance.setConvertPath(this.converterConfig.getSavePath());
        startActivity(new Intent(this, MediaSourceActivity.class));
    }

    /**
     * Logged in as admin: shows loading, requests the group list and then the config, and shows
     * both settings sections. Logged out: hides those sections. In every case it ends by reloading
     * the download task summary.
     */
    public final void refreshPermissions() {
        if (LoginInfoProvider.getInstance().isLogin()) {
            // A logged-in user who is not an admin leaves both sections' visibility unchanged and
            // triggers no view model call; only the task summary reloads.
            if (AiVideoApplication.authInfo.isAdmin()) {
                showLoading();
                SettingViewModel loginViewModel = this.settingViewModel;
                if (loginViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    throw null;
                }
                // The libraries (get_gp) load first, so the library rows open with the NAS's own.
                loginViewModel.getGroupList(result -> {
                    // A failed result leaves the previous group list in place, but getConfig(1)
                    // runs either way.
                    if (result instanceof ConnectionResult.Success) GroupProvider.instance.setMGroupList(((ConnectionResult.Success<java.util.ArrayList<GroupLibrarySource>>) result).getData());
                    // The converter config (type 1) loads next and chains to stream and index.
                    loginViewModel.getConfig(1);
                    // Returns Unit because the callback is a Kotlin function type.
                    return kotlin.Unit.INSTANCE;
                });
                // The sections are shown as soon as the request is issued; the request's result
                // does not affect their visibility.
                getBinding().layoutLibrary.getRoot().setVisibility(View.VISIBLE);
                getBinding().layoutMediaConverter.getRoot().setVisibility(View.VISIBLE);
            }
        } else {
            getBinding().layoutLibrary.getRoot().setVisibility(View.GONE);
            getBinding().layoutMediaConverter.getRoot().setVisibility(View.GONE);
        }
        loadDownloadTasks();
    }

    /**
     * Each call launches a new SettingPingCoroutine with this activity. It is called from
     * refreshPermissions, onBackStackChanged and onDownloadProgress.
     */
    public final void loadDownloadTasks() {
        new SettingPingCoroutine(this).launch();
    }

    /**
     * A non-null entity fills and shows the current-download row, sets the start/pause icon and
     * loads its poster; null hides the row and its separator.
     */
    public final void showCurrentDownload(DownloadTaskEntity entity) {
        if (entity != null) {
            ConstraintLayout mLayoutCurrentDownloading = this.currentDownloadingLayout;
            if (mLayoutCurrentDownloading == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutCurrentDownloading");
                throw null;
            }
            mLayoutCurrentDownloading.setVisibility(View.VISIBLE);
            getBinding().layoutDownloadTasks.separatorTaskInfo.setVisibility(View.VISIBLE);
            TextView mTextCurrentDownloadingTaskTitle = this.currentDownloadTitle;
            if (mTextCurrentDownloadingTaskTitle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCurrentDownloadingTaskTitle");
                throw null;
            }
            // The title joins the target path and the file name with a slash: targetPath "/Movies"
            // and fileName "a.mp4" give "/Movies/a.mp4".
            mTextCurrentDownloadingTaskTitle.setText(entity.targetPath + "/" + entity.fileName);
            TextView mCurrentDownloadingTaskFilename = this.currentDownloadFilename;
            if (mCurrentDownloadingTaskFilename == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCurrentDownloadingTaskFilename");
                throw null;
            }
            mCurrentDownloadingTaskFilename.setText(entity.fileName);
            // fileInfo must decode to an entity that has poster info, since the parsed result,
            // its poster info and its path are used directly.
            String url = com.velveza.aivideo.base.BaseRequestService.Companion.formatMediaUrl() + (new Gson().fromJson(entity.fileInfo, NasVideoEntity.class).getPosterInfo().getPath());
            // The icon is the pause image while the manager's isDownloading is true and the play
            // image otherwise.
            if (this.playbackState.isDownloading()) {
                ImageView mCurrentDownloadingTaskStartPause = this.currentDownloadToggleIcon;
                if (mCurrentDownloadingTaskStartPause == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCurrentDownloadingTaskStartPause");
                    throw null;
                }
                mCurrentDownloadingTaskStartPause.setImageResource(R.drawable.ic_task_pause);
            } else {
                ImageView mCurrentDownloadingTaskStartPause2 = this.currentDownloadToggleIcon;
                if (mCurrentDownloadingTaskStartPause2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCurrentDownloadingTaskStartPause");
                    throw null;
                }
                mCurrentDownloadingTaskStartPause2.setImageResource(R.drawable.ic_task_play);
            }
            // Glide is given the application context, so the request follows the app's lifecycle
            // rather than this activity's.
            com.bumptech.glide.RequestManager with = Glide.with(getApplicationContext());
            ImageView imageView = this.currentDownloadImage;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCurrentDownloadingTaskImage");
                throw null;
            }
            // Any request still bound to the image view is cleared before the new load starts.
            with.clear(imageView);
            // The placeholder shows until the poster loads. CenterCrop fills the view, then
            // RoundedCorners rounds the corners with an 8-pixel radius.
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> clone = Glide.with(getApplicationContext()).load(url).placeholder(R.drawable.ic_content_default_novideo).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(8)).clone();
            ImageView imageView2 = this.currentDownloadImage;
            if (imageView2 != null) {
                clone.into(imageView2);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mCurrentDownloadingTaskImage");
                throw null;
            }
        }
        // A null entity hides the row and the separator; the next onTabSelected call shows them
        // again.
        ConstraintLayout mLayoutCurrentDownloading2 = this.currentDownloadingLayout;
        if (mLayoutCurrentDownloading2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutCurrentDownloading");
            throw null;
        }
        mLayoutCurrentDownloading2.setVisibility(View.GONE);
        getBinding().layoutDownloadTasks.separatorTaskInfo.setVisibility(View.GONE);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers write "throw sneakyThrow(th)" only so that the statement ends the branch; the
        // method never returns normally.
        throw (T) thrown;
    }
}
