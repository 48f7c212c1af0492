/*
 * Binds the enter TextView of a GuideFragment3 and sends its clicks to onViewClicked through a
 * debouncing listener. It keeps the clicked view so that unbind can remove that listener. unbind
 * clears the field and the listener once, and a repeated call throws.
 */
package com.fenmevik.branch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;

public class GuideFragment3_ViewBinding implements Unbinder {
  private GuideFragment3 target;

  private View source;

  @UiThread
  public GuideFragment3_ViewBinding(final GuideFragment3 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_guide_enter, "field 'tvGuideEnter' and method 'onViewClicked'");
    target.tvGuideEnter = Utils.castView(view, R.id.tv_guide_enter, "field 'tvGuideEnter'", TextView.class);
    // source holds the bound TextView itself, not the root passed in, because that view carries
    // the click listener that unbind removes.
    this.source = view;
    // DebouncingOnClickListener lets rapid repeated taps through as a single doClick instead of
    // one call per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGuideEnter = null;

    source.setOnClickListener(null);
    source = null;
  }
}
