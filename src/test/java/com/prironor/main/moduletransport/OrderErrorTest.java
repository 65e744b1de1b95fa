/*
 * Covers reporting a problem order, both from a loading-screen row and from the stock menu. A
 * report from a row arrives with its order number and every piece label already filled in. A
 * successful commit writes one row to the orderError table and returns to the loading screen. The
 * other tests check the local checks and a server refusal, each leaving that table empty.
 */
package com.prironor.main.moduletransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prironor.stub.phone.Host;

import org.junit.Test;

import java.util.Map;

/** 问题运单 as the loading screen opens it, and what the report refuses. */
public class OrderErrorTest extends TransportAppTest {

    @Test
    public void theLoadingRowOpensTheReportWithItsOrderAndLabels() throws Exception {
        Host host = openLoading("SNT20240801002");
        pause();
        // position finds the row whose number text equals the order number. The exception button
        // inside that row is then tapped.
        host.item(LOAD_LIST, position(host, LOAD_LIST, "item_transport_loading_no_tv", "20240801000401"),
                "item_transport_loading_uploadException_btn");
        assertEquals("BaseExceptionActivity", host.screenName());
        assertEquals("20240801000401", text(host, "base_exception_orderNo_et"));
        // The labels field holds all four piece labels of the order, joined by commas, each made
        // of the order number plus a three-digit suffix.
        assertEquals("20240801000401001,20240801000401002,20240801000401003,20240801000401004",
                text(host, "base_exception_orderBarNo_et"));

        host.type("base_exception_desc_et", "少一件");
        pause();
        host.click("base_exception_commit_btn");
        assertEquals("上报成功", host.latestToast());
        assertEquals("TransportLoadingActivity", host.screenName());
        // The stored record keys the order by its id, OD401, not by the number typed on screen.
        Map<String, Object> error = server.rows("orderError").get(0);
        assertEquals("OD401", error.get("orderId"));
        assertEquals("20240801000401001,20240801000401002,20240801000401003,20240801000401004", error.get("orderBarNo"));
    }

    @Test
    public void aReportNeedsAnOrderNumberAndADescription() throws Exception {
        Host host = open("库存管理", "问题运单");
        pause();
        // With both fields empty, only the order-number message appears. The checks run in turn,
        // so the description message needs a number first.
        host.click("base_exception_commit_btn");
        assertEquals("请输入运单号", host.latestToast());
        host.type("base_exception_orderNo_et", "20240801000401");
        pause();
        host.click("base_exception_commit_btn");
        assertEquals("请输入异常描述", host.latestToast());
        // Neither refused commit reaches the server table.
        assertTrue(server.rows("orderError").isEmpty());
    }

    @Test
    public void anUnknownOrderIsToldByTheServer() throws Exception {
        Host host = open("库存管理", "问题运单");
        host.type("base_exception_orderNo_et", "20249999999999");
        host.type("base_exception_desc_et", "破损");
        pause();
        // Both local checks pass here, so this message can only be the server's answer. The screen
        // stays open for a correction.
        host.click("base_exception_commit_btn");
        assertEquals("运单不存在", host.latestToast());
        assertEquals("BaseExceptionActivity", host.screenName());
        assertTrue(server.rows("orderError").isEmpty());
    }
}
