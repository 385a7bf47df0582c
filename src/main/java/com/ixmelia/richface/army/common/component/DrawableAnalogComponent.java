/*
 * Drawable-based component that keeps one image for interactive mode and one for ambient mode,
 * exposed through getters for subclasses to draw; mode selection, offsets and centered drawing
 * come from DrawableComponent.
 */
package com.ixmelia.richface.army.common.component;

import android.graphics.drawable.Drawable;

import com.ixmelia.richface.army.common.TranslatePosition;

public abstract class DrawableAnalogComponent extends DrawableComponent implements IRichFaceComponent {

    private Drawable dAmbient;
    private Drawable dInteractive;

    /**
     * Leaves both drawables null, so getdInteractive and getdAmbient return null after this
     * constructor.
     */
    protected DrawableAnalogComponent(boolean isUseAmbientMode, TranslatePosition translatePosition, boolean roundScreen) {
        super(isUseAmbientMode, translatePosition, roundScreen);
    }

    /**
     * The interactive drawable comes first and the ambient drawable fourth, with the mode, offset
     * and screen settings between them.
     */
    public DrawableAnalogComponent(Drawable dInteractive, boolean useAmbientMode, TranslatePosition translatePosition, Drawable ambient, boolean roundScreen) {
        this(useAmbientMode, translatePosition, roundScreen);
        this.dInteractive = dInteractive;
        dAmbient = ambient;
    }



    public Drawable getdInteractive() {
        return dInteractive;
    }

    public Drawable getdAmbient() {
        return dAmbient;
    }
}
