/*
 * Describes a third-party account linked to a user by its open id, display name, type code and
 * photo URL, plus a Long greendaoId that only the getters, setters and the five-argument
 * constructor touch. The public fields can be set directly or through the setters, and both paths
 * write the same fields.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//用户是否绑定过第三方账号相关信息
public class EntityOpenIdInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    // 第三方openId
    public String openId;
    // 用户昵称（QQ号，微博昵称等）
    public String openName;
    // 第三方类型 0:微信 ，1:QQ 2,微博 4,苹果appId
    public int opentype;
    // 图片地址
    public String photoUrl;

    /**
     * greendaoId is a boxed Long, so it stays null until it is set, and toString leaves it out.
     */
    private Long greendaoId;

    public EntityOpenIdInfo(){

    }

    /**
     * Assigns all five values as given, with no null checks.
     */
    public EntityOpenIdInfo(Long greendaoId,String openId, String openName , int opentype, String photoUrl){
        this.greendaoId = greendaoId;
        this.openId = openId;
        this.openName = openName;
        this.opentype = opentype;
        this.photoUrl = photoUrl;
    }

    @Override
    public String toString() {
        return "EntityOpenIdInfo{" +
                "openId='" + openId + '\'' +
                ", openName='" + openName + '\'' +
                ", opentype=" + opentype +
                ", photoUrl=" + photoUrl +
                '}';
    }

	public Long getGreendaoId() {
		return greendaoId;
	}

	public void setGreendaoId(Long greendaoId) {
		this.greendaoId = greendaoId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenName() {
		return openName;
	}

	public void setOpenName(String openName) {
		this.openName = openName;
	}

	public int getOpentype() {
		return opentype;
	}

	public void setOpentype(int opentype) {
		this.opentype = opentype;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

}
