/*
 * STAND-IN for the payments web service that WebServiceClient posts to, which can't be reached
 * here. A small HTTP server (the JDK's com.sun.net.httpserver and Gson) on 127.0.0.1: it takes the
 * JSON object with a "method" that WebServiceClient posts and answers in the shape that the
 * com.belvotia.ezpay.modal classes read. Users, tokens and transactions live in memory; the offers
 * and plans come from offers.json beside this file.
 */
package payments;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PaymentsServiceStub {

    private static class User {
        String email, deviceId, password, id;
    }

    private final HttpServer server;
    private final JsonObject offers;
    private final Map<String, User> usersByEmail = new HashMap<String, User>();
    private final Map<String, User> usersByToken = new HashMap<String, User>();
    private final List<JsonObject> transactions = new ArrayList<JsonObject>();
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-M-d");

    /** Starts the stand-in on 127.0.0.1 with a free port. */
    public static PaymentsServiceStub start() throws IOException {
        return new PaymentsServiceStub();
    }

    private PaymentsServiceStub() throws IOException {
        offers = JsonParser.parseReader(new InputStreamReader(
                PaymentsServiceStub.class.getResourceAsStream("offers.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/WebServices/index", this::handle);
        server.start();
    }

    /** The address to give WebServiceClient (the payments.host_url setting). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/WebServices/index";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        byte[] body = answer(request).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonObject answer(JsonObject request) {
        String method = text(request, "method");
        switch (method) {
            case "registration": return wrap(method, registration(request));
            case "login": return wrap(method, login(request));
            case "frgtpassword": return wrap(method, forgotPassword(request));
            case "change_password": return wrap(method, changePassword(request));
            case "transaction": return wrap(method, transaction(request));
            case "transaction_history": return transactionHistory(request);
            case "activeOffers": return wrap(method, fromData(method, text(request, "op_code") + ":" + text(request, "cir_code"), true));
            case "activeOffersDth": return wrap(method, fromData(method, text(request, "op_code"), false));
            case "viewrechargeplan": return wrap(method, fromData(method, text(request, "op_code") + ":" + text(request, "cir_code"), true));
            default: return result(false, "Unknown method " + method);
        }
    }

    private JsonObject registration(JsonObject request) {
        String email = text(request, "email");
        if (email.isEmpty() || usersByEmail.containsKey(email)) {
            return result(false, "This email is already registered");
        }
        User user = new User();
        user.email = email;
        user.deviceId = text(request, "deviceid");
        user.password = text(request, "password");
        user.id = String.valueOf(usersByEmail.size() + 1);
        usersByEmail.put(email, user);
        return result(true, "Registration successful");
    }

    private JsonObject login(JsonObject request) {
        User user = usersByEmail.get(text(request, "username"));
        if (user == null || !user.password.equals(text(request, "password"))) {
            return result(false, "Invalid username or password");
        }
        String token = "t" + UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        JsonObject login = result(true, "Login successful");
        login.addProperty("token", token);
        login.addProperty("user_ID", user.id);
        return login;
    }

    private JsonObject forgotPassword(JsonObject request) {
        return usersByEmail.containsKey(text(request, "emailid"))
                ? result(true, "Your password has been sent to your email")
                : result(false, "This email is not registered");
    }

    private JsonObject changePassword(JsonObject request) {
        User user = usersByToken.get(text(request, "token"));
        if (user == null) {
            return result(false, "Invalid token");
        }
        if (!user.password.equals(text(request, "old_password"))) {
            return result(false, "Old password is wrong");
        }
        if (!text(request, "New_password").equals(text(request, "Confirm_password"))) {
            return result(false, "New password and confirmation do not match");
        }
        user.password = text(request, "New_password");
        return result(true, "Password changed");
    }

    private JsonObject transaction(JsonObject request) {
        User user = usersByToken.get(text(request, "token"));
        if (user == null) {
            return result(false, "Invalid token");
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(1001 + transactions.size()));
        record.addProperty("status", "SUCCESS");
        for (String key : new String[] {"number", "amount", "operator_code", "circle_code", "favorite"}) {
            record.addProperty(key, text(request, key));
        }
        record.addProperty("date", dayFormat.format(new Date()));
        record.addProperty("user", user.id);
        transactions.add(record);
        JsonObject answer = result(true, "Transaction recorded");
        answer.addProperty("id", text(record, "id"));
        answer.addProperty("status", text(record, "status"));
        return answer;
    }

    private JsonObject transactionHistory(JsonObject request) {
        User user = usersByToken.get(text(request, "token"));
        if (user == null) {
            return result(false, "Invalid token");
        }
        Date from, to;
        try {
            from = dayFormat.parse(text(request, "from"));
            to = dayFormat.parse(text(request, "to"));
        } catch (ParseException e) {
            return result(false, "Invalid period");
        }
        JsonArray found = new JsonArray();
        for (JsonObject record : transactions) {
            Date day;
            try {
                day = dayFormat.parse(text(record, "date"));
            } catch (ParseException e) {
                continue;
            }
            if (text(record, "user").equals(user.id) && !day.before(from) && !day.after(to)) {
                found.add(record);
            }
        }
        JsonObject answer = result(true, found.size() + " transactions");
        answer.add("transaction_history", found);
        return answer;
    }

    /** The offers or plans that offers.json holds for this key, or a refusal. */
    private JsonObject fromData(String method, String key, boolean inAllData) {
        JsonElement entry = offers.getAsJsonObject(method).get(key);
        if (entry == null) {
            return result(false, "No offers for this operator and circle");
        }
        JsonObject answer = result(true, "");
        if (inAllData) {
            answer.add("all_data", entry.deepCopy());
        } else {
            for (Map.Entry<String, JsonElement> field : entry.getAsJsonObject().entrySet()) {
                answer.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        return answer;
    }

    private static JsonObject wrap(String key, JsonObject value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    private static JsonObject result(boolean success, String errDesc) {
        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        result.addProperty("err_desc", errDesc);
        return result;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
