/*
 * Checks the customer-sign list against the server's order rows. It covers how the query fields
 * narrow the list, which list and row buttons show for arrived and signed orders and under revoked
 * permissions, how ticks drive the count and amount, and how the list reloads on a pull or after a
 * batch sign. Each test reaches the list through the query screen, on arrived orders unless the
 * signed radio is checked.
 */
package com.prironor.main.modulecustomersign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.prironor.stub.phone.Host;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The sign list: its conditions, the buttons each status and permission shows, selection, reloads. */
public class CustomerSignListTest extends CustomerSignAppTest {

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(Host host, String id) {
        return host.view(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theConditionsNarrowTheList() throws Exception {
        Host host = openQuery();
        assertEquals("客户签收", text(host, "toolbar_titleTv"));
        host.type("customerSignQuery_consignee_et", "吴");
        search(host);
        // The query screen starts on arrived orders, and each condition is tried alone.
        assertEquals(Collections.singletonList("20240601000202"), orderNos(host, LIST));

        host.back();
        // Back keeps the query screen's typed values, so the previous field is emptied before the
        // next condition.
        host.type("customerSignQuery_consignee_et", "");
        host.type("customerSignQuery_consigneeMobile_et", "13600000204");
        search(host);
        assertEquals(Collections.singletonList("20240601000204"), orderNos(host, LIST));

        host.back();
        host.type("customerSignQuery_consigneeMobile_et", "");
        host.type("customerSignQuery_orderNo_et", "20240601000205");
        search(host);
        assertTrue("a signed order is not among the arrived ones", orderNos(host, LIST).isEmpty());
        // An empty result still updates the count, to "0".
        assertEquals("0", text(host, "customerSignOrder_queryCount_tv"));
    }

    @Test
    public void arrivedOrdersCanBeSignedAndPrePrintedSignedOnesUnsignedAndReprinted() throws Exception {
        Host host = openList(false);
        assertTrue(shown(host, "customerSignOrder_sign_btn"));
        assertTrue(shown(host, "customerSignOrder_preprint_btn"));
        assertFalse(shown(host, "customerSignOrder_reprint_btn"));
        String screen = host.screen();
        assertTrue(screen.contains("item_customer_sign_order_sign_btn"));
        assertTrue(screen.contains("item_customer_sign_order_print_btn"));
        assertFalse(screen.contains("item_customer_sign_order_unSign_btn"));
        assertFalse(screen.contains("item_customer_sign_order_reprint_btn"));

        host.back();
        host.check("customerSignQuery_sign_rb");
        search(host);
        assertFalse(shown(host, "customerSignOrder_sign_btn"));
        assertFalse(shown(host, "customerSignOrder_preprint_btn"));
        assertTrue(shown(host, "customerSignOrder_reprint_btn"));
        screen = host.screen();
        // Every signed row is expected to swap the sign and print buttons for unsign and reprint.
        assertTrue(screen.contains("item_customer_sign_order_orderStatus_tv: \"已签收\""));
        assertTrue(screen.contains("item_customer_sign_order_unSign_btn"));
        assertTrue(screen.contains("item_customer_sign_order_reprint_btn"));
        assertFalse(screen.contains("item_customer_sign_order_sign_btn"));
        assertFalse(screen.contains("item_customer_sign_order_print_btn"));
    }

    @Test
    public void withoutThePermissionsTheButtonsAreHidden() throws Exception {
        // Revoking must come before openList, which signs in.
        revoke("Z.01.05.04");
        revoke("Z.01.05.02");
        revoke("Z.01.05.05");
        Host host = openList(false);
        // The batch sign button stays shown, so none of these three codes governs it.
        assertTrue(shown(host, "customerSignOrder_sign_btn"));
        assertFalse(shown(host, "customerSignOrder_preprint_btn"));
        assertFalse(host.screen().contains("item_customer_sign_order_print_btn"));

        host.back();
        host.check("customerSignQuery_sign_rb");
        search(host);
        assertFalse(shown(host, "customerSignOrder_reprint_btn"));
        String screen = host.screen();
        assertFalse(screen.contains("item_customer_sign_order_reprint_btn"));
        assertFalse(screen.contains("item_customer_sign_order_unSign_btn"));
    }

    @Test
    public void theCountAndAmountFollowTheTicks() throws Exception {
        Host host = openList(false);
        tapRow(host, LIST, "20240601000201", "item_customer_sign_order_select_cbx");
        tapRow(host, LIST, "20240601000203", "item_customer_sign_order_select_cbx");
        assertEquals("2", text(host, "customerSignOrder_selectCount_tv"));
        // Ticking orders 201 and 203 adds their receivable amounts; unticking 201 leaves 150.0, so
        // 201 contributes 250.5 - 150.0 = 100.5.
        assertEquals("250.5", text(host, "customerSignOrder_totalAmountYingShou_tv"));
        tapRow(host, LIST, "20240601000201", "item_customer_sign_order_select_cbx");
        assertEquals("1", text(host, "customerSignOrder_selectCount_tv"));
        assertEquals("150.0", text(host, "customerSignOrder_totalAmountYingShou_tv"));
    }

    @Test
    public void pullingDownShowsTheServersChanges() throws Exception {
        Host host = openList(false);
        // another phone signs an order meanwhile
        order("OD202").put("orderStatus", "CUSTOMER_SIGN");
        // The change made on the server shows only once the pull reloads the list, and the order
        // signed elsewhere drops out.
        drag(host, 400);
        assertEquals(Arrays.asList("20240601000201", "20240601000203", "20240601000204"), orderNos(host, LIST));
    }

    @Test
    public void afterASignTheListStartsAgainFromItsFirstPageWithNothingSelected() throws Exception {
        revoke("Z.01.05.07");
        Host host = openList(false);
        // the user scrolls to the end of the list: there is no further page
        drag(host, -2000);
        // Dragging up past the end asks for a next page, and the toast shows there is none, so
        // every arrived order is loaded before select-all.
        assertEquals("没有更多数据了", host.latestToast());

        host.check("customerSignOrder_selectAll_cbx");
        tapRow(host, LIST, "20240601000203", "item_customer_sign_order_select_cbx");
        // Select-all ticks the four arrived orders and two are unticked, leaving 201 and 202 for
        // the sign.
        tapRow(host, LIST, "20240601000204", "item_customer_sign_order_select_cbx");
        assertEquals("2", text(host, "customerSignOrder_selectCount_tv"));
        host.click("customerSignOrder_sign_btn");
        // Here signing goes through a bar where the signer's name is typed and confirmed.
        host.type("customer_sign_orderBar_signin_person_tv", "周收货");
        host.click("customer_sign_orderBar_signinConfirm_btn");

        assertEquals("签收成功", host.latestToast());
        // After signing, the list reloads from its first page: the two signed orders are gone, the
        // count falls to 2, and the selection, amount and select-all box are reset.
        assertEquals(Arrays.asList("20240601000203", "20240601000204"), orderNos(host, LIST));
        assertEquals("2", text(host, "customerSignOrder_queryCount_tv"));
        assertEquals("0", text(host, "customerSignOrder_selectCount_tv"));
        assertEquals("0", text(host, "customerSignOrder_totalAmountYingShou_tv"));
        assertFalse(((CheckBox) host.view("customerSignOrder_selectAll_cbx")).isChecked());
    }
}
