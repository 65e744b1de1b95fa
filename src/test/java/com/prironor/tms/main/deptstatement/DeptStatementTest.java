/*
 * Checks the 网点结算单 screens: the search conditions, the statement list in pages of 20, one
 * statement's details, and confirming it. search fills the branch name and picks a state label in
 * the spinner before tapping search. loadMore and shownNumbers check the page counts and that no
 * statement shows twice. Some tests change a statement row on the server while a screen is open,
 * to check that the server's refusal is what the user sees.
 */
package com.prironor.tms.main.deptstatement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.stub.phone.Host;
import com.prironor.tms.main.TmsAppTest;

import org.junit.Test;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** 网点结算单: the conditions, the list page by page, one statement and its confirmation. */
public class DeptStatementTest extends TmsAppTest {

    private static final String LIST = "recyclerView";
    private static final String NO = "item_deptstatement_list_no_tv";
    private static final String CONFIRM = "item_deptstatement_list_stateConfirm_btn";

    /** 财务 / 网点结算单, these conditions, 查询. */
    private Host search(String deptName, String state) throws Exception {
        Host host = open("财务", "网点结算单");
        assertEquals("网点结算单", text(host, "toolbar_titleTv"));
        host.type("deptstatement_search_deptName_autv", deptName);
        // Selects the spinner entry whose label equals state. If no label matches, the spinner
        // keeps its current selection.
        Spinner states = (Spinner) host.view("deptstatement_search_state_sp");
        for (int i = 0; i < states.getCount(); i++) {
            if (state.equals(states.getItemAtPosition(i))) {
                states.setSelection(i);
            }
        }
        pause();
        host.click("deptstatement_search_btn");
        return host;
    }

    private static void loadMore(Host host) throws Exception {
        RecyclerView list = (RecyclerView) host.view(LIST);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        host.idle();
    }

    /**
     * Reads the number text of each row position, so the set size falls below the row count when a
     * statement appears twice.
     */
    private static Set<String> shownNumbers(Host host) throws Exception {
        Set<String> numbers = new HashSet<>();
        for (int i = 0; i < rows(host, LIST); i++) {
            numbers.add(text(host, LIST, i, NO));
        }
        return numbers;
    }

    // ---- the main path ----

    @Test
    public void listABranchsStatementsToTheEndAndConfirmOne() throws Exception {
        Host host = search("城东网点", "全部");
        assertEquals("DeptStatementListActivity", host.screenName());
        assertEquals("网点利润结算单", text(host, "toolbar_titleTv"));
        // 城东网点 has 25 statements, listed as a first page of 20 and a second of 5, newest first.
        assertEquals(20, rows(host, LIST));
        assertEquals("JS002202408", text(host, LIST, 0, NO));
        loadMore(host);
        assertEquals(25, rows(host, LIST));
        loadMore(host);
        assertEquals("没有更多了", host.latestToast());
        assertEquals(25, shownNumbers(host).size());

        // The statement number ends in the year and month, so JS002202406 is the statement shown
        // with month 2024-06.
        int june = position(host, LIST, NO, "JS002202406");
        assertEquals("未确认", text(host, LIST, june, "item_deptstatement_list_state_tv"));
        host.item(LIST, june, CONFIRM);
        assertEquals("DeptStatementActivity", host.screenName());
        assertEquals("城东网点", text(host, "deptstatement_dept_tv"));
        assertEquals("2024-06", text(host, "deptstatement_month_tv"));
        assertEquals("7400.00", text(host, "deptstatement_profit_tv"));
        pause();
        host.click("deptstatement_confirm_btn");

        assertEquals("确认成功", host.latestToast());
        assertEquals("DeptStatementListActivity", host.screenName());
        june = position(host, LIST, NO, "JS002202406");
        assertEquals("已确认", text(host, LIST, june, "item_deptstatement_list_state_tv"));
        // Once confirmed, the row shows 已确认 and its confirm button is gone. The server row stores
        // state "1" and the confirming user's name.
        assertEquals(View.GONE, child(host, LIST, june, CONFIRM).getVisibility());
        Map<String, Object> statement = row("deptStatement", "statementNo", "JS002202406");
        assertEquals("1", statement.get("statementState"));
        assertEquals("管理员", statement.get("confirmUser"));
    }

    @Test
    public void scrollingOnBeforeTheNextPageArrivesAsksForItOnce() throws Exception {
        Host host = search("城东网点", "全部");
        // The helper scrolls on twice before page 2 has arrived and returns the pages asked of the
        // list endpoint; page 2 must be asked for once only, leaving 25 distinct rows.
        assertEquals(Collections.singletonList("2"),
                pagesAskedScrollingOnTwice(host, LIST, "deptStatement/selectDeptStatementList"));
        assertEquals(25, shownNumbers(host).size());
    }

    // ---- conditions ----

    @Test
    public void theStateConditionListsOnlyStatementsInThatState() throws Exception {
        // An empty branch name searches every branch.
        Host host = search("", "未确认");
        // the three latest of 城东网点 and both of 总部
        assertEquals(5, rows(host, LIST));
        for (int i = 0; i < 5; i++) {
            assertEquals("未确认", text(host, LIST, i, "item_deptstatement_list_state_tv"));
            assertEquals(View.VISIBLE, child(host, LIST, i, CONFIRM).getVisibility());
        }
        assertTrue(shownNumbers(host).contains("JS001202408"));

        host.back();
        pause();
        ((Spinner) host.view("deptstatement_search_state_sp")).setSelection(2);
        host.click("deptstatement_search_btn");
        assertEquals(20, rows(host, LIST));
        loadMore(host);
        assertEquals(22, rows(host, LIST));
        assertEquals(View.GONE, child(host, LIST, 21, CONFIRM).getVisibility());
    }

    @Test
    public void aBranchNameNotAmongTheBranchesIsNotSearchedAsAllBranches() throws Exception {
        // A partial name matching no branch exactly is refused with a toast instead of searching
        // all branches, and the search screen stays open.
        Host host = search("城东", "全部");
        assertEquals("请选择正确的网点", host.latestToast());
        assertEquals("DeptStatementSearchActivity", host.screenName());
    }

    // ---- one statement ----

    @Test
    public void aConfirmedStatementTellsWhoConfirmedItAndOffersNoConfirmation() throws Exception {
        Host host = search("城东网点", "全部");
        host.item(LIST, position(host, LIST, NO, "JS002202405"), null);
        assertEquals("DeptStatementActivity", host.screenName());
        assertEquals("已确认", text(host, "deptstatement_state_tv"));
        assertEquals("访客", text(host, "deptstatement_confirmUser_tv"));
        assertTrue(text(host, "deptstatement_confirmTime_tv").startsWith("2024-06-05"));
        // A statement that is already confirmed shows who confirmed it and when, and hides the
        // confirm button.
        assertEquals(View.GONE, host.view("deptstatement_confirm_btn").getVisibility());
    }

    @Test
    public void afterConfirmingWithTwoPagesShownTheListStartsAgainFromTheFirstPage() throws Exception {
        Host host = search("城东网点", "全部");
        loadMore(host);
        assertEquals(25, rows(host, LIST));
        host.item(LIST, position(host, LIST, NO, "JS002202407"), null);
        pause();
        host.click("deptstatement_confirm_btn");

        assertEquals("DeptStatementListActivity", host.screenName());
        // Confirming with two pages shown brings the list back as the first page of 20 only.
        // Loading more then gives 25 rows with no duplicate.
        assertEquals(20, rows(host, LIST));
        assertEquals("JS002202408", text(host, LIST, 0, NO));
        loadMore(host);
        assertEquals(25, rows(host, LIST));
        assertEquals(25, shownNumbers(host).size());
    }

    @Test
    public void aStatementConfirmedMeanwhileIsNotConfirmedAgain() throws Exception {
        Host host = search("城东网点", "未确认");
        host.item(LIST, 0, null);
        assertEquals("JS002202408", text(host, "deptstatement_no_tv"));
        // The server row changes behind the open screen, so the screen still offers confirm; the
        // server's refusal comes back as a toast and the statement screen stays open.
        row("deptStatement", "statementNo", "JS002202408").put("statementState", "1");
        pause();
        host.click("deptstatement_confirm_btn");
        assertEquals("结算单JS002202408已确认", host.latestToast());
        assertEquals("DeptStatementActivity", host.screenName());
    }
}
