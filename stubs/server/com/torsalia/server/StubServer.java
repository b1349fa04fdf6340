package com.torsalia.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Backend replacement for tests and tries: a small HTTP server on 127.0.0.1 with an in-memory
 * store. The app's API is served under /api/, the web pages at /protocol.html and /question.html,
 * uploaded avatars and cargo photos under /avatar/ and /goodpic/, and an APK-like download for
 * any /files/NAME. Every API answer is {"code":N,"msg":"...","data":...}.
 */
public class StubServer
{
    static final int PAGE_SIZE = 10;
    static final long SMS_VALID_MS = 5 * 60 * 1000L;
    static final String[] GOODS = {"快递包裹", "设备", "建材", "食品饮料", "蔬菜", "生鲜", "药品", "化工", "木材", "家禽",
            "纺织品", "日用品", "电子电器", "农副产品", "其它类型"};
    /** Endpoints the app calls with the user headers id and code. */
    static final List<String> USER_PATHS = Arrays.asList("user/logout", "user/modify", "user/vendorcollection",
            "order/getprice", "order/publish", "order/getprelist", "order/getvendorfinishlist", "order/cancel",
            "order/modifyorderprice", "comment/vendorcomment", "comment/getinfo", "redenvelope/getnewbag", "feedback/get");

    private final int _port;
    private HttpServer _server;
    private final Gson _gson = new Gson();
    private final Areas _areas = new Areas();
    private final Random _random = new Random();
    private final Map<String, User> _users = new LinkedHashMap<>();
    private final List<Order> _orders = new ArrayList<>();
    private final List<Coupon> _coupons = new ArrayList<>();
    private final List<String> _feedback = new ArrayList<>();
    private final Map<String, Sms> _sms = new HashMap<>();
    private final Map<String, byte[]> _files = new HashMap<>();
    private int _lastId = 1000;

    /** One code the SMS gateway stand-in sent. */
    private static class Sms
    {
        String code;
        long sent;
        boolean used;
    }

    private static class ApiError extends RuntimeException
    {
        final int code;

        ApiError(int code, String msg)
        {
            super(msg);
            this.code = code;
        }
    }

    /** Port 0 picks a free one. */
    public StubServer(int port)
    {
        _port = port;
        _files.put("/protocol.html", html("服务协议", "<p>一、货主通过本应用发布货单，由车主接单承运。</p>"
                + "<p>二、货单在车主接单前可以取消或更改费用。</p><p>三、代金券在有效期内发布货单时自动抵扣。</p>"));
        _files.put("/question.html", html("常见问题", "<p><b>怎样登录？</b>输入手机号，获取短信验证码后登录，新用户需填写姓名。</p>"
                + "<p><b>怎样发货？</b>选择服务区域、发货和收货地点、货物类型和重量，确认费用后发布。</p>"
                + "<p><b>代金券怎样使用？</b>发布货单时自动抵扣面额最大的一张。</p>"));
    }

    public StubServer start() throws IOException
    {
        _server = HttpServer.create(new InetSocketAddress("127.0.0.1", _port), 0);
        _server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                api(ex);
            }
        });
        _server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                file(ex);
            }
        });
        _server.start();
        return this;
    }

    public int port()
    {
        return _server.getAddress().getPort();
    }

    public void stop()
    {
        _server.stop(0);
    }

    /** The last code the SMS gateway stand-in sent to this phone, or null. */
    public synchronized String lastSmsCode(String phone)
    {
        Sms sms = _sms.get(phone);
        return sms == null ? null : sms.code;
    }

    /** What a driver's app would do: status 2 taken, 3 picked up, 4 delivered, by this driver. */
    public synchronized Order advanceOrder(String orderId, int status, String driverName, String driverPhone)
    {
        Order o = order(orderId, null);
        o.setStatus(status);
        o.drivername = driverName;
        o.driverphone = driverPhone;
        if (status == 2) {
            o.drivergrantdate = now();
        } else if (status == 3) {
            o.drivertakedate = now();
        } else if (status == 4) {
            o.driverdeliverdate = now();
        }
        return o;
    }

    public synchronized User findUser(String phone)
    {
        return _users.get(phone);
    }

    /** The stored orders, oldest first (the list itself, not a copy). */
    public synchronized List<Order> orders()
    {
        return _orders;
    }

    /** The feedback texts received, oldest first. */
    public synchronized List<String> feedback()
    {
        return _feedback;
    }

    private void api(HttpExchange ex) throws IOException
    {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> p = params(ex);
        JsonObject answer = new JsonObject();
        Object data;
        synchronized (this) {
            try {
                User user = USER_PATHS.contains(path) ? session(ex) : null;
                data = call(path, p, user);
                answer.addProperty("code", 0);
                answer.addProperty("msg", "成功");
            } catch (ApiError e) {
                data = "";
                answer.addProperty("code", e.code);
                answer.addProperty("msg", e.getMessage());
            } catch (RuntimeException e) {
                // the JDK server would drop the exchange without a word
                e.printStackTrace();
                throw e;
            }
        }
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        answer.add("data", _gson.toJsonTree(data));
        send(ex, "application/json; charset=utf-8", _gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The data of one endpoint; "" when it answers none, null for an unknown path. */
    private Object call(String path, Map<String, String> p, User user)
    {
        switch (path) {
            case "user/prelogin":
                return prelogin(p.get("phone"));
            case "user/login":
                return login(p);
            case "user/reg":
                return register(p);
            case "user/logout":
                // the app hands back the service area it picked; the next login brings it again
                user.code = null;
                user.areaid = p.get("areaid");
                user.areaname = p.get("areaname");
                return "";
            case "user/modify":
                user.name = p.get("name");
                user.gender = Integer.parseInt(p.get("gender"));
                if (!empty(p.get("img"))) {
                    user.avatarimage = image("avatar/" + user.id + ".jpg", p.get("img"));
                    user.avatarimage_small = user.avatarimage;
                    user.avatarimage_big = user.avatarimage;
                }
                return user;
            case "user/vendorcollection":
                return counts(user);
            case "user/getconfig":
                JsonArray goods = new JsonArray();
                for (int i = 0; i < GOODS.length; i++) {
                    JsonObject type = new JsonObject();
                    type.addProperty("id", String.format(Locale.US, "%02d", i));
                    type.addProperty("name", GOODS[i]);
                    goods.add(type);
                }
                JsonObject config = new JsonObject();
                config.add("goods", goods);
                return config;
            case "map/openarea":
                return _areas.groups();
            case "map/search":
                return _areas.search(p.get("id"), p.get("word"));
            case "order/getprice":
                double[] q = quote(user, p);
                JsonObject calc = new JsonObject();
                calc.addProperty("price", money(q[0]));
                calc.addProperty("discountPrice", money(q[1]));
                return calc;
            case "order/publish":
                return publish(user, p);
            case "order/getprelist":
                return page(user, Integer.parseInt(p.get("page")), 1, 3);
            case "order/getvendorfinishlist":
                return page(user, Integer.parseInt(p.get("page")), 4, 4);
            case "order/cancel":
                Order cancelled = order(p.get("id"), user);
                cancelled.setStatus(9);
                cancelled.canceleddate = now();
                cancelled.cancelednote = p.get("canceledNote");
                return "";
            case "order/modifyorderprice":
                // an empty price means negotiable: nothing to pay until agreed
                Order changed = order(p.get("id"), user);
                String price = p.get("price");
                changed.price = empty(price) ? "" : money(number(price));
                changed.realprice = money(Math.max(0, number(price) - number(changed.discountprice)));
                return "";
            case "comment/vendorcomment":
                Order rated = order(p.get("id"), user);
                rated.multi = p.get("multi");
                rated.dest = p.get("dest");
                rated.good = p.get("good");
                rated.time = p.get("time");
                rated.commentnote = p.get("note");
                rated.iscomment = "" + Math.round(Float.parseFloat(rated.multi) * 10);
                return "";
            case "comment/getinfo":
                // the app reads the radios in this order: dest, good, time
                Order o = order(p.get("id"), user);
                JsonArray items = new JsonArray();
                items.add(item("总体评价", "star", o.multi));
                items.add(item("送到指定地点", "radio", o.dest));
                items.add(item("货物完好无损", "radio", o.good));
                items.add(item("按时送达", "radio", o.time));
                items.add(item("留言", "string", o.commentnote));
                return items;
            case "redenvelope/getnewbag":
                return validCoupons(user);
            case "feedback/get":
                _feedback.add(p.get("mess"));
                return "";
        }
        return null;
    }

    private String prelogin(String phone)
    {
        Sms sms = new Sms();
        sms.code = String.format(Locale.US, "%06d", _random.nextInt(1000000));
        sms.sent = System.currentTimeMillis();
        _sms.put(phone, sms);
        System.out.println("SMS gateway stand-in: code " + sms.code + " sent to " + phone);
        return "";
    }

    /** A code is good once, for five minutes. */
    private Sms checkSms(String phone, String code)
    {
        Sms sms = _sms.get(phone);
        if (sms == null || !sms.code.equals(code)) {
            throw new ApiError(112, "验证码错误");
        }
        if (sms.used || System.currentTimeMillis() - sms.sent > SMS_VALID_MS) {
            throw new ApiError(106, "验证码已过期");
        }
        return sms;
    }

    private User login(Map<String, String> p)
    {
        Sms sms = checkSms(p.get("phone"), p.get("code"));
        User user = _users.get(p.get("phone"));
        // the code stays good for the registration that follows
        if (user == null) {
            throw new ApiError(110, "手机号未注册");
        }
        sms.used = true;
        user.code = UUID.randomUUID().toString();
        user.address = p.get("location");
        return user;
    }

    private User register(Map<String, String> p)
    {
        Sms sms = checkSms(p.get("phone"), p.get("code"));
        User user = new User();
        user.id = "" + (++_lastId);
        user.phone = p.get("phone");
        user.name = p.get("name");
        user.gender = Integer.parseInt(p.get("gender"));
        user.address = p.get("location");
        user.code = UUID.randomUUID().toString();
        _users.put(user.phone, user);
        sms.used = true;

        Coupon coupon = new Coupon();
        coupon.rId = "" + (++_lastId);
        coupon.rUid = user.id;
        coupon.rItem = "firstReg";
        coupon.rReward = "20";
        coupon.rStatus = "0";
        coupon.rAdd = now();
        coupon.rExpire = "" + (System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
        _coupons.add(coupon);
        return user;
    }

    private User session(HttpExchange ex)
    {
        String id = ex.getRequestHeaders().getFirst("id");
        String code = ex.getRequestHeaders().getFirst("code");
        for (User user : _users.values()) {
            if (user.id.equals(id) && user.code != null && user.code.equals(code)) {
                return user;
            }
        }
        throw new ApiError(113, "登录已过期，请重新登录");
    }

    /**
     * Price and discount. Parcels (category 00) go for a flat 10; other goods 20 plus 0.5 a kilo
     * (unit "0") or 40 a cubic metre, half as much again for fresh food, medicine and chemicals
     * (05 to 07). The discount is the user's biggest valid coupon, at most the price.
     */
    private double[] quote(User user, Map<String, String> p)
    {
        String category = p.get("goodsCategory");
        double price = 10;
        if (!"00".equals(category)) {
            price = 20 + number(p.get("weight")) * ("0".equals(p.get("category")) ? 0.5 : 40);
            if ("05".equals(category) || "06".equals(category) || "07".equals(category)) {
                price *= 1.5;
            }
        }
        Coupon best = bestCoupon(user);
        return new double[] {price, best == null ? 0 : Math.min(price, number(best.rReward))};
    }

    private Order publish(User user, Map<String, String> p)
    {
        double[] q = quote(user, p);
        // the discount uses the coupon up
        if (q[1] > 0) {
            bestCoupon(user).rStatus = "1";
        }
        Order o = new Order();
        o.id = "" + (++_lastId);
        o.setStatus(1);
        o.addeddate = now();
        o.date = p.get("date");
        o.startlcode = p.get("startLCode");
        o.startname = _areas.names(o.startlcode);
        o.startExtend = p.get("startExtend");
        o.endlcode = p.get("endLCode");
        o.endname = _areas.names(o.endlcode);
        o.endExtend = p.get("endExtend");
        o.goodsCategory = p.get("goodsCategory");
        o.goodname = p.get("goodName");
        o.goodweight = p.get("weight");
        o.goodtype = p.get("category");
        o.note = p.get("note");
        o.price = money(q[0]);
        o.discountprice = money(q[1]);
        o.realprice = money(q[0] - q[1]);
        o.vendorid = user.id;
        o.vendorname = user.name;
        o.vendorphone = user.phone;
        o.iscomment = "99";
        if (!empty(p.get("goodPic"))) {
            o.goodpic = image("goodpic/" + o.id + ".jpg", p.get("goodPic"));
        }
        _orders.add(o);
        return o;
    }

    /** The user's orders with a status in [from, to], newest first, one page of PAGE_SIZE. */
    private JsonObject page(User user, int page, int from, int to)
    {
        List<Order> mine = new ArrayList<>();
        for (int i = _orders.size() - 1; i >= 0; i--) {
            Order o = _orders.get(i);
            int status = Integer.parseInt(o.status);
            if (o.vendorid.equals(user.id) && status >= from && status <= to) {
                mine.add(o);
            }
        }
        int end = Math.min(mine.size(), page * PAGE_SIZE);
        JsonObject result = new JsonObject();
        result.add("list", _gson.toJsonTree(mine.subList(Math.min(end, (page - 1) * PAGE_SIZE), end)));
        result.addProperty("nextPage", end < mine.size() ? page + 1 : 0);
        return result;
    }

    private JsonObject counts(User user)
    {
        int todo = 0, doing = 0, done = 0;
        double income = 0;
        for (Order o : _orders) {
            if (o.vendorid.equals(user.id)) {
                int status = Integer.parseInt(o.status);
                if (status == 1) {
                    todo++;
                } else if (status == 2 || status == 3) {
                    doing++;
                } else if (status == 4) {
                    done++;
                    income += number(o.realprice);
                }
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("id", user.id);
        count.addProperty("coupon", "" + validCoupons(user).size());
        count.addProperty("precount", "" + todo);
        count.addProperty("ingcount", "" + doing);
        count.addProperty("order", "" + done);
        count.addProperty("money", money(income));
        return count;
    }

    /** The user's unused coupons that have not expired. */
    private List<Coupon> validCoupons(User user)
    {
        List<Coupon> valid = new ArrayList<>();
        long nowSeconds = System.currentTimeMillis() / 1000;
        for (Coupon c : _coupons) {
            if (c.rUid.equals(user.id) && c.rStatus.equals("0") && Long.parseLong(c.rExpire) > nowSeconds) {
                valid.add(c);
            }
        }
        return valid;
    }

    private Coupon bestCoupon(User user)
    {
        Coupon best = null;
        for (Coupon c : validCoupons(user)) {
            if (best == null || number(c.rReward) > number(best.rReward)) {
                best = c;
            }
        }
        return best;
    }

    /** The user's order with this id; advanceOrder passes no user. */
    private Order order(String id, User user)
    {
        for (Order o : _orders) {
            if (o.id.equals(id) && (user == null || o.vendorid.equals(user.id))) {
                return o;
            }
        }
        throw new ApiError(1, "货单不存在");
    }

    private static JsonObject item(String title, String type, String value)
    {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("type", type);
        item.addProperty("value", value);
        return item;
    }

    /** Keeps an uploaded Base64 picture and answers the URL it is served at. */
    private String image(String path, String base64)
    {
        _files.put("/" + path, Base64.getMimeDecoder().decode(base64));
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    private void file(HttpExchange ex) throws IOException
    {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        synchronized (this) {
            body = _files.get(path);
        }
        if (body == null && path.startsWith("/files/")) {
            body = apk(path.substring("/files/".length()));
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        send(ex, path.endsWith(".html") ? "text/html; charset=utf-8"
                : path.endsWith(".jpg") ? "image/jpeg" : "application/vnd.android.package-archive", body);
    }

    /** A zip holding one manifest-named entry of 64 KB of bytes drawn from the name. */
    private static byte[] apk(String name) throws IOException
    {
        byte[] content = new byte[64 * 1024];
        new Random(name.hashCode()).nextBytes(content);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(content);
        zip.close();
        return out.toByteArray();
    }

    private static byte[] html(String title, String body)
    {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** Query string and form-encoded body parameters together. */
    private static Map<String, String> params(HttpExchange ex) throws IOException
    {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> p = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
            if (!pair.isEmpty()) {
                int i = pair.indexOf('=');
                p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException
    {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static boolean empty(String s)
    {
        return s == null || s.isEmpty();
    }

    private static double number(String s)
    {
        return empty(s) ? 0 : Double.parseDouble(s);
    }

    private static String money(double d)
    {
        return String.format(Locale.US, "%.2f", d);
    }

    private static String now()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
