/*
 * Butter Knife binding for AlertLocateActivity, which binds a Baidu MapView alongside a
 * RelativeLayout named layoutGoogleMap. Construction fills eleven activity fields and wires eight
 * clickable views to the activity's onClick(View) through debouncing listeners; unbind reverses
 * both and may run only once.
 */
package com.melvidor.gps.menuact;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.melvidor.gps.R;

public class AlertLocateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to reject a second call.
   */
  private AlertLocateActivity target;

  /**
   * One field per clicked view; btnBack, in and out have no activity field, so these references
   * are the only way unbind reaches them.
   */
  private View view7f0803e0;

  private View view7f0801bc;

  private View view7f0800cb;

  private View view7f0800a3;

  private View view7f080135;

  private View view7f080090;

  private View view7f0801ac;

  private View view7f080278;

  public AlertLocateActivity_ViewBinding(AlertLocateActivity target) {
    // Uses the decor view as the lookup root, which requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  public AlertLocateActivity_ViewBinding(final AlertLocateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the layout lacks the id, so the layout
    // must contain every one of them.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    // The description names both field and method because this view is stored and also clickable;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tvDevice, "field 'tvDevice' and method 'onClick'");
    target.tvDevice = Utils.castView(view, R.id.tvDevice, "field 'tvDevice'", TextView.class);
    view7f0803e0 = view;
    // Debounced: a repeat click that arrives before the listener re-enables itself is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivDeviceList, "field 'ivDeviceList' and method 'onClick'");
    target.ivDeviceList = Utils.castView(view, R.id.ivDeviceList, "field 'ivDeviceList'", ImageView.class);
    view7f0801bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnshare, "field 'btnshare' and method 'onClick'");
    target.btnshare = Utils.castView(view, R.id.btnshare, "field 'btnshare'", ImageView.class);
    view7f0800cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutGoogleMap = Utils.findRequiredViewAsType(source, R.id.layoutGoogleMap, "field 'layoutGoogleMap'", RelativeLayout.class);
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
    // btnBack, in and out are wired for clicks only.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view7f080090 = view;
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
    AlertLocateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fields are cleared; for bmapView this only drops the reference, and nothing here
    // calls into the map.
    target.bmapView = null;
    target.tvDevice = null;
    target.tvStatus = null;
    target.tvAddress = null;
    target.ivDeviceList = null;
    target.tvAdd = null;
    target.btnshare = null;
    target.layoutGoogleMap = null;
    target.des = null;
    target.btnLocation = null;
    target.EARTH = null;

    // Each listener is removed before its reference is dropped, in the same order they were
    // attached.
    view7f0803e0.setOnClickListener(null);
    view7f0803e0 = null;
    view7f0801bc.setOnClickListener(null);
    view7f0801bc = null;
    view7f0800cb.setOnClickListener(null);
    view7f0800cb = null;
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
    view7f080135.setOnClickListener(null);
    view7f080135 = null;
    view7f080090.setOnClickListener(null);
    view7f080090 = null;
    view7f0801ac.setOnClickListener(null);
    view7f0801ac = null;
    view7f080278.setOnClickListener(null);
    view7f080278 = null;
  }
}
