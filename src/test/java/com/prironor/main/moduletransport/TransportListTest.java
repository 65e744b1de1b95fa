/*
 * Exercises the departure list. It covers scanning a label to load it and refusing a repeat scan.
 * It also covers a dialog that blocks scans, deleting tasks, and hiding actions without the
 * matching permissions. Tests change server rows before or after opening the list, then check the
 * toast or screen and the voyage pieces or order rows.
 */
package com.prironor.main.moduletransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** 发车出库: scanning from the list, deleting, what the user's permissions show. */
public class TransportListTest extends TransportAppTest {

    @Test
    public void theSameLabelScannedAgainIsRefusedWithoutAsking() throws Exception {
        Host host = openDepartList();
        host.scan("20240701000302001");
        // Scanning from the list loads the piece straight onto its task's voyage, VY002.
        assertEquals("装车成功", host.latestToast());
        pause();
        host.scan("20240701000302001");
        assertEquals("正在执行...请勿重复操作!", host.latestToast());
        // The repeat scan is refused with the duplicate-operation message and VY002 still holds
        // three pieces, so it added nothing.
        assertEquals(3, pieces("VY002").size());
    }

    @Test
    public void aLabelWithNoTaskForItsDestinationIsShownUntilClosed() throws Exception {
        // The order is copied into a new map, so the original OD303 row stays unchanged. The
        // copy's label is its new order number plus the 001 suffix.
        Map<String, Object> order = new LinkedHashMap<>(row("order", "orderId", "OD303"));
        order.put("orderId", "OD901");
        order.put("orderNo", "20240901000901");
        order.put("discDeptId", "D009");
        order.put("discDeptName", "城西网点");
        server.rows("order").add(order);
        Host host = openDepartList();
        host.scan("20240901000901001");
        assertTrue(host.screen().contains("没有发往城西网点的待发车次"));

        pause();
        host.scan("20240701000302001");
        // While the dialog is open, a scan loads nothing and VY002 keeps two pieces. Only after
        // confirming does the same scan succeed.
        assertTrue(pieces("VY002").size() == 2);
        host.click("dialogMessage_confirm_btn");
        pause();
        host.scan("20240701000302001");
        assertEquals("装车成功", host.latestToast());
    }

    @Test
    public void aDeleteRefusedByTheServerIsShownAndTheTaskStays() throws Exception {
        Host host = openDepartList();
        // The task departs only after the list has loaded, so the delete button is still offered
        // and the server does the refusing.
        row("transport", "transportId", "TH001").put("transportStatus", "DEPART");
        pause();
        host.item(LIST, position(host, LIST, "transport_item_list_no_tv", "SNT20240801001"), "transport_item_list_delete_btn");
        host.click("dialogMessage_confirm_btn");
        assertTrue(host.screen().contains("该车次已发车，不能删除"));
        assertFalse(StubServer.where(server.rows("transport"), "transportId", "TH001").isEmpty());
    }

    @Test
    public void deletingALoadedTaskPutsItsPiecesBackInStock() throws Exception {
        Host host = openDepartList();
        pause();
        host.item(LIST, position(host, LIST, "transport_item_list_no_tv", "SNT20240801002"), "transport_item_list_delete_btn");
        host.click("dialogMessage_confirm_btn");
        assertEquals("删除成功", host.latestToast());
        assertTrue(pieces("VY002").isEmpty());
        // Deleting SNT20240801002 empties its voyage and sets OD401's loaded quantity back to 0.
        // str turns the stored value into text so a number compares as "0".
        assertEquals("0", StubServer.str(row("order", "orderId", "OD401").get("loadedQty")));
    }

    @Test
    public void withoutTheRightsThereIsNoNewTaskAndNoDelete() throws Exception {
        // Removing these two permission codes hides the new-task toolbar option and the delete
        // button on row 0.
        server.rows("permission").removeIf(p -> "Z.01.02.11.03".equals(p.get("permissionCode"))
                || "Z.01.02.11.05".equals(p.get("permissionCode")));
        Host host = openDepartList();
        assertEquals("", text(host, "toolbar_optionTv"));
        assertFalse(child(host, LIST, 0, "transport_item_list_delete_btn").isShown());
    }
}
