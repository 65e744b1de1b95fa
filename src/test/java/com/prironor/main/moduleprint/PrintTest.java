/*
 * Prints through PrintManager, and in one test through BluePrintFstTsc directly, using PrintBean
 * settings like the ones the order-entry and sign screens build. The @Before method signs in,
 * empties the captured output of both printers and enables Bluetooth; each test then chooses the
 * order and label printer addresses through PrintConfig's static fields and starts a print.
 * waitFor idles the app until the server's printRecord rows or a toast show that the job has
 * ended. Only then are the captured texts compared: CPCL bytes from the label printer decoded as
 * GB2312, and the paper printer's SDK commands joined line by line.
 */
package com.prironor.main.moduleprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.google.gson.Gson;
import com.prironor.main.AppTest;
import com.prironor.main.core.Config;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.moduleprint.entity.bean.OrderPrintBean;
import com.prironor.main.moduleprint.entity.bean.PrintBean;
import com.prironor.main.moduleprint.entity.bean.PrintConfig;
import com.prironor.main.moduleprint.fst.BluePrintFstTsc;
import com.prironor.main.moduleprint.utils.ThreadPoolManager;
import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import net.posprinter.service.PosprinterService;
import net.posprinter.utils.DataForSendToPrinterPos80;

import zpSDK.zpSDK.zpSDK_2;

/**
 * Printing as the screens start it, after a sign-in (which downloads the templates). The phone has two bonded
 * printers: Host.PAPER_PRINTER (XT413, its SDK stand-in keeps the commands) and Host.LABEL_PRINTER (XT423, CPCL
 * over the RFCOMM socket, whose shadow keeps the bytes).
 */
public class PrintTest extends AppTest {
    /**
     * OD301's order number on the server; each label barcode appends a three-digit piece number to
     * it, e.g. ORDER_NO + "002" for piece 2.
     */
    private static final String ORDER_NO = "20240701000301";

    private Host host;

    @Before
    public void signInAndConnectPrinters() throws Exception {
        // Signs in with admin and password 123456, passing false as the third argument.
        host = signIn("admin", "123456", false);
        // Both captures are emptied so that each test sees only its own output.
        zpSDK_2.SENT.clear();
        host.labelPrinter.reset();
        PrintConfig.IS_BLUE_ENABLE = true;
    }

    /**
     * Print code reads these static fields for the printer addresses, so they have to be set
     * before a print starts.
     */
    private void usePrinters(String order, String label) {
        PrintConfig.ADDRESS_ORDER = order;
        PrintConfig.ADDRESS_LABEL = label;
    }

    /** The bean the order-entry page hands over for an order with its labels 1..endLabel. */
    private PrintBean orderEntryPrint(String orderId, int endLabel) {
        // Copies the signed-in Config's flags for customer copy, stub and labels, so the bean
        // prints whatever that configuration enables.
        PrintBean bean = new PrintBean();
        bean.setOrderId(orderId);
        bean.setPrintCustomer(Config.printCustomer);
        bean.setPrintSutb(Config.printStub);
        bean.setStartLabel(1);
        bean.setEndLabel(endLabel);
        bean.setPrintLabel(Config.printLabel);
        return bean;
    }

    private String labelPrinterText() {
        // GB2312 decoding turns the Chinese text in the CPCL stream into Java strings the
        // assertions can match.
        return new String(host.labelPrinter.toByteArray(), Charset.forName("GB2312"));
    }

    private String paperPrinterText() {
        return String.join("\n", zpSDK_2.SENT);
    }

    private List<Map<String, Object>> records(String orderId) {
        // The print records that the print code saves on the server for this order id.
        return StubServer.where(server.rows("printRecord"), "printRefId", orderId);
    }

    /** Idles the app until the condition holds, then lets the print thread finish its queue. */
    private void waitFor(BooleanSupplier condition) throws Exception {
        // Polls for at most 20 s, idling the main looper and sleeping 50 ms per round.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            host.idle();
            Thread.sleep(50);
        }
        // Submits a no-op to ThreadPoolManager and waits up to 20 s for it to run, then idles once
        // more so that callbacks posted by the print work reach the UI; the final assert fails
        // with "timed out" if the condition never held.
        ThreadPoolManager.getInstance().submit(() -> null).get(20, TimeUnit.SECONDS);
        host.idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static int count(String text, String part) {
        // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // is the number of occurrences: "aXbX" split on "X" gives ["a","b",""], which counts as 2.
        // Pattern.quote makes the part match literally.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void orderWithLabelsOnOneSharedPrinter() throws Exception {
        // The same address for both roles sends every page to the CPCL label printer.
        usePrinters(Host.LABEL_PRINTER, Host.LABEL_PRINTER);
        new PrintManager().print(orderEntryPrint("OD301", 3));
        // Two records are expected: the first for the customer copy and stub, the second for the
        // labels.
        waitFor(() -> records("OD301").size() == 2);

        String cpcl = labelPrinterText();
        // customer copy (11003) and stub (11004) filled from the order, then one label per piece (11002)
        assertEquals(5, count(cpcl, "PRINT\r\n"));
        assertTrue(cpcl.contains(" 冯收货\r\n"));
        assertTrue(cpcl.contains(" 13500000301\r\n"));
        // The consignee address arrives split over two lines of text.
        assertTrue(cpcl.contains(" 广州市黄埔区开发大道30\r\n") && cpcl.contains(" 1号\r\n"));
        assertTrue(cpcl.contains(" " + ORDER_NO + "\r\n"));
        for (String piece : new String[]{"001", "002", "003"}) {
            assertTrue(cpcl.contains("BARCODE 128 2 1 80 16 192 " + ORDER_NO + piece + "\r\n"));
            assertTrue(cpcl.contains("LA," + ORDER_NO + piece + "\r\n"));
        }
        // Nothing reaches the paper printer when both roles share the label printer.
        assertEquals("", paperPrinterText());

        Map<String, Object> copies = records("OD301").get(0);
        assertEquals("print", copies.get("customerUnion"));
        assertEquals("print", copies.get("stubCouplet"));
        assertEquals(ORDER_NO, copies.get("printRefNo"));
        // The label record lists the three barcodes, comma-separated, in piece order.
        assertEquals(ORDER_NO + "001," + ORDER_NO + "002," + ORDER_NO + "003", records("OD301").get(1).get("tagIds"));
    }

    @Test
    public void orderWithLabelsOnPaperAndLabelPrinters() throws Exception {
        usePrinters(Host.PAPER_PRINTER, Host.LABEL_PRINTER);
        new PrintManager().print(orderEntryPrint("OD301", 3));
        // Waits until the record listing all three label barcodes exists, which is saved after the
        // labels have printed.
        waitFor(() -> !StubServer.where(records("OD301"), "tagIds", ORDER_NO + "001," + ORDER_NO + "002," + ORDER_NO + "003").isEmpty());

        // the customer copy is a paper note: it goes to the paper printer only
        String paper = paperPrinterText();
        // One paper page: the customer copy, barcoded with the bare order number and with no piece
        // barcodes.
        assertEquals(1, count(paper, "PRINT false"));
        assertTrue(paper.contains(" 冯收货"));
        assertTrue(paper.contains("BARCODE BARCODE_CODE128 2.0 45.0 10.0 2 0 " + ORDER_NO));
        assertFalse(paper.contains(ORDER_NO + "001"));
        // the stub is label stock here (template paper config), so it prints with the labels
        String cpcl = labelPrinterText();
        // 4 = stub + 3 labels, each one a FORM followed by a PRINT.
        assertEquals(4, count(cpcl, "PRINT\r\n"));
        assertEquals(4, count(cpcl, "FORM\r\n"));
        assertTrue(cpcl.contains("BARCODE 128 2 1 80 16 192 " + ORDER_NO + "003\r\n"));
        // The consignee mobile is missing from the label output because the customer copy went to
        // the paper printer.
        assertFalse(cpcl.contains(" 13500000301\r\n"));
        assertEquals("print", records("OD301").get(0).get("customerUnion"));
    }

    @Test
    public void severalSignedOrdersAtOnce() throws Exception {
        usePrinters(Host.PAPER_PRINTER, Host.LABEL_PRINTER);
        // as the sign screen does after signing a batch
        PrintBean bean = new PrintBean();
        // Both orders travel in one bean as a single orderId string built by
        // CommonUtil.list2String.
        bean.setOrderId(CommonUtil.list2String(Arrays.asList("OD301", "OD302")));
        bean.setPrintDelivery(true);
        bean.setPrintDeliverySutb(true);
        new PrintManager().printOrders(bean);
        // One record per order is expected.
        waitFor(() -> records("OD301").size() == 1 && records("OD302").size() == 1);

        // delivery note (11006) and its stub (11007) for each order
        String paper = paperPrinterText();
        // 4 = 2 templates × 2 orders.
        assertEquals(4, count(paper, "PRINT false"));
        // OD301's consignee prints before OD302's, in the order the ids were given.
        assertTrue(paper.indexOf(" 冯收货") < paper.indexOf(" 褚收货"));
        assertTrue(paper.contains(" 13600000302"));
        assertTrue(paper.contains(" 20240701000302"));
        assertEquals("", labelPrinterText());
        assertEquals("print", records("OD302").get(0).get("takeUnion"));
    }

    @Test
    public void noPrinterEnabledAsksForOne() throws Exception {
        // With neither Bluetooth nor WIFI enabled, nothing is sent anywhere and no record is
        // saved.
        PrintConfig.IS_BLUE_ENABLE = false;
        PrintConfig.IS_WIFI_ENABLE = false;
        new PrintManager().print(orderEntryPrint("OD301", 3));
        waitFor(() -> "请启用蓝牙或WIFI打印机".equals(host.latestToast()));
        assertEquals("", paperPrinterText() + labelPrinterText());
        assertTrue(server.rows("printRecord").isEmpty());
    }

    @Test
    public void chosenPiecesPrintOnlyTheirLabels() throws Exception {
        usePrinters(Host.PAPER_PRINTER, Host.LABEL_PRINTER);
        PrintBean bean = new PrintBean();
        bean.setOrderId("OD301");
        bean.setPrintLabel(true);
        // "X" is not a barcode of OD301, so only piece 002 prints: one PRINT, and tagIds holds
        // just that barcode.
        bean.setOrderBarNoList(Arrays.asList(ORDER_NO + "002", "X"));
        new PrintManager().print(bean);
        waitFor(() -> records("OD301").size() == 1);

        String cpcl = labelPrinterText();
        assertEquals(1, count(cpcl, "PRINT\r\n"));
        assertTrue(cpcl.contains("LA," + ORDER_NO + "002\r\n"));
        assertEquals(ORDER_NO + "002", records("OD301").get(0).get("tagIds"));
    }

    @Test
    public void signPrintWithoutReprintPrintsTheDeliveryNoteAndARecordSaysWhetherItIsAReprint() throws Exception {
        usePrinters(Host.PAPER_PRINTER, Host.LABEL_PRINTER);
        // as the sign screen prints one order: the pre-delivery note and the stub, or a reprint of the delivery note
        for (boolean reprint : new boolean[]{false, true}) {
            PrintBean bean = new PrintBean();
            bean.setReprint(reprint);
            bean.setPrintPreDelivery(!reprint);
            bean.setPrintDelivery(reprint);
            bean.setPrintDeliverySutb(true);
            bean.setOrderId(reprint ? "OD303" : "OD302");
            new PrintManager().print(bean);
        }
        waitFor(() -> records("OD302").size() == 1 && records("OD303").size() == 1);

        // 11006 is the one template holding the consignee's mobile
        String paper = paperPrinterText();
        // Two pages for each of the two prints.
        assertEquals(4, count(paper, "PRINT false"));
        assertTrue(paper.contains(" 13600000302"));
        assertTrue(paper.contains(" 13600000303"));
        // The reprint flag is stored as "0" or "1" on each order's record.
        assertEquals("0", records("OD302").get(0).get("reprint"));
        assertEquals("1", records("OD303").get(0).get("reprint"));
    }

    /** The phone is also bonded to this printer. */
    private static void bond(String address, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        // Copies the bonded set and adds the new device, so the two printers bonded earlier stay
        // bonded.
        HashSet<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
    }

    @Test
    public void printerOfUnknownNameIsNamedAndNothingPrints() throws Exception {
        // The name is one the print code does not recognise: the device's name is toasted,
        // followed by a request to choose a printer.
        bond("00:11:22:33:44:09", "ABC-0009");
        usePrinters("00:11:22:33:44:09", "00:11:22:33:44:09");

        new PrintManager().print(orderEntryPrint("OD301", 3));
        waitFor(() -> "请选择运单蓝牙或者WIFI打印机".equals(host.latestToast()));
        assertTrue(ShadowToast.showedToast("ABC-0009"));
        assertEquals("", paperPrinterText() + labelPrinterText());
        assertTrue(server.rows("printRecord").isEmpty());
    }

    @Test
    public void labelsOnAPosLabelPrinterBesideThePaperPrinterEachStartOnANewLine() throws Exception {
        bond("00:11:22:33:44:08", "Printer-0008");
        usePrinters(Host.PAPER_PRINTER, "00:11:22:33:44:08");
        PosprinterService.SENT.clear();
        PrintBean bean = orderEntryPrint("OD301", 3);
        // With customer copy and stub turned off, only the three labels go to the POS printer.
        bean.setPrintCustomer(false);
        bean.setPrintSutb(false);
        new PrintManager().print(bean);
        waitFor(() -> records("OD301").size() == 1);

        // The POS service was connected to the chosen label address.
        assertEquals("00:11:22:33:44:08", PosprinterService.connectedAddress);
        // four lines a label, each begun with a reset of the printer
        byte[] reset = DataForSendToPrinterPos80.initializePrinter();
        // 12 = 3 labels × 4 lines, each line sent after an initializePrinter command.
        assertEquals(12, PosprinterService.SENT.stream().filter(c -> Arrays.equals(reset, c)).count());
    }

    @Test
    public void aPrinterThatDoesNotOpenIsNamedAndNothingPrints() throws Exception {
        bond("00:11:22:33:44:07", "HM-0007");
        usePrinters("00:11:22:33:44:07", "00:11:22:33:44:07");
        // Disabling the adapter makes opening the printer fail; the failure is toasted and nothing
        // is recorded.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        new PrintManager().print(orderEntryPrint("OD301", 3));
        waitFor(() -> "打开打印失败！".equals(host.latestToast()));
        assertTrue(server.rows("printRecord").isEmpty());
    }

    @Test
    public void labelsOfTheTscEngineGoToTheOnlyPrinterSet() throws Exception {
        // the settings screen saves the blank entry for the order printer left unchosen
        usePrinters("                  ", Host.LABEL_PRINTER);
        PrintBean bean = new PrintBean();
        bean.setPrintLabel(true);
        bean.setStartLabel(1);
        bean.setEndLabel(2);
        // The order data is supplied directly as an OrderPrintBean with itemQty 2, matching labels
        // 1..2.
        bean.setOrderPrintBean(new Gson().fromJson("{\"orderId\": \"OD301\", \"orderNo\": \"" + ORDER_NO + "\", \"itemQty\": 2}", OrderPrintBean.class));
        // Runs the TSC engine on a one-bean list without going through PrintManager.
        new BluePrintFstTsc(Collections.singletonList(bean)).startPrint();
        waitFor(() -> records("OD301").size() == 1);

        // In TSC each label ends with "PRINT 1,1", so two labels give two.
        assertEquals(2, count(labelPrinterText(), "PRINT 1,1\r\n"));
        assertEquals(ORDER_NO + "001," + ORDER_NO + "002", records("OD301").get(0).get("tagIds"));
    }
}
