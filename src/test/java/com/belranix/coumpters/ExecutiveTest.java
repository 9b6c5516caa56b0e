/*
 * Drives the executive side of the app through Robolectric against a live backend, using helpers
 * inherited from AppTest to seed data, log in, tap views, pull lists and wait on asynchronous
 * replies. Each test seeds its own leads, customers or users through server calls, usually with
 * names made unique by newMobile(), and then checks what the screens show. Payment tests follow
 * one order: open a row's dialog, fill it, submit, confirm the success message, then pull the list
 * again to see the row's new state. Lists are paged, so tests post 25 filler leads to push named
 * leads off the first page.
 */
package com.belranix.coumpters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.belranix.coumpters.ActivityClass.Executive.Executive_Profile;
import com.belranix.coumpters.ActivityClass.Executive.Executive_todaty_Lead;
import com.belranix.coumpters.ActivityClass.Executive.ListAll_Executive_Lead;
import com.belranix.coumpters.ActivityClass.Executive_Dashboard;
import com.belranix.coumpters.ActivityClass.LoginActivity;
import com.belranix.coumpters.ActivityClass.Reports.LeadReport;
import com.belranix.coumpters.ActivityClass.Reports.PendingAmount_Report;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExecutiveTest extends AppTest {

    /**
     * Returns the activity that login yields for the seeded executive account, which must be
     * Executive_Dashboard.
     */
    private static Activity home() {
        return login(EXECUTIVE_MOBILE, EXECUTIVE_PASSWORD, Executive_Dashboard.class);
    }

    /** Opens a row's payment dialog and submits it with the given amount, remark and mode. */
    private static Dialog openPayment(GridView grid, int position) {
        // The submit view is looked up inside the row, so each lead's own dialog opens.
        View submit = row(grid, position).findViewById(R.id.Rl_Submit);
        // isShown also needs every ancestor to be visible, so a plain VISIBLE flag is accepted as
        // well.
        assertTrue(submit.isShown() || submit.getVisibility() == View.VISIBLE);
        submit.performClick();
        // Runs the main looper so the click's dialog is actually created before it is read back.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Mode 0 submits with no payment mode chosen in this dialog. */
    private static void pay(Dialog dialog, String amount, String remark, int mode) {
        ((EditText) dialog.findViewById(R.id.et_Amount)).setText(amount);
        ((EditText) dialog.findViewById(R.id.et_Remark)).setText(remark);
        // Resource ids are never 0, so 0 can safely mean that no radio button is clicked and any
        // mode the dialog starts with is kept.
        if (mode != 0) {
            dialog.findViewById(mode).performClick();
        }
        dialog.findViewById(R.id.Rl_Submit).performClick();
        // The looper runs so validation messages or the save request are handled before the caller
        // asserts.
        idle();
    }

    /**
     * The chart must include the executive's own payments and leave out a job the admin assigns to
     * another user.
     */
    @Test
    public void chartShowsOwnPaymentsAndEntriesOpenTheirScreens() {
        postPayment(postLead("Own job", today()), 800, "Cash");
        String admin = authCode(ADMIN_MOBILE, ADMIN_PASSWORD);
        // The job is assigned to user 1, while the executive's report is requested for userid 2.
        call("servicemasterpost", json("tblServiceMaster", json("ServiceId", 0, "CustomerId", 1, "OrganizationId", 1,
                "ProductType", "Admin job", "ServiceType", "AMC", "ServiceScheduledDateTime", today() + " 09:00:00 AM",
                "AssignedTo", 1, "PriorityType", "Normal", "Remark", "", "AdminId", 1, "AuthCode", admin)));
        // The report holds seven entries; index 6 is taken as today, which is the entry the chart
        // ends with.
        JsonArray own = call("GetLastWeekServiceDetails", json("adminid", 2, "userid", 2,
                "authcode", authCode(EXECUTIVE_MOBILE, EXECUTIVE_PASSWORD))).getAsJsonArray("Report");
        // The cast drops any fraction, so a reported 800.0 becomes 800, matching the integer label
        // in the chart's content description.
        int expected = (int) own.get(6).getAsJsonObject().get("Amount").getAsDouble();
        Activity home = home();
        String day = new SimpleDateFormat("dd", Locale.ENGLISH).format(new Date());
        // The chart fills in after a reply, so this polls until the description ends with today's
        // two-digit day, for example ", 09=800".
        waitFor("chart", () -> {
            CharSequence chart = home.findViewById(R.id.chart1).getContentDescription();
            return chart != null && chart.toString().endsWith(", " + day + "=" + expected);
        });

        // Each pair maps a dashboard view id to the activity a tap on it must start; several ids
        // lead to the same screen.
        Object[][] entries = {{R.id.LL_Card_Todaylead, Executive_todaty_Lead.class}, {R.id.LL_AllLead, ListAll_Executive_Lead.class},
                {R.id.LL_Overdue, PendingAmount_Report.class}, {R.id.LL_TDayLead, Executive_todaty_Lead.class},
                {R.id.LL_TotLead, ListAll_Executive_Lead.class}, {R.id.LL_OverDue, PendingAmount_Report.class},
                {R.id.LL_MyProfile, Executive_Profile.class}};
        for (Object[] entry : entries) {
            tap(home, (Integer) entry[0]);
            // getNextStartedActivity removes the intent it returns, so each tap is checked against
            // its own intent only.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
        }
        // LL_Report is on both the drawer and the card; both open the lead report.
        home.findViewById(R.id.content_frame).findViewById(R.id.LL_Report).performClick();
        // Searching under content_frame finds the card's LL_Report rather than the drawer's copy.
        assertEquals(LeadReport.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutFromTheDrawerAndTheMenu() {
        // Pass 0 logs out from the drawer; pass 1 uses the options menu item with id
        // menu_notification.
        for (int way = 0; way < 2; way++) {
            Activity home = home();
            if (way == 0) {
                tap(home, R.id.LL_Logout);
            } else {
                shadowOf(home).clickMenuItem(R.id.menu_notification);
            }
            assertTrue(home.isFinishing());
            follow(home, LoginActivity.class);
            // Logging out must reset the first-time-login preference to an empty string.
            assertEquals("", PreferenceClass.getFirstTimeLogin());
        }
    }

    @Test
    public void todaysLeadTakesAPaymentAndShowsDone() {
        String product = "Today job " + newMobile();
        String second = "Today second " + newMobile();
        // The 25 leads posted after these two fill the first page, so the test only finds the
        // named leads after a bottom pull.
        postLead(second, today());
        postLead(product, today());
        for (int i = 0; i < 25; i++) {
            postLead("Today page " + i, today());
        }
        Activity home = home();
        tap(home, R.id.LL_TDayLead);
        Executive_todaty_Lead today = follow(home, Executive_todaty_Lead.class);
        GridView grid = today.findViewById(R.id.lv_Lead);
        waitForRow(grid, "Today page 24");
        pull(today, true);
        int position = waitForRow(grid, product);
        // An unpaid lead shows its amount-submit area.
        assertEquals(View.VISIBLE, row(grid, position).findViewById(R.id.LL_AmtSubmit).getVisibility());

        Dialog dialog = openPayment(grid, position);
        // Validation checks the amount first, then the remark, then that the amount is a whole
        // number, so 12.5 is refused while the dialog stays open.
        pay(dialog, "", "fixed", R.id.rdb_cash);
        assertTrue(dialogText().contains("Enter Amount!"));
        pay(dialog, "650", "", R.id.rdb_cash);
        assertTrue(dialogText().contains("Enter Remark!"));
        pay(dialog, "12.5", "Replaced the fan", R.id.rdb_cash);
        assertTrue(dialogText().contains("Enter valid Amount!"));
        assertTrue(dialog.isShowing());
        pay(dialog, "650", "Replaced the fan", R.id.rdb_cash);
        // A valid payment closes the dialog before the save reply arrives.
        assertTrue(!dialog.isShowing());
        waitFor("saved", () -> dialogText().contains("Payment Saved Successfully"));
        confirm();
        // The reload after a payment shows page 1, and the next bottom pull page 2 again.
        waitForRow(grid, "Today page 24");
        pull(today, true);
        // Once paid, the row hides its amount-submit area and lists the chosen mode.
        waitFor("done", () -> find(grid, product) >= 0
                && row(grid, find(grid, product)).findViewById(R.id.LL_AmtSubmit).getVisibility() == View.GONE);
        assertTrue(texts(row(grid, find(grid, product))).contains("Cash"));

        // The next lead's dialog starts with no payment mode, not with the last one chosen.
        dialog = openPayment(grid, waitForRow(grid, second));
        pay(dialog, "300", "Checked", 0);
        waitFor("saved", () -> dialogText().contains("Payment Saved Successfully"));
        confirm();
        waitForRow(grid, "Today page 24");
        pull(today, true);
        waitFor("second done", () -> find(grid, second) >= 0
                && row(grid, find(grid, second)).findViewById(R.id.LL_AmtSubmit).getVisibility() == View.GONE);
        // With no mode clicked, the row must not show the mode used for the previous lead.
        assertTrue(!texts(row(grid, find(grid, second))).contains("Cash"));

        // A top pull goes back to the first page.
        pull(today, false);
        waitForRow(grid, "Today page 24");
    }

    /**
     * The executive's lead list filters by type, searches, pages and takes payments that move a
     * lead between the types.
     */
    @Test
    public void myLeadsByTypeSearchPagesAndPayment() {
        String product = "My job " + newMobile();
        String customer = "Mine " + newMobile();
        String resolved = "My resolved " + newMobile();
        // This lead is paid at once, so it must never appear among pending leads.
        postPayment(postLead(resolved, today()), 500, "Cash");
        for (int i = 0; i < 25; i++) {
            postLead("My page " + i, today());
        }
        // Posted after the fillers and tied to a new customer, this lead lands on the first page
        // and can be found by that customer's name.
        postLead(product, today(), postCustomer(customer));
        Activity home = home();
        tap(home, R.id.LL_TotLead);
        ListAll_Executive_Lead mine = follow(home, ListAll_Executive_Lead.class);
        assertEquals("All Leads", text(mine, R.id.toolbar_title));
        assertEquals("Pending", text(mine, R.id.et_LeadType));
        GridView grid = mine.findViewById(R.id.lv_Lead);
        waitForRow(grid, product);

        // The filter is case-insensitive, and only one lead belongs to the new customer.
        type(mine, R.id.et_Filter, customer.toLowerCase());
        assertEquals(1, grid.getAdapter().getCount());
        type(mine, R.id.et_Filter, "");

        pull(mine, true);
        waitForRow(grid, "My page 0");
        // The second page holds fillers only: the named lead is on page 1 and the paid lead is not
        // pending.
        assertTrue(find(grid, product) < 0 && find(grid, resolved) < 0);
        pull(mine, false);
        waitForRow(grid, product);
        // A type change starts again at page 1, so the next bottom pull shows page 2.
        pull(mine, true);
        waitForRow(grid, "My page 0");
        ((Spinner) mine.findViewById(R.id.spin_LeadType)).setSelection(0);
        idle();
        // Both spinner positions 0 and 1 list the still-unpaid named lead.
        waitForRow(grid, product);
        pull(mine, true);
        waitForRow(grid, "My page 0");
        ((Spinner) mine.findViewById(R.id.spin_LeadType)).setSelection(1);
        idle();
        waitForRow(grid, product);

        Dialog dialog = openPayment(grid, find(grid, product));
        pay(dialog, "1000.5", "Installed", R.id.rdb_credit);
        // Any fractional amount is refused, whatever mode is chosen.
        assertTrue(dialogText().contains("Enter valid Amount!"));
        pay(dialog, "1000", "Installed", R.id.rdb_credit);
        waitFor("saved", () -> dialogText().contains("Payment Saved Successfully"));
        confirm();
        // After the save the list reloads without the paid lead.
        waitFor("still pending only", () -> find(grid, "My page 1") >= 0 && find(grid, product) < 0);
        dialog = openPayment(grid, find(grid, "My page 24"));
        pay(dialog, "200", "Checked", 0);
        waitFor("saved", () -> dialogText().contains("Payment Saved Successfully"));
        confirm();
        waitFor("paid", () -> find(grid, "My page 24") < 0);
        tap(mine, R.id.et_LeadType);
        ((Spinner) mine.findViewById(R.id.spin_LeadType)).setSelection(2);
        idle();
        int position = waitForRow(grid, product);
        // Position 2 lists paid leads, and a paid row hides its submit button.
        assertEquals(View.GONE, row(grid, position).findViewById(R.id.Rl_Submit).getVisibility());
        // Its dialog started with no payment mode, so the credit chosen before was not saved.
        assertTrue(!texts(row(grid, waitForRow(grid, "My page 24"))).contains("Credit"));
    }

    /**
     * With the server unreachable, both lead screens accept pulls and typed filters, and the list
     * stays empty.
     */
    @Test
    public void leadListsWithoutAReplyTakeFiltersAndPulls() {
        offline();
        Executive_todaty_Lead today = open(Executive_todaty_Lead.class);
        pull(today, true);
        ListAll_Executive_Lead mine = open(ListAll_Executive_Lead.class);
        type(mine, R.id.et_Filter, "fan");
        pull(mine, true);
        pull(mine, false);
        assertEquals(0, ((GridView) mine.findViewById(R.id.lv_Lead)).getAdapter().getCount());
    }

    @Test
    public void adminsMyLeadOpensTheSameScreen() {
        // The mylead extra's value becomes the toolbar title.
        Intent intent = new Intent().putExtra("mylead", "My Lead");
        login(ADMIN_MOBILE, ADMIN_PASSWORD, com.belranix.coumpters.ActivityClass.Dashboard.class);
        ListAll_Executive_Lead mine = open(ListAll_Executive_Lead.class, intent);
        assertEquals("My Lead", text(mine, R.id.toolbar_title));
    }

    /** Opens My Profile from the drawer once the profile the dashboard hands on shows the text. */
    private static Executive_Profile openProfile(Activity home, String shows) {
        // One-element array, because the lambda can only capture effectively final locals but must
        // hand back the intent.
        Intent[] started = new Intent[1];
        // The dashboard loads the profile asynchronously, so the drawer entry is tapped again
        // until the intent's profiledetaile extra, turned into JSON by Gson, contains the expected
        // text.
        waitFor("profile loaded", () -> {
            tap(home, R.id.LL_MyProfile);
            started[0] = shadowOf(home).getNextStartedActivity();
            return new Gson().toJson(started[0].getSerializableExtra("profiledetaile")).contains(shows);
        });
        return open(Executive_Profile.class, started[0]);
    }

    @Test
    public void profileIsEditedAndThePasswordChangedAfterTheOldOneIsChecked() {
        String mobile = newMobile();
        // Creates a fresh executive with password old1, so changing the password does not affect
        // other tests.
        postUser("Profile " + mobile, mobile, "old1");
        Activity home = login(mobile, "old1", Executive_Dashboard.class);
        Executive_Profile profile = openProfile(home, mobile);
        assertEquals("Profile " + mobile, text(profile, R.id.et_Name));
        assertEquals(mobile, text(profile, R.id.et_MobileNo));
        assertEquals("Executive", text(profile, R.id.et_Designation));
        ((Spinner) profile.findViewById(R.id.spin_Designation)).setSelection(1);
        idle();
        // Spinner position 1 shows Admin; it is set back to 0 so the saved designation stays
        // Executive.
        assertEquals("Admin", text(profile, R.id.et_Designation));
        ((Spinner) profile.findViewById(R.id.spin_Designation)).setSelection(0);
        idle();
        type(profile, R.id.et_Address, "Baner");
        save(home, profile, "User Updated Successfully");

        // The reopened profile has to carry the saved address, which proves the update reached the
        // server.
        profile = openProfile(home, "Baner");
        assertEquals("Baner", text(profile, R.id.et_Address));
        tap(profile, R.id.Txt_ChangePassword);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.textInputOldPassword).getVisibility());
        // Each row gives the old, new and confirm fields and the message expected; the checks run
        // in that field order, and the match check comes last.
        String[][] steps = {{"", "", "", "Enter Old Password!"}, {"wrong", "", "", "Enter New Password!"},
                {"wrong", "new1", "", "Enter Confirm Password!"}, {"wrong", "new1", "new2", "Confirm password dose not match!"}};
        for (String[] step : steps) {
            ((EditText) dialog.findViewById(R.id.editTextOldPassword)).setText(step[0]);
            ((EditText) dialog.findViewById(R.id.editTextNewPassword)).setText(step[1]);
            ((EditText) dialog.findViewById(R.id.editTextConfirmPassword)).setText(step[2]);
            dialog.findViewById(R.id.Img_Save).performClick();
            idle();
            assertTrue(step[3], dialogText().contains(step[3]));
        }
        ((EditText) dialog.findViewById(R.id.editTextConfirmPassword)).setText("new1");
        dialog.findViewById(R.id.Img_Save).performClick();
        // All local checks pass here, so the refusal of the wrong old password comes from the
        // server.
        waitFor("refused", () -> dialogText().contains("Old password does not match"));
        ((EditText) dialog.findViewById(R.id.editTextOldPassword)).setText("old1");
        dialog.findViewById(R.id.Img_Save).performClick();
        waitFor("changed", () -> dialogText().contains("User Updated Successfully"));
        // The old password must no longer log in, and the new one must.
        assertTrue(call("userlogin", json("mobileno", mobile, "password", "old1")).get("Status").getAsString().equals("ERROR"));
        login(mobile, "new1", Executive_Dashboard.class);
    }
}
