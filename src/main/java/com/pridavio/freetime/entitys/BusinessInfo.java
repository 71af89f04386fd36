/*
 * Parses the business-info response: data wraps one membership permission record and one business
 * identity record. Each is reached through a getter, and nothing in this class sets them.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/** 商户信息（getBusinessInfo）：会员权限和商户身份。 */
public class BusinessInfo extends BaseEntity {

    /**
     * This field is never assigned here, so it stays null unless the response fills it. Check it
     * before reading either part.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private PermissionDataBean permission_data;
        private BusinessDataBean business_data;

        public PermissionDataBean getPermission_data() {
            return permission_data;
        }

        public BusinessDataBean getBusiness_data() {
            return business_data;
        }

        /** valid 表示会员是否有效，end_time 为 yyyy-MM-dd。 */
        public static class PermissionDataBean {

            /**
             * A boolean defaults to false when absent, which reads the same as an invalid
             * membership.
             */
            private boolean valid;
            private String end_time;

            public boolean isValid() {
                return valid;
            }

            public String getEnd_time() {
                return end_time;
            }
        }

        /** business_identity 为 "0" 到 "3"，"0" 表示还没选身份。 */
        public static class BusinessDataBean {

            /**
             * This is kept as a String, so compare it with equals("0") rather than ==.
             */
            private String business_identity;

            public String getBusiness_identity() {
                return business_identity;
            }
        }
    }
}
