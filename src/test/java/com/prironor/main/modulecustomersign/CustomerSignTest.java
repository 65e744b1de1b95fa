/*
 * Walks the main uses of the customer-sign module from the order list: finding and ticking orders,
 * signing a batch, signing an order in delivery directly, exception and photo signs with
 * e-signatures, reading an ID card, and reprinting, unsigning and printing. openList(false) lists
 * the unsigned orders and openList(true) the signed ones. batchSign and tapRow move orders onto
 * the sign screen, and the tests compare the screens' totals, the toasts and the server's order,
 * signin and print rows. Static OCR keys and the held-up card are reset after each test.
 */
package com.prironor.main.modulecustomersign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.jerry.libocr.ui.CameraActivity;
import com.prironor.main.core.Config;
import com.prironor.stub.phone.Host;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** One test per use of the customer-sign module. */
public class CustomerSignTest extends CustomerSignAppTest {

    /**
     * The card and keys are static and survive between tests, so each test starts with neither.
     */
    @After
    public void putAwayTheCard() {
        CameraActivity.holdUpCard(null, null);
        Config.BD_OCR_AK = "";
        Config.BD_OCR_SK = "";
    }

    @Test
    public void findsTheOrdersToSign() throws Exception {
        Host host = openList(false);
        // The four unsigned orders are listed in number order.
        assertEquals(Arrays.asList("20240601000201", "20240601000202", "20240601000203", "20240601000204"),
                orderNos(host, LIST));
        assertEquals("4", text(host, "customerSignOrder_queryCount_tv"));
        assertTrue(host.screen().contains("item_customer_sign_order_consignee_tv: \"周收货\""));

        // Select-all ticks all four, whose receivable amounts sum to 340.5; checking it again
        // unticks them all, back to 0.
        host.check("customerSignOrder_selectAll_cbx");
        assertEquals("4", text(host, "customerSignOrder_selectCount_tv"));
        assertEquals("340.5", text(host, "customerSignOrder_totalAmountYingShou_tv"));
        host.check("customerSignOrder_selectAll_cbx");
        assertEquals("0", text(host, "customerSignOrder_selectCount_tv"));

        // An order added by number moves to the top and is ticked alone: 1 selected, 150.0.
        host.type("customerSignOrder_orderBarNo_et", "20240601000203");
        host.click("customerSignOrder_order_bt");
        assertEquals("运单添加成功!", host.latestToast());
        assertEquals("20240601000203", orderNos(host, LIST).get(0));
        assertEquals("1", text(host, "customerSignOrder_selectCount_tv"));
        assertEquals("150.0", text(host, "customerSignOrder_totalAmountYingShou_tv"));

        // the scanner reads the package label: the order number and three more digits
        pause();
        // The scanned label adds the next order to the top and to the selection: 180.0 - 150.0 =
        // 30.0 for that order.
        host.scan("20240601000204001");
        assertEquals("20240601000204", orderNos(host, LIST).get(0));
        assertEquals("2", text(host, "customerSignOrder_selectCount_tv"));
        assertEquals("180.0", text(host, "customerSignOrder_totalAmountYingShou_tv"));

        // A number that is not on the list is refused with a toast naming it.
        host.type("customerSignOrder_orderBarNo_et", "20240601000999");
        host.click("customerSignOrder_order_bt");
        assertEquals("运单20240601000999不在签收列表！", host.latestToast());
    }

    @Test
    public void signsABatch() throws Exception {
        // The e-signature permission is revoked so the batch signs without the pad.
        revoke("Z.01.05.07");
        Host host = openList(false);
        batchSign(host, "20240601000201", "20240601000202");
        assertEquals("CustomerSignOrderBarActivity", host.screenName());
        assertEquals("2", text(host, "customer_sign_orderBar_order_count_tv"));
        // 160.5 is the prepay of the two batched orders together.
        assertEquals("160.5", text(host, "customer_sign_orderBar_prepayAmount_tv"));

        host.type("customer_sign_orderBar_signin_person_tv", "周收货");
        host.type("customer_sign_orderBar_signin_idCard_tv", "440101199001010201");
        host.type("customer_sign_orderBar_signin_remark_tv", "门卫代收");
        host.click("customer_sign_orderBar_signinConfirm_btn");

        assertEquals("签收成功", host.latestToast());
        assertEquals("CustomerSignOrderActivity", host.screenName());
        assertEquals(Arrays.asList("20240601000203", "20240601000204"), orderNos(host, LIST));
        for (String orderId : new String[]{"OD201", "OD202"}) {
            assertEquals("CUSTOMER_SIGN", order(orderId).get("orderStatus"));
            Map<String, Object> signin = signin(orderId);
            // The typed signer name is stored in signinPic.
            assertEquals("周收货", signin.get("signinPic"));
            assertEquals("440101199001010201", signin.get("signinIdcard"));
            assertEquals("门卫代收", signin.get("signinRemark"));
            // Signing on this screen stores type 13401, the same type a photo sign stores.
            assertEquals("13401", signin.get("signinType"));
        }
    }

    @Test
    public void signsAnOrderInDeliveryDirectlyAndAnotherThroughTheSignScreen() throws Exception {
        revoke("Z.01.05.07");
        Host host = openList(false);
        // An order in delivery skips the sign screen and asks for a direct sign instead.
        tapRow(host, LIST, "20240601000203", "item_customer_sign_order_sign_btn");
        assertTrue(host.screen().contains("派送中的运单是否直接签收?"));
        host.click("dialogMessage_confirm_btn");
        assertEquals("签收成功", host.latestToast());
        assertFalse(orderNos(host, LIST).contains("20240601000203"));
        assertEquals("CUSTOMER_SIGN", order("OD203").get("orderStatus"));
        // A direct sign also marks the delivery state 15904 and ties the signin to delivery DL201.
        assertEquals("15904", order("OD203").get("deliveryOrderStatus"));
        assertEquals("DL201", signin("OD203").get("deliveryId"));

        // An order not in delivery opens the sign screen holding only that row.
        tapRow(host, LIST, "20240601000201", "item_customer_sign_order_sign_btn");
        assertEquals("CustomerSignOrderBarActivity", host.screenName());
        assertEquals(Collections.singletonList("20240601000201"), orderNos(host, BAR_LIST));
        host.type("customer_sign_orderBar_signin_person_tv", "周收货");
        host.click("customer_sign_orderBar_signinConfirm_btn");
        assertEquals("签收成功", host.latestToast());
        assertEquals(Arrays.asList("20240601000202", "20240601000204"), orderNos(host, LIST));
        assertEquals("CUSTOMER_SIGN", order("OD201").get("orderStatus"));
    }

    @Test
    public void exceptionAndPhotoSignOfRowsEachWithItsESignature() throws Exception {
        // The e-signature permission stays, so every order must be signed on the pad before the
        // confirm is accepted.
        Host host = openList(false);
        batchSign(host, "20240601000201", "20240601000202");

        tapRow(host, BAR_LIST, "20240601000201", "item_sign_exceptionSign_btn");
        assertEquals("异常签收", text(host, "toolbar_titleTv"));
        ((Spinner) host.view("customerSignException_errorType_sp")).setSelection(1);
        host.idle();
        host.type("customerSignException_errorQty_et", "1");
        host.click("customerSignException_photo_iv");
        pickPhoto(host);
        host.click("customerSignException_confirm_btn");
        assertEquals("CustomerSignOrderBarActivity", host.screenName());
        assertEquals(Arrays.asList("20240601000201", "20240601000202"), orderNos(host, BAR_LIST));
        // The row now shows 1 exception piece.
        assertTrue(host.screen().contains("item_sign_order_exceptionNum_tv: \"1\""));

        tapRow(host, BAR_LIST, "20240601000202", "item_sign_upload_pic_btn");
        assertEquals("签收照片", text(host, "toolbar_titleTv"));
        // The photo screen comes with the sign quantity prefilled as 2.
        assertEquals("2", text(host, "customerSignException_signQty_et"));
        pause();
        host.click("customerSignException_photo_iv");
        pickPhoto(host);
        host.click("customerSignException_confirm_btn");
        // The row just given a photo sign moves to the top of the sign screen.
        assertEquals(Arrays.asList("20240601000202", "20240601000201"), orderNos(host, BAR_LIST));

        // with permission Z.01.05.07 every order needs the consignee's e-signature
        host.type("customer_sign_orderBar_signin_person_tv", "周收货");
        host.click("customer_sign_orderBar_signinConfirm_btn");
        // The confirm is refused for the top row, which has no e-signature yet.
        assertEquals("运单20240601000202尚未进行电子签名，请左滑对应条目上传签名！", host.latestToast());
        tapRow(host, BAR_LIST, "20240601000202", "item_sign_signature_btn");
        signOnPad(host);
        tapRow(host, BAR_LIST, "20240601000201", "item_sign_signature_btn");
        signOnPad(host);
        assertEquals("CustomerSignOrderBarActivity", host.screenName());
        // With both rows signed on the pad, the confirm is accepted.
        host.click("customer_sign_orderBar_signinConfirm_btn");
        assertEquals("签收成功", host.latestToast());

        Map<String, Object> exception = signin("OD201");
        assertEquals("13402", exception.get("signinType"));
        assertEquals("13502", exception.get("errorType"));
        assertEquals("1", exception.get("errorQty"));
        // The quantities come back as strings: 3 pieces minus 1 exception gives 2 signed pieces.
        assertEquals("2", exception.get("signinQty"));
        // The exception keeps its own photo and a separate signature image.
        assertFalse(((String) exception.get("errorImgUrl")).isEmpty());
        assertFalse(((String) exception.get("signatureImgUrl")).isEmpty());
        Map<String, Object> photo = signin("OD202");
        assertEquals("13401", photo.get("signinType"));
        assertEquals("2", photo.get("signinQty"));
        assertFalse(((String) photo.get("signinImgUrl")).isEmpty());
        assertFalse(((String) photo.get("signatureImgUrl")).isEmpty());
    }

    @Test
    public void readsTheIdCardIntoTheNameAndNumber() throws Exception {
        // With keys set and a card held up, the camera reads the card.
        Config.BD_OCR_AK = "ocr-ak";
        Config.BD_OCR_SK = "ocr-sk";
        CameraActivity.holdUpCard("李签收", "440101199002020022");
        Host host = openList(false);
        batchSign(host, "20240601000201");
        host.click("customer_sign_orderBar_idCardCamera_iv");
        // The read fills the name and ID-number fields on the sign screen, which stays open.
        assertEquals("CustomerSignOrderBarActivity", host.screenName());
        assertEquals("李签收", text(host, "customer_sign_orderBar_signin_person_tv"));
        assertEquals("440101199002020022", text(host, "customer_sign_orderBar_signin_idCard_tv"));
    }

    @Test
    public void unsignsASignedOrderAndPrints() throws Exception {
        // openList(true) lists only the one signed order.
        Host host = openList(true);
        usePaperPrinter();
        assertEquals(Collections.singletonList("20240601000205"), orderNos(host, LIST));
        tapRow(host, LIST, "20240601000205", "item_customer_sign_order_reprint_btn");
        waitFor(host, () -> printed("OD205").size() == 1);
        // The row's reprint button marks the print with reprint "1".
        assertEquals("1", printed("OD205").get(0).get("reprint"));

        // The unsign empties the signed list, sets the order back to ARRIVE and deletes its signin
        // row.
        tapRow(host, LIST, "20240601000205", "item_customer_sign_order_unSign_btn");
        assertEquals("取消签收成功", host.latestToast());
        assertTrue(orderNos(host, LIST).isEmpty());
        assertEquals("ARRIVE", order("OD205").get("orderStatus"));
        assertTrue(server.rows("signin").stream().noneMatch(r -> "SI205".equals(r.get("signinId"))));

        // Going back to the query and searching arrived orders lists the unsigned ones again, now
        // including the unsigned order.
        host.back();
        host.check("customerSignQuery_arrive_rb");
        search(host);
        // One order is printed from its row button; two more are ticked and printed together with
        // the preprint button.
        tapRow(host, LIST, "20240601000201", "item_customer_sign_order_print_btn");
        tapRow(host, LIST, "20240601000202", "item_customer_sign_order_select_cbx");
        tapRow(host, LIST, "20240601000205", "item_customer_sign_order_select_cbx");
        host.click("customerSignOrder_preprint_btn");
        // The unsigned order has now been printed twice: once by the reprint, once by the
        // preprint.
        waitFor(host, () -> printed("OD201").size() == 1 && printed("OD202").size() == 1 && printed("OD205").size() == 2);
        // Prints made from the list, by row button or by preprint, carry reprint "0".
        assertEquals("0", printed("OD201").get(0).get("reprint"));
        assertEquals("0", printed("OD205").get(1).get("reprint"));
        assertTrue(paperPrinterText().contains(" 周收货"));
        assertTrue(paperPrinterText().contains(" 吴收货"));
    }
}
