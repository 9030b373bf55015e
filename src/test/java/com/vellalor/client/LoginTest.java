/*
 * Logs in through the login screen that the settings menu opens when nobody is logged in. It
 * checks the bad-phone toast and the wrong-password toast that leaves the screen open, then a
 * successful login that stores the customer id and the customer JSON with its credit. Logging out
 * from settings then empties the stored id and closes the page.
 */
package com.vellalor.client;

import com.vellalor.client.activity.LoginActivity;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.MyCompreActivity;
import com.vellalor.client.tools.FutileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void loginStoresTheCustomerAndLogoutForgetsIt() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_set);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.login_phone, "1380000");
        click(login, R.id.login_submit);
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, "13800001111");
        type(login, R.id.login_password, "000000");
        click(login, R.id.login_submit);
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.login_password, "123456");
        click(login, R.id.login_submit);
        waitFor(login::isFinishing);
        // The verify call is recorded among the server's secure requests, not its plain ones.
        assertTrue(server.secureRequests.contains("/androidcustomers/account_verify/v1"));
        assertEquals("1", FutileUtils.getValue(app, "customer_id"));
        assertTrue(FutileUtils.getValue(app, "json").contains("\"credit\":\"100.00\""));

        click(main, R.id.main_set);
        MyCompreActivity settings = next(main, MyCompreActivity.class);
        click(settings, R.id.mycompre_exit);
        answerDialog(true);
        // idle lets the logout work finish before the stored id is read back as empty.
        idle();
        assertEquals("", FutileUtils.getValue(app, "customer_id"));
        assertTrue(settings.isFinishing());
    }
}
