/*
 * Connects ForgotActivity to its layout. The constructor looks up the three input fields, assigns
 * them into the activity, and sends clicks on the save button to the activity's onClick. unbind
 * later clears all of these so the views no longer refer to the activity.
 */
package com.melvidor.gps.startact;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class ForgotActivity_ViewBinding implements Unbinder {
  private ForgotActivity target;

  private View btnSaveView;

  public ForgotActivity_ViewBinding(ForgotActivity target) {
    // The window's decor view is the root that is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotActivity_ViewBinding(final ForgotActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not an EditText, so a
    // layout lacking one of these fields fails at bind time.
    target.etDevice = Utils.findRequiredViewAsType(source, R.id.etDevice, "field 'etDevice'", EditText.class);
    target.etMom = Utils.findRequiredViewAsType(source, R.id.etMom, "field 'etMom'", EditText.class);
    target.etAc = Utils.findRequiredViewAsType(source, R.id.etAc, "field 'etAc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotActivity target = this.target;
    // A binding is single use: a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDevice = null;
    target.etMom = null;
    target.etAc = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
