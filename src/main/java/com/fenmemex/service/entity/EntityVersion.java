/*
 * Describes an app release: an os string, download URL and MD5 string, current and update version
 * strings, two login flags and androidInReview, plus a private boxed greendaoId that may be null.
 * Values arrive through the nine-argument constructor, public field writes or the accessors. None
 * of these compare versions, download anything or verify the MD5 string; they store each value as
 * given.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityVersion implements Serializable
{

	private static final long serialVersionUID = 1L;
	private Long greendaoId;
	public String os;
	/**
	 * Both are stored as given; nothing here fetches the URL or compares a file's digest with
	 * downloadmd5.
	 */
	public String downloadurl;
	public String downloadmd5;
	public String version; //当前版本号
	public String updateversion;
	public boolean needLogin; //是否需要登录
	/**
	 * needLogin and isNeedLogin are separate fields with separate accessors, and writing one never
	 * updates the other, so code that reads either must know which one its source filled.
	 */
	public boolean isNeedLogin; //是否需要登录
	public boolean androidInReview; //安卓版本是否在审核中

	public EntityVersion(Long greendaoId, String os, String downloadurl, String downloadmd5, String version, String updateversion, boolean needLogin, boolean isNeedLogin, boolean androidInReview) {
		this.greendaoId = greendaoId;
		this.os = os;
		this.downloadurl = downloadurl;
		this.downloadmd5 = downloadmd5;
		this.version = version;
		this.updateversion = updateversion;
		this.needLogin = needLogin;
		this.isNeedLogin = isNeedLogin;
		this.androidInReview = androidInReview;
	}

	public EntityVersion() {
	}

	/**
	 * Prints needLogin but neither isNeedLogin nor greendaoId, so the two login flags can disagree
	 * without showing here.
	 */
	@Override
	public String toString() {
		return "EntityVersion{" +
				"os='" + os + '\'' +
				", downloadurl='" + downloadurl + '\'' +
				", downloadmd5='" + downloadmd5 + '\'' +
				", version='" + version + '\'' +
				", updateversion='" + updateversion + '\'' +
				", needLogin=" + needLogin +
				", androidInReview=" + androidInReview +
				'}';
	}

	public Long getGreendaoId() {
		return greendaoId;
	}

	public void setGreendaoId(Long greendaoId) {
		this.greendaoId = greendaoId;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getDownloadmd5() {
		return downloadmd5;
	}

	public void setDownloadmd5(String downloadmd5) {
		this.downloadmd5 = downloadmd5;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUpdateversion() {
		return updateversion;
	}

	public void setUpdateversion(String updateversion) {
		this.updateversion = updateversion;
	}

	public boolean getNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}

	public boolean getAndroidInReview() {
		return androidInReview;
	}

	public void setAndroidInReview(boolean androidInReview) {
		this.androidInReview = androidInReview;
	}

	public boolean getIsNeedLogin() {
		return isNeedLogin;
	}

	public void setIsNeedLogin(boolean isNeedLogin) {
		this.isNeedLogin = isNeedLogin;
	}
}
