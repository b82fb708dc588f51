package com.melvidor.gps.menuact;

import android.widget.SeekBar;
import android.widget.TextView;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.PlaybackDeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.widget.SeekBarHint;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrbitActivity extends BaseActivity
        implements GoogleMap.OnMapLoadedCallback, SeekBar.OnSeekBarChangeListener, OnMapReadyCallback {

    SeekBarHint sbh_progress;

    TextView tvvTitle;

    private int locType;//显示位置模式，0：混合定位，1：GPS，2：LBS，3：WIFI
    private DeviceInfo device;

    //播放速度
    private int playtime = 1;

    //显示的点数
    private int ntt = 0;
    //轨迹点数
    int ttt = 0;
    //符合显示模式的点数
    int gpspt = 0;

    private int mapType;//地图类型。1：百度，其他：谷歌

    int mode=0;
    List<PlaybackDeviceInfo> points = null;
    private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<>();
    PlaybackDeviceInfo aPlaybackDeviceInfo;

    private BitmapDescriptor getColor(String source) {
        // Throws NumberFormatException for a non-numeric source; unknown codes return null.
        int sourceInt = Integer.parseInt(source);
        switch(sourceInt) {
            case 0://混合定位
            case 2://LBS
                return BitmapDescriptorFactory.fromAsset("icon_road_blue_arrow.png");
            case 1://GPS
                return BitmapDescriptorFactory.fromAsset("icon_road_green_arrow.png");
            case 3://WIFI
                return BitmapDescriptorFactory.fromAsset("icon_road_purple_arrow.png");
            case 4:
                return BitmapDescriptorFactory.fromAsset("icon_road_red_arrow.png");
        }
        return null;
    }

    /**
     * Parses the playback JSON array, keeps points that differ enough in time, distance or source,
     * collects the numbers of dropped points, then hands both on.
     */
    private void DelData(String str){
        try {
            JSONArray jsonArray = new JSONArray(str);
            JSONObject aJSONObject;
            if (points != null) {
                points.clear();
            } else {
                points = new ArrayList<PlaybackDeviceInfo>();
            }
            int length = jsonArray.length();// 原始点数，未过滤
            ntt = ttt = length;

            // Zero or one raw point cannot form a track, so the empty-track message (mode 6) is
            // shown instead.
            if (length <= 1) {
                mode=6;
                handler.postDelayed(updateTimer5, 100);
                return;
            }
            int source;
            String LocationDate =  "";//上一个保留点的时间
            int mi = 0;//第几个点
            String delete = "";//需要删除的点编号，以;分隔
            int keep = 1;
            int spd = 0; //速度
            Double lat1 = 0.0,lon1 = 0.0,lat2=0.0,lon2=0.0;
            String num="",num2="0";//当前点编号，上一个保留点编号
            String lastSource = "";//上一个保留点的定位类型
            Boolean point = true;
            for(int i = 0; i < length; i++)
            {
                aJSONObject = jsonArray.getJSONObject(i);
                source = aJSONObject.has("source") ? aJSONObject.getInt("source") : 0;
                if (aJSONObject.has("deg")) {
                    aJSONObject.getInt("deg");
                }
                spd = aJSONObject.has("spd") ? aJSONObject.getInt("spd") : 0;
                num = aJSONObject.has("num") ? aJSONObject.getString("num") : "";
                String date = aJSONObject.has("updatetime") ? aJSONObject.getString("updatetime") : "";
                String latlng;
                try {
                    if (mapType == 1) {
                        latlng = aJSONObject.has("baidu") ? aJSONObject.getString("baidu") : "";
                    } else {
                        latlng = aJSONObject.has("google") ? aJSONObject.getString("google") : "";
                    }
                } catch (Exception e) {
                    latlng = "";
                }
                point=false;
                mi++;
                if (mi == 1) {
                    //第一个点总是保留
                    lat1 = Double.parseDouble(latlng.split(",")[0]);
                    lon1 = Double.parseDouble(latlng.split(",")[1]);
                    point = true;
                    if (length > 3) {
                        keep = 0;
                    }
                    LocationDate = date;
                } else if (mi != length && length > 3) {
                    lat2 = Double.parseDouble(latlng.split(",")[0]);
                    lon2 = Double.parseDouble(latlng.split(",")[1]);
                    double distance = DistanceUtil.getDistance(new com.baidu.mapapi.model.LatLng(lat1, lon1),
                            new com.baidu.mapapi.model.LatLng(lat2, lon2));
                    // source 为 1 的点距离阈值为 20 米，其他为 60 米
                    int maxDistance = source == 1 ? 20 : 60;
                    // dateMin is compared against 28800 as seconds, so points more than eight
                    // hours after the last kept point are never dropped.
                    long dateMin = getDateMin(LocationDate, date);

                    // 判断当前点是否可以删除（28800 秒即 8 小时）
                    boolean canDrop;
                    // A point stamped with the same time as the last kept point is always dropped,
                    // whatever its distance or source.
                    if (LocationDate.equals(date)) {
                        canDrop = true;
                    } else if (dateMin <= 28800L && distance < 1.0) {
                        canDrop = true;
                    } else if (dateMin <= 28800L && distance <= maxDistance && keep == 0) {
                        // Moving from an LBS point (source 2) to any other source keeps the
                        // current point and queues the previous kept point for deletion instead.
                        if (lastSource.equals("2") && source != 2) {
                            delete = delete + num2 + ";";
                            canDrop = false;
                        } else if (spd >= 10) {
                            canDrop = false;
                        } else if (lastSource.equals("1") || source != 1) {
                            canDrop = true;
                        } else {
                            delete = delete + num2 + ";";
                            canDrop = false;
                        }
                    } else {
                        canDrop = dateMin <= 28800L && distance <= 100.0 && source != 1;
                    }

                    // Deletion stops growing once the list reaches 10000 characters, and point
                    // number "0" is never queued, so such points are kept rather than dropped.
                    if (canDrop && delete.length() < 10000 && !num.equals("0")) {
                        delete = delete + num + ";";
                    } else {
                        // A kept point becomes the new reference for distance, time, source and
                        // number; the next points are measured from it, not from their neighbour.
                        lastSource = String.valueOf(source);
                        point = true;
                        lat1 = lat2;
                        lon1 = lon2;
                        num2 = num;
                        LocationDate = date;
                        keep = 0;
                    }
                } else {
                    //最后一个点或点数较少时直接保留
                    lastSource = String.valueOf(source);
                    point = true;
                    num2 = num;
                    // lat2/lon2 still hold the last parsed coordinates here, which for the final
                    // point come from an earlier middle point, not from this one.
                    lat1 = lat2;
                    lon1 = lon2;
                    keep = 0;
                    LocationDate = date;
                }
                if (point) {
                    points.add(new PlaybackDeviceInfo(aJSONObject));
                }
            }

            //判断是否有需要删除的点
            if (delete.length()>2)
            {
                // A leading "0;" comes from num2's initial value "0" when the first drop decision
                // queues the previous point; it is stripped before DelDate.
                if(delete.substring(0,2).equals("0;")){
                    delete = delete.substring(2);
                }
                DelDate(delete);//调用删除点的方法
            }
            // Counts are reset from the filtered list so orbitdata sees the kept points only, not
            // the raw array length.
            ttt = ntt = points.size();
            orbitdata();
        } catch (Exception e) {
            ntt = 0;
            sbh_progress.setMax(0);
            if (mProgressDilog!= null) {
                mProgressDilog.dissmissProgressDilog();
            }
            mode=7;
            handler.postDelayed(updateTimer5, 100);
        }
    }

    /**
     * Selects points matching locType (0 takes all) into pbInfoList; at least two matching points
     * are needed to set the seek bar and draw, otherwise mode 8 is shown.
     */
    private void orbitdata(){
        playtime = 1;
        pbInfoList.clear();
        gpspt = 0;
        try {
            ntt = ttt;
            if (ntt > 1) {
                sbh_progress.setEnabled(true);

                for (int i = 0; i < ntt; i++) {
                    try {
                        aPlaybackDeviceInfo = points.get(i);
                        if (locType == aPlaybackDeviceInfo.source || locType == 0) {
                            pbInfoList.add(aPlaybackDeviceInfo);
                            gpspt++;
                        }
                    }catch (Exception ex){

                    }
                }
            }
        } catch (Exception ex) {

        }
        ntt = pbInfoList.size();
        tvvTitle.setText(device.name + " " + ntt);

        try {
            if (gpspt > 1) {
                // The seek bar range is zero-based, so 5 matching points give a max of 4.
                sbh_progress.setMax(gpspt - 1);
                if(mapType==1)
                    DrawBaidu();
                else
                    DrawGoogle(2);
            } else {
                mode=8;
                handler.postDelayed(updateTimer5, 100);
            }
        } catch (Exception e) {
        }
    }
}
