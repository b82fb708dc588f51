/*
 * Butter Knife view binding for AlertAmapLocateActivity. The constructor looks up required views
 * in the layout, stores six of them in the activity's fields and gives eleven views a debouncing
 * click listener that forwards to the activity's single onClick(View). unbind must run exactly
 * once after binding: it nulls those fields and detaches every listener, and a second call throws.
 */
package com.melvidor.gps.menuact;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class AlertAmapLocateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AlertAmapLocateActivity target;

  /**
   * The view fields keep each clickable view so unbind can remove its listener, including the
   * eight clickable views that have no activity field.
   */
  private View view7f0800cc;

  private View view7f0800a3;

  private View view7f080135;

  private View view7f0801bc;

  private View view7f080090;

  private View view7f0803e0;

  private View view7f080331;

  private View view7f0800cb;

  private View view7f0800ca;

  private View view7f0801ac;

  private View view7f080278;

  public AlertAmapLocateActivity_ViewBinding(AlertAmapLocateActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AlertAmapLocateActivity_ViewBinding(final AlertAmapLocateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing from source; the
    // quoted text names the field or method in that error.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btntraf, "field 'btntraf' and method 'onClick'");
    target.btntraf = Utils.castView(view, R.id.btntraf, "field 'btntraf'", ImageView.class);
    view7f0800cc = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself after the
    // previous one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes the view through unchanged, so the activity's onClick has to tell
        // the buttons apart by view id.
        target.onClick(v);
      }
    });
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLocation, "field 'btnLocation' and method 'onClick'");
    target.btnLocation = Utils.castView(view, R.id.btnLocation, "field 'btnLocation'", ImageButton.class);
    view7f0800a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.earth, "field 'EARTH' and method 'onClick'");
    target.EARTH = Utils.castView(view, R.id.earth, "field 'EARTH'", ImageButton.class);
    view7f080135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnSpeed = Utils.findRequiredViewAsType(source, R.id.btnSpeed, "field 'btnSpeed'", ImageButton.class);
    // From here on the views are bound for clicks only, and the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.ivDeviceList, "method 'onClick'");
    view7f0801bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view7f080090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDevice, "method 'onClick'");
    view7f0803e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.street, "method 'onClick'");
    view7f080331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnshare, "method 'onClick'");
    view7f0800cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnnavi, "method 'onClick'");
    view7f0800ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.in, "method 'onClick'");
    view7f0801ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.out, "method 'onClick'");
    view7f080278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlertAmapLocateActivity target = this.target;
    // Clearing target first makes a second call fail at once instead of nulling everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from referring to the old view tree; its code must not
    // use these views after unbind.
    target.tvAddress = null;
    target.btntraf = null;
    target.des = null;
    target.btnLocation = null;
    target.EARTH = null;
    target.btnSpeed = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    view7f0800cc.setOnClickListener(null);
    view7f0800cc = null;
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
    view7f080135.setOnClickListener(null);
    view7f080135 = null;
    view7f0801bc.setOnClickListener(null);
    view7f0801bc = null;
    view7f080090.setOnClickListener(null);
    view7f080090 = null;
    view7f0803e0.setOnClickListener(null);
    view7f0803e0 = null;
    view7f080331.setOnClickListener(null);
    view7f080331 = null;
    view7f0800cb.setOnClickListener(null);
    view7f0800cb = null;
    view7f0800ca.setOnClickListener(null);
    view7f0800ca = null;
    view7f0801ac.setOnClickListener(null);
    view7f0801ac = null;
    view7f080278.setOnClickListener(null);
    view7f080278 = null;
  }
}
