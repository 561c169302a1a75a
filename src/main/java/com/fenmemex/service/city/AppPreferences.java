/*
 * Stores app settings and session values in one SharedPreferences file, "insurance.shared" in
 * private mode unless another name is given. Each value has a string key constant with a getter, a
 * setter or both. Getters supply a per-key default when the key is missing, and setters write
 * through one shared Editor and commit before returning. The login password and phone number are
 * stored RSA-encrypted and decrypted on read. Several setters turn null into an empty string, so
 * for those keys a null from the getter means the key is absent.
 */
package com.fenmemex.service.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.Rsa;
import com.fenmemex.service.constants.AppConstants;

/**
 * The lint commit warning is suppressed because the Editor is created in the constructor, and each
 * setter commits it itself.
 */
@SuppressLint("CommitPrefEdits")
public class AppPreferences{

	private SharedPreferences prefs = null;
	/**
	 * One Editor, created once, is reused by every setter; each put is followed by commit(), which
	 * writes synchronously on the calling thread and whose boolean result is ignored.
	 */
	private SharedPreferences.Editor editor = null;
	
	public AppPreferences(Context context, String prefName, int prefMode) {
		// Both fields stay null when context is null, so every getter and setter needs an instance
		// built with a non-null context.
		if (context != null) {
			prefs = context.getSharedPreferences(
					prefName, prefMode);
			editor = prefs.edit();
		}
	}
	
	public AppPreferences(Context context) {
		// Every instance made with this constructor opens the same file, so values written through
		// one are read by the others.
		this(context, "insurance.shared", Context.MODE_PRIVATE);
	}

	private static final String APP_OPEN_TIME = "APP_OPEN_TIME";

	/**
	 * Returns 0 until setAppOpenTime has stored a value.
	 */
	public int getAppOpenTime() {
		return prefs.getInt(APP_OPEN_TIME, 0);
	}

	private static final String VERSION = "VERSION";
	
	public void setVersion(String version) {
		editor.putString(VERSION, version);
		editor.commit();
	}

	private static final String KEFU_PHONE="KEFU_PHONE";


	public String getKefuPhone(){
		String string=prefs.getString(KEFU_PHONE,null);
		// Both a missing key and a stored empty string fall back to
		// AppConstants.DEFAULT_KEFU_PHONE.
		if(TextUtils.isEmpty(string)){
			string= AppConstants.DEFAULT_KEFU_PHONE;
		}
		return string;
	}


	/**
	 * Storing null or "" here makes getKefuPhone return the default constant again.
	 */
	public void setKefuPhone(String kefuPhone){
		editor.putString(KEFU_PHONE,kefuPhone);
		editor.commit();
	}

	private static final String KEFU_EMAIL="KEFU_EMAIL";
	public void setKefuEmail(String kefuEmail){
		editor.putString(KEFU_EMAIL,kefuEmail);
		editor.commit();
	}


	private static final String KEFU_QQ="KEFU_QQ";
	public void setKefuQq(String kefuQq){
		editor.putString(KEFU_QQ,kefuQq);
		editor.commit();
	}
	private static final String KEFU_WEIXIN="KEFU_WEIXIN";

	public void setKefuWeixin(String kefuWeixin){
		editor.putString(KEFU_WEIXIN,kefuWeixin);
		editor.commit();
	}

	public void setAppOpenTime(int appOpenTime) {
		editor.putInt(APP_OPEN_TIME, appOpenTime);
		editor.commit();
	}

	private static final String SPIDER_CONTACT_FLAG = "SPIDER_CONTACT_FLAG";

	public void setSpiderContactFlag(int spiderContactFlag) {
		editor.putInt(SPIDER_CONTACT_FLAG,spiderContactFlag);
		editor.commit();
	}


	/**
	 * username in the app
	 */
	private static final String USERNAME = "USERNAME";

	public String getUsername() {
		return prefs.getString(USERNAME,null);
	}

	/**
	 * putString with a null value removes the key, so after setUsername(null) getUsername returns
	 * null again.
	 */
	public void setUsername(String username) {
		editor.putString(USERNAME, username);
		editor.commit();
	}

	/**
	 * nickname in the app
	 */
	private static final String NICKNAME = "NICKNAME";

	public void setNickname(String nickname) {
		editor.putString(NICKNAME, nickname);
		editor.commit();
	}
	
	private static final String LOGIN_PWD = "LOGIN_PWD";

	public String getLoginPwd() {
		String loginPwd = prefs.getString(LOGIN_PWD,null);
		// Only a non-empty stored value is decrypted with RSA_DECRYPT_KEY; a missing key returns
		// null, and a cleared one returns "" as stored.
		if(loginPwd != null && !loginPwd.equals("")){
			loginPwd = Rsa.decryptDataFromStr(loginPwd, AppConstants.RSA_DECRYPT_KEY);
		}
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		// A non-null password is encrypted with RSA_ENCRYPT_KEY before it is stored; null is
		// stored as "", which getLoginPwd returns unchanged.
		if(loginPwd != null){
			loginPwd = Rsa.encryptDataFromStr(loginPwd, AppConstants.RSA_ENCRYPT_KEY);
			editor.putString(LOGIN_PWD, loginPwd);
		}else{
			editor.putString(LOGIN_PWD, "");
		}
		editor.commit();
	}

	private static final String PHONE_NUMBER = "PHONE_NUMBER";

	public String getPhoneNumber() {
		String phoneNum= prefs.getString(PHONE_NUMBER,null);
		// Same rule as getLoginPwd: null when the key is absent, "" after setPhoneNumber(null),
		// otherwise the decrypted stored value.
		if(phoneNum != null && !phoneNum.equals("")){
			phoneNum = Rsa.decryptDataFromStr(phoneNum, AppConstants.RSA_DECRYPT_KEY);
		}
		return phoneNum;
	}

	public void setPhoneNumber(String phoneNumber) {
		// Encrypts in the same way as setLoginPwd, so values must go through this setter for
		// getPhoneNumber to decrypt them.
		if(phoneNumber!=null){
			phoneNumber = Rsa.encryptDataFromStr(phoneNumber, AppConstants.RSA_ENCRYPT_KEY);
			editor.putString(PHONE_NUMBER, phoneNumber);
		}else{
			editor.putString(PHONE_NUMBER, "");
		}
		editor.commit();
	}
	
	private static final String EMAIL = "EMAIL";

	public String getEmail() {
		return prefs.getString(EMAIL,null);
	}

	public void setEmail(String email) {
		editor.putString(EMAIL, email);
		editor.commit();
	}
	
	private static final String EMAIL_STATE = "EMAIL_STATE";
	
	public int getEmailState(){
		return prefs.getInt(EMAIL_STATE, 0);
	}
	
	public void setEmailState(int emailState){
		editor.putInt(EMAIL_STATE, emailState);
		editor.commit();
	}

	private static final String ENTERPRISE_TOKEN = "ENTERPRISE_TOKEN";

	public String getEnterpriseToken() {
		return prefs.getString(ENTERPRISE_TOKEN,null);
	}

	public void setEnterpriseToken(String token) {
		// Null is stored as "", so after clearing, getEnterpriseToken returns "", and null means
		// the key is absent.
		if(token==null){
			token="";
		}
		editor.putString(ENTERPRISE_TOKEN, token);
		editor.commit();
	}
	private static final String TOKEN = "TOKEN";

	public String getToken() {
		return prefs.getString(TOKEN,null);
	}

	public void setToken(String token) {
		// Same null-to-empty rule as setEnterpriseToken; getToken returns null only when the key
		// is absent.
		if(token==null){
			token="";
		}
		editor.putString(TOKEN, token);
		editor.commit();
	}

	private static final String TEAMMIX_TOKEN = "TEAMMIX_TOKEN";

	public void setTeammixToken(String teammixToken) {
		// Null also becomes "" here, so getTeammixToken returns null only when the key is absent.
		if(teammixToken==null){
			teammixToken="";
		}
		editor.putString(TEAMMIX_TOKEN, teammixToken);
		editor.commit();
	}

	public String getTeammixToken() {
		return prefs.getString(TEAMMIX_TOKEN,null);
	}
	/**
	 * JWT and SHARED_PREFERENCE_JWT_TOKEN are separate keys. getJwt defaults to null and setJwt
	 * turns null into "", while getJwtToken defaults to "" and setJwtToken stores its argument as
	 * given.
	 */
	private static final String JWT = "JWT";

	public String getJwt() {
		return prefs.getString(JWT,null);
	}

	public void setJwt(String jwt) {
		if(jwt==null){
			jwt="";
		}
		editor.putString(JWT, jwt);
		editor.commit();
	}

	private static final String HAVE_RESUME = "HAVE_RESUME";

	public boolean isHaveResume() {
		return prefs.getBoolean(HAVE_RESUME, false);
	}

	public void setHaveResume(boolean isHaveResume) {
		editor.putBoolean(HAVE_RESUME, isHaveResume);
		editor.commit();
	}

	private static final String USE_TOOL = "USE_TOOL";

	public boolean isUseTool() {
		return prefs.getBoolean(USE_TOOL, false);
	}

	public void setUseTool(boolean isUseTool) {
		editor.putBoolean(USE_TOOL, isUseTool);
		editor.commit();
	}

	private static final String IMAGE_URL = "IMAGE_URL";

	public String getImageUrl() {
		return prefs.getString(IMAGE_URL,null);
	}

	public void setImageUrl(String imgUrl) {
		// The URL is logged at info level before it is stored.
		MLog.i("OperateSharedPreferences", " setImgUrl imgUrl = " + imgUrl);
		editor.putString(IMAGE_URL, imgUrl);
		editor.commit();
	}

	/**
	 * 紧急联系人
	 */
	private static final String URGENCY_PHONE = "URGENCY_PHONE";

	public String getUrgencyPhone() {
		return prefs.getString(URGENCY_PHONE,null);
	}

	public void setUrgencyPhone(String urgencyPhone) {
		editor.putString(URGENCY_PHONE, urgencyPhone);
		editor.commit();
	}

	private static final String OPENID = "OPENID";
	public void setOpenid(String openid) {
		editor.putString(OPENID, openid);
		editor.commit();
	}
	public String getOpenid() {
		return prefs.getString(OPENID,null);
	}

	private static final String UNIONID = "UNIONID";
	public String getUnionid() {
		return prefs.getString(UNIONID,null);
	}

	public void setUnionid(String unionid) {
		editor.putString(UNIONID, unionid);
		editor.commit();
	}

	/**
	 * 第三方登陆来自哪个平台
	 */
	private static final String THIRD_TYPE = "THIRD_TYPE";
	public void setThirdType(int thirdType) {
		editor.putInt(THIRD_TYPE, thirdType);
		editor.commit();
	}
	/**
	 * Returns 0 when no third-party login type has been stored.
	 */
	public int getThirdType() {
		return prefs.getInt(THIRD_TYPE,0);
	}

	private static final String IMAGE_CMS_URL = "IMAGE_CMS_URL";

	public String getImageCmsUrl() {
		return prefs.getString(IMAGE_CMS_URL,null);
	}

	public void setImageCmsUrl(String imgCMSUrl) {
		MLog.i("OperateSharedPreferences", " setImgCMSUrl imgCMSUrl = " + imgCMSUrl);
		editor.putString(IMAGE_CMS_URL, imgCMSUrl);
		editor.commit();
	}

	private static final String ORG_ID = "ORG_ID";
	/**
	 * Returns 0 when no org id has been stored; setOrgId logs each value it stores.
	 */
	public int getOrgId() {
		return prefs.getInt(ORG_ID,0);
	}
	
	public void setOrgId(int orgId) {
		MLog.i("OperateSharedPreferences", " setOrgId orgId = " + orgId);
		editor.putInt(ORG_ID, orgId);
		editor.commit();
	}
	
	private static final String ORG_NAME = "ORG_NAME";
	/**
	 * Defaults to "" rather than null, so callers can't tell an unset name from an empty one.
	 */
	public String getOrgName() {
		return prefs.getString(ORG_NAME,"");
	}
	
	public void setOrgName(String orgName) {
		MLog.i("OperateSharedPreferences", " setOrgName orgName = " + orgName);
		editor.putString(ORG_NAME, orgName);
		editor.commit();
	}
	

	private static final String GROUP_ID = "GROUP_ID";
	public int getGroupId() {
		return prefs.getInt(GROUP_ID,0);
	}
	
	public void setGroupId(int groupId) {
		MLog.i("OperateSharedPreferences", " setOrgId groupId = " + groupId);
		editor.putInt(GROUP_ID, groupId);
		editor.commit();
	}
	
	/**
	 * 业务线名称
	 */
	private static final String GROUP_NAME = "GROUP_NAME";
	public String getGroupName() {
		return prefs.getString(GROUP_NAME,"");
	}
	
	public void setGroupName(String groupName) {
		MLog.i("OperateSharedPreferences", " setGroupName groupName = " + groupName);
		editor.putString(GROUP_NAME, groupName);
		editor.commit();
	}

	private static final String SCREEN_WIDTH = "SCREEN_WIDTH";

	/**
	 * Falls back to 480 until setScreenWidth stores a width; getScreenHeight likewise falls back
	 * to 800.
	 */
	public int getScreenWidth() {
		return prefs.getInt(SCREEN_WIDTH, 480);
	}

	public void setScreenWidth(int screenWidth) {
		editor.putInt(SCREEN_WIDTH, screenWidth);
		editor.commit();
	}

	private static final String SCREEN_HEIGHT = "SCREEN_HEIGHT";

	public int getScreenHeight() {
		return prefs.getInt(SCREEN_HEIGHT, 800);
	}

	public void setScreenHeight(int screenHeight) {
		editor.putInt(SCREEN_HEIGHT, screenHeight);
		editor.commit();
	}

	/**
	 * 通知的id
	 */
	private static final String SHARED_PREFERENCE_NOTIFICATION_ID = "SHARED_PREFERENCE_NOTIFICATION_ID";
	public int getNotificationId() {
		return prefs.getInt(SHARED_PREFERENCE_NOTIFICATION_ID,0);
	}

	/**
	 * 设置通知的id
	 */
	public void setNotificationId(int notificationId) {
		editor.putInt(SHARED_PREFERENCE_NOTIFICATION_ID,notificationId);
		editor.commit();
	}

	/**
	 * 通知的tag
	 */
	private static final String SHARED_PREFERENCE_NOTIFICATION_TAG = "SHARED_PREFERENCE_NOTIFICATION_TAG";
	/**
	 * Defaults to "" when no notification tag is stored.
	 */
	public String getNotificationTag() {
		return prefs.getString(SHARED_PREFERENCE_NOTIFICATION_TAG,"");
	}
	/**
	 * 设置通知的tag
	 */
	public void setNotificationTag(String notificationTag) {
		editor.putString(SHARED_PREFERENCE_NOTIFICATION_TAG,notificationTag);
		editor.commit();
	}

	private static final String SHARED_PREFERENCE_WECHAT_DATE = "SHARED_PREFERENCE_WECHAT_DATE";
	/**
	 * Defaults to ""; the value is kept as the caller's string, with no date parsing here.
	 */
	public String getWechatDate() {
		return prefs.getString(SHARED_PREFERENCE_WECHAT_DATE,"");
	}

	public void setWechatDate(String wechatDate) {
		editor.putString(SHARED_PREFERENCE_WECHAT_DATE,wechatDate);
		editor.commit();
	}

	//jwt token
	private static final String SHARED_PREFERENCE_JWT_TOKEN = "SHARED_PREFERENCE_JWT_TOKEN";

	public String getJwtToken() {
		return prefs.getString(SHARED_PREFERENCE_JWT_TOKEN,"");
	}

	public void setJwtToken(String jwtToken) {
		editor.putString(SHARED_PREFERENCE_JWT_TOKEN,jwtToken);
		editor.commit();
	}

	private static final String SHARED_PREFERENCE_ENTERPRISE_SERVICE_DES = "SHARED_PREFERENCE_ENTERPRISE_SERVICE_DES";

	public void setEnterpriseServiceDes(String enterpriseServiceDes) {
		editor.putString(SHARED_PREFERENCE_ENTERPRISE_SERVICE_DES,enterpriseServiceDes);
		editor.commit();
	}

	//chat open state
	private static final String SHARED_PREFERENCE_CHAT_OPEN_STATE = "SHARED_PREFERENCE_CHAT_OPEN_STATE";

	public boolean isChatOpenState() {
		return prefs.getBoolean(SHARED_PREFERENCE_CHAT_OPEN_STATE, false);
	}
	public void setChatOpenState(boolean chatOpenState) {
		editor.putBoolean(SHARED_PREFERENCE_CHAT_OPEN_STATE, chatOpenState);
		editor.commit();
	}


	//用户是否阅读了协议
	private static final String SHARED_PREFERENCE_IS_READ_PROTOCOL = "SHARED_PREFERENCE_IS_READ_PROTOCOL";

	public void setReadProtocol(boolean isReadProtocol){
		editor.putBoolean(SHARED_PREFERENCE_IS_READ_PROTOCOL, isReadProtocol);
		editor.commit();
	}

	public boolean isReadProtocol() {
		return prefs.getBoolean(SHARED_PREFERENCE_IS_READ_PROTOCOL, false);
	}



	//用户是否登陆了
	private static final String SHARED_PREFERENCE_IS_LOGIN = "SHARED_PREFERENCE_IS_LOGIN";

	public void setLogin(boolean isLogin){
		editor.putBoolean(SHARED_PREFERENCE_IS_LOGIN, isLogin);
		editor.commit();
	}

	public boolean isLogin() {
		return prefs.getBoolean(SHARED_PREFERENCE_IS_LOGIN, false);
	}




	//保存giveIntegralTime
	private static final String giveIntegralTime = "giveIntegralTime";

	/**
	 * Returns null when the key is absent and "" after setGiveIntegralTime(null).
	 */
	public String getGiveIntegralTime() {
		return prefs.getString(giveIntegralTime,null);
	}

	public void setGiveIntegralTime(String giveIntegralTime) {
		if(giveIntegralTime==null){
			giveIntegralTime="";
		}
		// The parameter shadows the key constant of the same name, so the key is written as a
		// literal; it must stay equal to the constant for getGiveIntegralTime to read it back.
		editor.putString("giveIntegralTime", giveIntegralTime);
		editor.commit();
	}



	//保存token的time
	private static final String saveTokenTime = "saveTokenTime";

	public String getSaveTokenTime() {
		return prefs.getString(saveTokenTime,null);
	}

	public void setSaveTokenTime(String saveTokenTime) {
		if(saveTokenTime==null){
			saveTokenTime="";
		}
		// As in setGiveIntegralTime, the parameter hides the key constant, so this literal must
		// match the value of saveTokenTime.
		editor.putString("saveTokenTime", saveTokenTime);
		editor.commit();
	}





	//保存showNoticeTipTime
	private static final String saveShowNoticeTipTime = "saveShowNoticeTipTime";

	public void setSaveShowNoticeTipTime(String saveShowNoticeTipTime) {
		if(saveShowNoticeTipTime==null){
			saveShowNoticeTipTime="";
		}
		// The literal key must match the saveShowNoticeTipTime constant that the getter reads;
		// null is stored as "", which is also the getter's default.
		editor.putString("saveShowNoticeTipTime", saveShowNoticeTipTime);
		editor.commit();
	}

	public String getSaveShowNoticeTipTime() {
		return prefs.getString(saveShowNoticeTipTime,"");
	}





	//保存selectCityId
	private static final String saveSelectCityId = "saveSelectCityId";

	public void setSaveSelectCityId(int selectCityId) {
		// The key is written as a literal while the getter reads the constant, so the two must
		// stay equal; a missing key reads back as 0.
		editor.putInt("saveSelectCityId", selectCityId);
		editor.commit();
	}

	public int getSaveSelectCityId() {
		return prefs.getInt(saveSelectCityId,0);
	}


	//是否显示web Url
	private static final String SHARED_PREFERENCE_SHOW_WEB_URL="SHARED_PREFERENCE_SHOW_WEB_URL";

	public void setShowWebUrl(boolean showWebUrl){
		editor.putBoolean(SHARED_PREFERENCE_SHOW_WEB_URL,showWebUrl);
		editor.commit();
	}


	public boolean isShowWebUrl(){
		return prefs.getBoolean(SHARED_PREFERENCE_SHOW_WEB_URL, false);
	}

	//是否显示请求的api
	private static final String SHARED_PREFERENCE_SHOW_API_DIALOG="SHARED_PREFERENCE_SHOW_API_DIALOG";

	public void setShowApiDialog(boolean showApiDialog){
		editor.putBoolean(SHARED_PREFERENCE_SHOW_API_DIALOG,showApiDialog);
		editor.commit();
	}

	public boolean isShowApiDialog(){
		return prefs.getBoolean(SHARED_PREFERENCE_SHOW_API_DIALOG, false);
	}

	private static final String SHARED_PREFERENCE_DEVELOPER_PWD="SHARED_PREFERENCE_DEVELOPER_PWD";
	public void setDeveloperPwd(String developerPwd){
		editor.putString(SHARED_PREFERENCE_DEVELOPER_PWD,developerPwd);
		editor.commit();
	}


	/**
	 * Defaults to "" when no developer password has been stored.
	 */
	public String getDeveloperPwd(){
		return prefs.getString(SHARED_PREFERENCE_DEVELOPER_PWD,"");
	}

	/**
	 * 企业的根部门(员工列表顶层)
	 */
	private static final String ROOT_GROUP_ID = "ROOT_GROUP_ID";
	/**
	 * Returns 0 when no root group has been stored.
	 */
	public int getRootGroupId() {
		return prefs.getInt(ROOT_GROUP_ID, 0);
	}

	public void setRootGroupId(int rootGroupId) {
		editor.putInt(ROOT_GROUP_ID, rootGroupId);
		editor.commit();
	}

	private static final String ROOT_GROUP_NAME = "ROOT_GROUP_NAME";
	public String getRootGroupName() {
		return prefs.getString(ROOT_GROUP_NAME, "");
	}

	public void setRootGroupName(String rootGroupName) {
		editor.putString(ROOT_GROUP_NAME, rootGroupName);
		editor.commit();
	}

	/**
	 * 拍照或裁剪的目标图片路径
	 */
	private static final String PHOTO_PATH = "PHOTO_PATH";
	/**
	 * Defaults to "", so a missing path reads as empty rather than null.
	 */
	public String getPhotoPath() {
		return prefs.getString(PHOTO_PATH, "");
	}

	public void setPhotoPath(String photoPath) {
		editor.putString(PHOTO_PATH, photoPath);
		editor.commit();
	}

	private static final String IS_COUNSELOR = "IS_COUNSELOR";
	/**
	 * 是否为社保顾问账号
	 */
	public boolean isCounselor() {
		return prefs.getBoolean(IS_COUNSELOR, false);
	}

	private static final String CITY_OPENED = "CITY_OPENED";
	/**
	 * 当前城市是否已开通代理业务，未记录时视为已开通
	 */
	public boolean isCityOpened() {
		return prefs.getBoolean(CITY_OPENED, true);
	}

	private static final String LOCATION_ENABLED = "LOCATION_ENABLED";
	/**
	 * 是否按定位城市加载业务
	 */
	public boolean isLocationEnabled() {
		return prefs.getBoolean(LOCATION_ENABLED, false);
	}

	private static final String HELP_TIP_SUFFIX = "HELP_TIP_SUFFIX";
	/**
	 * Defaults to "" when nothing is stored.
	 */
	public String getHelpTipSuffix() {
		return prefs.getString(HELP_TIP_SUFFIX, "");
	}

	private static final String COUNSELOR_ID = "COUNSELOR_ID";
	public void setCounselorId(String counselorId) {
		editor.putString(COUNSELOR_ID, counselorId);
		editor.commit();
	}

	private static final String EMPLOYEE_ID = "EMPLOYEE_ID";
	public void setEmployeeId(String employeeId) {
		editor.putString(EMPLOYEE_ID, employeeId);
		editor.commit();
	}

	private static final String ROLE = "ROLE";
	public void setRole(int role) {
		editor.putInt(ROLE, role);
		editor.commit();
	}

	private static final String AVATAR_URL = "AVATAR_URL";
	public void setAvatarUrl(String avatarUrl) {
		editor.putString(AVATAR_URL, avatarUrl);
		editor.commit();
	}

	private static final String NOTIFY_ENABLED = "NOTIFY_ENABLED";
	public void setNotifyEnabled(boolean notifyEnabled) {
		editor.putBoolean(NOTIFY_ENABLED, notifyEnabled);
		editor.commit();
	}
}
