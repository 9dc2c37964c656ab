/*
 * Binds SettingActivity's views and click handling. The constructor looks up nine required views
 * under the source root. It casts seven of them into the activity's fields and gives all nine a
 * debouncing click listener that forwards to the activity's single onClick method. The nine
 * clicked views are kept in fields so that unbind can detach their listeners. unbind may run only
 * once after construction, and it clears the activity's fields, the listeners and the stored
 * views.
 */
package com.common.tang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

import com.allen.library.SuperTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here marks the binding as already cleared.
   */
  private SettingActivity target;

  /**
   * Each of these nine fields holds a view whose listener the constructor attached, so unbind can
   * remove it; the update and withdraw-privacy views are reachable only through these fields,
   * since the activity gets no field for them.
   */
  private View cancelAccountClickView;
  private View tvPrivateClickView;
  private View tvUserAgreementClickView;
  private View userAgreement1ClickView;
  private View userAgreement2ClickView;
  private View logOutClickView;
  private View clearCacheClickView;
  private View updateClickView;
  private View withdrawPrivacyClickView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set when
    // this runs, or every findRequiredView call below throws.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the hierarchy; the description string is
    // only used in that error message.
    view = Utils.findRequiredView(source, R.id.menu_cancel_account, "field 'cancelAccountView' and method 'onClick'");
    // castView throws if the found view is not the given class, so changing this layout element's
    // type breaks binding at startup.
    target.cancelAccountView = Utils.castView(view, R.id.menu_cancel_account, "field 'cancelAccountView'", LinearLayout.class);
    cancelAccountClickView = view;
    // The debouncing listener suppresses rapid repeated clicks; every handler passes the clicked
    // view on, so the activity's onClick must tell the nine views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'tv_private' and method 'onClick'");
    target.tv_private = Utils.castView(view, R.id.tv_private, "field 'tv_private'", LinearLayout.class);
    tvPrivateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tv_user_agreement' and method 'onClick'");
    target.tv_user_agreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tv_user_agreement'", LinearLayout.class);
    tvUserAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuser_agreement1, "field 'user_agreement1' and method 'onClick'");
    target.user_agreement1 = Utils.castView(view, R.id.tuser_agreement1, "field 'user_agreement1'", LinearLayout.class);
    userAgreement1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement2, "field 'user_agreement2' and method 'onClick'");
    target.user_agreement2 = Utils.castView(view, R.id.user_agreement2, "field 'user_agreement2'", LinearLayout.class);
    userAgreement2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'logOutView' and method 'onClick'");
    // Unlike the LinearLayout rows above, this one is bound as a Button and the next one as a
    // SuperTextView, so the layout types must match.
    target.logOutView = Utils.castView(view, R.id.tv_logout, "field 'logOutView'", Button.class);
    logOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_clear_cache, "field 'clearCacheView' and method 'onClick'");
    target.clearCacheView = Utils.castView(view, R.id.menu_clear_cache, "field 'clearCacheView'", SuperTextView.class);
    clearCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the next are bound only for clicks, so their descriptions name the method
    // alone.
    view = Utils.findRequiredView(source, R.id.menu_update, "method 'onClick'");
    updateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_withdraw_privacy, "method 'onClick'");
    withdrawPrivacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call fails here instead of hitting the already-nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views after unbinding.
    target.cancelAccountView = null;
    target.tv_private = null;
    target.tv_user_agreement = null;
    target.user_agreement1 = null;
    target.user_agreement2 = null;
    target.logOutView = null;
    target.clearCacheView = null;

    // The anonymous listeners capture the target activity, so removing them keeps the views from
    // holding on to it.
    cancelAccountClickView.setOnClickListener(null);
    cancelAccountClickView = null;
    tvPrivateClickView.setOnClickListener(null);
    tvPrivateClickView = null;
    tvUserAgreementClickView.setOnClickListener(null);
    tvUserAgreementClickView = null;
    userAgreement1ClickView.setOnClickListener(null);
    userAgreement1ClickView = null;
    userAgreement2ClickView.setOnClickListener(null);
    userAgreement2ClickView = null;
    logOutClickView.setOnClickListener(null);
    logOutClickView = null;
    clearCacheClickView.setOnClickListener(null);
    clearCacheClickView = null;
    updateClickView.setOnClickListener(null);
    updateClickView = null;
    withdrawPrivacyClickView.setOnClickListener(null);
    withdrawPrivacyClickView = null;
  }
}
