/*
 * Connects the views of an Agent_DeviceListActivity to its fields and click handling. The
 * constructor looks up each view by id in a root view and stores it into the activity's fields. It
 * also points every clickable view at the activity's single onClick, and unbind later reverses
 * both steps. The ...ClickView fields remember the clicked views, so their listeners can be
 * removed even for views the activity keeps no field for.
 */
package com.melvidor.gps.titleact;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class Agent_DeviceListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are gone, which
   * makes a second unbind throw.
   */
  private Agent_DeviceListActivity target;

  /**
   * Each ...ClickView field keeps a view that received a click listener so unbind can detach it.
   * The tvapw, tvRefresh, tvOnline and tvOffline views are held only in these fields.
   */
  private View tvAllClickView;

  private View tvAllDevicesClickView;

  private View tbCancelClickView;

  private View tvAgentClickView;

  private View tbFindClickView;

  private View tvapwClickView;

  private View tvRefreshClickView;

  private View tvOnlineClickView;

  private View tvOfflineClickView;

  public Agent_DeviceListActivity_ViewBinding(Agent_DeviceListActivity target) {
    // Searches the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public Agent_DeviceListActivity_ViewBinding(final Agent_DeviceListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw instead of returning null when the id is
    // missing from source or the view has another type. A layout lacking any of these ids
    // therefore fails here.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tvAll, "field 'tvAll'", TextView.class);
    tvAllClickView = view;
    // The debouncing listener drops a click that arrives right after another one. It then hands
    // the clicked view to target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id tvAllDeivces goes into the field tvAlltvAllDeivces. The two names differ,
    // so a rename must change both.
    view = Utils.findRequiredView(source, R.id.tvAllDeivces, "field 'tvAlltvAllDeivces' and method 'onClick'");
    target.tvAlltvAllDeivces = Utils.castView(view, R.id.tvAllDeivces, "field 'tvAlltvAllDeivces'", TextView.class);
    tvAllDevicesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.finddevice = Utils.findRequiredViewAsType(source, R.id.finddevice, "field 'finddevice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tbCancel, "field 'tbCancel' and method 'onClick'");
    target.tbCancel = Utils.castView(view, R.id.tbCancel, "field 'tbCancel'", TextView.class);
    tbCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgent, "field 'tvAgent' and method 'onClick'");
    target.tvAgent = Utils.castView(view, R.id.tvAgent, "field 'tvAgent'", TextView.class);
    tvAgentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbFind, "field 'tbFind' and method 'onClick'");
    target.tbFind = Utils.castView(view, R.id.tbFind, "field 'tbFind'", TextView.class);
    tbFindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views only get click handling; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.tvapw, "method 'onClick'");
    tvapwClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRefresh, "method 'onClick'");
    tvRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnline, "method 'onClick'");
    tvOnlineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOffline, "method 'onClick'");
    tvOfflineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second call throws
    // instead of clearing twice.
    Agent_DeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tvAll = null;
    target.tvAlltvAllDeivces = null;
    target.finddevice = null;
    target.tbCancel = null;
    target.tvAgent = null;
    target.tbFind = null;

    // Detaching each listener means the view no longer refers to an anonymous listener that holds
    // the activity through target.
    tvAllClickView.setOnClickListener(null);
    tvAllClickView = null;
    tvAllDevicesClickView.setOnClickListener(null);
    tvAllDevicesClickView = null;
    tbCancelClickView.setOnClickListener(null);
    tbCancelClickView = null;
    tvAgentClickView.setOnClickListener(null);
    tvAgentClickView = null;
    tbFindClickView.setOnClickListener(null);
    tbFindClickView = null;
    tvapwClickView.setOnClickListener(null);
    tvapwClickView = null;
    tvRefreshClickView.setOnClickListener(null);
    tvRefreshClickView = null;
    tvOnlineClickView.setOnClickListener(null);
    tvOnlineClickView = null;
    tvOfflineClickView.setOnClickListener(null);
    tvOfflineClickView = null;
  }
}
