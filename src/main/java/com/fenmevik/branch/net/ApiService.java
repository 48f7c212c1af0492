package com.fenmevik.branch.net;

import a.a.k_2;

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
    k_2<BaseBean> register();

    /**
     * 获取验证码
     */
    @POST("/api/agent/getValidateCode")
    k_2<BaseBean> getValidateCode();

    /**
     * 忘记密码
     */
    @POST("/api/agent/forgotPassword")
    k_2<BaseBean> forgotPassword();

    /**
     * 修改密码
     */
    @POST("/api/agent/modifyPassword")
    k_2<BaseBean> modifyPassword();

    /**
     * 登陆
     */
    @POST("/api/agent/login")
    k_2<BaseBean<LoginResultBean>> login();

    /**
     * 绑定支付账号
     */
    @POST("/api/agent/bindAccount")
    k_2<BaseBean> bindAccount();

    /**
     * 未接订单
     */
    @POST("/api/agent/unAcceptOrder")
    k_2<BaseBean<WaitOrderBean>> unAcceptOrder();

    /**
     * 我的配送信息
     */
    @POST("/api/agent/getDispatchInfo")
    k_2<BaseBean<MyDeliveryInfoBean>> getDispatchInfo();

    /**
     * 修改状态
     */
    @POST("/api/agent/modifyStatus")
    k_2<BaseBean> modifyStatus();

    /**
     * 修改头像等个人信息
     */
    @POST("/api/agent/modifyPersonInfo")
    k_2<BaseBean<HeadUrlBean>> modifyPersonInfo();

    /**
     * 我的加盟商
     */
    @POST("/api/agent/myBranch")
    k_2<BaseBean<MyBranchBean>> myBranch();

    /**
     * 验证密码是否正确
     */
    @POST("/api/agent/verifyPassword")
    k_2<BaseBean> verifyPassword();

    /**
     * 获取系统消息
     */
    @POST("/api/agent/messageList")
    k_2<BaseBean<SystemMessageBean>> messageList();

    /**
     * 将消息设置为已读
     */
    @POST("/api/agent/setMessageRead")
    k_2<BaseBean> setMessageRead();

    /**
     * 删除消息
     */
    @POST("/api/agent/deleteMessage")
    k_2<BaseBean> deleteMessage();

    /**
     * 进行中订单
     */
    @POST("/api/agent/underwayOrder")
    k_2<BaseBean<BeginOrderBean>> underwayOrder();

    /**
     * 接单
     */
    @POST("/api/agent/acceptOrder")
    k_2<BaseBean> acceptOrder();

    /**
     * 确认到达
     */
    @POST("/api/agent/sureArrival")
    k_2<BaseBean> sureArrival();

    /**
     * 评价订单
     */
    @POST("/api/agent/requestAppriaseOrder")
    k_2<BaseBean> requestAppriaseOrder();

    /**
     * 配送记录
     */
    @POST("/api/agent/deliveryRecord")
    k_2<BaseBean<DeliveryRecordBean>> deliveryRecord();

    /**
     * 申请提现
     */
    @POST("/api/agent/requestFetchMoney")
    k_2<BaseBean> requestFetchMoney();

    /**
     * 查看我的支付账号，绑定和未绑定
     */
    @POST("/api/agent/getFetchInfo")
    k_2<BaseBean<AccountInfoBean>> getFetchInfo();

    /**
     * 查看版本
     */
    @POST("/api/agent/checkVersion")
    k_2<BaseBean<AppVersionBean>> checkVersion();

    /**
     * 检查未读消息数量
     */
    @POST("/api/agent/unreadMessage")
    k_2<BaseBean<MessageCount>> unreadMessage();
}
