package com.melvidor.gps.menuact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.melvidor.gps.R;
import com.melvidor.gps.bean.PlaybackDeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Track playback screen that draws a device's recorded points on a Baidu map, then animates an
 * arrow marker along the drawn route.
 */
public class GMapActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback {

    private MapView mMapView = null;

    BitmapDescriptor mBlueTexture = BitmapDescriptorFactory.fromAsset("blue_arrow.png");
    BitmapDescriptor mGreenTexture = BitmapDescriptorFactory.fromAsset("green_arrow.png");
    BitmapDescriptor mRedTexture = BitmapDescriptorFactory.fromAsset("red_arrow.png");
    BitmapDescriptor mPurpleTexture = BitmapDescriptorFactory.fromAsset("purple_arrow.png");
    private Polyline mPolyline;
    private Polyline mTexturePolyline;
    private BaiduMap mBaiduMap;
    private Marker mMoveMarker;
    private Marker mBaiduBmarker = null;
    List<com.baidu.mapapi.model.LatLng> LatLngss = new ArrayList<>();


    private List<PlaybackDeviceInfo> points = null;

    /**
     * 99999 means stop detection is off: pause lengths are recorded and stop markers are set only
     * when this is set below 99999.
     */
    private int stopTime = 99999;// 停留超时时间
    int speed_limit = 999;


    private int index = 0;
    Timer timer = null;

    PlaybackDeviceInfo aPlaybackDeviceInfo = null;
    PlaybackDeviceInfo bPlaybackDeviceInfo = null;

    private ProgressBar mProgressBar;

    private double totalDistance = 0;
    private String recordStartTime = null;
    private String recordEndTime = null;
    private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<PlaybackDeviceInfo>();



    /**
     * 0 draws only waypoint markers, 1 only the track segments, 2 both. Stop markers are drawn in
     * every mode.
     */
    private int dispType = 1;// 0途经点1轨迹2轨迹+途经点
    private Boolean play = false;
    private int pause = 0;
    private PopupWindow popup = null;
    TextView tViewLine0, tViewLine1, tViewLine2;
    TextView tvplay;
    TextView tvpause;
    TextView tvstop;

    TimeThread sent;


    private ArrayList<String> list;




    /**
     * Redraws the whole playback from points: it clears the map, draws one textured segment per
     * accepted consecutive pair, adds start, end and waypoint markers, then either starts the
     * animation or, for a single point, shows the summary dialog. Playback state is reset at the
     * end whatever happens.
     */
    private void DrawBaiduLine2() {

        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }

        com.baidu.mapapi.model.LatLngBounds.Builder builder = null;
        try {

            tViewLine0.setVisibility(View.GONE);
            tViewLine1.setVisibility(View.GONE);
            tViewLine2.setVisibility(View.GONE);


            // An empty list draws nothing and leaves the map cleared.
            if (!points.equals(null) && points.size() > 0) {
                if (mBaiduMap != null) {

                    // pbInfoList and LatLngss are rebuilt together, one entry per accepted point,
                    // so an index into one matches the other. Pairs rejected by isAllow add
                    // nothing, so these indices can differ from indices into points.
                    pbInfoList.clear();
                    LatLngss.clear();

                    builder = new com.baidu.mapapi.model.LatLngBounds.Builder();
                    mProgressBar.setIndeterminate(false);
                    mProgressBar.setMax(points.size());

                    index = 0;
                    mProgressBar.setProgress(0);

                    // Each pass handles the pair (index, index + 1).
                    while (!(index >= points.size())) {

                        // 单个点出错时只打印异常，继续处理下一个点
                        try {
                            if (index < points.size() && points.size() > 1) {

                                aPlaybackDeviceInfo = points.get(index);
                                bPlaybackDeviceInfo = points.get(index + 1);

                                if (isAllow(aPlaybackDeviceInfo.blat_baidu, aPlaybackDeviceInfo.blng_baidu, bPlaybackDeviceInfo.blat_baidu, bPlaybackDeviceInfo.blng_baidu)) {

                                    // Reset on every pass so a flag from an earlier draw does not
                                    // carry over.
                                    aPlaybackDeviceInfo.hasStopRemark = false;

                                    try {

                                        MapUtil.getDistance(aPlaybackDeviceInfo.blat_baidu, aPlaybackDeviceInfo.blng_baidu, bPlaybackDeviceInfo.blat_baidu, bPlaybackDeviceInfo.blng_baidu);
                                        int mins = 0;
                                        // Pause length in minutes between the two samples. It is
                                        // stored on the point only while stop detection is on.
                                        mins = MapUtil.minsBetween(aPlaybackDeviceInfo.bUpDateDate, bPlaybackDeviceInfo.bUpDateDate);

                                        if (stopTime < 99999) {
                                            aPlaybackDeviceInfo.mins = mins;
                                            // A pause of at least stopTime minutes marks point A
                                            // as a stop.
                                            if (mins >= stopTime) {
                                                aPlaybackDeviceInfo.hasStopRemark = true;
                                            }
                                        }
                                        com.baidu.mapapi.model.LatLng pointA = new com.baidu.mapapi.model.LatLng(
                                                aPlaybackDeviceInfo.blat_baidu, aPlaybackDeviceInfo.blng_baidu);
                                        com.baidu.mapapi.model.LatLng pointB = new com.baidu.mapapi.model.LatLng(
                                                bPlaybackDeviceInfo.blat_baidu, bPlaybackDeviceInfo.blng_baidu);


                                        pbInfoList.add(aPlaybackDeviceInfo);

                                        List<BitmapDescriptor> textures = new ArrayList<BitmapDescriptor>();
                                        List<com.baidu.mapapi.model.LatLng> latlng0 = new ArrayList<com.baidu.mapapi.model.LatLng>();

                                        // Only point A is appended here, so each sample enters
                                        // LatLngss once. The final point B is added by the
                                        // last-pair block below.
                                        LatLngss.add(pointA);
                                        latlng0.add(pointA);
                                        latlng0.add(pointB);

                                        // Both ends go into the bounds so the camera fit covers
                                        // every drawn segment.
                                        builder.include(pointA);

                                        builder.include(pointB);


                                        if (dispType == 1 || dispType == 2) {
                                            List<Integer> colorIndex = new ArrayList<Integer>();
                                            colorIndex.add(index);
                                            OverlayOptions ooPolyline = null;
                                            // Over-speed takes precedence over the location source
                                            // for the segment color: red for speeding, otherwise
                                            // blue, green or purple by the source of point B.
                                            if (aPlaybackDeviceInfo.bspd > speed_limit) {
                                                textures.add(mRedTexture);
                                                ooPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
                                                        .points(latlng0).dottedLine(true).customTextureList(textures)
                                                        .textureIndex(colorIndex);

                                            } else if (bPlaybackDeviceInfo.bsource == 0 || bPlaybackDeviceInfo.bsource == 2) {
                                                textures.add(mBlueTexture);
                                                ooPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
                                                        .points(latlng0).dottedLine(true).customTextureList(textures)
                                                        .textureIndex(colorIndex);

                                            } else if (bPlaybackDeviceInfo.bsource == 1) {
                                                textures.add(mGreenTexture);
                                                ooPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
                                                        .points(latlng0).dottedLine(true).customTextureList(textures)
                                                        .textureIndex(colorIndex);

                                            } else if (bPlaybackDeviceInfo.bsource == 3) {
                                                textures.add(mPurpleTexture);
                                                ooPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
                                                        .points(latlng0).dottedLine(true).customTextureList(textures)
                                                        .textureIndex(colorIndex);

                                            }

                                            mTexturePolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
                                            // The segment stays on the map. Only the field is
                                            // dropped, and mBaiduMap.clear() removes the overlays
                                            // on the next draw.
                                            mTexturePolyline = null;
                                        }


                                        // A stop-flagged point gets a marker even in track-only
                                        // mode.
                                        if (dispType == 0 || dispType == 2 || aPlaybackDeviceInfo.hasStopRemark) {
                                            BitmapDescriptor pointIocn = null;

                                            // 定位类型(GPS,LBS,WIFI)
                                            switch (aPlaybackDeviceInfo.bsource) {
                                                case 0: // LBS
                                                case 2: // LBS
                                                    // index > 0 keeps the stop icon off the first point,
                                                    // which gets the start icon instead.
                                                    if (aPlaybackDeviceInfo.hasStopRemark && index > 0) {
                                                        // 标识停留超时落点

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.icon_stop);

                                                    } else {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.ic_pin_lbs);

                                                    }

                                                    break;
                                                case 1: // GPS


                                                    if (aPlaybackDeviceInfo.hasStopRemark && index > 0) {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.icon_stop);

                                                    } else {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.ic_pin_gps);


                                                    }
                                                    break;
                                                case 3: // WIFI
                                                    if (aPlaybackDeviceInfo.hasStopRemark && index > 0) {


                                                        // 标识停留超时落点
                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.icon_stop);
                                                    } else {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.ic_pin_wifi);
                                                    }

                                                    break;

                                            }


                                            com.baidu.mapapi.map.MarkerOptions markerOption = null;
                                            Bundle param = new Bundle();
                                            param.putInt("INDEX", index);
                                            // Each marker carries its position as INDEX in
                                            // extraInfo so a tap can be mapped back to a sample.
                                            // The zIndex of -100 keeps markers under overlays
                                            // drawn at the default level.
                                            markerOption = new com.baidu.mapapi.map.MarkerOptions().position(pointA).icon(pointIocn)
                                                    .extraInfo(param).zIndex(-100);

                                            mBaiduMap.addOverlay(markerOption);
                                            // The descriptor is released once the overlay has been
                                            // added.
                                            pointIocn.recycle();
                                        }

                                        // The start marker is drawn at the first pair even when it
                                        // is also a stop point.
                                        if (index == 0) {
                                            BitmapDescriptor startPointIocn = BitmapDescriptorFactory
                                                    .fromResource(R.drawable.icon_st);
                                            com.baidu.mapapi.map.MarkerOptions markerOption = null;
                                            Bundle param = new Bundle();
                                            param.putInt("INDEX", index);
                                            markerOption = new com.baidu.mapapi.map.MarkerOptions().position(pointA)
                                                    .icon(startPointIocn).extraInfo(param).zIndex(-100);

                                            mBaiduMap.addOverlay(markerOption);
                                            startPointIocn.recycle();
                                        }


                                        // True on the last pair (index == size - 2). Point B is
                                        // added only here, which makes LatLngss hold accepted A
                                        // points plus the final point. With 5 points this runs at
                                        // index 3, and the end marker gets INDEX 4.
                                        if (index >= points.size() - 2) {
                                            latlng0.add(pointB);
                                            LatLngss.add(pointB);
                                            pbInfoList.add(bPlaybackDeviceInfo);

                                            BitmapDescriptor endPointIocn = BitmapDescriptorFactory
                                                    .fromResource(R.drawable.icon_en);
                                            com.baidu.mapapi.map.MarkerOptions markerOption = null;
                                            Bundle param = new Bundle();
                                            param.putInt("INDEX", index + 1);
                                            markerOption = new com.baidu.mapapi.map.MarkerOptions().position(pointB)
                                                    .icon(endPointIocn).extraInfo(param).zIndex(-100);

                                            mBaiduMap.addOverlay(markerOption);
                                            endPointIocn.recycle();
                                        }




                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } else {

                                // A single sample: there is no segment, so the start and end time
                                // are the same and the distance is 0.
                                if (points.size() == 1) {


                                    aPlaybackDeviceInfo = points.get(index);
                                    bPlaybackDeviceInfo = points.get(index);

                                    if (isAllow(aPlaybackDeviceInfo.blat_baidu, aPlaybackDeviceInfo.blng_baidu, bPlaybackDeviceInfo.blat_baidu, bPlaybackDeviceInfo.blng_baidu)) {


                                        try {

                                            recordStartTime = aPlaybackDeviceInfo.bUpDateTime;
                                            recordEndTime = bPlaybackDeviceInfo.bUpDateTime;
                                            totalDistance = 0;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        com.baidu.mapapi.model.LatLng pointA = new com.baidu.mapapi.model.LatLng(
                                                aPlaybackDeviceInfo.blat_baidu, aPlaybackDeviceInfo.blng_baidu);
                                        com.baidu.mapapi.model.LatLng pointB = new com.baidu.mapapi.model.LatLng(
                                                bPlaybackDeviceInfo.blat_baidu, bPlaybackDeviceInfo.blng_baidu);


                                        // The same object is added twice so the list has a start
                                        // and an end entry.
                                        pbInfoList.add(aPlaybackDeviceInfo);
                                        pbInfoList.add(bPlaybackDeviceInfo);


                                        builder.include(pointA);
                                        builder.include(pointB);


                                        // Unlike the multi-point path, this path only honors
                                        // dispType 0 and 2. hasStopRemark is not evaluated here,
                                        // so no stop marker is drawn.
                                        if (dispType == 0 || dispType == 2) {
                                            BitmapDescriptor pointIocn = null;
                                            // 定位类型(GPS,LBS,WIFI)
                                            switch (aPlaybackDeviceInfo.bsource) {
                                                case 0: // LBS
                                                case 2: // LBS
                                                    if (aPlaybackDeviceInfo.hasStopRemark && index > 0) {
                                                        // 标识停留超时落点

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.icon_stop);

                                                    } else {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.ic_pin_lbs);

                                                    }

                                                    break;
                                                case 1: // GPS


                                                    if (aPlaybackDeviceInfo.hasStopRemark && index > 0) {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.icon_stop);

                                                    } else {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.ic_pin_gps);


                                                    }
                                                    break;
                                                case 3: // WIFI
                                                    if (aPlaybackDeviceInfo.hasStopRemark && index > 0) {


                                                        // 标识停留超时落点
                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.icon_stop);
                                                    } else {

                                                        pointIocn = BitmapDescriptorFactory
                                                                .fromResource(R.drawable.ic_pin_wifi);
                                                    }

                                                    break;

                                            }

                                            com.baidu.mapapi.map.MarkerOptions markerOption = null;
                                            Bundle param = new Bundle();
                                            param.putInt("INDEX", index);
                                            markerOption = new com.baidu.mapapi.map.MarkerOptions().position(pointA).icon(pointIocn)
                                                    .extraInfo(param).zIndex(-100);
                                            mBaiduMap.addOverlay(markerOption);
                                            pointIocn.recycle();

                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        index++;
                    }
                    // With two or more points the map fits the bounds and the animation starts.
                    // With one point the summary dialog is shown instead.
                    if (points.size() > 1) {
                        // The view's current width and height are used for the fit, so the map
                        // must already be laid out.
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
                        mBaiduMap.animateMapStatus(mapStatusUpdate);
                        // This blocks the calling thread for one second so the bounds animation
                        // can run before the camera jumps to zoom 17 in MoveLine.
                        Thread.sleep(1000L);
                        // If every pair was rejected, LatLngss is empty, MoveLine throws on
                        // get(index), and the outer catch absorbs it.
                        MoveLine();

                    } else {

                        String str = UIUtils.getString(R.string.start_time) + ":" + recordStartTime;
                        str += "\n" + UIUtils.getString(R.string.end_time) + ":" + recordEndTime;
                        // Rounded to three decimals, for example 12.34567 becomes 12346 / 1000d =
                        // 12.346 km.
                        str += "\n" + UIUtils.getString(R.string.distance) + ":" + Math.round(totalDistance * 1000) / 1000d + "km";
                        final AlertDialog dialog = new AlertDialog.Builder(this)
                                .setTitle(UIUtils.getString(R.string.playback_finish))
                                .setMessage(str)
                                .setPositiveButton(UIUtils.getString(R.string.submit),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }

                                        }).show();
                        dialog.show();

                        // Stops any running playback timer, since there is nothing to animate.
                        if (timer != null) {

                            // 关闭轨迹回放记时器。结束回放。
                            timer.cancel();
                            timer = null;

                        }
                        tvplay.setVisibility(View.VISIBLE);
                        tvpause.setVisibility(View.GONE);
                        tvstop.setVisibility(View.INVISIBLE);


                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after MoveLine has read pause, so a resume offset is used once and then
        // cleared.
        play = false;
        pause = 0;
    }

    /**
     * Starts the arrow animation over LatLngss from the paused position, or from 0 if there is
     * none. Indices refer to LatLngss, not points.
     */
    private void MoveLine() {
        if (mBaiduBmarker != null) {
            mBaiduBmarker.remove();
            mBaiduBmarker = null;

        }
        // pause holds the LatLngss index where playback last stopped.
        if (pause > 0) {
            index = pause;

        } else {
            index = 0;
        }


        List<com.baidu.mapapi.model.LatLng> polylines = new ArrayList<com.baidu.mapapi.model.LatLng>();
        // Copies the remaining path from the start position, leaving out the final point. The
        // point at the start position is then appended after it.
        for (int i = index; i < LatLngss.size() - 1; i++)
            polylines.add(LatLngss.get(i));
        com.baidu.mapapi.model.LatLng p = LatLngss.get(index);
        polylines.add(p);
        // Width 0 and color 0 make this line invisible. It only holds the path on the map while
        // the arrow shows progress.
        com.baidu.mapapi.map.PolylineOptions polylineOptions = new com.baidu.mapapi.map.PolylineOptions()
                .points(polylines).width(0).color(0);
        mProgressBar.setIndeterminate(false);
        // The progress bar counts steps between points, so its maximum is one less than the point
        // count.
        mProgressBar.setMax(LatLngss.size() - 1);
        mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
        // A flat marker anchored at its center, so rotating it turns the arrow in place. Its
        // initial heading comes from getAngle(0).
        com.baidu.mapapi.map.MarkerOptions markerOptions = new com.baidu.mapapi.map.MarkerOptions()
                .flat(true)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.arrow))
                .position(polylines.get(0))
                .rotate((float) getAngle(0));
        mMoveMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
        // The camera centers on the starting point at zoom 17 before stepping begins.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(polylines.get(0), 17.0f);
        mBaiduMap.animateMapStatus(msu);


        // Each call starts a new TimeThread, which steps the marker along the path.
        sent = new TimeThread();
        sent.start();
    }
}
