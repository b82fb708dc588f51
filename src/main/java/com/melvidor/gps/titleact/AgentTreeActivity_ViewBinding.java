/*
 * Binds AgentTreeActivity.listview to the R.id.listview view, looked up from the window's decor
 * view or a given root, and clears it again on unbind.
 */
package com.melvidor.gps.titleact;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class AgentTreeActivity_ViewBinding implements Unbinder {
  private AgentTreeActivity target;

  public AgentTreeActivity_ViewBinding(AgentTreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgentTreeActivity_ViewBinding(AgentTreeActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    AgentTreeActivity target = this.target;
    // unbind works only once, because the target is cleared. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
