/*
 * Lets the user set, for each user, whether they may access or edit the group library held by the
 * shared SourceLibraryProvider. On create it shows a loading state and asks the view model for the
 * users. On success it ticks each user from the library's accessible and editable name lists and
 * enables the confirm button. Confirm gathers the ticked names back into two lists, stores them on
 * that library and closes with a result.
 */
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

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.velveza.aivideo.base.StickyHeaderRecyclerViewItemDecoration;
import com.velveza.aivideo.databinding.ActivitySourcePermissionBinding;
import com.velveza.aivideo.ui.settings.mediasource.adapter.PermissionAdapter;
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceViewModel;
import com.velveza.connection.kt.ConnectionResult;

public final class SourcePermissionActivity extends BaseActivity implements View.OnClickListener {
    public static final int STABILITY;
    /**
     * Each lazy is built on its first getValue(). The binding is therefore inflated when onCreate
     * first calls getBinding(). The view model comes from this activity's ViewModelProvider, so it
     * is kept across configuration changes.
     */
    public final kotlin.Lazy<ActivitySourcePermissionBinding> binding = kotlin.LazyKt.lazy(() -> ActivitySourcePermissionBinding.inflate(getLayoutInflater()));
    public final kotlin.Lazy<PermissionAdapter> adapter = kotlin.LazyKt.lazy(PermissionAdapter::new);
    public final kotlin.Lazy<SourceViewModel> viewModel = kotlin.LazyKt.lazy(() -> new ViewModelProvider(this).get(SourceViewModel.class));
    public final ArrayList items = new ArrayList<>();

    static {
        STABILITY = 0;
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button is handled; a null view or any other view is ignored.
        if (view == null || !view.equals(getBinding().confirmButton)) {
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();
        // A name is added to the accessible list and the editable list independently, so one user
        // can land in both, in one or in neither. Names keep the order of the adapter's list.
        for (PermissionData permissionData : (List<PermissionData>) adapter.getValue().getList()) {
            if (permissionData.getAccessible()) {
                arrayList.add(permissionData.getName());
            }
            if (permissionData.getEditable()) {
                arrayList2.add(permissionData.getName());
            }
        }
        // The new lists replace the library's own lists only when the provider holds a library.
        // Otherwise nothing is stored, but the screen still returns a result and finishes.
        GroupLibrarySource groupLibSource = SourceLibraryProvider.instance.getGroupLibSource();
        if (groupLibSource != null) {
            groupLibSource.setAccessible(arrayList);
            groupLibSource.setEditable(arrayList2);
        }
        // -1 is Activity.RESULT_OK, so the caller learns the permissions were confirmed.
        setResult(-1);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getBinding().getRoot());
        setSupportActionBar(getBinding().toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle(getString(R.string.media_source_permission));
        }
        getBinding().toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView recyclerView2 = getBinding().recyclerView;
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        StickyHeaderRecyclerViewItemDecoration separatorDecoration = new StickyHeaderRecyclerViewItemDecoration(adapter.getValue());
        separatorDecoration.setHeaderStrokeColor(getColor(R.color.settingMediaSourcePermissionHeaderSepColor));
        recyclerView2.addItemDecoration(separatorDecoration);
        recyclerView2.setAdapter(adapter.getValue());
        getBinding().confirmButton.setOnClickListener(this);
        // Confirm stays disabled until the user list loads successfully, so a failed load leaves
        // nothing that can be saved.
        getBinding().confirmButton.setEnabled(false);
        showLoading();
        SourceViewModel permissionViewModel = viewModel.getValue();
        // get_users: each user is marked accessible / editable as the library being edited lists
        // them.
        permissionViewModel.getUsers(result -> {
            dismissLoading();
            if (result instanceof ConnectionResult.Success) {
                GroupLibrarySource source = SourceLibraryProvider.instance.getGroupLibSource();
                List<PermissionData> users = ((ConnectionResult.Success<List<PermissionData>>) result).getData();
                for (PermissionData user : users) {
                    // With no library in the provider, every user starts unticked in both columns.
                    user.setAccessible(source != null && source.getAccessible().contains(user.getName()));
                    user.setEditable(source != null && source.getEditable().contains(user.getName()));
                }
                adapter.getValue().setList(users);
                // Enabling confirm only here ties saving to a list built from a successful load.
                getBinding().confirmButton.setEnabled(true);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    public final ActivitySourcePermissionBinding getBinding() {
        return this.binding.getValue();
    }
}
