// Stand-in for the Xprinter POS SDK's ProcessData (net.posprinter): supplies the commands to send.
package net.posprinter.posprinterface;

import java.util.List;

public interface ProcessData {
    List<byte[]> processDataBeforeSend();
}
