/*
 * Adapts a platform ActionProvider to the menu model's BaseActionProvider by forwarding each query
 * and callback to the wrapped provider. The wrapper also registers itself as that provider's
 * visibility listener. When the platform reports a visibility change, the wrapper marks the owning
 * item's menu as having stale visible items and calls onItemsChanged(true) so the menu recomputes
 * them. Visibility changes are ignored until setVisibilityListener has stored a listener.
 */
package unnamed;

import android.content.Context;
import android.view.ActionProvider;
import android.view.View;

public final class ActionProviderWrapper extends BaseActionProvider implements ActionProvider.VisibilityListener {

    public ProviderListener visibilityListener;

    public final ActionProvider actionProvider;

    /**
     * The MenuItemWrapper argument is not kept; only the context and the platform provider are
     * used.
     */
    public ActionProviderWrapper(MenuItemWrapper wrapper, Context context, ActionProvider actionProvider) {
        super(context);
        this.actionProvider = actionProvider;
    }

    @Override
    public final boolean hasSubMenu() {
        return this.actionProvider.hasSubMenu();
    }

    @Override
    public final boolean isVisible() {
        return this.actionProvider.isVisible();
    }

    @Override
    public final View onCreateActionView() {
        return this.actionProvider.onCreateActionView();
    }

    @Override
    public final View onCreateActionViewWith(MenuItemEntry item) {
        // Hands the menu entry to the platform's per-item onCreateActionView overload, so the
        // entry must be usable as the platform's MenuItem.
        return this.actionProvider.onCreateActionView(item);
    }

    @Override
    public final boolean onPerformDefaultAction() {
        return this.actionProvider.onPerformDefaultAction();
    }

    @Override
    public final void onPrepareSubMenu(SubMenuModel subMenu) {
        this.actionProvider.onPrepareSubMenu(subMenu);
    }

    @Override
    public final boolean overridesItemVisibility() {
        return this.actionProvider.overridesItemVisibility();
    }

    @Override
    public final void setVisibilityListener(ProviderListener listener) {
        this.visibilityListener = listener;
        // Registers this wrapper rather than the given listener, so the platform callback arrives
        // in onActionProviderVisibilityChanged, which then reaches the stored listener's owner.
        this.actionProvider.setVisibilityListener(this);
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean z) {
        ProviderListener listener = this.visibilityListener;
        if (listener != null) {
            // The listener's owner is cast to MenuItemEntry; any other owner type throws
            // ClassCastException.
            MenuItemEntry item = (MenuItemEntry) listener.owner;
            MenuModel menu = item.menu;
            // The reported value z is not consulted; setting the flag forces the menu to rebuild
            // its visible items.
            menu.visibleItemsStale = true;
            menu.onItemsChanged(true);
        }
    }
}
