/*
 * Serializable holder for an update-check response: a status code and message, a boolean flag, and
 * three nested beans holding version strings and market id, URL and name. It has no logic; every
 * field is read and written only through its getter and setter pair, so any parsing or checking of
 * these values happens in the caller.
 */
package com.pridavio.freetime.Bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go through Java serialization, for example as an
 * Intent extra; the nested bean classes do not declare it themselves.
 */
public class Update implements Serializable{

    private int code;
    /**
     * Field names keep their underscores; a name-based JSON mapper such as Gson would match these
     * exact names, so renaming one changes what gets filled.
     */
    private AndroidVersionInfoBean android_version_info;
    private String msg;
    /**
     * Defaults to false when never set.
     */
    private boolean hide_apppay;
    private VersionInfoBean version_info;
    private MarketInfoBean market_info;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AndroidVersionInfoBean getAndroid_version_info() {
        return android_version_info;
    }

    public void setAndroid_version_info(AndroidVersionInfoBean android_version_info) {
        this.android_version_info = android_version_info;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Uses the is-prefix that bean conventions give boolean getters.
     */
    public boolean isHide_apppay() {
        return hide_apppay;
    }

    public void setHide_apppay(boolean hide_apppay) {
        this.hide_apppay = hide_apppay;
    }


    public VersionInfoBean getVersion_info() {
        return version_info;
    }

    public void setVersion_info(VersionInfoBean version_info) {
        this.version_info = version_info;
    }

    public MarketInfoBean getMarket_info() {
        return market_info;
    }

    public void setMarket_info(MarketInfoBean market_info) {
        this.market_info = market_info;
    }

    /**
     * Static nested classes carry no reference to an outer Update, so each can be built on its
     * own.
     */
    public static class AndroidVersionInfoBean {

        private String version;


        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

    }
    public static class VersionInfoBean {

        private String version;


        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

    }

    /**
     * Id, URL and name are all kept as plain strings, with no format checks.
     */
    public static class MarketInfoBean {

        private String market_id;
        private String market_url;
        private String market_name;



        public String getMarket_id() {
            return market_id;
        }

        public void setMarket_id(String market_id) {
            this.market_id = market_id;
        }

        public String getMarket_url() {
            return market_url;
        }

        public void setMarket_url(String market_url) {
            this.market_url = market_url;
        }

        public String getMarket_name() {
            return market_name;
        }

        public void setMarket_name(String market_name) {
            this.market_name = market_name;
        }

    }
}
