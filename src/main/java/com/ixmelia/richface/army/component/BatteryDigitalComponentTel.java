/*
 * Draws the battery level as text through one PaintText, showing "--" when the level is negative;
 * only interactive drawing is supported.
 */
package com.ixmelia.richface.army.component;

import android.graphics.Canvas;

import com.ixmelia.richface.army.common.PaintText;
import com.ixmelia.richface.army.common.TranslatePosition;
import com.ixmelia.richface.army.common.component.DrawableComponent;
import com.ixmelia.richface.army.common.component.IRichFaceComponent;

/**
 * Class for drawing battery digital text information, using PaintText, and RichFaceComponent
 */
public class BatteryDigitalComponentTel extends DrawableComponent implements IRichFaceComponent {

    private PaintText Text;
    
    public BatteryDigitalComponentTel(PaintText paintText, boolean hasTickInteractive, boolean isRoundScreen) {
        super(hasTickInteractive, TranslatePosition.getDefault(), isRoundScreen);
        this.Text = paintText;
    }

    @Override
    public void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... args) {
        // Calling ambient drawing always throws, so callers must draw this component in
        // interactive mode only.
        throw new UnsupportedOperationException("The method is not supported for month date component");

    }

    @Override
    protected void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... args) {
        int batteryLevel = (int)args[0];
        String result;
        // A negative level shows "--" instead of a percentage: -1 gives "--", 0 gives "0%", 80
        // gives "80%".
        if (batteryLevel < 0) {
            result = "--";
        } else {
            result = String.valueOf(batteryLevel) + "%";
        }
        Text.onDrawText(canvas, result, centerX, centerY, isRoundScreen());
    }

}
