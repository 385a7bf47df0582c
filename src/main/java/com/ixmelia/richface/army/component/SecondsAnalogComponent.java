/*
 * Draws the second hand as a rotated interactive drawable at the default translate position;
 * ambient mode draws nothing.
 */
package com.ixmelia.richface.army.component;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ixmelia.richface.army.common.TranslatePosition;
import com.ixmelia.richface.army.common.component.DrawableAnalogComponent;
import com.ixmelia.richface.army.common.component.IRichFaceComponent;

/**
 * Class for drawing analog view for second pointer during the day, using drawables , and RichFaceComponent
 */
public class SecondsAnalogComponent extends DrawableAnalogComponent implements IRichFaceComponent {

    public SecondsAnalogComponent(Drawable dInteractive, boolean hasTickInteractive, Drawable dAmbient, boolean isRoundScreen) {
        super(dInteractive, hasTickInteractive, TranslatePosition.getDefault(), dAmbient, isRoundScreen);
    }

    /**
     * The empty body leaves the second hand hidden in ambient mode.
     */
    @Override
    public void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... args) {
    }

    @Override
    protected void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... args) {
        Integer currentSeconds = (Integer) args[0];

        canvas.save();
        // One full turn per 60 seconds: 15 gives 90 degrees and 30 gives 180.
        canvas.rotate(360 * (currentSeconds / 60.0f), centerX, centerY);
        drawInCanvas(canvas, getdInteractive(), centerX, centerY);
        canvas.restore();
    }
}
