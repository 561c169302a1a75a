package com.fenmemex.service.ui.base;

import static com.fenmemex.service.ui.base.LoginTestSupport.startedFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.ui.other.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import stub.backend.Store;

/**
 * Manager identity: the enterprise chooser, opened as the identity screen opens it, pulls the
 * enterprises the user manages from the backend; choosing one opens the enterprise list page.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseIdentityChooseTest {

    @Test
    public void pullingListsTheManagedEnterprisesAndChoosingOneOpensTheEnterprisePage() {
        Store.User u = LoginTestSupport.signIn("13700000052");
        Map<String, Object> org = new LinkedHashMap<>();
        org.put("_owner", u.userMemberId);
        org.put("orgId", LoginTestSupport.store().nextId());
        org.put("orgFullName", "北京身份科技有限公司");
        org.put("orgShortName", "身份科技");
        synchronized (LoginTestSupport.store()) {
            LoginTestSupport.store().table("enterprise.orgs").add(org);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseIdentityChooseActivity.class)
                .putExtra("idType", 3);
        EnterpriseIdentityChooseActivity screen = StartApp.launch(EnterpriseIdentityChooseActivity.class, intent);
        ListView list = screen.findViewById(R.id.listEnterprise);
        assertEquals(0, list.getCount());

        pullDown(screen.findViewById(R.id.swipeRefreshLayout));
        StartApp.idle(2000);
        assertEquals(1, list.getCount());
        assertTrue(StartApp.texts(screen).contains("身份科技"));
        assertTrue(StartApp.texts(screen).contains("北京身份科技有限公司"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent web = startedFor(screen, BaseWebViewActivity.class);
        assertNotNull(web);
        assertEquals(UrlConstants.SELECT_ENTERPRISE_URL, web.getStringExtra("url"));
    }

    /** A finger pulls the list down past the refresh header and lets go. */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {10, 40, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
