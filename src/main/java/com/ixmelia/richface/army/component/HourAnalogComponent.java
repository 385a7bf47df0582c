/*
 * Draws the hour hand as a drawable rotated around the centre, using the ambient drawable in
 * ambient mode and the interactive one otherwise. It uses the default translate position, so no
 * shift is applied. Both modes use the same angle formula with hours and minutes.
 */
package com.ixmelia.richface.army.component;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ixmelia.richface.army.common.TranslatePosition;
import com.ixmelia.richface.army.common.component.DrawableAnalogComponent;
import com.ixmelia.richface.army.common.component.IRichFaceComponent;

/**
 * Class for drawing analog view for hour pointer during the day, using drawables , and RichFaceComponent
 */
public class HourAnalogComponent extends DrawableAnalogComponent implements IRichFaceComponent {

    public HourAnalogComponent(Drawable dInteractive, boolean hasTickInteractive, Drawable dAmbient, boolean isRoundScreen) {
        super(dInteractive, hasTickInteractive, TranslatePosition.getDefault(), dAmbient, isRoundScreen);
    }

    @Override
    public void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... args) {
        Integer currentHours = (Integer) args[0];
        Integer currentMinutes = (Integer) args[1];
        canvas.save();
        // Minutes add a fraction of an hour step: 3:30 gives 360*(0.25+0.0417)=105 degrees; 15
        // hours gives 450, which is the same as 90.
        canvas.rotate(360 * (currentHours / 12.0f + (currentMinutes / 60.0f / 12.0f)), centerX, centerY);
        drawInCanvas(canvas, getdAmbient(), centerX, centerY);
        canvas.restore();
    }

    @Override
    protected void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... args) {
        Integer currentHours = (Integer) args[0];
        Integer currentMinutes = (Integer) args[1];

        canvas.save();
        // Same angle as ambient mode; only the drawable differs.
        canvas.rotate(360 * (currentHours / 12.0f + (currentMinutes / 60.0f / 12.0f)), centerX, centerY);
        drawInCanvas(canvas, getdInteractive(), centerX, centerY);
        canvas.restore();
    }
}
