/*
 * The same object is read from the business answer and kept whole in preferences. Each boolean
 * service flag turns one part of the app on or off. A changed flag saved back through
 * saveMerchantBusinesses is what later screens read.
 */
package com.alrovik.partner1.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchant's selected business, as the server returns it and as stored in preferences.
 */
public class MerchantBusinesses {
    public String id;
    public String name;
    public String address;
    public String image_url;
    public String print_logo;
    public boolean online_service;
    public boolean issuing_service;
    public boolean pouch_service;
    public boolean merchant_service;
    public boolean direct_debit_service;
    /**
     * Starts as an empty list, so an object built directly by code has a list to iterate even
     * before any readers are added.
     */
    public List<MerchantCardReader> card_readers = new ArrayList<>();
    public String supervisor_password;
    public String admin_password;
    public Permissions admin_permissions;
    public Permissions supervisor_permissions;
    public String header_a;
    public String header_b;
    public String footer_a;
    public String footer_b;
    public BusinessCommissions business_commissions;
    public String baas_id;
    public String finance_user_id;
    public String finance_user_phone_number;
    public String s_account_id;
}
