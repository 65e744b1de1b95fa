/*
 * Covers what stops or changes a sign: nothing ticked, an order not yet released, an order in
 * delivery mixed with others, a missing signer name, a row taken off the sign screen, and
 * server-side changes made between listing and signing. Each test reaches the list with
 * openList(false), moves orders on with batchSign or tapRow, and checks toasts, dialogs and the
 * server's order and signin rows. Tests that only check the sign rules revoke the e-signature
 * permission Z.01.05.07 first, so the confirm button is not held back for missing signatures.
 * Print tests call usePaperPrinter before signing and poll with waitFor, because printing finishes
 * after the screen changes.
 */
package com.prironor.main.modulecustomersign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prironor.stub.phone.Host;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The checks before a sign, the sign screen's rules, the server's refusal, signing with print. */
public class CustomerSignSignTest extends CustomerSignAppTest {

    @Test
    public void nothingTickedIsTold() throws Exception {
        Host host = openList(false);
        // Signing with no ticked order is refused and the list screen stays open.
        host.click("customerSignOrder_sign_btn");
        assertEquals("请选择要签收的运单", host.latestToast());
        assertEquals("CustomerSignOrderActivity", host.screenName());
    }

    @Test
    public void anOrderNotReleasedIsRefusedInABatchAndAlone() throws Exception {
        Host host = openList(false);
        // One unreleased order stops the whole batch: the list screen stays open with a dialog
        // naming that order.
        batchSign(host, "20240601000201", "20240601000204");
        assertEquals("CustomerSignOrderActivity", host.screenName());
        assertTrue(host.screen().contains("您好  该运单号为20240601000204的运单还没有办理放货业务，不允许办理提货操作!"));
        host.click("dialogMessage_confirm_btn");

        // The row's own sign button applies the same release check, and the order stays ARRIVE.
        tapRow(host, LIST, "20240601000204", "item_customer_sign_order_sign_btn");
        assertEquals("CustomerSignOrderActivity", host.screenName());
        assertTrue(host.screen().contains("您好  该运单号为20240601000204的运单还没有办理放货业务，不允许办理提货操作!"));
        assertEquals("ARRIVE", order("OD204").get("orderStatus"));
    }

    @Test
    public void anOrderInDeliveryIsNotSignedWithOthers() throws Exception {
        Host host = openList(false);
        // An order in delivery may only be signed alone, so a batch that includes it is refused.
        batchSign(host, "20240601000201", "20240601000203");
        assertEquals("CustomerSignOrderActivity", host.screenName());
        assertTrue(host.screen().contains("派送状态为派送中的运单不允许多个签收！"));
    }

    @Test
    public void aDirectSignNotConfirmedSignsNothing() throws Exception {
        Host host = openList(false);
        tapRow(host, LIST, "20240601000203", "item_customer_sign_order_sign_btn");
        // Cancelling the direct-sign question changes nothing: all 4 rows stay, and no signin row
        // is written.
        host.click("dialogMessage_cancel_btn");
        assertEquals(4, orderNos(host, LIST).size());
        assertEquals("ARRIVE", order("OD203").get("orderStatus"));
        assertTrue(server.rows("signin").stream().noneMatch(r -> "OD203".equals(r.get("orderId"))));
    }

    @Test
    public void theSignerMustBeNamed() throws Exception {
        // With the e-signature permission revoked, the confirm button checks only the fields typed
        // on this screen.
        revoke("Z.01.05.07");
        Host host = openList(false);
        batchSign(host, "20240601000201");
        // An ID-card number alone is not enough; the name is required.
        host.type("customer_sign_orderBar_signin_idCard_tv", "440101199001010201");
        host.click("customer_sign_orderBar_signinConfirm_btn");
        assertEquals("请输入签收人姓名!", host.latestToast());
        assertEquals("CustomerSignOrderBarActivity", host.screenName());
        assertEquals("ARRIVE", order("OD201").get("orderStatus"));
    }

    @Test
    public void aRowTakenOffTheSignScreenIsNotSigned() throws Exception {
        revoke("Z.01.05.07");
        Host host = openList(false);
        batchSign(host, "20240601000201", "20240601000202");
        // Deleting a row takes it off the sign screen: the count drops from 2 to 1 and the prepay
        // from 160.5 to 60.0, so the removed row carried 100.5.
        tapRow(host, BAR_LIST, "20240601000201", "item_sign_delete_btn");
        assertEquals(Collections.singletonList("20240601000202"), orderNos(host, BAR_LIST));
        assertEquals("1", text(host, "customer_sign_orderBar_order_count_tv"));
        assertEquals("60.0", text(host, "customer_sign_orderBar_prepayAmount_tv"));

        host.type("customer_sign_orderBar_signin_person_tv", "吴收货");
        host.click("customer_sign_orderBar_signinConfirm_btn");
        assertEquals("签收成功", host.latestToast());
        assertEquals("ARRIVE", order("OD201").get("orderStatus"));
        assertEquals("CUSTOMER_SIGN", order("OD202").get("orderStatus"));
        // Only the kept order is signed; the deleted one returns to the list with the unbatched
        // orders.
        assertEquals(Arrays.asList("20240601000201", "20240601000203", "20240601000204"), orderNos(host, LIST));
    }

    @Test
    public void theServerRefusesAnOrderSignedMeanwhile() throws Exception {
        revoke("Z.01.05.07");
        Host host = openList(false);
        batchSign(host, "20240601000201", "20240601000202");
        // another phone signs the second order first
        order("OD202").put("orderStatus", "CUSTOMER_SIGN");
        // The server checks each order's status at sign time and refuses the whole batch, so the
        // first order stays unsigned as well.
        host.type("customer_sign_orderBar_signin_person_tv", "周收货");
        host.click("customer_sign_orderBar_signinConfirm_btn");
        assertEquals("运单20240601000202不是已到达状态，不能签收", host.latestToast());
        assertEquals("CustomerSignOrderBarActivity", host.screenName());
        assertEquals("ARRIVE", order("OD201").get("orderStatus"));
    }

    @Test
    public void signAndPrintPrintsTheDeliveryNotesOfTheSignedOrders() throws Exception {
        revoke("Z.01.05.07");
        Host host = openList(false);
        // The paper printer is set up before signing so the print goes to it.
        usePaperPrinter();
        batchSign(host, "20240601000201", "20240601000202");
        host.type("customer_sign_orderBar_signin_person_tv", "周收货");
        // Sign-and-print returns to the list at once; the prints finish later, so waitFor polls
        // until each order has exactly one.
        host.click("customer_sign_orderBar_signinPrint_btn");
        assertEquals("CustomerSignOrderActivity", host.screenName());
        waitFor(host, () -> printed("OD201").size() == 1 && printed("OD202").size() == 1);
        assertEquals("CUSTOMER_SIGN", order("OD201").get("orderStatus"));
        // Two names are looked for in the printed notes, and only one of them was typed in this
        // test.
        assertTrue(paperPrinterText().contains(" 周收货"));
        assertTrue(paperPrinterText().contains(" 吴收货"));
    }

    @Test
    public void withoutItsPermissionSignAndPrintIsHidden() throws Exception {
        // Permission Z.01.05.06 governs sign-and-print; without it the button is GONE, not just
        // disabled.
        revoke("Z.01.05.06");
        Host host = openList(false);
        batchSign(host, "20240601000201");
        assertEquals(View.GONE, host.view("customer_sign_orderBar_signinPrint_btn").getVisibility());
    }

    @Test
    public void aSingleOrderWithoutESignatureIsSignedOnThePadFirst() throws Exception {
        // The e-signature permission is kept here, so sign-and-print on one order opens the
        // signature pad before signing.
        Host host = openList(false);
        usePaperPrinter();
        batchSign(host, "20240601000201");
        host.type("customer_sign_orderBar_signin_person_tv", "周收货");
        host.click("customer_sign_orderBar_signinPrint_btn");
        signOnPad(host);
        assertEquals("签收成功", host.latestToast());
        assertEquals("CustomerSignOrderActivity", host.screenName());
        assertFalse(orderNos(host, LIST).contains("20240601000201"));
        // The signature drawn on the pad is stored with the signin.
        assertFalse(((String) signin("OD201").get("signatureImgUrl")).isEmpty());
        // the print chosen before the pad is still made
        waitFor(host, () -> printed("OD201").size() == 1);
    }

    @Test
    public void aDirectSignOfADeliveryFinishedMeanwhileIsRefused() throws Exception {
        Host host = openList(false);
        // the deliveryman has the consignee sign at the door first
        order("OD203").put("deliveryOrderStatus", "15904");
        tapRow(host, LIST, "20240601000203", "item_customer_sign_order_sign_btn");
        host.click("dialogMessage_confirm_btn");
        assertEquals("该运单没有派送中的派送单", host.latestToast());
        assertEquals("ARRIVE", order("OD203").get("orderStatus"));
    }

    @Test
    public void anUnsignOfASignUndoneMeanwhileIsRefused() throws Exception {
        Host host = openList(true);
        // another phone undoes the sign first
        server.rows("signin").removeIf(r -> "SI205".equals(r.get("signinId")));
        order("OD205").put("orderStatus", "ARRIVE");
        order("OD205").remove("signinId");
        tapRow(host, LIST, "20240601000205", "item_customer_sign_order_unSign_btn");
        // The unsign is refused, and the row stays on the list.
        assertEquals("签收记录不存在", host.latestToast());
        assertEquals(Collections.singletonList("20240601000205"), orderNos(host, LIST));
    }
}
