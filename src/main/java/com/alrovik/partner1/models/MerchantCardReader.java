/*
 * One card reader of a business; only its connection type is carried.
 */
package com.alrovik.partner1.models;

public class MerchantCardReader {
    // "stripebluetooth", "posbluetooth" or another connection type.
    public String connectivity;
}
