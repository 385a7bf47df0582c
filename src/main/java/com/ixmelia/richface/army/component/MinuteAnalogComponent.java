/*
 * Draws the minute hand as a drawable rotated around the centre, using the ambient drawable in
 * ambient mode and the interactive one otherwise. It uses the default translate position, so no
 * shift is applied.
 */
package com.ixmelia.richface.army.component;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ixmelia.richface.army.common.TranslatePosition;
import com.ixmelia.richface.army.common.component.DrawableAnalogComponent;
import com.ixmelia.richface.army.common.component.IRichFaceComponent;

/**
 * Class for drawing analog view for minute pointer during the day, using drawables , and RichFaceComponent
 */
public class MinuteAnalogComponent extends DrawableAnalogComponent implements IRichFaceComponent {


    public MinuteAnalogComponent(Drawable dInteractive, boolean hasTickInteractive, Drawable dAmbient, boolean isRoundScreen) {
        super(dInteractive, hasTickInteractive, TranslatePosition.getDefault(), dAmbient, isRoundScreen);
    }

    @Override
    public void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... args) {
        Integer currentMinutes = (Integer) args[0];

        canvas.save();
        // One full turn per 60 minutes: 15 gives 90 degrees and 45 gives 270; whole-minute input
        // makes the hand jump once per minute.
        canvas.rotate(360 * (currentMinutes / 60.0f), centerX, centerY);
        drawInCanvas(canvas, getdAmbient(), centerX, centerY);
        canvas.restore();
    }

    @Override
    protected void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... args) {
        Integer currentMinutes = (Integer) args[0];

        canvas.save();
        // Same angle as ambient mode; only the drawable differs.
        canvas.rotate(360 * (currentMinutes / 60.0f), centerX, centerY);
        drawInCanvas(canvas, getdInteractive(), centerX, centerY);
        canvas.restore();
    }

}
