/*
 * Tests the truck information screens against a stub server: the list reached from the system
 * management menu, adding a truck with six photos, editing a stored truck, the plate checks made
 * by the form and by the server, and the list without the add and edit rights. Helpers drive the
 * UI through Host: spinners chosen by their shown text, the date picker dialog, photo slots and a
 * paced commit tap. Assertions then read the server's stored rows rather than trusting the screen
 * alone. Several tests expect the list to start with three trucks.
 */
package com.prironor.tms.main.moduletruckdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.DatePicker;
import android.widget.Spinner;

import com.kyleduo.switchbutton.SwitchButton;
import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;
import com.prironor.tms.main.TmsAppTest;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 车辆信息: the trucks on the server, adding one, editing one. */
public class TruckTest extends TmsAppTest {

    /**
     * View id of the truck list, used to count rows, find a row by its plate text and tap it.
     */
    private static final String LIST = "truck_list_rcv";
    /**
     * The six photo slots of the add form; the main test compares only the set of stored ids with
     * the set of uploads, so this order need not match PHOTO_FIELDS.
     */
    private static final String[] PHOTO_SLOTS = {"addPhoto_truckIdcard_iv", "addPhoto_truckCs_iv", "addPhoto_truckBxd_iv",
            "addPhoto_runCard_iv", "addPhoto_runDriver_iv", "addPhoto_driverIdcard_iv"};
    /**
     * Truck row fields that hold an uploaded file id, one for each photo slot.
     */
    private static final String[] PHOTO_FIELDS = {"truckIdcardImg", "truckCsImg", "truckBxdImg",
            "runCardImg", "runDriverImg", "driverIdcardImg"};

    /**
     * Every test starts from the list, so the landing screen is checked here once.
     */
    private Host openList() throws Exception {
        Host host = open("系统管理", "车辆信息");
        assertEquals("TruckListActivity", host.screenName());
        return host;
    }

    /**
     * Matches on each item's toString, so the text must be exactly what the spinner shows; idle()
     * lets the selection listener run before the next step.
     */
    private static void select(Host host, String spinnerId, String shown) throws Exception {
        Spinner spinner = (Spinner) host.view(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (shown.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                host.idle();
                return;
            }
        }
        // A missing option fails the test instead of leaving the previous selection in place.
        throw new AssertionError("no " + shown + " in " + spinnerId);
    }

    private static String selected(Host host, String spinnerId) {
        // Reads the item the spinner shows now, for example the type loaded from a stored truck.
        return ((Spinner) host.view(spinnerId)).getSelectedItem().toString();
    }

    /** Taps a calendar icon and sets this date on the picker it opens. */
    private static void pickDate(Host host, String iconId, int year, int month, int day) throws Exception {
        // DatePicker months are zero-based, so pickDate(host, id, 2024, 6, 1) sets June 1.
        host.click(iconId);
        ((DatePicker) host.view("datePicker")).updateDate(year, month - 1, day);
        // button1 is the positive button of the dialog, which confirms the date.
        host.click("button1");
    }

    /** Taps a photo slot; the device's picture picker hands back a photo, which is uploaded. */
    private void pickPhoto(Host host, String slotId) throws Exception {
        // Counting first makes the wait relative, so earlier uploads in the same test don't
        // satisfy it.
        int uploaded = server.rows("upload").size();
        host.click(slotId);
        pickPhoto(host);
        // Each slot's upload must finish before the next tap, so all six file ids exist when the
        // form is committed.
        waitFor(host, () -> server.rows("upload").size() == uploaded + 1);
        host.idle();
    }

    /** The commit button drops taps within 500 ms of the last one, so tap as a user does. */
    private static void commit(Host host) throws Exception {
        // Without the pause, a second commit in the same test, such as the retry after a refused
        // plate, would be dropped.
        pause();
        host.click("truck_edit_truc_commit_btn");
    }

    /**
     * Formats in the JVM's default time zone, so tests compare dates through day() and millis()
     * rather than through fixed strings.
     */
    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /**
     * Local midnight of the day, as a string, because the server rows store dates as strings:
     * millis("2024-06-01") is what the form sends for that picked date.
     */
    private static String millis(String day) throws Exception {
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime());
    }

    // ---- the main path ----

    @Test
    public void addATruckWithItsPhotosThenEditIt() throws Exception {
        Host host = openList();
        assertEquals("车辆信息", text(host, "toolbar_titleTv"));
        assertEquals(3, rows(host, LIST));
        // The seeded list holds one 平板货车 with plate 粤B67890, found by its plate rather than by a
        // fixed position.
        assertEquals("平板货车", text(host, LIST, position(host, LIST, "truck_item_code_tv", "粤B67890"), "truck_item_type_tv"));

        host.click("toolbar_optionTv");
        assertEquals("新增车辆", text(host, "toolbar_titleTv"));
        assertEquals("新增", text(host, "truck_edit_truc_commit_btn"));
        // A new truck's active date defaults to today.
        assertEquals(day(System.currentTimeMillis()), text(host, "truck_edit_active_date_at"));
        host.type("truck_edit_truck_code_et", "粤D13579");
        pick(host, "truck_edit_own_dept_name_at", "城东", "城东网点");
        select(host, "truck_edit_truck_type_dsp", "平板货车");
        pick(host, "truck_edit_driver_name_at", "李", "李师傅");
        // Choosing the driver fills in the mobile number by itself.
        assertEquals("13700000002", text(host, "truck_edit_driver_mobile_et"));
        // Only the audit date is picked; the next audit date stays empty.
        pickDate(host, "truck_edit_audit_date_iv", 2024, 6, 1);
        for (String slot : PHOTO_SLOTS) {
            pickPhoto(host, slot);
        }
        commit(host);

        assertEquals("新增成功！", host.latestToast());
        assertEquals("TruckListActivity", host.screenName());
        // The list reloads after the add and shows the fourth truck.
        assertEquals(4, rows(host, LIST));
        Map<String, Object> truck = row("truck", "truckCode", "粤D13579");
        // Each name picked in the form is stored as its id.
        assertEquals("D002", truck.get("ownerDeptId"));
        assertEquals("10102", truck.get("truckTypeId"));
        assertEquals("平板货车", truck.get("truckTypeName"));
        assertEquals("DR02", truck.get("driverId"));
        assertEquals("13700000002", truck.get("driverMobile"));
        // The owner type was never chosen, so this is the form's default.
        assertEquals("12901", truck.get("ownerType"));
        assertEquals(millis("2024-06-01"), truck.get("monthAuditDate"));
        // An untouched date is stored as an empty string, not as 0.
        assertEquals("", truck.get("nextAuditDate"));
        Set<Object> photos = new HashSet<>();
        for (String field : PHOTO_FIELDS) {
            photos.add(truck.get(field));
        }
        Set<Object> uploaded = new HashSet<>();
        for (Map<String, Object> file : server.rows("upload")) {
            uploaded.add(file.get("fileId"));
        }
        // Equal sets of size 6 mean six distinct uploads, one stored in each photo field with none
        // repeated.
        assertEquals(uploaded, photos);
        assertEquals(6, photos.size());

        // Tapping a row opens the same form in edit mode.
        host.item(LIST, position(host, LIST, "truck_item_code_tv", "粤D13579"), null);
        assertEquals("修改车辆", text(host, "toolbar_titleTv"));
        assertEquals("李师傅", text(host, "truck_edit_driver_name_at"));
        assertEquals("2024-06-01", text(host, "truck_edit_audit_date_at"));
        // 下次年审 was left empty: it stays empty and no date is sent back
        assertEquals("", text(host, "truck_edit_next_audit_date_at"));
        // Only the owner name changes; the photo check below shows the other fields are sent back
        // as loaded.
        host.type("truck_edit_truck_user_name_et", "周车主");
        commit(host);

        assertEquals("修改成功！", host.latestToast());
        assertEquals("TruckListActivity", host.screenName());
        assertEquals(4, rows(host, LIST));
        assertEquals("周车主", row("truck", "truckCode", "粤D13579").get("truckUser"));
        assertEquals("", row("truck", "truckCode", "粤D13579").get("nextAuditDate"));
        assertEquals(truck.get("truckIdcardImg"), row("truck", "truckCode", "粤D13579").get("truckIdcardImg"));
    }

    // ---- the form's checks ----

    @Test
    public void aTruckWithoutAPlateNumberIsNotSent() throws Exception {
        Host host = openList();
        host.click("toolbar_optionTv");
        select(host, "truck_edit_truck_type_dsp", "厢式货车");
        commit(host);
        assertEquals("请输入车牌号！", host.latestToast());
        assertEquals("TruckInfoEditActivity", host.screenName());
        // The missing plate is caught in the form, so the server still holds three trucks.
        assertEquals(3, server.rows("truck").size());
    }

    @Test
    public void aPlateNumberAnotherTruckHasIsRefusedByTheServer() throws Exception {
        Host host = openList();
        host.click("toolbar_optionTv");
        host.type("truck_edit_truck_code_et", "粤A12345");
        commit(host);
        // 粤A12345 already belongs to a stored truck; the server refuses it and the form stays
        // open.
        assertEquals("车牌号粤A12345已存在", host.latestToast());
        assertEquals("TruckInfoEditActivity", host.screenName());
        assertEquals(3, server.rows("truck").size());

        // editing a truck may keep its own number
        host.back();
        host.item(LIST, position(host, LIST, "truck_item_code_tv", "粤C24680"), null);
        host.type("truck_edit_truck_code_et", "粤B67890");
        commit(host);
        assertEquals("车牌号粤B67890已存在", host.latestToast());
        // Putting back the truck's own plate is accepted, so the duplicate check leaves out the
        // truck being edited.
        host.type("truck_edit_truck_code_et", "粤C24680");
        commit(host);
        assertEquals("修改成功！", host.latestToast());
    }

    // ---- editing ----

    @Test
    public void editingShowsTheStoredTruckAndSendsItBackAsLoaded() throws Exception {
        // 粤C24680 is the row read back below by truckId TR03.
        Host host = openList();
        host.item(LIST, position(host, LIST, "truck_item_code_tv", "粤C24680"), null);
        assertEquals("修改", text(host, "truck_edit_truc_commit_btn"));
        assertEquals("城东网点", text(host, "truck_edit_own_dept_name_at"));
        // The spinners are preset from the stored ids.
        assertEquals("厢式货车", selected(host, "truck_edit_truck_type_dsp"));
        assertEquals("高栏", selected(host, "truck_edit_truck_box_type_dsp"));
        assertEquals("中国工商银行", selected(host, "truck_edit_truck_bankName_dsp"));
        assertEquals("自有车辆", selected(host, "truck_edit_own_type_sp"));
        assertEquals("30.5", text(host, "truck_edit_truck_load_cbm_et"));
        assertEquals(day(1711900800000L), text(host, "truck_edit_audit_date_at"));
        assertTrue(((SwitchButton) host.view("truck_edit_truck_active_sb")).isChecked());

        // The switch starts checked, so check() turns it off.
        select(host, "truck_edit_own_type_sp", "外请车辆");
        host.check("truck_edit_truck_active_sb");
        commit(host);

        assertEquals("修改成功！", host.latestToast());
        Map<String, Object> truck = row("truck", "truckId", "TR03");
        assertEquals("12902", truck.get("ownerType"));
        assertEquals("外请车辆", truck.get("ownerTypeValue"));
        assertEquals("0", truck.get("active"));
        // The box type and bank were not touched and go back as their stored codes.
        assertEquals("13702", truck.get("truckBoxType"));
        assertEquals("10801", truck.get("bankName"));
        assertEquals("DR01", truck.get("driverId"));
        assertEquals("D002", truck.get("ownerDeptId"));
        // The stored date is sent back as local midnight of the shown day, which equals
        // 1711900800000 only if that instant is a local midnight.
        assertEquals(millis(day(1711900800000L)), truck.get("monthAuditDate"));
        // Editing updates TR03 in place rather than adding a row.
        assertEquals(3, server.rows("truck").size());
    }

    // ---- rights ----

    @Test
    public void withoutTheAddAndEditRightsTheListOnlyShowsTheTrucks() throws Exception {
        // Removing these two rows before the list opens means the app loads without the add and
        // edit rights.
        List<Map<String, Object>> permissions = server.rows("permission");
        permissions.removeAll(StubServer.where(permissions, "permissionCode", "Z.07.01.01"));
        permissions.removeAll(StubServer.where(permissions, "permissionCode", "Z.07.01.02"));
        Host host = openList();
        // The add option is hidden, so tapping it below does nothing.
        assertEquals("", text(host, "toolbar_optionTv"));
        host.click("toolbar_optionTv");
        // Tapping a row doesn't open the edit form either.
        host.item(LIST, 0, null);
        assertEquals("TruckListActivity", host.screenName());
    }
}
