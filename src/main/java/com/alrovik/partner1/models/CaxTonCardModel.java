package com.alrovik.partner1.models;

/**
 * A card issued on a wallet, from ISSUING_CARDS_LIST. card_number holds the last four digits.
 */
public class CaxTonCardModel {
    public String id;
    public String card_id;
    public String card_number;
    public String type;
    public String card_state;
    public CardHolder cardholder;

    public static class CardHolder {
        public String name;
    }
}
