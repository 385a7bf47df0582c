/*
 * Callback asked to redraw, told whether ambient mode is active.
 */
package com.ixmelia.richface.army.common;

public interface DrawEventListener {
    void draw(boolean isAmbient);
}
