/*
 * Paint that draws text shifted by a per-screen-shape offset taken from a TranslatePosition.
 */
package com.ixmelia.richface.army.common;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 绘制文字画布
 *
 */
public class PaintText extends Paint {

    private TranslatePosition translatePosition;

    public PaintText(TranslatePosition translatePosition) {
        this.translatePosition = translatePosition;
    }

    /**
     * Save and restore bracket the translation, so the round or square offset applies only to this
     * text and not to later drawing on the same canvas.
     */
    public void onDrawText(Canvas canvas, String text, int x, int y, boolean roundScreen) {
        canvas.save();
        canvas.translate(translatePosition.getTranslateX(roundScreen), translatePosition.getTranslateY(roundScreen));
        canvas.drawText(text, x, y, this);
        canvas.restore();
    }
}
