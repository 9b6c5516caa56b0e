package com.belranix.coumpters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.coumpters.ActivityClass.LoginActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: one stub server for the whole run (the app reads its address once), and the
 * steps a user takes through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String ADMIN_MOBILE = "9000000001", ADMIN_PASSWORD = "admin123";
    public static final String EXECUTIVE_MOBILE = "9000000002", EXECUTIVE_PASSWORD = "exec123";
    public static final String STORE_VERSION = "1.0";

    static {
        if (System.getProperty("service.url") == null) {
            try {
                StubServer server = StubServer.start(0, System.getProperty("stub.storeVersion", STORE_VERSION));
                String base = "http://127.0.0.1:" + server.port();
                System.setProperty("service.url", base + "/service.svc/");
                System.setProperty("store.url", base + "/store/apps/details?id=");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** Opens the activity that this one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return open(type, intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, letting replies from the server arrive. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets every reply now under way arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All the text that the newest open dialog shows. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        return texts(dialog.getWindow().getDecorView());
    }

    /** The texts shown in a view tree, each followed by a line break. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.append(text.getText()).append('\n');
            } else if (text.getHint() != null) {
                out.append('[').append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Logs in on the login screen as a user would and returns the screen it opens. */
    public static Activity login(String mobile, String password, Class<? extends Activity> home) {
        final LoginActivity login = open(LoginActivity.class);
        type(login, R.id.editTextEmail, mobile);
        type(login, R.id.editTextPassword, password);
        tap(login, R.id.cirLoginButton);
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return follow(login, home);
    }
}
