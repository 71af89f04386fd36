/*
 * Declares the two checks that tell a pull-to-refresh view whether pulling down or pulling up is
 * currently allowed.
 */
package com.pridavio.freetime.adapter.InterfaceAdapter;

public interface Pullable {
    /**
     * 判断是否可以下拉，如果不需要下拉功能可以直接return false
     */
    boolean canPullDown();

    /**
     * 判断是否可以上拉
     */
    boolean canPullUp();

}
