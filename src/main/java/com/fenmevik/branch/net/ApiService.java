package com.fenmevik.branch.net;

import io.reactivex.Flowable;

import com.fenmevik.branch.bean.AccountInfoBean;
import com.fenmevik.branch.bean.AppVersionBean;
import com.fenmevik.branch.bean.BaseBean;
import com.fenmevik.branch.bean.BeginOrderBean;
import com.fenmevik.branch.bean.DeliveryRecordBean;
import com.fenmevik.branch.bean.HeadUrlBean;
import com.fenmevik.branch.bean.LoginResultBean;
import com.fenmevik.branch.bean.MessageCount;
import com.fenmevik.branch.bean.MyBranchBean;
import com.fenmevik.branch.bean.MyDeliveryInfoBean;
import com.fenmevik.branch.bean.SystemMessageBean;
import com.fenmevik.branch.bean.WaitOrderBean;

import retrofit2.http.POST;

/**
 * 网络请求API
 */
public interface ApiService {

    /**
     * 注册
     */
    @POST("/api/agent/register")
    Flowable<BaseBean> register();

    /**
     * 获取验证码
     */
    @POST("/api/agent/getValidateCode")
    Flowable<BaseBean> getValidateCode();

    /**
     * 忘记密码
     */
    @POST("/api/agent/forgotPassword")
    Flowable<BaseBean> forgotPassword();

    /**
     * 修改密码
     */
    @POST("/api/agent/modifyPassword")
    Flowable<BaseBean> modifyPassword();

    /**
     * 登陆
     */
    @POST("/api/agent/login")
    Flowable<BaseBean<LoginResultBean>> login();

    /**
     * 绑定支付账号
     */
    @POST("/api/agent/bindAccount")
    Flowable<BaseBean> bindAccount();

    /**
     * 未接订单
     */
    @POST("/api/agent/unAcceptOrder")
    Flowable<BaseBean<WaitOrderBean>> unAcceptOrder();

    /**
     * 我的配送信息
     */
    @POST("/api/agent/getDispatchInfo")
    Flowable<BaseBean<MyDeliveryInfoBean>> getDispatchInfo();

    /**
     * 修改状态
     */
    @POST("/api/agent/modifyStatus")
    Flowable<BaseBean> modifyStatus();

    /**
     * 修改头像等个人信息
     */
    @POST("/api/agent/modifyPersonInfo")
    Flowable<BaseBean<HeadUrlBean>> modifyPersonInfo();

    /**
     * 我的加盟商
     */
    @POST("/api/agent/myBranch")
    Flowable<BaseBean<MyBranchBean>> myBranch();

    /**
     * 验证密码是否正确
     */
    @POST("/api/agent/verifyPassword")
    Flowable<BaseBean> verifyPassword();

    /**
     * 获取系统消息
     */
    @POST("/api/agent/messageList")
    Flowable<BaseBean<SystemMessageBean>> messageList();

    /**
     * 将消息设置为已读
     */
    @POST("/api/agent/setMessageRead")
    Flowable<BaseBean> setMessageRead();

    /**
     * 删除消息
     */
    @POST("/api/agent/deleteMessage")
    Flowable<BaseBean> deleteMessage();

    /**
     * 进行中订单
     */
    @POST("/api/agent/underwayOrder")
    Flowable<BaseBean<BeginOrderBean>> underwayOrder();

    /**
     * 接单
     */
    @POST("/api/agent/acceptOrder")
    Flowable<BaseBean> acceptOrder();

    /**
     * 确认到达
     */
    @POST("/api/agent/sureArrival")
    Flowable<BaseBean> sureArrival();

    /**
     * 评价订单
     */
    @POST("/api/agent/requestAppriaseOrder")
    Flowable<BaseBean> requestAppriaseOrder();

    /**
     * 配送记录
     */
    @POST("/api/agent/deliveryRecord")
    Flowable<BaseBean<DeliveryRecordBean>> deliveryRecord();

    /**
     * 申请提现
     */
    @POST("/api/agent/requestFetchMoney")
    Flowable<BaseBean> requestFetchMoney();

    /**
     * 查看我的支付账号，绑定和未绑定
     */
    @POST("/api/agent/getFetchInfo")
    Flowable<BaseBean<AccountInfoBean>> getFetchInfo();

    /**
     * 查看版本
     */
    @POST("/api/agent/checkVersion")
    Flowable<BaseBean<AppVersionBean>> checkVersion();

    /**
     * 检查未读消息数量
     */
    @POST("/api/agent/unreadMessage")
    Flowable<BaseBean<MessageCount>> unreadMessage();
}
