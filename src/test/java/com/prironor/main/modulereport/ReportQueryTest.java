/*
 * Opens each report from the report list with its ReportConfig name and checks its query dialog
 * first: default dates, spinners set to 全部, the areas offered, and department or user suggestions
 * for a typed prefix. Then it picks dates around 2024-09-02..04, searches, and compares the listed
 * rows, each parsed into a map of its fields, in list order. Most tests reopen the dialog from the
 * toolbar afterwards; it keeps the earlier conditions, so only the field changed there narrows the
 * second result.
 */
package com.prironor.main.modulereport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prironor.main.modulereport.api.ReportConfig;
import com.prironor.stub.phone.Host;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Each report: its query dialog opens with its defaults, offers the server's areas and the cached departments, and
 * its conditions list the rows the stand-in computes from the orders of 2024-09-02..04.
 */
public class ReportQueryTest extends ReportAppTest {

    @Test
    public void receivedGoodsPerBillingDepartment() throws Exception {
        // openReport taps the list entry whose text equals ReportConfig.SHTJ and checks that the
        // toolbar shows the same name.
        Host host = openReport(ReportConfig.SHTJ);
        String p = "reportDialogSHTJ_";
        // Order dates default to today, while the ship dates start empty.
        assertEquals(today(), text(host, p + "orderDateBgn_et"));
        assertEquals(today(), text(host, p + "orderDateEnd_et"));
        assertEquals("", text(host, p + "shpDateBgn_et"));
        assertEquals("全部", text(host, p + "billDeptType_spn"));
        assertEquals("全部", text(host, p + "billDeptMode_spn"));
        assertEquals("全部", text(host, p + "billArea_dsp"));
        // pickAreas returns the areas in the order offered, ticks 华南区 and confirms.
        assertEquals(AREAS, pickAreas(host, p + "billArea_dsp", "华南区"));
        // Typing 总 suggests only 总部; suggest then fills the field with that first suggestion.
        assertEquals(Collections.singletonList("总部"), suggest(host, p + "billDeptName_et", "总"));
        // Clears the department again, so only the area and the dates narrow this search.
        host.type(p + "billDeptName_et", "");
        // Month 9 is passed as written; pickDate subtracts 1 for the picker's zero-based months.
        pickDate(host, p + "orderDateBgnSelect_iv", 2024, 9, 2);
        pickDate(host, p + "orderDateEndSelect_iv", 2024, 9, 4);
        search(host, p + "search_btn");
        // One summed row per billing department: D001 has 5 orders, 12 items, 113.0 kg and 450.0
        // freight; D002 has 2 orders.
        assertEquals(Arrays.asList(
                row("billDeptId", "D001", "billDeptName", "总部", "orderCount", "5", "itemQty", "12", "itemKgs", "113.0", "amountFreight", "450.0"),
                row("billDeptId", "D002", "billDeptName", "城东网点", "orderCount", "2", "itemQty", "6", "itemKgs", "50.0", "amountFreight", "210.0")),
                rows(host));

        // shipped on the 2nd: the orders that left 总部 that day
        reopen(host);
        // Ship dates are typed rather than picked; the order dates 02..04 and the area stay from
        // the first search.
        host.type(p + "shpDateBgn_et", "2024-09-02");
        host.type(p + "shpDateEnd_et", "2024-09-02");
        search(host, p + "search_btn");
        assertEquals(Collections.singletonList(
                row("billDeptId", "D001", "billDeptName", "总部", "orderCount", "3", "itemQty", "6", "itemKgs", "58.0", "amountFreight", "220.0")),
                rows(host));
    }

    @Test
    public void arrivedGoodsPerDestination() throws Exception {
        Host host = openReport(ReportConfig.DHTJ);
        String p = "reportDialogDHTJ_";
        assertEquals(today(), text(host, p + "orderDateBgn_et"));
        assertEquals("", text(host, p + "arriveTimeBgn_et"));
        assertEquals("全部", text(host, p + "discDeptMode_spn"));
        // Ticks 黄埔片区 and suggests 城东网点 for the destination, with arrival on the 3rd..4th.
        assertEquals(AREAS, pickAreas(host, p + "discArea_dsp", "黄埔片区"));
        assertEquals(Collections.singletonList("城东网点"), suggest(host, p + "discDeptName_et", "城东"));
        pickDate(host, p + "orderDateBgnSelect_iv", 2024, 9, 2);
        pickDate(host, p + "orderDateEndSelect_iv", 2024, 9, 4);
        pickDate(host, p + "arriveTimeBgnSelect_iv", 2024, 9, 3);
        pickDate(host, p + "arriveTimeEndSelect_iv", 2024, 9, 4);
        search(host, p + "search_btn");
        // D002 receives 3 orders, 6 items, 58.0 kg and 220.0 freight.
        assertEquals(Collections.singletonList(
                row("discDeptId", "D002", "discDeptName", "城东网点", "orderCount", "3", "itemQty", "6", "itemKgs", "58.0", "amountFreight", "220.0")),
                rows(host));

        // billed under the organization node 城东网点, arrived anywhere
        reopen(host);
        // Clears the destination name so that only the billing-side field narrows this search.
        host.type(p + "discDeptName_et", "");
        pickAreas(host, p + "discArea_dsp", "黄埔片区");
        assertEquals(Collections.singletonList("城东网点"), suggest(host, p + "billDeptArea_auto_sp", "城东"));
        search(host, p + "search_btn");
        // Rows stay grouped by destination: one order billed under that node arrived at 总部 (D001).
        assertEquals(Collections.singletonList(
                row("discDeptId", "D001", "discDeptName", "总部", "orderCount", "1", "itemQty", "4", "itemKgs", "40.0", "amountFreight", "150.0")),
                rows(host));
    }

    @Test
    public void stockAtTheBillingDepartments() throws Exception {
        Host host = openReport(ReportConfig.FHKC);
        String p = "reportDialogFHKC_";
        assertEquals(today(), text(host, p + "orderDateEnd_et"));
        assertEquals("全部", text(host, p + "amountFreightPt_spn"));
        // With no names given, the picker is only confirmed, so no area is ticked.
        assertEquals(AREAS, pickAreas(host, p + "billArea_dsp"));
        pickDate(host, p + "orderDateBgnSelect_iv", 2024, 9, 2);
        pickDate(host, p + "orderDateEndSelect_iv", 2024, 9, 4);
        search(host, p + "search_btn");
        // This report lists orders rather than sums; orderNos reads each row's orderNo field.
        assertEquals(Arrays.asList("20240903000504", "20240904000506"), orderNos(host));

        reopen(host);
        // Narrowing to 总部 leaves only 20240903000504.
        assertEquals(Collections.singletonList("总部"), suggest(host, p + "billDeptName_et", "总"));
        search(host, p + "search_btn");
        assertEquals(Collections.singletonList("20240903000504"), orderNos(host));
        Map<String, String> line = rows(host).get(0);
        assertEquals("总部", line.get("billDeptName"));
        assertEquals("城东网点", line.get("discDeptName"));
        assertEquals("1", line.get("itemQty"));
        // That order's fields: billed at 总部, bound for 城东网点, 1 item, 30.0 freight.
        assertEquals("30.0", line.get("amountFreight"));
    }

    @Test
    public void stockAtTheDestinations() throws Exception {
        Host host = openReport(ReportConfig.DHKC);
        String p = "reportDialogDHKC_";
        // Arrival start defaults to today, while the order dates start empty.
        assertEquals(today(), text(host, p + "arriveTimeBgn_et"));
        assertEquals("", text(host, p + "orderDateBgn_et"));
        assertEquals(AREAS, pickAreas(host, p + "discArea_dsp", "黄埔片区"));
        assertEquals(Collections.singletonList("城东网点"), suggest(host, p + "discDeptName_et", "城东"));
        pickDate(host, p + "arriveTimeBgnSelect_iv", 2024, 9, 2);
        pickDate(host, p + "arriveTimeEndSelect_iv", 2024, 9, 4);
        search(host, p + "search_btn");
        // Arrivals on the 2nd..4th at 城东网点 leave one order, 20240902000502.
        assertEquals(Collections.singletonList("20240902000502"), orderNos(host));

        // that order was billed on the 2nd: none billed on the 3rd or 4th is still unsigned
        reopen(host);
        pickDate(host, p + "orderDateBgnSelect_iv", 2024, 9, 3);
        pickDate(host, p + "orderDateEndSelect_iv", 2024, 9, 4);
        search(host, p + "search_btn");
        // An empty result lists no rows and toasts 暂无数据.
        assertTrue(rows(host).isEmpty());
        assertEquals("暂无数据", host.latestToast());
    }

    @Test
    public void signedOrdersPerDestinationAndSigner() throws Exception {
        Host host = openReport(ReportConfig.THTJ);
        String p = "reportDialogTHTJ_";
        assertEquals(today(), text(host, p + "shpDateBgn_et"));
        assertEquals("", text(host, p + "orderSales_et"));
        // No area is ticked, and the 城东网点 suggestion is cleared again at the next line.
        assertEquals(AREAS, pickAreas(host, p + "billArea_dsp"));
        assertEquals(Collections.singletonList("城东网点"), suggest(host, p + "billDeptName_et", "城东"));
        host.type(p + "billDeptName_et", "");
        pickDate(host, p + "shpDateBgnSelect_iv", 2024, 9, 2);
        pickDate(host, p + "shpDateEndSelect_iv", 2024, 9, 3);
        search(host, p + "search_btn");
        // Rows are grouped by destination and signer; the D002 row comes first.
        assertEquals(Arrays.asList(
                row("discDeptId", "D002", "discDeptName", "城东网点", "signUser", "访客", "orderCount", "2", "itemQty", "4", "itemKgs", "38.0", "amountFreight", "140.0"),
                row("discDeptId", "D001", "discDeptName", "总部", "signUser", "管理员", "orderCount", "1", "itemQty", "4", "itemKgs", "40.0", "amountFreight", "150.0")),
                rows(host));

        reopen(host);
        // Typing 管 fills the signer field with 管理员, which keeps only D001's row.
        assertEquals(Collections.singletonList("管理员"), suggest(host, p + "orderSales_et", "管"));
        search(host, p + "search_btn");
        assertEquals(Collections.singletonList(
                row("discDeptId", "D001", "discDeptName", "总部", "signUser", "管理员", "orderCount", "1", "itemQty", "4", "itemKgs", "40.0", "amountFreight", "150.0")),
                rows(host));
    }

    @Test
    public void stockSumsAtTheDestinations() throws Exception {
        Host host = openReport(ReportConfig.DHKCTJ);
        String p = "reportDialogDHKCTJ_";
        assertEquals(today(), text(host, p + "arriveTimeEnd_et"));
        assertEquals("全部", text(host, p + "orderType_spn"));
        // Ticks 天河片区 together with the destination 城东网点.
        assertEquals(AREAS, pickAreas(host, p + "billArea_dsp", "天河片区"));
        assertEquals(Collections.singletonList("城东网点"), suggest(host, p + "discDeptName_et", "城东"));
        pickDate(host, p + "arriveTimeBgnSelect_iv", 2024, 9, 2);
        pickDate(host, p + "arriveTimeEndSelect_iv", 2024, 9, 4);
        search(host, p + "search_btn");
        // One row for D002: 1 order, 2 items, 20.0 kg, 80.0 freight.
        assertEquals(Collections.singletonList(
                row("discDeptId", "D002", "discDeptName", "城东网点", "orderCount", "1", "itemQty", "2", "itemKgs", "20.0", "amountFreight", "80.0")),
                rows(host));
    }

    @Test
    public void loadersScans() throws Exception {
        Host host = openReport(ReportConfig.ZCYYJTJ);
        // The loader and unloader reports share one dialog whose labels change: 装车员 and 装车时间 here;
        // the ids mix the ZXYWTJ_ and ZXCYWTJ_ prefixes as they stand.
        assertEquals("装车员", text(host, "reportDialogZXYWTJ_orderSales_tv"));
        assertEquals("装车时间", text(host, "reportDialogZXYWTJ_orderDate_tv"));
        // The default span runs from yesterday 00:00 to today 23:59.
        assertEquals(daysAgo(1), text(host, "reportDialogZXYWTJ_orderDateBgn_et"));
        assertEquals("00:00", text(host, "reportDialogZXCYWTJ_orderTimeBgn_et"));
        assertEquals(today(), text(host, "reportDialogZXCYWTJ_orderDateEnd_et"));
        assertEquals("23:59", text(host, "reportDialogZXCYWTJ_orderTimeEnd_et"));
        assertEquals("全部", text(host, "reportDialogZXYWTJ_scan_time_type_spn"));
        pickDate(host, "reportDialogZXYWTJ_orderDateBgnSelect_iv", 2024, 9, 2);
        pickDate(host, "reportDialogZXCYWTJ_orderDateEndSelect_iv", 2024, 9, 4);
        search(host, "reportDialogZXCYWTJ_search_btn");
        assertEquals(Arrays.asList(
                row("userCode", "001", "userName", "管理员", "orderCount", "4", "itemQty", "11"),
                row("userCode", "002", "userName", "访客", "orderCount", "1", "itemQty", "4")),
                rows(host));

        // loaded within 4 hours of billing
        reopen(host);
        // With 4小时内 chosen, user 001 drops from 4 orders / 11 items to 2 / 4, while 002 is
        // unchanged.
        choose(host, "reportDialogZXYWTJ_scan_time_type_spn", "4小时内");
        search(host, "reportDialogZXCYWTJ_search_btn");
        assertEquals(Arrays.asList(
                row("userCode", "001", "userName", "管理员", "orderCount", "2", "itemQty", "4"),
                row("userCode", "002", "userName", "访客", "orderCount", "1", "itemQty", "4")),
                rows(host));
    }

    @Test
    public void unloadersScans() throws Exception {
        Host host = openReport(ReportConfig.XCYYJTJ);
        // The same dialog, labelled 卸车员 and 卸车时间 for unloaders.
        assertEquals("卸车员", text(host, "reportDialogZXYWTJ_orderSales_tv"));
        assertEquals("卸车时间", text(host, "reportDialogZXYWTJ_orderDate_tv"));
        assertEquals(daysAgo(1), text(host, "reportDialogZXYWTJ_orderDateBgn_et"));
        pickDate(host, "reportDialogZXYWTJ_orderDateBgnSelect_iv", 2024, 9, 2);
        pickDate(host, "reportDialogZXCYWTJ_orderDateEndSelect_iv", 2024, 9, 4);
        search(host, "reportDialogZXCYWTJ_search_btn");
        assertEquals(Arrays.asList(
                row("userCode", "002", "userName", "访客", "orderCount", "3", "itemQty", "6"),
                row("userCode", "001", "userName", "管理员", "orderCount", "1", "itemQty", "4")),
                rows(host));

        reopen(host);
        // The user code 001 is typed straight in, with no suggestion, and keeps only 管理员's row.
        host.type("reportDialogZXYWTJ_orderSales_et", "001");
        search(host, "reportDialogZXCYWTJ_search_btn");
        assertEquals(Collections.singletonList(row("userCode", "001", "userName", "管理员", "orderCount", "1", "itemQty", "4")), rows(host));
    }

    @Test
    public void collectorsPayments() throws Exception {
        Host host = openReport(ReportConfig.SPYHKTH);
        String p = "reportDialogSPYHK_";
        // Both depart dates default to today.
        assertEquals(today(), text(host, p + "departDateBgn_et"));
        assertEquals(today(), text(host, p + "departDateEnd_et"));
        pickDate(host, p + "departDateBgnSelect_iv", 2024, 9, 2);
        pickDate(host, p + "departDateEndSelect_iv", 2024, 9, 4);
        search(host, p + "search_btn");
        // One row per department and collector with paid amounts: 140.0 over 2 orders for D002,
        // 150.0 over 1 for D001.
        assertEquals(Arrays.asList(
                row("deptId", "D002", "deptName", "城东网点", "userName", "访客", "orderCount", "2", "paidAmount", "140.0"),
                row("deptId", "D001", "deptName", "总部", "userName", "管理员", "orderCount", "1", "paidAmount", "150.0")),
                rows(host));

        reopen(host);
        // The suggestion 总部 fills the department field and leaves only D001's row.
        assertEquals(Collections.singletonList("总部"), suggest(host, p + "departDeptName_et", "总"));
        search(host, p + "search_btn");
        assertEquals(Collections.singletonList(
                row("deptId", "D001", "deptName", "总部", "userName", "管理员", "orderCount", "1", "paidAmount", "150.0")),
                rows(host));
    }
}
