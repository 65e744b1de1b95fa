/*
 * Exercises the order deletion application screen, which is reached from the first row of an order
 * list searched by number. addPhoto taps the first cell of the photo grid, picks a photo and waits
 * until the grid holds one uploaded image. The tests check that the order details load, that a
 * complete application becomes one server row, and that a missing reason or photo sends nothing.
 */
package com.prironor.main.moduleorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.modulebase.transferexception.GridImageAdapter;
import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;

import org.junit.Test;

import java.util.Map;

public class OrderDeleteApplyTest extends OrderAppTest {

    private Host openApply() throws Exception {
        Host host = listOrder("20240502000002");
        // The search for this number yields one row, so position 0 is that order, and the screen
        // must echo the same number.
        host.item("order_list_rv", 0, "order_item_delete_apply_btn");
        assertEquals("OrderDeleteApplyActivity", host.screenName());
        assertEquals("20240502000002", text(host, "order_delete_apply_order_no"));
        return host;
    }

    private void addPhoto(Host host) throws Exception {
        // Position 0 is tapped while the grid is still empty, and that tap starts the photo pick.
        host.item("order_delete_apply_photo_rv", 0, null);
        pickPhoto(host);
        // the grid shows the photo once it is uploaded
        waitFor(host, () -> ((GridImageAdapter) ((RecyclerView) host.view("order_delete_apply_photo_rv")).getAdapter()).getSize() == 1);
    }

    @Test
    public void theOrderIsLoadedByItsNumber() throws Exception {
        Host host = openApply();
        String info = text(host, "order_delete_apply_info_tv");
        assertTrue(info.contains("发货人：张三  13500000001"));
        assertTrue(info.contains("收货人：王五  13500000012"));
        assertTrue(info.contains("到达部门：城东网点"));
        assertTrue(info.contains("货物：五金  3件"));
    }

    @Test
    public void theApplicationWithReasonAndPhotoReachesTheServer() throws Exception {
        Host host = openApply();
        addPhoto(host);
        host.type("order_delete_apply_reason_edit", "重复开单");
        host.click("order_delete_apply_commit_btn");

        assertEquals("申请成功", host.latestToast());
        assertEquals("OrderListActivity", host.screenName());
        // The application row ties the order id to the typed reason, to the fileId of the first
        // upload and to the signed-in employee.
        Map<String, Object> apply = row("orderDeleteApply", "orderNo", "20240502000002");
        assertEquals("OD002", apply.get("orderId"));
        assertEquals("重复开单", apply.get("applyReason"));
        assertEquals(server.rows("upload").get(0).get("fileId"), apply.get("applyImgUrl"));
        assertEquals("E001", apply.get("applyEmpId"));
        // an application leaves the order in place until it is audited
        assertFalse(StubServer.where(server.rows("order"), "orderId", "OD002").isEmpty());
    }

    @Test
    public void withoutAReasonNothingIsSent() throws Exception {
        Host host = openApply();
        addPhoto(host);
        host.click("order_delete_apply_commit_btn");
        assertEquals("请输入申请原因！", host.latestToast());
        // The empty table shows that the reason check runs before any request is sent, even though
        // the photo was already uploaded.
        assertTrue(server.rows("orderDeleteApply").isEmpty());
    }

    @Test
    public void withoutAPhotoNothingIsSent() throws Exception {
        Host host = openApply();
        host.type("order_delete_apply_reason_edit", "重复开单");
        host.click("order_delete_apply_commit_btn");
        assertEquals("请上传图片！", host.latestToast());
        assertTrue(server.rows("orderDeleteApply").isEmpty());
    }
}
