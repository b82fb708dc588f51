/*
 * Lets the user pick a location by panning a map and returns the map centre to the caller.
 * onCreate reads a starting latR/lonR from the "Location" bundle. initView then shows one of three
 * map views (Google, Baidu or AMap), chosen by Config.mapType, and centres it there at the zoom
 * held in the zoom field. As the map moves, the Baidu and Google camera callbacks overwrite latR
 * and lonR with the new centre rounded to five decimals. The submit button packs those values into
 * a "centerdata" result and finishes; back or tViewBack finishes without calling setResult.
 */
package com.melvidor.gps.menuact;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.melvidor.gps.R;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.MapUtil;

/**
 * Implements both the Baidu and the Google camera listeners so one activity can serve either
 * provider; only the one matching Config.mapType is registered.
 */
public class SeleAttActivity extends BaseActivity implements BaiduMap.OnMapStatusChangeListener, GoogleMap.OnCameraChangeListener, OnMapReadyCallback {

    private String tag = this.getClass().getSimpleName()+":-------";
    private Fragment googleMapFragment;

    private GoogleMap googleMap;
    private BaiduMap baiduMap;
    private AMap amapMap;
    @BindView(R.id.amapView)
    MapView amapView;

    @BindView(R.id.bmapView)
    com.baidu.mapapi.map.MapView bmapView;

    private double lng;

    private double lat;

    /**
     * The current selection, as boxed values; it starts from the intent and is replaced after each
     * finished camera move.
     */
    private Double lonR;

    private Double latR;
    @BindView(R.id.tvMarker)
    TextView tvMarker;
    @BindView(R.id.layoutGoogleMap)
    RelativeLayout layoutGoogleMap;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.att_map);
        googleMapFragment = getFragmentManager().findFragmentById(R.id.googleMapFragment);
        ButterKnife.bind(this);

        ((TextView) findViewById(R.id.tvSumbit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If Config.mapType is none of 1 to 4, no extra is added and the caller still gets
                // RESULT_OK with an empty intent.
                Intent intent = new Intent();
                // Result format is a one-letter prefix then "lat,lon", for example
                // "g22.54321,114.05432". mapType 3 and mapType 4 also get the "b" prefix.
                if (Config.mapType == 2) {
                    intent.putExtra("centerdata", "g" + latR + "," + lonR);
                } else if (Config.mapType == 1 || Config.mapType == 3) {
                    intent.putExtra("centerdata", "b" + latR + "," + lonR);
                } else if (Config.mapType == 4) {
                    intent.putExtra("centerdata", "b" + latR + "," + lonR);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ((TextView) findViewById(R.id.tViewBack)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        screen_x = getWindowManager().getDefaultDisplay().getWidth() / 2;
        screen_y = getWindowManager().getDefaultDisplay().getHeight() / 2;

        // The caller must supply a "Location" bundle; without one, bundleExtra is null and the
        // next line throws. A key missing inside the bundle yields 0.0 from getDouble.
        Bundle bundleExtra = getIntent().getBundleExtra("Location");
        latR = bundleExtra.getDouble("latR");
        lonR = bundleExtra.getDouble("lonR");
        // The AMap view is given the saved state here, before initView calls getMap on it; the
        // other map views are not driven this way.
        if (Config.mapType==4){
            amapView.onCreate(savedInstanceState);
        }
        initView();

    }



    private void initView() {
        // The Google map arrives asynchronously: googleMap stays null until onMapReady, which then
        // centres the camera and registers the camera listener.
        if (Config.mapType == 2) {
            bmapView.setVisibility(View.GONE);
            layoutGoogleMap.setVisibility(View.VISIBLE);

            ((MapFragment) googleMapFragment).getMapAsync(this);


        } else if (Config.mapType == 1||Config.mapType==3) {
            layoutGoogleMap.setVisibility(View.GONE);
            bmapView.setVisibility(View.VISIBLE);
            amapView.setVisibility(View.GONE);
            baiduMap = bmapView.getMap();
            // The Baidu map takes latR/lonR as they are and animates to them at the current zoom.
            move2BLocation(latR, lonR);
            baiduMap.setOnMapStatusChangeListener(this);
        }else if (Config.mapType==4){
            MapUtil.getzone(this);
            layoutGoogleMap.setVisibility(View.GONE);
            amapView.setVisibility(View.VISIBLE);
            bmapView.setVisibility(View.GONE);
            amapMap = amapView.getMap();
            // A Config.LANG of "chs" or "chi" selects Chinese map labels; any other value gets
            // English.
            if (Config.LANG.equals("chs") || Config.LANG.equals("chi")) {
                amapMap.setMapLanguage("zh_cn");
            }else{
                amapMap.setMapLanguage("en");
            }
            // move2ALocation below replaces this zoom of 15 with the zoom field, which is 17 at
            // start.
            amapMap.moveCamera(CameraUpdateFactory.zoomTo((float) 15));
            UiSettings settings = amapMap.getUiSettings();
            // Turns the compass and scale bar on and the built-in zoom buttons off; tvin and tvout
            // provide zooming instead.
            settings.setCompassEnabled(!false);
            settings.setScaleControlsEnabled(!false);
            settings.setZoomControlsEnabled(!true);
            move2ALocation(latR, lonR);
        }

        ((TextView) findViewById(R.id.tvin)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // zoom only counts taps for later move2*Location calls. Each provider zooms by its
                // own step, and Baidu reads its current level, so a Baidu map at 16.5 goes to
                // 17.5.
                zoom++;
                if (Config.mapType == 2) {
                    googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomIn());
                } else if (Config.mapType == 1 || Config.mapType == 3) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap.getMapStatus().zoom + 1));
                } else {
                    amapMap.animateCamera(CameraUpdateFactory.zoomIn());
                }

            }
        });
        ((TextView) findViewById(R.id.tvout)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zoom--;
                if (Config.mapType == 2) {
                    googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomOut());
                } else if (Config.mapType == 1 || Config.mapType == 3) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap.getMapStatus().zoom - 1));
                } else {
                    amapMap.animateCamera(CameraUpdateFactory.zoomOut());
                }
            }
        });
    }

    /**
     * Starting zoom used by all three move2*Location helpers; tvin and tvout shift it by one per
     * tap.
     */
    int zoom = 17;


    private int screen_x;

    private int screen_y;


    private void move2GLocation(Double lat, Double lon) {
        LatLng position = new LatLng(lat, lon);
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(position, zoom));
    }

    private void move2BLocation(Double lat, Double lon) {
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new com.baidu.mapapi.model.LatLng(lat, lon), zoom);
        baiduMap.animateMapStatus(u);
    }

    private void move2ALocation(Double lat, Double lon) {
        //移动到指定坐标
        com.amap.api.maps.model.LatLng convert = MapUtil.convert(new com.amap.api.maps.model.LatLng(lat, lon), CoordinateConverter.CoordType.BAIDU, this);
        amapMap.moveCamera(CameraUpdateFactory.newLatLngZoom(convert, zoom));

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

        com.baidu.mapapi.model.LatLng target = mapStatus.target;
        // Rounds to five decimal places: 22.543216 times 100000 is 2254321.6, which rounds to
        // 2254322 and gives 22.54322. Only the finished position is stored, not intermediate
        // frames.
        lat = Math.round(target.latitude * 100000d) / 100000d;
        lng = Math.round(target.longitude * 100000d) / 100000d;
        latR = lat;
        lonR = lng;

    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Uses the same five-decimal rounding as the Baidu callback; the Google camera fires this
        // after each move.
        LatLng target = cameraPosition.target;
        lat = Math.round(target.latitude * 100000d) / 100000d;
        lng = Math.round(target.longitude * 100000d) / 100000d;
        latR = lat;
        lonR = lng;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // tvMarker is shown and the camera centred only when a map was delivered; otherwise the
        // marker is hidden and the camera is never moved.
        this.googleMap = googleMap;
        if (googleMap != null) {
            tvMarker.setVisibility(View.VISIBLE);
            googleMap.getUiSettings().setZoomControlsEnabled(true);

            move2GLocation(latR, lonR);
            googleMap.setOnCameraChangeListener(this);
        } else {
            tvMarker.setVisibility(View.INVISIBLE);
        }

    }
}
