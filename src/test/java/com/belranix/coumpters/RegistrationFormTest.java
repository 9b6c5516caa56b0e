/*
 * Runs the two-step registration form with each fragment hosted in a plain AppCompatActivity.
 * BasicDetailsFragment checks its fields in order and, once they are valid, is replaced by
 * ServiceDetailsFragment in the same container. That fragment checks its own fields and sends the
 * registration. It then shows the server's success message and finishes the host with result code
 * 1. The newest lead is then read back from the server to confirm that the name, product and
 * mobile reached it.
 */
package com.belranix.coumpters;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.belranix.coumpters.Fragments.BasicDetailsFragment;
import com.belranix.coumpters.Fragments.ServiceDetailsFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The registration form's two fragments, hosted as a caller would host them. */
public class RegistrationFormTest extends AppTest {

    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(host);
        root.setId(View.generateViewId());
        host.setContentView(root);
        // commitNow attaches the fragment at once, so its views can be found as soon as host
        // returns; the container gets a generated id because add takes a container id.
        host.getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        idle();
        return host;
    }

    @Test
    public void registrationSendsTheBasicAndServiceDetails() {
        AppCompatActivity host = host(BasicDetailsFragment.newInstance());
        String name = "Farah " + newMobile(), mobile = newMobile();
        String[][] steps = {{"", "Enter Persion Name!"}, {"et_PersonName:" + name, "Enter Organization Name!"},
                {"et_OrganizationName:Khan Clinic", "Enter Mobile Number!"}, {"et_MobileNo:12345", "Enter 10 digit Number !"}};
        checkSteps(host, R.id.Btn_Submit, steps);
        type(host, R.id.et_MobileNo, mobile);
        tap(host, R.id.Btn_Submit);
        // Valid basic details swap the hosted fragment, so the same Btn_Submit id now belongs to
        // the service form.
        assertTrue(host.getSupportFragmentManager().getFragments().get(0) instanceof ServiceDetailsFragment);

        tap(host, R.id.Btn_Submit);
        assertTrue(dialogText().contains("Enter Product Type!"));
        String product = "Registered UPS " + newMobile();
        type(host, R.id.et_ProductType, product);
        tap(host, R.id.Btn_Submit);
        assertTrue(dialogText().contains("Enter Service Type!"));
        type(host, R.id.et_ServiceType, "AMC");
        tap(host, R.id.Btn_Submit);
        assertTrue(dialogText().contains("Select Appointment Date!"));
        tap(host, R.id.et_Datetime);
        pickDateAndTime();
        // The picked date and time are written with a trailing AM or PM, as the pattern expects.
        assertTrue(text(host, R.id.et_Datetime).matches(".* [AP]M"));
        type(host, R.id.et_AssignedTo, "Ravi Kumar");
        assertEquals("Normal", text(host, R.id.et_PriorityType));
        tap(host, R.id.Btn_Submit);
        waitFor("registered", () -> dialogText().contains("Registration Successfully"));
        confirm();
        assertTrue(host.isFinishing());
        assertEquals(1, shadowOf(host).getResultCode());

        JsonObject lead = newestLead();
        assertEquals(product, lead.get("ProductType").getAsString());
        assertEquals(name, lead.get("CustomerName").getAsString());
        // The lead carries only the customer id, so the mobile is checked by looking the customer
        // up with the admin's auth code.
        JsonObject customer = call("getcustomerdetails", json("customerid", lead.get("CustomerId").getAsInt(),
                "authcode", authCode(ADMIN_MOBILE, ADMIN_PASSWORD))).getAsJsonArray("Customers").get(0).getAsJsonObject();
        assertEquals(mobile, customer.get("MobileNo").getAsString());
    }
}
