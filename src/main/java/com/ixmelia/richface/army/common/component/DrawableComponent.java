/*
 * Base for face components drawn on a Canvas around a given center: drawComponent chooses the
 * interactive or ambient subclass hook, and drawInCanvas places a Drawable centered on a point
 * with its height reduced by scaleSize. The translate position and round-screen flag are only
 * stored and exposed here for subclasses to use.
 */
package com.ixmelia.richface.army.common.component;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ixmelia.richface.army.common.TranslatePosition;

/**
 * 可绘制组件
 */
public abstract class DrawableComponent implements IRichFaceComponent {

    private TranslatePosition translatePosition;
    private boolean useAmbientMode;
    private boolean roundScreen;
    /**
     * A value of 0 draws drawables at full intrinsic height; it is set through setScaleSize.
     */
    private int scaleSize = 0;

    public DrawableComponent( boolean useAmbientMode, TranslatePosition translatePosition, boolean roundScreen) {
        this.useAmbientMode = useAmbientMode;
        this.translatePosition = translatePosition;
        this.roundScreen = roundScreen;
    }

    /**
     * 以中心点为准绘制图片，高度减去 scaleSize
     */
    protected void drawInCanvas(Canvas canvas, Drawable drawable, int centerX, int centerY) {
        //获取图片宽高
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Example: a 100x80 drawable with scaleSize 10 at center (200, 200) gets bounds (150, 165,
        // 250, 235); halving uses integer division, so an odd size loses one pixel.
        height = height - scaleSize;

        //界定需要绘制的图片的矩形范围
        drawable.setBounds(centerX - (width / 2), centerY - (height / 2),
                centerX + (width / 2), centerY + (height / 2));
        drawable.draw(canvas);
    }

    @Override
    public void drawComponent(Canvas canvas, int centerX, int centerY, boolean isAmbient, Object... params) {
        // Interactive drawing always happens outside ambient mode; in ambient mode nothing is
        // drawn unless useAmbientMode was set.
        if (!isAmbient) {
            drawComponentInteractiveMode(canvas, centerX, centerY, params);
        } else if (useAmbientMode) {
            drawComponentAmbientMode(canvas, centerX, centerY, params);
        }
    }

    protected abstract void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... params);

    protected abstract void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... params);

    public boolean isUseAmbientMode() {
        return useAmbientMode;
    }

    public TranslatePosition getTranslatePosition() {
        return translatePosition;
    }

    public boolean isRoundScreen() {
        return roundScreen;
    }

    @Override
    public void setRoundScreen(boolean roundScreen) {
        this.roundScreen = roundScreen;
    }

    @Override
    public void setScaleSize(int scaleSize) {
        this.scaleSize = scaleSize;
    }
}
