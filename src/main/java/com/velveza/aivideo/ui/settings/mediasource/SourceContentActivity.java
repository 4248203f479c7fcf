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

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.velveza.aivideo.databinding.ActivitySourceContentBinding;
import com.velveza.aivideo.ui.settings.mediasource.adapter.SourceAdapter;
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceViewModel;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;

import java.util.Collections;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import unnamed.GroupContentCoroutine;

/**
 * SourceContentActivity.
 */
public final class SourceContentActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Activity binding.
   */
  public final kotlin.Lazy<ActivitySourceContentBinding> binding = kotlin.LazyKt.lazy(() -> ActivitySourceContentBinding.inflate(getLayoutInflater()));

  /**
   * SourceContent ViewModel.
   */
  public final kotlin.Lazy<SourceViewModel> viewModel = kotlin.LazyKt.lazy(() -> new ViewModelProvider(this).get(SourceViewModel.class));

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
  public final TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // The typed name goes into the library, is checked, and the apply bar follows.
    @Override
    public void afterTextChanged(Editable s) {
      groupLibSource.setName(s.toString());
      validateName();
      updateApplyVisibility();
    }
  };
  /**
   * TextView of language selected.
   */
  public TextView languageText;

  /**
   * this adapter for source entity.
   */
  public final kotlin.Lazy<SourceAdapter> adapter = kotlin.LazyKt.lazy(() -> new SourceAdapter(this, new ArrayList<>()));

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
  public ActivityResultLauncher<Intent> permissionLauncher3;

  /**
   * Second result launcher.
   */
  public ActivityResultLauncher<Intent> launcher;

  /**
   * @param state The last saved instance state of the Activity, or null if this is a freshly created Activity.
   */
  @Override
  public final void onCreate(Bundle state) {
    super.onCreate(state);
    setContentView(getBinding().getRoot());

    SourceLibraryProvider sourceLibraryProvider = SourceLibraryProvider.instance;

    groupId = sourceLibraryProvider.getGroupId();
    GroupLibrarySource groupLibrarySource = sourceLibraryProvider.getGroupLibSource();

    // Edit mode: the duplicate keeps the state as it was on opening, and updateApplyVisibility
    // compares against it to detect changes.
    if (groupLibrarySource != null) {
      groupLibSource = groupLibrarySource;
      groupLibSourceCopy = groupLibrarySource.clone();
    } else {

      // New library: the current account is the only owner and the only member. The language is
      // en-US, the type is 0 and the source list is empty. ensureLoaded runs before each
      // currentAccount read.
      List<String> ownerList = Collections.singletonList(LoginInfoProvider.getInstance().getAccount());

      ArrayList<Source> sourceList = new ArrayList<>();

      List<String> memberList = Collections.singletonList(LoginInfoProvider.getInstance().getAccount());


      groupLibSource = new GroupLibrarySource(
          ownerList, "", memberList, groupId, new Language("en-US", 1, true), 0, "", false, sourceList
      );


      // The default language is taken from get_langs (GroupContentCoroutine) with the language
      // list below. The loading view shows until it is handled.
      showLoading();

    }
    // Both screens edit the shared library object; on RESULT_OK the list and apply bar follow.
    permissionLauncher3 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
      if (result.getResultCode() == Activity.RESULT_OK) {
        updateApplyVisibility();
      }
    });

    launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
      if (result.getResultCode() == Activity.RESULT_OK) {
        getAdapter().setList(groupLibSource.getSources());
        updateApplyVisibility();
      }
    });

    toolbar = getBinding().toolbar;
    recyclerView = getBinding().sourceList;

    languageText = getBinding().languageText;
    languageLayout = getBinding().languageLayout;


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

    languageText.setText(getLanguageDisplayName(groupLibSource.getLang()));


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

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(linearLayoutManager);

    SourceAdapter mAdapter = this.getAdapter();
    recyclerView = this.recyclerView;
    if (recyclerView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
    }

    recyclerView.setAdapter(mAdapter);

    // The add row opens the explorer picker for the library being edited.
    mAdapter.setFooterClickListener(() -> {
      SourceLibraryProvider.instance.setGroupLibSource(groupLibSource);
      launcher.launch(new Intent(this, MediaSourceActivity.class));
    });

    SourceAdapter sourceAdapter = this.getAdapter();
    ArrayList<Source> mSources = groupLibSource.getSources();
    sourceAdapter.setList(mSources);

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

    toolbar.setNavigationOnClickListener(v -> finish());

    getViewModel().start();

    new GroupContentCoroutine(this).launch();


    // Library data loads off the main thread while the loading view is shown. This runs in both
    // the add and the edit mode.
    showLoading();
    SourceViewModel sourceViewModel = getViewModel();

    sourceViewModel.getLanguages();

  }

  /**
   * Implements listener for removing source from source list.
   *
   * @param position position of source items in SourceAdapter list.
   * @param view view of selected.
   * @param item item of selected.
   *
   */
  public final void onSourceRemoved(int position, View view, Object item) {
    hideKeyboard();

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

    SourceAdapter mAdapter = this.getAdapter();
    // The adapter is told about the removal only after the list has changed, so its positions
    // match the list.
    mAdapter.notifyItemRangeRemoved(position, 1);

    /** update status. */
    updateApplyVisibility();
  }

  public final void onRemoveClicked(View view, Object item) {
    onSourceRemoved(getAdapter().getMDataList().indexOf(item), view, item);
  }

  /**
   * Click listener on views.
   * @param view view
   */
  @Override
  public void onClick(View view) {
    Context context = this;
    hideKeyboard();

    if (Intrinsics.areEqual(view, getBinding().libraryTypeButton)) {
      SourceLibraryProvider sourceLibraryProvider = SourceLibraryProvider.instance;
      int mediaSourceType = groupLibSource.getMType();
      List<MediaSourceType> mediaType = sourceLibraryProvider.buildMediaSourceTypeList(context, mediaSourceType);

      String dialogTitle = getString(R.string.media_source_select_your_library_type);
      String[] names = new String[mediaType.size()];
      for (int i = 0; i < names.length; i++) names[i] = mediaType.get(i).getName();
      new AlertDialog.Builder(context).setTitle(dialogTitle).setSingleChoiceItems(names, mediaSourceType, (dialog, which) -> {
        groupLibSource.setMType(mediaType.get(which).getMType());
        getBinding().typeText.setText(names[which]);
        dialog.dismiss();
        validateName();
        updateApplyVisibility();
      }).show();
    } else if (Intrinsics.areEqual(view, getBinding().permissionButton)) {
      Intent permissionIntent = new Intent(this, SourcePermissionActivity.class);

      ActivityResultLauncher result = permissionLauncher3;
      if (result != null) {
        result.launch(permissionIntent);
      }
    } else if (Intrinsics.areEqual(view, getBinding().applyButton)) {
      showLoading();
      SourceViewModel sourceViewModel;
      // Id -1 creates a new library. Any other id updates the existing one.
      if (groupId == -1) {
        sourceViewModel = getViewModel();
        sourceViewModel.addGroupSource(groupLibSource);
      } else {
        sourceViewModel = getViewModel();
        sourceViewModel.editGroupSource(groupLibSource);
      }
    } else {
      LinearLayout layout = languageLayout;
      if (layout == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mLayoutLanguage");
      }

      if (Intrinsics.areEqual(view, layout)) {
        ArrayList list = languageList;
        String[] names = new String[list.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
          Language language = (Language) list.get(i);
          names[i] = getLanguageDisplayName(language);
          if (language.getId() == groupLibSource.getLang().getId()) checked = i;
        }
        new AlertDialog.Builder(context).setTitle(getString(R.string.title_language)).setSingleChoiceItems(names, checked, (dialog, which) -> {
          groupLibSource.setLang((Language) list.get(which));
          this.languageText.setText(names[which]);
          dialog.dismiss();
          updateApplyVisibility();
        }).show();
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
      // Libraries match when both name and type are equal. A library being edited is in the list
      // and matches itself, so for it only a second match marks the name as taken.
      if (result.size() > (result.contains(groupLibSource) ? 1 : 0)) {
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
      launcher.unregister();
    }

    launcher = null;
    if (permissionLauncher3 != null) {
      permissionLauncher3.unregister();
    }

    permissionLauncher3 = null;

    SourceLibraryProvider sourceLibraryProvider = SourceLibraryProvider.instance;

    // Resets the shared provider when the screen finishes. The next opening of this screen then
    // starts a new library unless a library is set again. A screen re-created for a rotation keeps
    // it.
    if (isFinishing()) {
      sourceLibraryProvider.setGroupId(-1);
      sourceLibraryProvider.setGroupLibSource(null);
    }
    super.onDestroy();
  }

  /**
   * Returns adapter of source entity.
   *
   * @return adapter of source entities.
   */
  public final SourceAdapter getAdapter() {
    return adapter.getValue();
  }
  /**
   * @return get media source view model.
   */
  public final SourceViewModel getViewModel() {
    return this.viewModel.getValue();
  }
  /**
   * return activity binding.
   * @return binding
   */
  public final ActivitySourceContentBinding getBinding() {
    return binding.getValue();
  }

  /** The language's name in the device's language, e.g. "en-US" shows as "English (United States)". */
  public static String getLanguageDisplayName(Language language) {
    return Locale.forLanguageTag(language.getCode()).getDisplayName();
  }

  private void hideKeyboard() {
    View focus = getCurrentFocus();
    if (focus != null) {
      ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
  }
}
