/*
 * Turns a drag across the nine-dot grid into a digit string and draws the connecting path onto an
 * offscreen bitmap that onDraw copies to the screen. A down event on a dot starts the path. Each
 * move clears the bitmap, redraws the segments stored in mLines, then draws a live segment,
 * selecting a newly reached dot and any unvisited middle dot it skips. On up, the collected digits
 * go to the listener and restore() clears lines, digits and every dot's state. The dots are shared
 * with the grid view that built them, so setting a dot's state changes that grid's images.
 */
package com.fenmevik.branch.customer.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代表屏幕中一个手势划线的View，这个View类中包含手势划线的位图信息
 */
public class GestureLineVeiw extends View {
    private List<GesturePoint> mGesturePoints;
    //记录所有被连接的点
    private List<Pair<GesturePoint, GesturePoint>> mLines;
    //当前选中的点
    private GesturePoint mCurrentPoint;

    /**
     * Digits in visiting order, e.g. "123" for a drag from 1 to 3 across 2; restore() replaces it
     * with a new builder.
     */
    private StringBuilder mPasswordSb;

    /**
     * Every stroke goes to this size by size bitmap; onDraw only copies it to the view canvas.
     */
    private Bitmap mBitmap;

    private Paint mPaint;
    private Canvas mCanvas;

    /**
     * State written onto each visited dot; a dot whose state already equals it counts as visited
     * and is not added again by a move. Only CHECKED or UNCHECKED is ever assigned, never
     * ORIGINAL, so restore() makes every dot unvisited.
     */
    private int mPointState;

    //记录手势划线画布监听事件
    private OnGestureInputListener mInputListener;
    
 // 两点连线("小号-大号")所经过的中间点，连线时自动勾选
 	private Map<String,GesturePoint> autoCheckPointsMap;

    public GestureLineVeiw(Context context, int size, List<GesturePoint> gesturePoints) {
        super(context);
        mGesturePoints = gesturePoints;
        mPasswordSb = new StringBuilder();
        mLines = new ArrayList<Pair<GesturePoint, GesturePoint>>();
        //初始化画布
        mBitmap = Bitmap.createBitmap(size, size,
                Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);

        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        // Integer division: size 300 gives a 5 px stroke.
        mPaint.setStrokeWidth(size / 60);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xffffeeac);
        // Default visit state, the same one setShowPath(true) picks.
        mPointState = PointState.POINT_STATE_CHECKED;
        
        // Must run after mGesturePoints is assigned, because each lookup searches that list.
        initAutoCheckPointsMap();
    }

    /**
     * Keys are "smaller-larger" dot pairs whose straight line crosses a third dot (rows, columns,
     * diagonals), e.g. "1-9" maps to 5. A number with no matching dot stores null, which later
     * means no middle dot.
     */
    private void initAutoCheckPointsMap() {
      autoCheckPointsMap = new HashMap<String,GesturePoint>();
      autoCheckPointsMap.put("1-3", getGesturePointByNumber(2));
      autoCheckPointsMap.put("1-7", getGesturePointByNumber(4));
      autoCheckPointsMap.put("1-9", getGesturePointByNumber(5));
      autoCheckPointsMap.put("2-8", getGesturePointByNumber(5));
      autoCheckPointsMap.put("3-7", getGesturePointByNumber(5));
      autoCheckPointsMap.put("3-9", getGesturePointByNumber(6));
      autoCheckPointsMap.put("4-6", getGesturePointByNumber(5));
      autoCheckPointsMap.put("7-9", getGesturePointByNumber(8));
    }
    
    /**
     * Linear search returning the first dot with that number, or null when there is none.
     */
    private GesturePoint getGesturePointByNumber (int number) {
      GesturePoint result = null;
      for(GesturePoint point : mGesturePoints){
          if(point.getNumber() == number){
        	  result = point;
              break;
          }
      }
      return result;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event off every dot leaves mCurrentPoint null; the path then starts at
                // the first dot a move reaches.
                GesturePoint currentPoint = getPointAt((int)event.getX(), (int)event.getY());
                mCurrentPoint = currentPoint;
                if(currentPoint != null){
                    currentPoint.setPointState(mPointState);
                    // The digit is appended without checking the dot's earlier state.
                    mPasswordSb.append(mCurrentPoint.getNumber());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move starts from a blank bitmap holding only stored segments, so the
                // previous live segment to the finger disappears.
                clearScreenAndDrawLines();

                GesturePoint nextPoint = getPointAt((int)event.getX(), (int)event.getY());

                // No start dot and no dot under the finger, so nothing is drawn for this move.
                if(mCurrentPoint == null && nextPoint == null){
                    break;
                }else if(mCurrentPoint == null){
                    mCurrentPoint = nextPoint;
                    mCurrentPoint.setPointState(mPointState);
                    mPasswordSb.append(mCurrentPoint.getNumber());
                }

                // In any of these three cases the current dot stays and only a rubber-band segment
                // to the finger is drawn.
                if(nextPoint == null || //下一个点不存在
                        mCurrentPoint.equals(nextPoint)  //或者下一个点与当前点是同一个点
                        || mPointState == nextPoint.getPointState() ){ //或者下一个点已经被选中
                    mCanvas.drawLine(mCurrentPoint.getCenterX(), mCurrentPoint.getCenterY(), event.getX(), event.getY(), mPaint);
                }else{
                    // A new dot is reached; the segment is also stored below so later clears
                    // redraw it.
                    mCanvas.drawLine(mCurrentPoint.getCenterX(), mCurrentPoint.getCenterY(), nextPoint.getCenterX(), nextPoint.getCenterY(), mPaint);
                    nextPoint.setPointState(mPointState);

                	// Example: current 1, next 3, dot 2 unvisited gives stored segments 1-2 and
                	// 2-3 and appends "23". If 2 was already visited, the else branch stores 1-3
                	// and appends only "3".
                	GesturePoint betweenPoint = getBetweenCheckPoint(mCurrentPoint,nextPoint);
                	//连线经过未被选中的中间点时，将中间点一并选中
                	if(betweenPoint!=null&&mPointState!=betweenPoint.getPointState()){
                		
                        //将到达中间点的线信息记录下来
                        Pair<GesturePoint, GesturePoint> firstLine = new Pair<GesturePoint, GesturePoint>(mCurrentPoint, betweenPoint);
                        mLines.add(firstLine);
                        mPasswordSb.append(betweenPoint.getNumber());
                        
                        //将从中间点到nextPoint的线信息记录下来
                        Pair<GesturePoint, GesturePoint> secondLine = new Pair<GesturePoint, GesturePoint>(betweenPoint, nextPoint);
                        mLines.add(secondLine);
                        mPasswordSb.append(nextPoint.getNumber());
                      //设置中间点为已点击
                        betweenPoint.setPointState(mPointState);
                        mCurrentPoint = nextPoint;
                	}else{
	                    //将线记录下来
	                    Pair<GesturePoint, GesturePoint> pair = new Pair<GesturePoint, GesturePoint>(mCurrentPoint, nextPoint);
	                    mLines.add(pair);
	                    mPasswordSb.append(nextPoint.getNumber());
	                    //设置下一个点当前点
	                    mCurrentPoint = nextPoint;
                	}
                }

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                //交给输入密码事件监听者
                if(mInputListener != null){
                    // The listener gets the string even when empty, e.g. "" for a gesture that
                    // never touched a dot.
                    mInputListener.onGestureInput(mPasswordSb.toString());
                }
                //重置
                restore();
                break;
        }
        // Returning true claims the down event, so the following move and up events keep arriving
        // here.
        return true;
    }
    
    /**
     * 触发点中间的点
     */
    private GesturePoint getBetweenCheckPoint(GesturePoint currentPoint,
			GesturePoint finalPoint) {
    	int currentNum = currentPoint.getNumber();
    	int finalNum = finalPoint.getNumber();
    	String pointKey = null; 
    	// Ordering the numbers makes a drag from 9 to 1 use the same key "1-9" as a drag from 1 to
    	// 9.
    	if (currentNum < finalNum ){
    		pointKey = currentNum + "-" + finalNum;
		} else {
			pointKey = finalNum + "-" + currentNum ;
		}
    	
    	GesturePoint dePoint = autoCheckPointsMap.get(pointKey);
		return dePoint;
	}
    
	/**
     * 获取当前坐标下可能的点, 如果不存在任何点击点则返回null
     * @param x 当前坐标
     * @param y 当前坐标
     * @return 可能的点击点
     */
    private GesturePoint getPointAt(int x, int y) {
        GesturePoint result = null;

        for(GesturePoint point : mGesturePoints){
            // Strict comparisons: a touch exactly on a rectangle edge or in the padding between
            // dots returns null. With size 300, x=116 misses dot 5 and x=117 hits it.
            if(x > point.getLeftX() && x < point.getRightX()
                    && y > point.getTopY() && y < point.getBottomY()){
                result = point;
                break;
            }
        }

        return result;
    }

    /**
     * 清空当前视图并绘制刚记录的线
     */
    private void clearScreenAndDrawLines() {
        //清空画布
        mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        //遍历记录好的线并绘制
        for (Pair<GesturePoint, GesturePoint > pair : mLines){
            // Stored segments run center to center and use the paint's current colour.
            mCanvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(), pair.second.getCenterY(), mPaint);
        }
    }

    /**
     * 重置各种数据
     */
    private void restore() {
        //清空记录的线
        mLines.clear();
        //重置密码字符串
        mPasswordSb = new StringBuilder();
        //清空画线画布
        clearScreenAndDrawLines();
        //九宫格各个点还原其自身背景
        for(GesturePoint point : mGesturePoints){
            // ORIGINAL differs from both visit states, so every dot counts as unvisited in the
            // next gesture.
            point.setPointState(PointState.POINT_STATE_ORIGINAL);
        }

        invalidate();
    }


    /**
     * 设置画线监听事件
     */
    public void setOnGestureInputListener(OnGestureInputListener listener){
        mInputListener = listener;
    }

    /**
     * 设置用户输入密码时是否显示手势路径
     */
    public void setShowPath(boolean show){
        // With show false, visits are still tracked through UNCHECKED, but dots keep the unpressed
        // look and strokes are transparent. Stored segments take the new colour on the next clear
        // and redraw.
        if(show){
            mPointState = PointState.POINT_STATE_CHECKED;
            mPaint.setColor(Color.parseColor("#ffcf00"));
        }else{
            mPointState = PointState.POINT_STATE_UNCHECKED;
            mPaint.setColor(Color.TRANSPARENT);
        }
    }

}
