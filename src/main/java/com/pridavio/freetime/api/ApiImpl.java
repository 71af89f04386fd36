/*
 * Each endpoint method maps its arguments to named form fields and hands them to get or post.
 * Those helpers resolve the address with url, build the ordered field map with params, copy every
 * pair onto an OkHttpUtils request tagged with the application context, and execute it with the
 * caller's callback. Results reach callers only through that callback; the methods return nothing.
 * The instance holds no state: the key constants are static, and the login flag, user id and
 * server prefix are read fresh on every call, so changing them affects only later requests.
 */
package com.pridavio.freetime.api;

import com.dorvenor.sheep.okhttputils.OkHttpUtils;
import com.dorvenor.sheep.okhttputils.callback.AbsCallback;
import com.dorvenor.sheep.okhttputils.callback.DialogCallback;
import com.dorvenor.sheep.okhttputils.callback.FileCallback;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.okhttputils.callback.StringCallback;
import com.dorvenor.sheep.okhttputils.request.GetRequest;
import com.dorvenor.sheep.okhttputils.request.PostRequest;
import com.pridavio.freetime.AppConfig;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.SystemUtil;
import com.pridavio.freetime.util.WXPayUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口实现。相对路径拼在服务器地址后面（系统属性 freetime.server，默认 AppConfig.SERVER_HEADER），
 * 发往自家服务器的请求都带上 user_id（已登录时）和 device_id；完整地址（微信、微博）原样使用。
 * 参数按调用方实际传入的含义取名，不按接口里声明的形参名。
 */
public class ApiImpl implements Api {

    /**
     * Reuses the app id from WXPayUtil, so WeChat login and payment send the same value.
     */
    private static final String WX_APP_ID = WXPayUtil.APP_ID;
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * Sent as the source field by getShortUrl.
     */
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    public ApiImpl() {
    }

    // ---------------------------------------------------------------- helpers

    private static boolean isAbsolute(String path) {
        return path.startsWith("http://") || path.startsWith("https://");
    }

    /**
     * 完整地址原样返回（去掉结尾的“?”，参数另外拼上）；相对路径在调用时读取服务器地址
     */
    private static String url(String path) {
        if (isAbsolute(path)) {
            // Removes only one trailing question mark, so a path ending "??" keeps one of them.
            return path.endsWith("?") ? path.substring(0, path.length() - 1) : path;
        }
        // The server prefix is joined with no separator, so a path "a/b" becomes SERVER_HEADER +
        // "a/b" unless the freetime.server property is set.
        return System.getProperty("freetime.server", AppConfig.SERVER_HEADER) + path;
    }

    /**
     * 公共参数在前，接口参数（key, value 成对）在后；null 按空串发送
     */
    private static Map<String, String> params(String path, String... keyValues) {
        // Insertion order is kept, so common fields go out first. A later put with the same key
        // replaces the value but keeps its first position, which is how an explicit user_id or
        // device_id from a caller overrides the common one.
        Map<String, String> map = new LinkedHashMap<>();
        if (!isAbsolute(path)) {
            // A logged-out user gets no user_id field at all, not an empty one.
            if (SharePrefrenUtil.isLogin()) {
                map.put("user_id", SharePrefrenUtil.getInfo().getUser_id() + "");
            }
            // Brand and pseudo-unique id are concatenated without a separator. Callers that pass
            // their own device_id (launchNun, deviceRegister, deviceLog) replace this value.
            map.put("device_id", SystemUtil.getDeviceBrand() + AppContext.getPseudoUniqueID());
        }
        // Arguments must come in key, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException when reading the last value, and no arguments leaves only
        // the common fields.
        for (int i = 0; i < keyValues.length; i += 2) {
            // A null argument still sends its key, with an empty value.
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    private static void get(String path, AbsCallback callback, String... keyValues) {
        GetRequest request = OkHttpUtils.get(url(path)).tag(AppContext.context());
        // Fields are added in map order, so common fields come before endpoint fields in the
        // query.
        for (Map.Entry<String, String> e : params(path, keyValues).entrySet()) {
            request.params(e.getKey(), e.getValue());
        }
        request.execute(callback);
    }

    private static void post(String path, AbsCallback callback, String... keyValues) {
        // Passing a null fileKey means no file part is added.
        post(path, null, null, callback, keyValues);
    }

    /**
     * fileKey 不为空时以 multipart 发送该文件
     */
    private static void post(String path, String fileKey, File file, AbsCallback callback, String... keyValues) {
        PostRequest request = OkHttpUtils.post(url(path)).tag(AppContext.context());
        for (Map.Entry<String, String> e : params(path, keyValues).entrySet()) {
            request.params(e.getKey(), e.getValue());
        }
        // The file is attached without checks here; register checks isFile before choosing this
        // path.
        if (fileKey != null) {
            request.params(fileKey, file);
        }
        request.execute(callback);
    }

    // ---------------------------------------------------------------- 启动

    @Override
    public void getsign(JsonCallback callback) {
        get(GET_SIGN, callback);
    }

    @Override
    public void getInit(JsonCallback callback) {
        get(init, callback);
    }

    /**
     * The device_id sent here overrides the one params builds.
     */
    @Override
    public void launchNun(String phoneID, String phoneName, JsonCallback callback) {
        // phoneID 是设备标识，phoneName 是 "1"（首次启动）或 "0"
        post(LaunchNum, callback, "device_id", phoneID, "type", phoneName);
    }

    /**
     * Sends only the common fields. A code of 1 with data false is read by callers as the login
     * being invalid on this device.
     */
    @Override
    public void deviceCheck(JsonCallback callback) {
        get(device_check, callback);
    }

    /**
     * Sends the given device_id in place of the computed one.
     */
    @Override
    public void deviceRegister(String userID, JsonCallback callback) {
        // 调用方传入的是设备标识
        post(device_register, callback, "device_id", userID);
    }

    /**
     * All three fields are caller-supplied, and device_id overrides the common value.
     */
    @Override
    public void deviceLog(String device_id, String message, String time, JsonCallback callback) {
        // time "1" 记一次浏览，"0" 只查询次数
        post(device_log, callback, "device_id", device_id, "message", message, "time", time);
    }

    @Override
    public void getIsVip(JsonCallback callback) {
        get(IS_VIP, callback);
    }

    // ---------------------------------------------------------------- 微信、微博

    @Override
    public void getAccessToken(String code, JsonCallback callback) {
        get(GET_WXTOKEN, callback, "appid", WX_APP_ID, "secret", WX_APP_SECRET, "code", code,
                "grant_type", "authorization_code");
    }

    /**
     * If GET_WXUSERINFO is a full address, params adds no user_id or device_id, so only the token
     * and openid go out.
     */
    @Override
    public void getWXuserInfo(String token, String openid, JsonCallback callback) {
        get(GET_WXUSERINFO, callback, "access_token", token, "openid", openid);
    }

    @Override
    public void getSinaUser(String token, String uid, JsonCallback callback) {
        get(GET_SinaUser, callback, "access_token", token, "uid", uid);
    }

    /**
     * The raw body string goes to a StringCallback. The long address travels as the url_long
     * field.
     */
    @Override
    public void getShortUrl(String url, StringCallback callback) {
        get(shortUrl, callback, "source", WEIBO_APP_KEY, "url_long", url);
    }

    // ---------------------------------------------------------------- 找店、案例、课程

    @Override
    public void getFindShopView(int page, JsonCallback callback) {
        // 调用方传入的是页码
        get(FIND_SHOP, callback, "page", page + "");
    }

    /**
     * The city goes out under the lowercase key cityid.
     */
    @Override
    public void getBSshopDetail(String id, String cityId, JsonCallback callback) {
        get(SHOP_BS_SHOP, callback, "id", id, "cityid", cityId);
    }

    @Override
    public void getShop(String id, JsonCallback callback) {
        get(GET_SHOP, callback, "id", id);
    }

    @Override
    public void getShopCase(int page, JsonCallback callback) {
        // 调用方传入的是页码
        get(SHOP_CASE, callback, "page", page + "");
    }

    @Override
    public void CaseDetail(String id, JsonCallback callback) {
        get(SHOP_CASE_DETIL, callback, "id", id);
    }

    /**
     * The int page is sent as text, so 2 becomes page=2.
     */
    @Override
    public void getBSActivityList(int page, JsonCallback callback) {
        get(BS_ACTIVITY_LIST, callback, "page", page + "");
    }

    /**
     * VideoDetailActivity calls this with the course id turned into a string.
     */
    @Override
    public void courseDetail(String id, JsonCallback callback) {
        get(BS_COURSE, callback, "id", id);
    }

    /**
     * The int id is sent as its decimal string.
     */
    @Override
    public void paidCheck(int id, JsonCallback callback) {
        get(paid_check, callback, "id", id + "");
    }

    /**
     * A full download address gets no common fields and loses a trailing question mark. A relative
     * one gets the server prefix and the common fields.
     */
    @Override
    public void downloadImg(String url, FileCallback callback) {
        get(url, callback);
    }

    // ---------------------------------------------------------------- 收藏

    @Override
    public void addLikes(String type, String id, JsonCallback callback) {
        // type 是收藏类型：1 店铺，2 课程，3 案例
        post(ADD_COLLECTION, callback, "type", type, "id", id);
    }

    /**
     * Sends the same fields as addLikes; only the parameter order differs. So addLike("7", "2")
     * and addLikes("2", "7") make identical requests.
     */
    @Override
    public void addLike(String id, String type, JsonCallback callback) {
        // 调用方传入 (条目 id, 类型)
        post(ADD_COLLECTION, callback, "type", type, "id", id);
    }

    /**
     * Removes by type plus item id, while removeLikes removes by collection_id.
     */
    @Override
    public void deletLike(String id, String type, JsonCallback callback) {
        // 调用方传入 (条目 id, 类型)
        post(DELETE_COLLECTION, callback, "type", type, "id", id);
    }

    @Override
    public void removeLikes(String id, JsonCallback callback) {
        // Only collection_id is sent, with no type. VideoDetailActivity passes the id stored after
        // addLikes or checkLike.
        post(DELETE_COLLECTION, callback, "collection_id", id);
    }

    /**
     * VideoDetailActivity uses type "2" with the course id.
     */
    @Override
    public void checkLike(String type, String id, JsonCallback callback) {
        get(CHECK_Collection, callback, "type", type, "id", id);
    }

    @Override
    public void colletionNum(JsonCallback callback) {
        get(COLLETION_NUM, callback);
    }

    @Override
    public void getCollection(String type, String page, JsonCallback callback) {
        // 调用方传入 (类型, 页码)；收藏列表在 COLLECTION_LIST
        get(COLLECTION_LIST, callback, "type", type, "page", page);
    }

    // ---------------------------------------------------------------- 账号

    @Override
    public void getCode(String tel, JsonCallback callback) {
        // The number goes out under the key phone.
        post(GET_CODE, callback, "phone", tel);
    }

    @Override
    public void checkCode(String code, String tel, JsonCallback callback) {
        // 调用方传入 (验证码, 手机号)
        post(GET_CODE1, callback, "phone", tel, "code", code);
    }

    @Override
    public void login(String tel, String password, JsonCallback callback) {
        // Phone and password are sent as plain form fields to LOGIN, the same endpoint as both
        // thridLogin overloads.
        post(LOGIN, callback, "phone", tel, "password", password);
    }

    /**
     * This overload sends token and omits province and city; the other one does the reverse.
     */
    @Override
    public void thridLogin(String type, String openid, String nickname, String avatar, String gender, String unionid, String token, JsonCallback callback) {
        post(LOGIN, callback, "type", type, "openid", openid, "nickname", nickname, "avatar", avatar,
                "gender", gender, "unionid", unionid, "token", token);
    }

    /**
     * Both overloads post to LOGIN. They differ only in which optional profile fields are
     * included.
     */
    @Override
    public void thridLogin(String type, String nickname, String avatar, String gender, String openid, String province, String city, String unionid, JsonCallback callback) {
        // 调用方传入 (类型, 昵称, 头像, 性别, openid, 省, 市, unionid)
        post(LOGIN, callback, "type", type, "nickname", nickname, "avatar", avatar, "gender", gender,
                "openid", openid, "province", province, "city", city, "unionid", unionid);
    }

    @Override
    public void register(String name, String phone, String password, String headPhoto, JsonCallback callback) {
        // 调用方传入 (昵称, 手机号, 密码, 头像)；头像是本地图片时作为文件上传
        File photo = new File(headPhoto == null ? "" : headPhoto);
        // isFile is false for a missing path, a directory, or the empty path built from null. The
        // photo is then sent as a text field.
        if (photo.isFile()) {
            post(Register, "head_photo", photo, callback, "name", name, "phone", phone, "password", password);
        } else {
            // A null headPhoto reaches params and goes out as an empty head_photo.
            post(Register, callback, "name", name, "phone", phone, "password", password, "head_photo", headPhoto);
        }
    }

    @Override
    public void findPassword(String tel, String code, String password, JsonCallback callback) {
        // The code, new password and phone go together to Findpwd in one request.
        post(Findpwd, callback, "phone", tel, "code", code, "password", password);
    }

    @Override
    public void editeInfo(String name, String sign, String email, String phone, String headPhoto, JsonCallback callback) {
        // 调用方传入 (昵称, 签名, 邮箱, 手机号, 头像地址)，空串表示不修改
        post(Edite, callback, "name", name, "sign", sign, "email", email, "phone", phone, "head_photo", headPhoto);
    }

    @Override
    public void setBusinessInfo(String business, JsonCallback callback) {
        // The business text is a single form field.
        post(POST_BUSINESS, callback, "business", business);
    }

    @Override
    public void getBusinessInfo(JsonCallback callback) {
        get(GET_BUSINESS, callback);
    }

    // ---------------------------------------------------------------- 会员、订单

    @Override
    public void bizVipPrice(JsonCallback callback) {
        get(BIZ_VIP_PRICE, callback);
    }

    @Override
    public void wishPrice(JsonCallback callback) {
        get(WISH_PRICE, callback);
    }

    @Override
    public void openPrice(JsonCallback callback) {
        get(OPEN_PRICE, callback);
    }

    /**
     * The explicit user_id replaces the logged-in id while keeping its first position. When logged
     * out, it is added after device_id.
     */
    @Override
    public void getOrder(String userId, StringCallback callback) {
        get(GET_ORDER, callback, "user_id", userId);
    }

    /**
     * Same endpoint as the order list above, but keyed by id instead of user_id.
     */
    @Override
    public void getOrderDetail(String orderId, JsonCallback callback) {
        get(GET_ORDER, callback, "id", orderId);
    }

    /**
     * Uses GET_ORDER_LIS, not GET_ORDER.
     */
    @Override
    public void getOrder(String userId, String orderStatus, StringCallback callback) {
        // 调用方传入 (页码, 状态)，状态 "0" 为全部
        get(GET_ORDER_LIS, callback, "page", userId, "status", orderStatus);
    }

    /**
     * Every create, update and cancel call below posts to GET_ORDER; the set of fields sent
     * decides which action the request stands for.
     */
    @Override
    public void CreateNewOrder(String userId, String goodsId, String goodsName, String price, String count, String tel, String remark, JsonCallback callback) {
        // 调用方传入 (支付方式, 金额, 微信号, 手机号, "票种id,数量", 票种id, 发票信息)
        post(GET_ORDER, callback, "pay_type", userId, "price", goodsId, "wechat", goodsName, "phone", price,
                "items", count, "id", tel, "message", remark);
    }

    /**
     * Only this overload sends order_type, as its first value.
     */
    @Override
    public void CreateOrder(String userId, String goodsId, String Amount, String price, String contact, JsonCallback callback) {
        // 调用方传入 (订单类型, 支付方式, 金额, 手机号, "票种id,数量")
        post(GET_ORDER, callback, "order_type", userId, "pay_type", goodsId, "price", Amount, "phone", price,
                "items", contact);
    }

    /**
     * Sends user_name and time, with no message or address.
     */
    @Override
    public void CreateOrder(String userId, String goodsId, String Amount, String price, String contact, String remark, JsonCallback callback) {
        // 调用方传入 (支付方式, 金额, 姓名, 手机号, "票种id,数量", 时间)
        post(GET_ORDER, callback, "pay_type", userId, "price", goodsId, "user_name", Amount, "phone", price,
                "items", contact, "time", remark);
    }

    /**
     * The eighth value, items, goes last, after city_id.
     */
    @Override
    public void CreateOrder(String userId, String goodsId, String Amount, String price, String contact, String tel, String adress, String remark, JsonCallback callback) {
        // 调用方传入 (支付方式, 金额, 留言, 地址, 姓名, 手机号, 城市, "票种id,数量")
        post(GET_ORDER, callback, "pay_type", userId, "price", goodsId, "message", Amount, "user_address", price,
                "user_name", contact, "phone", tel, "city_id", adress, "items", remark);
    }

    /**
     * The presence of order_id separates this update from the create calls that share the
     * endpoint.
     */
    @Override
    public void updateOrder(String order_Id, String user_Id, String status, String cout, String password, JsonCallback callback) {
        // 调用方传入 (订单id, 联系人, 手机号, 地址, 发票信息)
        post(GET_ORDER, callback, "order_id", order_Id, "user_name", user_Id, "user_phone", status,
                "user_address", cout, "user_msg", password);
    }

    /**
     * The target status is sent as given, so "6" asks to cancel and "3" asks for a refund.
     */
    @Override
    public void cancelOrder(String userID, String OrderID, JsonCallback callback) {
        // 调用方传入 (订单id, 目标状态)：6 取消，3 申请退款
        post(GET_ORDER, callback, "order_id", userID, "status", OrderID);
    }

    @Override
    public void buyVideo(String userId, String goods_id, String amount, String count, String tel, String remark, JsonCallback callback) {
        // The explicit user_id overrides the common one in place.
        post(BUY_VIDEO, callback, "user_id", userId, "goods_id", goods_id, "amount", amount, "count", count,
                "tel", tel, "remark", remark);
    }

    // ---------------------------------------------------------------- 反馈、客服

    @Override
    public void feedBack(String user_id, String contact, String version, String channel, String content, DialogCallback callback) {
        // 调用方传入 (用户id, 邮箱, 版本名, 渠道, 内容)
        post(FEED_BACK, callback, "user_id", user_id, "contact", contact, "version", version, "channel", channel,
                "content", content);
    }

    /**
     * No fields beyond the common ones.
     */
    @Override
    public void getWechat(JsonCallback callback) {
        get(GET_WETCHAT, callback);
    }

    // ---------------------------------------------------------------- 发布（早期版本）

    @Override
    public void getShopTagId(JsonCallback callback) {
        get(GET_NEAR_SHOP_FROM_TAG, callback);
    }

    /**
     * Sends eleven fields, and the explicit user_id overrides the common one.
     */
    @Override
    public void publishShop(String title, String name, String address, String shopTime, String content, String city, String userId, String shopkeeper, String tagId, String phone, String wechat, DialogCallback callback) {
        // 调用方传入 (标题, 店名, 地址, 营业时间, 介绍, 城市, 用户id, 店主, 标签id, 电话, 微信)
        post(PUBLISH_SHOP, callback, "title", title, "name", name, "address", address, "shop_time", shopTime,
                "content", content, "city", city, "user_id", userId, "shopkeeper", shopkeeper, "tag_id", tagId,
                "phone", phone, "wechat", wechat);
    }

    /**
     * imgs is one string field; any list format is left to the caller.
     */
    @Override
    public void pushComment(String rootType, String rootId, String content, String imgs, JsonCallback callback) {
        // 调用方传入 (评论对象类型, 对象id, 内容, 图片列表)
        post(PUSH_COMMENT, callback, "root_type", rootType, "root_id", rootId, "content", content, "imgs", imgs);
    }

    // ---------------------------------------------------------------- 其余接口（当前没有调用方）

    @Override
    public void getComment(String shop_id, String page, String city, JsonCallback callback) {
        get(GET_COMMENT, callback, "shop_id", shop_id, "page", page, "city", city);
    }

    /**
     * The ints are sent as text under page and the lowercase key pagesize.
     */
    @Override
    public void getNearShopFromTag(String cityid, int page, int pageSize, String tag_id, JsonCallback callback) {
        get(GET_NEAR_SHOP_FROM_TAG, callback, "cityid", cityid, "page", page + "", "pagesize", pageSize + "",
                "tag_id", tag_id);
    }

    /**
     * Takes a DialogCallback rather than a JsonCallback.
     */
    @Override
    public void search(String city, String content, int page, String name, DialogCallback callback) {
        get(SEARCH, callback, "city", city, "content", content, "page", page + "", "name", name);
    }

    @Override
    public void getDetail(int activite_id, JsonCallback callback) {
        get(GET_DETAIL, callback, "id", activite_id + "");
    }

    /**
     * The given user_id replaces the logged-in one.
     */
    @Override
    public void getWishDetail(String user_Id, JsonCallback callback) {
        get(GET_WISH_DETAIL, callback, "user_id", user_Id);
    }

    /**
     * Same as the shorter overload below, plus lastid.
     */
    @Override
    public void getShopList(String cityid, int page, int lastid, JsonCallback callback) {
        get(GET_HOME_LIST, callback, "cityid", cityid, "page", page + "", "lastid", lastid + "");
    }

    /**
     * Sends the same fields as getRecommendshopList.
     */
    @Override
    public void getShopList(String cityid, int page, JsonCallback callback) {
        get(GET_HOME_LIST, callback, "cityid", cityid, "page", page + "");
    }

    @Override
    public void getRelpy(JsonCallback callback) {
        get(GET_RELPY, callback);
    }

    /**
     * page and pagesize are passed through as strings.
     */
    @Override
    public void getHotList(String cityid, String page, String pageCount, JsonCallback callback) {
        get(GET_HOT, callback, "cityid", cityid, "page", page, "pagesize", pageCount);
    }

    @Override
    public void getHotList(String cityid, JsonCallback callback) {
        get(GET_HOT, callback, "cityid", cityid);
    }

    @Override
    public void getTopList(String city, JsonCallback callback) {
        get(GET_TOP_DATA, callback, "city", city);
    }

    /**
     * The int id is sent as text alongside shop_id.
     */
    @Override
    public void thumbupcomment(String ShopId, int id, JsonCallback callback) {
        post(Thumbupcomment, callback, "shop_id", ShopId, "id", id + "");
    }

    /**
     * Coordinates go out as the given strings under lng and lat.
     */
    @Override
    public void getNearList(String longitudes, String latitudes, String cityid, String page, JsonCallback callback) {
        get(GET_NEAR, callback, "lng", longitudes, "lat", latitudes, "cityid", cityid, "page", page);
    }

    @Override
    public void getMomentsTopic(String id, String cityid, JsonCallback callback) {
        get(GET_MOMENTS_TOPIC, callback, "id", id, "cityid", cityid);
    }

    @Override
    public void discoveryShop(String cityid, JsonCallback callback) {
        get(DISCOVERY_SHOP, callback, "cityid", cityid);
    }

    /**
     * csrf_token is sent as an ordinary query field.
     */
    @Override
    public void discoveryShop(String cityId, String csrf_token, JsonCallback callback) {
        get(DISCOVERY_SHOP, callback, "cityid", cityId, "csrf_token", csrf_token);
    }

    @Override
    public void getLastestList(String city, JsonCallback callback) {
        get(LASTEST_LIST, callback, "cityid", city);
    }

    /**
     * All three ints are sent as text, and user_id overrides the common one.
     */
    @Override
    public void getUserDynamic(String userId, int offset, int page, int pageSize, JsonCallback callback) {
        get(USER_DYNAMIC, callback, "user_id", userId, "offset", offset + "", "page", page + "",
                "pagesize", pageSize + "");
    }

    /**
     * An int userId of 0 goes out as "0" and still replaces the logged-in id.
     */
    @Override
    public void guideLineDetail(String id, int userId, JsonCallback callback) {
        get(GUIDE_LINE_DETAIL, callback, "id", id, "user_id", userId + "");
    }

    @Override
    public void shopErrata(String shopId, String content, JsonCallback callback) {
        post(SHOP_ERRATA, callback, "shop_id", shopId, "content", content);
    }

    @Override
    public void getCraftsman(String id, JsonCallback callback) {
        get(GET_CRAFTSMAN, callback, "id", id);
    }

    @Override
    public void getCraftsmanList(int page, JsonCallback callback) {
        get(GET_CRAFTSMAN_LIST, callback, "page", page + "");
    }

    /**
     * The int city goes out as text under cityid.
     */
    @Override
    public void getCdbShopFromTag(int cityid, int page, int pageSize, String tag_id, JsonCallback callback) {
        get(GET_CDB_SHOP_FROM_TAG, callback, "cityid", cityid + "", "page", page + "", "pagesize", pageSize + "",
                "tag_id", tag_id);
    }

    /**
     * Shares APPLY_CROWSHOP with the shorter overload below; the two differ only in their fields.
     */
    @Override
    public void applyCrowshop(String id, String name, String type, String address, String cityid, String category, String info, String challenge, String tag, JsonCallback callback) {
        post(APPLY_CROWSHOP, callback, "id", id, "name", name, "type", type, "address", address, "cityid", cityid,
                "category", category, "info", info, "challenge", challenge, "tag", tag);
    }

    /**
     * Sends contact fields in place of the shop description fields.
     */
    @Override
    public void applyCrowshop(String id, String name, String contact_way, String contact_phone, JsonCallback callback) {
        post(APPLY_CROWSHOP, callback, "id", id, "name", name, "contact_way", contact_way,
                "contact_phone", contact_phone);
    }

    @Override
    public void getShopCollectList(String id, int page, JsonCallback callback) {
        get(SHOP_USER_COLLECT_LIST, callback, "id", id, "page", page + "");
    }

    @Override
    public void getAD(String type, JsonCallback callback) {
        get(GET_AD, callback, "type", type);
    }

    @Override
    public void getInvestSchoolList(int page, int pageSize, JsonCallback callback) {
        get(INVEST_SCHOOL, callback, "page", page + "", "pagesize", pageSize + "");
    }

    /**
     * A POST request that also carries paging fields.
     */
    @Override
    public void interest(String contact, String phone, String id, String interest_message, String tag_string, int page, int pageSize, JsonCallback callback) {
        post(INTEREST, callback, "contact", contact, "phone", phone, "id", id, "interest_message", interest_message,
                "tag_string", tag_string, "page", page + "", "pagesize", pageSize + "");
    }

    @Override
    public void getInvestIndex(String name, JsonCallback callback) {
        get(INVEST_INDEX, callback, "name", name);
    }

    @Override
    public void getInvestList(int page, JsonCallback callback) {
        get(INTEREST_LIST, callback, "page", page + "");
    }

    @Override
    public void getWeekentList(int page, JsonCallback callback) {
        get(GET_WEEKENG_LIST, callback, "page", page + "");
    }

    @Override
    public void getCities(JsonCallback callback) {
        get(GET_CITY, callback);
    }

    /**
     * Same path as getGoodShopList, but sends no city or page.
     */
    @Override
    public void getALLType(JsonCallback callback) {
        get(SHOP_LIST, callback);
    }

    @Override
    public void getWishList(int page, JsonCallback callback) {
        get(GET_WISH_LIST, callback, "page", page + "");
    }

    /**
     * Identical to the two-argument getShopList request.
     */
    @Override
    public void getRecommendshopList(String cityId, int page, JsonCallback callback) {
        get(GET_HOME_LIST, callback, "cityid", cityId, "page", page + "");
    }

    /**
     * Same path as getNearList, but with one location field in place of lng and lat.
     */
    @Override
    public void getNearshopList(String location, int page, String cityId, JsonCallback callback) {
        get(GET_NEAR, callback, "location", location, "page", page + "", "cityid", cityId);
    }

    @Override
    public void getTopicHistory(int lastid, JsonCallback callback) {
        get(GET_TOPIC_HISTORY, callback, "lastid", lastid + "");
    }

    @Override
    public void getShopHuntingList(String cityId, String latlon, JsonCallback callback) {
        get(shop_hunting, callback, "cityid", cityId, "latlon", latlon);
    }

    @Override
    public void getRankList(JsonCallback callback) {
        get(RANK_LIST, callback);
    }

    @Override
    public void getThemeList(String cityId, int page, JsonCallback callback) {
        get(GET_THEME_LIST, callback, "cityid", cityId, "page", page + "");
    }

    @Override
    public void getAlbumList(String id, JsonCallback callback) {
        get(ALBUM_LIST, callback, "id", id);
    }

    @Override
    public void getAlbumDetail(String id, JsonCallback callback) {
        get(ALBUM_DETAIL, callback, "id", id);
    }

    @Override
    public void getHandpickedList(String cityId, int id, int page, JsonCallback callback) {
        get(HANDPICKED_LIST, callback, "cityid", cityId, "id", id + "", "page", page + "");
    }

    @Override
    public void getHandpickedBanner(String lastid, JsonCallback callback) {
        get(HANDPICKED_BANNER, callback, "lastid", lastid);
    }

    @Override
    public void getHandpickedDetail(String id, int page, JsonCallback callback) {
        get(HANDPICKED_DETAIL, callback, "id", id, "page", page + "");
    }

    /**
     * VIDEO_LIST with no fields. getVideoList adds user_id and lastid.
     */
    @Override
    public void getVideoHeader(JsonCallback callback) {
        get(VIDEO_LIST, callback);
    }

    /**
     * The explicit user_id, sent as text, replaces the common one.
     */
    @Override
    public void getVideoList(int user_id, int lastid, JsonCallback callback) {
        get(VIDEO_LIST, callback, "user_id", user_id + "", "lastid", lastid + "");
    }

    @Override
    public void getVipCityList(JsonCallback callback) {
        get(GET_VIP_CITY_LIST, callback);
    }

    @Override
    public void getVIPintro(JsonCallback callback) {
        get(GET_VIPINTRO, callback);
    }

    @Override
    public void getVipShopList(JsonCallback callback) {
        get(GET_VIP_SHOP_LIST, callback);
    }

    /**
     * Same path as the no-argument overload, plus four paging fields.
     */
    @Override
    public void getVipShopList(String cityid, String geohash, String lasthash, int page, JsonCallback callback) {
        get(GET_VIP_SHOP_LIST, callback, "cityid", cityid, "geohash", geohash, "lasthash", lasthash, "page", page + "");
    }

    /**
     * userId is sent as text and overrides the common user_id.
     */
    @Override
    public void GetGuideList(String city, int page, int userId, JsonCallback callback) {
        get(GET_GUIDE_LIST, callback, "city", city, "page", page + "", "user_id", userId + "");
    }

    @Override
    public void applyGuide(String user_id, String name, String city, String brief, JsonCallback callback) {
        // The given user_id overrides the common one.
        post(APPLY_GUIDE, callback, "user_id", user_id, "name", name, "city", city, "brief", brief);
    }

    @Override
    public void getHomeStayList(int page, JsonCallback callback) {
        get(GET_HOMESTAY_LIST, callback, "page", page + "");
    }

    @Override
    public void getGoodShopList(String cityId, int page, JsonCallback callback) {
        get(SHOP_LIST, callback, "cityid", cityId, "page", page + "");
    }

    @Override
    public void getStayDetail(String hotelId, JsonCallback callback) {
        get(GET_STAY_DETAIL, callback, "id", hotelId);
    }

    @Override
    public void applyLoans(String userID, String borrower_name, String borrower_tel, String borrower_idcard, String borrower_price, String borrow_time, JsonCallback callback) {
        // The given user_id overrides the common one. The other five fields are passed as given.
        post(LOANS, callback, "user_id", userID, "borrower_name", borrower_name, "borrower_tel", borrower_tel,
                "borrower_idcard", borrower_idcard, "borrower_price", borrower_price, "borrow_time", borrow_time);
    }

    @Override
    public void experience(String id, JsonCallback callback) {
        // Posts to wanngoList, while getWanngoList below sends a GET to the same path with the
        // same id field.
        post(wanngoList, callback, "id", id);
    }

    @Override
    public void getWanngoList(String id, JsonCallback callback) {
        get(wanngoList, callback, "id", id);
    }
}
