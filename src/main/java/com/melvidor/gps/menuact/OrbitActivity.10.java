package com.melvidor.gps.menuact;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.PlaybackDeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.SeekBarHint;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import okhttp3.Call;
import org.json.JSONObject;

public class OrbitActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback,
        SeekBar.OnSeekBarChangeListener, OnMapReadyCallback {
  private int ntt = 0;
  SeekBarHint sbh_progress;
  SeekBarHint spp_progress;
  private int speedType = 50;
  private TextView tv_play;
  TextView tViewLine1;
  TextView tViewLine2;
  PlaybackDeviceInfo aPlaybackDeviceInfo;
  PlaybackDeviceInfo bPlaybackDeviceInfo;
  private TextView map_stop1;
  private TextView map_stop2;
  private TextView map_stop3;
  private TextView map_stop4;
  private DeviceInfo device;
  private View layout;
  private int mapType;

  /**
   * 百度地图对象
   */
  private BaiduMap mBaiduMap;
  View view = null;

  private GoogleMap mGoogleMap = null;
  private com.google.android.gms.maps.model.Marker mGoogleMarker = null;

  Marker marker;

  /**
   * STATE 1 means the play timer is running, and 2 means paused at a sought position.
   */
  private int STATE = 0;
  /**
   * 99999 is the "no stay filter" value checked by stopmin and spop.
   */
  private int stopTime = 99999;
  private ArrayList<String> tlist;
  private int zoom = 16;
  private int index = 0;
  Timer timer = null;
  private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<>();

  /**
   * This highlights the button matching the stay filter: 99999 means off, and 10, 30 and 60 are
   * the thresholds. Any other value leaves all four buttons gray but is still stored.
   */
  private void stopmin(int stopTime) {
    map_stop1.setBackgroundResource(R.drawable.graybt);
    map_stop2.setBackgroundResource(R.drawable.graybt);
    map_stop3.setBackgroundResource(R.drawable.graybt);
    map_stop4.setBackgroundResource(R.drawable.graybt);

    map_stop1.setTextColor(Color.BLACK);
    map_stop2.setTextColor(Color.BLACK);
    map_stop3.setTextColor(Color.BLACK);
    map_stop4.setTextColor(Color.BLACK);

    if (stopTime == 99999) {
      map_stop1.setBackgroundResource(R.drawable.redbt);
      map_stop1.setTextColor(Color.RED);
    } else if (stopTime == 10) {
      map_stop2.setBackgroundResource(R.drawable.redbt);
      map_stop2.setTextColor(Color.RED);
    } else if (stopTime == 30) {
      map_stop3.setBackgroundResource(R.drawable.redbt);
      map_stop3.setTextColor(Color.RED);
    } else if (stopTime == 60) {
      map_stop4.setBackgroundResource(R.drawable.redbt);
      map_stop4.setTextColor(Color.RED);
    }

    this.stopTime = stopTime;

  }

  /**
   * Each entry is formatted as "imei name", in the same order as currentDeviceList. tlist must
   * already be created.
   */
  private void initImei() {
    for (int i = 0; i < MelviDorApplication.currentDeviceList.size(); i++) {
      DeviceInfo info = MelviDorApplication.currentDeviceList.get(i);
      String item = info.imei + " " + info.name;
      tlist.add(item);
    }
  }

  // Maps the location source code to its label: 0 and 2 are LBS, 3 is WIFI, the rest GPS.
  private String localType(String source) {
    if (source == null) {
      return "GPS";
    }
    // A source string that is not a number throws NumberFormatException. Only null falls back to
    // GPS.
    int type = Integer.parseInt(source);
    if (type != 0 && type != 2) {
      if (type != 3) {
        return "GPS";
      }
      return "WIFI";
    }
    return "LBS";
  }


  private void setMapOverLay() {

    if (mapType == 2) {
      try {
      // The map is cleared before the single device marker is added again, so repeated calls never
      // stack markers.
      mGoogleMap.clear();
      if (mGoogleMarker != null){
        mGoogleMarker.remove();
      }
      } catch (Exception e) {
        e.printStackTrace();
      }
      com.google.android.gms.maps.model.BitmapDescriptor bitmapDescriptor = null;

      if (device.marker == 0) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m0);
      } else if (device.marker == 1) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m1);
      } else if (device.marker == 2) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m2);
      } else if (device.marker == 3) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m3);
      } else if (device.marker == 4) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m4);
      } else if (device.marker == 5) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m5);
      } else if (device.marker == 6) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m6);
      } else if (device.marker == 7) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m7);
      } else if (device.marker == 8) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m8);
      } else if (device.marker == 9) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m9);
      } else if (device.marker == 10) {
        bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m10);
      } else if (device.marker == 11) {
        // Custom icon: a cached bitmap named by IMEI is used if present. Otherwise m11 is used,
        // and it is also the fallback if reading the file throws.
        String iconNameBase64Url = IOUtils.DataLoc(getApplicationContext(), "chat") + "/"
            + device.imei + ".ads";
        try {
          File file = new File(iconNameBase64Url);
          if (file.exists()) {
            Bitmap bm = DrawableUtil.getLoacalBitmap(iconNameBase64Url);
            bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bm);
          } else {
            bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m11);
            isNetworkConnected(OrbitActivity.this);
          }
        } catch (Exception e) {
          bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m11);

        }
      } else {
        String iconNameBase64Url = IOUtils.DataLoc(getApplicationContext(), "chat") + "/"
            + device.imei + ".ads";
        try {
          File file = new File(iconNameBase64Url);
          if (file.exists()) {
            Bitmap bm = DrawableUtil.getLoacalBitmap(iconNameBase64Url);
            bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bm);
          } else {
            bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m11);
            isNetworkConnected(OrbitActivity.this);
          }
        } catch (Exception e) {
          bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m11);

        }
      }

      Double xx = device.latitude_google;
      Double yy = device.longitude_google;
      // Coordinates are only converted inside China. An HK device with a point whose source is not
      // 1, or a CN device with a point whose source is 1, is converted between the two coordinate
      // systems. aPlaybackDeviceInfo must be set before this runs.
      if (!MapUtil.outOfChina(xx, yy)) {
        String[] lxy = null;
        if ((device.loc.equals("CN") || device.loc.equals("HK"))) {
          if (device.loc.equals("HK") && aPlaybackDeviceInfo.source != 1) {
            lxy = MapUtil.GJ_GPS(xx, yy).split(",");
            xx = Double.valueOf(lxy[0]);
            yy = Double.valueOf(lxy[1]);
          } else if (device.loc.equals("CN") && aPlaybackDeviceInfo.source == 1) {
            lxy = MapUtil.GPS_GJ(xx, yy).split(",");
            xx = Double.valueOf(lxy[0]);
            yy = Double.valueOf(lxy[1]);
          }
        }
      }
      LatLng latLng = new LatLng(xx, yy);

      mGoogleMarker = mGoogleMap
          .addMarker(new MarkerOptions().position(latLng).icon(bitmapDescriptor));

      mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));


    } else {
      com.baidu.mapapi.model.LatLng latLng =
          new com.baidu.mapapi.model.LatLng(device.latitude_baidu, device.longitude_baidu);
      switch (device.marker) {
        case 0:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m0))));
          break;
        case 1:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m1))));
          break;
        case 2:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m2))));
          break;
        case 3:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m3))));
          break;
        case 4:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m4))));
          break;
        case 5:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m5))));
          break;
        case 6:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m6))));
          break;
        case 7:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m7))));
          break;
        case 8:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m8))));
          break;
        case 9:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m9))));
          break;
        case 10:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m10))));
          break;
        // On the Baidu map, marker codes above 10 reuse the m10 icon.
        default:
          marker =
              (Marker) (mBaiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(
                  BitmapDescriptorFactory.fromResource(R.drawable.m10))));
          break;
      }

      // 生成新的地图状态并以动画方式移动地图到该位置
      MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, zoom);
      try {
        mBaiduMap.animateMapStatus(u);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }


  @Override
  public void onProgressChanged(SeekBar seekBar, int i, boolean fromuser) {
    switch (seekBar.getId()) {
      case R.id.sbh_progress:
        break;
      case R.id.spp_progress:
        break;
    }
  }


  @Override
  public void onStopTrackingTouch(SeekBar v) {

    switch (v.getId()) {

      case R.id.spp_progress:
        Boolean xbz = false;
        // If playback was running (STATE 1), the timer is stopped here and playback is restarted
        // after 600 ms with the new speedType. A paused or stopped playback stays that way.
        if (STATE == 1) {
          if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
          }
          xbz = true;
        }

        // A higher slider position means a smaller speedType. For example, progress 30 gives 70,
        // progress 100 or more is clamped to 1, and progress below 1 gives 100.
        speedType = 100 - spp_progress.getProgress();

        if (spp_progress.getProgress() >= 100) {
          spp_progress.setProgress(100);
          speedType = 1;
        } else if (spp_progress.getProgress() < 1) {
          speedType = 100;
        }
        if (xbz) {
          handler.postDelayed(updateTimer3, 600);
        }
        break;
      case R.id.sbh_progress:
        if (this.timer != null) {
          this.timer.cancel();
          this.timer = null;
        }

        tv_play.setBackgroundResource(R.drawable.btn_play);
        // Seeking needs at least two points. With fewer, the bar snaps back to 0.
        int ccount = ntt;
        if (ccount > 1) {
          // STATE 2 marks a paused position chosen by seeking; index is moved there so playback
          // resumes from that point.
          STATE = 2;
          index = sbh_progress.getProgress();

          tViewLine1.setVisibility(View.GONE);
          tViewLine2.setVisibility(View.GONE);

          // mapType 1 uses the Baidu popup; any other value uses the Google popup.
          if (mapType == 1) {
            spop();
          } else {

            showPopup();
          }
        } else {
          sbh_progress.setProgress(0);
        }
        break;
    }
  }



  private PopupWindow popup = null;
  private Runnable updateTimer3 = new Runnable() {
    public void run() {

      // The runnable removes its own pending posts, so repeated speed changes do not queue several
      // play loops.
      handler.removeCallbacks(updateTimer3);

      if (mapType == 1) {
        BaiduPlay();
      } else {
        GooglePlay();
      }
    }
  };

  private String sttime = "";

  /**
   * The split is computed from the millisecond gap. For example, 3,725,000 ms gives 1 h, 2 min, 5
   * s. A zero gap returns "" and zero parts are left out. Both strings must match yyyy-MM-dd
   * HH:mm:ss or ParseException is thrown.
   */
  private String getDateHSM(String startTime, String endTime) throws ParseException {
    SimpleDateFormat format =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    Date d1 = format.parse(startTime);
    Date d2 = format.parse(endTime);

    long diff = d2.getTime() - d1.getTime();
    long hours = diff / (1000 * 60 * 60);
    long minutes = (diff % (1000 * 60 * 60)) / (1000 * 60);
    long seconds =
        (diff % (1000 * 60 * 60) % (1000 * 60)) / 1000;
    long ccs = hours + minutes + seconds;
    if (ccs == 0) {
      return "";
    }

    StringBuffer sb = new StringBuffer(UIUtils.getString(R.string.stay));
    if (hours != 0) {
      sb.append(hours + UIUtils.getString(R.string.hrs));
    }
    if (minutes != 0) {
      sb.append(minutes + UIUtils.getString(R.string.mins));
    }
    if (seconds != 0) {
      sb.append(seconds + UIUtils.getString(R.string.second));
    }
    return sb.toString();
  }


  private void spop() {
    try {
      DisplayMetrics displaysMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
      int screenWidth = displaysMetrics.widthPixels;
      int screenHeight = displaysMetrics.heightPixels;
      try {
        // Any earlier popup is closed first, so only one info popup is on screen at a time.
        if (popup != null && popup.isShowing()) {
          popup.dismiss();
        }
      } catch (Exception e) {

      }

      LinearLayout viewGroup = (LinearLayout) findViewById(R.id.popup);
      View view =
          ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
              R.layout.view_orbit_map, viewGroup);

      LinearLayout pop = (LinearLayout) view.findViewById(R.id.popup);
      TextView tViewTime = (TextView) view.findViewById(R.id.tViewTime);
      TextView tVcomm = (TextView) view.findViewById(R.id.tVcomm);
      final TextView tViewAddr = (TextView) view.findViewById(R.id.tViewAddr);
      popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
      // This is a one-element array so the anonymous callback can write to it. The callback also
      // sets tViewAddr itself, because the reply usually arrives after the popup is already shown.
      final String[] addStr = {""};
      sttime = "";
      // The seek bar progress is used directly as an index into pbInfoList, so its max must stay
      // within the list size. An out-of-range index ends the method silently through the outer
      // catch.
      bPlaybackDeviceInfo = pbInfoList.get(sbh_progress.getProgress());

      double xx = bPlaybackDeviceInfo.lat_baidu;
      double yy = bPlaybackDeviceInfo.lng_baidu;

      String qq = String.valueOf(bPlaybackDeviceInfo.lat_baidu);
      String ww = String.valueOf(bPlaybackDeviceInfo.lng_baidu);
      String lat0 = qq;
      String lng0 = ww;
      String urlString = "http://api.map.baidu.com/geocoder/v2/?output=json&location=" + lat0 + "," + lng0
          + "&ak=YOUR_BAIDU_AK&language=" + Locale.getDefault().getLanguage();
      OkHttpUtils.get().url(urlString)
          .addHeader("User-Agent", Config.AGENT)
          .build().connTimeOut(12000L)
          .readTimeOut(12000L)
          .writeTimeOut(12000L)
          .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
              IOUtils.log(getApplicationContext(), response);
              try {
                JSONObject jsob = new JSONObject(response);
                String statusString = jsob.getString("status");
                // The service may report success as either "OK" or "0", so both are accepted. Any
                // other status leaves the address blank.
                if (statusString.equals("OK") || statusString.equals("0")) {

                  JSONObject jsonArrayObject = jsob.getJSONObject("result");
                  String formatted_address = jsonArrayObject.getString("formatted_address");
                  String addrshort = jsonArrayObject.getString("sematic_description");
                  addStr[0] = formatted_address + " " + addrshort;
                  tViewAddr.setText(addStr[0]);
                }
              } catch (Exception e) {

              }
            }
          });

      MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(xx, yy));
      mBaiduMap.animateMapStatus(u);

      // Point 0 has no predecessor, so it never gets a stay text.
      if (sbh_progress.getProgress() > 0) {

        try {
          aPlaybackDeviceInfo =
              pbInfoList.get(sbh_progress.getProgress() - 1);
          // A stopTime of 99999 means no stay filter, so the stay text is only computed for the
          // 10, 30 or 60 settings. The gap to the previous point must reach stopTime according to
          // getDateMin; Math.abs makes the order of the two timestamps irrelevant.
          if (stopTime < 99999) {
            if (Math.abs(getDateMin(aPlaybackDeviceInfo.UpDateTime,
                bPlaybackDeviceInfo.UpDateTime)) >= stopTime) {
              sttime =
                  getDateHSM(aPlaybackDeviceInfo.UpDateTime, bPlaybackDeviceInfo.UpDateTime);
            }
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }

      String speeds = String.valueOf(bPlaybackDeviceInfo.spd);

      // The speed figure is appended only when the device type contains "C", equals "615", or
      // device.speed parses to 5 or more. If device.speed does not parse, the outer catch swallows
      // the error and no popup is shown.
      if (device.device.contains("C") || device.device.equals("615")
          || Integer.valueOf(device.speed).intValue() >= 5) {
        tViewTime.setText(UIUtils.getString(R.string.ic_menu_gps) + UIUtils.getString(R.string.time)
            + ": " + bPlaybackDeviceInfo.UpDateTime + " "
            + localType(String.valueOf(bPlaybackDeviceInfo.source)) + " " + speeds
            + UIUtils.getString(R.string.km));
      } else {
        tViewTime.setText(UIUtils.getString(R.string.ic_menu_gps) + UIUtils.getString(R.string.time)
            + ": " + bPlaybackDeviceInfo.UpDateTime + " "
            + localType(String.valueOf(bPlaybackDeviceInfo.source)));
      }

      if (!sttime.equals("")) {
        tVcomm.setVisibility(View.VISIBLE);
        tVcomm.setText(sttime);
      } else {
        tVcomm.setVisibility(View.GONE);
      }
      tViewAddr.setText("");
      // The vertical offset from centre is picked by screen height, lifting the popup above the
      // marker. Heights 1281 to 1919 give -260, exactly 1920 gives -220, and above 1920 gives
      // -280.
      int yy1 = -30;
      if (screenHeight <= 1280) {
        yy1 = -130;
      } else if (screenHeight < 1920) {
        yy1 = -260;
      } else if (screenHeight == 1920) {
        yy1 = -220;
      } else if (screenHeight > 1920) {
        yy1 = -280;
      }

      try {
        // Integer division runs first, so the width is not exactly three quarters. For example,
        // 1080 gives 135 * 6 = 810, and 1000 gives 125 * 6 = 750.
        popup.setWidth(screenWidth / 8 * 6);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(view, Gravity.CENTER, 0, yy1);
      } catch (Exception e) {

      }
      // This reapplies whatever the callback has written so far. It is still blank if the reply
      // has not arrived.
      tViewAddr.setText(addStr[0]);

    } catch (Exception e) {

    }
  }
}
