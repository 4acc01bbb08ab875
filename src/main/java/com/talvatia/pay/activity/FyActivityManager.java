package com.talvatia.pay.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Static list of the payment module's activities, so that exitAppaction can finish them all at
 * once.
 */
public final class FyActivityManager {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity a) {
        activities.add(a);
    }

    /**
     * Removes every instance of exactly this class, without matching subclasses. It walks
     * backwards so the indices stay valid after each removal.
     */
    public static void removeActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                activities.remove(i);
            }
        }
    }

    public static void exitAppaction() {
        for (Activity a : activities) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        // Cleared after finishing, so later calls start from an empty list.
        activities.clear();
    }
}
