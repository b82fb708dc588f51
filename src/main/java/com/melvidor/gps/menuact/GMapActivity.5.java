package com.melvidor.gps.menuact;

import android.graphics.Color;
import android.os.Message;
import android.widget.ProgressBar;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.melvidor.gps.R;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.PlaybackDeviceInfo;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GMapActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback{

	//任务相关	
	private GoogleMap mGoogleMap = null; //map
	private List<Marker> mGoogleMarkerList = new ArrayList<Marker>(); //覆盖物集合
	//设备
	private DeviceInfo device;
	PlaybackDeviceInfo aPlaybackDeviceInfo,bPlaybackDeviceInfo;

	private ArrayList<String> list;


	private ProgressBar mProgressBar;
	
	List<com.baidu.mapapi.model.LatLng> LatLngss = new ArrayList<com.baidu.mapapi.model.LatLng>();
	private List<PlaybackDeviceInfo> points = null;
	int speedTypetime=30;
	private int time=3,stopTime=99999;
	int speed_limit=999;
	private int index=0;
	Timer timer = null;
	private double totalDistance=0;
	private int mins=0;
	private String recordStartTime=null,recordEndTime=null;
	private List<PlaybackDeviceInfo> pbInfoList = new ArrayList<PlaybackDeviceInfo>();
	private int dispType = 1; //0、回放但非分屏显示 1、回放且非分屏显示 2、分屏显示
	private Boolean play = false;
	private int pause=0;
	/**
	 * Builds the playback list from points, frames the camera on it, then starts a timer that
	 * draws one step per tick. When pause is 0 the map is cleared and playback starts from the
	 * first point. Otherwise the earlier drawing is kept and stepping resumes near the paused
	 * position.
	 */
	private void Playback() {
		//回放
		if(points.size()>0){
			// Both lists are rebuilt on every call, so a resumed playback replays from a freshly
			// filtered pbInfoList.
			pbInfoList.clear();
			LatLngss.clear();
			if(mGoogleMap!=null){
				LatLngBounds LatLngBound;
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				if(pause==0){
					mGoogleMap.clear();
					index=0;
				}
				// When resuming, filtering starts at the current index rather than 0. Only the
				// points from there on are added to pbInfoList.
				for(;index < points.size();index++)
				{
					try {
						// This local list hides the field of the same name and is not used below.
						List<com.baidu.mapapi.model.LatLng> LatLngss = new ArrayList<com.baidu.mapapi.model.LatLng>();
						if(index+1<points.size()){
							aPlaybackDeviceInfo = points.get(index);
							bPlaybackDeviceInfo = points.get(index + 1);
							//默认有停留备注的点为FALSE
							aPlaybackDeviceInfo.hasStopRemark = false;
	
							// 位置开始下标
							Double Dot1_Latitude = aPlaybackDeviceInfo.lat_google;
							Double Dot1_Longitude = aPlaybackDeviceInfo.lng_google;
							Double Dot2_Latitude = bPlaybackDeviceInfo.lat_google;
							Double Dot2_Longitude = bPlaybackDeviceInfo.lng_google;

							// Points with source 1 are converted with MapUtil.GPS_GJ only for
							// devices located in "CN" whose id does not start with "8". The result
							// is a "lat,lng" string split into two doubles. The same rule is
							// repeated for every point that is drawn.
							if((aPlaybackDeviceInfo.source==1)  && (!device.device.startsWith("8") && device.loc.equals("CN"))){
								String gj = MapUtil.GPS_GJ(Dot1_Latitude, Dot1_Longitude);
								String[] split = gj.split(",");
								Dot1_Latitude=Double.valueOf(split[0]);
								Dot1_Longitude=Double.valueOf(split[1]);
							}
							if((bPlaybackDeviceInfo.source==1)  && (!device.device.startsWith("8") && device.loc.equals("CN"))){
								String gj = MapUtil.GPS_GJ(Dot2_Latitude, Dot2_Longitude);
								String[] split = gj.split(",");
								Dot2_Latitude=Double.valueOf(split[0]);
								Dot2_Longitude=Double.valueOf(split[1]);
							}	
						
							if (GMapActivity.isAllow(Dot1_Latitude, Dot1_Longitude, Dot2_Latitude, Dot2_Longitude)) {
								try {
									//每次新增一个位置时，判断当前时间与新增前的上一个时间间隔是否大于临界值
									//统计位置在50米以内的驻留时间，超过停留时长阈值时标注停留点
									double distance = (MapUtil.getDistance(Dot1_Latitude, Dot1_Longitude, Dot2_Latitude, Dot2_Longitude))*1000;
									
									int minsBetween=MapUtil.minsBetween(aPlaybackDeviceInfo.UpDateDate, bPlaybackDeviceInfo.UpDateDate);
									//间距不大于50米的点舍弃，前3个和后3个点不舍弃
									if(!(distance<=50&&index>2&&points.size()-index>3)){
										// A stopTime of 99999 means stop detection is off. Then
										// neither mins nor hasStopRemark is set.
										if(stopTime<99999){
											//记录当前的分钟间隔
											bPlaybackDeviceInfo.mins=minsBetween;
											//标注打点备注
											if(minsBetween>=stopTime)
												aPlaybackDeviceInfo.hasStopRemark=true;
										}
										//google上的点
										LatLng Dot1 = new LatLng(Dot1_Latitude, Dot1_Longitude);
										LatLng Dot2 = new LatLng(Dot2_Latitude, Dot2_Longitude);
										
										// Each kept segment adds both of its endpoints. So
										// pbInfoList holds pairs in order, and the timer walks it
										// one entry at a time.
										pbInfoList.add(aPlaybackDeviceInfo);
										pbInfoList.add(bPlaybackDeviceInfo);
										
										builder.include(Dot1);
										builder.include(Dot2);
									}
									
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}else{
							// A single report is used as both ends of a zero-length segment so it
							// still gets a marker and camera bounds.
							if(points.size()==1){
	
								aPlaybackDeviceInfo = points.get(index);
								bPlaybackDeviceInfo = points.get(index);
	
								// 位置开始下标
								Double Dot1_Latitude = aPlaybackDeviceInfo.lat_google;
								Double Dot1_Longitude = aPlaybackDeviceInfo.lng_google;
								Double Dot2_Latitude = bPlaybackDeviceInfo.lat_google;
								Double Dot2_Longitude = bPlaybackDeviceInfo.lng_google;
	
								Double Dot3_Latitude = aPlaybackDeviceInfo.lat_google+0.3;
								Double Dot3_Longitude = aPlaybackDeviceInfo.lng_google+0.3;
	
								if((aPlaybackDeviceInfo.source==1)  && (!device.device.startsWith("8") && device.loc.equals("CN"))){
									String gj = MapUtil.GPS_GJ(Dot1_Latitude, Dot1_Longitude);
									String[] split = gj.split(",");
									Dot1_Latitude=Double.valueOf(split[0]);
									Dot1_Longitude=Double.valueOf(split[1]);
								}
								if((bPlaybackDeviceInfo.source==1)  && (!device.device.startsWith("8") && device.loc.equals("CN"))){
									String gj = MapUtil.GPS_GJ(Dot2_Latitude, Dot2_Longitude);
									String[] split = gj.split(",");
									Dot2_Latitude=Double.valueOf(split[0]);
									Dot2_Longitude=Double.valueOf(split[1]);
								}		
											
								if (GMapActivity.isAllow(Dot1_Latitude, Dot1_Longitude, Dot2_Latitude, Dot2_Longitude)) {
	
									try {
										//每次新增一个位置时，判断当前时间与新增前的上一个时间间隔是否大于临界值
										
											//统计驻留时间，超过停留时长阈值时标注停留点
											int minsBetween=MapUtil.minsBetween(aPlaybackDeviceInfo.UpDateDate, bPlaybackDeviceInfo.UpDateDate);
											this.mins=minsBetween;
			
												if(stopTime<99999){
													//记录当前的分钟间隔
													bPlaybackDeviceInfo.mins=minsBetween;
													//标注打点备注
													if(mins>=stopTime)
														aPlaybackDeviceInfo.hasStopRemark=true;
												}
									} catch (Exception e) {
										e.printStackTrace();
									}
									//google上的点
									LatLng Dot1 = new LatLng(Dot1_Latitude, Dot1_Longitude);
									LatLng Dot2 = new LatLng(Dot2_Latitude, Dot2_Longitude);
									pbInfoList.add(aPlaybackDeviceInfo);
									pbInfoList.add(bPlaybackDeviceInfo);
									builder.include(Dot1);
									builder.include(Dot2);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// LatLngBounds.Builder.build needs at least one included point. If every pair
				// failed isAllow or was filtered out, this throws.
				LatLngBound = builder.build();
	    		// Only the centre of the bounds is used, at a fixed zoom of 15, so long tracks may
	    		// extend past the screen.
	    		mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLngBound.getCenter(), 15));
				if(pause>0){
					// Resumes one entry before the saved pause index, so the segment in progress
					// when paused is drawn again.
					index=pause-1;
				}else{
					index=0;
				}
				mGoogleMarkerList.clear();
				timer = new Timer();
				// Fires immediately and then every time * speedTypetime milliseconds, which is 90
				// ms with the defaults 3 and 30. The task runs on the Timer thread, so all map
				// work goes through handler messages.
				timer.schedule(new TimerTask() {
				@Override
				public synchronized void run() {
					try {
						LatLngBounds.Builder builder = new LatLngBounds.Builder();
						List<LatLng> list = new ArrayList<com.google.android.gms.maps.model.LatLng>();
						// Draws the segment from entry index to index+1. After the last pair the
						// else branch ends playback.
						if(index+1<pbInfoList.size()){
							// The maximum is the last index so the bar is full on the final step.
							mProgressBar.setMax(pbInfoList.size()-1);
							mProgressBar.setProgress(index);
							// The current step is saved so a later Playback call can resume from
							// it.
							pause=index;
							aPlaybackDeviceInfo = pbInfoList.get(index);
							bPlaybackDeviceInfo = pbInfoList.get(index + 1);
							// The start time is taken only on the first step, while the end time
							// moves forward on every step.
							if(index==0)
								recordStartTime = aPlaybackDeviceInfo.UpDateTime;
							recordEndTime = bPlaybackDeviceInfo.UpDateTime;

							// 位置开始下标
							Double Dot1_Latitude = aPlaybackDeviceInfo.lat_google;
							Double Dot1_Longitude = aPlaybackDeviceInfo.lng_google;
							Double Dot2_Latitude = bPlaybackDeviceInfo.lat_google;
							Double Dot2_Longitude = bPlaybackDeviceInfo.lng_google;

							if((aPlaybackDeviceInfo.source==1)  && (!device.device.startsWith("8") && device.loc.equals("CN"))){
								String gj = MapUtil.GPS_GJ(Dot1_Latitude, Dot1_Longitude);
								String[] split = gj.split(",");
								Dot1_Latitude=Double.valueOf(split[0]);
								Dot1_Longitude=Double.valueOf(split[1]);
							}
							if((bPlaybackDeviceInfo.source==1)  && (!device.device.startsWith("8") && device.loc.equals("CN"))){
								String gj = MapUtil.GPS_GJ(Dot2_Latitude, Dot2_Longitude);
								String[] split = gj.split(",");
								Dot2_Latitude=Double.valueOf(split[0]);
								Dot2_Longitude=Double.valueOf(split[1]);
							}          	
							if (GMapActivity.isAllow(Dot1_Latitude, Dot1_Longitude, Dot2_Latitude, Dot2_Longitude)) {
								//google上的点
								LatLng Dot1 = new LatLng(Dot1_Latitude, Dot1_Longitude);
								LatLng Dot2 = new LatLng(Dot2_Latitude, Dot2_Longitude);
								list.add(Dot1);	
								builder.include(Dot1);				
								list.add(Dot2);	
								builder.include(Dot2);														

								DeviceInfo device1=device;
								// This adds the step's length in kilometres to the shown total.
								// Rounding keeps three decimals, for example 1.23456 becomes
								// 1.235.
								totalDistance+=MapUtil.getDistance(Dot1_Latitude, Dot1_Longitude, Dot2_Latitude, Dot2_Longitude);
								//消息绘图模式
								String deviceAndUser=UIUtils.getString(R.string.device)+" "+device1.name+" ["+device1.imei+"]";
								String spdStr=UIUtils.getString(R.string.speed)+"："+bPlaybackDeviceInfo.spd+UIUtils.getString(R.string.km)+"  "+getDirection(bPlaybackDeviceInfo.deg)+"   "+UIUtils.getString(R.string.distance)+": "+Math.round(totalDistance*1000)/1000.0+UIUtils.getString(R.string.km);
								String timeStr=UIUtils.getString(R.string.time)+"："+bPlaybackDeviceInfo.UpDateTime;
								// With a single report the total is reset after being shown, so
								// repeated ticks do not add up.
								if(points.size()==1){
									totalDistance=0;
								}
								String[] sss={deviceAndUser,spdStr,timeStr};
            					Message msgff = new Message();
            					// what 1 carries the three text lines for the info panel.
            					msgff.what=1;
            					msgff.obj=sss;
            					handler.sendMessage(msgff);
            					
            					BitmapDescriptor bitmapDescriptor_1 = null;
            					// dispType 0 adds only point markers, 1 adds only the coloured
            					// track, and 2 adds both.
            					if(dispType==0){
									if(index==0){
										MarkerOptions markerOptions_1;
										bitmapDescriptor_1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
										// The marker title is its index in pbInfoList.
										markerOptions_1 = new MarkerOptions().position(Dot1).icon(bitmapDescriptor_1).title(""+index);
										Message msg=new Message();
										msg.what=8;
										msg.obj=markerOptions_1;
										handler.sendMessage(msg);
									}else{
										MarkerOptions markerOptions_1;
										// With a source other than 0 to 3, the icon stays null and
										// the marker gets the default icon.
										switch (aPlaybackDeviceInfo.source) {
											case 0:
											case 2:
												//驻留时间超过停留时长阈值时显示停留图标
												//备注lbs
												if(aPlaybackDeviceInfo.hasStopRemark&&index>0){
													bitmapDescriptor_1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
												}else{
													bitmapDescriptor_1 = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
												}
												break;
											case 1:
												if(aPlaybackDeviceInfo.hasStopRemark&&index>0){
													bitmapDescriptor_1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
												}else{
													bitmapDescriptor_1 = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);
												}
												break;
											case 3:
												if(aPlaybackDeviceInfo.hasStopRemark&&index>0){
													bitmapDescriptor_1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
												}else{
													bitmapDescriptor_1 = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);
												}
												break;
											default:
												break;
										}
										//表示一个点，不显示弹框，后继点添加到绘轨
										markerOptions_1 = new MarkerOptions().position(Dot1).icon(bitmapDescriptor_1).title(""+index);
										Message msg=new Message();
										msg.what=8;
										msg.obj=markerOptions_1;
										handler.sendMessage(msg);
									}
            					}else if(dispType==1){
									//绘制轨迹
									PolylineOptions polylineOptions = null;
									//蓝色
									int sourceByDB = bPlaybackDeviceInfo.source;
									if(sourceByDB==0||sourceByDB==2){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.BLUE); //线粗 颜色和点列表
									//绿色
									}else if(sourceByDB==1){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.GREEN);
									//青色
									}else if(sourceByDB==3){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.CYAN); 
									//红色
									}else if(aPlaybackDeviceInfo.spd > speed_limit){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.RED); 
									}
									Message msg=new Message();
									msg.what=2;
									msg.obj=polylineOptions;
									handler.sendMessage(msg);
            					}else if(dispType==2){
            						MarkerOptions markerOptions_1;
            						bitmapDescriptor_1 = null;									
            						if(index==0){
            							bitmapDescriptor_1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            						}else{
										switch (aPlaybackDeviceInfo.source) {
										case 0:
										case 2:
											//驻留时间超过停留时长阈值时显示停留图标
                							if(aPlaybackDeviceInfo.hasStopRemark&&index>0){
	            								bitmapDescriptor_1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
                							}else{
	            								bitmapDescriptor_1 = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_lbs);
                							}
											break;
										case 1:
											//GPS定位
                							if(aPlaybackDeviceInfo.hasStopRemark&&index>0){
                								bitmapDescriptor_1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
                							}else{
                        						bitmapDescriptor_1 = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_gps);                						
                							}
											break;
										case 3:
											//WIFI定位
                							if(aPlaybackDeviceInfo.hasStopRemark&&index>0){
                								bitmapDescriptor_1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
                							}else{
                        						bitmapDescriptor_1 = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_wifi);                						
                							}											
                							break;
										default:
											break;
										}        							
            						}
            						//表示一个点，不显示弹框，后继点添加到绘轨
        							markerOptions_1 = new MarkerOptions().position(Dot1).icon(bitmapDescriptor_1).title(""+index);
    					        	Message msgf=new Message();
    					        	msgf.what=8;
    					        	msgf.obj=markerOptions_1;
    					        	handler.sendMessage(msgf);
            						//蓝色
    								PolylineOptions polylineOptions = null;
									
									int sourceByDB = bPlaybackDeviceInfo.source;
									if(sourceByDB==0||sourceByDB==2){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.BLUE); //线粗 颜色和点列表
									//绿色
									}else if(sourceByDB==1){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.GREEN); 
									//青色
									}else if(sourceByDB==3){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.CYAN); 
									//红色
									}else if(aPlaybackDeviceInfo.spd > speed_limit){
										polylineOptions = new PolylineOptions().width(8).addAll(list).color(Color.RED); 
									}
        							Message msg=new Message();
        							msg.what=2;
        							msg.obj=polylineOptions;
        							handler.sendMessage(msg);
            					}
            					
	        					MarkerOptions markerOptions_2;
	        					BitmapDescriptor bitmapDescriptor_2;
								// The moving marker shows the end flag when this step reaches the
								// last entry of pbInfoList.
								if((index+1)==(pbInfoList.size()-1)){
	        						//当前设备图标到达队列尾点，结束旗帜
	        						bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
								}else{
									if(aPlaybackDeviceInfo.hasStopRemark){
										bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
									}else{
										// Marker values 0 to 10 map to bundled icons. Any other
										// value loads a per-device image named after the imei with
										// ".ads", and falls back to m11 when it is missing or
										// fails to load.
										if (device1.marker == 0) {
											bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.m0);
										}else if (device1.marker == 1) {
											bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.m1);
										}else if (device1.marker == 2) {
											bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.m2);
										}else if (device1.marker == 3) {
											bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.m3);
										}else if (device1.marker == 4) {
											bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.m4);
										}else if (device1.marker == 5) {
											bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.m5);
										}else if (device1.marker == 6) {
											bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.m6);
										}else if (device1.marker == 7) {
											bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.m7);
										}else if (device1.marker == 8) {
											bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.m8);
										}else if (device1.marker == 9) {
											bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.m9);
										}else if (device1.marker == 10) {
											bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.m10);
										}else{
		                    				String ads = IOUtils.DataLoc(GMapActivity.this.getApplicationContext(),"chat")+"/"+device1.imei+".ads";
			                				try {
			                    				File f = new File(ads);
			                    				if (f.exists()) {
			                						bitmapDescriptor_2 = BitmapDescriptorFactory.fromBitmap(DrawableUtil.getLoacalBitmap(ads));
			                    				}else {
			                        				bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.m11);
			                    				}
			                				} catch (Exception e) {
			                    				//加载失败时使用默认图标
					        					bitmapDescriptor_2 = BitmapDescriptorFactory.fromResource(R.drawable.m11);
			                				}
										}
									}
								}
	        					//表示一个点，不显示弹框，后继点添加到绘轨
	        					markerOptions_2 = new MarkerOptions().position(Dot2).icon(bitmapDescriptor_2).title(""+(index+1));
	        					Message msg=new Message();
	        					// what 3 carries the moving device marker for the segment end.
	        					msg.what=3;
	        					msg.obj=markerOptions_2;
								handler.sendMessage(msg);
								// what 5 adds an extra stop icon at the segment start.
								if(aPlaybackDeviceInfo.hasStopRemark){
									MarkerOptions markerOptions_3;
									BitmapDescriptor bitmapDescriptor_3;
									bitmapDescriptor_3 = BitmapDescriptorFactory.fromResource(R.drawable.icon_stop);
									markerOptions_3 = new MarkerOptions().position(Dot1).icon(bitmapDescriptor_3);
									Message msgg=new Message();
		        					msgg.what=5;
		        					msgg.obj=markerOptions_3;
									handler.sendMessage(msgg);
								}
								Message msggg=new Message();
								msggg.what=7;
								// what 7 passes the start point's source.
								msggg.obj=aPlaybackDeviceInfo.source;
								handler.sendMessage(msggg);
							}
							// If isAllow rejected the pair, nothing was included. Then build
							// throws, the catch below swallows it, and index is not advanced, so
							// the same step is retried on the next tick.
							LatLngBounds LatLngBound = builder.build();
							Message msggggg=new Message();
							msggggg.what=4;
							// what 4 carries the centre of the current segment.
							msggggg.obj=LatLngBound.getCenter();
							handler.sendMessage(msggggg);
							index++;
						}else{
							mProgressBar.setProgress(mProgressBar.getMax());
							// Playback end: the timer is cancelled, what 6 is sent, and pause is
							// reset to 0 so the next Playback call starts over with a cleared map.
							timer.cancel();
							Message msgggggg=new Message();
							msgggggg.what=6;
							handler.sendMessage(msgggggg);
							play=false;
							pause=0;
						}	
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new Date(), time * speedTypetime);
			}
		}
	}
}
