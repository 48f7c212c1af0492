/*
 * Shared constants for network calls, bus messages and storage paths. The response codes are the
 * Strings "1", "0" and "-1", so they are compared as text, not as numbers. Endpoint constants are
 * paths starting with "/" that are appended to a server root. The download directories are built
 * when the class initializes, from the public Downloads folder and the app's package name. Reading
 * one of them therefore needs BranchApp.getAppContext() to return a context; reading a literal
 * constant alone does not initialize the class. For the package com.fenmevik.branch, APK_DIR ends
 * in com.fenmevik.branch/Apk/.
 */
package com.fenmevik.branch.api;

import android.os.Environment;

import com.fenmevik.branch.app.BranchApp;

import java.io.File;

public class ApiConstants {

    /**
     * 分享地址
     */
    public static final String SHARE_URL="http://static.shop.example/share/share.html";


    /**
     * These are plain string keys; a reader finds the saved value only by using the identical
     * constant.
     */
    public static final String SAVE_BUNDLE_HEIGHT = "savebundle_height";

    public static final String SAVE_BUNDLE_WIDTH = "savebundle_width";


    /**
     * Action strings are posted on the event bus and matched with equals by subscribers. Changing
     * a value therefore changes it for sender and receiver alike.
     */
    public static final String CASH_SUCCESS_ACTION = "cash_success";

    public static final String ORDER_CHANGE_ACTION = "order_change";


    /**
     * CashActivity.bindingSuccess reloads its bind status when this exact string arrives on the
     * bus.
     */
    public static final String ACCOUNT_BINDING_SUCCESS_ACTION = "account_binding_success";


    public static final String UPDATE_INFO_SUCCESS_ACTION="updateInfoSuccess";



    /**
     * success 响应码
     */
    public static final String SUCCESS_CODE = "1";
    /**
     * failed 响应码
     */
    public static final String FAILURE_CODE = "0";
    /**
     * error 响应码
     */
    public static final String ERROR_CODE = "-1";

    /**
     * 服务器地址 base_url
     */
    public static final String BASE_URL = "https://api.shop.example";

    /**
     * Alternative server root of the same form as BASE_URL; the endpoint paths are appended to a
     * root like this one.
     */
    public static final String BASE_URL_CN ="https://api.shop-cn.example";

    public static final String BASE_URL_BACKUP = "https://api.shop-cn.example";

    /**
     * 注册URL
     */
    public static final String REGISTER = "/api/agent/register";

    /**
     * 获取验证码
     */
    public static final String GET_VALIDATE_CODE = "/api/agent/getValidateCode";

    /**
     * 忘记密码
     */
    public static final String FORGOT_PASSWORD = "/api/agent/forgotPassword";

    /**
     * 修改密码
     */
    public static final String MODIFY_PASSWORD = "/api/agent/modifyPassword";

    /**
     * 登录
     */
    public static final String LOGIN = "/api/agent/login";

    /**
     * 绑定支付账号
     */
    public static final String BIND_ACCOUNT = "/api/agent/bindAccount";

    /**
     * 未被接受的订单
     */
    public static final String UNACCEPT_ORDER = "/api/agent/unAcceptOrder";

    /**
     * 获取配送信息
     */
    public static final String GET_DISPATCH_INFO = "/api/agent/getDispatchInfo";


    /**
     * 修改状态
     */
    public static final String MODIFY_STATUS = "/api/agent/modifyStatus";


    /**
     * 修改个人信息
     */
    public static final String MODIFY_PERSON_INFO = "/api/agent/modifyPersonInfo";


    /**
     * 支部
     */
    public static final String MY_BRANCH = "/api/agent/myBranch";


    /**
     * 验证当前用户密码
     */
    public static final String VERIFY_PASSWORD = "/api/agent/verifyPassword";


    /**
     * 消息列表
     */
    public static final String MESSAGE_LIST = "/api/agent/messageList";


    /**
     * 设置消息已读
     */
    public static final String SET_MESSAGE_READ = "/api/agent/setMessageRead";


    /**
     * 删除消息
     */
    public static final String DELETE_MESSAGE = "/api/agent/deleteMessage";


    /**
     * 进行中的订单
     */
    public static final String UNDERWAY_ORDER = "/api/agent/underwayOrder";


    /**
     * 接受订单
     */
    public static final String ACCEPT_ORDER = "/api/agent/acceptOrder";


    /**
     * 已送达
     */
    public static final String SURE_ARRIVAL = "/api/agent/sureArrival";


    /**
     * 请求评价
     */
    public static final String REQUEST_APPRAISE_ORDER = "/api/agent/requestAppriaseOrder";


    /**
     * 配送记录
     */
    public static final String DELIVERY_RECORD = "/api/agent/deliveryRecord";


    /**
     * 未读消息
     */
    public static final String UNREAD_MESSAGE = "/api/agent/unreadMessage";


    /**
     * 最新版本检查
     */
    public static final String CHECK_VERSION = "/api/agent/checkVersion";


    /**
     * 获取提现信息
     */
    public static final String GET_FETCH_INFO = "/api/agent/getFetchInfo";


    /**
     * 请求提现
     */
    public static final String REQUEST_FETCH_MONEY = "/api/agent/requestFetchMoney";



    /**
     * 下载根目录
     */
    public static final String DOWNLOAD_ROOT_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator
            + BranchApp.getAppContext().getPackageName() + File.separator;


    /**
     * apk 下载目录
     */
    public static final String APK_DIR = DOWNLOAD_ROOT_DIR + "Apk" + File.separator;


    /**
     * 储存图片地址
     */
    public static final String PICTURE_DIR = DOWNLOAD_ROOT_DIR + "Picture" + File.separator;


    /**
     * 储存裁剪图片地址
     */
    public static final String PICTURE_CROP_DIR = DOWNLOAD_ROOT_DIR + "PictureCrop" + File.separator;
}
