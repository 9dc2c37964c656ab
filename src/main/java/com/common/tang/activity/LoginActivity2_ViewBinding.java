/*
 * Assigns LoginActivity2's loginLayout field the ll_login LinearLayout found under the given view,
 * which defaults to the window's decor view. unbind clears both that field and the stored target.
 */
package com.common.tang.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

public class LoginActivity2_ViewBinding implements Unbinder {
  private LoginActivity2 target;

  public LoginActivity2_ViewBinding(LoginActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity2_ViewBinding(LoginActivity2 target, View source) {
    this.target = target;

    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'loginLayout'", LinearLayout.class);

  }

  @Override
  public void unbind() {
    LoginActivity2 target = this.target;
    // The target is nulled on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginLayout = null;

  }
}
