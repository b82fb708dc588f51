/*
 * Connects a CustomDetailActivity to its inflated layout. Twenty widgets are looked up by id and
 * stored in the activity's fields. Six views also get click listeners, and all of them call the
 * activity's single onClick. The constructor must run after the layout exists, because any missing
 * or wrongly typed view makes the lookup throw. unbind reverses the work exactly once: it clears
 * the activity fields, detaches every listener and leaves the binding unusable.
 */
package com.melvidor.gps.titleact;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class CustomDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is also the marker that makes
   * a second unbind call fail.
   */
  private CustomDetailActivity target;

  /**
   * These six View fields exist only so unbind can remove the listeners later. btnSubmitView,
   * btnSMSView and btnGGKEYView have no matching field on the activity.
   */
  private View tvEndTimeView;

  private View tvGGTimeView;

  private View tvccidView;

  private View btnSubmitView;

  private View btnSMSView;

  private View btnGGKEYView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   * Otherwise the required lookups below throw.
   */
  public CustomDetailActivity_ViewBinding(CustomDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomDetailActivity_ViewBinding(final CustomDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class. The
    // quoted description names the field in that error.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvIMEI = Utils.findRequiredViewAsType(source, R.id.tvIMEI, "field 'tvIMEI'", TextView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tvDevice, "field 'tvDevice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", EditText.class);
    target.tvGGKEY = Utils.findRequiredViewAsType(source, R.id.tvGGKEY, "field 'tvGGKEY'", EditText.class);
    target.lsms1 = Utils.findRequiredViewAsType(source, R.id.lsms1, "field 'lsms1'", LinearLayout.class);
    target.lsms2 = Utils.findRequiredViewAsType(source, R.id.lsms2, "field 'lsms2'", LinearLayout.class);
    target.lsms3 = Utils.findRequiredViewAsType(source, R.id.lsms3, "field 'lsms3'", RelativeLayout.class);
    target.tvISP = Utils.findRequiredViewAsType(source, R.id.tvISP, "field 'tvISP'", EditText.class);
    target.tvSMS = Utils.findRequiredViewAsType(source, R.id.tvSMS, "field 'tvSMS'", EditText.class);
    target.rg_mark_0 = Utils.findRequiredViewAsType(source, R.id.rg_mark_0, "field 'rg_mark_0'", RadioGroup.class);
    target.rg_mark_1 = Utils.findRequiredViewAsType(source, R.id.rg_mark_1, "field 'rg_mark_1'", RadioGroup.class);
    target.rg_mark_2 = Utils.findRequiredViewAsType(source, R.id.rg_mark_2, "field 'rg_mark_2'", RadioGroup.class);
    target.tvVer = Utils.findRequiredViewAsType(source, R.id.tvVer, "field 'tvVer'", TextView.class);
    // tvEndTime is both a field and a click source. It is found once as a plain View, so the same
    // object is cast into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    // The debouncing listener drops clicks that arrive too quickly after one another. All six
    // listeners forward to target.onClick, so that method must tell the sources apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvGGTime, "field 'tvGGTime' and method 'onClick'");
    target.tvGGTime = Utils.castView(view, R.id.tvGGTime, "field 'tvGGTime'", TextView.class);
    tvGGTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnDelDevice = Utils.findRequiredViewAsType(source, R.id.btnDelDevice, "field 'btnDelDevice'", Button.class);
    view = Utils.findRequiredView(source, R.id.tvccid, "field 'tvccid' and method 'onClick'");
    target.tvccid = Utils.castView(view, R.id.tvccid, "field 'tvccid'", TextView.class);
    tvccidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvtel = Utils.findRequiredViewAsType(source, R.id.tvtel, "field 'tvtel'", TextView.class);
    // btnSubmit is bound only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSMS, "method 'onClick'");
    btnSMSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGGKEY, "method 'onClick'");
    btnGGKEYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Works on a local copy so this.target can be nulled first. A second unbind then hits the null
    // check and throws IllegalStateException.
    CustomDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvIMEI = null;
    target.tvDevice = null;
    target.tvName = null;
    target.tvGGKEY = null;
    target.lsms1 = null;
    target.lsms2 = null;
    target.lsms3 = null;
    target.tvISP = null;
    target.tvSMS = null;
    target.rg_mark_0 = null;
    target.rg_mark_1 = null;
    target.rg_mark_2 = null;
    target.tvVer = null;
    target.tvEndTime = null;
    target.tvStartTime = null;
    target.tvGGTime = null;
    target.btnDelDevice = null;
    target.tvccid = null;
    target.tvtel = null;

    // Clearing each listener drops the anonymous listener's captured reference to target, so the
    // views no longer keep the activity alive.
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvGGTimeView.setOnClickListener(null);
    tvGGTimeView = null;
    tvccidView.setOnClickListener(null);
    tvccidView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnSMSView.setOnClickListener(null);
    btnSMSView = null;
    btnGGKEYView.setOnClickListener(null);
    btnGGKEYView = null;
  }
}
