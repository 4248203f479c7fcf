package com.velveza.aivideo.ui.settings.mediasource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseActivity;
import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.entities.data.Language;
import com.velveza.aivideo.entities.data.MediaSourceType;
import com.velveza.aivideo.entities.data.Source;
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider;
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionBar;
import unnamed.ActionListener;
import unnamed.ActivityResultLauncher;
import unnamed.ActivitySourceContentBinding;
import unnamed.AddLibraryCoroutine;
import unnamed.BackPressedCallback;
import unnamed.BaseListAdapter;
import unnamed.ChoiceDialog;
import unnamed.ClickListener;
import unnamed.CoroutineLauncher;
import unnamed.DefaultIoScheduler;
import unnamed.EdgeInsetsPadding;
import unnamed.EntityInsertAdapter;
import unnamed.GlideModuleBase;
import unnamed.GroupContentCoroutine;
import unnamed.Interpolator;
import unnamed.Intrinsics;
import unnamed.LanguageCallback;
import unnamed.LoadDefaultsCoroutine;
import unnamed.LoadLibraryDataCoroutine;
import unnamed.LoginLock;
import unnamed.LoginManager;
import unnamed.MultiCallback;
import unnamed.NameWatcher;
import unnamed.ResultContract;
import unnamed.ResultHandler;
import unnamed.SelectionListener;
import unnamed.SourceAdapter;
import unnamed.SourceContentLazyInit;
import unnamed.SourceViewModel;
import unnamed.SynchronizedLazy;
import unnamed.UpdateLibraryCoroutine;
import unnamed.ViewInsetsHelper;
import unnamed.ViewModelScopes;

/**
 * SourceContentActivity.
 */
public final class SourceContentActivity extends BaseActivity implements ActionListener, View.OnClickListener {

  /**
   * Activity binding.
   */
  public final SynchronizedLazy binding = EntityInsertAdapter.lazyOf( new SourceContentLazyInit(this, 2));

  /**
   * SourceContent ViewModel.
   */
  public final SynchronizedLazy viewModel = EntityInsertAdapter.lazyOf(new SourceContentLazyInit(this,0));

  /**
   * RecyclerView of source list.
   */
  public RecyclerView recyclerView;

  /**
   * Toolbar.
   */
  public Toolbar toolbar;
  /**
   * Editable TextWatcher.
   */
  public final NameWatcher textWatcher = new NameWatcher(this, 1);
  /**
   * TextView of language selected.
   */
  public TextView languageText;

  /**
   * this adapter for source entity.
   */
  public final SynchronizedLazy adapter = EntityInsertAdapter.lazyOf(new SourceContentLazyInit(this, 1));

  /**
   * Linear layout.
   */
  public LinearLayout languageLayout;

  /**
   * Group library.
   */
  public GroupLibrarySource groupLibSource;

  /**
   * Records old library for comparing with current.
   */
  public GroupLibrarySource groupLibSourceCopy;

  /**
   * Group identity number.
   */
  public int groupId = -1;

  /**
   * Choices shown in the language dialog.
   */
  public final ArrayList languageList = new ArrayList();

  /**
   * Launcher of the permission screen.
   */
  public ActivityResultLauncher permissionLauncher3;

  /**
   * Second result launcher.
   */
  public ActivityResultLauncher launcher;

  /**
   * @param state The last saved instance state of the Activity, or null if this is a freshly created Activity.
   */
  @Override
  public final void onCreate(Bundle state) {
    super.onCreate(state);
    setContentView(getBinding().root);

    SourceLibraryProvider sourceLibraryProvider = SourceLibraryProvider.instance;

    groupId = sourceLibraryProvider.getGroupId();
    GroupLibrarySource groupLibrarySource = sourceLibraryProvider.getGroupLibSource();

    // Edit mode: the duplicate keeps the state as it was on opening, and updateApplyVisibility
    // compares against it to detect changes.
    if (groupLibrarySource != null) {
      groupLibSource = groupLibrarySource;
      groupLibSourceCopy = groupLibrarySource.duplicate();
    } else {

      // New library: the current account is the only owner and the only member. The language is
      // en-US, the type is 0 and the source list is empty. ensureLoaded runs before each
      // currentAccount read.
      LoginLock loginLock = LoginManager.lock;

      loginLock.ensureLoaded();
      List ownerList = EntityInsertAdapter.singletonListOf(LoginManager.currentAccount());

      ArrayList<Source> sourceList = new ArrayList<>();

      loginLock.ensureLoaded();
      List memberList = EntityInsertAdapter.singletonListOf(LoginManager.currentAccount());


      groupLibSource = new GroupLibrarySource(
          ownerList, "", memberList, groupId, new Language("en-US", 1, true), 0, "", false, sourceList
      );


      // Defaults are fetched off the main thread. The loading view shows until the callback
      // handles them.
      showLoading();
      SourceViewModel sourceViewModel = getViewModel();

      CoroutineLauncher.launch(
        ViewModelScopes.viewModelScope(sourceViewModel),
        DefaultIoScheduler.INSTANCE,
        null,
        new LoadDefaultsCoroutine(new LanguageCallback(this, 0), null),
        2
      );

    }
    ResultContract permissionContract = new ResultContract(1);
    permissionLauncher3 = (ActivityResultLauncher) registerForResult(
      new ResultHandler(this,0),  permissionContract
    );

    ResultContract launcherContract = new ResultContract(1);
    launcher = (ActivityResultLauncher) registerForResult(
      new ResultHandler(this,1),  launcherContract
    );

    toolbar = getBinding().toolbar;
    recyclerView = getBinding().sourceList;

    languageText = getBinding().languageText;
    languageLayout = getBinding().languageLayout;

    ViewInsetsHelper.applyInsets(toolbar, new EdgeInsetsPadding(1, 0));
    ViewInsetsHelper.applyInsets(getBinding().contentContainer, new EdgeInsetsPadding(2, 0));
    ViewInsetsHelper.applyInsets(getBinding().layoutApply, new EdgeInsetsPadding(2, 0));

    // Only custom libraries have an editable name.
    if (groupId != 1 && groupId != 2 && groupId != 3) {

      getBinding().nameLayout.setVisibility(View.VISIBLE);
      getBinding().nameDivider.setVisibility(View.VISIBLE);

      EditText editText = getBinding().nameInput.getEditText();
      if (editText != null) {
        editText.setText( groupLibSource.getName());
      }

      // An empty name, as with a new library, gets focus so the user types it first.
      if (groupLibSource.getName().length() == 0) {
        getBinding().nameInput.requestFocus();
      }

      editText = getBinding().nameInput.getEditText();
      if (editText != null) {
        // The watcher is attached after setText, so filling in the existing name does not fire it.
        editText.addTextChangedListener( textWatcher);
      }

    }

    getBinding().permissionButton.setVisibility(View.VISIBLE);
    getBinding().permissionDivider.setVisibility(View.VISIBLE);
    getBinding().permissionButton.setOnClickListener(this);

    TextView languageText = this.languageText;
    if (languageText == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mTextLanguage");
    }

    languageText.setText(EntityInsertAdapter.getLanguageDisplayName(groupLibSource.getLang()));


    TextView typeText = getBinding().typeText;

    int mediaSourceType = groupLibSource.getMType();
    String textValue;
    // Type 0 is movies, 1 is TV shows and 2 is home video. Any other value shows an empty label.
    switch (mediaSourceType) {
      case 0:
        textValue = getString(R.string.menu_title_movies);
        break;
      case 1:
        textValue = getString(R.string.menu_title_tv_shows);
        break;
      case 2:
        textValue = this.getString(R.string.menu_title_home_video);
        break;
      default:
        textValue = "";
        break;
    }
    typeText.setText(textValue);

    getBinding().applyButton.setOnClickListener( this);
    LinearLayout linearLayout = this.languageLayout;
    if (linearLayout == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mLayoutLanguage");
    }
    linearLayout.setOnClickListener(this);
    getBinding().libraryTypeButton.setOnClickListener(this);

    RecyclerView recyclerView = this.recyclerView;
    if (recyclerView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
    }

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
    recyclerView.setLayoutManager(linearLayoutManager);

    BaseListAdapter mAdapter = this.getAdapter();
    recyclerView = this.recyclerView;
    if (recyclerView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
    }

    recyclerView.setAdapter(mAdapter);

    mAdapter = this.getAdapter();
    mAdapter.itemClickListener = this;

    SourceAdapter sourceAdapter = this.getAdapter();
    sourceAdapter.actionListener = this;

    sourceAdapter = this.getAdapter();
    ArrayList<Source> mSources = groupLibSource.getSources();
    sourceAdapter.list = mSources;
    sourceAdapter.notifyDataSetChanged();

    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    actionBar = getSupportActionBar();
    if (actionBar != null) {
      String title;
      // -1 means a new library. Ids 1 to 3 use the fixed library titles, and any other id shows
      // the library's own name.
      switch (groupId) {
        case -1: title = this.getString(R.string.media_source_title_add_library); break;
        case 1: title = getString(R.string.menu_title_movies); break;
        case 2: title = getString(R.string.menu_title_tv_shows); break;
        case 3: title = this.getString(R.string.menu_title_home_video); break;
        default: title = groupLibSource.getName(); break;
      }
      actionBar.setTitle(title);
    }

    toolbar.setNavigationOnClickListener(
      new ClickListener(25, this)
    );

    getViewModel().start();

    CoroutineLauncher.launch(
      GlideModuleBase.activityScope(this),
      null,
      null,
      new GroupContentCoroutine(this, null),
      3
    );

    getOnBackPressedDispatcher().addCallback(
      new BackPressedCallback(11, this, false)
    );


    // Library data loads off the main thread while the loading view is shown. This runs in both
    // the add and the edit mode.
    showLoading();
    SourceViewModel sourceViewModel = getViewModel();

    CoroutineLauncher.launch(
      ViewModelScopes.viewModelScope(sourceViewModel),
      DefaultIoScheduler.INSTANCE,
      null,
      new LoadLibraryDataCoroutine(sourceViewModel, null),
      2
    );

  }

  /**
   * Implements listener for removing source from source list.
   *
   * @param position position of source items in SourceAdapter list.
   * @param view view of selected.
   * @param item item of selected.
   *
   */
  @Override
  public final void onSourceRemoved(int position, View view, Object item) {
    Interpolator.hideKeyboard(this);

    /* remove item. */
    SourceLibraryProvider sourceLibraryProvider = SourceLibraryProvider.instance;
    // Removal goes through the provider's library. In edit mode this is the same object as
    // groupLibSource, set in onCreate.
    GroupLibrarySource groupLibSource = sourceLibraryProvider.getGroupLibSource();
    if (groupLibSource != null) {
      ArrayList<Source> sources = groupLibSource.getSources();
      if (sources != null) {
        sources.remove(position);
      }
    }

    BaseListAdapter mAdapter = this.getAdapter();
    // The adapter is told about the removal only after the list has changed, so its positions
    // match the list.
    mAdapter.mObservable.notifyItemRangeRemoved(position, 1);

    /** update status. */
    updateApplyVisibility();
  }

  @Override
  public final void onRemoveClicked(View view, Object item) {
    onSourceRemoved(-1, view, item);
  }

  /**
   * Click listener on views.
   * @param view view
   */
  @Override
  public void onClick(View view) {
    Context context = this;
    Interpolator.hideKeyboard(context);

    if (Intrinsics.areEqual(view, getBinding().libraryTypeButton)) {
      SourceLibraryProvider sourceLibraryProvider = SourceLibraryProvider.instance;
      int mediaSourceType = groupLibSource.getMType();
      List<MediaSourceType> mediaType = sourceLibraryProvider.buildMediaSourceTypeList(context, mediaSourceType);

      String dialogTitle = getString(R.string.media_source_select_your_library_type);
      (new ChoiceDialog(context, mediaType)).show(dialogTitle, new SelectionListener(12, this));
    } else if (Intrinsics.areEqual(view, getBinding().permissionButton)) {
      Intent permissionIntent = new Intent(this, SourcePermissionActivity.class);

      ActivityResultLauncher result = permissionLauncher3;
      if (result != null) {
        result.launch(permissionIntent, null);
      }
    } else if (Intrinsics.areEqual(view, getBinding().applyButton)) {
      showLoading();
      SourceViewModel sourceViewModel;
      // Id -1 creates a new library. Any other id updates the existing one.
      if (groupId == -1) {
        sourceViewModel = getViewModel();
        CoroutineLauncher.launch(
          ViewModelScopes.viewModelScope(sourceViewModel),
          DefaultIoScheduler.INSTANCE,
          null,
          new AddLibraryCoroutine(groupLibSource, sourceViewModel, null),
          2
        );
      } else {
        sourceViewModel = getViewModel();
        CoroutineLauncher.launch(
          ViewModelScopes.viewModelScope(sourceViewModel),
          DefaultIoScheduler.INSTANCE,
          null,
          new UpdateLibraryCoroutine(groupLibSource, sourceViewModel, null),
          2
        );
      }
    } else {
      LinearLayout layout = languageLayout;
      if (layout == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mLayoutLanguage");
      }

      if (Intrinsics.areEqual(view, layout)) {
        ArrayList list = languageList;
        (new ChoiceDialog(context, list)).show(getString(R.string.title_language), new MultiCallback(10, this));
      }
    }

  }

  /**
   * Shows an error when the name is empty or already used by another library of the same type.
   */
  public final void validateName() {
    getBinding().nameInput.setError( null);
    Iterable groupList = GroupProvider.instance.getMGroupList();

    // result stays null when the provider has no group list, so only the empty-name check applies
    // then.
    List result = null;
    if (groupList != null) {
      ArrayList filtered = new ArrayList();

      for (Object item : groupList) {
        GroupLibrarySource source = (GroupLibrarySource) item;
        if (Intrinsics.areEqual(source.getName(), groupLibSource.getName())) {
          if (source.getMType() == groupLibSource.getMType()) {
            filtered.add(item);
          }
        }
      }

      result = filtered;
    }

    if (result != null) {
      // Libraries match when both name and type are equal. A single match raises no error; only
      // two or more matches mark the name as taken.
      if (result.size() > 1) {
        getBinding().nameInput.setError(getString(R.string.error_media_library_already_exist));
      } else if (groupLibSource.getName().length() == 0) {
        getBinding().nameInput.setError(getString(R.string.error_please_enter_a_name));
      }
    } else if (groupLibSource.getName().length() == 0) {
      getBinding().nameInput.setError(getString(R.string.error_please_enter_a_name));
    }


  }

  /**
   * Shows the apply layout when there are changes and enables apply when the name is valid.
   */
  public final void updateApplyVisibility() {
    int visibility;
    // A new library (id -1) always shows the apply bar. An existing one shows it only when it
    // differs from the copy taken on opening.
    if (Intrinsics.areEqual(groupLibSource, groupLibSourceCopy) && groupId != -1) {
      visibility = 0;
    } else {
      visibility = 1;
    }

    View applyView = getBinding().layoutApply;
    applyView.setVisibility(visibility != 0 ? View.VISIBLE : View.GONE);
    applyView = getBinding().applyButton;
    // Apply is enabled only while the name field shows no error. The error must be set before this
    // runs for the state to be current.
    applyView.setEnabled(getBinding().nameInput.getError() == null);

  }

  @Override
  public final void onDestroy() {
    if (launcher != null) {
      (launcher).unregister();
    }

    launcher = null;
    if (permissionLauncher3 != null) {
      (permissionLauncher3).unregister();
    }

    permissionLauncher3 = null;

    SourceLibraryProvider sourceLibraryProvider = SourceLibraryProvider.instance;

    // Resets the shared provider. The next opening of this screen then starts a new library unless
    // a library is set again.
    sourceLibraryProvider.setGroupId(-1);
    sourceLibraryProvider.setGroupLibSource(null);
    super.onDestroy();
  }

  /**
   * Returns adapter of source entity.
   *
   * @return adapter of source entities.
   */
  public final SourceAdapter getAdapter() {
    return (SourceAdapter) adapter.getValue();
  }
  /**
   * @return get media source view model.
   */
  public final SourceViewModel getViewModel() {
    return (SourceViewModel) this.viewModel.getValue();
  }
  /**
   * return activity binding.
   * @return binding
   */
  public final ActivitySourceContentBinding getBinding() {
    return (ActivitySourceContentBinding) binding.getValue();
  }
}
