/*
 * Groups string constants shared across the program: data-layer paths, keys inside data items, a
 * broadcast action name, and setting names that PreferencesUtil turns into preference keys.
 */
package com.ixmelia.richface.army.common;

/**
 * 1.静态常量
 *      1. KEY（键/路径）
 * 		2. Action
 */
public class Constants {
    /**
     * The private constructor keeps the class from being instantiated, since it holds only static
     * fields.
     */
    private Constants() {
    }

    /**
     * Built from the fully qualified class name, giving
     * "/com.ixmelia.richface.army.common.Constants".
     */
    public static final String KEY_PATH = "/" + Constants.class.getName();

    public static final String ACTION_RELOAD_CONFIG_DATA = Constants.class.getName() + ".RELOAD_CONFIG_DATA";

	public static final String PATH_PHONE_BATTERY = "/phone_battery";
	public static final String PATH_LOCATION = "/location";

	public static final String KEY_LATITUDE = "lat";
	public static final String KEY_LONGITUDE = "lng";
	public static final String KEY_TIME = "time";

	public static final String KEY_PHONE_BATTERY_LEVEL = "level";
	public static final String KEY_PHONE_BATTERY_SCALE = "scale";
	public static final String KEY_PHONE_BATTERY_STATUS = "status";

	/**
	 * PreferencesUtil prefixes these four names with its own class name and an underscore to form
	 * its preference keys.
	 */
	public static final String KEY_USE_STEP_COUNTER = "use_step_counter";
	public static final String KEY_USE_24H_FORMAT = "use_24h_format";
	public static final String KEY_USE_COMPASS_SENSOR = "use_compass_sensor";
	public static final String KEY_USE_HEART_RATE = "use_heart_rate";
}
