/*
 * Runs one of fifteen numbered actions against a single untyped payload, with the action picked by
 * an integer kind that is fixed when the object is built. Kinds 0, 2, 4 and 11 run a side effect
 * and return one shared unit value. Kinds 1, 3, 6, 7 and 13 hand back a value computed from or
 * held by the payload, and kind 5 fetches a VideoListViewModel for a fragment. Kinds 8, 9, 10, 12
 * and 14 inflate a layout, look up every required child in a fixed order, and either return a
 * binding object holding those views or throw a NullPointerException naming the first child that
 * came back null. Any other kind returns a new NoOpResult.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.home.group.SearchResultGroupFragment;
import com.velveza.aivideo.ui.settings.SettingActivity;
import com.velveza.aivideo.ui.settings.help.SupportActivity;
import com.velveza.aivideo.ui.settings.help.TermOfUseActivity;
import com.velveza.aivideo.ui.widget.relay.LoginRelayNotificationLayout;
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity;

import java.util.concurrent.Callable;

/**
 * Pairs an action number with the object it acts on, so the work can be described now and run
 * later through produce(). Nothing is computed at construction; all work, and any failure, happens
 * on each produce() call.
 */
public final class ViewBinderFactory implements Producer {
    /**
     * Selects the branch in produce(). Only 0 through 14 have their own behaviour; every other
     * value, negative ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * The object the selected branch works on, cast to the type that branch expects. A payload
     * whose type does not match its kind is not caught here; it fails with ClassCastException at
     * the cast inside produce().
     */
    public final Object payload;

    /**
     * Stores both values without checking them, so a mismatched kind and payload surfaces only
     * when produce() runs. The same instance may be produced more than once, and each call repeats
     * the branch's work, such as inflating a fresh layout.
     */
    public ViewBinderFactory(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Switches on kind and runs exactly one branch per call. No state is kept between calls: the
     * binding branches inflate new views each time, and the side-effect branches run their effect
     * again. Failures are not converted into return values; checked exceptions from a Callable are
     * rethrown as they are, and missing views become a NullPointerException carrying the resource
     * name.
     */
    @Override
    public final Object produce() {
        int kind = this.kind;
        // Holds the id that cases 12 and 14 report when their lookups fail. It starts as the web
        // view id because that lookup is the only one without an else branch. If the progress bar,
        // toolbar and web layout all exist but the web view is null, nothing overwrites this
        // value, so the message names R.id.webview.
        int webViewId = R.id.webview;
        // Root-level id reported by case 10. It starts as the toolbar id because the settings
        // toolbar lookup leaves the nested blocks without setting any id first, so this default is
        // what gets named. Every other root-level failure in case 10 overwrites it before the
        // throw.
        int missingId = R.id.toolbar;
        // One shared value returned by each branch that runs only for its side effect, so those
        // branches all give the caller the same object.
        qj5 unit = qj5.a;
        Object payload = this.payload;
        switch (kind) {
            // The holder's task is passed to Checks.checkNotNull before cancel() is called on it;
            // the cancel happens on every call, so producing this twice cancels the same task
            // twice.
            case 0:
                DownloadTask task = ((DownloadTaskHolder) payload).task;
                Checks.checkNotNull(task);
                task.cancel();
                return unit;
            case 1:
                // Calls the Callable on the calling thread and returns its result unchanged, which
                // may be null.
                try {
                    return ((Callable) payload).call();
                } catch (Exception e) {
                    // Any Exception, checked or not, leaves produce() as the same object that
                    // call() threw, without wrapping. The throw keyword is only there so the
                    // compiler sees this path end; sneakyThrow itself never returns.
                    throw sneakyThrow(e);
                }
            // Runs the Runnable synchronously. A RuntimeException from run() propagates, and the
            // unit value is returned only when run() completes normally.
            case 2:
                ((Runnable) payload).run();
                return unit;
            // The payload is cast to SuspendBlock and passed to jx.C, and whatever that call
            // yields is returned as is.
            case 3:
                return jx.C((SuspendBlock) payload);
            // Registers a new ReloadRunnable built with 0 and the host itself on the host's
            // registry. Each call adds another registration; the code does not check whether one
            // is already present.
            case 4: {
                ObservableHost host = (HostActivityBase) payload;
                host.getRegistry().register(new ReloadRunnable(0, host));
                return unit;
            }
            // The store and owner come from the fragment and go, with the fixed key "factory" and
            // the fragment's n() value, into ViewModelUtils.createProvider, whose provider then
            // supplies the VideoListViewModel.
            case 5: {
                SearchResultGroupFragment fragment = (SearchResultGroupFragment) payload;
                wp5 store = fragment.t();
                up5 owner = fragment.m();
                mn5 provider = ViewModelUtils.createProvider(owner, "factory", store, owner, fragment.n());
                o60 kClass = q44.a(VideoListViewModel.class);
                String name = kClass.b();
                // A null class name is rejected before any key is formed, so the provider never
                // receives a key that ends with "null".
                if (name == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // The lookup key is a fixed prefix followed by the class name, so two calls for
                // the same class against the same provider use identical keys. The provider's
                // result is cast to VideoListViewModel; a different type fails with
                // ClassCastException here.
                return (VideoListViewModel) provider.c(kClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
            }
            // Returns the payload itself, not a copy, so kind 6 wraps an already-built value
            // behind the same produce() call the other kinds use.
            case 6:
                return payload;
            // Passes the holder together with its own state field to pv3.F and returns the result;
            // the state is read at produce time, not at construction.
            case 7: {
                StateHolder2 holder = (StateHolder2) payload;
                return pv3.F(holder, holder.state);
            }
            // Inflates the server-list layout and requires two children, the custom toolbar and
            // the server list. childId always holds the id about to be checked, so the throw names
            // the first one that came back null.
            case 8: {
                Activity activity = (ServerListActivity) payload;
                int flags = ServerListActivity.NO_FLAGS;
                // Inflating with a null parent and attachToRoot false returns the layout's own
                // root, detached from any window; the returned binding carries that root and the
                // caller decides where it goes.
                View root = activity.getLayoutInflater()
                                    .inflate(LayoutIds.activity_login_list, null, false);
                int childId = ViewIds.custom_toolbar;
                Toolbar toolbar = (Toolbar) yi3.s(root, childId);
                if (toolbar != null) {
                    // childId is updated before the second lookup. If the toolbar exists but the
                    // server list is null, the message names R.id.recyclerView_serverList; if the
                    // toolbar is null, it still names R.id.custom_toolbar.
                    childId = ViewIds.recyclerView_serverList;
                    RecyclerView serverList = (RecyclerView) yi3.s(root, childId);
                    if (serverList != null) {
                        // The root is cast to LinearLayout, so this layout's outermost element
                        // must be a LinearLayout or the cast throws ClassCastException before the
                        // binding is created.
                        return new LoginListBinding((LinearLayout) root, toolbar, serverList);
                    }
                }
                // Turns the numeric id into its resource name for the message, for example a
                // missing toolbar gives "Missing required view with ID: " followed by that id's
                // full resource name. If the id has no resource entry, getResourceName throws
                // Resources.NotFoundException in place of this NullPointerException.
                String resourceName = root.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Inflates the switch-server dialog layout from the dialog's own inflater and requires
            // eight children in a fixed order: three icons, the login and logout layouts, the
            // server list and two text views.
            case 9: {
                View root = ((NasSwitchDialog) payload).getLayoutInflater().inflate(R.layout.dialog_switch_server, null, false);
                // childId is set to each id just before that id is looked up, and the nested ifs
                // stop at the first null. If both the cancel and settings icons exist but the user
                // icon is null, childId holds R.id.image_user_icon when control drops to the throw
                // below.
                int childId = R.id.image_cancel_icon;
                ImageView cancelIcon = (ImageView) yi3.s(root, R.id.image_cancel_icon);
                if (cancelIcon != null) {
                    childId = R.id.image_settings_icon;
                    ImageView settingsIcon = (ImageView) yi3.s(root, R.id.image_settings_icon);
                    if (settingsIcon != null) {
                        childId = R.id.image_user_icon;
                        ImageView userIcon = (ImageView) yi3.s(root, R.id.image_user_icon);
                        if (userIcon != null) {
                            childId = R.id.layout_login;
                            LinearLayout loginLayout = (LinearLayout) yi3.s(root, R.id.layout_login);
                            if (loginLayout != null) {
                                childId = R.id.layout_logout;
                                LinearLayout logoutLayout = (LinearLayout) yi3.s(root, R.id.layout_logout);
                                if (logoutLayout != null) {
                                    childId = R.id.recyclerView_serverList;
                                    RecyclerView serverList = (RecyclerView) yi3.s(root, R.id.recyclerView_serverList);
                                    if (serverList != null) {
                                        childId = R.id.text_server_name;
                                        TextView serverName = (TextView) yi3.s(root, R.id.text_server_name);
                                        if (serverName != null) {
                                            childId = R.id.text_user_account;
                                            TextView userAccount = (TextView) yi3.s(root, R.id.text_user_account);
                                            if (userAccount != null) {
                                                // Built only when all eight lookups returned
                                                // non-null, so every field of the binding refers to
                                                // a real view. The root must be a LinearLayout for
                                                // the cast to succeed.
                                                return new DialogSwitchServerBinding((LinearLayout) root, cancelIcon, settingsIcon, userIcon, loginLayout, logoutLayout, serverList, serverName, userAccount);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached from any failed lookup in this case; the message names the id of the
                // first missing child.
                String resourceName = root.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Builds the full settings screen binding out of four nested sections (download tasks
            // with an inner task item, information, library, media converter) plus root-level
            // views. A missing view is reported against the view it was looked up in, and the root
            // always reports a section or other root-level view.
            case 10: {
                Activity activity = (SettingActivity) payload;
                int flags = SettingActivity.NO_FLAGS;
                View root = activity.getLayoutInflater().inflate(R.layout.activity_settings, null, false);
                // sectionId tracks the root-level section or view currently being checked. Only
                // the download-tasks section, the media converter and the last three root views
                // update it; information and library use infoId.
                int sectionId = R.id.layout_download_tasks;
                View downloadTasks = yi3.s(root, R.id.layout_download_tasks);
                // A missing view inside a section is reported against that section; a missing section
                // or other direct child of the root is reported against the root.
                rootChildMissing:
                {
                    // Breaking out of this block sets missingId from sectionId before the
                    // root-level throw, so sectionMissing is the exit for any failed root lookup
                    // whose id lives in sectionId.
                    sectionMissing:
                    {
                        if (downloadTasks != null) {
                            // childId names the download-tasks child being checked and is reported
                            // against the downloadTasks view, not the root.
                            int childId = R.id.layout_current_downloading;
                            ConstraintLayout currentDownloading = (ConstraintLayout) yi3.s(downloadTasks, R.id.layout_current_downloading);
                            // Leaving this block goes straight to the throw against downloadTasks,
                            // skipping the task-item throw, so a missing separator or count text
                            // is not reported with the stale taskId.
                            tasksChildMissing:
                            {
                                if (currentDownloading != null) {
                                    childId = R.id.layout_download_failed;
                                    ConstraintLayout downloadFailed = (ConstraintLayout) yi3.s(downloadTasks, R.id.layout_download_failed);
                                    if (downloadFailed != null) {
                                        childId = R.id.layout_downloaded;
                                        ConstraintLayout downloaded = (ConstraintLayout) yi3.s(downloadTasks, R.id.layout_downloaded);
                                        if (downloaded != null) {
                                            childId = R.id.layout_downloading;
                                            ConstraintLayout downloading = (ConstraintLayout) yi3.s(downloadTasks, R.id.layout_downloading);
                                            if (downloading != null) {
                                                childId = R.id.layout_task_downloading;
                                                // The task item is a nested layout inside the
                                                // download-tasks section. Its own children are
                                                // tracked in taskId and reported against
                                                // taskDownloading.
                                                View taskDownloading = yi3.s(downloadTasks, R.id.layout_task_downloading);
                                                if (taskDownloading != null) {
                                                    // taskId follows the same rule as childId one level
                                                    // down: it is set to each id just before that id is
                                                    // checked, and a null result falls through to the
                                                    // task-item throw with that id.
                                                    int taskId = R.id.img_delete;
                                                    if ((ImageView) yi3.s(taskDownloading, R.id.img_delete) != null) {
                                                        taskId = R.id.img_start_pause;
                                                        ImageView startPauseIcon = (ImageView) yi3.s(taskDownloading, R.id.img_start_pause);
                                                        if (startPauseIcon != null) {
                                                            taskId = R.id.item_tasks_detail_layout;
                                                            if ((LinearLayout) yi3.s(taskDownloading, R.id.item_tasks_detail_layout) != null) {
                                                                taskId = R.id.item_tasks_explain;
                                                                TextView explainText = (TextView) yi3.s(taskDownloading, R.id.item_tasks_explain);
                                                                if (explainText != null) {
                                                                    taskId = R.id.item_tasks_file;
                                                                    TextView fileText = (TextView) yi3.s(taskDownloading, R.id.item_tasks_file);
                                                                    if (fileText != null) {
                                                                        taskId = R.id.item_tasks_image;
                                                                        ImageView taskImage = (ImageView) yi3.s(taskDownloading, R.id.item_tasks_image);
                                                                        if (taskImage != null) {
                                                                            taskId = R.id.item_tasks_progress;
                                                                            ProgressBar progressBar = (ProgressBar) yi3.s(taskDownloading, R.id.item_tasks_progress);
                                                                            if (progressBar != null) {
                                                                                taskId = R.id.item_tasks_title;
                                                                                TextView titleText = (TextView) yi3.s(taskDownloading, R.id.item_tasks_title);
                                                                                if (titleText != null) {
                                                                                    taskId = R.id.layout_delete;
                                                                                    ConstraintLayout deleteLayout = (ConstraintLayout) yi3.s(taskDownloading, R.id.layout_delete);
                                                                                    if (deleteLayout != null) {
                                                                                        taskId = R.id.layout_start_pause;
                                                                                        ConstraintLayout layoutWrapper = (ConstraintLayout) yi3.s(taskDownloading, R.id.layout_start_pause);
                                                                                        if (layoutWrapper != null) {
                                                                                            // Built as soon as every task-item child exists,
                                                                                            // before the remaining download-tasks children are
                                                                                            // checked. If one of those is missing, this binding
                                                                                            // is discarded along with the exception.
                                                                                            ItemTaskBinding taskBinding = new ItemTaskBinding((ConstraintLayout) taskDownloading, startPauseIcon, explainText, fileText, taskImage, progressBar, titleText, deleteLayout, layoutWrapper);
                                                                                            // Back at the downloadTasks level: childId resumes
                                                                                            // tracking so a missing separator or count text is
                                                                                            // reported against the section with its own id.
                                                                                            childId = R.id.separator_task_download_complete;
                                                                                            View separatorComplete = yi3.s(downloadTasks, R.id.separator_task_download_complete);
                                                                                            if (separatorComplete != null) {
                                                                                                childId = R.id.separator_task_downloading;
                                                                                                View separatorDownloading = yi3.s(downloadTasks, R.id.separator_task_downloading);
                                                                                                if (separatorDownloading != null) {
                                                                                                    childId = R.id.separator_task_info;
                                                                                                    View taskInfo = yi3.s(downloadTasks, R.id.separator_task_info);
                                                                                                    if (taskInfo != null) {
                                                                                                        childId = R.id.text_download_failed_count;
                                                                                                        TextView downloadFailedCount = (TextView) yi3.s(downloadTasks, R.id.text_download_failed_count);
                                                                                                        if (downloadFailedCount != null) {
                                                                                                            childId = R.id.text_downloaded_count;
                                                                                                            TextView downloadedCount = (TextView) yi3.s(downloadTasks, R.id.text_downloaded_count);
                                                                                                            if (downloadedCount != null) {
                                                                                                                childId = R.id.text_downloading_count;
                                                                                                                TextView downloadingCount = (TextView) yi3.s(downloadTasks, R.id.text_downloading_count);
                                                                                                                if (downloadingCount != null) {
                                                                                                                    childId = R.id.text_title_library;
                                                                                                                    TextView textTitleLibrary = (TextView) yi3.s(downloadTasks, R.id.text_title_library);
                                                                                                                    if (textTitleLibrary != null) {
                                                                                                                        // The section binding is finished here, but the
                                                                                                                        // information, library, converter and root views
                                                                                                                        // still have to pass; any failure from here on
                                                                                                                        // throws, and nothing built so far is returned.
                                                                                                                        TaskDownloadBinding taskDownloadBinding = new TaskDownloadBinding((ConstraintLayout) downloadTasks, currentDownloading, downloadFailed, downloaded, downloading, taskBinding, separatorComplete, separatorDownloading, taskInfo, downloadFailedCount, downloadedCount, downloadingCount);
                                                                                                                        // infoId holds the root-level id of the section
                                                                                                                        // being checked among information and library; a
                                                                                                                        // null lookup of either section ends up in missingId
                                                                                                                        // through the informationMissing exit.
                                                                                                                        int infoId = R.id.layout_information;
                                                                                                                        View information = yi3.s(root, R.id.layout_information);
                                                                                                                        // Exiting this block copies infoId into missingId
                                                                                                                        // and then leaves for the root-level throw, so a
                                                                                                                        // missing information or library section is named
                                                                                                                        // against the root.
                                                                                                                        informationMissing:
                                                                                                                        {
                                                                                                                            if (information != null) {
                                                                                                                                // infoChildId tracks which child of the information
                                                                                                                                // section is being checked; a null result is copied
                                                                                                                                // into childId and reported against the information
                                                                                                                                // view.
                                                                                                                                int infoChildId = R.id.open_source_licenses;
                                                                                                                                TextView openSourceLicenses = (TextView) yi3.s(information, R.id.open_source_licenses);
                                                                                                                                if (openSourceLicenses != null) {
                                                                                                                                    infoChildId = R.id.text_title_library;
                                                                                                                                    TextView infoTitle = (TextView) yi3.s(information, R.id.text_title_library);
                                                                                                                                    if (infoTitle != null) {
                                                                                                                                        infoChildId = R.id.textView_allRightReserved;
                                                                                                                                        TextView allRightReserved = (TextView) yi3.s(information, R.id.textView_allRightReserved);
                                                                                                                                        if (allRightReserved != null) {
                                                                                                                                            infoChildId = R.id.textView_contactSupport;
                                                                                                                                            TextView contactSupport = (TextView) yi3.s(information, R.id.textView_contactSupport);
                                                                                                                                            if (contactSupport != null) {
                                                                                                                                                infoChildId = R.id.textView_currentVersion;
                                                                                                                                                TextView currentVersion = (TextView) yi3.s(information, R.id.textView_currentVersion);
                                                                                                                                                if (currentVersion != null) {
                                                                                                                                                    infoChildId = R.id.textView_instructions;
                                                                                                                                                    TextView instructions = (TextView) yi3.s(information, R.id.textView_instructions);
                                                                                                                                                    if (instructions != null) {
                                                                                                                                                        infoChildId = R.id.textView_privacyStatement;
                                                                                                                                                        TextView privacyStatement = (TextView) yi3.s(information, R.id.textView_privacyStatement);
                                                                                                                                                        if (privacyStatement != null) {
                                                                                                                                                            infoChildId = R.id.textView_termsOfUse;
                                                                                                                                                            TextView termsOfUse = (TextView) yi3.s(information, R.id.textView_termsOfUse);
                                                                                                                                                            if (termsOfUse != null) {
                                                                                                                                                                // Constructed only after all information children
                                                                                                                                                                // exist, using the information root cast to
                                                                                                                                                                // ConstraintLayout and the checked text views.
                                                                                                                                                                SearchApi infoBinding = new SearchApi((ConstraintLayout) information, openSourceLicenses, allRightReserved, contactSupport, currentVersion, instructions, privacyStatement, termsOfUse, 4);
                                                                                                                                                                // infoId moves on to the library section, so if the
                                                                                                                                                                // library lookup is null the later copy into
                                                                                                                                                                // missingId names R.id.layout_library.
                                                                                                                                                                infoId = R.id.layout_library;
                                                                                                                                                                View library = yi3.s(root, R.id.layout_library);
                                                                                                                                                                if (library != null) {
                                                                                                                                                                    // libraryChildId tracks the first three library
                                                                                                                                                                    // children; on failure it is copied into childId so
                                                                                                                                                                    // a single throw against the library view serves
                                                                                                                                                                    // every library child.
                                                                                                                                                                    int libraryChildId = R.id.separator_movie;
                                                                                                                                                                    View separatorMovie = yi3.s(library, R.id.separator_movie);
                                                                                                                                                                    if (separatorMovie != null) {
                                                                                                                                                                        libraryChildId = R.id.separator_tv;
                                                                                                                                                                        View separatorTv = yi3.s(library, R.id.separator_tv);
                                                                                                                                                                        if (separatorTv != null) {
                                                                                                                                                                            libraryChildId = R.id.text_title_home_videos;
                                                                                                                                                                            TextView titleHomeVideos = (TextView) yi3.s(library, R.id.text_title_home_videos);
                                                                                                                                                                            if (titleHomeVideos != null) {
                                                                                                                                                                                // This lookup leaves childId as it was. If it
                                                                                                                                                                                // returns null, childId still holds
                                                                                                                                                                                // R.id.text_title_library from the download-tasks
                                                                                                                                                                                // checks, so the library-level message names that
                                                                                                                                                                                // id.
                                                                                                                                                                                TextView titleLibrary = (TextView) yi3.s(library, R.id.text_title_library);
                                                                                                                                                                                if (titleLibrary != null) {
                                                                                                                                                                                    // From here the library checks write childId
                                                                                                                                                                                    // directly, because it is already the variable the
                                                                                                                                                                                    // library throw reads.
                                                                                                                                                                                    childId = R.id.text_title_movies;
                                                                                                                                                                                    TextView titleMovies = (TextView) yi3.s(library, R.id.text_title_movies);
                                                                                                                                                                                    if (titleMovies != null) {
                                                                                                                                                                                        childId = R.id.text_title_tv_shows;
                                                                                                                                                                                        TextView titleTvShows = (TextView) yi3.s(library, R.id.text_title_tv_shows);
                                                                                                                                                                                        if (titleTvShows != null) {
                                                                                                                                                                                            // Built once all library children exist, with the
                                                                                                                                                                                            // library root cast to ConstraintLayout.
                                                                                                                                                                                            LayoutLibraryBinding libraryBinding = new LayoutLibraryBinding((ConstraintLayout) library, separatorMovie, separatorTv, titleHomeVideos, titleMovies, titleTvShows, 10);
                                                                                                                                                                                            // The converter section is a root-level lookup, so
                                                                                                                                                                                            // its id goes into sectionId; if it is null, the
                                                                                                                                                                                            // sectionMissing exit names it against the root.
                                                                                                                                                                                            sectionId = R.id.layout_media_converter;
                                                                                                                                                                                            View converter = yi3.s(root, R.id.layout_media_converter);
                                                                                                                                                                                            if (converter != null) {
                                                                                                                                                                                                // converterChildId tracks the converter child being
                                                                                                                                                                                                // checked and is only reported against the converter
                                                                                                                                                                                                // view, never against the root.
                                                                                                                                                                                                int converterChildId = R.id.layout_duration;
                                                                                                                                                                                                LinearLayout layoutDuration = (LinearLayout) yi3.s(converter, R.id.layout_duration);
                                                                                                                                                                                                if (layoutDuration != null) {
                                                                                                                                                                                                    converterChildId = R.id.layout_location;
                                                                                                                                                                                                    ConstraintLayout layoutLocation = (ConstraintLayout) yi3.s(converter, R.id.layout_location);
                                                                                                                                                                                                    if (layoutLocation != null) {
                                                                                                                                                                                                        converterChildId = R.id.layout_task_schedule;
                                                                                                                                                                                                        LinearLayout layoutTaskSchedule = (LinearLayout) yi3.s(converter, R.id.layout_task_schedule);
                                                                                                                                                                                                        if (layoutTaskSchedule != null) {
                                                                                                                                                                                                            converterChildId = R.id.separator_duration;
                                                                                                                                                                                                            View separatorDuration = yi3.s(converter, R.id.separator_duration);
                                                                                                                                                                                                            if (separatorDuration != null) {
                                                                                                                                                                                                                converterChildId = R.id.separator_location_default;
                                                                                                                                                                                                                View taskSeparatorDefault = yi3.s(converter, R.id.separator_location_default);
                                                                                                                                                                                                                if (taskSeparatorDefault != null) {
                                                                                                                                                                                                                    converterChildId = R.id.separator_schedule;
                                                                                                                                                                                                                    View separator = yi3.s(converter, R.id.separator_schedule);
                                                                                                                                                                                                                    if (separator != null) {
                                                                                                                                                                                                                        converterChildId = R.id.switch_location_default;
                                                                                                                                                                                                                        SwitchCompat switchLocationDefault = (SwitchCompat) yi3.s(converter, R.id.switch_location_default);
                                                                                                                                                                                                                        if (switchLocationDefault != null) {
                                                                                                                                                                                                                            converterChildId = R.id.switch_task_schedule;
                                                                                                                                                                                                                            SwitchCompat scheduler = (SwitchCompat) yi3.s(converter, R.id.switch_task_schedule);
                                                                                                                                                                                                                            if (scheduler != null) {
                                                                                                                                                                                                                                converterChildId = R.id.text_location;
                                                                                                                                                                                                                                TextView textLocation = (TextView) yi3.s(converter, R.id.text_location);
                                                                                                                                                                                                                                if (textLocation != null) {
                                                                                                                                                                                                                                    converterChildId = R.id.text_location_default;
                                                                                                                                                                                                                                    TextView textLocationDefault = (TextView) yi3.s(converter, R.id.text_location_default);
                                                                                                                                                                                                                                    if (textLocationDefault != null) {
                                                                                                                                                                                                                                        converterChildId = R.id.text_schedule;
                                                                                                                                                                                                                                        TextView schedulerText = (TextView) yi3.s(converter, R.id.text_schedule);
                                                                                                                                                                                                                                        if (schedulerText != null) {
                                                                                                                                                                                                                                            converterChildId = R.id.text_title_location;
                                                                                                                                                                                                                                            TextView titleLocation = (TextView) yi3.s(converter, R.id.text_title_location);
                                                                                                                                                                                                                                            if (titleLocation != null) {
                                                                                                                                                                                                                                                converterChildId = R.id.text_title_media_converter;
                                                                                                                                                                                                                                                TextView titleMediaConverter = (TextView) yi3.s(converter, R.id.text_title_media_converter);
                                                                                                                                                                                                                                                if (titleMediaConverter != null) {
                                                                                                                                                                                                                                                    // Built after every converter child has passed,
                                                                                                                                                                                                                                                    // including three that are only checked for presence
                                                                                                                                                                                                                                                    // and not passed in.
                                                                                                                                                                                                                                                    ItemConverterListBinding converterBinding = new ItemConverterListBinding((ConstraintLayout) converter, layoutDuration, layoutLocation, layoutTaskSchedule, separatorDuration, taskSeparatorDefault, separator, switchLocationDefault, scheduler, textLocation, schedulerText);
                                                                                                                                                                                                                                                    // The relay notification, passcode text and swipe
                                                                                                                                                                                                                                                    // refresh layout are direct children of the root;
                                                                                                                                                                                                                                                    // each sets sectionId first so a null result leaves
                                                                                                                                                                                                                                                    // via sectionMissing naming that id.
                                                                                                                                                                                                                                                    sectionId = R.id.layout_relay_notification;
                                                                                                                                                                                                                                                    LoginRelayNotificationLayout relayNotification = (LoginRelayNotificationLayout) yi3.s(root, R.id.layout_relay_notification);
                                                                                                                                                                                                                                                    if (relayNotification != null) {
                                                                                                                                                                                                                                                        sectionId = R.id.passcode_text;
                                                                                                                                                                                                                                                        TextView passcodeText = (TextView) yi3.s(root, R.id.passcode_text);
                                                                                                                                                                                                                                                        if (passcodeText != null) {
                                                                                                                                                                                                                                                            sectionId = R.id.swipe_refresh_layout;
                                                                                                                                                                                                                                                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) yi3.s(root, R.id.swipe_refresh_layout);
                                                                                                                                                                                                                                                            if (swipeRefreshLayout != null) {
                                                                                                                                                                                                                                                                // The toolbar lookup sets no id variable. Its
                                                                                                                                                                                                                                                                // failure path exits rootChildMissing directly, so
                                                                                                                                                                                                                                                                // missingId keeps its starting value of
                                                                                                                                                                                                                                                                // R.id.toolbar.
                                                                                                                                                                                                                                                                Toolbar toolbar2 = (Toolbar) yi3.s(root, R.id.toolbar);
                                                                                                                                                                                                                                                                if (toolbar2 != null) {
                                                                                                                                                                                                                                                                    // Only reachable when every required view in every
                                                                                                                                                                                                                                                                    // section was found; the root must be a LinearLayout
                                                                                                                                                                                                                                                                    // for the cast to succeed.
                                                                                                                                                                                                                                                                    return new ActivitySettingsBinding((LinearLayout) root, taskDownloadBinding, infoBinding, libraryBinding, converterBinding, relayNotification, passcodeText, swipeRefreshLayout, toolbar2);
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                // Skips the sectionId copy so that the toolbar id
                                                                                                                                                                                                                                                                // set at the start of produce() is the one reported.
                                                                                                                                                                                                                                                                break rootChildMissing;
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                    // Reached when the relay notification, passcode text
                                                                                                                                                                                                                                                    // or swipe refresh layout is null; sectionId already
                                                                                                                                                                                                                                                    // holds the id of the one that failed.
                                                                                                                                                                                                                                                    break sectionMissing;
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
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                                // A converter child came back null; converterChildId
                                                                                                                                                                                                // holds its id, and the message is resolved through
                                                                                                                                                                                                // the converter view's resources.
                                                                                                                                                                                                String resourceName5 = converter.getResources().getResourceName(converterChildId);
                                                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName5));
                                                                                                                                                                                            }
                                                                                                                                                                                            // The converter section itself was null; sectionId
                                                                                                                                                                                            // holds R.id.layout_media_converter, which the
                                                                                                                                                                                            // sectionMissing exit copies into missingId.
                                                                                                                                                                                            break sectionMissing;
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            } else {
                                                                                                                                                                                // Copies the failed library child's id into childId
                                                                                                                                                                                // so the shared library throw below names it.
                                                                                                                                                                                childId = libraryChildId;
                                                                                                                                                                            }
                                                                                                                                                                        } else {
                                                                                                                                                                            // Same copy for a null separator_tv lookup, where
                                                                                                                                                                            // libraryChildId holds R.id.separator_tv.
                                                                                                                                                                            childId = libraryChildId;
                                                                                                                                                                        }
                                                                                                                                                                    } else {
                                                                                                                                                                        // Same copy for a null separator_movie lookup, where
                                                                                                                                                                        // libraryChildId holds R.id.separator_movie.
                                                                                                                                                                        childId = libraryChildId;
                                                                                                                                                                    }
                                                                                                                                                                    // Reports a missing library child. For example, if
                                                                                                                                                                    // both separators and the home-videos title exist
                                                                                                                                                                    // but text_title_movies is null, childId holds
                                                                                                                                                                    // R.id.text_title_movies here.
                                                                                                                                                                    String resourceName4 = library.getResources().getResourceName(childId);
                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
                                                                                                                                                                }
                                                                                                                                                                // The library section itself was null; infoId
                                                                                                                                                                // already holds R.id.layout_library, and this exit
                                                                                                                                                                // hands it to missingId.
                                                                                                                                                                break informationMissing;
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                        // Copies the failed information child's id so the
                                                                                                                                        // information-level throw names it.
                                                                                                                                        childId = infoChildId;
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    // The first information child, open_source_licenses,
                                                                                                                                    // was null; its id moves into childId the same way.
                                                                                                                                    childId = infoChildId;
                                                                                                                                }
                                                                                                                                // Reports a missing information child against the
                                                                                                                                // information view, using the id just copied into
                                                                                                                                // childId.
                                                                                                                                String resourceName3 = information.getResources().getResourceName(childId);
                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
                                                                                                                            }
                                                                                                                        }
                                                                                                                        // Reached when the information section is null
                                                                                                                        // (infoId is R.id.layout_information) or, through
                                                                                                                        // the informationMissing exit, when the library
                                                                                                                        // section is null (infoId is R.id.layout_library).
                                                                                                                        missingId = infoId;
                                                                                                                        break rootChildMissing;
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // A download-tasks child after the task item was
                                                                                            // null; leaving tasksChildMissing skips the
                                                                                            // task-item throw and reaches the section throw with
                                                                                            // childId still naming that child.
                                                                                            break tasksChildMissing;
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
                                                    // A task-item child was null; taskId holds its id,
                                                    // for example R.id.item_tasks_progress if every
                                                    // earlier task child existed.
                                                    String resourceName2 = taskDownloading.getResources().getResourceName(taskId);
                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reports a missing download-tasks child, reached either when one of
                            // the first five children is null or through the tasksChildMissing
                            // exit.
                            String resourceName1 = downloadTasks.getResources().getResourceName(childId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName1));
                        }
                    }
                    // Reached when the download-tasks section, the converter section, or one of
                    // the last three root views was null; sectionId holds whichever id was checked
                    // last.
                    missingId = sectionId;
                }
                // Single root-level report for case 10. missingId is the toolbar default, a
                // section id from sectionId, or an id from infoId, depending on which exit led
                // here.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Clears the payload's value by setting it to null and returns the shared unit value;
            // repeated calls set null again.
            case 11:
                ((w33) payload).setValue(null);
                return unit;
            // Inflates the support screen and requires the progress bar, toolbar, web layout and
            // web view in that order. The else branches record the failed id in webViewId, and a
            // null web view keeps the id it started with.
            case 12: {
                Activity activity = (SupportActivity) payload;
                int flags = SupportActivity.NO_FLAGS;
                View root = activity.getLayoutInflater().inflate(R.layout.activity_support, null, false);
                ProgressBar progressbar = (ProgressBar) yi3.s(root, R.id.progressbar);
                if (progressbar != null) {
                    Toolbar toolbar = (Toolbar) yi3.s(root, R.id.toolbar);
                    if (toolbar != null) {
                        LinearLayout webLayout = (LinearLayout) yi3.s(root, R.id.web_layout);
                        if (webLayout != null) {
                            WebView webview = (WebView) yi3.s(root, R.id.webview);
                            if (webview != null) {
                                // The root is cast to ConstraintLayout, so the layout's outermost
                                // element must be a ConstraintLayout.
                                return new ActivitySupportBinding((ConstraintLayout) root, progressbar, toolbar, webLayout, webview);
                            }
                        } else {
                            // The web layout was null, and the web view was never looked up.
                            webViewId = R.id.web_layout;
                        }
                    } else {
                        webViewId = R.id.toolbar;
                    }

                } else {
                    webViewId = R.id.progressbar;

                }

                // Names the first missing view; for example, a null toolbar reports R.id.toolbar
                // even if the later views would also be missing, because the checks stop at the
                // first failure.
                String resourceName = root.getResources().getResourceName(webViewId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));


            }
            // The field is read from the holder at produce time and passed with the label
            // "textTag" to Checks.checkExpressionNotNull before being returned.
            case 13:
                TextView textTag = ((TagHolder) payload).textTag;
                Checks.checkExpressionNotNull(textTag, "textTag");
                return textTag;
            // Same steps as case 12 for the terms-of-use layout: progress bar, toolbar, web
            // layout, then web view, with webViewId recording the first id that failed.
            case 14: {
                Activity activity = (TermOfUseActivity) payload;
                int flags = TermOfUseActivity.NO_FLAGS;
                View root = activity.getLayoutInflater().inflate(R.layout.activity_term_of_use, null, false);
                ProgressBar progressbar = (ProgressBar) yi3.s(root, R.id.progressbar);
                if (progressbar != null) {
                    Toolbar toolbar = (Toolbar) yi3.s(root, R.id.toolbar);
                    if (toolbar != null) {
                        LinearLayout webLayout = (LinearLayout) yi3.s(root, R.id.web_layout);
                        if (webLayout != null) {
                            WebView webview = (WebView) yi3.s(root, R.id.webview);
                            if (webview != null) {
                                // Built only when all four views exist, with the root cast to
                                // ConstraintLayout.
                                return new ActivityTermOfUseBinding((ConstraintLayout) root, progressbar, toolbar, webLayout, webview);
                            }
                        } else {
                            webViewId = R.id.web_layout;
                        }
                    } else {
                        webViewId = R.id.toolbar;
                    }

                } else {
                    webViewId = R.id.progressbar;

                }

                // Reports the first missing view of the terms-of-use layout, resolved through the
                // inflated root's resources.
                String resourceName = root.getResources().getResourceName(webViewId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Every kind outside 0 to 14 gets a new NoOpResult on each call; no two calls share
            // the instance.
            default:
                return new NoOpResult();
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at run time and the original
        // Throwable is thrown as itself. The declared RuntimeException return type lets callers
        // write throw sneakyThrow(e) to end a path, though this method never returns normally.
        throw (T) thrown;
    }
}
