/*
 * Checks the report list and one report's detail against the server's data. The first test revokes
 * a permission before opening the list, then compares the exact ordered list of report codes
 * shown. The second opens the collector-payment report, picks a date range, searches, and taps the
 * first row. It then reads each line of the detail dialog back into fields.
 */
package com.prironor.main.modulereport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListAdapter;

import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulereport.api.ReportConfig;
import com.prironor.stub.phone.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The list of reports the user may open, and the detail of a collector's payments. */
public class ReportTest extends ReportAppTest {

    @Test
    public void theListShowsOnlyTheReportsTheUserHolds() throws Exception {
        // The permission must be removed before the list is opened, because the list is built from
        // the rights held at that moment.
        revoke(MenuPressionStatus.Report.SCAN_OUT_BY_USER);
        Host host = openReports();
        assertEquals("报表", text(host, "toolbar_titleTv"));
        // This is a list comparison, so both which reports appear and their order must match.
        assertEquals(Arrays.asList(ReportConfig.SHTJ, ReportConfig.DHTJ, ReportConfig.FHKC, ReportConfig.DHKC,
                ReportConfig.THTJ, ReportConfig.DHKCTJ, ReportConfig.ZCYYJTJ, ReportConfig.SPYHKTH), listed(host));
    }

    @Test
    public void aCollectorsRowOpensTheOrdersOfThosePayments() throws Exception {
        Host host = openReport(ReportConfig.SPYHKTH);
        String p = "reportDialogSPYHK_";
        pickDate(host, p + "departDateBgnSelect_iv", 2024, 9, 2);
        pickDate(host, p + "departDateEndSelect_iv", 2024, 9, 4);
        search(host, p + "search_btn");
        assertEquals("访客", rows(host).get(0).get("userName"));

        // A null child id taps the row itself rather than a button inside it.
        host.item(LIST, 0, null);
        AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter lines = detail.getListView().getAdapter();
        List<String> paid = new ArrayList<>();
        for (int i = 0; i < lines.getCount(); i++) {
            // Each adapter item's string form is parsed back into named fields. The pairs are
            // collected in adapter order, so the assertion below also fixes the order of the two
            // orders.
            Map<String, String> line = fields(String.valueOf(lines.getItem(i)));
            paid.add(line.get("orderNo") + " " + line.get("paidAmount"));
        }
        assertEquals(Arrays.asList("20240902000501 100.0", "20240902000503 40.0"), paid);
        assertTrue(host.screen().contains("明细"));
    }
}
