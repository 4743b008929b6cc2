/*
 * Robolectric tests that drive the login, registration and password-reset screens end to end
 * through AppTestCase helpers, waiting on asynchronous answers with waitUntil or waitForToast.
 * They check what the user sees, such as toasts, visible panes and filled fields. They also check
 * what ends up in the stored login under SharePreferenceUtil's USER key.
 */
package com.solvodor.democraticdeliberate;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.democraticdeliberate.ui.ForgetActivity;
import com.solvodor.democraticdeliberate.ui.LoginActivity;
import com.solvodor.democraticdeliberate.ui.MainActivity;
import com.solvodor.democraticdeliberate.ui.RegistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in, register through the unit picker, reset a forgotten password. */
public class AccountTest extends AppTestCase {

    @Test
    public void registersUnderAUnitPickedInFourLevelsAndFillsTheLoginForm() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_regist);
        // Registration is started for a result, so its intent is taken from the login shadow and
        // reused later to deliver that result.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        final RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, request).setup().get();

        click(regist, R.id.tv_unit);
        BottomSheetDialog picker = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView units = picker.findViewById(R.id.rv_popcity);
        for (String unit : new String[]{"济南市", "历下区", "解放路街道", "解放路社区"}) {
            // Rows are scanned from the top until the wanted name appears, and each chosen level
            // must list the next name. The loop has no bound of its own and ends only on a match.
            for (int i = 0; ; i++) {
                View row = row(units, i);
                if (text(row, R.id.tv_title).equals(unit)) {
                    row.performClick();
                    break;
                }
            }
        }
        picker.findViewById(R.id.picker_sure).performClick();
        // After the fourth level, the unit field shows only the last name chosen.
        assertEquals("解放路社区", text(regist.getWindow().getDecorView(), R.id.tv_unit));

        type(regist, R.id.edt_name, "李四");
        type(regist, R.id.edt_idcard, "37010219900101123X");
        type(regist, R.id.edt_phone, PHONE);
        type(regist, R.id.edt_password, PASSWORD);
        type(regist, R.id.edt_password_again, PASSWORD);
        click(regist, R.id.tv_submit);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return regist.isFinishing();
            }
        });
        // The test builds the two activities separately, so the registration's result code and
        // intent are handed to login by hand; login then shows the registered phone and password.
        shadowOf(login).receiveResult(request, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
        assertEquals(PHONE, text(login.getWindow().getDecorView(), R.id.edt_phone));
        assertEquals(PASSWORD, text(login.getWindow().getDecorView(), R.id.edt_password));
    }

    @Test
    public void logsInAndStoresTheLogin() throws Exception {
        register(PHONE, PASSWORD, "u1");
        logIn(PHONE, PASSWORD);
        // The stored login is JSON text, so the check looks for the literal key and value.
        assertTrue(storedLogin().contains("\"userid\":\"u1\""));
        assertTrue(storedLogin().contains(UNIT));
    }

    @Test
    public void refusedLoginsStayOnTheFormWithTheirMessage() throws Exception {
        register(PHONE, PASSWORD, "u1");
        LoginActivity login = submitLogin(PHONE, "wrong123");
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());

        // These checks read the latest toast at once, without waiting, so they expect validation
        // to refuse the input before any request is sent.
        submitLogin("", PASSWORD);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // "123456" has no letter, so the password pattern rejects it.
        submitLogin(PHONE, "123456");
        assertEquals("密码为字母与数字组合，6~20位", ShadowToast.getTextOfLatestToast());
        // Nothing was stored, and a missing key reads as "".
        assertEquals("", storedLogin());
    }

    @Test
    public void anUnreachableServerIsReportedAsAServerError() throws Exception {
        // With the server stopped the request fails, and the screen stays open with a server-error
        // toast.
        stopServer();
        LoginActivity login = submitLogin(PHONE, PASSWORD);
        waitForToast("服务器出错了");
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetsAForgottenPasswordInTwoStepsAndLogsInWithTheNewOne() throws Exception {
        register(PHONE, PASSWORD, "u1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget);
        final ForgetActivity forget = start(login, ForgetActivity.class);
        type(forget, R.id.edt_phone, PHONE);
        type(forget, R.id.edt_name, "张三");
        // This ID number is refused with 信息不匹配; changing only its last digit to 4 lets the next
        // step show cl_pass and hide cl_info.
        type(forget, R.id.edt_idcard, "370102199001011235");
        click(forget, R.id.tv_next);
        waitForToast("信息不匹配");

        type(forget, R.id.edt_idcard, "370102199001011234");
        click(forget, R.id.tv_next);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return forget.findViewById(R.id.cl_pass).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, forget.findViewById(R.id.cl_info).getVisibility());
        // "new456" has six characters with both letters and digits, so it passes the password
        // pattern.
        type(forget, R.id.edt_new, "new456");
        type(forget, R.id.edt_newagain, "new456");
        click(forget, R.id.tv_change);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return forget.isFinishing();
            }
        });
        // Logging in with the new password shows that the reset took effect.
        logIn(PHONE, "new456");
    }

    @Test
    public void aStoredLoginSkipsTheForm() {
        // Only a userid is stored, and that is enough for LoginActivity to finish at once without
        // showing the form.
        SharePreferenceUtil.INSTANCE.setValue(RuntimeEnvironment.getApplication(), SharePreferenceUtil.INSTANCE.getUSER(),
                "{\"userid\":\"u1\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        start(login, MainActivity.class);
    }
}
