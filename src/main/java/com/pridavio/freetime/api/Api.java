/*
 * Declares the contract for the app's network layer as string constants naming server endpoints
 * and abstract methods that each start one request. Every method returns void, so a result can
 * only reach the caller through the callback argument. Interface constants are implicitly public
 * static final, and every method must be supplied by an implementing class. Most constants are
 * paths that start with a slash, but a few are complete addresses of outside services and can't be
 * combined with a base address the same way. The callback class fixed in each signature decides
 * which kind of callback a caller must pass.
 */
package com.pridavio.freetime.api;

import com.dorvenor.sheep.okhttputils.callback.DialogCallback;
import com.dorvenor.sheep.okhttputils.callback.FileCallback;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.okhttputils.callback.StringCallback;

/**
 * 接口地址
 */

public interface Api {

    /**
     * Paths here mostly end with a slash, but some, such as GET_RELPY, GET_SHOP and the handpicked
     * paths, do not, so copy each value exactly when adding or moving an endpoint.
     */
    String GET_SIGN="/other/qcloud/";//   腾讯云获取签名验证
    String init = "/other/init/";//   入口地址

    /**
     * Takes only the callback and returns nothing, so the caller can read the outcome only inside
     * that callback.
     */
    void getsign(JsonCallback callback);

    void getInit(JsonCallback callback);

    /**
     * Unlike the relative paths, this is a full address that already ends in '?', so query
     * parameters can follow it directly without another separator.
     */
    String GET_WXTOKEN="https://api.weixin.qq.com/sns/oauth2/access_token?";
    void getAccessToken(String code, JsonCallback callback);

    /**
     微信登录
     */
    String GET_WXUSERINFO="https://api.weixin.qq.com/sns/userinfo?";
    /**
     * GET_WXUSERINFO above also ends in '?', ready for parameters such as the token and openid to
     * follow.
     */
    void getWXuserInfo(String token, String openid, JsonCallback callback);

    /**
     新浪微博登录
     */
    String GET_SinaUser="https://api.weibo.com/2/users/show.json";
    /**
     * GET_SinaUser has no trailing '?', unlike the two WeChat addresses, so any query string for
     * it needs its own separator.
     */
    void getSinaUser( String token,String uid,JsonCallback callback);


    /**
     * 启动次数校验手机注册
     */
    String LaunchNum="/common/init_log/";
    void launchNun(String phoneID,String phoneName, JsonCallback callback);


    /**
     * 启动次数校验手机注册
     */
    String device_check="/user/device/check/";
    /**
     * Has no parameters, so if the request needs a device identifier, it must come from state held
     * by the implementation rather than from the caller.
     */
    void deviceCheck( JsonCallback callback);

    /**
     * 登录成功注册手机唯一标识和登录用户标识
     */
    String device_register="/user/device/register/";
    void deviceRegister(String userID,JsonCallback callback);

    /**
     * 通过手机注册的信息判断VIP信息是否过期
     */
    String IS_VIP="/event/vip/my/";
    void getIsVip(JsonCallback callback);

    /**
     * 积分和评论
     */
    String GET_COMMENT="/commentextend/";
    void getComment(String shop_id, String page,String city,  JsonCallback callback);

    /**
     * 不同状态的数据（精彩，附近，最新）
     */
    String GET_NEAR_SHOP_FROM_TAG="/index/tag/";
    /**
     * cityid is a String here but an int in getCdbShopFromTag, so callers using both must convert
     * the city id between types.
     */
    void getNearShopFromTag(String cityid, int page,int pageSize,String tag_id, JsonCallback callback);


    /**
     * 搜索
     */
    String SEARCH="/search/";
    /**
     * Takes a DialogCallback rather than the JsonCallback most requests use, so the two callback
     * types can't be swapped at a call site.
     */
    void search(String city, String content, int page,String name, DialogCallback callback);

    /**
     *收藏列表
     */
    String GET_COLLECTION="/user/actionhistory/";
    void getCollection(String user_Id,String cityid, JsonCallback callback);

    /**
     * 活动详情
     */
    String GET_DETAIL="/event/";
    void getDetail(int activite_id,JsonCallback callback);

    /**
     * 订单
     */
    String GET_ORDER="/order/";
    /**
     * getOrder is overloaded by argument count only. One String selects this version, and two
     * Strings select the one that also takes orderStatus. Both deliver text through a
     * StringCallback, while getOrderDetail uses a JsonCallback.
     */
    void getOrder(String userId,StringCallback callback);
    void getOrderDetail(String orderId,JsonCallback callback);

    /**
     * 订单列表
     */
    String GET_ORDER_LIS="/order/user/";
    void getOrder(String userId,String orderStatus,StringCallback callback);

    /**
     * 创建订单
     */
    void CreateNewOrder(String userId,String goodsId,String goodsName,String price,String count,String tel,String remark,JsonCallback callback);
    /**
     * The CreateOrder overloads take five, six and eight Strings before the callback, so only the
     * count selects one. Another overload with one of those counts would not compile, and
     * arguments given in the wrong order still compile.
     */
    void CreateOrder(String userId,String goodsId,String Amount,String price,String contact,JsonCallback callback);
    void CreateOrder(String userId,String goodsId,String Amount,String price,String contact,String remark,JsonCallback callback);
    void CreateOrder(String userId,String goodsId,String Amount,String price,String contact,String tel,String adress,String remark,JsonCallback callback);
    /**
     *更新支付情宜
     */
    void updateOrder(String order_Id,String user_Id,String status,String cout,String password,JsonCallback callback);
    String GET_WISH_DETAIL="/event/wish/pool/";
    void getWishDetail(String user_Id, JsonCallback callback);

 /**
     取消订单
    */
    void cancelOrder(String userID, String OrderID, JsonCallback callback);

    String GET_HOME_LIST="/index/";
    /**
     * This overload adds an int lastid after page, and the next one omits it. Both take the city
     * as a String.
     */
    void getShopList(String cityid, int page, int lastid, JsonCallback callback);
    void getShopList(String cityid, int page, JsonCallback callback);

    String GET_RELPY="/reply";
    void getRelpy( JsonCallback callback);

    String GET_HOT="/renqi/";
    /**
     * page and pageCount are Strings here while most other paged calls take int, so callers must
     * format them as text.
     */
    void getHotList(String cityid, String page, String pageCount, JsonCallback callback);
    void getHotList(String cityid,   JsonCallback callback);

    String GET_TOP_DATA="/dailybillboard/";
    void getTopList( String city,  JsonCallback callback);

    String Thumbupcomment="/thumbupcomment/";
    void thumbupcomment( String ShopId,int id, JsonCallback callback);

    String PUBLISH_SHOP="/addshop/";
    /**
     * The eleven Strings are positional, with latitude before longitude. getNearList takes
     * longitude first, so pass coordinates in each method's own order.
     */
    void publishShop(String name, String cityid, String address, String tel, String type,String Tagname,  String challenge, String info, String latitudes, String longitudes, String uuid,DialogCallback callback);

    void pushComment(String uuid, String id, String comment, String SET_TYPE,  JsonCallback callback);

    void getShop( String uuid,  JsonCallback callback);

    /**
     * Declaration order inside an interface has no effect, so constants such as this one can sit
     * after the methods that sit near them.
     */
    String PUSH_COMMENT="/addcomment/";

    String GET_SHOP="/shop/detail";

    String GET_NEAR="/near/";
    void getNearList(String longitudes, String latitudes, String cityid, String page, JsonCallback callback);

    String GET_MOMENTS_TOPIC="/dailytopic/";
    void getMomentsTopic( String id, String cityid, JsonCallback callback);

    String ADD_COLLECTION="/user/collection/add/";
    /**
     * addLikes, deletLike and checkLike all take (uuid, id) and are each declared beside one of
     * the collection add, delete and check paths.
     */
    void addLikes(String uuid, String id,  JsonCallback callback);

    String DELETE_COLLECTION="/user/collection/delete/";
    void deletLike(String uuid, String id,JsonCallback callback);

    String CHECK_Collection="/user/collection/check/";
    void checkLike(String uuid, String id,JsonCallback callback);

    String COLLETION_NUM="/user/collection/preview/";
    void colletionNum( JsonCallback callback);

    String COLLECTION_LIST="/user/collection/get/";
    /**
     * addLike differs from addLikes by one letter but takes a cityid as its second argument, so
     * the two names are easy to confuse.
     */
    void addLike(String uuid, String cityid, JsonCallback callback);


    String DISCOVERY_SHOP="/index/shop_hunting";
    void discoveryShop(String cityid, JsonCallback callback);

    String Hot_List="/index/shop_hotest";

    String LASTEST_LIST="/index/shop_latest";
    void getLastestList(String city,JsonCallback callback);

    /**
     * RANK_LIST carries its own scheme and host instead of being a path.
     */
    String RANK_LIST="http://apiv2.service.example/billboard/detail/7";

    String IS_like="/userlike/";

    /**
     * Holds the same value as GET_COLLECTION, so both names reach one path, and editing one
     * constant leaves the other unchanged.
     */
    String USER_DYNAMIC="/user/actionhistory/";
    void getUserDynamic(String userId, int offset, int page, int pageSize, JsonCallback callback);

    String GET_THEME_LIST="/theme/index/";


    String ALBUM_LIST="/billboard/index/";
    String ALBUM_DETAIL="/theme/";


    String VIDEO_LIST="/wish/list/";
    /**
     * These three paths already contain a query string with a fixed id, so any further parameter
     * must be joined with '&'. wishPrice, openPrice and bizVipPrice take only a callback.
     */
    String WISH_PRICE="/event/?id=3740";
    String OPEN_PRICE="/event/?id=3741";
    String BIZ_VIP_PRICE="/event/?id=3941";

    String BUY_VIDEO="/wish/create";

    String SHOP_LIST="/shop/";

    String GET_GUIDE_LIST="/travel/list";

    String GET_HOMESTAY_LIST="/event/hotel/list/";

    String GET_STAY_DETAIL="/event/hotel/detail/";

    /**
     * FIND_SHOP and SHOP_BS_SHOP differ only by a plural 's' in the last segment, as do SHOP_CASE
     * and SHOP_CASE_DETIL and the two bs_course paths below.
     */
    String FIND_SHOP="/shop/bs_shops/";
    String SHOP_BS_SHOP="/shop/bs_shop/";
    void getBSshopDetail(String id, String cityId, JsonCallback callback);
    String SHOP_CASE="/article/bs_cases/";
    String SHOP_CASE_DETIL="/article/bs_case/";

    String BS_ACTIVITY_LIST="/event/bs_courses/";
    String BS_COURSE="/event/bs_course/";
    String paid_check="/event/bs_course/paid_check/";
    /**
     * Takes its id as an int, whereas courseDetail takes a String id.
     */
    void paidCheck(int id, JsonCallback callback);
    String shop_hunting="/index/shop_hunting_v2/";


    String POST_BUSINESS="/user/business/post/";
    String GET_BUSINESS="/user/business/get/";

    String GUIDE_LINE_DETAIL="/travel/detail/";
    /**
     * The id here is a String while userId is an int, unlike GetGuideList, which also passes the
     * city as a String.
     */
    void guideLineDetail(String id, int userId, JsonCallback callback);
    String APPLY_GUIDE="/travel/apply/guide";

    void shopErrata(String shopId, String content,JsonCallback callback);
    String SHOP_ERRATA="/shop/errata/";
    String GET_CRAFTSMAN_LIST="/craftsman/";
    String GET_CRAFTSMAN="/craftsman/detail/";
    void getCraftsman(String id,JsonCallback callback);
    void getCraftsmanList(int page,JsonCallback callback);
    String GET_CDB_SHOP_FROM_TAG="/cbd/";
    void getCdbShopFromTag(int cityid, int page, int pageSize, String tag_id, JsonCallback callback );
    /**
     * 申请入驻
     */
    String APPLY_CROWSHOP="/shop/apply/crowdshop";
    /**
     * The two overloads take nine and four Strings before the callback. Only the count
     * distinguishes them, so each argument's meaning depends on which overload is called.
     */
    void applyCrowshop(String id,String name,String type,String address,String cityid,String category,String info,String challenge,String tag,JsonCallback callback);
    void applyCrowshop(String id, String name, String contact_way, String contact_phone, JsonCallback callback);


    String SHOP_OUR="/shop/our/";
    void getFindShopView( int shopID,JsonCallback callback);
    String SHOP_USER_COLLECT_LIST="/shop/collect/list/";
    void getShopCollectList(String id,int page,JsonCallback callback);

    String GET_AD="/common/ad/";
    void getAD( String type ,JsonCallback callback);

    String INVEST_SCHOOL="/invest/school";
    void getInvestSchoolList(int page, int pageSize, JsonCallback callback );

    void getBSActivityList(int page, JsonCallback callback );

    void interest(String contact,String phone,String id, String interest_message, String tag_string, int page, int pageSize, JsonCallback callback );

    String INTEREST="/invest/interest/";

    String Findpwd="/user/password/";
    void findPassword(String tel,String code, String password, JsonCallback callback );
    String Register="/user/register/";
    void register(String tel,String code, String password, String nickname, JsonCallback callback );

    String LOGIN="/user/login/";
    void login(String tel,String password, JsonCallback callback );
    /**
     * The second overload takes one extra String, tel, placed just before the callback. Every
     * other argument keeps the same order.
     */
    void thridLogin(String type,String openid,String nickname,String avatar,String gender,String unionid,String token, JsonCallback callback );
    void thridLogin(String type,String openid,String nickname,String avatar,String gender,String unionid,String token,String tel, JsonCallback callback );
    String INVEST_INDEX="/index/finance/";
    void getInvestIndex(String name, JsonCallback callback );
    String INTEREST_LIST="/invest/list/";
    void getInvestList(int page, JsonCallback callback );

    String FEED_BACK="/user/feedback/";
    void feedBack(String user_id,String des,String contact,String v, String sys, DialogCallback callback );
    /**
     * GET_CODE and GET_CODE1 are two separate verification paths declared side by side, so code
     * must name the intended one explicitly.
     */
    String GET_CODE="/common/verifycode2/";
    String GET_CODE1="/common/verifycode/";
    void getCode(String tel, JsonCallback callback );
    void checkCode(String tel, String code, JsonCallback callback );
    String GET_WEEKENG_LIST="/volatile/weekend/v3";
    void getWeekentList(int page, JsonCallback callback );
    String GET_CITY="/common/city";
    void getCities(JsonCallback callback );
    void getALLType(JsonCallback callback );
    String GET_WISH_LIST="/event/wish/index/";
    void getWishList(int page, JsonCallback callback );
    void getRecommendshopList( String cityId, int page, JsonCallback callback);
    void getNearshopList( String location, int page, String cityId, JsonCallback callback);
    /**
     * Overloads discoveryShop with an extra csrf_token String. A call with one String selects the
     * earlier version.
     */
    void discoveryShop(String cityId,String csrf_token, JsonCallback callback);
    String GET_TOPIC_HISTORY="/dailytopic/history";
    void getTopicHistory( int lastid,  JsonCallback callback);
    void removeLikes(String id, JsonCallback callback);
    void getShopHuntingList( String cityId,  String latlon, JsonCallback callback);
    void getRankList( JsonCallback callback);
    /**
     * shortUrl is another full outside address. getShortUrl returns its reply through a
     * StringCallback as raw text instead of parsed JSON.
     */
    String shortUrl="https://api.weibo.com/2/short_url/shorten.json";
    void getShortUrl(String url, StringCallback callback);
    void getThemeList(String cityId,int page, JsonCallback callback);
    void getAlbumList(String id, JsonCallback callback);
    void getAlbumDetail(String id, JsonCallback callback);
    void getHandpickedList(String cityId, int id, int page, JsonCallback callback);
    void getHandpickedBanner(String lastid, JsonCallback callback);
    void getHandpickedDetail(String id, int page, JsonCallback callback);
    String HANDPICKED_BANNER="/event/handpicked/first_place";
    String HANDPICKED_DETAIL="/event/handpicked/detail";
    String HANDPICKED_LIST="/event/handpicked/list/";

    void getVideoHeader( JsonCallback callback);

    void getVideoList(int user_id, int lastid, JsonCallback callback);
    void buyVideo(String userId, String goods_id, String amount, String count, String tel, String remark, JsonCallback callback);
    void wishPrice( JsonCallback callback);
    void openPrice(JsonCallback callback);
    void bizVipPrice(JsonCallback callback);
    void getVipCityList( JsonCallback callback);
    void getVIPintro( JsonCallback callback);
    void getVipShopList( JsonCallback callback);

    /**
     * The no-argument getVipShopList above and this overload share a name. This one takes city,
     * two hash strings and an int page, so omitting all of them selects the other version.
     */
    void getVipShopList(String cityid, String geohash, String lasthash, int page, JsonCallback callback);
    void GetGuideList(String city, int page, int userId, JsonCallback callback);

    void applyGuide(String user_id,String name,String city,String brief,JsonCallback callback);

    void CaseDetail(String id, JsonCallback callback );

    void getHomeStayList(int page,   JsonCallback callback);
    void getGoodShopList( String cityId, int page,   JsonCallback callback);

    void getShopCase(int pageSize, JsonCallback callback );
    String GET_WETCHAT="/common/customer_service";
    void getWechat( JsonCallback callback);

    void courseDetail(String id,   JsonCallback callback);
    void setBusinessInfo(String business,   JsonCallback callback);
    void getBusinessInfo(   JsonCallback callback);
    void getStayDetail( String hotelId,   JsonCallback callback);
    /**
     * The only method here that takes a FileCallback, so a download result is delivered as a file
     * rather than as text or JSON.
     */
    void downloadImg(String url,FileCallback callback);

    /**
     * The borrower's details, amount and time are all Strings, so the interface imposes no numeric
     * or date format on them.
     */
    void applyLoans(String userID,String borrower_name,String borrower_tel,String borrower_idcard,String borrower_price,String borrow_time,
                            JsonCallback callback);
    String LOANS="/invest/loan";

    String GET_VIP_SHOP_LIST= "/event/vip/shoplist_v2/";
    String GET_VIPINTRO= "/event/vip/info/";
    String GET_VIP_CITY_LIST= "/event/vip/citylist/";
    void getShopTagId(JsonCallback callback);
    /**
     * time is a plain String with no format fixed here. device_log, the matching path, is declared
     * on the next line.
     */
    void deviceLog(String device_id, String message, String time, JsonCallback callback);
    String device_log="/common/device_log/";

    void experience(String id, JsonCallback callback);              // 添加体验
    void getWanngoList(String uuid ,JsonCallback callback );
    String wanngoList="/wannago/";
    /**
     * gender and birthday are Strings, so the interface sets no range or format for them. Edite,
     * the user edit path, follows.
     */
    void editeInfo(String id, String name, String url, String gender, String birthday, JsonCallback callback);
    String Edite="/user/edit/";

}
