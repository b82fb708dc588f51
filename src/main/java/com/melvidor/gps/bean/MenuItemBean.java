/*
 * Pairs an int ivId with a picDes string, exposed as public fields and through getters and
 * setters.
 */
package com.melvidor.gps.bean;

public class MenuItemBean {
	public int ivId;

	public String picDes;

	public int getIvId() {
		return ivId;
	}

	public void setIvId(int ivId) {
		this.ivId = ivId;
	}

	public String getPicDes() {
		return picDes;
	}

	public void setPicDes(String picDes) {
		this.picDes = picDes;
	}

	

}
