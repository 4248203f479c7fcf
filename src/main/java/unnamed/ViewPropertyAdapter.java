/*
 * Reads, writes and compares one of four accessibility properties of a View, picked by kind: 0 is
 * screen-reader focusability, 1 the pane title, 2 the state description, and any other value the
 * heading flag. The constructor fills the inherited tag key, type, change type and minimum SDK
 * after super(0).
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyAdapter extends ViewTagProperty {
    // Selects which view property this instance reads and writes.
    public final int kind;

    public ViewPropertyAdapter(int tagKey, Class type, int changeType, int minSdk, int kind) {
        super(0);
        this.kind = kind;
        this.tagKey = tagKey;
        this.type = type;
        this.changeType = changeType;
        this.minSdk = minSdk;
    }

    @Override
    public final Object get(View obj) {
        switch (this.kind) {
            case 0:
                return ViewAccessibilityCompat.isScreenReaderFocusable(obj);
            case 1:
                return ViewAccessibilityCompat.getAccessibilityPaneTitle(obj);
            case 2:
                return ViewStateCompat.getStateDescription(obj);
            default:
                return ViewAccessibilityCompat.isAccessibilityHeading(obj);
        }
    }

    @Override
    public final void set(View view, Object obj) {
        switch (this.kind) {
            case 0:
                // A value of the wrong type fails the cast with ClassCastException.
                ViewAccessibilityCompat.setScreenReaderFocusable(view, (Boolean) obj);
                return;
            case 1:
                ViewAccessibilityCompat.setAccessibilityPaneTitle(view, (CharSequence) obj);
                return;
            case 2:
                ViewStateCompat.setStateDescription(view, (CharSequence) obj);
                return;
            default:
                ViewAccessibilityCompat.setAccessibilityHeading(view, (Boolean) obj);
                return;
        }
    }

    @Override
    public final boolean valuesDiffer(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                // A null Boolean counts as false: null against FALSE gives no difference, while
                // null against TRUE does.
                boolean firstBool = first != null && ((Boolean) first).booleanValue();
                boolean secondBool = second != null && ((Boolean) second).booleanValue();
                return !(firstBool == secondBool);
            }
            case 1:
                // TextUtils.equals treats two nulls as equal, but null against an empty string as
                // different.
                return !TextUtils.equals((CharSequence) first, (CharSequence) second);
            case 2:
                return !TextUtils.equals((CharSequence) first, (CharSequence) second);
            default: {
                // Follows the same null-as-false rule as kind 0.
                boolean firstBool = first != null && ((Boolean) first).booleanValue();
                boolean secondBool = second != null && ((Boolean) second).booleanValue();
                return !(firstBool == secondBool);
            }
        }
    }
}
