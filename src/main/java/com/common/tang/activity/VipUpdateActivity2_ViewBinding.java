/*
 * Connects VipUpdateActivity2's annotated fields and click handler to the views of its layout. The
 * one-argument constructor uses the activity window's decor view as the lookup root. The
 * two-argument constructor finds each id, casts it to the field's type and stores it on the
 * activity. Five clickable views get a listener that forwards to onViewClicked, and their
 * references are kept so unbind can detach those listeners. unbind clears all fields and may run
 * only once.
 */
package com.common.tang.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

public class VipUpdateActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; unbind sets it to null to mark them cleared.
   */
  private VipUpdateActivity2 target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View cbWeixinView;

  private View cbAlibabaView;

  private View tvPaySureView;

  private View llLoginView;

  private View loginMainPrivacyView;

  public VipUpdateActivity2_ViewBinding(VipUpdateActivity2 target) {
    // Searching from the decor view lets ids anywhere in the activity's window resolve.
    this(target, target.getWindow().getDecorView());
  }

  public VipUpdateActivity2_ViewBinding(final VipUpdateActivity2 target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is absent from the layout, so a layout edit that
    // drops a view fails at bind time.
    view = Utils.findRequiredView(source, R.id.cb_weixin, "field 'wxCheckBox' and method 'onViewClicked'");
    target.wxCheckBox = Utils.castView(view, R.id.cb_weixin, "field 'wxCheckBox'", RadioButton.class);
    cbWeixinView = view;
    // Debouncing suppresses clicks that arrive in quick succession, so one tap does not run
    // onViewClicked twice, for example starting two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_alibaba, "field 'aliCheckBox' and method 'onViewClicked'");
    target.aliCheckBox = Utils.castView(view, R.id.cb_alibaba, "field 'aliCheckBox'", RadioButton.class);
    cbAlibabaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_sure, "field 'tvPaySure' and method 'onViewClicked'");
    target.tvPaySure = Utils.castView(view, R.id.tv_pay_sure, "field 'tvPaySure'", TextView.class);
    tvPaySureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step, and no reference is kept
    // for unbind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_vip_pay, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'll_login' and method 'onViewClicked'");
    target.ll_login = Utils.castView(view, R.id.ll_login, "field 'll_login'", RelativeLayout.class);
    llLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vipHintView3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_des, "field 'vipHintView3'", TextView.class);
    target.userVipImage = Utils.findRequiredViewAsType(source, R.id.iv_user_icon_vip, "field 'userVipImage'", ImageView.class);
    target.not_vip = Utils.findRequiredViewAsType(source, R.id.not_vip, "field 'not_vip'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.tv_vip_user_name, "field 'userNameView'", TextView.class);
    target.text_price = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'text_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_main_privacy, "field 'login_main_privacy' and method 'onViewClicked'");
    target.login_main_privacy = Utils.castView(view, R.id.login_main_privacy, "field 'login_main_privacy'", TextView.class);
    loginMainPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.iv_header_hit_for_login, "field 'headerImage'", ImageView.class);
    target.rb_login = Utils.findRequiredViewAsType(source, R.id.rb_login, "field 'rb_login'", CheckBox.class);
  }

  @Override
  public void unbind() {
    VipUpdateActivity2 target = this.target;
    // A second unbind call fails here instead of touching already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so bindings count as released even before the fields below are nulled.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.wxCheckBox = null;
    target.aliCheckBox = null;
    target.tvPaySure = null;
    target.recyclerView = null;
    target.ll_login = null;
    target.vipHintView3 = null;
    target.userVipImage = null;
    target.not_vip = null;
    target.userNameView = null;
    target.text_price = null;
    target.login_main_privacy = null;
    target.headerImage = null;
    target.rb_login = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // forwarding callbacks.
    cbWeixinView.setOnClickListener(null);
    cbWeixinView = null;
    cbAlibabaView.setOnClickListener(null);
    cbAlibabaView = null;
    tvPaySureView.setOnClickListener(null);
    tvPaySureView = null;
    llLoginView.setOnClickListener(null);
    llLoginView = null;
    loginMainPrivacyView.setOnClickListener(null);
    loginMainPrivacyView = null;
  }
}
