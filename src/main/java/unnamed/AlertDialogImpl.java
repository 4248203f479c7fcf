/*
 * Builds and lays out an alert dialog from the values held in an AlertParams object, which the
 * constructor creates from the dialog's context and window and which setTitle keeps in step.
 * onCreate inflates the layout given by layoutId, then fills in the custom view, message, three
 * buttons, title and list in that order, hiding each panel that has nothing to show; later steps
 * read the visibility that earlier steps set. The scroll view found there is stored back in
 * AlertParams so that key events can be passed to it first.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import java.util.WeakHashMap;

public class AlertDialogImpl extends CompatDialog implements DialogInterface {
    public final AlertParams alertParams;

    /**
     * The theme is resolved before the superclass is built, and AlertParams is created afterwards
     * from getContext() and getWindow(), so it gets the dialog's own context and window.
     */
    public AlertDialogImpl(ContextThemeWrapper context, int i) {
        super(context, resolveDialogTheme(context, i));
        this.alertParams = new AlertParams(getContext(), this, getWindow());
    }

    /**
     * Treats i as a resource ID when its top byte is at least 1. For example, 0x7F0E0001 has a top
     * byte of 127 and is returned unchanged. A value of 0, or any other value below 0x01000000,
     * falls back to the alertDialogTheme attribute of the context's theme.
     */
    public static int resolveDialogTheme(Context context, int i) {
        if (((i >>> 24) & 255) >= 1) {
            return i;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(AttrIds.alertDialogTheme, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int viewSpacingRight;
        ListAdapter listAdapter;
        View view;
        AlertParams alertParams = this.alertParams;
        int i = alertParams.layoutId;
        // setContentView must run before every findViewById below, since each panel is looked up
        // in the layout it inflates.
        alertParams.dialog.setContentView(i);
        Context context2 = alertParams.context;
        Window window2 = alertParams.window;
        View findViewById = window2.findViewById(ViewIds.parentPanel);
        View findViewById2 = findViewById.findViewById(ViewIds.topPanel);
        View findViewById3 = findViewById.findViewById(ViewIds.contentPanel);
        View findViewById4 = findViewById.findViewById(ViewIds.buttonPanel);
        ViewGroup viewGroup = (ViewGroup) findViewById.findViewById(ViewIds.customPanel);
        View view2 = alertParams.customView;
        View view3 = view2 == null ? null : view2;
        boolean z = view3 != null;
        // Window flag 131072 is set, as both flag and mask, when there is no custom view or when
        // AlertParams.isScrollableView rejects it; a scrollable custom view leaves the flag unset.
        if (!z || !AlertParams.isScrollableView(view3)) {
            window2.setFlags(131072, 131072);
        }
        if (z) {
            FrameLayout frameLayout = (FrameLayout) window2.findViewById(ViewIds.custom);
            // The custom view fills the custom FrameLayout, with -1 meaning MATCH_PARENT in both
            // directions. That frame's padding is cleared when viewSpacingSpecified is set.
            frameLayout.addView(view3, new ViewGroup.LayoutParams(-1, -1));
            if (alertParams.viewSpacingSpecified) {
                frameLayout.setPadding(0, 0, 0, 0);
            }
            // When there is both a custom view and a list, the custom panel's layout weight drops
            // to 0, so it stops taking a share of the extra height.
            if (alertParams.listView != null) {
                ((LinearLayoutCompat.LayoutParams) viewGroup.getLayoutParams()).weight = 0.0f;
            }
        } else {
            // With no custom view, the custom panel is GONE (8). This later makes z2 false, which
            // is the case where scroll indicators get set up.
            viewGroup.setVisibility(8);
        }
        View findViewById5 = viewGroup.findViewById(ViewIds.topPanel);
        View findViewById6 = viewGroup.findViewById(ViewIds.contentPanel);
        View findViewById7 = viewGroup.findViewById(ViewIds.buttonPanel);
        // AlertParams.selectGroup picks each group from the panel found inside the custom panel
        // and the matching panel of the parent. The results serve as the title, content and button
        // groups from here on.
        ViewGroup selectGroup = AlertParams.selectGroup(findViewById5, findViewById2);
        ViewGroup selectGroup2 = AlertParams.selectGroup(findViewById6, findViewById3);
        ViewGroup selectGroup3 = AlertParams.selectGroup(findViewById7, findViewById4);
        NestedScrollView nestedScrollView = (NestedScrollView) window2.findViewById(ViewIds.scrollView);
        alertParams.scrollView = nestedScrollView;
        // The scroll view is stored in AlertParams because onKeyDown and onKeyUp forward keys to
        // it. Focus and nested scrolling are both turned off on it.
        nestedScrollView.setFocusable(false);
        alertParams.scrollView.setNestedScrollingEnabled(false);
        TextView textView = (TextView) selectGroup2.findViewById(android.R.id.message);
        alertParams.messageView = textView;
        if (textView != null) {
            CharSequence charSequence = alertParams.message;
            if (charSequence != null) {
                textView.setText(charSequence);
            } else {
                textView.setVisibility(8);
                alertParams.scrollView.removeView(alertParams.messageView);
                if (alertParams.listView != null) {
                    ViewGroup viewGroup2 = (ViewGroup) alertParams.scrollView.getParent();
                    int indexOfChild = viewGroup2.indexOfChild(alertParams.scrollView);
                    viewGroup2.removeViewAt(indexOfChild);
                    viewGroup2.addView(alertParams.listView, indexOfChild, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    selectGroup2.setVisibility(8);
                }
            }
        }
        // viewSpacingRight works as a bit set of visible buttons: 1 for positive, 2 for negative,
        // 4 for neutral. An empty or null label hides its button without setting the bit; for
        // example, positive and neutral labels alone give 1|4 = 5.
        alertParams.positiveButton = (Button) selectGroup3.findViewById(android.R.id.button1);
        ClickHandler clickHandler = alertParams.clickHandler;
        alertParams.positiveButton.setOnClickListener(clickHandler);
        if (TextUtils.isEmpty(alertParams.positiveButtonText)) {
            alertParams.positiveButton.setVisibility(8);
            viewSpacingRight = 0;
        } else {
            alertParams.positiveButton.setText(alertParams.positiveButtonText);
            alertParams.positiveButton.setVisibility(0);
            viewSpacingRight = 1;
        }
        alertParams.negativeButton = (Button) selectGroup3.findViewById(android.R.id.button2);
        alertParams.negativeButton.setOnClickListener(clickHandler);
        if (TextUtils.isEmpty(alertParams.negativeButtonText)) {
            alertParams.negativeButton.setVisibility(8);
        } else {
            alertParams.negativeButton.setText(alertParams.negativeButtonText);
            alertParams.negativeButton.setVisibility(0);
            viewSpacingRight |= 2;
        }
        alertParams.neutralButton = (Button) selectGroup3.findViewById(android.R.id.button3);
        alertParams.neutralButton.setOnClickListener(clickHandler);
        if (TextUtils.isEmpty(alertParams.neutralButtonText)) {
            alertParams.neutralButton.setVisibility(8);
        } else {
            alertParams.neutralButton.setText(alertParams.neutralButtonText);
            alertParams.neutralButton.setVisibility(0);
            viewSpacingRight |= 4;
        }
        TypedValue typedValue = new TypedValue();
        context2.getTheme().resolveAttribute(AttrIds.alertDialogCenterButtons, typedValue, true);
        // Centering happens only when the theme's alertDialogCenterButtons value is non-zero and
        // exactly one bit is set, so a value such as 5 matches no branch. The lone button gets
        // horizontal-centre gravity (1) and a weight of 0.5.
        if (typedValue.data != 0) {
            // Center the only visible button.
            if (viewSpacingRight == 1) {
                View positive = alertParams.positiveButton;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positive.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                positive.setLayoutParams(layoutParams);
            } else if (viewSpacingRight == 2) {
                View negative = alertParams.negativeButton;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) negative.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                negative.setLayoutParams(layoutParams);
            } else if (viewSpacingRight == 4) {
                View neutral = alertParams.neutralButton;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) neutral.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                neutral.setLayoutParams(layoutParams);
            }
        }
        // A value of 0 means no button is visible, so the whole button group is hidden.
        if (!(viewSpacingRight != 0)) {
            selectGroup3.setVisibility(8);
        }
        // A custom title view goes in at index 0 of the title group, at full width and wrapped
        // height, and the standard title template is hidden.
        if (alertParams.customTitleView != null) {
            selectGroup.addView(alertParams.customTitleView, 0, new ViewGroup.LayoutParams(-1, -2));
            window2.findViewById(ViewIds.title_template).setVisibility(8);
        } else {
            alertParams.iconView = (ImageView) window2.findViewById(android.R.id.icon);
            // When the title is empty or showTitle is false, the standard title, its icon and the
            // title group are all hidden. Otherwise titleView is stored here, which lets setTitle
            // update it later.
            if (TextUtils.isEmpty(alertParams.title) || !alertParams.showTitle) {
                window2.findViewById(ViewIds.title_template).setVisibility(8);
                alertParams.iconView.setVisibility(8);
                selectGroup.setVisibility(8);
            } else {
                TextView textView2 = (TextView) window2.findViewById(ViewIds.alertTitle);
                alertParams.titleView = textView2;
                textView2.setText(alertParams.title);
                Drawable drawable = alertParams.icon;
                if (drawable != null) {
                    alertParams.iconView.setImageDrawable(drawable);
                } else {
                    // Without an icon, the title copies the icon view's four paddings and the icon
                    // is hidden.
                    alertParams.titleView.setPadding(alertParams.iconView.getPaddingLeft(), alertParams.iconView.getPaddingTop(), alertParams.iconView.getPaddingRight(), alertParams.iconView.getPaddingBottom());
                    alertParams.iconView.setVisibility(8);
                }
            }
        }
        // z2 means the custom panel is shown, z3 that the title group exists and is shown, and z4
        // that the button group is shown. They are read only after every panel's visibility has
        // been settled above.
        boolean z2 = viewGroup.getVisibility() != 8;
        boolean z3 = (selectGroup == null || selectGroup.getVisibility() == 8) ? false : true;
        boolean z4 = selectGroup3.getVisibility() != 8;
        // Spacer views are turned on only if the layout contains them; a missing ID returns null
        // and is skipped.
        if (!z4 && (view = selectGroup2.findViewById(ViewIds.textSpacerNoButtons)) != null) {
            view.setVisibility(0);
        }
        if (z3) {
            ViewGroup viewGroup3 = alertParams.scrollView;
            if (viewGroup3 != null) {
                viewGroup3.setClipToPadding(true);
            }
            // The title divider is shown only when a title is shown and there is a message or a
            // list below it.
            View findViewById8 = (alertParams.message == null && alertParams.listView == null) ? null : selectGroup.findViewById(ViewIds.titleDividerNoCustom);
            if (findViewById8 != null) {
                findViewById8.setVisibility(0);
            }
        } else {
            View findViewById9 = selectGroup2.findViewById(ViewIds.textSpacerNoTitle);
            if (findViewById9 != null) {
                findViewById9.setVisibility(0);
            }
        }
        AlertController$RecycleListView alertController$RecycleListView = alertParams.listView;
        // List padding changes only when the title or the buttons are missing. The top uses
        // mPaddingTopNoTitle when there is no title, and the bottom uses mPaddingBottomNoButtons
        // when there are no buttons.
        if (alertController$RecycleListView != null && (!z4 || !z3)) {
            alertController$RecycleListView.setPadding(alertController$RecycleListView.getPaddingLeft(), z3 ? alertController$RecycleListView.getPaddingTop() : alertController$RecycleListView.mPaddingTopNoTitle, alertController$RecycleListView.getPaddingRight(), z4 ? alertController$RecycleListView.getPaddingBottom() : alertController$RecycleListView.mPaddingBottomNoButtons);
        }
        // Scroll indicators are set only when there is no custom view, on the list if one exists
        // and on the scroll view otherwise. The flags are 1 for a shown title and 2 for shown
        // buttons, under mask 3; a title without buttons gives 1. The indicator views found in the
        // window are then removed from the content group.
        if (!z2) {
            ViewGroup viewGroup4 = alertParams.listView;
            if (viewGroup4 == null) {
                viewGroup4 = alertParams.scrollView;
            }
            if (viewGroup4 != null) {
                int i2 = (z3 ? 1 : 0) | (z4 ? 2 : 0);
                View findViewById10 = window2.findViewById(ViewIds.scrollIndicatorUp);
                View findViewById11 = window2.findViewById(ViewIds.scrollIndicatorDown);
                WeakHashMap weakHashMap = ViewTagStore.tags;
                ScrollIndicators.setScrollIndicators(viewGroup4, i2, 3);
                if (findViewById10 != null) {
                    selectGroup2.removeView(findViewById10);
                }
                if (findViewById11 != null) {
                    selectGroup2.removeView(findViewById11);
                }
            }
        }
        AlertController$RecycleListView listView = alertParams.listView;
        // The adapter is set only when both a list and an adapter exist. A checkedItem of -1 or
        // lower means nothing is pre-checked; any other position is checked and selected.
        if (listView != null && (listAdapter = alertParams.adapter) != null) {
            listView.setAdapter(listAdapter);
            int i3 = alertParams.checkedItem;
            if (i3 > -1) {
                listView.setItemChecked(i3, true);
                listView.setSelection(i3);
            }
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key presses go to the stored scroll view first. The dialog's own handling runs only when
        // there is no scroll view yet or the scroll view does not consume the event.
        NestedScrollView nestedScrollView = this.alertParams.scrollView;
        if (nestedScrollView == null || !nestedScrollView.executeKeyEvent(keyEvent)) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Key releases follow the same routing as onKeyDown.
        NestedScrollView nestedScrollView = this.alertParams.scrollView;
        if (nestedScrollView == null || !nestedScrollView.executeKeyEvent(keyEvent)) {
            return super.onKeyUp(i, keyEvent);
        }
        return true;
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        // The title is saved in AlertParams so onCreate can show it if it runs later, and an
        // already built title view is updated at once.
        AlertParams alertParams = this.alertParams;
        alertParams.title = charSequence;
        TextView textView = alertParams.titleView;
        if (textView != null) {
            textView.setText(charSequence);
        }
    }
}
