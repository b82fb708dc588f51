/*
 * Connects FindActivity's btnConfirm and btnStop views to its onClick through debouncing click
 * listeners. It keeps both views so that unbind can detach them again. Both are looked up as
 * required views in the given root.
 */
package com.melvidor.gps.menuact;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class FindActivity_ViewBinding implements Unbinder {
  private FindActivity target;

  private View btnConfirm;
  private View btnStop;

  public FindActivity_ViewBinding(FindActivity target) {
    // With only an activity given, the window's decor view is the root searched for the buttons.
    this(target, target.getWindow().getDecorView());
  }

  public FindActivity_ViewBinding(final FindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onClick'");
    btnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStop, "method 'onClick'");
    btnStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The first call clears target, so a second unbind throws. Removing the listeners stops the
    // views from calling back into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
    btnStop.setOnClickListener(null);
    btnStop = null;
  }
}
