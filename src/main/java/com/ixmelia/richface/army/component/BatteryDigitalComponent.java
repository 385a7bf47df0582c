/*
 * Draws the battery level as a percentage string through one PaintText, in interactive mode only.
 */
package com.ixmelia.richface.army.component;

import android.graphics.Canvas;

import com.ixmelia.richface.army.common.PaintText;
import com.ixmelia.richface.army.common.TranslatePosition;
import com.ixmelia.richface.army.common.component.DrawableComponent;
import com.ixmelia.richface.army.common.component.IRichFaceComponent;

public class BatteryDigitalComponent extends DrawableComponent implements IRichFaceComponent {
    private PaintText Text;

    public BatteryDigitalComponent(PaintText paintText, boolean hasTickInteractive, boolean isRoundScreen) {
        super(hasTickInteractive, TranslatePosition.getDefault(), isRoundScreen);
        this.Text = paintText;
    }

    @Override
    public void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... args) {
        // Calling ambient drawing always throws, so this component must only be drawn in
        // interactive mode.
        throw new UnsupportedOperationException("The method is not supported for month date component");

    }

    @Override
    protected void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... args) {
        // args[0] must be an Integer; the cast unboxes it, so null throws. 75 prints "75%", and a
        // negative level such as -1 prints "-1%".
        int batteryLevel = (int)args[0];
        Text.onDrawText(canvas, batteryLevel+"%", centerX, centerY, isRoundScreen());
    }
}
