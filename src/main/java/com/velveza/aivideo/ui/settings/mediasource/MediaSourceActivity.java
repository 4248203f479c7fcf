/*
 * Lets the user pick folders in a stack of explorer screens with a breadcrumb bar, either to add
 * sources to a library or to choose one convert destination. onCreate reads the shared
 * SourceLibraryProvider: with no library set and a convert path present it works in
 * convert-location mode, otherwise in library mode, and it rebuilds the provider's selection list
 * from the library's sources. Each explorer level is one back-stack entry matched by one
 * breadcrumb, and back and navigateUpToPath always pop the two together. Apply sends the first
 * selection as the convert destination, or writes the built sources list into the library and
 * finishes with RESULT_OK.
 */
package com.velveza.aivideo.ui.settings.mediasource;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseActivity;
import com.velveza.aivideo.entities.SystemFileEntity;
import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.entities.data.Source;
import com.velveza.aivideo.ui.home.ExplorerFragment;
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider;
import com.velveza.aivideo.ui.view.BreadCrumbsView;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.velveza.aivideo.databinding.ActivityMediaSourceBinding;
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceViewModel;

import kotlin.jvm.internal.Intrinsics;
import unnamed.MediaSourceRefresher;
import unnamed.PathClickListener;
import unnamed.PathItem;

/**
 * MediaSourceActivity.
 */
public final class MediaSourceActivity extends BaseActivity implements PathClickListener, View.OnClickListener {

  /**
   * Activity binding.
   */
  public final kotlin.Lazy<ActivityMediaSourceBinding> binding = kotlin.LazyKt.lazy(() -> ActivityMediaSourceBinding.inflate(getLayoutInflater()));

  /**
   * Media source ViewModel.
   */
  public final kotlin.Lazy<SourceViewModel> viewModel = kotlin.LazyKt.lazy(() -> new ViewModelProvider(this).get(SourceViewModel.class));

  /**
   * Toolbar.
   */
  public Toolbar toolbar;

  /**
   * BreadCrumbs View.
   */
  public BreadCrumbsView breadCrumbsView;

  /**
   * Apply action.
   */
  public TextView textApply;

  /**
   * Location string for setting default value of convert option.
   */
  public String convertPath;

  /***
   * @param state The last saved instance state of the Activity, or null if this is a freshly created Activity.
   */
  @Override
  public final void onCreate(Bundle state) {
    super.onCreate(state);
    setContentView(getBinding().getRoot());

    SourceLibraryProvider.instance.getGroupId();

    SourceLibraryProvider sourceLibraryProvider = SourceLibraryProvider.instance;
    GroupLibrarySource groupLibrarySource = sourceLibraryProvider.getGroupLibSource();
    // Convert mode is entered only when no library is being edited, so convertPath stays null in
    // library mode; that null decides the fragment arguments, the title and what apply does.
    if (groupLibrarySource == null) {
      String path = sourceLibraryProvider.getConvertPath();
      if (path != null) {
        convertPath = path;
        SystemFileEntity convertEntity = new SystemFileEntity();
        convertEntity.setPhysicalPath(path);
        SourceLibraryProvider.instance.setConvertSource(convertEntity);
      }
    }

    // The provider is shared, so the selection list is emptied before refilling it; otherwise
    // picks from an earlier opening would remain.
    ArrayList<SystemFileEntity> systemFiles = SourceLibraryProvider.instance.getSystemFileSourceList();
    if (systemFiles != null) {
      systemFiles.clear();
    }

    groupLibrarySource = SourceLibraryProvider.instance.getGroupLibSource();
    if (groupLibrarySource != null) {
      ArrayList<Source> sources = groupLibrarySource.getSources();
      if (sources != null) {
        for (Source source : sources) {
          // Sources whose id is -1 are not copied into the selection list.
          if (source.getSrcId() != -1) {
            SystemFileEntity systemFileEntity = new SystemFileEntity();
            systemFileEntity.setPhysicalPath(source.getFolderPath());

            // The list is fetched again for each source; if the provider has none, the entries are
            // dropped.
            ArrayList<SystemFileEntity> files = SourceLibraryProvider.instance.getSystemFileSourceList();
            if (files != null) {
              files.add(systemFileEntity);
            }
          }
        }
      }
    }

    // One root value goes to both the breadcrumbs and the first explorer so that they start at the
    // same path.
    final String filePathRoot = "";

    toolbar = getBinding().toolbar;
    breadCrumbsView = getBinding().layoutMediaSourceContent.breadCrumbView;
    textApply = getBinding().btnApply;

    breadCrumbsView.setPathRoot(filePathRoot);
    breadCrumbsView.setPathTextSize(14);
    breadCrumbsView.setDivideDrawable(getResources().getDrawable(R.drawable.ic_bread_crumbs_arrow, null));
    breadCrumbsView.setPathClickListener(this);

    Bundle args = new Bundle();
    args.putString("parent_path", filePathRoot);
    args.putBoolean("source_selector", true);
    // In convert mode the explorer gets convert_location_selector true and the convert path as
    // media_uri; in library mode it gets false and an empty media_uri.
    args.putBoolean("convert_location_selector", convertPath != null);
    args.putString("media_uri", convertPath != null ? convertPath : "");
    ExplorerFragment fragment = new ExplorerFragment();
    fragment.setArguments( args);
    // The root explorer goes onto the back stack as its first entry. onPathClicked never pops
    // below that single entry. A re-created screen gets its explorers back with the saved state.
    if (state == null) {
      showFragment(fragment);
    }

    textApply.setOnClickListener(this);

    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    toolbar.setNavigationIcon(getDrawable(R.drawable.ic_action_cancel));

    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(convertPath == null ? getString(R.string.msg_add_new_library) : getString(R.string.setting_title_location));
    }

    // Navigation finishes without setting a result, so the calling screen's RESULT_OK handler does
    // not run.
    toolbar.setNavigationOnClickListener(v -> finish());

    // The action result flow is created before it is collected.
    getViewModel().getActionStateFlow();

    new MediaSourceRefresher(this).launch();

    // Back goes up one explorer level; at the root level it leaves the screen.
    getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        // More than one entry means the user is below the root explorer. The crumb and the
        // fragment are removed together so that they stay in step.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
          breadCrumbsView.removeLastPath();
          getSupportFragmentManager().popBackStack();
        } else {
          finish();
        }
      }
    });
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Clears the convert path so the next opening of this screen stays in library mode unless a
    // path is set again. A screen re-created for a rotation keeps it.
    SourceLibraryProvider sourceLibraryProvider = SourceLibraryProvider.instance;
    if (isFinishing()) {
      sourceLibraryProvider.setConvertPath(null);
    }
  }

  @Override
  public final void navigateUpToPath(PathItem pathItem) {
    androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();

    // Pops levels until the current crumb equals the target path or is its ancestor. Example:
    // crumbs at "/a/b/c" with target "/a/b": "/a/b" is not under "/a/b/c/", so one level is
    // popped; the current crumb is then "/a/b", which equals the target, and the loop stops.
    while (true) {
      // Back stack entries, counting a transaction that is still running.
      fragmentManager.executePendingTransactions();
      // popBackStack only queues its pop. Without running the queue the count would not drop, and
      // the loop could pop past the root entry.
      int count = fragmentManager.getBackStackEntryCount();
      if (count <= 1) {
        break;
      }

      String pathItemPath = pathItem.path;
      BreadCrumbsView crumbs = breadCrumbsView;
      if (crumbs == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mBreadCrumbsView");
      }
      String currentPath = crumbs.getCurrentPath();
      // A trailing slash is added only when it is missing, so "/a/" and "/a" both test children as
      // "/a/…"; without the slash "/ab" would count as under "/a".
      if (pathItemPath.equals(currentPath) || pathItemPath.startsWith(currentPath.endsWith("/") ? currentPath : currentPath + "/")) {
        break;
      }
      crumbs = breadCrumbsView;
      if (crumbs == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mBreadCrumbsView");
      }
      crumbs.removeLastPath();
      fragmentManager.popBackStack();
    }

  }

  @Override
  public void onClick(View view) {
    SourceLibraryProvider sourceLibraryProvider = SourceLibraryProvider.instance;

    if (textApply == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mTextApply");
    }

    if (Intrinsics.areEqual(view, textApply)) {

      /** Default location selection. */
      if (convertPath != null) {
        ArrayList<SystemFileEntity> systemFileEntities = sourceLibraryProvider.getSystemFileSourceList();
        // Apply does nothing in convert mode when no folder is selected, and only the first
        // selection is used.
        if (systemFileEntities != null && !systemFileEntities.isEmpty()) {

          ArrayList<SystemFileEntity> selected = sourceLibraryProvider.getSystemFileSourceList();
          SystemFileEntity selectedItem = selected != null ? selected.get(0) : null;

          showLoading();

          SourceViewModel sourceViewModel = getViewModel();
          String selectedPath = selectedItem != null ? selectedItem.getPhysicalPath() : null;
          // A missing path is sent as an empty string, not null.
          selectedPath = selectedPath == null ? "" : selectedPath;

          /** set Path. */
          sourceViewModel.setConverterSaveDestination(1, selectedPath);
        }
      } else {
        GroupLibrarySource groupLibrarySource = SourceLibraryProvider.instance.getGroupLibSource();
        if (groupLibrarySource != null) {
          // The library object is shared with the calling screen, whose result launcher refreshes
          // its source list on RESULT_OK. If no library is set, apply does not finish.
          groupLibrarySource.setSources(sourceLibraryProvider.buildSourcesList());
          setResult(RESULT_OK);
          finish();
        }
      }
    }

  }

  /**
   * Show given Fragment.
   *
   * @param fragment Fragment
   */
  public final void showFragment(final ExplorerFragment fragment) {
    // The new explorer is added rather than replacing the old one, so earlier levels stay
    // underneath. Every level uses the class name as both its tag and its back-stack name.
    androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.add(R.id.fragment_host, fragment, fragment.getClass().getName());
    fragmentTransaction.addToBackStack(fragment.getClass().getName());
    fragmentTransaction.commit();
  }

  /**
   * @return get media source view model.
   */
  public final SourceViewModel getViewModel() {
    // The lazy creates the view model on first access and scopes it to this activity.
    return this.viewModel.getValue();
  }

  /**
   * return activity binding.
   * @return binding
   */
  public final ActivityMediaSourceBinding getBinding() {
    return binding.getValue();
  }

}
