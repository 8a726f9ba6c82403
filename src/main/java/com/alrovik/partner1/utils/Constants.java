/*
 * Shared keys and codes that senders and receivers of broadcasts, intents and push data must spell
 * identically.
 */
package com.alrovik.partner1.utils;

public class Constants {
    // Local broadcast actions
    public static final String NOTIFICATION = "com.alrovik.partner1.NOTIFICATION";
    /**
     * The action names carry the package as a prefix so they cannot collide with actions used
     * elsewhere.
     */
    public static final String LOGIN_UPDATE = "com.alrovik.partner1.LOGIN_UPDATE";

    // Key of the destination screen, in a push's "data" JSON and as an intent extra
    public static final String TYPE = "type";
    // Destination value that opens banking
    public static final String BANKING = "banking";

    // Extras of the NOTIFICATION broadcast
    public static final String ORDER_ID = "order_id";
    public static final String PREPARATION_TIME = "preparation_time";
    public static final String BOOKING_ID = "booking_id";
    public static final String AUTO_ACCEPT = "auto_accept";

    // Boolean extra: the list is for the subsidiary (pouch) wallet
    public static final String ISFROMUBSIDIWALLET = "is_from_ubsidi_wallet";

    // Printer name parts of the 80 mm bluetooth printer. Lowercase: they are compared with
    // the lowercased printer name.
    public static final String KP_80 = "kp-80";
    /**
     * Both spellings are listed so that a printer name containing either the hyphenated or the
     * joined form matches.
     */
    public static final String KP80 = "kp80";

    // Request codes
    public static final int CODE_IMAGE_PICKER = 2404;
}
