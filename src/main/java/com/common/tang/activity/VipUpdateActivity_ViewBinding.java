/*
 * Binds VipUpdateActivity's views and clicks for ButterKnife. The constructor finds each required
 * view under source, casts it into the matching target field and, for the four clickable views,
 * sets a DebouncingOnClickListener that forwards to onViewClicked or backViewOnClicked. The
 * clickable views are kept in fields so unbind can detach their listeners. unbind can run once
 * only: it nulls target, so a second call throws IllegalStateException.
 */
package com.common.tang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

public class VipUpdateActivity_ViewBinding implements Unbinder {
  private VipUpdateActivity target;

  /**
   * Kept only so that unbind can remove the click listeners it set.
   */
  private View wxClickView;
  private View aliClickView;
  private View backClickView;
  private View paySureClickView;

  public VipUpdateActivity_ViewBinding(VipUpdateActivity target) {
    // Uses the window's decor view as the root. The activity's content must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VipUpdateActivity_ViewBinding(final VipUpdateActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the id is missing or the cast
    // fails. The debouncing listener filters out rapid repeated clicks before they reach the
    // activity.
    view = Utils.findRequiredView(source, R.id.cb_weixin, "field 'wxCheckBox' and method 'onViewClicked'");
    target.wxCheckBox = Utils.castView(view, R.id.cb_weixin, "field 'wxCheckBox'", CheckBox.class);
    wxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_alibaba, "field 'aliCheckBox' and method 'onViewClicked'");
    target.aliCheckBox = Utils.castView(view, R.id.cb_alibaba, "field 'aliCheckBox'", CheckBox.class);
    aliClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button calls a separate method that takes no view argument.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "field 'backView' and method 'backViewOnClicked'");
    target.backView = Utils.castView(view, R.id.iv_back_btn, "field 'backView'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backViewOnClicked();
      }
    });
    // The RecyclerView has no click handler, so no view field is kept to unbind it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_vip_pay, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_sure, "field 'tvPaySure' and method 'onViewClicked'");
    target.tvPaySure = Utils.castView(view, R.id.tv_pay_sure, "field 'tvPaySure'", Button.class);
    paySureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipUpdateActivity target = this.target;
    // target is cleared before any other work, which makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxCheckBox = null;
    target.aliCheckBox = null;
    target.backView = null;
    target.recyclerView = null;
    target.tvPaySure = null;

    // Listeners are detached so the views no longer hold the anonymous classes, which reference
    // the target activity.
    wxClickView.setOnClickListener(null);
    wxClickView = null;
    aliClickView.setOnClickListener(null);
    aliClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    paySureClickView.setOnClickListener(null);
    paySureClickView = null;
  }
}
