/*
 * Callback that receives a step count, passed as a float.
 */
package com.ixmelia.richface.army.common;

public interface CountStepListener {
    void storeStepCounts(float steps);
}
