package com.melvidor.gps.menuact;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melvidor.gps.R;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.PlaybackDeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class GMapActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback {

    private Handler mHandler;
    private DeviceInfo device;
    private String info = null;

    private GoogleMap mGoogleMap = null;
    private MapView mMapView = null;
    private com.google.android.gms.maps.model.Marker mGoogleMarker = null;
    private int time = 3;
    private int speedType = 0;
    private int stopTime = 99999;
    private int zoom = 16;


    private int w;
    private int h;
    private View layout;

    TimeThread sent;
    Timer timer = null;
    private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<PlaybackDeviceInfo>();
    private TextView tViewLineA = null;
    private Boolean play = false;


    private String addStr = "";
    private Handler handler1 = new Handler();

    private void setMapOverLay() {
        if (Config.mapType == 2) {
            if (mGoogleMap != null) {
                // The previous marker is removed first, so repeated calls leave only one device
                // marker on the map.
                if (mGoogleMarker != null) {
                    mGoogleMarker.remove();
                    mGoogleMarker = null;
                }

                com.google.android.gms.maps.model.BitmapDescriptor bitmap = null;
                // Marker icon values 0 to 10 map to m0 to m10. Any other value falls back to m10.
                if (device.marker == 0) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m0);
                } else if (device.marker == 1) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m1);
                } else if (device.marker == 2) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m2);
                } else if (device.marker == 3) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m3);
                } else if (device.marker == 4) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m4);
                } else if (device.marker == 5) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m5);
                } else if (device.marker == 6) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m6);
                } else if (device.marker == 7) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m7);
                } else if (device.marker == 8) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m8);
                } else if (device.marker == 9) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m9);
                } else if (device.marker == 10) {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m10);
                } else {
                    bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.m10);
                }

                LatLng point = new LatLng(device.latitude_google, device.longitude_google);
                MarkerOptions option1 = new MarkerOptions()
                        .position(point)
                        .icon(bitmap);

                mGoogleMarker = mGoogleMap.addMarker(option1);

                LatLng point1 = new LatLng(device.latitude_google, device.longitude_google);
                // The first view of the device is opened at zoom 18, closer than the default zoom
                // of 16 that is used for playback.
                CameraUpdate cameraSourceLatLng = CameraUpdateFactory.newLatLngZoom(point1, 18);
                mGoogleMap.moveCamera(cameraSourceLatLng);
            }


        }
    }

    private void showPopup(int id) {

        this.addStr = "";

        PlaybackDeviceInfo playinfo = null;
        if (id > -1) {
            playinfo = pbInfoList.get(id);
        }
        LinearLayout l = (LinearLayout) findViewById(R.id.popup);
        LayoutInflater mLayo = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = mLayo.inflate(R.layout.view_dialog_map, l);

        LinearLayout ll = (LinearLayout) layout.findViewById(R.id.popup);

        // An alpha of 240 out of 255 makes the popup background slightly see-through.
        ll.getBackground().setAlpha(240);

        ImageView ivLevel = (ImageView) layout.findViewById(R.id.ivkm);
        ivLevel.setVisibility(View.GONE);

        tViewLineA = (TextView) layout.findViewById(R.id.tViewOn);

        tViewLineA.setTextColor(Color.BLACK);
        tViewLineA.setTextSize(16);
        tViewLineA.setText("");
        String sInfo = UIUtils.getString(R.string.device) + " " + device.name + " [" + device.imei + "]";
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        // The width is three quarters of w. Integer division happens first, so w = 1080 gives 1080
        // / 8 * 6 = 810.
        popup.setWidth(w / 8 * 6);
        if (playinfo != null) {

            if (Config.mapType == 2) {
                // The current camera zoom is kept, so stepping through points does not reset a
                // zoom level the user chose.
                zoom = (int) mGoogleMap.getCameraPosition().zoom;

                // A zero latitude or longitude is treated as no fix, so the camera stays where it
                // is.
                if ((playinfo.lat_google != 0) && (playinfo.lng_google != 0)) {
                    Double lat = playinfo.lat_google;
                    Double lng = playinfo.lng_google;
                    // The converted position is used only for points with source 1, on devices
                    // whose id does not start with "8" and whose loc is "CN". GPS_GJ must return
                    // "lat,lng" as two comma-separated numbers.
                    if (playinfo.source == 1 && !device.device.startsWith("8") && device.loc.equals("CN")) {
                        String[] locstr = MapUtil.GPS_GJ(playinfo.lat_google, playinfo.lng_google).split(",");
                        lat = Double.valueOf(locstr[0]);
                        lng = Double.valueOf(locstr[1]);
                    }

                    LatLng point2 = new LatLng(lat, lng);
                    CameraUpdate cameraSourceLatLng = CameraUpdateFactory.newLatLngZoom(point2, zoom);
                    mGoogleMap.moveCamera(cameraSourceLatLng);
                }
            }


            int speed = playinfo.spd;

            // stopTime keeps the sentinel 99999 unless it is set elsewhere. Only when it is below
            // that, and the point has stay minutes, is the taller popup with the stay line used.
            if (playinfo.mins > 0 && stopTime < 99999) {
                // Screens up to 1080 pixels high get the shorter popup heights. Taller screens get
                // about 30% more room.
                if (h <= 1080) {
                    popup.setHeight(200);
                } else {
                    popup.setHeight(260);
                }


                if (tViewLineA.getText().toString().length() > 0) {
                    tViewLineA.setText(UIUtils.getString(R.string.stay) + ":" + playinfo.mins + UIUtils.getString(R.string.mins) + "\n" + tViewLineA.getText().toString());
                } else {
                    tViewLineA.setText(UIUtils.getString(R.string.stay) + ":" + playinfo.mins + UIUtils.getString(R.string.mins));
                }

            } else {
                if (h <= 1080) {
                    popup.setHeight(180);
                } else {
                    popup.setHeight(220);
                }
                if (tViewLineA.getText().toString().length() > 0) {

                } else {
                    tViewLineA.setText("");
                }
            }


            String bjTime = playinfo.UpDateTime;


            double totalDistance = playinfo.totalDistance;
            // The distance is rounded to three decimals. For example, 12.34567 km becomes 12.346.
            double dou = Math.round(totalDistance * 1000.0) / 1000.0;
            String s = " ";
            String dis = UIUtils.getString(R.string.distance) + ": " + dou + UIUtils.getString(R.string.km);
            String speedstr = UIUtils.getString(R.string.speed) + "：" + speed + UIUtils.getString(R.string.km) + "  " + getDirection(playinfo.deg) + "  " + dis + s;
            String time = UIUtils.getString(R.string.time) + "：" + bjTime;

            Message msg = new Message();
            msg.what = 1;

            // The message carries three strings in a fixed order: device line, speed line, time
            // line. The receiver depends on this order.
            msg.obj = new String[]{sInfo, speedstr, time};
            handler.sendMessage(msg);
        }

        popup.setFocusable(true);
        // On older Android versions, a PopupWindow needs a background drawable before it closes on
        // an outside touch or the back key.
        popup.setBackgroundDrawable(new BitmapDrawable());


    }

    private PopupWindow popup = null;

    private void showNPopup(int id) {

        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            try {

                if (this.popup != null) {
                    // Any earlier popup is dismissed before this one replaces it in the field.
                    // Otherwise the old window would stay on screen with no reference left to
                    // close it.
                    if (popup.isShowing()) {
                        popup.dismiss();
                    }

                }
            } catch (Exception e) {

            }


            LinearLayout l = (LinearLayout) findViewById(R.id.popup);

            LayoutInflater mLayo = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = mLayo.inflate(R.layout.view_dialog_map, l);

            LinearLayout l1 = (LinearLayout) layout.findViewById(R.id.popup);

            l1.getBackground().setAlpha(240);

            TextView tVAcc = (TextView) layout.findViewById(R.id.tViewOn);
            TextView tVACCOnTime = (TextView) layout.findViewById(R.id.tViewOnTime);
            TextView tViewBat = (TextView) layout.findViewById(R.id.tViewBat);
            TextView tViewKM = (TextView) layout.findViewById(R.id.tViewKM);
            TextView tViewalt = (TextView) layout.findViewById(R.id.tViewalt);
            TextView tVSp = (TextView) layout.findViewById(R.id.tViewTime);
            TextView tVcomm = (TextView) layout.findViewById(R.id.tVcomm);

            TextView tViewAddr = (TextView) layout.findViewById(R.id.tViewAddr);
            ImageView ivKM = (ImageView) layout.findViewById(R.id.ivkm);
            ImageView ivalt = (ImageView) layout.findViewById(R.id.ivalt);
            ImageView ivBatLvl = (ImageView) layout.findViewById(R.id.ivbat);
            ImageView ivLevel = (ImageView) layout.findViewById(R.id.ivlevel);
            ivBatLvl.setImageDrawable(null);
            ivLevel.setImageDrawable(null);

            tVAcc.setVisibility(View.GONE);
            tVACCOnTime.setVisibility(View.GONE);
            tViewBat.setVisibility(View.GONE);
            tViewKM.setVisibility(View.GONE);
            tViewalt.setVisibility(View.GONE);
            ivKM.setVisibility(View.GONE);
            ivalt.setVisibility(View.GONE);
            ivBatLvl.setVisibility(View.GONE);
            ivLevel.setVisibility(View.GONE);

            popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            PlaybackDeviceInfo playinfo = null;
            if (id > -1) {
                playinfo = pbInfoList.get(id);
            }
            if (isNetworkConnected(GMapActivity.this)) {

                // playinfo is null when id is -1. The dereference then throws into the outer
                // catch, and no popup is shown.
                Double lat = playinfo.lat_google;
                Double lng = playinfo.lng_google;

                // This is the same conversion rule as in showPopup. Both must change together, or
                // the camera and the geocoded address will disagree.
                if (playinfo.source == 1 && !device.device.startsWith("8") && device.loc.equals("CN")) {
                    String[] locstr = MapUtil.GPS_GJ(playinfo.lat_google, playinfo.lng_google).split(",");
                    lat = Double.valueOf(locstr[0]);
                    lng = Double.valueOf(locstr[1]);
                }

                LatLng point2 = new LatLng(lat, lng);

                CameraUpdate cameraSourceLatLng = CameraUpdateFactory.newLatLngZoom(point2, zoom);
                mGoogleMap.moveCamera(cameraSourceLatLng);
                String url;
                // The provider depends on the device fields. A key of at least 35 characters is
                // used with Google. Otherwise a non-negative ggstop uses Google with the built-in
                // key, and anything else uses HERE.
                if (device.gggkey.length() >= 35) {
                    url = "https://maps.googleapis.com/maps/api/geocode/json?key=" + device.gggkey + "&latlng=" + lat + "," + lng + "&sensor=false&language=" + Locale.getDefault().getLanguage();
                } else if (device.ggstop >= 0) {

                    url = "https://maps.googleapis.com/maps/api/geocode/json?key=YOUR_GOOGLE_API_KEY&latlng=" + lat + "," + lng + "&sensor=false&language=" + Locale.getDefault().getLanguage();
                } else {
                    url = "https://revgeocode.search.hereapi.com/v1/revgeocode?at=" + lat + "," + lng + "&apikey=YOUR_HERE_API_KEY&lang=" + Locale.getDefault().getLanguage();
                }
                // the API key is masked before the URL is logged
                IOUtils.log(getApplicationContext(), url.replaceAll("key=[^&]*", "key=***"));
                // All three timeouts are 12 seconds.
                OkHttpUtils
                        .get()
                        .url(url)
                        .addHeader("User-Agent", Config.AGENT)
                        .build()
                        .connTimeOut(12000)
                        .readTimeOut(12000)
                        .writeTimeOut(12000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                IOUtils.ChangeIP(128);
                                // mProgressDilog may never have been created, so it is checked
                                // before being dismissed on either path.
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }
                                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                IOUtils.log(getApplicationContext(), response);
                                // The response format is chosen from the URL host, not from the
                                // body. Any new provider must be matched here as well.
                                if (url.indexOf("googleapis") > -1) {
                                    try {
                                        JSONObject jsonObj = new JSONObject(response);
                                        String ret = jsonObj.getString("status");
                                        if (ret.equals("OK") || ret.equals("0")) {
                                            JSONArray json = new JSONArray(jsonObj.getString("results"));
                                            // The fixed indexes 6, 5, 4, 1 and 0 need at least
                                            // seven results. A shorter array throws, and the catch
                                            // below swallows it, so the address text is simply
                                            // left unchanged.
                                            String addr1 = json.getJSONObject(6).getString("formatted_address");
                                            String addr2 = json.getJSONObject(5).getString("formatted_address") + json.getJSONObject(4).getString("formatted_address") + json.getJSONObject(1).getString("formatted_address") + json.getJSONObject(0).getString("formatted_address");
                                            // The combined address is cut one character before
                                            // this marker text, so everything after it is dropped.
                                            // If the marker sits at index 0, substring gets -1 and
                                            // throws into the catch.
                                            if (addr2.indexOf("邮政编码") > -1) {
                                                addr2 = addr2.substring(0, addr2.indexOf("邮政编码") - 1);
                                            }

                                            // addr1 is removed from addr2 so that the part already
                                            // printed at the front is not repeated. For example,
                                            // if addr1 is "X" and addr2 is "XY", the text shown is
                                            // "XY" and not "XXY".
                                            tViewAddr.setText(addr1 + addr2.replace(addr1, ""));

                                        } else {
                                            Toast.makeText(getApplicationContext(), "Google key is invalid", Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (Exception e) {
                                        // A key of 35 or more characters means the device supplied
                                        // its own key. Only then is the invalid-key text checked,
                                        // after a parse failure.
                                        if (device.gggkey.length() >= 35 && response.indexOf("API key is invalid") > -1) {
                                            Toast.makeText(getApplicationContext(), "Google key is invalid", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // An invalid HERE key leaves the address untouched and shows
                                    // no message.
                                    if (response.indexOf("ApiKey invalid") > -1) {

                                    } else if (response.indexOf("title") > -1) {
                                        // skip past title":" to the value
                                        response = response.substring(response.indexOf("title") + 8);
                                        // The value ends at the next double quote. If no quote
                                        // follows, indexOf returns -1, substring throws, and
                                        // nothing catches it here.
                                        response = response.substring(0, response.indexOf("\""));
                                        tViewAddr.setText(response);

                                    }
                                }
                                if (mProgressDilog != null) {
                                    mProgressDilog.dissmissProgressDilog();
                                }

                            }

                        });

            } else {
                Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
            }
            try {
                ivKM.setVisibility(View.GONE);
                ivBatLvl.setVisibility(View.GONE);
                ivLevel.setVisibility(View.GONE);
                ivBatLvl.setVisibility(View.GONE);
            } catch (Exception e) {

            }

            ivLevel.setVisibility(View.GONE);

            try {
                tVSp.setText(UIUtils.getString(R.string.speed) + "：" + playinfo.spd + UIUtils.getString(R.string.km) + "  " + getDirection(playinfo.deg) + "  ");
                tVcomm.setText(UIUtils.getString(R.string.time) + "：" + playinfo.UpDateTime);
                // This runs right after the request is queued, so it shows addStr, which is empty
                // after showPopup. The real address is written later by onResponse, if the request
                // succeeds.
                tViewAddr.setText(addStr);
            } catch (Exception e) {

            }
            // This is the vertical offset from the centre, so negative values lift the popup.
            // Heights up to 1280 use -100, heights of 1920 or more use -180, and those in between
            // use -230.
            int heigh = -230;
            if (screenHeight <= 1280) {
                heigh = -100;
            } else if (screenHeight >= 1920) {
                if (screenHeight >= 1920)
                    heigh = -180;
            }
            // The width uses the same 3/4 rule as showPopup, here from the live display metrics.
            popup.setWidth(screenWidth / 8 * 6);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.showAtLocation(layout, Gravity.CENTER, 0, heigh);

        } catch (Exception e) {

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // mMapView is only resumed when it exists. It is not created when the Google map is in
        // use.
        if (mMapView != null) {
            mMapView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        close();
    }

    private void close() {
        try {
            // sent may still be null if playback never started. The catch covers that as well as a
            // failed interrupt.
            sent.interrupt();
        } catch (Exception e) {
        }
        play = false;
        // The timer is cancelled and set to null, so a second close does not cancel it again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }

        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }

        if (mHandler != null) {
            mHandler = null;
        }
        try {
            // Pending updateTimer posts are removed, so they do not run after the activity is
            // destroyed.
            handler1.removeCallbacks(updateTimer);
        } catch (Exception e1) {

        }
    }

    private void update(String stime, String etime) {

        // With no network, the progress dialog is closed here, because getData will not run to
        // close it.
        if (isNetworkConnected(GMapActivity.this)) {
            // speedType 0, 1 and 2 set time to 2, 5 and 8. Any other value keeps the previous
            // time, which starts at 3.
            switch (speedType) {
                case 0:
                    time = 2;
                    break;

                case 1:
                    time = 5;
                    break;
                case 2:
                    time = 8;
                    break;
            }
            getData(stime, etime);
        } else {
            if (mProgressDilog != null) {
                mProgressDilog.dissmissProgressDilog();
            }
            Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
        }


    }

    private BaiduMap mBaiduMap;


}
