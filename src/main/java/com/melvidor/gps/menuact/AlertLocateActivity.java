/*
 * Shows one device alert on a map and is driven by two application-wide statics: the alert text
 * and the current device. displayalert splits the alert into time, coordinates, speed, heading,
 * fix type and message, and stores each in a status field. It then starts an asynchronous
 * reverse-geocoding request and draws the device marker on either a Baidu MapView or a Google
 * MapFragment, chosen by Config.mapType. With type 2 the marker has to wait for onMapReady;
 * otherwise initMap creates the Baidu map at once. The status strings, kmStatus, timeStatus,
 * addrStatus and latlngStatus, are written by parsing and by the geocoding callbacks and read by
 * showPopup. The pop flag decides whether each of those steps redraws the popup.
 */
package com.melvidor.gps.menuact;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.listener.MyOrientationListener;
import com.melvidor.gps.overlayutil.OverlayManager;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.titleact.AddDeviceActivity;
import com.melvidor.gps.titleact.Agent_DeviceListActivity;
import com.melvidor.gps.titleact.DeviceListActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DateUtil;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备定位 map
 */
public class AlertLocateActivity extends BaseActivity   implements
GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener,
LocationListener , BaiduMap.OnMapClickListener, OnMapReadyCallback {
	/**
	 * Baidu map view; initMap shows it when Config.mapType is not 2 and hides it otherwise, and
	 * onDestroy sets it to null after destroying it.
	 */
	@BindView(R.id.bmapView)
	MapView bmapView;
	/**
	 * Looked up in initMap and asked for its map asynchronously; the map itself arrives later in
	 * onMapReady.
	 */
	private Fragment googleMapFragment;
	@BindView(R.id.layoutGoogleMap)
	RelativeLayout layoutGoogleMap;
	/**
	 * Last heading from the orientation listener, truncated to whole degrees and passed as the
	 * direction of the Baidu my-location data.
	 */
	private int mXDirection;
	private BaiduMap baiduMap;
	private boolean navi=false;
	/**
	 * Set by the Baidu branch of setMapOverLay when the device coordinates count as zero, and
	 * cleared by the Google branch; MyLocationListener skips fitting phone and device into view
	 * while it is true.
	 */
	private boolean nodata=false;
	/**
	 * Device coordinates: blat/blon for the Baidu path and glat/glon for the Google path, filled
	 * by displayalert; GG_ADDR may overwrite glat/glon with converted values.
	 */
	private Double blat,blon,glat,glon;
	/**
	 * Guards the one-time coordinate conversion in GG_ADDR, because that conversion overwrites
	 * glat/glon and running it twice would shift them again.
	 */
	private boolean ggConverted=false;
	private Location mCurrentLocation;
	private boolean isBaiseOn = true;// 当前为普通地图（非卫星图）
	private GoogleMap googleMap;
	/**
	 * Zoom level used for the first camera move only; later moves keep the current zoom (see
	 * flag).
	 */
	private int zoom=17;
	/**
	 * iIcon is the device fix type that picks the LBS/GPS/WIFI suffix in setData; iMarker picks
	 * marker drawable m0 to m10, and any other value loads a per-device bitmap file.
	 */
	private int iIcon,iMarker,ilevel=0,IBat=100,gLocDis;//定位方，电池
	/**
	 * time holds the alert time after DateUtil.transform and also seeds timeStatus; speed, degree
	 * and sate hold raw text fields that are later parsed as integers.
	 */
	private String addr="",lasthttp="",time="",gpstime="",speed="",sate="0";
	private int alt=0;
	private String userName, passWord, deviceData="",degree=""  ,ZONE=null,model;
	/**
	 * Status strings shown in the popup; parsing and the geocoding callbacks write them, and
	 * showPopup reads them when it builds the view.
	 */
	private String kmStatus = "",altStatus = "",locStatus = "",addrStatus = "",onStatus="",onTimeStatus="",batStatus="",timeStatus="",
			commStatus = "",latlngStatus="",log;
	/**
	 * The Google device marker; setMapOverLay removes the old one before adding a new one, so at
	 * most one is on the map.
	 */
	private Marker mGoogleMarker=null,mLocMarker=null;
	private com.baidu.mapapi.map.Marker mBaiduBmarker=null;
	/**
	 * Connection state set by setData: 0 before classification, 1 online with a non-zero speed, 2
	 * offline, 3 no data.
	 */
	private int online=0,login_mode;
	private MyOrientationListener myOrientationListener;
    /**
     * Created and started by init on the Baidu path; it reports phone positions to myListener.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
	private MyLocationData locationData;
	private TextView tvvTitle;
	private Boolean isOpenLoc = true;
	private Boolean mRequestingLocationUpdates = false;
	private GoogleApiClient mGoogleApiClient;
	private LocationRequest mLocationRequest;
	private String phoneaddr="";
	private EditText etTime;
	private AlertDialog dialog,dialog1;

	/**
	 * The popup currently on screen; showPopup dismisses it before creating a replacement, so two
	 * popups never stack.
	 */
	PopupWindow popup=null;
	/**
	 * Whether geocoding results and overlay redraws should open the popup; marker and map taps
	 * flip it so a dismissed popup stays closed until tapped again.
	 */
	Boolean pop=true;
	int nowSearchType = -1; 
	int nodeIndex = -1;
	OverlayManager routeOverlay = null;
	private Handler handler2 = new Handler();
	private Boolean create=true;
	/**
	 * True until the first camera move. On the Baidu path initMap consumes it, so setMapOverLay
	 * then only pans while keeping zoom 17; on the Google path the first setMapOverLay with a
	 * ready map consumes it and zooms.
	 */
	private Boolean flag=true;
	Boolean china=true;
	private int iSec=10*60,iSpd=0,mot=0;
	/**
	 * Constants used by transformLL; EARTH_RADIUS is in metres and ECCENTRICITY_SQUARED is the e²
	 * of the ellipsoid used to turn metre offsets into degrees.
	 */
	static final double pi = 3.14159265358979324;
	static final double EARTH_RADIUS = 6378245.0;
	static final double ECCENTRICITY_SQUARED = 6.693421622965943E-3;

	@BindView(R.id.ivDeviceList)
	ImageView ivDeviceList;
	@BindView(R.id.earth)
    ImageButton EARTH;
	@BindView(R.id.btnLocation)
	ImageButton btnLocation;
	@BindView(R.id.tvDevice)
	TextView tvDevice;
	@BindView(R.id.tvStatus)
	TextView tvStatus;
	@BindView(R.id.tvAdd)
	ImageView tvAdd;
	@BindView(R.id.btnshare)
	ImageView btnshare;
	@BindView(R.id.tvAddress)
	TextView tvAddress;
	@BindView(R.id.des)
	LinearLayout des;

	/**
	 * Current device from the application class; onResume reads it again on every resume, so
	 * changes to the static take effect there.
	 */
	private  com.melvidor.gps.bean.DeviceInfo device;
	/**
	 * Raw alert string at first; displayalert replaces it with the message field, or with kmStatus
	 * when that field is empty.
	 */
	private String alertmsg=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife binding has to come before any use of the annotated views below, which would
		// otherwise still be null.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alertlocate);
		ButterKnife.bind(this);

		// Both the alert and the device are read from static fields on the application class, not
		// from the launching intent.
		alertmsg= MelviDorApplication.alertmsg;
		try {
			device= MelviDorApplication.currentDevice;
		} catch (Exception e) {
			return;
		}
		try {
			// finish() does not return, so onCreate keeps running for an expired device; the catch
			// also absorbs a null device here.
			if(device.stop<0) finish();
		} catch (Exception e) {}
		try {
			// The map type preference is read before initMap, which uses it to choose the
			// provider; setAlpha(110) makes the status panel background partly transparent.
			Config.mapType = preferenceUtil.getInt(Config.ZX_MAP_TYPE);
			tvvTitle=(TextView) findViewById(R.id.tvvTitle);
			des.getBackground().setAlpha(110);
		} catch (Exception e) {}
		try {
			// Shows the IMEI at first; onResume later replaces it with the device name.
			tvvTitle.setText(device.imei);
		} catch (Exception e) {}

		try {
			// initMap must run before displayalert, because setMapOverLay uses baiduMap; all three
			// share one try, so a failure in initMap also skips the alert display.
			initMap();
			initOritationListener();
			displayalert();
		} catch (Exception e) {}

		// Device models whose type string contains C, H or L keep the screen awake while this
		// screen is visible.
		if(device.device.contains("C")||device.device.contains("H")||device.device.contains("L")){
			try {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} catch (Exception e) {}
		}
	}

	// 日志中隐藏 key
	private static String hideKey(String url) {
		// Masks the value of any key, apikey or ak query parameter before logging, e.g.
		// "...?at=1,2&apikey=abc&lang=en" becomes "...?at=1,2&apikey=***&lang=en"; the request
		// itself still uses the real URL.
		return url.replaceAll("([?&](?:key|apikey|ak))=[^&]*", "$1=***");
	}

	/**
	 * Expects the alert as "time;lat,lon;speed;degree;fixtype;message". Each field is parsed in
	 * its own try, so a missing or bad field leaves its default; geocoding runs asynchronously
	 * while the marker is drawn at the end with the stored coordinates.
	 */
	private void displayalert() {
		iIcon=device.icon;
		iMarker=device.marker;

		try {
			// Empty text and the literal strings "null"/"NULL" count as no alert; the screen shows
			// a toast and closes.
			if(alertmsg==null||alertmsg.equals("")||alertmsg.equals("null")||alertmsg.equals("NULL")){

				Toast.makeText(this, UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();finish();

				return;
			}
			// Text without a semicolon skips parsing and geocoding but still reaches
			// setMapOverLay; on the Baidu path the unset blat then throws, and the outer catch
			// shows the toast and finishes.
			if(alertmsg.indexOf(";")>-1){
				String[] ss=alertmsg.split(";");
				try {
					time=DateUtil.transform(ss[0]);
				} catch (Exception e2) {
					e2.printStackTrace();
				}

				Double lat=null,lon=null;
				try {
					// The second field is "lat,lon"; if parsing fails, lat and lon stay null and
					// the later zero checks throw into the catch that shows "no data".
					String[] ll=ss[1].split(",");
					lat = Double.valueOf(ll[0]);
					lon = Double.valueOf(ll[1]);
				} catch (Exception e2) {}
				try {
					speed=ss[2];
				} catch (Exception e2) {}
				try {
					degree=ss[3];
				} catch (Exception e2) {}
				try {
					// Fix type 1 builds speed, km unit and compass direction from degree, e.g.
					// speed "12" and degree "90" give "12"+km+" GPS: "+getDirection(90); types 2
					// and 3 give plain LBS/WIFI labels.
					if(ss[4].equals("1")){
						kmStatus=speed+UIUtils.getString(R.string.km)+" GPS: "+this.getDirection(Integer.parseInt(degree));
					}else if(ss[4].equals("2")){
						kmStatus=" LBS";
					}else if(ss[4].equals("3")){
						kmStatus=" WIFI ";
					}
				} catch (Exception e2) {}

				timeStatus=time;
				altStatus="";
				try {
					// String.split drops trailing empty fields, so "t;1,2;0;0;1;" yields five
					// elements; ss[5] then throws, and alertmsg keeps the whole raw string rather
					// than switching to kmStatus.
					if(ss[5].equals("")){
						alertmsg=kmStatus;
					}else {
						alertmsg=ss[5];
					}
				} catch (Exception e2) {}

				try {
					// Without a network no address is requested; the popup opens with the status
					// parsed so far.
					if(isNetworkConnected(this)){
						if(Config.mapType==2){
							glat=lat;glon=lon;
							// A zero latitude or longitude counts as no fix; the text comparisons
							// on the Double never match, so only the zero tests decide.
							if(lat==0||lon==0||glon.equals("")||glon.equals("null")||glon.equals(null)){
    			    			latlngStatus="";
    			    			addrStatus = UIUtils.getString(R.string.nodata);
    	    					tvAddress.setText(UIUtils.getString(R.string.nodata));
    			    			
    			    		}else {
								tvAddress.setText(glat+" "+glon);
								latlngStatus=glat+","+glon;
								final String url;
								// A device-specific Google key of at least 35 characters is used
								// first, then the app's Google key while ggstop is non-negative,
								// and otherwise the HERE reverse geocoder.
								if(device.gggkey.length()>=35){
									url ="https://maps.googleapis.com/maps/api/geocode/json?"+"key="+device.gggkey+"&latlng="+glat+","+
											glon+"&sensor=false&language="+ Locale.getDefault().getLanguage();
								}else if(device.ggstop>=0){
									url ="https://maps.googleapis.com/maps/api/geocode/json?"+"key=YOUR_GOOGLE_API_KEY"+"&latlng="+glat+","+
											glon+"&sensor=false&language="+ Locale.getDefault().getLanguage();
								}else{
									url="https://revgeocode.search.hereapi.com/v1/revgeocode?at="+glat+","+glon+"&apikey=YOUR_HERE_API_KEY&lang="+ Locale.getDefault().getLanguage();
								}
								if(url.indexOf("中国")>-1){
									china=true;
								}else {
									china=false;
								}
								IOUtils.log(this.getApplicationContext(), hideKey(url));
								// Timeouts are 12 s for connect, read and write; the callbacks
								// below update the address view and popup when the response
								// arrives.
								OkHttpUtils.get().url(url)
										.build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {
									
									@Override
									public void onError(Call arg0, Exception arg1,int arg2) {
										// On failure the view shows only the raw coordinates;
										// unlike the Baidu branch, no popup is opened here.
										IOUtils.ChangeIP(22);
    			    					if(mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
    			    					tvAddress.setText(glat+" "+glon);
									}
									@Override
									public void onResponse(String ret, int id) {
										IOUtils.log(getApplicationContext(), ret);
										// The URL chosen above also picks the parser: Google
										// responses are read as JSON, and HERE responses by text
										// scanning.
										if (url.indexOf("googleapis")>-1) {
											try {
												// Any response containing "error" anywhere falls
												// back to raw coordinates without being parsed.
												if (ret.indexOf("error")<0) {
													JSONObject  json=new JSONObject(ret);
													String status=json.getString("status");
													if(status.equals("OK")||status.equals("0")){
														JSONArray  result=new JSONArray(json.getString("results"));
														// The address is assembled from fixed positions 6,
														// 5, 4, 1 and 0 of the results array. With fewer
														// than seven results only position 0 is used.
														String s=result.length()>6?result.getJSONObject(6).getString("formatted_address"):"";
														String ss=result.length()>6?(result.getJSONObject(5).getString("formatted_address")+result.getJSONObject(4).getString("formatted_address")+result.getJSONObject(1).getString("formatted_address")):"";
														ss+=result.getJSONObject(0).getString("formatted_address");
														// Cuts the text at one character before the Chinese
														// "postal code" label, dropping the separator; if
														// the label stood at index 0 the substring would
														// throw and the catch would show raw coordinates.
														if(ss.indexOf("邮政编码")>-1){
															ss=ss.substring(0,ss.indexOf("邮政编码")-1);
														};
														// Removes element 6's text from the joined string so
														// it is not repeated, e.g. s="A", ss="XAY" gives
														// "A"+"XY" = "AXY".
														addrStatus=s+ss.replace(s,"");
														tvAddress.setText(s+ss.replace(s,"")+"\n"+glat+" "+glon);
														addrStatus=s+ss.replace(s,"");
														if(pop) showPopup();
													}
												}else {
													tvAddress.setText(glat+" "+glon);
													if(pop) showPopup();
												}
											} catch (Exception e) {
												tvAddress.setText(glat+" "+glon);
												if(pop) showPopup();
											}
										}else {
											// An invalid HERE key gives no address update at all;
											// otherwise the first "title" value is cut out by
											// skipping the eight characters of title":" and
											// stopping at the next quote.
											if (ret.indexOf("ApiKey invalid")>-1) {
											}else if (ret.indexOf("title")>-1) {
												// Example: ...\"title\":\"Main St 1, Town\",...
												// gives "Main St 1, Town".
												String ss=ret.substring(ret.indexOf("title")+8);
												ss=ss.substring(0,ss.indexOf("\""));
												tvAddress.setText(ss+"\n"+glat+" "+glon);
												addrStatus=ss;
												if(pop) showPopup();
											}
										}
										// The progress dialog from the base activity is dismissed
										// after every response, whatever the branch.
										if(mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
									}
								});
							}
						}else {
							// latlngStatus is filled before validation, and the no-fix branch
							// clears it again.
							blat=lat;blon=lon;
							latlngStatus=blat+","+blon;
							if(lat==0||lon==0||blon.equals("")||blon.equals("null")||blon.equals(null)){
								addrStatus = "";
								latlngStatus="";
								tvAddress.setText(UIUtils.getString(R.string.nodata));
							}else{
								tvAddress.setText(blat+" "+blon);
								// Baidu coordinates go to the geocoder unchanged; the custom
								// User-Agent header is sent only on Baidu requests.
								final String url="http://api.map.baidu.com/geocoder/v2/?output=json&location="+blat+","+blon+"&ak=YOUR_BAIDU_AK";
								IOUtils.log(this.getApplicationContext(), hideKey(url));
								OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT)
										.build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {

									@Override
									public void onError(Call arg0, Exception arg1,int arg2) {
										IOUtils.ChangeIP(22);
    			    					if(mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
    			    					tvAddress.setText(blat+" "+blon);
    	        						if(pop) showPopup();
									}
									@Override
									public void onResponse(String ret, int id) {
										IOUtils.log(getApplicationContext(), ret);
										try {
											JSONObject json=new JSONObject(ret);
											String status=json.getString("status");
											if(status.equals("OK")||status.equals("0")){
												JSONObject result=json.getJSONObject("result");
												// Address and semantic description are joined with a
												// space and the coordinates follow after a newline;
												// addrStatus keeps only the part before the newline,
												// e.g. "Road 5 near Park\n31.2 121.4" gives "Road 5
												// near Park".
												String s=result.getString("formatted_address")+" "+result.getString("sematic_description");
												s =s+"\n"+blat+" "+blon;
												tvAddress.setText(s);
												addrStatus=s.substring(0,s.indexOf("\n"));
												if(pop) showPopup();
											}
										} catch (Exception e) {
											// A non-JSON reply or a missing key both land here,
											// and the popup opens with raw coordinates.
											tvAddress.setText(blat+" "+blon);
											if(pop) showPopup();
										}
										if(mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
									}
								});
							}
						}
					} else {
						// The popup still opens offline so the parsed time and status stay
						// visible.
						Toast.makeText(this, UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();				
							if(pop) showPopup();
						}
				} catch (Exception e) {
					 // Any failure while setting up the request clears the coordinates and shows
					 // "no data".
					 latlngStatus="";
						tvAddress.setText(UIUtils.getString(R.string.nodata));
						e.printStackTrace();
				}

			}else {
				// A message with no fields shows "no data" and stores no coordinates.
				latlngStatus="";
				tvAddress.setText(UIUtils.getString(R.string.nodata));
			}
			// Draws the marker at once while the address request is still pending; on the Google
			// path the map may not be ready yet, so onMapReady calls this again.
			setMapOverLay(34);
		} catch (Exception e) {
			// Any uncaught failure while parsing or drawing closes the screen after a "no data"
			// toast.
			Toast.makeText(this, UIUtils.getString(R.string.nodata), Toast.LENGTH_SHORT).show();finish();

		}
	}

	/**
	 * Replaces the single device marker. The Google branch needs a ready map and both coordinates
	 * and silently skips otherwise. Both branches pick drawable m0 to m10 by iMarker; any other
	 * value uses the device's <imei>.ads bitmap, falling back to m11. The first move zooms to
	 * zoom, and later ones only pan.
	 */
	@SuppressLint("ResourceAsColor")
	private void setMapOverLay(int i) {
		// 第三方地图
		if (Config.mapType == 2) {
			if (googleMap != null && this.glat != null && this.glon != null) {
				if (this.mGoogleMarker != null) {
					this.mGoogleMarker.remove();
					this.mGoogleMarker = null;
				}
				// Cleared here so a later Baidu phone fix could fit both points; the Google branch
				// never sets it.
				nodata = false;
				BitmapDescriptor icon = null;
				if (this.iMarker == 0) {
					icon = BitmapDescriptorFactory
							.fromResource(R.drawable.m0);
				} else if (this.iMarker == 1) {
					icon = BitmapDescriptorFactory
							.fromResource(R.drawable.m1);
				} else if (this.iMarker == 2) {
					icon = BitmapDescriptorFactory
							.fromResource(R.drawable.m2);
				} else if (this.iMarker == 3) {
					icon = BitmapDescriptorFactory
							.fromResource(R.drawable.m3);
				} else if (this.iMarker == 4) {
					icon = BitmapDescriptorFactory
							.fromResource(R.drawable.m4);
				} else if (this.iMarker == 5) {
					icon = BitmapDescriptorFactory
							.fromResource(R.drawable.m5);
				} else if (this.iMarker == 6) {
					icon = BitmapDescriptorFactory
							.fromResource(R.drawable.m6);
				} else if (this.iMarker == 7) {
					icon = BitmapDescriptorFactory
							.fromResource(R.drawable.m7);
				} else if (this.iMarker == 8) {
					icon = BitmapDescriptorFactory
							.fromResource(R.drawable.m8);
				} else if (this.iMarker == 9) {
					icon = BitmapDescriptorFactory
							.fromResource(R.drawable.m9);
				} else if (this.iMarker == 10) {
					icon = BitmapDescriptorFactory
							.fromResource(R.drawable.m10);
				} 
				else {
					// Per-device marker image stored under the "chat" data directory and named
					// after the IMEI; a failed read also falls back to m11.
					final String denglu2File= IOUtils.DataLoc(this, "chat")+"/"+ device.imei+".ads";
					try {
						File dFile=new File(denglu2File);

						if (dFile.exists()) {
							final Bitmap bt=DrawableUtil.getLoacalBitmap(denglu2File);
							icon = BitmapDescriptorFactory.fromBitmap(bt);
						}else {
							icon = BitmapDescriptorFactory .fromResource(R.drawable.m11);
							if(isNetworkConnected(this)){

							}
						}
					} catch (Exception e) {
						icon = BitmapDescriptorFactory .fromResource(R.drawable.m11);
					}
				}
				LatLng latLng = new LatLng(this.glat, this.glon);
				MarkerOptions ooA = new MarkerOptions().position(latLng).icon(icon);
				this.mGoogleMarker = this.googleMap.addMarker(ooA);
				// flag is set false here, so only the first marker placement changes the zoom
				// level.
				if (this.flag) {
					this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							latLng, this.zoom));
					this.flag = false;
				}else{
					this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
				}
			}
			// The popup opens even when no marker was drawn, e.g. while googleMap is still null.
			if(pop) showPopup();
		} else {
			// 百度地图
			if (this.mBaiduBmarker != null) {
				this.mBaiduBmarker.remove();
				this.mBaiduBmarker = null;
			}
			double lat = this.blat;
			double lon = this.blon;
			// Casting to int truncates, so any coordinate with magnitude below 1 counts as
			// missing, e.g. lat 0.5 gives 0 and sets nodata.
			if (((int) lat) != 0 && ((int) lon) != 0) {

				com.baidu.mapapi.model.LatLng mLatLng= new com.baidu.mapapi.model.LatLng(lat, lon);
				com.baidu.mapapi.map.BitmapDescriptor BMP = null;
				switch (this.iMarker) {
				case 0:
					BMP = com.baidu.mapapi.map.BitmapDescriptorFactory
							.fromResource(R.drawable.m0);
					break;
				case 1:
					BMP = com.baidu.mapapi.map.BitmapDescriptorFactory
							.fromResource(R.drawable.m1);
					break;
				case 2:
					BMP = com.baidu.mapapi.map.BitmapDescriptorFactory
							.fromResource(R.drawable.m2);
					break;
				case 3:
					BMP = com.baidu.mapapi.map.BitmapDescriptorFactory
							.fromResource(R.drawable.m3);
					break;
				case 4:
					BMP = com.baidu.mapapi.map.BitmapDescriptorFactory
							.fromResource(R.drawable.m4);
					break;
				case 5:
					BMP = com.baidu.mapapi.map.BitmapDescriptorFactory
							.fromResource(R.drawable.m5);
					break;
				case 6:
					BMP = com.baidu.mapapi.map.BitmapDescriptorFactory
							.fromResource(R.drawable.m6);
					break;
				case 7:
					BMP = com.baidu.mapapi.map.BitmapDescriptorFactory
							.fromResource(R.drawable.m7);
					break;
				case 8:
					BMP = com.baidu.mapapi.map.BitmapDescriptorFactory
							.fromResource(R.drawable.m8);
					break;
				case 9:
					BMP = com.baidu.mapapi.map.BitmapDescriptorFactory
							.fromResource(R.drawable.m9);
					break;
				case 10:
					BMP = com.baidu.mapapi.map.BitmapDescriptorFactory
							.fromResource(R.drawable.m10);
					break;
				default:
					final String denglu2File= IOUtils.DataLoc(this, "chat")+"/"+device.imei+".ads";
					try {
						File dFile=new File(denglu2File);
						if (dFile.exists()) {
							final Bitmap bt=DrawableUtil.getLoacalBitmap(denglu2File);
							BMP = com.baidu.mapapi.map.BitmapDescriptorFactory .fromBitmap(bt);
						}else {
							BMP = com.baidu.mapapi.map.BitmapDescriptorFactory .fromResource(R.drawable.m11);
							if(isNetworkConnected(this)){
							}
						}
					} catch (Exception e) {
						BMP = com.baidu.mapapi.map.BitmapDescriptorFactory .fromResource(R.drawable.m11);
					}
					break;
				}

				com.baidu.mapapi.map.MarkerOptions option = new com.baidu.mapapi.map.MarkerOptions()  
				.position(mLatLng).icon(BMP);
				// addOverlay returns a generic overlay, so it is cast back to a Marker to allow
				// removal on the next redraw.
				this.mBaiduBmarker=(com.baidu.mapapi.map.Marker) this.baiduMap
						.addOverlay(option);
				MapStatusUpdate mapStatusUpdate;
				if (this.flag) {
					mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(
							mLatLng, this.zoom);
					this.flag = false;
				} else {
					mapStatusUpdate = MapStatusUpdateFactory
							.newLatLng(mLatLng);
				}
				// The camera animation is wrapped separately so a failure there does not skip the
				// popup below.
				try {
					this.baiduMap.animateMapStatus(mapStatusUpdate);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				// Tells MyLocationListener not to fit phone and device into one view, since there
				// is no device point.
				nodata = true;  
			}
			if(pop) showPopup();
		}
	}

	/**
	 * Stores the heading in mXDirection for the Baidu location layer; onStart and onStop start and
	 * stop it, so it must be created here in onCreate first.
	 */
	private void initOritationListener() {
		myOrientationListener = new MyOrientationListener(
				AlertLocateActivity.this);
		myOrientationListener
				.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {

					@Override
					public void onOrientationChanged(float x) {
						mXDirection = (int) x;
					}
				});
	}

	/**
	 * Shows one of the two map containers. The Google path only requests the map, and work
	 * continues in onMapReady. The Baidu path sets zoom and listeners now. Finally the map type
	 * follows isBaiseOn.
	 */
	private void initMap() {
		if (Config.mapType == 2) {// 第三方地图
			btnLocation.setVisibility(View.INVISIBLE);
			layoutGoogleMap.setVisibility(View.VISIBLE);
			bmapView.setVisibility(View.GONE);
			try {
				// A missing or wrongly typed fragment throws here, and the screen closes with a
				// "map unavailable" toast.
				googleMapFragment = (MapFragment) getFragmentManager()
						.findFragmentById(R.id.googleMapFragment);
				((MapFragment) googleMapFragment).getMapAsync(this);
			} catch (Exception e) {
				Toast.makeText(AlertLocateActivity.this,UIUtils.getString(R.string.map_cannot_use), Toast.LENGTH_SHORT).show();
				finish();
			}
		} else {// 百度地图
			btnLocation.setVisibility(View.VISIBLE);
			layoutGoogleMap.setVisibility(View.GONE);
			bmapView.setVisibility(View.VISIBLE);
			bmapView.showZoomControls(false);
			this.baiduMap = bmapView.getMap();
			// Uses up flag so the later setMapOverLay on the Baidu path keeps zoom 17 and only
			// pans.
			if (this.flag) {
				this.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(this.zoom));
				this.flag = false;
			}
			
			this.baiduMap
					.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
						@Override
						public boolean onMarkerClick(
								com.baidu.mapapi.map.Marker marker) {
							// Tapping the device marker toggles the popup and records the choice
							// in pop, so geocode callbacks respect it.
							if (popup != null && popup.isShowing()) {
								popup.dismiss();
								pop=false;
							} else {
								pop=true;
								showPopup();
							}
							return true;
						}
					});
			baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
				@Override
				public void onMapClick(com.baidu.mapapi.model.LatLng arg0) {
					// A plain map tap only hides the popup; it never reopens it.
					if (popup != null && popup.isShowing()) {
						popup.dismiss();
						pop=false;
					}
				}
				@Override
				public void onMapPoiClick(MapPoi arg0) {}
			});
			baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
				@Override
				public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
					if(start){
						if(popup!=null){
							if (popup.isShowing()) {
							}
						}
					}
				}
				@Override
				public void onMapStatusChange(MapStatus mapStatus) {}
				@Override
				public void onMapStatusChangeFinish(MapStatus mapStatus) {}
				@Override
				public void onMapStatusChangeStart(MapStatus mapStatus) {}
				});

		}
		// On the Google path this runs right after getMapAsync, so it takes effect only if
		// googleMap is already set.
		if (Config.mapType == 2) {
			if (this.googleMap != null) {
				if (this.isBaiseOn) {
					this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					this.EARTH.setBackgroundResource(R.drawable.loc_map);
				} else {
					this.googleMap
							.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
					this.EARTH.setBackgroundResource(R.drawable.loc_map_p);
				}
			}
		} else if (this.isBaiseOn) {
			this.baiduMap.setMapType(com.baidu.mapapi.map.BaiduMap.MAP_TYPE_NORMAL);
			this.EARTH.setBackgroundResource(R.drawable.loc_map);
		} else {
			this.baiduMap.setMapType(com.baidu.mapapi.map.BaiduMap.MAP_TYPE_SATELLITE);
			this.EARTH
					.setBackgroundResource(R.drawable.loc_map_p);
		}
	}

	/**
	 * Reads a status log beginning with "IN ", "OUT "/"Out " or a text starting "20", strips the
	 * prefix and fills onStatus, kmStatus, commStatus and batStatus. Only "IN" and "OUT" get their
	 * own branches, so "Out" text takes the no-data branch. Any exception is swallowed, leaving
	 * fields partly written.
	 */
	private void setData(int ii) {
		try {
			String log1="";
			String strTime="";
			if(log.startsWith("IN")){
				log1 = log.substring(3);
			}else if(log.startsWith("Out") || log.startsWith("OUT")){
				log1 = log.substring(4);
			}else if(log.startsWith("20")){
				log1 = log;
			}
			strTime=DateUtil.transform(log1);
			// Resets kmStatus and online first so each branch starts from blank values before
			// appending its suffixes.
			batStatus=IBat+"%";timeStatus=time;commStatus =strTime;kmStatus = "";this.online=0;

			if (log.startsWith("IN")) {
				Date d1=new Date();
				Date d2=new Date();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
				String d1text=df.format(d1);
				try {
					// Formatting and reparsing now drops milliseconds; if parsing time fails, d2
					// stays equal to now and the difference is zero.
					d1 = df.parse(d1text);
					d2 = df.parse(time); 
				} catch (Exception e) {e.printStackTrace();}
				String promt=MapUtil.getDatePoor(d1,d2);
				
				// An empty difference text selects driving/moving wording; anything else is shown
				// after the hold label.
				if(promt==""||promt.equals("")){
					if(device.device.equals("605")||device.device.equals("615")||device.device.contains("C")||device.device.contains("H")||device.device.contains("L")){
						onStatus=UIUtils.getString(R.string.driving)+"  "+UIUtils.getString(R.string.speed)+":"+speed+UIUtils.getString(R.string.km)+this.getDirection(Integer.parseInt(degree));
					}else {
						onStatus=UIUtils.getString(R.string.moving);
					}
				}else {
					onStatus=UIUtils.getString(R.string.hold)+" "+promt;
				}

				String onTimeText;
				try {
					// Speed "0" counts as online at rest; any other speed sets online to 1 and may
					// show driving text.
					if("0".equals(speed))
						onTimeText=IBat+"%  "+UIUtils.getString(R.string.online)+"  "+time;
					else {
						online = 1;
						if(speed==null||"null".equals(speed)||speed.equals(null)||"NULL".equals(speed)) onTimeText=IBat+"%  "+UIUtils.getString(R.string.online)+"  "+UIUtils.getString(R.string.nodata);
						else {
							// By operator precedence, H or L models enter whatever the speed,
							// while 605, 615 and C models need speed 5 or more, e.g. model "605"
							// at speed 4 falls to the plain online text.
							if((Integer.valueOf(speed)>=5&&(device.device.equals("605")||device.device.equals("615")||device.device.contains("C")))||device.device.contains("H")||device.device.contains("L")){
								// Driving text is shown only when the fix is less than three
								// minutes old by MapUtil.getminPoor.
								if(MapUtil.getminPoor(d1, d2)<3){//3分钟内的定位
									onTimeText=IBat+"%  "+UIUtils.getString(R.string.driving)+"  "+UIUtils.getString(R.string.speed)+":"+speed+UIUtils.getString(R.string.km)+this.getDirection(Integer.parseInt(degree));
								}else
									onTimeText=IBat+"%  "+UIUtils.getString(R.string.online)+"  "+time;
							}      
							else  onTimeText=IBat+"%  "+UIUtils.getString(R.string.online)+"  "+time;
						}  
					} 
				} catch (Exception e) {
					// A non-numeric speed lands here, so the text keeps only battery and online.
					onTimeText=IBat+"%  "+UIUtils.getString(R.string.online);
				} 
				// Fix type 0 and 2 both read LBS, 3 reads WIFI, and 1 reads GPS with satellite
				// count; ilevel is appended as GSM level only when positive.
				switch (iIcon) {
					case 0:
						onTimeText+=" LBS";
						kmStatus=kmStatus+" LBS";
						if (ilevel>0) {
							onTimeText+=" GSM:"+ilevel;
						}break;
					case 1:
						onTimeText+=" GPS";
						// sate defaults to "0", so the count is appended only when a positive
						// satellite number was set.
						if(Integer.valueOf(sate) > 0){
							onTimeText+=":"+sate;
						}

						if((Integer.valueOf(speed)>=5&&(device.device.equals("605")||device.device.equals("615")||device.device.contains("C")))||device.device.contains("H")||device.device.contains("L")){
							if(MapUtil.getminPoor(d1, d2)<3){//3分钟内的定位
								onStatus=UIUtils.getString(R.string.driving);
								kmStatus=speed+UIUtils.getString(R.string.km)+" GPS:"+sate+" "+this.getDirection(Integer.parseInt(degree));
							}else{
								onStatus=UIUtils.getString(R.string.hold)+" "+promt;
								kmStatus=speed+UIUtils.getString(R.string.km)+" GPS:"+sate+" "+this.getDirection(Integer.parseInt(degree));
							}
						}else {
							if(promt==""||promt.equals("")){
								if(device.device.equals("605")||device.device.equals("615")||device.device.contains("C")||device.device.contains("H")||device.device.contains("L")){
									onStatus=UIUtils.getString(R.string.driving)+"  "+UIUtils.getString(R.string.speed)+":"+speed+UIUtils.getString(R.string.km)+this.getDirection(Integer.parseInt(degree));
								}else {
									onStatus=UIUtils.getString(R.string.moving);
								}
							}else {
								onStatus=UIUtils.getString(R.string.hold)+" "+promt;
							}
							kmStatus="GPS:"+sate+" "+getDirection(Integer.parseInt(degree));
						}
						break;
					case 2:
						onTimeText+=" LBS";
						kmStatus=kmStatus+" LBS";
						if (ilevel>0) {
							onTimeText+=" GSM:"+ilevel;
						}break;
					case 3:
						onTimeText+=" WIFI";
						kmStatus=kmStatus+" WIFI";
						if (ilevel>0) {
							onTimeText+=" GSM:"+ilevel;
						} 
						break;
					default:
						break;
				}
			} else if(log.startsWith("OUT")) {
				// Offline time is measured from the log timestamp strTime, not from the alert
				// time.
				this.online=2;
				String onTimeText=IBat+"%  "+UIUtils.getString(R.string.offline)+"  "+time;
				Date d1=new Date();
				Date d2=new Date();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
				String d1text=df.format(d1);
				try {
					d1 = df.parse(d1text);
					d2 = df.parse(strTime); 
				} catch (Exception e) {e.printStackTrace();}
				String promt=MapUtil.getDatePoor(d1,d2);
				onStatus=UIUtils.getString(R.string.offline)+" "+promt.toString();
				switch (iIcon) {
					case 0:
						onTimeText+=" LBS";
						kmStatus=kmStatus+" LBS";break;
					case 1:
						onTimeText+=" GPS";
						kmStatus=kmStatus+" GPS:"+sate+"  ";
						// Altitude is shown only with at least three satellites; fewer leave it
						// blank.
						if(Integer.valueOf(sate) >= 3){ altStatus=alt+UIUtils.getString(R.string.meter);}
						else altStatus="";
						break;
					case 2:
						onTimeText+=" LBS";
						kmStatus=kmStatus+" LBS";break;
					case 3:
						onTimeText+=" WIFI";
						kmStatus=kmStatus+" WIFI";break;
					default:
						break;
				}
			} else {
				// Anything that is neither IN nor OUT gives online 3 and no-data wording.
				this.online=3;
				UIUtils.getString(R.string.nodata);
				onStatus=UIUtils.getString(R.string.nodata);
				kmStatus="";
			}
		} catch (Exception e) {}
	}

	/**
	 * Opens the URI with any app that handles ACTION_VIEW; with no such app, startActivity throws
	 * ActivityNotFoundException.
	 */
	private void getNet(String loc1) {
		Uri uri = Uri.parse(loc1);  
		Intent it = new Intent(Intent.ACTION_VIEW, uri);  
		startActivity(it); 
	}
	/**
	 * ButterKnife routes taps on these view ids here; btnLocation and tvDevice have no action.
	 */
	@OnClick({R.id.btnBack, R.id.earth, R.id.in, R.id.out, R.id.btnLocation, R.id.tvAdd, R.id.ivDeviceList, R.id.tvDevice})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.earth:
				// Toggles between normal and satellite maps and keeps isBaiseOn in step; on the
				// Google path nothing happens until the map is ready.
				if (Config.mapType == 2) {
					if (this.googleMap != null) {
						if (this.isBaiseOn) {
							this.EARTH.setBackgroundResource(R.drawable.loc_map);
							this.googleMap
									.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
							this.isBaiseOn = false;
						} else {
							this.EARTH.setBackgroundResource(R.drawable.loc_map_p);
							this.googleMap
									.setMapType(GoogleMap.MAP_TYPE_NORMAL);
							this.isBaiseOn = true;
						}
					}
				} else {
					if (this.isBaiseOn) {
						this.EARTH.setBackgroundResource(R.drawable.loc_map);
						this.baiduMap
								.setMapType(com.baidu.mapapi.map.BaiduMap.MAP_TYPE_SATELLITE);
						this.isBaiseOn = false;
					} else {
						this.EARTH.setBackgroundResource(R.drawable.loc_map_p);
						this.baiduMap
								.setMapType(com.baidu.mapapi.map.BaiduMap.MAP_TYPE_NORMAL);
						this.isBaiseOn = true;
					}
				}
				break;
			case R.id.in:
				if (Config.mapType == 2) {
					// Google zooms with an animated step, and Baidu sets the zoom to the current
					// level plus one immediately.
					this.googleMap.animateCamera(CameraUpdateFactory.zoomIn());
				} else {
					this.baiduMap.setMapStatus(MapStatusUpdateFactory
							.zoomTo(this.baiduMap.getMapStatus().zoom + 1.0f));
				}
				break;
			case R.id.out:
				if (Config.mapType == 2) {
					this.googleMap.animateCamera(CameraUpdateFactory.zoomOut());
				} else {
					this.baiduMap.setMapStatus(MapStatusUpdateFactory
							.zoomTo(this.baiduMap.getMapStatus().zoom - 1.0f));
				}
				break;
			case R.id.btnLocation: 
				break;
			case R.id.tvDevice:
				break;
			case R.id.ivDeviceList:
				// Agent accounts get the agent device list; everyone else gets the normal list.
				if(Config.agent ){
					startActivityWithAnim(new Intent(AlertLocateActivity.this, Agent_DeviceListActivity.class));
				}else
					startActivityWithAnim(new Intent(AlertLocateActivity.this, DeviceListActivity.class));
				break;
			case R.id.tvAdd:
				startActivityWithAnim(new Intent(AlertLocateActivity.this,
						AddDeviceActivity.class));
				break;
			default:
				break;
		}
	}


	@Override
	protected void onDestroy() {

		// The Baidu view is destroyed and set to null, so later onPause/onResume null checks skip
		// it.
		layoutGoogleMap=null;
		try {
				bmapView.onDestroy();
				bmapView=null;
		} catch (Exception e) {		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			device= MelviDorApplication.currentDevice;
		} catch (Exception e) {
			return;
		}
		// An expired device gets a toast with its name and expiry text, and the screen closes
		// before any other setup.
		if(device.stop<0) {
			Toast.makeText(this, device.name+" "+UIUtils.getString(R.string.expire_time)+":"+device.exp+"\n"+UIUtils.getString(R.string.renew), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		try {
			// Credentials and login mode are read again from preferences on each resume.
			userName = preferenceUtil.getString("userName");
			passWord = preferenceUtil.getString("passWord");
			login_mode = preferenceUtil.getInt(Config.ZX_LOGIN_MODE);
			tvvTitle=(TextView) findViewById(R.id.tvvTitle);
			// Hides the phone-location button on every resume, including on the Baidu path where
			// initMap had shown it.
			btnLocation.setVisibility(View.INVISIBLE);
			des.getBackground().setAlpha(110);
		} catch (Exception e) {}
		try {
 			// Replaces the IMEI title set in onCreate with the device name.
 			tvvTitle.setText(device.name);
		} catch (Exception e) {}

		try {
			// The Baidu map view must be forwarded the activity lifecycle, so resume goes to it
			// here and pause in onPause.
			if(bmapView!=null) bmapView.onResume();
		} catch (Exception e) {} 
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(bmapView!=null) bmapView.onPause();
		if (Config.mapType == 2) {
			// Updates are stopped only if the client is connected. The client is created in
			// onMapReady, so it may still be null here.
			if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
				stopLocationUpdates();
			}
		}
	}


	/**
	 * Uses the raw offset, which ignores daylight saving, e.g. an offset of +8 h gives
	 * "GMT+08:00".
	 */
	public static String getCurrentTimeZone() {
		TimeZone tz = TimeZone.getDefault();
		return createGmtOffsetString(true, true, tz.getRawOffset());
	}
	public static String createGmtOffsetString(boolean includeGmt,
			boolean includeMinuteSeparator, int offsetMillis) {
		// Integer division drops seconds, e.g. -19800000 ms gives -330 minutes, sign '-', 330;
		// that is 05 hours and 30 minutes, so the result is "GMT-05:30".
		int offsetMinutes = offsetMillis / 60000;
		char sign = '+';
		if (offsetMinutes < 0) {
			sign = '-';
			offsetMinutes = -offsetMinutes;
		}
		StringBuilder builder = new StringBuilder(9);
		if (includeGmt) {
			builder.append("GMT");
		}
		builder.append(sign);
		appendNumber(builder, 2, offsetMinutes / 60);
		if (includeMinuteSeparator) {
			builder.append(':');
		}
		appendNumber(builder, 2, offsetMinutes % 60);
		return builder.toString();
	}
	/**
	 * Left-pads value with zeros up to count digits and never truncates, e.g. (2, 5) gives "05"
	 * and (2, 123) gives "123".
	 */
	private static void appendNumber(StringBuilder builder, int count, int value) {
		String string = Integer.toString(value);
		for (int i = 0; i < count - string.length(); i++) {
			builder.append('0');
		}
		builder.append(string);
	}

	/**
	 * flag 1 pads zeros on the left, and flag 2 moves a leading minus aside and pads zeros on the
	 * right; both then cut to len, e.g. NDIG("7",2,1)="07" and NDIG("-1.5",4,2)="-1.50". Other
	 * flags only truncate, and null input returns null.
	 */
	public static String NDIG(String random, int len, int flag) {
		try {
			String sign = "";
			if (random.startsWith("-") && flag==2) {
				random = random.substring(1);
				sign = "-";
			}
			for (int i=random.length(); i<len; i++) {
				if (flag==1) {random = "0" + random;}
				else if (flag==2) {random = random +"0";}
			}
			// Truncation keeps the leftmost characters, e.g. NDIG("12345",4,1) gives "1234".
			if (random.length()>len) {random=random.substring(0,len);}
			if (flag==2) {random = sign + random;}
			return random;
		} catch (Exception e) {
			return random;
		}
	}

	/**
	 * Formats now as "yyyy-MM-dd HH:mm:ss"; TimeZone.getTimeZone returns GMT for an unrecognised
	 * ID, so this yields GMT time.
	 */
	public static String gtime() {
		String temp = null;
		Calendar gc = new GregorianCalendar();
		try {
			gc.setTimeZone(TimeZone.getTimeZone("TIME_ZONE_GREENWICH"));
			// Calendar months are zero-based, hence the +1 before padding.
			temp =  NDIG(String.valueOf(gc.get(GregorianCalendar.YEAR)), 4, 1) + "-" +
			NDIG(String.valueOf(Integer.valueOf(gc.get(GregorianCalendar.MONTH))+1), 2, 1) + "-" +
			NDIG(String.valueOf(gc.get(GregorianCalendar.DAY_OF_MONTH)), 2, 1) + " " +
			NDIG(String.valueOf(gc.get(GregorianCalendar.HOUR_OF_DAY)), 2, 1) + ":" +
			NDIG(String.valueOf(gc.get(GregorianCalendar.MINUTE)), 2, 1) + ":" +
			NDIG(String.valueOf(gc.get(GregorianCalendar.SECOND)), 2, 1);
			return temp;
		} catch (Exception e) {
			return temp;
		}
	}
	/**
	 * Same format as gtime but in the device's default time zone.
	 */
	public static String gctime() {
		String temp = null;
		Calendar gc = new GregorianCalendar();
		try {
			temp =  NDIG(String.valueOf(gc.get(GregorianCalendar.YEAR)), 4, 1) + "-" +
			NDIG(String.valueOf(Integer.valueOf(gc.get(GregorianCalendar.MONTH))+1), 2, 1) + "-" +
			NDIG(String.valueOf(gc.get(GregorianCalendar.DAY_OF_MONTH)), 2, 1) + " " +
			NDIG(String.valueOf(gc.get(GregorianCalendar.HOUR_OF_DAY)), 2, 1) + ":" +
			NDIG(String.valueOf(gc.get(GregorianCalendar.MINUTE)), 2, 1) + ":" +
			NDIG(String.valueOf(gc.get(GregorianCalendar.SECOND)), 2, 1);
			return temp;
		} catch (Exception e) {
			return temp;
		}
	}

	/**
	 * Runs once the Google map exists. It builds the location client if none exists yet, without
	 * connecting it (init connects it). It then installs tap listeners that toggle pop and the
	 * popup, and redraws the marker that onCreate could not place before the map was ready.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {

		this.googleMap = googleMap;
		if (this.googleMap != null) {
			if (mGoogleApiClient == null) {
	            mGoogleApiClient = new GoogleApiClient.Builder(this)
	                    .addConnectionCallbacks(this)
	                    .addOnConnectionFailedListener(this)
	                    .addApi(LocationServices.API)
	                    .build();
			}            
			this.googleMap
					.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
						@Override
						public boolean onMarkerClick(Marker marker) {
							// Marker taps flip pop; a closed popup is rebuilt from the current
							// status fields.
							if (pop) {
								pop=false;
								if (popup != null && popup.isShowing()) {
									popup.dismiss();
								}
							} else {
								pop=true;
								try {
									showPopup();
								} catch (Exception e) {}
							}
							return true;
						}
					});
			this.googleMap
					.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

						@Override
						public void onInfoWindowClick(Marker arg0) {
							if(pop){
								pop=false;
								if (popup != null && popup.isShowing()) {
									popup.dismiss();
								}
							}else{
								pop=true;
								showPopup();
							}

						}
					});
			// Unlike the Baidu map, a Google map tap toggles the popup both ways.
			this.googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

				@Override
				public void onMapClick(LatLng arg0) {
					if(pop){
						pop=false;
						if (popup != null && popup.isShowing()) {
							popup.dismiss();
						}
					}else{
						pop=true;
						showPopup();
					}
				}
			});

			this.googleMap
					.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
						@Override
						public void onCameraChange(CameraPosition position) {
							 if(popup!=null){
								 if (popup.isShowing()) {
								 }
							 }
						}
					});
			// Draws the marker now that googleMap is set; flag is still true here on this path, so
			// this first placement zooms.
			setMapOverLay(34);
		} else {
			Toast.makeText(AlertLocateActivity.this,UIUtils.getString(R.string.map_cannot_use), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Starts phone tracking. The Google path connects the client, and onConnected then requests
	 * updates. The Baidu path creates a LocationClient, registers myListener, configures it,
	 * enables the my-location layer and starts it. On the Google path the client is null before
	 * onMapReady, and that failure is swallowed.
	 */
	public void init() {
		btnLocation.setBackgroundResource(R.drawable.loc_phone);
		try {
			if (Config.mapType == 2) {
				mGoogleApiClient.connect();
			} else {
				mLocationClient = new LocationClient(this);
				if (myListener == null) {
					myListener = new MyLocationListener();
				}
				mLocationClient.registerLocationListener(myListener);
				initLocation();
				baiduMap.setMyLocationEnabled(true);
				setMyLocationConfigeration(MyLocationConfiguration.LocationMode.NORMAL);
				mLocationClient.start();
			}
		} catch (Exception e) {}
	}

	/**
	 * Shows the phone with the phone drawable, and passing false turns off the direction arrow.
	 */
	private void setMyLocationConfigeration(MyLocationConfiguration.LocationMode mode) {
		com.baidu.mapapi.map.BitmapDescriptor phoneIcon = com.baidu.mapapi.map.BitmapDescriptorFactory
				.fromResource(R.drawable.phone);
		MyLocationConfiguration config = new MyLocationConfiguration(mode, false, phoneIcon);
		baiduMap.setMyLocationConfigeration(config);
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// bd09ll coordinates match the Baidu map, so phone and device points line up; a 2000 ms
		// scan span asks for a fix every two seconds.
		option.setCoorType("bd09ll");
		option.setScanSpan(2000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(true);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		mLocationClient.setLocOption(option);
	}

	/**
	 * Latitude offset in metres as a polynomial plus sine series of x = lon-105 and y = lat-35;
	 * transformLL scales it to degrees.
	 */
	private static double transformLat(double x, double y) {
        double resulot = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        resulot += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        resulot += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        resulot += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return resulot;
    }

    /**
     * Longitude companion of transformLat with the same x and y inputs, but different coefficients
     * and sine terms that depend on x.
     */
    private static double transformLon(double x, double y) {
        double lon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        lon += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        lon += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        lon += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return lon;
    }

	/**
	 * Points outside MapUtil.outOfChina come back unchanged as "lat,lon". Inside it, the series
	 * offsets are turned into degrees and added to the input.
	 */
	public static String transformLL(double lat, double lon) {
		if (MapUtil.outOfChina(lat, lon)) {
            return lat + "," + lon;
        }
        double x = lon - 105, y = lat - 35;
        double transLat = transformLat(x, y);
        double transLng = transformLon(x, y);
		double radLat = lat / 180 * pi;
        double magic = Math.sin(radLat);
        // magic becomes 1 - e²·sin²(lat); the lines below use it for the meridian radius
        // a(1-e²)/magic^1.5 and the parallel radius a/sqrt(magic)·cos(lat).
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        transLat = (transLat * 180.0) / ((EARTH_RADIUS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * pi);
        transLng = (transLng * 180.0) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * pi);
		return (lat + transLat) + "," + (lon + transLng);
    }
	/**
	 * Great-circle distance by the spherical law of cosines on a 6371 km sphere, returned in
	 * metres, e.g. two points one degree of longitude apart on the equator give about 111195 m.
	 */
	public double getDistance(LatLng latLng1,LatLng latLng2){ 
		double radiusKm = 6371;
		double lat1 = Math.toRadians(latLng1.latitude); 
		double lat2 = Math.toRadians(latLng2.latitude); 
		double lon1 = Math.toRadians(latLng1.longitude); 
		double lon2 = Math.toRadians(latLng2.longitude); 
		return Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)) * radiusKm * 1000; 
	} 

	@Override
	public void onConnected(Bundle arg0) {
		// Location updates can only be requested once the client is connected, so they start from
		// this callback.
		startLocationUpdates();
	}
	/**
	 * Requests fused updates every 1000 ms at balanced power; without fine or coarse location
	 * permission it returns silently and never asks for permission.
	 */
	protected void startLocationUpdates() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
 
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }
 
	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
	}
 
	@Override
	public void onConnectionSuspended(int arg0) {
	}
 
	@Override
	public void onLocationChanged(Location mCurrentLocation) {
		// Each phone fix replaces mCurrentLocation and clears the whole Google map, device marker
		// and lines included.
		this.mCurrentLocation = mCurrentLocation;
		googleMap.clear();

	}
	/**
	 * Called from onPause only while the client is connected.
	 */
	protected void stopLocationUpdates() {
		LocationServices.FusedLocationApi.removeLocationUpdates(
        		mGoogleApiClient, this);
    }
	@Override
	protected void onStart() {
		// The orientation listener runs only between onStart and onStop, matching screen
		// visibility.
		myOrientationListener.start();
		super.onStart();

	}
	@Override
	protected void onStop() {
		// Disconnecting ends the fused updates; the null check covers the case where onMapReady
		// never ran.
		if (mGoogleApiClient != null) {
			this.mGoogleApiClient.disconnect();
		}
		myOrientationListener.stop();
		super.onStop();

	}

	/**
	 * Receives Baidu phone fixes, sends them to the map's location layer with the current heading,
	 * and when the device point is valid sets the view to hold both points.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// String.valueOf switches to exponent form for magnitudes below 0.001 or at least
			// 10^7, so near-zero latitudes or longitudes are ignored, as are fixes after the view
			// is destroyed.
			if (location == null || AlertLocateActivity.this.bmapView == null
					|| (String.valueOf(location.getLatitude()).indexOf("E") >= 0)
					|| (String.valueOf(location.getLongitude()).indexOf("E") >= 0)) {

			} else {
				String str;
				MyLocationData.Builder builder = new MyLocationData.Builder();
				builder.accuracy(location.getRadius());// 定位精度
				builder.direction(mXDirection);// 设置定位方向
				builder.latitude(location.getLatitude());
				builder.longitude(location.getLongitude());

				AlertLocateActivity.this.locationData = builder.build();
				AlertLocateActivity.this.baiduMap
						.setMyLocationData(AlertLocateActivity.this.locationData);

				// flag centres on the phone only while it is still true; on the Baidu path initMap
				// has usually cleared it already.
				if (AlertLocateActivity.this.flag) {
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
							.newLatLng(new com.baidu.mapapi.model.LatLng(
									location.getLatitude(), location
											.getLongitude()));
					AlertLocateActivity.this.baiduMap
							.animateMapStatus(mapStatusUpdate);
					AlertLocateActivity.this.flag = false;
				} else {
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
							.newLatLng(new com.baidu.mapapi.model.LatLng(location
							.getLatitude(), location.getLongitude()));
				}
				// With a valid device point, the camera is set to bounds that hold both phone and
				// device and then zoomed out one level so neither sits on the edge.
				if(!nodata){
					
					Double lat1=AlertLocateActivity.this.locationData.latitude;
					Double lon1=AlertLocateActivity.this.locationData.longitude;

					com.baidu.mapapi.model.LatLng pt1 = new com.baidu.mapapi.model.LatLng(lat1,lon1);
					com.baidu.mapapi.model.LatLng pt0 = new com.baidu.mapapi.model.LatLng(blat,blon);

					List<com.baidu.mapapi.model.LatLng> points = new ArrayList<com.baidu.mapapi.model.LatLng>();
					points.add(pt1);
					points.add(pt0);
					double distance=(int)DistanceUtil.getDistance(pt1,pt0);
					str = location.getAddrStr();// 获取详细地址信息
					// getAddrStr may return the literal "null", which becomes an empty address.
					if (str.equals("null") || str.equals(null)) {
						str = "";
					}
					LatLngBounds.Builder builderd = new LatLngBounds.Builder();

					builderd.include(new com.baidu.mapapi.model.LatLng(blat,
							blon));
					builderd.include(new com.baidu.mapapi.model.LatLng(lat1,
							lon1));
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
							.newLatLngBounds(builderd.build());
					AlertLocateActivity.this.baiduMap
					.setMapStatus(mapStatusUpdate);
					MapStatusUpdate mapStatusUpdatezoomout = MapStatusUpdateFactory
					.zoomOut();
					AlertLocateActivity.this.baiduMap
					.setMapStatus(mapStatusUpdatezoomout);
				}else {

				}
			}
		}
	}

	private Handler handler=new Handler();
	private boolean start=false;
	@Override
	public void onMapClick(com.baidu.mapapi.model.LatLng arg0) {

	}

	@Override
	public void onMapPoiClick(MapPoi arg0) {

	}
	
	/**
	 * Downloads a URL off the UI thread and passes the body to ParserTask; a failure passes an
	 * empty string, which ParserTask's JSON parse rejects.
	 */
	private class DownloadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... url) {
			String data = "";
			try {
				data = downloadUrl(url[0]);
			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return data;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			ParserTask parserTask = new ParserTask();
			parserTask.execute(result);
		}
	}
	
	/**
	 * Builds a Directions request in driving mode from origin and destination written as lat,lng.
	 */
	private String getDrivingsUrl(LatLng son, LatLng so1) {
		String str_ori = "origin=" + son.latitude + "," + son.longitude;
		String str_dest = "destination=" + so1.latitude + "," + so1.longitude;
		String parameters = str_ori + "&" + str_dest + "&sensor=false&mode=driving";
		String output = "https://maps.googleapis.com/maps/api/directions/json?";
		String url = output + parameters;
		return url;
	}
	/**
	 * Same as getDrivingsUrl but with walking mode.
	 */
	private String getWalkingUrl(LatLng son, LatLng so1) {
		String str_ori = "origin=" + son.latitude + "," + son.longitude;
		String str_dest = "destination=" + so1.latitude + "," + so1.longitude;
		String parameters = str_ori + "&" + str_dest + "&sensor=false&mode=walking";
		String output = "https://maps.googleapis.com/maps/api/directions/json?";
		String url = output + parameters;
		return url;
	}
	/**
	 * Reads the whole response body, joining lines with no separator; read errors are logged and
	 * leave the result empty.
	 */
	private String downloadUrl(String strUrl) throws IOException {
		String data = "";
		InputStream iStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(strUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.connect();
			iStream = urlConnection.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			data = sb.toString();
			br.close();
		} catch (Exception e) {
			Log.d("downloading url", e.toString());
		} finally {
			iStream.close();
			urlConnection.disconnect();
		}
		// Prints the URL and the full body to standard output after each download.
		System.out.println("url:" + strUrl + "---->   downloadurl:" + data);
		return data;
	}
	/**
	 * Flattens a Directions JSON response (routes, legs, steps) into lists of {"lat","lng"} string
	 * maps, one map per decoded polyline point.
	 */
	public class DirectionsJSONParser {

		public List<List<HashMap<String, String>>> parse(JSONObject jObject) {

			List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();
			JSONArray jRoutes = null;
			JSONArray jLegs = null;
			JSONArray jSteps = null;
			try {
				jRoutes = jObject.getJSONArray("routes");
				for (int i = 0; i < jRoutes.length(); i++) {
					jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
					List path = new ArrayList<HashMap<String, String>>();
					for (int j = 0; j < jLegs.length(); j++) {
						jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");

						for (int k = 0; k < jSteps.length(); k++) {
							String polyline = "";
							// Each step carries its shape as an encoded polyline string under
							// polyline.points.
							polyline = (String) ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).get("points");
							List<LatLng> list = decodePoly(polyline);

							for (int l = 0; l < list.size(); l++) {
								HashMap<String, String> hm = new HashMap<String, String>();
								hm.put("lat", Double.toString(((LatLng) list.get(l)).latitude));
								hm.put("lng", Double.toString(((LatLng) list.get(l)).longitude));
								path.add(hm);
							}
						}
						routes.add(path);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
			return routes;
		}
		/**
		 * Decodes an encoded polyline. Each character minus 63 gives 6 bits: the low five are
		 * data, and 0x20 means more chunks follow. Chunks are joined five bits at a time from the
		 * least significant end. An odd result is negative (~(result>>1)). The values are deltas,
		 * summed and divided by 1e5, e.g. "AA" gives (0.00001, 0.00001) and "@@" gives (-0.00001,
		 * -0.00001).
		 */
		private List<LatLng> decodePoly(String encoded) {
			List<LatLng> poly = new ArrayList<LatLng>();
			int index = 0, len = encoded.length();
			int lat = 0, lng = 0;
			while (index < len) {
				int b, shift = 0, result = 0;
				try {
					do {
						b = encoded.charAt(index++) - 63;
						result |= (b & 0x1f) << shift;
						shift += 5;
					} while (b >= 0x20);
					int dlat = ((result & 1) != 0 ? ~(result >> 1) : result >> 1);
					lat += dlat;
					shift = 0;
					result = 0;
					do {
						b = encoded.charAt(index++) - 63;
						result |= (b & 0x1f) << shift;
						shift += 5;
					} while (b >= 0x20);
					int dlng = ((result & 1) != 0 ? ~(result >> 1) : result >> 1);
					lng += dlng;
					LatLng p = new LatLng((((double) lat / 1E5)), (((double) lng / 1E5)));
					poly.add(p);
				} catch (Exception e) {
					e.printStackTrace();
					// Truncated input throws on charAt; the loop stops and keeps the points
					// decoded so far.
					break;
				}
			}
			return poly;
		}
	}
	private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
		// Parsing the data in non-ui thread
		@Override
		protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
			// A body that is not JSON returns null routes.
			JSONObject jObject;
			List<List<HashMap<String, String>>> routes = null;
			
			try {
				jObject = new JSONObject(jsonData[0]);
				DirectionsJSONParser parser = new DirectionsJSONParser();
				routes = parser.parse(jObject);
				System.out.println("do in background:"+routes);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return routes;
		}

		@Override
		protected void onPostExecute(List<List<HashMap<String, String>>> result) {
			ArrayList<LatLng> points;
			PolylineOptions lineOptions = null;
			MarkerOptions markerOptions = new MarkerOptions();
			for (int i = 0; i < result.size(); i++) {
				try {
					points = new ArrayList<LatLng>();
					lineOptions = new PolylineOptions();
					List<HashMap<String, String>> path = result.get(i);
					
					for (int j = 0; j < path.size(); j++) {
						HashMap<String, String> point = path.get(j);
						double lat = Double.parseDouble(point.get("lat"));
						double lng = Double.parseDouble(point.get("lng"));
						LatLng position = new LatLng(lat, lng);
						points.add(position);
					}
					lineOptions.addAll(points);
					lineOptions.width(10);
					lineOptions.color(Color.BLUE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			if (lineOptions != null) {
				 try {
					googleMap.addPolyline(lineOptions);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}	
	
	}

	
	/**
	 * Rebuilds the status popup from view_alert_map. It fills the texts from alertmsg, kmStatus,
	 * timeStatus, addrStatus and latlngStatus, then centres it with a vertical offset chosen by
	 * screen height; all errors are swallowed.
	 */
	private void showPopup() {
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;
			int marginbottom=0;
			
			try {
				if(popup!=null){
					if (popup.isShowing()) {
						popup.dismiss();
					}
				}
			} catch (Exception e) {}
			LinearLayout viewGroup = (LinearLayout) findViewById(R.id.popup);
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = layoutInflater.inflate(R.layout.view_alert_map, viewGroup);
			LinearLayout ll=(LinearLayout) layout.findViewById(R.id.popup);
			
			TextView bnTViewOnTime = (TextView) layout.findViewById(R.id.tViewOnTime);
			TextView bnTViewKM = (TextView) layout.findViewById(R.id.tViewKM);
			TextView bnTViewalt = (TextView) layout.findViewById(R.id.tViewalt);
			TextView bnTViewTime = (TextView) layout.findViewById(R.id.tViewTime);
			TextView bnTVcomm = (TextView) layout.findViewById(R.id.tVcomm);
			TextView bnTVaddr = (TextView) layout.findViewById(R.id.tViewAddr);
			TextView bnTVddr = (TextView) layout.findViewById(R.id.tVddr);
			ImageView ivkm = (ImageView) layout.findViewById(R.id.ivkm);
			ImageView ivalt = (ImageView) layout.findViewById(R.id.ivalt);
			bnTViewTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { 
				}
			});
			bnTVcomm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			// Tapping the address line requests the address again unless offline or in demo mode.
			bnTVddr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isNetworkConnected(AlertLocateActivity.this)){
						if(!MelviDorApplication.demo){
							SubmitAddr();
						}else{
							Toast.makeText(AlertLocateActivity.this, UIUtils.getString(R.string.demo_ns), Toast.LENGTH_SHORT).show();

						}
					}
					else{
						Toast.makeText(AlertLocateActivity.this, UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
					}
				}
			});
			bnTVaddr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// -2 is WRAP_CONTENT for width and height; false leaves the popup unfocusable, so the
			// map still gets taps.
			popup = new PopupWindow(layout, -2, -2, false);
			// Without a time the popup is given a fixed 130 px height and the km icon is hidden;
			// the message and address texts are left as the layout has them.
			if(timeStatus.equals("")){
				ivkm.setVisibility(View.INVISIBLE);
				popup.setHeight(130);
				marginbottom=-80;
			}else {
				ivkm.setVisibility(View.VISIBLE);
				bnTViewKM.setText("  "+alertmsg+ "   "+kmStatus);
				bnTViewTime.setText(UIUtils.getString(R.string.time)+": "+timeStatus);
				bnTVaddr.setText(addrStatus+"\n"+latlngStatus);
				marginbottom=-230;
			}

			// This ladder covers every screen height, so it sets the final offset, e.g. 1920 gives
			// -250, 2400 gives -320 and 1280 gives -160.
			if(screenHeight<=1280){
				marginbottom=-160;
			}else if(screenHeight<1920){
				marginbottom=-290;
			}else if(screenHeight==1920){
				marginbottom=-250;
			}else if(screenHeight>1920){
				marginbottom=-320;
			}
			// Integer division happens first, e.g. a width of 1080 gives 1080/8*6 = 810.
			popup.setWidth(screenWidth/8*6);
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.showAtLocation(layout, Gravity.CENTER, 0, marginbottom);


		} catch (Exception e2) {
		}
	}

	/**
	 * 提交地址
	 */
	private void SubmitAddr(){
		// Checks connectivity again at tap time and then sends the request to the provider
		// matching the map type.
		if(isNetworkConnected(this)){
			if(Config.mapType==2){
				GG_ADDR();
			}else {
				BD_ADDR();
			}
		} else{
			Toast.makeText(this, UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks again for the Google or HERE address of glat/glon, recording the outcome in addr and
	 * the request in lasthttp. For CN devices with a GPS fix the coordinates are converted once
	 * first, so the map and geocoder use the converted point.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void GG_ADDR() {
		String gjs="";
		// MapUtil.GPS_GJ returns "lat,lon", which is split and written back into glat/glon;
		// ggConverted stops a second tap from converting again.
		if(device.loc.equals("CN")&&device.icon==1&&!ggConverted){
			gjs=MapUtil.GPS_GJ(glat,glon);
			String[] gg=gjs.split(",");
			glat=Double.valueOf(gg[0]);glon=Double.valueOf(gg[1]);
			ggConverted=true;
		}
		// Zero coordinates stop here with no-data text; the string comparisons on the Double never
		// match.
		if(glat==0||glon==0||glon.equals("")||glon.equals("null")||glon.equals(null)){addr = UIUtils.getString(R.string.nodata);latlngStatus="";addrStatus = UIUtils.getString(R.string.nodata); tvAddress.setText(UIUtils.getString(R.string.nodata));return;}
		else{tvAddress.setText(glat+" "+glon);latlngStatus=glat+","+glon;}
		final String url;
		if(device.gggkey.length()>=35){
			url ="https://maps.googleapis.com/maps/api/geocode/json?"+"key="+device.gggkey+"&latlng="+glat+","+
					glon+"&sensor=false&language="+ Locale.getDefault().getLanguage();
		}else if(device.ggstop>=0){
			url ="https://maps.googleapis.com/maps/api/geocode/json?"+"key=YOUR_GOOGLE_API_KEY"+"&latlng="+glat+","+
					glon+"&sensor=false&language="+ Locale.getDefault().getLanguage();
		}else{
			url="https://revgeocode.search.hereapi.com/v1/revgeocode?at="+glat+","+glon+"&apikey=YOUR_HERE_API_KEY&lang="+ Locale.getDefault().getLanguage();
		}
		lasthttp=url;
		IOUtils.log(this.getApplicationContext(), hideKey(url));
			OkHttpUtils.get().url(url)
					.build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {

					@Override
					public void onError(Call arg0, Exception arg1,int arg2) {
						IOUtils.ChangeIP(22);
						// addr keeps the URL with an error label for failures, or the status and
						// body for rejected replies.
						addr=url+"  onError";
						if(mProgressDilog != null) mProgressDilog.dissmissProgressDilog();

					}
					@Override
					public void onResponse(String ret, int id) {
						IOUtils.log(getApplicationContext(), ret);

						if (url.indexOf("googleapis")>-1) {

							try {
								if (ret.indexOf("error")<0) {
									JSONObject  json=new JSONObject(ret);
									String status=json.getString("status");
									if(status.equals("OK")||status.equals("0")){
										addr = status+" ";
										JSONArray  result=new JSONArray(json.getString("results"));
										String s=result.length()>6?result.getJSONObject(6).getString("formatted_address"):"";
										String ss=result.length()>6?(result.getJSONObject(5).getString("formatted_address")+result.getJSONObject(4).getString("formatted_address")+result.getJSONObject(1).getString("formatted_address")):"";
										ss+=result.getJSONObject(0).getString("formatted_address");
										if(ss.indexOf("邮政编码")>-1){
											ss=ss.substring(0,ss.indexOf("邮政编码")-1);
										};
										tvAddress.setText(s+ss.replace(s,""));
										addrStatus=s+ss.replace(s,"");
    			    					if(pop) showPopup();
									}else {
										addr=status+" "+ret;
										// The invalid-key toast is shown only when the device's
										// own key was used, not the app's fallback.
										if (device.gggkey.length()>=35&&ret.indexOf("API key is invalid")>-1) Toast.makeText(AlertLocateActivity.this, "Google key is invalid", Toast.LENGTH_SHORT).show();
										if(pop) showPopup();
									}
								}else {
									addr=url+ " "+ret;
									if (device.gggkey.length()>=35&&ret.indexOf("API key is invalid")>-1) Toast.makeText(AlertLocateActivity.this, "Google key is invalid", Toast.LENGTH_SHORT).show();
									if(pop) showPopup();
								}
							} catch (Exception e) {
								addr=url+ " "+ret;
								if (device.gggkey.length()>=35&&ret.indexOf("API key is invalid")>-1) Toast.makeText(AlertLocateActivity.this, "Google key is invalid", Toast.LENGTH_SHORT).show();
								if(pop) showPopup();
							}
						}else {
							
							if (ret.indexOf("ApiKey invalid")>-1) {
							}else if (ret.indexOf("title")>-1) {
								String ss=ret.substring(ret.indexOf("title")+8);
								ss=ss.substring(0,ss.indexOf("\""));
								tvAddress.setText(ss+"\n"+glat+" "+glon);
								addrStatus=ss;
    							if(pop) showPopup();
							}
						}
						if(mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
					}
				});
	}

	/**
	 * Asks the Baidu geocoder again for blat/blon; a reply that cannot be parsed keeps the
	 * coordinate text and still opens the popup.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void BD_ADDR() {
		
		// addr is cleared because the Baidu path does not record request outcomes.
		addr="";
		latlngStatus=blat+","+blon;
		if(blat==0||blon==0||blon.equals("")||blon.equals("null")||blon.equals(null)){ addrStatus = "";latlngStatus="";tvAddress.setText(UIUtils.getString(R.string.nodata)); return;}
		else{tvAddress.setText(blat+" "+blon);}
		final String url="http://api.map.baidu.com/geocoder/v2/?output=json&location="+blat+","+blon+"&ak=YOUR_BAIDU_AK";
		IOUtils.log(this.getApplicationContext(), hideKey(url));
		OkHttpUtils.get().url(url).addHeader("User-Agent", Config.AGENT)
				.build().connTimeOut(12000).readTimeOut(12000).writeTimeOut(12000).execute(new StringCallback() {


			@Override
			public void onError(Call arg0, Exception arg1,int arg2) {
				IOUtils.ChangeIP(22);
				if(mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
				tvAddress.setText(blat+" "+blon);
				if(pop) showPopup();
			}
			@Override
			public void onResponse(String ret, int id) {
				IOUtils.log(getApplicationContext(), ret);
					try {
						JSONObject  json=new JSONObject(ret);
						String status=json.getString("status");
						if(status.equals("OK")||status.equals("0")){
							JSONObject result=json.getJSONObject("result");
							String s=result.getString("formatted_address")+" "+result.getString("sematic_description");
	    					s =s+"\n"+blat+" "+blon;

							tvAddress.setText(s);
							addrStatus=s.substring(0,s.indexOf("\n"));
	    					if(pop) showPopup();
						}
					} catch (Exception e) {
						if(pop) showPopup();
					}
				if(mProgressDilog != null) mProgressDilog.dissmissProgressDilog();
			}
		});
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * Returns true only when a context is given, the connectivity service returns an active
	 * network, and that network reports it is available; any exception gives false.
	 */
	@SuppressLint("NewApi")
	private boolean isNetworkConnected(Context context) {  
	    if (context != null) {  
	        try {
	            ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);  
	            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
	            if (mNetworkInfo != null) {  
	                return mNetworkInfo.isAvailable();  
	            }  
	        } catch (Exception e) {
	            e.printStackTrace();  
	        }  
	    }  
	    return false;  
	}
	
	
}
