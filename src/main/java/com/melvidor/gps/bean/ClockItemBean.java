/*
 * Mutable holder for a time string and eight Boolean flags named T and R1 to R7, each with a plain
 * getter and setter and no other logic.
 */
package com.melvidor.gps.bean;

public class ClockItemBean {
	private String time;
	/**
	 * Boxed Boolean fields start as null, and unboxing a null one in a boolean context throws
	 * NullPointerException.
	 */
	private Boolean isR1Check;
	private Boolean isR2Check;
	private Boolean isR3Check;
	private Boolean isR4Check;
	private Boolean isR5Check;
	private Boolean isR6Check;
	private Boolean isR7Check;
	private Boolean isTCheck;

	/**
	 * Leaves time and every flag null.
	 */
	public ClockItemBean() {
	}

	/**
	 * Parameters come as time, then the T flag, then R1 to R7, which differs from the field order,
	 * where isTCheck is declared last.
	 */
	public ClockItemBean(String time, Boolean isTCheck, Boolean isR1Check, Boolean isR2Check, Boolean isR3Check,
			Boolean isR4Check, Boolean isR5Check, Boolean isR6Check, Boolean isR7Check) {
		this.time = time;
		this.isTCheck = isTCheck;
		this.isR1Check = isR1Check;
		this.isR2Check = isR2Check;
		this.isR3Check = isR3Check;
		this.isR4Check = isR4Check;
		this.isR5Check = isR5Check;
		this.isR6Check = isR6Check;
		this.isR7Check = isR7Check;

	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Boolean getIsTCheck() {
		return isTCheck;
	}

	public void setIsTCheck(Boolean mIsCheck) {
		this.isTCheck = mIsCheck;
	}

	public Boolean getIsR1Check() {
		return isR1Check;
	}

	public void setIsR1Check(Boolean mIsCheck) {
		this.isR1Check = mIsCheck;
	}

	public Boolean getIsR2Check() {
		return isR2Check;
	}

	public void setIsR2Check(Boolean mIsCheck) {
		this.isR2Check = mIsCheck;
	}

	public Boolean getIsR3Check() {
		return isR3Check;
	}

	public void setIsR3Check(Boolean mIsCheck) {
		this.isR3Check = mIsCheck;
	}

	public Boolean getIsR4Check() {
		return isR4Check;
	}

	public void setIsR4Check(Boolean mIsCheck) {
		this.isR4Check = mIsCheck;
	}

	public Boolean getIsR5Check() {
		return isR5Check;
	}

	public void setIsR5Check(Boolean mIsCheck) {
		this.isR5Check = mIsCheck;
	}

	public Boolean getIsR6Check() {
		return isR6Check;
	}

	public void setIsR6Check(Boolean mIsCheck) {
		this.isR6Check = mIsCheck;
	}

	public Boolean getIsR7Check() {
		return isR7Check;
	}

	public void setIsR7Check(Boolean mIsCheck) {
		this.isR7Check = mIsCheck;
	}

}
