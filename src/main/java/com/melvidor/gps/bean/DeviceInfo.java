/*
 * Loads one tracked device from an org.json record into public fields: status strings, version and
 * temperature, a position from the gps string plus baidu and google coordinate pairs, an IN/OUT
 * state, and day counts to two expiry dates. The JSON constructor runs its steps in order inside
 * one outer try, and most steps have their own catch, so one bad field usually leaves only that
 * field at its default. The coordinate getters fall back across the three sources, the setters
 * reset the other two, and getJSONObject writes back the two converted pairs.
 */
package com.melvidor.gps.bean;

import com.melvidor.gps.util.MapUtil;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class DeviceInfo implements Serializable {

	public double latitude = 0;
	public double longitude = 0;
	public double latitude_baidu = 0;
	public double longitude_baidu = 0;
	public String bd;
	public double latitude_google = 0;
	public double longitude_google = 0;
	public String gg;
	public String log = null;
	public String imei = null;
	public String name = null;
	public String createtime;
	
	public String gps = null;
	
	public String bat = null;
	public String login = null;
	public String onoff = null;
	public String health = null;
	public String sil;
	public String saving;
	public String alarm;
	public int marker = 0;
	public int sec = 0;
	public int typ = 0;
	public String ver = null;
	public String temp = null;
	public String att;
	public String loc = "XX";
	public int level = 50;
	public int icon = 0;
	public String range;
	public int state = -1;
	public String speed = null;

	public int overspeed = 0;
	public String device = null;
	public int degree = 0; // 方向
	public String time = null;

	public String exp = null;
	public long stop = 365;

	public String gggkey;
	public String iccid;
	public String ggexp;
	public long ggstop = -1;
	public String carno;
	public String phoneno = null;
	public DeviceInfo() {

	}

	/**
	 * Absent keys take defaults; sec falls back to 600 here while the no-arg constructor leaves it
	 * 0, and loc becomes null instead of keeping "XX".
	 */
	@SuppressWarnings("unused")
	public DeviceInfo(JSONObject val) {
		try {
			imei = val.has("imei") ? val.getString("imei") : null;
			log = val.has("log") ? val.getString("log") : null;

			this.createtime = val.has("startdate") ? val.getString("startdate") : null;
			
			this.exp = val.has("expdate") ? val.getString("expdate") : null;
			this.ggexp = val.has("gexpdate") ? val.getString("gexpdate") : "";
			try {
				this.gggkey = val.has("ggkey") ? val.getString("ggkey")	: "";
				// Keys under 35 characters are blanked.
				if (this.gggkey.length() < 35)
					this.gggkey = "";
			} catch (Exception e) {
			}
			this.bat = val.has("bat") ? val.getString("bat") : null;

			this.icon = val.has("icon") ? val.getInt("icon") : 0;
			this.device = val.has("device") ? val.getString("device") : null;
			this.level = val.has("level") ? val.getInt("level") : 50;
			this.marker = val.has("marker") ? val.getInt("marker") : 0;

			this.ver = val.has("ver") ? val.getString("ver") : null;
			this.sec = val.has("sec") ? val.getInt("sec") : 600;

			this.onoff = val.has("onoff") ? val.getString("onoff") : null;

			this.iccid = val.has("iccid") ? val.getString("iccid") : "";

			this.health = val.has("health") ? val.getString("health") : "";
			this.carno = val.has("carno") ? val.getString("carno") : "";

			try {
				// Read from the integer "speed" key; the speed string field is filled later from
				// the gps text.
				this.overspeed = val.has("speed") ? val.getInt("speed") : 0;
			} catch (Exception e) {

			}

			// ver is name;temperature;type, e.g. "A1;2563;3" gives ver "A1", temp "25.63℃" and typ
			// 3; a second part that is not four characters long or is "0000" gives " ", a bad
			// third part gives typ 0, and any other failure gives temp "".
			try {
				String [] vertemp = ver.split(";");
				if(vertemp.length>0) {
					ver = vertemp[0];
					if(vertemp[1].length()!=4 || vertemp[1].equals("0000")) {
						temp = " ";
					} else {
						double dtemp = Double.valueOf(vertemp[1].substring(0,2)+"."+ vertemp[1].substring(2));
						temp = dtemp+"℃";
					}
					
					if(vertemp.length>1){
						try {
							typ = Integer.valueOf(vertemp[2]);
						} catch(Exception e) {
							typ = 0;
						}
					}
				}
				
			} catch (Exception e) {
				temp = "";
			}
			
			try {
				this.loc = val.has("loc") ? val.getString("loc") : null;
			} catch (Exception e) {

			}

			try {
				this.login = val.has("login") ? val.getString("login") : null;
			} catch (Exception e) {

			}
			try {
				this.phoneno = val.has("devicetel") ? val.getString("devicetel") : null;
			} catch (Exception e) {

			}
			String sdate = "";

			// Now in GMT minus eight hours, compared against the log time by MapUtil.minsBetween.
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
			c.add(Calendar.HOUR, -8);
			// The log prefix gives the date offset, e.g. "IN 2020-05-01 10:00:00" or "OUT
			// 2020-05-01 10:00:00"; a null log leaves sdate empty and the later fields still load.
			if (this.log == null) {
				sdate = "";
			} else if (this.log.startsWith("IN")) {
				sdate = this.log.substring(3);
			} else if (this.log.startsWith("Out") || this.log.startsWith("OUT")) {
				sdate = this.log.substring(4);
			} else if (this.log.startsWith("20")) {
				sdate = this.log;
			}

			SimpleDateFormat sdf;
			if (!sdate.equals("")) {
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				// parse with a ParsePosition returns null on bad text rather than throwing.
				MapUtil.minsBetween(sdf.parse(sdate, new ParsePosition(0)), c.getTime());
			}
			// OUT in any case gives 0, IN gives 1, anything else 2; a null log throws here and
			// state stays -1.
			try {
				if (this.log.toUpperCase().startsWith("OUT")) {
					this.state = 0;
				} else if (this.log.toUpperCase().startsWith("IN")) {
					this.state = 1;
				} else
					this.state = 2;
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			this.name = val.has("name") ? val.getString("name") : null;

			String gpslog = val.has("gps") ? val.getString("gps") : null;
			this.gps = gpslog;
			try {
				// gps is time,latitude,longitude,speed,direction; each field has its own try, so a
				// short string fills what it can and leaves degree and the coordinates at 0.
				String[] gpsinfo = gpslog.split(",");
				try {
					this.time = gpsinfo[0];
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				try {
					this.speed = gpsinfo[3];
				} catch (Exception e) {
					e.printStackTrace();
				}

				String direction = null;
				try {
					direction = gpsinfo[4];
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				try {
					this.degree = Integer.parseInt(direction);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
					this.latitude = Double.parseDouble(gpsinfo[1]);
					this.longitude = Double.parseDouble(gpsinfo[2]);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// baidu is a "latitude,longitude" pair, stored trimmed in bd; an absent or bad
				// value leaves the unparsed coordinates at 0.
				String gpslog_baidu = (val.has("baidu") ? val.getString("baidu") : null);
				System.out.print("gpslog" + gpslog_baidu);
				gpslog_baidu = gpslog_baidu.trim();
				String[] bdinfo = gpslog_baidu.split(",");
				this.bd=gpslog_baidu;
				
				latitude_baidu = Double.parseDouble(bdinfo[0]);
				longitude_baidu = Double.parseDouble(bdinfo[1]);

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Same layout for google, with failures dropped silently.
				String gpslog_google = (val.has("google") ? val.getString("google") : null).trim();
				String[] ginfo = gpslog_google.split(",");
				this.gg=gpslog_google;
				
				this.latitude_google = Double.parseDouble(ginfo[0]);
				this.longitude_google = Double.parseDouble(ginfo[1]);
				
				

			} catch (Exception e) {
			}

			try {

				// exp is read as yyyy-MM-dd by fixed substrings; c2 keeps the current time of day,
				// so stop is whole days until expiry truncated toward zero, e.g. ten days ahead
				// gives 10 and a past date goes negative. A null exp throws and stop stays 365.
				if (!this.exp.equals("") && !this.exp.equals("null") && !this.exp.equals(null)) {

					Calendar c1 = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
					Calendar c2 = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
					int iyear = Integer.valueOf(this.exp.substring(0, 4));
					int imonth = Integer.valueOf(this.exp.substring(5, 7));
					int iday = Integer.valueOf(this.exp.substring(8, 10));
					c2.set(Calendar.YEAR, iyear);
					c2.set(Calendar.MONTH, imonth - 1);
					c2.set(Calendar.DATE, iday);
					this.stop = (c2.getTimeInMillis() - c1.getTimeInMillis()) / 1000 / 60 / 60 / 24;
				} else if (this.device.startsWith("818")) {
					this.stop = -1;
					this.exp = "2020-01-01";
				}
			} catch (Exception e) {

			}

			try {

				// Same day count for ggexp; its "" default keeps ggstop at -1.
				if (!this.ggexp.equals("") && !this.ggexp.equals("null") && !this.ggexp.equals(null)) {
					Calendar c1 = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
					Calendar c2 = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
					int iyear = Integer.valueOf(this.ggexp.substring(0, 4));
					int imonth = Integer.valueOf(this.ggexp.substring(5, 7));
					int iday = Integer.valueOf(this.ggexp.substring(8, 10));
					c2.set(Calendar.YEAR, iyear);
					c2.set(Calendar.MONTH, imonth - 1);
					c2.set(Calendar.DATE, iday);
					this.ggstop = (c2.getTimeInMillis() - c1.getTimeInMillis()) / 1000 / 60 / 60 / 24;
				}
			} catch (Exception e) {

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes each pair as "latitude,longitude" from the doubles, so unset pairs appear as
	 * "0.0,0.0".
	 */
	public JSONObject getJSONObject() {
		JSONObject ret = new JSONObject();
		try {
			ret.put("baidu", latitude_baidu + "," + longitude_baidu);
		} catch(Exception e) {
			e.printStackTrace();
		}
		try {
			ret.put("google", latitude_google + "," + longitude_google);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Zeroing the converted latitudes makes getLatitude return this value if positive, else 0.
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
		this.latitude_baidu = 0;
		this.latitude_google = 0;
	}
	
	/**
	 * First positive value among raw, baidu and google, in that order; e.g. latitude 0 with
	 * latitude_baidu 22.5 gives 22.5.
	 */
	public double getLatitude() {
		if (latitude > 0) {
			return latitude;
		} else if (latitude_baidu > 0) {
			return latitude_baidu;
		} else if (latitude_google > 0) {
			return latitude_google;
		} else {
			return 0;
		}
	}

	/**
	 * Same reset as setLatitude.
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
		this.longitude_baidu = 0;
		this.longitude_google = 0;
	}
	
	/**
	 * Same fallback order as getLatitude.
	 */
	public double getLongitude() {
		if (longitude > 0) {
			return longitude;
		} else if (longitude_baidu > 0) {
			return longitude_baidu;
		} else if (longitude_google > 0) {
			return longitude_google;
		} else {
			return 0;
		}
	}
}
