/*
 * Endpoint URLs as constants, fixed when the class loads. BASE_URL is read from the system
 * property once, and every path is joined onto it at that moment. Setting the property after first
 * use therefore changes none of these strings. Several constants are the very same string and
 * differ only in what callers append; the bare ones take query or body data instead. Tests build
 * their expected URLs from BASE_URL as well.
 */
package com.alrovik.partner1.network;

/**
 * Every endpoint the app calls. All are built from BASE_URL, which the system property
 * "partner1.api.base" can point at another server. Prefixes that callers append ids to end in "/".
 */
public class ApiEndPoints {

    /**
     * The default ends in "/" and every path below starts without one. A value given through the
     * property needs the trailing slash too, or the joined paths run together.
     */
    public static final String BASE_URL = System.getProperty("partner1.api.base", "http://localhost:8765/");

    // Merchant session
    public static final String MERCHANT_LOGIN = BASE_URL + "api/merchant/login";
    public static final String MERCHANT_VERIFY_OTP = BASE_URL + "api/merchant/verify-otp";
    public static final String MERCHANT_RESEND_OTP = BASE_URL + "api/merchant/resend-otp";
    // GET bare: the logged-in merchant's businesses (array). GET + business id: that business.
    public static final String MERCHANT_BUSINESSES = BASE_URL + "api/merchant/businesses/";
    /**
     * {business_id} is a placeholder the caller replaces, unlike the trailing-slash prefixes
     * around it.
     */
    public static final String MERCHANT_DEVICE_REGISTRATION = BASE_URL + "api/businesses/{business_id}/devices";
    public static final String SITE_SETTINGS = BASE_URL + "api/site-settings";
    public static final String ACCEPT_ORDER = BASE_URL + "api/orders/accept";
    public static final String CHANGE_RESERVATION_STATUS = BASE_URL + "api/reservations/status";

    // BaaS banking
    public static final String BASS_FINANCIAL_ACCOUNT = BASE_URL + "api/baas/financial-accounts/";
    /**
     * Same string as BASS_FINANCIAL_ACCOUNT; the path appended selects the call. For example, the
     * tests read a balance at baas_201/balance/fa_1 under this prefix.
     */
    public static final String FETCH_BALANCE_BAAS = BASE_URL + "api/baas/financial-accounts/";
    public static final String BASS_BUSINESS_API = BASE_URL + "api/baas/businesses/";
    public static final String BASS_SCHEDULE_PAYMENT = BASE_URL + "api/baas/scheduled-payments/";
    /**
     * Callers append the BaaS id, and for a single payee "/payee/" plus its id, as in
     * recipients/baas_201/payee/rcp_2.
     */
    public static final String BAAS_RECIPIENTS = BASE_URL + "api/baas/recipients/";
    /**
     * ADD_BANK_ACCOUNT, VERIFY_BANK and BASS_BANK_ACCOUNTS are one string; only what callers
     * append tells these calls apart.
     */
    public static final String ADD_BANK_ACCOUNT = BASE_URL + "api/baas/bank-accounts/";
    public static final String VERIFY_BANK = BASE_URL + "api/baas/bank-accounts/";
    public static final String BASS_BANK_ACCOUNTS = BASE_URL + "api/baas/bank-accounts/";
    /**
     * A receipt is this prefix plus the BaaS id, "/receipt/" and the transaction id.
     */
    public static final String BASS_TRANSACTIONS = BASE_URL + "api/baas/transactions/";

    // Bank account of the finance user: transactions, beneficiaries and standing instructions
    public static final String BANK_TRANSACTION_LIST = BASE_URL + "api/bank/users/";
    public static final String BENEFICIARIES_LIST = BASE_URL + "api/bank/users/";
    public static final String ADD_EDIT_BENEFICIARY = BASE_URL + "api/bank/users/";
    public static final String GET_BANK_BALANCE = BASE_URL + "api/bank/users/";

    // Wallets and the pouch (the business's subsidiary wallet)
    public static final String WALLETS_LIST = BASE_URL + "api/wallets";
    /**
     * Bare path with no trailing slash, unlike the id prefixes above.
     */
    public static final String WALLET_TRANSACTION = BASE_URL + "api/wallets/transactions";
    /**
     * Answers with a count, which is read into CaxTonTransactionListModel.no_of_transactions.
     */
    public static final String TRANSACTION_REPORT = BASE_URL + "api/wallets/transactions/count";
    public static final String TRANSACTION_REPORT_EXPORT = BASE_URL + "api/wallets/transactions/export";
    /**
     * The pouch paths mirror the wallet ones: history, count and export.
     */
    public static final String POUCH_HISTORIES = BASE_URL + "api/pouch/transactions";
    public static final String POUCH_COUNT = BASE_URL + "api/pouch/transactions/count";
    public static final String POUCH_REPORT_EXPORT = BASE_URL + "api/pouch/transactions/export";

    // Issued cards
    public static final String ISSUING_CARDS_LIST = BASE_URL + "api/issuing/cards";
    /**
     * CARD_BLOCK and CARD_UNBLOCK share this prefix; the card id and whatever follows it select
     * the action.
     */
    public static final String CARD_BLOCK = BASE_URL + "api/issuing/cards/";
    public static final String CARD_UNBLOCK = BASE_URL + "api/issuing/cards/";
    /**
     * Takes an id appended; its answer fills CaxTonGetPinModel.pin_image.
     */
    public static final String GET_PIN = BASE_URL + "api/issuing/pin/";
    public static final String ISSUING_PIN = BASE_URL + "api/issuing/pin-page";
    /**
     * Prefix for a business's card balance, an answer that WalletListModel.issuing_balance
     * carries.
     */
    public static final String BUSINESS_CARD_BALANCE = BASE_URL + "api/issuing/business/";
    public static final String ISSUING_TRANSACTIONS_LIST = BASE_URL + "api/issuing/transactions";
    public static final String TOPUPTRANSACTION = BASE_URL + "api/issuing/topups";
    /**
     * The disputes path, used bare with nothing appended.
     */
    public static final String ISSUING_LOAD = BASE_URL + "api/issuing/disputes";
}
