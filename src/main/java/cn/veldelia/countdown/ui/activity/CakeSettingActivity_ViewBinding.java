/*
 * Connects CakeSettingActivity to its layout. The constructor looks up each required view by id
 * under the given root, which defaults to the window's decor view, and assigns it to the
 * activity's fields. Clicks on the back icon and on the toggle row go to onViewClicked through
 * debouncing listeners. unbind clears those fields and listeners, and it may run only once, since
 * a second call throws IllegalStateException.
 */
package cn.veldelia.countdown.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.veldelia.countdown.R;

public class CakeSettingActivity_ViewBinding implements Unbinder {
  private CakeSettingActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View ivBackView;

  private View tvAutomaticFishView;

  public CakeSettingActivity_ViewBinding(CakeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CakeSettingActivity_ViewBinding(final CakeSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // A DebouncingOnClickListener ignores a click that follows another too closely, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ecInput = Utils.findRequiredViewAsType(source, R.id.ecInput, "field 'ecInput'", EditText.class);
    target.ecInput2 = Utils.findRequiredViewAsType(source, R.id.ecInput2, "field 'ecInput2'", EditText.class);
    target.ecInput3 = Utils.findRequiredViewAsType(source, R.id.ecInput3, "field 'ecInput3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvAutomaticFish, "field 'tvAutomaticFish' and method 'onViewClicked'");
    target.tvAutomaticFish = Utils.castView(view, R.id.tvAutomaticFish, "field 'tvAutomaticFish'", TextView.class);
    tvAutomaticFishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cakeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvImageDGList, "field 'cakeRecyclerView'", RecyclerView.class);
    target.rvImageLZList = Utils.findRequiredViewAsType(source, R.id.rvImageLZList, "field 'rvImageLZList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CakeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.iv_back = null;
    target.ecInput = null;
    target.ecInput2 = null;
    target.ecInput3 = null;
    target.tvAutomaticFish = null;
    target.cakeRecyclerView = null;
    target.rvImageLZList = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAutomaticFishView.setOnClickListener(null);
    tvAutomaticFishView = null;
  }
}
