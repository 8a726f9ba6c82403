// Stand-in for the app server's card-issuing routes: cards, business balance, reveal, spending limits, freeze/unfreeze/cancel, funding instructions, PIN image and page, authorizations, top-ups and disputes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.util.Set;

import static stubserver.StubServer.*;

final class IssuingRoutes {

    private static final Set<String> INTERVALS = Set.of("all_time", "daily", "weekly", "monthly", "yearly", "per_authorization");
    private static final Set<String> DISPUTE_TYPES = Set.of("fraudulent", "not_received", "duplicate", "merchandise_not_as_described", "canceled", "other");
    private static final Set<String> EVIDENCE_TYPES = Set.of("cash_receipt", "check_image", "issuing_transaction_id", "card_statement");

    private IssuingRoutes() {
    }

    static void register() {
        route("GET", "api/issuing/cards", r -> {
            JsonObject b = business(r, "id", r.need("business_id"));
            String wallet = r.p("wallet_id");
            return where("cards", c -> s(b, "id").equals(s(c, "business_id")) && (wallet == null || wallet.equals(s(c, "wallet_id"))));
        });
        route("POST", "api/issuing/cards/{}", r -> {
            JsonObject c = card(r, "id", r.var(0));
            JsonArray limits;
            try {
                limits = JsonParser.parseString(r.need("spending_limits")).getAsJsonArray();
            } catch (Fail f) {
                throw f;
            } catch (Exception e) {
                throw bad("spending_limits must be a JSON array");
            }
            JsonArray clean = new JsonArray();
            for (JsonElement e : limits) {
                JsonObject l = e.getAsJsonObject();
                String interval = s(l, "interval");
                if (!INTERVALS.contains(String.valueOf(interval))) throw bad("Unknown interval: " + interval);
                long amount;
                try {
                    amount = Long.parseLong(s(l, "amount"));
                } catch (Exception ex) {
                    throw bad("Limit amounts are whole minor units");
                }
                if (amount <= 0) throw bad("A limit must be greater than zero");
                clean.add(obj("amount", String.valueOf(amount), "interval", interval));
            }
            c.getAsJsonObject("spending_controls").add("spending_limits", clean);
            return c;
        });
        route("POST", "api/issuing/cards/{}/funding-instruction", r -> {
            JsonObject b = business(r, "id", s(card(r, "id", r.var(0)), "business_id"));
            JsonObject f = b.getAsJsonObject("_issuing_funding");
            return obj("currency", "gbp", "funding_type", "bank_transfer", "bank_transfer", obj("type", "gb_bank_transfer",
                    "financial_addresses", array(obj("type", "sort_code", "sort_code", f))));
        });
        route("POST", "api/issuing/cards/{}/disable", r -> setState(card(r, "id", r.var(0)), "Inactive"));
        route("POST", "api/issuing/cards/{}/enable", r -> setState(card(r, "id", r.var(0)), "Active"));
        route("POST", "api/issuing/cards/{}/delete", r -> {
            JsonObject c = card(r, "id", r.var(0));
            if (!"canceled".equals(r.need("status"))) throw bad("status must be canceled");
            String reason = r.need("cancellation_reason");
            if (!reason.equals("lost") && !reason.equals("stolen")) throw bad("cancellation_reason must be lost or stolen");
            setState(c, "Canceled");
            c.addProperty("cancellation_reason", reason);
            return c;
        });

        route("GET", "api/issuing/pin/{}", r -> {
            JsonObject c = card(r, "id", r.var(0));
            if (!"physical".equals(s(c, "type"))) throw bad("Only physical cards have a PIN");
            return obj("pin_image", base + "api/issuing/pin/" + s(c, "id") + "/image.png");
        });
        open("GET", "api/issuing/pin/{}/image.png", r -> Docs.png(Docs.digitsPng(s(card(r, "id", r.var(0)), "_pin"), new Color(0x26, 0x32, 0x38))));
        open("GET", "api/issuing/pin-page", r -> {
            JsonObject c = find("cards", "card_id", r.p("card_id"));
            JsonObject b = c == null ? null : find("businesses", "id", s(c, "business_id"));
            if (b == null || !s(b, "s_account_id").equals(r.p("account_id"))) return Docs.html("<h3>Card not found</h3>");
            if (!"physical".equals(s(c, "type"))) return Docs.html("<h3>Only physical cards have a PIN</h3>");
            return Docs.html("<h3>Card PIN</h3><p>Card ending " + s(c, "card_number") + "</p><p id=\"pin\" style=\"font-size:32px\">"
                    + s(c, "_pin") + "</p>");
        });

        route("GET", "api/issuing/business/{}/get-balance", r -> {
            JsonObject b = business(r, "id", r.var(0));
            return obj("issuing_balance", String.valueOf(l(b, "_issuing_balance")), "currency", "gbp");
        });
        route("GET", "api/issuing/business/reveal/{}", r -> {
            JsonObject c = card(r, "card_id", r.var(0));
            return obj("card_id", s(c, "card_id"), "number", s(c, "_number"), "cvv", s(c, "_cvv"),
                    "exp_month", s(c, "exp_month"), "exp_year", s(c, "exp_year"));
        });

        // Authorizations: a page ({data, ...}) unless nopaginate=1, which gives the bare array.
        route("GET", "api/issuing/transactions", r -> {
            JsonArray rows = filtered(authorizations(r), r);
            if ("1".equals(r.p("nopaginate"))) return rows;
            int page = Math.max(1, Integer.parseInt(r.p("page") == null ? "1" : r.p("page")));
            int per = Math.max(1, Integer.parseInt(r.p("per_page") == null ? "15" : r.p("per_page")));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * per; i < Math.min(rows.size(), page * per); i++) data.add(rows.get(i));
            return obj("data", data, "current_page", page, "per_page", per, "total", rows.size(), "last_page", Math.max(1, (rows.size() + per - 1) / per));
        });
        route("GET", "api/issuing/transactions/count", r -> count(filtered(authorizations(r), r).size()));
        open("GET", "api/issuing/transactions/export", r -> Docs.export("Card transactions", filtered(authorizations(r), r), r.p("format"),
                "created_at", "id", "merchant_name", "merchant_city", "amount", "status", "transaction.txn_id"));

        route("GET", "api/issuing/topups", r -> {
            JsonObject b = business(r, "id", r.need("business_id"));
            return filtered(where("topups", t -> s(b, "id").equals(s(t, "business_id"))), r);
        });

        // A dispute: multipart form fields plus evidence files, kept with their file names.
        route("POST", "api/issuing/disputes", r -> {
            String txn = r.need("txn_id");
            JsonObject a = null;
            for (JsonElement e : col("authorizations")) {
                JsonElement t = e.getAsJsonObject().get("transaction");
                if (t != null && t.isJsonObject() && txn.equals(s(t.getAsJsonObject(), "txn_id"))) a = e.getAsJsonObject();
            }
            if (a == null) throw bad("Transaction not found");
            JsonObject c = card(r, "card_id", s(a, "card_id"));
            if (a.has("dispute_status")) throw bad("This transaction has already been disputed");
            String type = r.need("type");
            if (!DISPUTE_TYPES.contains(type)) throw bad("Unknown dispute type: " + type);
            if (type.equals("duplicate")) {
                String evidence = r.need("proof_of_original_evidence_type");
                if (!EVIDENCE_TYPES.contains(evidence)) throw bad("Unknown evidence type: " + evidence);
                if (evidence.equals("issuing_transaction_id")) r.need("proof_of_original_transaction_id");
                else if (r.files.stream().noneMatch(f -> f[0].equals(evidence))) throw bad("Attach the " + evidence.replace('_', ' '));
            }
            JsonObject d = obj("id", newId("dp_"), "card_id", s(c, "card_id"), "authorization_id", s(a, "id"), "status", "submitted", "created_at", now());
            for (var e : r.form.entrySet()) if (!d.has(e.getKey())) d.addProperty(e.getKey(), e.getValue());
            JsonArray files = new JsonArray();
            for (String[] f : r.files) files.add(obj("part", f[0], "file_name", f[1], "size", Long.parseLong(f[2])));
            d.add("files", files);
            d.addProperty("type", type);
            col("disputes").add(d);
            a.addProperty("dispute_status", "submitted");
            return obj("message", "Dispute created successfully", "dispute", d);
        });
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** A card of one of the session merchant's businesses, by "id" or "card_id". */
    private static JsonObject card(Req r, String key, String value) {
        JsonObject c = find("cards", key, value);
        if (c == null) throw notFound("Card");
        business(r, "id", s(c, "business_id"));
        return c;
    }

    private static JsonObject setState(JsonObject c, String state) {
        if ("Canceled".equals(s(c, "card_state"))) throw bad("This card has been canceled");
        c.addProperty("card_state", state);
        return c;
    }

    private static JsonArray authorizations(Req r) {
        JsonObject b = business(r, "id", r.need("business_id"));
        String card = r.need("card_id");
        return where("authorizations", a -> card.equals(s(a, "card_id")) && s(b, "id").equals(s(a, "business_id")));
    }
}
