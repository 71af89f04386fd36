// Stand-in for Tencent COS XML SDK (not served by any registry): only the members this app calls.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String appid;
    private final String region;
    private final boolean debuggable;

    /**
     * Keeps the values unread, where the COS SDK builds its request host from the region.
     */
    private CosXmlServiceConfig(Builder builder) {
        appid = builder.appid;
        region = builder.region;
        debuggable = builder.debuggable;
    }

    public static class Builder {
        private String appid;
        private String region;
        private boolean debuggable;

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
