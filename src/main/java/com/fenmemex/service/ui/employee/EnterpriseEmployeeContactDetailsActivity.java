/*
 * Shows one enterprise employee's contact card and lets the user dial, message, email or save that
 * employee to the phone's contacts. initData reads the employee id and list entity from the
 * launching Intent, shows an avatar at once, then calls loadEmployeeDetail, whose network callback
 * stores employeeDetail and fills each contact row. updateContactRow shows a row only when the
 * global BaseApplication.enterpriseShowItem allows that field and the value is non-empty. onClick
 * reads back from those views or from employeeDetail. addToContacts writes the displayed values
 * into the system contacts provider through insertContact, gated by the WRITE_CONTACTS permission
 * with request code 25.
 */
package com.fenmemex.service.ui.employee;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.IntentUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.PermissionUtils;
import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoEmployeeDetailByEmployeeId;
import com.fenmemex.service.dto.DtoEnterpriseShowItem;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityEmployee;
import com.fenmemex.service.entity.EntityGroup;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业通讯录联系人详情
 */
public class EnterpriseEmployeeContactDetailsActivity extends BaseActivity {
	/**
	 * Server id of the employee, taken from the "employeeId" extra; 0 means missing and makes
	 * initData close the screen.
	 */
	private int employeeId;
	@ViewInject(R.id.imageHeadPortrait)
	ImageView imageHeadPortrait;
	@ViewInject(R.id.textName)
	TextView textName;
	@ViewInject(R.id.textDepartment)
	TextView textDepartment;
	@ViewInject(R.id.relativeContactPhone)
	RelativeLayout relativeContactPhone;
	@ViewInject(R.id.textContactPhone)
	TextView textContactPhone;
	@ViewInject(R.id.relativeContactMobile)
	RelativeLayout relativeContactMobile;
	@ViewInject(R.id.textContactMobile)
	TextView textContactMobile;
	@ViewInject(R.id.relativeContactQQ)
	RelativeLayout relativeContactQQ;
	@ViewInject(R.id.textContactQQ)
	TextView textContactQQ;
	@ViewInject(R.id.relativeContactWeixin)
	RelativeLayout relativeContactWeixin;
	@ViewInject(R.id.textContactWeixin)
	TextView textContactWeixin;
	@ViewInject(R.id.relativeContactEmail)
	RelativeLayout relativeContactEmail;
	@ViewInject(R.id.textContactEmail)
	TextView textContactEmail;
	@ViewInject(R.id.relativeContactAddress)
	RelativeLayout relativeContactAddress;
	@ViewInject(R.id.textContactAddress)
	TextView textContactAddress;
	//员工的详细信息
	private DtoEmployeeDetailByEmployeeId employeeDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_contact_details);
		subTag = "企业联系人详情列表";
		init();
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		Intent intent = getIntent();
		// getIntExtra returns 0 when the extra is absent, which the guard below treats the same as
		// an invalid id.
		employeeId = intent.getIntExtra("employeeId",0);
		EntityEmployee entityEmployee= (EntityEmployee) intent.getSerializableExtra("entity1");
		// Both a positive id and the serialized "entity1" employee are required; otherwise the
		// user sees an error toast and the activity finishes without any network call.
		if(employeeId>0&&entityEmployee != null){
			// The list entity's photo gives an immediate avatar; if the detail later has a
			// smallPhotoPath, the callback loads that over it.
			if (!TextUtils.isEmpty(entityEmployee.photo)) {
				BaseApplication.imageLoader.loadDrawable(imageHeadPortrait, BaseApplication.getApiUrl(entityEmployee.photo), BaseApplication.imageLoader.getCircleOption());
			} else {
				Picasso.get().load(R.drawable.address_icon_individiual_48).into(imageHeadPortrait);
			}
			loadEmployeeDetail();
		}else{
			showLongToast("信息加载错误，请稍后重试！");
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// employeeDetail is assigned only inside the loadEmployeeDetail success callback, so the
		// QQ and email branches read whatever that callback stored.
		switch (v.getId()) {
			case R.id.buttonReturn:
				finish();
				break;
			case R.id.relativeContactPhone://tell
				try{
					// This view is filled from employeeDetail.mobile and checked with
					// isPhoneNumber; a value that fails the check makes the click do nothing.
					String phoneNumber=textContactPhone.getText().toString().trim();
					if(StringUtils.isPhoneNumber(phoneNumber)){
						Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ phoneNumber ));
						startActivity(intent);
					}
				}catch (Exception e){
					MLog.e("EnterpriseEmployeeContactDetailsActivity","onClick" + e.toString());
				}
				break;
			case R.id.relativeContactMobile://mobile
				try{
					// This view is filled from employeeDetail.tel and checked with isTelNumber
					// instead, so the two dial rows use different validators.
					String phoneNumber=textContactMobile.getText().toString().trim();
					if(StringUtils.isTelNumber(phoneNumber)){
						Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ phoneNumber ));
						startActivity(intent);
					}
				}catch (Exception e){
					MLog.e("EnterpriseEmployeeContactDetailsActivity","onClick" + e.toString());
				}
				break;
			case R.id.relativeContactQQ:
				// The break sits inside the if, so an empty QQ number falls through to the email
				// case below.
				if(!TextUtils.isEmpty(employeeDetail.qq)){
					try{
						startActivity(IntentUtils.getQQIntent(employeeDetail.qq));
					}catch(Exception e) {
						showShortToast("您的手机上没有安装QQ客户端");
						MLog.e("EnterprisePersonnelCounselorActivity","onClick" + e.toString());
					}
					break;
				}
				// 没有QQ号时继续按邮箱处理
			case R.id.relativeContactEmail:
				if(!TextUtils.isEmpty(employeeDetail.email)){
					// Only a non-empty address that passes isEmail launches a mail app; anything
					// else leaves the click silent.
					if(StringUtils.isEmail(employeeDetail.email)){
						try{
							startActivity(IntentUtils.getEmailIntent(employeeDetail.email));
						}catch (Exception e){
							showShortToast("您的手机上没有安装邮箱客户端");
							MLog.e("EnterprisePersonnelCounselor","onClick" + e.toString());
						}
					}
				}
				break;
			case R.id.relativeContactWeixin:
				try{
					// Opens the WeChat app itself using a fixed app id; the employee's weiXin
					// value is not passed along.
					IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
					api.openWXApp();//打开微信
				}catch (Exception e){
					MLog.e("EnterpriseEmployeeContactDetailsActivity","onClick" + e.toString());
				}
				break;
			case R.id.btnAddToContacts:
				// If havePermission returns false, the add is retried from
				// onRequestPermissionsResult when request code 25 comes back granted.
				if (PermissionUtils.havePermission(this, Manifest.permission.WRITE_CONTACTS, 25)){
					addToContacts();
				}
				break;
		}
	}
	/**
	 * Values are read back from the TextViews, so a row hidden by updateContactRow contributes
	 * whatever text its view already held. The phone view holds the mobile field and the mobile
	 * view holds tel, matching how the callback filled them.
	 */
	private void addToContacts(){
		if (insertContact(textName.getText().toString().trim(), textContactPhone.getText().toString().trim(),
				textContactMobile.getText().toString().trim(), textContactQQ.getText().toString().trim(), textContactEmail.getText().toString().trim())){
			showShortToast("添加成功");
		} else {
			showShortToast("添加失败");
		}
	}

	/** 加载用户详情 */
	private void loadEmployeeDetail() {
		// The callback runs after initData returns; until it succeeds the rows keep their layout
		// state and employeeDetail stays null.
		EnterpriseNetwork.getInstance().getEmployeeDetail(employeeId, new ApiRequestCallback<DtoEmployeeDetailByEmployeeId>(context) {
			@Override
			public void onSuccessResult(DtoResult dto) {
				employeeDetail = (DtoEmployeeDetailByEmployeeId) dto.dataObject;
				if(employeeDetail!=null){
					textName.setText(employeeDetail.name);
					if (!TextUtils.isEmpty(employeeDetail.smallPhotoPath)) {
						BaseApplication.imageLoader.loadDrawable(imageHeadPortrait, BaseApplication.getApiUrl(employeeDetail.smallPhotoPath),BaseApplication.imageLoader.getCircleOption());
					}
					// When the global show-item settings are null, only the name and avatar are
					// updated and every contact row and the department line are left untouched.
					if(BaseApplication.enterpriseShowItem != null){
						DtoEnterpriseShowItem dtoEnterpriseShowItem = BaseApplication.enterpriseShowItem;
						//设置数据
						updateContactRow(employeeDetail.mobile, textContactPhone, relativeContactPhone, dtoEnterpriseShowItem.seeABook_mobile);
						updateContactRow(employeeDetail.tel, textContactMobile, relativeContactMobile, dtoEnterpriseShowItem.seeABook_tel);
						updateContactRow(employeeDetail.email, textContactEmail, relativeContactEmail, dtoEnterpriseShowItem.seeABook_email);
						updateContactRow(employeeDetail.weiXin, textContactWeixin, relativeContactWeixin, dtoEnterpriseShowItem.seeABook_wechat);
						updateContactRow(employeeDetail.qq, textContactQQ, relativeContactQQ, dtoEnterpriseShowItem.seeABook_qq);
						updateContactRow(employeeDetail.address, textContactAddress, relativeContactAddress, dtoEnterpriseShowItem.seeABook_address);

						// Departments are joined with a trailing space each; tags "Sales" and
						// "East" give "Sales East ". A null tag list or a false
						// seeABook_department hides the line.
						if (employeeDetail.tag != null && dtoEnterpriseShowItem.seeABook_department) {
							textDepartment.setVisibility(View.VISIBLE);
							List<EntityGroup> tag = employeeDetail.tag;
							String departments = "";
							for (int i = 0; i < tag.size(); i++) {
								departments = departments + tag.get(i).groupName + " ";
							}
							textDepartment.setText(departments);
						}else{
							textDepartment.setVisibility(View.GONE);
						}
					}
				}
			}
		});
	}
	/**
	 * 更新列表项
	 */
	private void updateContactRow(String info, TextView textContent, RelativeLayout relativeRow, boolean canShow) {
		// A row is visible only when allowed and non-empty; with canShow false the row is hidden
		// even if info has a value, and its text is not updated.
		if(canShow&&!TextUtils.isEmpty(info)){
			relativeRow.setVisibility(View.VISIBLE);
			textContent.setText(info);
		}else{
			relativeRow.setVisibility(View.GONE);
		}
	}

	/** 向通讯录写入联系人的信息 */
	private boolean insertContact(String name, String phone, String mobile, String qq, String email) {
		// All data rows hang off one raw contact, so that raw contact must be created first and
		// its id reused for each insert.
		try {
			ContentValues values = new ContentValues();
			// 首先向RawContacts.CONTENT_URI执行一个空值插入
			// 目的是获取系统返回的rawContactId
			Uri rawContactUri = getContentResolver().insert(RawContacts.CONTENT_URI, values);
			// parseId takes the trailing numeric segment of the returned URI as the raw contact id
			// used by every row below.
			long rawContactId = ContentUris.parseId(rawContactUri);
			// Each field is written only when non-empty, so an empty name still leaves a raw
			// contact with just phone, email or QQ rows.
			if (!name.equals("")) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				/**
				 * 需要注意的是，mimetype是固定的格式 vnd.android.cursor.item/name
				 * 代表这是姓名的意思，系统要求感应的格式必须是按照他的要求来的，不可随意改变字符串
				 */
				values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
				values.put(StructuredName.GIVEN_NAME, name);
				getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			if (!phone.equals("")) {
				values.clear();
				values.put(Phone.RAW_CONTACT_ID, rawContactId);
				values.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, phone);
				// The first number, which came from employeeDetail.mobile, is stored as a
				// mobile-type phone, while the second below is stored as TYPE_OTHER.
				values.put(Phone.TYPE, Phone.TYPE_MOBILE);
				getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			if (!mobile.equals("")) {
				values.clear();
				values.put(Phone.RAW_CONTACT_ID, rawContactId);
				values.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, mobile);
				values.put(Phone.TYPE, Phone.TYPE_OTHER);
				getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			if (!email.equals("")) {
				values.clear();
				values.put(Email.RAW_CONTACT_ID, rawContactId);
				values.put(Email.MIMETYPE, Email.CONTENT_ITEM_TYPE);
				values.put(Email.DATA, email);
				// The email row is tagged TYPE_WORK.
				values.put(Email.TYPE, Email.TYPE_WORK);
				getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			if (!qq.equals("")) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				// This literal is the same value as Im.CONTENT_ITEM_TYPE, and PROTOCOL_QQ marks
				// the IM row as a QQ account.
				values.put(Data.MIMETYPE, "vnd.android.cursor.item/im");
				values.put(Im.DATA, qq);
				values.put(Im.PROTOCOL, Im.PROTOCOL_QQ);
				getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
		} catch (Exception e) {
			// Rows inserted before the exception are not removed; the caller only sees false and
			// shows the failure toast.
			MLog.e("EnterpriseEmployeeContactDetailsActivity", " insert e = " + e);
			return false;
		}
		return true;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantresults) {
		switch (requestCode) {
			case 25: {
				// An empty results array, which can come back when the request is interrupted, is
				// treated as not granted, so nothing is added.
				if (grantresults.length > 0 && grantresults[0] == PackageManager.PERMISSION_GRANTED) {
					addToContacts();
				}
				break;
			}
		}
	}
}
