package com.fenmemex.service.ui.base;

import static com.fenmemex.service.ui.base.LoginTestSupport.startedFor;
import static com.fenmemex.service.ui.base.LoginTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Store;

/**
 * Identity switch: choosing the personal identity records it for the account and opens the main
 * screen; without managed enterprises the manager entry is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityChooseTest {

    @Test
    public void thePersonalIdentityIsSavedAndOpensTheMainScreen() {
        Store.User u = LoginTestSupport.signIn("13700000051");

        IdentityChooseActivity screen = StartApp.launch(IdentityChooseActivity.class, null);
        assertEquals(View.GONE, screen.findViewById(R.id.relativeManager).getVisibility());
        tap(screen, R.id.relativePerson);

        assertNotNull(LoginAccountManager.getInstance().queryAccount(u.userMemberId));
        assertEquals(1, LoginAccountManager.getInstance().queryAccount(u.userMemberId).loginCode);
        assertNotNull(startedFor(screen, MainActivity.class));
    }
}
