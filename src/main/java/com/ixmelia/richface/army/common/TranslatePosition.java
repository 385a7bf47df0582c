/*
 * Holds two x/y drawing offsets, one for round screens and one for square screens, and hands back
 * the pair matching a round-screen flag; getDefault gives all zeros.
 */
package com.ixmelia.richface.army.common;

public class TranslatePosition {


    private int translateRoundX;
    private int translateRoundY;

    private int translateSquareX;
    private int translateSquareY;

    public TranslatePosition(int translateRoundX, int translateRoundY, int translateSquareX, int translateSquareY) {
        this.translateRoundX = translateRoundX;
        this.translateRoundY = translateRoundY;
        this.translateSquareX = translateSquareX;
        this.translateSquareY = translateSquareY;
    }

    public static TranslatePosition getDefault() {
        return new TranslatePosition(0, 0, 0, 0);
    }

    /**
     * Example: new TranslatePosition(10, 20, 5, 8) gives 10 for round and 5 for square;
     * getTranslateY likewise gives 20 and 8.
     */
    public int getTranslateX(boolean round) {
        return round ? translateRoundX : translateSquareX;
    }

    public int getTranslateY(boolean round) {
        return round ? translateRoundY : translateSquareY;
    }
}
