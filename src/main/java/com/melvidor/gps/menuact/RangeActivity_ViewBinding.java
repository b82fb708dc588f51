/*
 * Binds RangeActivity's views with ButterKnife and routes five clickable views to the activity's
 * single onClick. The constructor looks up each required view by ID in the source view, assigns it
 * to the activity's fields and wraps clicks in a DebouncingOnClickListener. It keeps the clickable
 * views in its own fields. unbind reverses this by clearing each bound field and listener, and it
 * can run only once per binding.
 */
package com.melvidor.gps.menuact;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.melvidor.gps.R;
import com.melvidor.gps.widget.SeekBarHint;

public class RangeActivity_ViewBinding implements Unbinder {
  private RangeActivity target;

  /**
   * Holds the tb_home toggle so unbind can detach its listener; the four fields below do the same
   * for tb_school, tb_company, btnBack and tvSumbit.
   */
  private View view7f080396;

  private View view7f080398;

  private View view7f080394;

  private View view7f080090;

  private View view7f080402;

  /**
   * With only the activity given, the window's decor view is the source, so every ID must be
   * present in the activity's content.
   */
  public RangeActivity_ViewBinding(RangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RangeActivity_ViewBinding(final RangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the ID is
    // missing or the view has the wrong type. A layout that drops any of these IDs therefore fails
    // here, at bind time.
    target.eHome = Utils.findRequiredViewAsType(source, R.id.ehome, "field 'eHome'", EditText.class);
    target.etHome = Utils.findRequiredViewAsType(source, R.id.et_home, "field 'etHome'", EditText.class);
    target.sbHome = Utils.findRequiredViewAsType(source, R.id.sb_home, "field 'sbHome'", SeekBarHint.class);
    // The toggle is looked up once, cast into the field and kept in view, so the same view serves
    // both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.tb_home, "field 'tb_home' and method 'onClick'");
    target.tb_home = Utils.castView(view, R.id.tb_home, "field 'tb_home'", ToggleButton.class);
    view7f080396 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled. It
    // then passes the clicked view to target.onClick, which all five bindings share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.eSchool = Utils.findRequiredViewAsType(source, R.id.eschool, "field 'eSchool'", EditText.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.sbSchool = Utils.findRequiredViewAsType(source, R.id.sb_school, "field 'sbSchool'", SeekBarHint.class);
    view = Utils.findRequiredView(source, R.id.tb_school, "field 'tb_school' and method 'onClick'");
    target.tb_school = Utils.castView(view, R.id.tb_school, "field 'tb_school'", ToggleButton.class);
    view7f080398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.eCompany = Utils.findRequiredViewAsType(source, R.id.ecompany, "field 'eCompany'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.sbCompany = Utils.findRequiredViewAsType(source, R.id.sb_company, "field 'sbCompany'", SeekBarHint.class);
    view = Utils.findRequiredView(source, R.id.tb_company, "field 'tb_company' and method 'onClick'");
    target.tb_company = Utils.castView(view, R.id.tb_company, "field 'tb_company'", ToggleButton.class);
    view7f080394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both map views and the Google map layout are bound no matter which map type is in use, so
    // the layout must contain all three.
    target.amapView = Utils.findRequiredViewAsType(source, R.id.amapView, "field 'amapView'", MapView.class);
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", com.baidu.mapapi.map.MapView.class);
    target.layoutGoogleMap = Utils.findRequiredViewAsType(source, R.id.layoutGoogleMap, "field 'layoutGoogleMap'", RelativeLayout.class);
    target.ivRangeBg = Utils.findRequiredViewAsType(source, R.id.iv_range_bg, "field 'ivRangeBg'", ImageView.class);
    target.tvMarker = Utils.findRequiredViewAsType(source, R.id.tvMarker, "field 'tvMarker'", TextView.class);
    target.llRange = Utils.findRequiredViewAsType(source, R.id.ll_range, "field 'llRange'", LinearLayout.class);
    // btnBack and tvSumbit have no activity field and are bound only for their click listener.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view7f080090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSumbit, "method 'onClick'");
    view7f080402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RangeActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    target.eHome = null;
    target.etHome = null;
    target.sbHome = null;
    target.tb_home = null;
    target.eSchool = null;
    target.etSchool = null;
    target.sbSchool = null;
    target.tb_school = null;
    target.eCompany = null;
    target.etCompany = null;
    target.sbCompany = null;
    target.tb_company = null;
    target.amapView = null;
    target.bmapView = null;
    target.layoutGoogleMap = null;
    target.ivRangeBg = null;
    target.tvMarker = null;
    target.llRange = null;

    // Listeners are removed from the kept views so they no longer reach the activity through the
    // captured target.
    view7f080396.setOnClickListener(null);
    view7f080396 = null;
    view7f080398.setOnClickListener(null);
    view7f080398 = null;
    view7f080394.setOnClickListener(null);
    view7f080394 = null;
    view7f080090.setOnClickListener(null);
    view7f080090 = null;
    view7f080402.setOnClickListener(null);
    view7f080402 = null;
  }
}
