/*
 * Binds LocateAmapActivity's map, controls and status views and routes fifteen clicks to its
 * onClick(View). Some ids fill an activity field and get a listener, some fill a field only, and
 * some get a listener only. Each clickable view is also kept in a private field so unbind can
 * detach it. unbind clears the target first, then nulls the eight activity fields and removes all
 * fifteen listeners; calling it again throws.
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

import com.amap.api.maps.MapView;
import com.melvidor.gps.R;

/**
 * Binds the live-location screen's views and routes the fifteen clicks its @OnClick names by number
 * (ids pinned in values/public.xml) to the activity's onClick(View).
 */
public class LocateAmapActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private LocateAmapActivity target;

  /**
   * Holds the btntraf view; the next fields hold btnLocation, earth, ivRefresh and tvvTitle, in
   * the order they are bound below.
   */
  private View view7f0800cc;

  private View view7f0800a3;

  private View view7f080135;

  private View view7f0801c0;

  private View view7f08044b;

  /**
   * Holds ivDeviceList; the following fields hold tvAdd, btnBack, tvSetting and tvDevice.
   */
  private View view7f0801bc;

  private View view7f0803d4;

  private View view7f080090;

  private View view7f0803ff;

  private View view7f0803e0;

  /**
   * Holds street; the remaining fields hold btnshare, btnnavi, in and out.
   */
  private View view7f080331;

  private View view7f0800cb;

  private View view7f0800ca;

  private View view7f0801ac;

  private View view7f080278;

  public LocateAmapActivity_ViewBinding(LocateAmapActivity target) {
    // The decor view is the lookup root, so the content view has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LocateAmapActivity_ViewBinding(final LocateAmapActivity target, View source) {
    this.target = target;

    View view;
    // Field-only binding: no listener, so it has no entry among the view fields.
    target.amapView = Utils.findRequiredViewAsType(source, R.id.amapView, "field 'amapView'", MapView.class);
    // The description names both uses and appears in the exception thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.btntraf, "field 'btntraf' and method 'onClick'");
    // castView throws if the found view is not an ImageView. The uncast view is what gets stored
    // and given the listener.
    target.btntraf = Utils.castView(view, R.id.btntraf, "field 'btntraf'", ImageView.class);
    view7f0800cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLocation, "field 'btnLocation' and method 'onClick'");
    // Declared as an ImageButton, so a layout change to another widget type fails here.
    target.btnLocation = Utils.castView(view, R.id.btnLocation, "field 'btnLocation'", ImageButton.class);
    view7f0800a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is named EARTH, but the id it is looked up by is earth.
    view = Utils.findRequiredView(source, R.id.earth, "field 'EARTH' and method 'onClick'");
    target.EARTH = Utils.castView(view, R.id.earth, "field 'EARTH'", ImageButton.class);
    view7f080135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three are looked up and cast in one step, with no listener.
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvSec = Utils.findRequiredViewAsType(source, R.id.tvSec, "field 'tvSec'", TextView.class);
    // The last binding that both sets an activity field and listens for clicks.
    view = Utils.findRequiredView(source, R.id.ivRefresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    view7f0801c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only listened to; the activity gets no field for them and must
    // recognise them by id in onClick.
    view = Utils.findRequiredView(source, R.id.tvvTitle, "method 'onClick'");
    view7f08044b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDeviceList, "method 'onClick'");
    view7f0801bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdd, "method 'onClick'");
    view7f0803d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view7f080090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'onClick'");
    view7f0803ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDevice, "method 'onClick'");
    view7f0803e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.street, "method 'onClick'");
    view7f080331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnshare, "method 'onClick'");
    view7f0800cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnnavi, "method 'onClick'");
    view7f0800ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ids in and out sit next to each other and get the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.in, "method 'onClick'");
    view7f0801ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.out, "method 'onClick'");
    view7f080278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Held in a local because the field is cleared on the next lines.
    LocateAmapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight fields this binding set are nulled; the activity's other fields are left
    // alone.
    target.amapView = null;
    target.btntraf = null;
    target.btnLocation = null;
    target.EARTH = null;
    target.des = null;
    target.tvStatus = null;
    target.tvSec = null;
    target.ivRefresh = null;

    // Each listener is removed before its view field is cleared, in the same order they were
    // bound.
    view7f0800cc.setOnClickListener(null);
    view7f0800cc = null;
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
    view7f080135.setOnClickListener(null);
    view7f080135 = null;
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;
    view7f08044b.setOnClickListener(null);
    view7f08044b = null;
    view7f0801bc.setOnClickListener(null);
    view7f0801bc = null;
    view7f0803d4.setOnClickListener(null);
    view7f0803d4 = null;
    view7f080090.setOnClickListener(null);
    view7f080090 = null;
    view7f0803ff.setOnClickListener(null);
    view7f0803ff = null;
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
