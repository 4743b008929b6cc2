package com.solvodor.democraticdeliberate;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.democraticdeliberate.ui.LoginActivity;
import com.solvodor.democraticdeliberate.ui.MainActivity;
import com.solvodor.democraticdeliberate.ui.PersonalCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.AppServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server, reached through the JVM's HTTPS proxy setting as the app's
 * *.example:9001 hosts would be, trusting its certificate, and drives the screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc123";
    protected static final String UNIT = "370102001001";

    protected ServerSocket server;

    @Before
    public void startServer() {
        // Each test gets a new server, and the proxy properties below are pointed at its port
        // every time.
        server = AppServer.start(0);
        // The JDK's default ProxySelector reads these. HTTPS requests from the app's HTTP client
        // therefore reach this local server, whatever host they name.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
        // The default SSL context reads the trust store only once, when it is first built. This
        // must name the same store in every test.
        System.setProperty("javax.net.ssl.trustStore", AppServer.KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", AppServer.KEYSTORE_PASSWORD);
    }

    @After
    public void stopServer() throws Exception {
        // NotifyTest closes the server mid-test and stores a new one in this field. That new one
        // is the server closed here.
        server.close();
    }

    /** Idles the main looper until the condition holds: the app's answers arrive from OkHttp's threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds of real time. The condition is checked before any idling, so
        // one that is already true returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // This moves the paused main looper's clock on by 50 ms, which runs what the app
            // posted, delayed tasks included. The sleep then gives the network threads real time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    protected static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts, so a toast shown after the expected text hides it.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Posts one action to the stand-in server directly, for setting up state the test is not about. */
    protected String post(String action, String json) throws Exception {
        // The explicit proxy means this helper doesn't depend on the system properties. HTTPS goes
        // through it as a CONNECT tunnel, so the host name is never resolved here.
        Proxy proxy = new Proxy(Proxy.Type.HTTP, server.getLocalSocketAddress());
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "https://server.example:9001/appdb/deAppraisal.do?action=" + action).openConnection(proxy);
        // Enabling output makes this a POST. The body is form-encoded, with the whole JSON in the
        // json field.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("json=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on a 4xx or 5xx answer. The \A delimiter reads the whole body as
        // one token, and an empty body makes next() throw.
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    protected void register(String phone, String password, String userid) throws Exception {
        // The values go into the JSON unescaped, so none may contain a quote or a backslash.
        // HomeTest expects this full name in the personal centre.
        post("reg", "{\"username\":\"" + phone + "\",\"password\":\"" + password + "\",\"userid\":\"" + userid
                + "\",\"fullname\":\"张三\",\"identity_card\":\"370102199001011234\",\"unit_id\":\"" + UNIT
                + "\",\"contact_number\":\"" + phone + "\"}");
    }

    protected static void grantPermissions() {
        // While these are granted, the update check requests nothing, and HomeTest relies on that.
        // A test may deny one afterwards.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Fills the login form and logs in; returns the login screen, which has asked for MainActivity when it worked. */
    protected static LoginActivity submitLogin(String phone, String password) throws Exception {
        grantPermissions();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_password, password);
        click(login, R.id.tv_login);
        return login;
    }

    /** Logs in from the login screen and opens the home screen it starts. */
    protected static MainActivity logIn(String phone, String password) throws Exception {
        final LoginActivity login = submitLogin(phone, password);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Finishing marks a successful login. A refused login times out here after ten
                // seconds.
                return login.isFinishing();
            }
        });
        return start(login, MainActivity.class);
    }

    /** Opens the activity that the given one asked for last, as the system would. */
    protected static <T extends Activity> T start(Activity from, Class<T> type) {
        // This takes the intent off the queue, so a second call sees the next intent. It gives
        // null if nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Registers the test's resident with the server and logs in from the login screen. */
    protected MainActivity home() throws Exception {
        // AppraisalTest casts its direct votes as u1.
        register(PHONE, PASSWORD, "u1");
        return logIn(PHONE, PASSWORD);
    }

    /** Switches the home screen to the personal centre and returns its view. */
    protected static View personal(MainActivity main) {
        click(main, R.id.tv_personal);
        // The page switch commits on the main looper, so without idling the fragment may not be
        // found yet.
        shadowOf(getMainLooper()).idle();
        return fragment(main, PersonalCenterFragment.class).getView();
    }

    /** Drags the list up at its end, as a finger would, to load the next page. */
    protected static void dragUp(View refreshLayout, RecyclerView list) {
        // The drag pulls up the footer only when the list cannot scroll any further, so the list
        // is moved to its end first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // These events form one gesture: they share a down time and move 200 px up, from y 300 to
        // y 100, within 100 ms.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 300, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 160, 100, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 160, 100, 0));
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static String storedLogin() {
        return SharePreferenceUtil.INSTANCE.getString(RuntimeEnvironment.getApplication(), SharePreferenceUtil.INSTANCE.getUSER());
    }

    protected static void waitForRows(final RecyclerView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must match exactly. A list that grows past it never matches, and the
                // wait times out.
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** The row at position, scrolled into view and laid out as the screen shows it. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        // If the row was not laid out after the scroll, this is null and throws a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
