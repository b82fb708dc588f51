/*
 * Connects the views of a SilentActivity layout to the activity's fields and sends every click to
 * the activity's single onClick handler. The constructor finds each required view by id under the
 * given root and stores typed references in the activity. It also keeps each clickable view in a
 * private field and attaches a debouncing listener that forwards to target.onClick. unbind
 * reverses this exactly once: it clears the activity's fields, detaches every listener and drops
 * the kept views, so a second call throws.
 */
package com.melvidor.gps.menuact;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class SilentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is what marks the binding as
   * cleared.
   */
  private SilentActivity target;

  /**
   * Each ...ClickView field keeps the view that received a listener so unbind can still detach it
   * after the activity's own field has been nulled; btnSave and btnStop exist only as these
   * private fields.
   */
  private View tv1ClickView;

  private View tv2ClickView;

  private View tv3ClickView;

  private View tv4ClickView;

  private View tv5ClickView;

  private View tv6ClickView;

  private View tv7ClickView;

  private View btnAMStartClickView;

  private View btnAMEndClickView;

  private View btnPMStartClickView;

  private View btnPMEndClickView;

  private View tbSwitchClickView;

  private View btnSaveClickView;

  private View btnStopClickView;

  /**
   * Binds against the activity's window decor view, so the lookups below throw if the layout has
   * not been placed in that window yet.
   */
  public SilentActivity_ViewBinding(SilentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SilentActivity_ViewBinding(final SilentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent under source, and castView
    // throws if the view is not a RadioButton, so a layout change must keep both the id and the
    // widget type.
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", RadioButton.class);
    tv1ClickView = view;
    // All fourteen listeners forward to the same target.onClick, so buttons can be told apart only
    // through the view passed in, such as its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debouncing base class drops a click that arrives before the previous one has been
        // re-enabled, so a quick double tap reaches onClick once.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onClick'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", RadioButton.class);
    tv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onClick'");
    target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", RadioButton.class);
    tv3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onClick'");
    target.tv4 = Utils.castView(view, R.id.tv4, "field 'tv4'", RadioButton.class);
    tv4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onClick'");
    target.tv5 = Utils.castView(view, R.id.tv5, "field 'tv5'", RadioButton.class);
    tv5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onClick'");
    target.tv6 = Utils.castView(view, R.id.tv6, "field 'tv6'", RadioButton.class);
    tv6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv7, "field 'tv7' and method 'onClick'");
    target.tv7 = Utils.castView(view, R.id.tv7, "field 'tv7'", RadioButton.class);
    tv7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four AM/PM buttons follow the same find, cast, remember and listen pattern, with Button
    // as the required type.
    view = Utils.findRequiredView(source, R.id.btn_AM_Start, "field 'btnAMStart' and method 'onClick'");
    target.btnAMStart = Utils.castView(view, R.id.btn_AM_Start, "field 'btnAMStart'", Button.class);
    btnAMStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_AM_End, "field 'btnAMEnd' and method 'onClick'");
    target.btnAMEnd = Utils.castView(view, R.id.btn_AM_End, "field 'btnAMEnd'", Button.class);
    btnAMEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_PM_Start, "field 'btnPMStart' and method 'onClick'");
    target.btnPMStart = Utils.castView(view, R.id.btn_PM_Start, "field 'btnPMStart'", Button.class);
    btnPMStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_PM_End, "field 'btnPMEnd' and method 'onClick'");
    target.btnPMEnd = Utils.castView(view, R.id.btn_PM_End, "field 'btnPMEnd'", Button.class);
    btnPMEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tbSwitch must be a ToggleButton, but its taps are still reported through onClick rather than
    // through a checked-change listener.
    view = Utils.findRequiredView(source, R.id.tb_Switch, "field 'tbSwitch' and method 'onClick'");
    target.tbSwitch = Utils.castView(view, R.id.tb_Switch, "field 'tbSwitch'", ToggleButton.class);
    tbSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnSave and btnStop are found only to attach a listener; the activity gets no field for
    // them, which is why the description names only the method.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    btnSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStop, "method 'onClick'");
    btnStopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SilentActivity target = this.target;
    // A second unbind throws here before touching any field, because target is nulled only on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it stops holding the views; listeners are removed
    // afterwards through the private copies, which are still set.
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.btnAMStart = null;
    target.btnAMEnd = null;
    target.btnPMStart = null;
    target.btnPMEnd = null;
    target.tbSwitch = null;

    // Removing each listener drops the anonymous class's reference to target, so a view that
    // outlives the binding can no longer call onClick on the activity.
    tv1ClickView.setOnClickListener(null);
    tv1ClickView = null;
    tv2ClickView.setOnClickListener(null);
    tv2ClickView = null;
    tv3ClickView.setOnClickListener(null);
    tv3ClickView = null;
    tv4ClickView.setOnClickListener(null);
    tv4ClickView = null;
    tv5ClickView.setOnClickListener(null);
    tv5ClickView = null;
    tv6ClickView.setOnClickListener(null);
    tv6ClickView = null;
    tv7ClickView.setOnClickListener(null);
    tv7ClickView = null;
    btnAMStartClickView.setOnClickListener(null);
    btnAMStartClickView = null;
    btnAMEndClickView.setOnClickListener(null);
    btnAMEndClickView = null;
    btnPMStartClickView.setOnClickListener(null);
    btnPMStartClickView = null;
    btnPMEndClickView.setOnClickListener(null);
    btnPMEndClickView = null;
    tbSwitchClickView.setOnClickListener(null);
    tbSwitchClickView = null;
    btnSaveClickView.setOnClickListener(null);
    btnSaveClickView = null;
    btnStopClickView.setOnClickListener(null);
    btnStopClickView = null;
  }
}
