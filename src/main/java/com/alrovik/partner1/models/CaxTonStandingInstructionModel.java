/*
 * Flat public text fields, one per JSON or form key. Because of this, one object can be read from
 * the instruction list and then sent back unchanged as the add or edit form. Every value stays
 * text, including amount and the dates.
 */
package com.alrovik.partner1.models;

/**
 * A standing instruction of the finance user's bank account, also sent as the add/edit form (so
 * it stays flat). amount is in major units; standing_type is "monthly" (order_date) or "weekly"
 * (days, a weekday id such as "monday").
 */
public class CaxTonStandingInstructionModel {
    public String id;
    public String user_id;
    public String beneficiary_id;
    public String beneficiary_name;
    public String standing_type;
    public String amount;
    public String order_date;
    public String days;
    public String expiry_date;
    public String notes;
}
