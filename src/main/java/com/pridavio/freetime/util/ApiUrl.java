package com.pridavio.freetime.util;

import com.pridavio.freetime.AppConfig;

/**
 * 旧版接口地址
 */
public class ApiUrl {

    /**
     * 订单评论（POST userid, orderid, content）
     */
    public static final String COMMENT = AppConfig.SERVER_HEADER + "/comment/";

    /**
     * 动态详情的评论列表（id, page）
     */
    public static final String DYNAMIC_DETAIL = AppConfig.SERVER_HEADER + "/dynamic/detail/";

    /**
     * 收藏 / 取消收藏（POST root_type, root_id, user_id, delete）
     */
    public static final String COLLECT = AppConfig.SERVER_HEADER + "/collect/";

    /**
     * 分类下的主题地址（category_id, city_id）
     */
    public static final String THEME_ADDRESS = AppConfig.SERVER_HEADER + "/theme/address/";

    /**
     * 动态关注列表（city_id, page）
     */
    public static final String DTGZLIST = AppConfig.SERVER_HEADER + "/dynamic/follow/list/";

    /**
     * 关注的人列表（uid, page, offset）
     */
    public static final String FOLLOW_LIST = AppConfig.SERVER_HEADER + "/follow/list/";

    /**
     * 取消关注（uid, oid）
     */
    public static final String UN_FOLLOW = AppConfig.SERVER_HEADER + "/unfollow/";

    /**
     * 喜欢列表（exp, page, offset, city_id, user_id）
     */
    public static final String LIKE = AppConfig.SERVER_HEADER + "/like/";

    /**
     * 关注（uid, oid）
     */
    public static final String FOLLOW = AppConfig.SERVER_HEADER + "/follow/";

    /**
     * 用户动态（uid, user_id, page）
     */
    public static final String DYNAMIC = AppConfig.SERVER_HEADER + "/dynamic/";
}
