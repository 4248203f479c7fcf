/*
 * Collects the fragment's group state flow and mirrors each emitted state onto the fragment's
 * views, suspending until the flow ends. The branches are tried in order: loading first, then a
 * non-empty item list, then a nonzero error type, so a loading state that already carries items
 * still shows the loading view. A state matching none of them changes nothing. Every branch ends
 * by setting the refresh button from whether refreshState is nonzero. If groupState() returns
 * null, nothing is collected.
 */
package unnamed

import android.view.View
import com.velveza.aivideo.ui.home.group.MediaGroupFragment

/**
 * Returns only when the state flow completes or the calling coroutine is cancelled.
 */
suspend fun collectMediaGroups(fragment: MediaGroupFragment) {
    // 获取ViewModel状态变化
    val stateFlow = fragment.viewModel.groupState() ?: return

    // 收集状态变化并处理UI更新
    stateFlow.collect { state ->
        when {
            // 处理加载状态
            state.isLoading -> {
                // 隐藏不需要的视图
                with(fragment.mViewBinding) {
                    // Grouping, sorting and the library warning are hidden while loading and again
                    // on error; only the item branch calls updateButtonsVisibility.
                    groupBtn.visibility = View.GONE
                    sortBtn.visibility = View.GONE
                    libErrorWarningLayout.visibility = View.GONE
                }

                // 显示内容加载视图
                showContentLoadingView(fragment)

                // 根据横竖屏处理覆盖层和状态栏
                val orientation = fragment.requireActivity().resources.configuration.orientation
                // In landscape the activity overlay is left as it was.
                if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                    fragment.mActivity.setOverlayVisible(View.GONE)
                }
                fragment.updateStatusBar()

                // 更新刷新按钮UI
                updateRefreshButtonUi(state.refreshState != 0, fragment)
            }

            // 处理项目列表
            !state.items.isEmpty() -> {
                // 更新分组和排序按钮显示状态，处理媒体电台按钮
                updateButtonsVisibility(state, fragment)

                // 更新适配器数据
                fragment.mAdapter.setItems(state.items)

                // 隐藏加载覆盖视图
                fragment.mViewBinding.measureLoadingOverlayView.visibility = View.GONE
                // Both loading layers are cleared before the orientation step, so loaded items are
                // never left covered.
                fragment.mViewBinding.loadingStatusLayout.visibility = View.GONE

                // 根据横竖屏处理覆盖层和状态栏
                val orientation = fragment.requireActivity().resources.configuration.orientation
                // Portrait shows the activity overlay; landscape shows the refresh button instead,
                // leaving the overlay untouched.
                if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                    fragment.mActivity.setOverlayVisible(View.VISIBLE)
                } else {
                    fragment.mViewBinding.refreshBtn.visibility = View.VISIBLE
                }
                fragment.updateStatusBar()

                // 更新刷新按钮UI
                updateRefreshButtonUi(state.refreshState != 0, fragment)
            }

            // 处理错误状态
            state.errorType() != 0 -> {
                // 隐藏不需要的视图
                with(fragment.mViewBinding) {
                    groupBtn.visibility = View.GONE
                    sortBtn.visibility = View.GONE
                    libErrorWarningLayout.visibility = View.GONE
                }

                // 根据错误类型处理不同的加载状态
                when (state.errorType()) {
                    // Only error types 1, 2 and 3 have a view; any other nonzero type just hides
                    // the buttons and updates the refresh button.
                    1 -> showConnectionTimeoutError(fragment)
                    2 -> fragment.mActivity.showProTrialDaysLeft()
                    3 -> showNetworkErrorView(fragment)
                }

                // 更新刷新按钮UI
                updateRefreshButtonUi(state.refreshState != 0, fragment)
            }
        }
    }
}
