/*
 * Drives the print settings screen through a signed-in host. openSettings reaches the screen from
 * the toolbar option, and select picks a bonded device address in a Bluetooth spinner. One test
 * saves a Bluetooth setup, checks it in the static PrintConfig fields and in the stored Printer,
 * then resets those fields and signs in again to see them reloaded. The other test walks through
 * the refusal toasts, each of which keeps the screen open and stores nothing.
 */
package com.prironor.main.modulemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.widget.Spinner;

import com.prironor.main.AppTest;
import com.prironor.main.core.util.X;
import com.prironor.main.moduleprint.entity.bean.PrintConfig;
import com.prironor.main.moduleprint.entity.bean.Printer;
import com.prironor.main.moduleprint.utils.SharedPreferencesPrinter;
import com.prironor.stub.phone.Host;

import org.junit.Test;

import java.util.HashSet;

public class PrintSettingTest extends AppTest {

    /**
     * Signs in as admin and taps the toolbar option; the assertion fails the test at once if the
     * tap lands on any other screen, so later steps never act on the wrong one.
     */
    private Host openSettings() throws Exception {
        Host host = signIn("admin", "123456", false);
        host.click("toolbar_optionTv");
        assertEquals("PrintSettingActivity", host.screenName());
        return host;
    }

    /** Picks the bonded device with this address in a printer spinner. */
    private void select(Host host, String id, String address) throws Exception {
        Spinner spinner = (Spinner) host.view(id);
        // The loop has no break, so if the address appeared twice the last match would win; if it
        // never appears, the selection stays put and the check below fails. The address must be
        // non-null because equals is called on it.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (address.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        host.idle();
        assertEquals(address, spinner.getSelectedItem());
    }

    @Test
    public void savesBluetoothPrintersAndLoadsThemAtTheNextStart() throws Exception {
        Host host = openSettings();
        host.check("printSetting_blueEnable_rbt");
        select(host, "printSetting_blueOrder_spn", Host.PAPER_PRINTER);
        select(host, "printSetting_blueLabel_spn", Host.LABEL_PRINTER);
        host.check("printSetting_forwardBack_cbx");
        host.click("printSetting_save_btn");

        // A successful save shows its toast, returns to the main menu, and writes the choices both
        // to PrintConfig and to the Printer kept in shared preferences.
        assertEquals("保存成功", host.latestToast());
        assertEquals("MainMenuActivity", host.screenName());
        assertTrue(PrintConfig.IS_BLUE_ENABLE);
        assertEquals(Host.PAPER_PRINTER, PrintConfig.ADDRESS_ORDER);
        assertEquals(Host.LABEL_PRINTER, PrintConfig.ADDRESS_LABEL);
        assertTrue(PrintConfig.FORWARD_BACK);
        Printer saved = SharedPreferencesPrinter.getInstance().getPrint(X.app());
        assertTrue(saved.isBlueEnable());
        assertEquals(Host.PAPER_PRINTER, saved.getBlueOrderAddress());
        assertEquals(Host.LABEL_PRINTER, saved.getBlueLabelAddress());
        assertTrue(saved.isForwardBack());

        // a new process starts with the defaults
        PrintConfig.IS_BLUE_ENABLE = false;
        PrintConfig.ADDRESS_ORDER = "";
        PrintConfig.ADDRESS_LABEL = "";
        PrintConfig.FORWARD_BACK = false;
        // Signing in again must load the stored Printer back into PrintConfig and preselect both
        // spinners; without the reset above, these checks would pass on the values left by the
        // first save.
        host = openSettings();
        assertTrue(PrintConfig.IS_BLUE_ENABLE);
        assertEquals(Host.PAPER_PRINTER, PrintConfig.ADDRESS_ORDER);
        assertEquals(Host.LABEL_PRINTER, PrintConfig.ADDRESS_LABEL);
        assertTrue(PrintConfig.FORWARD_BACK);
        assertEquals(Host.PAPER_PRINTER, ((Spinner) host.view("printSetting_blueOrder_spn")).getSelectedItem());
        assertEquals(Host.LABEL_PRINTER, ((Spinner) host.view("printSetting_blueLabel_spn")).getSelectedItem());
    }

    @Test
    public void eachCheckNamesTheMistake() throws Exception {
        Host host = openSettings();
        host.click("printSetting_save_btn");
        assertEquals("请选择一种打印机后再保存", host.latestToast());

        // both spinners left on the blank first entry
        host.check("printSetting_blueEnable_rbt");
        host.click("printSetting_save_btn");
        assertEquals("请选择蓝牙打印机地址", host.latestToast());

        // After the WiFi refusal the screen is still open, and the stored printer still has
        // Bluetooth off.
        host.check("printSetting_wifiEnable_rbt");
        host.click("printSetting_save_btn");
        assertEquals("请选择WIFI打印机地址", host.latestToast());
        assertEquals("PrintSettingActivity", host.screenName());
        assertEquals(false, SharedPreferencesPrinter.getInstance().getPrint(X.app()).isBlueEnable());

        host.back();
        // The bonded set of Robolectric's default adapter is emptied before the settings screen is
        // opened again, so choosing Bluetooth now fails because no device is bonded.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>());
        host.click("toolbar_optionTv");
        host.check("printSetting_blueEnable_rbt");
        host.click("printSetting_save_btn");
        assertEquals("未绑定蓝牙设备，请绑定!", host.latestToast());
        assertEquals("PrintSettingActivity", host.screenName());
    }
}
