package com.prironor.main.modulereport;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.AppTest;
import com.prironor.main.modulemain.R;
import com.prironor.stub.phone.Host;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Steps the report tests share: the menu entry, the report list, the pickers of the query dialogs, the rows. */
abstract class ReportAppTest extends AppTest {
    static final String LIST = "report_list_lv";
    /** The areas of the stand-in's deptArea table, as the area pickers offer them. */
    static final List<String> AREAS = Arrays.asList("华南区", "华东区", "天河片区", "黄埔片区");

    /** Signs in as admin and taps 账户管理 on the main menu: the list of reports. */
    protected Host openReports() throws Exception {
        Host host = signIn("admin", "123456", false);
        RecyclerView menu = (RecyclerView) host.view("main_menu_recycler");
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            host.idle();
            RecyclerView grid = menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.home_menu_child_recycle);
            for (int j = 0; j < grid.getAdapter().getItemCount(); j++) {
                RecyclerView.ViewHolder child = grid.findViewHolderForAdapterPosition(j);
                TextView title = child.itemView.findViewById(R.id.home_menu_child_title_tv);
                if ("账户管理".contentEquals(title.getText())) {
                    child.itemView.findViewById(R.id.home_menu_child_item).performClick();
                    host.idle();
                    assertEquals("ReportActivity", host.screenName());
                    return host;
                }
            }
        }
        throw new AssertionError("no menu entry 账户管理");
    }

    /** Opens the list of reports and taps this one: its screen opens with its query dialog. */
    protected Host openReport(String name) throws Exception {
        Host host = openReports();
        host.item(LIST, listed(host).indexOf(name), null);
        assertEquals(name, text(host, "toolbar_titleTv"));
        return host;
    }

    /** The texts of the list's rows, top first. */
    protected static List<String> listed(Host host) {
        ListAdapter adapter = ((ListView) host.view(LIST)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(String.valueOf(adapter.getItem(i)));
        }
        return out;
    }

    /** The report rows listed: each a map of its fields ("field：value" lines). */
    protected static List<Map<String, String>> rows(Host host) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String text : listed(host)) {
            out.add(fields(text));
        }
        return out;
    }

    static Map<String, String> fields(String text) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String line : text.split("\n")) {
            row.put(line.substring(0, line.indexOf('：')), line.substring(line.indexOf('：') + 1));
        }
        return row;
    }

    static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /** The suggestions a department (or user) field offers for the typed text; then the user takes the first. */
    protected static List<String> suggest(Host host, String id, String typed) throws Exception {
        host.type(id, typed);
        ListAdapter adapter = ((AutoCompleteTextView) host.view(id)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(String.valueOf(adapter.getItem(i)));
        }
        if (!out.isEmpty()) {
            host.type(id, out.get(0));
        }
        return out;
    }

    /** Opens an area picker, ticks these areas and confirms; gives the areas it offered. */
    protected static List<String> pickAreas(Host host, String id, String... names) throws Exception {
        host.click(id);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            offered.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        for (String name : names) {
            int i = offered.indexOf(name);
            list.performItemClick(list.getChildAt(i), i, i);
        }
        host.click("button1");
        return offered;
    }

    /** Opens a drop-down of the dialog and takes this item. */
    protected static void choose(Host host, String spinnerId, String item) throws Exception {
        host.click(spinnerId);
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        ListAdapter adapter = popup.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(String.valueOf(adapter.getItem(i)))) {
                popup.performItemClick(i);
                host.idle();
                return;
            }
        }
        throw new AssertionError("no item " + item + " in " + spinnerId);
    }

    /** The order numbers of the listed rows, top first. */
    protected static List<String> orderNos(Host host) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> row : rows(host)) {
            out.add(row.get("orderNo"));
        }
        return out;
    }

    /** Taps a calendar icon and sets this date on the picker it opens. */
    protected static void pickDate(Host host, String iconId, int year, int month, int day) throws Exception {
        host.click(iconId);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().updateDate(year, month - 1, day);
        host.click("button1");
    }

    /** Taps the search button of the dialog (a moment after the last tap): the dialog closes and the rows are listed. */
    protected static void search(Host host, String buttonId) throws Exception {
        pause();
        host.click(buttonId);
    }

    /** Taps 查询 on the toolbar: the query dialog opens again with the conditions given before. */
    protected static void reopen(Host host) throws Exception {
        pause();
        host.click("toolbar_optionTv");
    }

    protected static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    protected static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }
}
