package com.pridavio.freetime.util;

import com.pridavio.freetime.AppConfig;

/**
 * 旧版接口地址
 */
public class ApiUrl {

    /**
     * 服务器地址：系统属性 freetime.server，默认 AppConfig.SERVER_HEADER（类加载时读取）
     */
    private static final String SERVER = System.getProperty("freetime.server", AppConfig.SERVER_HEADER);

    /**
     * 订单评论（POST userid, orderid, content）
     */
    public static final String COMMENT = SERVER + "/comment/";

    /**
     * 动态详情的评论列表（id, page）
     */
    public static final String DYNAMIC_DETAIL = SERVER + "/dynamic/detail/";

    /**
     * 收藏 / 取消收藏（POST root_type, root_id, user_id, delete）
     */
    public static final String COLLECT = SERVER + "/collect/";

    /**
     * 分类下的主题地址（category_id, city_id）
     */
    public static final String THEME_ADDRESS = SERVER + "/theme/address/";

    /**
     * 动态关注列表（city_id, page）
     */
    public static final String DTGZLIST = SERVER + "/dynamic/follow/list/";

    /**
     * 关注的人列表（uid, page, offset）
     */
    public static final String FOLLOW_LIST = SERVER + "/follow/list/";

    /**
     * 取消关注（uid, oid）
     */
    public static final String UN_FOLLOW = SERVER + "/unfollow/";

    /**
     * 喜欢列表（exp, page, offset, city_id, user_id）
     */
    public static final String LIKE = SERVER + "/like/";

    /**
     * 关注（uid, oid）
     */
    public static final String FOLLOW = SERVER + "/follow/";

    /**
     * 用户动态（uid, user_id, page）
     */
    public static final String DYNAMIC = SERVER + "/dynamic/";
}
