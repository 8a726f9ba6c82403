/*
 * Plain fields with no logic. Each fee value is read together with its type string by the caller,
 * while minimum_transfer_charge and transfer_charge_back have no type field of their own.
 */
package com.alrovik.partner1.models;

/**
 * Fees the business charges: BaaS payouts (baas_out_*) and wallet transfers (transfer_*).
 * A fee type of "percentage" means a percent of the amount; any other type is a flat fee.
 */
public class BusinessCommissions {
    public float baas_out_fee;
    public String baas_out_fee_type;
    public float minimum_transfer_charge;
    public float transfer_charge_back;
    public float transfer_charge;
    public String transfer_charge_type;
}
