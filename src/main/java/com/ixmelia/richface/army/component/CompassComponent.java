/*
 * Draws a compass drawable rotated by a heading in degrees, shifted by the translate position
 * chosen for the screen shape. Only interactive drawing is supported; ambient drawing throws. A
 * ring bitmap can be stored through its setter.
 */
package com.ixmelia.richface.army.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ixmelia.richface.army.common.TranslatePosition;
import com.ixmelia.richface.army.common.component.DrawableAnalogComponent;
import com.ixmelia.richface.army.common.component.IRichFaceComponent;

/**
 * Class for drawing analog view for compass
 */
public class CompassComponent extends DrawableAnalogComponent implements IRichFaceComponent {

    private Bitmap mRingBitmap;
    private Bitmap mRingScaledBitmap;

    public CompassComponent(Drawable dInteractive, boolean hasTickInteractive, TranslatePosition translatePosition, Drawable dAmbient, boolean isRoundScreen) {
        super(dInteractive, hasTickInteractive, translatePosition, dAmbient, isRoundScreen);
    }

    @Override
    public void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... args) {
        throw new UnsupportedOperationException("The method is not supported for battery component");
    }

    @Override
    protected void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... args) {
        Integer currentDegree = (Integer) args[0];

        // The returned save count lets restoreToCount pop back to exactly this state, undoing both
        // the translate and the rotate.
        int saveCount = canvas.save();
        canvas.translate(getTranslatePosition().getTranslateX(isRoundScreen()), getTranslatePosition().getTranslateY(isRoundScreen()));
        // Dividing by 360 and multiplying by 360 gives the degree itself as a float: 90 rotates by
        // 90 degrees, 270 by 270.
        canvas.rotate((currentDegree / 360f) * (360f), centerX, centerY);
        drawInCanvas(canvas, getdInteractive(), centerX, centerY);

        canvas.restoreToCount(saveCount);
    }

    /**
     * Stores the given bitmap reference as is, without scaling it.
     */
    public void setRingBitmap(Bitmap ringBitmap) {
        mRingBitmap = ringBitmap;
    }
}
