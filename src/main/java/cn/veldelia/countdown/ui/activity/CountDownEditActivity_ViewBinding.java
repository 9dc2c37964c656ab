/*
 * Binds CountDownEditActivity's views into its fields and sends clicks from six clickable views to
 * the activity's onViewClicked, then undoes all of it in unbind. The constructor first fills seven
 * display fields by id, each cast to the expected widget type. It then finds the six clickable
 * views and keeps each one in a private field, because the activity has no field for them and
 * unbind must still reach them to remove their listeners. unbind may run only once per binding,
 * since it clears the target that marks the binding as live.
 */
package cn.veldelia.countdown.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

public class CountDownEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live; unbind sets it to null, and that null is what makes a
   * second unbind throw.
   */
  private CountDownEditActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View rlChooseBackgroundView;

  private View rlTypeView;

  private View rlIsCycleView;

  private View rlChooseTimeView;

  private View rlIsTopView;

  private View btConfirmView;

  public CountDownEditActivity_ViewBinding(CountDownEditActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CountDownEditActivity_ViewBinding(final CountDownEditActivity target, View source) {
    this.target = target;

    // One local is reused for each of the six clickable lookups; the view is copied to its own
    // field before the next lookup replaces it.
    View view;
    // Required lookups fail at bind time with the quoted field description if the id is missing or
    // has another widget type, instead of leaving a null field.
    target.timingImg = Utils.findRequiredViewAsType(source, R.id.img_timing, "field 'timingImg'", ImageView.class);
    target.icon_style = Utils.findRequiredViewAsType(source, R.id.icon_style, "field 'icon_style'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
    target.isCycleTv = Utils.findRequiredViewAsType(source, R.id.tv_is_cycle, "field 'isCycleTv'", TextView.class);
    target.isTopTv = Utils.findRequiredViewAsType(source, R.id.tv_is_top, "field 'isTopTv'", TextView.class);
    target.chooseTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_tv_choose_time, "field 'chooseTimeTv'", TextView.class);
    target.inputContactEt = Utils.findRequiredViewAsType(source, R.id.et_input_contact, "field 'inputContactEt'", EditText.class);
    // All six clickable views forward to the same onViewClicked with the clicked view itself, so
    // the activity tells them apart by that view. DebouncingOnClickListener drops a rapid repeat
    // tap.
    view = Utils.findRequiredView(source, R.id.rl_choose_background, "method 'onViewClicked'");
    rlChooseBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'onViewClicked'");
    rlTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_is_cycle, "method 'onViewClicked'");
    rlIsCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_time, "method 'onViewClicked'");
    rlChooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_is_top, "method 'onViewClicked'");
    rlIsTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field nulled before any cleanup, so a repeated call throws at
    // the check instead of running the cleanup twice.
    CountDownEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the widget fields stops the activity from holding on to views after unbinding.
    target.timingImg = null;
    target.icon_style = null;
    target.typeTv = null;
    target.isCycleTv = null;
    target.isTopTv = null;
    target.chooseTimeTv = null;
    target.inputContactEt = null;

    // Each listener is an anonymous class that refers to the target, so it is removed before the
    // view reference is dropped.
    rlChooseBackgroundView.setOnClickListener(null);
    rlChooseBackgroundView = null;
    rlTypeView.setOnClickListener(null);
    rlTypeView = null;
    rlIsCycleView.setOnClickListener(null);
    rlIsCycleView = null;
    rlChooseTimeView.setOnClickListener(null);
    rlChooseTimeView = null;
    rlIsTopView.setOnClickListener(null);
    rlIsTopView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
