/*
 * Runs a full-screen, three-page intro pager, then sends the user on to login or to the main
 * screen. The user leaves the guide through GuideFragment3's enter callback or through a long
 * leftward drag on the last page, which onTouch detects. Both paths call navigateNext, which picks
 * the target by whether UserInfoStore holds a token. touchDownX carries the down position of a
 * drag to its up event. The back key calls ActivityStack's finishAll instead of the default
 * handling.
 */
package com.fenmevik.branch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.fragment.GuideFragment1;
import com.fenmevik.branch.fragment.GuideFragment2;
import com.fenmevik.branch.fragment.GuideFragment3;
import com.fenmevik.branch.user.UserInfoStore;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity
    implements View.OnTouchListener, GuideFragment3.OnEnterClickListener {
  /**
   * X of the last ACTION_DOWN on the pager, read again on ACTION_UP to measure how far the finger
   * moved.
   */
  private float touchDownX;

  @BindView(R.id.vp_guide)
  ViewPager vpGuide;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 隐藏状态栏
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_guide);
    ButterKnife.bind(this);
    // initViewPager uses vpGuide, so it must run after ButterKnife.bind has filled that field.
    initViewPager();
  }

  private void initViewPager() {
    List<Fragment> fragments = new ArrayList<>();
    fragments.add(new GuideFragment1());
    fragments.add(new GuideFragment2());
    // The activity is passed in as the enter listener, so the last page's button reaches
    // onEnterClick.
    fragments.add(GuideFragment3.newInstance(this));
    FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
    vpGuide.setAdapter(adapter);
    vpGuide.setOnTouchListener(this);
  }

  private void goToLogin() {
    Intent intent = new Intent(this, LoginActivity.class);
    startActivity(intent);
    slideInFromRight();
    // finish runs after the next screen is started, so pressing back there does not return to the
    // guide.
    finish();
  }

  private void goToMain() {
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    slideInFromRight();
    finish();
  }

  static class FragmentAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fs) {
      super(fm);
      this.fragments = fs;
    }

    @Override public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override public int getCount() {
      return fragments.size();
    }
  }

  /**
   * A leftward drag on the last page of at least half of ActivityStack.screenWidth leaves the guide.
   * Example: screenWidth 800, down at 700, up at 250 gives 450 >= 400, so it navigates.
   */
  @Override public boolean onTouch(View v, MotionEvent event) {
    float x;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: //按下
        touchDownX = event.getX();
        break;
      case MotionEvent.ACTION_UP: //松开
        int currentItem = vpGuide.getCurrentItem();
        // With the three pages added in initViewPager, lastItem is 2.
        int lastItem = vpGuide.getAdapter().getCount() - 1;
        if (currentItem == lastItem) {
          x = touchDownX - event.getX();
          if (x >= ActivityStack.screenWidth / 2) {
            navigateNext();
          }
        }
        break;
    }

    // Returning false leaves the event to the ViewPager, so normal paging keeps working while the
    // drag is checked.
    return false;
  }

  private void navigateNext() {
    String token = UserInfoStore.getToken();
    // TextUtils.isEmpty treats both a null and an empty token as logged out, which leads to the
    // login screen.
    if (TextUtils.isEmpty(token)) {
      goToLogin();
    } else {
      goToMain();
    }
  }

  @Override public void onEnterClick() {
    navigateNext();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back calls finishAll and the event is consumed by returning true; every other key goes to
      // the default handling.
      ActivityStack.getInstance().finishAll();
    } else {
      return super.onKeyDown(keyCode, event);
    }
    return true;
  }
}
