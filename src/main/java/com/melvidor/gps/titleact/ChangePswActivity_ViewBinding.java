/*
 * Wires a ChangePswActivity to its layout. The constructor looks up the password, email and phone
 * fields and the layout pieces by id, and routes submit-button clicks to the activity's onClick.
 * unbind clears all of it, and a second unbind throws.
 */
package com.melvidor.gps.titleact;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class ChangePswActivity_ViewBinding implements Unbinder {
  private ChangePswActivity target;

  /**
   * Kept only so unbind can remove the submit listener, since the activity holds no field for this
   * button.
   */
  private View btnSubmitClickView;

  public ChangePswActivity_ViewBinding(ChangePswActivity target) {
    // Searches the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePswActivity_ViewBinding(final ChangePswActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, so the layout must
    // contain all eight views.
    target.etOldPsw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'etOldPsw'", EditText.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'etNewPsw'", EditText.class);
    target.etConfirmPsw = Utils.findRequiredViewAsType(source, R.id.et_confirm_psw, "field 'etConfirmPsw'", EditText.class);
    target.etDevice = Utils.findRequiredViewAsType(source, R.id.etDevice, "field 'etDevice'", EditText.class);
    target.etMom = Utils.findRequiredViewAsType(source, R.id.etMom, "field 'etMom'", EditText.class);
    target.tvpw = Utils.findRequiredViewAsType(source, R.id.tvpw, "field 'tvpw'", TextView.class);
    target.lpw1 = Utils.findRequiredViewAsType(source, R.id.lpw1, "field 'lpw1'", LinearLayout.class);
    target.lpw2 = Utils.findRequiredViewAsType(source, R.id.lpw2, "field 'lpw2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    btnSubmitClickView = view;
    // The debouncing listener drops a click that comes right after another, so one fast double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means a second unbind reaches the exception above.
    this.target = null;

    target.etOldPsw = null;
    target.etNewPsw = null;
    target.etConfirmPsw = null;
    target.etDevice = null;
    target.etMom = null;
    target.tvpw = null;
    target.lpw1 = null;
    target.lpw2 = null;

    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
  }
}
