/*
 * Exercises the admin dashboard through several paths. These cover its payment chart, read through
 * the chart view's content description, and the profile it hands to the profile screen. They also
 * cover the tiles and drawer entries that start other screens, the drawer toggle, the
 * store-version check and the three logout routes. Tests log in, tap views and inspect the next
 * started activity as recorded by Robolectric, feeding back results where the dashboard must
 * reload. The store version comes from a system property that the @After method clears, so one
 * test's value cannot reach the next.
 */
package com.belranix.coumpters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

import com.belranix.coumpters.ActivityClass.Dashboard;
import com.belranix.coumpters.ActivityClass.Executive.Executive_Profile;
import com.belranix.coumpters.ActivityClass.Executive.ListAll_Executive_Lead;
import com.belranix.coumpters.ActivityClass.LoginActivity;
import com.belranix.coumpters.ActivityClass.ManageCustome.All_Customer_List;
import com.belranix.coumpters.ActivityClass.ManageLead.ListAllLead_AndCreate;
import com.belranix.coumpters.ActivityClass.ManageOrganization.List_All_Organization;
import com.belranix.coumpters.ActivityClass.ManageUser.GetAllUserList;
import com.belranix.coumpters.ActivityClass.NewLead_CustRegistration;
import com.belranix.coumpters.ActivityClass.Reports.LeadReport;
import com.belranix.coumpters.ActivityClass.Reports.PaidAmount_Report;
import com.belranix.coumpters.ActivityClass.Reports.PendingAmount_Report;
import com.belranix.coumpters.ActivityClass.Splash;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.ReqNRepClass.GetAllEmpListResp;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTest {

    /**
     * Runs after every test and removes the store version property. sameStoreVersionAsksNothing
     * depends on seeing no such value.
     */
    @After
    public void storeShowsTheAppsVersion() {
        System.clearProperty("stub.storeVersion");
    }

    /**
     * The description is null until the chart has data. Returning "" makes the startsWith polling
     * fail and keep waiting instead of throwing.
     */
    private static String chart(Activity dashboard) {
        CharSequence description = dashboard.findViewById(R.id.chart1).getContentDescription();
        return description == null ? "" : description.toString();
    }

    @Test
    public void aStaleSessionShowsTheProfileRequestsMessageToo() {
        login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
        // With a bad session id stored, a freshly opened dashboard has both its chart request and
        // its profile request rejected.
        PreferenceClass.putSessionId("expired");
        open(Dashboard.class);
        // One message from the chart request and one from the profile request.
        waitFor("two messages", () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("Invalid session")).count() == 2);
    }

    @Test
    public void chartAndProfileReloadWhenAScreenReturns() {
        // Seeds a payment for today first, so the chart's last point has an amount to add to
        // later.
        postPayment(postLead("Chart printer", today()), 1500, "Cash");
        final Activity dashboard = login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
        // Two-digit day of month, matching the keys in the chart text, for example "05".
        final String day = new SimpleDateFormat("dd", Locale.ENGLISH).format(new Date());
        waitFor("chart", () -> chart(dashboard).startsWith("7 Day Payment: "));
        String before = chart(dashboard);
        // Seven comma-separated "day=amount" points, with today last. For example, the text could
        // end in ", 05=1500" if only the seeded payment fell today.
        assertEquals(7, before.split(", ").length);
        assertTrue(before, before.endsWith(", " + day + "=" + amountToday(before)));

        // Another payment and a changed admin address are written to the server while the
        // dashboard stays open, so only a reload can show them.
        postPayment(postLead("Chart scanner", today()), 700, "Cash");
        String address = "Road " + newMobile();
        call("adminregistrationpost", json("tblAdminRegistation", json("AdminId", 1, "Name", "Shop Admin", "Designation", "Admin",
                "MobileNo", ADMIN_MOBILE, "Address", address, "Status", true, "IsAdmin", true, "IsPasswordChange", false,
                "AuthCode", authCode(ADMIN_MOBILE, ADMIN_PASSWORD))));
        tap(dashboard, R.id.LL_ManageLead);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        // Handing RESULT_OK back from the started screen is what makes the dashboard reload. The
        // expected total is the earlier amount plus 700, for example 1500 + 700 = 2200.
        shadowOf(dashboard).receiveResult(started, Activity.RESULT_OK, null);
        final int expected = Integer.parseInt(amountToday(before)) + 700;
        waitFor("reloaded chart", () -> chart(dashboard).endsWith(day + "=" + expected));
        // The tile and the drawer entry must both carry the refreshed profile.
        waitFor("tile's profile", () -> profileFrom(dashboard, R.id.LL_Profile).contains(address));
        assertTrue(profileFrom(dashboard, R.id.LL_MyProfile).contains(address));

        // Returning from a second entry shows that the drawer's profile also comes back refreshed
        // after that entry's result.
        tap(dashboard, R.id.LL_MgmtLead);
        shadowOf(dashboard).receiveResult(shadowOf(dashboard).getNextStartedActivity(), Activity.RESULT_OK, null);
        waitFor("drawer's profile", () -> profileFrom(dashboard, R.id.LL_MyProfile).contains(address));
    }

    /** The profile that an entry hands to the profile screen, as JSON. */
    private static String profileFrom(Activity dashboard, int entry) {
        // Gson turns the serializable extra into JSON text, so tests can search it for the
        // address.
        tap(dashboard, entry);
        return new Gson().toJson(shadowOf(dashboard).getNextStartedActivity().getSerializableExtra("profiledetaile"));
    }

    private static String amountToday(String chart) {
        // For example, text ending in "05=1500" yields "1500".
        return chart.substring(chart.lastIndexOf('=') + 1);
    }

    @Test
    public void tilesAndDrawerEntriesOpenTheirScreens() {
        Activity dashboard = login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
        // Lets pending work finish before tapping, so the profile extra checked below is already
        // filled.
        settle();
        // Pairs of view id and the screen class it must start. Several screens are reached from
        // both a tile and a drawer entry.
        Object[][] entries = {
                {R.id.LL_Card_NewLead, List_All_Organization.class}, {R.id.LL_Card_Totallead, NewLead_CustRegistration.class},
                {R.id.LL_LeadReport, LeadReport.class}, {R.id.LL_PendingPay, PendingAmount_Report.class},
                {R.id.LL_ManageLead, ListAllLead_AndCreate.class}, {R.id.LL_ManageCustomer, All_Customer_List.class},
                {R.id.LL_Profile, Executive_Profile.class},
                {R.id.LL_MgmtOrganization, List_All_Organization.class}, {R.id.LL_GenMgmtLead, NewLead_CustRegistration.class},
                {R.id.LL_PaymentPaid, PaidAmount_Report.class}, {R.id.LL_MgmtLead, ListAllLead_AndCreate.class},
                {R.id.LL_MgmtUser, GetAllUserList.class}, {R.id.LL_MyLead, ListAll_Executive_Lead.class},
                {R.id.LL_MyProfile, Executive_Profile.class}, {R.id.LL_Mgmtcutomer, All_Customer_List.class}};
        for (Object[] entry : entries) {
            tap(dashboard, (Integer) entry[0]);
            // Each tap consumes exactly one recorded intent, so each entry is checked against its
            // own start.
            Intent intent = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            // Profile screens receive the admin's profile as a serializable extra, checked here by
            // its name.
            if (entry[1] == Executive_Profile.class) {
                GetAllEmpListResp profile = (GetAllEmpListResp) intent.getSerializableExtra("profiledetaile");
                assertEquals("Shop Admin", profile.listGetAllEmpListInfoInfo.get(0).Name);
            }
            if ((Integer) entry[0] == R.id.LL_MyLead) {
                assertEquals("My Lead", intent.getStringExtra("mylead"));
            }
        }
    }

    @Test
    public void drawerOpensFromTheToolbarAndBackClosesIt() {
        Dashboard dashboard = (Dashboard) login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer);
        android.support.v7.widget.Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        // The navigation toggle is the toolbar's ImageButton child, and clicking it opens the
        // drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof android.widget.ImageButton) {
                child.performClick();
            }
        }
        animate(dashboard);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Back must close the open drawer rather than finish the activity.
        dashboard.onBackPressed();
        animate(dashboard);
        assertTrue(!drawer.isDrawerOpen(Gravity.START));
        assertTrue(!dashboard.isFinishing());
    }

    /** Draws frames for a second, which lets the drawer slide to its end. */
    private static void animate(Activity activity) {
        // 60 frames of 16 ms each is 960 ms. Drawing every frame is what advances the slide
        // animation.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void newerStoreVersionAsksForTheUpdate() {
        // A store version of 2.0 makes the dashboard show the update dialog.
        System.setProperty("stub.storeVersion", "2.0");
        final Activity dashboard = login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
                && ShadowAlertDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("A New Update is Available"));
        // The positive button starts a view intent for the app's store listing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.belranix.coumpters"), store.getData());
    }

    @Test
    public void sameStoreVersionAsksNothing() {
        login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
        // With no store version property set, no alert dialog may still be showing after startup.
        settle();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!(dialog instanceof AlertDialog) || !dialog.isShowing());
        }
    }

    @Test
    public void logoutFromTheDrawerTheTileAndTheMenuClearsTheSession() {
        // Way 0 is the drawer entry, way 1 the tile and way 2 the menu item. Each way logs in
        // again because logout finishes the dashboard.
        for (int way = 0; way < 3; way++) {
            Dashboard dashboard = (Dashboard) login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
            if (way == 0) {
                tap(dashboard, R.id.LL_Logout);
            } else if (way == 1) {
                tap(dashboard, R.id.LL_Logouts);
            } else {
                shadowOf(dashboard).clickMenuItem(R.id.menu_notification);
            }
            assertTrue(dashboard.isFinishing());
            follow(dashboard, LoginActivity.class);
            // The first-time-login flag is cleared, so the splash screen then leads to login.
            assertEquals("", PreferenceClass.getFirstTimeLogin());
            Splash splash = open(Splash.class);
            // Four seconds covers the splash screen's wait before it moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            follow(splash, LoginActivity.class);
        }
    }
}
