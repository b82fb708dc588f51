/*
 * Connects AddDeviceActivity's fields to the views of its layout and sends clicks on the QR and
 * confirm views to the activity's single onClick(View), which tells them apart by id. The
 * constructor must run after the activity's content view is set, because every view is required.
 * unbind reverses the work once, nulling the fields and detaching the listeners.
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

/**
 * Binds the add-device form and routes the QR and confirm clicks to the activity's onClick(View).
 */
public class AddDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds it null and throws.
   */
  private AddDeviceActivity target;

  /**
   * Kept only so that unbind can remove the listener from this view.
   */
  private View qrCodeClickView;

  private View btnConfirmClickView;

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // Looks up the views from the activity window's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field given in the description text.
    target.tViewLogin = Utils.findRequiredViewAsType(source, R.id.tViewLogin, "field 'tViewLogin'", LinearLayout.class);
    target.tViewLoginPW = Utils.findRequiredViewAsType(source, R.id.tViewLoginPW, "field 'tViewLoginPW'", LinearLayout.class);
    target.tViewLoginCPW = Utils.findRequiredViewAsType(source, R.id.tViewLoginCPW, "field 'tViewLoginCPW'", LinearLayout.class);
    target.tViewLoginId = Utils.findRequiredViewAsType(source, R.id.tViewLoginId, "field 'tViewLoginId'", EditText.class);
    target.tViewLoginPWId = Utils.findRequiredViewAsType(source, R.id.tViewLoginPWId, "field 'tViewLoginPWId'", EditText.class);
    target.tViewLoginCPWId = Utils.findRequiredViewAsType(source, R.id.tViewLoginCPWId, "field 'tViewLoginCPWId'", EditText.class);
    target.tViewIMEI = Utils.findRequiredViewAsType(source, R.id.tViewIMEI, "field 'tViewIMEI'", EditText.class);
    target.tViewPwd = Utils.findRequiredViewAsType(source, R.id.tViewPwd, "field 'tViewPwd'", EditText.class);
    target.tvDEL = Utils.findRequiredViewAsType(source, R.id.tvDEL, "field 'tvDEL'", TextView.class);
    target.adddevicehint = Utils.findRequiredViewAsType(source, R.id.adddevicehint, "field 'adddevicehint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qrCode, "method 'onClick'");
    qrCodeClickView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap on
    // the QR button opens the scanner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onClick'");
    btnConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views call the same method; the activity tells them apart by p0's id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // Makes a second unbind fail at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tViewLogin = null;
    target.tViewLoginPW = null;
    target.tViewLoginCPW = null;
    target.tViewLoginId = null;
    target.tViewLoginPWId = null;
    target.tViewLoginCPWId = null;
    target.tViewIMEI = null;
    target.tViewPwd = null;
    target.tvDEL = null;
    target.adddevicehint = null;

    // The listeners are removed so the views no longer point to the activity through the anonymous
    // listeners.
    qrCodeClickView.setOnClickListener(null);
    qrCodeClickView = null;
    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;
  }
}
