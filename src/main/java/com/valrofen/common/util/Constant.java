package com.valrofen.common.util;

/**
 * Request codes identify the QR scan result and the camera permission callback, so they must stay
 * distinct.
 */
public class Constant {

    //request code
    public static final int REQ_QR_CODE = 11002;

    //request permission
    public static final int REQ_PERM_CAMERA = 11003;

    //intent parameter
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";
}
