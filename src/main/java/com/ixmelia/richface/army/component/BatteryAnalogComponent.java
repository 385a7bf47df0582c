/*
 * Draws a battery gauge needle as a drawable rotated over a half circle in proportion to the
 * battery percentage. Ambient mode draws the same interactive drawable as interactive mode. The
 * needle is shifted by the component's translate position for the screen shape before it is
 * rotated.
 */
package com.ixmelia.richface.army.component;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ixmelia.richface.army.common.TranslatePosition;
import com.ixmelia.richface.army.common.component.DrawableAnalogComponent;
import com.ixmelia.richface.army.common.component.IRichFaceComponent;

/**
 * Class for drawing battery analog view, using drawables, and RichFaceComponent
 */
public class BatteryAnalogComponent extends DrawableAnalogComponent implements IRichFaceComponent {

    public BatteryAnalogComponent(Drawable dInteractive, boolean hasTickInteractive, TranslatePosition translatePosition, Drawable dAmbient, boolean isRoundScreen) {
        super(dInteractive, hasTickInteractive, translatePosition, dAmbient, isRoundScreen);
    }

    @Override
    public void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... args) {
        drawComponentInteractiveMode(canvas, centerX, centerY, args);
    }

    @Override
    protected void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... args) {
        Integer mBattery = (Integer) args[0];
        // Levels of zero or less draw nothing; args[0] must be an Integer, and a null would throw
        // on unboxing.
        if (mBattery > 0) {
            // save and restore undo the translate and both rotations, so later components draw on
            // an untouched canvas.
            canvas.save();

            canvas.translate(getTranslatePosition().getTranslateX(isRoundScreen()), getTranslatePosition().getTranslateY(isRoundScreen()));

            // Start at -90 degrees and add 1.8 degrees per percent: 0% gives -90, 50% gives 0,
            // 100% gives +90.
            canvas.rotate(-90.0f, centerX, centerY);
            canvas.rotate(180*(mBattery/100.0f), centerX, centerY);
            drawInCanvas(canvas, getdInteractive(), centerX, centerY);
            canvas.restore();
        }
    }
}
