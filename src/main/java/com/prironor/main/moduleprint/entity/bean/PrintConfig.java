package com.prironor.main.moduleprint.entity.bean;

/**
 * Static settings shared process-wide. ADDRESS_ORDER is the port opened for every job, label-only
 * ones included.
 */
public class PrintConfig {

    /**
     * The blue tooth is connected.
     */
    public static boolean ISCONNECT = true;

    /**
     * Whether to enable bluetooth to print.
     */
    public static boolean IS_BLUE_ENABLE = false;

    /**
     * Whether to enable web printing.
     */
    public static boolean IS_WIFI_ENABLE = false;

    public static boolean FORWARD_BACK = false;

    /**
     * Has no initializer, so it starts false.
     */
    public static boolean ORDER_PAPER;

    public static boolean ORDER_LABEL = false;

    /**
     * Order printer address
     */
    public static String ADDRESS_ORDER = "";

    /**
     * Label printer address
     */
    public static String ADDRESS_LABEL = "";



}
