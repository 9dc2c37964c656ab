/*
 * Binds MainBackgroundActivity's RecyclerView field and makes the title-bar back view forward its
 * clicks to onViewClicked through a debounced listener. unbind clears the field and the listener,
 * and throws if it is called a second time.
 */
package cn.veldelia.countdown.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

public class MainBackgroundActivity_ViewBinding implements Unbinder {
  private MainBackgroundActivity target;

  /**
   * The back view has no field in the activity, so it is kept here for unbind to detach.
   */
  private View pubTitleBackView;

  public MainBackgroundActivity_ViewBinding(MainBackgroundActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainBackgroundActivity_ViewBinding(final MainBackgroundActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if main_recyclerview is missing or is not a RecyclerView.
    target.main_recyclerview = Utils.findRequiredViewAsType(source, R.id.main_recyclerview, "field 'main_recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pub_title_back, "method 'onViewClicked'");
    pubTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainBackgroundActivity target = this.target;
    // A null target means the bindings were already cleared, so this call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_recyclerview = null;

    // Removes the listener that refers to the activity before dropping the view reference.
    pubTitleBackView.setOnClickListener(null);
    pubTitleBackView = null;
  }
}
