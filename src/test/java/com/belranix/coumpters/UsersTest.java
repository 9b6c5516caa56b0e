/*
 * Checks user management as the admin: listing, creating, editing, suspending and password reset,
 * and how each change affects logging in. openUsers logs in and waits for the seeded "Ravi Kumar"
 * row. createUser then fills New_User, saves back to the list and returns the new mobile. Later
 * steps use that mobile to log in as the user on a freshly opened LoginActivity. Rows are found in
 * the list's GridView by name and are looked up again after each reload, since the list can
 * rebuild them. Form validation is checked on a directly opened New_User or on the reset dialog.
 */
package com.belranix.coumpters;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.belranix.coumpters.ActivityClass.Dashboard;
import com.belranix.coumpters.ActivityClass.Executive_Dashboard;
import com.belranix.coumpters.ActivityClass.LoginActivity;
import com.belranix.coumpters.ActivityClass.ManageUser.GetAllUserList;
import com.belranix.coumpters.ActivityClass.ManageUser.New_User;
import com.belranix.coumpters.ToggleSwitch.widget.LabeledSwitch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UsersTest extends AppTest {

    private GetAllUserList openUsers() {
        Activity dashboard = login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
        tap(dashboard, R.id.LL_MgmtUser);
        GetAllUserList users = follow(dashboard, GetAllUserList.class);
        waitForRow(users.findViewById(R.id.lvUsers), "Ravi Kumar");
        return users;
    }

    /** Creates an executive through New_User and returns to the reloaded list. */
    private String createUser(GetAllUserList users, String name, String password) {
        tap(users, R.id.fabAdd);
        New_User form = follow(users, New_User.class);
        assertEquals("Create User", text(form, R.id.toolbar_title));
        String mobile = newMobile();
        type(form, R.id.et_Name, name);
        // Tapping the field shows the designation spinner; position 1 writes Admin into the field,
        // and going back to 0 leaves the designation that the list later shows as Executive.
        tap(form, R.id.et_Designation);
        Spinner designation = form.findViewById(R.id.spin_Designation);
        designation.setSelection(1);
        // idle lets the spinner's selection listener run before the field is read.
        idle();
        assertEquals("Admin", text(form, R.id.et_Designation));
        designation.setSelection(0);
        idle();
        type(form, R.id.et_MobileNo, mobile);
        type(form, R.id.et_Address, "Camp Road");
        type(form, R.id.et_Password, password);
        save(users, form, "User Created Successfully");
        waitForRow(users.findViewById(R.id.lvUsers), name);
        return mobile;
    }

    private static void assertLoginRefused(String mobile, String password, String message) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.editTextEmail, mobile);
        type(login, R.id.editTextPassword, password);
        tap(login, R.id.cirLoginButton);
        // The refusal comes from the server, so its message is awaited rather than checked at
        // once.
        waitFor(message, () -> dialogText().contains(message));
    }

    @Test
    public void listThatCannotLoadPointsAtTheAddButton() {
        final GetAllUserList users = open(GetAllUserList.class);
        // With no login first the list cannot load; the overlay shown then points at the add
        // button, and tapping through it must still open New_User.
        waitForOverlay(users);
        tapThroughOverlay(users, users.findViewById(R.id.fabAdd));
        follow(users, New_User.class);
    }

    @Test
    public void createdUserIsListedAndLogsIn() {
        GetAllUserList users = openUsers();
        String name = "Asha " + newMobile();
        String mobile = createUser(users, name, "pass1");
        GridView grid = users.findViewById(R.id.lvUsers);
        // A user saved with designation 0 is listed as Executive and logs in to
        // Executive_Dashboard.
        assertTrue(texts(row(grid, find(grid, name))).contains("Executive"));
        login(mobile, "pass1", Executive_Dashboard.class);
    }

    @Test
    public void userFormChecksEachFieldInTurn() {
        New_User form = open(New_User.class);
        // Each step types a "field:value" entry, empty for none, and expects the message Img_Next
        // then shows. Both a 5-digit number and ten letters fail the 10-digit check, and passwords
        // of 3 or 11 characters fall outside 4 to 10.
        String[][] steps = {
                {"", "Enter Name!"}, {"et_Name:Asha", "Enter Mobile Number!"}, {"et_MobileNo:12345", "Enter 10 digit Number!"},
                {"et_MobileNo:abcdefghij", "Enter 10 digit Number!"}, {"et_MobileNo:9876543210", "Enter Address!"},
                {"et_Address:Camp", "Enter Password!"}, {"et_Password:abc", "Password Characters Length Should be 4 to 10"},
                {"et_Password:abcdefghijk", "Password Characters Length Should be 4 to 10"}};
        checkSteps(form, R.id.Img_Next, steps);
    }

    @Test
    public void editedUserShowsTheChange() {
        GetAllUserList users = openUsers();
        String name = "Kiran " + newMobile();
        createUser(users, name, "pass1");
        GridView grid = users.findViewById(R.id.lvUsers);
        New_User form = openRow(users, grid, name, New_User.class);
        assertEquals("Update User", text(form, R.id.toolbar_title));
        assertEquals(name, text(form, R.id.et_Name));
        assertEquals(View.GONE, form.findViewById(R.id.InPassword).getVisibility());
        type(form, R.id.et_Address, "Hill Road");
        save(users, form, "User Updated Successfully");
        // find runs again inside the condition because the list reloads after the update.
        waitFor("changed row", () -> texts(row(grid, find(grid, name))).contains("Hill Road"));
    }

    @Test
    public void suspendedUserCannotLogInUntilActivated() {
        GetAllUserList users = openUsers();
        String name = "Suresh " + newMobile();
        String mobile = createUser(users, name, "pass1");
        GridView grid = users.findViewById(R.id.lvUsers);
        View switch1 = row(grid, find(grid, name)).findViewById(R.id.switch1);
        // Clicking the row's switch suspends the user; settle lets that request finish before the
        // login attempt.
        switch1.performClick();
        settle();
        assertLoginRefused(mobile, "pass1", "Your account is suspended");

        // The row is rebuilt after the reload, so the switch is looked up afresh and awaited in
        // its off state before the second click reactivates the user.
        waitFor("switch bound off", () -> !((LabeledSwitch) row(grid, find(grid, name)).findViewById(R.id.switch1)).isOn());
        row(grid, find(grid, name)).findViewById(R.id.switch1).performClick();
        settle();
        login(mobile, "pass1", Executive_Dashboard.class);
    }

    @Test
    public void resetPasswordLetsTheUserLogInWithTheNewOneOnly() {
        GetAllUserList users = openUsers();
        String name = "Divya " + newMobile();
        String mobile = createUser(users, name, "pass1");
        GridView grid = users.findViewById(R.id.lvUsers);
        row(grid, find(grid, name)).findViewById(R.id.LL_ResetPasword).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextNewPassword)).setText("newpass");
        ((EditText) dialog.findViewById(R.id.editTextConfirmPassword)).setText("newpass");
        dialog.findViewById(R.id.Img_Save).performClick();
        waitFor("success", () -> dialogText().contains("Password Reset Successfully"));
        // A successful save closes the reset dialog before its success message is confirmed.
        assertTrue(!dialog.isShowing());
        confirm();
        // The old password now gets the generic invalid message, and only the new one opens
        // Executive_Dashboard.
        assertLoginRefused(mobile, "pass1", "Invalid mobile number or password");
        login(mobile, "newpass", Executive_Dashboard.class);
    }

    @Test
    public void resetPasswordDialogChecksBothFields() {
        GetAllUserList users = openUsers();
        GridView grid = users.findViewById(R.id.lvUsers);
        row(grid, find(grid, "Ravi Kumar")).findViewById(R.id.LL_ResetPasword).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText newPassword = dialog.findViewById(R.id.editTextNewPassword);
        EditText confirmPassword = dialog.findViewById(R.id.editTextConfirmPassword);
        // Each step gives the new and confirm values and the expected message. The new password is
        // checked for presence and then length, and the confirm for presence, length and match,
        // with 4 to 10 characters allowed.
        String[][] steps = {{"", "", "Enter New Password!"}, {"abc", "", "New Password Characters Length Should be 4 to 10"},
                {"abcd", "", "Enter Confirm Password!"}, {"abcd", "abcdefghijk", "Confirm Password Characters Length Should be 4 to 10"},
                {"abcd", "abce", "Confirm password dose not match!"}};
        for (String[] step : steps) {
            newPassword.setText(step[0]);
            confirmPassword.setText(step[1]);
            dialog.findViewById(R.id.Img_Save).performClick();
            idle();
            assertTrue(step[2], dialogText().contains(step[2]));
            // Every failing check keeps the dialog open, so the same dialog serves the next step.
            assertTrue(dialog.isShowing());
        }
    }
}
