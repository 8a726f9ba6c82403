// Stand-in for the app server's wallet and bank-account routes: wallets, wallet and pouch transactions, the finance user's bank transactions, balance, beneficiaries and standing instructions, with counts and exports.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Set;

import static stubserver.StubServer.*;

final class CaxtonRoutes {

    private static final Set<String> WEEKDAYS = Set.of("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday");

    private CaxtonRoutes() {
    }

    static void register() {
        route("GET", "api/wallets", r -> {
            JsonObject b = business(r, "id", r.need("business_id"));
            JsonArray out = new JsonArray();
            for (var e : where("wallets", w -> s(b, "id").equals(s(w, "business_id")))) {
                JsonObject w = e.getAsJsonObject().deepCopy();
                w.addProperty("cards_count", where("cards", c -> s(w, "id").equals(s(c, "wallet_id"))).size());
                out.add(w);
            }
            return out;
        });
        route("GET", "api/wallets/transactions", r -> filtered(walletRows(r), r));
        route("GET", "api/wallets/transactions/count", r -> count(filtered(walletRowsOrNone(r), r).size()));
        open("GET", "api/wallets/transactions/export", r -> Docs.export("Wallet transactions", filtered(walletRows(r), r), r.p("format"), COLS));

        route("GET", "api/pouch/transactions", r -> filtered(pouchRows(r), r));
        route("GET", "api/pouch/transactions/count", r -> count(filtered(pouchRows(r), r).size()));
        open("GET", "api/pouch/transactions/export", r -> Docs.export("Pouch transactions", filtered(pouchRows(r), r), r.p("format"), COLS));

        // The finance user's bank account.
        route("GET", "api/bank/users/{}/balance", r -> {
            JsonObject u = bankUser(r);
            return obj("user_id", s(u, "id"), "account_name", s(u, "account_name"), "account_number", s(u, "account_number"),
                    "sort_code", s(u, "sort_code"), "balance", s(u, "balance"), "currency", "GBP");
        });
        route("GET", "api/bank/users/{}/transactions", r -> filtered(bankRows(r), r));
        route("GET", "api/bank/users/{}/transactions-count", r -> count(filtered(bankRows(r), r).size()));
        open("GET", "api/bank/users/{}/transactions-export", r -> Docs.export("Bank transactions", filtered(bankRows(r), r), r.p("format"),
                "created_at", "id", "description", "counterparty", "reference", "amount", "status"));
        route("GET", "api/bank/users/{}/beneficiary", r -> {
            JsonObject u = bankUser(r);
            return where("beneficiaries", x -> s(u, "id").equals(s(x, "user_id")));
        });

        route("GET", "api/bank/users/{}/standing-instructions", r -> {
            JsonObject u = bankUser(r);
            return filtered(where("standing_instructions", x -> s(u, "id").equals(s(x, "user_id"))), r);
        });
        route("POST", "api/bank/users/{}/standing-instructions", r -> {
            JsonObject si = obj("id", newId("si_"), "user_id", s(bankUser(r), "id"), "created_at", now());
            fillInstruction(r, si);
            col("standing_instructions").add(si);
            return si;
        });
        route("POST", "api/bank/users/{}/standing-instructions/{}", r -> {
            JsonObject si = instruction(r);
            JsonObject edited = si.deepCopy();
            fillInstruction(r, edited);
            edited.addProperty("updated_at", now());
            for (String k : edited.keySet()) si.add(k, edited.get(k));
            return si;
        });
        route("DELETE", "api/bank/users/{}/standing-instructions/{}", r -> {
            JsonObject si = instruction(r);
            remove("standing_instructions", si);
            return obj("id", s(si, "id"), "message", "Standing instruction deleted");
        });
    }

    private static final String[] COLS = {"created_at", "id", "description", "from_user", "to_user.name", "amount", "status"};

    private static JsonArray walletRows(Req r) {
        JsonObject b = business(r, "id", r.need("business_id"));
        JsonObject w = find("wallets", "id", r.need("wallet_id"));
        if (w == null || !s(b, "id").equals(s(w, "business_id"))) throw notFound("Wallet");
        return where("wallet_transactions", t -> s(w, "id").equals(s(t, "wallet_id")));
    }

    /** The count asks about a wallet that may not be given (the app sends "null"): none to count then. */
    private static JsonArray walletRowsOrNone(Req r) {
        business(r, "id", r.need("business_id"));
        return find("wallets", "id", r.p("wallet_id")) == null ? new JsonArray() : walletRows(r);
    }

    private static JsonArray pouchRows(Req r) {
        JsonObject b = business(r, "id", r.need("business_id"));
        return where("pouch_transactions", t -> s(b, "id").equals(s(t, "business_id")));
    }

    private static JsonObject bankUser(Req r) {
        JsonObject b = business(r, "finance_user_id", r.var(0));
        return need("bank_users", "id", s(b, "finance_user_id"), "Bank user");
    }

    private static JsonArray bankRows(Req r) {
        JsonObject u = bankUser(r);
        return where("bank_transactions", t -> s(u, "id").equals(s(t, "user_id")));
    }

    private static JsonObject instruction(Req r) {
        JsonObject u = bankUser(r);
        JsonObject si = find("standing_instructions", "id", r.var(1));
        if (si == null || !s(u, "id").equals(s(si, "user_id"))) throw notFound("Standing instruction");
        return si;
    }

    /** Checks the form and writes it into the instruction. */
    private static void fillInstruction(Req r, JsonObject si) {
        JsonObject ben = find("beneficiaries", "id", r.need("beneficiary_id"));
        if (ben == null || !s(si, "user_id").equals(s(ben, "user_id"))) throw notFound("Beneficiary");
        String type = r.need("standing_type").toLowerCase();
        long amount = pence(r.need("amount"));
        LocalDate expiry = date(r.need("expiry_date"));
        if (expiry.isBefore(LocalDate.now())) throw bad("The expiry date has passed");
        si.addProperty("beneficiary_id", s(ben, "id"));
        si.addProperty("beneficiary_name", s(ben, "name"));
        si.addProperty("standing_type", type);
        si.addProperty("amount", major(amount));
        si.addProperty("expiry_date", r.need("expiry_date"));
        si.addProperty("notes", r.p("notes") == null ? "" : r.p("notes"));
        if ("monthly".equals(type)) {
            LocalDate order = date(r.need("order_date"));
            if (order.isAfter(expiry)) throw bad("The order date is after the expiry date");
            si.addProperty("order_date", r.need("order_date"));
            si.addProperty("days", "");
        } else if ("weekly".equals(type)) {
            String day = r.need("days").toLowerCase();
            if (!WEEKDAYS.contains(day)) throw bad("days must be a weekday");
            si.addProperty("days", day);
            si.addProperty("order_date", "");
        } else {
            throw bad("standing_type must be monthly or weekly");
        }
    }
}
