/*
 * Connects FeedBackActivity's etfb field and send button to views found under a root view; the
 * one-argument constructor uses the activity's decor view. Clicks on the button pass through a
 * debouncing listener to the activity's onClick. unbind clears the field and the listener, and it
 * throws if called a second time.
 */
package com.melvidor.gps.menuact;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View btnfbView;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.etfb = Utils.findRequiredViewAsType(source, R.id.etfb, "field 'etfb'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnfb, "method 'onClick'");
    btnfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etfb = null;

    btnfbView.setOnClickListener(null);
    btnfbView = null;
  }
}
