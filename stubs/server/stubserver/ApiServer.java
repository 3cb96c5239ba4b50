/*
 * Runs an in-memory imitation of the shop's HTTP API on the JDK HttpServer. The seed JSON is read
 * once, and its "@" time markers are turned into timestamps relative to the current time. Every
 * request other than GET is routed by its path: "upload" stores a multipart file, other known
 * paths go through call to a handler that reads and changes the single db object, and unknown
 * paths get 404. Query and body form fields are merged, with body values replacing duplicates. GET
 * only serves files that sit directly under pics/ or uploads/, and handle is synchronized, so
 * requests share db and the SMS code map one at a time.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's HTTP API server (the URLs of Common). Every call is a POST form at
 * URL_Root + name and gets JSON {"code", "msg", "result"}; 101 means success, any other code
 * comes with a Chinese msg. State comes from seed.json (system property "server.seed") and
 * lives in memory while the server runs. GET serves the seed pictures (pics/...) and uploaded
 * ones (uploads/...). The SMS gateway is replaced by printing each code on the console.
 */
public class ApiServer {

    private static final int OK = 101;
    private static final int ERROR = 100;
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final String[] ORDER_LIST_KEYS = {"order_id", "goods_name", "goods_picture", "sku_name", "price",
            "num", "total_price", "refund_status", "repair_id", "repair_name", "r_portrait"};
    private static final String[] ORDER_INFO_KEYS = {"order_id", "goods_name", "goods_picture", "sku_name", "price",
            "num", "total_price", "refund_status", "repair_id", "repair_name", "r_portrait", "order_number",
            "shipping_money", "receiver_name", "receiver_mobile", "receiver_address", "buyer_message",
            "payment_type", "pay_time", "finish_time", "refund_time", "refund_apply", "refund_apply_content"};
    private static final String[] MONEY_KEYS = {"r_name", "describe", "picturs", "money", "sign", "state", "content",
            "create_time"};

    private final HttpServer server;
    private final JsonObject db;
    private final Path picDir;
    private final Path uploadDir;
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    private ApiServer(int port) throws IOException {
        Path seed = Paths.get(System.getProperty("server.seed", "stubs/server/seed.json")).toAbsolutePath();
        db = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        resolveTimes(db);
        db.add("feedbacks", new JsonArray());
        picDir = seed.getParent().resolve("pics");
        uploadDir = Files.createTempDirectory("stubserver-uploads");
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0 picks a free one). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code made for the phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer s = start(port);
        System.out.println("服务器已启动: http://localhost:" + s.port() + "/");
    }

    // ---- seed times: "@N" = N days ago, "@0" = today, "@month" = early this month ----

    private static void resolveTimes(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                resolveTimes(x);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("@")) {
                    en.setValue(new JsonPrimitive(relativeTime(v.getAsString().substring(1))));
                } else {
                    resolveTimes(v);
                }
            }
        }
    }

    private static String relativeTime(String spec) {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        LocalDate today = now.toLocalDate();
        LocalDateTime t;
        if ("month".equals(spec)) {
            t = today.withDayOfMonth(1).atTime(9, 0);
            if (t.isAfter(now)) {
                t = today.atStartOfDay();
            }
        } else {
            int days = Integer.parseInt(spec);
            t = days == 0 ? now.minusMinutes(30) : today.minusDays(days).atTime(10, 0);
            if (days == 0 && t.isBefore(today.atStartOfDay())) {
                t = today.atStartOfDay();
            }
        }
        return t.format(TIME);
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).format(TIME);
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            JsonObject reply;
            if ("upload".equals(path)) {
                reply = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
                p.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                reply = call(path, p, ex.getRequestHeaders().getFirst("Host"));
                if (reply == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Path file = null;
        int slash = path.indexOf('/');
        String name = slash < 0 ? "" : path.substring(slash + 1);
        if (!name.isEmpty() && !name.contains("/") && !name.contains("..")) {
            if (path.startsWith("pics/")) {
                file = picDir.resolve(name);
            } else if (path.startsWith("uploads/")) {
                file = uploadDir.resolve(name);
            }
        }
        if (file == null || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    /** Multipart POST with a part named "file": stores it and names its path under the root. */
    private JsonObject upload(String contentType, byte[] body) throws IOException {
        int bi = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (bi < 0) {
            return error("请选择图片");
        }
        String boundary = contentType.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0 || !part.substring(0, he).contains("name=\"file\"")) {
                continue;
            }
            String headers = part.substring(0, he);
            String content = part.substring(he + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            if (content.isEmpty()) {
                return error("图片内容为空");
            }
            String ext = "jpg";
            Matcher fm = Pattern.compile("filename=\"[^\"]*\\.([A-Za-z0-9]+)\"").matcher(headers);
            if (fm.find()) {
                ext = fm.group(1).toLowerCase();
            } else if (headers.toLowerCase().contains("image/png")) {
                ext = "png";
            }
            String name = UUID.randomUUID().toString().replace("-", "") + "." + ext;
            Files.write(uploadDir.resolve(name), content.getBytes(StandardCharsets.ISO_8859_1));
            JsonObject r = new JsonObject();
            r.addProperty("data", "uploads/" + name);
            return ok("上传成功", r);
        }
        return error("请选择图片");
    }

    // ---- replies ----

    private static JsonObject ok(String msg, JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        o.addProperty("msg", msg);
        if (result != null) {
            o.add("result", result);
        }
        return o;
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject error(String msg) {
        return reply(ERROR, msg);
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, src.get(k));
        }
        return o;
    }

    private static JsonObject one(String key, JsonObject value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject page(List<JsonObject> items, Map<String, String> p, String... keys) {
        int page = Math.max(1, num(p.get("page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            list.add(pick(items.get(i), keys));
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        return ok("获取成功", r);
    }

    private static int num(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Newest first by the time field, then by id, highest first. */
    private static void newestFirst(List<JsonObject> list, String timeKey, String idKey) {
        list.sort(Comparator.comparing((JsonObject o) -> str(o, timeKey))
                .thenComparing(o -> o.get(idKey).getAsLong()).reversed());
    }

    private JsonObject store(String partsId) {
        List<JsonObject> l = rows("stores", s -> str(s, "parts_id").equals(partsId));
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject storeByPhone(String phone) {
        List<JsonObject> l = rows("stores", s -> str(s, "p_number").equals(phone));
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject order(Map<String, String> p) {
        List<JsonObject> l = rows("orders", o -> str(o, "parts_id").equals(p.get("parts_id"))
                && str(o, "order_id").equals(p.get("order_id")));
        return l.isEmpty() ? null : l.get(0);
    }

    /** The buyer's avatar is used by the chat screen as a full URL, so it gets this server's root. */
    private static JsonObject withPortraitUrl(JsonObject o, String host) {
        String v = str(o, "r_portrait");
        if (!v.isEmpty() && !v.startsWith("http")) {
            o.addProperty("r_portrait", "http://" + host + "/" + v);
        }
        return o;
    }

    private JsonObject call(String path, Map<String, String> p, String host) {
        if (host == null) {
            host = "localhost:" + port();
        }
        switch (path) {
            case "login": return login(p);
            case "parts_info": return partsInfo(p);
            case "edit_info": return editInfo(p);
            case "province_list": return provinceList();
            case "city_list": return cityList(p);
            case "sendcode_bymobile": return sendCode(p);
            case "change_pwd": return changePwd(p);
            case "change_phone": return changePhone(p);
            case "question_list": return questionList(p);
            case "question_lists": return questionDetail(p);
            case "feedback": return feedback(p);
            case "message": return lastMessage(p);
            case "message_list": return messageList(p);
            case "message_info": return messageInfo(p);
            case "is_binding": return isBinding(p);
            case "binding": return binding(p);
            case "my_waller": return wallet(p);
            case "cash": return cash(p);
            case "detaileds": return moneyDetails(p);
            case "order_list": return orderList(p, host);
            case "order_details": return orderDetails(p, host);
            case "send_goods": return sendGoods(p);
            case "refuse": return refuse(p);
            default: return null;
        }
    }

    // ---- account ----

    private JsonObject login(Map<String, String> p) {
        String phone = p.get("phone");
        if (blank(phone)) {
            return error("请输入手机号");
        }
        if (blank(p.get("password"))) {
            return error("请输入密码");
        }
        JsonObject s = storeByPhone(phone.trim());
        if (s == null) {
            return error("账号不存在");
        }
        if (!str(s, "password").equals(p.get("password"))) {
            return error("密码错误");
        }
        return ok("登录成功", pick(s, "parts_id", "photo"));
    }

    private JsonObject partsInfo(Map<String, String> p) {
        JsonObject s = store(p.get("parts_id"));
        if (s == null) {
            return error("店铺不存在");
        }
        return ok("获取成功", one("info", pick(s, "p_number", "photo", "parts_name", "parts_address",
                "parts_phone", "parts_range")));
    }

    private JsonObject editInfo(Map<String, String> p) {
        JsonObject s = store(p.get("parts_id"));
        if (s == null) {
            return error("店铺不存在");
        }
        int changed = 0;
        for (String k : new String[]{"photo", "parts_name", "parts_phone", "parts_range", "parts_address"}) {
            if (p.containsKey(k)) {
                if (blank(p.get(k))) {
                    return error("内容不能为空");
                }
                s.addProperty(k, p.get(k).trim());
                changed++;
            }
        }
        return changed == 0 ? error("没有要修改的内容") : ok("修改成功", null);
    }

    private JsonObject sendCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !MOBILE.matcher(phone).matches()) {
            return error("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[短信] 手机号 " + phone + " 验证码 " + code + " (type " + p.get("type") + ")");
        return ok("验证码已发送", null);
    }

    private boolean codeMatches(String phone, String number) {
        return number != null && number.trim().equals(codes.get(phone));
    }

    private JsonObject changePwd(Map<String, String> p) {
        String phone = p.get("phone");
        JsonObject s = phone == null ? null : storeByPhone(phone);
        if (s == null) {
            return error("账号不存在");
        }
        if (blank(p.get("number"))) {
            return error("请输入验证码");
        }
        if (!codeMatches(phone, p.get("number"))) {
            return error("验证码错误");
        }
        if (blank(p.get("o_pwd"))) {
            return error("请填写新密码");
        }
        s.addProperty("password", p.get("o_pwd"));
        codes.remove(phone);
        return ok("密码修改成功", null);
    }

    private JsonObject changePhone(Map<String, String> p) {
        JsonObject s = store(p.get("parts_id"));
        if (s == null) {
            return error("店铺不存在");
        }
        String phone = p.get("phone");
        if (phone == null || !MOBILE.matcher(phone).matches()) {
            return error("请输入正确的手机号");
        }
        if (phone.equals(str(s, "p_number"))) {
            return error("新手机号与原手机号相同");
        }
        if (storeByPhone(phone) != null) {
            return error("该手机号已被使用");
        }
        if (blank(p.get("number"))) {
            return error("请输入验证码");
        }
        if (!codeMatches(phone, p.get("number"))) {
            return error("验证码错误");
        }
        s.addProperty("p_number", phone);
        codes.remove(phone);
        return ok("手机号修改成功", null);
    }

    // ---- places ----

    private JsonObject provinceList() {
        JsonArray list = new JsonArray();
        for (JsonObject o : rows("provinces", x -> true)) {
            list.add(pick(o, "provinceid", "province"));
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        return ok("获取成功", r);
    }

    private JsonObject cityList(Map<String, String> p) {
        List<JsonObject> l = rows("provinces", o -> str(o, "provinceid").equals(p.get("provinceid")));
        if (l.isEmpty()) {
            return error("省份不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement c : l.get(0).getAsJsonArray("cities")) {
            JsonObject city = new JsonObject();
            city.add("city", c);
            list.add(city);
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        return ok("获取成功", r);
    }

    // ---- questions and feedback ----

    private JsonObject questionList(Map<String, String> p) {
        List<JsonObject> l = rows("questions", q -> str(q, "type").equals(p.get("type")));
        l.sort(Comparator.comparing(q -> q.get("q_id").getAsInt()));
        return page(l, p, "q_id", "q_title");
    }

    private JsonObject questionDetail(Map<String, String> p) {
        List<JsonObject> l = rows("questions", q -> str(q, "q_id").equals(p.get("id")));
        if (l.isEmpty()) {
            return error("问题不存在");
        }
        return ok("获取成功", one("list", pick(l.get(0), "q_title", "q_content", "m_time")));
    }

    private JsonObject feedback(Map<String, String> p) {
        if (blank(p.get("f_content"))) {
            return error("请填写反馈内容");
        }
        JsonObject f = new JsonObject();
        for (String k : new String[]{"f_uid", "f_content", "f_phone", "f_type"}) {
            f.addProperty(k, p.get(k) == null ? "" : p.get(k));
        }
        f.addProperty("time", now());
        db.getAsJsonArray("feedbacks").add(f);
        System.out.println("[反馈] " + f);
        return ok("提交成功，感谢您的反馈", null);
    }

    // ---- system messages ----

    private List<JsonObject> messages(Map<String, String> p) {
        List<JsonObject> l = rows("messages", m -> str(m, "id").equals(p.get("id"))
                && str(m, "type").equals(p.get("type")));
        newestFirst(l, "m_time", "m_id");
        return l;
    }

    private JsonObject lastMessage(Map<String, String> p) {
        List<JsonObject> l = messages(p);
        JsonObject info = new JsonObject();
        info.addProperty("m_title", l.isEmpty() ? "暂无消息" : str(l.get(0), "m_title"));
        info.addProperty("m_time", l.isEmpty() ? "" : str(l.get(0), "m_time"));
        int unread = 0;
        for (JsonObject m : l) {
            if (!"1".equals(str(m, "is_look"))) {
                unread++;
            }
        }
        JsonObject r = one("info", info);
        r.addProperty("count", unread);
        return ok("获取成功", r);
    }

    private JsonObject messageList(Map<String, String> p) {
        List<JsonObject> l = messages(p);
        String state = p.get("state");
        if (!blank(state)) {
            l.removeIf(m -> !str(m, "state").equals(state.trim()));
        }
        return page(l, p, "m_id", "m_title", "m_content", "m_time", "is_look");
    }

    private JsonObject messageInfo(Map<String, String> p) {
        List<JsonObject> l = rows("messages", m -> str(m, "id").equals(p.get("id"))
                && str(m, "m_id").equals(p.get("m_id")));
        if (l.isEmpty()) {
            return error("消息不存在");
        }
        l.get(0).addProperty("is_look", "1");
        return ok("获取成功", one("info", pick(l.get(0), "m_title", "m_content", "m_time")));
    }

    // ---- wallet ----

    private JsonObject isBinding(Map<String, String> p) {
        JsonObject s = store(p.get("parts_id"));
        if (s == null) {
            return error("店铺不存在");
        }
        return blank(str(s, "account")) ? reply(103, "未绑定支付宝账号") : reply(102, "已绑定支付宝账号");
    }

    private JsonObject binding(Map<String, String> p) {
        JsonObject s = store(p.get("parts_id"));
        if (s == null) {
            return error("店铺不存在");
        }
        if (blank(p.get("account"))) {
            return error("请输入支付宝账号");
        }
        if (blank(p.get("name"))) {
            return error("请输入真实姓名");
        }
        s.addProperty("account", p.get("account").trim());
        s.addProperty("account_name", p.get("name").trim());
        return ok("绑定成功", null);
    }

    private JsonObject wallet(Map<String, String> p) {
        JsonObject s = store(p.get("parts_id"));
        if (s == null) {
            return error("店铺不存在");
        }
        return ok("获取成功", pick(s, "balance"));
    }

    private JsonObject cash(Map<String, String> p) {
        JsonObject s = store(p.get("parts_id"));
        if (s == null) {
            return error("店铺不存在");
        }
        if (blank(str(s, "account"))) {
            return error("请先绑定支付宝账号");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(p.get("money").trim());
        } catch (RuntimeException e) {
            return error("请输入正确的金额");
        }
        if (money.signum() <= 0) {
            return error("提现金额需大于0");
        }
        if (money.scale() > 2) {
            return error("金额最多两位小数");
        }
        BigDecimal balance = new BigDecimal(str(s, "balance"));
        if (money.compareTo(balance) > 0) {
            return error("余额不足");
        }
        s.addProperty("balance", balance.subtract(money).setScale(2).toPlainString());
        JsonArray records = db.getAsJsonArray("money");
        JsonObject rec = new JsonObject();
        rec.addProperty("id", records.size() + 1);
        rec.addProperty("parts_id", str(s, "parts_id"));
        rec.addProperty("type", 1);
        rec.addProperty("r_name", "支付宝提现");
        rec.addProperty("describe", "提现到支付宝 " + str(s, "account"));
        rec.addProperty("picturs", "");
        rec.addProperty("money", money.setScale(2).toPlainString());
        rec.addProperty("sign", 0);
        rec.addProperty("state", 0);
        rec.addProperty("content", "");
        rec.addProperty("create_time", now());
        records.add(rec);
        return ok("提现申请已提交", null);
    }

    private JsonObject moneyDetails(Map<String, String> p) {
        List<JsonObject> l = rows("money", m -> str(m, "parts_id").equals(p.get("parts_id"))
                && str(m, "type").equals(p.get("type")));
        newestFirst(l, "create_time", "id");
        return page(l, p, MONEY_KEYS);
    }

    // ---- orders ----

    private JsonObject orderList(Map<String, String> p, String host) {
        String state = p.get("state");
        String prefix;
        if (blank(state) || "3".equals(state.trim())) {
            prefix = "";
        } else if ("1".equals(state.trim())) {
            prefix = LocalDate.now().toString();
        } else if ("2".equals(state.trim())) {
            prefix = LocalDate.now().toString().substring(0, 7);
        } else {
            return error("参数错误");
        }
        List<JsonObject> l = rows("orders", o -> str(o, "parts_id").equals(p.get("parts_id"))
                && str(o, "status").equals(p.get("type")) && str(o, "time").startsWith(prefix));
        newestFirst(l, "time", "order_id");
        JsonObject r = page(l, p, ORDER_LIST_KEYS);
        for (JsonElement e : r.getAsJsonObject("result").getAsJsonArray("list")) {
            withPortraitUrl(e.getAsJsonObject(), host);
        }
        return r;
    }

    private JsonObject orderDetails(Map<String, String> p, String host) {
        JsonObject o = order(p);
        if (o == null) {
            return error("订单不存在");
        }
        return ok("获取成功", one("info", withPortraitUrl(pick(o, ORDER_INFO_KEYS), host)));
    }

    private JsonObject sendGoods(Map<String, String> p) {
        JsonObject o = order(p);
        if (o == null) {
            return error("订单不存在");
        }
        if (o.get("status").getAsInt() != 2) {
            return error("该订单不是待发货状态");
        }
        if (blank(p.get("express_name"))) {
            return error("请填写快递公司");
        }
        if (blank(p.get("express_number"))) {
            return error("请填写快递单号");
        }
        o.addProperty("express_name", p.get("express_name").trim());
        o.addProperty("express_number", p.get("express_number").trim());
        o.addProperty("status", 3);
        return ok("发货成功", null);
    }

    private JsonObject refuse(Map<String, String> p) {
        JsonObject o = order(p);
        if (o == null) {
            return error("订单不存在");
        }
        if (o.get("status").getAsInt() != 5 || o.get("refund_status").getAsInt() != 1) {
            return error("该订单没有待处理的退款申请");
        }
        String type = p.get("type");
        if ("1".equals(type)) {
            o.addProperty("refund_status", 2);
            return ok("已同意退款", null);
        }
        if ("2".equals(type)) {
            if (blank(p.get("refuse_content"))) {
                return error("请填写拒绝原因");
            }
            o.addProperty("refund_status", 3);
            o.addProperty("refuse_content", p.get("refuse_content").trim());
            return ok("已拒绝退款", null);
        }
        return error("参数错误");
    }
}
