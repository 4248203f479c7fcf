/*
 * Collects the form for a share link, sends it to SharelinkViewModel and then shows the resulting
 * URL. readArguments copies the inputs from SharelinkProvider into fields. createViewBinding
 * inflates the layout and stores viewBinding, bindViews copies its views into fields, and
 * setupViews fills the form from those fields, so each needs the one before it to have run. User
 * edits come back through onCheckedChanged (shareTo), onItemClick (file selection) and the date
 * picker (expiryDatetime), and the OK button reads them all to call createShareLink or
 * editShareLink. observeData turns the view model's state flow into LiveData and handles its
 * success or error once loading ends.
 */
package com.velveza.aivideo.ui.home.sharelink;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;
import com.velveza.aivideo.databinding.FragmentSharelinkCreateBinding;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.data.FileInfo;
import com.velveza.aivideo.entities.data.Sharelink;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.adapter.DialogCheckItemAdapter;
import com.velveza.aivideo.ui.home.sharelink.viewmodel.SharelinkViewModel;
import com.velveza.aivideo.utilities.ErrorHandler;
import com.velveza.aivideo.utilities.IOnItemClickListener;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.viewmodel.Resource;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.BaseListFragment;
import unnamed.DialogUtils;

/**
 * Creates a share link for a video entity's files or for targetId, or edits an existing link when
 * isEditing is set. The inputs come from SharelinkProvider in readArguments, not from the
 * argument bundle.
 */
public final class SharelinkCreateFragment extends BaseListFragment implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, IOnItemClickListener {

    /**
     * When non-null, OK creates the link from this entity and its selected files; when null, OK
     * creates it from targetId instead.
     */
    public NasVideoEntity nasVideoEntity;
    /**
     * The entity's FileInfo list, or null when there is no entity. setupViews and onItemClick
     * change its selected flags in place, and OK sends the ids of the files still selected.
     */
    public ArrayList fileInfos;
    public boolean isEditing;
    public Sharelink sharelink;
    /**
     * Sent only when nasVideoEntity is null; it stays -1 unless readArguments replaces it from the
     * provider.
     */
    public long targetId = -1;
    public String mediaTitle = "";
    /**
     * Read from the provider's getMGroup and sent only on the entity create path; edits use the
     * link's own type.
     */
    public int linkType = -1;
    /**
     * Set by createViewBinding; the other methods throw an uninitialized-property error while it
     * is still null.
     */
    public FragmentSharelinkCreateBinding viewBinding;
    public RadioGroup radioGroupShareTo;
    public TextInputEditText textInput;
    public Button btnCancel, btnOk;
    public RecyclerView recyclerView;
    public TextView textLabelFiles, textDate;

    /**
     * 0 means internet and 1 means local network, set in onCheckedChanged. It stays 0 until the
     * user picks a radio button; in edit mode it starts as the edited link's choice.
     */
    public int shareTo;
    /**
     * Replaced in readArguments by 1 when the login uses HTTPS and 0 otherwise, and sent unchanged
     * on both create and edit.
     */
    public int useHttps = 1;
    public String linkName = "";
    /**
     * Always held in the "yyyy-MM-dd_HH:mm:ss" shape. The date label cuts it at the first
     * underscore, so a value without one would make substring throw.
     */
    public String expiryDatetime = "";



    /**
     * Built on the first getValue with an empty list. setupViews swaps in fileInfos, so the same
     * adapter instance serves the recycler, the clicks and the row refreshes.
     */
    public final Lazy<DialogCheckItemAdapter> fileAdapter = LazyKt.lazy(() -> new DialogCheckItemAdapter(requireContext(), new ArrayList<>()));


    /**
     * Scoped to this fragment through ViewModelProvider(this), so observeData and onClick reach
     * the same view model instance.
     */
    public final Lazy<SharelinkViewModel> viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(SharelinkViewModel.class));

    @Override
    public final void setupToolbar() {
        // Fails with ClassCastException if the host activity is not MainActivity.
        MainActivity activity = (MainActivity) requireActivity();
        String string = getString(R.string.title_create_share_link);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        activity.configureToolbar(string, true, null);
    }

    /**
     * Fills the form from the fields set by readArguments. Edit mode restores the link's
     * destination, name and expiry; create mode sets the defaults and the file list.
     */
    @Override
    public final void setupViews() {
        // Any Throwable is rethrown as is through sneakyThrow, including the ParseException the
        // edit path can raise.
        try {
            FragmentSharelinkCreateBinding itemConverterListBinding = viewBinding;
            if (itemConverterListBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            NestedScrollView scrollView = (NestedScrollView) itemConverterListBinding.scrollView;
            com.velveza.tool.VelvezaViewTool.INSTANCE.adjustEdgeToEdge(scrollView, 3);

            FragmentSharelinkCreateBinding binding = this.viewBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            ConstraintLayout applyLayout = (ConstraintLayout) binding.applyLayout;
            com.velveza.tool.VelvezaViewTool.INSTANCE.adjustEdgeToEdge(applyLayout, 2);

            // The listener is attached later in this method, so this preselection does not call
            // onCheckedChanged: shareTo takes the link's choice here. A null link or any
            // shareTo other than 0 selects local network.
            if (isEditing) {
                Sharelink link = this.sharelink;
                shareTo = link == null || link.getShareTo() != 0 ? 1 : 0;
                if (link == null || link.getShareTo() != 0) {
                    RadioGroup group = radioGroupShareTo;
                    if (group == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mRadioGroupShareTo");
                        throw null;
                    }
                    group.check(R.id.radio_local_network);
                } else {
                    RadioGroup group = radioGroupShareTo;
                    if (group == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mRadioGroupShareTo");
                        throw null;
                    }
                    group.check(R.id.radio_internet);
                }
                String s;
                // A null link or a null name leaves the name field empty.
                Sharelink sharelinkNameHelperLink = this.sharelink;
                if (sharelinkNameHelperLink == null || (s = sharelinkNameHelperLink.getName()) == null) {
                    s = "";
                }
                linkName = s;
                // The link's stored expiry separates date and time with a space. It is parsed with
                // the space pattern and reformatted with the underscore pattern that the date
                // label needs. A value that does not match the space pattern makes parse throw,
                // and the catch below rethrows it.
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                expiryDatetime = sharelink == null ? formatExpiryDate(-1) : formatter1.format(formatter2.parse(sharelink.getExpiryDatetime()).getTime());
                Intrinsics.checkNotNullExpressionValue(expiryDatetime, "format(...)");
            } else {
                // A new link defaults to expiring at 23:59:59 today.
                expiryDatetime = formatExpiryDate(-1);
                // The name field starts with the entity's title, or with the provider's playlist
                // name when there is no entity.
                linkName = nasVideoEntity != null ? nasVideoEntity.getTitle() : mediaTitle;
                if (nasVideoEntity != null) {
                    Collection collection = fileInfos;
                    // The file list is shown only for an entity with at least one file; otherwise
                    // the recycler and its label keep the visibility set by the layout.
                    if (collection != null && !collection.isEmpty()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        textLabelFiles.setVisibility(View.VISIBLE);
                        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
                        List fileInfos = this.fileInfos;
                        if (fileInfos != null) {
                            FileInfo firstInfo = (FileInfo) fileInfos.get(0);
                            if (firstInfo != null) {
                                // Preselects the first file so a new link starts with one file
                                // selected, and onItemClick then never lets the count drop to
                                // zero.
                                firstInfo.setSelected(true);
                            }
                        }
                        if (fileInfos != null) {
                            DialogCheckItemAdapter fileAdapter = this.fileAdapter.getValue();
                            fileAdapter.setList(fileInfos);
                        }
                        recyclerView.setAdapter(this.fileAdapter.getValue());
                        // Row clicks come back through onClick(View, T, int), which forwards them
                        // to onItemClick.
                        this.fileAdapter.getValue().setItemClickListener(this);
                    }
                }
            }

            // Prefills the name. OK reads the field's current text rather than linkName, so the
            // user's edits are what get sent.
            textInput.setText(linkName);
            radioGroupShareTo.setOnCheckedChangeListener(this);
            btnCancel.setOnClickListener(this);
            btnOk.setOnClickListener(this);

            // Show only the date part of "yyyy-MM-dd_HH:mm:ss"
            textDate.setText(expiryDatetime.substring(0, expiryDatetime.indexOf("_")));
            // Tapping the date opens the picker in onClick(View).
            textDate.setOnClickListener(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final <T> void onClick(View view, T data, int position) {
        // Only reorders the arguments; onItemClick ignores data that is not a FileInfo.
        onItemClick(position, view, data);
    }

    /**
     * Inflates the layout without attaching it, then looks up each required child in turn. id
     * always holds the id of the lookup being tried, so when a child is missing the
     * NullPointerException names that view; for example, a missing btn_ok puts btn_ok's resource
     * name after "Missing required view with ID: ". Several of the looked-up views are only
     * checked for presence and are not passed to the binding. The binding is stored in viewBinding
     * as well as returned.
     */
    @Override
    public final FragmentSharelinkCreateBinding createViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_sharelink_create, viewGroup, false);
        int id = R.id.apply_layout;

        ConstraintLayout applyLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.apply_layout);
        if (applyLayout != null) {
            id = R.id.btn_cancel;
            Button cancelButton = (Button) ViewBindings.findChildViewById(view, R.id.btn_cancel);
            if (cancelButton != null) {
                id = R.id.btn_ok;
                Button okButton = (Button) ViewBindings.findChildViewById(view, R.id.btn_ok);
                if (okButton != null) {
                    id = R.id.layout_textinput;
                    TextInputLayout layoutTextinput = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.layout_textinput);
                    if (layoutTextinput != null) {
                        id = R.id.radio_group_share_to;
                        RadioGroup shareToGroup = (RadioGroup) ViewBindings.findChildViewById(view, R.id.radio_group_share_to);
                        if (shareToGroup != null) {
                            id = R.id.radio_internet;
                            RadioButton radioInternet = (RadioButton) ViewBindings.findChildViewById(view, R.id.radio_internet);
                            if (radioInternet != null) {
                                id = R.id.radio_local_network;
                                RadioButton radioLocalNetwork = (RadioButton) ViewBindings.findChildViewById(view, R.id.radio_local_network);
                                if (radioLocalNetwork != null) {
                                    id = R.id.recyclerview;
                                    RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerview);
                                    if (recycler != null) {
                                        id = R.id.scroll_view;
                                        NestedScrollView scroll = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scroll_view);
                                        if (scroll != null) {
                                            id = R.id.text_date;
                                            TextView dateText = (TextView) ViewBindings.findChildViewById(view, R.id.text_date);
                                            if (dateText != null) {
                                                id = R.id.text_description;
                                                TextView description = (TextView) ViewBindings.findChildViewById(view, R.id.text_description);
                                                if (description != null) {
                                                    id = R.id.text_description_note;
                                                    TextView descriptionNote = (TextView) ViewBindings.findChildViewById(view, R.id.text_description_note);
                                                    if (descriptionNote != null) {
                                                        id = R.id.text_label_files;
                                                        TextView labelFiles = (TextView) ViewBindings.findChildViewById(view, R.id.text_label_files);
                                                        if (labelFiles != null) {
                                                            id = R.id.text_label_link_will_expire_by;
                                                            TextView labelExpire = (TextView) ViewBindings.findChildViewById(view, R.id.text_label_link_will_expire_by);
                                                            if (labelExpire != null) {
                                                                id = R.id.text_label_name;
                                                                TextView labelName = (TextView) ViewBindings.findChildViewById(view, R.id.text_label_name);
                                                                if (labelName != null) {
                                                                    id = R.id.text_label_share_to;
                                                                    TextView labelShareTo = (TextView) ViewBindings.findChildViewById(view, R.id.text_label_share_to);
                                                                    if (labelShareTo != null) {
                                                                        id = R.id.textinput_name;
                                                                        TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.textinput_name);
                                                                        if (nameInput != null) {
                                                                            return viewBinding = new FragmentSharelinkCreateBinding((ConstraintLayout) view, applyLayout, cancelButton, okButton, shareToGroup, recycler, scroll, dateText, labelFiles, nameInput);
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
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the missing view's id.
        String string = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }

    /**
     * Caches the binding's views in fields for setupViews and onClick. It must run after
     * createViewBinding, because each step throws while viewBinding is null.
     */
    @Override
    public final void bindViews() {
        FragmentSharelinkCreateBinding itemConverterListBinding = viewBinding;
        if (itemConverterListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        TextInputEditText nameInput = (TextInputEditText) itemConverterListBinding.textinputName;
        Intrinsics.checkNotNullExpressionValue(nameInput, "textinputName");
        textInput = nameInput;
        FragmentSharelinkCreateBinding itemConverterListBinding3 = viewBinding;
        if (itemConverterListBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        RadioGroup shareToGroup = (RadioGroup) itemConverterListBinding3.radioGroupShareTo;
        Intrinsics.checkNotNullExpressionValue(shareToGroup, "radioGroupShareTo");
        radioGroupShareTo = shareToGroup;
        FragmentSharelinkCreateBinding itemConverterListBinding5 = viewBinding;
        if (itemConverterListBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        Button cancelButton = (Button) itemConverterListBinding5.btnCancel;
        Intrinsics.checkNotNullExpressionValue(cancelButton, "btnCancel");
        btnCancel = cancelButton;
        FragmentSharelinkCreateBinding itemConverterListBinding7 = viewBinding;
        if (itemConverterListBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        Button okButton = (Button) itemConverterListBinding7.btnOk;
        Intrinsics.checkNotNullExpressionValue(okButton, "btnOk");
        btnOk = okButton;
        FragmentSharelinkCreateBinding itemConverterListBinding9 = viewBinding;
        if (itemConverterListBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        RecyclerView recycler = (RecyclerView) itemConverterListBinding9.recyclerview;
        Intrinsics.checkNotNullExpressionValue(recycler, "recyclerview");
        recyclerView = recycler;
        FragmentSharelinkCreateBinding itemConverterListBinding11 = viewBinding;
        if (itemConverterListBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        TextView labelFiles = (TextView) itemConverterListBinding11.textLabelFiles;
        Intrinsics.checkNotNullExpressionValue(labelFiles, "textLabelFiles");
        textLabelFiles = labelFiles;
        FragmentSharelinkCreateBinding itemConverterListBinding13 = viewBinding;
        if (itemConverterListBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        TextView dateText = (TextView) itemConverterListBinding13.textDate;
        Intrinsics.checkNotNullExpressionValue(dateText, "textDate");
        textDate = dateText;
    }

    /**
     * Records the chosen destination; an id other than the two radio buttons leaves shareTo
     * unchanged.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        Intrinsics.checkNotNullParameter(group, "group");
        switch (checkedId) {
            case R.id.radio_internet: {
                shareTo = 0;
                return;
            }
            case R.id.radio_local_network: {
                shareTo = 1;
                return;
            }
            default: return;
        }
    }

    /**
     * Counts the selected files, then toggles the clicked one unless it is the only selected file.
     * Example with A selected and B not: clicking A counts 1 and leaves A selected; clicking B
     * selects it, after which clicking A counts 2 and clears A. With fileInfos null the count is
     * 0, so the file always toggles.
     */
    public final void onItemClick(int position, View view, Object data) {
        if (data instanceof FileInfo) {
            ArrayList fileInfos = this.fileInfos;
            int selectedCount = 0;
            if (fileInfos != null) {
                int count = 0;
                Iterator iterator = fileInfos.iterator();
                while (iterator.hasNext()) {
                    FileInfo info = (FileInfo) iterator.next();
                    if (info.getSelected()) {
                        ++count;
                    }
                }
                selectedCount = count;
            }
            // Keep at least one file selected
            if (selectedCount == 0x1 && ((FileInfo) data).getSelected()) {
                ((FileInfo) data).setSelected(((FileInfo) data).getSelected());
            } else {
                FileInfo fileInfo = (FileInfo) data;
                fileInfo.setSelected(!fileInfo.getSelected());
            }
            // Redraws only the clicked row at position.
            this.fileAdapter.getValue().notifyItemChanged(position);
        }
    }

    @Override
    public final void onClick(View view) {
        // The picker opens on today's date, read from Calendar's YEAR, zero-based MONTH and
        // DAY_OF_MONTH. That is the same zero-based month the picker's callback passes on to
        // Calendar.set.
        if (Intrinsics.areEqual(view, textDate)) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(1);
            int month = calendar.get(2);
            int day = calendar.get(5);
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    this.requireContext(),
                    (picker, pickedYear, pickedMonth, pickedDay) -> {
                        // The picked day's end, 23:59:59, in the same shape as the default.
                        Calendar picked = Calendar.getInstance();
                        picked.set(pickedYear, pickedMonth, pickedDay, 23, 59, 59);
                        expiryDatetime = formatExpiryDate(picked.getTimeInMillis());
                        textDate.setText(expiryDatetime.substring(0, expiryDatetime.indexOf("_")));
                    },
                    year,
                    month,
                    day);
            // Setting the minimum one second before now keeps today selectable while earlier days
            // are not.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();

        } else if (Intrinsics.areEqual(view, btnCancel)) {
            // Cancel acts as a back press, so any back handling registered on the activity runs.
            requireActivity().getOnBackPressedDispatcher().onBackPressed();

        } else if (Intrinsics.areEqual(view, btnOk)) {
            // The observer in observeData dismisses this dialog when a success or an error
            // arrives.
            showLoadingDialog();
            if(!isEditing){
                // Entity path: passes 1 as the first argument, the entity's id as the source, -1
                // for targetId and the selected file ids.
                if(nasVideoEntity != null){
                    SharelinkViewModel slvm = viewModel.getValue();
                    int useHttps = this.useHttps;
                    int shareTo = this.shareTo;
                    AppCompatEditText textInput = this.textInput;
                    if (textInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextInput");
                        throw null;
                    }
                    String linkName = String.valueOf(textInput.getText());
                    String expiry = expiryDatetime;
                    int linkType = this.linkType;
                    // This is always the entity's id here, since this branch runs only when there
                    // is an entity.
                    long sourceId = this.nasVideoEntity != null ? nasVideoEntity.getId() : -1;
                    List list = new ArrayList();
                    // Collects the ids of the files still selected, in list order.
                    if(fileInfos != null){
                        for (Iterator it = fileInfos.iterator(); it.hasNext(); ) {
                            FileInfo fileInfo = (FileInfo) it.next();
                            if (fileInfo.getSelected()) {
                                list.add(Long.valueOf(fileInfo.getId()));
                            }
                        }
                    }
                    list.toArray(new Long[0]);

                    // The ids are sent as text built by TextUtils.join. For example, ids 12 and 40
                    // give "[12, 40]", and no selection gives "[]".
                    slvm.createShareLink(1,
                            useHttps,
                            shareTo,
                            linkName,
                            expiry,
                            linkType,
                            sourceId,
                            -1L,
                            String.format("[" + TextUtils.join(", ", list) + ']'));
                }

                else{
                    // Playlist path: passes 0 as the first argument, -1 for the link type and the
                    // source, targetId, and an empty file list.
                    SharelinkViewModel slvm = viewModel.getValue();
                    int useHttps = this.useHttps;
                    int shareTo = this.shareTo;
                    AppCompatEditText textInput = this.textInput;
                    if (textInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextInput");
                        throw null;
                    }
                    String linkName = String.valueOf(textInput.getText());
                    String expiry = expiryDatetime;
                    slvm.createShareLink(0,
                            useHttps,
                            shareTo,
                            linkName,
                            expiry,
                            -1,
                            -1L,
                            this.targetId,
                            "");
                }
                return;
            }
            // In edit mode with no link, the click sends nothing.
            if(sharelink == null) return;

            // An edit keeps the link's own type and id and sends the current form values for
            // everything else.
            SharelinkViewModel slvm = viewModel.getValue();
            int linkType = sharelink != null ? sharelink.getShareLinkType() : 1;
            long linkId = sharelink != null ? sharelink.getSlId() : -1;
            int useHttps = this.useHttps;
            int shareTo = this.shareTo;
            AppCompatEditText textInput = this.textInput;
            if (textInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTextInput");
                throw null;
            }
            String linkName = String.valueOf(textInput.getText());
            String expiry = expiryDatetime;

            slvm.editShareLink(linkType, linkId, useHttps, shareTo, linkName, expiry);
        }
    }

    @Override
    public final int getMenuResId() {
        return -1;
    }

    @Override
    public final void onMenuItemSelected(MenuItem menuItem) {
    }

    @Override
    public final void loadData(int index) {
    }

    /**
     * Takes every input from the SharelinkProvider singleton rather than from the arguments
     * bundle, which is only kept in savedState. It must run before setupViews, which reads these
     * fields.
     */
    @Override
    public final void readArguments() {
        Bundle bundle2 = getArguments();
        savedState = bundle2;

        SharelinkProvider provider = SharelinkProvider.INSTANCE;
        nasVideoEntity = provider.getMShareEntity();
        // Null when there is no entity, which keeps the file list hidden in setupViews.
        fileInfos = nasVideoEntity != null ? nasVideoEntity.getFileInfos() : null;
        linkType = provider.getMGroup();
        sharelink = provider.getMSharelink();
        targetId = provider.getMPlaylistId();
        mediaTitle = provider.getMPlaylistName();
        isEditing = provider.isEditMode();
        useHttps = LoginInfoProvider.getInstance().isLoginByHttps() ? 1 : 0;
    }

    /**
     * Resets the view model's flows before subscribing, then reacts to each non-loading value of
     * the state flow while the view lifecycle is active.
     */
    @Override
    public final void observeData() {
        viewModel.getValue().resetStateFlows();
        FlowLiveDataConversions.asLiveData(viewModel.getValue().getMediaItemStateFlow()).observe(getViewLifecycleOwner(), result -> {
            // Loading is dismissed for a success or an error; the link's URL is offered to copy.
            if (result.getStatus() == Resource.Status.LOADING) return;
            dismissLoading();
            if (result.getStatus() == Resource.Status.SUCCESS) {
                // On success the data is cast to Sharelink. Both dialog buttons leave the screen,
                // and the positive one first copies the URL to the clipboard.
                Sharelink share = (Sharelink) result.getData();
                DialogUtils.showCopyDialog(requireActivity(), getString(R.string.title_share_link), false, share.getUrl(),
                        getString(R.string.msg_copy_to_clipboard), getString(R.string.ok),
                        (dialog, which) -> {
                            SharelinkFragment.copyToClipboard(requireContext(), share.getUrl());
                            NavHostFragment.findNavController(this).navigateUp();
                        },
                        (dialog, which) -> NavHostFragment.findNavController(this).navigateUp());
            } else {
                // Errors go to ErrorHandler with the result's code and message, and the screen
                // stays open.
                ErrorHandler.Companion.handleError(requireActivity(), result.getErrorCode(), result.getMessage());
            }
        });
    }

    /**
     * Given -1, returns 23:59:59 today. The date is written as "%4d/%2d/%2d_23:59:59" using month
     * + 1 because Calendar's MONTH is zero-based, then parsed with the slash pattern and
     * reformatted in the dash-and-underscore pattern. Any other value is taken as epoch
     * milliseconds and formatted directly, as the date picker does for the end of the picked day.
     */
    public static String formatExpiryDate(long datetime) {
        if(datetime == -1){
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(1);
            int month = calendar.get(2);
            int day = calendar.get(5);
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss", Locale.getDefault());
            try {
                return formatter1.format(formatter2.parse(String.format("%4d/%2d/%2d_23:59:59", year, month + 1, day)).getTime());
            } catch (ParseException e) {
                // The checked ParseException leaves this method unchecked.
                throw sneakyThrow(e);
            }
        }
        return new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(datetime); //returns the date human readable
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
