/*
 * Covers the confirm-departure step of the loading screen. confirmDeparture presses the screen's
 * button and then the dialog's confirm. Each test then reads the toast and the task's stored
 * status: PLANN or STOWAGE where departure is refused or cancelled, DEPART where it succeeds.
 */
package com.prironor.main.moduletransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prironor.stub.phone.Host;

import org.junit.Test;

/** 确认发车: when departure is refused and what a cancel leaves. */
public class TransportDepartTest extends TransportAppTest {

    private static void confirmDeparture(Host host) throws Exception {
        pause();
        host.click("transport_load_confirmVoyage_btn");
        // Departure needs both taps. The dialog's own confirm is what actually sends the request.
        host.click("dialogMessage_confirm_btn");
    }

    @Test
    public void aTaskWithNothingLoadedDoesNotLeave() throws Exception {
        Host host = openLoading("SNT20240801001");
        confirmDeparture(host);
        // An empty task is refused, the dialog closes and the status stays PLANN.
        assertEquals("未配载运单，不允许发空车!可删除本车次。", host.latestToast());
        assertFalse(host.screen().contains("-- dialog"));
        assertEquals("PLANN", row("transport", "transportId", "TH001").get("transportStatus"));
    }

    @Test
    public void whenOrdersMayNotBeSplitAPartlyLoadedOrderKeepsTheTask() throws Exception {
        // The parameter is set before the screen opens, so orders may not be split for the whole
        // test. TH002's order has only part of its four pieces loaded.
        row("systemParam", "paramCode", "splitOrder").put("paramValue", "0");
        Host host = openLoading("SNT20240801002");
        confirmDeparture(host);
        assertEquals("存在未装完的运单，不允许发车!请配载运单或删除车次", host.latestToast());
        assertEquals("STOWAGE", row("transport", "transportId", "TH002").get("transportStatus"));

        // its last two pieces loaded, the task may leave
        host.scan("20240801000401003");
        pause();
        host.scan("20240801000401004");
        confirmDeparture(host);
        assertEquals("发车成功", host.latestToast());
        assertTrue(host.screen().contains("总件数:4"));
        assertEquals("DEPART", row("transport", "transportId", "TH002").get("transportStatus"));
    }

    @Test
    public void cancellingTheQuestionKeepsTheTask() throws Exception {
        Host host = openLoading("SNT20240801002");
        pause();
        host.click("transport_load_confirmVoyage_btn");
        // Cancelling closes the dialog without a request, so the task keeps STOWAGE.
        host.click("dialogMessage_cancel_btn");
        assertFalse(host.screen().contains("-- dialog"));
        assertEquals("TransportLoadingActivity", host.screenName());
        assertEquals("STOWAGE", row("transport", "transportId", "TH002").get("transportStatus"));
    }

    @Test
    public void aTaskDepartedElsewhereMeanwhileIsToldByTheServer() throws Exception {
        Host host = openLoading("SNT20240801002");
        // The status changes on the server only after the screen has loaded. The client still
        // offers departure, and the server's refusal is what shows.
        row("transport", "transportId", "TH002").put("transportStatus", "DEPART");
        confirmDeparture(host);
        assertEquals("该车次已发车", host.latestToast());
        assertEquals("TransportLoadingActivity", host.screenName());
    }
}
