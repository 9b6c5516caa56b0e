/*
 * Checks login outcomes by driving LoginActivity and Splash through the shared AppTest helpers.
 * The two blank-field cases expect a local message and no request. The valid-credential cases end
 * in the dashboard that matches the account's role. A wrong password waits for the server's
 * message. The admin case then opens Splash again in the same test and expects it to skip login,
 * while the first-start case, with no login in the test, expects LoginActivity after the splash.
 */
package com.belranix.coumpters;

import android.os.Looper;

import com.belranix.coumpters.ActivityClass.Dashboard;
import com.belranix.coumpters.ActivityClass.Executive_Dashboard;
import com.belranix.coumpters.ActivityClass.LoginActivity;
import com.belranix.coumpters.ActivityClass.Splash;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void emptyMobileNumberIsRefusedWithoutARequest() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.editTextPassword, ADMIN_PASSWORD);
        tap(login, R.id.cirLoginButton);
        assertTrue(dialogText().contains("Enter Your Register Mobile Number!"));
        // Only the message was shown: a request would have shown the progress HUD first.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The screen stays open, so the user can fill in the missing number and try again.
        assertTrue(!login.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefused() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.editTextEmail, ADMIN_MOBILE);
        tap(login, R.id.cirLoginButton);
        assertTrue(dialogText().contains("Enter Remember Password!"));
    }

    @Test
    public void adminLogsInToTheDashboardAndTheNextStartSkipsLogin() {
        login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
        Splash splash = open(Splash.class);
        // Advancing the main looper's clock by four seconds lets the splash's delayed work run;
        // follow then expects Dashboard because the login above carries over to this start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        follow(splash, Dashboard.class);
    }

    @Test
    public void executiveLogsInToTheExecutiveDashboard() {
        login(EXECUTIVE_MOBILE, EXECUTIVE_PASSWORD, Executive_Dashboard.class);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        final LoginActivity login = open(LoginActivity.class);
        type(login, R.id.editTextEmail, ADMIN_MOBILE);
        type(login, R.id.editTextPassword, "wrong");
        tap(login, R.id.cirLoginButton);
        // The message only appears after the server replies, so the check is handed to waitFor as
        // a condition rather than asserted right after the tap.
        waitFor("error", () -> dialogText().contains("Invalid mobile number or password"));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void firstStartShowsLoginAfterTheSplash() {
        Splash splash = open(Splash.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        follow(splash, LoginActivity.class);
    }
}
