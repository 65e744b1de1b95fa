/*
 * Exercises the deliveryer's sign-in list, which holds the lines of departed sheets. It covers the
 * navigation, print, batch sign-in and signature actions on each row, the permissions that hide
 * them, and the delivery-confirm screen reached from the toolbar. Seeded sheet DS002 carries two
 * lines, OD002 then OD001 in list order. Signing removes a line from the list and changes its
 * signinStatus from 16401 to 16402. Signature paths go through signOnThePad, and the fileId of the
 * resulting upload row is expected on the signed line.
 */
package com.prironor.main.moduledispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prironor.main.moduleprint.entity.bean.PrintConfig;
import com.prironor.main.moduleprint.utils.ThreadPoolManager;
import com.prironor.stub.phone.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import zpSDK.zpSDK.zpSDK_2;

/** 派车送货: the deliveryer's lines of departed sheets, signed in one by one or in a batch. */
public class DispatchSignInTest extends DispatchAppTest {
    private static final String LIST = "dispatch_confirm_rv";

    private Host openLines() throws Exception {
        Host host = open("派车送货");
        assertEquals("DispatchConfirmActivity", host.screenName());
        return host;
    }

    /** The consignee signs on the pad and the deliveryer confirms. */
    private static void signOnThePad(Host host) throws Exception {
        // Checks the pad screen first, so a tap that failed to open it is caught before drawing.
        assertEquals("SignatureAndUpActivity", host.screenName());
        draw(host, "signature_pad_view");
        pause();
        host.click("signature_confirm_btn");
    }

    @Test
    public void linesAreSignedInABatchAndWithASignaturePrintedAndNavigatedTo() throws Exception {
        // Blanks both address fields on OD001's line, the second row, so its navigation button is
        // refused below.
        Map<String, Object> noAddress = line("DS002", "OD001");
        noAddress.put("consigneeAddr", "");
        noAddress.put("consigneeAddress", "");
        Host host = openLines();
        String screen = host.screen();
        assertTrue(screen.contains("toolbar_titleTv: \"派车送货\""));
        assertTrue(screen.contains("item_dispatch_sign_orderNo_tv: \"20240502000002\""));
        assertTrue(screen.contains("item_dispatch_sign_orderNo_tv: \"20240502000001\""));
        assertEquals(2, rows(host, LIST));

        pause();
        host.item(LIST, 1, "item_dispatch_sign_navigation_btn");
        assertEquals("该运单地址不明确，无法导航", host.latestToast());

        // the dispatch slip goes to the paper printer
        zpSDK_2.SENT.clear();
        // The print settings are static fields set directly: printing is enabled and the slip and
        // label addresses point at the host's two printers.
        PrintConfig.IS_BLUE_ENABLE = true;
        PrintConfig.ADDRESS_ORDER = Host.PAPER_PRINTER;
        PrintConfig.ADDRESS_LABEL = Host.LABEL_PRINTER;
        pause();
        host.item(LIST, 0, "item_dispatch_sign_print_btn");
        // The slip is sent off the test thread, so the test waits until the recorded output
        // contains the row's order number.
        waitFor(host, () -> String.join("\n", zpSDK_2.SENT).contains("20240502000002"));
        // Waits up to 20 seconds for an empty task submitted to the print thread pool before the
        // list is used again.
        ThreadPoolManager.getInstance().submit(() -> null).get(20, TimeUnit.SECONDS);

        host.item(LIST, 0, "item_dispatch_sign_select_cbx");
        // Ticking one row sets the selected count to 1. After the batch sign-in the count returns
        // to 0 and the signed row leaves the list.
        assertEquals("1", text(host, "dispatch_confirm_selectCount_tv"));
        pause();
        host.click("dispatch_confirm_batchSign_btn");
        assertTrue(ShadowToast.showedToast("签收成功"));
        assertEquals(1, rows(host, LIST));
        assertEquals("0", text(host, "dispatch_confirm_selectCount_tv"));
        // OD002 was row 0, so it is the line the batch signed.
        assertEquals("16402", line("DS002", "OD002").get("signinStatus"));

        pause();
        // The one row left, OD001, is signed through the pad.
        host.item(LIST, 0, "item_dispatch_sign_signature_btn");
        signOnThePad(host);
        assertEquals("DispatchConfirmActivity", host.screenName());
        // The list changes only after the signature upload, so the test waits for it to empty.
        waitFor(host, () -> rows(host, LIST) == 0);
        Map<String, Object> signed = line("DS002", "OD001");
        assertEquals("16402", signed.get("signinStatus"));
        // The signed line's signatureImgUrl holds the fileId of the last upload row.
        assertEquals(server.rows("upload").get(server.rows("upload").size() - 1).get("fileId"), signed.get("signatureImgUrl"));
        // every line of the sheet is signed: the sheet is done
        assertEquals("16303", row("deliveryHdr", "deliveryId", "DS002").get("deliveryStatus"));
    }

    // ---- sign-in ----

    @Test
    public void aBatchNeedsATickedLine() throws Exception {
        Host host = openLines();
        pause();
        host.click("dispatch_confirm_batchSign_btn");
        // With nothing ticked the batch only toasts and no status changes.
        assertEquals("请选择要签收的运单", host.latestToast());
        assertEquals("16401", line("DS002", "OD002").get("signinStatus"));
    }

    @Test
    public void theSignatureScreenWantsAStrokeBeforeItUploads() throws Exception {
        Host host = openLines();
        pause();
        host.item(LIST, 0, "item_dispatch_sign_signature_btn");
        pause();
        // Confirming without a stroke keeps the pad open and writes no upload row.
        host.click("signature_confirm_btn");
        assertEquals("请先签名", host.latestToast());
        assertEquals("SignatureAndUpActivity", host.screenName());
        assertTrue(server.rows("upload").isEmpty());
    }

    @Test
    public void linesOfSheetsNotYetDepartedAreNotListed() throws Exception {
        // Setting DS002 back to the loading status 16301 empties the list, since its lines are the
        // only seeded ones shown here.
        row("deliveryHdr", "deliveryId", "DS002").put("deliveryStatus", "16301");
        Host host = openLines();
        assertEquals(0, rows(host, LIST));
    }

    @Test
    public void withoutThePermissionsTheRowActionsAndTheBatchAreHidden() throws Exception {
        // Revoking these three codes hides batch sign, signature and navigation. The print button
        // stays.
        revoke("Z.01.06.06");
        revoke("Z.01.06.10");
        revoke("Z.01.06.12");
        Host host = openLines();
        String screen = host.screen();
        assertFalse(screen.contains("dispatch_confirm_batchSign_btn"));
        assertFalse(screen.contains("item_dispatch_sign_signature_btn"));
        assertFalse(screen.contains("item_dispatch_sign_navigation_btn"));
        assertTrue(screen.contains("item_dispatch_sign_print_btn"));
    }

    // ---- navigation ----

    @Test
    public void anAddressIsHandedToTheMapApp() throws Exception {
        Host host = openLines();
        pause();
        host.item(LIST, 0, "item_dispatch_sign_navigation_btn");
        // The last intent handed outside the app carries a Baidu Map direction URI, with row 0's
        // address as destination and driving mode.
        Intent map = host.outside.get(host.outside.size() - 1);
        assertEquals("baidumap://map/direction?destination=广州市黄埔区三号路9号&mode=driving&src=andr.baidu.openAPIdemo",
                map.getData().toString());
    }

    @Test
    public void withoutTheMapAppNavigatingIsTold() throws Exception {
        Host host = openLines();
        // checkActivities(true) makes Robolectric fail startActivity for intents that no installed
        // activity resolves, as when the map app is missing. The screen then only toasts and
        // stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pause();
        host.item(LIST, 0, "item_dispatch_sign_navigation_btn");
        assertEquals("请先安装百度地图", host.latestToast());
        assertEquals("DispatchConfirmActivity", host.screenName());
    }

    // ---- 派送确认 ----

    @Test
    public void confirmingADeliveryTakesASignatureAndSignsTheLine() throws Exception {
        Host host = openLines();
        pause();
        // The toolbar option opens the confirm screen, which lists both lines.
        host.click("toolbar_optionTv");
        assertEquals("DispatchBatchConfirmActivity", host.screenName());
        assertEquals(2, rows(host, "dispatch_batch_confirm_rv"));
        pause();
        host.item("dispatch_batch_confirm_rv", 0, "item_dispatch_confirm_dispatch_tv");
        signOnThePad(host);
        assertEquals("DispatchBatchConfirmActivity", host.screenName());
        // The confirm list drops the signed row. OD002 was first, so it is signed, carrying the
        // fileId of the first upload.
        waitFor(host, () -> rows(host, "dispatch_batch_confirm_rv") == 1);
        assertTrue(ShadowToast.showedToast("签收成功"));
        Map<String, Object> signed = line("DS002", "OD002");
        assertEquals("16402", signed.get("signinStatus"));
        assertEquals(server.rows("upload").get(0).get("fileId"), signed.get("signatureImgUrl"));
    }
}
