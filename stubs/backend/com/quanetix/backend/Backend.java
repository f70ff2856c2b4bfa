/*
 * Stand-in for the vendor backend the app calls through Retrofit (.../app/v1/). Loopback only, state in memory,
 * seeded from seed.json on the class path. Port: system property cjz.backendPort (0 = any free port).
 */
package com.quanetix.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Backend {
    private static final Gson GSON = new Gson();
    private static final String API = "/app/v1/", JPEG = "data:image/jpeg;base64,";
    private static final List<String> REQUIRED = Arrays.asList("merchantName", "merchantType", "alias", "province",
            "city", "district", "address", "contactName", "contactMobile", "servicePhoneNo", "bussAuthNum",
            "principalPerson", "principalCertNo", "principalMobile", "bankCertName", "bankCardNo", "branchName",
            "certPhotoA", "certPhotoB", "licensePhoto", "shopPhoto", "interiorPhoto");
    private static final List<String> BANK_FIELDS = Arrays.asList("contactLine", "branchName", "bankCardNo",
            "bankCertName", "certNo", "cardHolderAddress");

    private HttpServer server;
    private String host;
    private JsonObject seed;
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, String> keys = new HashMap<>();
    private final Map<String, JsonObject> applies = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    public static void main(String[] args) throws IOException {
        System.out.println(new Backend().start());
    }

    /** Binds 127.0.0.1, loads the seed and returns the base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("cjz.backendPort", 0)), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        InputStream in = Backend.class.getResourceAsStream("/seed.json");
        seed = GSON.fromJson(new String(readAll(in), StandardCharsets.UTF_8).replace("{host}", host), JsonObject.class);
        for (JsonElement a : seed.getAsJsonArray("accounts")) {
            accounts.put(str(a.getAsJsonObject(), "account"), a.getAsJsonObject());
        }
        server.createContext(API, this::api);
        server.createContext("/files/", this::file);
        server.start();
        return baseUrl();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return host + API;
    }

    /** The code last "sent by SMS" for this account's withdrawal. */
    public synchronized String lastSmsCode(String account) {
        return smsCodes.get(account);
    }

    /** The newest version code the update check answers against (after start). */
    public synchronized void setLatestVersionCode(int code) {
        seed.addProperty("latestVersionCode", code);
    }

    private synchronized void file(HttpExchange ex) throws IOException {
        byte[] b = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        if (b == null || !"GET".equals(ex.getRequestMethod())) {
            send(ex, 404, error(404, "文件不存在"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private synchronized void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(API.length());
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject in = body.isEmpty() ? new JsonObject() : GSON.fromJson(body, JsonObject.class);
            if (!ex.getRequestMethod().equals(path.endsWith("upload") ? "POST" : "PUT")) {
                send(ex, 405, error(405, "不支持的请求方法"));
                return;
            }
            if (path.equals("login/android")) {
                send(ex, 200, login(ex, in));
                return;
            }
            if (path.startsWith("version/android/")) {
                int v = Integer.parseInt(path.substring("version/android/".length()));
                String d = v < seed.get("minVersionCode").getAsInt() ? "-1"
                        : v < seed.get("latestVersionCode").getAsInt() ? "1" : "0";
                send(ex, 200, ok(new JsonPrimitive(d), ""));
                return;
            }
            if (path.equals("city/all")) {
                send(ex, 200, ok(seed.get("regions"), ""));
                return;
            }
            String key = ex.getRequestHeaders().getFirst("hci_aai_signature");
            String account = key == null ? null : keys.get(key);
            if (account == null) {
                send(ex, 401, error(401, "登录已失效，请重新登录"));
                return;
            }
            JsonObject r = route(path, in, key, account, accounts.get(account));
            send(ex, r == null ? 404 : 200, r == null ? error(404, "接口不存在") : r);
        } catch (RuntimeException e) {
            send(ex, 400, error(400, "请求有误: " + e.getMessage()));
        }
    }

    private JsonObject login(HttpExchange ex, JsonObject in) {
        JsonObject a = accounts.get(str(in, "account"));
        if (a == null) return fail("账号不存在");
        if (!str(a, "password").equals(str(in, "password"))) return fail("密码错误");
        String key = UUID.randomUUID().toString().replace("-", "");
        keys.put(key, str(a, "account"));
        ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + key + "; Path=/; HttpOnly");
        ex.getResponseHeaders().add("hci_aai_signature", key);
        JsonObject d = new JsonObject();
        d.add("name", a.get("name"));
        d.addProperty("key", key);
        d.add("type", a.get("type"));
        d.add("defaultPassword", a.get("defaultPassword"));
        return ok(d, "登录成功");
    }

    private JsonObject route(String path, JsonObject in, String key, String account, JsonObject a) {
        JsonObject merchant = obj(a, "merchant"), card = obj(merchant, "accountBankCard"), station = obj(a, "station");
        if (path.startsWith("station/deleteType/")) {
            String id = path.substring("station/deleteType/".length());
            JsonArray types = arr(station, "inspectionTypes");
            for (int i = 0; i < types.size(); i++) {
                if (str(types.get(i).getAsJsonObject(), "id").equals(id)) {
                    types.remove(i);
                    return ok(null, "删除成功");
                }
            }
            return fail("检测类型不存在");
        }
        switch (path) {
            case "logout":
                keys.remove(key);
                return ok(null, "已退出登录");
            case "account/edit":
                if (!str(a, "password").equals(str(in, "password"))) return fail("原密码错误");
                if (str(in, "newPassword").isEmpty()) return fail("新密码不能为空");
                a.addProperty("password", str(in, "newPassword"));
                a.addProperty("defaultPassword", false);
                return ok(null, "密码修改成功");
            case "merchant/load": {
                JsonObject d = new JsonObject();
                d.addProperty("account", account);
                d.addProperty("inspectionName", str(station, "name"));
                d.addProperty("open", str(merchant, "status"));
                d.addProperty("myBank", !str(card, "bankCardNo").isEmpty());
                return ok(d, "");
            }
            case "merchant/findById": {
                JsonObject d = merchant.deepCopy();
                for (String f : new String[]{"account", "phone", "type", "balance", "defaultPassword"}) d.add(f, a.get(f));
                d.addProperty("pass", "CLOSURE".equals(str(merchant, "status")));
                return ok(d, "");
            }
            case "merchant/apply":
            case "merchant/edit": {
                List<String> need = new ArrayList<>(REQUIRED);
                need.add("BUSINESS".equals(str(in, "merchantType")) ? "industryLicensePhoto" : "cardHolderAddress");
                for (String f : need) if (str(in, f).isEmpty()) return fail("缺少必填项: " + f);
                JsonObject detail = obj(merchant, "accountDetail");
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    if (!e.getKey().equals("account")) (BANK_FIELDS.contains(e.getKey()) ? card : detail).add(e.getKey(), e.getValue());
                }
                long now = System.currentTimeMillis();
                detail.addProperty("account", account);
                card.addProperty("account", account);
                if (!detail.has("createTime")) detail.addProperty("createTime", now);
                detail.addProperty("lastUpdateTime", now);
                merchant.addProperty("status", "APPLYING");
                merchant.addProperty("note", "");
                return ok(null, "提交成功");
            }
            case "merchant/upload":
            case "station/upload": {
                String b64 = str(in, "photoBase64"), old = str(in, "oldKey");
                if (!b64.startsWith(JPEG)) return fail("图片格式不正确");
                byte[] bytes = Base64.getMimeDecoder().decode(b64.substring(JPEG.length()));
                if (!old.isEmpty()) files.remove(old.substring(old.lastIndexOf('/') + 1));
                String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
                files.put(name, bytes);
                return ok(new JsonPrimitive(host + "/files/" + name), "上传成功");
            }
            case "bankCode/queryBank": {
                List<JsonElement> hits = new ArrayList<>();
                for (JsonElement b : seed.getAsJsonArray("banks")) {
                    if (str(b.getAsJsonObject(), "bankName").contains(str(in, "bankName"))) hits.add(b);
                }
                return ok(page(hits, in), "");
            }
            case "station/detail":
                arr(station, "inspectionTypes");
                arr(station, "pictures");
                return ok(station, "");
            case "station/edit":
                if (str(in, "name").isEmpty()) return fail("请填写车检站名称");
                for (String f : new String[]{"inspectionTypes", "pictures"}) {
                    for (JsonElement e : arr(in, f)) {
                        JsonObject o = e.getAsJsonObject();
                        if (str(o, "id").isEmpty()) o.addProperty("id", nextId++);
                    }
                }
                in.add("id", station.get("id"));
                a.add("station", in);
                return ok(null, "保存成功");
            case "station/load":
                return ok(seed.get("inspectionTypes"), "");
            case "withdraw/load": {
                long withdrawn = 0, frozen = 0;
                for (JsonElement e : arr(a, "records")) {
                    String s = str(e.getAsJsonObject(), "status");
                    long c = cents(str(e.getAsJsonObject(), "amount"));
                    if (s.equals("SUCCESS")) withdrawn += c;
                    if (s.equals("PENDING")) frozen += c;
                }
                JsonObject d = new JsonObject();
                d.addProperty("account", account);
                d.addProperty("amount", money(a.get("balance").getAsLong()));
                d.addProperty("withdraw", money(withdrawn));
                d.addProperty("bankCardNo", str(card, "bankCardNo"));
                d.addProperty("frozen", money(frozen));
                return ok(d, "");
            }
            case "withdraw/apply": {
                long c = cents(str(in, "amount"));
                if (c <= 0) return fail("提现金额不正确");
                if (c > a.get("balance").getAsLong()) return fail("提现金额超过可提现余额");
                String id = String.valueOf(nextId++), code = String.format("%06d", random.nextInt(1000000));
                JsonObject p = new JsonObject();
                p.addProperty("account", account);
                p.addProperty("amount", c);
                p.addProperty("code", code);
                applies.put(id, p);
                smsCodes.put(account, code);
                System.out.println("SMS to " + str(a, "phone") + ": " + code);
                JsonObject d = new JsonObject();
                d.addProperty("id", id);
                d.add("phone", a.get("phone"));
                return ok(d, "验证码已发送");
            }
            case "withdraw/smsSubmit": {
                JsonObject p = applies.get(str(in, "id"));
                if (p == null || !account.equals(str(p, "account"))) return fail("提现申请不存在");
                if (!str(p, "code").equals(str(in, "smsCode"))) return fail("验证码错误");
                long c = p.get("amount").getAsLong(), balance = a.get("balance").getAsLong();
                if (c > balance) return fail("提现金额超过可提现余额");
                applies.remove(str(in, "id"));
                a.addProperty("balance", balance - c);
                JsonObject r = new JsonObject();
                r.addProperty("amount", money(c));
                r.addProperty("bankCardNo", str(card, "bankCardNo"));
                r.addProperty("confirm", true);
                r.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                r.addProperty("finishDate", "");
                r.addProperty("note", "");
                r.addProperty("status", "PENDING");
                arr(a, "records").add(r);
                return ok(null, "提现申请已提交，请等待银行处理");
            }
            case "withdraw/list": {
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement e : arr(a, "records")) list.add(e);
                Collections.sort(list, (x, y) -> Long.compare(time(y), time(x)));
                return ok(page(list, in), "");
            }
            default:
                return null;
        }
    }

    private static long time(JsonElement record) {
        return Long.parseLong(str(record.getAsJsonObject(), "createTime"));
    }

    /** One page of the list; page counts from 0, size from the request (10 when absent). */
    private static JsonArray page(List<JsonElement> list, JsonObject in) {
        int page = str(in, "page").isEmpty() ? 0 : Integer.parseInt(str(in, "page"));
        int size = str(in, "size").isEmpty() ? 10 : Integer.parseInt(str(in, "size"));
        JsonArray out = new JsonArray();
        for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) out.add(list.get(i));
        return out;
    }

    private static long cents(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).longValueExact();
    }

    private static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(JsonObject parent, String name) {
        if (!parent.has(name) || !parent.get(name).isJsonObject()) parent.add(name, new JsonObject());
        return parent.getAsJsonObject(name);
    }

    private static JsonArray arr(JsonObject parent, String name) {
        if (!parent.has(name) || !parent.get(name).isJsonArray()) parent.add(name, new JsonArray());
        return parent.getAsJsonArray(name);
    }

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "200");
        r.addProperty("message", message);
        r.add("data", data);
        r.addProperty("status", true);
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = ok(null, message);
        r.addProperty("code", "400");
        r.addProperty("status", false);
        return r;
    }

    private static JsonObject error(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }

    private static void send(HttpExchange ex, int status, JsonObject reply) throws IOException {
        byte[] b = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
