/*
 * Shows the branch tied to the stored user token: it asks for location permission, fetches the
 * branch details, then fills text views, a star rating and a static map with a labelled marker at
 * the branch position. Control runs from onCreate to initView, which builds the header, message
 * badge, refresh spinner and map, then calls checkLocationPermission. Granted permission, or a
 * pre-M device, leads to loadBranchInfo, whose success callback calls showBranchInfo. The activity
 * is also the pull-to-refresh listener and the share-result listener, so swipes reload the data
 * and share outcomes drive the progress dialog and toasts. Map view lifecycle calls and share SDK
 * results and saved state are forwarded from the matching activity callbacks.
 */
package com.fenmevik.branch.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.functions.Action1;

import com.jakewharton.rxbinding.view.RxView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.MyBranchBean;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.customer.ShareDialog;
import com.fenmevik.branch.user.UserInfoStore;
import com.fenmevik.branch.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements both listener interfaces itself, so onRefresh and the four share callbacks near the
 * end of the class are reached through this instance rather than through separate listener
 * objects.
 */
public class MyBranchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,UMShareListener {


    @BindView(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;
    @BindView(R.id.tv_my_branch_branch_name)
    TextView tvMyBranchBranchName;
    @BindView(R.id.tv_my_branch_manager)
    TextView tvMyBranchManager;
    @BindView(R.id.tv_my_branch_phone)
    TextView tvMyBranchPhone;
    @BindView(R.id.tv_my_branch_address)
    TextView tvMyBranchAddress;
    @BindView(R.id.rb_my_branch_star_level)
    RatingBar rbMyBranchStarLevel;
    @BindView(R.id.tv_my_branch_time)
    TextView tvMyBranchTime;
    @BindView(R.id.sr_my_branch)
    SwipeRefreshLayout srMyBranch;
    @BindView(R.id.iv_my_branch_default)
    ImageView ivMyBranchDefault;
    @BindView(R.id.map_my_branch)
    TextureMapView mapMyBranch;
    @BindView(R.id.fl_my_branch_map_container)
    FrameLayout flMyBranchMapContainer;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;
    @BindView(R.id.ll_my_branch_container)
    LinearLayout llMyBranchContainer;

    /**
     * Taken from the map view in initMap and used later by moveMapToLocation and addAddressMarker,
     * so initMap must run before any branch data is shown.
     */
    private BaiduMap baiduMap;
    /**
     * Assigned in initHeader from the inflated header layout; the message-count listener
     * dereferences it, which is why initView calls initHeader before initMessageCount.
     */
    private ImageView messageDot;

    /**
     * ButterKnife.bind must run before initView, because every init step uses the bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_branch);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Starts the screen with no extras; everything it shows is loaded from the network after
     * permission checks.
     */
    public static void start(Activity activity){

        Intent intent=new Intent(activity,MyBranchActivity.class);

        activity.startActivity(intent);
    }

    /**
     * Order matters: the header must exist before the count listener touches messageDot, and the
     * map must be set up before checkLocationPermission, because on pre-M devices that call posts
     * the data load straight away.
     */
    private void initView() {
        initHeader();
        initMessageCount();
        srMyBranch.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimaryDark));
        srMyBranch.setOnRefreshListener(this);
        initMap();
        checkLocationPermission();
    }

    /**
     * A positive count shows the badge dot, and zero or a negative count hides it; for example 3
     * shows it and 0 removes it with GONE.
     */
    private void initMessageCount() {
        setMessageCountEnabled(true);
        setMessageCountListener(new MessageCountListener() {
            @Override
            public void onCountChanged(int messageCount) {
                if (messageCount>0){
                    messageDot.setVisibility(View.VISIBLE);
                }else {
                    messageDot.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the title and the right-hand header actions (message list and share) from a
     * separately inflated view. The view is inflated with a null parent and then added to
     * flHeaderRight, which is made visible only afterwards. The top margin equals the status bar
     * height so the header is not drawn under it; the cast requires the header container's parent
     * to be a CoordinatorLayout.
     */
    private void initHeader() {
        tvHeaderTitle.setText("我的网点");
        final View view= LayoutInflater.from(MyBranchActivity.this).inflate(R.layout.view_mesage_detail_title_right,null);
        RelativeLayout messageLayout= (RelativeLayout) view.findViewById(R.id.rl_message_detail_right_message);
        ImageView shareImageView= (ImageView) view.findViewById(R.id.iv_message_detail_right_share);
        messageDot= (ImageView) view.findViewById(R.id.iv_message_dot);
        RxView.clicks(messageLayout).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                MessageListActivity.start(MyBranchActivity.this);
                slideInFromRight();
            }
        });
        RxView.clicks(shareImageView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showShareDialog();
            }
        });
        flHeaderRight.addView(view);
        flHeaderRight.setVisibility(View.VISIBLE);
        CoordinatorLayout.LayoutParams params= (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
        params.topMargin= ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(params);
    }

    /**
     * Every platform callback dismisses the dialog before starting the share, and cancel only
     * dismisses. The mapping is WX to WEIXIN, WB to SINA, QQ to QQ, and Friend to WEIXIN_CIRCLE.
     */
    private void showShareDialog(){
        ShareDialog.Builder builder=new ShareDialog.Builder(this);

        builder.setOnCallListener(new ShareDialog.OnShareListrener() {
            @Override
            public void onShareWX(ShareDialog dialog) {
                dialog.dismiss();
                shareToWeChat();
            }

            @Override
            public void onShareWB(ShareDialog dialog) {
                dialog.dismiss();
                shareToWeibo();
            }

            @Override
            public void onShareQQ(ShareDialog dialog) {
                dialog.dismiss();
                shareToQQ();
            }

            @Override
            public void onShareFriend(ShareDialog dialog) {
                dialog.dismiss();
                shareToWeChatCircle();
            }

            @Override
            public void onCancel(ShareDialog dialog) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Like the three methods below, it checks through the share SDK that the target app is
     * installed; if not, it shows a top snackbar and never calls share.
     */
    private void shareToWeChatCircle() {
        if (!UMShareAPI.get(this).isInstall(this,SHARE_MEDIA.WEIXIN_CIRCLE)){
            showSnackbar("未安装微信朋友圈", Gravity.TOP);
        }else {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    private void shareToQQ() {
        if (!UMShareAPI.get(this).isInstall(this,SHARE_MEDIA.QQ)){
            showSnackbar("未安装QQ",Gravity.TOP);
        }else {
            share(SHARE_MEDIA.QQ);
        }
    }

    private void shareToWeibo() {
        if (!UMShareAPI.get(this).isInstall(this,SHARE_MEDIA.SINA)){
            showSnackbar("未安装微博",Gravity.TOP);
        }else {
            share(SHARE_MEDIA.SINA);
        }
    }

    private void shareToWeChat() {
        if (!UMShareAPI.get(this).isInstall(this,SHARE_MEDIA.WEIXIN)){
            showSnackbar("未安装微信", Gravity.TOP);
        }else {
            share(SHARE_MEDIA.WEIXIN);
        }
    }

    /**
     * Builds a web-link card with a title, a description and the app logo as thumbnail, scaled and
     * encoded as PNG. The callback is this activity, so onStart shows the progress dialog and
     * onResult, onError or onCancel hide it and show a toast.
     */
    private void share(SHARE_MEDIA platform) {
        UMImage image=new UMImage(MyBranchActivity.this,R.mipmap.ic_logo);
        image.compressStyle= UMImage.CompressStyle.SCALE;
        image.compressFormat = Bitmap.CompressFormat.PNG;
        UMWeb web=new UMWeb("http://static.brewery.example/share/share.html");
        web.setTitle("山谷酒坊");
        web.setThumb(image);
        web.setDescription("加入山谷酒坊“万众创业”计划，轻松月入过万");
        new ShareAction(MyBranchActivity.this).setPlatform(platform).withMedia(web).setCallback(MyBranchActivity.this).share();
    }

    /**
     * From API 23 (M) location needs a runtime grant, so the coarse, then fine, request chain runs
     * first; on older versions permissions come with the install and data loads directly.
     */
    private void checkLocationPermission(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            requestCoarseLocationPermission();
        }else {
            loadDataWhenReady();
        }
    }

    /**
     * View.post defers loadBranchInfo to the UI thread's queue, running it once the refresh layout
     * is attached, so the spinner state set in onStart applies to a live view.
     */
    private void loadDataWhenReady() {
        srMyBranch.post(new Runnable() {
            @Override
            public void run() {
                loadBranchInfo();
            }
        });
    }

    /**
     * Sets up a non-interactive map: all gestures are off, traffic and building layers are on, and
     * my-location drawing is enabled in NORMAL mode with direction shown and the default icon.
     * Enabling my-location here is what lets moveMapToLocation draw the branch point.
     */
    private void initMap(){
        // Multiplying before dividing keeps integer precision. For example, screenWidth 1920 gives 3840
        // / 3 = 1280. The cast requires the parent to be a LinearLayout.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) flMyBranchMapContainer.getLayoutParams();
        params.height=ActivityStack.screenWidth*2/3;
        flMyBranchMapContainer.setLayoutParams(params);
        // Removes the map view's child at index 1; this relies on that child existing when initMap
        // runs.
        mapMyBranch.removeViewAt(1);
        baiduMap=mapMyBranch.getMap();
        baiduMap.getUiSettings().setAllGesturesEnabled(false);
        baiduMap.setTrafficEnabled(true);
        baiduMap.setBuildingsEnabled(true);
        baiduMap.setMyLocationEnabled(true);
        MyLocationConfiguration configuration=new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,true,null);
        baiduMap.setMyLocationConfigeration(configuration);

    }

    /**
     * Sends the stored token as the only parameter and hands the subscription to addSubscription.
     * onStart and onFinish bracket the request with the refresh spinner; a server-side failure
     * shows the server's own message, while an exception shows a fixed message.
     */
    private void loadBranchInfo() {
        Map<String,String> params=new HashMap<String, String>();
        params.put("token",UserInfoStore.getToken());
        addSubscription(RxRequest.getInstance().subscribe(this, RetrofitClient.getInstance().createService(params).myBranch(), new HttpCallback<MyBranchBean>() {
            @Override
            public void onStart() {
                showRefreshing();
            }

            @Override
            public void onFinish() {
                hideRefreshing();
            }

            @Override
            public void onSuccess(MyBranchBean bean) {
                showBranchInfo(bean);
            }

            @Override
            public void onFailure(String showStr) {
                showSnackbar(showStr,Gravity.TOP);
            }

            @Override
            public void onError(Throwable ex) {
                showSnackbar("获取我的网点信息失败",Gravity.TOP);
            }
        }));
    }

    /**
     * The null check and the isRefreshing test let it be called at any time, including after the
     * view reference is cleared, and it only changes state when the spinner is actually showing.
     */
    private void hideRefreshing(){
        if (srMyBranch!=null&&srMyBranch.isRefreshing()){
            srMyBranch.setRefreshing(false);
        }
    }

    /**
     * Mirrors hideRefreshing: it starts the spinner only if the view is present and not already
     * refreshing.
     */
    private void showRefreshing(){
        if (srMyBranch!=null&&!srMyBranch.isRefreshing()){
            srMyBranch.setRefreshing(true);
        }
    }

    /**
     * After the first success, pull-to-refresh is disabled, so onRefresh can only fire before any
     * data has been shown. The phone comes from the user store, not the response. Star and date
     * strings are parsed directly: a non-numeric star such as "4.5" or a null date throws. The
     * date is read as epoch milliseconds and printed as yyyy-MM-dd.
     */
    private void showBranchInfo(MyBranchBean bean) {
        srMyBranch.setEnabled(false);
        ivMyBranchDefault.setVisibility(View.GONE);
        mapMyBranch.setVisibility(View.VISIBLE);
        String lngLat=bean.getLngLat();
        String storeName=bean.getStoreName();
        String manager=bean.getManager();
        String phone=UserInfoStore.getUserPhone();
        String branchAddress=bean.getAddress();
        String starLevel=bean.getStar();
        String timeStr=bean.getCreateDate();
        tvMyBranchBranchName.setText(storeName);
        tvMyBranchManager.setText(manager);
        tvMyBranchPhone.setText(phone);
        tvMyBranchPhone.setText(phone);
        tvMyBranchAddress.setText(branchAddress);
        rbMyBranchStarLevel.setRating(Integer.valueOf(starLevel));
        tvMyBranchTime.setText(DateFormat.format("yyyy-MM-dd",Long.valueOf(timeStr)));
        // stored as "longitude,latitude"
        String[] lngLatParts=lngLat.split(",");
        LatLng location=new LatLng(Double.valueOf(lngLatParts[1]),Double.valueOf(lngLatParts[0]));
        // moveMapToLocation clears all overlays, so the marker must be added after it or it would
        // be wiped.
        moveMapToLocation(location);
        addAddressMarker(location,branchAddress);
    }

    /**
     * Second step of the chain, using request code 2. On grant it loads the data; the other
     * runnable closes the screen with the back animation.
     */
    private void requestFineLocationPermission(){
        requestPermission(2, Manifest.permission.ACCESS_FINE_LOCATION, new Runnable() {
            @Override
            public void run() {
                loadDataWhenReady();
            }
        }, new Runnable() {
            @Override
            public void run() {
                finish();
                slideInFromLeft();
            }
        });
    }

    /**
     * First step, using request code 1: a coarse-location grant moves on to the fine-location
     * request, so both must be granted before any data loads.
     */
    private void requestCoarseLocationPermission(){
        requestPermission(1, Manifest.permission.ACCESS_COARSE_LOCATION, new Runnable() {
            @Override
            public void run() {
                requestFineLocationPermission();
            }
        }, new Runnable() {
            @Override
            public void run() {
                finish();
                slideInFromLeft();
            }
        });
    }

    /**
     * Wired by the ButterKnife binder to the back icon; it closes the screen with the slide-back
     * animation, as a denied permission does.
     */
    @OnClick(R.id.iv_header_back)
    public void onClick() {
        finish();
        slideInFromLeft();
    }

    /**
     * Clearing first means a reload never stacks duplicate markers. The camera animates to zoom 18
     * on the point, and the my-location data is set to the branch coordinates, so the location dot
     * marks the branch rather than the device.
     */
    private void moveMapToLocation(LatLng latLng){
        baiduMap.clear();
        MapStatus.Builder builder=new MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        MyLocationData mapStatusData=new MyLocationData.Builder()
                .latitude(latLng.latitude)
                .longitude(latLng.longitude)
                .build();
        baiduMap.setMyLocationData(mapStatusData);
    }

    /**
     * Reloads the data on a pull gesture; reachable only until showBranchInfo disables the layout.
     */
    @Override
    public void onRefresh() {
        loadBranchInfo();
    }

    /**
     * Shows the progress dialog while the share SDK hands off; each of the three result callbacks
     * below hides it before its toast.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        showProgress("加载中,请稍等...");
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        hideProgress();
        ToastUtil.showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        hideProgress();
        ToastUtil.showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        hideProgress();
        ToastUtil.showToast("分享取消");
    }

    /**
     * Forwards results from the external share app to the share SDK, which needs them to report
     * the outcome to this activity's callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The map view does not follow the activity lifecycle on its own, so pause is forwarded; the
     * null check covers the field being cleared in onDestroy.
     */
    @Override
    protected void onPause() {
        if (mapMyBranch!=null){
            mapMyBranch.onPause();
        }
        super.onPause();
    }

    /**
     * Besides resuming the map, it hides any share progress dialog, so returning from another app
     * never leaves it on screen even if no share callback arrived.
     */
    @Override
    protected void onResume() {
        if (mapMyBranch!=null){
            mapMyBranch.onResume();
        }
        hideProgress();
        super.onResume();
    }

    /**
     * Renders a throwaway LinearLayout into a bitmap and uses it as the marker icon. The 60px
     * bottom padding is part of that bitmap, so the text sits above the bottom edge of the icon.
     * The red label has a yellow background, 14sp text and 10px padding.
     */
    private void addAddressMarker(LatLng location,String address){
        LinearLayout linearLayout=new LinearLayout(MyBranchActivity.this);
        linearLayout.setPadding(0,0,0,60);
        TextView tvAdress=new TextView(MyBranchActivity.this);
        tvAdress.setText(address);
        tvAdress.setPadding(10,10,10,10);
        tvAdress.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        tvAdress.setTextColor(Color.RED);
        tvAdress.setBackgroundResource(R.drawable.shape_button_yellow);
        // For example, screenWidth 1080 caps the label at 648px.
        tvAdress.setMaxWidth((int)(ActivityStack.screenWidth*0.6));
        linearLayout.addView(tvAdress);
        BitmapDescriptor bitmap= BitmapDescriptorFactory.fromView(linearLayout);
        MarkerOptions options=new MarkerOptions().position(location).icon(bitmap).animateType(MarkerOptions.MarkerAnimateType.none);
        baiduMap.addOverlay(options);
    }

    /**
     * Lets the share SDK keep its own state across activity recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        UMShareAPI.get(this).onSaveInstanceState(savedInstanceState);
    }

    /**
     * Releases the share SDK and destroys the map view, then clears the field so the null checks
     * in onPause and onResume skip it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        if (mapMyBranch!=null){
            mapMyBranch.onDestroy();
        }
        mapMyBranch=null;
    }
}
