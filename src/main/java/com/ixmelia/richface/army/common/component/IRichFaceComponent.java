/*
 * Contract for a face component: draw itself around a center for the current mode, and accept
 * changes of screen shape and scale.
 */
package com.ixmelia.richface.army.common.component;

import android.graphics.Canvas;

/**
 * 表盘组件接口
 */
public interface IRichFaceComponent {

    /**
     * 不同模式可以实行不同的绘制逻辑
     */
    void drawComponent(Canvas canvas, int centerX, int centerY, boolean isAmbient, Object... params);

    /**
     * 如果设备是圆的话，可能有些组件绘制位置可能会不同
     */
    void setRoundScreen(boolean roundScreen);

    void setScaleSize(int scaleSize);
}
