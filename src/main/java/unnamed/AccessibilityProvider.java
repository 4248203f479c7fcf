/*
 * Adapts the platform accessibility node provider callbacks to a SelectionCallback delegate. Raw
 * AccessibilityNodeInfo objects are wrapped in NodeInfoWrapper on the way in and unwrapped on the
 * way out. Every override except text search forwards its virtual view id straight to the delegate
 * and returns what the delegate gives back.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public final class AccessibilityProvider extends AccessibilityNodeProvider {
    public final SelectionCallback delegate;

    public AccessibilityProvider(SelectionCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, final AccessibilityNodeInfo accessibilityNodeInfo, final String extraDataKey, final Bundle bundle) {
        NodeInfoWrapper nodeInfo = new NodeInfoWrapper(accessibilityNodeInfo);
        this.delegate.addExtraData(virtualViewId, nodeInfo, extraDataKey, bundle);
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoWrapper nodeInfo = this.delegate.createNodeInfo(virtualViewId);
        // A null wrapper from the delegate becomes a null node for that virtual view id rather
        // than a wrapper with no info.
        return nodeInfo == null ? null : nodeInfo.info;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(final String text, final int virtualViewId) {
        // Text search is not forwarded to the delegate; this override always returns null.
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        NodeInfoWrapper nodeInfo = this.delegate.findFocusedNode(focus);
        // Same unwrapping as node creation: a null wrapper gives a null focused node.
        return nodeInfo == null ? null : nodeInfo.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, final int n, final Bundle bundle) {
        return this.delegate.performNodeAction(virtualViewId, n, bundle);
    }
}
