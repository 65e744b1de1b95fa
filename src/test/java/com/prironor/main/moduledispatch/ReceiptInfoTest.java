/*
 * Checks the consignee form opened from a row of the 派车送货 list. A row with a saved customer fills
 * the form from customerMemory, and saving updates that same row. An address made blank is
 * refused. A row without a saved customer starts empty and, after a map pick is fed to
 * onActivityResult, saves a new customerMemory row with the picked address and coordinates. save
 * is the shared tap on the save button.
 */
package com.prironor.main.moduledispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.prironor.main.moduledispatch.receiptinfo.ReceiptInfoSureActivity;
import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/** 收货信息确认: the consignee's saved details, from a delivery line of 派车送货. */
public class ReceiptInfoTest extends DispatchAppTest {
    private static final String LIST = "dispatch_confirm_rv";

    /** Opens the consignee form of the line at this position of 派车送货 (0: 王五, 1: 李四). */
    private Host openForm(int position) throws Exception {
        Host host = open("派车送货");
        pause();
        // Taps the row's receipt button and asserts that the form opened.
        host.item(LIST, position, "item_dispatch_sign_receipt_btn");
        assertEquals("ReceiptInfoSureActivity", host.screenName());
        return host;
    }

    private static void save(Host host) throws Exception {
        pause();
        host.click("dispatch_info_save_btn");
    }

    @Test
    public void theSavedCustomerFillsTheFormAndIsSavedAgain() throws Exception {
        Host host = openForm(0);
        assertEquals("收货信息确认", text(host, "toolbar_titleTv"));
        assertEquals("城东网点", text(host, "dispatch_info_discDeptName_et"));
        // The delivery group field is shown but not editable.
        assertFalse(host.view("dispatch_info_deliveryGroup_et").isEnabled());
        assertEquals("王五", text(host, "dispatch_info_customerName_et"));
        assertEquals("13500000012", text(host, "dispatch_info_customerMobile_et"));
        assertEquals("广州市黄埔区三号路9号", text(host, "dispatch_info_customerAddress_et"));
        assertEquals("440101199001010012", text(host, "dispatch_info_customerIDCard_et"));
        assertEquals("放门卫", text(host, "dispatch_info_remark_et"));

        // Only the remark changes. The save must update CMM001 in place, leaving one
        // customerMemory row with department D002.
        host.type("dispatch_info_remark_et", "下午送");
        save(host);
        assertEquals("保存成功", host.latestToast());
        assertEquals("DispatchConfirmActivity", host.screenName());
        Map<String, Object> row = row("customerMemory", "customerId", "CMM001");
        assertEquals("下午送", row.get("customerRemark"));
        assertEquals("D002", row.get("customerDeptId"));
        assertEquals(1, server.rows("customerMemory").size());
    }

    @Test
    public void anAddressIsRequired() throws Exception {
        Host host = openForm(0);
        // A single space counts as empty, so the form stays open and the stored address is
        // unchanged.
        host.type("dispatch_info_customerAddress_et", " ");
        save(host);
        assertEquals("地址不能为空！", host.latestToast());
        assertEquals("ReceiptInfoSureActivity", host.screenName());
        assertEquals("广州市黄埔区三号路9号", row("customerMemory", "customerId", "CMM001").get("customerAddr"));
    }

    @Test
    public void aNewCustomerKeepsTheAddressPickedOnTheMap() throws Exception {
        Host host = openForm(1);
        assertEquals("", text(host, "dispatch_info_customerName_et"));
        host.type("dispatch_info_customerName_et", "李四");
        host.type("dispatch_info_customerMobile_et", "13500000011");
        // Builds the result a map pick returns. The 'Ing' and 'Iat' extras end up in xLong and
        // yLati, as the checks below show.
        Intent picked = new Intent().putExtra("DetailedAddress", "广州市黄埔区二号路8号").putExtra("Address", "广州市")
                .putExtra("Ing", "113.46").putExtra("Iat", "23.11");
        // onActivityResult is protected, so it is reached by reflection with request code 1 and
        // RESULT_OK on the current activity.
        Method result = ReceiptInfoSureActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(host.current(), 1, Activity.RESULT_OK, picked);
        host.idle();
        assertEquals("广州市黄埔区二号路8号", text(host, "dispatch_info_customerAddress_et"));
        save(host);

        assertEquals("保存成功", host.latestToast());
        // Exactly one customerMemory row carries the new name, with the picked address, both
        // coordinates and department D002.
        List<Map<String, Object>> saved = StubServer.where(server.rows("customerMemory"), "customerName", "李四");
        assertEquals(1, saved.size());
        assertEquals("广州市黄埔区二号路8号", saved.get(0).get("customerAddr"));
        assertEquals("113.46", saved.get(0).get("xLong"));
        assertEquals("23.11", saved.get(0).get("yLati"));
        assertEquals("D002", saved.get(0).get("customerDeptId"));
    }
}
