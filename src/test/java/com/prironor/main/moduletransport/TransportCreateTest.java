/*
 * Drives the new-task form reached from the departure list's toolbar option. The tests cover its
 * ordered field checks and truck and driver selection from suggestions. They also cover scans and
 * the route stop list, then what the server stores on commit. The pick helper imitates a user
 * choosing the first suggestion, and commit pauses before pressing confirm. Two tests also edit an
 * existing departed task through the same form and see the server refuse it.
 */
package com.prironor.main.moduletransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;

import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The task form: its checks, its route stops, the truck and driver from the local cache, scans. */
public class TransportCreateTest extends TransportAppTest {

    /**
     * The toolbar option on the departure list is what leads to the create form, so it must be
     * shown for these tests.
     */
    private Host openCreate() throws Exception {
        Host host = openDepartList();
        host.click("toolbar_optionTv");
        assertEquals("TransportCreateActivity", host.screenName());
        return host;
    }

    private static void commit(Host host) throws Exception {
        pause();
        host.click("transport_create_confirm_btn");
    }

    /** Types into a suggesting field and takes its first suggestion, as a user does. */
    private static void pick(Host host, String id, String typed) throws Exception {
        // The typed prefix must narrow the suggestions so that item 0 is the wanted one. For
        // example, "粤A" yields 粤A12345 and "粤B" a hired truck.
        AutoCompleteTextView field = (AutoCompleteTextView) host.view(id);
        host.type(id, typed);
        Object suggestion = field.getAdapter().getItem(0);
        field.setText(suggestion.toString());
        // The listener is called directly with position 0 and no parent view. This runs the
        // screen's own selection handling, which fills the linked fields such as driver and
        // mobile.
        field.getOnItemClickListener().onItemClick(null, field, 0, 0);
        host.idle();
    }

    @Test
    public void theFourChecksStopATaskInTurn() throws Exception {
        Host host = openCreate();
        int before = server.rows("transport").size();
        // The checks fire one at a time. Each fix below reveals only the next message, so the four
        // messages must appear in this order.
        host.type("transport_create_loadPlaceName_autv", "");
        commit(host);
        assertEquals("起运部门不存在，请检查！", host.latestToast());

        host.type("transport_create_loadPlaceName_autv", "总部");
        commit(host);
        assertEquals("运达部门不存在，请检查！", host.latestToast());

        host.type("transport_create_discPlaceName_autv", "城东网点");
        commit(host);
        assertEquals("请选择车牌号！", host.latestToast());

        host.type("transport_create_truckCode_autv", "粤A12345");
        host.type("transport_create_driver_autv", "张师傅");
        // A driver name typed by hand, not picked from suggestions, still fails the driver check.
        commit(host);
        assertEquals("请检查驾驶员信息！！", host.latestToast());

        assertEquals("TransportCreateActivity", host.screenName());
        // None of the four refused commits adds a transport row.
        assertEquals(before, server.rows("transport").size());
    }

    @Test
    public void aTruckIsPickedEvenWhenTheDictionaryCouldNotBeFetched() throws Exception {
        // Every dictionary request now fails with status 500. The truck pick must still fill the
        // driver, since it comes from the local cache.
        server.handlers.put("dictionary/selectDictionaryAll", c -> StubServer.fail(500, "服务器错误"));
        Host host = openCreate();
        pick(host, "transport_create_truckCode_autv", "粤A");
        assertEquals("张师傅", text(host, "transport_create_driver_autv"));
    }

    @Test
    public void aTruckAndADriverPickedFromTheCacheFillTheirFields() throws Exception {
        Host host = openCreate();
        pick(host, "transport_create_truckCode_autv", "粤A");
        assertEquals("粤A12345", text(host, "transport_create_truckCode_autv"));
        assertEquals("张师傅", text(host, "transport_create_driver_autv"));
        assertEquals("13700000001", text(host, "transport_create_driver_mobile_autv"));
        // a company truck's fees are set by the tariff
        assertFalse(host.view("transport_create_amountRemain_et").isEnabled());

        // Picking a different driver replaces both the name and the mobile left by the truck pick.
        pick(host, "transport_create_driver_autv", "李");
        assertEquals("李师傅", text(host, "transport_create_driver_autv"));
        assertEquals("13700000002", text(host, "transport_create_driver_mobile_autv"));

        pick(host, "transport_create_truckCode_autv", "粤B");
        // a hired truck's fees may be typed
        assertTrue(host.view("transport_create_amountRemain_et").isEnabled());
    }

    @Test
    public void scannedLabelsBelongOnTheLoadingScreenAndAnUnknownTruckIsTold() throws Exception {
        Host host = openCreate();
        // A piece label scanned on this form is refused and the user is pointed to the departure
        // confirmation screen.
        host.scan("20240801000401001");
        assertEquals("请到[发车确认]页面扫描配载", host.latestToast());
        host.scan("TN99999999");
        // An unknown truck code leaves the truck field empty, as the next assertion shows.
        assertEquals("车辆不存在", host.latestToast());
        assertEquals("", text(host, "transport_create_truckCode_autv"));
    }

    @Test
    public void routeStopsAreRefusedAtTheEndsAndTwiceAndSentWithTheTask() throws Exception {
        Host host = openCreate();
        host.type("transport_create_discPlaceName_autv", "城东网点");

        host.type("transport_create_routePlaceName_autv", "总部");
        pause();
        host.click("transport_create_route_add_btn");
        assertEquals("途径地不允许和起运地一样", host.latestToast());
        host.type("transport_create_routePlaceName_autv", "城东网点");
        pause();
        host.click("transport_create_route_add_btn");
        assertEquals("途径地不允许和运达地一样", host.latestToast());

        host.type("transport_create_routePlaceName_autv", "城西网点");
        pause();
        host.click("transport_create_route_add_btn");
        // A stop that is accepted clears the input field.
        assertEquals("", text(host, "transport_create_routePlaceName_autv"));
        String route = "transport_create_route_place_rv";
        // Three rows means the start, the new stop and the destination. The stop sits at index 1,
        // between the two ends.
        assertEquals(3, rows(host, route));
        assertEquals("城西网点", text(host, route, 1, "transport_route_name_tv"));

        host.type("transport_create_routePlaceName_autv", "城西网点");
        pause();
        host.click("transport_create_route_add_btn");
        // A stop already in the route is refused and the row count stays at three.
        assertEquals("该部门不允许重复添加", host.latestToast());
        assertEquals(3, rows(host, route));

        host.scan("TN00000001");
        commit(host);
        Map<String, Object> task = server.rows("transport").get(server.rows("transport").size() - 1);
        List<?> stops = (List<?>) task.get("transportDtlList");
        // Only the middle stop is sent. The two ends travel in their own fields, not in
        // transportDtlList.
        assertEquals(1, stops.size());
        assertEquals("D003", ((Map<?, ?>) stops.get(0)).get("routePlaceId"));
    }

    @Test
    public void aRemovedStopLeavesTheRoute() throws Exception {
        Host host = openCreate();
        host.type("transport_create_discPlaceName_autv", "城东网点");
        host.type("transport_create_routePlaceName_autv", "城西网点");
        pause();
        host.click("transport_create_route_add_btn");
        String route = "transport_create_route_place_rv";
        assertEquals(3, rows(host, route));
        // the ends of the route have no delete button
        assertFalse(child(host, route, 0, "transport_route_delete_iv").isShown());

        // Deleting the stop at index 1 shifts the destination up to index 1, leaving two rows.
        host.item(route, 1, "transport_route_delete_iv");
        assertEquals(2, rows(host, route));
        assertEquals("城东网点", text(host, route, 1, "transport_route_name_tv"));
    }

    @Test
    public void theTransportTypeSetsTheLoadType() throws Exception {
        Host host = openCreate();
        ((android.widget.Spinner) host.view("transport_create_transport_type_spn")).setSelection(1);
        host.idle();
        assertEquals("零担", ((android.widget.Spinner) host.view("transport_create_load_type_spn")).getSelectedItem());
        host.type("transport_create_discPlaceName_autv", "城东网点");
        host.scan("TN00000001");
        commit(host);
        Map<String, Object> task = server.rows("transport").get(server.rows("transport").size() - 1);
        assertEquals("12502", task.get("transportType"));
        assertEquals("中转", task.get("transportTypeValue"));
        assertEquals("30402", task.get("loadType"));
    }

    @Test
    public void anEditedDepartedTaskIsRefusedByTheServer() throws Exception {
        Host host = open("运输管理", "发车任务");
        // Tapping the row's edit button opens the same create screen in edit mode, shown by its
        // title and button text.
        host.item(LIST, position(host, LIST, "transport_item_query_transport_no_tv", "SNT20240731003"),
                "transport_item_query_transport_edit_btn");
        assertEquals("任务修改", text(host, "toolbar_titleTv"));
        assertEquals("修改", text(host, "transport_create_confirm_btn"));
        host.type("transport_create_remark_et", "改期");
        commit(host);
        assertEquals("任务已发车，不能修改", host.latestToast());
        assertEquals("TransportCreateActivity", host.screenName());
        // The server refused the edit, so the stored remark is still empty.
        assertEquals("", row("transport", "transportId", "TH003").get("transportRemark"));
    }
}
