/*
 * Covers deleting a single order from the order list. openDelete searches one number and taps its
 * row's delete button, and addPhoto uploads one photo into the screen's grid. A delete with both a
 * reason and a photo removes the order from the stub server and records the reason and the
 * uploaded fileId. It then returns the user to the list, which is queried again and comes up
 * empty. A missing photo or reason keeps both the screen and the order.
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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class OrderDeleteTest extends OrderAppTest {

    private Host openDelete() throws Exception {
        Host host = listOrder("20240502000001");
        host.item("order_list_rv", 0, "order_item_delete_btn");
        assertEquals("OrderDeleteSingleActivity", host.screenName());
        assertEquals("运单删除", text(host, "toolbar_titleTv"));
        assertEquals("20240502000001", text(host, "order_delete_single_order_no"));
        return host;
    }

    private void addPhoto(Host host) throws Exception {
        host.item("order_delete_single_photo_rv", 0, null);
        pickPhoto(host);
        // the grid shows the photo once it is uploaded
        waitFor(host, () -> ((GridImageAdapter) ((RecyclerView) host.view("order_delete_single_photo_rv")).getAdapter()).getSize() == 1);
    }

    @Test
    public void anOrderDeletedWithReasonAndPhotoLeavesTheList() throws Exception {
        Host host = openDelete();
        addPhoto(host);
        host.type("order_delete_single_reason_edit", "客户取消发货");
        host.click("order_delete_single_commit_btn");

        // showedToast searches every toast shown so far. This matters because the list's requery
        // shows the empty-result toast afterwards, and latestToast would return that one instead.
        assertTrue(ShadowToast.showedToast("操作成功"));
        // back on the list, which is queried again
        assertEquals("OrderListActivity", host.screenName());
        assertEquals("未查询到运单", host.latestToast());
        assertEquals(0, ((RecyclerView) host.view("order_list_rv")).getAdapter().getItemCount());
        assertTrue(server.rows("order").stream().noneMatch(o -> "OD001".equals(o.get("orderId"))));
        Map<String, Object> deleted = row("orderDelete", "orderId", "OD001");
        assertEquals("客户取消发货", deleted.get("deleteReason"));
        // The image recorded for the deletion is the fileId of the first upload, which is the one
        // addPhoto made.
        assertEquals(server.rows("upload").get(0).get("fileId"), deleted.get("deleteImgUrl"));
    }

    @Test
    public void withoutAPhotoTheOrderStays() throws Exception {
        Host host = openDelete();
        host.type("order_delete_single_reason_edit", "客户取消发货");
        host.click("order_delete_single_commit_btn");
        assertEquals("请上传图片！", host.latestToast());
        assertEquals("OrderDeleteSingleActivity", host.screenName());
        // Each refusal leaves the screen open and the order row on the server.
        assertFalse(StubServer.where(server.rows("order"), "orderId", "OD001").isEmpty());
    }

    @Test
    public void withoutAReasonTheOrderStays() throws Exception {
        Host host = openDelete();
        addPhoto(host);
        host.click("order_delete_single_commit_btn");
        assertEquals("请输入删除原因！", host.latestToast());
        assertEquals("OrderDeleteSingleActivity", host.screenName());
        assertFalse(StubServer.where(server.rows("order"), "orderId", "OD001").isEmpty());
    }
}
