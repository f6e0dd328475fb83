// Stand-in for the US and UK return-tracking servers, which can't be had: serves the endpoints the app
// calls (Login, TrackingInfo, GoodsReceipt, product images) from stubs/server-data/returns.json.
package stub.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;

public final class ReturnTrackingServer {
    private static final Path DATA = Path.of("stubs/server-data/returns.json");
    private static final Path IMAGES = Path.of("stubs/server-data/images");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final JsonObject data;
    private String base;

    private ReturnTrackingServer(JsonObject data) { this.data = data; }

    /** Starts the server for "US" or "UK" on 127.0.0.1:port (0 = free port); returns its base URL. */
    public static String start(String country, int port) throws IOException {
        JsonObject all = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
        if (!all.has(country)) throw new IllegalArgumentException("Unknown country: " + country);
        ReturnTrackingServer s = new ReturnTrackingServer(all.getAsJsonObject(country));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", s::handle);
        http.start();
        return s.base;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("US: " + start("US", args.length > 0 ? Integer.parseInt(args[0]) : 8066));
        System.out.println("UK: " + start("UK", args.length > 1 ? Integer.parseInt(args[1]) : 8077));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (method.equals("GET") && path.startsWith("/images/")) {
                String name = path.substring(8);
                Path file = IMAGES.resolve(name);
                if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !Files.isRegularFile(file)) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", Files.readAllBytes(file));
                }
                return;
            }
            JsonObject answer = null;
            if (method.equals("POST")) {
                JsonObject body;
                try {
                    JsonElement e = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (JsonParseException e) {
                    body = new JsonObject();
                }
                switch (path) {
                    case "/AndroidAppScanCode/Login" -> answer = login(body);
                    case "/AndroidAppScanCode/TrackingInfo" -> answer = trackingInfo(body);
                    case "/AndroidAppScanCode/GoodsReceipt" -> answer = goodsReceipt(body);
                    default -> { }
                }
            }
            if (answer == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject login(JsonObject b) {
        String account = str(b, "LoginAccount"), password = str(b, "LoginPassword");
        if (account == null || password == null || str(b, "LoginCountry") == null) return missing();
        for (JsonElement e : data.getAsJsonArray("Accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!account.equals(str(a, "LoginAccount"))) continue;
            if (!md5(str(a, "Password")).equalsIgnoreCase(password)) return reply("301", "Wrong password", "");
            if (a.get("Locked").getAsBoolean()) return reply("302", "Account is locked", "");
            return reply("600", "Login successful", account);
        }
        return reply("303", "Account does not exist", "");
    }

    private JsonObject trackingInfo(JsonObject b) {
        String number = str(b, "TrackNumber");
        if (number == null || str(b, "LoginAccount") == null) return missing();
        for (JsonElement e : data.getAsJsonArray("Shipments")) {
            JsonObject s = e.getAsJsonObject();
            if (track(s, number) == null) continue;
            JsonObject out = s.deepCopy();
            int total = 0, cartons = 0;
            for (JsonElement sku : out.getAsJsonArray("SkuItems")) {
                JsonObject o = sku.getAsJsonObject();
                total += o.get("ShippedQty").getAsInt();
                String img = str(o, "ProductImages");
                if (img != null) o.addProperty("ProductImages", base + "images/" + img);
            }
            for (JsonElement t : out.getAsJsonArray("TrackNumberItems")) {
                cartons += t.getAsJsonObject().get("CartonPalletQty").getAsInt();
            }
            out.addProperty("TotalQty", total);
            out.addProperty("SkuQty", out.getAsJsonArray("SkuItems").size());
            out.addProperty("CartonPalletTotalQty", cartons);
            out.addProperty("TrackQty", out.getAsJsonArray("TrackNumberItems").size());
            return reply("300", "Success", out);
        }
        return reply("305", "Tracking number does not exist", "");
    }

    private JsonObject goodsReceipt(JsonObject b) {
        String mainId = str(b, "MainId");
        JsonElement posted = b.get("PostTrackItems");
        if (mainId == null || str(b, "TrackingId") == null || str(b, "LoginAccount") == null
                || posted == null || !posted.isJsonArray() || posted.getAsJsonArray().isEmpty()) return missing();
        JsonObject shipment = null;
        for (JsonElement e : data.getAsJsonArray("Shipments")) {
            if (mainId.equals(str(e.getAsJsonObject(), "MainId"))) shipment = e.getAsJsonObject();
        }
        if (shipment == null) return reply("305", "Shipment does not exist", "");
        for (JsonElement p : posted.getAsJsonArray()) { // validate everything before changing anything
            if (!p.isJsonObject()) return missing();
            JsonObject item = p.getAsJsonObject();
            String number = str(item, "TrackingNumber");
            if (number == null || str(item, "ReceiveCartonPalletQty") == null) return missing();
            if (track(shipment, number) == null) return reply("305", "Tracking number " + number + " is not in this shipment", "");
            try {
                item.get("ReceiveCartonPalletQty").getAsInt();
            } catch (NumberFormatException e) {
                return reply("307", "ReceiveCartonPalletQty is not a number", "");
            }
        }
        for (JsonElement p : posted.getAsJsonArray()) {
            JsonObject item = p.getAsJsonObject(), t = track(shipment, str(item, "TrackingNumber"));
            t.addProperty("ReceiveCartonPalletQty", String.valueOf(item.get("ReceiveCartonPalletQty").getAsInt()));
            t.addProperty("Note", str(item, "Note"));
        }
        boolean done = true;
        for (JsonElement e : shipment.getAsJsonArray("TrackNumberItems")) {
            JsonObject t = e.getAsJsonObject();
            String got = str(t, "ReceiveCartonPalletQty");
            if ((got == null ? 0 : Integer.parseInt(got)) < t.get("CartonPalletQty").getAsInt()) done = false;
        }
        if (done) shipment.addProperty("OrderStatus", "Completed");
        return reply("300", "Success", "");
    }

    private static JsonObject track(JsonObject shipment, String number) {
        for (JsonElement e : shipment.getAsJsonArray("TrackNumberItems")) {
            if (number.equals(str(e.getAsJsonObject(), "TrackingNumber"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The member as text, or null when missing, JSON null or empty. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) return null;
        String s = e.getAsString();
        return s.isEmpty() ? null : s;
    }

    private static JsonObject missing() { return reply("307", "Required parameter missing", ""); }

    private static JsonObject reply(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", code);
        o.addProperty("ResponseMsg", msg);
        o.addProperty("ResponseStatus", code.equals("600") || code.equals("300") ? "Success" : "Failed");
        o.add("ResponseData", data instanceof JsonElement j ? j : new JsonPrimitive(data.toString()));
        return o;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
