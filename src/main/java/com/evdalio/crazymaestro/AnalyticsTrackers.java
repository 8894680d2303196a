package com.evdalio.crazymaestro;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps track of all your Google Analytics trackers
 *
 */
public final class AnalyticsTrackers {

    /**
     * Single tag for every log line this class writes.
     */
    private static final String TAG = "AnalyticsTrackers";

    /**
     * Available tracking targets. Add target identifiers you want to support to this enumeration.
     */
    public enum Target {
        APP
        // Add more trackers here if you need, and update the code in #get(Target) below
    }

    /**
     * Set once by initialize; a later initialize call only logs an error and leaves it unchanged.
     */
    private static AnalyticsTrackers sInstance;

    /**
     * Initializes the singleton.
     * @param context Used to access tracking resources.
     */
    public static synchronized void initialize(Context context) {
        if (sInstance != null) {
            Log.e(TAG, "Extra call to initialize analytics trackers");
            return;
    }
        sInstance = new AnalyticsTrackers(context);
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId.equals(AndroidLauncher.TEST_DEVICE_ID)) {	
        	GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        	analytics.setDryRun(true);
        }
        Log.d(TAG, "Device Id: " + androidId);
    }

    /**
     * @return The singleton instance, initialized on first use.
     */
    public static synchronized AnalyticsTrackers getInstance(Context context) {
        // Same class lock as initialize, so two threads cannot both create an instance.
        if (sInstance == null) {
            initialize(context);
        }
    return sInstance;
}

    private final Context mContext;
    private final Map<Target, Tracker> mTrackers = new HashMap<Target, Tracker>();

    private AnalyticsTrackers(Context context) {
        // Keeps the application context, so the singleton does not hold the Activity passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * Gets the tracker for the specified tracking target, creating it if necessary.
     */
    public synchronized Tracker get(Target target) {
        // One tracker per target, created on first request and reused after that. The method is
        // synchronized so concurrent callers get the same tracker.
        if (!mTrackers.containsKey(target)) {
            Tracker tracker;
            switch (target) {
                case APP:
                    tracker = GoogleAnalytics.getInstance(mContext).newTracker(AndroidLauncher.APP_ID);
                    mTrackers.put(target, tracker);
                    break;
                // Reached only by a Target constant that has no case above.
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
    }
        return mTrackers.get(target);
}
}
