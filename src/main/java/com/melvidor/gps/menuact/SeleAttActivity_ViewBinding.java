/*
 * Binds SeleAttActivity's tvMarker label, its Google map container, and its Baidu and AMap map
 * views from the layout. Binding adds no listeners, so unbind only nulls the four fields and
 * guards against a second call.
 */
package com.melvidor.gps.menuact;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.melvidor.gps.R;

public class SeleAttActivity_ViewBinding implements Unbinder {
  private SeleAttActivity target;

  public SeleAttActivity_ViewBinding(SeleAttActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeleAttActivity_ViewBinding(SeleAttActivity target, View source) {
    this.target = target;

    target.tvMarker = Utils.findRequiredViewAsType(source, R.id.tvMarker, "field 'tvMarker'", TextView.class);
    target.layoutGoogleMap = Utils.findRequiredViewAsType(source, R.id.layoutGoogleMap, "field 'layoutGoogleMap'", RelativeLayout.class);
    // Two classes named MapView are bound: the imported one is Baidu's, and the AMap one is
    // written out with its full name.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.amapView = Utils.findRequiredViewAsType(source, R.id.amapView, "field 'amapView'", com.amap.api.maps.MapView.class);
  }

  @Override
  public void unbind() {
    SeleAttActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMarker = null;
    target.layoutGoogleMap = null;
    target.bmapView = null;
    target.amapView = null;
  }
}
