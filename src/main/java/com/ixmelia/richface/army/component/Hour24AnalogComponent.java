/*
 * Draws a hand drawable that makes one full turn per 24 hours, shifted by the translate position
 * for the screen shape. Only interactive drawing is supported; ambient drawing throws.
 */
package com.ixmelia.richface.army.component;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ixmelia.richface.army.common.TranslatePosition;
import com.ixmelia.richface.army.common.component.DrawableAnalogComponent;
import com.ixmelia.richface.army.common.component.IRichFaceComponent;

/**
 * Class for drawing analog view for 24 hour in day, using drawables, and RichFaceComponent
 */
public class Hour24AnalogComponent extends DrawableAnalogComponent implements IRichFaceComponent {

    public Hour24AnalogComponent(Drawable dInteractive, boolean hasTickInteractive, TranslatePosition translatePosition, Drawable dAmbient, boolean isRoundScreen) {
        super(dInteractive, hasTickInteractive, translatePosition, dAmbient, isRoundScreen);
    }

    @Override
    public void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... args) {
        throw new UnsupportedOperationException("The method is not supported for battery component");
    }

    @Override
    protected void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... args) {
        Integer currentHours = (Integer) args[0];


        // save and restore undo the translate and rotate so later components are unaffected.
        canvas.save();
        canvas.translate(getTranslatePosition().getTranslateX(isRoundScreen()), getTranslatePosition().getTranslateY(isRoundScreen()));

        // 6 hours gives 90 degrees and 18 gives 270; whole-hour input makes the hand step once per
        // hour.
        canvas.rotate(360 * (currentHours / 24.0f), centerX, centerY);
        drawInCanvas(canvas, getdInteractive(), centerX, centerY);
        canvas.restore();
    }
}
