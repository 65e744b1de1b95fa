package com.prironor.main.modulepreorder;

import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.AppTest;
import com.prironor.main.modulemain.entity.bean.HomeMenuChildBean;
import com.prironor.main.modulepreorder.ui.PreOrderUnconfirmFragment;
import com.prironor.stub.phone.Host;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;

/** Steps the pre-order tests share: the main menu, the query, list rows, the web pages. */
abstract class PreOrderAppTest extends AppTest {

    protected static final String LIST = "preOrderUnconfirm_recyclerView";
    protected static final String EXTRACT_LIST = "preorderExtractList_recyclerView";

    /**
     * The unconfirmed list is one shared fragment that its screen's destruction lets go of; the screens of an
     * earlier test are never destroyed, so each test starts without it.
     */
    @Before
    public void forgetTheListOfAnEarlierTest() throws Exception {
        java.lang.reflect.Field instance = PreOrderUnconfirmFragment.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in as admin and taps the main menu entry with this title (运单管理 group). */
    @SuppressWarnings("unchecked")
    protected Host open(String title) throws Exception {
        Host host = signIn("admin", "123456", false);
        RecyclerView entries = (RecyclerView) host.view("home_menu_child_recycle");
        List<HomeMenuChildBean> beans = ((BGARecyclerViewAdapter<HomeMenuChildBean>) entries.getAdapter()).getData();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getTitle().equals(title)) {
                host.item("home_menu_child_recycle", i, "home_menu_child_item");
                return host;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** Opens 订单查询 and queries today's pre-orders by VIP number and shipper mobile. */
    protected Host query(String vipNo, String shipperMobile) throws Exception {
        Host host = open("订单查询");
        host.type("preorderQuery_vipNo_et", vipNo);
        host.type("preorderQuery_shipperMobile_et", shipperMobile);
        pause();
        host.click("preorderQuery_confirm_btn");
        return host;
    }

    /** Scrolls the list to its end, which loads the next page. */
    protected static void loadMore(Host host, String listId) throws Exception {
        RecyclerView list = (RecyclerView) host.view(listId);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        host.idle();
    }

    /** The address the web screen's page was loaded from. */
    protected static String pageUrl(Host host, String webViewId) {
        ShadowWebView page = shadowOf((android.webkit.WebView) ((WebView) host.view(webViewId)).getChildAt(0));
        return page.getLastLoadedUrl();
    }
}
