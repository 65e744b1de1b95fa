/*
 * Exercises the shipper and consignee screens reached from the 客服 group of the main menu against
 * the server's customerMoney rows: listing by kind, adding, editing and refusing bad input. Tests
 * open the list from the menu and reach the edit screen through the toolbar option or a row tap.
 * They fill the fields, supply the map screen's answer by calling the edit screen's result handler
 * directly, then commit. Each test then compares the toast, the current screen and the saved row.
 */
package com.prironor.main.modulecustomermoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.AppTest;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;
import com.prironor.main.modulecustomermoney.ui.CustomerMoneyEditActivity;
import com.prironor.main.modulecustomermoney.ui.CustomerMoneyListActivity;
import com.prironor.main.modulemain.R;
import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class CustomerMoneyTest extends AppTest {

    /** Signs in as admin and taps this entry of the 客服 group on the main menu. */
    private Host openFromMenu(String entry) throws Exception {
        // Signing in lands on the main menu, which the overload below then searches.
        return openFromMenu(signIn("admin", "123456", false), entry);
    }

    private static Host openFromMenu(Host host, String entry) throws Exception {
        RecyclerView menu = (RecyclerView) host.view("main_menu_recycler");
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // A row's view holder exists only once the row is laid out, so each category is
            // scrolled into view and the looper idled before the lookup.
            menu.scrollToPosition(i);
            host.idle();
            RecyclerView.ViewHolder category = menu.findViewHolderForAdapterPosition(i);
            TextView title = category.itemView.findViewById(R.id.home_menu_category_title_tv);
            // contentEquals compares the title's CharSequence without converting it; a category
            // not titled 客服 is skipped whole.
            if (!"客服".contentEquals(title.getText())) {
                continue;
            }
            RecyclerView grid = category.itemView.findViewById(R.id.home_menu_child_recycle);
            for (int j = 0; j < grid.getAdapter().getItemCount(); j++) {
                RecyclerView.ViewHolder child = grid.findViewHolderForAdapterPosition(j);
                TextView childTitle = child.itemView.findViewById(R.id.home_menu_child_title_tv);
                if (entry.contentEquals(childTitle.getText())) {
                    // The entry is tapped on its inner item view, and after idling the list screen
                    // must be on top.
                    child.itemView.findViewById(R.id.home_menu_child_item).performClick();
                    host.idle();
                    assertTrue(host.current() instanceof CustomerMoneyListActivity);
                    return host;
                }
            }
        }
        // Reached when no 客服 category holds an entry with this title.
        throw new AssertionError("no menu entry " + entry);
    }

    /** The map screen answered the address pick. */
    private static void pickAddress(Host host, String address, String lng, String lat) throws Exception {
        // Both address extras carry the same text, and the coordinates are strings, in the form
        // the map screen returns them.
        Intent data = new Intent().putExtra("DetailedAddress", address).putExtra("Address", address)
                .putExtra("Ing", lng).putExtra("Iat", lat);
        // onActivityResult is looked up on the edit screen's class and made accessible, so the
        // call reaches the screen's own handler without starting a map screen. The current
        // activity must therefore be that edit screen.
        Method result = CustomerMoneyEditActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // Request code 1 with RESULT_OK is what the handler is expected to treat as an address
        // pick.
        result.invoke(host.current(), 1, Activity.RESULT_OK, data);
        host.idle();
    }

    /** The commit button drops taps within 500 ms of the last one, so tap as a user does. */
    private static void commit(Host host) throws Exception {
        // 600 ms clears the 500 ms window even when the previous tap was the test's last action.
        Thread.sleep(600);
        host.click("customer_money_edit_commit_btn");
    }

    @Test
    public void eachEntryListsOnlyItsKind() throws Exception {
        Host host = openFromMenu("收货人管理");
        String screen = host.screen();
        assertTrue(screen.contains("toolbar_titleTv: \"收货人管理\""));
        assertTrue(screen.contains("王收货"));
        assertTrue(screen.contains("赵收货"));
        // Each kind's list leaves out the other kind's names; the second half checks the reverse.
        assertFalse(screen.contains("陈发货"));

        host.back();
        // Back returns to the main menu, so the overload reuses the signed-in host instead of
        // signing in again.
        openFromMenu(host, "发货人管理");
        screen = host.screen();
        assertTrue(screen.contains("toolbar_titleTv: \"发货人管理\""));
        assertTrue(screen.contains("陈发货"));
        assertTrue(screen.contains("刘发货"));
        assertFalse(screen.contains("王收货"));
    }

    @Test
    public void addsAShipper() throws Exception {
        Host host = openFromMenu("发货人管理");
        host.click("toolbar_optionTv");
        assertTrue(host.current() instanceof CustomerMoneyEditActivity);
        assertEquals("新增客户信息", text(host, "toolbar_titleTv"));

        host.type("customer_money_add_name_et", "孙发货");
        host.type("customer_money_add_mobile_et", "13600000009");
        pickAddress(host, "广州市越秀区北京路9号", "113.270", "23.130");
        assertEquals("广州市越秀区北京路9号", text(host, "customer_money_add_address_et"));
        host.type("customer_money_add_address_details_et", "9楼");
        ((Spinner) host.view("customer_money_add_bank_name_sp")).setSelection(1);
        // Position 1 of the bank spinner is expected to save as code 10802 with name 中国建设银行;
        // idling delivers the selection before the next field is typed.
        host.idle();
        host.type("customer_money_add_bank_account_et", "6217000000000000009");
        host.type("customer_money_add_bank_car_name_et", "孙发货");
        commit(host);

        assertEquals("新增成功！", host.latestToast());
        // After saving, the edit screen closes and the list shows the new name, so the list has
        // reloaded from the server.
        assertTrue(host.current() instanceof CustomerMoneyListActivity);
        assertTrue(host.screen().contains("孙发货"));
        Map<String, Object> row = row("customerMoney", "customerName", "孙发货");
        // A shipper is saved with vest type Z.04.03.02, while the consignee edit below keeps
        // Z.04.03.01.
        assertEquals("Z.04.03.02", row.get("customerVestType"));
        assertEquals("13600000009", row.get("customerMobile"));
        assertEquals("广州市越秀区北京路9号", row.get("customerAddr"));
        assertEquals("9楼", row.get("customerAddrDetails"));
        assertEquals("113.270", row.get("xLong"));
        assertEquals("23.130", row.get("yLati"));
        assertEquals("10802", row.get("bankName"));
        assertEquals("中国建设银行", row.get("bankNameValue"));
        assertEquals("6217000000000000009", row.get("bankAccount"));
    }

    @Test
    public void editsAConsignee() throws Exception {
        Host host = openFromMenu("收货人管理");
        // A null child id taps the row itself, and row 0 is expected to be CM001.
        host.item("customer_money_list_rcv", 0, null);
        assertTrue(host.current() instanceof CustomerMoneyEditActivity);
        assertEquals("修改客户信息", text(host, "toolbar_titleTv"));
        assertEquals("王收货", text(host, "customer_money_add_name_et"));
        assertEquals("13600000001", text(host, "customer_money_add_mobile_et"));
        // The form is filled from the saved row, so the unedited detail line goes back unchanged.
        assertEquals("1栋101", text(host, "customer_money_add_address_details_et"));

        host.type("customer_money_add_mobile_et", "13611111111");
        pickAddress(host, "广州市天河区天河路5号", "113.330", "23.137");
        commit(host);

        assertEquals("修改成功！", host.latestToast());
        assertTrue(host.current() instanceof CustomerMoneyListActivity);
        assertTrue(host.screen().contains("13611111111"));
        Map<String, Object> row = row("customerMoney", "customerId", "CM001");
        assertEquals("13611111111", row.get("customerMobile"));
        assertEquals("广州市天河区天河路5号", row.get("customerAddr"));
        assertEquals("1栋101", row.get("customerAddrDetails"));
        assertEquals("113.330", row.get("xLong"));
        assertEquals("23.137", row.get("yLati"));
        assertEquals("Z.04.03.01", row.get("customerVestType"));
    }

    @Test
    public void editKeepsTheSavedBankWhenTheAccountIsUnchanged() throws Exception {
        Host host = openFromMenu("发货人管理");
        host.item("customer_money_list_rcv", 0, null);
        assertEquals("陈发货", text(host, "customer_money_add_name_et"));
        Spinner bank = (Spinner) host.view("customer_money_add_bank_name_sp");
        // The spinner is preset to the saved bank, so a commit that leaves it untouched keeps both
        // code and name.
        assertEquals("中国建设银行", ((DictionaryBean) bank.getSelectedItem()).getDictionaryName());

        host.type("customer_money_add_remark_et", "月结客户");
        commit(host);

        assertEquals("修改成功！", host.latestToast());
        Map<String, Object> row = row("customerMoney", "customerId", "CM003");
        assertEquals("月结客户", row.get("customerRemark"));
        assertEquals("10802", row.get("bankName"));
        assertEquals("中国建设银行", row.get("bankNameValue"));
    }

    @Test
    public void aRecordThatFailedToLoadIsNotCommitted() throws Exception {
        Host host = openFromMenu("收货人管理");
        // The row disappears after the list was shown, so the list still offers it but loading it
        // for editing fails.
        server.rows("customerMoney").removeIf(r -> "CM001".equals(r.get("customerId")));
        host.item("customer_money_list_rcv", 0, null);
        assertEquals("客户不存在", host.latestToast());
        host.type("customer_money_add_name_et", "王收货");
        host.type("customer_money_add_mobile_et", "13600000001");
        // Filling the fields by hand does not replace the missing record: the commit is refused
        // and the screen stays.
        commit(host);

        assertEquals("客户信息未加载", host.latestToast());
        assertTrue(host.current() instanceof CustomerMoneyEditActivity);
    }

    @Test
    public void nameAndMobileAreRequired() throws Exception {
        Host host = openFromMenu("收货人管理");
        host.click("toolbar_optionTv");
        // The count taken before both failed commits must match after them, so neither one added a
        // row.
        int before = server.rows("customerMoney").size();

        commit(host);
        // With both fields empty only the name message shows, so the name is checked before the
        // mobile.
        assertEquals("请输入客户姓名！", host.latestToast());

        host.type("customer_money_add_name_et", "周收货");
        commit(host);
        assertEquals("请输入手机号码！", host.latestToast());

        assertTrue(host.current() instanceof CustomerMoneyEditActivity);
        assertEquals(before, server.rows("customerMoney").size());
        List<Map<String, Object>> named = StubServer.where(server.rows("customerMoney"), "customerName", "周收货");
        assertTrue(named.isEmpty());
    }
}
