/*
 * Opens the pre-order extraction list from the main menu and looks up a shipper's pre-orders by a
 * mobile number. The number can be typed, scanned by the hardware scanner, or read through the
 * camera screen, and it is taken from the QR link's num parameter. search types a mobile number
 * and presses search. The last test edits a row and checks the list when the user comes back.
 */
package com.prironor.main.modulepreorder;

import static org.junit.Assert.assertEquals;

import com.prironor.stub.phone.Host;

import org.junit.Test;

/** 订单提取: finding a shipper's pre-orders by what is typed or scanned. */
public class PreOrderExtractTest extends PreOrderAppTest {

    /** The shipper's pre-order QR code: a link whose "num" parameter is the mobile, after another parameter. */
    private static final String QR = "https://wx.example.com/preorder/shipper/qrcode/index.html?type=1&num=13600000101&from=app";

    private Host search(String shipperMobile) throws Exception {
        Host host = open("订单管理");
        host.type("preorderExtractList_shipperMobile_et", shipperMobile);
        host.click("preorderExtractList_search_btn");
        return host;
    }

    @Test
    public void theHardwareScannerReadingTheQrCodeFindsTheShippersPreOrders() throws Exception {
        Host host = open("订单管理");
        // Scanning directly on the list screen, without opening the camera, also fills the mobile
        // field and brings up the shipper's three pre-orders.
        host.scan(QR);
        assertEquals("13600000101", text(host, "preorderExtractList_shipperMobile_et"));
        assertEquals(3, rows(host, EXTRACT_LIST));
    }

    @Test
    public void theCameraReadingTheQrCodeFindsTheShippersPreOrders() throws Exception {
        Host host = open("订单管理");
        pause();
        host.click("preorderExtractList_scan_iv");
        host.scan(QR);
        assertEquals("13600000101", text(host, "preorderExtractList_shipperMobile_et"));
        assertEquals(3, rows(host, EXTRACT_LIST));
    }

    @Test
    public void aMobileWithoutPreOrdersEmptiesTheList() throws Exception {
        Host host = search("13600000101");
        assertEquals(3, rows(host, EXTRACT_LIST));
        host.type("preorderExtractList_shipperMobile_et", "13900000000");
        host.click("preorderExtractList_search_btn");
        // A second search with a mobile number that has no pre-orders replaces the three rows with
        // none.
        assertEquals(0, rows(host, EXTRACT_LIST));
    }

    @Test
    public void comingBackFromTheEditPageShowsTheEditedPreOrder() throws Exception {
        Host host = search("13600000101");
        pause();
        host.item(EXTRACT_LIST, 0, "item_preOrder_unconfirm_update_btn");
        assertEquals("PreOrderEditWebViewActivity", host.screenName());
        // what the page saves
        row("preOrder", "preOrderId", "PO002").put("consignee", "吴三丰");
        // The row is changed on the stub server the way the edit page would change it. Going back
        // then makes the list show row 0 with the new consignee next to its mobile number.
        host.back();
        assertEquals("吴三丰 13600000112", text(host, EXTRACT_LIST, 0, "item_preOrder_unconfirm_consignee_tv"));
    }
}
