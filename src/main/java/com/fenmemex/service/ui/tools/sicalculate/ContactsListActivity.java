/*
 * Shows the device's contacts that have mobile numbers in a sorted list, with a side letter bar
 * and a floating letter overlay; tapping a contact opens a send-to intent carrying the "message"
 * extra. Loading first reads the local ContactsDatabase in LoadContactsTask. If that comes back
 * empty, LoadPhoneContactsTask reads the phone's contacts, keeps phone numbers without duplicates,
 * saves them with replaceContacts and shows them. Both tasks refill the same contacts list the
 * adapter holds, then updateView sorts it and toggles the empty view. The READ_CONTACTS request
 * uses code 25, and a grant starts loading again.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralrovel.utils.utils.ContactsUtils;
import com.ralrovel.utils.utils.IntentUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.PermissionUtils;
import com.ralrovel.utils.utils.StringUtils;
import com.ralrovel.utils.view.ContactsListSideBar;
import com.fenmemex.service.R;
import com.fenmemex.service.city.ContactsDatabase;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityContact;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 通讯录页面
 * 
 */
public class ContactsListActivity extends BaseActivity {
	@ViewInject(R.id.listContacts)
	private ListView contactList = null;

	@ViewInject(R.id.relativeLayout_no_data)
	private RelativeLayout noDataLayout;

	@ViewInject(R.id.textView_no_data)
	private TextView noDataText;

	/**
	 * The adapter receives this same list object through setContacts, so the tasks clear and
	 * refill it rather than replacing it, and the adapter sees each update.
	 */
	private List<EntityContact> contacts = null;

	private ContactsUtils contactsUtils;

	private ContactsAdapter contactsAdapter;

	/**
	 * Text passed on as the body of the send-to intent when a contact is tapped.
	 */
	private String message;

	private ContactsDatabase contactDao = null;

	private String noContactsHint;

	private String noDataHint;

	/**
	 * Kept so onDestroy can remove the view that was added to the window manager; it stays null if
	 * adding failed.
	 */
	private TextView overlayText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_list);
		subTag = "联系人列表页面";
		init();
	}

	@Override
	public void initView() {
		this.message = getIntent().getStringExtra("message");
		WindowManager mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		ContactsListSideBar sideBar = (ContactsListSideBar) findViewById(R.id.sideBar);
		sideBar.setListView(contactList);
		noContactsHint = getResources().getString(R.string.text_hint_no_contacts_can_show);
		noDataHint = getResources().getString(R.string.text_hint_no_contacts);

		try {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			// Inflated with no parent because it is added straight to the window, not to the
			// activity layout; it starts invisible and the side bar is given it to show letters.
			TextView mDialogText = (TextView) layoutInflater.inflate(R.layout.contacts_side_bar_dialog, null);
			mDialogText.setVisibility(View.INVISIBLE);
			// Not focusable and not touchable, so the floating letter never takes input from the
			// list underneath.
			WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			mWindowManager.addView(mDialogText, mLayoutParams);
			overlayText = mDialogText;
			sideBar.setTextView(mDialogText);
		} catch (Exception ex) {
			Log.e("联系人列表页面", ex.toString());
		}
	}

	@Override
	protected void onDestroy() {
		// Removal only happens when addView succeeded and the field was set.
		if (overlayText != null) {
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlayText);
			overlayText = null;
		}
		super.onDestroy();
	}

	@Override
	public void initData() {
		// The permission request uses code 25, matched in onRequestPermissionsResult. Loading
		// below starts at once either way, and a grant triggers another load.
		PermissionUtils.havePermission(ContactsListActivity.this, Manifest.permission.READ_CONTACTS, 25);

		this.contactDao = new ContactsDatabase(this.context);
		contactsUtils = new ContactsUtils();
		contacts = new ArrayList<>();
		contactsAdapter = new ContactsAdapter(context);
		contactsAdapter.setContacts(contacts);
		contactList.setAdapter(contactsAdapter);
		new LoadContactsTask().execute();
	}

	@Override
	public void initListener() {
		contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same sorted list the adapter draws from.
				EntityContact entityContact = contacts.get(position);
				startActivity(IntentUtils.getSendToIntent(entityContact.mobile, message));
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		default:
			break;
		}
	}

	private void updateView() {
		if (this.contacts.size() > 0) {
			this.noDataLayout.setVisibility(View.GONE);
			// Sorting before notifyDataSetChanged keeps the drawn rows, click positions and
			// section lookup in the same order, using EntityContact's natural ordering.
			Collections.sort(this.contacts);
		} else {
			this.noDataLayout.setVisibility(View.VISIBLE);
			// With no contacts, the hint tells apart a missing READ_CONTACTS permission from a
			// contact book with nothing to show.
			boolean granted = PermissionUtils.havePermissionNoRequest(this, Manifest.permission.READ_CONTACTS);
			if (!granted) {
				this.noDataText.setText(this.noContactsHint);
			} else {
				this.noDataText.setText(this.noDataHint);
			}

		}
		contactsAdapter.notifyDataSetChanged();
	}

	class ContactsAdapter extends BaseAdapter implements SectionIndexer {
		LayoutInflater inflater = null;
		ViewHolder holder = null;
		List<EntityContact> contacts = new ArrayList<>();

		public ContactsAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return this.contacts.size();
		}

		@Override
		public Object getItem(int positon) {
			return contacts.get(positon);
		}

		@Override
		public long getItemId(int positon) {
			return positon;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A recycled view is reused only if it carries a holder tag; otherwise the row is
			// inflated and its three TextViews are cached in a new holder.
			if (view == null || view.getTag() == null) {
				view = LayoutInflater.from(ContactsListActivity.this).inflate(R.layout.list_item_contacts, null);
				holder = new ViewHolder();

				holder.nameText = (TextView) view.findViewById(R.id.textView_contacts_name);
				holder.phoneText = (TextView) view.findViewById(R.id.textView_contacts_phone);
				holder.catalogText = (TextView) view.findViewById(R.id.contactitem_catalog);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			final EntityContact contact = contacts.get(position);
			// A contact with an empty name shows its mobile number in the name slot as well.
			if (!TextUtils.isEmpty(contact.name)) {
				holder.nameText.setText(contact.name);
			} else {
				holder.nameText.setText(contact.mobile);
			}

			holder.phoneText.setText(contact.mobile);
			return view;
		}

		@Override
		public int getSectionForPosition(int arg0) {
			return 0;
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			// The side bar passes a letter as the section index. The loop returns the first
			// contact whose sort_key starts with that character, or -1 if there is none. Example:
			// 'B' (66) matches the first key starting with B, which is the top of the B group
			// because the list is sorted.
			for (int i = 0; i < contacts.size(); i++) {
				char firstChar = contacts.get(i).sort_key.charAt(0);
				if (firstChar == sectionIndex) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		class ViewHolder {
			TextView nameText;
			TextView phoneText;
			TextView catalogText;
		}

		public void setContacts(List<EntityContact> contacts) {
			this.contacts = contacts;
		}
	}

	class LoadContactsTask extends AsyncTask<Void, Void, Void> {
		List<Map<String, String>> dbContacts;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtils.showDefaultLoadingDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread and only stores the database rows in a field; the shared list
			// is touched in onPostExecute on the UI thread.
			dbContacts = contactDao.getMobileContacts();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtils.closeProgressDialog();
			super.onPostExecute(result);
			// A null or empty result from the database falls back to reading the phone's own
			// contacts.
			if (!ListUtils.isEmpty(dbContacts)) {
				contacts.clear();
				for (Map<String, String> map : dbContacts) {
					contacts.add(new EntityContact(map.get("name"), map.get("mobile"), map.get("sort_key")));
				}
				updateView();
			} else {
				new LoadPhoneContactsTask().execute();
			}
		}
	}

	private class LoadPhoneContactsTask extends AsyncTask<Void, Void, Void> {

		private List<Map<String, String>> list;

		private List<EntityContact> found;

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// found stays null when the phone read returned nothing or failed before it was
			// created. The shown list is then left as is, but updateView still sets the
			// empty-state view.
			if (found != null) {
				contacts.clear();
				contacts.addAll(found);
			}
			updateView();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				list = contactsUtils.getPhoneContacts(ContactsListActivity.this);
				if (!ListUtils.isEmpty(list)) {
					// The result is gathered apart from the adapter's list and copied into it on
					// the UI thread in onPostExecute before updateView refreshes the adapter.
					found = new ArrayList<>();
					for (Map<String, String> temp : list) {
						// 去除非手机号码
						if (StringUtils.isPhoneNumber(temp.get("mobile"))) {
							EntityContact tempEntity = new EntityContact(temp.get("name"), temp.get("mobile"), temp.get("sort_key"));
							// Duplicates are detected with EntityContact's equals, so a number
							// listed twice is kept once.
							if (!found.contains(tempEntity)) {
								found.add(tempEntity);
							}
						}
					}
					// Caching the filtered list lets a later LoadContactsTask find contacts in the
					// database without reading the phone again.
					contactDao.replaceContacts(found);
				}

			} catch (Exception ex) {
				MLog.e("联系人列表页面", ex.toString());
			}
			return null;
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// 25 is the request code passed in initData; other codes are ignored.
		switch (requestCode) {
		case 25:
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				new LoadContactsTask().execute();
			}
			break;
		}
	}
}
