/*
 * Keeps the application-wide list of resumed activities current. Each instance adds itself on
 * resume and removes itself on pause, using the list that the activity tracker from AppServices
 * exposes lazily. Both callbacks are final, so subclasses cannot drop this bookkeeping.
 */
package com.velveza.aivideo;

import androidx.activity.ComponentActivity;

import java.util.List;

import unnamed.AppServices;
import unnamed.LazyValue;
import unnamed.LazyValues;
import unnamed.ScopeInitializer;
import unnamed.ScopeOwner;

public class BaseActivity extends ComponentActivity implements ScopeOwner {
    public static final int $stable = 0;

    public final LazyValue lazyDelegate = LazyValues.create(new ScopeInitializer(7, this));

    // Only activities that are currently in the foreground are tracked.
    @Override
    public final void onPause() {
        super.onPause();
        LazyValue resumedActivities = AppServices.instance.activityTracker().resumedActivities;
        List list = (List) resumedActivities.getValue();
        list.remove(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        LazyValue resumedActivities = AppServices.instance.activityTracker().resumedActivities;
        // The contains check keeps duplicates out of the list if onResume runs twice without a
        // pause in between.
        if (!((List) resumedActivities.getValue()).contains(this)) {
            ((List) resumedActivities.getValue()).add(this);
        }
    }
}
