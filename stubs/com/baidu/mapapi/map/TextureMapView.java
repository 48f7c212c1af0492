package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (a renderer, not served here): a plain map area, flat green with
 * the location dot and the markers placed around the map's centre at its zoom, and the logo as a
 * second child. A tap or long press on the area reports its point to the map's listeners.
 */
public class TextureMapView extends FrameLayout {
    private final BaiduMap map;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MapArea area = new MapArea(context);
        map = new BaiduMap(area);
        addView(area, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("Baidu");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    private class MapArea extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final GestureDetector detector;

        MapArea(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(207, 227, 200));
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (map.clickListener != null) map.clickListener.onMapClick(toLatLng(e.getX(), e.getY()));
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (map.longClickListener != null) map.longClickListener.onMapLongClick(toLatLng(e.getX(), e.getY()));
                }
            });
        }

        /** Degrees a pixel spans at the map's zoom. */
        private double degreesPerPixel() {
            // The same degree span is used on both axes, so latitude is not Mercator-stretched as
            // on Baidu's own map; at zoom 12 a pixel spans 360 / (256 × 4096) ≈ 0.000343 degrees.
            return 360.0 / (256 * Math.pow(2, map.getMapStatus().zoom));
        }

        private LatLng toLatLng(float x, float y) {
            LatLng centre = map.getMapStatus().target;
            return new LatLng(centre.latitude - (y - getHeight() / 2f) * degreesPerPixel(),
                    centre.longitude + (x - getWidth() / 2f) * degreesPerPixel());
        }

        private float[] toPoint(LatLng latLng) {
            LatLng centre = map.getMapStatus().target;
            return new float[]{(float) (getWidth() / 2f + (latLng.longitude - centre.longitude) / degreesPerPixel()),
                    (float) (getHeight() / 2f - (latLng.latitude - centre.latitude) / degreesPerPixel())};
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Taps and long presses only report points; dragging or pinching neither pans nor
            // zooms, unlike the Baidu SDK.
            return map.gesturesEnabled() && detector.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            MyLocationData data = map.getLocationData();
            if (map.isMyLocationEnabled() && data != null) {
                float[] p = toPoint(new LatLng(data.latitude, data.longitude));
                paint.setColor(Color.rgb(33, 150, 243));
                canvas.drawCircle(p[0], p[1], 12, paint);
            }
            for (OverlayOptions overlay : map.getOverlays()) {
                // Every overlay is cast to MarkerOptions, so any other overlay kind the SDK can
                // draw would throw here.
                MarkerOptions marker = (MarkerOptions) overlay;
                float[] p = toPoint(marker.getPosition());
                canvas.drawBitmap(marker.getIcon().getBitmap(),
                        p[0] - marker.getIcon().getBitmap().getWidth() / 2f,
                        p[1] - marker.getIcon().getBitmap().getHeight(), null);
            }
        }
    }
}
