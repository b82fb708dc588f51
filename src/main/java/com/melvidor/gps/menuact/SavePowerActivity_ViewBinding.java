/*
 * Wires SavePowerActivity's layout to its fields and click handling using the Butter Knife binding
 * pattern. The constructor looks up each required view by id and casts it into the matching
 * activity field. For each clickable view it also keeps the view in a private field and installs a
 * debouncing listener that forwards to target.onClick, so one handler in the activity dispatches
 * on the clicked view. Four fields are only assigned, and btnSave and btnSMS only get listeners.
 * unbind clears fields and listeners and may run only once.
 */
package com.melvidor.gps.menuact;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class SavePowerActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private SavePowerActivity target;

  /**
   * Holds the tvTimeOn view so unbind can detach its click listener. Each view field below does
   * the same for one clickable view, including btnSave and btnSMS, which have no activity field.
   */
  private View view7f080408;

  private View view7f080407;

  private View view7f080409;

  private View view7f080406;

  private View view7f08041f;

  private View view7f08041e;

  private View view7f080397;

  private View view7f080395;

  private View view7f080393;

  private View view7f0803b1;

  private View view7f0803b0;

  private View view7f0800b7;

  private View view7f0800ac;

  private View view7f0800ab;

  /**
   * Binds against the window's decor view, so the activity must already have called setContentView
   * or the required lookups fail.
   */
  public SavePowerActivity_ViewBinding(SavePowerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. A missing view or a wrong type makes Utils throw at
   * bind time, and the quoted description names the field or method in the message.
   */
  public SavePowerActivity_ViewBinding(final SavePowerActivity target, View source) {
    this.target = target;

    View view;
    // The description mentions both the field and 'onClick' because this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.tvTimeOn, "field 'tvTimeOn' and method 'onClick'");
    target.tvTimeOn = Utils.castView(view, R.id.tvTimeOn, "field 'tvTimeOn'", TextView.class);
    view7f080408 = view;
    // Every listener captures the final target, so the views keep the activity reachable until
    // unbind removes the listeners. DebouncingOnClickListener drops rapid repeat clicks before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTimeOff, "field 'tvTimeOff' and method 'onClick'");
    target.tvTimeOff = Utils.castView(view, R.id.tvTimeOff, "field 'tvTimeOff'", TextView.class);
    view7f080407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvSMS is display-only: it is assigned but gets no listener, like tvTimemsg and the two
    // layouts.
    target.tvSMS = Utils.findRequiredViewAsType(source, R.id.tvSMS, "field 'tvSMS'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTimeStart, "field 'tvTimeStart' and method 'onClick'");
    target.tvTimeStart = Utils.castView(view, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
    view7f080409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTimeEnd, "field 'tvTimeEnd' and method 'onClick'");
    target.tvTimeEnd = Utils.castView(view, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
    view7f080406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTimemsg = Utils.findRequiredViewAsType(source, R.id.tvTimemsg, "field 'tvTimemsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remote_on, "field 'tv_remote_on' and method 'onClick'");
    target.tv_remote_on = Utils.castView(view, R.id.tv_remote_on, "field 'tv_remote_on'", TextView.class);
    view7f08041f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remote_off, "field 'tv_remote_off' and method 'onClick'");
    target.tv_remote_off = Utils.castView(view, R.id.tv_remote_off, "field 'tv_remote_off'", TextView.class);
    view7f08041e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The switches are ToggleButtons, whose checked state flips before the click listener runs, so
    // onClick sees the new state.
    view = Utils.findRequiredView(source, R.id.tb_lbs_switch, "field 'tbLbsSwitch' and method 'onClick'");
    target.tbLbsSwitch = Utils.castView(view, R.id.tb_lbs_switch, "field 'tbLbsSwitch'", ToggleButton.class);
    view7f080397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_gps_switch, "field 'tbGpsSwitch' and method 'onClick'");
    target.tbGpsSwitch = Utils.castView(view, R.id.tb_gps_switch, "field 'tbGpsSwitch'", ToggleButton.class);
    view7f080395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_all_switch, "field 'tbAllSwitch' and method 'onClick'");
    target.tbAllSwitch = Utils.castView(view, R.id.tb_all_switch, "field 'tbAllSwitch'", ToggleButton.class);
    view7f080393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_on_switch, "field 'timerOnSwitch' and method 'onClick'");
    target.timerOnSwitch = Utils.castView(view, R.id.timer_on_switch, "field 'timerOnSwitch'", ToggleButton.class);
    view7f0803b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_off_switch, "field 'timerOffSwitch' and method 'onClick'");
    target.timerOffSwitch = Utils.castView(view, R.id.timer_off_switch, "field 'timerOffSwitch'", ToggleButton.class);
    view7f0803b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTimeronoff, "field 'btnTimeronoff' and method 'onClick'");
    target.btnTimeronoff = Utils.castView(view, R.id.btnTimeronoff, "field 'btnTimeronoff'", ToggleButton.class);
    view7f0800b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lyTimeOff = Utils.findRequiredViewAsType(source, R.id.lyTimeOff, "field 'lyTimeOff'", RelativeLayout.class);
    target.lyTimeOn = Utils.findRequiredViewAsType(source, R.id.lyTimeOn, "field 'lyTimeOn'", RelativeLayout.class);
    // btnSave and btnSMS are looked up only for their listener; the activity has no field for
    // them, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    view7f0800ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSMS, "method 'onClick'");
    view7f0800ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called at most once; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SavePowerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above trip on any later call, while the rest of this
    // method works through the local copy.
    this.target = null;

    // Nulling the activity's fields lets the views be collected if the activity outlives its
    // layout.
    target.tvTimeOn = null;
    target.tvTimeOff = null;
    target.tvSMS = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.tvTimemsg = null;
    target.tv_remote_on = null;
    target.tv_remote_off = null;
    target.tbLbsSwitch = null;
    target.tbGpsSwitch = null;
    target.tbAllSwitch = null;
    target.timerOnSwitch = null;
    target.timerOffSwitch = null;
    target.btnTimeronoff = null;
    target.lyTimeOff = null;
    target.lyTimeOn = null;

    // Removing each listener breaks the view-to-activity link held by the anonymous listener. The
    // constructor set every view field, and the guard stops a repeat run, so none is null here.
    view7f080408.setOnClickListener(null);
    view7f080408 = null;
    view7f080407.setOnClickListener(null);
    view7f080407 = null;
    view7f080409.setOnClickListener(null);
    view7f080409 = null;
    view7f080406.setOnClickListener(null);
    view7f080406 = null;
    view7f08041f.setOnClickListener(null);
    view7f08041f = null;
    view7f08041e.setOnClickListener(null);
    view7f08041e = null;
    view7f080397.setOnClickListener(null);
    view7f080397 = null;
    view7f080395.setOnClickListener(null);
    view7f080395 = null;
    view7f080393.setOnClickListener(null);
    view7f080393 = null;
    view7f0803b1.setOnClickListener(null);
    view7f0803b1 = null;
    view7f0803b0.setOnClickListener(null);
    view7f0803b0 = null;
    view7f0800b7.setOnClickListener(null);
    view7f0800b7 = null;
    view7f0800ac.setOnClickListener(null);
    view7f0800ac = null;
    view7f0800ab.setOnClickListener(null);
    view7f0800ab = null;
  }
}
