package server;

import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tang.project.utils.AesUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's business server (the maker's backend behind MyServiceConfig.BASE_URL):
 * answers every NetAPI path and MethodsRequest_old's old path on 127.0.0.1 in the app's wire format
 * (body {content: AesUtils-encrypted request bean JSON, packageName, type?, category?}; reply the
 * AesUtils-encrypted BaseEntity JSON {code, msg, data}). Users, orders and messages live in memory;
 * everything else comes from the JSON files in the directory "business.server.data" (default
 * stubs/server), where "{base}" stands for this server's URL. GET /img/** serves placeholder PNGs.
 * Test hooks: grantVip, setNewestVersion, reset, lastRequest. Nothing else grants VIP.
 */
public class BusinessServer {

    private static final String KEY = "YOUR_CLIENT_KEY";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Function<JsonObject, Object>> ROUTES = new HashMap<>();
    private static final String[] STEMS = "甲乙丙丁戊己庚辛壬癸".split("");
    private static final String[] BRANCHES = "子丑寅卯辰巳午未申酉戌亥".split("");
    private static final String[] MONTHS = "正二三四五六七八九十冬腊".split("");
    private static final String[] DIGITS = "一二三四五六七八九十".split("");

    private static String baseUrl;
    private static final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private static final Map<String, Long> deviceUsers = new HashMap<>();
    private static final List<JsonObject> orders = new ArrayList<>();
    private static final List<JsonObject> messages = new ArrayList<>();
    private static final Map<String, String> lastRequests = new LinkedHashMap<>();
    private static long nextUserId = 1;
    private static JsonObject newestVersion;

    static {
        ROUTES.put("/commonconfig/common/appStart", BusinessServer::userOrGuest);
        ROUTES.put("/commonpay/pay/updatePersonInfo", BusinessServer::userOrGuest);
        ROUTES.put("/commonpay/pay/getPersonalPermission", BusinessServer::permission);
        ROUTES.put("/commonpay/personal/login", BusinessServer::login);
        ROUTES.put("/commonconfig/personal/bind", BusinessServer::bind);
        ROUTES.put("/commonconfig/personal/quit", BusinessServer::quit);
        ROUTES.put("/commonconfig/common/getShare", r -> config("share"));
        ROUTES.put("/commonconfig/common/packageUpdateStatus",
                r -> newestVersion != null ? newestVersion : config("update"));
        ROUTES.put("/commonconfig/common/packageStatus",
                r -> num(r, "code") == config("reviewVersionCode").getAsLong());
        ROUTES.put("/commonpay/goods/getVipGoods", r -> data("goods.json"));
        ROUTES.put("/commonconfig/common/getCsdInfog", r -> config("csd"));
        ROUTES.put("/commonconfig/common/getCsdInfogList", r -> {
            JsonArray list = new JsonArray();
            list.add(config("csd"));
            return list;
        });
        ROUTES.put("/commonconfig/common/addLeavingMessage", BusinessServer::leaveMessage);
        ROUTES.put("/commonpay/pay/createOrder", BusinessServer::createOrder);
        for (String name : new String[]{"getFloatImage", "getQQImage", "getVoiceImage", "getInstructionImg"}) {
            ROUTES.put("/commonconfig/instruction/" + name, r -> help(name, r));
        }
        ROUTES.put("/commonconfig/calendar/almanac", BusinessServer::almanac);
        ROUTES.put("/commonconfig/calendar/weather", r -> config("weather"));
        ROUTES.put("/commonconfig/menu/list", r -> data("menu.json"));
        ROUTES.put("/commonresource/history/todayHistory", BusinessServer::history);
        ROUTES.put("/commonresource/resources/getResource", BusinessServer::resources);
        ROUTES.put("/commonresource/resources/getImgList", BusinessServer::resources);
    }

    /** Starts the server once per JVM (class loader); returns its URL, also set as "business.server". */
    public static synchronized String start() {
        return start(0);
    }

    private static synchronized String start(int port) {
        if (baseUrl == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.createContext("/", BusinessServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(task -> {
                    Thread thread = new Thread(task, "business-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("business.server", baseUrl);
        }
        return baseUrl;
    }

    /** Runs the server by hand: optional port argument; prints the URL. */
    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Test hook: makes the user a VIP until expireDate ("yyyy-MM-dd HH:mm:ss"). */
    public static synchronized void grantVip(long userId, String expireDate) {
        JsonObject user = users.get(userId);
        if (user == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        LocalDateTime.parse(expireDate, TIME);
        user.addProperty("vip", 1);
        user.addProperty("vipExpireDate", expireDate);
    }

    /** Test hook: the newest version packageUpdateStatus announces (notes and URL from the data file). */
    public static synchronized void setNewestVersion(int code, String name) {
        newestVersion = config("update").getAsJsonObject().deepCopy();
        newestVersion.addProperty("versionCode", code);
        newestVersion.addProperty("versionName", name);
    }

    /** Test hook: forgets users, orders, messages, received requests and the newest-version override. */
    public static synchronized void reset() {
        users.clear();
        deviceUsers.clear();
        orders.clear();
        messages.clear();
        lastRequests.clear();
        nextUserId = 1;
        newestVersion = null;
    }

    /** Test hook: the decrypted request bean JSON last received on a path ending with pathSuffix, or null. */
    public static synchronized String lastRequest(String pathSuffix) {
        String found = null;
        for (Map.Entry<String, String> entry : lastRequests.entrySet()) {
            if (entry.getKey().endsWith(pathSuffix)) {
                found = entry.getValue();
            }
        }
        return found;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", png(path));
                return;
            }
            byte[] body = readAll(exchange);
            JsonObject reply;
            int status = 200;
            try {
                reply = entity(200, "ok", answer(path, new String(body, StandardCharsets.UTF_8)));
            } catch (Failure e) {
                status = e.status;
                reply = entity(e.code, e.getMessage(), e.data);
            } catch (RuntimeException e) {
                status = 500;
                reply = entity(500, "server error: " + e, null);
            }
            send(exchange, status, "text/plain; charset=UTF-8",
                    AesUtils.encrypt(GSON.toJson(reply), KEY).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static Object answer(String path, String body) {
        Function<JsonObject, Object> route = ROUTES.get(path);
        if (route == null) {
            throw new Failure(404, 404, "no such path: " + path, null);
        }
        JsonObject wrapper;
        JsonObject request;
        String json;
        try {
            wrapper = JsonParser.parseString(body).getAsJsonObject();
            json = AesUtils.decrypt(wrapper.get("content").getAsString(), KEY);
            request = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(400, 400, "request not readable", null);
        }
        synchronized (BusinessServer.class) {
            lastRequests.remove(path);
            lastRequests.put(path, json);
            if (str(request, "category").isEmpty() && !str(wrapper, "category").isEmpty()) {
                request.addProperty("category", str(wrapper, "category"));
            }
            return route.apply(request);
        }
    }

    private static Object userOrGuest(JsonObject request) {
        JsonObject user = users.get(num(request, "userId"));
        if (user == null) {
            return guest();
        }
        seen(request, user);
        return user;
    }

    /** "1" for a VIP; otherwise code 403 with "0" (the app's callers treat a non-200 as no VIP). */
    private static Object permission(JsonObject request) {
        JsonObject user = users.get(num(request, "userId"));
        if (user != null && num(user, "vip") > 0
                && LocalDateTime.parse(str(user, "vipExpireDate"), TIME).isAfter(LocalDateTime.now())) {
            return "1";
        }
        throw new Failure(403, "no VIP permission", "0");
    }

    private static Object login(JsonObject request) {
        long type = num(request, "userType");
        if (type < 1 || type > 3) {
            throw new Failure(400, "unknown userType " + type, null);
        }
        String key = type == 1 ? "mobile" : "openid";
        String value = str(request, key);
        if (value.isEmpty()) {
            throw new Failure(400, key + " missing", null);
        }
        JsonObject user = findUser(key, value);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", nextUserId++);
            user.addProperty("userType", type);
            user.addProperty(key, value);
            user.addProperty("nickname", str(request, "nickname"));
            user.addProperty("avatar", str(request, "avatar"));
            user.addProperty("vip", 0);
            users.put(num(user, "id"), user);
        }
        seen(request, user);
        return user;
    }

    private static Object bind(JsonObject request) {
        JsonObject user = users.get(num(request, "userId"));
        if (user == null) {
            throw new Failure(401, "user not found", null);
        }
        boolean bound = false;
        for (String key : new String[]{"mobile", "openid"}) {
            String value = str(request, key);
            if (!value.isEmpty()) {
                JsonObject other = findUser(key, value);
                if (other != null && other != user) {
                    throw new Failure(409, key + " already bound to another user", null);
                }
                user.addProperty(key, value);
                bound = true;
            }
        }
        if (!bound) {
            throw new Failure(400, "mobile or openid missing", null);
        }
        seen(request, user);
        return user;
    }

    /** The quit request carries no user id: the user is the one last seen on the request's device. */
    private static Object quit(JsonObject request) {
        Long id = num(request, "userId") > 0 ? Long.valueOf(num(request, "userId")) : deviceUsers.get(str(request, "deviceId"));
        if (id != null) {
            users.remove(id);
            deviceUsers.values().removeIf(id::equals);
        }
        return guest();
    }

    private static Object leaveMessage(JsonObject request) {
        if (str(request, "content").isEmpty()) {
            throw new Failure(400, "content missing", null);
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", messages.size() + 1);
        message.addProperty("content", str(request, "content"));
        message.addProperty("userId", num(request, "userId"));
        messages.add(message);
        return message;
    }

    /** Records an unpaid order; answers a WeChat order (payType 1) or an Alipay order string (2). */
    private static Object createOrder(JsonObject request) {
        long payType = num(request, "payType");
        if (payType != 1 && payType != 2) {
            throw new Failure(400, "unknown payType " + payType, null);
        }
        JsonObject goods = null;
        for (JsonElement element : data("goods.json").getAsJsonArray()) {
            if (num(element.getAsJsonObject(), "id") == num(request, "goodsId")) {
                goods = element.getAsJsonObject();
            }
        }
        if (goods == null) {
            throw new Failure(404, "goods not found", null);
        }
        String orderNo = String.format("CD%08d", orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", num(request, "userId"));
        order.addProperty("goodsId", num(goods, "id"));
        order.addProperty("payType", payType);
        order.addProperty("amount", str(goods, "disPrice"));
        order.addProperty("paid", false);
        orders.add(order);
        if (payType == 2) {
            String info = "app_id=" + str(config("aliPay").getAsJsonObject(), "app_id") + "&method=alipay.trade.app.pay&out_trade_no="
                    + orderNo + "&subject=" + str(goods, "name") + "&total_amount=" + str(goods, "disPrice");
            // Alipay's app payment expects an order string whose trade fields sit URL-encoded
            // inside biz_content and which carries sign_type with an RSA or RSA2 signature. This
            // string has the fields at top level, unencoded, and signs them with sign(), an
            // uppercase MD5 hex of the text plus KEY, so Alipay would not accept it as a real
            // order.
            return info + "&sign=" + sign(info);
        }
        JsonObject wx = config("wxPay").getAsJsonObject();
        JsonObject vo = new JsonObject();
        vo.addProperty("appid", str(wx, "appid"));
        vo.addProperty("mch_id", str(wx, "mch_id"));
        vo.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        vo.addProperty("package", "Sign=WXPay");
        // WeChat Pay issues a prepay id from its unified order call, but this one is just "wx"
        // plus the local order number, so the payment service has no matching order.
        vo.addProperty("prepay_id", "wx" + orderNo);
        vo.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay's APP signature is an MD5 over the parameters sorted as key=value pairs
        // joined by "&", with "&key=" and the merchant API key appended. This sign is instead an
        // MD5 over the JSON text of vo plus KEY, so WeChat's SDK would not verify it.
        vo.addProperty("sign", sign(vo.toString()));
        return vo;
    }

    /** Image URLs of config help.<name>; "{type}" becomes the request's instructionType. */
    private static Object help(String name, JsonObject request) {
        String type = str(request, "instructionType").isEmpty() ? "common" : str(request, "instructionType");
        JsonArray urls = new JsonArray();
        for (JsonElement url : config("help").getAsJsonObject().getAsJsonArray(name)) {
            urls.add(url.getAsString().replace("{type}", type));
        }
        JsonObject vo = new JsonObject();
        vo.add("imgUrls", urls);
        return vo;
    }

    /** Lunar date from ICU's ChineseCalendar; 宜/忌 picked by day from the config lists. */
    private static Object almanac(JsonObject request) {
        Matcher m = Pattern.compile("(\\d{4})\\D?(\\d{1,2})\\D?(\\d{1,2})").matcher(str(request, "date"));
        LocalDate date;
        try {
            if (!m.find()) {
                throw new IllegalArgumentException();
            }
            date = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (RuntimeException e) {
            throw new Failure(400, "bad date: " + str(request, "date"), null);
        }
        ChineseCalendar lunar = new ChineseCalendar(TimeZone.getTimeZone("UTC"));
        lunar.setTimeInMillis(date.atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli());
        int cycleYear = lunar.get(Calendar.YEAR) - 1;
        int month = lunar.get(Calendar.MONTH);
        int day = lunar.get(Calendar.DAY_OF_MONTH);
        String dayName = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
                : new String[]{"初", "十", "廿"}[day / 10] + DIGITS[day % 10 - 1];
        JsonObject vo = new JsonObject();
        vo.addProperty("date", date.toString());
        vo.addProperty("lunarDate", STEMS[cycleYear % 10] + BRANCHES[cycleYear % 12] + "年"
                + (lunar.get(Calendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[month] + "月" + dayName);
        vo.addProperty("yi", pick(config("yi").getAsJsonArray(), date.toEpochDay() * 7));
        vo.addProperty("ji", pick(config("ji").getAsJsonArray(), date.toEpochDay() * 3));
        return vo;
    }

    private static String pick(JsonArray list, long start) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(i > 0 ? " " : "").append(list.get((int) Math.floorMod(start + i, (long) list.size())).getAsString());
        }
        return text.toString();
    }

    private static Object history(JsonObject request) {
        JsonArray events = new JsonArray();
        for (JsonElement element : data("history.json").getAsJsonArray()) {
            JsonObject event = element.getAsJsonObject();
            if (num(event, "month") == num(request, "month") && num(event, "day") == num(request, "day")) {
                events.add(event);
            }
        }
        return events;
    }

    /** [{url}] of the request's category (bean or wrapper); an unknown category has none. */
    private static Object resources(JsonObject request) {
        JsonArray list = new JsonArray();
        JsonArray urls = data("resources.json").getAsJsonObject().getAsJsonArray(str(request, "category"));
        if (urls != null) {
            for (JsonElement url : urls) {
                JsonObject item = new JsonObject();
                item.add("url", url);
                list.add(item);
            }
        }
        return list;
    }

    private static JsonObject findUser(String key, String value) {
        for (JsonObject user : users.values()) {
            if (value.equals(str(user, key))) {
                return user;
            }
        }
        return null;
    }

    private static void seen(JsonObject request, JsonObject user) {
        if (!str(request, "deviceId").isEmpty()) {
            deviceUsers.put(str(request, "deviceId"), num(user, "id"));
        }
    }

    private static JsonObject guest() {
        JsonObject guest = new JsonObject();
        guest.addProperty("id", 0);
        guest.addProperty("vip", 0);
        return guest;
    }

    private static JsonObject entity(int code, String msg, Object data) {
        JsonObject entity = new JsonObject();
        entity.addProperty("code", code);
        entity.addProperty("msg", msg);
        entity.add("data", GSON.toJsonTree(data));
        return entity;
    }

    private static JsonElement config(String name) {
        return data("config.json").getAsJsonObject().get(name);
    }

    private static JsonElement data(String file) {
        File dir = new File(System.getProperty("business.server.data", "stubs/server"));
        try {
            String text = new String(Files.readAllBytes(new File(dir, file).toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{base}", baseUrl));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long num(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((text + KEY).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 64x64 PNG of one colour derived from the path, so different images differ. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() * 0x9E3779B1 >>> 8;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * An error answer: code, message and data of the error BaseEntity, sent with HTTP 200 (the
     * app's callers read the code); a request that is not understood (unknown path, unreadable
     * body) gets the HTTP error status, which the app's network layer reports to onError.
     */
    private static class Failure extends RuntimeException {
        final int status;
        final int code;
        final Object data;

        Failure(int code, String msg, Object data) {
            this(200, code, msg, data);
        }

        Failure(int status, int code, String msg, Object data) {
            super(msg);
            this.status = status;
            this.code = code;
            this.data = data;
        }
    }
}
