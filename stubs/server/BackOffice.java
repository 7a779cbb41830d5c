/*
 * Stand-in for the shop's back office (the server behind ApiClient2's services and PayApi), which
 * can't be had. Plain JDK HTTP server on 127.0.0.1, data in memory; it starts empty and a run or a
 * test gives it its data (add, set). Every answer is computed from what it holds and what the app
 * sent. Payments stay unpaid unless the test itself calls markPaid.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An HTTP back office held in memory. handle sends each request path to a handler in routes, which
 * reads the form parameters and returns a map that Gson writes as JSON. Handlers share the tables,
 * the values, the paid set and the nextId and clock counters, all under this object's lock. Tests
 * seed data through add and set, read it back through rows and received, and settle payments with
 * markPaid. Most replies carry err and msg (see ok and fail); the pay paths use code and message
 * instead.
 */
public final class BackOffice {

    /** Separators of the product feed (see ProductSyncToDataBase). */
    private static final String UNIT = "\u00fe";
    /**
     * As feed joins them, LINE goes between the rows of a feed, and UNIT goes between the cells of
     * a row and between the names of the header.
     */
    private static final String LINE = "\u0444";

    /** Numbers read back from JSON are doubles; whole ones are written without ".0". */
    private final Gson gson = new GsonBuilder().serializeNulls()
            .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (d, type, context) ->
                    d == Math.rint(d) && !Double.isInfinite(d) ? new JsonPrimitive(d.longValue()) : new JsonPrimitive(d))
            .create();
    /**
     * Handlers by path. A TreeMap walks paths in sorted order, so the suffix search in handle
     * keeps the first sorted path that fits. An alias holds the same handler object as its target.
     */
    private final Map<String, Function<Map<String, String>, Map<String, Object>>> routes = new TreeMap<>();
    /** Tables of rows; every row has an "id". */
    private final Map<String, List<Map<String, Object>>> tables = new TreeMap<>();
    /** Single values: startup, version, company_info, pop, sizes, journal, bluetooth, log_parameter. */
    private final Map<String, Object> values = new TreeMap<>();
    /**
     * Payment ids and pay codes released by markPaid; isPaid checks both a payment's id and its
     * pay_code against this set.
     */
    private final Set<String> paid = new HashSet<>();
    /**
     * One entry per request, in arrival order, as the path followed by the parameter map;
     * received() returns a copy.
     */
    private final List<String> received = new ArrayList<>();
    /**
     * The next free row id, shared by every table, so ids do not repeat across tables. add raises
     * it past any id a row brings, and some handlers take values from it directly (SKU ids, mask
     * tokens).
     */
    private long nextId = 1;
    /** Change counter; products carry the value of their last change as utime. */
    private long clock = 1;
    /**
     * Set by start. baseUrl, interceptor and stop all read it, so start must have run first.
     */
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        // Prints the address so that a client can be pointed at it.
        BackOffice office = start();
        System.out.println("back office stand-in at " + office.baseUrl());
    }

    /** Starts an empty stand-in on a free loopback port. */
    public static BackOffice start() throws IOException {
        BackOffice office = new BackOffice();
        // Port 0 lets the system pick a free port. A backlog of 0 means HttpServer uses the system
        // default.
        office.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A single context takes every path; handle does the routing itself.
        office.http.createContext("/", office::handle);
        // No executor is set, so HttpServer handles every exchange on the thread it created at
        // start, one at a time.
        office.http.start();
        return office;
    }

    public String baseUrl() {
        // The port is read from the bound socket, so it is known only after start. Handlers use
        // this address to build file, share and pay URLs.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * For the app's HTTP clients (ApiClient2.init, ApiClient.setInterceptor): sends every request
     * to this stand-in whatever host it names, so that nothing leaves loopback.
     */
    public okhttp3.Interceptor interceptor() {
        return chain -> {
            okhttp3.Request request = chain.request();
            // Only the scheme, host and port are replaced. Path and query stay as they were, so a
            // request naming any host reaches handle under the same path.
            okhttp3.HttpUrl url = request.url().newBuilder().scheme("http").host("127.0.0.1")
                    .port(http.getAddress().getPort()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        };
    }

    public void stop() {
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        http.stop(0);
    }

    /** Adds a row (an id is given when it has none), in place of the row with its id, and returns its id. */
    public synchronized long add(String table, Map<String, Object> row) {
        // Works on a shallow copy. Later changes to the caller's map do not reach the stored row,
        // but nested maps and lists stay shared.
        Map<String, Object> copy = new LinkedHashMap<>(row);
        // A given id is parsed from its text, so 5 and "5" both give 5. The text must be a whole
        // number for parseLong.
        long id = copy.containsKey("id") ? Long.parseLong(String.valueOf(copy.get("id"))) : nextId++;
        // Keeps nextId above every id seen. For example, adding id 40 while nextId is 3 sets it to
        // 41, so later generated ids do not collide.
        nextId = Math.max(nextId, id + 1);
        copy.put("id", id);
        // Every add, whether a new row or a replacement, takes a fresh stamp from clock.
        // products() compares that stamp with the utime the client sends.
        copy.put("utime", clock++);
        if (table.equals("customers")) {
            // Customers get their default fields here. Orders below get them on their embedded
            // copy.
            customerDefaults(copy);
        } else if (table.equals("products")) {
            // A product is in use (not deleted, not disabled) until the office says otherwise.
            copy.putIfAbsent("dtime", 0);
            copy.putIfAbsent("disable", 0);
        } else if (table.equals("orders") && copy.get("customer") != null) {
            // An order carries its customer as the office holds it.
            Map<String, Object> customer = new LinkedHashMap<>(map(copy.get("customer")));
            // The customer is copied before defaults are added, so the map the caller passed is
            // not changed.
            customerDefaults(customer);
            copy.put("customer", customer);
        }
        // The earlier row with the same id is removed first, so the replacement moves to the end
        // of the table. The test uses Long.equals, so it matches rows whose id is still the Long
        // that add wrote.
        table(table).removeIf(r -> Long.valueOf(id).equals(r.get("id")));
        table(table).add(copy);
        return id;
    }

    /**
     * The list is a copy, but its rows are the live maps that handlers keep changing.
     */
    public synchronized List<Map<String, Object>> rows(String table) {
        return new ArrayList<>(table(table));
    }

    public synchronized void set(String key, Object value) {
        // Keys that handlers read: startup, version, company_info, pop, sizes, journal, bluetooth,
        // log_parameter, commission and refund_verify. For refund_verify only the presence of the
        // key counts, even when its value is null.
        values.put(key, value);
    }

    /** Marks a payment (its id or the payer's pay code) as paid. */
    public synchronized void markPaid(String idOrPayCode) {
        paid.add(idOrPayCode);
        // Wakes any get_pay_result handler waiting on this object, so that it checks isPaid again.
        notifyAll();
    }

    /** Each request received, as "path {params}". */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /**
     * Each group registers its routes first. The alias loop below copies handler objects with
     * routes.get, so every alias target must already be registered when it runs.
     */
    private BackOffice() {
        user();
        staff();
        order();
        customer();
        other();
        pay();
        // The same calls under the paths of the older interface methods.
        String[][] aliases = {
                {"customer/add", "customer/create_customer"}, {"customer/edit", "customer/update_customer"},
                {"customer/get_client_address_by_client_id", "customer/get_address_list"},
                {"customer/get_goods_history", "customer/list_customer_products"},
                {"analysis/get_tranRecords_by_client", "customer/get_customer_details"},
                {"user/get_company_info_by_micro_api", "customer/search_micro_company"},
                {"goods/add", "goods/create_product"}, {"goods/add_fast", "goods/create_product"},
                {"goods/get", "goods/get_product_detail"}, {"goods/get_by_utime_new2", "goods/get_new_products"},
                {"goods/get_by_order", "goods/list_goods_products"}, {"goods/get_goods_sale_history", "goods/get_sale_history"},
                {"goods/get_size_group", "goods/l"}, {"goods/set_image", "goods/set_sku_image"},
                {"goods/printInventory", "order/print_inventory_order"}, {"goods/printFinalInventory", "order/print_inventory_order"},
                {"attachment/upload", "goods/upload_file"}, {"plugin/mergeImages", "goods/share_order"},
                {"order/add", "order/place_order"}, {"order/add_trans_order", "order/place_order"},
                {"order/update", "order/edit_order"}, {"order/update_payment", "order/modify_cash_payment"},
                {"order/set_tag", "order/modify_order"}, {"order/new_view_all", "order/get_order_list"},
                {"order/search_by_id", "order/get_order_list"}, {"order/unbind_reservedoc", "order/unbind_reserve"},
                {"order/reserve_doc_complete", "order/reserve"}, {"order/reserve_doc_cancel_complete", "order/cancel_reserve"},
                {"order/get_reservedoc_by_client_id", "order/get_advance_orders"}, {"order/check_bind_reservedoc", "order/check_order"},
                {"order/check_order_data", "order/check_order"}, {"order/get_unpaiddoc_by_client_id", "order/get_un_paid_orders"},
                {"order/batch_pay_new", "order/pay_un_paid_orders"}, {"order/get_share_document", "order/get_roam_detail"},
                {"order/order_roam", "order/w"}, {"order/get_doc_share_url", "order/share_order"},
                {"order/get_doc_history_share_url", "order/share_order"}, {"order/print_carts_goods", "order/e"},
                {"order/print_shipping_order", "order/print_shipment"}, {"order/print_shipping_tag", "order/print_logistics"},
                {"order/print_tag_by_doc_id", "order/print"}, {"order/print_tag_by_order", "order/print"},
                {"order/set_document_shiiping", "order/print_with_shipping"},
                {"promotion/check_promotion_coupon", "promotion/get_coupon"}, {"promotion/get_by_order", "promotion/b"}};
        for (String[] alias : aliases) {
            // The alias shares its target's handler object, so both paths behave the same.
            routes.put(alias[0], routes.get(alias[1]));
        }
        route("system/add_app_log", p -> {
            // Every form parameter of the log is kept as a row of app_logs. An id parameter would
            // replace the row that has that id.
            add("app_logs", new LinkedHashMap<>(p));
            return ok();
        });
    }

    // ---- routes -------------------------------------------------------------------------------

    private void user() {
        // Fails with 1001 unless a devices row has this device_sn and its password, as text,
        // equals the one sent.
        route("user/login", p -> login(find("devices", "device_sn", p.get("device_sn")), p.get("password")));
        route("user/device_login", p -> {
            Map<String, Object> d = find("devices", "device_sn", p.get("device_sn"));
            // Passes the device's own stored password, as text, to login. Any device found by
            // device_sn therefore logs in.
            return login(d, d == null ? null : String.valueOf(d.get("password")));
        });
        route("user/get_demo_shop", p -> {
            // demo is matched through eq, so 1, 1.0 and "1" all count. The key of the first such
            // device is returned.
            Map<String, Object> d = find("devices", "demo", "1");
            return d == null ? fail(1001, "no demo shop") : ok("key", d.get("key"));
        });
        for (String path : new String[]{"user/startup", "user/c", "user/get_startup"}) {
            route(path, p -> {
                Map<String, Object> reply = ok("user_info", values.get("startup"), "version", values.get("version"));
                // A version other than the one the app sends is offered: 7001 when it is forced, else 7002.
                Map<String, Object> version = map(values.get("version"));
                // current is compared with equals, so it must be held as the same text the app
                // sends. Example: current "2.1" and version=2.0 give 7001 when force is 1 and 7002
                // otherwise. Without a version parameter or a current value, err stays 0.
                if (version.get("current") != null && p.containsKey("version") && !version.get("current").equals(p.get("version"))) {
                    reply.put("err", "1".equals(String.valueOf(version.get("force"))) ? 7001 : 7002);
                }
                return reply;
            });
        }
        route("user/get_mask_token", p -> {
            // The token number comes straight from nextId, so it never repeats an id. The token is
            // then stored as a row of mask_tokens.
            String token = "mask-" + nextId++;
            add("mask_tokens", row("token", token));
            return ok("token", token);
        });
        route("user/get_aggregate_payments", this::aggregatePayments);
        route("user/j", this::aggregatePayments);
        route("user/get_attr_list", this::attrs);
        route("user/i", this::attrs);
        // Answers with the live table list. Gson writes it while handle still holds the lock.
        route("user/get_colors", p -> ok("list", table("colors")));
        route("user/save_color", p -> {
            // Each colour in the data JSON goes through add. A colour with an id replaces the
            // stored one with that id; one without an id gets a new id. The reply is the whole
            // colours table.
            for (Map<String, Object> c : listOf(p.get("data"))) {
                add("colors", c);
            }
            return ok("list", table("colors"));
        });
        // Both daily sums come from perDay over every order, whatever the request's parameters.
        route("user/get_commission", p -> ok("ret", perDay("commission")));
        route("user/get_turnover", p -> ok("ret", perDay("turnover")));
        // Without shop_id, filter matches every row, so every port or printer is listed.
        route("user/get_ports", p -> ok("list", filter("ports", "shop_id", p.get("shop_id"))));
        route("user/get_printer_list", p -> ok("list", filter("printers", "shop_id", p.get("shop_id"))));
        route("user/get_printers", p -> ok("list", filter("printers", "shop_id", p.get("shop_id"))));
        route("user/get_remain_work_time", p -> {
            // A missing staff_id finds nothing, so it also answers 1000.
            Map<String, Object> s = find("staff", "id", p.get("staff_id"));
            return s == null ? fail(1000, "no such staff") : ok("remain_work_time", s.get("remain_work_time"));
        });
        route("user/get_shop_list", p -> ok("list", table("shops")));
        route("user/q", p -> ok("companyInfo", values.get("company_info")));
        route("user/s", p -> {
            // The pop-ups the office set up (value "pop"); a kind it has none of is an empty list.
            Map<String, Object> pop = new LinkedHashMap<>(map(values.get("pop")));
            Map<String, Object> activity = new LinkedHashMap<>(map(pop.get("activity_pop")));
            // The lists are filled in on copies of pop and activity_pop, so the stored pop value
            // keeps its own content.
            activity.computeIfAbsent("pop_with_button", k -> new ArrayList<>());
            activity.computeIfAbsent("pop_without_button", k -> new ArrayList<>());
            pop.put("activity_pop", activity);
            pop.computeIfAbsent("introduce_pop", k -> new ArrayList<>());
            return ok("data", pop);
        });
        route("user/t", p -> ok("result", values.get("bluetooth")));
        route("user/u", p -> ok("result", values.get("log_parameter")));
        route("user/shake", p -> {
            // An empty orders table answers 1000 before any bean is booked.
            List<Map<String, Object>> orders = table("orders");
            if (orders.isEmpty()) {
                return fail(1000, "no order");
            }
            // The last row of orders is the order most recently added or replaced, not necessarily
            // the one with the highest id.
            Map<String, Object> last = orders.get(orders.size() - 1);
            // The draw gives one bean per whole unit of the order's total, booked to the shop's bean history.
            BigDecimal bean = num(last.get("total_price")).setScale(0, java.math.RoundingMode.DOWN);
            add("beans", row("num", bean, "remark", "shake " + last.get("number")));
            return ok("data", row("sn", last.get("number"), "remark", last.get("remark"), "share", last.get("share_doc"),
                    "bean", bean.toPlainString()));
        });
        route("user/authorize_blow", p -> {
            add("blow_authorizations", row("blowing_uuid", p.get("blowing_uuid")));
            return ok();
        });
        route("user/unbind", p -> {
            // Removes every device whose key, as text, equals the key sent. The answer is ok even
            // when nothing matched.
            table("devices").removeIf(d -> String.valueOf(d.get("key")).equals(p.get("key")));
            return ok();
        });
        route("data/save", p -> {
            // data must be a JSON object mapping names to text. Each name keeps one row per
            // device.
            Map<String, String> data = gson.fromJson(p.get("data"), new TypeToken<Map<String, String>>() {
            }.getType());
            for (Map.Entry<String, String> e : data.entrySet()) {
                // The earlier row with this name and device is removed before the new one is
                // added, so each save gets a new row id.
                table("user_data").removeIf(r -> e.getKey().equals(r.get("name")) && eq(r.get("device_sn"), p.get("device_sn")));
                add("user_data", row("name", e.getKey(), "device_sn", p.get("device_sn"), "data", e.getValue(),
                        "saved", System.currentTimeMillis() / 1000));
            }
            return ok();
        });
        route("data/get", p -> {
            Map<String, Object> list = new LinkedHashMap<>();
            // Without device_sn, rows of every device are listed. A name saved by several devices
            // then keeps the value of the last row in table order.
            for (Map<String, Object> r : filter("user_data", "device_sn", p.get("device_sn"))) {
                // utime: when it was saved, in epoch seconds.
                list.put(String.valueOf(r.get("name")), row("data", r.get("data"), "utime", String.valueOf(r.get("saved"))));
            }
            return ok("list", list);
        });
        route("config/production/client-test", p -> {
            // With no journal value, map gives an empty map. Both fields are then null, and
            // serializeNulls still writes them.
            Map<String, Object> journal = map(values.get("journal"));
            return ok("pending_open", journal.get("pending_open"), "pending_time", journal.get("pending_time"));
        });
        // The app's texts of one language (rows of "texts": lang, key, text).
        route("language/get", p -> {
            // When several rows share a key, the last one in table order gives the text.
            Map<String, Object> info = new LinkedHashMap<>();
            for (Map<String, Object> t : filter("texts", "lang", p.get("lang"))) {
                info.put(String.valueOf(t.get("key")), t.get("text"));
            }
            return ok("info", info);
        });
    }

    private void staff() {
        route("order/place_order", this::placeOrder);
        route("order/a", this::placeOrder);
        route("order/place_cash_order", p -> {
            // A refused placement (6045) has no id key and is passed back unchanged. Otherwise the
            // new id is returned under doc_id.
            Map<String, Object> placed = placeOrder(p);
            return placed.get("id") == null ? placed : ok("doc_id", placed.get("id"));
        });
        for (String path : new String[]{"order/edit_order", "order/l", "order/modify_order", "order/modify_cash_payment"}) {
            route(path, p -> {
                // The order is looked up by the id parameter. Every other parameter except order
                // and pos_payment, including id and api_time, is then written onto the stored
                // order as text, replacing the earlier value.
                Map<String, Object> o = find("orders", "id", p.get("id"));
                if (o == null) {
                    return fail(1000, "no such order");
                }
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (!e.getKey().equals("order") && !e.getKey().equals("pos_payment")) {
                        o.put(e.getKey(), e.getValue());
                    }
                }
                if (p.containsKey("order")) {
                    // A new cart replaces the lines and recomputes total_price and total_vat.
                    // Without one, the old lines and totals stay.
                    fillLines(o, p.get("order"));
                }
                if (p.containsKey("pos_payment")) {
                    // pos_payment is stored as parsed rows so that settle can read the payment
                    // names. paid_price is not recomputed from them here; only a paid_price
                    // parameter changes it.
                    o.put("pos_payment", listOf(p.get("pos_payment")));
                }
                // Recomputes the order's debt and pay status, then the customer's total debt, from
                // the updated fields.
                settle(o);
                return ok("id", o.get("id"));
            });
        }
        route("order/view_one", this::orderDetail);
        route("order/k", this::orderDetail);
        route("order/get_order_list", p -> {
            // With the page, the totals of every order listed: packs (the lines' quantities), VAT and price.
            BigDecimal packs = BigDecimal.ZERO;
            BigDecimal vat = BigDecimal.ZERO;
            BigDecimal price = BigDecimal.ZERO;
            // The totals cover every matching order, not only the page shown. orders(p) runs
            // twice: once here for the sums and once for the page.
            for (Map<String, Object> o : orders(p)) {
                for (Map<String, Object> line : listOf(o.get("sku_info"))) {
                    packs = packs.add(num(line.get("quantity")));
                }
                vat = vat.add(num(o.get("total_vat")));
                price = price.add(num(o.get("total_price")));
            }
            Map<String, Object> reply = page(orders(p), p);
            // Example: two orders with line quantities 3 and 2.50 give total_pack_num 5.5 once
            // trailing zeros are stripped. total_vat and total_price keep their scale.
            reply.putAll(row("total_pack_num", packs.stripTrailingZeros().toPlainString(), "total_vat", vat.toPlainString(),
                    "total_price", price.toPlainString()));
            return reply;
        });
        route("order/get_history_orders", p -> page(orders(p), p));
        route("order/get_un_paid_orders", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : filter("orders", "client_id", p.get("client_id"))) {
                // Unpaid means a debt above zero. Without client_id, filter returns every order,
                // so every order with a debt is listed.
                if (num(o.get("debt")).signum() > 0) {
                    list.add(o);
                }
            }
            return ok("list", list);
        });
        route("order/pay_un_paid_orders", p -> {
            // The money is the sum of the payment prices sent. It is spread over the orders in the
            // order their ids are listed.
            BigDecimal money = sumPrices(listOf(p.get("pos_payment")));
            String last = null;
            // The ids come as a list, e.g. "[12,7]".
            for (String id : p.getOrDefault("doc_ids", "").replaceAll("[\\[\\]]", "").split(",")) {
                // Ids that name no order are skipped. If none of them matches, the answer is 1000.
                Map<String, Object> o = find("orders", "id", id.trim());
                if (o != null) {
                    // Each order takes at most its debt. Example: 100 paid against debts of 60 and
                    // 70 pays 60 and then 40, leaving 30 owed on the second order.
                    BigDecimal part = money.min(num(o.get("debt")));
                    o.put("paid_price", num(o.get("paid_price")).add(part));
                    money = money.subtract(part);
                    settle(o);
                    // The answer names only the last order that was paid.
                    last = String.valueOf(o.get("id"));
                }
            }
            return last == null ? fail(1000, "no such order") : ok("doc_id", last);
        });
        route("order/get_advance_orders", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : filter("orders", "client_id", p.get("client_id"))) {
                // An advance order is one of type 6, compared as text, so both 6 and "6" count.
                if ("6".equals(String.valueOf(o.get("type")))) {
                    list.add(o);
                }
            }
            return ok("list", list);
        });
        route("order/reserve", p -> setOnOrder(p.get("id"), "reserve_complete", 1));
        route("order/cancel_reserve", p -> setOnOrder(p.get("id"), "reserve_complete", 0));
        // setOnOrder answers 1000 for an unknown id. Unbinding sets reserve_id to empty text; it
        // does not remove the field.
        route("order/unbind_reserve", p -> setOnOrder(p.get("doc_id"), "reserve_id", ""));
        route("order/update_order_sn", p -> setOnOrder(p.get("id"), "sn", p.get("sn")));
        route("order/update_printer_sn", p -> {
            // This lookup finds the printer by its id. print() finds printers by sn.
            Map<String, Object> printer = find("printers", "id", p.get("id"));
            if (printer == null) {
                return fail(1000, "no such printer");
            }
            printer.put("sn", p.get("sn"));
            return ok();
        });
        for (String path : new String[]{"order/print", "order/print_document", "order/print_history",
                "order/print_inventory_order", "order/print_logistics", "order/print_order",
                "order/print_shipment", "order/print_with_shipping", "order/e", "goods/print_by_category"}) {
            // The loop variable is captured for each route, so every print job records the path it
            // came in on.
            route(path, p -> print(path, p));
        }
        route("order/check_order", this::checkOrder);
        route("order/j", this::checkOrder);
        route("order/share_order", this::share);
        route("order/get_share_info", this::share);
        route("order/w", p -> {
            Map<String, Object> roam = find("roams", "code", p.get("share_code"));
            if (roam == null) {
                return fail(1000, "no such roam");
            }
            // A roamed line whose item_ref the shop already uses for goods of another name is a conflict (6042).
            Map<Object, Map<String, Object>> conflicts = new LinkedHashMap<>();
            // Every line is checked against every product. A conflict is kept once per item_ref,
            // and the name of the last conflicting line wins.
            for (Map<String, Object> line : listOf(p.get("sku_list"))) {
                for (Map<String, Object> g : table("products")) {
                    if (eq(g.get("item_ref"), line.get("item_ref")) && !eq(g.get("name"), line.get("name"))) {
                        conflicts.put(line.get("item_ref"), row("item_ref", line.get("item_ref"), "name", line.get("name")));
                    }
                }
            }
            if (!conflicts.isEmpty()) {
                return fail(6042, "goods conflict", "goods_conflict", new ArrayList<>(conflicts.values()));
            }
            // Without conflicts, the roam's stored content gives back its sku_info. A roam with no
            // content map answers a null list.
            return ok("list", map(roam.get("content")).get("sku_info"));
        });
        route("order/get_roam_detail", p -> {
            Map<String, Object> roam = find("roams", "code", p.get("code"));
            return roam == null ? fail(1000, "no such roam") : ok("info", roam);
        });
        // Only the existence of the code is checked.
        route("order/check_code", p -> find("roams", "code", p.get("code")) == null
                ? fail(1000, "unknown code") : ok());
    }

    private void order() {
        // These three paths share the incremental product feed.
        route("goods/a", this::products);
        route("goods/get_new_products", this::products);
        route("goods/product_pages2", this::products);
        route("goods/get_product_detail", p -> {
            Map<String, Object> g = find("products", "id", p.get("id"));
            if (g == null) {
                return fail(1000, "no such product");
            }
            // Each sku names its product, as in the product feed.
            Map<String, Object> detail = new LinkedHashMap<>(g);
            if (g.containsKey("sku")) {
                // listOf parses the stored SKUs into new maps. Adding goods_id to them here
                // changes only the reply, not the stored product.
                List<Map<String, Object>> skus = listOf(g.get("sku"));
                skus.forEach(sku -> sku.putIfAbsent("goods_id", g.get("id")));
                detail.put("sku", skus);
            }
            return ok("result", detail);
        });
        route("goods/create_product", p -> {
            // An item_ref must be unique within its goods group. A null item_ref never clashes.
            if (itemRefTaken(p.get("item_ref"), p.get("goods_group_id"), null)) {
                return fail(6020, "item_ref exists");
            }
            // The new product keeps every form field as text, including sku as JSON text until the
            // parsed SKUs replace it below.
            Map<String, Object> g = new LinkedHashMap<>(p);
            g.remove("api_time");
            long id = add("products", g);
            // Each SKU gets its own id, its first column as in every SKU the feed gives (a product sent
            // without any gets one plain SKU), and starts with the stock it was sent with (num) in each
            // warehouse of the company.
            List<Map<String, Object>> skus = new ArrayList<>();
            List<Map<String, Object>> sent = listOf(p.get("sku"));
            if (sent.isEmpty()) {
                // Example: price=12 sent without sku gives one SKU with num 0, order_by 0 and
                // price "12".
                sent.add(row("num", 0, "order_by", 0, "price", p.get("price")));
            }
            for (Map<String, Object> s : sent) {
                Map<String, Object> sku = row("id", nextId++, "goods_id", id);
                // id and goods_id are set first, so a sent SKU that carries its own id or goods_id
                // overrides them.
                sku.putAll(s);
                // The colour is named as the office holds it.
                Map<String, Object> colour = find("colors", "id", s.get("color_id"));
                if (colour != null) {
                    sku.put("color_name", colour.get("name"));
                }
                // Its pictures (imgs) show the first, as after goods/set_sku_image.
                if (sku.get("imgs") instanceof List && !((List<?>) sku.get("imgs")).isEmpty()) {
                    sku.put("pic_url", ((List<?>) sku.get("imgs")).get(0));
                }
                for (Map<String, Object> w : listOf(map(values.get("startup")).get("warehouse_list"))) {
                    // Example: with warehouses 1 and 2, a SKU sent with num 5 gets num_1 = 5 and
                    // num_2 = 5. Warehouse ids are read as whole numbers, so 2.0 from JSON gives
                    // num_2.
                    sku.put("num_" + num(w.get("id")).longValue(), sku.get("num"));
                }
                skus.add(sku);
            }
            // The SKUs are set on the stored row, found again by id, because add stored a copy of
            // g.
            find("products", "id", id).put("sku", skus);
            return ok("id", id);
        });
        route("goods/update_price_and_image", p -> {
            // With neither goods_id nor id, the request creates a product. It goes through the
            // same item_ref check and reply as goods/create_product.
            if (!p.containsKey("goods_id") && !p.containsKey("id")) {
                // Quick create: a new product from its photo, price and item ref.
                return routes.get("goods/create_product").apply(p);
            }
            // When both are sent, goods_id wins over id.
            Map<String, Object> g = find("products", "id", p.getOrDefault("goods_id", p.get("id")));
            if (g == null) {
                return fail(1000, "no such product");
            }
            // The product's own id is left out of the check, so resending its current item_ref
            // passes.
            if (itemRefTaken(p.get("item_ref"), String.valueOf(g.get("goods_group_id")), g.get("id"))) {
                return fail(6020, "item_ref exists");
            }
            // Every parameter overwrites the stored field as text, sku included if sent. utime is
            // then bumped so that the feed sends the product again.
            g.putAll(p);
            g.remove("api_time");
            g.put("utime", clock++);
            return ok("id", g.get("id"));
        });
        route("goods/set_sku_image", p -> {
            Map<String, Object> g = find("products", "id", p.get("goods_id"));
            if (g == null) {
                return fail(1000, "no such product");
            }
            List<Map<String, Object>> skus = listOf(g.get("sku"));
            // Each change must carry img as a JSON array in text. It is matched to a SKU by id
            // through eq.
            for (Map<String, Object> change : listOf(p.get("sku"))) {
                // img names the SKU's pictures as a JSON list: the SKU keeps them all and shows the first.
                List<?> imgs = gson.fromJson(String.valueOf(change.get("img")), List.class);
                for (Map<String, Object> sku : skus) {
                    if (eq(sku.get("id"), change.get("id"))) {
                        sku.put("imgs", imgs);
                        sku.put("pic_url", imgs.isEmpty() ? "" : imgs.get(0));
                    }
                }
            }
            // listOf gave parsed copies, so the whole changed list is written back to the product.
            g.put("sku", skus);
            g.put("utime", clock++);
            return ok();
        });
        route("goods/check_item_ref", p -> itemRefTaken(p.get("item_ref"), p.get("goods_group_id"), null)
                ? fail(6020, "item_ref exists") : ok());
        // The customer's orders in table order, paged.
        route("goods/get_sale_history", p -> page(filter("orders", "client_id", p.get("client_id")), p));
        route("goods/l", p -> ok("sizes", values.get("sizes")));
        // goods_ids comes as a JSON array of ids (["12","15"]) or as plain 12,15.
        route("goods/share_order", p -> ok("url", baseUrl() + "share/goods-"
                + String.valueOf(p.get("goods_ids")).replaceAll("[\\[\\]\" ]", "") + ".png"));
        route("goods/upload_file", p -> {
            long id = add("files", row("filename", p.get("filename"), "size", p.get("size")));
            // Only the file's name and body size are kept (handle reads them from the multipart
            // body). The URL names the new files row.
            return ok("url", baseUrl() + "files/" + id, "filename", p.get("filename"));
        });
    }

    private void customer() {
        route("customer/get", this::customerOf);
        route("customer/c", this::customerOf);
        route("customer/create_customer", p -> {
            Map<String, Object> c = new LinkedHashMap<>(p);
            c.remove("api_time");
            // A new customer starts with no debt.
            c.put("debt", BigDecimal.ZERO);
            // address_info is removed so that customerDefaults gives the new row an empty address
            // book. storeAddresses then fills it from the JSON sent.
            c.remove("address_info");
            long cid = add("customers", c);
            // storeAddresses needs the stored row, found again by cid, because add kept a copy of
            // c.
            storeAddresses(find("customers", "id", cid), p.get("address_info"));
            return ok("cid", cid);
        });
        route("customer/update_customer", p -> {
            Map<String, Object> c = find("customers", "id", p.get("id"));
            if (c == null) {
                return fail(1000, "no such customer");
            }
            // The stored address book is set aside and put back after putAll, because the
            // request's address_info is JSON text. storeAddresses then applies that list to the
            // book.
            Object book = c.get("address_info");
            c.putAll(p);
            c.remove("api_time");
            c.put("address_info", book);
            storeAddresses(c, p.get("address_info"));
            return ok();
        });
        for (String path : new String[]{"customer/get_customer_list", "customer/get_customers", "customer/search"}) {
            route(path, p -> {
                List<Map<String, Object>> list = new ArrayList<>();
                // A missing keyword is empty text, which every name contains, so all customers are
                // returned.
                String keyword = p.getOrDefault("keyword", "");
                for (Map<String, Object> c : table("customers")) {
                    if (String.valueOf(c.get("name")).contains(keyword) || String.valueOf(c.get("phone")).contains(keyword)) {
                        list.add(c);
                    }
                }
                return page(list, p);
            });
        }
        route("customer/get_customer_details", p -> {
            Map<String, Object> c = find("customers", "id", p.get("id"));
            if (c == null) {
                return fail(1000, "no such customer");
            }
            Map<String, Object> reply = page(filter("orders", "client_id", p.get("id")), p);
            // The customer's orders are paged, then moved from list to info, and the customer row
            // is added under client.
            reply.put("info", reply.remove("list"));
            reply.put("client", c);
            return reply;
        });
        route("customer/add_address", p -> {
            // The address's name is stored as company_name.
            long aid = add("addresses", row("client_id", p.get("client_id"), "company_name", p.get("name"),
                    "phone", p.get("phone"), "address", p.get("address"), "default", p.get("default")));
            Map<String, Object> c = find("customers", "id", p.get("client_id"));
            if (c != null) {
                // customerDefaults gives every stored customer an address_info map, so this writes
                // into the live book. The entry is the same row as in addresses.
                map(c.get("address_info")).put(String.valueOf(aid), find("addresses", "id", aid));
            }
            return ok();
        });
        route("customer/get_by_order", p -> {
            // The order is found by id, or by doc_id when id is absent.
            Map<String, Object> o = find("orders", "id", p.getOrDefault("id", p.get("doc_id")));
            Map<String, Object> c = o == null ? null : find("customers", "id", String.valueOf(o.get("client_id")));
            // A single customer is returned as a one-item list marked as the last page.
            return c == null ? fail(1000, "no customer for this order") : ok("list", Collections.singletonList(c), "is_last", 1);
        });
        route("customer/get_address_list", p -> ok("list", filter("addresses", "client_id", p.get("client_id"))));
        route("system/check_vat", p -> {
            Map<String, Object> company = find("companies", "vat", p.get("vat"));
            return company == null ? fail(1000, "VAT number not found")
                    : ok("name", company.get("name"), "address", company.get("address"));
        });
        route("customer/search_micro_company", p -> {
            Map<String, Object> company = find("companies", "search_code", p.get("search_code"));
            return company == null ? fail(1000, "company not found") : ok("result", company);
        });
        route("customer/list_customer_products", p -> {
            // The LinkedHashSet keeps each product once, in the order first bought. A SKU held by
            // no product adds null, which find does not match.
            Set<Object> ids = new LinkedHashSet<>();
            for (Map<String, Object> o : filter("orders", "client_id", p.get("client_id"))) {
                for (Map<String, Object> line : listOf(o.get("sku_info"))) {
                    ids.add(goodsIdOf(line.get("sku_id")));
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object id : ids) {
                Map<String, Object> g = find("products", "id", String.valueOf(id));
                if (g != null) {
                    list.add(g);
                }
            }
            return page(list, p);
        });
    }

    private void other() {
        route("goods/get_attachments", p -> ok("list", filter("attachments", "object_id", p.get("object_id"))));
        route("goods/upload_attachments", p -> {
            // image_names is a JSON array of names. Each name becomes its own attachments row with
            // a new id.
            for (String name : gson.<List<String>>fromJson(p.get("image_names"), new TypeToken<List<String>>() {
            }.getType())) {
                add("attachments", row("object_id", p.get("object_id"), "type", "image",
                        "access_type", p.get("access_type"), "image_name", name));
            }
            return ok();
        });
        // removeIf reports whether any row went, which chooses between ok and 1000.
        route("goods/delete_attachment", p -> table("attachments").removeIf(a -> eq(a.get("id"), p.get("id")))
                ? ok() : fail(1000, "no such attachment"));
        route("goods/list_goods_products", p -> {
            List<Map<String, Object>> list = new ArrayList<>(table("products"));
            // With goods_box not_sales, the list is the products this customer never bought, in
            // table order. Otherwise it is every product, most recently added first.
            if ("not_sales".equals(p.get("goods_box"))) {
                Set<Object> sold = new HashSet<>();
                for (Map<String, Object> o : filter("orders", "client_id", p.get("client_id"))) {
                    for (Map<String, Object> line : listOf(o.get("sku_info"))) {
                        sold.add(goodsIdOf(line.get("sku_id")));
                    }
                }
                list.removeIf(g -> sold.contains(g.get("id")));
            } else {
                Collections.reverse(list);
            }
            return page(list, p);
        });
        // The page is nested under ret and carries its own err and msg.
        route("shop/get_bean_history", p -> ok("ret", page(table("beans"), p)));
        route("promotion/b", p -> ok("list", table("reductions")));
        route("promotion/get_coupon", p -> {
            Map<String, Object> coupon = find("coupons", "code", p.get("code"));
            if (coupon == null) {
                return fail(1000, "no such coupon");
            }
            // A coupon applies when its condition is at most the order total. Example: condition
            // 100 with doc_total_price 80 answers 1001.
            if (num(coupon.get("condition")).compareTo(num(p.get("doc_total_price"))) > 0) {
                return fail(1001, "order total below the coupon's condition");
            }
            return ok("data", coupon);
        });
        route("customer/get_promotion_coupon", p -> {
            // Returns the first coupon in table order whose condition the total meets.
            for (Map<String, Object> coupon : table("coupons")) {
                if (num(coupon.get("condition")).compareTo(num(p.get("doc_total_price"))) <= 0) {
                    return ok("data", coupon);
                }
            }
            return fail(1000, "no usable coupon");
        });
        route("report/a", p -> ok("list", table("attributes")));
    }

    /**
     * Pay paths answer in the payment service's envelope (code, message, result).
     */
    private void pay() {
        route("payment/add_aggregate_payment", p -> {
            // The payment is stored unpaid.
            long id = add("payments", row("pay_code", p.get("pay_code"), "pay_money", num(p.get("fee")),
                    "client_id", p.get("client_id"), "mode", p.get("mode"), "pay_type", 1, "payment_id", -11));
            Map<String, Object> payment = find("payments", "id", String.valueOf(id));
            // The answer is ok only if markPaid already named its pay_code or its new id before
            // this call; otherwise it is 6100.
            return isPaid(payment) ? payOk(payment) : payFail(6100, "payment not made");
        });
        route("payment/get_aggregate_pay_code", p -> {
            // pay_type is 2 for type ZFB and 3 for any other type. The code URL names the new
            // payment's id.
            long id = add("payments", row("pay_money", num(p.get("fee")), "client_id", p.get("client_id"),
                    "mode", p.get("mode"), "pay_type", "ZFB".equals(p.get("type")) ? 2 : 3));
            return payOk(row("id", id, "code_url", baseUrl() + "pay/" + id));
        });
        route("payment/get_pay_result", p -> {
            Map<String, Object> payment = find("payments", "id", p.get("pay_id"));
            if (payment == null) {
                return payFail(1000, "no such payment");
            }
            // The pay service holds the query open while the customer pays (here up to 3 s; markPaid wakes it).
            long until = System.currentTimeMillis() + 3000;
            // wait releases this object's lock, which handle holds around the handler, so markPaid
            // can run. The default executor serves HTTP on one thread, so no other request is
            // handled meanwhile, and only a direct markPaid call from another thread ends the wait
            // early. left is recomputed after each wake, so a notifyAll for another payment just
            // waits out the rest.
            for (long left = 3000; !isPaid(payment) && left > 0; left = until - System.currentTimeMillis()) {
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    // An interrupt stops the waiting, and the reply gives the payment's state at
                    // that moment.
                    break;
                }
            }
            return isPaid(payment) ? payOk(payment) : payFail(6101, "payment not made");
        });
        route("payment/refund", p -> {
            Map<String, Object> payment = find("payments", "id", p.get("pay_id"));
            // Only a paid payment can be refunded.
            if (payment == null || !isPaid(payment)) {
                return payFail(6099, "nothing paid to refund");
            }
            // Each payment is refunded at most once, as the refunded flag records.
            if (Boolean.TRUE.equals(payment.get("refunded"))) {
                return payFail(6090, "already refunded");
            }
            // With the company's refund check on (value refund_verify), a refund needs the code texted to the
            // company's phone (table sms): a request without one texts a new code (6200), a wrong one is 6201.
            if (values.containsKey("refund_verify")) {
                String vcode = p.getOrDefault("vcode", "");
                if (vcode.isEmpty()) {
                    // Asking again replaces the earlier code for this payment. The six digits come
                    // from the payment row's hash.
                    table("sms").removeIf(m -> eq(m.get("pay_id"), p.get("pay_id")));
                    add("sms", row("pay_id", p.get("pay_id"), "code", String.format("%06d", (payment.hashCode() & 0x7fffffff) % 1000000)));
                    return payFail(6200, "verification code sent");
                }
                Map<String, Object> sms = find("sms", "pay_id", p.get("pay_id"));
                // The test reads the code from the sms table through rows and sends it back as
                // vcode.
                if (sms == null || !vcode.equals(sms.get("code"))) {
                    return payFail(6201, "wrong verification code");
                }
            }
            // The payment stays in the paid set, so get_pay_result still reports it paid after a
            // refund.
            payment.put("refunded", true);
            return payOk(payment);
        });
    }

    // ---- behaviour ----------------------------------------------------------------------------

    private Map<String, Object> login(Map<String, Object> device, String password) {
        // The stored password is compared as text, so a number 1234 matches "1234".
        if (device == null || password == null || !password.equals(String.valueOf(device.get("password")))) {
            return fail(1001, "device not bound");
        }
        return ok("key", device.get("key"), "user_info", values.get("startup"));
    }

    private Map<String, Object> aggregatePayments(Map<String, String> p) {
        // The aggregate payment ways in table order, under result.payment_way.
        return ok("result", row("payment_way", table("aggregate_payments")));
    }

    /** Attribute names and values of the requested types. */
    private Map<String, Object> attrs(Map<String, String> p) {
        // type is a JSON array of attribute names. Without it, every attribute is listed.
        List<String> types = p.containsKey("type") ? gson.fromJson(p.get("type"), new TypeToken<List<String>>() {
        }.getType()) : null;
        List<Map<String, Object>> alias = new ArrayList<>();
        Map<String, List<Map<String, Object>>> detail = new LinkedHashMap<>();
        for (Map<String, Object> a : table("attrs")) {
            String attr = String.valueOf(a.get("attr"));
            if (types == null || types.contains(attr)) {
                alias.add(a);
                // detail holds the values of each listed attribute, matched by attr through eq.
                detail.put(attr, filter("attr_values", "attr", attr));
            }
        }
        return ok("alias", alias, "detail", detail);
    }

    /** Per day: the total price of the day's orders, or its commission at the staff's rate. */
    private Map<String, Object> perDay(String field) {
        Map<String, Map<String, Object>> days = new TreeMap<>();
        BigDecimal rate = num(map(values.get("commission")).get("rate"));
        for (Map<String, Object> o : table("orders")) {
            String day = String.valueOf(o.get("day"));
            // Days come from each order's day field and are sorted as text by the TreeMap. An
            // order without a day is grouped under "null".
            Map<String, Object> d = days.computeIfAbsent(day, k -> row("time", k, "turnover", BigDecimal.ZERO, "commission", BigDecimal.ZERO));
            BigDecimal total = num(d.get("turnover")).add(num(o.get("total_price")));
            d.put("turnover", total);
            // The commission is recomputed on the running total, so it always equals turnover
            // times rate. Example: orders of 100 and 50 on one day at rate 0.05 give turnover 150
            // and commission 7.5.
            d.put("commission", total.multiply(rate));
        }
        return new LinkedHashMap<>(days);
    }

    /**
     * Lines sold as promotion lines (is_promotion 1, ignore_price_5 not 1) whose product no longer
     * holds their unit price (pre_price) as its promotion price (price_5): the promotion ended or
     * changed. Their sku ids, for 6045.
     */
    private List<Object> changedPromotions(String lines) {
        List<Object> changed = new ArrayList<>();
        // Lines whose SKU no product holds are skipped. Example: a line with is_promotion 1 and
        // pre_price 8 is listed when its product now has price_5 9. price_5 8.00 passes, since
        // compareTo ignores scale.
        for (Map<String, Object> line : listOf(lines)) {
            Map<String, Object> g = find("products", "id", goodsIdOf(line.get("sku_id")));
            if (g != null && num(line.get("is_promotion")).intValue() == 1 && num(line.get("ignore_price_5")).intValue() != 1
                    && num(g.get("price_5")).compareTo(num(line.get("pre_price"))) != 0) {
                changed.add(line.get("sku_id"));
            }
        }
        return changed;
    }

    private Map<String, Object> placeOrder(Map<String, String> p) {
        // The check runs before anything is stored, so a 6045 answer leaves no order behind.
        List<Object> changed = changedPromotions(p.get("order"));
        if (!changed.isEmpty()) {
            return fail(6045, "promotion changed", "list", changed);
        }
        // The order keeps every form field as text except the cart, which fillLines parses into
        // sku_info.
        Map<String, Object> o = new LinkedHashMap<>(p);
        o.remove("api_time");
        o.remove("order");
        o.put("pos_payment", listOf(p.get("pos_payment")));
        fillLines(o, p.get("order"));
        // paid_price is the sum of the payment prices, rounded half up to cents.
        o.put("paid_price", sumPrices(listOf(p.get("pos_payment"))).setScale(2, java.math.RoundingMode.HALF_UP));
        // day is formatted in the JVM's default time zone. perDay groups orders by it.
        o.put("day", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        o.put("ctime", System.currentTimeMillis() / 1000);
        long id = add("orders", o);
        Map<String, Object> stored = find("orders", "id", String.valueOf(id));
        // number is set on the stored row because add kept a copy. Example: id 17 gives NO17.
        stored.put("number", "NO" + id);
        // As the office gives any order: its remark, tag, attachments, and its customer (client 0 the walk-in customer).
        stored.putIfAbsent("remark", "");
        stored.putIfAbsent("tag", "");
        stored.put("attachments", new ArrayList<>());
        Map<String, Object> customer = find("customers", "id", p.get("client_id"));
        // A walk-in customer is built only when no customers row matches and client_id is 0 or
        // missing (num of null is 0). Any other unknown id leaves customer null.
        if (customer == null && num(p.get("client_id")).signum() == 0) {
            customer = row("id", 0, "type", 1, "vip", 0, "debt", 0);
            customerDefaults(customer);
        }
        stored.put("customer", customer);
        // settle runs last, so the debt reflects paid_price and the customer's total includes this
        // order.
        settle(stored);
        // The id is returned as text.
        return ok("id", String.valueOf(id), "number", stored.get("number"));
    }

    /** Lines of the cart JSON become sku_info and total_price (price times quantity). */
    private void fillLines(Map<String, Object> o, String lines) {
        List<Map<String, Object>> skuInfo = listOf(lines);
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> line : skuInfo) {
            // Example: 2 at 10.5 plus 1 at 4 gives 25.0, stored as 25.00.
            total = total.add(num(line.get("price")).multiply(num(line.get("quantity"))));
        }
        o.put("sku_info", skuInfo);
        o.put("total_price", total.setScale(2, java.math.RoundingMode.HALF_UP));
        // An order with an invoice (is_vat 1) bears the company's VAT rate (startup "vat", in percent).
        BigDecimal rate = "1".equals(String.valueOf(o.get("is_vat"))) ? num(map(values.get("startup")).get("vat")) : BigDecimal.ZERO;
        // The VAT is taken from the unrounded total. Example: vat 20 on 25.0 gives 5.00; without
        // is_vat 1 it is 0.00. Dividing by 100 always terminates, so divide needs no scale here.
        o.put("total_vat", total.multiply(rate).divide(BigDecimal.valueOf(100)).setScale(2, java.math.RoundingMode.HALF_UP));
    }

    /** Recomputes an order's debt (its total less the amount rounded off, free, and the paid) and pay status, and its customer's debt from all its orders. */
    private void settle(Map<String, Object> o) {
        // Example: total 100.00, free 0.50 and paid 60 give a debt of 39.50. An overpayment is
        // clamped to 0.00, and pay_status is 1 only when the debt is zero.
        BigDecimal debt = num(o.get("total_price")).subtract(num(o.get("free"))).subtract(num(o.get("paid_price"))).max(BigDecimal.ZERO).setScale(2, java.math.RoundingMode.HALF_UP);
        o.put("debt", debt);
        o.put("pay_status", debt.signum() == 0 ? 1 : 0);
        // pay_name is rewritten only when the order holds a pos_payment key.
        if (o.containsKey("pos_payment")) {
            // pay_name: the names of its payments, "" when unpaid.
            List<String> names = new ArrayList<>();
            // A payment without payment_name adds the text "null".
            for (Map<String, Object> pay : listOf(o.get("pos_payment"))) {
                names.add(String.valueOf(pay.get("payment_name")));
            }
            o.put("pay_name", String.join(",", names));
        }
        Map<String, Object> c = find("customers", "id", String.valueOf(o.get("client_id")));
        if (c != null) {
            BigDecimal sum = BigDecimal.ZERO;
            // The customer's debt is summed again over all of its orders as they are now, so it
            // stays current after each change to any one of them.
            for (Map<String, Object> other : filter("orders", "client_id", String.valueOf(o.get("client_id")))) {
                sum = sum.add(num(other.get("debt")));
            }
            c.put("debt", sum);
        }
    }

    private Map<String, Object> orderDetail(Map<String, String> p) {
        Map<String, Object> o = find("orders", "id", p.get("id"));
        if (o == null) {
            return fail(1000, "no such order");
        }
        // Each line names its product (goods_id); goods_info lists those products, unless the order holds its own.
        Map<String, Object> detail = new LinkedHashMap<>(o);
        // The lines come from listOf as fresh maps, so the fields added below go only into the
        // reply, not into the stored order.
        List<Map<String, Object>> lines = listOf(o.get("sku_info"));
        Map<Long, Map<String, Object>> goods = new LinkedHashMap<>();
        for (Map<String, Object> line : lines) {
            // A line's own goods_id wins; otherwise the product holding its SKU is looked up. A
            // line with neither still comes back, but adds nothing to goods_info.
            Object goodsId = line.get("goods_id") != null ? line.get("goods_id") : goodsIdOf(line.get("sku_id"));
            if (goodsId == null) {
                continue;
            }
            line.put("goods_id", goodsId);
            Map<String, Object> g = find("products", "id", goodsId);
            // A line of a product the office holds carries its SKU's colour, size and code, and the product's pack.
            for (Map<String, Object> sku : g == null ? new ArrayList<Map<String, Object>>() : listOf(g.get("sku"))) {
                // When several SKUs match, the last one gives the colour, size and code.
                if (eq(sku.get("id"), line.get("sku_id"))) {
                    for (String field : new String[]{"color_id", "color_name", "size_name", "goods_sn"}) {
                        line.put(field, sku.get(field));
                    }
                    line.put("num_per_pack", g.get("num_per_pack"));
                }
            }
            // An unknown product is described from the line itself. A known one is copied without
            // its SKU list.
            Map<String, Object> product = g == null ? row("id", goodsId, "item_ref", line.get("item_ref"), "name", line.get("name"))
                    : new LinkedHashMap<>(g);
            product.remove("sku");
            // The key is the id as a long, so 5 and "5" count as one product, and the first line's
            // entry is kept.
            goods.putIfAbsent(num(goodsId).longValue(), product);
        }
        detail.put("sku_info", lines);
        // An order that stored its own goods_info keeps it.
        detail.putIfAbsent("goods_info", new ArrayList<>(goods.values()));
        return ok("result", detail);
    }

    /** Orders of a customer (client_id) or containing a keyword in number or remark, newest first. */
    private List<Map<String, Object>> orders(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : table("orders")) {
            // The client_id filter uses eq, so "7" matches 7.
            if (p.containsKey("client_id") && !eq(o.get("client_id"), p.get("client_id"))) {
                continue;
            }
            String keyword = p.get("keyword");
            if (keyword != null && !String.valueOf(o.get("number")).contains(keyword)
                    && !String.valueOf(o.get("remark")).contains(keyword)) {
                continue;
            }
            // Inserting at the front reverses the table order, so the most recently added order
            // comes first.
            list.add(0, o);
        }
        return list;
    }

    private Map<String, Object> setOnOrder(String id, String field, Object value) {
        Map<String, Object> o = find("orders", "id", id);
        if (o == null) {
            return fail(1000, "no such order");
        }
        o.put(field, value);
        return ok();
    }

    /**
     * A print job goes to the printer named by sn/print_sn; an unknown printer is code 6040. A job
     * sent to a named printer offers one more copy (next_print_times). The times printed (time) count
     * the document's jobs, this one included; a job without a document counts itself.
     */
    private Map<String, Object> print(String path, Map<String, String> p) {
        // print_sn wins over sn.
        String sn = p.containsKey("print_sn") ? p.get("print_sn") : p.get("sn");
        // A missing or empty sn skips the printer check.
        if (sn != null && !sn.isEmpty() && find("printers", "sn", sn) == null) {
            return fail(6040, "printer " + sn + " not found");
        }
        // The document is id, or doc_id when id is absent.
        String doc = p.getOrDefault("id", p.get("doc_id"));
        add("prints", row("path", path, "sn", sn, "doc_id", doc, "params", new LinkedHashMap<>(p)));
        // The job is already stored, so the count below includes it. Example: the third print of
        // document 9 gives time 3. A job without a document starts at 1 and matches no other job.
        int times = doc == null ? 1 : 0;
        for (Map<String, Object> job : table("prints")) {
            if (doc != null && doc.equals(job.get("doc_id"))) {
                times++;
            }
        }
        return ok("auto_printer", row("time", times, "next_print_times", sn == null || sn.isEmpty() ? 0 : 1));
    }

    /**
     * Checks the cart's lines in turn: goods gone (6022: no product holds the sku, or its product
     * was deleted, dtime), more returned than the customer bought (6062, mode over_return), stock
     * of the order's warehouse below zero (6056, mode over_sell), a
     * price below the product's price_in (3637, mode price_below_price_in), and the customer's
     * debt over its debt_limit (6050); with a reserve_id, the cart against that advance order
     * (1006, err_status 3 goods not in it, 2 more than it holds, 1 fewer). A request without mode
     * asks for every check; the ignore_* flags turn the stock and price checks off.
     */
    private Map<String, Object> checkOrder(Map<String, String> p) {
        // The mode is matched with contains, so any text that holds a check's name turns that
        // check on.
        String mode = p.getOrDefault("mode", "over_sell,over_return,price_below_price_in");
        List<Object> missing = new ArrayList<>();
        List<Object> disabled = new ArrayList<>();
        List<Map<String, Object>> overSold = new ArrayList<>();
        List<Map<String, Object>> belowCost = new ArrayList<>();
        List<Map<String, Object>> overReturned = new ArrayList<>();
        List<Map<String, Object>> lines = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> line : listOf(p.get("order"))) {
            Map<String, Object> g = find("products", "id", goodsIdOf(line.get("sku_id")));
            // A deleted product (dtime above 0) counts as disabled, and an unknown SKU as missing.
            // Either way the line skips every other check.
            if (g == null || num(g.get("dtime")).signum() > 0) {
                (g == null ? missing : disabled).add(line.get("sku_id"));
                continue;
            }
            Map<String, Object> sku = new LinkedHashMap<>();
            for (Map<String, Object> s : listOf(g.get("sku"))) {
                // The loop keeps the last SKU whose id matches. With none, the empty map gives
                // stock 0 and a null colour and size.
                sku = eq(s.get("id"), line.get("sku_id")) ? s : sku;
            }
            BigDecimal unit = line.get("unit_number") == null ? BigDecimal.ONE : num(line.get("unit_number"));
            BigDecimal pieces = num(line.get("quantity")).multiply(unit);
            // Example: quantity 3 with unit_number 6 gives 18 pieces. Stock is the SKU's num_
            // field for warehouse_id if present, otherwise its num.
            BigDecimal stock = num(sku.getOrDefault("num_" + p.get("warehouse_id"), sku.get("num")));
            // The total for the debt check is price times quantity, not price times pieces.
            total = total.add(num(line.get("price")).multiply(num(line.get("quantity"))));
            Map<String, Object> row = row("sku_id", line.get("sku_id"), "goods_id", g.get("id"), "item_ref", g.get("item_ref"),
                    "color_name", sku.get("color_name"), "size_name", sku.get("size_name"), "buy_quantity", pieces,
                    "buy_unit_number", unit, "saleable_one_num", stock, "warehouse_num", stock);
            lines.add(row);
            BigDecimal sold = BigDecimal.ZERO;
            // sold counts this SKU's pieces over the customer's orders, lines of negative quantity
            // included. Without client_id, filter takes every order.
            for (Map<String, Object> o : filter("orders", "client_id", p.get("client_id"))) {
                for (Map<String, Object> l : listOf(o.get("sku_info"))) {
                    sold = eq(l.get("sku_id"), line.get("sku_id")) ? sold.add(num(l.get("quantity")).multiply(num(l.getOrDefault("unit_number", 1)))) : sold;
                }
            }
            // A return is a negative quantity. Example: returning 5 pieces when 3 were sold fails,
            // since 5 is more than 3.
            if (mode.contains("over_return") && !"1".equals(p.get("ignore_return_control")) && pieces.negate().compareTo(sold) > 0) {
                overReturned.add(row("sku_id", line.get("sku_id"), "return_quantity", pieces.negate(), "sale_total_quantity", sold,
                        "unit_number", unit, "reason", "returned more than sold"));
            }
            // Only lines that take stock (positive pieces) are checked. Example: stock 4 against 6
            // pieces fails.
            if (mode.contains("over_sell") && !"1".equals(p.get("ignore_goods_warehouse_num"))
                    && pieces.signum() > 0 && stock.compareTo(pieces) < 0) {
                overSold.add(row);
            }
            if (mode.contains("price_below_price_in") && !"1".equals(p.get("ignore_below_price_in"))
                    && num(line.get("price")).compareTo(num(g.get("price_in"))) < 0) {
                belowCost.add(row);
            }
        }
        Map<String, Object> c = find("customers", "id", p.get("client_id"));
        BigDecimal limit = c == null ? BigDecimal.ZERO : num(c.get("debt_limit"));
        // Only the first failing kind is answered, in this order: missing goods, returns, stock,
        // price, debt limit. The advance-order check runs only when all of these pass.
        if (!missing.isEmpty() || !disabled.isEmpty()) {
            return fail(6022, "goods not found", "goods_not_exist", missing, "goods_disable", disabled);
        } else if (!overReturned.isEmpty()) {
            return fail(6062, "more returned than sold", "list", overReturned);
        } else if (!overSold.isEmpty()) {
            return fail(6056, "stock below zero", "list", overSold);
        } else if (!belowCost.isEmpty()) {
            return fail(3637, "price below cost", "result", row("list", belowCost));
        } else if (limit.signum() > 0 && num(c.get("debt")).add(total).compareTo(limit) > 0) {
            return fail(6050, "customer over the debt limit");
        }
        Map<String, Object> advance = find("orders", "id", p.get("reserve_id"));
        Map<Object, BigDecimal> ordered = new LinkedHashMap<>();
        for (Map<String, Object> l : advance == null ? new ArrayList<Map<String, Object>>() : listOf(advance.get("sku_info"))) {
            // The advance order's pieces are summed per SKU id, taken as a long.
            ordered.merge(num(l.get("sku_id")).longValue(), num(l.get("quantity")).multiply(num(l.getOrDefault("unit_number", 1))), BigDecimal::add);
        }
        // Statuses are tried 3, then 2, then 1, so goods missing from the advance order are
        // reported before excess, and excess before shortfall. Only lines of one status come back,
        // and SKUs held in the advance order but absent from the cart are not reported.
        for (int status = 3; advance != null && status >= 1; status--) {
            List<Map<String, Object>> differ = new ArrayList<>();
            for (Map<String, Object> r : lines) {
                BigDecimal want = ordered.get(num(r.get("sku_id")).longValue());
                // Example: advance 10 pieces against a cart of 12 gives 2, and against 8 gives 1.
                // A SKU not in the advance order gives 3.
                int got = want == null ? 3 : num(r.get("buy_quantity")).compareTo(want) > 0 ? 2 : num(r.get("buy_quantity")).compareTo(want) < 0 ? 1 : 0;
                if (got == status) {
                    // doc_quantity is what the advance order holds; it is null for status 3.
                    r.put("doc_quantity", want);
                    differ.add(r);
                }
            }
            if (!differ.isEmpty()) {
                return fail(1006, "cart and advance order differ", "err_status", status, "list", differ);
            }
        }
        return ok();
    }

    private Map<String, Object> share(Map<String, String> p) {
        Map<String, Object> o = find("orders", "id", p.get("doc_id"));
        if (o == null) {
            return fail(1000, "no such order");
        }
        // customer_name comes from the customer stored on the order. An order without one answers
        // null.
        Map<String, Object> c = map(o.get("customer"));
        return ok("url", baseUrl() + "share/" + o.get("id"), "share_pic_url", baseUrl() + "share/" + o.get("id") + ".png",
                "customer_name", c.get("name"));
    }

    /** Products changed after utime, page by page, in the feed's header and row format. */
    private Map<String, Object> products(Map<String, String> p) {
        // An empty or missing utime means all products. Otherwise it must be whole-number text.
        long utime = p.get("utime") == null || p.get("utime").isEmpty() ? 0 : Long.parseLong(p.get("utime"));
        List<Map<String, Object>> changed = new ArrayList<>();
        for (Map<String, Object> g : table("products")) {
            // utime is a Number here because add and the update routes write clock values as
            // longs.
            if (((Number) g.get("utime")).longValue() > utime) {
                changed.add(g);
            }
        }
        Map<String, Object> reply = page(changed, p);
        // The page makes a round trip through JSON, so the feed works on copies and removing sku
        // does not touch the stored products. Numbers come back as doubles, and the Gson adapter
        // writes whole ones without ".0".
        List<Map<String, Object>> goods = listOf(gson.toJson(reply.remove("list")));
        List<Map<String, Object>> skus = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            for (Map<String, Object> sku : listOf(g.remove("sku"))) {
                sku.putIfAbsent("goods_id", g.get("id"));
                skus.add(sku);
            }
        }
        String[] goodsFeed = feed(goods);
        String[] skuFeed = feed(skus);
        // clock - 1 is the last stamp given out by any add or update, in any table. It is not the
        // highest utime on this page.
        reply.put("utime", clock - 1);
        reply.put("goods_head", goodsFeed[0]);
        reply.put("goods_str", goodsFeed[1]);
        reply.put("sku_head", skuFeed[0]);
        reply.put("sku_str", skuFeed[1]);
        return reply;
    }

    private String[] feed(List<Map<String, Object>> rows) {
        Set<String> head = new LinkedHashSet<>();
        for (Map<String, Object> r : rows) {
            // The header is the union of every row's keys in first-seen order. A row that lacks a
            // key gets an empty cell in its place.
            head.addAll(r.keySet());
        }
        StringBuilder data = new StringBuilder();
        for (Map<String, Object> r : rows) {
            List<String> cells = new ArrayList<>();
            for (String h : head) {
                Object v = r.get(h);
                // Strings go in as they are. Numbers, lists and maps go in as JSON, so num 5.0 is
                // written as 5.
                cells.add(v == null ? "" : v instanceof String ? (String) v : gson.toJson(v));
            }
            // LINE goes between rows only, never before the first row.
            data.append(data.length() == 0 ? "" : LINE).append(String.join(UNIT, cells));
        }
        // No rows give an empty header and empty data.
        return new String[]{String.join(UNIT, head), data.toString()};
    }

    private Map<String, Object> customerOf(Map<String, String> p) {
        Map<String, Object> c = find("customers", "id", p.get("id"));
        return c == null ? fail(1000, "no such customer") : ok("info", c);
    }

    /**
     * What the back office gives every customer it holds unless set: the staff who created it (the
     * signed-in staff when none was picked), no categories, discount, debt, age, card expiry or
     * points, the base VIP level, type 1 (a customer, not a supplier), sex 0 (not given) and an empty address book.
     */
    private void customerDefaults(Map<String, Object> c) {
        // A staff_id that is missing, empty or 0 takes the startup staff_id, or 0 when startup has
        // none.
        if (num(c.get("staff_id")).signum() == 0) {
            c.put("staff_id", map(values.get("startup")).getOrDefault("staff_id", 0));
        }
        for (String field : new String[]{"cat1_id", "cat2_id", "cat3_id", "cat4_id", "discount", "debt", "age",
                "vip_card_expire", "current_point", "sex"}) {
            c.putIfAbsent(field, 0);
        }
        c.putIfAbsent("vip", 1);
        c.putIfAbsent("type", 1);
        // putIfAbsent keeps any value already given.
        c.putIfAbsent("address_info", new LinkedHashMap<>());
    }

    /**
     * An address list sent as JSON goes into address rows (a known id is changed, is_del removes it)
     * and into the customer's address book, held by id under address_info; add_id is the default one.
     */
    private void storeAddresses(Map<String, Object> c, String json) {
        // Works on the live book when the customer has one. Putting it back at the end gives a
        // customer without one a new map.
        Map<String, Object> book = map(c.get("address_info"));
        for (Map<String, Object> a : listOf(json)) {
            // A missing or empty id means a new address.
            Map<String, Object> r = a.get("id") == null || "".equals(a.get("id")) ? null : find("addresses", "id", a.get("id"));
            if (num(a.get("is_del")).signum() > 0) {
                // Deleting an id that names no address does nothing.
                if (r != null) {
                    table("addresses").remove(r);
                    book.remove(String.valueOf(r.get("id")));
                }
                continue;
            }
            // A new row is created with only client_id and filled below. The table and the book
            // then hold the same map.
            r = r != null ? r : find("addresses", "id", add("addresses", row("client_id", c.get("id"))));
            // is_default is stored as default. Fields the request leaves out become null.
            r.putAll(row("company_name", a.get("company_name"), "phone", a.get("phone"), "address", a.get("address"),
                    "default", a.get("is_default")));
            book.put(String.valueOf(r.get("id")), r);
            // The last address marked default sets add_id.
            if (num(a.get("is_default")).signum() > 0) {
                c.put("add_id", String.valueOf(r.get("id")));
            }
        }
        c.put("address_info", book);
    }

    private boolean itemRefTaken(String itemRef, String groupId, Object except) {
        for (Map<String, Object> g : table("products")) {
            // Group ids compare through eq. A product with no group matches only a request with no
            // group id.
            if (itemRef != null && itemRef.equals(g.get("item_ref")) && eq(g.get("goods_group_id"), groupId)
                    && (except == null || !eq(g.get("id"), except))) {
                return true;
            }
        }
        return false;
    }

    /** The id of the product holding a sku, or null. */
    private Object goodsIdOf(Object skuId) {
        for (Map<String, Object> g : table("products")) {
            for (Map<String, Object> sku : listOf(g.get("sku"))) {
                // A SKU matches by its id or its sku_id field. The first product in table order
                // wins.
                if (eq(sku.get("id"), skuId) || eq(sku.get("sku_id"), skuId)) {
                    return g.get("id");
                }
            }
        }
        return null;
    }

    private boolean isPaid(Map<String, Object> payment) {
        // Either the payment's id or its pay_code, as text, releases it.
        return paid.contains(String.valueOf(payment.get("id"))) || paid.contains(String.valueOf(payment.get("pay_code")));
    }

    // ---- plumbing -----------------------------------------------------------------------------

    private void route(String path, Function<Map<String, String>, Map<String, Object>> handler) {
        routes.put(path, handler);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The leading slash is dropped and the query string is not part of the path, so
        // /order/add?x=1 becomes order/add.
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> params = new LinkedHashMap<>();
        // Query parameters are read first, so a body field of the same name overrides them.
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if (type.startsWith("multipart/")) {
            // For multipart bodies, only the first file name and the body's total length are kept.
            // ISO-8859-1 maps every byte to one char, so any bytes can be searched.
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(body, StandardCharsets.ISO_8859_1));
            params.put("filename", m.find() ? m.group(1) : "upload");
            params.put("size", String.valueOf(body.length));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        byte[] reply;
        int status = 200;
        Map<String, Object> served;
        // Routing and handling run under this object's lock, so handlers and the public methods
        // never interleave. Only a waiting pay query releases the lock.
        synchronized (this) {
            received.add(path + " " + params);
            Function<Map<String, String>, Map<String, Object>> handler = routes.get(path);
            // With no exact match, the first path in sorted order that the request path ends with
            // after a slash is used. Example: shop1/data/get reaches data/get.
            for (Map.Entry<String, Function<Map<String, String>, Map<String, Object>>> r : routes.entrySet()) {
                // data/get, data/save and the journal config sit under a configurable prefix.
                if (handler == null && path.endsWith("/" + r.getKey())) {
                    handler = r.getValue();
                }
            }
            // A web page or download put up at its path (table "served": path, type, content).
            served = find("served", "path", path);
            // A served page wins over any route with the same path.
            if (served != null) {
                reply = String.valueOf(served.get("content")).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("share/")) {
                reply = shareImage(path);
                status = reply == null ? 404 : 200;
                reply = reply == null ? new byte[0] : reply;
            } else if (handler != null) {
                reply = gson.toJson(handler.apply(params)).getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                // An unknown path answers 404 with a JSON fail body.
                reply = gson.toJson(fail(404, "no route " + path)).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", served != null ? String.valueOf(served.get("type"))
                : path.startsWith("share/") ? "image/png" : "application/json; charset=utf-8");
        // With an empty reply, a length of 0 makes HttpServer use chunked encoding, which still
        // sends an empty body.
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /**
     * share/ID.png (an order) or share/goods-IDS.png (products): a small image with one stripe per
     * order line or product, or nothing when none of them exists.
     */
    private byte[] shareImage(String path) throws IOException {
        // Ids are digits and commas only. Example: share/goods-3,5.png names products 3 and 5, and
        // share/12.png names order 12.
        Matcher m = Pattern.compile("share/(goods-)?([0-9,]+)\\.png").matcher(path);
        if (!m.matches()) {
            return null;
        }
        int stripes = 0;
        if (m.group(1) == null) {
            Map<String, Object> o = find("orders", "id", m.group(2));
            stripes = o == null ? 0 : listOf(o.get("sku_info")).size();
        } else {
            for (String id : m.group(2).split(",")) {
                // Unknown product ids add no stripe.
                stripes += find("products", "id", id) == null ? 0 : 1;
            }
        }
        if (stripes == 0) {
            return null;
        }
        // Each stripe is 4 pixels tall and the image is 8 wide, so 3 stripes give an 8 by 12
        // image.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 4 * stripes, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Stripes alternate between the two colours, starting with the first.
                image.setRGB(x, y, (y / 4) % 2 == 0 ? 0x336699 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        // A pair without = gets an empty value. A later duplicate key overwrites an earlier one,
        // and URLDecoder turns + into a space.
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // With a non-empty buffer, read returns -1 at the end of the stream and never 0, so the
        // loop stops only there.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private List<Map<String, Object>> table(String name) {
        // The first lookup of an unknown name adds an empty table for it.
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> r : table(table)) {
            // A null value matches nothing. Otherwise the first row in table order whose field is
            // eq to the value is returned.
            if (value != null && eq(r.get(field), value)) {
                return r;
            }
        }
        return null;
    }

    private List<Map<String, Object>> filter(String table, String field, Object value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : table(table)) {
            // Unlike find, a null value matches every row, so a missing parameter lists the whole
            // table.
            if (value == null || eq(r.get(field), value)) {
                list.add(r);
            }
        }
        return list;
    }

    /**
     * page (from 1) and page_num select a slice (20 rows when a page comes without its size, none when neither
     * comes); is_last, total_page and list_num go with it.
     */
    private Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> p) {
        // Example: 45 rows, page=3 and no page_num give size 20, rows 40 to 44, is_last 1 and
        // total_page 3. Without page or page_num, every row goes on one page; max 1 keeps the size
        // above 0 for an empty list.
        int size = p.containsKey("page_num") ? Integer.parseInt(p.get("page_num"))
                : p.containsKey("page") ? 20 : Math.max(all.size(), 1);
        int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
        // A page past the end gives an empty list with is_last 1.
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        int totalPage = Math.max(1, (all.size() + size - 1) / size);
        return ok("list", new ArrayList<>(all.subList(from, to)), "is_last", to >= all.size() ? 1 : 0,
                "total_page", totalPage, "list_num", all.size());
    }

    /** A JSON array of objects given as text (or already parsed), as rows. */
    private List<Map<String, Object>> listOf(Object json) {
        // Null, empty text and anything that is not a JSON array give an empty list that can be
        // changed.
        if (json == null || "".equals(json)) {
            return new ArrayList<>();
        }
        // Values already parsed are written back to JSON and read again, so the result is always
        // new maps, with numbers as Double.
        String text = json instanceof String ? (String) json : gson.toJson(json);
        JsonElement e = JsonParser.parseString(text);
        if (!e.isJsonArray()) {
            return new ArrayList<>();
        }
        return gson.fromJson(e, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        // Anything that is not a Map gives a new empty map. Writes to that map are not kept
        // anywhere.
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    private static BigDecimal num(Object value) {
        // null and empty text count as 0. Other values go through their text, so "abc" throws
        // NumberFormatException, which eq relies on.
        if (value == null || "".equals(value)) {
            return BigDecimal.ZERO;
        }
        return value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(String.valueOf(value));
    }

    private static BigDecimal sumPrices(List<Map<String, Object>> pays) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> pay : pays) {
            sum = sum.add(num(pay.get("price")));
        }
        return sum;
    }

    /** Compares ids and codes whatever their type: 3, 3.0 and "3" are equal. */
    private static boolean eq(Object a, Object b) {
        if (a == null || b == null) {
            // null equals only null.
            return a == b;
        }
        try {
            // The numeric comparison ignores scale, so 3, 3.0 and "3.00" match. When either side
            // is not a number, both are compared as text.
            return num(a).compareTo(num(b)) == 0;
        } catch (NumberFormatException e) {
            return String.valueOf(a).equals(String.valueOf(b));
        }
    }

    private static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        // Keys and values alternate, so an odd count fails on the last key. A repeated key keeps
        // its first position but takes the later value.
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    private static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> reply = row("err", 0, "msg", "ok");
        // Extra keys come after err and msg and may override them.
        reply.putAll(row(keyValues));
        return reply;
    }

    private static Map<String, Object> fail(int err, String msg, Object... keyValues) {
        Map<String, Object> reply = row("err", err, "msg", msg);
        reply.putAll(row(keyValues));
        return reply;
    }

    private static Map<String, Object> payOk(Map<String, Object> result) {
        // Pay replies use code, message and result rather than err and msg.
        return row("code", 0, "message", "ok", "result", result);
    }

    private static Map<String, Object> payFail(int code, String message) {
        return row("code", code, "message", message);
    }
}
