/*
 * Wires a LoginActivity to its layout. The constructor fills six view fields in the activity: the
 * user name box, the password box and four TextViews. It also routes clicks on seven views to the
 * activity's single onClick, including the login, qrCode and vip views, which get no field. unbind
 * undoes both, detaching each listener and clearing each field, and may be called only once.
 */
package com.melvidor.gps.startact;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; its null state marks the binding as used up.
   */
  private LoginActivity target;

  /**
   * The clicked views are kept here so unbind can detach their listeners. For login, qrCode and
   * vip these are the only references held.
   */
  private View tbPWView;

  private View tbDemoView;

  private View tbManuView;

  private View tbipView;

  private View loginView;

  private View qrCodeView;

  private View vipView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an AutoCompleteTextView, so a layout change
    // that drops it fails at bind time rather than later.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", AutoCompleteTextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // The description names both the field and the method because this one view serves both.
    // castView then checks that it is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.tbPW, "field 'tbPW' and method 'onClick'");
    target.tbPW = Utils.castView(view, R.id.tbPW, "field 'tbPW'", TextView.class);
    tbPWView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // reaches onClick once. Every view ends in the same onClick, which must tell the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbDemo, "field 'tbDemo' and method 'onClick'");
    target.tbDemo = Utils.castView(view, R.id.tbDemo, "field 'tbDemo'", TextView.class);
    tbDemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbManu, "field 'tbManu' and method 'onClick'");
    target.tbManu = Utils.castView(view, R.id.tbManu, "field 'tbManu'", TextView.class);
    tbManuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbip, "field 'tbip' and method 'onClick'");
    target.tbip = Utils.castView(view, R.id.tbip, "field 'tbip'", TextView.class);
    tbipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field is assigned for login, qrCode and vip; only the click is wired.
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrCode, "method 'onClick'");
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip, "method 'onClick'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.password = null;
    target.tbPW = null;
    target.tbDemo = null;
    target.tbManu = null;
    target.tbip = null;

    // Removing each listener drops the anonymous listener that holds the activity, so the views no
    // longer keep it reachable.
    tbPWView.setOnClickListener(null);
    tbPWView = null;
    tbDemoView.setOnClickListener(null);
    tbDemoView = null;
    tbManuView.setOnClickListener(null);
    tbManuView = null;
    tbipView.setOnClickListener(null);
    tbipView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    vipView.setOnClickListener(null);
    vipView = null;
  }
}
