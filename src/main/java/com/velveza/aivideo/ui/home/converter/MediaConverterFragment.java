/*
 * Shows the state of a media conversion service on one screen and lets the user pause, resume or
 * abort the running task. The view binding is built in createViewBinding, copied into fields by
 * bindViews, and those fields are then wired up in setupViews, so that order is needed. Two
 * coroutines started in observeData run collectors that are given this fragment, while loadData
 * calls into the view model for the convert state. Clicks on the switch and delete areas read the
 * convertingInfo field, show a loading dialog and call the matching view model action. The menu
 * opens a list screen in task or log mode.
 */
package com.velveza.aivideo.ui.home.converter;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;
import com.velveza.aivideo.databinding.FragmentMediaConverterBinding;
import com.velveza.aivideo.entities.data.ConvertingInfo;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.converter.viewmodel.ConverterViewModel;
import com.velveza.libraryasustorlogin.utilities.DialogTool;
import com.velveza.tool.VelvezaViewTool;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import unnamed.BaseListFragment;
import unnamed.ConverterStateCollectorKt;
import unnamed.MediaConverterCollector;

/** @noinspection unused*/
public final class MediaConverterFragment extends BaseListFragment implements View.OnClickListener {
	/**
	 * Created on the first getValue through a ViewModelProvider scoped to this fragment, so every
	 * call to getViewModel returns the same instance.
	 */
	public final Lazy<ConverterViewModel> viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(ConverterViewModel.class));
	public ConverterViewModel getViewModel() {
		return viewModel.getValue();
	}

	/**
	 * Assigned in createViewBinding; bindViews and setupViews both read it, so they need that call
	 * to have run first.
	 */
	public FragmentMediaConverterBinding viewBinding;
	public TextView textConvertStatus;
	/**
	 * Null until setupViews builds it; setSpinAnimationRunning does nothing while it is null.
	 */
	public ObjectAnimator spinAnimator;
	public ProgressBar progressBar;
	/**
	 * Last known converter info, which nothing in this class assigns; onClick ignores switch and
	 * delete clicks while it is null, and otherwise uses its service state and going task to pick
	 * the action.
	 */
	public ConvertingInfo convertingInfo;
	public ConstraintLayout layoutActionSwitch;
	public ConstraintLayout layoutActionDelete;
	public ImageView imgActionSwitch;
	public TextView textInfoName;
	public TextView textInfoLength;
	public TextView textInfoFileName;
	public TextView textInfoTime;
	public TextView textInfoStatus;
	public ImageView imgSpinSetting;

	@Override
	public void loadData(int index) {
		// The return value is ignored, so only the call on the view model matters here.
		getViewModel().getConvertState();
	}

	/**
	 * The state and action collections are scoped to the view lifecycle, so they end when the view
	 * is destroyed.
	 */
	@Override
	public void observeData() {
		CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
		// Each collector runs in its own coroutine, so a collection that suspends for a long time
		// does not hold back the other one.
		BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new MediaConverterCollector(this).invoke(c));
		BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ConverterStateCollectorKt.collectConverterState(this, c));
	}

	@Override
	public int getMenuResId() {
		return R.menu.menu_media_converter_fragment;
	}

	@Override
	public void onMenuItemSelected(MenuItem item) {
		// Type 0 opens the task list and type 1 the log list; any other item still navigates, but
		// with an empty bundle and no list type.
		Bundle bundle = new Bundle();
		switch (item.getItemId()) {
			case R.id.menu_converter_task:
				bundle.putInt("converter_list_type", 0);
				break;
			case R.id.menu_converter_log:
				bundle.putInt("converter_list_type", 1);
				break;
		}
		// The same navigation action id is used for both menu items; only the bundle tells the
		// target screen which list to show.
		this.showToastOrDialog(R.id.action_nav_media_converter_to_nav_converter_list, bundle);
	}

	@Override
	public void setupViews() {
		VelvezaViewTool.INSTANCE.adjustEdgeToEdge(this.viewBinding.layoutConvertStatus, 3);
		VelvezaViewTool.INSTANCE.adjustEdgeToEdge(this.viewBinding.scrollView, 3);
		VelvezaViewTool.INSTANCE.adjustEdgeToEdge(this.viewBinding.layoutFooter, 2);
		this.layoutActionSwitch.setOnClickListener(this);
		this.layoutActionDelete.setOnClickListener(this);
		// Unit 1 is density-independent pixels, so the pivot sits 20 dp from the left and top
		// edges; at a density of 2.0 that is 40 px, and the icon turns about that point.
		this.imgSpinSetting.setPivotX(TypedValue.applyDimension(1, 20.0f, requireContext().getResources().getDisplayMetrics()));
		this.imgSpinSetting.setPivotY(TypedValue.applyDimension(1, 20.0f, requireContext().getResources().getDisplayMetrics()));
		// One full turn every 3000 ms, repeated without end because of the -1 count, and linear,
		// so the speed stays at 120 degrees per second; the animator is only stored here, and
		// starting it is left to setSpinAnimationRunning.
		ObjectAnimator animator = ObjectAnimator.ofFloat(this.imgSpinSetting, "rotation", 0.0f, 360.0f);
		animator.setDuration(3000L);
		animator.setRepeatCount(-1);
		animator.setInterpolator(new LinearInterpolator());
		this.spinAnimator = animator;
	}

	// Starts or stops the endless rotation of the settings spinner.
	public final void setSpinAnimationRunning(boolean running) {
		ObjectAnimator animator = this.spinAnimator;
		if (animator != null) {
			if (running) {
				// The isRunning checks make a repeated call with the same flag leave the animation
				// as it is.
				if (!animator.isRunning()) {
					animator.start();
				}
			} else if (animator.isRunning()) {
				// Cancel stops the icon at whatever angle it has reached instead of returning it
				// to 0 degrees.
				animator.cancel();
			}
		}
	}

	@Override
	public void bindViews() {
		// Copies the needed views out of the binding; it reads viewBinding, so createViewBinding
		// must have returned first, and setupViews needs these fields filled.
		this.textConvertStatus = this.viewBinding.textConvertStatus;
		this.progressBar = this.viewBinding.progressbar;
		this.layoutActionSwitch = this.viewBinding.layoutActionSwitch;
		this.layoutActionDelete = this.viewBinding.layoutActionDelete;
		this.imgActionSwitch = this.viewBinding.imgActionSwitch;
		this.textInfoName = this.viewBinding.textInfoName;
		this.textInfoLength = this.viewBinding.textInfoLength;
		this.textInfoFileName = this.viewBinding.textInfoFileName;
		this.textInfoTime = this.viewBinding.textInfoTime;
		this.textInfoStatus = this.viewBinding.textInfoStatus;
		this.imgSpinSetting = this.viewBinding.imgSpinSetting;
	}

	@Override
	public void onClick(View view) {
		// Intrinsics.areEqual compares the clicked view with the stored views through equals and
		// also accepts null on either side.
		if (Intrinsics.areEqual(view, this.layoutActionSwitch)) {
			ConvertingInfo convertingInfo = this.convertingInfo;
			if (convertingInfo == null) {
				return;
			}
			// In service state 1, a confirmation dialog is shown first, and its OK suspends the
			// converter.
			if (convertingInfo.getServiceState() == 1) {
				// The message joins the two warning strings with a single space between them.
				DialogTool.showDialog(requireActivity(), "", String.format("%s %s", Arrays.copyOf(new Object[]{getString(R.string.warning_pause_convert_task), getString(R.string.warning_are_you_wish_to_continue)}, 2)), (dialog, which) -> {
					showLoadingDialog();
					getViewModel().suspendConverter();
				});
				return;
			} else {
				// In any other state, the loading dialog is shown and the converter resumes at
				// once.
				showLoadingDialog();
				ConverterViewModel viewModel = getViewModel();
				viewModel.resumeConverter();
			}
		} else {
			if (Intrinsics.areEqual(view, this.layoutActionDelete)) {
				ConvertingInfo convertingInfo2 = this.convertingInfo;
				// Delete does nothing when there is no going task, so no dialog appears.
				if (convertingInfo2 == null || convertingInfo2.getGoingTask() == null) {
					return;
				}
				// The going task is aborted only after the user confirms.
				DialogTool.showDialog(requireActivity(), "", getString(R.string.warning_delete_item), (dialog, which) -> {
					showLoadingDialog();
					getViewModel().abortConvertingTask();
				});
			}
		}
	}

	@Override
	public FragmentMediaConverterBinding createViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
		// The layout is inflated without attaching it to viewGroup; attaching it is left to the
		// caller.
		View inflate = inflater.inflate(R.layout.fragment_media_converter, viewGroup, false);
		// Before each lookup, i is set to the id of the view being looked up, so when a lookup
		// returns null the nested checks fall through to the throw with i naming that view; for
		// example, if text_info_time is absent, the message ends with the resource name of
		// R.id.text_info_time.
		int i = R.id.img_action_delete;
		ImageView imgActionDelete = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_action_delete);
		if (imgActionDelete != null) {
			i = R.id.img_action_switch;
			ImageView imgActionSwitch = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_action_switch);
			if (imgActionSwitch != null) {
				i = R.id.img_spin_setting;
				ImageView imgSpinSetting = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_spin_setting);
				if (imgSpinSetting != null) {
					i = R.id.img_status_icon;
					ImageView imgStatusIcon = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_status_icon);
					if (imgStatusIcon != null) {
						i = R.id.layout_action_delete;
						ConstraintLayout layoutActionDelete = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.layout_action_delete);
						if (layoutActionDelete != null) {
							i = R.id.layout_action_switch;
							ConstraintLayout layoutActionSwitch = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.layout_action_switch);
							if (layoutActionSwitch != null) {
								i = R.id.layout_convert_status;
								ConstraintLayout layoutConvertStatus = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.layout_convert_status);
								if (layoutConvertStatus != null) {
									i = R.id.layout_footer;
									LinearLayout layoutFooter = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.layout_footer);
									if (layoutFooter != null) {
										i = R.id.progressbar;
										ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progressbar);
										if (progressbar != null) {
											i = R.id.scroll_view;
											ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(inflate, R.id.scroll_view);
											if (scrollView != null) {
												i = R.id.text_convert_status;
												TextView textConvertStatus = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_convert_status);
												if (textConvertStatus != null) {
													i = R.id.text_info_file_name;
													TextView textInfoFileName = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_info_file_name);
													if (textInfoFileName != null) {
														i = R.id.text_info_length;
														TextView textInfoLength = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_info_length);
														if (textInfoLength != null) {
															i = R.id.text_info_name;
															TextView textInfoName = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_info_name);
															if (textInfoName != null) {
																i = R.id.text_info_status;
																TextView textInfoStatus = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_info_status);
																if (textInfoStatus != null) {
																	i = R.id.text_info_time;
																	TextView textInfoTime = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_info_time);
																	if (textInfoTime != null) {
																		i = R.id.text_info_title_file_name;
																		TextView textInfoTitleFileName = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_info_title_file_name);
																		if (textInfoTitleFileName != null) {
																			i = R.id.text_info_title_length;
																			TextView textInfoTitleLength = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_info_title_length);
																			if (textInfoTitleLength != null) {
																				i = R.id.text_info_title_name;
																				TextView textInfoTitleName = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_info_title_name);
																				if (textInfoTitleName != null) {
																					i = R.id.text_info_title_status;
																					TextView textInfoTitleStatus = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_info_title_status);
																					if (textInfoTitleStatus != null) {
																						i = R.id.text_info_title_time;
																						TextView textInfoTitleTime = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_info_title_time);
																						if (textInfoTitleTime != null) {
																							// The result is also stored in viewBinding, which
																							// later calls to bindViews and setupViews depend on.
																							return this.viewBinding = new FragmentMediaConverterBinding((ConstraintLayout) inflate, imgActionSwitch, imgSpinSetting, imgStatusIcon,
																									layoutActionDelete, layoutActionSwitch, layoutConvertStatus, layoutFooter,
																									progressbar, scrollView, textConvertStatus, textInfoFileName, textInfoLength, textInfoName, textInfoStatus, textInfoTime);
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
					}
				}
			}
		}
		String resourceName = inflate.getResources().getResourceName(i);
		// Reached only when one of the child views looked up above is missing from the inflated
		// layout.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public void setupToolbar() {
		// The cast only works when the host activity is MainActivity; any other host throws
		// ClassCastException here.
		MainActivity mainActivity = (MainActivity) requireActivity();
		String title = getString(R.string.converter_title_media_converter);
		mainActivity.configureToolbar(title, true, null);
	}
}
