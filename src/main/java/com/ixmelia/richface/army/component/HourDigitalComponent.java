/*
 * Formats hours, minutes and seconds as two-digit strings and draws them through three PaintTexts:
 * "hh:mm", seconds and a caller-given format string. Ambient mode draws only "hh:mm" and the
 * format text, while interactive mode also draws the seconds. Each PaintText gets the same centre,
 * so any difference in placement comes from the PaintText objects themselves.
 */
package com.ixmelia.richface.army.component;

import android.graphics.Canvas;

import com.ixmelia.richface.army.common.PaintText;
import com.ixmelia.richface.army.common.TranslatePosition;
import com.ixmelia.richface.army.common.component.DrawableComponent;
import com.ixmelia.richface.army.common.component.IRichFaceComponent;

/**
 * Class for drawing digital hour indicator, using PaintText, and RichFaceComponent
 */
public class HourDigitalComponent extends DrawableComponent implements IRichFaceComponent {

    private PaintText hourPaint;
    private PaintText secondPaint;
    private PaintText hourFormat;
    /**
     * The padded strings are instance fields overwritten on every draw, so they hold the last time
     * drawn.
     */
    String currentHoursWrite;
    String currentMinutesWrite;
    String currentSecondsWrite;

    public HourDigitalComponent(PaintText hourPaint, PaintText secondPaint, PaintText hourFormat, boolean hasTickInteractive, boolean isRoundScreen) {
        super(hasTickInteractive, TranslatePosition.getDefault(), isRoundScreen);
        this.hourPaint = hourPaint;
        this.secondPaint = secondPaint;
        this.hourFormat = hourFormat;

    }

    @Override
    public void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... args) {
        // args are hours, minutes and seconds as Integers, then the format string, in that order.
        Integer currentHours = (Integer) args[0];
        Integer currentMinutes = (Integer) args[1];
        Integer currentSeconds = (Integer) args[2];
        String mFormat = (String) args[3];

        // Values under 10 get a leading zero: 7 becomes "07", and 12 stays "12".
        if (currentHours < 10) {
            currentHoursWrite = "0" + currentHours;
        } else {
            currentHoursWrite = "" + currentHours;
        }

        if (currentMinutes < 10) {
            currentMinutesWrite = "0" + currentMinutes;
        } else {
            currentMinutesWrite = "" + currentMinutes;
        }

        if (currentSeconds < 10) {
            currentSecondsWrite = "0" + currentSeconds;
        } else {
            currentSecondsWrite = "" + currentSeconds;
        }

        // For example, 9 hours and 5 minutes draw "09:05".
        hourPaint.onDrawText(canvas, currentHoursWrite + ":" + currentMinutesWrite, centerX, centerY, isRoundScreen());
        hourFormat.onDrawText(canvas, mFormat, centerX, centerY, isRoundScreen());
    }

    @Override
    protected void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... args) {
        // Same argument order and padding as ambient mode.
        Integer currentHours = (Integer) args[0];
        Integer currentMinutes = (Integer) args[1];
        Integer currentSeconds = (Integer) args[2];
        String mFormat = (String) args[3];

        if (currentHours < 10) {
            currentHoursWrite = "0" + currentHours;
        } else {
            currentHoursWrite = "" + currentHours;
        }

        if (currentMinutes < 10) {
            currentMinutesWrite = "0" + currentMinutes;
        } else {
            currentMinutesWrite = "" + currentMinutes;
        }

        if (currentSeconds < 10) {
            currentSecondsWrite = "0" + currentSeconds;
        } else {
            currentSecondsWrite = "" + currentSeconds;
        }

        hourPaint.onDrawText(canvas, currentHoursWrite + ":" + currentMinutesWrite, centerX, centerY, isRoundScreen());
        // Seconds are drawn only here, e.g. 4 seconds shows "04".
        secondPaint.onDrawText(canvas, currentSecondsWrite, centerX, centerY,isRoundScreen());
        hourFormat.onDrawText(canvas,mFormat, centerX, centerY, isRoundScreen());
    }

}
