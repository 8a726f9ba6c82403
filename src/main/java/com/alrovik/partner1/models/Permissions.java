/*
 * One flag per capability; a key missing from the JSON leaves it false.
 */
package com.alrovik.partner1.models;

/**
 * What a supervisor or admin may use. payworks allows the card reader.
 */
public class Permissions {
    public boolean payworks;
}
