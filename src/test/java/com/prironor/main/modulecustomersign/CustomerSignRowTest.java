/*
 * Drives single rows of the sign screen. Each test opens the order list, sends one arrived order
 * to the sign screen through batchSign, then works one of these: the row's exception or photo
 * screen, the e-signature button, or the ID-card camera. It then checks the toasts, the row's
 * SignOrderBean and the server rows. The row helper finds a bean by its order number's index in
 * the BAR_LIST numbers, so it relies on listedOrders and orderNos listing rows in the same order.
 */
package com.prironor.main.modulecustomersign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.jerry.libocr.ui.CameraActivity;
import com.prironor.main.core.Config;
import com.prironor.main.modulecustomersign.entity.bean.SignOrderBean;
import com.prironor.stub.phone.Host;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A row of the sign screen: exception and photo sign, e-signature; reading the ID card. */
public class CustomerSignRowTest extends CustomerSignAppTest {

    /**
     * The held-up card and the OCR keys are static, so they outlive a test; resetting them after
     * each test keeps a card or keys set by one test from reaching the keyless and cardless tests.
     */
    @After
    public void putAwayTheCard() {
        CameraActivity.holdUpCard(null, null);
        Config.BD_OCR_AK = "";
        Config.BD_OCR_SK = "";
    }

    /** The sign screen of one arrived order. */
    private Host signScreen(String orderNo) throws Exception {
        // openList(false) lists the unsigned orders; the screen-name check fails fast if batchSign
        // did not reach the sign screen.
        Host host = openList(false);
        batchSign(host, orderNo);
        assertEquals("CustomerSignOrderBarActivity", host.screenName());
        return host;
    }

    private static SignOrderBean row(Host host, String orderNo) {
        // If the number is not on the sign screen, indexOf gives -1 and get throws, which fails
        // the test.
        return listedOrders(host, BAR_LIST).get(orderNos(host, BAR_LIST).indexOf(orderNo));
    }

    @Test
    public void anExceptionNeedsItsQuantityWithinTheOrderAndAPhoto() throws Exception {
        Host host = signScreen("20240601000201");
        tapRow(host, BAR_LIST, "20240601000201", "item_sign_exceptionSign_btn");
        host.click("customerSignException_confirm_btn");
        // The checks run in a fixed order: a missing quantity, then a quantity over the total,
        // then a missing photo, each refusing with its own toast.
        assertEquals("请输入异常件数", host.latestToast());
        host.type("customerSignException_errorQty_et", "4");
        host.click("customerSignException_confirm_btn");
        // 4 is refused and 3 passes this check, so this order holds 3 pieces.
        assertEquals("异常件数不能大于总件数", host.latestToast());
        host.type("customerSignException_errorQty_et", "3");
        host.click("customerSignException_confirm_btn");
        assertEquals("请上传异常照片", host.latestToast());
        // A refusal keeps the exception screen open with its input.
        assertEquals("CustomerSignExceptionSignActivity", host.screenName());

        pause();
        host.click("customerSignException_photo_iv");
        pickPhoto(host);
        host.click("customerSignException_confirm_btn");
        SignOrderBean row = row(host, "20240601000201");
        // An exception of all 3 pieces leaves 3 - 3 = 0 signed pieces; CustomerSignTest's
        // exception of 1 leaves 2.
        assertEquals("13402", row.getSigninType());
        // With the error-type spinner untouched this is 13501; selecting its second entry gives
        // 13502.
        assertEquals("13501", row.getErrorType());
        assertEquals(3, row.getErrorQty());
        assertEquals(0, row.getSigninQty());
    }

    @Test
    public void aPhotoSignNeedsItsQuantityWithinTheOrderAndAPhoto() throws Exception {
        Host host = signScreen("20240601000201");
        tapRow(host, BAR_LIST, "20240601000201", "item_sign_upload_pic_btn");
        // The sign quantity comes prefilled, so it is cleared to reach the empty-quantity refusal.
        host.type("customerSignException_signQty_et", "");
        host.click("customerSignException_confirm_btn");
        assertEquals("请输入签收件数", host.latestToast());
        host.type("customerSignException_signQty_et", "5");
        host.click("customerSignException_confirm_btn");
        assertEquals("签收件数不能大于总件数", host.latestToast());
        host.type("customerSignException_signQty_et", "2");
        host.click("customerSignException_confirm_btn");
        assertEquals("请上传签收照片", host.latestToast());

        pause();
        host.click("customerSignException_photo_iv");
        pickPhoto(host);
        host.click("customerSignException_confirm_btn");
        SignOrderBean row = row(host, "20240601000201");
        assertEquals("13401", row.getSigninType());
        assertEquals(2, row.getSigninQty());
        // The stored photo id must match a file the screen uploaded to the server.
        assertTrue(server.rows("upload").stream().anyMatch(f -> f.get("fileId").equals(row.getSigninImgUrl())));
    }

    @Test
    public void leavingTheExceptionScreenLeavesTheRowAsItWas() throws Exception {
        Host host = signScreen("20240601000201");
        tapRow(host, BAR_LIST, "20240601000201", "item_sign_exceptionSign_btn");
        host.type("customerSignException_errorQty_et", "1");
        // Going back discards the typed quantity: the row keeps a null sign type and 0 exception
        // pieces.
        host.back();
        assertEquals("CustomerSignOrderBarActivity", host.screenName());
        SignOrderBean row = row(host, "20240601000201");
        assertEquals(null, row.getSigninType());
        assertEquals(0, row.getErrorQty());
    }

    @Test
    public void withoutThePermissionThereIsNoESignature() throws Exception {
        // Without this permission the row has no e-signature button, and the sign succeeds with no
        // signature image stored.
        revoke("Z.01.05.07");
        Host host = signScreen("20240601000201");
        assertFalse(host.screen().contains("item_sign_signature_btn"));
        host.type("customer_sign_orderBar_signin_person_tv", "周收货");
        host.click("customer_sign_orderBar_signinConfirm_btn");
        assertEquals("签收成功", host.latestToast());
        assertEquals(null, signin("OD201").get("signatureImgUrl"));
    }

    @Test
    public void withoutOcrKeysTheScreenTellsWhereToRegister() throws Exception {
        Host host = signScreen("20240601000201");
        host.click("customer_sign_orderBar_idCardCamera_iv");
        // Without OCR keys, tapping the camera shows a registration hint, and confirming it puts
        // the registration address on the clipboard.
        assertTrue(host.screen().contains("请到【http://ai.baidu.com】注册开发者账号"));
        host.click("dialogMessage_confirm_btn");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://ai.baidu.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void noCardBeforeTheCameraIsTold() throws Exception {
        // Keys are set but no card is held up, so reading fails with a toast and the typed name is
        // kept.
        Config.BD_OCR_AK = "ocr-ak";
        Config.BD_OCR_SK = "ocr-sk";
        Host host = signScreen("20240601000201");
        host.type("customer_sign_orderBar_signin_person_tv", "周收货");
        host.click("customer_sign_orderBar_idCardCamera_iv");
        assertEquals("识别身份证错误", host.latestToast());
        assertEquals("周收货", text(host, "customer_sign_orderBar_signin_person_tv"));
    }
}
