package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import com.baidu.mapapi.map.Polyline;
import com.google.android.gms.maps.GoogleMap;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.UIUtils;
import java.util.ArrayList;

public class GMapActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback {
	
    private String info = null;
    private int time = 3;
    private int speedType = 0;
    /**
     * 99999 means no stop filter. Only 10, 30, 60 and 99999 are assigned by the stop dialog.
     */
    private int stopTime = 99999;
    private int seltime = 0;
    private int mins = 0;
    /**
     * -1 shows the location type dialog with no row checked until a choice is made.
     */
    private int locType = -1;
    private int dispType = 1;
	
	private ArrayList<String> list;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int mEYear;
	private int mEMonth;
	private int mEDay;
	private int mEHour;
	private int mEMinute;
	private TextView tvLocType;

	private void updateDisplay() {
		// Month fields are 0-based as in DatePickerDialog, hence the +1. Day-only ranges always
		// run from 00:00 to 23:59.
		tViewStartDate.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1))
				.append("-").append(mDay < 10 ? ("0" + mDay) : mDay).append(" 00:00"));
		tViewEndDate.setText(new StringBuilder().append(mEYear).append("-").append((mEMonth + 1) < 10 ? ("0" + (mEMonth + 1)) : (mEMonth + 1))
				.append("-").append(mEDay < 10 ? ("0" + mEDay) : mEDay).append(" 23:59"));
	}
	private void updateTimeDisplay(int seltime) {
		// the argument picks the start or end field, falling back to the currently selected one
		if (seltime == 0 || this.seltime == 1) {
			// Two-digit padding keeps the "yyyy-MM-dd HH:mm" layout. For example, 2:05 becomes
			// "02:05".
			tViewStartDate.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1))
					.append("-").append(mDay < 10 ? ("0" + mDay) : mDay).append(" ").append(mHour < 10 ? ("0" + mHour) : mHour).append(":")
					.append(mMinute < 10 ? ("0" + mMinute) : mMinute));
		} else if (seltime == 1 || this.seltime == 2) {
			tViewEndDate.setText(new StringBuilder().append(mEYear).append("-").append((mEMonth + 1) < 10 ? ("0" + (mEMonth + 1)) : (mEMonth + 1))
					.append("-").append(mEDay < 10 ? ("0" + mEDay) : mEDay).append(" ").append(mEHour < 10 ? ("0" + mEHour) : mEHour).append(":")
					.append(mEMinute < 10 ? ("0" + mEMinute) : mEMinute));
		}
	}
	private void initImei() {
		 for (int i = 0; i < MelviDorApplication.currentDeviceList.size(); i++) {
			 DeviceInfo deviceInfo = MelviDorApplication.currentDeviceList.get(i);
			 String imei1 = deviceInfo.imei;
			 String name1 = deviceInfo.name;
			 // Each entry is the IMEI and the name joined by one space. list must already exist
			 // before this runs.
			 String imei_name1 = imei1 +" "+ name1;
			 list.add(imei_name1);
		 }
	}
	TextView tViewStartDate;
	TextView tViewEndDate;
	TextView tViewSpeedType;
	TextView tViewDispM;
	TextView tViewStopTime;
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog ids are 1 and 2 for the start and end date, 4 and 6 for the start and end time, 7
		// for stop time, 8 for speed, 10 for location type and 11 for display mode. Any other id
		// returns null.
		switch (id) {
		case 1:
			// set date picker as current date
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		case 2:
			return new DatePickerDialog(this, mEDateSetListener, mEYear, mEMonth, mEDay);
		case 4:
			return new TimePickerDialog(this, mSTimeSetListener, mHour, mMinute, true);
		case 6:
			return new TimePickerDialog(this, mETimeSetListener, mEHour, mEMinute, true);
		case 8:
			 return new AlertDialog.Builder(this)
			 .setTitle(UIUtils.getString(R.string.playback_speed))
			 .setIcon(android.R.drawable.ic_dialog_info)
			 .setSingleChoiceItems(new String[]{UIUtils.getString(R.string.speed_type_fast),
					 							 UIUtils.getString(R.string.speed_type_normal),
					 							 UIUtils.getString(R.string.speed_type_slow)},
												 speedType,
										 new DialogInterface.OnClickListener(){
												public void onClick(DialogInterface dialog, int which) {
													switch (which){
													case 0:
														speedType = 0;
														tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_fast));
														// time is set to 2, 5 or 8 for fast, normal or slow.
														// These are the same row indices as speedType, so
														// the dialog reopens on the current choice.
														time = 2;
														break;
													case 1:
														speedType = 1;
														tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_normal));
														time = 5;
														break;
													case 2:
														speedType = 2;
														tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_slow));
														time = 8;
														break;
													}
													dialog.cancel();
												}
											})
						.show();
		case 10:
	        return new AlertDialog.Builder(this)
	        .setTitle(UIUtils.getString(R.string.loc_type))
	        .setIcon(android.R.drawable.ic_dialog_info)
	        .setSingleChoiceItems(new String[]{UIUtils.getString(R.string.all),
											   "GPS",
											   "WIFI",
											   "LBS"},locType,
									new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog, int which) {
										switch (which){
										case 1:
											// Rows follow the item order all, GPS, WIFI, LBS. The
											// choice is saved under "locate_type" as well as in
											// locType.
											preferenceUtil.putInt("locate_type", 1);
											locType = 1;
											tvLocType.setText("GPS");
											break;
										case 2:
											preferenceUtil.putInt("locate_type", 2);
											locType = 2;
											tvLocType.setText("WIFI");
											break;
										case 3:
											preferenceUtil.putInt("locate_type", 3);
											tvLocType.setText("LBS");
											locType = 3;
											break;
										case 0:
											preferenceUtil.putInt("locate_type", 0);
											locType = 0;
											tvLocType.setText(UIUtils.getString(R.string.all));
											break;
										}
										
										dialog.cancel();
									}
								})
				.show();
		case 7:
			int timet; 
			// Maps the stored minutes back to the dialog's checked row. Any value other than 10,
			// 30 or 60, including the 99999 default, selects "none" at row 0.
			switch (stopTime) {
			case 10:
				timet = 1;
				break;
			case 30:
				timet = 2;
				break;
			case 60:
				timet = 3;
				break;
			default:
				timet = 0;
			 	break;
			}
			return new AlertDialog.Builder(this)
			.setTitle(UIUtils.getString(R.string.stop_remark))
			.setIcon(android.R.drawable.ic_dialog_info)
			.setSingleChoiceItems(new String[]{""+UIUtils.getString(R.string.none),
											   "10"+UIUtils.getString(R.string.mins),
											   "30"+UIUtils.getString(R.string.mins),
											   "60"+UIUtils.getString(R.string.mins)},timet,
										 new DialogInterface.OnClickListener(){
										public void onClick(DialogInterface dialog, int which) {
											switch (which){
											case 1:
												stopTime = 10;
												tViewStopTime.setText(stopTime+" "+UIUtils.getString(R.string.mins));
												break;
											case 2:
												stopTime = 30;// 30 minutes
												tViewStopTime.setText(stopTime+" "+UIUtils.getString(R.string.mins));
												break;
											case 3:
												stopTime = 60;// 60 minutes
												tViewStopTime.setText(stopTime+" "+UIUtils.getString(R.string.mins));
												break;
					 						case 0:
												// 99999 minutes stands for "no stop marking". It is
												// kept as a number so stopTime is always a valid
												// int.
												stopTime = 99999;
					 							tViewStopTime.setText(UIUtils.getString(R.string.none));
					 							break;
											}
											dialog.cancel();
										}
									})
				.show();
		case 11:
			return new AlertDialog.Builder(this)
				   .setTitle(UIUtils.getString(R.string.display_mode))
				   .setIcon(android.R.drawable.ic_dialog_info)
				   .setSingleChoiceItems(new String[]{UIUtils.getString(R.string.display_icon),
												   	  UIUtils.getString(R.string.display_line),
												   	  UIUtils.getString(R.string.display_icon)+" + " +UIUtils.getString(R.string.display_line)},dispType,
												new DialogInterface.OnClickListener(){
													public void onClick(DialogInterface dialog, int which) {
														switch (which){
														case 1:
															// Row order is icon, line, icon + line. The index is
															// saved as "disp_type".
															dispType = 1;
															preferenceUtil.putInt("disp_type", 1);
															tViewDispM.setText(UIUtils.getString(R.string.display_line));
															break;
														case 2:
															dispType = 2;
															preferenceUtil.putInt("disp_type", 2);
															tViewDispM.setText(UIUtils.getString(R.string.display_icon)+" + " +UIUtils.getString(R.string.display_line));
															break;
						 								case 0:
															dispType = 0;
															preferenceUtil.putInt("disp_type", 0);
															tViewDispM.setText(UIUtils.getString(R.string.display_icon));
															break;
														}
														
														dialog.cancel();
													}
												})
				.show();
		}
		return null;
	}
	@Override
	 protected void onPrepareDialog(int id,Dialog dialog) {
	  switch(id){
	   case 1:
	    ((DatePickerDialog)dialog).updateDate(mYear,mMonth,mDay);
	    break;
	   case 2:
	    ((DatePickerDialog)dialog).updateDate(mEYear, mEMonth, mEDay);
	   }
	}
	
	private Polyline mPolyline;
	private double getAngle(int startIndex) {
	    // The segment needs a second point at startIndex + 1, so the last index, or a polyline
	    // with fewer than two points, throws.
	    if ((startIndex + 1) >= mPolyline.getPoints().size()){
	        throw new RuntimeException("index out of bonds");
	    }
	    com.baidu.mapapi.model.LatLng startPoint= (com.baidu.mapapi.model.LatLng) mPolyline.getPoints().get(startIndex);
	    com.baidu.mapapi.model.LatLng endPoint= (com.baidu.mapapi.model.LatLng) mPolyline.getPoints().get(startIndex+1);
	    return getAngle(startPoint, endPoint);
	}


	private double getAngle(com.baidu.mapapi.model.LatLng fromPoint, com.baidu.mapapi.model.LatLng toPoint) {
	    double slope = getSlope(fromPoint, toPoint);
	    // Double.MAX_VALUE is the sentinel from getSlope for equal longitudes. The segment is then
	    // vertical, so the angle is 0 when heading to a higher latitude and 180 otherwise,
	    // including identical points.
	    if(slope == Double.MAX_VALUE){
	        if(toPoint.latitude > fromPoint.latitude){
	            return 0;
	        }else{
	            return 180;
	        }
	    }
	    float deltAngle = 0;
	    // When the latitude change and the slope have opposite signs, the target lies to the west
	    // (the longitude decreases), so the angle is turned by 180 to face the other half.
	    if((toPoint.latitude - fromPoint.latitude)*slope<0){
	        deltAngle = 180;
	    }
	    double radio = Math.atan(slope);
	    // The bearing is the atan of the slope in degrees, shifted by -90. For example, from (0,0)
	    // to (1,1) the slope is 1, atan gives 45, deltAngle stays 0, and the angle is 45 - 90 =
	    // -45.
	    double angle = 180*(radio/Math.PI)+deltAngle-90;
	    return angle;
	}
	

	private double getSlope(com.baidu.mapapi.model.LatLng fromPoint, com.baidu.mapapi.model.LatLng toPoint) {
	    // Equal longitudes would divide by zero below, so Double.MAX_VALUE marks a vertical
	    // segment. Callers compare against this exact value.
	    if(toPoint.longitude == fromPoint.longitude){
	        return Double.MAX_VALUE;
	    }
	    double slope = ((toPoint.latitude - fromPoint.latitude)/(toPoint.longitude - fromPoint.longitude));
	    return slope;

	}

	private double getInterception(double slope, com.baidu.mapapi.model.LatLng point) {
	    // This is b in latitude = slope * longitude + b, the line through the point with this
	    // slope.
	    double interception = point.latitude - slope * point.longitude;
	    return interception;
	}

	// horizontal share of a fixed step of 2e-05 along a line with the given slope
	private double getXMoveDistance(double slope) {
	    // A vertical segment returns the whole step, because the formula below is not used with
	    // the sentinel slope.
	    if (slope == Double.MAX_VALUE) {
	        return 2e-05;
	    }
	    // For slope 1 this gives 2e-05 / sqrt(2), about 1.414e-05. The result is always
	    // non-negative, so callers must apply the direction themselves.
	    return Math.abs((2e-05 * slope) / Math.sqrt(1 + slope * slope));
	}
}
