/*
 * Parses the upload-signature response: data carries the signature, app id and bucket, all as
 * Strings.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/** 图片上传签名（getsign），InitActivity 存进 Constants 后给 COS 使用。 */
public class PhotoSignResponse extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sign;
        /** COS 的 appid，传给 setAppidAndRegion。 */
        private String app_id;
        /**
         * The bucket name is returned as sent, with no checks here.
         */
        private String bucket;

        public String getSign() {
            return sign;
        }

        public String getApp_id() {
            return app_id;
        }

        public String getBucket() {
            return bucket;
        }
    }
}
