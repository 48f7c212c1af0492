/*
 * Holds one dot's hit rectangle, its precomputed center, its number and the ImageView whose
 * background shows its state. The line view reads the bounds for hit tests and the center for
 * strokes, and changes the state as the finger visits. Equality and hashing use only the bounds
 * and the image view, so state changes do not affect comparisons between dots.
 */
package com.fenmevik.branch.customer.gesture;

import android.widget.ImageView;

import com.fenmevik.branch.R;

/**
 * 手势密码图案中的一个点
 */
public class GesturePoint {
    private int leftX;
    private int rightX;
    private int topY;
    private int bottomY;
    private int centerX;
    private int centerY;

    /**
     * Starts at 0, equal to POINT_STATE_ORIGINAL, until setPointState is called.
     */
    private int pointState;           //0-正常 1-被点击 2-未点击
    private int number;
    private ImageView imageVeiw;

    public GesturePoint(int leftX, int rightX, int topY, int bottomY, ImageView imageVeiw, int number) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.imageVeiw = imageVeiw;
        this.number = number;

        // Integer midpoint, e.g. left 116 and right 184 give 150.
        this.centerX = (leftX + rightX) / 2;
        this.centerY = (topY + bottomY) / 2;
    }

    public int getLeftX() {
        return leftX;
    }

    public int getRightX() {
        return rightX;
    }

    public int getTopY() {
        return topY;
    }

    public int getBottomY() {
        return bottomY;
    }

    public ImageView getImageVeiw() {
        return imageVeiw;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public int getPointState() {
        return pointState;
    }

    public int getNumber() {
        return number;
    }

    /**
     * 设置当前点选择状态
     */
    public void setPointState(int state){
        // The value is stored before the background changes; a value outside the three constants
        // is stored but leaves the background unchanged. ORIGINAL and UNCHECKED share the
        // unpressed drawable, so a hidden-path visit looks unselected yet still counts as visited.
        this.pointState = state;
        switch (state){
            case PointState.POINT_STATE_ORIGINAL :
                imageVeiw.setBackgroundResource(R.drawable.shape_gesture_unpressed);
                break;
            case PointState.POINT_STATE_CHECKED :
                imageVeiw.setBackgroundResource(R.drawable.shape_gesture_pressed);
                break;
            case PointState.POINT_STATE_UNCHECKED :
                imageVeiw.setBackgroundResource(R.drawable.shape_gesture_unpressed);
                break;
        }
    }

    /**
     * Mixes the same fields that equals compares; number, state and center are left out, and
     * center follows from the bounds anyway.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + bottomY;
        result = prime * result
                + ((imageVeiw == null) ? 0 : imageVeiw.hashCode());
        result = prime * result + leftX;
        result = prime * result + rightX;
        result = prime * result + topY;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        GesturePoint other = (GesturePoint) obj;
        if (bottomY != other.bottomY)
            return false;
        if (imageVeiw == null) {
            if (other.imageVeiw != null)
                return false;
        } else if (!imageVeiw.equals(other.imageVeiw))
            return false;
        if (leftX != other.leftX)
            return false;
        if (rightX != other.rightX)
            return false;
        if (topY != other.topY)
            return false;
        return true;
    }
}
