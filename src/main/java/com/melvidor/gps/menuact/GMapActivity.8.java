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
import com.baidu.mapapi.map.OverlayOptions;
import com.google.android.gms.maps.GoogleMap;
import com.melvidor.gps.R;
import com.melvidor.gps.bean.PlaybackDeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class GMapActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback {

	private BaiduMap mBaiduMap;
	private MapView mMapView = null;
	private ArrayList<String> list;
	private ProgressBar mProgressBar;

	List<com.baidu.mapapi.model.LatLng> LatLngss = new ArrayList<com.baidu.mapapi.model.LatLng>();// 路径点

	private List<PlaybackDeviceInfo> points = null;

	/**
	 * 99999 and 999 act as "off" values for the stop and overspeed checks.
	 */
	private int stopTime = 99999;// 停留报警
	int speed_limit = 999;// 超速报警
	private int index = 0;
	Timer timer = null;
	private double totalDistance = 0; // 总里程

	private String recordStartTime = null;// 当前轨迹信息
	private String recordEndTime = null;// 当前轨迹信息

	private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<PlaybackDeviceInfo>();

	/**
	 * 0 draws markers only, 1 draws lines only, 2 draws both.
	 */
	private int dispType = 1; // 路径标记
	private Boolean play = (Boolean) false; // 是否播放过动画了
	private int pause = 0; // 是否暂停过动画了

	TextView tvplay, tvpause, tvstop;// 播放按钮

	// 两个点
	PlaybackDeviceInfo aPlaybackDeviceInfo, bPlaybackDeviceInfo;

	BitmapDescriptor mBlueTexture = BitmapDescriptorFactory
			.fromAsset("blue_arrow.png");
	BitmapDescriptor mGreenTexture = BitmapDescriptorFactory
			.fromAsset("green_arrow.png");
	BitmapDescriptor mRedTexture = BitmapDescriptorFactory
			.fromAsset("red_arrow.png");
	BitmapDescriptor mPurpleTexture = BitmapDescriptorFactory
			.fromAsset("purple_arrow.png");

	// 当前路径的折线
	private com.baidu.mapapi.map.Polyline mTexturePolyline;

	TextView tViewLine0, tViewLine1, tViewLine2;

	private PopupWindow popup = null;

	/**
	 * Clears the map and redraws the whole track from points: one two-point polyline per kept
	 * segment, optional markers, start and end pins. With more than one point it then zooms to the
	 * track and starts MoveLine; with one point it shows the summary dialog. play and pause are
	 * always reset at the end.
	 */
	private void DrawBaiduLine() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}

		if (mBaiduMap != null)
			mBaiduMap.clear();// 删除图层

		try {
			
			tViewLine0.setVisibility(View.GONE);
			tViewLine1.setVisibility(View.GONE);
			tViewLine2.setVisibility(View.GONE);
			
			
			if (points.equals(null)){return ;}

			if (points.size() <= 0){return ;}

			if (mBaiduMap == null)return ;
			
			pbInfoList.clear();
			LatLngss.clear();

			com.baidu.mapapi.model.LatLngBounds.Builder builder = new com.baidu.mapapi.model.LatLngBounds.Builder();

			// ProgressBar
			mProgressBar.setIndeterminate(false);
			// Progress runs over the raw points count, including points that are later skipped.
			mProgressBar.setMax(points.size());
			this.index = 0;
			mProgressBar.setProgress(this.index);

			for (; this.index < points.size(); this.index++) {
				try {

					if (this.index < points.size() && points.size() > 1) {
						aPlaybackDeviceInfo = points.get(this.index);

						// On the last pass index + 1 equals points.size(), so this get throws and
						// the inner catch swallows it. The final point is drawn one pass earlier,
						// by the end-point block at index size - 2.
						bPlaybackDeviceInfo = points.get(this.index + 1);

						if (!isAllow(aPlaybackDeviceInfo.lat_baidu,
								aPlaybackDeviceInfo.lng_baidu,
								bPlaybackDeviceInfo.lat_baidu,
								bPlaybackDeviceInfo.lng_baidu))// 有效同行
						{
							continue;
						}

						// Reset on every redraw so a flag set under an earlier stopTime does not
						// linger.
						aPlaybackDeviceInfo.hasStopRemark = false;

						double distance = MapUtil.getDistance(
								aPlaybackDeviceInfo.lat_baidu,
								aPlaybackDeviceInfo.lng_baidu,
								bPlaybackDeviceInfo.lat_baidu,
								bPlaybackDeviceInfo.lng_baidu) * 1000;// 单位米

						int mins = MapUtil.minsBetween(aPlaybackDeviceInfo.UpDateDate,bPlaybackDeviceInfo.UpDateDate);

						// Segments shorter than 50 m are dropped to thin out clustered fixes, but
						// never near the ends. For 10 points, indexes 3 to 6 can be skipped, while
						// 0 to 2 and 7 onward are always kept, so the start pin and end pin are
						// still drawn.
						if (distance <= 50 && this.index > 2
								&& this.points.size() - this.index > 3) {
							continue;
						}

						// 99999 means the stop alarm is off. Only then are mins and the stop flag
						// left untouched, so no stop icons appear.
						if (stopTime < 99999) {
							aPlaybackDeviceInfo.mins = mins;
							if (mins >= stopTime) {
								aPlaybackDeviceInfo.hasStopRemark = true;
							}
						}

						// 开始结束点
						com.baidu.mapapi.model.LatLng aLatLng = new com.baidu.mapapi.model.LatLng(
								aPlaybackDeviceInfo.lat_baidu,
								aPlaybackDeviceInfo.lng_baidu); // 当前点
						com.baidu.mapapi.model.LatLng bLatLng = new com.baidu.mapapi.model.LatLng(
								bPlaybackDeviceInfo.lat_baidu,
								bPlaybackDeviceInfo.lng_baidu); // 下一点

						// 重新维护点集合
						pbInfoList.add(aPlaybackDeviceInfo);
						// 批量添加数据
						List<com.baidu.mapapi.model.LatLng> sPoints = new ArrayList<com.baidu.mapapi.model.LatLng>();
						// 重新维护坐标点
						LatLngss.add(aLatLng);

						sPoints.add(aLatLng);
						sPoints.add(bLatLng);
						// 不断包含新点
						builder.include(aLatLng);
						builder.include(bLatLng);

						if (this.dispType == 1 || this.dispType == 2) {
							// 拼凑成集合,更新线
							OverlayOptions mPolyline = null;

							List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
							List<Integer> textureIndexes = new ArrayList<Integer>();
							textureIndexes.add(this.index);

							// Overspeed takes priority. Otherwise the colour comes from the source
							// of the segment's end point b: 0 and 2 are blue, 1 is green, 3 is
							// purple.
							if (aPlaybackDeviceInfo.spd > speed_limit) {
								textureList.add(mRedTexture);
								mPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
										.points(sPoints).dottedLine(true)
										.customTextureList(textureList)
										.textureIndex(textureIndexes);
							} else {
								if (bPlaybackDeviceInfo.source == 0
										|| bPlaybackDeviceInfo.source == 2) {
									textureList.add(mBlueTexture);
									mPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
											.points(sPoints).dottedLine(true)
											.customTextureList(textureList)
											.textureIndex(textureIndexes);
								} else if (bPlaybackDeviceInfo.source == 1) {
									textureList.add(mGreenTexture);
									mPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
											.points(sPoints).dottedLine(true)
											.customTextureList(textureList)
											.textureIndex(textureIndexes);
								} else if (bPlaybackDeviceInfo.source == 3) {
									textureList.add(mPurpleTexture);
									mPolyline = new com.baidu.mapapi.map.PolylineOptions().width(8)
											.points(sPoints).dottedLine(true)
											.customTextureList(textureList)
											.textureIndex(textureIndexes);
								}
							}

							com.baidu.mapapi.map.Polyline mVirtualPolyline = (com.baidu.mapapi.map.Polyline) mBaiduMap
									.addOverlay(mPolyline);

							mTexturePolyline = null;
						}

						// Stop points always get a marker, even when dispType asks for lines only.
						if (this.dispType == 0 || this.dispType == 2
								|| aPlaybackDeviceInfo.hasStopRemark) {
							BitmapDescriptor mVirtual = null;
							switch (aPlaybackDeviceInfo.source) {
							case 0: {
								// The stop icon is never used for the first point (index 0), which
								// gets the start pin instead.
								if (aPlaybackDeviceInfo.hasStopRemark
										&& this.index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_lbs);
								}
								break;
							}
							case 1: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& this.index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_gps);
								}
								break;
							}
							case 2: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& this.index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_lbs);
								}
								break;
							}
							case 3: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& this.index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_wifi);
								}
								break;
							}
							}
							Bundle bundle = new Bundle();
							// INDEX records the position in points, so a tapped marker can be
							// traced back to its fix.
							bundle.putInt("INDEX", this.index);
							OverlayOptions mMarker = new com.baidu.mapapi.map.MarkerOptions()
									.position(aLatLng).icon(mVirtual)
									.extraInfo(bundle).zIndex(-100);

							mBaiduMap.addOverlay(mMarker);
							// The descriptor is released once the marker has been added; each
							// marker builds its own descriptor from the resource.
							mVirtual.recycle();
						}

						// 标注开始，结束点
						if (this.index == 0) {
							BitmapDescriptor mVirtual = BitmapDescriptorFactory
									.fromResource(R.drawable.icon_st);
							Bundle bundle = new Bundle();
							bundle.putInt("INDEX", this.index);
							OverlayOptions mMarker = new com.baidu.mapapi.map.MarkerOptions()
									.position(aLatLng).icon(mVirtual)
									.extraInfo(bundle).zIndex(-100);
							mBaiduMap.addOverlay(mMarker);
							mVirtual.recycle();
						}

						// At index size - 2, b is the last point. It is appended to LatLngss and
						// pbInfoList so both lists end with the final fix, and its marker carries
						// INDEX size - 1. This runs only if that last segment was not skipped by
						// isAllow.
						if (this.index >= points.size() - 2) {// 终点

							sPoints.add(bLatLng); // 添加终点坐标
							LatLngss.add(bLatLng); // 添加终点坐标

							pbInfoList.add(bPlaybackDeviceInfo); // 重复点加上

							// 最后一个标注
							BitmapDescriptor mVirtual = BitmapDescriptorFactory
									.fromResource(R.drawable.icon_en);
							Bundle bundle = new Bundle();
							bundle.putInt("INDEX", this.index + 1);
							OverlayOptions mMarker = new com.baidu.mapapi.map.MarkerOptions()
									.position(bLatLng).icon(mVirtual)
									.extraInfo(bundle).zIndex(-100);
							mBaiduMap.addOverlay(mMarker);

							mVirtual.recycle();
						}
					} else if (points.size() == 1) {
						aPlaybackDeviceInfo = points.get(this.index);
						bPlaybackDeviceInfo = points.get(this.index);

						if (!isAllow(aPlaybackDeviceInfo.lat_baidu,
								aPlaybackDeviceInfo.lng_baidu,
								bPlaybackDeviceInfo.lat_baidu,
								bPlaybackDeviceInfo.lng_baidu))// 有效同行
						{
							continue;
						}
						// 轨迹信息
						try {
							recordStartTime = aPlaybackDeviceInfo.UpDateTime;
							recordEndTime = bPlaybackDeviceInfo.UpDateTime;
							totalDistance = 0;
						} catch (Exception e) {
							e.printStackTrace();
						}

						// 开始结束点
						com.baidu.mapapi.model.LatLng aLatLng = new com.baidu.mapapi.model.LatLng(
								aPlaybackDeviceInfo.lat_baidu,
								aPlaybackDeviceInfo.lng_baidu); // 当前点
						com.baidu.mapapi.model.LatLng bLatLng = new com.baidu.mapapi.model.LatLng(
								bPlaybackDeviceInfo.lat_baidu,
								bPlaybackDeviceInfo.lng_baidu); // 下一点

						// 重新维护点集合
						pbInfoList.add(aPlaybackDeviceInfo);
						pbInfoList.add(bPlaybackDeviceInfo);

						// 不断包含新点
						builder.include(aLatLng);
						builder.include(bLatLng);

						// A lone point draws no line. It gets a source marker only for dispType 0
						// or 2.
						if (this.dispType == 0 || this.dispType == 2) {

							BitmapDescriptor mVirtual = null;
							switch (aPlaybackDeviceInfo.source) {
							case 0: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& this.index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_lbs);
								}
								break;
							}
							case 1: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& this.index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_gps);
								}
								break;
							}
							case 2: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& this.index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_lbs);
								}
								break;
							}
							case 3: {
								if (aPlaybackDeviceInfo.hasStopRemark
										&& index > 0) {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.icon_stop);
								} else {
									mVirtual = BitmapDescriptorFactory
											.fromResource(R.drawable.ic_pin_wifi);
								}
								break;
							}
							}
							Bundle bundle = new Bundle();
							bundle.putInt("INDEX", this.index);
							OverlayOptions mMarker = new com.baidu.mapapi.map.MarkerOptions()
									.position(aLatLng).icon(mVirtual)
									.extraInfo(bundle).zIndex(-100);
							mBaiduMap.addOverlay(mMarker);
							mVirtual.recycle();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The camera is fitted to every included point first. The one-second sleep gives that
			// animation time before MoveLine starts the playback.
			if (points.size() > 1) {
				// 缩放到整条轨迹后开始回放
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(
						builder.build(), mMapView.getWidth(), mMapView.getHeight());
				mBaiduMap.animateMapStatus(update);
				Thread.sleep(1000);
				MoveLine();
			} else {
				// 只有一个点，直接显示轨迹信息
				String message = UIUtils.getString(R.string.start_time) + ":" + recordStartTime
						+ "\n" + UIUtils.getString(R.string.end_time) + ":" + recordEndTime
						+ "\n" + UIUtils.getString(R.string.distance) + ":"
						+ Math.round(totalDistance * 1000.0) / 1000.0 + "km";
				new AlertDialog.Builder(this)
						.setTitle(UIUtils.getString(R.string.playback_finish))
						.setMessage(message)
						.setPositiveButton(UIUtils.getString(R.string.submit),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								}).show().show();

				// With no playback to run, any timer is stopped and the controls are reset to the
				// not-playing state.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				tvplay.setVisibility(View.VISIBLE);
				tvpause.setVisibility(View.GONE);
				tvstop.setVisibility(View.INVISIBLE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			play = false;
			pause = 0;
		}
	}
}
