/*
 * Drives the new-sheet screen, which is reached from the confirm button of the dispatch-sheet
 * list. Creating a sheet from a chosen truck, driver and ticked order returns to the list and
 * writes one deliveryHdr row with one matching deliveryDtl row to the stub server. Only orders
 * that are on no sheet are offered, and creating is refused when nothing is ticked or when the
 * ticked order was put on another sheet in the meantime. Each test starts through openNewSheet,
 * which asserts the screen it lands on, and the refusal tests compare the deliveryHdr row count
 * before and after.
 */
package com.prironor.main.moduledispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;

import org.junit.Test;
import androidx.recyclerview.widget.RecyclerView;
import com.prironor.main.core.adapter.BaseSelectRecyclerAdapter;
import com.prironor.main.moduledispatch.entity.bean.WaitDispatchListBean;

import java.util.List;
import java.util.Map;

/** 新增派车计划: a new dispatch sheet from a truck, a driver and waiting orders. */
@SuppressWarnings("unchecked")
public class DispatchNewSheetTest extends DispatchAppTest {
    /**
     * Id of the list of waiting orders. In the seeded data row 0 is order 20240510000004, with id
     * OD004, which the first test relies on.
     */
    private static final String ORDERS = "dispatch_addNewPlan_order_rv";

    private Host openNewSheet() throws Exception {
        Host host = open("派车任务");
        pause();
        host.click("dispatch_carSendOrder_confirm_btn");
        assertEquals("DispatchAddNewPlanActivity", host.screenName());
        return host;
    }

    @Test
    public void aSheetIsMadeFromThePickedTruckDriverAndOrders() throws Exception {
        Host host = openNewSheet();
        // Pins which order sits at row 0 before it is ticked, so the later check that the single
        // detail line holds OD004 refers to this row.
        assertEquals("20240510000004", text(host, ORDERS, 0, "dispatch_item_addNewPlan_orderNo_tv"));
        ((Spinner) host.view("dispatch_addNewPlan_truck_sp")).setSelection(1);
        ((Spinner) host.view("dispatch_addNewPlan_driver_sp")).setSelection(1);
        // Lets both spinner selections settle before the order is ticked. Index 1 is the second
        // entry of each spinner, and the header checks below expect driver DR02 for that pick.
        host.idle();
        host.item(ORDERS, 0, "dispatch_item_addNewPlan_select_cbx");
        pause();
        host.click("dispatch_addNewPlan_create_btn");

        assertEquals("创建成功", host.latestToast());
        assertEquals("DispatchCarSendOrderActivity", host.screenName());
        // Back on the list, the new sheet makes a third row. Its truck 粤B67890 is shown at the top
        // with the loading tag 待发车.
        assertEquals(3, rows(host, "base_include_recycler"));
        assertEquals("粤B67890", text(host, "base_include_recycler", 0, "item_dispatch_order_num_tv"));
        assertEquals("待发车", text(host, "base_include_recycler", 0, "item_dispatch_order_tag_tv"));
        // The last deliveryHdr row is read as the sheet just created.
        Map<String, Object> sheet = server.rows("deliveryHdr").get(server.rows("deliveryHdr").size() - 1);
        assertEquals("DR02", sheet.get("driverId"));
        assertEquals("E001", sheet.get("deliveryerId"));
        // Detail lines are matched to the header through its deliveryId. Exactly one line is
        // expected because exactly one order was ticked.
        List<Map<String, Object>> lines = StubServer.where(server.rows("deliveryDtl"), "deliveryId", (String) sheet.get("deliveryId"));
        assertEquals(1, lines.size());
        assertEquals("OD004", lines.get(0).get("orderId"));
    }

    @Test
    public void onlyOrdersOnNoSheetAreOffered() throws Exception {
        Host host = openNewSheet();
        StringBuilder offered = new StringBuilder();
        // Collects every order number the adapter holds, separated by spaces, so the checks cover
        // the whole offered list and not only the rows laid out on screen.
        for (WaitDispatchListBean order : ((BaseSelectRecyclerAdapter<WaitDispatchListBean>)
                ((RecyclerView) host.view(ORDERS)).getAdapter()).getData()) {
            offered.append(order.getOrderNo()).append(' ');
        }
        assertTrue(offered.toString().contains("20240510000004"));
        assertTrue(offered.toString().contains("20240601000201"));
        // 20240503000003 is on sheet DS001 and 20240502000002 on sheet DS002 in the seeded data,
        // as the sheet-list tests show, so neither may be offered.
        assertFalse(offered.toString().contains("20240503000003"));
        assertFalse(offered.toString().contains("20240502000002"));
    }

    @Test
    public void aSheetNeedsAtLeastOneOrder() throws Exception {
        Host host = openNewSheet();
        // Records the header count so the refusal can be shown to write no sheet.
        int before = server.rows("deliveryHdr").size();
        pause();
        host.click("dispatch_addNewPlan_create_btn");
        assertEquals("请选择要派送的运单", host.latestToast());
        assertEquals("DispatchAddNewPlanActivity", host.screenName());
        assertEquals(before, server.rows("deliveryHdr").size());
    }

    @Test
    public void anOrderTakenMeanwhileByAnotherSheetIsRefused() throws Exception {
        Host host = openNewSheet();
        host.item(ORDERS, 0, "dispatch_item_addNewPlan_select_cbx");
        // another user loads the same order onto sheet DS001 first
        Map<String, Object> taken = new java.util.LinkedHashMap<>(line("DS001", "OD003"));
        taken.put("orderId", "OD004");
        server.rows("deliveryDtl").add(taken);
        int before = server.rows("deliveryHdr").size();
        pause();
        host.click("dispatch_addNewPlan_create_btn");
        // The refusal names the order by its number, 20240510000004, not by its id, and neither
        // the screen nor the header count changes.
        assertEquals("运单20240510000004已在派车单上", host.latestToast());
        assertEquals("DispatchAddNewPlanActivity", host.screenName());
        assertEquals(before, server.rows("deliveryHdr").size());
    }
}
