/*
 * Reads and writes persisted values in the app's default SharedPreferences: the GPS recording
 * flag, speed, phone battery figures, step counts and their timestamp, three display flags and a
 * compass degree. Each method opens the preferences from the given Context itself, so the class
 * shares no state beyond its key constants. Getters return fixed defaults (0, -1 or false) when a
 * key was never written. The step-count writers use commit(), while the others use apply().
 */
package com.ixmelia.richface.army.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class PreferencesUtil {

    private static final String PREFS_KEY_STEP_COUNT = "step_counts";
    private static final String PREFS_KEY_TOTAL_STEP_COUNT = "total_step_counts";

    private static final String PREFS_KEY_STEP_COUNT_LAST_TIME = "step_count_last_time";

    /**
     * Fully qualified class name, used as the prefix for the config-flag keys below, for example
     * "com.ixmelia.richface.army.common.PreferencesUtil_use_24h_format".
     */
    private static final String PREFS_KEY_PATH = PreferencesUtil.class.getName();

    private static final String PREFS_KEY_SAVE_GPS = "saveGpsLocation";

    private static final String PREFS_KEY_SPEED = "speed";
    private static final String PREFS_KEY_PHONE_BATTERY_LEVEL = "phone_battery_level";
    private static final String PREFS_KEY_PHONE_BATTERY_SCALE = "phone_battery_scale";
    private static final String PREFS_KEY_PHONE_BATTERY_STATUS = "phone_battery_status";

    private static final String PREFS_KEY_USE_HEART_RATE = PREFS_KEY_PATH + "_" + Constants.KEY_USE_HEART_RATE;
    private static final String PREFS_KEY_USE_STEP_COUNTER = PREFS_KEY_PATH + "_" + Constants.KEY_USE_STEP_COUNTER;
    private static final String PREFS_KEY_USE_24H_FORMAT = PREFS_KEY_PATH + "_" + Constants.KEY_USE_24H_FORMAT;
    private static final String PREFS_KEY_USE_COMPASS_SENSOR = PREFS_KEY_PATH + "_" + Constants.KEY_USE_COMPASS_SENSOR;

    /**
     * Stored under the plain key "saveGpsLocation" with apply(), which updates memory at once and
     * writes to disk in the background.
     */
    public static void saveGpsRecordingStatusToPreferences(Context context, boolean saveGpsLocation) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putBoolean(PreferencesUtil.PREFS_KEY_SAVE_GPS, saveGpsLocation).apply();
    }

    public static void saveSpeed(Context context, float speed) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putFloat(PREFS_KEY_SPEED, speed).apply();
    }
    /**
     * Returns 0f when no speed has been saved.
     */
    public static float getSpeed(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getFloat(PREFS_KEY_SPEED, 0f);
    }

    /**
     * Each of the three values goes through its own edit() and apply(), so they are written as
     * separate commits rather than as one atomic update.
     */
    public static void storePhoneBatteryLevel(Context mContext, int level, int scale, int status) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        pref.edit().putInt(PREFS_KEY_PHONE_BATTERY_LEVEL, level).apply();
        pref.edit().putInt(PREFS_KEY_PHONE_BATTERY_SCALE, scale).apply();
        pref.edit().putInt(PREFS_KEY_PHONE_BATTERY_STATUS, status).apply();

        Log.d("PreferencesUtil","store battery level " + level);
    }

    /**
     * Defaults to -1 rather than 0, so a caller can tell a level that was never stored apart from
     * an empty battery.
     */
    public static int getPhoneBatteryLevel(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt(PREFS_KEY_PHONE_BATTERY_LEVEL, -1);
    }

    /**
     * Uses commit(), which writes to disk on the calling thread before returning; its success
     * result is not checked.
     */
    public static void storeLastStepCountTime(Context mContext, long lastTime) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        pref.edit().putLong(PREFS_KEY_STEP_COUNT_LAST_TIME, lastTime).commit();

        Log.d("PreferencesUtil","store step counts last time");
    }

    /**
     * Stores the float under "step_counts", kept separate from the total held under
     * "total_step_counts".
     */
    public static void storeLastStepCounts(Context mContext, float steps) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        pref.edit().putFloat(PREFS_KEY_STEP_COUNT, steps).commit();

        Log.d("PreferencesUtil","store step counts: "+steps);
    }
    public static void storeLastTotalStepCounts(Context mContext, float totalSteps) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        pref.edit().putFloat(PREFS_KEY_TOTAL_STEP_COUNT, totalSteps).commit();

        Log.d("PreferencesUtil","store step counts: "+totalSteps);
    }

    /**
     * Returns -1 if the time was never stored.
     */
    public static long getLastStepCountTime(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getLong(PREFS_KEY_STEP_COUNT_LAST_TIME, -1);
    }

    /**
     * Both step getters return 0 when nothing is stored, so a first read looks like zero steps.
     */
    public static float getLastStepCounts(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getFloat(PREFS_KEY_STEP_COUNT, 0);
    }

    public static float getLastTotalStepCounts(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getFloat(PREFS_KEY_TOTAL_STEP_COUNT, 0);
    }

    /**
     * Flags are written under the class-prefixed keys with three separate apply() calls; the
     * parameter order matches the ConfigData constructor.
     */
    public static void storeConfigValuesVisible(Context mContext, boolean useStepCounter, boolean use24hFormat,  boolean useCompassSensor) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        pref.edit().putBoolean(PREFS_KEY_USE_COMPASS_SENSOR, useCompassSensor).apply();
        pref.edit().putBoolean(PREFS_KEY_USE_STEP_COUNTER, useStepCounter).apply();
        pref.edit().putBoolean(PREFS_KEY_USE_24H_FORMAT, use24hFormat).apply();

        Log.d("PreferencesUtil","store config data ");
    }

    public static ConfigData getConfigData(Context mContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Each flag defaults to false when absent, so before any store every option reads as off.
        boolean useCompassSensor = pref.getBoolean(PREFS_KEY_USE_COMPASS_SENSOR, false);
        boolean useStepCounter = pref.getBoolean(PREFS_KEY_USE_STEP_COUNTER, false);
        boolean use24hFormat = pref.getBoolean(PREFS_KEY_USE_24H_FORMAT, false);

        // Arguments go in constructor order (step counter, 24h format, compass), not in the order
        // they were read above.
        return new ConfigData(
                useStepCounter,
                use24hFormat,
                useCompassSensor
        );
    }

    /**
     * Unprefixed key for the compass heading; getDegree returns 0f until storeDegree has run once.
     */
    private static final String PREFS_KEY_DEGREE = "degree";

    public static void storeDegree(Context mContext, float currentDegree) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        pref.edit().putFloat(PREFS_KEY_DEGREE, currentDegree).apply();

        Log.d("PreferencesUtil","store currentDegree ");
    }


    public static float getDegree(Context mContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        return pref.getFloat(PREFS_KEY_DEGREE, 0f);
    }
}
