package server;

import com.eltaren.hbd.commons.Urls;
import com.google.gson.Gson;
import com.pelrofen.scanner.ScannerSDK;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velletix.android.device.sdk.repository.ApiConfig;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the servers the app talks to, none of which can be had here: the app server
 * (POST api/app/fast2/area/action with form fields, answered with the JSON of the app's beans,
 * status 0 or a failure status with des; -103 for a missing or dropped session), the object
 * storage (OSS REST: an STS token at Urls.stsTokenPath, PUT /bucket/key stores an object and GET
 * returns it), the device-data gateway (POST under /gateway/ stores the body) and the scanner
 * SDK's licence and update servers (which refuse every key). It keeps its
 * state in memory, issues SMS codes by printing them, and offers methods for tests to read and
 * change that state. Start it with start() on 127.0.0.1 at a free port; pointApp() points Urls,
 * ApiConfig and the scanner SDK's addresses at it.
 */
public class AppServer implements HttpHandler {

    private static final String API = "/api/app/fast2/";
    private static final double MIN_LIMIT = 500, CHARGE_RATE = 0.1;
    private static final int DAYS = 14;
    private static final long DAY = 24L * 3600 * 1000;
    private static final String[][] BANKS = {
            {"ICBC", "工商银行"}, {"CCB", "建设银行"}, {"ABC", "农业银行"}, {"BOC", "中国银行"}};

    /** A user and everything the server keeps about it; tests may change the fields. */
    public static class User {
        public String id, phone, password, realName, idNum, image;
        /** Step statuses: 0 to do, 1 filled, 2 refused, 3 passed. */
        public int identity, basis, contacts, zhima, operator;
        public boolean frozen, rejected;
        public double limit = 3000;
        public String increaseLimitStatus = "NONE";
        /** The home card's userModelH5: the page Home opens for a refused user. */
        public String h5 = "";
        public final List<Card> cards = new ArrayList<>();
        public final List<Bill> bills = new ArrayList<>();
        public final List<Msg> messages = new ArrayList<>();
        public final Map<String, String> basicInfo = new HashMap<>();
        public String emergencyContacts, operatorPhone, appList, deviceInfo;
    }

    public static class Card {
        public long id;
        public String number, bankCode;
        /** fuiou false: bound before, must be bound again through the Fuiou channel. */
        public boolean fuiou = true, signed, authorised = true;
    }

    public static class Bill {
        public String id, orderNum, mobileTypeName;
        public double amount, charge, overdue;
        public long created, due, settled, cardId;
        /** 1 审核中, 2 未通过, 3 待还款, 4 还款中, 5 已逾期, 6 已结清, 7 还款失败 */
        public int status;
    }

    public static class Msg {
        public long id, created;
        public String title, content;
        public boolean read;
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> stsTokens = new HashSet<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final List<String> deviceData = new ArrayList<>();
    private String[] sysNotice;
    private long nextId = 1000;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    public static AppServer start() throws IOException {
        return new AppServer(0);
    }

    public void stop() {
        http.stop(0);
    }

    /** Base address, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points the app's server, OSS and gateway addresses at this server. */
    public void pointApp() {
        Urls.baseUrl = url();
        Urls.ossEndpoint = url().substring(0, url().length() - 1);
        Urls.ossBucketUrl = url() + "oss-bucket/";
        ApiConfig.gatherUrl = url() + "gateway/device-engine-client/android/v2/gather";
        ScannerSDK.licenseUrl = url() + "license/bcr/BCRSDK_Update_Usage_2";
        ScannerSDK.updatesUrl = url() + "updates/app/query_updates2";
    }

    // ---- for tests ----

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    public synchronized User addUser(String phone, String password) {
        User user = new User();
        user.id = String.valueOf(nextId++);
        user.phone = phone;
        user.password = password;
        users.put(phone, user);
        addMessage(phone, "欢迎注册", "感谢您的注册，完成认证即可申请借款。");
        return user;
    }

    /** Ends every session of the user; its next request is answered -103. */
    public synchronized void dropSession(String phone) {
        tokens.values().removeAll(Arrays.asList(users.get(phone).id));
    }

    public synchronized Msg addMessage(String phone, String title, String content) {
        Msg msg = new Msg();
        msg.id = nextId++;
        msg.created = System.currentTimeMillis();
        msg.title = title;
        msg.content = content;
        users.get(phone).messages.add(0, msg);
        return msg;
    }

    /** The notice getSysNotice offers; null title: none (the start). */
    public synchronized void setSysNotice(String title, String srcURL) {
        sysNotice = title == null ? null : new String[]{title, srcURL};
    }

    /** An object stored through OSS, by its key (without bucket). */
    public synchronized byte[] object(String key) {
        return objects.get(key);
    }

    public synchronized List<String> deviceData() {
        return new ArrayList<>(deviceData);
    }

    // ---- HTTP ----

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith(API)) {
                Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                p.putAll(form(new String(body, StandardCharsets.UTF_8)));
                Object answer = api(path.substring(API.length()), p);
                if (answer instanceof byte[]) {
                    send(ex, 200, path.contains("contract") ? "application/pdf" : "text/html; charset=utf-8", (byte[]) answer);
                } else if (answer instanceof String) {
                    ex.getResponseHeaders().add("Location", (String) answer);
                    send(ex, 302, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/license/") || path.startsWith("/updates/")) {
                // The scanner SDK's licence and update servers: this stand-in refuses every key.
                send(ex, 403, "text/plain", "licence refused".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/gateway/")) {
                deviceData.add(new String(body, StandardCharsets.UTF_8));
                send(ex, 200, "application/json; charset=utf-8", "{\"status\":0,\"des\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/static/")) {
                send(ex, 200, "image/png", png(path));
            } else {
                // The raw form: an IP endpoint gets "//key" (empty bucket), which getPath() reads as a host.
                String raw = ex.getRequestURI().toString().replaceAll("\\?.*", "");
                oss(ex, URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8"), body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    /** OSS REST: PUT stores an object, GET returns it; path-style or host-style bucket. */
    private void oss(HttpExchange ex, String path, byte[] body) throws Exception {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceAll(":\\d+$", "");
        if (host.contains(".") && !host.matches("[\\d.]+")) {
            path = "/" + host.substring(0, host.indexOf('.')) + path;
        }
        String key = path.indexOf('/', 1) > 0 ? path.substring(path.indexOf('/', 1) + 1) : "";
        ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
        if ("PUT".equals(ex.getRequestMethod())) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String sts = ex.getRequestHeaders().getFirst("x-oss-security-token");
            if (key.isEmpty() || auth == null || !auth.startsWith("OSS ") || !stsTokens.contains(sts)) {
                send(ex, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code>"
                        + "<Message>no valid STS token</Message></Error>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            objects.put(key, body);
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                md5.append(String.format("%02X", b));
            }
            ex.getResponseHeaders().add("ETag", "\"" + md5 + "\"");
            send(ex, 200, "text/plain", new byte[0]);
        } else if (objects.containsKey(key)) {
            send(ex, 200, key.endsWith(".png") ? "image/png" : "image/jpeg", objects.get(key));
        } else {
            send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- the app server ----

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> map = obj(kv);
        map.put("status", 0);
        return map;
    }

    private static Map<String, Object> fail(int status, String des) {
        return obj("status", status, "des", des);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    private User session(Map<String, String> p) {
        String userId = tokens.get(p.get("token"));
        if (userId == null || (p.containsKey("userId") && !userId.equals(p.get("userId")))) {
            return null;
        }
        for (User user : users.values()) {
            if (user.id.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private String issueCode(String key) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(key, code);
        System.out.println("[stand-in server] SMS code for " + key + ": " + code);
        return code;
    }

    private boolean takeCode(String key, String code) {
        if (code != null && code.equals(smsCodes.get(key))) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    private Object api(String action, Map<String, String> p) throws Exception {
        switch (action) {
            case "upload/getAliyunStsToken": {
                String token = UUID.randomUUID().toString();
                stsTokens.add(token);
                return obj("StatusCode", 200, "AccessKeyId", "STS.standin", "AccessKeySecret", "standin-secret",
                        "SecurityToken", token, "Expiration", "2099-01-01T00:00:00Z");
            }
            case "user/sendSmsCode":
                if (empty(p.get("phone"))) {
                    return fail(-1, "请输入手机号");
                } else if ("register".equals(p.get("type")) && users.containsKey(p.get("phone"))) {
                    return fail(-1, "该手机号已注册");
                } else if ("reset".equals(p.get("type")) && !users.containsKey(p.get("phone"))) {
                    return fail(-1, "该手机号未注册");
                }
                issueCode(p.get("phone"));
                return ok("des", "验证码已发送");
            case "user/register": {
                String phone = p.get("phone");
                if (empty(phone)) {
                    return fail(-1, "请输入手机号");
                } else if (users.containsKey(phone)) {
                    return fail(-1, "该手机号已注册");
                } else if (empty(p.get("password"))) {
                    return fail(-1, "请输入密码");
                } else if (!takeCode(phone, p.get("code"))) {
                    return fail(-1, "验证码错误");
                }
                return login(addUser(phone, p.get("password")));
            }
            case "user/login": {
                User user = users.get(p.get("phone"));
                if (user == null || !user.password.equals(p.get("password"))) {
                    return fail(-1, "手机号或密码错误");
                }
                return login(user);
            }
            case "user/resetPassword": {
                User user = users.get(p.get("phone"));
                if (user == null) {
                    return fail(-1, "该手机号未注册");
                } else if (empty(p.get("password"))) {
                    return fail(-1, "请输入新密码");
                } else if (!takeCode(user.phone, p.get("code"))) {
                    return fail(-1, "验证码错误");
                }
                user.password = p.get("password");
                return ok("des", "密码重置成功");
            }
            case "home/getHomeBanner":
                return ok("adList", Arrays.asList(
                        obj("imageURL", url() + "static/banner1.png", "srcURL", url() + API.substring(1) + "service/page/ACTIVITY"),
                        obj("imageURL", url() + "static/banner2.png", "srcURL", "")),
                        "noticeList", Arrays.asList(obj("title", "新用户认证后即可借款", "content", "新用户完成认证后即可申请借款"),
                                obj("title", "按时还款可申请提额", "content", "按时还款后可申请提额")));
            case "home/getSysNotice":
                return sysNotice == null ? ok("appEnForce", 0) : ok("appEnForce", 0, "sysNoticeVO",
                        obj("title", sysNotice[0], "buttonText", "查看", "name", sysNotice[0], "srcURL", sysNotice[1]));
            case "bank/getBankList": {
                List<Object> banks = new ArrayList<>();
                for (String[] bank : BANKS) {
                    banks.add(bank(bank[0]));
                }
                return ok("bankList", banks);
            }
            case "service/getCustomerService":
                return obj("weixin", "hbd_service", "work", "hbd_work", "qq", "800800800", "phone", "13800138000");
            case "service/getProtocol": {
                String type = p.get("cmsType");
                if ("HELP".equals(type)) {
                    return ok("body", "<html><body><h3>常见问题</h3><p>如何借款？完成认证并绑卡后，在首页申请。</p>"
                            + "<p>如何还款？在首页点击还款，从绑定的银行卡扣款。</p></body></html>");
                }
                return empty(type) ? fail(-1, "协议不存在") : ok("body", url() + API.substring(1) + "service/page/" + type);
            }
            case "order/contract": {
                for (User user : users.values()) {
                    for (Bill bill : user.bills) {
                        if (bill.id.equals(p.get("billId"))) {
                            return pdf("Loan contract", "Bill: " + bill.orderNum, "Borrower: " + user.phone,
                                    "Amount: " + money(bill.amount), "Days: " + DAYS, "Due: " + date(bill.due, "yyyy-MM-dd"));
                        }
                    }
                }
                return "<html><body>合同不存在</body></html>".getBytes(StandardCharsets.UTF_8);
            }
            case "fuiou/auth/page":
            case "fuiou/sign/page":
                return page("操作完成", "<p>请返回应用</p>");
        }
        if (action.startsWith("service/page/")) {
            String type = action.substring("service/page/".length());
            return page(type, "<p>" + type + " 协议与说明：借款人应按期还款。</p>");
        }
        if ("home/getHomeInfo".equals(action) && empty(p.get("token"))) {
            return ok("homeNewModelVO", obj("cashBillStatus", "NOT_BILL", "userModelTitle", "最高可借额度(元)",
                    "userModelLimit", money(3000), "userModelButton", "立即申请", "userModelRemarks", "登录后完成认证即可借款",
                    "increaseLimitStatus", "NONE", "userModelH5", ""));
        }
        User user = session(p);
        if (user == null) {
            return fail(-103, "登录已失效，请重新登录");
        }
        return userApi(action, p, user);
    }

    private Map<String, Object> login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return ok("token", token, "userId", user.id, "userInfo", userInfo(user));
    }

    private Map<String, Object> userInfo(User user) {
        int unread = 0;
        for (Msg msg : user.messages) {
            unread += msg.read ? 0 : 1;
        }
        return obj("userId", user.id, "decryptPhone", user.phone, "nameFast", user.realName,
                "realNameDecryptFast", user.realName, "imageFast", user.image, "msgCountFast", unread,
                "authStatus", authStatus(user));
    }

    private static int authStatus(User user) {
        return user.identity == 3 && user.basis == 3 && user.zhima == 3 && user.operator == 3 ? 2 : 1;
    }

    private Bill activeBill(User user) {
        for (Bill bill : user.bills) {
            if (bill.status != 2 && bill.status != 6) {
                return bill;
            }
        }
        return null;
    }

    private Bill findBill(User user, String billId) {
        for (Bill bill : user.bills) {
            if (empty(billId) || bill.id.equals(billId)) {
                return bill;
            }
        }
        return null;
    }

    private Object userApi(String action, Map<String, String> p, User user) throws Exception {
        switch (action) {
            case "user/changePassword":
                if (!user.password.equals(p.get("oldPassword"))) {
                    return fail(-1, "原密码错误");
                } else if (empty(p.get("newPassword"))) {
                    return fail(-1, "请输入新密码");
                }
                user.password = p.get("newPassword");
                return ok("des", "密码修改成功");
            case "user/logout":
                tokens.remove(p.get("token"));
                return ok("des", "退出成功");
            case "user/getUserInfo":
                return ok("token", p.get("token"), "userId", user.id, "userInfo", userInfo(user));
            case "user/updateAvatar":
                if (empty(p.get("image"))) {
                    return fail(-1, "头像地址为空");
                }
                user.image = p.get("image");
                return ok("image", user.image);
            case "user/checkLogin":
            case "user/queryUserDetail":
                return ok("des", "ok");
            case "user/uploadAppList":
                user.appList = p.get("appList");
                return ok();
            case "user/uploadDeviceInfo":
                user.deviceInfo = p.get("deviceInfo");
                return ok();
            case "home/getHomeInfo":
                return ok("homeNewModelVO", homeCard(user));
            case "home/getHomeState":
                if (authStatus(user) != 2) {
                    return fail(-111, "请先完成资料认证");
                }
                return ok("frozenStatus", user.frozen ? "1" : "0", "hasBill", activeBill(user) != null);
            case "home/applyIncreaseLimit":
                if (user.zhima != 3) {
                    return fail(-130, "需完成芝麻信用认证");
                } else if (!"PASS".equals(user.increaseLimitStatus)) {
                    return fail(-1, "暂无提额资格");
                }
                user.increaseLimitStatus = "AUDIT";
                return ok("des", "提额申请已提交");
            case "home/getRepayInfo": {
                Bill bill = findBill(user, p.get("billId"));
                if (bill == null || bill != activeBill(user) || bill.status == 1 || bill.status == 4) {
                    return fail(-1, "没有待还账单");
                }
                bill.status = 6;
                bill.settled = System.currentTimeMillis();
                user.increaseLimitStatus = "PASS";
                addMessage(user.phone, "还款成功", "您的账单" + bill.orderNum + "已还清，金额" + money(bill.amount + bill.overdue) + "元。");
                Map<String, Object> bank = bank(card(user, bill.cardId).bankCode);
                return ok("money", money(bill.amount), "overDueMoney", money(bill.overdue),
                        "refundMoney", money(bill.amount + bill.overdue), "payName", bank.get("name"),
                        "icon", bank.get("icon"), "payDate", date(bill.settled, "yyyy-MM-dd HH:mm"));
            }
            case "order/getOrderLimit":
            case "order/checkLimit": {
                Object refused = loanRefused(user);
                if (refused != null) {
                    return refused;
                }
                double amount = p.containsKey("userLimit") ? Double.parseDouble(p.get("userLimit")) : user.limit;
                if (amount < MIN_LIMIT || amount > user.limit || amount % 100 != 0) {
                    return fail(-1, "借款金额需在" + money(MIN_LIMIT) + "至" + money(user.limit) + "之间，且为100的整数倍");
                }
                return orderLimit(user, amount);
            }
            case "order/submitOrder": {
                Object refused = loanRefused(user);
                if (refused != null) {
                    return refused;
                }
                double amount = empty(p.get("userLimit")) ? 0 : Double.parseDouble(p.get("userLimit"));
                if (amount < MIN_LIMIT || amount > user.limit || amount % 100 != 0) {
                    return fail(-1, "借款金额不在可借范围内");
                }
                Card card = empty(p.get("bankCardId")) ? user.cards.get(0) : card(user, Long.parseLong(p.get("bankCardId")));
                if (card == null) {
                    return fail(-1, "收款银行卡不存在");
                }
                Bill bill = new Bill();
                bill.id = String.valueOf(nextId++);
                bill.orderNum = "HBD" + bill.id;
                bill.amount = amount;
                bill.charge = amount * CHARGE_RATE;
                bill.created = System.currentTimeMillis();
                bill.due = bill.created + DAYS * DAY;
                bill.cardId = card.id;
                bill.mobileTypeName = p.get("mobileTypeName");
                bill.status = 3;
                user.bills.add(0, bill);
                addMessage(user.phone, "放款成功", "您借款" + money(amount) + "元已放款至" + bank(card.bankCode).get("name") + "，请按时还款。");
                List<String> dates = new ArrayList<>();
                for (int i = 2; i >= 0; i--) {
                    dates.add(String.valueOf(bill.due - i * DAY));
                }
                return ok("dateList", dates);
            }
            case "order/getOrderList": {
                String filter = p.get("billStatus");
                List<Object> list = new ArrayList<>();
                for (Bill bill : user.bills) {
                    boolean done = bill.status == 2 || bill.status == 6;
                    if (empty(filter) || "0".equals(filter) || ("3".equals(filter) == done)) {
                        list.add(obj("billId", bill.id, "orderNum", bill.orderNum, "money", money(bill.amount),
                                "moneyDesc", "借款金额(元)", "days", String.valueOf(DAYS), "daysDesc", "借款期限",
                                "createDate", date(bill.created, "yyyy-MM-dd HH:mm"), "dateDesc", "申请时间",
                                "cashBillStatus", String.valueOf(bill.status)));
                    }
                }
                int count = Integer.parseInt(p.containsKey("count") ? p.get("count") : "20");
                int from = Math.min(list.size(), (Integer.parseInt(p.containsKey("page") ? p.get("page") : "1") - 1) * count);
                return ok("cashBillList", list.subList(from, Math.min(list.size(), from + count)));
            }
            case "order/getOrderDetail": {
                Bill bill = findBill(user, p.get("billId"));
                return bill == null ? fail(-1, "账单不存在") : orderDetail(bill);
            }
            case "order/getContract": {
                Bill bill = findBill(user, p.get("billId"));
                return bill == null ? fail(-1, "账单不存在")
                        : ok("contractUrl", url() + API.substring(1) + "order/contract?billId=" + bill.id);
            }
            case "auth/getAuthInfo":
                return authInfo(user);
            case "auth/getBasisAuth":
                return basisAuth();
            case "auth/submitRealName":
                for (String key : new String[]{"realName", "idNum", "faceLink", "frontCardUrl", "backCardUrl"}) {
                    if (empty(p.get(key))) {
                        return fail(-1, "实名资料不完整：" + key);
                    }
                }
                user.realName = p.get("realName");
                user.idNum = p.get("idNum");
                user.identity = 3;
                return authInfo(user);
            case "auth/saveEmergencyContacts":
                if (empty(p.get("contacts"))) {
                    return fail(-1, "请设置紧急联系人");
                }
                user.emergencyContacts = p.get("contacts");
                user.contacts = 3;
                return ok("des", "紧急联系人已保存");
            case "auth/saveContacts":
                for (String key : new String[]{"education", "marriage", "currentProvince", "currentCity", "currentDistrict",
                        "monthlyIncome", "address", "companyName", "companyAddress"}) {
                    if (empty(p.get(key))) {
                        return fail(-1, "基本信息不完整：" + key);
                    }
                    user.basicInfo.put(key, p.get(key));
                }
                if (user.contacts != 3) {
                    return fail(-1, "请设置紧急联系人");
                }
                user.basis = 3;
                return ok("des", "基本信息已保存");
            case "auth/operatorAuth":
                if (empty(p.get("name")) || empty(p.get("identity")) || empty(p.get("phone"))) {
                    return fail(-1, "运营商认证资料不完整");
                }
                user.operatorPhone = p.get("phone");
                user.operator = 3;
                return ok("des", "运营商认证完成");
            case "auth/getZhimaPage":
                return ok("htmlDes", "<html><head><meta charset=\"utf-8\"></head><body><h3>芝麻信用授权</h3>"
                        + "<a href=\"" + url() + API.substring(1) + "auth/zmxy/callback?token=" + p.get("token")
                        + "\">同意授权</a></body></html>");
            case "auth/zmxy/callback":
                user.zhima = 3;
                return ok("des", "芝麻信用授权完成");
        }
        if (action.startsWith("bank/")) {
            return bankApi(action, p, user);
        }
        return messageApi(action, p, user);
    }

    private Object bankApi(String action, Map<String, String> p, User user) {
        Card first = user.cards.isEmpty() ? null : user.cards.get(0);
        switch (action) {
            case "bank/addBank": {
                String number = p.get("accountNumber") == null ? "" : p.get("accountNumber").replace(" ", "");
                if (!number.matches("\\d{16,19}")) {
                    return fail(-1, "银行卡号不正确");
                } else if (bank(p.get("bankCode")) == null) {
                    return fail(-1, "请选择开户银行");
                }
                Card card = new Card();
                card.id = nextId++;
                card.number = number;
                card.bankCode = p.get("bankCode");
                user.cards.add(card);
                return ok("des", "绑卡成功");
            }
            case "bank/getBankCards": {
                List<Object> list = new ArrayList<>();
                for (Card card : user.cards) {
                    list.add(obj("isDefault", card == first, "isOpenRepayment", true, "fuiou", card.fuiou,
                            "epayHtml", card.authorised ? "" : authPage(p), "paySignFlag", card.signed,
                            "bankCardNum", tail(card), "bankType", bank(card.bankCode), "bankCardId", card.id,
                            "bankCardLength", card.number.length()));
                }
                return ok("bankCardList", list, "isAdd", user.cards.isEmpty());
            }
            case "bank/checkBankCard":
                for (Card card : user.cards) {
                    if (!card.fuiou) {
                        return ok("flag", true, "cardVO", cardVO(card));
                    }
                }
                return ok("flag", false);
        }
        if (first == null) {
            return fail(-120, "请先绑定银行卡");
        }
        switch (action) {
            case "bank/sendSignCode":
                issueCode("sign:" + user.id);
                return ok("des", "验证码已发送至" + user.phone);
            case "bank/verifyCaptcha":
                if (!takeCode("sign:" + user.id, p.get("captcha"))) {
                    return fail(-1, "验证码错误");
                }
                first.signed = true;
                return ok("des", "签约成功");
            case "bank/checkPaySign":
                return ok("paySignFlag", first.authorised, "htmlDes", first.authorised ? "" : authPage(p));
            case "bank/checkPaySignFuiou":
                return ok("paySignFlag", first.signed);
            case "bank/epayAuth":
                first.authorised = true;
                return url() + API.substring(1) + "fuiou/auth/page";
        }
        Card card = null;
        for (Card c : user.cards) {
            card = c.fuiou ? card : c;
        }
        if (card == null) {
            return fail(-1, "没有待绑定的银行卡");
        }
        switch (action) {
            case "bank/fuiouAddCard":
                issueCode("fuiou:" + user.id);
                return ok("des", "验证码已发送至" + user.phone);
            case "bank/verifyFuiouCaptcha":
                if (!takeCode("fuiou:" + user.id, p.get("captcha"))) {
                    return fail(-1, "验证码错误");
                }
                card.fuiou = true;
                return ok("paySignFlag", card.signed, "htmlDes", card.authorised ? "" : authPage(p), "cardVO", cardVO(card));
        }
        return fail(-1, "未知请求");
    }

    private Object messageApi(String action, Map<String, String> p, User user) {
        switch (action) {
            case "message/getMessageList": {
                int count = Integer.parseInt(p.containsKey("count") ? p.get("count") : "20");
                int from = Math.min(user.messages.size(), Integer.parseInt(p.containsKey("messageId") ? p.get("messageId") : "0") * count);
                List<Object> list = new ArrayList<>();
                for (Msg msg : user.messages.subList(from, Math.min(user.messages.size(), from + count))) {
                    list.add(message(msg));
                }
                return ok("messageList", list);
            }
            case "message/getMessageDetail":
                for (Msg msg : user.messages) {
                    if (String.valueOf(msg.id).equals(p.get("messageId"))) {
                        msg.read = true;
                        Map<String, Object> answer = message(msg);
                        answer.put("status", 0);
                        return answer;
                    }
                }
                return fail(-1, "消息不存在");
        }
        return fail(-1, "未知请求");
    }

    private Map<String, Object> message(Msg msg) {
        return obj("messageId", msg.id, "title", msg.title, "content", msg.content,
                "detailContent", "<p>" + msg.content + "</p>", "createDate", date(msg.created, "yyyy-MM-dd HH:mm"),
                "isRead", msg.read ? 1 : 0);
    }

    private Object loanRefused(User user) {
        if (authStatus(user) != 2) {
            return fail(-111, "请先完成资料认证");
        } else if (activeBill(user) != null) {
            return fail(-1, "您目前已有一笔借款");
        } else if (user.cards.isEmpty() || !user.cards.get(0).fuiou) {
            return fail(-120, "请先绑定银行卡");
        } else if (!user.cards.get(0).signed) {
            return fail(-121, "请先完成安全签约");
        }
        return null;
    }

    private Map<String, Object> orderLimit(User user, double amount) {
        List<Object> cards = new ArrayList<>();
        for (Card card : user.cards) {
            cards.add(obj("bankCardId", String.valueOf(card.id), "bankCardNum", tail(card),
                    "bankCardLength", String.valueOf(card.number.length()), "isDefault", card == user.cards.get(0),
                    "isOpenRepayment", true, "paySignFlag", card.signed, "bankType", bank(card.bankCode)));
        }
        return ok("productId", "1", "availableLimit", money(user.limit), "minAvailableLimit", money(MIN_LIMIT),
                "days", String.valueOf(DAYS), "endDate", date(System.currentTimeMillis() + DAYS * DAY, "yyyy-MM-dd"),
                "finalChargeMoney", money(amount * CHARGE_RATE), "practicalMoney", money(amount * (1 - CHARGE_RATE)),
                "bankCardList", cards);
    }

    private Map<String, Object> homeCard(User user) {
        Map<String, Object> card = obj("userModelTitle", "最高可借额度(元)", "userModelLimit", money(user.limit),
                "increaseLimitStatus", user.increaseLimitStatus, "userModelH5", user.h5);
        Bill bill = activeBill(user);
        String[] states = {"", "CHECKING", "", "REPAYING", "REPAYPAYMENT", "DONG_REPAY", "", "REPAYFAILE"};
        if (user.rejected) {
            card.putAll(obj("cashBillStatus", "NOCHECK", "userModelButton", "暂不可借", "userModelRemarks", "很遗憾，您的借款申请未通过"));
        } else if (bill != null) {
            long left = Math.max(0, (bill.due - System.currentTimeMillis() + DAY - 1) / DAY);
            card.putAll(obj("cashBillStatus", states[bill.status], "userModelTitle", "待还金额(元)",
                    "userModelLimit", money(bill.amount + bill.overdue), "userModelButton", bill.status == 1 ? "审核中" : "立即还款",
                    "userModelRemarks", bill.status == 1 ? "借款审核中，请耐心等待" : "请按时还款", "billId", bill.id, "money", money(bill.overdue),
                    "days", bill.status == 5 ? "/" : String.valueOf(left), "proEndDateDesc", "最后还款日：",
                    "proEndDate", date(bill.due, "yyyy-MM-dd")));
        } else if (authStatus(user) == 2) {
            int settled = 0;
            for (Bill b : user.bills) {
                settled += b.status == 6 ? 1 : 0;
            }
            card.putAll(obj("cashBillStatus", "COMPLETE", "userModelButton", "立即借款", "userModelNumberDesc", "已成功借款",
                    "userModelNumber", String.valueOf(settled), "userModelNumberUnitn", "笔"));
        } else {
            card.putAll(obj("cashBillStatus", "NOT_BILL", "userModelButton", "立即申请", "userModelRemarks", "完成认证即可借款"));
        }
        return card;
    }

    private Map<String, Object> orderDetail(Bill bill) {
        List<Object> steps = new ArrayList<>();
        String created = date(bill.created, "yyyy-MM-dd HH:mm");
        steps.add(obj("number", "1", "type", "2", "typeName", "提交申请", "typeValue", created));
        steps.add(obj("number", "2", "type", "2", "typeName", bill.status == 2 ? "审核未通过" : "审核通过", "typeValue", created));
        steps.add(obj("number", "3", "type", "2", "typeName", "放款成功", "typeValue", created));
        steps.add(obj("number", "4", "type", bill.status == 6 ? "2" : "1", "typeName", bill.status == 6 ? "已还款" : "待还款",
                "typeValue", date(bill.status == 6 ? bill.settled : bill.due, "yyyy-MM-dd HH:mm")));
        return ok("appCashBillVO", obj("billId", bill.id, "orderNum", bill.orderNum, "days", String.valueOf(DAYS),
                "daysDesc", "借款期限(天)", "createDate", date(bill.due, "yyyy-MM-dd"), "dateDesc", "最后还款日",
                "money", money(bill.amount), "moneyDesc", "借款金额(元)", "cashBillStatus", String.valueOf(bill.status),
                "mobileTypeName", bill.mobileTypeName, "buyBackMoney", money(bill.amount), "overDueMoney", money(bill.overdue),
                "chargeMoney", money(bill.charge), "recoveryMoney", money(bill.amount - bill.charge)),
                "cashBillTypeVOs", steps);
    }

    private Map<String, Object> authInfo(User user) {
        return ok("authStatus", authStatus(user), "authInfo", obj("identityInfoStatus", user.identity,
                "basisInfoStatus", user.basis, "contactsInfoStatus", user.contacts, "zhiMaStatus", user.zhima,
                "operatorStatus", user.operator),
                "noticeList", Arrays.asList(obj("title", "完成全部认证后即可借款", "content", "实名、基本信息、芝麻信用、运营商")),
                "name", user.realName, "identity", user.idNum, "callPhone", user.phone);
    }

    private static Map<String, Object> basisAuth() {
        List<Object> provinces = new ArrayList<>();
        String[][][] places = {
                {{"广东省", "广州市", "天河区", "越秀区"}, {"", "深圳市", "南山区", "福田区"}},
                {{"浙江省", "杭州市", "西湖区", "上城区"}, {"", "宁波市"}}};
        int id = 1;
        for (String[][] province : places) {
            List<Object> cities = new ArrayList<>();
            int provinceId = id++;
            for (String[] city : province) {
                List<Object> districts = new ArrayList<>();
                int cityId = id++;
                for (int i = 2; i < city.length; i++) {
                    districts.add(obj("districtName", city[i], "districtId", id++));
                }
                cities.add(obj("cityName", city[1], "cityId", cityId, "districtList", districts));
            }
            provinces.add(obj("proviceName", province[0][0], "provicId", provinceId, "cityList", cities));
        }
        return ok("educationList", options("value", "高中及以下", "大专", "本科", "硕士及以上"),
                "marriageList", options("value", "未婚", "已婚", "离异"),
                "incomePOList", options("id", "3000以下", "3000-5000", "5000-10000", "10000以上"),
                "provinceVOList", provinces);
    }

    private static List<Object> options(String idName, String... names) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(obj("name", names[i], idName, i + 1));
        }
        return list;
    }

    private Map<String, Object> bank(String code) {
        for (String[] bank : BANKS) {
            if (bank[0].equals(code)) {
                return obj("code", bank[0], "value", Arrays.asList(BANKS).indexOf(bank) + 1, "name", bank[1],
                        "icon", url() + "static/" + bank[0] + ".png");
            }
        }
        return null;
    }

    private static String tail(Card card) {
        return card.number.substring(card.number.length() - 4);
    }

    private Card card(User user, long id) {
        for (Card card : user.cards) {
            if (card.id == id) {
                return card;
            }
        }
        return null;
    }

    private Map<String, Object> cardVO(Card card) {
        return obj("bankCardNum", tail(card), "bankCardLength", String.valueOf(card.number.length()),
                "authBankType", "DEBIT", "paySignFlag", card.signed, "payAuthFlag", card.authorised,
                "bankType", bank(card.bankCode));
    }

    /** The trade authorisation page; its link authorises the card and goes on to the Fuiou auth page. */
    private String authPage(Map<String, String> p) {
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>交易授权</h3><a href=\"" + url() + API.substring(1)
                + "bank/epayAuth?token=" + p.get("token") + "\">确认授权</a></body></html>";
    }

    private static byte[] page(String title, String body) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A placeholder picture, one colour per name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF showing the given ASCII lines. */
    private static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 60 780 Td 24 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
