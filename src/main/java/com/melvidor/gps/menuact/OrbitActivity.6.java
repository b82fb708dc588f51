package com.melvidor.gps.menuact;

import android.graphics.Color;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.melvidor.gps.R;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class OrbitActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback, SeekBar.OnSeekBarChangeListener, OnMapReadyCallback {
    private int ntt = 0; // 轨迹坐标数量
    private int playtime = 1;//回放次数
    private boolean drawlinefrist = true; // 画轨迹线，第一次
    private String imei = "";
    private DeviceInfo device;
    private int icon = 0;
    private int showType = 1; //显示类型
    private int speedType = 50; //回放速度
    private int speedTypetime = 5; // 回放定时器间隔倍数
    private com.google.android.gms.maps.model.Marker mGoogleMarker = null;
    private List<com.google.android.gms.maps.model.Marker> mGoogleMarkerList = new ArrayList<com.google.android.gms.maps.model.Marker>();
    private int STATE = 0;
    private int stopTime = 99999;


    int speed_limit = 999;
    private int index = 0;

    PlaybackDeviceInfo aPlaybackDeviceInfo, bPlaybackDeviceInfo;
    Marker marker;
    Timer timer = null;
    private TextView tv_play;
    SeekBarHint sbh_progress;
    private double totalDistance = 0.0;
    private String recordStartTime = null;
    private String recordEndTime = null;
    private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<PlaybackDeviceInfo>();
    int gpspt = 0;

      /**
       * Asks the server to delete the route records for tm on this device, with the phone's zone;
       * the response is only logged.
       */
      private void DelDate(String tm) {
        String url = Config.SERVER_URL + "api_delroute.php?imei=" + device.imei
                + "&del=" + tm + "&tm=" + MapUtil.getzone(this);

        IOUtils.log(getApplicationContext(), url);
        OkHttpUtils.get().url(url)
                .addHeader("User-Agent", Config.AGENT).build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                // On a network error the server address is switched before the progress dialog is
                // closed.
                IOUtils.ChangeIP(39);
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }

            @Override
            public void onResponse(String result, int i) {
                IOUtils.log(getApplicationContext(), result);
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
            }

        });
    }

    private void GooglePlay() {
        // Fewer timer ticks per point for larger tracks: the interval multiplier falls from 15 to
        // 2 as ntt grows.
        if (ntt > 2000) {
            speedTypetime = 2;
        } else if (ntt > 1000) {
            speedTypetime = 5;
        } else if (ntt > 500) {
            speedTypetime = 8;
        } else if (ntt > 100) {
            speedTypetime = 11;
        } else {
            speedTypetime = 15;
        }
        mGoogleMarkerList.clear();
        // One-element array so the anonymous TimerTask can flip this flag; it marks the first tick
        // of this run even when index does not start at 0.
        Boolean[] START = {true};
        timer = new Timer();
        // Runs on a timer thread, not the UI thread, so every map change is posted to handler as a
        // Message instead of touching the map directly; the what codes 1, 2, 3, 4, 6 and 8 pick
        // the action there.
        timer.schedule(new TimerTask() { // 开启定时器画轨迹线
            @Override
            public synchronized void run() {
                try {

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    Double Lb_lat_google = 0.00;
                    Double Lb_lng_google = 0.00;

                    sbh_progress.setProgress(index);

                    if (index < ntt) {
                        aPlaybackDeviceInfo = pbInfoList.get(index);
                        Double gglat = aPlaybackDeviceInfo.lat_google;
                        Double gglng = aPlaybackDeviceInfo.lng_google;
                        // HK devices convert non-GPS points (source != 1) and CN devices convert
                        // GPS points (source == 1), so all points are drawn in one coordinate
                        // frame; split(",") expects "lat,lng" back.
                        if (device.loc.equals("HK") && aPlaybackDeviceInfo.source != 1) {
                            String ggll_st = MapUtil.GJ_GPS(aPlaybackDeviceInfo.lat_google, aPlaybackDeviceInfo.lng_google);
                            String[] slgga_st = ggll_st.split(",");
                            gglat = Double.valueOf(slgga_st[0]);
                            gglng = Double.valueOf(slgga_st[1]);
                        } else if (device.loc.equals("CN") && aPlaybackDeviceInfo.source == 1) {
                            String ggll_st = MapUtil.GPS_GJ(aPlaybackDeviceInfo.lat_google, aPlaybackDeviceInfo.lng_google);
                            String[] slgga_st = ggll_st.split(",");
                            gglat = Double.valueOf(slgga_st[0]);
                            gglng = Double.valueOf(slgga_st[1]);
                        }

                        // First point of a run resets the distance and records the start time;
                        // later points add the leg from the previous point.
                        if (index == 0 || START[0]) {
                            recordStartTime = aPlaybackDeviceInfo.UpDateTime;
                            totalDistance = 0.0;
                            START[0] = false;
                        } else {
                            bPlaybackDeviceInfo = pbInfoList.get(index - 1);
                            Lb_lat_google = bPlaybackDeviceInfo.lat_google;
                            Lb_lng_google = bPlaybackDeviceInfo.lng_google;
                            // Same conversion rule applied to the previous point, so the drawn
                            // segment joins two points in the same frame.
                            if (device.loc.equals("HK") && bPlaybackDeviceInfo.source != 1) {
                                String ggll_st = MapUtil.GJ_GPS(bPlaybackDeviceInfo.lat_google, bPlaybackDeviceInfo.lng_google);
                                String[] slgga_st = ggll_st.split(",");
                                Lb_lat_google = Double.valueOf(slgga_st[0]);
                                Lb_lng_google = Double.valueOf(slgga_st[1]);
                            } else if (device.loc.equals("CN") && bPlaybackDeviceInfo.source == 1) {
                                String ggll_st = MapUtil.GPS_GJ(bPlaybackDeviceInfo.lat_google, bPlaybackDeviceInfo.lng_google);

                                String[] slgga_st = ggll_st.split(",");

                                Lb_lat_google = Double.valueOf(slgga_st[0]);
                                Lb_lng_google = Double.valueOf(slgga_st[1]);
                            }

                            // Distance uses the unconverted stored coordinates, not the converted
                            // ones used for drawing.
                            double tmpdis = MapUtil.getDistance(bPlaybackDeviceInfo.lat_google, bPlaybackDeviceInfo.lng_google,
                                    aPlaybackDeviceInfo.lat_google, aPlaybackDeviceInfo.lng_google);
                            totalDistance += tmpdis;

                            recordEndTime = aPlaybackDeviceInfo.UpDateTime;
                        }

                        LatLng llc = new LatLng(gglat, gglng);
                        builder.include(llc);

                        // Distance is rounded to three decimals, e.g. 12.34567 becomes
                        // Math.round(12345.67) / 1000.0 = 12.346.
                        String speed = UIUtils.getString(R.string.speed) + "：" + aPlaybackDeviceInfo.spd + UIUtils.getString(R.string.km) + "  " +
                                getDirection(aPlaybackDeviceInfo.deg) + "  " + UIUtils.getString(R.string.distance) + ": " + Math.round(totalDistance * 1000) / 1000.0 + UIUtils.getString(R.string.km);
                        String time = UIUtils.getString(R.string.time) + "：" + aPlaybackDeviceInfo.UpDateTime;

                        Message msg1 = new Message();
                        msg1.what = 1;
                        msg1.obj = new String[]{null, speed, time};
                        handler.sendMessage(msg1);

                        if (!drawlinefrist) {
                            // Skips the segment when the previous latitude is still 0.0, which is
                            // also its value on the first point of a run.
                            if (index > 0 && (Lb_lat_google > 0 || Lb_lat_google < 0)) {
                                List<LatLng> pointst = new ArrayList<LatLng>();
                                pointst.add(new LatLng(Lb_lat_google, Lb_lng_google));
                                pointst.add(llc);
                                // showType 2 or more draws the line segment; its colour is chosen
                                // with speeding first, then by source.
                                if (showType >= 2) {
                                    PolylineOptions temp = null;
                                    // Red only when a positive limit is set and reached;
                                    // speed_limit 0 or below disables the speed colour.
                                    if (aPlaybackDeviceInfo.spd >= speed_limit && speed_limit > 0) {
                                        temp = new PolylineOptions().width(10).addAll(pointst).color(Color.RED).zIndex(-100);
                                    } else if (aPlaybackDeviceInfo.source == 1) {
                                        temp = new PolylineOptions().width(10).addAll(pointst).color(Color.GREEN).zIndex(-100);
                                    } else if (aPlaybackDeviceInfo.source == 0 || aPlaybackDeviceInfo.source == 2) {
                                        temp = new PolylineOptions().width(10).addAll(pointst).color(Color.BLUE).zIndex(-100);
                                    } else if (aPlaybackDeviceInfo.source == 3) {
                                        temp = new PolylineOptions().width(10).addAll(pointst).color(getResources().getColor(R.color.PURPLE)).zIndex(-100);
                                    }
                                    Message msg3 = new Message();
                                    msg3.what = 2;
                                    msg3.obj = temp;
                                    handler.sendMessage(msg3);
                                    pointst.clear();
                                }

                                // Pin markers are skipped for showType 2 and for the last point,
                                // where the moving device marker stands instead.
                                if ((showType != 2) && (ntt > index + 1)) {
                                    com.google.android.gms.maps.model.BitmapDescriptor mCurrentMarker = null;
                                    // stopTime of 99999 means stop detection is off; otherwise a
                                    // gap of at least stopTime between consecutive points gets the
                                    // stop icon.
                                    if (stopTime < 99999) {
                                        if (stopTime < 99999 && Math.abs(getDateMin(bPlaybackDeviceInfo.UpDateTime, aPlaybackDeviceInfo.UpDateTime)) >= stopTime) {
                                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
                                        } else if (aPlaybackDeviceInfo.source == 1) {
                                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
                                        } else if (aPlaybackDeviceInfo.source == 2) {
                                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
                                        } else {
                                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
                                        }

                                    } else if (aPlaybackDeviceInfo.source == 1) {
                                        mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
                                    } else if (aPlaybackDeviceInfo.source == 2) {
                                        mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
                                    } else {
                                        mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
                                    }
                                    MarkerOptions oopt = new MarkerOptions().position(llc).icon(mCurrentMarker).title(index + "");
                                    Message msg4 = new Message();
                                    msg4.what = 8;
                                    msg4.obj = oopt;
                                    handler.sendMessage(msg4);
                                }
                            }
                        }

                        com.google.android.gms.maps.model.BitmapDescriptor mCurrentMarker = null;
                        // Device icon chosen by device.marker; values outside 0 to 11 leave
                        // mCurrentMarker null.
                        if (device.marker == 0) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m0);
                        } else if (device.marker == 1) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m1);
                        } else if (device.marker == 2) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m2);
                        } else if (device.marker == 3) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m3);
                        } else if (device.marker == 4) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m4);
                        } else if (device.marker == 5) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m5);
                        } else if (device.marker == 6) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m6);
                        } else if (device.marker == 7) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m7);
                        } else if (device.marker == 8) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m8);
                        } else if (device.marker == 9) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m9);
                        } else if (device.marker == 10) {
                            mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m10);
                        } else if (device.marker == 11) { //自定
                            String fileName = IOUtils.DataLoc(getApplicationContext(), "chat") + "/" + device.imei + ".ads";
                            try {
                                File file = new File(fileName);
                                if (file.exists()) {
                                    mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(DrawableUtil.getLoacalBitmap(fileName));
                                } else {
                                    mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m11);
                                    isNetworkConnected(OrbitActivity.this);
                                }
                            } catch (Exception e) {
                                mCurrentMarker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m11);
                            }
                        }
                        MarkerOptions oo = new MarkerOptions().position(llc).icon(mCurrentMarker).title(index + "");
                        Message msg2 = new Message();
                        msg2.what = 3;
                        msg2.obj = oo;
                        handler.sendMessage(msg2);

                        // Builder holds only the current point, so the centre sent with what 4 is
                        // that point.
                        LatLngBounds llb = builder.build();
                        Message msg3 = new Message();
                        msg3.what = 4;
                        msg3.obj = llb.getCenter();
                        handler.sendMessage(msg3);

                        STATE = 1;

                        // Reached the last point: the timer stops itself, the UI is told to
                        // finish, and playtime counts the completed run.
                        if (gpspt == (index + 1)) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            Message msgs = new Message();
                            msgs.what = 6;
                            handler.sendMessage(msgs);

                            STATE = 0;
                            playtime++;
                            // Called from the timer thread; exceptions are swallowed so the rest
                            // of the cleanup still runs.
                            try {
                                tv_play.setBackgroundResource(R.drawable.btn_play);
                            } catch (Exception ex) {
                            }
                            try {
                                if (mGoogleMarker != null) {
                                    mGoogleMarker.remove();
                                    mGoogleMarker = null;
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                    // Advances even past ntt; index is not reset here, so a later replay must
                    // reset it.
                    index++;
                } catch (Exception errr) {
                    errr.printStackTrace();
                }
            }
        }, new Date(), speedType * speedTypetime);
    }

  
}
