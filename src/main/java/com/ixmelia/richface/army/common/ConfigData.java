/*
 * Carries three on/off display settings as a value object: they are set once in the constructor
 * and only read afterwards through getters, and PreferencesUtil.getConfigData builds it from
 * stored preferences.
 */
package com.ixmelia.richface.army.common;

public class ConfigData {
    private boolean useCompassSensor;
    private boolean useStepCounter;
    private boolean use24hFormat;


    /**
     * Argument order is step counter, 24h format, compass, which differs from the field order, so
     * a call with swapped arguments silently mixes up the flags.
     */
    public ConfigData(boolean useStepCounter, boolean use24hFormat,  boolean useCompassSensor  ) {
        this.useCompassSensor = useCompassSensor;
        this.useStepCounter = useStepCounter;
        this.use24hFormat = use24hFormat;
    }

    public boolean isUseCompassSensor() {
        return useCompassSensor;
    }

    public boolean isUseStepCounter() {
        return useStepCounter;
    }

    public boolean isUse24hFormat() {
        return use24hFormat;
    }
}
