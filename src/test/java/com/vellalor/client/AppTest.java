package com.vellalor.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.tools.FutileUtils;
import com.wilddog.client.WilddogSync;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started for each test on a free port
 * and reached through the JVM's HTTP and HTTPS proxy settings, its certificate trusted. The knight side writes into the Wilddog stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer();
        int port = server.start(0);
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        System.setProperty("javax.net.ssl.trustStore", BackendServer.TLS_STORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", BackendServer.TLS_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        app = RuntimeEnvironment.getApplication();
        // Each test starts with an empty realtime tree and no listeners of earlier tests' screens.
        java.lang.reflect.Field tree = WilddogSync.class.getDeclaredField("instance");
        tree.setAccessible(true);
        tree.set(null, null);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper, its clock going on, until the condition holds (ten seconds at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Lets the requests under way finish and their answers, and a short run of delayed work, run. */
    protected static void idle() throws Exception {
        java.lang.reflect.Field field = cn.finalteam.okhttpfinal.HttpRequest.class.getDeclaredField("client");
        field.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) field.get(null)).dispatcher();
        do {
            long end = System.currentTimeMillis() + 10000;
            while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        } while (calls.runningCallsCount() > 0);
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Stores the login of a seeded customer, as LoginActivity does. */
    protected void login(String id, String phone) {
        Map<String, String> customer = server.customers.get(Integer.parseInt(id) - 1);
        Map<String, String> json = new HashMap<>(customer);
        json.remove("password");
        FutileUtils.saveValue(app, "customer_id", id);
        FutileUtils.saveValue(app, "account", phone);
        FutileUtils.saveValue(app, "json", JSON.toJSONString(json));
    }

    protected void setDeviceLocation(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** A knight of the knight side, online at the position, with its record under knights/. */
    protected void knightOnline(String id, double lat, double lng, String share, String allow, String real) {
        Map<String, Object> knight = new HashMap<>();
        knight.put("id", id);
        knight.put("name", "骑士" + id);
        knight.put("mobile", "1390000" + (1000 + Integer.parseInt(id)));
        knight.put("knight_portrait_url", "");
        knight.put("is_share_order", share);
        knight.put("allow_weight", allow);
        knight.put("real_weight", real);
        Map<String, Object> write = new HashMap<>();
        write.put("knights/" + id, knight);
        write.put("knights_online_ywshanpao/" + id + "/l", java.util.Arrays.asList(lat, lng));
        WilddogSync.getInstance().getReference().updateChildren(write);
    }

    /** The knight side changes an order. */
    protected void knightWrites(String orderId, String... kv) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            values.put(kv[i], kv[i + 1]);
        }
        WilddogSync.getInstance().getReference("knight_orders/" + orderId).updateChildren(values);
    }

    /** Opens the screen and lets what it asks the server for arrive. */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> cls) throws Exception {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The screen the activity opened last, started with its intent (and its caller when it wants a result). */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no screen opened", started);
        shadowOf(from).getNextStartedActivity();
        if (!started.intent.getComponent().getClassName().equals(cls.getName())) {
            fail("opened " + started.intent.getComponent().getClassName());
        }
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, started.intent);
        if (started.requestCode >= 0) {
            shadowOf(controller.get()).setCallingActivity(from.getComponentName());
        }
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** Hands the result the child screen set back to the screen that opened it. */
    protected static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void clickRow(Activity activity, int listId, int position) {
        android.widget.ListView list = activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses the positive (or negative) button of the latest dialog. */
    protected static void answerDialog(boolean ok) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        dialog.getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
