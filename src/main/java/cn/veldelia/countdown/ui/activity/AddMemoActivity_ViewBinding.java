/*
 * Connects AddMemoActivity to its layout. The constructor finds seven views by id and stores them
 * in the activity's fields. It then gives six clickable views listeners that all forward to
 * onViewClicked, which picks an action by view id. The clickable views are kept here so that
 * unbind can detach their listeners; after unbind the activity's view fields are null.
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

public class AddMemoActivity_ViewBinding implements Unbinder {
  private AddMemoActivity target;

  private View pubTitleMenuImgView;
  private View chooseTimeView;
  private View chooseTypeView;
  private View sureView;
  private View chooseBackgroundView;
  private View isSecretView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  public AddMemoActivity_ViewBinding(AddMemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMemoActivity_ViewBinding(final AddMemoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.memoTitleTv = Utils.findRequiredViewAsType(source, R.id.et_to_do_title, "field 'memoTitleTv'", TextView.class);
    target.rootBg = Utils.findRequiredViewAsType(source, R.id.img_root, "field 'rootBg'", ImageView.class);
    target.timingImg = Utils.findRequiredViewAsType(source, R.id.img_timing, "field 'timingImg'", ImageView.class);
    target.memoTimeTv = Utils.findRequiredViewAsType(source, R.id.et_to_do_time, "field 'memoTimeTv'", TextView.class);
    target.isSecretTv = Utils.findRequiredViewAsType(source, R.id.tv_is_secret, "field 'isSecretTv'", TextView.class);
    target.memoContentTv = Utils.findRequiredViewAsType(source, R.id.et_to_do_content, "field 'memoContentTv'", EditText.class);
    target.chooseTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'chooseTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pub_title_menu_img, "method 'onViewClicked'");
    pubTitleMenuImgView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // re-enabled it after the first, so one tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_time, "method 'onViewClicked'");
    chooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_type, "method 'onViewClicked'");
    chooseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_sure, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_background, "method 'onViewClicked'");
    chooseBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_is_secret, "method 'onViewClicked'");
    isSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddMemoActivity target = this.target;
    // A second unbind finds target null and throws; clearing target first means only one call gets
    // past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases the views; code that reads them after unbind gets
    // null.
    target.memoTitleTv = null;
    target.rootBg = null;
    target.timingImg = null;
    target.memoTimeTv = null;
    target.isSecretTv = null;
    target.memoContentTv = null;
    target.chooseTypeTv = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    pubTitleMenuImgView.setOnClickListener(null);
    pubTitleMenuImgView = null;
    chooseTimeView.setOnClickListener(null);
    chooseTimeView = null;
    chooseTypeView.setOnClickListener(null);
    chooseTypeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    chooseBackgroundView.setOnClickListener(null);
    chooseBackgroundView = null;
    isSecretView.setOnClickListener(null);
    isSecretView = null;
  }
}
