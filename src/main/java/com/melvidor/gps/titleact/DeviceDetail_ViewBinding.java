/*
 * Sets DeviceDetail's listview field from the required list view in its layout and clears it again
 * in unbind. The field must only be used between these two calls.
 */
package com.melvidor.gps.titleact;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

/**
 * Binds the detail list of DeviceDetail.
 */
public class DeviceDetail_ViewBinding implements Unbinder {
  private DeviceDetail target;

  public DeviceDetail_ViewBinding(DeviceDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceDetail_ViewBinding(DeviceDetail target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    DeviceDetail target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
