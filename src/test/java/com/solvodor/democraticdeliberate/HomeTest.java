/*
 * Drives the home screen after home() has logged in: the bottom tabs, and the personal centre's
 * rows for password change, log out and the update check. Each tab click is followed by idling the
 * main looper so the fragment switch is done before the check. Fragments are looked up by type
 * with fragment().
 */
package com.solvodor.democraticdeliberate;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.democraticdeliberate.ui.ChangePassActivity;
import com.solvodor.democraticdeliberate.ui.LoginActivity;
import com.solvodor.democraticdeliberate.ui.MainActivity;
import com.solvodor.democraticdeliberate.ui.MedicalFragment;
import com.solvodor.democraticdeliberate.ui.PersonalCenterFragment;
import com.solvodor.democraticdeliberate.ui.TemporaryFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, the personal centre, change password, log out, the update check, the medical page. */
public class HomeTest extends AppTestCase {

    @Test
    public void homeShowsTheTemporaryListAndSwitchesPages() throws Exception {
        MainActivity main = home();
        TemporaryFragment temporary = fragment(main, TemporaryFragment.class);
        // The temporary list must reach twelve rows before the tabs are switched.
        waitForRows((RecyclerView) temporary.getView().findViewById(R.id.rv_date), 12);

        click(main, R.id.tv_medical);
        shadowOf(getMainLooper()).idle();
        MedicalFragment medical = fragment(main, MedicalFragment.class);
        assertTrue(medical.isVisible());
        // Switching pages hides the old fragment rather than removing it, so the same
        // TemporaryFragment instance is still found and shows again later.
        assertTrue(temporary.isHidden());
        assertEquals(main.getString(R.string.medical_name), text(medical.getView(), R.id.tv_title));

        click(main, R.id.tv_personal);
        shadowOf(getMainLooper()).idle();
        assertTrue(fragment(main, PersonalCenterFragment.class).isVisible());
        assertTrue(medical.isHidden());
        click(main, R.id.tv_temp);
        shadowOf(getMainLooper()).idle();
        assertTrue(temporary.isVisible());
    }

    @Test
    public void personalCentreShowsTheStoredNameAndPhone() throws Exception {
        View personal = personal(home());
        // The name and phone are the fullname and contact_number that register sent.
        assertEquals("张三", text(personal, R.id.tv_name));
        assertEquals(PHONE, text(personal, R.id.tv_tel));
    }

    @Test
    public void changesThePasswordAfterRefusingAWrongOldOne() throws Exception {
        MainActivity main = home();
        personal(main).findViewById(R.id.cl_change).performClick();
        final ChangePassActivity change = start(main, ChangePassActivity.class);
        // The wrong old password is refused with the server's toast, and the screen stays open.
        // The retry changes only the old-password field, and the new-password fields keep their
        // text.
        type(change, R.id.edt_old, "wrong123");
        type(change, R.id.edt_new, "new456");
        type(change, R.id.edt_newagain, "new456");
        click(change, R.id.tv_change);
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());

        type(change, R.id.edt_old, PASSWORD);
        click(change, R.id.tv_change);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return change.isFinishing();
            }
        });
        // Clears the stored preferences from the first login. logIn then succeeds only if the
        // server now takes new456, because it waits for the login screen to finish.
        SharePreferenceUtil.INSTANCE.deletShare();
        logIn(PHONE, "new456");
    }

    @Test
    public void logsOutToTheLoginFormAndForgetsTheLogin() throws Exception {
        MainActivity main = home();
        // Logging out asks for confirmation in an AlertDialog. Its positive button is pressed,
        // then the looper is idled so the handler's work completes.
        personal(main).findViewById(R.id.cl_safeout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The stored login is emptied, not left in place.
        assertEquals("", storedLogin());
        // peek leaves the intent queued, so start can still take it and check that it names
        // LoginActivity.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        LoginActivity login = start(main, LoginActivity.class);
        assertFalse(login.isFinishing());
    }

    @Test
    public void updateCheckAsksForThePermissionsFirst() throws Exception {
        MainActivity main = home();
        personal(main).findViewById(R.id.cl_update).performClick();
        // logIn granted all four permissions through grantPermissions, so the first check requests
        // nothing.
        assertEquals(null, shadowOf(main).getLastRequestedPermission());
        // Once READ_PHONE_STATE is denied, the same click requests that permission before checking
        // for an update.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        personal(main).findViewById(R.id.cl_update).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
    }
}
