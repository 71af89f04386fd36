/*
 * Parses the device-log response, whose data.count is an int that reads as 0 when missing.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/** deviceLog 的返回：count 是该设备已查看的次数，超过 6 次时非会员会被拦下。 */
public class DeviceInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int count;

        public int getCount() {
            return count;
        }
    }
}
