/*
 * Builds an alert record from an org.json object: the two update times, imei and message are
 * copied as strings, updatetime is parsed as UTC into date, and setDate turns date into
 * sqlDateFormat for getSqlDateFormat.
 */
package com.melvidor.gps.bean;

import com.melvidor.gps.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class AlertInfo {
	public String updatetime = null; // 更新时间
	public String updatetime_GMT_0 = null; // 更新时间
	public Date date = null; // 更新时间
	public String msg = null;
	public String imei = null;
	public String sqlDateFormat = null; // yyyy-MM-dd HH:mm:ss

	/**
	 * getString throws on a missing key, which skips the date step through the outer catch; a
	 * parse failure leaves both date and sqlDateFormat null.
	 */
	public AlertInfo(JSONObject val) {
		try {
			updatetime = val.getString("updatetime");
			updatetime_GMT_0 = val.getString("updatetime_GMT_0");
			imei = val.getString("imei");
			msg = val.getString("msg");

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			try {

				formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
				date = formatter.parse(updatetime);

				setDate();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setDate() {
		try {
			SimpleDateFormat sqlSDF = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
			sqlDateFormat = DateUtil.getUTCDateInUrlFormat("yyyy-MM-dd HH:mm:ss", date);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	public String getSqlDateFormat() {
		return sqlDateFormat;
	}

	
	
	
}
