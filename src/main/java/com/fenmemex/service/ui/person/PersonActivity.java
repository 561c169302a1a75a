/*
 * Shows the user's name, sex and birthday, taken from the cached user info, and lets the user log
 * out. initData loads the cached user and auth info once and draws them with refreshView. The
 * name, sex and birthday rows open an edit screen unless the identity is verified, and verified
 * fields lose their arrow icons. Other screens set the static needRefresh flag so that refreshView
 * runs again on the next resume.
 */
package com.fenmemex.service.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ServiceDateUtils;

import org.xutils.view.annotation.ViewInject;

public class PersonActivity extends BaseActivity {

	@ViewInject(R.id.textName)public TextView nameView;			//姓名	
	@ViewInject(R.id.textSex)public TextView sexView;			//性别
	@ViewInject(R.id.textBirth)public TextView birthView;		//生日

	private CityDao infoHelper;
	private EntityUserInfo userInfo;
	private EntityTmAuthInfo authInfo;							//个人认证信息

	/**
	 * Static and public so that edit screens can ask for a redraw; onResume reads it and clears
	 * it.
	 */
	public static boolean needRefresh = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_account);
		subTag = "我的信息页面";
		init();
	}

	@Override
	protected void initData() {
		needRefresh = false;
		infoHelper = new CityDao(context);
		userInfo = UserInfoManager.getInstance().queryUserInfo();
		authInfo = AuthInfoManager.getInstance().queryAuthInfo();
		refreshView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.buttonReturn:
			{
				finish();
				break;
			}

			case R.id.btnLogout://退出登录
			{
				// Logging out needs a confirm dialog; on confirm the application-wide logout runs
				// and this screen closes.
				DialogUtils.showCenteredMessageDialog(context, "注销登录", "确定注销登录吗?", "确定", "取消", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DialogUtils.closeMessageDialog();
						BaseApplication.instance.logout();
						finish();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DialogUtils.closeMessageDialog();
					}
				});
				
				break;
			}

			case R.id.relativeUserName://修改姓名
			{
				// Identity fields are locked once citizen_verified is true; otherwise the edit
				// screen is opened with updateType telling it which field to edit.
				if(authInfo != null && authInfo.citizen_verified)
				{
					showShortToast("您已实名认证通过，无法更改");
				}else 
				{
					// The value passed is the view id R.id.relativeName, which the edit screen
					// uses to choose the field.
					startActivity(new Intent(context, PersonalPartInfoUpdateActivity.class).putExtra("updateType", R.id.relativeName));
				}
				break;
			}

			case R.id.relativeSex: {//改性别
				
				if(authInfo != null && authInfo.citizen_verified)
				{
					showShortToast("您已实名认证通过，无法更改");
				}else 
				{
					startActivity(new Intent(context, PersonalPartInfoUpdateActivity.class)
											.putExtra("updateType", R.id.relativeSex));				
				}
				break;
			}

			case R.id.relativeBirth: {//修改生日
				
				if(authInfo != null && authInfo.citizen_verified)
				{
					showShortToast("您已实名认证通过，无法更改");
				}else 
				{
					startActivity(new Intent(context, PersonalPartInfoUpdateActivity.class).putExtra("updateType", R.id.relativeBirth));	
				}
				break;
			}
			default:
				break;
		}
	}

	private void refreshView() 
	{
		if (userInfo != null) 
		{
			String username = userInfo.personalName;
			nameView.setText(username);
			
			// Codes are 0 for unknown, 1 for male and 2 for female; any other value leaves the sex
			// text unchanged.
			switch (userInfo.personalSex) 
			{
				case 0: sexView.setText("");break;		//性别0表示未知,1表示男,2表示女
				case 1: sexView.setText("男");break;
				case 2: sexView.setText("女");break;
				default:break;
			}
			
			String birth = userInfo.personalBirthday;
			// Birthdays shorter than 10 characters are not shown at all; longer ones are formatted
			// by getDate.
			if (!TextUtils.isEmpty(birth) && birth.length() >= 10) 
			{
				birthView.setText(ServiceDateUtils.getDate(birth));
			}
			
			// The right arrow, which marks a field as editable, is removed when the identity is
			// verified and added otherwise, matching the click checks in onClick.
			if(authInfo != null && authInfo.citizen_verified)
			{
				nameView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
				birthView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
				sexView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
			}else 
			{
				nameView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_right,0);
				birthView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_right,0);
				sexView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_right,0);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// refreshView draws from the userInfo and authInfo objects loaded in initData; it does not
		// query the managers again.
		if (needRefresh) 
		{
			needRefresh = false;
			refreshView();
		}
	}
	
	
	
	
	
}
