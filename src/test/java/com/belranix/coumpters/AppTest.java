package com.belranix.coumpters;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.coumpters.ActivityClass.LoginActivity;
import com.belranix.coumpters.ActivityClass.ManageCustome.ContactClass;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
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

    static {
        if (System.getProperty("service.url") == null) {
            try {
                StubServer server = StubServer.start(0);
                String base = "http://127.0.0.1:" + server.port();
                System.setProperty("service.url", base + "/service.svc/");
                System.setProperty("store.url", base + "/store/apps/details?id=");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Posts to the stub server as the app does, to set up data; returns element 0 of the reply. */
    public static JsonObject call(String operation, JsonObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("service.url") + operation).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject envelope = JsonParser.parseString(reply).getAsJsonObject();
            String result = envelope.get(envelope.keySet().iterator().next()).getAsString();
            return JsonParser.parseString(result).getAsJsonArray().get(0).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static JsonObject json(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value instanceof JsonObject) {
                o.add((String) keysAndValues[i], (JsonObject) value);
            } else {
                o.add((String) keysAndValues[i], new Gson().toJsonTree(value));
            }
        }
        return o;
    }

    /** The auth code of a user, from the stub server's login. */
    public static String authCode(String mobile, String password) {
        return call("userlogin", json("mobileno", mobile, "password", password)).get("AUTH_Code").getAsString();
    }

    /**
     * Makes a lead for the seeded customer, assigned to the seeded executive and scheduled for the
     * given date (dd/MM/yyyy), as the lead screen posts it; returns its id.
     */
    public static int postLead(String product, String date) {
        return postLead(product, date, 1);
    }

    /** A new active executive, as the user screen posts it. */
    public static void postUser(String name, String mobile, String password) {
        call("adminregistrationpost", json("tblAdminRegistation", json("AdminId", 0, "Name", name, "Designation", "Executive",
                "MobileNo", mobile, "Address", "Camp", "Status", true, "IsAdmin", false, "CreatedBy", 1, "Password", password,
                "IsPasswordChange", false, "NewPassword", "", "AuthCode", authCode(ADMIN_MOBILE, ADMIN_PASSWORD))));
    }

    /** A customer without an organization, as the customer screen posts it; returns its id. */
    public static int postCustomer(String name) {
        return call("customerregistrationpost", json("tblCustomerRegistration", json("CustomerId", 0, "PersonName", name,
                "MobileNo", newMobile(), "Department", "", "Address", "Ring Road", "OrganizationId", 0, "Status", false,
                "CreatedBy", 1, "AdminLoggedId", 1, "AuthCode", authCode(ADMIN_MOBILE, ADMIN_PASSWORD)))).get("CustomerId").getAsInt();
    }

    public static int postLead(String product, String date, int customer) {
        String admin = authCode(ADMIN_MOBILE, ADMIN_PASSWORD);
        call("servicemasterpost", json("tblServiceMaster", json("ServiceId", 0, "CustomerId", customer, "OrganizationId", customer == 1 ? 1 : 0,
                "ProductType", product, "ServiceType", "Chargeable", "ServiceScheduledDateTime", date + " 10:30:00 AM",
                "DueDate", date + " 10:30:00 AM", "AssignedTo", 2, "PriorityType", "Normal", "Remark", "check " + product,
                "AdminId", 1, "AuthCode", admin)));
        return newestLead().get("ServiceId").getAsInt();
    }

    /** The newest lead, as the server lists it to the admin. */
    public static JsonObject newestLead() {
        JsonObject leads = call("servicemastersortfilterget", json("adminid", 1, "authcode", authCode(ADMIN_MOBILE, ADMIN_PASSWORD),
                "serviceid", 0, "sortby", 0, "filterby", 0, "filterdata", "", "pageno", 1, "pagesize", 1, "isadmin", true,
                "wanttodaydata", false, "executiveid", 0));
        return leads.getAsJsonArray("Leads").get(0).getAsJsonObject();
    }

    /** The seeded executive's payment for a lead, as the payment dialog posts it. */
    public static void postPayment(int serviceId, int amount, String mode) {
        call("servicepaymentpost", json("serviceid", serviceId, "paidamount", String.valueOf(amount), "billno", "B-" + serviceId,
                "nextfollowdate", "null", "executiveremark", "done", "paymentmode", mode, "adminid", 2,
                "authcode", authCode(EXECUTIVE_MOBILE, EXECUTIVE_PASSWORD)));
    }

    public static String today() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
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
        if (view instanceof android.support.design.widget.TextInputLayout && ((android.support.design.widget.TextInputLayout) view).getHint() != null) {
            out.append('[').append(((android.support.design.widget.TextInputLayout) view).getHint()).append("]\n");
        } else if (view instanceof TextView) {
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

    /** Taps OK on the newest SweetAlert dialog, a success message's confirm button. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick());
        idle();
    }

    private static long mobiles = System.currentTimeMillis() % 100000000L;

    /** A ten-digit mobile number that no user, customer or organization has yet. */
    public static String newMobile() {
        return "8" + String.format(Locale.ENGLISH, "%09d", ++mobiles % 1000000000L);
    }

    /** The row view of a grid or list at a position, bound as the adapter binds it. */
    public static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The position of the first row that shows the text, or -1. */
    public static int find(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(row(list, i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Takes the phone off the network, so that screens send no request and get no reply. */
    public static void offline() {
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Waits until a row shows the text and returns its position. */
    public static int waitForRow(final AbsListView list, final String text) {
        waitFor("a row with " + text, () -> find(list, text) >= 0);
        return find(list, text);
    }

    /** Taps a row as a user would. */
    public static void tapRow(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        idle();
    }

    /**
     * Walks a form's checks: each step types "fieldId:value" (or nothing), taps the submit view and
     * expects the message of the first check that still fails. Replies to the screen's opening
     * requests land first, so that only the checks' messages come after.
     */
    public static void checkSteps(Activity form, int submit, String[][] steps) {
        settle();
        for (String[] step : steps) {
            if (!step[0].isEmpty()) {
                String[] field = step[0].split(":", 2);
                type(form, form.getResources().getIdentifier(field[0], "id", form.getPackageName()), field[1]);
            }
            tap(form, submit);
            assertTrue(step[1], dialogText().contains(step[1]));
        }
    }

    /** Waits for the tap-target overlay that a list shows when it can't load. */
    public static void waitForOverlay(Activity activity) {
        waitFor("tap target", () -> {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            return decor.getChildAt(decor.getChildCount() - 1) instanceof com.belranix.coumpters.taptargetview.TapTargetView;
        });
    }

    /** Taps the middle of a view through the tap-target overlay that covers the screen. */
    public static void tapThroughOverlay(Activity activity, View target) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View overlay = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue("no overlay", overlay instanceof com.belranix.coumpters.taptargetview.TapTargetView);
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationOnScreen(at);
        overlay.getLocationOnScreen(origin);
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        overlay.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the newest alert dialog. */
    public static void answerDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        assertTrue(button.performClick());
        idle();
    }

    /** Picks the row showing the text in the newest search dialog's list, and checks its title. */
    public static void pickFromDialog(String title, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        AbsListView list = dialog.findViewById(R.id.listView);
        int position = find(list, text);
        assertTrue("no row " + text, position >= 0);
        tapRow(list, position);
    }

    /** A RecyclerView's row at a position, bound as the adapter binds it. */
    @SuppressWarnings("unchecked")
    public static View recyclerRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Pulls the list in the screen's refresh layout down from its top, or up from its bottom. */
    public static void pull(Activity activity, boolean fromBottom) {
        View layout = activity.findViewById(R.id.swipyrefreshlayout);
        AbsListView list = (AbsListView) ((ViewGroup) layout).getChildAt(0);
        list.setSelection(fromBottom ? Math.max(0, list.getAdapter().getCount() - 1) : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < 5 && list.canScrollVertically(fromBottom ? 1 : -1); i++) {
            list.scrollListBy(fromBottom ? 5000 : -5000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        float x = layout.getWidth() / 2f;
        float from = layout.getHeight() * (fromBottom ? 0.8f : 0.2f);
        float to = from + (fromBottom ? -400 : 400);
        long now = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 10, android.view.MotionEvent.ACTION_MOVE,
                    x, from + (to - from) * step / 10, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 120, android.view.MotionEvent.ACTION_UP, x, to, 0));
        idle();
    }

    /** The id of the lead in a lead grid's first row. */
    public static int firstLead(AbsListView grid) {
        return ((com.belranix.coumpters.ReqNRepClass.GetAllLeadsInfo) grid.getAdapter().getItem(0)).ServiceId;
    }

    /**
     * Pulls a lead grid forward until a page comes back empty, pulls once more, and checks that
     * one top pull then shows the last page again.
     */
    public static void pastTheLastPageAndBack(Activity screen, AbsListView grid) {
        int[] last = {0};
        while (grid.getAdapter().getCount() > 0) {
            last[0] = firstLead(grid);
            pull(screen, true);
            waitFor("next page", () -> grid.getAdapter().getCount() == 0 || firstLead(grid) != last[0]);
        }
        pull(screen, true);
        settle();
        pull(screen, false);
        waitFor("last page", () -> grid.getAdapter().getCount() > 0 && firstLead(grid) == last[0]);
    }

    /** Picks the date and then the time now in the date and time pickers that a tap opened. */
    public static void pickDateAndTime() {
        answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps the row that shows the text and opens the editor that the list starts on its reply. */
    public static <T extends Activity> T openRow(Activity list, AbsListView grid, String text, Class<T> editor) {
        tapRow(grid, waitForRow(grid, text));
        waitFor("editor", () -> shadowOf(list).peekNextStartedActivity() != null);
        return follow(list, editor);
    }

    /** Saves a form with its check mark, confirms the success message and hands the result back. */
    public static void save(Activity list, Activity form, String message) {
        tap(form, R.id.Img_Next);
        waitFor(message, () -> dialogText().contains(message));
        confirm();
        assertTrue(form.isFinishing());
        returnTo(list, form);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    public static void returnTo(Activity caller, Activity child) {
        Intent started = new Intent(caller, child.getClass());
        shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The phone's contacts, as the system's provider answers a query for one picked contact. */
    public static class Contacts extends ContentProvider {
        static String number, name;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? number : name;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Taps the form's contact button with the permission granted, and plays the system's contact
     * picker choosing a contact; the app's ContactClass does the rest.
     */
    public static void pickContact(Activity form, String number, String name) {
        Contacts.number = number;
        Contacts.name = name;
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        answerContactPicker(form, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
    }

    /**
     * Taps the form's contact button with the permission granted, and answers the system's contact
     * picker with the result (RESULT_CANCELED when the user backs out of it).
     */
    public static void answerContactPicker(Activity form, int result, Intent data) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        tap(form, R.id.Rl_Contact);
        ContactClass contact = follow(form, ContactClass.class);
        Intent pick = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(contact).receiveResult(pick, result, data);
        assertTrue(contact.isFinishing());
        returnTo(form, contact);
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
