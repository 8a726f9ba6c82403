/*
 * One public field whose name matches the answer's JSON key.
 */
package com.alrovik.partner1.models;

/** The answer of the card endpoints; GET_PIN fills pin_image, the URL of the PIN's image. */
public class CaxTonGetPinModel {
    public String pin_image;
}
