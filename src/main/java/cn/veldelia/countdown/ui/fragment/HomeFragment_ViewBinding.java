/*
 * Connects HomeFragment to its inflated layout. The constructor finds each required view in
 * source, fills the fragment's five view fields, and gives five views click listeners that all
 * forward to otherOnClicked. The clickable views are also kept in this object's own fields because
 * unbind needs them to detach the listeners. unbind nulls the fragment's fields and its own
 * references, so it can run once per binding; a second call throws.
 */
package cn.veldelia.countdown.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private HomeFragment target;

  private View imgChooseView;

  private View imgChangeSkinView;

  private View imgChangeCreateView;

  private View imgMineView;

  private View imgChangeBackView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    // img_choose is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_choose, "field 'imgChoose' and method 'otherOnClicked'");
    target.imgChoose = Utils.castView(view, R.id.img_choose, "field 'imgChoose'", ImageView.class);
    imgChooseView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap does not fire otherOnClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    target.homeBackground = Utils.findRequiredViewAsType(source, R.id.home_background, "field 'homeBackground'", ImageView.class);
    target.tabbanner = Utils.findRequiredViewAsType(source, R.id.tabbanner, "field 'tabbanner'", RelativeLayout.class);
    // The next four ids are click targets only; no fragment field holds them.
    view = Utils.findRequiredView(source, R.id.img_change_skin, "method 'otherOnClicked'");
    imgChangeSkinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change_create, "method 'otherOnClicked'");
    imgChangeCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mine, "method 'otherOnClicked'");
    imgMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change_back, "method 'otherOnClicked'");
    imgChangeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Stops a second unbind before it reaches the view fields below, which are already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rl_content = null;
    target.imgChoose = null;
    target.homeBackground = null;
    target.tabbanner = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // listener classes after unbinding.
    imgChooseView.setOnClickListener(null);
    imgChooseView = null;
    imgChangeSkinView.setOnClickListener(null);
    imgChangeSkinView = null;
    imgChangeCreateView.setOnClickListener(null);
    imgChangeCreateView = null;
    imgMineView.setOnClickListener(null);
    imgMineView = null;
    imgChangeBackView.setOnClickListener(null);
    imgChangeBackView = null;
  }
}
