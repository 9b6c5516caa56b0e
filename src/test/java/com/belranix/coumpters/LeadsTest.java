/*
 * Drives the admin's lead screens with Robolectric against a live backend: listing, creating,
 * updating and deleting leads, searching, paging, and the form checks. Forms are filled through
 * their pickers, spinners and add dialogs, which load lists asynchronously, so pickers are tapped
 * again until their dialog shows. After each save, the newest lead on the server is read back and
 * compared with what the form chose. Most tests log in as the admin first; three of them open a
 * screen directly with the server unreachable or before any login.
 */
package com.belranix.coumpters;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.belranix.coumpters.ActivityClass.Dashboard;
import com.belranix.coumpters.ActivityClass.ManageCustome.Create_Update_Customer;
import com.belranix.coumpters.ActivityClass.ManageLead.Lead_Create_Update;
import com.belranix.coumpters.ActivityClass.ManageLead.ListAllLead_AndCreate;
import com.belranix.coumpters.ActivityClass.ManageOrganization.Create_Organization;
import com.belranix.coumpters.ActivityClass.NewLead_CustRegistration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeadsTest extends AppTest {

    /**
     * Logs in as admin and opens the lead list from the dashboard card, checking its title.
     */
    private ListAllLead_AndCreate openLeads() {
        Activity dashboard = login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
        tap(dashboard, R.id.LL_MgmtLead);
        ListAllLead_AndCreate leads = follow(dashboard, ListAllLead_AndCreate.class);
        assertEquals("All Leads", text(leads, R.id.toolbar_title));
        return leads;
    }

    /** Taps a picker field until its list has loaded and its dialog opens. */
    private static void openPicker(Activity form, int field) {
        // The picker's list arrives from the server, so the field is tapped again until an
        // AlertDialog is showing.
        waitFor("picker", () -> {
            tap(form, field);
            return ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing();
        });
    }

    /**
     * Due date two days from now in dd/MM/yyyy, with 86400000 ms in a day times 2.
     */
    private static final String DUE = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 2 * 86400000L));

    /** What the form picked, as the server stores it. */
    private static void assertStored(String product) {
        JsonObject lead = newestLead();
        assertEquals(product, lead.get("ProductType").getAsString());
        assertEquals("Urgent", lead.get("PriorityType").getAsString());
        // The server returns the typed date with dashes, so dd/MM/yyyy is compared as dd-MM-yyyy
        // followed by the typed time.
        assertEquals(DUE.replace("/", "-") + " 05:00:00 PM", lead.get("DueDate").getAsString());
        assertEquals(750, lead.get("Amount").getAsDouble(), 0);
        assertEquals("B-" + product, lead.get("BillNo").getAsString());
        // Spinner position 0 on the amount-paid field is stored as paid.
        assertTrue(lead.get("isAmountPaid").getAsBoolean());
    }

    /** Fills a lead form through its pickers; the product type is typed in through the add dialog. */
    private static void fillLead(Activity form, String product) {
        // The organization is picked first because the customer list depends on it.
        openPicker(form, R.id.et_OrganizationName);
        pickFromDialog("Select Organization Name", "Acme Traders");
        // The customer list reloads for the chosen organization, so the field is tapped until the
        // person dialog is showing.
        waitFor("organization's customers", () -> {
            tap(form, R.id.et_CustomerName);
            return ShadowDialog.getLatestDialog().isShowing()
                    && dialogText().contains("Select Person Name");
        });
        pickFromDialog("Select Person Name", "Sunil Mehta");
        // The product type is typed into the add dialog instead of being picked.
        tap(form, R.id.Img_AddProductType);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_ProductType)).setText(product);
        dialog.findViewById(R.id.Rl_Submit).performClick();
        tap(form, R.id.et_ServiceType);
        ((Spinner) form.findViewById(R.id.spin_ServiceType)).setSelection(0);
        // Position 0 shows AMC and, after the next step, position 1 of priority shows Urgent, as
        // the final checks expect.
        idle();
        tap(form, R.id.et_PriorityType);
        ((Spinner) form.findViewById(R.id.spin_PriorityType)).setSelection(1);
        idle();
        tap(form, R.id.et_AssignedTo);
        pickFromDialog("Select Executive Name", "Ravi Kumar");
        tap(form, R.id.et_Datetime);
        // The appointment comes from the date and time pickers and must start with today's date.
        pickDateAndTime();
        tap(form, R.id.et_AmountPaid);
        ((Spinner) form.findViewById(R.id.spin_AmountPaid)).setSelection(0);
        idle();
        type(form, R.id.et_Amount, "750");
        type(form, R.id.et_BillNo, "B-" + product);
        // The due date is typed directly in the format assertStored expects.
        type(form, R.id.et_DueDatetime, DUE + " 05:00:00 PM");
        type(form, R.id.et_Remark, "Screen flickers");
        assertEquals("Acme Traders", text(form, R.id.et_OrganizationName));
        assertEquals("Sunil Mehta", text(form, R.id.et_CustomerName));
        assertEquals(product, text(form, R.id.et_ProductType));
        assertEquals("AMC", text(form, R.id.et_ServiceType));
        assertEquals("Urgent", text(form, R.id.et_PriorityType));
        assertEquals("Ravi Kumar", text(form, R.id.et_AssignedTo));
        assertTrue(text(form, R.id.et_Datetime).startsWith(today()));
    }


    /**
     * A lead goes through a full cycle: it is created, listed with its details, updated and then
     * deleted.
     */
    @Test
    public void createdLeadIsListedAndUpdatedThenDeleted() {
        ListAllLead_AndCreate leads = openLeads();
        tap(leads, R.id.fabAdd);
        Lead_Create_Update form = follow(leads, Lead_Create_Update.class);
        assertEquals("Create Lead", text(form, R.id.toolbar_title));
        String product = "Laptop " + newMobile();
        fillLead(form, product);
        save(leads, form, "Lead Created Successfully");
        assertStored(product);
        GridView grid = leads.findViewById(R.id.lv_Lead);
        String row = texts(row(grid, waitForRow(grid, product)));
        assertTrue(row, row.contains("Sunil Mehta") && row.contains("Ravi Kumar") && row.contains("Screen flickers"));

        Lead_Create_Update edit = openRow(leads, grid, product, Lead_Create_Update.class);
        assertEquals("Update Lead", text(edit, R.id.toolbar_title));
        // The edit screen restores the customer after a reply, so this waits for it.
        waitFor("customer restored", () -> text(edit, R.id.et_CustomerName).equals("Sunil Mehta"));
        assertEquals(product, text(edit, R.id.et_ProductType));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.Img_Delete).getVisibility());
        // The stored amount comes back as a double and shows as 750.0.
        assertEquals("750.0", text(edit, R.id.et_Amount));
        type(edit, R.id.et_Remark, "Needs a new cable");
        save(leads, edit, "Lead Updated Successfully");
        // Updating only the remark must leave every field checked by assertStored unchanged.
        assertStored(product);
        waitFor("changed row", () -> texts(row(grid, find(grid, product))).contains("Needs a new cable"));

        Lead_Create_Update delete = openRow(leads, grid, product, Lead_Create_Update.class);
        tap(delete, R.id.Img_Delete);
        waitFor("deleted", () -> dialogText().contains("Lead Deleted Successfully"));
        confirm();
        // After the delete is confirmed, control returns to the list, which then must no longer
        // show the lead.
        returnTo(leads, delete);
        waitFor("gone", () -> find(grid, product) < 0);
    }

    /** The checks of both lead screens, which share a layout and its messages. */
    private static void checkLeadForm(Activity form) {
        // The service type is cleared first so that its own check can fire.
        type(form, R.id.et_ServiceType, "");
        // Each step sets a field given as id name and value, then taps Img_Next and expects the
        // next message; the messages show the order the checks run in.
        checkSteps(form, R.id.Img_Next, new String[][]{{"", "Select Customer Name!"}, {"et_CustomerName:Sunil Mehta", "Enter Product Type!"},
                {"et_ProductType:Printer", "Enter Service Type!"}, {"et_ServiceType:AMC", "Select Appointment Date!"},
                {"et_Datetime:" + today() + " 10:00:00 AM", "Select Executive Name!"}});
    }

    @Test
    public void leadFormChecksEachFieldInTurn() {
        checkLeadForm(open(Lead_Create_Update.class));
    }

    /**
     * Search matches the customer name case-insensitively, matches organization names and other
     * shown text, and an empty filter brings back the full list.
     */
    @Test
    public void searchMatchesCustomerOrganizationAndOtherShownFields() {
        String name = "Search " + newMobile();
        postLead("Scanner", today(), postCustomer(name));
        // A second lead with the same product but the default customer is posted.
        postLead("Scanner", today());
        ListAllLead_AndCreate leads = openLeads();
        GridView grid = leads.findViewById(R.id.lv_Lead);
        waitForRow(grid, name);
        int all = grid.getAdapter().getCount();
        type(leads, R.id.et_Filter, name.toUpperCase());
        assertEquals(1, grid.getAdapter().getCount());
        type(leads, R.id.et_Filter, "acme traders");
        // The organization filter matches other leads but not the one tied to the new customer.
        assertTrue(grid.getAdapter().getCount() >= 1 && find(grid, name) < 0);
        type(leads, R.id.et_Filter, "chargeable");
        assertTrue(find(grid, name) >= 0);
        type(leads, R.id.et_Filter, "no such lead anywhere");
        assertEquals(0, grid.getAdapter().getCount());
        type(leads, R.id.et_Filter, "");
        // Clearing the filter restores the count seen before searching.
        assertEquals(all, grid.getAdapter().getCount());
    }

    @Test
    public void pullsPageForwardAndBack() {
        // 26 leads are more than the 25 rows of one page, so a second page exists.
        for (int i = 0; i < 26; i++) {
            postLead("Page lead " + i, today());
        }
        ListAllLead_AndCreate leads = openLeads();
        GridView grid = leads.findViewById(R.id.lv_Lead);
        waitFor("page 1", () -> grid.getAdapter().getCount() == 25);
        Set<String> first = new HashSet<>();
        for (int i = 0; i < 25; i++) {
            first.add(texts(row(grid, i)));
        }
        pull(leads, true);
        // Page 2 has arrived when its first row is not one of page 1's rows.
        waitFor("page 2", () -> grid.getAdapter().getCount() > 0 && !first.contains(texts(row(grid, 0))));
        pull(leads, false);
        waitFor("page 1 again", () -> grid.getAdapter().getCount() == 25 && first.contains(texts(row(grid, 0))));

        // Covers pulling beyond the last page and coming back.
        pastTheLastPageAndBack(leads, grid);
    }

    @Test
    public void searchBeforeAListArrivesShowsNothing() {
        // Filtering before any list has arrived must leave the adapter empty.
        offline();
        ListAllLead_AndCreate leads = open(ListAllLead_AndCreate.class);
        type(leads, R.id.et_Filter, "scanner");
        assertEquals(0, ((GridView) leads.findViewById(R.id.lv_Lead)).getAdapter().getCount());
    }

    /**
     * Picking a customer without an organization fills in that customer's organization.
     */
    @Test
    public void customerPickedFromAllCustomersBringsItsOrganization() {
        login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
        Lead_Create_Update lead = open(Lead_Create_Update.class);
        openPicker(lead, R.id.et_CustomerName);
        pickFromDialog("Select Person Name", "Sunil Mehta");
        waitFor("organization filled", () -> text(lead, R.id.et_OrganizationName).equals("Acme Traders"));
        assertEquals("Sunil Mehta", text(lead, R.id.et_CustomerName));
    }

    @Test
    public void customerAndOrganizationAddedFromTheFormAreSelected() {
        ListAllLead_AndCreate leads = openLeads();
        tap(leads, R.id.fabAdd);
        Lead_Create_Update form = follow(leads, Lead_Create_Update.class);
        openPicker(form, R.id.et_OrganizationName);
        // The picker is only opened to make sure lists have loaded, then it is closed.
        ShadowDialog.getLatestDialog().dismiss();

        tap(form, R.id.Img_AddOrg);
        Create_Organization organization = follow(form, Create_Organization.class);
        String orgName = "Lead Org " + newMobile();
        type(organization, R.id.et_PersonName, orgName);
        type(organization, R.id.et_Address, "Tilak Road");
        // Saving the new organization returns to the form, which must select it.
        save(form, organization, "Organization Created Successfully");
        waitFor("organization selected", () -> text(form, R.id.et_OrganizationName).equals(orgName));

        tap(form, R.id.Img_AddPerson);
        Create_Update_Customer customer = follow(form, Create_Update_Customer.class);
        String name = "Lead Customer " + newMobile();
        type(customer, R.id.et_PersonName, name);
        type(customer, R.id.et_MobileNo, newMobile());
        type(customer, R.id.et_Address, "Tilak Road");
        // The same goes for a customer added from the form.
        save(form, customer, "Customer Created Successfully");
        waitFor("customer selected", () -> text(form, R.id.et_CustomerName).equals(name));
    }

    /**
     * The dashboard's own lead form saves through Img_Next and finishes with result code 1.
     */
    @Test
    public void newLeadFromTheDashboardIsSaved() {
        Activity dashboard = login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
        tap(dashboard, R.id.LL_GenMgmtLead);
        NewLead_CustRegistration form = follow(dashboard, NewLead_CustRegistration.class);
        assertEquals("Create Lead", text(form, R.id.toolbar_title));
        String product = "Router " + newMobile();
        fillLead(form, product);
        tap(form, R.id.Img_Next);
        waitFor("saved", () -> dialogText().contains("Lead Created Successfully"));
        confirm();
        assertTrue(form.isFinishing());
        assertEquals(1, shadowOf(form).getResultCode());
        assertStored(product);
        // The list is opened directly afterwards and must show the new lead.
        ListAllLead_AndCreate leads = open(ListAllLead_AndCreate.class);
        waitForRow(leads.findViewById(R.id.lv_Lead), product);
    }

    @Test
    public void newLeadFormChecksEachFieldInTurn() {
        checkLeadForm(open(NewLead_CustRegistration.class));
    }

    /**
     * Opened without a login, the list shows an overlay, and a tap through it on the add button
     * still opens the lead form.
     */
    @Test
    public void leadListThatCannotLoadPointsAtTheAddButton() {
        ListAllLead_AndCreate leads = open(ListAllLead_AndCreate.class);
        waitForOverlay(leads);
        tapThroughOverlay(leads, leads.findViewById(R.id.fabAdd));
        follow(leads, Lead_Create_Update.class);
    }
}
