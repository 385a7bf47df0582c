/*
 * Draws a step count from a Float as at least four digits with leading zeros, through one
 * PaintText. Ambient and interactive modes format and draw it the same way.
 */
package com.ixmelia.richface.army.component;

import android.graphics.Canvas;

import com.ixmelia.richface.army.common.PaintText;
import com.ixmelia.richface.army.common.TranslatePosition;
import com.ixmelia.richface.army.common.component.DrawableComponent;
import com.ixmelia.richface.army.common.component.IRichFaceComponent;

/**
 * Class for drawing digital text information for steps, using PaintText, and RichFaceComponent
 */
public class SpeedDigitalComponent extends DrawableComponent implements IRichFaceComponent {
    private PaintText Text;
    /**
     * Overwritten on every draw, so it holds the last text drawn.
     */
    String StepsPrint;

    public SpeedDigitalComponent(PaintText paintText, boolean hasTickInteractive, boolean isRoundScreen) {
        super(hasTickInteractive, TranslatePosition.getDefault(), isRoundScreen);
        this.Text = paintText;
    }

    @Override
    public void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... args) {
        // args[0] must be a Float; null would throw on the comparisons below.
        Float Steps = (Float) args[0];
        StepsPrint = "" + Steps.intValue();
        // The checks go from widest to narrowest, and each true one overwrites the last: 5 gives
        // "0005", 42 gives "0042", 1234 gives "1234", and 12345 keeps all five digits.
        if (Steps < 1000f) {
            StepsPrint = "0" + Steps.intValue();
        }
        if (Steps < 100f){
            StepsPrint = "00" + Steps.intValue();
        }
        if (Steps < 10f){
            StepsPrint = "000" + Steps.intValue();
        }
        Text.onDrawText(canvas, StepsPrint, centerX, centerY, isRoundScreen());
    }

    @Override
    protected void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... args) {
        Float Steps = (Float) args[0];
        StepsPrint = "" + Steps.intValue();
        // The comparisons use the float but the text uses intValue, which truncates: 9.9 gives
        // "0009" and 999.7 gives "0999".
        if (Steps < 1000f) {
            StepsPrint = "0" + Steps.intValue();
        }
        if (Steps < 100f){
            StepsPrint = "00" + Steps.intValue();
        }
        if (Steps < 10f){
            StepsPrint = "000" + Steps.intValue();
        }
        Text.onDrawText(canvas, StepsPrint, centerX, centerY, isRoundScreen());
    }

}
