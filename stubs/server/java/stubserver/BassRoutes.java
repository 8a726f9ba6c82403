// Stand-in for the app server's BaaS banking routes: financial accounts and balances, payees and their bank accounts, transfers, fees, scheduled payments, transactions, exports and receipts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

final class BassRoutes {

    private BassRoutes() {
    }

    static void register() {
        // Dashboard: the business with its accounts, payees, recent transactions and pending payouts.
        route("GET", "api/baas/financial-accounts", r -> {
            JsonObject b = business(r, "baas_id", r.need("business_id"));
            String baas = s(b, "baas_id");
            JsonArray recipients = new JsonArray();
            for (JsonElement e : where("baas_recipients", p -> baas.equals(s(p, "_business")))) recipients.add(payee(e.getAsJsonObject()));
            JsonArray recent = new JsonArray();
            for (JsonElement e : newestFirst(where("baas_transactions", t -> baas.equals(s(t, "_business")))))
                if (recent.size() < 10) recent.add(e);
            JsonArray payouts = new JsonArray();
            for (JsonElement e : newestFirst(where("baas_payouts", p -> baas.equals(s(p, "_business")) && "pending".equals(s(p, "status")))))
                payouts.add(payout(e.getAsJsonObject()));
            return obj("business", b, "financial_accounts", where("baas_financial_accounts", a -> baas.equals(s(a, "_business"))),
                    "recipients", recipients, "transactions", recent, "payout_requests", payouts,
                    "bank_accounts", where("baas_bank_accounts", a -> baas.equals(s(a, "_business"))));
        });

        route("GET", "api/baas/financial-accounts/{}/balance/{}", r -> {
            JsonObject fa = account(r, r.var(0), r.var(1));
            JsonObject gbp = new JsonObject();
            for (String k : new String[]{"available", "inbound_pending", "outbound_pending"})
                gbp.add(k, obj("gbp", obj("value", l(fa, "_" + k))));
            return obj("id", s(fa, "id"), "stripe_financial_account", obj("id", s(fa, "id"), "balance", gbp));
        });

        route("POST", "api/baas/financial-accounts/{}/transfer/{}", r -> {
            JsonObject b = business(r, "baas_id", r.var(0));
            JsonObject fa = account(r, r.var(0), r.var(1));
            JsonObject ba = bankAccount(r.var(0), r.need("bank_account_id"));
            long amount = pence(r.need("amount")), fee = fee(b, amount);
            if (!"active".equals(s(fa.getAsJsonObject("financial_addresses"), "status"))) throw bad("This account is not active");
            if (l(fa, "_available") < amount + fee) throw bad("Insufficient balance");
            fa.addProperty("_available", l(fa, "_available") - amount - fee);
            JsonObject payeeRow = find("baas_recipients", "id", s(ba, "recipient_id"));
            String from = holder(fa), description = r.p("description") == null ? "" : r.p("description");
            JsonArray txs = new JsonArray();
            txs.add(transaction(s(b, "baas_id"), -amount, from, obj("bank_account", s(ba, "account_number"), "sort_code", s(ba, "sort_code"),
                    "method", "bank_transfer", "name", s(ba, "account_holder_name"),
                    "user", payeeRow == null ? "" : s(payeeRow, "display_name"), "is_fee", false), description, s(fa, "id")));
            if (fee > 0)
                txs.add(transaction(s(b, "baas_id"), -fee, from, obj("bank_account", "", "sort_code", "", "method", "fee",
                        "name", "Transfer fee", "user", "", "is_fee", true), "Fee: " + description, s(fa, "id")));
            // A payee account that is one of the merchant's own financial accounts receives the money.
            for (JsonElement e : col("baas_financial_accounts")) {
                JsonObject to = e.getAsJsonObject();
                JsonObject addr = to.getAsJsonObject("financial_addresses");
                if (to != fa && s(ba, "account_number").equals(s(addr, "account_number")) && s(ba, "sort_code").equals(s(addr, "routing_number"))
                        && find("businesses", "baas_id", s(to, "_business")) != null
                        && s(b, "merchant_id").equals(s(find("businesses", "baas_id", s(to, "_business")), "merchant_id"))) {
                    to.addProperty("_available", l(to, "_available") + amount);
                    txs.add(transaction(s(to, "_business"), amount, from, obj("bank_account", s(addr, "account_number"),
                            "sort_code", s(addr, "routing_number"), "method", "bank_transfer", "name", holder(to), "user", "", "is_fee", false),
                            description, s(to, "id")));
                }
            }
            return obj("message", "Transfer completed", "transactions", txs);
        });

        route("POST", "api/baas/businesses/{}/fee-calculation", r -> {
            JsonObject b = business(r, "baas_id", r.var(0));
            long amount = pence(r.need("amount")), fee = fee(b, amount);
            return obj("amount", major(amount), "fees", major(fee), "total", major(amount + fee));
        });

        // Payees (recipients): created first, then bank accounts are attached to them.
        route("POST", "api/baas/recipients/{}", r -> {
            JsonObject b = business(r, "baas_id", r.var(0));
            String type = r.need("entity_type");
            String display = r.p("display_name");
            if ("individual".equals(type)) {
                String name = r.need("given_name") + " " + r.need("surname");
                if (display == null || display.isBlank()) display = name;
            } else if ("company".equals(type)) {
                String registered = r.p("registered_name");
                if (display == null || display.isBlank()) display = registered;
                if (display == null || display.isBlank()) throw bad("registered_name is required");
            } else {
                throw bad("entity_type must be individual or company");
            }
            JsonObject p = obj("id", newId("rcp_"), "_business", s(b, "baas_id"), "entity_type", type, "display_name", display, "created_at", now());
            for (String k : new String[]{"given_name", "surname", "registered_name", "legal_gender", "contact_email", "phone", "country",
                    "line1", "line2", "city", "state", "postal_code"})
                if (r.p(k) != null && !r.p(k).isBlank()) p.addProperty(k, r.p(k).trim());
            col("baas_recipients").add(p);
            return payee(p);
        });
        route("GET", "api/baas/recipients/{}", r -> {
            JsonObject b = business(r, "baas_id", r.var(0));
            JsonArray out = new JsonArray();
            for (JsonElement e : filtered(where("baas_recipients", p -> s(b, "baas_id").equals(s(p, "_business"))), r)) out.add(payee(e.getAsJsonObject()));
            return out;
        });
        route("GET", "api/baas/recipients/{}/payee/{}", r -> payee(recipient(r, r.var(0), r.var(1))));
        route("DELETE", "api/baas/recipients/{}", r -> {
            JsonObject p = need("baas_recipients", "id", r.var(0), "Payee");
            business(r, "baas_id", s(p, "_business"));
            remove("baas_recipients", p);
            for (JsonElement e : where("baas_bank_accounts", a -> s(p, "id").equals(s(a, "recipient_id"))))
                e.getAsJsonObject().addProperty("archived", true);
            return obj("id", s(p, "id"), "message", "Payee deleted");
        });

        route("POST", "api/baas/bank-accounts/{}", r -> {
            JsonObject p = recipient(r, r.var(0), r.need("recipient_id"));
            String number = r.need("account_number").replaceAll("\\s", ""), sort = r.need("sort_code").replaceAll("[\\s-]", "");
            if (!number.matches("\\d{8}")) throw bad("Account number must be 8 digits");
            if (!sort.matches("\\d{6}")) throw bad("Sort code must be 6 digits");
            JsonObject a = obj("id", newId("ba_"), "_business", s(p, "_business"), "recipient_id", s(p, "id"),
                    "account_holder_name", r.need("account_holder_name"), "account_number", number, "last4", number.substring(4),
                    "sort_code", sort, "status", "unverified", "archived", false, "created_at", now());
            col("baas_bank_accounts").add(a);
            return obj("message", "Bank account added", "bank_account", a);
        });
        route("GET", "api/baas/bank-accounts/{}/verify/{}", r -> {
            business(r, "baas_id", r.var(0));
            JsonObject a = bankAccount(r.var(0), r.var(1));
            a.addProperty("status", "verified");
            a.addProperty("verified_at", now());
            return obj("message", "Verification initiated", "bank_account", a);
        });
        route("GET", "api/baas/bank-accounts", r -> {
            JsonObject b = business(r, "baas_id", r.need("business_id"));
            return filtered(where("baas_bank_accounts", a -> s(b, "baas_id").equals(s(a, "_business"))), r);
        });

        // Scheduled payments: listed and added per business, deleted by their own id.
        route("GET", "api/baas/scheduled-payments/{}", r -> {
            JsonObject b = business(r, "baas_id", r.var(0));
            JsonArray out = new JsonArray();
            for (JsonElement e : filtered(where("baas_payouts", p -> s(b, "baas_id").equals(s(p, "_business"))), r))
                out.add(payout(e.getAsJsonObject()));
            return out;
        });
        route("POST", "api/baas/scheduled-payments/{}", r -> {
            JsonObject b = business(r, "baas_id", r.var(0));
            JsonObject fa = account(r, s(b, "baas_id"), r.need("financial_account_id"));
            JsonObject ba = bankAccount(s(b, "baas_id"), r.need("bank_account_id"));
            long amount = pence(r.need("amount"));
            LocalDate when = date(r.need("scheduled_date"));
            if (!when.isAfter(LocalDate.now())) throw bad("The scheduled date must be after today");
            JsonObject p = obj("id", newId("po_"), "_business", s(b, "baas_id"), "_financial_account", s(fa, "id"), "_bank_account", s(ba, "id"),
                    "amount", major(amount), "note", r.p("note") == null ? "" : r.p("note"), "scheduled_date", when.toString(),
                    "arrival_date", when.toString(), "status", "pending", "created_at", now());
            col("baas_payouts").add(p);
            return payout(p);
        });
        route("DELETE", "api/baas/scheduled-payments/{}", r -> {
            JsonObject p = need("baas_payouts", "id", r.var(0), "Scheduled payment");
            business(r, "baas_id", s(p, "_business"));
            if (!"pending".equals(s(p, "status"))) throw bad("Only a pending payment can be deleted");
            remove("baas_payouts", p);
            return obj("id", s(p, "id"), "message", "Scheduled payment deleted");
        });

        route("GET", "api/baas/transactions/{}", r -> {
            JsonObject b = business(r, "baas_id", r.var(0));
            return filtered(where("baas_transactions", t -> s(b, "baas_id").equals(s(t, "_business"))), r);
        });
        // How many transactions an export of the same period would hold.
        route("GET", "api/baas/transactions/{}/count", r -> {
            JsonObject b = business(r, "baas_id", r.var(0));
            return count(filtered(where("baas_transactions", t -> s(b, "baas_id").equals(s(t, "_business"))), r).size());
        });
        // Opened in a browser, without the session: the business id in the query must own the baas id.
        open("GET", "api/baas/transactions/{}/export", r -> {
            JsonObject b = business(r, "baas_id", r.var(0));
            if (!s(b, "id").equals(r.p("business_id"))) throw notFound("Business");
            return Docs.export("Transactions " + s(b, "name"), filtered(where("baas_transactions", t -> s(b, "baas_id").equals(s(t, "_business"))), r),
                    r.p("format"), "created_at", "id", "description", "from_user", "to_user.name", "amount", "status");
        });
        open("GET", "api/baas/transactions/{}/receipt/{}", r -> {
            JsonObject b = business(r, "baas_id", r.var(0));
            JsonObject t = find("baas_transactions", "id", r.var(1));
            if (t == null || !s(b, "baas_id").equals(s(t, "_business"))) throw notFound("Transaction");
            JsonObject to = t.getAsJsonObject("to_user");
            List<String> lines = new ArrayList<>(List.of("Payment receipt - " + s(b, "name"), "",
                    "Transaction: " + s(t, "id"), "Reference: " + s(t, "s_bank_transaction_id"), "Date: " + s(t, "created_at"),
                    "From: " + s(t, "from_user"), "To: " + s(to, "name") + " " + s(to, "sort_code") + " " + s(to, "bank_account"),
                    "Amount: GBP " + major(Math.abs(l(t, "amount"))), "Status: " + s(t, "status"), "Description: " + s(t, "description")));
            return new Raw("application/pdf", Docs.pdf(lines), "receipt-" + s(t, "id") + ".pdf");
        });
    }

    private static JsonObject account(Req r, String baas, String id) {
        business(r, "baas_id", baas);
        JsonObject fa = find("baas_financial_accounts", "id", id);
        if (fa == null || !baas.equals(s(fa, "_business"))) throw notFound("Financial account");
        return fa;
    }

    private static JsonObject bankAccount(String baas, String id) {
        JsonObject a = find("baas_bank_accounts", "id", id);
        if (a == null || !baas.equals(s(a, "_business"))) throw notFound("Bank account");
        if (a.get("archived").getAsBoolean()) throw bad("This bank account is archived");
        return a;
    }

    private static JsonObject recipient(Req r, String baas, String id) {
        business(r, "baas_id", baas);
        JsonObject p = find("baas_recipients", "id", id);
        if (p == null || !baas.equals(s(p, "_business"))) throw notFound("Payee");
        return p;
    }

    private static JsonObject payee(JsonObject p) {
        JsonObject out = p.deepCopy();
        out.add("bank_accounts", where("baas_bank_accounts", a -> s(p, "id").equals(s(a, "recipient_id"))));
        return out;
    }

    private static JsonObject payout(JsonObject p) {
        JsonObject out = p.deepCopy();
        out.add("financial_account", find("baas_financial_accounts", "id", s(p, "_financial_account")));
        out.add("bank_account", find("baas_bank_accounts", "id", s(p, "_bank_account")));
        return out;
    }

    private static String holder(JsonObject fa) {
        return s(fa.getAsJsonObject("financial_addresses"), "account_holder_name");
    }

    /** The business's out-going fee in pence: a percentage of the amount, or a flat amount in pounds. */
    static long fee(JsonObject business, long amount) {
        JsonObject c = business.getAsJsonObject("business_commissions");
        if (c == null || !c.has("baas_out_fee")) return 0;
        double fee = c.get("baas_out_fee").getAsDouble();
        return "percentage".equals(s(c, "baas_out_fee_type")) ? Math.round(amount * fee / 100) : Math.round(fee * 100);
    }

    private static JsonObject transaction(String baas, long amount, String from, JsonObject to, String description, String account) {
        JsonObject t = obj("id", newId("tx_"), "_business", baas, "financial_account_id", account, "amount", String.valueOf(amount),
                "from_user", from, "to_user", to, "description", description, "status", "completed",
                "s_bank_transaction_id", "SBT" + digits(10), "created_at", now());
        col("baas_transactions").add(t);
        return t;
    }
}
