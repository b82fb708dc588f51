/*
 * Binds a SupervisionActivity's list, three text fields and three click targets from a root view,
 * and releases them in unbind. Fields come from findRequiredViewAsType, which finds and casts in
 * one step. Clickable views get a debouncing listener that calls target.onClick and are kept
 * privately so unbind can detach them; unbind works once and throws on a second call.
 */
package com.melvidor.gps.menuact;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class SupervisionActivity_ViewBinding implements Unbinder {
  private SupervisionActivity target;

  private View btnSaveClickView;

  private View btnSubmitClickView;

  private View tvModeClickView;

  public SupervisionActivity_ViewBinding(SupervisionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupervisionActivity_ViewBinding(final SupervisionActivity target, View source) {
    this.target = target;

    View view;
    // These four views are only assigned, with no listener, so they need no private copy; a
    // missing id or a wrong widget type throws with the quoted description.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.etSOS = Utils.findRequiredViewAsType(source, R.id.etSOS, "field 'etSOS'", EditText.class);
    target.etDad = Utils.findRequiredViewAsType(source, R.id.etDad, "field 'etDad'", EditText.class);
    target.etMom = Utils.findRequiredViewAsType(source, R.id.etMom, "field 'etMom'", EditText.class);
    // The three click targets have no activity field; their taps all reach the one onClick, which
    // receives the tapped view.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    btnSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // setOnClickListener also makes a view clickable if the layout did not, so tv_mode reacts to
    // taps even if it is a plain text view.
    view = Utils.findRequiredView(source, R.id.tv_mode, "method 'onClick'");
    tvModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SupervisionActivity target = this.target;
    // Same one-shot guard as above: target is read, checked and nulled before anything is
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.etSOS = null;
    target.etDad = null;
    target.etMom = null;

    // Detaching the listeners removes the last references from these views back to the activity.
    btnSaveClickView.setOnClickListener(null);
    btnSaveClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
    tvModeClickView.setOnClickListener(null);
    tvModeClickView = null;
  }
}
