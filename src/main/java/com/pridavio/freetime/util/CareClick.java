/*
 * Callback that receives the list position of a care action.
 */
package com.pridavio.freetime.util;

public interface CareClick {
    void care(int position);
}
