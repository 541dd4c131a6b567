/*
 * StubServer: a stand-in for the app's REST server, for local runs and tests.
 *
 * It serves the catalogue in /catalogue.json (class path) over the JDK's com.sun.net.httpserver,
 * bound to 127.0.0.1. The app's base address is http://127.0.0.1:<port>/api/; any path is answered
 * by its last segment (the "server method"), with parameters from the GET query string or a POST
 * form body (application/x-www-form-urlencoded, UTF-8). Answers are JSON, HTTP 200; unknown
 * methods and page/offer addresses answer 404. Every picture address (under /img/) answers a small
 * PNG of one solid colour, chosen from the picture's name. Each started server keeps its own
 * in-memory state (posted reviews), starting from the catalogue; contact submissions are printed.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Each request flows through handle, which trims trailing slashes, takes the last path segment as
 * the method name, and merges query and POST form parameters (body values replace query values of
 * the same name); picture paths are answered directly, and the rest go to dispatch, where a null
 * answer becomes a 404 and a RuntimeException becomes a 500. The constructor turns the catalogue's
 * products and its generated series into Items, listed in order and indexed by SKU. A series item
 * takes its name and SKU from format strings with a number counting from 1, and its price from
 * base_price plus step times its index; a '#' in its offer texts is replaced by that price with
 * thousands separators. List answers are paged ten at a time from page 0, and an unparsable or
 * negative page counts as page 0. An offer text starting with '!' is shown without the '!' and
 * gets no link. Posted reviews and their id counter are written, and read by compare, only while
 * holding the instance's lock.
 */
public final class StubServer {

    private static final int PAGE_SIZE = 10;
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One product: its answer object plus the offer texts (bestbuy, amezon, wallmart, ebay). */
    private static final class Item {
        final JsonObject json = new JsonObject();
        final String[] offers;
        final boolean recommended;

        Item(String id, String name, String price, String sku, String img, String cat, String sub,
             String[] offers, boolean recommended, String base) {
            this.offers = offers;
            this.recommended = recommended;
            json.addProperty("product_id", id);
            json.addProperty("product_name", name);
            json.addProperty("product_price", price);
            json.addProperty("product_img", base + "/img/" + img + ".png");
            json.addProperty("SKU", sku);
            json.addProperty("ebay", strip(offers[3]));
            json.addProperty("wallmart", strip(offers[2]));
            json.addProperty("large_img", base + "/img/" + img + "_large.png");
            json.addProperty("Cat", cat);
            json.addProperty("sub_cat", sub);
        }

        String s(String key) {
            return json.get(key).getAsString();
        }
    }

    private final JsonObject cat;
    private final String base;
    private final List<Item> items = new ArrayList<Item>();
    private final Map<String, Item> bySku = new HashMap<String, Item>();
    private final List<JsonObject> reviews = new ArrayList<JsonObject>();
    private int nextReviewId = 1;

    private StubServer(JsonObject cat, String base) {
        this.cat = cat;
        this.base = base;
        Map<String, String> catOfSub = new HashMap<String, String>();
        for (JsonElement e : cat.getAsJsonArray("subcategories")) {
            catOfSub.put(str(e, "id"), str(e, "cat_id"));
        }
        for (JsonElement e : cat.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            String sub = str(p, "sub");
            add(new Item(str(p, "id"), str(p, "name"), str(p, "price"), str(p, "sku"), str(p, "img"),
                    catOfSub.get(sub), sub, offers(p.getAsJsonArray("offers"), null),
                    p.has("rec") && p.get("rec").getAsBoolean(), base));
        }
        for (JsonElement e : cat.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            String sub = str(s, "sub");
            int first = s.get("first_id").getAsInt(), basePrice = s.get("base_price").getAsInt();
            int step = s.get("step").getAsInt(), recFirst = s.has("rec_first") ? s.get("rec_first").getAsInt() : 0;
            for (int i = 0; i < s.get("count").getAsInt(); i++) {
                int price = basePrice + i * step;
                add(new Item(String.valueOf(first + i), String.format(str(s, "name"), i + 1), String.valueOf(price),
                        String.format(str(s, "sku"), i + 1), str(s, "img"), catOfSub.get(sub), sub,
                        offers(s.getAsJsonArray("offers"), String.format(Locale.US, "%,d", price)), i < recFirst, base));
            }
        }
        for (JsonElement e : cat.getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("id", String.valueOf(nextReviewId++));
            reviews.add(reorderReview(r));
        }
    }

    private void add(Item item) {
        items.add(item);
        bySku.put(item.s("SKU"), item);
    }

    private static String[] offers(JsonArray a, String price) {
        String[] out = new String[4];
        for (int i = 0; i < 4; i++) {
            String t = a.get(i).getAsString();
            out[i] = price == null ? t : t.replace("#", price);
        }
        return out;
    }

    private static String strip(String offer) {
        return offer.startsWith("!") ? offer.substring(1) : offer;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    // ---------------------------------------------------------------- start / main

    public static HttpServer start(int port) throws IOException {
        JsonObject catalogue;
        InputStream in = StubServer.class.getResourceAsStream("/catalogue.json");
        if (in == null) {
            throw new IOException("catalogue.json not found on the class path");
        }
        try {
            catalogue = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final StubServer stub = new StubServer(catalogue, "http://127.0.0.1:" + server.getAddress().getPort());
        server.createContext("/", ex -> stub.handle(ex));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 0;
        HttpServer server = start(port);
        System.out.println("StubServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        // The server's dispatcher thread is not a daemon, so the process keeps running.
    }

    // ---------------------------------------------------------------- request handling

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            while (path.endsWith("/") && path.length() > 1) {
                path = path.substring(0, path.length() - 1);
            }
            String method = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            }
            if (path.contains("/img/")) {
                send(ex, 200, "image/png", picture(method));
                return;
            }
            JsonElement answer = dispatch(method, p);
            if (answer == null) {
                JsonObject nf = status("false", "Not found: " + path);
                send(ex, 404, nf);
            } else {
                send(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            send(ex, 500, status("false", "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private JsonElement dispatch(String method, Map<String, String> p) {
        if ("banner".equals(method)) return banner();
        if ("recomend".equals(method)) return recommended();
        if ("all_categories".equals(method)) return cat.getAsJsonArray("categories").deepCopy();
        if ("all_categorie".equals(method)) return matchingSubs(get(p, "id"), null);
        if ("allproduct_in_sub_cat".equals(method)) return productsInSub(get(p, "sub_cat"), get(p, "page"));
        if ("searchBySubcategory".equals(method)) return searchBySub(get(p, "search"), get(p, "sub_cat_id"), get(p, "page"));
        if ("search".equals(method)) return search(get(p, "search"), get(p, "page"));
        if ("compare".equals(method)) return compare(get(p, "sku"));
        if ("specification".equals(method)) return specification(get(p, "sku"));
        if ("review".equals(method)) return review(p);
        if ("contact".equals(method)) return contact(p);
        return null;
    }

    private JsonObject banner() {
        JsonArray data = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("banners")) {
            JsonObject b = new JsonObject();
            b.addProperty("id", str(e, "id"));
            b.addProperty("image_name", str(e, "image_name"));
            b.addProperty("image", base + "/img/" + str(e, "image"));
            String page = str(e, "page");
            b.addProperty("image_url", page.isEmpty() ? "" : base + "/page/" + page);
            data.add(b);
        }
        JsonObject o = status("true", null);
        o.add("image_data", data);
        return o;
    }

    private JsonArray recommended() {
        List<Item> rec = new ArrayList<Item>();
        for (Item i : items) {
            if (i.recommended) rec.add(i);
        }
        return toArray(rec);
    }

    /** Subcategories of catId (when not null) whose name holds text (when not null). */
    private JsonArray matchingSubs(String catId, String text) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("subcategories")) {
            if ((catId == null || catId.equals(str(e, "cat_id"))) && (text == null || holds(str(e, "sub_cat_name"), text))) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    private JsonArray productsInSub(String sub, String page) {
        return toArray(page(filter(sub, ""), page));
    }

    private JsonObject searchBySub(String text, String sub, String page) {
        List<Item> rows = page(filter(sub, text), page);
        JsonObject o = status("true", rows.isEmpty() ? "No Product Found" : "Product Found");
        o.add("image_data", toArray(rows));
        return o;
    }

    private JsonObject search(String text, String page) {
        List<Item> rows = text.isEmpty() ? new ArrayList<Item>() : page(filter(null, text), page);
        String msg = text.isEmpty() ? "No input receive" : rows.isEmpty() ? "No Product Found" : "Product Found";
        JsonObject o = status("true", msg);
        o.add("image_data", toArray(rows));
        // The matching subcategories are paged like the products, and empty with them.
        List<JsonElement> subs = new ArrayList<JsonElement>();
        for (JsonElement e : matchingSubs(null, text)) subs.add(e);
        JsonArray subPage = new JsonArray();
        if (!rows.isEmpty()) {
            for (JsonElement e : page(subs, page)) subPage.add(e);
        }
        o.add("sub_cate", subPage);
        return o;
    }

    private JsonObject compare(String sku) {
        Item item = bySku.get(sku);
        if (item == null) {
            return status("false", "No Offers Found");
        }
        JsonObject details = new JsonObject();
        JsonArray stores = cat.getAsJsonArray("stores");
        for (int i = 0; i < 4; i++) {
            JsonElement st = stores.get(i);
            String offer = item.offers[i];
            JsonObject o = new JsonObject();
            o.addProperty("name", str(st, "name"));
            o.addProperty("price", strip(offer));
            o.addProperty("url", offer.startsWith("!") ? "" : base + "/offer/" + str(st, "key") + "/" + sku);
            o.addProperty("logo", base + "/img/" + str(st, "logo"));
            JsonArray a = new JsonArray();
            a.add(o);
            details.add(str(st, "key"), a);
        }
        JsonArray rv = new JsonArray();
        synchronized (this) {
            for (JsonObject r : reviews) {
                if (sku.equals(str(r, "sku"))) rv.add(r.deepCopy());
            }
        }
        details.add("review", rv);
        JsonObject o = status("true", null);
        o.add("Details", details);
        return o;
    }

    private JsonObject specification(String sku) {
        Item item = bySku.get(sku);
        if (item == null) {
            return status("false", "No Specification Found");
        }
        JsonObject o = status("true", null);
        o.addProperty("id", item.s("product_id"));
        JsonObject spec = cat.getAsJsonObject("specs").getAsJsonObject(sku);
        if (spec != null) {
            for (String k : new String[] {"shortDescription", "height", "weight", "width", "color", "modelno", "condiction"}) {
                o.addProperty(k, str(spec, k));
            }
        } else { // derived from the product, stable per id
            int n = Integer.parseInt(item.s("product_id"));
            String[] colors = {"Black", "White", "Silver", "Red", "Blue", "Graphite"};
            o.addProperty("shortDescription", "<p><b>" + item.s("product_name") + "</b> from our "
                    + subName(item.s("sub_cat")) + " range</p>");
            o.addProperty("height", (5 + n % 40) + " cm");
            o.addProperty("weight", (100 + (n * 37) % 900) + " g");
            o.addProperty("width", (3 + n % 25) + " cm");
            o.addProperty("color", colors[n % colors.length]);
            o.addProperty("modelno", "MDL-" + sku);
            o.addProperty("condiction", "New");
        }
        o.addProperty("sku", sku);
        return o;
    }

    private JsonObject review(Map<String, String> p) {
        String sku = get(p, "SKU"), name = get(p, "name"), text = get(p, "review_text");
        String email = get(p, "email"), rating = get(p, "rating");
        Item item = bySku.get(sku);
        if (item == null) return status("false", "Unknown product SKU: " + sku);
        if (name.isEmpty()) return status("false", "Name is required");
        if (text.isEmpty()) return status("false", "Review text is required");
        if (!EMAIL.matcher(email).matches()) return status("false", "Invalid email address");
        double r;
        try {
            r = Double.parseDouble(rating);
        } catch (NumberFormatException e) {
            r = Double.NaN;
        }
        if (!(r >= 0 && r <= 5)) return status("false", "Rating must be a number from 0 to 5");
        JsonObject rv = new JsonObject();
        String productId = get(p, "product_id");
        rv.addProperty("product_id", productId.isEmpty() ? item.s("product_id") : productId);
        rv.addProperty("sku", sku);
        rv.addProperty("name", name);
        rv.addProperty("email", email);
        rv.addProperty("title", get(p, "title"));
        rv.addProperty("review_text", text);
        rv.addProperty("rating", rating);
        synchronized (this) {
            rv.addProperty("id", String.valueOf(nextReviewId++));
            reviews.add(reorderReview(rv));
        }
        return status("true", "Review added");
    }

    private JsonObject contact(Map<String, String> p) {
        String id = get(p, "id"), email = get(p, "email"), link = get(p, "product_link");
        if (!EMAIL.matcher(email).matches()) return status("false", "Invalid email address");
        if (!isWebLink(link)) return status("false", "Invalid product link (an http or https address is needed)");
        String line = "contact: id=" + id + " email=" + email + " link=" + link + " time=" + get(p, "set_timestamp");
        System.out.println(line);
        return status("true", "Thank you, the product link was received");
    }

    // ---------------------------------------------------------------- helpers

    private static boolean isWebLink(String link) {
        try {
            URI u = new URI(link);
            String scheme = u.getScheme() == null ? "" : u.getScheme().toLowerCase(Locale.ROOT);
            return (scheme.equals("http") || scheme.equals("https")) && u.getHost() != null && !u.getHost().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    private static JsonObject reorderReview(JsonObject r) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "product_id", "sku", "name", "email", "title", "review_text", "rating"}) {
            o.addProperty(k, str(r, k));
        }
        return o;
    }

    private String subName(String subId) {
        for (JsonElement e : cat.getAsJsonArray("subcategories")) {
            if (subId.equals(str(e, "id"))) return str(e, "sub_cat_name");
        }
        return "";
    }

    /** Products of subcategory sub (any when null) whose name holds text. */
    private List<Item> filter(String sub, String text) {
        List<Item> out = new ArrayList<Item>();
        for (Item i : items) {
            if ((sub == null || sub.equals(i.s("sub_cat"))) && holds(i.s("product_name"), text)) out.add(i);
        }
        return out;
    }

    private static boolean holds(String s, String text) {
        return s.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    private static <T> List<T> page(List<T> all, String pageText) {
        int page;
        try {
            page = Math.max(0, Integer.parseInt(pageText.trim()));
        } catch (NumberFormatException e) {
            page = 0;
        }
        long from = (long) page * PAGE_SIZE;
        if (from >= all.size()) return new ArrayList<T>();
        return all.subList((int) from, (int) Math.min(all.size(), from + PAGE_SIZE));
    }

    private static JsonArray toArray(List<Item> list) {
        JsonArray a = new JsonArray();
        for (Item i : list) a.add(i.json.deepCopy());
        return a;
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (message != null) o.addProperty("message", message);
        return o;
    }

    private static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException e) { // malformed %-escape: keep the raw text
                into.put(k, v);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A 64 x 64 PNG filled with one colour, taken from a mixed hash of the picture's name. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        int h = name.hashCode() * 0x9E3779B1; // spreads similar names apart
        Arrays.fill(pixels, Color.HSBtoRGB((h >>> 24) / 256f, 0.5f + ((h >>> 8) & 3) / 8f, 0.65f + ((h >>> 12) & 3) / 10f));
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
