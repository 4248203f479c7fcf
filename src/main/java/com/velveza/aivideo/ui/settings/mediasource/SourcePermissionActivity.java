package com.velveza.aivideo.ui.settings.mediasource;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseActivity;
import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.entities.data.PermissionData;
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackDispatcher;
import unnamed.BackPressedCallback;
import unnamed.ClickListener;
import unnamed.CoroutineLauncher;
import unnamed.DispatcherHolder;
import unnamed.EdgeInsetsPadding;
import unnamed.HeaderSeparatorDecoration;
import unnamed.LaunchScope;
import unnamed.PermissionAdapter;
import unnamed.PermissionObserverSuspendLambda;
import unnamed.ProviderFactory;
import unnamed.ResultCallback;
import unnamed.SourcePermissionBinding;
import unnamed.SourcePermissionFactory;
import unnamed.SourcePermissionViewModel;
import unnamed.StdlibUtils;
import unnamed.SupportActionBar;
import unnamed.SynchronizedLazy;
import unnamed.ViewInsetsHelper;
import unnamed.ViewModelScopes;

/**
 * Screen for editing which entries can access and which can edit the shared group library source.
 * Confirming writes the choices back to the provider singleton.
 */
public final class SourcePermissionActivity extends BaseActivity implements View.OnClickListener {
    public static final int STABILITY;
    public final SynchronizedLazy binding = StdlibUtils.lazy(new SourcePermissionFactory(this, 0));
    public final SynchronizedLazy adapter = StdlibUtils.lazy(new ProviderFactory(1));
    public final SynchronizedLazy viewModel = StdlibUtils.lazy(new SourcePermissionFactory(this, 1));
    public final ArrayList items = new ArrayList<>();

    static {
        STABILITY = 0;
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button acts. A null view or any other view is ignored.
        if (view == null || !view.equals(getBinding().confirmButton)) {
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();
        // Each entry is checked on both flags on its own, so a name can land in both lists, in
        // one, or in neither.
        for (PermissionData permissionData : (List<PermissionData>) ((PermissionAdapter) adapter.getValue()).items) {
            if (permissionData.getAccessible()) {
                arrayList.add(permissionData.getName());
            }
            if (permissionData.getEditable()) {
                arrayList2.add(permissionData.getName());
            }
        }
        SourceLibraryProvider.Companion.getClass();
        GroupLibrarySource groupLibSource = SourceLibraryProvider.instance.getGroupLibSource();
        // With no group library source set, the collected names are dropped, but the result is
        // still reported and the screen still closes.
        if (groupLibSource != null) {
            groupLibSource.setAccessible(arrayList);
            groupLibSource.setEditable(arrayList2);
        }
        // -1 is Activity.RESULT_OK.
        setResult(-1);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getBinding().root);
        setSupportActionBar(getBinding().toolbar);
        SupportActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        SupportActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle(getString(R.string.media_source_permission));
        }
        getBinding().toolbar.setNavigationOnClickListener(new ClickListener(26, this));
        Toolbar toolbar = getBinding().toolbar;
        ViewInsetsHelper.applyInsets(toolbar, new EdgeInsetsPadding(1, 0));
        ViewInsetsHelper.applyInsets(getBinding().bottomLayout, new EdgeInsetsPadding(2, 0));
        ViewInsetsHelper.applyInsets(getBinding().recyclerView, new EdgeInsetsPadding(3, 0));
        RecyclerView recyclerView2 = getBinding().recyclerView;
        recyclerView2.setLayoutManager(new LinearLayoutManager(1));
        // The decoration and the list share the one lazily created adapter, so the header
        // separators follow the same items the list shows.
        HeaderSeparatorDecoration separatorDecoration = new HeaderSeparatorDecoration((PermissionAdapter) adapter.getValue());
        separatorDecoration.color = getColor(R.color.settingMediaSourcePermissionHeaderSepColor);
        recyclerView2.addItemDecoration(separatorDecoration);
        recyclerView2.setAdapter((PermissionAdapter) adapter.getValue());
        getBinding().confirmButton.setOnClickListener(this);
        // The loading state is shown before the observer coroutine is launched in the view model's
        // scope.
        showLoading();
        SourcePermissionViewModel permissionViewModel = (SourcePermissionViewModel) viewModel.getValue();
        ResultCallback resultCallback = new ResultCallback(21, this);
        LaunchScope scope = ViewModelScopes.scopeOf(permissionViewModel);
        CoroutineLauncher.launch(scope, DispatcherHolder.dispatcher, null, new PermissionObserverSuspendLambda(resultCallback, null), 2);
        BackDispatcher backDispatcher = getOnBackPressedDispatcher();
        BackPressedCallback backPressedCallback = new BackPressedCallback(12, this, false);
        backDispatcher.addCallback(backPressedCallback);
    }

    public final SourcePermissionBinding getBinding() {
        return (SourcePermissionBinding) this.binding.getValue();
    }
}
