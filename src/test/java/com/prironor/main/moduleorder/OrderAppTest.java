package com.prironor.main.moduleorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.AppTest;
import com.prironor.main.modulemain.entity.bean.HomeMenuChildBean;
import com.prironor.stub.phone.Host;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;

/** Steps the order tests share: the main menu, a search by number, the device's picture picker. */
abstract class OrderAppTest extends AppTest {

    /** Taps the main menu entry with this title. */
    @SuppressWarnings("unchecked")
    protected void tapMenu(Host host, String title) throws Exception {
        RecyclerView entries = (RecyclerView) host.view("home_menu_child_recycle");
        List<HomeMenuChildBean> beans = ((BGARecyclerViewAdapter<HomeMenuChildBean>) entries.getAdapter()).getData();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getTitle().equals(title)) {
                host.item("home_menu_child_recycle", i, "home_menu_child_item");
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** Signs in, opens 运单管理 and searches one order number: the order list shows it. */
    protected Host listOrder(String orderNo) throws Exception {
        Host host = signIn("admin", "123456", false);
        tapMenu(host, "运单管理");
        host.type("order_orderNo_et", orderNo);
        pause();
        host.click("order_search_btn");
        assertEquals("OrderListActivity", host.screenName());
        assertTrue(host.screen().contains("order_item_orderNo_tv: \"" + orderNo + "\""));
        return host;
    }

    /** The device's picture picker, opened by the app, hands back a photo from the camera roll. */
    protected void pickPhoto(Host host) throws Exception {
        Intent pick = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        File photo = new File(dir, "IMG_" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", photo);
        Activity screen = host.current();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.idle();
    }
}
