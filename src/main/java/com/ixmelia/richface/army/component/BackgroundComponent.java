/*
 * Draws a full background bitmap at a given offset, picking the ambient bitmap in ambient mode and
 * the normal bitmap otherwise.
 */
package com.ixmelia.richface.army.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BackgroundComponent {

    /**
     * A null paint draws the bitmap with default settings.
     */
    public static void drawInCanvas(Canvas canvas, boolean isAmbientMode, Bitmap mBackgroundScaledBitmap, Bitmap mBackgroundScaledBitmapAmbient, int positionX, int positionY) {
        if (!isAmbientMode) {
            canvas.drawBitmap(mBackgroundScaledBitmap, positionX, positionY, null);
        } else {
            canvas.drawBitmap(mBackgroundScaledBitmapAmbient, positionX, positionY, null);
        }
    }
}
