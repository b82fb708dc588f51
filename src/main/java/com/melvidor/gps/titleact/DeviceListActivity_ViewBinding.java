/*
 * Connects the views of a DeviceListActivity's window to the activity's fields and sends taps on
 * nine of those views to its single onClick method, then undoes both in unbind. The one-argument
 * constructor searches the window's decor view; the two-argument one looks up each id, casts the
 * view to the field's type, stores it on the target, and keeps its own reference to every
 * clickable view. unbind detaches the listeners and clears the fields. It may run only once per
 * binding, because a second call throws.
 */
package com.melvidor.gps.titleact;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class DeviceListActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, so null here means the bindings are already
   * cleared.
   */
  private DeviceListActivity target;

  /**
   * These references are kept apart from the target's fields because tvRefresh has no field, and
   * because unbind nulls the fields first but still needs the views to detach their listeners.
   */
  private View tvAllViewRef;
  private View tvOnlineViewRef;
  private View tvOfflineViewRef;
  private View tbCancelViewRef;
  private View tbFindViewRef;
  private View tvAgentViewRef;
  private View tvAllDeivcesViewRef;
  private View tvTempViewRef;
  private View tvRefreshViewRef;

  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
    this.target = target;

    // The Required lookups throw if the id is missing or the view has the wrong type, and the
    // quoted description names the field in that error.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tvAll, "field 'tvAll'", TextView.class);
    tvAllViewRef = view;
    // Butterknife's debouncing listener shares one enabled flag across all its instances, so a
    // second tap on any bound view is dropped until the main thread handles the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view calls the same onClick, so that method must tell the views apart, for
        // example by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnline, "field 'tvOnline' and method 'onClick'");
    target.tvOnline = Utils.castView(view, R.id.tvOnline, "field 'tvOnline'", TextView.class);
    tvOnlineViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOffline, "field 'tvOffline' and method 'onClick'");
    target.tvOffline = Utils.castView(view, R.id.tvOffline, "field 'tvOffline'", TextView.class);
    tvOfflineViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvDevices and finddevice get no listener, so unbind only nulls their fields and has no
    // matching reference to clear.
    target.tvDevices = Utils.findRequiredViewAsType(source, R.id.tvDevices, "field 'tvDevices'", TextView.class);
    target.finddevice = Utils.findRequiredViewAsType(source, R.id.finddevice, "field 'finddevice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tbCancel, "field 'tbCancel' and method 'onClick'");
    target.tbCancel = Utils.castView(view, R.id.tbCancel, "field 'tbCancel'", TextView.class);
    tbCancelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbFind, "field 'tbFind' and method 'onClick'");
    target.tbFind = Utils.castView(view, R.id.tbFind, "field 'tbFind'", TextView.class);
    tbFindViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgent, "field 'tvAgent' and method 'onClick'");
    target.tvAgent = Utils.castView(view, R.id.tvAgent, "field 'tvAgent'", TextView.class);
    tvAgentViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAllDeivces, "field 'tvAllDeivces' and method 'onClick'");
    target.tvAllDeivces = Utils.castView(view, R.id.tvAllDeivces, "field 'tvAllDeivces'", TextView.class);
    tvAllDeivcesViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTemp, "field 'tvTemp' and method 'onClick'");
    // Unlike the other clickable views, tvTemp is cast to ImageView, so the layout must declare an
    // ImageView there or binding throws.
    target.tvTemp = Utils.castView(view, R.id.tvTemp, "field 'tvTemp'", ImageView.class);
    tvTempViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvRefresh is bound only for its click. The reference stored here is the only handle that
    // lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.tvRefresh, "method 'onClick'");
    tvRefreshViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceListActivity target = this.target;
    // Throwing on a second call prevents a silent double unbind from clearing views that may have
    // been rebound since.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding clears its own reference first so the activity can be collected even though this
    // object may outlive it.
    this.target = null;

    target.listview = null;
    target.tvAll = null;
    target.tvOnline = null;
    target.tvOffline = null;
    target.tvDevices = null;
    target.finddevice = null;
    target.tbCancel = null;
    target.tbFind = null;
    target.tvAgent = null;
    target.tvAllDeivces = null;
    target.tvTemp = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity alive.
    tvAllViewRef.setOnClickListener(null);
    tvAllViewRef = null;
    tvOnlineViewRef.setOnClickListener(null);
    tvOnlineViewRef = null;
    tvOfflineViewRef.setOnClickListener(null);
    tvOfflineViewRef = null;
    tbCancelViewRef.setOnClickListener(null);
    tbCancelViewRef = null;
    tbFindViewRef.setOnClickListener(null);
    tbFindViewRef = null;
    tvAgentViewRef.setOnClickListener(null);
    tvAgentViewRef = null;
    tvAllDeivcesViewRef.setOnClickListener(null);
    tvAllDeivcesViewRef = null;
    tvTempViewRef.setOnClickListener(null);
    tvTempViewRef = null;
    tvRefreshViewRef.setOnClickListener(null);
    tvRefreshViewRef = null;
  }
}
