/*
 * Callback that receives the position of a clicked item.
 */
package com.pridavio.freetime.util;

public interface ItemClick {
    void click(int position);
}
