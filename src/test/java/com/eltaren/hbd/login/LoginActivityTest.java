/*
 * Drives LoginActivity and ForgetPwdActivity against the test server: registering with an SMS
 * code, logging in, and replacing a forgotten password. It also checks the refusals for empty
 * fields, wrong codes and unknown phones. The private click performs a click and then settles, so
 * any request it starts is answered before the next step. login() builds a fresh LoginActivity,
 * types the credentials and submits them. SMS codes are read back from the server with lastSmsCode
 * after the send button has been pressed.
 */
package com.eltaren.hbd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.R;
import com.eltaren.hbd.login.ui.ForgetPwdActivity;
import com.eltaren.hbd.login.ui.LoginActivity;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.mine.serve.ui.ProtocolActivity;
import com.eltaren.hbd.utils.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/**
 * J3 register, J4 log in and J5 forgotten password, on LoginActivity and ForgetPwdActivity against
 * the stand-in server.
 */
public class LoginActivityTest extends AppTestBase {

    /**
     * Settling lets the answer to any request the click starts arrive before the caller asserts.
     */
    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Each call builds a new activity, so a failed attempt leaves nothing behind for the next.
     */
    private static LoginActivity login(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account, phone);
        type(login, R.id.password, password);
        click(login, R.id.login_btn);
        return login;
    }

    @Test
    public void registerFromMineLogsTheNewUserIn() throws Exception {
        MainActivity main = mineTab();
        LoginActivity login = open(main, R.id.user_name, LoginActivity.class);

        // The register tab swaps the visible layout from login to register.
        login.findViewById(R.id.register_radio).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.register_layout).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_layout).getVisibility());
        type(login, R.id.register_account, "13900000001");
        click(login, R.id.verification_tv);
        // The code button turns into a countdown and stays disabled while it runs.
        waitFor(() -> text(login, R.id.verification_tv).endsWith("s后重新获取"));
        assertFalse(login.findViewById(R.id.verification_tv).isEnabled());

        type(login, R.id.register_verification, server.lastSmsCode("13900000001"));
        type(login, R.id.register_password, "pass01");
        click(login, R.id.register_btn);
        // Registering finishes the login screen, and Mine then shows the welcome text with the new
        // phone.
        waitFor(login::isFinishing);
        assertTrue(UserUtil.isLoggedIn());
        waitFor(() -> text(main, R.id.user_name).equals("欢迎您，13900000001"));
        // Mine answers the login (RxBus 1001) with the device info, the stored location included.
        waitFor(() -> server.user("13900000001").deviceInfo != null);
        assertTrue(server.user("13900000001").deviceInfo.contains("\"gps\""));
    }

    @Test
    public void registerRefusesAnEmptyFieldAndAWrongCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_radio).performClick();
        type(login, R.id.register_account, "13900000002");
        type(login, R.id.register_password, "pass01");
        click(login, R.id.register_btn);
        // Without a code, the check fails on the device with a toast.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(login, R.id.verification_tv);
        waitFor(() -> server.lastSmsCode("13900000002") != null);
        // A code that cannot match the one the server sent.
        type(login, R.id.register_verification, "12345x");
        click(login, R.id.register_btn);
        waitForToast("验证码错误");
        assertFalse(UserUtil.isLoggedIn());
        // No user was created on the server.
        assertNull(server.user("13900000002"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginKeepsTheSessionAndTellsTheTabs() throws Exception {
        server.addUser("13900000003", "right1");
        // Collects bus codes from here on; the successful login must post 1001.
        List<Integer> codes = busCodes();

        LoginActivity wrong = login("13900000003", "wrong1");
        waitForToast("手机号或密码错误");
        assertFalse(UserUtil.isLoggedIn());
        assertFalse(wrong.isFinishing());

        LoginActivity right = login("13900000003", "right1");
        waitFor(right::isFinishing);
        assertTrue(UserUtil.isLoggedIn());
        // getDecryptPhone gives back the phone as it was typed.
        assertEquals("13900000003", UserUtil.getCurrentUser().getDecryptPhone());
        assertTrue(codes.contains(1001));
    }

    @Test
    public void togglesLinksAndClose() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = login.findViewById(R.id.password);
        // Each tap toggles between showing and hiding the password.
        login.findViewById(R.id.show_pwd).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        login.findViewById(R.id.show_pwd).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(login, R.id.register_protocol_tv);
        // The protocol link opens ProtocolActivity with TYPE set to REGISTER.
        assertEquals("REGISTER", assertStarted(ProtocolActivity.class).getStringExtra("TYPE"));

        click(login, R.id.login_close);
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        server.addUser("13900000004", "old001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgetPwdActivity forget = open(login, R.id.forget_text, ForgetPwdActivity.class);

        type(forget, R.id.phone_et, "13900000004");
        click(forget, R.id.send_code_tv);
        waitFor(() -> text(forget, R.id.send_code_tv).endsWith("s后重新获取"));
        type(forget, R.id.code_et, server.lastSmsCode("13900000004"));
        type(forget, R.id.new_pwd_et, "new001");
        click(forget, R.id.submit_btn);
        waitFor(forget::isFinishing);

        // The old password is now refused and the new one logs in.
        login("13900000004", "old001");
        waitForToast("手机号或密码错误");
        waitFor(login("13900000004", "new001")::isFinishing);
        assertTrue(UserUtil.isLoggedIn());
    }

    @Test
    public void forgottenPasswordRefusesAnUnknownPhoneAndAWrongCode() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.phone_et, "13900000005");
        click(forget, R.id.send_code_tv);
        // An unregistered phone gets no code, and the button keeps its idle label.
        waitForToast("该手机号未注册");
        assertEquals("获取验证码", text(forget, R.id.send_code_tv));

        // The user is added only after the send, so no code exists for it; any typed code is wrong
        // and the password stays old001.
        server.addUser("13900000005", "old001");
        type(forget, R.id.code_et, "12345x");
        type(forget, R.id.new_pwd_et, "new001");
        click(forget, R.id.submit_btn);
        waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
        assertEquals("old001", server.user("13900000005").password);
    }
}
