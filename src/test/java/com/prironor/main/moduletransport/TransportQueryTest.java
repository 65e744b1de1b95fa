/*
 * Checks the 发车任务 query list: its filter by task number, its per-row load summary, the refusal to
 * print a task with nothing loaded, and how the row buttons follow the signed-in user's permission
 * codes.
 */
package com.prironor.main.moduletransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prironor.stub.phone.Host;

import org.junit.Test;

/** 发车任务: the filter, the row buttons the user's rights show, printing a task with nothing loaded. */
public class TransportQueryTest extends TransportAppTest {

    @Test
    public void theFilterFindsATaskByItsNumber() throws Exception {
        Host host = open("运输管理", "发车任务");
        // The newest task comes first, and its summary line shows its pieces in total and loaded:
        // 共4件 已装2件.
        assertEquals("SNT20240801002", text(host, LIST, 0, "transport_item_query_transport_no_tv"));
        assertEquals("共4件 已装2件", text(host, LIST, 0, "transport_item_query_transport_load_info_tv"));
        host.click("toolbar_optionTv");
        host.type("dialogMessage_filter_et", "SNT20240731003");
        host.click("dialogMessage_filter_confirm_btn");
        assertEquals(1, rows(host, LIST));
        assertEquals("SNT20240731003", text(host, LIST, 0, "transport_item_query_transport_no_tv"));
    }

    @Test
    public void aTaskWithNothingLoadedHasNothingToPrint() throws Exception {
        Host host = open("运输管理", "发车任务");
        pause();
        // SNT20240801001 has nothing loaded, so printing is refused with a toast and no print
        // record is written.
        host.item(LIST, position(host, LIST, "transport_item_query_transport_no_tv", "SNT20240801001"),
                "transport_item_query_transport_print_btn");
        assertEquals("该任务未配载运单", host.latestToast());
        assertTrue(server.rows("printRecord").isEmpty());
    }

    @Test
    public void theRowButtonsFollowTheUsersRights() throws Exception {
        // Removing this code from the server's permission rows before signing in hides only the
        // print button; edit and contract upload stay visible.
        server.rows("permission").removeIf(p -> "Z.01.02.11.02".equals(p.get("permissionCode")));
        Host host = open("运输管理", "发车任务");
        assertFalse(child(host, LIST, 0, "transport_item_query_transport_print_btn").isShown());
        assertTrue(child(host, LIST, 0, "transport_item_query_transport_edit_btn").isShown());
        assertTrue(child(host, LIST, 0, "transport_item_query_transport_up_contract_btn").isShown());
    }
}
