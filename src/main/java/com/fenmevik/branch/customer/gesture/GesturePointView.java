/*
 * Builds nine dot images in a 3 by 3 grid of size by size pixels, plus one GesturePoint per image
 * with matching bounds, numbered 1 to 9 row by row. onLayout places each image on the same
 * rectangle used for hit tests, and getGestureDrawLineView hands the shared point list to a new
 * line view.
 */
package com.fenmevik.branch.customer.gesture;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmevik.branch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 9宫格九个图片
 */
public class GesturePointView extends ViewGroup {
    //宫格总尺寸、单个宫格尺寸、单个宫格留白
    private int mSize;
    /**
     * Both use integer division: size 300 gives blocks of 100 and padding of 16.
     */
    private int mBlockWidth;
    private int mBlockPadding;

    //记录单个宫格位置
    private List<GesturePoint> mGesturePoints;
    private Context mContext;

    public GesturePointView(Context context, int size) {
        super(context);
        mContext = context;
        mSize = size;
        
        init();
    }

    private void init(){
        mGesturePoints = new ArrayList<>();
        //单个宫格尺寸
        mBlockWidth = mSize / 3;
        //单个宫格留白
        mBlockPadding = mBlockWidth /6;

        addChild();
    }


    private void addChild(){
        for(int i = 0; i < 9; i++){
            ImageView child = new ImageView(mContext);
            child.setBackgroundResource(R.drawable.shape_gesture_unpressed);
            addView(child);

            int row = i / 3, column = i % 3;
            // Example with size 300: i=4 is row 1, column 1, giving bounds 116, 116, 184, 184 and
            // number 5.
            int leftX = mBlockWidth * column + mBlockPadding;
            int topY = mBlockWidth * row + mBlockPadding;
            int rightX = mBlockWidth * (column + 1) - mBlockPadding;
            int bottomY = mBlockWidth * (row + 1) - mBlockPadding;
            GesturePoint gesturePoint = new GesturePoint(leftX, rightX, topY, bottomY, child, i + 1);
            mGesturePoints.add(gesturePoint);
        }
    }

    /**
     * 绑定布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same formula as addChild, so the drawn dots match the hit rectangles; the l and t
        // arguments are not used.
        for(int i = 0; i < getChildCount(); i++){
            int row = i / 3, column = i % 3;
            int leftX = mBlockWidth * column + mBlockPadding;
            int topY = mBlockWidth * row + mBlockPadding;
            int rightX = mBlockWidth * (column + 1) - mBlockPadding;
            int bottomY = mBlockWidth * (row + 1) - mBlockPadding;
            getChildAt(i).layout(leftX, topY, rightX, bottomY);
        }
    }

    /**
     * 绑定大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child gets this view's specs unchanged; its final bounds come from onLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for(int i = 0; i < getChildCount(); i++){
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 获取手势划线视图
     */
    public GestureLineVeiw getGestureDrawLineView(){
        // Each call makes a new line view that shares this grid's point objects.
        GestureLineVeiw gestureLineVeiw = new GestureLineVeiw(mContext, mSize, mGesturePoints);
        return gestureLineVeiw;
    }

}
