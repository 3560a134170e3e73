/*
 * Stand-in for the shop's backend, which can't be had here: a small HTTP server on loopback that
 * answers every path of the app's api/HttpApiInterface from an in-memory shop seeded from
 * shop-seed.json beside it. Users, tokens, reset codes and orders live in memory only. No mail is
 * sent: forgot-password prints the reset code on this server's output.
 * Start it alone with: mvn -B -q test-compile exec:java (see README).
 */
package shopbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class ShopBackend {

    /** The message for a missing or unknown token; the app's R.string.Unauthenticated matches it. */
    public static final String UNAUTHENTICATED = "Unauthenticated.";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final JsonObject settings;
    private final JsonArray units, categories, products, promotions, users;
    private final JsonArray orders = new JsonArray();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();

    /** An error reply: a non-2xx status with a JSON body. */
    private static class ApiError extends Exception {
        final int status;
        final JsonObject body = new JsonObject();

        ApiError(int status, String message) {
            super(message);
            this.status = status;
            body.addProperty("message", message);
        }
    }

    public ShopBackend(int port) throws IOException {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                ShopBackend.class.getResourceAsStream("/shop-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        settings = seed.getAsJsonObject("settings");
        units = seed.getAsJsonArray("units");
        categories = seed.getAsJsonArray("categories");
        promotions = seed.getAsJsonArray("promotions");
        users = seed.getAsJsonArray("users");
        products = seed.getAsJsonArray("products");
        // Each product is served with its unit in full.
        for (JsonElement product : products) {
            int unitId = product.getAsJsonObject().get("unit_id").getAsInt();
            product.getAsJsonObject().add("unit", find(units, u -> u.get("id").getAsInt() == unitId));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** The base URL the app takes, with its trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement reply;
        try {
            String[] path = exchange.getRequestURI().getRawPath().substring("/api/".length()).split("/");
            for (int i = 0; i < path.length; i++) {
                path[i] = URLDecoder.decode(path[i], "UTF-8");
            }
            reply = route(exchange.getRequestMethod() + " " + path[0], path, exchange);
        } catch (ApiError e) {
            status = e.status;
            reply = e.body;
        } catch (RuntimeException e) {
            status = 400;
            reply = new ApiError(400, "Bad request: " + e).body;
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String route, String[] path, HttpExchange exchange) throws ApiError, IOException {
        switch (route) {
            case "GET homepage":
                JsonObject home = success();
                home.add("unit_lists", units);
                home.add("category_lists", categories);
                home.add("featured_products", filter(products, p -> p.get("featured").getAsBoolean()));
                home.add("top_selling_products", filter(products, p -> p.get("top_selling").getAsBoolean()));
                home.add("setting", settings);
                return home;
            case "GET categories":
                JsonObject list = success();
                list.add("data", categories);
                return list;
            case "GET products":
                // products/bycategory/{id}/{offset}/{limit}
                return page(filter(products, p -> p.get("category_id").getAsString().equals(path[2])), path[3], path[4]);
            case "GET featured_products":
                return page(filter(products, p -> p.get("featured").getAsBoolean()), path[1], path[2]);
            case "GET top_selling_products":
                return page(filter(products, p -> p.get("top_selling").getAsBoolean()), path[1], path[2]);
            case "GET search":
                String keyword = path[1].toLowerCase(Locale.ROOT);
                JsonArray found = filter(products, p -> p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword));
                return page(found, "0", String.valueOf(found.size()));
            case "GET offers":
                return page(promotions, path[1], path[2]);
            case "POST registration":
                return register(body(exchange));
            case "POST login":
                return login(body(exchange));
            case "POST forgot-password":
                return forgotPassword(body(exchange));
            case "POST reset-password":
                return resetPassword(body(exchange));
            case "POST change-password":
                return changePassword(user(exchange), body(exchange));
            case "GET promotions":
                user(exchange);
                JsonObject promotion = find(promotions, p -> p.get("code").getAsString().equalsIgnoreCase(path[1]));
                if (promotion == null) {
                    throw new ApiError(404, "The promotion code " + path[1] + " is not valid.");
                }
                JsonObject promotionReply = success();
                promotionReply.add("data", promotion);
                return promotionReply;
            case "POST orders":
                return placeOrder(user(exchange), body(exchange));
            case "POST stripe":
                return paymentIntent(user(exchange), body(exchange));
            case "GET orders":
                JsonObject order = success();
                order.add("data", order(user(exchange), path[1]));
                return order;
            case "PUT orders":
                return updatePayment(user(exchange), path[1], body(exchange));
            case "GET customer_orders":
                JsonObject customer = user(exchange);
                if (!customer.get("id").getAsString().equals(path[1])) {
                    throw new ApiError(403, "These orders belong to another customer.");
                }
                JsonArray own = filter(orders, o -> o.get("user_id").equals(customer.get("id")));
                JsonArray newestFirst = new JsonArray();
                for (int i = own.size() - 1; i >= 0; i--) {
                    newestFirst.add(own.get(i));
                }
                return page(newestFirst, path[2], path[3]);
            default:
                throw new ApiError(404, "No such path: " + route);
        }
    }

    private JsonObject register(JsonObject request) throws ApiError {
        String email = request.get("email").getAsString();
        if (userByEmail(email) != null) {
            throw new ApiError(422, "The email " + email + " has already been taken.");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", users.size() + 1);
        user.addProperty("name", request.get("name").getAsString());
        user.addProperty("email", email);
        user.addProperty("phone_number", request.get("phone_number").getAsString());
        user.addProperty("password", request.get("password").getAsString());
        users.add(user);
        return status("Registration successful. Please sign in.");
    }

    private JsonObject login(JsonObject request) throws ApiError {
        JsonObject user = userByEmail(request.get("email").getAsString());
        if (user == null || !user.get("password").getAsString().equals(request.get("password").getAsString())) {
            ApiError error = new ApiError(401, "These credentials do not match our records.");
            error.body.addProperty("type", "invalid_credentials");
            throw error;
        }
        String token = randomText(32);
        tokens.put(token, user);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.add("user", publicUser(user));
        return reply;
    }

    private JsonObject forgotPassword(JsonObject request) throws ApiError {
        String email = request.get("email").getAsString();
        if (userByEmail(email) == null) {
            throw new ApiError(404, "We can't find a user with the email " + email + ".");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        resetCodes.put(email, code);
        System.out.println("Reset code for " + email + ": " + code);
        return status("A reset code was sent to " + email + ".");
    }

    private JsonObject resetPassword(JsonObject request) throws ApiError {
        String email = request.get("email").getAsString();
        if (!request.get("token").getAsString().equals(resetCodes.get(email))) {
            throw new ApiError(422, "This password reset code is not valid.");
        }
        String password = request.get("password").getAsString();
        if (!password.equals(request.get("password_confirmation").getAsString())) {
            throw new ApiError(422, "The password confirmation does not match.");
        }
        resetCodes.remove(email);
        userByEmail(email).addProperty("password", password);
        return status("Your password has been reset.");
    }

    private JsonObject changePassword(JsonObject user, JsonObject request) throws ApiError {
        if (!user.get("password").getAsString().equals(request.get("old_password").getAsString())) {
            throw new ApiError(422, "The old password is not correct.");
        }
        String password = request.get("new_password").getAsString();
        if (!password.equals(request.get("confirm_password").getAsString())) {
            throw new ApiError(422, "The password confirmation does not match.");
        }
        user.addProperty("password", password);
        JsonObject reply = success();
        reply.addProperty("message", "Your password has been changed. Please sign in again.");
        return reply;
    }

    /** Stores the order as the app sends it, under the signed-in customer, with its items in full. */
    private JsonObject storeOrder(JsonObject user, JsonObject request) throws ApiError {
        JsonObject order = new JsonObject();
        int id = orders.size() + 1;
        order.addProperty("id", id);
        order.addProperty("order_number", String.format(Locale.ROOT, "ORD-%05d", id));
        order.addProperty("order_status", "Pending");
        order.addProperty("placed_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        order.add("user_id", user.get("id"));
        for (String key : new String[]{"delivery_address", "currency", "sub_total", "shipping_cost", "discount",
                "tax_amount", "grand_total", "promotion_code", "order_payment"}) {
            if (request.has(key)) {
                order.add(key, request.get(key));
            }
        }
        JsonArray items = new JsonArray();
        for (JsonElement line : request.getAsJsonArray("order_items")) {
            JsonObject cartLine = line.getAsJsonObject();
            JsonObject product = find(products, p -> p.get("id").equals(cartLine.get("product_id")));
            if (product == null) {
                throw new ApiError(422, "No product with id " + cartLine.get("product_id") + ".");
            }
            JsonObject item = new JsonObject();
            item.add("product", product);
            item.add("quantity", cartLine.get("quantity"));
            item.add("total", cartLine.get("total"));
            items.add(item);
        }
        order.add("order_items", items);
        orders.add(order);
        return order;
    }

    private JsonObject placeOrder(JsonObject user, JsonObject request) throws ApiError {
        JsonObject reply = success();
        reply.add("data", storeOrder(user, request));
        return reply;
    }

    /** Stores the order unpaid and answers made-up intent, customer and key strings for it. */
    private JsonObject paymentIntent(JsonObject user, JsonObject request) throws ApiError {
        JsonObject order = storeOrder(user, request);
        JsonObject intent = new JsonObject();
        intent.add("order_id", order.get("id"));
        intent.addProperty("payment_intent", "pi_" + order.get("id") + "_secret_" + randomText(16));
        intent.addProperty("customer", "cus_" + user.get("id"));
        intent.addProperty("ephemeral_key", "ek_" + randomText(24));
        JsonObject reply = success();
        reply.add("data", intent);
        return reply;
    }

    private JsonObject updatePayment(JsonObject user, String orderId, JsonObject payment) throws ApiError {
        JsonObject order = order(user, orderId);
        if (!order.has("order_payment") || order.get("order_payment").isJsonNull()) {
            order.add("order_payment", new JsonObject());
        }
        order.getAsJsonObject("order_payment").add("payment_status", payment.get("payment_status"));
        JsonObject reply = success();
        reply.add("data", order);
        return reply;
    }

    private JsonObject order(JsonObject user, String orderId) throws ApiError {
        JsonObject order = find(orders, o -> o.get("id").getAsString().equals(orderId) && o.get("user_id").equals(user.get("id")));
        if (order == null) {
            throw new ApiError(404, "Order " + orderId + " was not found.");
        }
        return order;
    }

    /** The customer whose "Bearer" token came with the request. */
    private JsonObject user(HttpExchange exchange) throws ApiError {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject user = header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7)) : null;
        if (user == null) {
            throw new ApiError(401, UNAUTHENTICATED);
        }
        return user;
    }

    private JsonObject userByEmail(String email) {
        return find(users, u -> u.get("email").getAsString().equalsIgnoreCase(email));
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private JsonObject body(HttpExchange exchange) {
        return new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply;
    }

    private static JsonObject status(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", message);
        return reply;
    }

    /** One page of items, from offset, at most limit of them, and the count of all. */
    private static JsonObject page(JsonArray items, String offset, String limit) {
        int from = Math.min(Integer.parseInt(offset), items.size());
        int to = Math.min(from + Integer.parseInt(limit), items.size());
        JsonArray data = new JsonArray();
        for (int i = from; i < to; i++) {
            data.add(items.get(i));
        }
        JsonObject reply = success();
        reply.add("data", data);
        reply.addProperty("total", items.size());
        return reply;
    }

    private static JsonArray filter(JsonArray items, Predicate<JsonObject> test) {
        JsonArray matches = new JsonArray();
        for (JsonElement item : items) {
            if (test.test(item.getAsJsonObject())) {
                matches.add(item);
            }
        }
        return matches;
    }

    private static JsonObject find(JsonArray items, Predicate<JsonObject> test) {
        JsonArray matches = filter(items, test);
        return matches.size() > 0 ? matches.get(0).getAsJsonObject() : null;
    }

    private String randomText(int length) {
        String letters = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(letters.charAt(random.nextInt(letters.length())));
        }
        return text.toString();
    }

    /** Starts the stand-in on its own: the port is the first argument, 8080 when none is given. */
    public static void main(String[] args) throws IOException {
        ShopBackend backend = new ShopBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop backend stand-in listening at " + backend.url());
    }
}
