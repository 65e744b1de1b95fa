/*
 * Checks the web order-entry screen: the address each entry path loads into its web view, and what
 * happens when the page calls its JavaScript bridge. page reaches the platform WebView that sits
 * as the first child of the library WebView and wraps it in Robolectric's shadow. Through that
 * shadow, getLastLoadedUrl shows both the loaded pages and the javascript: calls the app makes
 * back into the page. bridge takes the object registered under js2NativeBridge, and each bridge
 * test calls its methods directly, as the page would, then waits or idles for the app's answer.
 */
package com.prironor.main.moduleorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.prironor.main.core.Config;
import com.prironor.main.core.ui.PreviewPhotoActivity;
import com.prironor.main.moduleorder.entity.param.OrderAddNewModiyfApplyParam;
import com.prironor.main.moduleorder.ui.activity.OrderInputJs2NativeInterface;
import com.prironor.main.moduleorder.ui.activity.OrderInputWebAcitivty;
import com.prironor.main.moduleprint.entity.bean.Printer;
import com.prironor.main.moduleprint.utils.SharedPreferencesPrinter;
import com.prironor.stub.phone.Host;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Map;

public class OrderWebTest extends OrderAppTest {

    private ShadowWebView page(Host host) {
        return shadowOf((android.webkit.WebView) ((WebView) host.view("webView")).getChildAt(0));
    }

    private String pageUrl(String name) {
        return server.baseUrl() + "web/" + name;
    }

    private OrderInputJs2NativeInterface bridge(Host host) {
        return (OrderInputJs2NativeInterface) page(host).getJavascriptInterface("js2NativeBridge");
    }

    @Test
    public void orderEntryFromTheMenuOpensTheEntryPageOfTheCurrentVersion() throws Exception {
        Host host = signIn("admin", "123456", false);
        tapMenu(host, "快速下单");
        assertTrue(host.current() instanceof OrderInputWebAcitivty);
        assertEquals("运单录入", text(host, "toolbar_titleTv"));
        // The URL carries the terminal and the web version taken from the server's system
        // parameters, and the same version is stored in Config.WEB_ORDER_VERSION.
        assertEquals(pageUrl("orderInput.html") + "?terminal=Android&version=1.0.1", page(host).getLastLoadedUrl());
        assertEquals("1.0.1", Config.WEB_ORDER_VERSION);
    }

    @Test
    public void expressEntryOpensTheExpressPageEvenWhenTheVersionCannotBeRead() throws Exception {
        Host host = signIn("admin", "123456", false);
        tapMenu(host, "快运/项目录入");
        assertEquals("快运/项目录入", text(host, "toolbar_titleTv"));
        assertEquals(pageUrl("orderInputExpress.html") + "?terminal=Android&version=1.0.1", page(host).getLastLoadedUrl());

        host.back();
        // Removing the appWebVersion row from the stub server makes the version unreadable; the
        // page still opens, only without the version parameter.
        server.rows("systemParam").remove(row("systemParam", "paramCode", "appWebVersion"));
        tapMenu(host, "快运/项目录入");
        assertEquals("快运/项目录入", text(host, "toolbar_titleTv"));
        assertEquals(pageUrl("orderInputExpress.html") + "?terminal=Android", page(host).getLastLoadedUrl());
    }

    @Test
    public void anOrderOfTheListOpensForEditing() throws Exception {
        Host host = listOrder("20240502000001");
        host.item("order_list_rv", 0, null);
        assertEquals("运单修改", text(host, "toolbar_titleTv"));
        // Opening an existing order puts its number and orderStatus=1 into the query, alongside
        // terminal and version.
        assertEquals(pageUrl("orderInput.html") + "?orderNo=20240502000001&terminal=Android&orderStatus=1&version=1.0.1",
                page(host).getLastLoadedUrl());
    }

    @Test
    public void anEditApplicationOpensTheOrderForTheApplication() throws Exception {
        Host host = signIn("admin", "123456", false);
        OrderAddNewModiyfApplyParam apply = new OrderAddNewModiyfApplyParam();
        apply.setOrderNo("20240502000002");
        Activity menu = host.current();
        // The application travels as an Intent extra keyed by the parameter class's name, and its
        // number and fromType=editApply reach the query.
        menu.startActivity(new Intent(menu, OrderInputWebAcitivty.class).putExtra(OrderAddNewModiyfApplyParam.class.getName(), apply));
        host.idle();
        assertEquals("改单申请", text(host, "toolbar_titleTv"));
        assertEquals(pageUrl("orderInput.html") + "?orderNo=20240502000002&terminal=Android&fromType=editApply&version=1.0.1",
                page(host).getLastLoadedUrl());
    }

    @Test
    public void anExtractedPreOrderReachesThePageWhole() throws Exception {
        Host host = signIn("admin", "123456", false);
        // The pre-order JSON holds a space, an ampersand, a plus and a hash, all characters that
        // would break a query string if put there raw. Parsing the loaded URL and getting the same
        // JSON back from the preOrder parameter shows that it was encoded.
        String preOrder = "{\"shipper\":\"张三 & 子\",\"shipperMobile\":\"+8613500000001\",\"remark\":\"#1\"}";
        ARouter.getInstance().build("/order/OrderInputWebViewActivity").withString("PreOrderJson", preOrder).navigation(host.current());
        host.idle();
        assertEquals("订单提取", text(host, "toolbar_titleTv"));
        Uri url = Uri.parse(page(host).getLastLoadedUrl());
        assertEquals(pageUrl("orderInput.html"), url.buildUpon().clearQuery().build().toString());
        assertEquals(preOrder, url.getQueryParameter("preOrder"));
        assertEquals("Android", url.getQueryParameter("terminal"));
    }

    @Test
    public void thePageReadsTheUserAndTheDepartments() throws Exception {
        Host host = signIn("admin", "123456", false);
        tapMenu(host, "快速下单");
        Map<?, ?> user = new Gson().fromJson(bridge(host).getLoginData(), Map.class);
        assertEquals("管理员", user.get("empName"));
        assertEquals("D001", user.get("deptId"));
        assertNotNull(user.get("token"));
        String depts = bridge(host).getDepartmentData();
        assertTrue(depts.contains("\"deptName\":\"总部\""));
        assertTrue(depts.contains("\"deptName\":\"城东网点\""));
    }

    @Test
    public void chosenPhotosAreUploadedAndHandedToThePage() throws Exception {
        Host host = signIn("admin", "123456", false);
        tapMenu(host, "快速下单");
        // After choosePic, pickPhoto supplies the photo. The app answers by loading a javascript:
        // URL, so the wait polls the last loaded URL until the upload callback appears.
        bridge(host).choosePic(3, false, false);
        host.idle();
        pickPhoto(host);
        waitFor(host, () -> page(host).getLastLoadedUrl().startsWith("javascript:uploadPhotoSuccess"));
        String fileId = (String) server.rows("upload").get(0).get("fileId");
        // The callback gets Config.baseIp and a JSON array of the uploaded fileIds, with the
        // quotes escaped for the JavaScript string. With one upload, the array holds only the
        // fileId of row 0.
        assertEquals("javascript:uploadPhotoSuccess('" + Config.baseIp + "','[\\\"" + fileId + "\\\"]')",
                page(host).getLastLoadedUrl());
    }

    @Test
    public void thePagesPhotosOpenInThePreview() throws Exception {
        Host host = signIn("admin", "123456", false);
        tapMenu(host, "快速下单");
        String urls = new Gson().toJson(Arrays.asList(Config.baseIp + "images/banner1.png", Config.baseIp + "images/banner2.png"));
        // openFile receives a JSON array of two image URLs and opens the preview with one row per
        // URL.
        bridge(host).openFile(urls, "1");
        host.idle();
        assertTrue(host.current() instanceof PreviewPhotoActivity);
        assertEquals(2, ((RecyclerView) host.view("preview_photo_rv")).getAdapter().getItemCount());
    }

    @Test
    public void theAddressPickedOnTheMapGoesToThePage() throws Exception {
        // The location client is given a device position before the screens that read it are
        // opened.
        LocationClient.setDevicePosition(23.129163, 113.264435, "广州市");
        Host host = signIn("admin", "123456", false);
        tapMenu(host, "快速下单");
        pause();
        bridge(host).searchPosition();
        host.idle();
        assertEquals("LocationActivity", host.screenName());
        host.type("location_search_et", "广州塔");
        // Tapping the first search result returns to the web screen, which hands the page the
        // address, latitude and longitude through chooseMapSuccess.
        host.item("location_searchAddrList_rcv", 0, "item_near_address_root_layout");
        assertTrue(host.current() instanceof OrderInputWebAcitivty);
        assertEquals("javascript:chooseMapSuccess('广州市海珠区阅江西路222号','23.11295','113.3311')", page(host).getLastLoadedUrl());
    }

    @Test
    public void thePageHasTheOrderPrintedOnThePhonesPrinters() throws Exception {
        Printer printer = new Printer();
        printer.setBlueEnable(true);
        printer.setBlueOrderAddress(Host.PAPER_PRINTER);
        printer.setBlueLabelAddress(Host.LABEL_PRINTER);
        // The printer setup is saved in shared preferences before sign-in, so both Bluetooth
        // printers are already configured when the page asks for printing.
        SharedPreferencesPrinter.getInstance().savePrinter(printer, RuntimeEnvironment.getApplication());
        Host host = listOrder("20240502000001");
        host.item("order_list_rv", 0, null);

        // the page prints the saved order (two labels); the printers' record of it reaches the server
        bridge(host).print("OD001", 2);
        // Printing ends with a printRecord row on the server whose printRefId is the order id and
        // whose customerUnion is print; waitFor keeps the test going until that row arrives.
        waitFor(host, () -> server.rows("printRecord").stream()
                .anyMatch(r -> "OD001".equals(r.get("printRefId")) && "print".equals(r.get("customerUnion"))));
    }

    @Test
    public void printingTellsTheUser() throws Exception {
        Host host = signIn("admin", "123456", false);
        tapMenu(host, "快速下单");
        bridge(host).print("OD001");
        assertTrue(ShadowToast.showedToast("正在打印..."));
    }
}
