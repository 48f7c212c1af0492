/*
 * Stores and reads the signed-in user's settings and profile fields, plus the app version code,
 * through SpUtil. Each property is a setter/getter pair. Both halves pass
 * BranchApp.getAppContext(), a file-name constant and the same key constant to the matching SpUtil
 * save/get call, so this class itself holds no state. Every user field goes to USER_INFO_FILE;
 * only the version code goes to APP_INFO_FILE. The context is fetched from BranchApp on every call
 * rather than cached here.
 */
package com.fenmevik.branch.user;

import com.fenmevik.branch.app.BranchApp;
import com.fenmevik.branch.util.SpUtil;

/**
 * All members are static. The two file-name constants are public, so code outside this class can
 * name the same stores these accessors write to.
 */
public class UserInfoStore {
    /**
     * gesture 密码
     */
    private static final String GESTURE_PASSWORD = "gesture_password";

    /**
     * 用户是否开启了 gesture 密码
     */
    private static final String GESTURE_OPEN_STATUS = "gesture_open_status";

    /**
     * gesture path 的显示状态
     */
    private static final String GESTURE_PATH_STATUS = "gesture_path_status";

    /**
     * 用户是否要求指纹解锁状态
     */
    private static final String FINGER_OPEN_STATUS = "finger_open_status";

    /**
     * token
     */
    private static final String TOKEN = "token";

    /**
     * 用户名
     */
    private static final String USER_NAME = "user_name";

    /**
     * 用户手机号
     */
    private static final String USER_PHONE = "user_phone";

    /**
     * 用户头像
     */
    private static final String USER_AVATAR = "user_avatar";

    /**
     * 店铺名称
     */
    private static final String STORE_NAME = "store_name";

    /**
     * 配送数量
     */
    private static final String DELIVERY_COUNT = "delivery_count";

    /**
     * 配送时间
     */
    private static final String DELIVERY_TIME = "delivery_time";

    /**
     * 总收入
     */
    private static final String TOTAL_INCOME = "total_income";

    /**
     * 配送状态
     */
    private static final String DELIVERY_STATUS = "delivery_status";

    /**
     * 官方电话
     */
    private static final String OFFICIAL_PHONE = "offical_phone";

    /**
     * 支付宝绑定信息
     */
    private static final String BIND_ALI = "bind_ali";

    /**
     * 微信绑定信息
     */
    private static final String BIND_WX = "bind_wx";

    /**
     * App 信息文件
     */
    public static final String APP_INFO_FILE = "app_info_file";

    /**
     * App 版本
     */
    private static final String VERSION_CODE = "version_code";

    /**
     * 用户信息文件
     */
    public static final String USER_INFO_FILE = "user_info";


    /**
     * Hands the gesture password string to SpUtil unchanged, and getGesturePassword reads it back
     * under the same key, so any hashing or format rule is up to the caller.
     */
    public static void setGesturePassword(String password) {
        SpUtil.saveString(BranchApp.getAppContext(), USER_INFO_FILE, GESTURE_PASSWORD, password);
    }

    /**
     * Every getter here reads through SpUtil, so what comes back for a key that
     * was never saved is decided by SpUtil, not by this class.
     */
    public static String getGesturePassword() {
        return SpUtil.getString(BranchApp.getAppContext(), USER_INFO_FILE, GESTURE_PASSWORD);
    }

    /**
     * The gesture on/off flag and the path-visibility flag of the next pair are separate keys, so
     * changing one setter never alters the value the other getter returns.
     */
    public static void setGestureOpenStatus(boolean isOpen) {
        SpUtil.saveBoolean(BranchApp.getAppContext(), USER_INFO_FILE, GESTURE_OPEN_STATUS, isOpen);
    }

    public static boolean isGestureOpen() {
        return SpUtil.getBoolean(BranchApp.getAppContext(), USER_INFO_FILE, GESTURE_OPEN_STATUS);
    }

    public static void setGesturePathStatus(boolean isShow) {
        SpUtil.saveBoolean(BranchApp.getAppContext(), USER_INFO_FILE, GESTURE_PATH_STATUS, isShow);
    }

    public static boolean isGesturePathOpen() {
        return SpUtil.getBoolean(BranchApp.getAppContext(), USER_INFO_FILE, GESTURE_PATH_STATUS);
    }

    /**
     * Fingerprint unlock is a flag of its own under FINGER_OPEN_STATUS, and this class enforces no
     * link between it and the gesture flags.
     */
    public static void setFingerOpenStatus(boolean isOpen) {
        SpUtil.saveBoolean(BranchApp.getAppContext(), USER_INFO_FILE, FINGER_OPEN_STATUS, isOpen);
    }

    public static boolean isFingerOpen() {
        return SpUtil.getBoolean(BranchApp.getAppContext(), USER_INFO_FILE, FINGER_OPEN_STATUS);
    }

    /**
     * The token sits as a plain string in the same USER_INFO_FILE as the profile fields. Each
     * setter here writes exactly one key, so no call in this class changes the token and a profile
     * field together.
     */
    public static void setToken(String token) {
        SpUtil.saveString(BranchApp.getAppContext(), USER_INFO_FILE, TOKEN, token);
    }

    public static String getToken() {
        return SpUtil.getString(BranchApp.getAppContext(), USER_INFO_FILE, TOKEN);
    }

    public static void setUserName(String userName) {
        SpUtil.saveString(BranchApp.getAppContext(), USER_INFO_FILE, USER_NAME, userName);
    }

    public static String getUserName() {
        return SpUtil.getString(BranchApp.getAppContext(), USER_INFO_FILE, USER_NAME);
    }

    public static void setUserPhone(String userPhone) {
        SpUtil.saveString(BranchApp.getAppContext(), USER_INFO_FILE, USER_PHONE, userPhone);
    }

    public static String getUserPhone() {
        return SpUtil.getString(BranchApp.getAppContext(), USER_INFO_FILE, USER_PHONE);
    }

    public static void setUserAvatar(String userAvatar) {
        SpUtil.saveString(BranchApp.getAppContext(), USER_INFO_FILE, USER_AVATAR, userAvatar);
    }

    public static String getUserAvatar() {
        return SpUtil.getString(BranchApp.getAppContext(), USER_INFO_FILE, USER_AVATAR);
    }

    public static void setStoreName(String storeName) {
        SpUtil.saveString(BranchApp.getAppContext(), USER_INFO_FILE, STORE_NAME, storeName);
    }

    public static String getStoreName() {
        return SpUtil.getString(BranchApp.getAppContext(), USER_INFO_FILE, STORE_NAME);
    }

    /**
     * Delivery count, time, total income and status are all kept as strings, so callers format and
     * parse them. Nothing here checks that a count or income is numeric.
     */
    public static void setDeliveryCount(String deliveryCount) {
        SpUtil.saveString(BranchApp.getAppContext(), USER_INFO_FILE, DELIVERY_COUNT, deliveryCount);
    }

    public static String getDeliveryCount() {
        return SpUtil.getString(BranchApp.getAppContext(), USER_INFO_FILE, DELIVERY_COUNT);
    }

    public static void setDeliveryTime(String deliveryTime) {
        SpUtil.saveString(BranchApp.getAppContext(), USER_INFO_FILE, DELIVERY_TIME, deliveryTime);
    }

    public static String getDeliveryTime() {
        return SpUtil.getString(BranchApp.getAppContext(), USER_INFO_FILE, DELIVERY_TIME);
    }

    public static void setTotalIncome(String totalIncome) {
        SpUtil.saveString(BranchApp.getAppContext(), USER_INFO_FILE, TOTAL_INCOME, totalIncome);
    }

    public static String getTotalIncome() {
        return SpUtil.getString(BranchApp.getAppContext(), USER_INFO_FILE, TOTAL_INCOME);
    }

    public static void setDeliveryStatus(String deliveryStatus) {
        SpUtil.saveString(BranchApp.getAppContext(), USER_INFO_FILE, DELIVERY_STATUS, deliveryStatus);
    }

    public static String getDeliveryStatus() {
        return SpUtil.getString(BranchApp.getAppContext(), USER_INFO_FILE, DELIVERY_STATUS);
    }

    /**
     * Setter and getter share OFFICIAL_PHONE, so the key string behind it must stay as it is.
     * Changing it would make getOfficialPhone stop finding any value saved under the old key.
     */
    public static void setOfficialPhone(String officialPhone) {
        SpUtil.saveString(BranchApp.getAppContext(), USER_INFO_FILE, OFFICIAL_PHONE, officialPhone);
    }

    public static String getOfficialPhone() {
        return SpUtil.getString(BranchApp.getAppContext(), USER_INFO_FILE, OFFICIAL_PHONE);
    }

    /**
     * The Alipay binding text is kept under BIND_ALI and the WeChat pair below uses BIND_WX, so
     * the two bindings are read and written independently.
     */
    public static void setBindAli(String alipayAccount) {
        SpUtil.saveString(BranchApp.getAppContext(), USER_INFO_FILE, BIND_ALI, alipayAccount);
    }

    public static String getBindAli() {
        return SpUtil.getString(BranchApp.getAppContext(), USER_INFO_FILE, BIND_ALI);
    }

    public static void setBindWx(String weixinAccount) {
        SpUtil.saveString(BranchApp.getAppContext(), USER_INFO_FILE, BIND_WX, weixinAccount);
    }

    public static String getBindWx() {
        return SpUtil.getString(BranchApp.getAppContext(), USER_INFO_FILE, BIND_WX);
    }

    /**
     * The version code is the only int here and the only value saved to APP_INFO_FILE instead of
     * USER_INFO_FILE, so it goes through SpUtil's int accessors and lives apart from the user
     * fields.
     */
    public static void setVersionCode(int versionCode) {
        SpUtil.saveInt(BranchApp.getAppContext(), APP_INFO_FILE, VERSION_CODE, versionCode);
    }

    public static int getVersionCode() {
        return SpUtil.getInt(BranchApp.getAppContext(), APP_INFO_FILE, VERSION_CODE);
    }
}
