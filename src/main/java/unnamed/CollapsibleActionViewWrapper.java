package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

// A FrameLayout wrapper that forwards collapse and expand calls to the CollapsibleActionView within it.
public final class CollapsibleActionViewWrapper extends FrameLayout implements CollapsibleActionViewCompat {
  public final CollapsibleActionView actionView;

  public CollapsibleActionViewWrapper(View View) {
    super(View.getContext());
    // The view must implement CollapsibleActionView, or the cast throws before the view is added.
    this.actionView = (CollapsibleActionView) View;
    addView(View);
  }

  @Override
  public final void onActionViewExpanded() {
    actionView.onActionViewExpanded();
  }

  @Override
  public final void onActionViewCollapsed() {
    actionView.onActionViewCollapsed();
  }
}
