/*
 * Connects a LocateActivity to its layout: the constructor looks up views by id in a root view,
 * stores nine of them in the activity's fields, and forwards clicks from thirteen views to
 * target.onClick through DebouncingOnClickListener. The binding keeps its own references to the
 * clicked views so that unbind can detach their listeners. unbind nulls the activity's fields,
 * removes every listener and throws if it is called a second time.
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

public class LocateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private LocateActivity target;

  /**
   * Each of these views is kept only so unbind can remove its click listener later.
   */
  private View btntrafView;
  private View ivRefreshView;
  private View btnLocationView;
  private View earthView;
  private View tvvTitleView;
  private View btnBackView;
  private View tvSettingView;
  private View tvDeviceView;
  private View streetView;
  private View btnshareView;
  private View btnnaviView;
  private View inView;
  private View outView;

  public LocateActivity_ViewBinding(LocateActivity locateActivity) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(locateActivity, locateActivity.getWindow().getDecorView());
  }

  public LocateActivity_ViewBinding(final LocateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type, so a layout mismatch fails at bind time rather than as
    // a null later.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.tvSec = Utils.findRequiredViewAsType(source, R.id.tvSec, "field 'tvSec'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // Views needed both as a field and as a click source are fetched once and cast, so the stored
    // field and the view that gets the listener are the same object.
    view = Utils.findRequiredView(source, R.id.btntraf, "field 'btntraf' and method 'onClick'");
    target.btntraf = Utils.castView(view, R.id.btntraf, "field 'btntraf'", ImageView.class);
    btntrafView = view;
    // Debounces repeated clicks, then passes the clicked view to target.onClick, which is the
    // single handler for all thirteen views and gets the view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutGoogleMap = Utils.findRequiredViewAsType(source, R.id.layoutGoogleMap, "field 'layoutGoogleMap'", RelativeLayout.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivRefresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLocation, "field 'btnLocation' and method 'onClick'");
    target.btnLocation = Utils.castView(view, R.id.btnLocation, "field 'btnLocation'", ImageButton.class);
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.earth, "field 'EARTH' and method 'onClick'");
    target.EARTH = Utils.castView(view, R.id.earth, "field 'EARTH'", ImageButton.class);
    earthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvvTitle and every id after it get only a click listener; the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tvvTitle, "method 'onClick'");
    tvvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'onClick'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDevice, "method 'onClick'");
    tvDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.street, "method 'onClick'");
    streetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnshare, "method 'onClick'");
    btnshareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnnavi, "method 'onClick'");
    btnnaviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.in, "method 'onClick'");
    inView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.out, "method 'onClick'");
    outView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocateActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind throws instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine field-bound views are nulled here, so the activity no longer references them.
    target.bmapView = null;
    target.tvSec = null;
    target.tvStatus = null;
    target.btntraf = null;
    target.layoutGoogleMap = null;
    target.des = null;
    target.ivRefresh = null;
    target.btnLocation = null;
    target.EARTH = null;

    // Removes each listener before dropping the view, so the views stop holding the anonymous
    // listeners that reference the activity.
    btntrafView.setOnClickListener(null);
    btntrafView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    earthView.setOnClickListener(null);
    earthView = null;
    tvvTitleView.setOnClickListener(null);
    tvvTitleView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvDeviceView.setOnClickListener(null);
    tvDeviceView = null;
    streetView.setOnClickListener(null);
    streetView = null;
    btnshareView.setOnClickListener(null);
    btnshareView = null;
    btnnaviView.setOnClickListener(null);
    btnnaviView = null;
    inView.setOnClickListener(null);
    inView = null;
    outView.setOnClickListener(null);
    outView = null;
  }
}
