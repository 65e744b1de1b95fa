/*
 * Opens the two map screens for a result from the signed-in main screen, with the device placed in
 * 广州市, and checks what each hands back. One returns a searched place with its address and
 * coordinates; the other returns a branch near a searched address. Searching types into a screen's
 * field, picking taps the first result row, and the result intent is read from the finishing
 * activity.
 */
package com.prironor.main.libbaidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.LocationClient;
import com.prironor.main.AppTest;
import com.prironor.main.libbaidumap.adapter.NearDeptAdapter;
import com.prironor.main.libbaidumap.ui.LocationActivity;
import com.prironor.main.libbaidumap.ui.LocationDeptActivity;
import com.prironor.main.modulebase.ArouterUtil;
import com.prironor.stub.phone.Host;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MapTest extends AppTest {

    @Before
    public void phoneInGuangzhou() {
        // Runs before each test, so every search starts from the same reported position and city.
        LocationClient.setDevicePosition(23.129163, 113.264435, "广州市");
    }

    /** Signs in and, from the main menu, starts the screen for a result as the app's callers do. */
    private Host open(String path, int requestCode, Class<?> screen) throws Exception {
        Host host = signIn("admin", "123456", false);
        Activity caller = host.current();
        // Navigating with an activity and a request code starts the target for a result, which the
        // activity's shadow records.
        ARouter.getInstance().build(path).navigation(caller, requestCode);
        host.idle();
        // The request code and target class are checked first, so a route that opened the wrong
        // screen fails here rather than in a later view lookup.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertTrue(screen.isInstance(host.current()));
        return host;
    }

    @Test
    public void aPlaceFoundBySearchIsReturnedWithItsCoordinates() throws Exception {
        Host host = open(ArouterUtil.MAP_SEARCH_LOCATION, 1, LocationActivity.class);
        Activity map = host.current();
        host.type("location_search_et", "体育");
        String screen = host.screen();
        assertTrue(screen.contains("天河体育中心"));
        assertTrue(screen.contains("黄埔体育中心"));
        // A match outside the device's city is expected to be left out of the results.
        assertFalse(screen.contains("深圳湾体育中心"));

        host.type("location_search_et", "广州塔");
        // Narrowing the search leaves the tower as row 0, and tapping its root layout is the pick.
        host.item("location_searchAddrList_rcv", 0, "item_near_address_root_layout");

        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent data = shadowOf(map).getResultIntent();
        assertEquals("广州塔", data.getStringExtra("Address"));
        assertEquals("广州市海珠区阅江西路222号", data.getStringExtra("DetailedAddress"));
        // The coordinates come back as string extras, not numbers.
        assertEquals("113.3311", data.getStringExtra("Ing"));
        assertEquals("23.11295", data.getStringExtra("Iat"));
    }

    @Test
    public void theBranchesNearAnAddressAreListedNearestFirstAndThePickedOneIsReturned() throws Exception {
        Host host = open(ArouterUtil.MAP_SEARCH_LOCATION_DEPT, 2, LocationDeptActivity.class);
        Activity map = host.current();
        host.type("locationDept_search_et", "天河体育");
        // Picking an address hides the search results and fills the branch list from the server,
        // nearest first.
        host.item("locationDept_searchAddrList_rcv", 0, "item_near_address_root_layout");
        assertEquals(View.GONE, host.view("locationDept_searchAddr_layout").getVisibility());
        // The adapter is read once and asserted again after the second pick, so the screen is
        // expected to refill this same adapter rather than set a new one.
        NearDeptAdapter depts = (NearDeptAdapter) ((RecyclerView) host.view("locationDept_nearDept_rcv")).getAdapter();
        assertEquals(3, depts.getItemCount());
        assertEquals("总部", depts.getItem(0).getDeptName());
        assertEquals("城西网点", depts.getItem(1).getDeptName());
        assertEquals("城东网点", depts.getItem(2).getDeptName());

        host.type("locationDept_search_et", "黄埔体育");
        host.item("locationDept_searchAddrList_rcv", 0, "item_near_address_root_layout");
        assertEquals(View.VISIBLE, host.view("locationDept_nearDept_layout").getVisibility());
        // The ranking follows the picked address, not a fixed order: the branch that was last for
        // the first address is first for this one.
        assertEquals("城东网点", depts.getItem(0).getDeptName());
        assertEquals("总部", depts.getItem(1).getDeptName());

        host.item("locationDept_nearDept_rcv", 0, "item_near_dept_root_layout");
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent data = shadowOf(map).getResultIntent();
        // The branch's id and name come back together with the searched place's address and
        // coordinates.
        assertEquals("D002", data.getStringExtra("deptId"));
        assertEquals("城东网点", data.getStringExtra("deptName"));
        assertEquals("黄埔体育中心", data.getStringExtra("Address"));
        assertEquals("广州市黄埔区黄埔东路2888号", data.getStringExtra("DetailedAddress"));
        assertEquals("113.4707", data.getStringExtra("Ing"));
        assertEquals("23.10887", data.getStringExtra("Iat"));
    }

    @Test
    public void anAddressWithNoBranchNearShowsTheMessage() throws Exception {
        Host host = open(ArouterUtil.MAP_SEARCH_LOCATION_DEPT, 2, LocationDeptActivity.class);
        host.type("locationDept_search_et", "从化温泉");
        host.item("locationDept_searchAddrList_rcv", 0, "item_near_address_root_layout");
        // With no branch in reach, the toast reports it, the branch list stays hidden and the
        // screen does not finish.
        assertEquals("该地址附近没有可到达的网点", host.latestToast());
        assertEquals(View.GONE, host.view("locationDept_nearDept_layout").getVisibility());
        assertTrue(host.current() instanceof LocationDeptActivity);
    }
}
