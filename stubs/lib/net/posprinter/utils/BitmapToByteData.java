// Stand-in for the Xprinter POS SDK's BitmapToByteData (net.posprinter): how a bitmap becomes raster bytes.
package net.posprinter.utils;

public class BitmapToByteData {
    public enum BmpType {
        /** A pixel darker than the middle grey prints black. */
        Threshold
    }

    public enum AlignType {
        Left
    }
}
