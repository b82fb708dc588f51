/*
 * Binds the listview field of a Health_GroupActivity to the view with id listview, which must
 * exist and be a ListView, and clears the field again on unbind; unbinding a second time throws
 * IllegalStateException.
 */
package com.melvidor.gps.menuact;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class Health_GroupActivity_ViewBinding implements Unbinder {
  private Health_GroupActivity target;

  public Health_GroupActivity_ViewBinding(Health_GroupActivity target) {
    // Without a source view, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Health_GroupActivity_ViewBinding(Health_GroupActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    Health_GroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
