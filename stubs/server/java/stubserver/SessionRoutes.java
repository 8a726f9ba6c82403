// Stand-in for the app server's merchant routes: login by one-time code, businesses, devices, site settings, orders and reservations.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.util.UUID;

import static stubserver.StubServer.*;

final class SessionRoutes {

    private SessionRoutes() {
    }

    static void register() {
        open("POST", "api/merchant/login", r -> {
            JsonObject m = merchantByPhone(r);
            sendCode(s(m, "phone_number"));
            return obj("phone_number", s(m, "phone_number"), "message", "A verification code has been sent to your mobile number");
        });
        open("POST", "api/merchant/resend-otp", r -> {
            JsonObject m = merchantByPhone(r);
            sendCode(s(m, "phone_number"));
            return obj("phone_number", s(m, "phone_number"), "message", "A new verification code has been sent");
        });
        open("POST", "api/merchant/verify-otp", r -> {
            JsonObject m = merchantByPhone(r);
            String code = r.need("otp");
            if (!code.equals(sentCodes.get(s(m, "phone_number")))) throw bad("The code you entered is incorrect");
            sentCodes.remove(s(m, "phone_number"));
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, s(m, "id"));
            JsonObject out = m.deepCopy();
            out.addProperty("token", token);
            out.addProperty("password", s(m, "_password"));
            return out;
        });
        open("GET", "api/site-settings", r -> db.getAsJsonObject("site_settings"));
        open("GET", "static/logo/{}", r -> Docs.png(Docs.digitsPng(r.var(0).replaceAll("\\D", ""), new Color(0x1E, 0x88, 0x7C))));

        route("GET", "api/merchant/businesses", r -> where("businesses", b -> r.merchantId.equals(s(b, "merchant_id"))));
        route("GET", "api/merchant/businesses/{}", r -> business(r, "id", r.var(0)));

        route("POST", "api/businesses/{}/devices", r -> {
            JsonObject b = business(r, "id", r.var(0));
            String deviceId = r.need("device_id");
            JsonObject d = null;
            for (var e : col("devices")) {
                JsonObject x = e.getAsJsonObject();
                if (deviceId.equals(s(x, "device_id")) && s(b, "id").equals(s(x, "business_id"))) d = x;
            }
            if (d == null) {
                d = obj("id", newId(""), "business_id", s(b, "id"), "device_id", deviceId,
                        "status", s(db, "new_device_status"), "caller_id", false, "created_at", now());
                col("devices").add(d);
            }
            for (String k : new String[]{"device_type", "service_type", "device_token"})
                if (r.p(k) != null) d.addProperty(k, r.p(k));
            return d;
        });

        route("POST", "api/orders/accept", r -> {
            JsonObject o = owned(r, "orders", r.need("order_id"), "Order");
            if (!"pending".equals(s(o, "status"))) throw bad("Order is already " + s(o, "status"));
            o.addProperty("status", r.p("status") == null || r.p("status").isBlank() ? "accepted" : r.p("status"));
            if (r.p("preparation_time") != null) o.addProperty("preparation_time", r.p("preparation_time"));
            o.addProperty("updated_at", now());
            return o;
        });
        route("POST", "api/reservations/status", r -> {
            JsonObject o = owned(r, "reservations", r.need("reservation_id"), "Reservation");
            o.addProperty("status", r.need("status"));
            o.addProperty("updated_at", now());
            return o;
        });
    }

    private static JsonObject merchantByPhone(Req r) {
        String phone = r.need("phone_number").replaceAll("[\\s-]", "");
        JsonObject m = find("merchants", "phone_number", phone);
        if (m == null) throw bad("No merchant account is registered with this mobile number");
        return m;
    }

    /** Makes a new 6-digit code; it goes to stdout the way an SMS would bring it to the phone. */
    private static void sendCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        sentCodes.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + ": your verification code is " + code);
    }

    /** A row of the collection that belongs to one of the session merchant's businesses. */
    private static JsonObject owned(Req r, String col, String id, String what) {
        JsonObject o = find(col, "id", id);
        if (o == null) throw notFound(what);
        business(r, "id", s(o, "business_id"));
        return o;
    }
}
