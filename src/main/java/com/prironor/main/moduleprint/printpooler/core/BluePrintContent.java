/*
 * Wraps one printer and exposes one content class per document kind. Each inner class is created
 * through an instance of this class (content.new ...) and passes its map, with its own fixed
 * template code, to the inherited printFromPrintTemplate. Voyage detail uses the list variant so
 * the header and row maps print together.
 */
package com.prironor.main.moduleprint.printpooler.core;

import com.prironor.main.moduleprint.entity.bean.TransportHdrPrintBean;

import java.util.List;
import java.util.Map;

class BluePrintContent extends BasePrintContent {

    public BluePrintContent(IPrinter printer) {
        super(printer);
    }


    public class PrintOrderCustomer implements IPrintContent<Map<String, String>>{

        @Override
        public void print(Map<String, String> printMap) throws Exception {
            printFromPrintTemplate(printMap, "11003");
        }
    }

    public class PrintOrderSub implements IPrintContent<Map<String, String>>{

        @Override
        public void print(Map<String, String> printMap) throws Exception {
            printFromPrintTemplate(printMap, "11004");
        }
    }

    public class PrintOrderDelivery implements IPrintContent<Map<String, String>> {

        @Override
        public void print(Map<String, String> printMap) throws Exception {
            printFromPrintTemplate(printMap, "11006");
        }
    }

    public class PrintOrderDeliveryStu implements IPrintContent<Map<String, String>> {

        @Override
        public void print(Map<String, String> printMap) throws Exception {
            printFromPrintTemplate(printMap, "11007");
        }
    }

    /**
     * The header map and the row maps go to printListFromPrintTemplate together under one template
     * code.
     */
    public class PrintVoyageDtl implements IPrintListContent<Map<String, String>> {

        @Override
        public void print(Map<String, String> printMap, List<Map<String, String>> listMap) throws Exception {
            printListFromPrintTemplate(printMap, listMap, "11005");
        }
    }

    /**
     * BluePrint calls this once per barcode index, each time with the same map updated with curQty
     * and orderBarNo.
     */
    class PrintLabel implements IPrintContent<Map<String, String>>{

        @Override
        public void print(Map<String, String> printMap) throws Exception {
            printFromPrintTemplate(printMap, "11002");
        }
    }

    class PrintHdLabel implements IPrintContent<Map<String, String>>{

        @Override
        public void print(Map<String, String> printMap) throws Exception {
            // only printed when forHd is set ("是" or "1")
            if ("是".equals(printMap.get("forHd")) || "1".equals(printMap.get("forHd"))) {
                // A missing forHd key, or any other value, skips the label without an error.
                printFromPrintTemplate(printMap, "11008");
            }

        }
    }

    public class PrintTransportLabel implements IPrintContent<TransportHdrPrintBean> {

        @Override
        public void print(TransportHdrPrintBean entity) throws Exception {
            // transport labels produce no output here
        }
    }

}
