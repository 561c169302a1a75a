package com.fenmemex.service.ui.other;

import static com.fenmemex.service.ui.base.LoginTestSupport.toast;
import static com.fenmemex.service.ui.base.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.entity.EntityCity;
import com.fenmemex.service.entity.EntityNewCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Choosing a city: the local city database is searched by name and the pick is returned; a pick
 * for business is checked with the server first. The province/city picker lists the server's
 * provinces and their cities.
 */
@RunWith(RobolectricTestRunner.class)
public class CityChooseTest {

    private static CityChooseActivity open(int cityType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityChooseActivity.class)
                .putExtra("CityType", cityType).putExtra("isShow", true);
        CityChooseActivity screen = StartApp.launch(CityChooseActivity.class, intent);
        StartApp.idle(1000);
        return screen;
    }

    private static void pickFirstResult(CityChooseActivity screen, String name) {
        type(screen, R.id.editSearch, name);
        ListView results = (ListView) screen.findViewById(R.id.listResultCities);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        StartApp.idle(1500);
    }

    @Test
    public void aSearchedCityIsReturned() {
        CityChooseActivity screen = open(3);
        ListView all = (ListView) screen.findViewById(R.id.listViewAllCities);
        assertTrue(all.getAdapter().getCount() > 20);

        pickFirstResult(screen, "深圳");

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        assertEquals("广东 深圳", result.getStringExtra("cityName"));
        assertEquals(502, ((EntityNewCity) result.getSerializableExtra("city")).ID);
    }

    @Test
    public void theFirstCityUnderALetterIsReturnedOnTheFirstTap() {
        CityChooseActivity screen = open(3);
        ListView all = (ListView) screen.findViewById(R.id.listViewAllCities);
        EntityNewCity first = (EntityNewCity) all.getAdapter().getItem(1);
        // a tap on its row, below the hot cities
        all.performItemClick(all.getChildAt(1 - all.getFirstVisiblePosition()), 1, 0);
        StartApp.idle(1500);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals(first.ID, ((EntityNewCity) Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("city")).ID);
    }

    @Test
    public void aCityWithoutBusinessIsRefused() {
        CityChooseActivity screen = open(1);
        pickFirstResult(screen, "洛阳");

        assertEquals("该城市暂时无法办理业务,请重新选择城市", toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void provincesAndTheirCitiesAreListed() {
        SelectCityActivity screen = StartApp.launch(SelectCityActivity.class, null);
        ListView provinces = (ListView) screen.findViewById(R.id.listFirstClasses);
        assertEquals(12, provinces.getAdapter().getCount());

        int guangdong = -1;
        for (int i = 0; i < provinces.getAdapter().getCount(); i++)
            if ("广东".equals(((EntityCity) provinces.getAdapter().getItem(i)).name)) guangdong = i;
        provinces.performItemClick(null, guangdong, 0);
        StartApp.idle(1500);

        AdapterView<?> cities = (AdapterView<?>) screen.findViewById(R.id.listSecondClasses);
        assertEquals(5, cities.getAdapter().getCount());
        cities.performItemClick(null, 1, 0);
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        assertEquals("深圳", ((EntityCity) result.getSerializableExtra("city")).name);
        assertEquals("广东", ((EntityCity) result.getSerializableExtra("province")).name);
    }
}
