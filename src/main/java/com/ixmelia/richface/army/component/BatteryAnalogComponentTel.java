/*
 * Draws a battery gauge needle rotated over a half circle by battery percentage, sweeping the half
 * opposite to BatteryAnalogComponent. Ambient mode reuses the interactive drawing, and the needle
 * is shifted by the translate position for the screen shape.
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
public class BatteryAnalogComponentTel extends DrawableAnalogComponent implements IRichFaceComponent {
    public BatteryAnalogComponentTel(Drawable dInteractive, boolean hasTickInteractive, TranslatePosition translatePosition, Drawable dAmbient, boolean isRoundScreen) {
        super(dInteractive, hasTickInteractive, translatePosition, dAmbient, isRoundScreen);
    }

    @Override
    public void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... args) {
        drawComponentInteractiveMode(canvas, centerX, centerY, args);
    }

    @Override
    protected void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... args) {
        Integer mBattery = (Integer) args[0];
        // Zero or negative levels draw nothing; save and restore keep the translate and rotations
        // from leaking to later components.
        if (mBattery > 0) {
            canvas.save();

            canvas.translate(getTranslatePosition().getTranslateX(isRoundScreen()), getTranslatePosition().getTranslateY(isRoundScreen()));
            // -270 degrees equals +90, so 0% gives 90, 50% gives 180 and 100% gives 270.
            canvas.rotate(-270.0f, centerX, centerY);
            canvas.rotate(180*(mBattery/100.0f), centerX, centerY);
            drawInCanvas(canvas, getdInteractive(), centerX, centerY);
            canvas.restore();
        }
    }
}
