/*
 * Declares a public class with no fields or methods of its own.
 */
package com.ixmelia.richface.army.common;

public class BitmapScaleUtill {
}
