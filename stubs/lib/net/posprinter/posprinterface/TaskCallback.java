// Stand-in for the Xprinter POS SDK's TaskCallback (net.posprinter): outcome of a printer task, on the main thread.
package net.posprinter.posprinterface;

public interface TaskCallback {
    void OnSucceed();

    void OnFailed();
}
