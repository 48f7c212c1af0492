/*
 * Lets the user pick the 配送点 on a Baidu map and posts it on EventBus as a SetAddressBean holding
 * the address text and coordinates. Startup runs in a fixed order: on API 23 and above, coarse and
 * then fine location permission is requested, then GPS is checked, and only then does initMap
 * create the geocoder, configure the map and start a location request. A point comes from the
 * first location fix, a map tap or long press (reverse geocoding), or a String received on the
 * event bus (forward geocoding). Each of these ends in moveMapTo plus showAddressMarker, which
 * store the coordinates and fill the address field. city and locationReady are shared state that
 * gate both search and save.
 */
package com.fenmevik.branch.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.SetAddressBean;
import com.fenmevik.branch.location.LocationConstants;
import com.fenmevik.branch.util.DisplayUtils;
import com.fenmevik.branch.util.LocationUtils;
import com.fenmevik.branch.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置地址
 * 1.点击地址栏搜索地址后，地图中心移到该点,返回该地址
 * 2.使用百度逆地址编码
 */

public class SetAddressActivity extends BaseActivity implements BaiduMap.OnMapClickListener,
    BaiduMap.OnMapLongClickListener, OnGetGeoCoderResultListener {

  @BindView(R.id.iv_header_back)
  ImageView ivHeaderBack;
  @BindView(R.id.tv_header_title)
  TextView tvHeaderTitle;
  @BindView(R.id.fl_header_right)
  FrameLayout flHeaderRight;
  @BindView(R.id.tv_set_address_input_address)
  TextView tvSetAddressInputAddress;
  @BindView(R.id.iv_set_address_default_icon)
  ImageView ivSetAddressDefaultIcon;
  @BindView(R.id.fl_set_address_map)
  FrameLayout flSetAddressMap;
  @BindView(R.id.btn_set_address_save)
  Button btnSetAddressSave;
  @BindView(R.id.map_set_address)
  TextureMapView mapSetAddress;
  @BindView(R.id.ll_set_address_map_container)
  LinearLayout llSetAddressMapContainer;

  @BindView(R.id.activity_set_address)
  LinearLayout activitySetAddress;
  @BindView(R.id.rl_header_container)
  RelativeLayout rlHeaderContainer;
  /**
   * Created in initMap, so it stays null when the user leaves at the permission or GPS step;
   * onDestroy checks for that.
   */
  private LocationClient locationClient;
  /**
   * Only the first location fix may move the map and place a marker; later fixes still update city
   * and locationReady but leave the user's chosen point in place.
   */
  private boolean initialLocationPending = true;
  private BaiduMap map;
  /**
   * Null until initMap runs.
   */
  private GeoCoder geoCoder = null;
  /**
   * City of the latest fix or successful reverse lookup. It is passed to the search screen and
   * limits forward geocoding.
   */
  private String city;
  /**
   * True once a fix or reverse lookup has succeeded. reverseGeocode resets it to false while a
   * lookup is pending, so save and search are refused until the answer arrives, and a failed
   * lookup keeps them refused.
   */
  private boolean locationReady = false;
  /**
   * Coordinates of the point last passed to moveMapTo; saveAddress sends these, not the device's
   * own position.
   */
  private double latitude;
  private double longitude;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set_address);
    ButterKnife.bind(this);
    // From here on, selectAddress receives String events from the default bus.
    EventBus.getDefault().register(this);
    initView();
  }

  private void initView() {
    initHeader();
    // API 23及以上需要动态申请定位权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestCoarseLocation();
    } else {
      checkGpsAndInitMap();
    }

    // Opens search only when a city is known and no reverse lookup is pending, because the city is
    // handed to the search screen.
    tvSetAddressInputAddress.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (city != null && locationReady) {
          SearchActivity.start(SetAddressActivity.this, city);
          SetAddressActivity.this.slideInFromRight();
        }
      }
    });
  }

  private void initHeader() {
    tvHeaderTitle.setText("配送点");
    // 修正位置
    CoordinatorLayout.LayoutParams rlps = (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
    rlps.topMargin = ActivityStack.statusBarHeight;
    rlHeaderContainer.setLayoutParams(rlps);
  }

  /**
   * 初始化地图
   */
  private void initMap() {
    // 打开地图
    mapSetAddress.setVisibility(View.VISIBLE);
    // 隐藏下方默认icon
    ivSetAddressDefaultIcon.setVisibility(View.GONE);

    // 创建地址编码实例
    geoCoder = GeoCoder.newInstance();
    // 设置地址编码查询监听者,在监听者中获取发起请求的检索关键字以及检索结果
    geoCoder.setOnGetGeoCodeResultListener(this);

    // Removes the map view's child at index 1, so the map view must have at least two children
    // when this runs.
    mapSetAddress.removeViewAt(1);
    map = mapSetAddress.getMap();
    map.setTrafficEnabled(true);
    map.setBuildingsEnabled(true);
    map.setMyLocationEnabled(true);
    map.setIndoorEnable(true);

    // NORMAL mode shows the my-location marker without the map following it, with direction
    // enabled and the default icon.
    MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
    map.setMyLocationConfigeration(config);
    map.setOnMapLongClickListener(this);
    map.setOnMapClickListener(this);
    // 创建定位
    locationClient = new LocationClient(this);
    // 设置定位监听
    locationClient.registerLocationListener(locationListener);
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true);
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    option.setCoorType(LocationConstants.COORD_TYPE_BD09LL);
    // A scan span of 0 asks for a single fix rather than periodic updates; initialLocationPending
    // still guards against any repeat callback.
    option.setScanSpan(0);
    option.setIsNeedAddress(true);
    option.setIsNeedLocationDescribe(true);
    option.setNeedDeviceDirect(false);
    option.setLocationNotify(false);
    option.setIgnoreKillProcess(false);
    option.setIsNeedLocationPoiList(true);
    option.SetIgnoreCacheException(false);
    option.setIsNeedAltitude(false);

    locationClient.setLocOption(option);
    // The fix arrives asynchronously in locationListener.
    locationClient.start();
  }

  /**
   * 检查gps是否开启，如果未开启，则提示去打开GPS,如果取消，则关闭当前activity
   */
  private void checkGpsAndInitMap() {
    // The map is only set up with GPS on. Both dialog buttons finish this screen, so with GPS off
    // initMap is not reached from here.
    if (LocationUtils.isGpsEnabled(this)) {
      initMap();
    } else {
      new AlertDialog.Builder(this)
          .setMessage("为了定位更精确，请开启GPS功能")
          .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              // Opens the system location settings and finishes, so the user has to reopen this
              // screen after turning GPS on.
              Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
              startActivity(intent);
              SetAddressActivity.this.slideInFromRight();
              SetAddressActivity.this.finish();
            }
          })
          .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              SetAddressActivity.this.finish();
              SetAddressActivity.this.slideInFromLeft();
            }
          })
          .show();
    }
  }

  private void requestFineLocation() {
    // Request code 2. The first Runnable continues to the GPS check and the second closes the
    // screen.
    requestPermission(2, Manifest.permission.ACCESS_FINE_LOCATION, new Runnable() {
      @Override
      public void run() {
        checkGpsAndInitMap();
      }
    }, new Runnable() {
      @Override
      public void run() {
        SetAddressActivity.this.finish();
        SetAddressActivity.this.slideInFromLeft();
      }
    });
  }

  private void requestCoarseLocation() {
    // Coarse permission is requested first, with code 1. Its first Runnable chains to the fine
    // request, so the map is only reached after both; the second Runnable closes the screen.
    requestPermission(1, Manifest.permission.ACCESS_COARSE_LOCATION, new Runnable() {
      @Override
      public void run() {
        requestFineLocation();
      }
    }, new Runnable() {
      @Override
      public void run() {
        SetAddressActivity.this.finish();
        SetAddressActivity.this.slideInFromLeft();
      }
    });
  }


  /**
   * 定位监听
   */
  private BDLocationListener locationListener = new BDLocationListener() {
    @Override
    public void onReceiveLocation(BDLocation location) {
      // onDestroy nulls mapSetAddress, so this check drops a fix that arrives after the screen is
      // destroyed.
      if (location != null && mapSetAddress != null) {
        city = location.getCity();
        locationReady = true;
        if (initialLocationPending) {
          initialLocationPending = false;
          LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
          moveMapTo(latLng);
          // Address text is present in the fix because initMap set setIsNeedAddress(true).
          showAddressMarker(latLng, location.getAddrStr());
        }
      }
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {
    }
  };


  @OnClick({R.id.iv_header_back, R.id.btn_set_address_save})
  public void onClick(View view) {
    // Both the back and save views route here; any other id falls through with no effect.
    switch (view.getId()) {
      case R.id.iv_header_back:
        finish();
        slideInFromLeft();
        break;
      case R.id.btn_set_address_save:
        saveAddress();
        break;
    }
  }

  private void saveAddress() {
    String address = tvSetAddressInputAddress.getText().toString().trim();
    // Saves only with non-empty address text and no pending reverse lookup, otherwise the tap is
    // silently ignored. Coordinates are sent as strings; for example, a latitude of 39.915 becomes
    // "39.915".
    if (!TextUtils.isEmpty(address) && locationReady) {
      EventBus.getDefault().post(new SetAddressBean(address, String.valueOf(latitude), String.valueOf(longitude)));
      finish();
    }
  }

  /**
   * 在指定点处添加一个marker,提示地址
   */
  private void showAddressMarker(LatLng latLng, final String address) {
    // With an empty address no marker is drawn and the text field is emptied, since moveMapTo has
    // already cleared and moved the map; save then waits for a point with an address.
    if (TextUtils.isEmpty(address)) {
      tvSetAddressInputAddress.setText("");
    } else {
      // 生成marker背景
      LinearLayout container = new LinearLayout(this);
      // Adds 20 dp of empty space below the label inside the marker bitmap.
      container.setPadding(0, 0, 0, (int) DisplayUtils.dpToPx(getResources(), 20));

      TextView textView = new TextView(this);
      textView.setText(address);
      textView.setPadding(10, 10, 10, 10);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      textView.setTextColor(Color.RED);
      textView.setBackgroundResource(R.drawable.shape_button_yellow);
      // Caps the label at 60% of the screen width, so long addresses wrap; on a 1080 px wide
      // screen that is 648 px.
      textView.setMaxWidth((int) (ActivityStack.screenWidth * 0.6));

      container.addView(textView);
      //  生成一个BitmapDescriptor,bitmap接受视图bitmap
      BitmapDescriptor bd = BitmapDescriptorFactory.fromView(container);
      MarkerOptions options = new MarkerOptions()
          .position(latLng)
          .icon(bd)
          .animateType(MarkerOptions.MarkerAnimateType.none);
      map.addOverlay(options);
      // 到这里，在我们地图中就会有一个marker在指定的地理位置
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          tvSetAddressInputAddress.setText(address);
        }
      });
    }
  }

  /**
   * 地图移动到指定点
   *
   * @param latLng 地点
   */
  private void moveMapTo(LatLng latLng) {
    // Clearing first removes the previous marker, so at most one address marker shows.
    // showAddressMarker must therefore be called after this, not before.
    map.clear();
    latitude = latLng.latitude;
    longitude = latLng.longitude;
    MapStatus.Builder builder = new MapStatus.Builder();
    builder.target(latLng).zoom(18.0f);
    map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    MyLocationData mapData = new MyLocationData.Builder()
        .latitude(latitude)
        .longitude(longitude)
        .build();
    // The my-location dot is placed at the chosen point, not at the device position.
    map.setMyLocationData(mapData);
  }

  @Override
  protected void onPause() {
    // The map view is paused and resumed along with the activity.
    if (mapSetAddress != null) {
      mapSetAddress.onPause();
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    if (mapSetAddress != null) {
      mapSetAddress.onResume();
    }
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    // Location is stopped first so no new fix is delivered while the map is torn down.
    if (null != locationClient) {
      locationClient.stop();
    }
    locationClient = null;
    // map is null when initMap never ran, for example after a refused permission.
    if (map != null) {
      map.clear();
      map.setMyLocationEnabled(false);
    }
    map = null;
    // Drops the listener, so a lookup still pending answers no one.
    if (geoCoder != null) {
      geoCoder.destroy();
    }
    if (mapSetAddress != null) {
      // Both map and mapSetAddress end up null, so a late location callback fails the check in
      // locationListener and returns.
      mapSetAddress.onDestroy();
    }
    mapSetAddress = null;

    if (locationListener != null) {
      locationListener = null;
    }
    super.onDestroy();
  }

  @Override
  public void onMapLongClick(LatLng latLng) {
    // A long press and a plain tap both start a reverse lookup for the touched point.
    reverseGeocode(latLng);
  }

  @Override
  public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    // A failed forward lookup only shows a toast; the map, the field and locationReady stay as
    // they were.
    if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
      //详细地址有问题
      ToastUtil.showToast("抱歉，未能找到结果");
    } else {
      //获取地理编码结果
      LatLng latLng = new LatLng(geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
      moveMapTo(latLng);
      showAddressMarker(latLng, geoCodeResult.getAddress());
    }
  }

  @Override
  public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
    //获取反向地理编码结果
    if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
      //详细地址有问题
      ToastUtil.showToast("抱歉，未能找到结果");
    } else {
      // Unlike the forward result, this updates city and re-enables the save and search that
      // reverseGeocode disabled.
      city = reverseGeoCodeResult.getAddressDetail().city;
      locationReady = true;
      // Moves to the location reported in the result rather than the exact tapped point.
      LatLng latLng = new LatLng(reverseGeoCodeResult.getLocation().latitude, reverseGeoCodeResult.getLocation().longitude);
      moveMapTo(latLng);
      showAddressMarker(latLng, reverseGeoCodeResult.getAddress());
    }
  }

  /**
   * 通过坐标点查询地址（反向地址查询）
   */
  public void reverseGeocode(LatLng latLng) {
    // Blocks save and search until the answer arrives in onGetReverseGeoCodeResult.
    locationReady = false;
    // 发起反地理编码请求(经纬度->地址信息)
    ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
    // 设置请求参数，传入经纬度
    reverseGeoCodeOption.location(latLng);
    // 异步请求，通过请求的返回结果在监听者中获取
    geoCoder.reverseGeoCode(reverseGeoCodeOption);
  }

  @Override
  public void onMapClick(LatLng latLng) {
    reverseGeocode(latLng);
  }

  @Override
  public boolean onMapPoiClick(MapPoi mapPoi) {
    // Returning false leaves POI taps unhandled here.
    return false;
  }

  private void geocodeAddress(String address) {
    GeoCodeOption option = new GeoCodeOption();
    option.address(address);
    // Restricts the lookup to the current city, which stays null until a fix or reverse lookup has
    // set it.
    option.city(city);
    // 异步请求，通过请求的返回结果在监听者中获取
    geoCoder.geocode(option);
  }

  /**
   * Runs on the main thread for each String posted to the default EventBus while this activity is
   * registered. The string is geocoded, and the result lands in onGetGeoCodeResult.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void selectAddress(String address) {
    geocodeAddress(address);
  }

}
