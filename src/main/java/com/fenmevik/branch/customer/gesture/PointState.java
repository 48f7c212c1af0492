/*
 * Integer codes for a dot's state; GesturePoint.setPointState turns each into a background.
 */
package com.fenmevik.branch.customer.gesture;

/**
 * 手势密码图案中单个圆点的状态常量
 */
public class PointState {
    public static final int POINT_STATE_ORIGINAL = 0;
    public static final int POINT_STATE_CHECKED = 1;
    public static final int POINT_STATE_UNCHECKED = 2;
}
