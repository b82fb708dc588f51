package com.melvidor.gps.menuact;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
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
import com.melvidor.gps.util.MapUtil;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class OrbitActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback,
        SeekBar.OnSeekBarChangeListener,OnMapReadyCallback {
    PlaybackDeviceInfo aPlaybackDeviceInfo;
    PlaybackDeviceInfo bPlaybackDeviceInfo;
    int mode=0;
    private int ntt=0;
    private boolean drawlinefrist=true;
    private int showType=1;
    List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();          //***百度地图**
    private BaiduMap mBaiduMap;                                             //**百度地图**
    private GoogleMap mGoogleMap = null;                                        //***谷歌地图
    private com.google.android.gms.maps.model.Marker mGoogleMarker = null;
    private int stopTime=99999;
    int speed_limit=999;
    private int zoom=16;
    private int index=0;
    private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<PlaybackDeviceInfo>();
    private PopupWindow popup = null;
    TextView tvvTitle;
    private com.melvidor.gps.bean.DeviceInfo device;
    private Runnable updateTimer2 = new Runnable() {
        @Override
        public void run() {
            // Pending copies are removed first so that only one delayed redraw stays queued.
            handler.removeCallbacks(updateTimer2);
            DrawGoogle(5);
        }
    };
    /**
     * Redraws the whole playback on the Google map. It clears old overlays, centres on the device,
     * then draws the first ntt points of pbInfoList. aPlaybackDeviceInfo and bPlaybackDeviceInfo
     * are overwritten as a side effect.
     */
    private void DrawGoogle(int type){
        // The title shows the device name with the number of points drawn, for example "Car (25)".
        tvvTitle.setText(device.name+" ("+ntt+")");
        try {
            if(mGoogleMap!=null)
                mGoogleMap.clear();
            if(mGoogleMarker!=null)
                mGoogleMarker.remove();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (popup != null && popup.isShowing())
            popup.dismiss();
        try {
            Double lat=device.latitude_google;
            Double lng=device.longitude_google;
            // The device position is converted only inside China and only for "CN" or "HK"
            // devices. "HK" points whose source is not 1 go through MapUtil.GJ_GPS, and "CN"
            // points with source 1 go through MapUtil.GPS_GJ. All other points keep the stored
            // Google coordinates.
            if(!MapUtil.outOfChina(lat,lng) && (device.loc.equals("CN") || device.loc.equals("HK"))){
                if(device.loc.equals("HK") && aPlaybackDeviceInfo.source!=1) {
                    // The converter returns "lat,lng" as one string. Index 0 is the latitude and
                    // index 1 is the longitude.
                    String gg[] = MapUtil.GJ_GPS(lat, lng).split(",");
                    lat = Double.valueOf(gg[0]);
                    lng = Double.valueOf(gg[1]);
                }else if(device.loc.equals("CN") && aPlaybackDeviceInfo.source==1){
                    String gg[] = MapUtil.GPS_GJ(lat, lng).split(",");
                    lat = Double.valueOf(gg[0]);
                    lng = Double.valueOf(gg[1]);
                }
            }
            LatLng latLng = new LatLng(lat, lng);
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        } catch (Exception e) {
        }
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        try {
            // When drawlinefrist is false, the map only fits the bounds and shows the start and
            // end markers. No segments are drawn.
            if(!drawlinefrist){
                for(int i=0;i<ntt;i++){
                    try {
                        aPlaybackDeviceInfo = pbInfoList.get(i);
                        Double lat=aPlaybackDeviceInfo.lat_google;
                        Double lng=aPlaybackDeviceInfo.lng_google;
                        // This is the same HK/CN conversion rule used for the device position,
                        // applied to each track point. The point markers and segments must use it
                        // too, or they would not line up with the bounds.
                        if(device.loc.equals("HK") && aPlaybackDeviceInfo.source!=1) {
                            String gg[]=MapUtil.GJ_GPS(aPlaybackDeviceInfo.lat_google,aPlaybackDeviceInfo.lng_google).split(",");
                            lat = Double.valueOf(gg[0]);
                            lng = Double.valueOf(gg[1]);
                        }else if(device.loc.equals("CN") && aPlaybackDeviceInfo.source==1){
                            String gg[]=MapUtil.GPS_GJ(aPlaybackDeviceInfo.lat_google,aPlaybackDeviceInfo.lng_google).split(",");
                            lat = Double.valueOf(gg[0]);
                            lng = Double.valueOf(gg[1]);
                        }
                        boundsBuilder.include(new LatLng(lat,lng));
                    } catch (Exception e) {
                    }
                }
                // index is reset here so the start marker always comes from pbInfoList.get(0).
                index = 0;
                // At least two points are needed for separate start and end markers. With 0 or 1
                // point, mode is set to 9 and updateTimer5 is posted instead.
                if(ntt>1){
                    aPlaybackDeviceInfo = pbInfoList.get(index);
                    Double lat=aPlaybackDeviceInfo.lat_google;
                    Double lng=aPlaybackDeviceInfo.lng_google;
                    if(device.loc.equals("HK") && aPlaybackDeviceInfo.source!=1) {
                        String gg[]=MapUtil.GJ_GPS(aPlaybackDeviceInfo.lat_google,aPlaybackDeviceInfo.lng_google).split(",");
                        lat = Double.valueOf(gg[0]);
                        lng = Double.valueOf(gg[1]);
                    }else if(device.loc.equals("CN") && aPlaybackDeviceInfo.source==1){
                        String gg[]=MapUtil.GPS_GJ(aPlaybackDeviceInfo.lat_google,aPlaybackDeviceInfo.lng_google).split(",");
                        lat = Double.valueOf(gg[0]);
                        lng = Double.valueOf(gg[1]);
                    }
                    LatLng position=new LatLng(lat, lng);
                    bPlaybackDeviceInfo = pbInfoList.get(ntt-1);
                    Double lat1=bPlaybackDeviceInfo.lat_google;
                    Double lng1=bPlaybackDeviceInfo.lng_google;
                    if(device.loc.equals("HK") && bPlaybackDeviceInfo.source!=1) {
                        String gg[]=MapUtil.GJ_GPS(bPlaybackDeviceInfo.lat_google,bPlaybackDeviceInfo.lng_google).split(",");
                        lat1 = Double.valueOf(gg[0]);
                        lng1 = Double.valueOf(gg[1]);
                    }else if(device.loc.equals("CN") && bPlaybackDeviceInfo.source==1){
                        String gg[]=MapUtil.GPS_GJ(bPlaybackDeviceInfo.lat_google,bPlaybackDeviceInfo.lng_google).split(",");
                        lat1 = Double.valueOf(gg[0]);
                        lng1 = Double.valueOf(gg[1]);
                    }
                    LatLng position1=new LatLng(lat1, lng1);
                    com.google.android.gms.maps.model.BitmapDescriptor b=com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
                    MarkerOptions op1=new MarkerOptions().position(position).icon(b).title("0");
                    // Markers are not added here. MarkerOptions are sent to the handler as what=8,
                    // and polylines as what=2, so the handler adds them to the map.
                    Message msg = new Message();
                    msg.what =8;
                    msg.obj =op1;
                    handler.sendMessage(msg);
                    com.google.android.gms.maps.model.BitmapDescriptor b2=com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
                    // The end marker is titled with its list index. For example, 10 points give
                    // the title "9", and the start marker is titled "0".
                    MarkerOptions op2=new MarkerOptions().position(position1).icon(b2).title(""+(ntt-1));
                    Message msg2 = new Message();
                    msg2.what =8;
                    msg2.obj =op2;
                    handler.sendMessage(msg2);

                    // The 100 px padding keeps the edge markers off the screen border. If the
                    // builder is empty, build() throws, and the outer catch skips the rest of the
                    // drawing.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));
                    if (mProgressDilog!=null)mProgressDilog.dissmissProgressDilog();
                }else{
                    mode=9;
                    handler.postDelayed(updateTimer5, 100);//延迟100毫秒执行
                    if (mProgressDilog!=null)mProgressDilog.dissmissProgressDilog();
                }
            }else{
                // Full-detail branch. Each point contributes to the camera bounds, a two-point
                // segment back to the previous point when showType is at least 2, and a start,
                // intermediate or end marker.
                com.baidu.mapapi.model.LatLng geoPointes[] = new com.baidu.mapapi.model.LatLng[ntt-1];
                for (int i = 0; i < ntt; i++) {
                    try {
                        aPlaybackDeviceInfo = pbInfoList.get(i);
                        Double lat=aPlaybackDeviceInfo.lat_google;
                        Double lng=aPlaybackDeviceInfo.lng_google;
                        if(device.loc.equals("HK") && aPlaybackDeviceInfo.source!=1) {
                            String gg[]=MapUtil.GJ_GPS(aPlaybackDeviceInfo.lat_google,aPlaybackDeviceInfo.lng_google).split(",");
                            lat = Double.valueOf(gg[0]);
                            lng = Double.valueOf(gg[1]);
                        }else if(device.loc.equals("CN") && aPlaybackDeviceInfo.source==1){
                            String gg[]=MapUtil.GPS_GJ(aPlaybackDeviceInfo.lat_google,aPlaybackDeviceInfo.lng_google).split(",");
                            lat = Double.valueOf(gg[0]);
                            lng = Double.valueOf(gg[1]);
                        }
                        LatLng position=new LatLng(lat, lng);
                        boundsBuilder.include(position);
                        List<LatLng> polylist = new ArrayList<LatLng>();
                        // Each segment runs from point i-1 to point i and is coloured by point i.
                        // For example, with speed_limit 60 and spd 75 it is red whatever the
                        // source. A speed_limit of 0 or less turns the red rule off.
                        if (showType >=2 && i > 0) {
                            bPlaybackDeviceInfo = pbInfoList.get(i-1);
                            Double alat = bPlaybackDeviceInfo.lat_google;
                            Double alng =bPlaybackDeviceInfo.lng_google;
                            if(device.loc.equals("HK") && bPlaybackDeviceInfo.source!=1) {
                                String gg[]=MapUtil.GJ_GPS(bPlaybackDeviceInfo.lat_google,bPlaybackDeviceInfo.lng_google).split(",");
                                alat = Double.valueOf(gg[0]);
                                alng = Double.valueOf(gg[1]);
                            }else if(device.loc.equals("CN") && bPlaybackDeviceInfo.source==1){
                                String gg[]=MapUtil.GPS_GJ(bPlaybackDeviceInfo.lat_google,bPlaybackDeviceInfo.lng_google).split(",");
                                alat = Double.valueOf(gg[0]);
                                alng = Double.valueOf(gg[1]);
                            }
                            polylist.add(new LatLng(alat, alng));
                            polylist.add(position);
                            PolylineOptions ooPolyline =null;
                            // Red for speeding comes first. Otherwise source 1 is green, 0 or 2 is
                            // blue, and 3 is purple. Any other source leaves ooPolyline null, and
                            // that null is still posted.
                            if(aPlaybackDeviceInfo.spd>=speed_limit && speed_limit>0){
                                ooPolyline= new PolylineOptions().width(10).addAll(polylist).color(Color.RED).zIndex(-100);
                            }else{
                                if(aPlaybackDeviceInfo.source==1){
                                    ooPolyline= new PolylineOptions().width(10).addAll(polylist).color(Color.GREEN).zIndex(-100);
                                }else if(aPlaybackDeviceInfo.source==0 || aPlaybackDeviceInfo.source==2){
                                    ooPolyline= new PolylineOptions().width(10).addAll(polylist).color(Color.BLUE).zIndex(-100);
                                }else if(aPlaybackDeviceInfo.source==3){
                                    ooPolyline= new PolylineOptions().width(10).addAll(polylist).color(this.getResources().getColor(R.color.PURPLE)).zIndex(-100);
                                }
                            }
                            Message msg = new Message();
                            msg.what =2;
                            msg.obj =ooPolyline;
                            handler.sendMessage(msg);
                            // polylist is a fresh list on every pass, so clearing it only affects
                            // this local list.
                            polylist.clear();
                        }
                        //set marker
                        if(i==0){
                            try {
                                com.google.android.gms.maps.model.BitmapDescriptor b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
                                MarkerOptions op = new MarkerOptions().position(position).icon(b).title(""+i);
                                Message msg = new Message();
                                msg.what =8;
                                msg.obj =op;
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if(i<ntt-1){
                            try {
                                // With showType 2, intermediate markers are not drawn. Only the
                                // start and end markers appear.
                                if(showType !=2){
                                    long between = 0;
                                    bPlaybackDeviceInfo = pbInfoList.get(i-1);
                                    com.google.android.gms.maps.model.BitmapDescriptor b = null;
                                    // stopTime 99999 is the sentinel for no stop detection. Below
                                    // it, a gap of at least stopTime between consecutive
                                    // UpDateTime values (by getDateMin, taken as absolute) gets a
                                    // stop icon instead of the source icon.
                                    if(stopTime<99999){
                                        between = Math.abs(getDateMin(bPlaybackDeviceInfo.UpDateTime,aPlaybackDeviceInfo.UpDateTime));
                                        if(between >= stopTime){
                                            b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
                                        }else{
                                            // Source 1 uses the GPS pin and 2 the LBS pin. Every
                                            // other source, including 0 and 3, falls back to the
                                            // WiFi pin.
                                            if(aPlaybackDeviceInfo.source==1) b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
                                            else if(aPlaybackDeviceInfo.source==2) b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
                                            else b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
                                        }
                                    }else{
                                        if(aPlaybackDeviceInfo.source==1) b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
                                        else if(aPlaybackDeviceInfo.source==2) b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
                                        else b = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
                                    }
                                    MarkerOptions op = new MarkerOptions().position(position).icon(b).title(""+i);
                                    Message msg = new Message();
                                    msg.what =8;
                                    msg.obj =op;
                                    handler.sendMessage(msg);
                                }
                            } catch (Exception e) {}
                        }else{
                            try {
                                com.google.android.gms.maps.model.BitmapDescriptor b=com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
                                MarkerOptions op = new MarkerOptions().position(position).icon(b).title(""+(ntt-1));
                                Message msg = new Message();
                                msg.what =8;
                                msg.obj =op;
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));
                if (mProgressDilog!=null)mProgressDilog.dissmissProgressDilog();
            }

        } catch (Exception e) {
        }

        // Type 2 schedules updateTimer2 after 100 ms, which redraws with type 5. Because 5 is not
        // 2, this causes exactly one follow-up draw.
        if(type==2){
            handler.postDelayed(updateTimer2, 100);//延迟100毫秒执行
            if (mProgressDilog!=null)mProgressDilog.dissmissProgressDilog();
        }

    }
    int gpspt=0;
    /**
     * Redraws the playback on the Baidu map using the stored lat_baidu/lng_baidu, with no HK/CN
     * conversion. The detailed path uses gpspt points, and the summary path uses ntt points.
     */
    private void DrawBaidu(){
        mBaiduMap.clear();
        if (popup != null && popup.isShowing())
            popup.dismiss();

        tvvTitle.setText(device.name+" ("+ntt+")");
        com.baidu.mapapi.model.LatLngBounds.Builder builder = new com.baidu.mapapi.model.LatLngBounds.Builder();
        try {
            if(drawlinefrist){
                List<OverlayOptions> options = new ArrayList<OverlayOptions>();
                List<com.baidu.mapapi.model.LatLng> mPoints = new ArrayList<com.baidu.mapapi.model.LatLng>();
                List<Integer> colors = new ArrayList<Integer>();
                List<Integer> ttureIndex = new ArrayList<Integer>();
                // The loop is bounded by gpspt, not ntt. gpspt must not exceed pbInfoList.size().
                for(int i=0;i<gpspt;i++){
                    aPlaybackDeviceInfo = pbInfoList.get(i);
                    boolean isMarker=false;
                    Double latitude=aPlaybackDeviceInfo.lat_baidu;
                    Double longitude=aPlaybackDeviceInfo.lng_baidu;
                    com.baidu.mapapi.model.LatLng ll = new com.baidu.mapapi.model.LatLng(latitude, longitude);
                    mPoints.add(ll);
                    BitmapDescriptor b = null;
                    if(i==0){
                        isMarker=true;
                        b=BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
                    }else if(i==gpspt-1){
                        isMarker=true;
                        b=BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
                    }else{
                        long between = 0;
                        bPlaybackDeviceInfo = pbInfoList.get(i-1);
                        if(stopTime<99999){
                            try {
                                // If the timestamp cannot be parsed, between stays 0, so the point
                                // is never shown as a stop.
                                between = Math.abs(getDateMin(bPlaybackDeviceInfo.UpDateTime,aPlaybackDeviceInfo.UpDateTime));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if(between >= stopTime){
                                isMarker=true;
                                b=BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
                            }else{
                                // Unlike the Google path, a source with no matching pin (for
                                // example 0) gets no marker at all here, and showType 2 suppresses
                                // the source pins.
                                if(aPlaybackDeviceInfo.source==1 && showType != 2){
                                    isMarker=true;
                                    b=BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
                                }else if(aPlaybackDeviceInfo.source==2 && showType != 2){
                                    isMarker=true;
                                    b=BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
                                }else if(aPlaybackDeviceInfo.source==3 && showType != 2){
                                    isMarker=true;
                                    b=BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
                                }
                            }
                        }else{
                            if(aPlaybackDeviceInfo.source==1 && showType != 2){
                                isMarker=true;
                                b=BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
                            }else if(aPlaybackDeviceInfo.source==2 && showType != 2){
                                isMarker=true;
                                b=BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
                            }else if(aPlaybackDeviceInfo.source==3 && showType != 2){
                                isMarker=true;
                                b=BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
                            }
                        }
                    }

                    // Colours and texture indices are added only for i>0, one per segment, so
                    // textureIndex matches the segment count. For example, 5 points give 4
                    // entries. ttureIndex values 0 to 3 select entries of textureList, which must
                    // hold at least that many.
                    if(i>0 && (showType==2 || showType==3)){
                        if(aPlaybackDeviceInfo.spd>=speed_limit && speed_limit>0){
                            colors.add(0xffff0000);
                            // This colour entry and its texture index go together: 0 is speeding,
                            // 1 is source 1, 2 is source 2 and 3 is source 3. Any other source
                            // adds nothing, which leaves fewer entries than segments.
                            ttureIndex.add(0);
                        }else{
                            if(aPlaybackDeviceInfo.source==1){
                                colors.add(0xff00ff00);
                                ttureIndex.add(1);
                            }else if(aPlaybackDeviceInfo.source==2){
                                colors.add(Color.BLUE);
                                ttureIndex.add(2);
                            }else if(aPlaybackDeviceInfo.source==3){
                                colors.add(this.getResources().getColor(R.color.PURPLE));
                                ttureIndex.add(3);
                            }
                        }
                    }

                    if (isMarker) {
                        Bundle bundle = new Bundle();
                        // "INDEX" stores the point's position in pbInfoList so that a tapped
                        // marker can be mapped back to its record.
                        bundle.putInt("INDEX", i);
                        OverlayOptions option = new com.baidu.mapapi.map.MarkerOptions().position(ll).icon(b).extraInfo(bundle).zIndex(-100);
                        options.add(option);
                    }
                    builder.include(ll);
                }
                if(showType==2 || showType==3){
                    // The textured polyline is drawn only for showType 2 or 3. Its zIndex of -100
                    // keeps it under the markers.
                    com.baidu.mapapi.map.PolylineOptions poption = new com.baidu.mapapi.map.PolylineOptions().width(20).dottedLine(true)
                            .points(mPoints).customTextureList(textureList)
                            .textureIndex(ttureIndex).zIndex(-100);// 添加折线点
                    // 在地图上绘制一条轨迹
                    mBaiduMap.addOverlay(poption);
                }
                // Markers are added in one batch after the loop, not one at a time.
                mBaiduMap.addOverlays(options);
            }else{
                try {
                    for(int i=0;i<ntt;i++){
                        aPlaybackDeviceInfo = pbInfoList.get(i);
                        com.baidu.mapapi.model.LatLng ll = new com.baidu.mapapi.model.LatLng(aPlaybackDeviceInfo.lat_baidu,aPlaybackDeviceInfo.lng_baidu);
                        builder.include(ll);
                    }
                    // The summary view uses the first point and the last element of the whole
                    // list. The end marker can therefore be beyond ntt-1 if ntt is less than the
                    // list size.
                    aPlaybackDeviceInfo = pbInfoList.get(0);
                    com.baidu.mapapi.model.LatLng ll = new com.baidu.mapapi.model.LatLng(aPlaybackDeviceInfo.lat_baidu,aPlaybackDeviceInfo.lng_baidu);
                    BitmapDescriptor b = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
                    Bundle bundle = new Bundle();
                    bundle.putInt("INDEX", 0);
                    OverlayOptions option = new com.baidu.mapapi.map.MarkerOptions().position(ll).icon(b).extraInfo(bundle).zIndex(-100);
                    mBaiduMap.addOverlay(option);
                    builder.include(new com.baidu.mapapi.model.LatLng(aPlaybackDeviceInfo.lat_baidu,aPlaybackDeviceInfo.lng_baidu));
                    bPlaybackDeviceInfo = pbInfoList.get(pbInfoList.size()-1);
                    com.baidu.mapapi.model.LatLng cc = new com.baidu.mapapi.model.LatLng(bPlaybackDeviceInfo.lat_baidu, bPlaybackDeviceInfo.lng_baidu);
                    BitmapDescriptor dd = BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("INDEX", pbInfoList.size()-1);
                    OverlayOptions option2 = new com.baidu.mapapi.map.MarkerOptions().position(cc).icon(dd).extraInfo(bundle1).zIndex(-100);
                    mBaiduMap.addOverlay(option2);
                    builder.include(new com.baidu.mapapi.model.LatLng(bPlaybackDeviceInfo.lat_baidu,bPlaybackDeviceInfo.lng_baidu));
                    // Only the end icon descriptor is recycled here, after its overlay has been
                    // added.
                    dd.recycle();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }

        try {
            // The map first fits all the included points and then zooms out one step so the
            // markers at the edges stay visible. If there are no points, build() fails and the
            // camera and progress dialog are left as they were.
            MapStatusUpdate u=MapStatusUpdateFactory.newLatLngBounds(builder.build());
            mBaiduMap.setMapStatus(u);
            u=MapStatusUpdateFactory.zoomOut();
            mBaiduMap.setMapStatus(u);
            if (mProgressDilog!=null)mProgressDilog.dissmissProgressDilog();
        }catch (Exception e){}
    }
}
