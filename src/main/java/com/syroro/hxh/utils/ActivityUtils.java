/*
 * Keeps the live activities (BaseActivity adds each in onCreate and removes it in onDestroy) so the
 * home and loading screens can be finished on exit.
 */
package com.syroro.hxh.utils;

import android.app.Activity;

import com.syroro.hxh.home.LoadingActivity;
import com.syroro.hxh.home.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void removeMainActivity() {
        finishAll(MainActivity.class);
    }

    public static void removeLoadingActivity() {
        finishAll(LoadingActivity.class);
    }

    private static void finishAll(Class<? extends Activity> type) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (type.isInstance(activity)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
