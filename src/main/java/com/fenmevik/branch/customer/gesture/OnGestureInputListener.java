package com.fenmevik.branch.customer.gesture;

/**
 * 手势密码事件监听类，用以回调
 */
public interface OnGestureInputListener {

    /**
     * 当输入了手势密码后，此方法被调用
     */
    public void onGestureInput(String password);

}
