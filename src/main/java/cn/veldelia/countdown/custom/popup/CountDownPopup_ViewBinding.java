/*
 * Connects the five entries in the popup layout to CountDownPopup.onViewClicked and undoes that on
 * unbind. The constructor looks up each view by id, keeps it in a field and installs a debouncing
 * listener that forwards the clicked view. unbind clears every listener and reference and may run
 * only once.
 */
package cn.veldelia.countdown.custom.popup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

public class CountDownPopup_ViewBinding implements Unbinder {
  private CountDownPopup target;

  private View tvBirthdayView;

  private View tvCountdownView;

  private View tvMemorialView;

  private View tvTotalView;

  private View tvAllView;

  @UiThread
  public CountDownPopup_ViewBinding(final CountDownPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming onViewClicked in the message, so
    // every id in the @OnClick list must exist in popup_count_down.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    tvAllView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "method 'onViewClicked'");
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_memorial, "method 'onViewClicked'");
    tvMemorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_countdown, "method 'onViewClicked'");
    tvCountdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total, "method 'onViewClicked'");
    tvTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second call throw, since the field is never set back.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures target, so removing it from the view releases that reference along
    // with the view field.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
    tvMemorialView.setOnClickListener(null);
    tvMemorialView = null;
    tvCountdownView.setOnClickListener(null);
    tvCountdownView = null;
    tvTotalView.setOnClickListener(null);
    tvTotalView = null;
  }
}
