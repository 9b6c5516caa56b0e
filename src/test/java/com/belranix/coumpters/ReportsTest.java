/*
 * Checks the three report screens opened from the admin dashboard: their type filter, paging by
 * pulls, the Credit settle action and the spreadsheet export. Each case first posts its own leads
 * and payments to the server under names made distinct by newMobile(). It then waits for those
 * rows, since the lists load asynchronously. export taps Img_Next and reads the written legacy
 * Excel workbook back with Apache POI. It flattens the workbook into "sheet:text" lines, so a
 * report's rows can be found in the file by substring. Storage permissions are granted before
 * every case so that the export can write its file.
 */
package com.belranix.coumpters;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import com.belranix.coumpters.ActivityClass.Dashboard;
import com.belranix.coumpters.ActivityClass.Reports.LeadReport;
import com.belranix.coumpters.ActivityClass.Reports.PaidAmount_Report;
import com.belranix.coumpters.ActivityClass.Reports.PendingAmount_Report;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportsTest extends AppTest {

    @Before
    public void storageIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static <T extends Activity> T openFromDashboard(int entry, Class<T> screen) {
        Activity dashboard = login(ADMIN_MOBILE, ADMIN_PASSWORD, Dashboard.class);
        tap(dashboard, entry);
        return follow(dashboard, screen);
    }

    /**
     * Tapping the type field shows the spinner; idling after the selection lets its listener run
     * so the report reloads. Positions differ per report: in PendingAmount_Report, 2 is Credit.
     */
    private static void choose(Activity report, int position) {
        tap(report, R.id.et_LeadType);
        ((Spinner) report.findViewById(R.id.spin_LeadType)).setSelection(position);
        idle();
    }

    /** Exports the report and returns every cell of the written workbook, one per line. */
    private static String export(Activity report) throws Exception {
        tap(report, R.id.Img_Next);
        waitFor("export", () -> report.findViewById(R.id.Txt_Path).getVisibility() == View.VISIBLE);
        // The label reads "Path: " followed by the file path, so cutting that prefix's length
        // leaves just the path.
        String path = text(report, R.id.Txt_Path).substring("Path: ".length());
        StringBuilder cells = new StringBuilder();
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(path))) {
            for (Sheet sheet : workbook) {
                for (Row row : sheet) {
                    for (Cell cell : row) {
                        // getStringCellValue throws for a numeric cell, so this relies on the
                        // report writing every cell as text; each line is the sheet name, a colon
                        // and the cell, such as "LeadReport:Ravi Kumar".
                        cells.append(sheet.getSheetName()).append(':').append(cell.getStringCellValue()).append('\n');
                    }
                }
            }
        }
        return cells.toString();
    }

    @Test
    public void leadReportListsByTypeAndExecutiveAndExportsTheRowsShown() throws Exception {
        String pending = "Report pending " + newMobile();
        String resolved = "Report resolved " + newMobile();
        postLead(pending, today());
        // The lead given a payment is the one expected under the resolved type, and the unpaid one
        // under Pending.
        postPayment(postLead(resolved, today()), 900, "Cash");
        LeadReport report = openFromDashboard(R.id.LL_LeadReport, LeadReport.class);
        GridView grid = report.findViewById(R.id.lv_Lead);
        assertEquals("Pending", text(report, R.id.et_LeadType));
        waitForRow(grid, pending);
        assertTrue(find(grid, resolved) < 0);

        // Position 2 of the type spinner lists the paid lead and drops the pending one.
        choose(report, 2);
        waitForRow(grid, resolved);
        assertTrue(find(grid, pending) < 0);

        tap(report, R.id.et_AssignedTo);
        // The executive filter applies on top of the type filter, and the resolved lead is still
        // expected under it.
        pickFromDialog("Select Executive Name", "Ravi Kumar");
        assertEquals("Ravi Kumar", text(report, R.id.et_AssignedTo));
        waitForRow(grid, resolved);

        String cells = export(report);
        assertTrue(cells.contains("LeadReport:" + resolved));
        assertTrue(cells.contains("LeadReport:Ravi Kumar"));
        // The export holds only what the filtered list shows, so the pending lead must be absent
        // from the file.
        assertTrue(!cells.contains(pending));
    }

    @Test
    public void leadReportPagesByPulls() {
        // Twenty-six leads are more than one full page of 25, so a second page exists whatever
        // else the server holds.
        for (int i = 0; i < 26; i++) {
            postLead("Report page " + i, today());
        }
        LeadReport report = openFromDashboard(R.id.LL_LeadReport, LeadReport.class);
        GridView grid = report.findViewById(R.id.lv_Lead);
        waitFor("page 1", () -> grid.getAdapter().getCount() == 25);
        // The first row's text identifies page 1, so a changed top row shows that another page was
        // loaded.
        String top = texts(row(grid, 0));
        // A pull with true moves on a page and one with false moves back, as the waits after each
        // call show.
        pull(report, true);
        waitFor("page 2", () -> grid.getAdapter().getCount() > 0 && !texts(row(grid, 0)).equals(top));
        pull(report, false);
        waitFor("page 1 again", () -> grid.getAdapter().getCount() == 25 && texts(row(grid, 0)).equals(top));

        // A type change starts again at page 1, so a bottom and a top pull come back to it.
        pull(report, true);
        waitFor("page 2", () -> grid.getAdapter().getCount() > 0 && !texts(row(grid, 0)).equals(top));
        choose(report, 0);
        settle();
        waitFor("all, page 1", () -> grid.getAdapter().getCount() == 25);
        // firstLead gives a value for the top row, used here in place of its text to tell the
        // pages apart.
        int shown = firstLead(grid);
        pull(report, true);
        waitFor("all, page 2", () -> grid.getAdapter().getCount() > 0 && firstLead(grid) != shown);
        pull(report, false);
        waitFor("all, page 1 again", () -> grid.getAdapter().getCount() > 0 && firstLead(grid) == shown);

        pastTheLastPageAndBack(report, grid);
    }

    @Test
    public void pendingPaymentsByTypeSettleACreditAndExport() throws Exception {
        String credit = "Credit job " + newMobile();
        String cash = "Cash job " + newMobile();
        String older = "Older credit " + newMobile(), unpaid = "Unpaid job " + newMobile();
        // The older credit lead has a fixed date rather than today, and it is still expected on
        // the list at the end.
        postPayment(postLead(older, "01/01/2026"), 700, "Credit");
        postLead(unpaid, today());
        postPayment(postLead(credit, today()), 1200, "Credit");
        postPayment(postLead(cash, today()), 300, "Cash");
        PendingAmount_Report report = openFromDashboard(R.id.LL_PendingPay, PendingAmount_Report.class);
        GridView grid = report.findViewById(R.id.lv_Lead);
        assertEquals("All", text(report, R.id.et_LeadType));
        waitForRow(grid, cash);
        pull(report, true);
        // Under All the cash row is on page 1, so its absence after a bottom pull shows that page
        // 2 was loaded.
        waitFor("page 2", () -> find(grid, cash) < 0);

        choose(report, 2);
        assertEquals("Credit", text(report, R.id.et_LeadType));
        waitFor("credit only", () -> find(grid, credit) >= 0 && find(grid, cash) < 0);
        // The type change started again at page 1, so a bottom and a top pull come back to it.
        pull(report, true);
        settle();
        pull(report, false);
        settle();
        // A lead with no payment at all is not listed under Credit either.
        assertTrue(find(grid, credit) >= 0 && find(grid, unpaid) < 0 && find(grid, cash) < 0);
        // The settle button shows on the unpaid credit row; after settling, the same row must show
        // it as GONE.
        View settle = row(grid, find(grid, credit)).findViewById(R.id.Rl_Submit);
        assertEquals(View.VISIBLE, settle.getVisibility());

        String cells = export(report);
        assertTrue(cells.contains("PendingAmount:" + credit));
        assertTrue(!cells.contains(cash));

        // Settling comes after the export, so the file still lists the credit row as pending.
        settle.performClick();
        waitFor("settled", () -> dialogText().contains("Credit Payment Received"));
        confirm();
        waitFor("paid", () -> find(grid, credit) >= 0
                && row(grid, find(grid, credit)).findViewById(R.id.Rl_Submit).getVisibility() == View.GONE);
        assertTrue(find(grid, older) >= 0 && find(grid, cash) < 0);
        // Settling a credit sets the report's result code to 1.
        assertEquals(1, shadowOf(report).getResultCode());
    }

    @Test
    public void paidPaymentsListAndExport() throws Exception {
        String paid = "Paid job " + newMobile();
        String unpaid = "Unpaid job " + newMobile(), credit = "Unpaid credit " + newMobile();
        postLead(unpaid, today());
        postPayment(postLead(credit, today()), 250, "Credit");
        postPayment(postLead(paid, today()), 450, "Cash");
        PaidAmount_Report report = openFromDashboard(R.id.LL_PaymentPaid, PaidAmount_Report.class);
        assertEquals("Payment Reports", text(report, R.id.toolbar_title));
        GridView grid = report.findViewById(R.id.lv_Lead);
        assertEquals("Cash", text(report, R.id.et_LeadType));
        String row = texts(row(grid, waitForRow(grid, paid)));
        assertTrue(row, row.contains("Cash"));
        assertEquals(View.GONE, row(grid, find(grid, paid)).findViewById(R.id.Rl_Submit).getVisibility());
        // A top pull on the first page must leave the same Cash rows: the paid cash lead, but
        // neither the unpaid nor the credit one.
        for (int pulls = 0; pulls < 2; pulls++) {
            settle();
            assertTrue(find(grid, paid) >= 0 && find(grid, unpaid) < 0 && find(grid, credit) < 0);
            pull(report, false);
        }
        // The paid report writes its sheet under the name PendingAmount, which is what this check
        // looks for.
        assertTrue(export(report).contains("PendingAmount:" + paid));
    }
}
