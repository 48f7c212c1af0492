/*
 * Stacks a line view under the dot grid, both sized from the gesture_size attribute, and passes
 * path visibility and listener setup on to the line view. While input is disabled it intercepts
 * touch events, so the children stop receiving them and no gesture is recorded.
 */
package com.fenmevik.branch.customer.gesture;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenmevik.branch.R;

/**
 * 手势密码宫格的最终视图并提供设置某些属性的方法
 */
public class GestureView extends FrameLayout {

	private int mSize;
	private GestureLineVeiw mGestureLineVeiw;
	
	private boolean mInputEnable;
	
	
	public GestureView(Context context) {
		this(context, null);
	}
	
	public GestureView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GestureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	/**
	 * 初始化一些尺寸变量并绘制界面
	 */
	private void init(Context context, AttributeSet attrs){
		mInputEnable = true;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GestureView);
		// The value is 0 when the attribute is absent, and a zero size makes Bitmap.createBitmap in
		// the line view throw.
		mSize = (int)typedArray.getDimension(R.styleable.GestureView_gesture_size, 0);
		typedArray.recycle();
		
		// The line view gets explicit size by size params; the grid view is added with addView's
		// defaults.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mSize, mSize);
		GesturePointView gesturePointView = new GesturePointView(context, mSize);
		mGestureLineVeiw = gesturePointView.getGestureDrawLineView();
		mGestureLineVeiw.setLayoutParams(layoutParams);
		setForegroundGravity(Gravity.CENTER);
		//添加划线视图和宫格视图
        addView(mGestureLineVeiw);
        addView(gesturePointView);
	}
	
	/**
	 * 是否显示手势路径
	 */
	public void isShowGesturePath(boolean show) {
		mGestureLineVeiw.setShowPath(show);
	}
	
	/**
	 * 设置监听
	 */
	public void setOnGestureInputListener(
			OnGestureInputListener gestureInputListener) {
		mGestureLineVeiw.setOnGestureInputListener(gestureInputListener);
	}
	
	
	public void setInputEnable(boolean enable){
        // Read on each intercept call, so a change applies to the next touch event.
        mInputEnable = enable;
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces size by size whatever the parent specs are; super still measures the children
        // first.
        setMeasuredDimension(mSize,mSize);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true while disabled sends the event stream to this layout instead of its
		// children.
		return mInputEnable ? super.onInterceptTouchEvent(ev) : true;
	}
	
}
