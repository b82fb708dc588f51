package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;
import com.melvidor.gps.widget.SeekBarHint;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.text.ParseException;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;
import org.json.JSONException;
import org.json.JSONObject;

public class OrbitActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback,
		SeekBar.OnSeekBarChangeListener, OnMapReadyCallback {
	private TextView map_stop;

	TextView tViewBaise;
	private TextView tViewBack;
	private TextView tViewMore;
	private TextView tvCal;
	private View layout;
	private TextView tvback;
	SeekBarHint sbh_progress;

	TextView tViewStartDate, tViewEndDate;
	private TextView tvcalendar;
	private TextView map_stop1;
	private TextView map_stop2;
	private TextView map_stop3;
	private TextView tViewBSelimei;
	private TextView map_stop4;
	int mode = 0;
	private boolean mdata = false;
	TextView tViewLine1, tViewLine2;

	private List<DeviceInfo> carlist;
	private String imei = "";
	private DeviceInfo device;
	private LinearLayout layoutCarInfo;
	private TextView local_type1;
	private TextView local_type2;
	private TextView local_type3;
	private TextView local_type4;
	private TextView playspd1;
	private TextView playspd2;
	private TextView playspd3;
	private TextView txt_disp_show;
	private TextView sdate1;
	private TextView sdate2;
	private TextView sdate3;
	private int showType = 1;
	private int speedType = 50;
	View view = null;
	private String starttime = null;

	private TextView tv_play;
	private TextView tv_Route;
	private TextView txtStartTime;
	private TextView txtEndTime;
	private TextView txtLocalType;
	private TextView txtPlayBack;
	private TextView txtStop;
	private TextView txtShow;
	private int locType;
	private String selimei;

	Marker marker;
	private String endtime = null;
	private int sel = 1;

	private Context mContext = null;
	private RelativeLayout layoutGoogleMap = null;
	private GoogleMap mGoogleMap = null;
	private BaiduMap mBaiduMap;
	private MapView baiduMapView = null;
	private int STATE = 0;
	private int refreshTime = 10;
	private int stopTime = 99999;
	private boolean isBaiseOn = true;
	private int index = 0;
	Timer timer = null;

	private int mins = 0;

	private String recordStartTime = null;
	private String recordEndTime = null;

	private TextView tViewLineB = null;

	String lastst = "";
	String lastet = "";
	String lastimei = "";
	private PopupWindow popup = null;
	private int mapType;

	private TextView draw1;
	private TextView draw2;
	private TextView draw3;
	int ttt = 0;
	int gpspt = 0;

	/**
	 * Reverse-geocodes a point and writes the returned address into tViewLineB. Responses slower
	 * than 5 seconds, and network errors, trigger IOUtils.ChangeIP with codes 2 and 13
	 * respectively.
	 */
	private void sendaddress(final double lon, final double lat) {
		// Config.logTime is shared static state, so an overlapping call resets the start time that
		// the cost check in onResponse measures against.
		Config.logTime = System.currentTimeMillis();
		String url; // 解析经纬度URL
		try {
			url = "http://api.map.baidu.com/geocoder/v2/?output=json&location="
					+ lon + "," + lat + "&ak=YOUR_BAIDU_API_KEY";
		} catch (Exception e) {
			e.printStackTrace();
			url = null;
		}
		if (!url.equals("")) {
			OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT)
					.build().connTimeOut(15000L)
					.readTimeOut(15000L)
					.writeTimeOut(15000L)
					.execute(new StringCallback() {

						@Override
						public void onError(Call arg0, Exception arg1, int arg2) {
							if (mProgressDilog != null) {
								mProgressDilog.dissmissProgressDilog();
							}
							IOUtils.ChangeIP(13);
						}

						@Override
						public void onResponse(String response, int arg1) {
							IOUtils.log(getApplicationContext(), response);
							// Whole seconds elapsed since the request started, e.g. 7400 ms gives
							// 7, which is over the 5 second limit.
							long costTime = (System.currentTimeMillis() - Config.logTime) / 1000;
							if(costTime > 5){
								IOUtils.ChangeIP(2);
							}
							// A response of exactly 18 characters, or one containing "Err", is
							// treated as a failure: the dialog is dismissed and nothing is parsed.
							if (response.length() == 18
									|| response.contains("Err")) {
								if (mProgressDilog != null) {
									mProgressDilog.dissmissProgressDilog();
								}
							} else {
								try {
									if (response != null) {
										JSONObject jsonObject = new JSONObject(
												response);

										String status = jsonObject
												.getString("status");
										// Both "0" and "OK" count as success. Any other status
										// leaves the address text unchanged but still dismisses
										// the progress dialog below.
										if (status.equals("0")
												|| status.equals("OK")) {
											String result = jsonObject
													.getString("result");
											JSONObject object = new JSONObject(
													result);
											String address = object
													.getString("formatted_address");
											tViewLineB.setText(address);

										}
									}
								} catch (JSONException e) {
									Toast.makeText(
											OrbitActivity.this,
											UIUtils.getString(R.string.net_error),
											Toast.LENGTH_SHORT).show();

									e.printStackTrace();
									// Returning here leaves the progress dialog showing after a
									// JSON parse failure.
									return;
								}
								if (mProgressDilog != null) {
									mProgressDilog.dissmissProgressDilog();
								}
							}
						}
					});
		}
	}

	/**
	 * Until mdata is true, the calendar data is loaded instead of opening CalActivity, so the
	 * first tap only reads the data.
	 */
	private void initCal() {
		if (!mdata) {
			read_mdata();
		}else {
			Intent intent = new Intent(this, CalActivity.class);
			startActivityWithAnim(intent);
		}
	}

	/**
	 * Rebuilds the whole screen and the track selection dialog. This runs again from tViewMore,
	 * which resets playback (STATE, index, timer) and reattaches every listener each time.
	 */
	private void initDialog() {
		tv_play.setBackgroundResource(R.drawable.btn_play);
		tv_Route.setVisibility(View.VISIBLE);
		STATE = 0;
		index = 0;
		try {
			if (mapType == 1) {
				mBaiduMap.hideInfoWindow();
			}
		} catch (Exception e) {
		}
		tv_play.setBackgroundResource(R.drawable.btn_play);
		try {
			// Cancelling and nulling the timer stops any playback still running before the state
			// is reused.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} catch (Exception e) {

		}
		tViewLine1 = (TextView) findViewById(R.id.tViewLine1);
		tViewLine2 = (TextView) findViewById(R.id.tViewLine2);
		tViewLine1.setVisibility(View.GONE);
		tViewLine2.setVisibility(View.GONE);

		mProgressDilog = new MProgressDilog(mContext);
		layoutCarInfo = (LinearLayout) findViewById(R.id.layoutCarInfo);
		// The alpha of 120 out of 255 makes the car info panel about half transparent.
		layoutCarInfo.getBackground().setAlpha(120);
		tvback = (TextView) findViewById(R.id.tViewBack);
		tvback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tViewMore = (TextView) findViewById(R.id.tViewMore);
		tViewMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OrbitActivity.this.initDialog();
			}
		});
		tvCal = (TextView) findViewById(R.id.tvCal);
		tvCal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OrbitActivity.this.initCal();
			}
		});

		tViewBaise = (TextView) findViewById(R.id.tViewBaise);
		tViewBaise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Toggles between normal and satellite map types. mapType 2 selects Google Maps,
				// and any other value selects Baidu Maps.
				if (!isBaiseOn) {
					isBaiseOn = !isBaiseOn;
					if (mapType == 2) {
						mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					} else {
						mBaiduMap
								.setMapType(com.baidu.mapapi.map.BaiduMap.MAP_TYPE_NORMAL);
					}
				} else {
					isBaiseOn = !isBaiseOn;
					if (mapType == 2) {
						mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
					} else {
						mBaiduMap
								.setMapType(com.baidu.mapapi.map.BaiduMap.MAP_TYPE_SATELLITE);
					}
				}
			}
		});

		carlist = MelviDorApplication.currentDeviceList;
		refreshTime = preferenceUtil.getInt("refresh_time");
		// A stored value of 0 means no refresh time was set, so it falls back to 10.
		if (refreshTime == 0) {
			refreshTime = 10;
		}

		layoutGoogleMap = (RelativeLayout) findViewById(R.id.layoutGoogleMap);
		FragmentManager fm = getFragmentManager();
		Fragment f = fm.findFragmentById(R.id.googleMapFragment);
		baiduMapView = (MapView) findViewById(R.id.baiduMapView);
		mBaiduMap = baiduMapView.getMap();
		// Only one map view is shown. For Google Maps the map arrives later through onMapReady, so
		// mGoogleMap stays unset until that callback runs.
		if (mapType == 2) {
			layoutGoogleMap.setVisibility(View.VISIBLE);
			baiduMapView.setVisibility(View.GONE);
			MapFragment mf = ((MapFragment) f);
			mf.getMapAsync(this);
		} else {
			layoutGoogleMap.setVisibility(View.GONE);
			baiduMapView.setVisibility(View.VISIBLE);
			mBaiduMap = baiduMapView.getMap();

			mBaiduMap
					.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
						public void onMapClick(
								com.baidu.mapapi.model.LatLng point) {
							mBaiduMap.hideInfoWindow();// 当点击在空白处时，隐藏掉信息窗口
						}

						public void onMapPoiClick(MapPoi poi) {
						}
					});
			mBaiduMap
					.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
						// A marker's position in the track is stored under "INDEX" in its extras,
						// or -1 if it has none. Tapping the marker that is already selected while
						// its popup is open only closes the popup.
						public boolean onMarkerClick(final Marker marker) {
							Bundle b = marker.getExtraInfo();
							int index = -1;
							if (b != null) {
								index = b.getInt("INDEX", -1);
							}
							if (index == sbh_progress.getProgress()) {
								try {
									if (popup != null && popup.isShowing()) {
										popup.dismiss();
										return true;
									}
								} catch (Exception e) {
								}
							}
							sbh_progress.setProgress(index);
							spop();
							// Returning false lets the map handle the click as well.
							return false;
						}
					});

			mGoogleMap = null;
		}

		view = LayoutInflater.from(this).inflate(R.layout.track_select, null);
		// This requires device to be set before the dialog is built. Otherwise a
		// NullPointerException is thrown here.
		selimei = device.imei;// imei
		sel = 1;

		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.layoutlimei);

		txtStartTime = (TextView) view.findViewById(R.id.tViewStartDate);
		txtEndTime = (TextView) view.findViewById(R.id.tViewEndDate);
		tvcalendar = (TextView) view.findViewById(R.id.tvcalendar);
		txtLocalType = (TextView) view.findViewById(R.id.txt_map_local_type);
		txtPlayBack = (TextView) view.findViewById(R.id.txt_map_playback);
		txtStop = (TextView) view.findViewById(R.id.txt_map_stop);
		txtShow = (TextView) view.findViewById(R.id.txt_map_show);

		tViewBSelimei = (TextView) view.findViewById(R.id.tViewBSelimei);
		tViewBSelimei.setText(device.imei);

		sdate1 = (TextView) view.findViewById(R.id.sdate1);
		sdate2 = (TextView) view.findViewById(R.id.sdate2);
		sdate3 = (TextView) view.findViewById(R.id.sdate3);

		local_type1 = (TextView) view.findViewById(R.id.local_type1);
		local_type2 = (TextView) view.findViewById(R.id.local_type2);
		local_type3 = (TextView) view.findViewById(R.id.local_type3);
		local_type4 = (TextView) view.findViewById(R.id.local_type4);

		playspd1 = (TextView) view.findViewById(R.id.playspd1);
		playspd2 = (TextView) view.findViewById(R.id.playspd2);
		playspd3 = (TextView) view.findViewById(R.id.playspd3);

		txt_disp_show = (TextView) view.findViewById(R.id.txt_disp_show);

		map_stop = (TextView) view.findViewById(R.id.map_stop);
		map_stop1 = (TextView) view.findViewById(R.id.map_stop1);
		map_stop2 = (TextView) view.findViewById(R.id.map_stop2);
		map_stop3 = (TextView) view.findViewById(R.id.map_stop3);
		map_stop4 = (TextView) view.findViewById(R.id.map_stop4);

		draw1 = (TextView) view.findViewById(R.id.draw1);
		draw2 = (TextView) view.findViewById(R.id.draw2);
		draw3 = (TextView) view.findViewById(R.id.draw3);

		initview();

		txtStartTime.setText(starttime);
		txtEndTime.setText(endtime);
		switch (locType) {
		case 0:
			txtLocalType.setText(UIUtils.getString(R.string.all));
			break;
		case 1:
			txtLocalType.setText("GPS");
			break;
		case 2:
			txtLocalType.setText("LBS");
			break;
		case 3:
			txtLocalType.setText("WIFI");
			break;

		default:
			break;
		}
		switch (speedType) {
		case 1:
			txtPlayBack.setText(UIUtils.getString(R.string.speed_type_fast));
			break;
		case 50:
			txtPlayBack.setText(UIUtils.getString(R.string.speed_type_normal));
			break;
		case 100:
			txtPlayBack.setText(UIUtils.getString(R.string.speed_type_slow));
			break;
		default:
			break;
		}
		// A stopTime of 99999 is the "not set" value for the stop filter.
		if (stopTime == 99999) {
			txtStop.setText(UIUtils.getString(R.string.no_set));
		} else {
			txtStop.setText(stopTime + UIUtils.getString(R.string.mins));
		}
		switch (showType) {
		case 1:
			txtShow.setText(UIUtils.getString(R.string.display_icon));
			break;
		case 2:
			txtShow.setText(UIUtils.getString(R.string.display_line));
			break;
		case 3:
			txtShow.setText(UIUtils.getString(R.string.display_icon) + " + "
					+ UIUtils.getString(R.string.display_line));
			break;

		default:
			break;
		}

		txtStartTime.setOnClickListener(onClickListener);
		tvcalendar.setOnClickListener(onClickListener);
		txtEndTime.setOnClickListener(onClickListener);

		txtLocalType.setOnClickListener(onClickListener);
		txtPlayBack.setOnClickListener(onClickListener);
		txtStop.setOnClickListener(onClickListener);
		txtShow.setOnClickListener(onClickListener);

		sdate1.setOnClickListener(onClickListener);
		sdate2.setOnClickListener(onClickListener);
		sdate3.setOnClickListener(onClickListener);

		local_type1.setOnClickListener(onClickListener);
		local_type2.setOnClickListener(onClickListener);
		local_type3.setOnClickListener(onClickListener);
		local_type4.setOnClickListener(onClickListener);

		map_stop.setOnClickListener(onClickListener);
		map_stop1.setOnClickListener(onClickListener);
		map_stop2.setOnClickListener(onClickListener);
		map_stop3.setOnClickListener(onClickListener);
		map_stop4.setOnClickListener(onClickListener);

		playspd1.setOnClickListener(onClickListener);
		playspd2.setOnClickListener(onClickListener);
		playspd3.setOnClickListener(onClickListener);

		txt_disp_show.setOnClickListener(onClickListener);

		draw1.setOnClickListener(onClickListener);
		draw2.setOnClickListener(onClickListener);
		draw3.setOnClickListener(onClickListener);

		// Only devices whose imei starts with "00", or the TEST VIP setting, allow the imei to be
		// changed from the dialog.
		if (device.imei.startsWith("00") || Config.VIP.equals("TEST")) {
			tViewBSelimei.setOnClickListener(onClickListener);
		} else {
			tViewBSelimei.setBackground(null);
		}

		new AlertDialog.Builder(this)
				.setView(view)

				.setPositiveButton(UIUtils.getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The default of 2000 is above the 1440 minute limit, so a time
								// that cannot be parsed is rejected like a range longer than 24
								// hours.
								long tmit = 2000;
								try {
									tmit = getDateMin(txtStartTime.getText()
											.toString() + ":00", txtEndTime
											.getText().toString() + ":00");
								} catch (ParseException e) {
								}
								// The range may be at most one day: 24 * 60 = 1440 minutes. The
								// texts are HH:mm, so ":00" is appended for parsing.
								if (tmit > 24 * 60) {
									Toast.makeText(
											getApplicationContext(),
											UIUtils.getString(R.string.pls_select_starttime_endtime),
											Toast.LENGTH_SHORT).show();
								} else {
									starttime = txtStartTime.getText()
											.toString();
									endtime = txtEndTime.getText().toString();
									recordStartTime = null;
									recordEndTime = null;
									int lastMapType = mapType;
									// When the time range and imei are the same as the last query,
									// the cached data is reused and no new request is made.
									if (lastst.equals(starttime + ":00")
											&& lastet.equals(endtime + ":00")
											&& lastimei.equals(device.imei)) {// 与上次一样
										// A ttt above 1 redraws through orbitdata(). Otherwise the
										// delayed updateTimer5 runs, with mode 11 when gpspt is 0
										// and mode 10 when it is not.
										if (ttt > 1) {
											orbitdata();
										} else {
											if(gpspt==0){
												mode = 11;
											}else {
												mode = 10;
											}
											handler.postDelayed(updateTimer5,
													100);

										}

									} else {
										// Without a network connection a new query silently does
										// nothing.
										if (isNetworkConnected(OrbitActivity.this)) {
											update(txtStartTime.getText()
													.toString() + ":00",
													txtEndTime.getText()
															.toString()
															+ ":00");
										}
									}
								}
							}
						})
				.setNegativeButton(UIUtils.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Cancelling the selection dialog closes the whole activity.
								finish();
							}
						})
				.setNeutralButton(UIUtils.getString(R.string.download),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								long tmit = 2000;
								try {
									tmit = getDateMin(txtStartTime.getText()
											.toString() + ":00", txtEndTime
											.getText().toString() + ":00");
								} catch (ParseException e) {
									e.printStackTrace();
								}
								if (tmit > 24 * 60) {
									Toast.makeText(
											getApplicationContext(),
											UIUtils.getString(R.string.pls_select_starttime_endtime),
											Toast.LENGTH_SHORT).show();
								} else {
									if (isNetworkConnected(OrbitActivity.this)) {
										mProgressDilog.showProgressDilog(null);
										// This uses Config.mapType rather than the mapType field
										// to choose between the Baidu and Google download formats.
										if (Config.mapType == 1) {
											getFileBD();
										} else {
											getFileGG();
										}
									} else {
										Toast.makeText(
												getApplicationContext(),
												UIUtils.getString(R.string.net_no_link),
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}).setCancelable(true).create().show();
		// The progress bar is reset after the dialog is shown, so a marker tap cannot reuse an old
		// position.
		sbh_progress.setProgress(0);
	}

}
