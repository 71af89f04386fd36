/*
 * Parses a response whose data is a single boolean; a missing value reads as false.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/** 启动统计（launchNun）和设备检查（deviceCheck）的返回，只用到 data 这个布尔值。 */
public class LaunchNum extends BaseEntity {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
