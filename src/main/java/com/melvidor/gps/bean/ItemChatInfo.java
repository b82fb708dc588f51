/*
 * Holds one chat message built from a fastjson record: it decides whether the message is the local
 * user's, picks text, audio or image type from the content, and parses the GMT-0 update time as
 * UTC into date. setDate then derives four display strings from date for the getters, so date must
 * be set before setDate runs.
 */
package com.melvidor.gps.bean;

import com.alibaba.fastjson.JSONObject;
import com.melvidor.gps.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ItemChatInfo {

	public static final int MSG_TYPE = 0;
	public static final int MSG_TYPE_IMAGE = 1;
	public static final int MSG_TYPE_AUDIO = 2;
	public static final int MSG_TYPE_DATE = 3;
	public static final int MSG_TYPE_TEXT = 4;
	public boolean isPending = false;

	public boolean isMine = true; // true - send,false - recieve
	public String senderName = null;
	public String DeviceName = null;
	public int senderType = -1;
	public int marker = 0;
	public String imei = "";

	public int msgType = MSG_TYPE;

	public String content = null;
	public Date date = null;
	public String urlDateFormat = null; // yyyy/MM/dd HH:mm:ss
	public String ftpDateFormat = null; // yyyyMMddHHmmss
	public String chatDateFormat = null; // yyyy-MM-dd HH:mm
	public String sqlDateFormat = null; // yyyy-MM-dd HH:mm:ss
	public String msgId = "";
	public String localFilePath = "";

	public ItemChatInfo() {

	}

	public ItemChatInfo(int msgType, String content) {
		this.msgType = msgType;
		this.content = content;
	}

	/**
	 * isMine is true when rec equals the name with any "_@" suffix cut off, e.g. name "abc_@9"
	 * matches rec "abc"; senderName keeps the full name in both cases.
	 */
	public ItemChatInfo(String send, String rec, int senderType, JSONObject val, int marker) {
		try {
			String name = val.getString("name");
			if (rec.equals(name.indexOf("_@") > -1 ? name.substring(0, name.indexOf("_@")) : name)) {
				this.isMine = true;
				this.senderName = val.getString("name");
				this.senderType = senderType;
			} else {
				this.isMine = false;
				this.senderName = val.getString("name");
				this.senderType = senderType;
			}
			this.marker = marker;
			this.imei = send;

			content = val.getString("msg");
			msgType = MSG_TYPE;
			// Content holding both "#" and ".amr" is audio, else both "#" and ".jpg" is image,
			// else it stays MSG_TYPE; audio is checked first.
			if (content.indexOf(".amr") > -1 && content.indexOf("#") > -1) {
				msgType = MSG_TYPE_AUDIO;
			} else if(content.indexOf(".jpg") > -1 && content.indexOf("#") > -1) {
				msgType = MSG_TYPE_IMAGE;
			}
			String rectime = val.getString("updatetime_GMT_0");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			try {
				formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
				date = formatter.parse(rectime);
				setDate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * An exception partway leaves the later strings at their previous values.
	 */
	public void setDate() {
		try {
			urlDateFormat = DateUtil.getUTCDateInUrlFormat("yyyy/MM/dd HH:mm:ss", date);

			ftpDateFormat = DateUtil.getUTCDateInUrlFormat("yyyyMMddHHmmss", date);
			// No zone is set on chatSDF, so chatDateFormat uses the JVM default time zone.
			SimpleDateFormat chatSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
			chatDateFormat = chatSDF.format(date);
			sqlDateFormat = DateUtil.getUTCDateInUrlFormat("yyyy-MM-dd HH:mm:ss", date);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public String getUrlDateFormat() {
		return urlDateFormat;
	}

	
	public String getFtpDateFormat() {
		return ftpDateFormat;
	}

	
	public String getChatDateFormat() {
		return chatDateFormat;
	}
	
	
	
	public String getSqlDateFormat() {
		return sqlDateFormat;
	}

	/**
	 * Omits imei, marker, senderType and sqlDateFormat.
	 */
	@Override
	public String toString() {
		return "isPending=" + isPending + ",isMine=" + isMine + ",senderName=" + senderName + ",msgType="
				+ msgType + ",content=" + content + ",date=" + date + ",urlDateFormat=" + urlDateFormat
				+ ",ftpDateFormat=" + ftpDateFormat + ",chatDateFormat=" + chatDateFormat;
	}

}
