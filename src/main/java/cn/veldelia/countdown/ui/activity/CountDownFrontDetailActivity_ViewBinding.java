/*
 * Binds CountDownFrontDetailActivity's four display views and its share view into fields, and
 * makes the share, edit and delete views forward their clicks to onViewClicked. The three
 * clickable views are also kept in private fields so that unbind can remove their listeners.
 * unbind then clears the target, so a second call throws.
 */
package cn.veldelia.countdown.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

public class CountDownFrontDetailActivity_ViewBinding implements Unbinder {
  private CountDownFrontDetailActivity target;

  /**
   * These three view fields exist so unbind can detach listeners; only the share view is also
   * stored in the activity.
   */
  private View menuShareFriendView;

  private View imgEditView;

  private View imgDeleteView;

  public CountDownFrontDetailActivity_ViewBinding(CountDownFrontDetailActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CountDownFrontDetailActivity_ViewBinding(final CountDownFrontDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.rootBg = Utils.findRequiredViewAsType(source, R.id.img_root, "field 'rootBg'", ImageView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'dayTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
    // The share view is both a field and a click target, so it is found once as a plain View and
    // then cast to TextView. A wrong type fails at the cast with a message that names the field.
    view = Utils.findRequiredView(source, R.id.menu_share_friend, "field 'menu_share_friend' and method 'onViewClicked'");
    target.menu_share_friend = Utils.castView(view, R.id.menu_share_friend, "field 'menu_share_friend'", TextView.class);
    menuShareFriendView = view;
    // Each debounced listener passes the clicked view through, and the activity switches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit, "method 'onViewClicked'");
    imgEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete, "method 'onViewClicked'");
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CountDownFrontDetailActivity target = this.target;
    // A null target means unbind already ran; nulling it first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootBg = null;
    target.dateTv = null;
    target.dayTv = null;
    target.contentTv = null;
    target.menu_share_friend = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // classes that refer to the activity.
    menuShareFriendView.setOnClickListener(null);
    menuShareFriendView = null;
    imgEditView.setOnClickListener(null);
    imgEditView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
  }
}
