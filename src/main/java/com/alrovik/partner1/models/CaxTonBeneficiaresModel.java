/*
 * Two public String fields and no methods: id identifies the entry and name is the text shown.
 */
package com.alrovik.partner1.models;

/** A beneficiary of the finance user's bank account; also any id and name pair a spinner shows. */
public class CaxTonBeneficiaresModel {
    public String id;
    public String name;
}
