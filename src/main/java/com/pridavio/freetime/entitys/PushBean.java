/*
 * Holds a pushed message's custom payload: a root_type string, an id, a url and a title.
 */
package com.pridavio.freetime.entitys;

/** 信鸽透传消息的自定义内容。root_type："100" 广告网页，"45" 商家，"46" 活动，"47" 案例。 */
public class PushBean {

    /**
     * A String, unlike the int root_type in InitResponse, so compare it with equals("45").
     */
    private String root_type;
    private int id;
    private String url;
    private String title;

    public String getRoot_type() {
        return root_type;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
