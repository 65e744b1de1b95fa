/*
 * Drives three message dialogs in turn on the started app and records each callback in one shared
 * list. It checks that a confirm tap, a back press and the newer dialog variant each produce
 * exactly one report.
 */
package com.prironor.libdialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.prironor.main.AppTest;
import com.prironor.stub.phone.Host;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The message dialogs tell their caller what the user did, once. */
public class DialogUtilTest extends AppTest {

    @Test
    public void aMessageDialogReportsOnlyTheUsersChoice() throws Exception {
        Host host = Host.start();
        List<String> told = new ArrayList<>();
        // This callback receives no dialog, so it closes the open dialog through DialogUtil's
        // static dismiss.
        CallbackMsg callback = new CallbackMsg() {
            @Override
            public void confirmClick() {
                told.add("confirm");
                DialogUtil.dismissDialog();
            }

            @Override
            public void cancelClick() {
                told.add("cancel");
                DialogUtil.dismissDialog();
            }
        };
        DialogUtil.createMessageDialog(host.current(), "确认删除该车次？", "确认", "取消", callback);
        host.click("dialogMessage_confirm_btn");
        DialogUtil.createMessageDialog(host.current(), "确认删除该车次？", "确认", "取消", callback);
        // Pressing back on the second dialog is expected to arrive as cancelClick.
        host.back();
        // The newer variant passes the dialog into each callback, which closes it itself.
        DialogUtil.createMessageDialogNew(host.current(), "确认删除该车次？", "确认", "取消", new DialogCallback() {
            @Override
            public void confirmClick(Dialog dialog) {
                told.add("confirm");
                dialog.dismiss();
            }

            @Override
            public void cancelClick(Dialog dialog) {
                told.add("cancel");
                dialog.dismiss();
            }
        });
        host.click("dialogMessage_confirm_btn");
        // Three entries in this order mean no dialog reported twice, for instance again on being
        // dismissed.
        assertEquals(Arrays.asList("confirm", "cancel", "confirm"), told);
    }
}
