/*
 * Connects the tb_gps_switch and tvTimeOff views in a WifiActivity's view tree to its onClick
 * through debouncing click listeners. unbind detaches both listeners and drops every reference,
 * and can run only once.
 */
package com.melvidor.gps.menuact;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class WifiActivity_ViewBinding implements Unbinder {
  private WifiActivity target;

  private View tbGpsSwitchView;

  private View tvTimeOffView;

  public WifiActivity_ViewBinding(WifiActivity target) {
    // Uses the window's decor view as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public WifiActivity_ViewBinding(final WifiActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, and names the method in the error message.
    view = Utils.findRequiredView(source, R.id.tb_gps_switch, "method 'onClick'");
    tbGpsSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTimeOff, "method 'onClick'");
    tvTimeOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tbGpsSwitchView.setOnClickListener(null);
    tbGpsSwitchView = null;
    tvTimeOffView.setOnClickListener(null);
    tvTimeOffView = null;
  }
}
