/*
 * Checks the home screen. The tests cover the map markers for knights written into the realtime
 * tree, the login screen that order buttons and settings open when nobody is logged in, the
 * pending-order banner, the price request repeated on relocation, and the courier that
 * paotuigetdriver picks. The home helper sets the device location, starts the screen, and waits
 * for the price request and its answer. Knights are written before home is called, and each test
 * waits for the marker count before relying on them.
 */
package com.vellalor.client;

import android.view.View;

import com.amap.api.maps.MapView;
import com.vellalor.client.activity.LoginActivity;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.ui.ptdownorder.view.PTFillInActivity2;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    private MainActivity home() throws Exception {
        setDeviceLocation(30.2745, 120.1555);
        final MainActivity main = start(MainActivity.class);
        waitFor(() -> server.requests.contains("/customersv5/get_price_new"));
        idle();
        return main;
    }

    /**
     * Counts every marker on the map screen, whatever each one stands for.
     */
    private static int markers(MainActivity main) {
        return ((MapView) main.findViewById(R.id.pt_mapView)).getMap().getMapScreenMarkers().size();
    }

    @Test
    public void homeShowsLocationNearbyKnightsAndOpensTheFormWithPriceTables() throws Exception {
        login("1", "13800001111");
        knightOnline("7", 30.2750, 120.1560, "1", "20", "0");
        knightOnline("8", 31.2750, 121.1560, "1", "20", "0");
        MainActivity main = home();
        // Knight 7 is a few metres from the device, while knight 8 is about one degree away in
        // both latitude and longitude.
        waitFor(() -> markers(main) == 2);

        click(main, R.id.pt_bws);
        PTFillInActivity2 form = next(main, PTFillInActivity2.class);
        assertEquals("帮我送", text(form, R.id.fillin_toptip));
        assertEquals("示例市人民广场", text(form, R.id.fillin_goodfrom));
        // The form receives the price table as JSON in the pricestr extra; for this button it is
        // the table with knight_type 1.
        assertTrue(form.getIntent().getStringExtra("pricestr").contains("\"knight_type\":\"1\""));
    }

    @Test
    public void orderingNeedsLogin() throws Exception {
        // No login is stored, so both an order button and the settings menu open the login screen
        // instead.
        MainActivity main = home();
        click(main, R.id.pt_bwm);
        next(main, LoginActivity.class);
        click(main, R.id.main_set);
        next(main, LoginActivity.class);
    }

    @Test
    public void pendingOrdersBannerAndRelocate() throws Exception {
        login("1", "13800001111");
        // The order is seeded before the screen starts, so the banner counts it on first load;
        // reading the order afterwards shows its status is still 1.
        Map<String, String> open = BackendServerAccess.order(server, "1", "1");
        MainActivity main = home();
        waitFor(() -> main.findViewById(R.id.pt_now_ord).getVisibility() == View.VISIBLE);
        assertEquals("您有1个订单未处理。", text(main, R.id.pt_now_ord));
        assertEquals("1", open.get("status"));

        // Counting earlier price requests lets the wait check that relocating sends exactly one
        // more.
        int asked = Collections.frequency(server.requests, "/customersv5/get_price_new");
        click(main, R.id.pt_location);
        waitFor(() -> Collections.frequency(server.requests, "/customersv5/get_price_new") == asked + 1);
    }

    @Test
    public void courierChoiceFollowsCapacityShareModeAndExclusion() throws Exception {
        // Each call gives the id, latitude, longitude, is_share_order, allow_weight and
        // real_weight.
        knightOnline("1", 30.2746, 120.1556, "1", "10", "8");
        knightOnline("2", 30.2760, 120.1570, "2", "20", "5");
        knightOnline("3", 30.2800, 120.1600, "0", "50", "0");
        // A knight on the map without its record, and one whose record has no id, stay out.
        Map<String, Object> bare = new java.util.HashMap<>();
        bare.put("knights_online_ywshanpao/4/l", java.util.Arrays.asList(30.2747, 120.1557));
        bare.put("knights/5/name", "骑士5");
        bare.put("knights_online_ywshanpao/5/l", java.util.Arrays.asList(30.2748, 120.1558));
        com.wilddog.client.WilddogSync.getInstance().getReference().updateChildren(bare);
        MainActivity main = home();
        // Waiting for four markers ensures the screen has read the knights before paotuigetdriver
        // is asked.
        waitFor(() -> markers(main) == 4);

        // As the cases read, the first argument is compared with allow_weight minus real_weight,
        // the second with is_share_order, and the third id is excluded. Knight 1 has 10 − 8 = 2
        // free, so a weight of 2 goes to it as the nearest. A weight of 3 goes to knight 2, which
        // has 20 − 5 = 15 free, and 16 finds nobody.
        DriversInfo nearest = main.paotuigetdriver("2", "1", "");
        assertEquals("1", nearest.getId());
        assertEquals("2", main.paotuigetdriver("3", "1", "").getId());
        assertEquals("2", main.paotuigetdriver("1", "0", "").getId());
        assertEquals("2", main.paotuigetdriver("1", "1", "1").getId());
        assertNull(main.paotuigetdriver("16", "1", ""));
        assertNull(main.paotuigetdriver("1", "0", "2"));
    }
}
