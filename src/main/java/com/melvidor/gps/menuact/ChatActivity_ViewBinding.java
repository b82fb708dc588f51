/*
 * Wires six clickable views of the chat layout to one activity handler. The constructor looks each
 * id up under the given root, keeps the view in a field and installs a debouncing listener that
 * passes the clicked view to ChatActivity.onClick(View), which must tell them apart by id. unbind
 * reverses this once: it drops the target, detaches every listener and clears the fields. A second
 * unbind throws.
 */
package com.melvidor.gps.menuact;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

/**
 * Routes the chat screen's six button clicks to the activity's onClick(View).
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that the bindings were cleared.
   */
  private ChatActivity target;

  /**
   * The view fields exist only so unbind can find each view again and remove its listener.
   */
  private View ivCalClickView;

  private View ivDelClickView;

  private View tvTalkClickView;

  private View tvAlertClickView;

  private View btnMsgClickView;

  private View chat_audioClickView;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is not in the tree, and the quoted
    // text goes into that message. Any one missing view therefore aborts the whole binding.
    view = Utils.findRequiredView(source, R.id.ivCal, "method 'onClick'");
    ivCalClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its posted re-enable
    // has run, and that guard is shared by all such listeners. Two quick taps on different buttons
    // can therefore yield only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is forwarded, not its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDel, "method 'onClick'");
    ivDelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTalk, "method 'onClick'");
    tvTalkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAlert, "method 'onClick'");
    tvAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMsg, "method 'onClick'");
    btnMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_audio, "method 'onClick'");
    chat_audioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared.
    ChatActivity target = this.target;
    // The first unbind sets the field to null, so a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the activity.
    ivCalClickView.setOnClickListener(null);
    ivCalClickView = null;
    ivDelClickView.setOnClickListener(null);
    ivDelClickView = null;
    tvTalkClickView.setOnClickListener(null);
    tvTalkClickView = null;
    tvAlertClickView.setOnClickListener(null);
    tvAlertClickView = null;
    btnMsgClickView.setOnClickListener(null);
    btnMsgClickView = null;
    chat_audioClickView.setOnClickListener(null);
    chat_audioClickView = null;
  }
}
