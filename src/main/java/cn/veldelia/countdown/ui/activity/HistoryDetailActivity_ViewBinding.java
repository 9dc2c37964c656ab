/*
 * Assigns HistoryDetailActivity's text and image views by id, and registers no click handlers.
 * unbind clears both fields and then refuses any second call.
 */
package cn.veldelia.countdown.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

public class HistoryDetailActivity_ViewBinding implements Unbinder {
  private HistoryDetailActivity target;

  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target, View source) {
    // The binding is marked live here; unbind checks this field to catch a second call.
    this.target = target;

    target.history_text = Utils.findRequiredViewAsType(source, R.id.history_text, "field 'history_text'", TextView.class);
    target.history_img = Utils.findRequiredViewAsType(source, R.id.history_img, "field 'history_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryDetailActivity target = this.target;
    // Throws when unbind already ran, because the target was set to null then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.history_text = null;
    target.history_img = null;
  }
}
