/*
 * Two public fields and no logic; imgId is an int because Android resource ids are ints.
 */
package com.alrovik.partner1.models;

/** A tile of the card's options grid: its key (the drawable's name) and its icon. */
public class CardOptionModel {
    public String name;
    public int imgId;
}
