package com.prironor.main.modulecustomersign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.AppTest;
import com.prironor.main.modulecustomersign.entity.bean.SignOrderBean;
import com.prironor.main.moduleprint.entity.bean.PrintConfig;
import com.prironor.main.moduleprint.utils.ThreadPoolManager;
import com.prironor.main.modulemain.R;
import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import zpSDK.zpSDK.zpSDK_2;

/** Steps the customer-sign tests share: the menu entry, the query, the rows of the lists, a photo. */
abstract class CustomerSignAppTest extends AppTest {
    static final String LIST = "customerSignOrder_customerSignOrderItem_rv";
    static final String BAR_LIST = "customer_sign_orderBar_list_recycler";

    /** Signs in as admin and taps 客户签收 on the main menu. */
    protected Host openQuery() throws Exception {
        Host host = signIn("admin", "123456", false);
        RecyclerView menu = (RecyclerView) host.view("main_menu_recycler");
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            host.idle();
            RecyclerView grid = menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.home_menu_child_recycle);
            for (int j = 0; j < grid.getAdapter().getItemCount(); j++) {
                RecyclerView.ViewHolder child = grid.findViewHolderForAdapterPosition(j);
                TextView title = child.itemView.findViewById(R.id.home_menu_child_title_tv);
                if ("客户签收".contentEquals(title.getText())) {
                    child.itemView.findViewById(R.id.home_menu_child_item).performClick();
                    host.idle();
                    assertEquals("CustomerSignQueryActivity", host.screenName());
                    return host;
                }
            }
        }
        throw new AssertionError("no menu entry 客户签收");
    }

    /** Opens the sign list of the arrived (signed false) or the signed orders, with no further condition. */
    protected Host openList(boolean signed) throws Exception {
        Host host = openQuery();
        host.check(signed ? "customerSignQuery_sign_rb" : "customerSignQuery_arrive_rb");
        search(host);
        return host;
    }

    protected static void search(Host host) throws Exception {
        pause();
        host.click("customerSignQuery_search_btn");
        assertEquals("CustomerSignOrderActivity", host.screenName());
    }

    @SuppressWarnings("unchecked")
    protected static List<SignOrderBean> listedOrders(Host host, String listId) {
        RecyclerView list = (RecyclerView) host.view(listId);
        return ((BGARecyclerViewAdapter<SignOrderBean>) list.getAdapter()).getData();
    }

    /** The order numbers a list shows, top first. */
    protected static List<String> orderNos(Host host, String listId) {
        List<String> out = new ArrayList<>();
        for (SignOrderBean row : listedOrders(host, listId)) {
            out.add(row.getOrderNo());
        }
        return out;
    }

    /** Taps the child view of the row of this order. */
    protected static void tapRow(Host host, String listId, String orderNo, String childId) throws Exception {
        int position = orderNos(host, listId).indexOf(orderNo);
        assertTrue("no row " + orderNo, position >= 0);
        host.item(listId, position, childId);
    }

    /** Ticks the rows of these orders on the sign list and taps 签收. */
    protected static void batchSign(Host host, String... orderNos) throws Exception {
        for (String orderNo : orderNos) {
            tapRow(host, LIST, orderNo, "item_customer_sign_order_select_cbx");
        }
        pause();
        host.click("customerSignOrder_sign_btn");
    }

    protected Map<String, Object> order(String orderId) {
        return row("order", "orderId", orderId);
    }

    /** The newest sign record of the order. */
    protected Map<String, Object> signin(String orderId) {
        List<Map<String, Object>> found = StubServer.where(server.rows("signin"), "orderId", orderId);
        return found.get(found.size() - 1);
    }

    /** The consignee signs on the signature pad with one stroke and confirms. */
    protected static void signOnPad(Host host) throws Exception {
        assertEquals("SignatureAndUpActivity", host.screenName());
        View pad = host.view("signature_pad_view");
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
        pause();
        host.click("signature_confirm_btn");
    }

    /** Drags the sign list up (dy < 0) or down (dy > 0), slowly enough not to fling. */
    protected static void drag(Host host, float dy) throws Exception {
        View layout = host.view("customerSignOrder_customerSignOrderItem_refreshLayout");
        float x = layout.getWidth() / 2f;
        float y = dy < 0 ? layout.getHeight() - 20 : 20;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11000, MotionEvent.ACTION_UP, x, y + dy, 0));
        host.idle();
    }

    /** Idles the app until the condition holds, then lets the print thread finish its queue. */
    protected static void waitFor(Host host, BooleanSupplier condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            host.idle();
            Thread.sleep(50);
        }
        ThreadPoolManager.getInstance().submit(() -> null).get(20, TimeUnit.SECONDS);
        host.idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The phone prints on its bonded paper printer (XT413), whose SDK stand-in keeps what it was sent. */
    protected static void usePaperPrinter() {
        zpSDK_2.SENT.clear();
        PrintConfig.IS_BLUE_ENABLE = true;
        PrintConfig.ADDRESS_ORDER = Host.PAPER_PRINTER;
        PrintConfig.ADDRESS_LABEL = Host.PAPER_PRINTER;
    }

    protected static String paperPrinterText() {
        return String.join("\n", zpSDK_2.SENT);
    }

    /** The print records the server keeps of an order. */
    protected List<Map<String, Object>> printed(String orderId) {
        return StubServer.where(server.rows("printRecord"), "printRefId", orderId);
    }
}
