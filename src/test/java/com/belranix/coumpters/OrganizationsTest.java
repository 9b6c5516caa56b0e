/*
 * Covers the organization list and its create, edit and delete form, run against the server as the
 * admin. Most cases enter through openOrganizations, which logs in, follows the dashboard tile to
 * the list and waits for a known row. The list activity stays alive while Create_Organization
 * forms are followed from it and saved back into it. Rows are then located in its GridView by
 * their text. New names append a newMobile() value so that this run's rows are told apart from
 * others with the same prefix. A few cases open a screen directly, offline or without a list, to
 * check the form's own validation and dialogs.
 */
package com.belranix.coumpters;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.belranix.coumpters.ActivityClass.Dashboard;
import com.belranix.coumpters.ActivityClass.ManageOrganization.Create_Organization;
import com.belranix.coumpters.ActivityClass.ManageOrganization.List_All_Organization;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrganizationsTest extends AppTest {

    private List_All_Organization openOrganizations() {
        Activity dashboard = login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
        tap(dashboard, R.id.LL_MgmtOrganization);
        List_All_Organization organizations = follow(dashboard, List_All_Organization.class);
        // Waiting for the seeded "Acme Traders" row makes sure the list has loaded before a test
        // counts, searches or opens rows.
        waitForRow(organizations.findViewById(R.id.lvUsers), "Acme Traders");
        return organizations;
    }


    /** Types a name into the add-area or add-city dialog and submits it. */
    private static void addThroughDialog(Activity form, int button, String title, String name) {
        tap(form, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is checked by its title, so a button that opens some other dialog
        // fails here.
        assertTrue(dialogText().contains(title));
        ((EditText) dialog.findViewById(R.id.et_ProductType)).setText(name);
        dialog.findViewById(R.id.Rl_Submit).performClick();
        // Submit must close the dialog; the callers then expect the typed name in the form's area
        // or city field.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void searchMatchesTheName() {
        List_All_Organization organizations = openOrganizations();
        GridView grid = organizations.findViewById(R.id.lvUsers);
        // The unfiltered count is kept so that clearing the search can be checked to restore the
        // whole list.
        int all = grid.getAdapter().getCount();
        type(organizations, R.id.Search_Organization, "acme");
        // One row is expected for "acme" and none for a name that no organization has.
        assertEquals(1, grid.getAdapter().getCount());
        type(organizations, R.id.Search_Organization, "no such organization");
        assertEquals(0, grid.getAdapter().getCount());
        type(organizations, R.id.Search_Organization, "");
        assertEquals(all, grid.getAdapter().getCount());
    }

    @Test
    public void organizationWithPickedAreaIsListed() {
        List_All_Organization organizations = openOrganizations();
        tap(organizations, R.id.fabAdd);
        Create_Organization form = follow(organizations, Create_Organization.class);
        assertEquals("Create Organization", text(form, R.id.toolbar_title));
        // The area list comes from the server, so the tap is retried inside waitFor until an area
        // picker dialog is showing.
        waitFor("areas", () -> {
            tap(form, R.id.et_Area);
            return ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing();
        });
        pickFromDialog("Select Area Name", "Market Yard");
        // Picking an area also fills the city and pincode that belong to it, as the next two
        // checks expect for Market Yard.
        assertEquals("Market Yard", text(form, R.id.et_Area));
        assertEquals("Pune", text(form, R.id.et_City));
        assertEquals("411037", text(form, R.id.et_Pincode));
        tap(form, R.id.et_City);
        pickFromDialog("Select City Name", "Pune");
        String name = "Pune Infotech " + newMobile();
        type(form, R.id.et_PersonName, name);
        type(form, R.id.et_ContactPersonName, "Anil Joshi");
        type(form, R.id.et_Address, "FC Road");
        // The success message is expected after saving; the test then reads the new row from the
        // list activity it started from.
        save(organizations, form, "Organization Created Successfully");
        GridView grid = organizations.findViewById(R.id.lvUsers);
        // waitForRow gives the row's position, row turns that into its view and texts into one
        // string, so area and address are checked on the same row.
        String row = texts(row(grid, waitForRow(grid, name)));
        assertTrue(row, row.contains("Market Yard") && row.contains("FC Road"));
    }

    @Test
    public void typedAreaAndCityAndAContactsNumberAreSaved() {
        List_All_Organization organizations = openOrganizations();
        tap(organizations, R.id.fabAdd);
        Create_Organization form = follow(organizations, Create_Organization.class);
        // A contact pick that is cancelled leaves the typed number.
        type(form, R.id.et_MobileNo, "9822001100");
        answerContactPicker(form, Activity.RESULT_CANCELED, null);
        assertEquals("9822001100", text(form, R.id.et_MobileNo));
        String mobile = newMobile();
        // et_PersonName is never typed in this test, so finding the row under "Deccan Services " +
        // mobile later shows that the contact's name filled the organization name.
        pickContact(form, mobile, "Deccan Services " + mobile);
        assertEquals(mobile, text(form, R.id.et_MobileNo));
        // The add dialogs put the typed area and city straight into the form; no picker is used in
        // this test.
        addThroughDialog(form, R.id.Img_AddArea, "Add Area", "Shivaji Nagar");
        addThroughDialog(form, R.id.Img_AddCity, "Add City", "Nashik");
        assertEquals("Shivaji Nagar", text(form, R.id.et_Area));
        assertEquals("Nashik", text(form, R.id.et_City));
        type(form, R.id.et_Address, "Old Agra Road");
        save(organizations, form, "Organization Created Successfully");
        GridView grid = organizations.findViewById(R.id.lvUsers);
        String row = texts(row(grid, waitForRow(grid, "Deccan Services " + mobile)));
        assertTrue(row, row.contains("Nashik") && row.contains(mobile));
    }

    @Test
    public void addAreaDialogClearsWithoutClosing() {
        Create_Organization form = open(Create_Organization.class);
        // settle runs the screen's pending start-up work before the first field is typed.
        settle();
        type(form, R.id.et_Area, "Camp");
        tap(form, R.id.Img_AddArea);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_ProductType)).setText("Kothrud");
        // Reject clears both the dialog's field and the form's area, even the "Camp" typed before
        // opening it, yet keeps the dialog open; only Img_Close closes it.
        dialog.findViewById(R.id.Rl_Reject).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_ProductType)).getText().toString());
        assertEquals("", text(form, R.id.et_Area));
        dialog.findViewById(R.id.Img_Close).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void searchBeforeAListArrivesShowsNothing() {
        // With the network off no list ever arrives, and a search over that missing list must give
        // an empty adapter rather than fail.
        offline();
        List_All_Organization organizations = open(List_All_Organization.class);
        type(organizations, R.id.Search_Organization, "acme");
        assertEquals(0, ((GridView) organizations.findViewById(R.id.lvUsers)).getAdapter().getCount());
    }

    @Test
    public void organizationFormChecksNameThenAddress() {
        // Each step names a "field:value" entry to type, empty for none, and the message Img_Next
        // must then show: first with nothing filled, then with only a name.
        checkSteps(open(Create_Organization.class), R.id.Img_Next, new String[][]{{"", "Select Organization Name!"},
                {"et_PersonName:Unnamed", "Select Address Name!"}});
    }

    @Test
    public void editedOrganizationShowsTheChangeAndADeletedOneGoes() {
        List_All_Organization organizations = openOrganizations();
        tap(organizations, R.id.fabAdd);
        Create_Organization form = follow(organizations, Create_Organization.class);
        String name = "Sai Computers " + newMobile();
        type(form, R.id.et_PersonName, name);
        type(form, R.id.et_Address, "Station Road");
        save(organizations, form, "Organization Created Successfully");
        GridView grid = organizations.findViewById(R.id.lvUsers);

        // openRow opens the row's form in edit mode, which the update title and the prefilled name
        // confirm.
        Create_Organization edit = openRow(organizations, grid, name, Create_Organization.class);
        assertEquals("Update Organization", text(edit, R.id.toolbar_title));
        assertEquals(name, text(edit, R.id.et_PersonName));
        type(edit, R.id.et_Address, "Ring Road");
        save(organizations, edit, "Organization Updated Successfully");
        // The list reloads after the update, so the new address is awaited, and find runs again on
        // each check because the row's position can change.
        waitFor("changed row", () -> texts(row(grid, find(grid, name))).contains("Ring Road"));

        Create_Organization delete = openRow(organizations, grid, name, Create_Organization.class);
        assertEquals(View.VISIBLE, delete.findViewById(R.id.Img_Delete).getVisibility());
        tap(delete, R.id.Img_Delete);
        assertTrue(dialogText().contains("Are you sure you want to delete this organization?"));
        // Confirming the question sends the delete; the server's success message is awaited and
        // dismissed before going back to the list.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("deleted", () -> dialogText().contains("Organization Deleted Successfully"));
        confirm();
        returnTo(organizations, delete);
        // find returns a negative index once no row carries the name, which is how the deleted row
        // is shown to be gone.
        waitFor("gone", () -> find(grid, name) < 0);
    }
}
