/*
 * Connects a TabBaseFragment to the views of its inflated layout. The constructor looks up each
 * required view by id and stores it in the fragment's field. It routes clicks from four views to
 * the fragment's single onClick(View), which must tell them apart by id. unbind reverses all of
 * this, clearing fields and listeners, and may run only once.
 */
package com.melvidor.gps.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.melvidor.gps.R;

public class TabBaseFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private TabBaseFragment target;

  /**
   * These views are kept here, apart from the fragment's fields, so unbind can detach their
   * listeners; tvAdd has no fragment field, so tvAddView is its only reference.
   */
  private View tvDesView;
  private View ivDeviceListView;
  private View ivDeviceiconView;
  private View tvAddView;

  public TabBaseFragment_ViewBinding(final TabBaseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvDes, "field 'tvDes' and method 'onClick'");
    target.tvDes = Utils.castView(view, R.id.tvDes, "field 'tvDes'", TextView.class);
    tvDesView = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDeviceList, "field 'ivDeviceList' and method 'onClick'");
    target.ivDeviceList = Utils.castView(view, R.id.ivDeviceList, "field 'ivDeviceList'", ImageView.class);
    ivDeviceListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDeviceicon, "field 'ivDeviceicon' and method 'onClick'");
    target.ivDeviceicon = Utils.castView(view, R.id.ivDeviceicon, "field 'ivDeviceicon'", ImageView.class);
    ivDeviceiconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.dotContainer = Utils.findRequiredViewAsType(source, R.id.dot_Container, "field 'dotContainer'", LinearLayout.class);
    target.gdContent = Utils.findRequiredViewAsType(source, R.id.gd_content, "field 'gdContent'", LinearLayout.class);
    target.dotGroup = Utils.findRequiredViewAsType(source, R.id.dotGroup, "field 'dotGroup'", LinearLayout.class);
    // tvAdd is bound for its click only; the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.tvAdd, "method 'onClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TabBaseFragment target = this.target;
    // A second unbind fails loudly here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
    target.ivDeviceList = null;
    target.ivDeviceicon = null;
    target.banner = null;
    target.tvTitle = null;
    target.dotContainer = null;
    target.gdContent = null;
    target.dotGroup = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer keep the fragment reachable.
    tvDesView.setOnClickListener(null);
    tvDesView = null;
    ivDeviceListView.setOnClickListener(null);
    ivDeviceListView = null;
    ivDeviceiconView.setOnClickListener(null);
    ivDeviceiconView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
