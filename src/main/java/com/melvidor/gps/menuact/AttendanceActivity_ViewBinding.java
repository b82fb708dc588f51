/*
 * Wires AttendanceActivity to its layout. For each id it looks the view up under the given root,
 * casts it into the activity's matching field where one exists, and attaches a debounced click
 * listener that calls target.onClick. Each clickable view is also kept in a private field here,
 * because unbind needs it to remove the listener. That includes the save and delete buttons, which
 * have no field in the activity. Construction must happen after the layout exists, and unbind may
 * run only once; after it, all of the activity's bound fields are null.
 */
package com.melvidor.gps.menuact;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class AttendanceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null in unbind, which is how a second unbind is detected.
   */
  private AttendanceActivity target;
  /**
   * The brb, crb and arb groups each hold seven radio buttons numbered 1 to 7. All are bound and
   * cleared the same way.
   */
  private View brb1;
  private View brb2;
  private View brb3;
  private View brb4;
  private View brb5;
  private View brb6;
  private View brb7;
  private View crb1;
  private View crb2;
  private View crb3;
  private View crb4;
  private View crb5;
  private View crb6;
  private View crb7;
  private View arb1;
  private View arb2;
  private View arb3;
  private View arb4;
  private View arb5;
  private View arb6;
  private View arb7;
  /**
   * The location buttons are cast as Button, not RadioButton, so the layout must use a Button or a
   * subclass of it for these ids.
   */
  private View btnLocation1;
  private View btnLocation2;
  private View btnLocation3;
  private View btnT1Start;
  private View btnT1End;
  private View btnT3End;
  private View btnT3Start;
  private View btnT2End;
  private View btnT2Start;
  /**
   * The save and six delete views have listeners but no activity field, so these private
   * references are the only handle on them for unbind.
   */
  private View btnSave;
  private View btnDel1;
  private View btnDel2;
  private View btnDel3;
  private View btnDelG1;
  private View btnDelG2;
  private View btnDelG3;

  /**
   * Searches the activity's decor view, so setContentView must already have run or the first
   * required lookup throws.
   */
  public AttendanceActivity_ViewBinding(AttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding stops at the first id missing from the layout. Fields bound before that point stay
   * set, later ones stay null, and the exception message names the missing field or method.
   */
  public AttendanceActivity_ViewBinding(final AttendanceActivity target, View source) {
    this.target = target;

    // One local is reused for each lookup so the found view can be both cast into the activity
    // field and stored here.
    View view;
    // findRequiredView throws an IllegalStateException when the id is absent; the description
    // string is used only to build that message.
    view = Utils.findRequiredView(source, R.id.brb1, "field 'brb1' and method 'onClick'");
    // castView checks that the view really is a RadioButton and, on a mismatch, throws with a
    // message naming this field instead of failing later inside the activity.
    target.brb1 = Utils.castView(view, R.id.brb1, "field 'brb1'", RadioButton.class);
    brb1 = view;
    // The debouncing listener ignores further clicks on any bound view until a reset posted to the
    // main thread runs, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every binding forwards to the same target.onClick, so that method has to tell the
        // sources apart, for example by the view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.brb2, "field 'brb2' and method 'onClick'");
    target.brb2 = Utils.castView(view, R.id.brb2, "field 'brb2'", RadioButton.class);
    brb2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.brb3, "field 'brb3' and method 'onClick'");
    target.brb3 = Utils.castView(view, R.id.brb3, "field 'brb3'", RadioButton.class);
    brb3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.brb4, "field 'brb4' and method 'onClick'");
    target.brb4 = Utils.castView(view, R.id.brb4, "field 'brb4'", RadioButton.class);
    brb4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.brb5, "field 'brb5' and method 'onClick'");
    target.brb5 = Utils.castView(view, R.id.brb5, "field 'brb5'", RadioButton.class);
    brb5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.brb6, "field 'brb6' and method 'onClick'");
    target.brb6 = Utils.castView(view, R.id.brb6, "field 'brb6'", RadioButton.class);
    brb6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.brb7, "field 'brb7' and method 'onClick'");
    target.brb7 = Utils.castView(view, R.id.brb7, "field 'brb7'", RadioButton.class);
    brb7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The crb group repeats the brb pattern with ids crb1 to crb7.
    view = Utils.findRequiredView(source, R.id.crb1, "field 'crb1' and method 'onClick'");
    target.crb1 = Utils.castView(view, R.id.crb1, "field 'crb1'", RadioButton.class);
    crb1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.crb2, "field 'crb2' and method 'onClick'");
    target.crb2 = Utils.castView(view, R.id.crb2, "field 'crb2'", RadioButton.class);
    crb2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.crb3, "field 'crb3' and method 'onClick'");
    target.crb3 = Utils.castView(view, R.id.crb3, "field 'crb3'", RadioButton.class);
    crb3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.crb4, "field 'crb4' and method 'onClick'");
    target.crb4 = Utils.castView(view, R.id.crb4, "field 'crb4'", RadioButton.class);
    crb4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.crb5, "field 'crb5' and method 'onClick'");
    target.crb5 = Utils.castView(view, R.id.crb5, "field 'crb5'", RadioButton.class);
    crb5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.crb6, "field 'crb6' and method 'onClick'");
    target.crb6 = Utils.castView(view, R.id.crb6, "field 'crb6'", RadioButton.class);
    crb6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.crb7, "field 'crb7' and method 'onClick'");
    target.crb7 = Utils.castView(view, R.id.crb7, "field 'crb7'", RadioButton.class);
    crb7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The arb group repeats the pattern once more with ids arb1 to arb7.
    view = Utils.findRequiredView(source, R.id.arb1, "field 'arb1' and method 'onClick'");
    target.arb1 = Utils.castView(view, R.id.arb1, "field 'arb1'", RadioButton.class);
    arb1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arb2, "field 'arb2' and method 'onClick'");
    target.arb2 = Utils.castView(view, R.id.arb2, "field 'arb2'", RadioButton.class);
    arb2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arb3, "field 'arb3' and method 'onClick'");
    target.arb3 = Utils.castView(view, R.id.arb3, "field 'arb3'", RadioButton.class);
    arb3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arb4, "field 'arb4' and method 'onClick'");
    target.arb4 = Utils.castView(view, R.id.arb4, "field 'arb4'", RadioButton.class);
    arb4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arb5, "field 'arb5' and method 'onClick'");
    target.arb5 = Utils.castView(view, R.id.arb5, "field 'arb5'", RadioButton.class);
    arb5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arb6, "field 'arb6' and method 'onClick'");
    target.arb6 = Utils.castView(view, R.id.arb6, "field 'arb6'", RadioButton.class);
    arb6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arb7, "field 'arb7' and method 'onClick'");
    target.arb7 = Utils.castView(view, R.id.arb7, "field 'arb7'", RadioButton.class);
    arb7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLocation1, "field 'btnLocation1' and method 'onClick'");
    target.btnLocation1 = Utils.castView(view, R.id.btnLocation1, "field 'btnLocation1'", Button.class);
    btnLocation1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLocation2, "field 'btnLocation2' and method 'onClick'");
    target.btnLocation2 = Utils.castView(view, R.id.btnLocation2, "field 'btnLocation2'", Button.class);
    btnLocation2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLocation3, "field 'btnLocation3' and method 'onClick'");
    target.btnLocation3 = Utils.castView(view, R.id.btnLocation3, "field 'btnLocation3'", Button.class);
    btnLocation3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The T1 pair is bound start before end. The T3 and T2 pairs further down are bound end first,
    // so with a missing id the set of fields left null depends on this order.
    view = Utils.findRequiredView(source, R.id.btnT1Start, "field 'btnT1Start' and method 'onClick'");
    target.btnT1Start = Utils.castView(view, R.id.btnT1Start, "field 'btnT1Start'", Button.class);
    btnT1Start = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnT1End, "field 'btnT1End' and method 'onClick'");
    target.btnT1End = Utils.castView(view, R.id.btnT1End, "field 'btnT1End'", Button.class);
    btnT1End = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The SSID fields get no listener; findRequiredViewAsType does the lookup and the type check
    // in one call. Nothing is stored here because unbind has no listener to remove from them.
    target.etSSID1 = Utils.findRequiredViewAsType(source, R.id.etSSID1, "field 'etSSID1'", EditText.class);
    target.etSSID2 = Utils.findRequiredViewAsType(source, R.id.etSSID2, "field 'etSSID2'", EditText.class);
    target.etSSID3 = Utils.findRequiredViewAsType(source, R.id.etSSID3, "field 'etSSID3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnT3End, "field 'btnT3End' and method 'onClick'");
    target.btnT3End = Utils.castView(view, R.id.btnT3End, "field 'btnT3End'", Button.class);
    btnT3End = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnT3Start, "field 'btnT3Start' and method 'onClick'");
    target.btnT3Start = Utils.castView(view, R.id.btnT3Start, "field 'btnT3Start'", Button.class);
    btnT3Start = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnT2End, "field 'btnT2End' and method 'onClick'");
    target.btnT2End = Utils.castView(view, R.id.btnT2End, "field 'btnT2End'", Button.class);
    btnT2End = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnT2Start, "field 'btnT2Start' and method 'onClick'");
    target.btnT2Start = Utils.castView(view, R.id.btnT2Start, "field 'btnT2Start'", Button.class);
    btnT2Start = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, the description names only the method, since these views have no activity
    // field. They are looked up solely to receive the click listener.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDel1, "method 'onClick'");
    btnDel1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDel2, "method 'onClick'");
    btnDel2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDel3, "method 'onClick'");
    btnDel3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelG1, "method 'onClick'");
    btnDelG1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelG2, "method 'onClick'");
    btnDelG2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelG3, "method 'onClick'");
    btnDelG3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Undoes the binding in two passes. It first nulls every activity field that was set, then
   * detaches each stored listener and drops the reference. The anonymous listeners capture target,
   * so removing them stops the views from keeping the activity reachable.
   */
  @Override
  public void unbind() {
    // target is copied to a local so the field can be cleared right away while the local is still
    // used below.
    AttendanceActivity target = this.target;
    // A second call fails fast here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views that have an activity field appear in this pass; the save and delete buttons are
    // handled only in the listener pass below.
    target.brb1 = null;
    target.brb2 = null;
    target.brb3 = null;
    target.brb4 = null;
    target.brb5 = null;
    target.brb6 = null;
    target.brb7 = null;
    target.crb1 = null;
    target.crb2 = null;
    target.crb3 = null;
    target.crb4 = null;
    target.crb5 = null;
    target.crb6 = null;
    target.crb7 = null;
    target.arb1 = null;
    target.arb2 = null;
    target.arb3 = null;
    target.arb4 = null;
    target.arb5 = null;
    target.arb6 = null;
    target.arb7 = null;
    target.btnLocation1 = null;
    target.btnLocation2 = null;
    target.btnLocation3 = null;
    target.btnT1Start = null;
    target.btnT1End = null;
    // The SSID fields are cleared here and have nothing to undo in the second pass.
    target.etSSID1 = null;
    target.etSSID2 = null;
    target.etSSID3 = null;
    target.btnT3End = null;
    target.btnT3Start = null;
    target.btnT2End = null;
    target.btnT2Start = null;

    // Each listener is removed before its reference is dropped. The stored views are never null at
    // this point, because construction would have thrown before finishing otherwise.
    brb1.setOnClickListener(null);
    brb1 = null;
    brb2.setOnClickListener(null);
    brb2 = null;
    brb3.setOnClickListener(null);
    brb3 = null;
    brb4.setOnClickListener(null);
    brb4 = null;
    brb5.setOnClickListener(null);
    brb5 = null;
    brb6.setOnClickListener(null);
    brb6 = null;
    brb7.setOnClickListener(null);
    brb7 = null;
    crb1.setOnClickListener(null);
    crb1 = null;
    crb2.setOnClickListener(null);
    crb2 = null;
    crb3.setOnClickListener(null);
    crb3 = null;
    crb4.setOnClickListener(null);
    crb4 = null;
    crb5.setOnClickListener(null);
    crb5 = null;
    crb6.setOnClickListener(null);
    crb6 = null;
    crb7.setOnClickListener(null);
    crb7 = null;
    arb1.setOnClickListener(null);
    arb1 = null;
    arb2.setOnClickListener(null);
    arb2 = null;
    arb3.setOnClickListener(null);
    arb3 = null;
    arb4.setOnClickListener(null);
    arb4 = null;
    arb5.setOnClickListener(null);
    arb5 = null;
    arb6.setOnClickListener(null);
    arb6 = null;
    arb7.setOnClickListener(null);
    arb7 = null;
    btnLocation1.setOnClickListener(null);
    btnLocation1 = null;
    btnLocation2.setOnClickListener(null);
    btnLocation2 = null;
    btnLocation3.setOnClickListener(null);
    btnLocation3 = null;
    btnT1Start.setOnClickListener(null);
    btnT1Start = null;
    btnT1End.setOnClickListener(null);
    btnT1End = null;
    btnT3End.setOnClickListener(null);
    btnT3End = null;
    btnT3Start.setOnClickListener(null);
    btnT3Start = null;
    btnT2End.setOnClickListener(null);
    btnT2End = null;
    btnT2Start.setOnClickListener(null);
    btnT2Start = null;
    // The listener-only views are cleared the same way and are the last references this object
    // holds.
    btnSave.setOnClickListener(null);
    btnSave = null;
    btnDel1.setOnClickListener(null);
    btnDel1 = null;
    btnDel2.setOnClickListener(null);
    btnDel2 = null;
    btnDel3.setOnClickListener(null);
    btnDel3 = null;
    btnDelG1.setOnClickListener(null);
    btnDelG1 = null;
    btnDelG2.setOnClickListener(null);
    btnDelG2 = null;
    btnDelG3.setOnClickListener(null);
    btnDelG3 = null;
  }
}
