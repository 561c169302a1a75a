package com.fenmemex.service.ui.mypage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.base.LoginTestSupport;
import com.fenmemex.service.ui.insured.InsuredListFragment;
import com.fenmemex.service.ui.service.AllOrderListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Orders and insured people: two tabs over the order list and the insured list.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderAndInsuredTest {

    @Test
    public void theTabsSwitchBetweenOrdersAndInsured() {
        LoginTestSupport.signIn("13700000081");
        OrderAndInsuredActivity screen = StartApp.launch(OrderAndInsuredActivity.class, null);
        assertTrue(shown(screen, AllOrderListFragment.class));

        screen.findViewById(R.id.textInsured).performClick();
        StartApp.idle(1000);
        assertTrue(shown(screen, InsuredListFragment.class));
        assertFalse(shown(screen, AllOrderListFragment.class));
    }

    private static boolean shown(OrderAndInsuredActivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) return true;
        return false;
    }
}
