package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.melvidor.gps.R;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.PlaybackDeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.SeekBarHint;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrbitActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback, SeekBar.OnSeekBarChangeListener, OnMapReadyCallback {

	TextView tViewStartDate;
	TextView tViewEndDate;
	TextView tViewStopTime;
	TextView tViewSpeedType;
	TextView tViewLine1, tViewLine2;

	private TextView tv_play;
	SeekBarHint sbh_progress;

	// 跑动点数量
	private int ntt = 0;
	// 运行的次数
	private int playtime = 1;
	// 第一次画点
	private boolean drawlinefrist = true;

	private int icon = 0;
	private String imei = "";
	// 显示类型，点显示，还是轨迹显示
	private int showType = 1;

	// 播放速度
	private int speedType = 50;
	private int speedTypetime = 5;
	// GPS，LBS，WiFi 对应图标
	List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();

	private Polyline dpolyline1 = null;

	private Marker DeviceBMarker = null;
	private DeviceInfo device;
	// 播放或暂停状态
	private int STATE = 0;
	// 停留时间,分钟
	private int stopTime = 99999;
	// 设定的限制速度
	int speed_limit = 999;
	// 当前地图需要定位到那个点
	private int index = 0;
	Timer timer = null;

	private double totalDistance = 0;
	private int mins = 0;

	private String recordStartTime = null;
	private String recordEndTime = null;

	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int mEHour;
	private int mEMinute;
	private MapView map;
	private BaiduMap mBaiduMap;

	Marker marker;
	// 百度坐标
	PlaybackDeviceInfo aPlaybackDeviceInfo, bPlaybackDeviceInfo;
	List<PlaybackDeviceInfo> points = null;
	private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<PlaybackDeviceInfo>();
	int gpspt = 0;

	private void BaiduPlay() {
		// Single-element array so the anonymous TimerTask can flip the first-tick flag; a plain
		// local would have to be final and could not change.
		final Boolean[] START = { true };
		// The tick interval shrinks as the point count grows, so long tracks still finish in
		// reasonable time. Example: 1500 points at normal speed (speedType 50) gives 50 * 5 = 250
		// ms per point; 80 points gives 50 * 15 = 750 ms.
		if (ntt > 2000)
			speedTypetime = 2;
		else if (ntt > 1000)
			speedTypetime = 5;
		else if (ntt > 500)
			speedTypetime = 8;
		else if (ntt > 100)
			speedTypetime = 11;
		else
			speedTypetime = 15;

		aPlaybackDeviceInfo = null;
		bPlaybackDeviceInfo = null;
		tViewLine1.setVisibility(View.VISIBLE);
		tViewLine2.setVisibility(View.VISIBLE);

		final List<com.baidu.mapapi.model.LatLng> tPoint1 = new ArrayList<com.baidu.mapapi.model.LatLng>();

		final List<Integer> indexList = new ArrayList<Integer>();

		// Each tick removes the previous moving marker, advances index by one and redraws, so
		// index is the next point to show and also the seek bar position.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public synchronized void run() {
				try {
					// The moving device marker is removed before each tick so only one copy is
					// ever on the map.
					if (DeviceBMarker != null) {
						DeviceBMarker.remove();
						DeviceBMarker = null;
					}
					BitmapDescriptor bdi;
					if (device.marker == 0)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m0);
					else if (device.marker == 1)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m1);
					else if (device.marker == 2)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m2);
					else if (device.marker == 3)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m3);
					else if (device.marker == 4)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m4);
					else if (device.marker == 5)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m5);
					else if (device.marker == 6)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m6);
					else if (device.marker == 7)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m7);
					else if (device.marker == 8)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m8);
					else if (device.marker == 9)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m9);
					else if (device.marker == 10)
						bdi = BitmapDescriptorFactory.fromResource(R.drawable.m10);
					else {
						// Marker values outside 0..10 use a per-device picture stored as
						// <imei>.ads under the "chat" data folder, falling back to m11 when it is
						// missing or cannot be read.
						String ads_pic = IOUtils.DataLoc(getApplicationContext(), "chat");
						ads_pic = ads_pic + "/" + device.imei + ".ads";
						try {
							File file = new File(ads_pic);
							if (file.exists()) {
								Bitmap bitmap = DrawableUtil.getLoacalBitmap(ads_pic);
								bdi = BitmapDescriptorFactory.fromBitmap(bitmap);
							} else {
								bdi = BitmapDescriptorFactory.fromResource(R.drawable.m11);
								isNetworkConnected(OrbitActivity.this);
							}
						} catch (Exception e) {
							bdi = BitmapDescriptorFactory.fromResource(R.drawable.m11);
						}
					}
					sbh_progress.setProgress(index);
					// End of track: the last point is reported, playback state goes back to 0, the
					// seek bar is re-enabled and the timer cancels itself. Reading index - 1 here
					// assumes at least two points.
					if (index + 1 >= gpspt) {
						aPlaybackDeviceInfo = pbInfoList.get(index);
						recordEndTime = aPlaybackDeviceInfo.UpDateTime;
						bPlaybackDeviceInfo = pbInfoList.get(index - 1);
						totalDistance += MapUtil.getDistance(bPlaybackDeviceInfo.lat_baidu, bPlaybackDeviceInfo.lng_baidu, aPlaybackDeviceInfo.lat_baidu,
								aPlaybackDeviceInfo.lng_baidu);

						String recordText = UIUtils.getString(R.string.speed) + "：" + aPlaybackDeviceInfo.spd + UIUtils.getString(R.string.km) + "  " + getDirection(aPlaybackDeviceInfo.deg)
								+ "  " + UIUtils.getString(R.string.distance) + ": " + (Math.round(totalDistance * 1000) / (double) 1000) + UIUtils.getString(R.string.km);

						// 设置更新数据
						String[] para = { null, recordText, UIUtils.getString(R.string.time) + "：" + aPlaybackDeviceInfo.UpDateTime };
						// Timer ticks run off the UI thread, so text updates are handed to the
						// handler as messages (what = 1 carries the labels, what = 6 is sent on
						// finish).
						Message msg = new Message();
						msg.what = 1;
						msg.obj = para;
						handler.sendMessage(msg);

						Message msg2 = new Message();
						msg2.what = 6;
						handler.sendMessage(msg2);
						STATE = 0;
						// Touching views from the timer thread can throw; the exception is
						// swallowed so the end-of-track cleanup still runs.
						try {
							sbh_progress.setEnabled(true);
							tv_play.setBackgroundResource(R.drawable.btn_play);
						} catch (Exception e) {
						}
						com.baidu.mapapi.model.LatLng p = new com.baidu.mapapi.model.LatLng(aPlaybackDeviceInfo.lat_baidu, aPlaybackDeviceInfo.lng_baidu);

						if (timer != null) {
							timer.cancel();
							timer = null;
						}
						if (DeviceBMarker != null) {
							DeviceBMarker.remove();
							DeviceBMarker = null;
						}

					} else {
						aPlaybackDeviceInfo = pbInfoList.get(index);

						// On the first tick, or when starting at index 0, the distance resets and
						// the start time is recorded instead of adding a segment, because there is
						// no previous point yet.
						if (index != 0 && START[0] == false) {
							bPlaybackDeviceInfo = pbInfoList.get(index - 1);
							totalDistance += MapUtil.getDistance(bPlaybackDeviceInfo.lat_baidu, bPlaybackDeviceInfo.lng_baidu, aPlaybackDeviceInfo.lat_baidu,
									aPlaybackDeviceInfo.lng_baidu);
							recordEndTime = aPlaybackDeviceInfo.UpDateTime;
						} else {
							recordStartTime = aPlaybackDeviceInfo.UpDateTime;
							totalDistance = 0;
							START[0] = false;
						}

						// Trail drawing is skipped on the first drawing pass and when playtime is
						// not 1, and needs index > 0 so bPlaybackDeviceInfo is set.
						if (drawlinefrist == false && playtime == 1 && index > 0) {
							// showType 2 draws only lines, 3 draws lines and pins, and other
							// values of 1 or more draw only pins (showType != 2 below).
							if (showType >= 2) {

								// 画已跑的轨迹点
								com.baidu.mapapi.model.LatLng point = new com.baidu.mapapi.model.LatLng(bPlaybackDeviceInfo.lat_baidu,
										bPlaybackDeviceInfo.lng_baidu);
								com.baidu.mapapi.model.LatLng point2 = new com.baidu.mapapi.model.LatLng(aPlaybackDeviceInfo.lat_baidu,
										aPlaybackDeviceInfo.lng_baidu);
								tPoint1.add(point);
								tPoint1.add(point2);

								if (showType == 2 || showType == 3) {
									// Texture index 0 marks a speeding segment; it only applies
									// when a positive limit is set. Sources 1, 2 and 3 pick the
									// GPS, LBS and WiFi textures in textureList. A source outside
									// these adds no index, leaving indexList shorter than the
									// segment.
									if (aPlaybackDeviceInfo.spd >= speed_limit && speed_limit > 0)
										indexList.add(0);
									else if (aPlaybackDeviceInfo.source == 1)
										indexList.add(1);
									else if (aPlaybackDeviceInfo.source == 2)
										indexList.add(2);
									else if (aPlaybackDeviceInfo.source == 3)
										indexList.add(3);
								}
								// Each segment is its own two-point polyline; the point and index
								// lists are cleared after adding, so every segment keeps its own
								// texture.
								OverlayOptions mOverlayOptions1 = new com.baidu.mapapi.map.PolylineOptions().width(20).dottedLine(true).points(tPoint1)
										.customTextureList(textureList).textureIndex(indexList).zIndex(-100);

								dpolyline1 = (Polyline) mBaiduMap.addOverlay(mOverlayOptions1);

								tPoint1.clear();
								indexList.clear();
								dpolyline1 = null;
							}
							if (showType != 2) {

								// 画点的风格
								BitmapDescriptor pin = null;
								// 99999 means stop marking is off. A pin gets the stop icon when
								// the gap between two consecutive fixes is at least stopTime
								// minutes.
								if (stopTime < 99999 && stopTime < 99999 && Math.abs(getDateMin(bPlaybackDeviceInfo.UpDateTime, aPlaybackDeviceInfo.UpDateTime)) >= stopTime) {
									pin = BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
								} else if (stopTime < 99999) {
									if (aPlaybackDeviceInfo.source == 1)
										pin = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
									else if (aPlaybackDeviceInfo.source == 2)
										pin = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
									else
										pin = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
								} else if (aPlaybackDeviceInfo.source == 1)
									pin = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
								else if (aPlaybackDeviceInfo.source == 2)
									pin = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
								else
									pin = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);

								Bundle b = new Bundle();
								b.putInt("INDEX", index);
								com.baidu.mapapi.model.LatLng point = new com.baidu.mapapi.model.LatLng(aPlaybackDeviceInfo.lat_baidu, aPlaybackDeviceInfo.lng_baidu);
								com.baidu.mapapi.map.MarkerOptions mOverlayOptions = new com.baidu.mapapi.map.MarkerOptions().position(point).icon(pin).extraInfo(b).zIndex(-100);
								mBaiduMap.addOverlay(mOverlayOptions);
								// The descriptor is recycled right after adding the overlay; a new
								// one is created for every pin.
								pin.recycle();
							}
						}

						String recordText = UIUtils.getString(R.string.speed) + "：" + aPlaybackDeviceInfo.spd + UIUtils.getString(R.string.km) + "  " + getDirection(aPlaybackDeviceInfo.deg)
								+ "  " + UIUtils.getString(R.string.distance) + ": " + (Math.round(totalDistance * 1000) / (double) 1000) + UIUtils.getString(R.string.km);

						String[] para = { null, recordText, UIUtils.getString(R.string.time) + "：" + aPlaybackDeviceInfo.UpDateTime };
						Message msg = new Message();
						msg.what = 1;
						msg.obj = para;
						handler.sendMessage(msg);

						com.baidu.mapapi.model.LatLng point3 = new com.baidu.mapapi.model.LatLng(aPlaybackDeviceInfo.lat_baidu, aPlaybackDeviceInfo.lng_baidu);
						// 配置MarkerOptions对象
						com.baidu.mapapi.map.MarkerOptions markerOptions = new com.baidu.mapapi.map.MarkerOptions();
						// 设置marker的位置
						markerOptions.position(point3);
						// 设置marker的图标
						markerOptions.icon(bdi);
						// 设置marker的是否在拖拽，默认不可拖拽
						markerOptions.draggable(false);
						// Marker options are built here, but the marker actually added uses
						// option2 below with zIndex 1000.
						markerOptions.anchor((float) 0.5, 1);
						markerOptions.alpha(0.8f);
						markerOptions.zIndex(10000);

						Bundle b = new Bundle();
						b.putInt("INDEX", index);
						com.baidu.mapapi.map.MarkerOptions option2 = new com.baidu.mapapi.map.MarkerOptions().position(point3).icon(bdi).extraInfo(b).zIndex(1000);
						// The moving marker is kept so the next tick can remove it, and the map
						// recenters on it every step.
						DeviceBMarker = (Marker) mBaiduMap.addOverlay(option2);
						mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point3));
						STATE = 1;
						index = index + 1;
						bdi.recycle();
					}

				} catch (Exception e) {

				}

			}
		}, new Date(), speedType * speedTypetime);
		// Clearing these right after scheduling does not stop the first tick, which sets them
		// again from pbInfoList.
		aPlaybackDeviceInfo = null;
		bPlaybackDeviceInfo = null;
	}

	// 更新时间显示
	private void updateTimeDisplay(int flag) {
		if (flag == 0) {
			tViewStartDate.setText(new StringBuilder().append(mHour < 10 ? "0" + mHour : mHour).append(":")
					.append((mMinute < 10) ? "0" + mMinute : mMinute));
		} else if (1 == flag) {

			tViewEndDate.setText(new StringBuilder().append(mEHour < 10 ? "0" + mEHour : mEHour).append(":")
					.append((mEMinute < 10) ? "0" + mEMinute : mEMinute));

		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case 1:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		case 4:
			return new TimePickerDialog(this, mSTimeSetListener, mHour, mMinute, true);
		case 6:
			return new TimePickerDialog(this, mETimeSetListener, mEHour, mEMinute, true);
		case 7: {

			// The preselected row follows stopTime; any value other than 10, 30 or 60 selects
			// "none" (row 0).
			int it = 0;
			if (stopTime == 10)
				it = 1;
			else if (stopTime == 30)
				it = 2;
			else if (stopTime == 60)
				it = 3;
			// The list dialog is shown here and also returned. Row order must match the which
			// values handled below.
			return new AlertDialog.Builder(OrbitActivity.this).setTitle(UIUtils.getString(R.string.stop_remark)).setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(new String[] { "" + UIUtils.getString(R.string.none), "10" + UIUtils.getString(R.string.mins), "30" + UIUtils.getString(R.string.mins), "60" + UIUtils.getString(R.string.mins) }, it,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case 0:
										// 99999 turns off stop marking in BaiduPlay.
										stopTime = 99999;
										tViewStopTime.setText(UIUtils.getString(R.string.none));
										break;
									case 1:
										stopTime = 10;
										tViewStopTime.setText(stopTime + " " + UIUtils.getString(R.string.mins));
										break;
									case 2:
										stopTime = 30;
										tViewStopTime.setText(stopTime + " " + UIUtils.getString(R.string.mins));
										break;
									case 3:
										stopTime = 60;
										tViewStopTime.setText(stopTime + " " + UIUtils.getString(R.string.mins));
										break;
									}
									dialog.cancel();
								}
							}).show();
		}
		case 8: {
			// speedType 对应列表中的选项
			int checkedSpeed = -1;
			if (speedType == 1)
				checkedSpeed = 0;
			else if (speedType == 50)
				checkedSpeed = 1;
			else if (speedType == 100)
				checkedSpeed = 2;
			return new AlertDialog.Builder(OrbitActivity.this).setTitle(UIUtils.getString(R.string.playback_speed)).setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(
							new String[] { UIUtils.getString(R.string.speed_type_fast), UIUtils.getString(R.string.speed_type_normal), UIUtils.getString(R.string.speed_type_slow) }, checkedSpeed,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case 0:
										// speedType multiplies the per-point interval: 1 is fast,
										// 50 normal, 100 slow.
										speedType = 1;
										tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_fast));
										break;
									case 1:
										speedType = 50;
										tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_normal));
										break;
									case 2:
										speedType = 100;
										tViewSpeedType.setText(UIUtils.getString(R.string.speed_type_slow));
										break;
									}
									dialog.cancel();
								}
							}).show();
		}
		}

		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		switch (id) {
		case 1:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;

		}

	}

}
