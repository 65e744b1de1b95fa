/*
 * Covers 仲裁管理: the list of claims and its permission-dependent buttons, filing and editing a
 * claim, accepting and finishing one, and reading a finished one. Tests reach the list through the
 * main menu and act on the apply or detail screen. They then read toasts, dialog text, row texts
 * and the server's arbitrate rows. openListWithout must run before any sign-in, because it removes
 * a permission code from the server's rows first. addPhoto waits on the count of upload rows, so a
 * replaced upload handler must still add a row for that wait to end. Several tests change a
 * claim's row while its screen is open, to check the server's refusal.
 */
package com.prironor.tms.main.modulearbitrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;
import com.prironor.tms.main.TmsAppTest;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** 仲裁管理: the claims, filing and editing one, accepting and finishing one, reading one. */
public class ArbitrateTest extends TmsAppTest {

    private static final String LIST = "arbitrate_search_rcv";
    private static final String ORDER_NO = "item_arbitrate_orderNo_tv";
    private static final String STATUS = "item_arbitrate_status_tv";
    private static final String EDIT = "item_arbitrate_edit_btn";

    private Host openList() throws Exception {
        Host host = open("库存管理", "仲裁管理");
        assertEquals("ArbitrateSearchActivity", host.screenName());
        return host;
    }

    /** Signs in without this permission of admin's and opens the claims. */
    private Host openListWithout(String code) throws Exception {
        server.rows("permission").removeIf(r -> code.equals(r.get("permissionCode")));
        return openList();
    }

    /** Taps the row of the claim on this order (the newest one when several). */
    private static void openClaim(Host host, String orderNo) throws Exception {
        host.item(LIST, position(host, LIST, ORDER_NO, orderNo), null);
    }

    /** Types an order number into the apply screen and leaves the field, which looks the order up. */
    private static void lookUpOrder(Host host, String orderNo) throws Exception {
        // The order is looked up when the field loses focus. The number is typed with the field
        // focused, focus then moves to the quantity field, and idling lets the reply fill the
        // order's details.
        host.view("orderNo_et").requestFocus();
        host.type("orderNo_et", orderNo);
        host.view("errorQty_et").requestFocus();
        host.idle();
    }

    private static void chooseType(Host host, String name) throws Exception {
        // Finds the type tag by its shown text and clicks it; a name with no tag fails the test.
        ViewGroup tags = (ViewGroup) host.view("arbitrateType_tag");
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (name.contentEquals(((TextView) tags.getChildAt(i)).getText())) {
                tags.getChildAt(i).performClick();
                host.idle();
                return;
            }
        }
        throw new AssertionError("no type " + name);
    }

    /** Taps the grid's add cell; the device's picture picker hands back a photo, which is uploaded. */
    private void addPhoto(Host host) throws Exception {
        // The add cell is the last cell of the photo grid. The wait ends once exactly one more
        // upload row exists than before the tap.
        int uploaded = server.rows("upload").size();
        host.item("photo_rcv", rows(host, "photo_rcv") - 1, null);
        pickPhoto(host);
        waitFor(host, () -> server.rows("upload").size() == uploaded + 1);
        host.idle();
    }

    /** Fills a new claim on this order with what the server needs, except the respondent department. */
    private static void fillClaim(Host host, String orderNo) throws Exception {
        // The toolbar option opens the apply screen, so the claim starts blank.
        host.click("toolbar_optionTv");
        lookUpOrder(host, orderNo);
        chooseType(host, "货差");
        host.type("errorQty_et", "1");
        host.type("applyReason_et", "少到一件");
    }

    /** The number the last call outside the app dialled. */
    private static String dialled(Host host) {
        // The last intent sent outside the app must be a call, and the number is the
        // scheme-specific part of its data URI.
        Intent call = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getData().getSchemeSpecificPart();
    }

    private static String dialogText(Host host) {
        return text(host, "dialogMessage_message_tv");
    }

    private static String time(long millis) {
        // Formats in the JVM's default time zone with seconds, the form the list and detail
        // screens are expected to show.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- the main paths ----

    @Test
    public void theClaimsNewestFirstWithTheirStatus() throws Exception {
        Host host = openList();
        assertEquals("仲裁管理", text(host, "toolbar_titleTv"));
        assertEquals("新增", text(host, "toolbar_optionTv"));
        // The four seeded claims are listed newest first; only the two still 待受理 show the edit
        // button.
        assertEquals(4, rows(host, LIST));
        String[] orders = {"20240701000303", "20240701000301", "20240701000302", "20240801000401"};
        String[] statuses = {"待受理", "待受理", "已受理", "已办结"};
        for (int i = 0; i < 4; i++) {
            assertEquals(orders[i], text(host, LIST, i, ORDER_NO));
            assertEquals(statuses[i], text(host, LIST, i, STATUS));
            // only a claim not yet accepted can be edited
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, child(host, LIST, i, EDIT).getVisibility());
        }
        assertEquals("货损", text(host, LIST, 1, "item_arbitrate_type_tv"));
        assertEquals("总部 → 城东网点", text(host, LIST, 1, "item_arbitrate_dept_tv"));
        assertEquals(time(1720000000000L), text(host, LIST, 1, "item_arbitrate_time_tv"));
    }

    @Test
    public void fileAClaimWithAPhotoThenEditIt() throws Exception {
        Host host = openList();
        host.click("toolbar_optionTv");
        assertEquals("ArbitrateApplyActivity", host.screenName());
        assertEquals("起诉申请", text(host, "toolbar_titleTv"));
        // The applying department and user are filled in from the signed-in admin.
        assertEquals("总部", text(host, "applyDeptName_et"));
        assertEquals("管理员", text(host, "applyUser_et"));
        lookUpOrder(host, "20240701000302");
        assertEquals("郑发货", text(host, "shipper_tv"));
        assertEquals("13500000301", text(host, "shipperMobile_tv"));
        assertEquals("瓷器", text(host, "itemDesc_tv"));
        assertEquals("木箱", text(host, "itemPkg_tv"));
        assertEquals("褚收货", text(host, "consignee_tv"));
        assertEquals("10¥", text(host, "amountBxf_tv"));
        chooseType(host, "货差");
        host.type("errorQty_et", "1");
        host.type("applyAmount_et", "80.5");
        host.type("applyMobile_et", "13800000001");
        // The respondent department is taken from the field's suggestions, typing 城东 and picking
        // 城东网点.
        pick(host, "respondentDeptName_et", "城东", "城东网点");
        host.type("applyReason_et", "少到一件瓷器");
        addPhoto(host);
        host.click("applyConfirm_btn");

        assertEquals("操作成功", host.latestToast());
        assertEquals("ArbitrateSearchActivity", host.screenName());
        assertEquals(5, rows(host, LIST));
        assertEquals("20240701000302", text(host, LIST, 0, ORDER_NO));
        assertEquals("待受理", text(host, LIST, 0, STATUS));
        // The four seeded claims come first, so index 4 is the one just filed. 货差 is stored as
        // code 20102, the claim is locked with "1", and the uploaded photo's file id is its image
        // address.
        Map<String, Object> claim = server.rows("arbitrate").get(4);
        assertEquals("OD302", claim.get("orderId"));
        assertEquals("20102", claim.get("arbitrateType"));
        assertEquals("货差", claim.get("arbitrateTypeValue"));
        assertEquals("1", claim.get("errorQty"));
        assertEquals("80.5", claim.get("applyAmount"));
        assertEquals("总部", claim.get("applyDeptName"));
        assertEquals("管理员", claim.get("applyUserName"));
        assertEquals("城东网点", claim.get("respondentDeptName"));
        assertEquals("1", claim.get("isLocked"));
        assertEquals(server.rows("upload").get(0).get("fileId"), claim.get("applyImgAddr"));

        host.item(LIST, 0, EDIT);
        assertEquals("修改起诉申请", text(host, "toolbar_titleTv"));
        assertEquals("20240701000302", text(host, "orderNo_et"));
        // On edit the order number is fixed: the field is filled and disabled, and the order's
        // details are shown again.
        assertFalse(host.view("orderNo_et").isEnabled());
        assertEquals("郑发货", text(host, "shipper_tv"));
        // 货差 is the second tag, so child 1 is the one shown selected.
        assertTrue(((ViewGroup) host.view("arbitrateType_tag")).getChildAt(1).isSelected());
        assertEquals("80.5", text(host, "applyAmount_et"));
        assertEquals("少到一件瓷器", text(host, "applyReason_et"));
        assertEquals(1, rows(host, "photo_rcv"));
        host.type("errorQty_et", "2");
        host.type("applyReason_et", "少到两件瓷器");
        host.click("applyConfirm_btn");

        assertEquals("操作成功", host.latestToast());
        assertEquals("ArbitrateSearchActivity", host.screenName());
        assertEquals(5, rows(host, LIST));
        // The claim map read before the edit is the same server row, so it shows the saved
        // quantity and reason. The status stays "1" and the photo stays attached.
        assertEquals("2", claim.get("errorQty"));
        assertEquals("少到两件瓷器", claim.get("applyReason"));
        assertEquals("1", claim.get("arbitrateStatus"));
        assertEquals(server.rows("upload").get(0).get("fileId"), claim.get("applyImgAddr"));
    }

    @Test
    public void acceptAClaimThenFinishItWithARemark() throws Exception {
        Host host = openList();
        openClaim(host, "20240701000301");
        assertEquals("ArbitrateApplyDetailActivity", host.screenName());
        assertEquals("仲裁受理", text(host, "toolbar_titleTv"));
        // A pending claim opened with the accept permission offers accept only; finishing is
        // hidden until it is accepted.
        assertEquals(View.VISIBLE, host.view("accept_btn").getVisibility());
        assertEquals(View.GONE, host.view("deal_btn").getVisibility());
        assertEquals("两件茶叶外箱破损", text(host, "applyReason_tv"));
        assertEquals("是", text(host, "lockOrder_tv"));
        assertEquals("200.0¥", text(host, "applyAmount_tv"));
        assertEquals("茶叶", text(host, "itemDesc_tv"));
        host.click("accept_btn");

        assertEquals("操作成功", host.latestToast());
        assertEquals("ArbitrateSearchActivity", host.screenName());
        assertEquals("已受理", text(host, LIST, 1, STATUS));
        assertEquals(View.GONE, child(host, LIST, 1, EDIT).getVisibility());
        // Accepting stores status "2", and the list row then reads 已受理 and loses its edit button.
        assertEquals("2", row("arbitrate", "arbitrateId", "AR001").get("arbitrateStatus"));

        openClaim(host, "20240701000301");
        assertEquals("仲裁办结", text(host, "toolbar_titleTv"));
        assertEquals(View.GONE, host.view("accept_btn").getVisibility());
        // Finishing with an empty remark stops at a dialog, and the claim stays at status "2".
        host.click("deal_btn");
        assertEquals("请输入上诉原因!", dialogText(host));
        host.click("dialogMessage_confirm_btn");
        assertEquals("2", row("arbitrate", "arbitrateId", "AR001").get("arbitrateStatus"));
        host.type("dealRemark_et", "网点赔付200元");
        host.click("deal_btn");

        assertEquals("操作成功", host.latestToast());
        assertEquals("ArbitrateSearchActivity", host.screenName());
        assertEquals("已办结", text(host, LIST, 1, STATUS));
        Map<String, Object> claim = row("arbitrate", "arbitrateId", "AR001");
        // With a remark the claim moves to status "3" and keeps the remark text.
        assertEquals("3", claim.get("arbitrateStatus"));
        assertEquals("网点赔付200元", claim.get("dealRemark"));
    }

    @Test
    public void readAFinishedClaimWithItsPhotosAndOrderAndPhoneFromIt() throws Exception {
        Host host = openList();
        openClaim(host, "20240801000401");
        assertEquals("仲裁详情", text(host, "toolbar_titleTv"));
        assertEquals(View.GONE, host.view("accept_btn").getVisibility());
        assertEquals(View.GONE, host.view("deal_btn").getVisibility());
        assertEquals("城东网点", text(host, "applyDeptName_tv"));
        assertEquals("总部", text(host, "respondentDeptName_tv"));
        assertEquals("访客", text(host, "applyUser_tv"));
        assertEquals(time(1719000000000L), text(host, "applyTime_tv"));
        assertEquals("时效延误", text(host, "arbitrateType_tv"));
        assertEquals("否", text(host, "lockOrder_tv"));
        assertEquals("0", text(host, "errorQty_tv"));
        assertEquals(time(1719500000000L), text(host, "dealTime_tv"));
        assertEquals("已与网点协商赔付100元", text(host, "dealReason_tv"));
        assertEquals("孔发货", text(host, "shipper_tv"));
        assertEquals("配件", text(host, "itemDesc_tv"));

        assertEquals(1, rows(host, "photo_rcv"));
        host.item("photo_rcv", 0, null);
        assertEquals("PreviewPhotoActivity", host.screenName());
        // Tapping a photo opens the preview with the server's base URL joined to the stored file
        // id.
        assertEquals(Arrays.asList(server.baseUrl() + "FA0000000004"),
                host.current().getIntent().getStringArrayListExtra("urls"));
        host.back();

        // Each phone field dials its own number: shipper, consignee and applicant.
        host.click("shipperMobile_tv");
        assertEquals("13500000401", dialled(host));
        host.click("consigneeMobile_tv");
        assertEquals("13600000401", dialled(host));
        host.click("applyMobile_tv");
        assertEquals("13800000002", dialled(host));
    }

    @Test
    public void aClaimWithoutPhotosReadsWithAnEmptyGrid() throws Exception {
        // Removing the image address and the accept permission opens this pending claim read-only,
        // with no photo cells at all.
        row("arbitrate", "arbitrateId", "AR002").remove("applyImgAddr");
        Host host = openListWithout("Z.01.23.04");
        openClaim(host, "20240701000303");
        assertEquals("仲裁详情", text(host, "toolbar_titleTv"));
        assertEquals(0, rows(host, "photo_rcv"));
    }

    @Test
    public void aPhotoThatFailsToUploadIsToldAndNotAttached() throws Exception {
        // The replaced upload handler still adds an upload row, so addPhoto's wait ends, then
        // answers with a 500 failure. The screen shows 图片上传失败 and its grid keeps only the add
        // cell.
        server.handlers.put("upload/uploadFileMobile", c -> {
            server.rows("upload").add(new LinkedHashMap<>());
            return StubServer.fail(500, "文件服务不可用");
        });
        Host host = openList();
        host.click("toolbar_optionTv");
        addPhoto(host);
        assertEquals("图片上传失败", host.latestToast());
        assertEquals(1, rows(host, "photo_rcv"));
    }

    // ---- the list: what the user's codes open ----

    @Test
    public void withoutTheAcceptCodeAPendingClaimOpensReadOnly() throws Exception {
        Host host = openListWithout("Z.01.23.04");
        openClaim(host, "20240701000301");
        // Without the accept code a pending claim opens as read-only detail, still showing its
        // reason and both photos.
        assertEquals("仲裁详情", text(host, "toolbar_titleTv"));
        assertEquals(View.GONE, host.view("accept_btn").getVisibility());
        assertEquals("两件茶叶外箱破损", text(host, "applyReason_tv"));
        assertEquals(2, rows(host, "photo_rcv"));
    }

    @Test
    public void withoutTheNewAndEditCodesTheListOffersNeither() throws Exception {
        server.rows("permission").removeIf(r -> "Z.01.23.01".equals(r.get("permissionCode")));
        Host host = openListWithout("Z.01.23.02");
        // With both codes gone the toolbar option has no text and rows hide their edit button.
        assertEquals("", text(host, "toolbar_optionTv"));
        assertEquals(View.GONE, child(host, LIST, 0, EDIT).getVisibility());
    }

    // ---- filing: the order, the respondent department, the server's checks ----

    @Test
    public void aScannedOrderNumberIsLookedUp() throws Exception {
        Host host = openList();
        host.click("toolbar_optionTv");
        host.click("scan_iv");
        assertEquals("ScanActivity", host.screenName());
        // The scanned text has spaces around it, and the apply screen gets the number without them
        // and looks the order up.
        host.scan(" 20240701000303 ");
        assertEquals("ArbitrateApplyActivity", host.screenName());
        assertEquals("20240701000303", text(host, "orderNo_et"));
        assertEquals("卫发货", text(host, "shipper_tv"));
        assertEquals("0¥", text(host, "amountBxf_tv"));
    }

    @Test
    public void anUnknownOrderNumberIsToldAndNotFiled() throws Exception {
        Host host = openList();
        // An unknown order is reported on lookup, leaving the shipper blank. Submitting then meets
        // the same refusal, and the server still holds 4 claims.
        fillClaim(host, "20249999999999");
        assertEquals("运单不存在", host.latestToast());
        assertEquals("", text(host, "shipper_tv"));
        pick(host, "respondentDeptName_et", "总", "总部");
        host.click("applyConfirm_btn");
        assertEquals("运单不存在", host.latestToast());
        assertEquals("ArbitrateApplyActivity", host.screenName());
        assertEquals(4, server.rows("arbitrate").size());
    }

    @Test
    public void aRespondentNameMatchingNoDepartmentIsRefused() throws Exception {
        Host host = openList();
        fillClaim(host, "20240701000303");
        host.type("respondentDeptName_et", "西区");
        // 西区 matches no department, so the suggestion list is empty and the submit is refused with
        // a toast.
        assertEquals(0, ((AutoCompleteTextView) host.view("respondentDeptName_et")).getAdapter().getCount());
        host.click("applyConfirm_btn");
        assertEquals("请选择正确的被诉部门", host.latestToast());
        assertEquals("ArbitrateApplyActivity", host.screenName());
        assertEquals(4, server.rows("arbitrate").size());
    }

    @Test
    public void aClaimWithoutATypeIsRefused() throws Exception {
        Host host = openList();
        host.click("toolbar_optionTv");
        lookUpOrder(host, "20240701000303");
        pick(host, "respondentDeptName_et", "总", "总部");
        host.type("applyReason_et", "少到一件");
        host.click("applyConfirm_btn");
        // With every other field filled but no type tag chosen, the submit is refused and nothing
        // is stored.
        assertEquals("请选择仲裁类型", host.latestToast());
        assertEquals(4, server.rows("arbitrate").size());
    }

    @Test
    public void aClaimAcceptedMeanwhileIsNotEdited() throws Exception {
        Host host = openList();
        host.item(LIST, 1, EDIT);
        assertEquals("两件茶叶外箱破损", text(host, "applyReason_et"));
        // The claim is marked accepted on the server after the edit screen opened, so the server
        // refuses the save and the stored reason is unchanged.
        row("arbitrate", "arbitrateId", "AR001").put("arbitrateStatus", "2");
        row("arbitrate", "arbitrateId", "AR001").put("arbitrateStatusValue", "已受理");
        host.type("applyReason_et", "三件茶叶外箱破损");
        host.click("applyConfirm_btn");
        assertEquals("仲裁已受理，不能修改", host.latestToast());
        assertEquals("ArbitrateApplyActivity", host.screenName());
        assertEquals("两件茶叶外箱破损", row("arbitrate", "arbitrateId", "AR001").get("applyReason"));
    }

    // ---- handling: refusals of the server, phoning ----

    @Test
    public void aClaimAcceptedMeanwhileIsNotAcceptedAgain() throws Exception {
        Host host = openList();
        openClaim(host, "20240701000303");
        // The server row changes after the detail screen opened with accept visible; the server's
        // refusal appears in a dialog and the screen stays open.
        row("arbitrate", "arbitrateId", "AR002").put("arbitrateStatus", "2");
        row("arbitrate", "arbitrateId", "AR002").put("arbitrateStatusValue", "已受理");
        assertEquals(0, rows(host, "photo_rcv"));
        host.click("accept_btn");
        assertEquals("仲裁已受理，不能受理", dialogText(host));
        assertEquals("ArbitrateApplyDetailActivity", host.screenName());
    }

    @Test
    public void aBlankRemarkPassesTheScreenButNotTheServer() throws Exception {
        Host host = openList();
        openClaim(host, "20240701000302");
        // Spaces pass the screen's own check. The server's refusal 请输入办结说明 comes back in a dialog
        // and the claim stays at status "2".
        host.type("dealRemark_et", "   ");
        host.click("deal_btn");
        assertEquals("请输入办结说明", dialogText(host));
        assertEquals("2", row("arbitrate", "arbitrateId", "AR003").get("arbitrateStatus"));
    }

    @Test
    public void theHandlingScreenPhonesShipperConsigneeAndApplicant() throws Exception {
        Host host = openList();
        openClaim(host, "20240701000302");
        host.click("shipperMobile_tv");
        assertEquals("13500000301", dialled(host));
        host.click("consigneeMobile_tv");
        assertEquals("13600000302", dialled(host));
        host.click("applyMobile_tv");
        assertEquals("13800000001", dialled(host));
    }
}
