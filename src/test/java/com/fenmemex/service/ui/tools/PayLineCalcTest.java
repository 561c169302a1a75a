package com.fenmemex.service.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.tools.sicalculate.ContactsListActivity;
import com.fenmemex.service.ui.tools.sicalculate.SICalcDetailActivity;
import com.fenmemex.service.ui.tools.sicalculate.SICalcSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.backend.Store;

/**
 * The social-insurance pay-line calculator as RouteDispatcher opens it (UTILS_SI): city and base
 * on the input screen, then the detail with the person's and the company's totals, sent on by SMS
 * and e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class PayLineCalcTest {

    /** Shenzhen and a base of 10000 on the input screen, calculated: the detail screen. */
    private static Activity calculate() throws Exception {
        Activity splash = StartApp.launch(SICalcSplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SICalcSplashActivity.class).putExtra("acTag", 1));

        splash.findViewById(R.id.textChooseCity).performClick();
        Intent pick = Shadows.shadowOf(splash).getNextStartedActivity();
        EntityNewCity city = new EntityNewCity();
        city.ID = 35;
        city.Name = "深圳";
        Shadows.shadowOf(splash).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("city", city).putExtra("cityName", "广东 深圳"));
        ((EditText) splash.findViewById(R.id.editBase)).setText("10000");
        splash.findViewById(R.id.btnCalculate).performClick();

        Activity detail = StartApp.follow(splash, 1);
        assertEquals(SICalcDetailActivity.class, detail.getClass());
        StartApp.idle(2000);
        return detail;
    }

    @Test
    public void theTotalsOfABaseOf10000AreShown() throws Exception {
        Activity detail = calculate();
        List<String> texts = StartApp.texts(detail);
        // person 8% + 2% + 0.5% of 10000, company 16% + 9.5% + 0.5% + 0.4% + 0.8%
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("1050")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("2720")));
        assertTrue(texts.toString(), texts.contains("广东 深圳"));
        // each row with its rates: 养老 800 (8%) for the person, 1600 (16%) for the company
        List<String> rows = AccountTestSupport.rowTexts(detail, R.id.lvInfo);
        assertTrue(rows.toString(), rows.contains("800.0(8.0%)"));
        assertTrue(rows.toString(), rows.contains("1600.0(16.0%)"));
    }

    /**
     * The result goes by SMS to a contact of the phone (the contacts screen lists the phone's
     * mobile numbers) and by e-mail to the address typed in the dialog.
     */
    @Test
    public void theResultGoesToAContactAndToAnEmailAddress() throws Exception {
        Store.User u = AccountTestSupport.signIn("13930000001");
        MatrixCursor phone = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY});
        phone.addRow(new Object[]{"张三", "138 0013-8000", "zhang san"});
        phone.addRow(new Object[]{"物业", "0755-123456", "wu ye"});
        ContentProvider contacts = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return phone;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, contacts);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        Activity detail = calculate();
        detail.findViewById(R.id.tvSendToPhone).performClick();
        Activity list = StartApp.follow(detail, 1);
        assertEquals(ContactsListActivity.class, list.getClass());
        StartApp.idle(2000);
        ListView rows = list.findViewById(R.id.listContacts);
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent sms = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals("smsto:13800138000", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("共缴费：3770.0元"));

        detail.findViewById(R.id.tvSendToEmail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etEmailAddress)).setText("hr@example.com");
        dialog.findViewById(R.id.btnSend).performClick();
        StartApp.idle(2000);
        assertEquals("发送成功!", AccountTestSupport.lastToast());
        assertEquals("hr@example.com", AccountTestSupport.last("emails", "to", "hr@example.com").get("to"));
    }
}
