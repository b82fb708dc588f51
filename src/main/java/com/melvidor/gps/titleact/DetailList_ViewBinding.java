/*
 * Binds DetailList's listview field by finding R.id.listview in a root view, the window's decor
 * view by default. unbind clears the field once and throws IllegalStateException on any later
 * call.
 */
package com.melvidor.gps.titleact;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class DetailList_ViewBinding implements Unbinder {
  private DetailList target;

  public DetailList_ViewBinding(DetailList target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailList_ViewBinding(DetailList target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    DetailList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
