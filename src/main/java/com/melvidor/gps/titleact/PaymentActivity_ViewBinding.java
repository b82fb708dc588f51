/*
 * Binds the QR image, four text fields and three clickable views of a PaymentActivity, and sends
 * taps on the clickable views to the activity's onClick. The structure and call order match the
 * other view bindings. Construction looks up and assigns every view, and unbind, allowed only
 * once, nulls the fields and removes the listeners.
 */
package com.melvidor.gps.titleact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private PaymentActivity target;

  /**
   * These references let unbind remove the listeners after the matching target fields are nulled.
   * btnPic has no field at all.
   */
  private View tvPayViewRef;
  private View tViewSelpayViewRef;
  private View btnPicViewRef;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    // The layout id is qrCode while the field is qrcode, so renaming either side must keep this
    // mapping.
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrcode'", ImageView.class);
    target.pay1 = Utils.findRequiredViewAsType(source, R.id.pay1, "field 'pay1'", TextView.class);
    target.pay2 = Utils.findRequiredViewAsType(source, R.id.pay2, "field 'pay2'", TextView.class);
    target.pay3 = Utils.findRequiredViewAsType(source, R.id.pay3, "field 'pay3'", TextView.class);
    target.pay4 = Utils.findRequiredViewAsType(source, R.id.pay4, "field 'pay4'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tViewSelpay, "field 'tViewSelpay' and method 'onClick'");
    target.tViewSelpay = Utils.castView(view, R.id.tViewSelpay, "field 'tViewSelpay'", TextView.class);
    tViewSelpayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnPic only triggers onClick and is never stored on the activity, so its listener can be
    // cleared only through btnPicViewRef.
    view = Utils.findRequiredView(source, R.id.btnPic, "method 'onClick'");
    btnPicViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // Reading into a local and nulling the field first means a second call fails fast instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcode = null;
    target.pay1 = null;
    target.pay2 = null;
    target.pay3 = null;
    target.pay4 = null;
    target.tvPay = null;
    target.tViewSelpay = null;

    // The click listeners capture target, so they are removed to release the activity.
    tvPayViewRef.setOnClickListener(null);
    tvPayViewRef = null;
    tViewSelpayViewRef.setOnClickListener(null);
    tViewSelpayViewRef = null;
    btnPicViewRef.setOnClickListener(null);
    btnPicViewRef = null;
  }
}
