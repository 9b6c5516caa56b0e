/*
 * Drives the customer screens end to end under Robolectric. Most tests log in as the admin, open
 * the customer list from the dashboard tile and wait for a seeded row before acting, so later
 * checks run against a loaded list. Forms open from the list's add button or from a row. They are
 * filled by typing, by picking a contact or by choosing from dialogs, then saved back to the list.
 * The list's grid is then searched for the new, changed or removed row. Each created name and
 * mobile number gets a fresh number appended, so repeated runs do not collide with earlier rows.
 */
package com.belranix.coumpters;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.belranix.coumpters.ActivityClass.Dashboard;
import com.belranix.coumpters.ActivityClass.ManageCustome.All_Customer_List;
import com.belranix.coumpters.ActivityClass.ManageCustome.Create_Update_Customer;
import com.belranix.coumpters.ActivityClass.ManageOrganization.Create_Organization;
import com.belranix.coumpters.CommanClass.PreferenceClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CustomersTest extends AppTest {

    /**
     * Waits for the seeded "Sunil Mehta" row so callers get a list whose adapter has finished
     * loading. Without this, a count taken right away could read an empty grid.
     */
    private All_Customer_List openCustomers() {
        Activity dashboard = login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
        tap(dashboard, R.id.LL_Mgmtcutomer);
        All_Customer_List customers = follow(dashboard, All_Customer_List.class);
        waitForRow(customers.findViewById(R.id.lvUsers), "Sunil Mehta");
        return customers;
    }

    /**
     * Checking the toolbar title confirms the form is in create mode. Forms opened from a row show
     * "Update Customer" instead.
     */
    private static Create_Update_Customer openForm(All_Customer_List customers) {
        tap(customers, R.id.fabAdd);
        Create_Update_Customer form = follow(customers, Create_Update_Customer.class);
        assertEquals("Create Customer", text(form, R.id.toolbar_title));
        return form;
    }


    @Test
    public void searchMatchesNameOrMobileNumber() {
        All_Customer_List customers = openCustomers();
        GridView grid = customers.findViewById(R.id.lvUsers);
        // Baseline count taken before any filtering, so clearing the search can be checked to
        // bring back every row.
        int all = grid.getAdapter().getCount();
        // Upper-case input against the seeded name shows the filter ignores case. The digit
        // fragment that follows matches by mobile number.
        type(customers, R.id.Search_CustomerList, "SUNIL");
        assertEquals(1, grid.getAdapter().getCount());
        type(customers, R.id.Search_CustomerList, "00000020");
        assertEquals(1, grid.getAdapter().getCount());
        type(customers, R.id.Search_CustomerList, "no such customer");
        assertEquals(0, grid.getAdapter().getCount());
        type(customers, R.id.Search_CustomerList, "");
        assertEquals(all, grid.getAdapter().getCount());
    }

    @Test
    public void customerWithPickedOrganizationAndDepartmentIsListed() {
        All_Customer_List customers = openCustomers();
        Create_Update_Customer form = openForm(customers);
        // The organization picker only opens once its list has arrived, so the tap is repeated
        // until a dialog is showing.
        waitFor("organizations", () -> {
            tap(form, R.id.et_OrganizationName);
            return ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing();
        });
        pickFromDialog("Select Organization Name", "Acme Traders");
        assertEquals("Acme Traders", text(form, R.id.et_OrganizationName));
        // Clearing the organization asks for an address again.
        type(form, R.id.et_OrganizationName, "");
        assertEquals(View.VISIBLE, form.findViewById(R.id.Txt_Address).getVisibility());
        // Picking the organization again hides the address prompt, so this customer is saved
        // without any address typed.
        tap(form, R.id.et_OrganizationName);
        pickFromDialog("Select Organization Name", "Acme Traders");
        assertEquals(View.GONE, form.findViewById(R.id.Txt_Address).getVisibility());
        // A name outside ISO-8859-1 is stored as typed.
        String name = "Śrī Priya " + newMobile();
        type(form, R.id.et_PersonName, name);
        type(form, R.id.et_MobileNo, newMobile());
        // A fragment of a department name shows the matching list. Tapping its first row,
        // "Accounts", fills the field and hides the list again.
        type(form, R.id.et_Department, "acc");
        RecyclerView departments = form.findViewById(R.id.Rcy_Department);
        assertEquals(View.VISIBLE, departments.getVisibility());
        recyclerRow(departments, 0).findViewById(R.id.LL_OrgName).performClick();
        assertEquals("Accounts", text(form, R.id.et_Department));
        assertEquals(View.GONE, departments.getVisibility());
        save(customers, form, "Customer Created Successfully");
        GridView grid = customers.findViewById(R.id.lvUsers);
        // The new row must show the picked department as well as the name.
        assertTrue(texts(row(grid, waitForRow(grid, name))).contains("Accounts"));
    }

    @Test
    public void customerFormChecksEachFieldInTurn() {
        // Opened directly without logging in, because only the Next button's field checks are
        // exercised.
        Create_Update_Customer form = open(Create_Update_Customer.class);
        // Each step reads as "field:value" to type, or empty for nothing, followed by the message
        // expected after tapping Next. The order follows the form's checks: mobile present, then
        // name, then the 10-digit rule (five digits and twelve letters both fail), then address.
        String[][] steps = {{"", "Enter Mobile Number!"}, {"et_MobileNo:98765", "Enter Customer Name!"},
                {"et_PersonName:Priya", "Enter 10 digit Number!"}, {"et_MobileNo:abcdefghijkl", "Enter 10 digit Number!"},
                {"et_MobileNo:9876543210", "Enter Address!"}};
        checkSteps(form, R.id.Img_Next, steps);
    }

    @Test
    public void contactAndNewOrganizationFillTheForm() {
        All_Customer_List customers = openCustomers();
        Create_Update_Customer form = openForm(customers);
        String mobile = newMobile();
        // Both the mobile and name fields fill from the single picked contact.
        pickContact(form, mobile, "Nikhil Rao");
        assertEquals(mobile, text(form, R.id.et_MobileNo));
        assertEquals("Nikhil Rao", text(form, R.id.et_PersonName));

        // The organization is created from inside the customer form. Once saved, the form selects
        // the new organization by its name.
        tap(form, R.id.Img_AddOrg);
        Create_Organization organization = follow(form, Create_Organization.class);
        String orgName = "Rao Systems " + newMobile();
        type(organization, R.id.et_PersonName, orgName);
        type(organization, R.id.et_Address, "MG Road");
        save(form, organization, "Organization Created Successfully");
        waitFor("organization selected", () -> text(form, R.id.et_OrganizationName).equals(orgName));
        // Creating the organization along this path leaves the generate-lead preference empty.
        assertEquals("", PreferenceClass.getGenerateLead());
        save(customers, form, "Customer Created Successfully");
        GridView grid = customers.findViewById(R.id.lvUsers);
        // Reopening the saved row shows the organization name is loaded back into the edit form.
        Create_Update_Customer edit = openRow(customers, grid, "Nikhil Rao", Create_Update_Customer.class);
        waitFor("organization name", () -> text(edit, R.id.et_OrganizationName).equals(orgName));
        tap(edit, R.id.Img_Back);
        returnTo(customers, edit);
        // Lower-case "sunil" still matches one row after returning from the edit form.
        type(customers, R.id.Search_CustomerList, "sunil");
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void editedCustomerShowsTheChangeAndADeletedOneGoes() {
        All_Customer_List customers = openCustomers();
        Create_Update_Customer form = openForm(customers);
        String name = "Meera " + newMobile();
        type(form, R.id.et_PersonName, name);
        type(form, R.id.et_MobileNo, newMobile());
        type(form, R.id.et_Address, "Lake Road");
        save(customers, form, "Customer Created Successfully");
        GridView grid = customers.findViewById(R.id.lvUsers);

        // Opening a row gives update mode with the stored address filled in.
        Create_Update_Customer edit = openRow(customers, grid, name, Create_Update_Customer.class);
        assertEquals("Update Customer", text(edit, R.id.toolbar_title));
        assertEquals("Lake Road", text(edit, R.id.et_Address));
        type(edit, R.id.et_PersonName, name + " Iyer");
        save(customers, edit, "Customer Updated Successfully");
        waitForRow(grid, name + " Iyer");

        Create_Update_Customer delete = openRow(customers, grid, name + " Iyer", Create_Update_Customer.class);
        assertEquals(View.VISIBLE, delete.findViewById(R.id.Img_Delete).getVisibility());
        tap(delete, R.id.Img_Delete);
        assertTrue(dialogText().contains("Are you sure you want to delete this Customer?"));
        // The positive button confirms the delete. The success message then shows in a dialog,
        // which confirm() dismisses before the list is checked.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("deleted", () -> dialogText().contains("Customer Deleted Successfully"));
        confirm();
        returnTo(customers, delete);
        // find returns a negative index once no row carries the name.
        waitFor("gone", () -> find(grid, name) < 0);
    }
}
