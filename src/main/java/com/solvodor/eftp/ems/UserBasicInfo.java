/*
 * Holds the settings ParsePropertiesUtil reads from eftp_app_conf: identification strings and five
 * timeout values, each with a plain getter and setter.
 */
package com.solvodor.eftp.ems;

/**
 * eftp_app_conf配置文件的基本属性
 *
 */
public class UserBasicInfo {
	/**
	 * sys_code and server_url are copied straight from the bundle keys with the same suffixes.
	 */
	private String sys_code;
	private String server_url;
	private String hostid;
	/**
	 * The timeouts are longs parsed from the bundle; no unit is fixed here, and each is 0 until
	 * set.
	 */
	private long openTimeout;
	private long putTimeout;
	private long asynPutTimeout;
	private long getNoticeTimeout;
	private long remoteGetTimeout;
	
	
	public String getSys_code() {
		return sys_code;
	}
	public void setSys_code(String sys_code) {
		this.sys_code = sys_code;
	}
	public String getServer_url() {
		return server_url;
	}
	public void setServer_url(String server_url) {
		this.server_url = server_url;
	}
	/**
	 * hostid stays null unless set; ParsePropertiesUtil treats a null or empty hostid as an
	 * unresolved host and returns null.
	 */
	public String getHostid() {
		return hostid;
	}
	public void setHostid(String hostid) {
		this.hostid = hostid;
	}
	public long getOpenTimeout() {
		return openTimeout;
	}
	public void setOpenTimeout(long openTimeout) {
		this.openTimeout = openTimeout;
	}
	public long getPutTimeout() {
		return putTimeout;
	}
	public void setPutTimeout(long putTimeout) {
		this.putTimeout = putTimeout;
	}
	public long getAsynPutTimeout() {
		return asynPutTimeout;
	}
	public void setAsynPutTimeout(long asynPutTimeout) {
		this.asynPutTimeout = asynPutTimeout;
	}
	public long getGetNoticeTimeout() {
		return getNoticeTimeout;
	}
	public void setGetNoticeTimeout(long getNoticeTimeout) {
		this.getNoticeTimeout = getNoticeTimeout;
	}
	public long getRemoteGetTimeout() {
		return remoteGetTimeout;
	}
	public void setRemoteGetTimeout(long remoteGetTimeout) {
		this.remoteGetTimeout = remoteGetTimeout;
	}
	

}
