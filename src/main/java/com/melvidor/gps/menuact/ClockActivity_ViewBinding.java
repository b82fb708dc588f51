/*
 * Binds ClockActivity's listView field and the submit button, whose debounced click calls the
 * no-argument onClick. unbind clears both and throws if called twice.
 */
package com.melvidor.gps.menuact;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class ClockActivity_ViewBinding implements Unbinder {
  private ClockActivity target;

  private View btnSubmit;

  public ClockActivity_ViewBinding(ClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockActivity_ViewBinding(final ClockActivity target, View source) {
    this.target = target;

    View view;
    // Writes straight into the activity's package-visible field. It throws if the id is missing or
    // the view is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    btnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the handler takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ClockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the activity no longer holds the list after unbinding.
    target.listView = null;

    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
  }
}
