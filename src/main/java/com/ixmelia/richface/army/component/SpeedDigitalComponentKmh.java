/*
 * Draws the fixed label "steps" in both ambient and interactive mode, ignoring all arguments; its
 * placement depends on the PaintText and the default translate position.
 */
package com.ixmelia.richface.army.component;

import android.graphics.Canvas;

import com.ixmelia.richface.army.common.PaintText;
import com.ixmelia.richface.army.common.TranslatePosition;
import com.ixmelia.richface.army.common.component.DrawableComponent;
import com.ixmelia.richface.army.common.component.IRichFaceComponent;

/**
 * Class for drawing the steps label text, using PaintText, and RichFaceComponent
 */
public class SpeedDigitalComponentKmh extends DrawableComponent implements IRichFaceComponent {
    private PaintText Text;


    public SpeedDigitalComponentKmh(PaintText paintText, boolean hasTickInteractive, boolean isRoundScreen) {
        super(hasTickInteractive, TranslatePosition.getDefault(), isRoundScreen);
        this.Text = paintText;
    }

    @Override
    public void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... args) {
        // The label is a fixed English word and does not depend on args.
        Text.onDrawText(canvas, "steps", centerX, centerY, isRoundScreen());
    }

    @Override
    protected void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... args) {
        Text.onDrawText(canvas, "steps", centerX, centerY, isRoundScreen());
    }

}
