package com.melvidor.gps.menuact;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.melvidor.gps.R;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.PlaybackDeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.SeekBarHint;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import org.json.JSONObject;

/**
 * 轨迹回放页面
 */

public class OrbitActivity extends BaseActivity implements
		GoogleMap.OnMapLoadedCallback, SeekBar.OnSeekBarChangeListener, OnMapReadyCallback {
	TextView tViewBaise;
	// 是否返回数据
	private boolean mdata = false;
	private DeviceInfo device;
	private View layout;
	SeekBarHint sbh_progress;
	Marker marker;
	PlaybackDeviceInfo aPlaybackDeviceInfo, bPlaybackDeviceInfo;
	private BaiduMap mBaiduMap;
	private int mapType;
	private String imei = "";
	View view = null;
	private GoogleMap mGoogleMap = null;
	private MapView baiduMapView = null;
	private int stopTime = 99999;
	private int index = 0;
	private double totalDistance = 0.0;
	private int mins = 0;
	private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<>();
	private PopupWindow popup = null;

	private String sttime = "";

	@SuppressWarnings("deprecation")
	private void showPopup() {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int w = dm.widthPixels;
			int h = dm.heightPixels;
			LinearLayout layout;
			try {
				if (popup != null && popup.isShowing())
					popup.dismiss();
			} catch (Exception e) {
			}
			layout = (LinearLayout) this.findViewById(R.id.popup);

			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(com.melvidor.gps.R.layout.view_orbit_map, layout);

			LinearLayout layout_item_root = (LinearLayout) view
					.findViewById(R.id.popup);
			TextView tViewTime = (TextView) view.findViewById(R.id.tViewTime);
			TextView tVcomm = (TextView) view.findViewById(R.id.tVcomm);
			TextView tViewAddr = (TextView) view.findViewById(R.id.tViewAddr);
			popup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);

			sttime = "";
			// 根据坐标获取详细地址
			String getDeviceLocUrl;
			// The slider position doubles as the index into pbInfoList, so progress must stay
			// within 0..size-1; an out-of-range value throws and the outer catch silently skips
			// the popup.
			String lat = String.valueOf(pbInfoList.get(sbh_progress.getProgress()).lat_baidu);
			String lng = String.valueOf(pbInfoList.get(sbh_progress.getProgress()).lng_baidu);
			bPlaybackDeviceInfo = pbInfoList.get(sbh_progress.getProgress());
			// A one-element array lets the asynchronous callback write the address back into a
			// local that the anonymous class must treat as final.
			final String[] addStr = { "" };
			getDeviceLocUrl = "http://api.map.baidu.com/geocoder/v2/?output=json&location="
					+ lat
					+ ","
					+ lng
					+ "&ak=YOUR_BAIDU_AK&language="
					+ Locale.getDefault().getLanguage();
			OkHttpUtils
					.get()
					.url(getDeviceLocUrl)
					.addHeader("User-Agent", Config.AGENT)
					.build()
					.connTimeOut(12000)
					.readTimeOut(12000)
					.writeTimeOut(12000)
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
						}

						@Override
						public void onResponse(String response, int id) {
							IOUtils.log(getApplicationContext(), response);
							try {
								JSONObject jsonObject = new JSONObject(response);
								String s = jsonObject.getString("status");
								// The reverse-geocode status is accepted either as "OK" or as "0";
								// any other status leaves the address blank.
								if (s.equals("OK") || s.equals("0")) {
									JSONObject results = jsonObject
											.getJSONObject("result");
									String s1 = results
											.getString("formatted_address");
									String s2 = results
											.getString("sematic_description");
									addStr[0] = s1 + " " + s2;
									tViewAddr.setText(addStr[0]);
								}
							} catch (Exception e) {
							}
						}
					});
			Double lat_google = bPlaybackDeviceInfo.lat_google;
			Double lng_google = bPlaybackDeviceInfo.lng_google;

			// For "HK" devices, points whose source is not 1 are converted with GJ_GPS; for "CN"
			// devices, points with source 1 are converted with GPS_GJ. Everything else is used as
			// stored.
			if (device.loc.equals("HK")
					&& bPlaybackDeviceInfo.source != 1) {
				String[] stWorlds = MapUtil.GJ_GPS(
						bPlaybackDeviceInfo.lat_google,
						bPlaybackDeviceInfo.lng_google).split(",");
				lat_google = Double.valueOf(stWorlds[0]);
				lng_google = Double.valueOf(stWorlds[1]);
			} else if (device.loc.equals("CN")
					&& bPlaybackDeviceInfo.source == 1) {
				String[] stWorlds = MapUtil.GPS_GJ(
						bPlaybackDeviceInfo.lat_google,
						bPlaybackDeviceInfo.lng_google).split(",");
				lat_google = Double.valueOf(stWorlds[0]);
				lng_google = Double.valueOf(stWorlds[1]);
			}
			LatLng p2 = new LatLng(lat_google, lng_google);
			mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(p2));

			// 车辆停留时间
			if (sbh_progress.getProgress() > 0) {
				try {
					aPlaybackDeviceInfo = pbInfoList.get(sbh_progress.getProgress() - 1);
					// A stopTime of 99999 turns the stay-time check off; otherwise the gap to the
					// previous point must reach stopTime before sttime is filled.
					if (stopTime < 99999) {
						long iTime = Math.abs(getDateMin(aPlaybackDeviceInfo.UpDateTime, bPlaybackDeviceInfo.UpDateTime));
						if (iTime >= stopTime) {
							sttime = getDateHSM(aPlaybackDeviceInfo.UpDateTime, bPlaybackDeviceInfo.UpDateTime);
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			String speed = String.valueOf(bPlaybackDeviceInfo.spd);
			String LOCstring = "";
			// The same device test decides both the unit suffix and whether speed is shown at all,
			// so the two conditions must be kept in step. Integer.valueOf throws on a non-numeric
			// device.speed, which ends the popup through the outer catch.
			if (device.device.contains("C")
					||  device.device.equals("615") ||  Integer.valueOf(device.speed) >= 5 || device.device.contains("A")
					|| device.device.contains("S"))
				LOCstring = UIUtils.getString(R.string.km);
			if (device.device.contains("C")
					|| device.device.contains("A")
					|| device.device.contains("S")
					|| device.device.equals("615")
					|| Integer.valueOf(device.speed) >= 5) {
				tViewTime.setText(UIUtils.getString(R.string.ic_menu_gps) + UIUtils.getString(R.string.time) + ": " + bPlaybackDeviceInfo.UpDateTime
						+ " " + localType(String.valueOf(bPlaybackDeviceInfo.source)) + " " + speed + LOCstring);
			} else {
				tViewTime.setText(UIUtils.getString(R.string.ic_menu_gps) + UIUtils.getString(R.string.time) + ": " + bPlaybackDeviceInfo.UpDateTime
						+ " " + localType(String.valueOf(bPlaybackDeviceInfo.source)));
			}
			if (!sttime.equals("")) {
				tVcomm.setVisibility(View.VISIBLE);
				tVcomm.setText(sttime);
			} else {
				tVcomm.setVisibility(View.GONE);
			}
			tViewAddr.setText("");
			// 按屏幕高度调整弹窗纵向位置
			int ypos = -230;
			if (h <= 1280) {
				ypos = -160;
			} else if (h < 1920) {
				ypos = -290;
			} else if (h == 1920) {
				ypos = -250;
			} else if (h > 1920) {
				ypos = -320;
			}
			try {
				// Integer division first, so a 1080-pixel width gives 1080/8*6 = 810.
				popup.setWidth(w / 8 * 6);
				// An empty background drawable is set before showing the window.
				popup.setBackgroundDrawable(new BitmapDrawable());
				popup.showAtLocation(view, Gravity.CENTER, 0, ypos);
			} catch (Exception e) {
			}
			// This usually runs before the geocoder reply arrives and writes the still-empty
			// address; the callback sets the real text later.
			tViewAddr.setText(addStr[0]);
		} catch (Exception ex) {
		}
	}

	/**
	 * 点击返回键退出
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * 获取当天的轨迹日期数据
	 */
	private void read_mdata() {
		mProgressDilog.showProgressDilog(null);
		String mdateUrl = null;
		totalDistance = 0;
		mins = 0;
		// 当前日期 结束时间
		String et = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
				.format(new Date());
		// Today's local day, from 00:00:00 to 23:59:59, is converted to UTC and sent as the query
		// range.
		String st = DateUtil.zone2UTC(et + " 00:00:00");
		et = DateUtil.zone2UTC(et + " 23:59:59");
		try {
			// After URL encoding, the first ten characters are dropped before the value goes into
			// the query.
			st = URLEncoder.encode(st, "UTF-8").substring(10).trim();
			et = URLEncoder.encode(et, "UTF-8").substring(10).trim();
		} catch (Exception e) {
		}
		try {
			mdateUrl = Config.SERVER_URL + "api_routedate.php?imei="
					+ device.imei + "&ds=" + 31 + "&st=" + st + "&et=" + et
					+ "&tm=" + MapUtil.getzone(OrbitActivity.this);
		} catch (Exception e) {
		}
		Config.logTime = System.currentTimeMillis();
		IOUtils.log(this.getApplicationContext(), mdateUrl);

		OkHttpUtils.get().url(mdateUrl).addHeader("User-Agent", Config.AGENT)
				.build().connTimeOut(15000).readTimeOut(12000)
				.writeTimeOut(12000).execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						if (mProgressDilog != null)
							mProgressDilog.dissmissProgressDilog();
						IOUtils.ChangeIP(137);
						Intent intent = new Intent(OrbitActivity.this,
								CalActivity.class);
						startActivityWithAnim(intent);
						mdata = false;
					}

					@Override
					public void onResponse(String response, int id) {
						IOUtils.log(getApplicationContext(), response);
						mdata = true;
						// A reply that takes more than five seconds triggers ChangeIP(2); a failed
						// request triggers ChangeIP(137) instead.
						if ((System.currentTimeMillis() - Config.logTime) / 1000 > 5) {
							IOUtils.ChangeIP(2);
						}

						// An 18-character reply or one containing "Err" is treated as failure: the
						// dialog closes and the calendar is not opened.
						if (response.length() != 18 && !response.contains("Err")) {
							if (mProgressDilog != null)
								mProgressDilog.dissmissProgressDilog();
							// Route dates are kept only when the reply contains "d" and is longer
							// than ten characters; otherwise ALLROUTER is cleared so the calendar
							// does not show stale data.
							if (response.indexOf("d") > -1 && response.length() > 10) {
								Config.ALLROUTER = response;
							} else {
								Config.ALLROUTER = "";
							}
							Intent intent = new Intent(OrbitActivity.this,
									CalActivity.class);
							startActivityWithAnim(intent);
						} else {
							if (mProgressDilog != null)
								mProgressDilog.dissmissProgressDilog();
						}
					}
				});
	}

	/**
	 * 地图就绪回调函数
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		try {
			mGoogleMap = googleMap;
			// With no Google map available, map type 4 is stored and the user is sent back to the
			// main content screen.
			if (googleMap == null) {
				tViewBaise.setVisibility(View.GONE);
				Config.mapType = 4;
				preferenceUtil.putInt(Config.ZX_MAP_TYPE, Config.mapType);
				startActivityWithAnim(new Intent(this, BaseContentActivity.class));
				finish();
				return;
			}
			googleMap.setOnMapLoadedCallback(this);
			mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
					// 标记的标题保存轨迹点序号
					String title = marker.getTitle();
					marker.hideInfoWindow();
					try {
						// Tapping the marker that is already selected while its popup is open only
						// closes the popup. Any other tap selects that point and moves the slider
						// to it. A title that is not a number leaves index unchanged.
						if (Integer.parseInt(title) == index) {
							if (popup != null && popup.isShowing()) {
								popup.dismiss();
								return true;
							}
							index = Integer.parseInt(title);
						} else {
							index = Integer.parseInt(title);
						}
					} catch (Exception e) {
					}
					if (popup != null && popup.isShowing()) {
						popup.dismiss();
					}
					// The slider must be updated before showPopup, because the popup reads the
					// selected point from the slider position.
					sbh_progress.setProgress(index);
					showPopup();
					return true;
				}
			});
			mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng latLng) {
					if (popup != null && popup.isShowing()) {
						popup.dismiss();
					}
				}
			});
		} catch (Exception e) {
			Config.mapType = 4;
			tViewBaise.setVisibility(View.GONE);
			preferenceUtil.putInt(Config.ZX_MAP_TYPE, Config.mapType);
			startActivityWithAnim(new Intent(this, BaseContentActivity.class));
			finish();
			return;
		}
		// Only the Google map is used on this page, so the Baidu references are cleared.
		baiduMapView = null;
		mBaiduMap = null;
	}

	@Override
	public void onMapLoaded() {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

}
