/*
 * Connects a CustomNameActivity to its layout: tvName is filled from the EditText with that id,
 * and btnSubmit's click is forwarded to the activity's onClick. unbind clears both and may be
 * called only once.
 */
package com.melvidor.gps.titleact;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class CustomNameActivity_ViewBinding implements Unbinder {
  private CustomNameActivity target;

  private View btnSubmitView;

  /**
   * Uses the decor view as the search root, so the content view must be set first.
   */
  public CustomNameActivity_ViewBinding(CustomNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomNameActivity_ViewBinding(final CustomNameActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    // Only kept so unbind can remove the listener; the activity has no field for this button.
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CustomNameActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
