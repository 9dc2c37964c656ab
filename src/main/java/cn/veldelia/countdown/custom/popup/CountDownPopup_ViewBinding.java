package cn.veldelia.countdown.custom.popup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

/**
 * Wires the five filter labels of CountDownPopup to its onViewClicked handler, and unwires them on
 * unbind.
 */
public class CountDownPopup_ViewBinding implements Unbinder {
  private CountDownPopup target;

  private View view1613;

  private View view1612;

  private View view1618;

  private View view161b;

  private View view1621;

  @UiThread
  public CountDownPopup_ViewBinding(final CountDownPopup target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, so every id named in @OnClick must exist in
    // popup_count_down.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    view1621 = view;
    // The debouncing listener drops a second click that arrives before the next frame, so one tap
    // cannot report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "method 'onViewClicked'");
    view1613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_memorial, "method 'onViewClicked'");
    view1618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_countdown, "method 'onViewClicked'");
    view1612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total, "method 'onViewClicked'");
    view161b = view;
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
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the views' references back to the popup.
    view1621.setOnClickListener(null);
    view1621 = null;
    view1613.setOnClickListener(null);
    view1613 = null;
    view1618.setOnClickListener(null);
    view1618 = null;
    view1612.setOnClickListener(null);
    view1612 = null;
    view161b.setOnClickListener(null);
    view161b = null;
  }
}
