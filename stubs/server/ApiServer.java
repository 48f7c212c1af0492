/*
 * Runs an in-memory HTTP server on a free loopback port: /api/agent/<endpoint> takes a JSON object
 * of strings, dispatches it under the instance lock and wraps the result as status, message and
 * data, while /files/ serves uploaded bytes first, then classpath files. Endpoint code reports
 * errors by throwing Failure, sent as status "0", or Expired, sent as "-1" for an unknown token.
 * Agents, orders, tokens and SMS codes come from server-data.json at start and on each reset().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's server (ApiConstants.BASE_URL, which can't be had here): a small HTTP
 * server on 127.0.0.1 that answers the 24 POST endpoints of ApiService with {status, message,
 * data} ("1" success, "0" failure with a message, "-1" for a token it doesn't know), keeps its
 * state in memory, seeded from stubs/server-data.json, and serves the banner images, uploaded
 * avatars and the app update under /files/. The app reaches it through the system property
 * "branch.api.url", which start() sets.
 */
public class ApiServer {
    private static final int PAGE_SIZE = 10;
    private static ApiServer instance;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private JsonObject seed;
    private final List<Agent> agents = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Agent> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private Map<String, String> version;
    private int nextMessageId;

    static class Agent {
        String phone, password, name, avatar = "", storeName, deliverStatus, alipay, wxpay;
        BigDecimal balance;
        Map<String, String> branch = new LinkedHashMap<>();
        List<Map<String, String>> messages = new ArrayList<>();
    }

    static class Order {
        String orderSn, name, phone, address, lnglat, goodsInfo, payStatus, deliverFee, commission;
        String orderStatus = "1", reviewStatus = "0", orderTime, arriveTime = "";
        Agent agent;
    }

    /** Answers of an endpoint that failed; caught by the dispatcher and sent as status "0". */
    static class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
    }

    /** The request carried a token the server doesn't know: answered with status "-1". */
    static class Expired extends RuntimeException {
    }

    private ApiServer() throws IOException {
        // Port 0 lets the system pick a free port; url() reads it back.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/agent/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleApi(exchange);
            }
        });
        http.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleFile(exchange);
            }
        });
        http.start();
        reset();
    }

    /** Starts the server once for this JVM and points the app at it. */
    public static synchronized ApiServer start() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only on the first start, once the server is already listening.
            System.setProperty("branch.api.url", instance.url());
        }
        return instance;
    }

    public static void main(String[] args) {
        System.out.println("API server at " + start().url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last SMS code sent to a phone, as the SMS gateway would have delivered it. */
    public synchronized String lastCode(String phone) {
        return lastSms.get(phone);
    }

    /** Replaces the version that checkVersion announces. */
    public synchronized void setVersion(String versionCode, String versionName, String forceStatus) {
        version.put("versionCode", versionCode);
        version.put("versionName", versionName);
        version.put("forceStatus", forceStatus);
    }

    /** Sends an agent a system message now, as the back office would. */
    public synchronized void sendMessage(String phone, String title, String content) {
        addMessage(findAgent(phone), title, content, System.currentTimeMillis());
    }

    /** Brings the state back to the data file's. */
    public synchronized void reset() {
        seed = new JsonParser().parse(new InputStreamReader(
                ApiServer.class.getResourceAsStream("/server-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        agents.clear();
        orders.clear();
        tokens.clear();
        codes.clear();
        lastSms.clear();
        uploads.clear();
        nextMessageId = 1;
        version = gson.fromJson(seed.get("version"), new TypeToken<Map<String, String>>() {
        }.getType());
        for (com.google.gson.JsonElement e : seed.getAsJsonArray("agents")) {
            JsonObject o = e.getAsJsonObject();
            Agent agent = new Agent();
            agent.phone = o.get("phone").getAsString();
            agent.password = o.get("password").getAsString();
            agent.name = o.get("name").getAsString();
            agent.storeName = o.get("storeName").getAsString();
            agent.deliverStatus = o.get("deliverStatus").getAsString();
            agent.alipay = o.get("alipay").getAsString();
            agent.wxpay = o.get("wxpay").getAsString();
            agent.balance = o.get("balance").getAsBigDecimal();
            JsonObject branch = o.getAsJsonObject("branch");
            for (Map.Entry<String, com.google.gson.JsonElement> field : branch.entrySet()) {
                agent.branch.put(field.getKey(), field.getValue().getAsString());
            }
            long now = System.currentTimeMillis();
            for (com.google.gson.JsonElement m : o.getAsJsonArray("messages")) {
                // Message id n is dated n hours before now, so id 3 is three hours old.
                addMessage(agent, m.getAsJsonObject().get("title").getAsString(),
                        m.getAsJsonObject().get("content").getAsString(), now - nextMessageId * 3600000L);
            }
            agents.add(agent);
        }
        for (com.google.gson.JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Order order = new Order();
            order.orderSn = o.get("orderSn").getAsString();
            order.name = o.get("name").getAsString();
            order.phone = o.get("phone").getAsString();
            order.address = o.get("address").getAsString();
            order.lnglat = o.get("lnglat").getAsString();
            order.goodsInfo = o.get("goodsInfo").getAsString();
            order.payStatus = o.get("payStatus").getAsString();
            order.deliverFee = o.get("deliverFee").getAsString();
            order.commission = o.get("commission").getAsString();
            // orderTime is now minus minutesAgo; for example 30 gives 1,800,000 ms earlier.
            order.orderTime = String.valueOf(System.currentTimeMillis() - o.get("minutesAgo").getAsLong() * 60000);
            orders.add(order);
        }
    }

    private void addMessage(Agent agent, String title, String content, long sentTime) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("id", String.valueOf(nextMessageId++));
        message.put("title", title);
        message.put("content", content);
        message.put("sentTime", String.valueOf(sentTime));
        message.put("readed", "0");
        // Each message goes to the head of the list, so messageList pages start with the last one
        // added.
        agent.messages.add(0, message);
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/api/agent/".length());
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Map<String, String> params = gson.fromJson(new String(body, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {
                    }.getType());
            if (params == null) {
                params = new HashMap<>();
            }
            Object data;
            // Shares the instance lock with the public synchronized helpers, so endpoint changes
            // and test calls never interleave.
            synchronized (this) {
                data = dispatch(endpoint, params);
            }
            answer.put("status", "1");
            answer.put("message", "success");
            answer.put("data", data);
        } catch (Expired e) {
            answer.put("status", "-1");
            answer.put("message", "登录已失效");
        } catch (Failure e) {
            answer.put("status", "0");
            answer.put("message", e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.get(name);
        }
        // Classpath files are only looked up for flat names, never for names containing a slash.
        if (bytes == null && !name.contains("/")) {
            InputStream in = ApiServer.class.getResourceAsStream("/files/" + name);
            bytes = in == null ? null : readAll(in);
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("RANGE");
        // Only the start of a "bytes=N-" range is read; for example bytes=100- sends from byte 100
        // onward with status 206.
        int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6, range.indexOf('-'))) : 0;
        byte[] part = java.util.Arrays.copyOfRange(bytes, Math.min(from, bytes.length), bytes.length);
        // HEAD reports the full length and sends no body.
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        send(exchange, from > 0 ? 206 : 200, "application/octet-stream", part);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer there is no body.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Object dispatch(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "getValidateCode":
                return getValidateCode(p);
            case "register":
                return register(p);
            case "forgotPassword":
                Agent forgetful = findAgent(p.get("phone"));
                if (forgetful == null) throw new Failure("该手机号未注册");
                checkCode(p.get("phone"), "2", p.get("code"));
                if (empty(p.get("password"))) throw new Failure("请输入新密码");
                forgetful.password = p.get("password");
                return null;
            case "login":
                return login(p);
            case "checkVersion":
                return checkVersion();
            default:
                // Every endpoint not listed above needs a known token; agent() throws Expired
                // otherwise.
                return dispatchAgent(endpoint, agent(p), p);
        }
    }

    private Object dispatchAgent(String endpoint, Agent agent, Map<String, String> p) {
        switch (endpoint) {
            case "modifyPassword":
                if (!agent.password.equals(p.get("oldPassword"))) throw new Failure("原密码错误");
                if (empty(p.get("newPassword"))) throw new Failure("请输入新密码");
                agent.password = p.get("newPassword");
                return null;
            case "verifyPassword":
                if (!agent.password.equals(p.get("password"))) throw new Failure("密码错误");
                return null;
            case "bindAccount":
                if (empty(p.get("account"))) throw new Failure("请输入账号");
                if ("1".equals(p.get("type"))) agent.wxpay = p.get("account");
                else if ("2".equals(p.get("type"))) agent.alipay = p.get("account");
                else throw new Failure("账号类型错误");
                return null;
            case "modifyStatus":
                if (!"0".equals(p.get("type")) && !"1".equals(p.get("type"))) throw new Failure("状态错误");
                agent.deliverStatus = p.get("type");
                return null;
            case "modifyPersonInfo":
                return modifyPersonInfo(agent, p);
            case "myBranch":
                Map<String, String> branch = new LinkedHashMap<>(agent.branch);
                branch.put("storeName", agent.storeName);
                return branch;
            case "getDispatchInfo":
                return dispatchInfo(agent);
            case "unAcceptOrder":
                return unAcceptOrder(p);
            case "underwayOrder":
                List<Order> mine = new ArrayList<>();
                for (Order order : orders) {
                    if (order.agent == agent) mine.add(order);
                }
                return page(mine, p, "orders");
            case "acceptOrder":
                Order waiting = order(p.get("orderNo"));
                if (waiting.agent != null) throw new Failure("该订单已被接");
                waiting.agent = agent;
                waiting.orderStatus = "2";
                // The accepted order moves to the front, so underwayOrder lists the latest
                // accepted first.
                orders.remove(waiting);
                orders.add(0, waiting);
                return null;
            case "sureArrival":
                Order underway = myOrder(agent, p.get("orderNo"));
                if (!"2".equals(underway.orderStatus)) throw new Failure("该订单已送达");
                underway.orderStatus = "3";
                underway.arriveTime = String.valueOf(System.currentTimeMillis());
                // Only deliverFee is added to the balance; the commission is reported by
                // deliveryRecord.
                agent.balance = agent.balance.add(new BigDecimal(underway.deliverFee));
                return null;
            case "requestAppriaseOrder":
                Order delivered = myOrder(agent, p.get("orderNum"));
                if (!"3".equals(delivered.orderStatus)) throw new Failure("订单尚未送达");
                if ("1".equals(delivered.reviewStatus)) throw new Failure("已请求过评价");
                delivered.reviewStatus = "1";
                return null;
            case "deliveryRecord":
                return deliveryRecord(agent, p);
            case "getFetchInfo":
                Map<String, String> info = new LinkedHashMap<>();
                info.put("balance", agent.balance.toPlainString());
                info.put("alipay", agent.alipay);
                info.put("wxpay", agent.wxpay);
                info.put("estPayTime", seed.get("estPayTime").getAsString());
                return info;
            case "requestFetchMoney":
                return fetchMoney(agent, p);
            case "messageList":
                return page(agent.messages, p, "messageDetails");
            case "setMessageRead":
                message(agent, p.get("messageId")).put("readed", "1");
                return null;
            case "deleteMessage":
                agent.messages.remove(message(agent, p.get("msgId")));
                return null;
            case "unreadMessage":
                int unread = 0;
                for (Map<String, String> m : agent.messages) {
                    if ("0".equals(m.get("readed"))) unread++;
                }
                Map<String, Integer> count = new HashMap<>();
                count.put("messageCount", unread);
                return count;
            default:
                throw new Failure("未知接口：" + endpoint);
        }
    }

    private Object getValidateCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("\\d{11}")) throw new Failure("手机号格式错误");
        boolean registered = findAgent(phone) != null;
        if ("1".equals(p.get("type")) && registered) throw new Failure("该手机号已注册");
        if ("2".equals(p.get("type")) && !registered) throw new Failure("该手机号未注册");
        if (!"1".equals(p.get("type")) && !"2".equals(p.get("type"))) throw new Failure("验证码类型错误");
        // Four digits, zero-padded: 42 becomes "0042".
        String code = String.format("%04d", random.nextInt(10000));
        lastSms.put(phone, code);
        // Keyed by phone and type, "1" for register and "2" for forgotPassword, so each kind has
        // one live code; checkCode removes it after one match.
        codes.put(phone + "#" + p.get("type"), code);
        System.out.println("[SMS] " + phone + ": 您的验证码是" + code);
        return null;
    }

    private void checkCode(String phone, String type, String code) {
        if (code == null || !code.equals(codes.get(phone + "#" + type))) throw new Failure("验证码错误");
        codes.remove(phone + "#" + type);
    }

    private Object register(Map<String, String> p) {
        for (String key : new String[]{"realName", "phone", "password", "idImgFront", "idImgBack", "idImgHand",
                "branchAddress", "branchLocation", "storeName", "contractNum"}) {
            if (empty(p.get(key))) throw new Failure("资料不完整：" + key);
        }
        if (findAgent(p.get("phone")) != null) throw new Failure("该手机号已注册");
        checkCode(p.get("phone"), "1", p.get("code"));
        Agent agent = new Agent();
        agent.phone = p.get("phone");
        agent.password = p.get("password");
        agent.name = p.get("realName");
        agent.storeName = p.get("storeName");
        agent.deliverStatus = "0";
        agent.alipay = "";
        agent.wxpay = "";
        agent.balance = BigDecimal.ZERO;
        agent.branch.put("manager", agent.name);
        agent.branch.put("address", p.get("branchAddress"));
        agent.branch.put("star", "0");
        agent.branch.put("createDate", String.valueOf(System.currentTimeMillis()));
        agent.branch.put("lngLat", p.get("branchLocation"));
        agents.add(agent);
        return null;
    }

    private Object login(Map<String, String> p) {
        Agent agent = findAgent(p.get("phone"));
        if (agent == null || !agent.password.equals(p.get("password"))) throw new Failure("手机号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, agent);
        // Login returns the delivery totals of dispatchInfo plus the token and profile fields.
        Map<String, String> result = new LinkedHashMap<>(dispatchInfo(agent));
        result.put("token", token);
        result.put("name", agent.name);
        result.put("phone", agent.phone);
        result.put("avatar", agent.avatar);
        result.put("storeName", agent.storeName);
        result.put("deliverStatus", agent.deliverStatus);
        result.put("officalTelephone", seed.get("officialTelephone").getAsString());
        result.put("bindAlipay", empty(agent.alipay) ? "0" : "1");
        result.put("bindWeixin", empty(agent.wxpay) ? "0" : "1");
        return result;
    }

    private Object checkVersion() {
        Map<String, String> result = new LinkedHashMap<>(version);
        // The version's "file" entry is replaced by a full download URL under /files/.
        result.put("downloadUrl", url() + "/files/" + result.remove("file"));
        return result;
    }

    private Object modifyPersonInfo(Agent agent, Map<String, String> p) {
        String name = p.get("username");
        String phone = p.get("userphone");
        if (empty(name)) throw new Failure("请输入姓名");
        if (phone == null || !phone.matches("\\d{11}")) throw new Failure("手机号格式错误");
        Agent other = findAgent(phone);
        if (other != null && other != agent) throw new Failure("该手机号已被使用");
        agent.name = name;
        agent.phone = phone;
        if (!empty(p.get("userheader"))) {
            String file = "avatar/" + UUID.randomUUID() + ".jpg";
            // The MIME decoder accepts Base64 with line breaks; the bytes stay in memory and are
            // served by handleFile.
            uploads.put(file, Base64.getMimeDecoder().decode(p.get("userheader")));
            agent.avatar = url() + "/files/" + file;
        }
        Map<String, String> result = new HashMap<>();
        result.put("avatar", agent.avatar);
        return result;
    }

    private Map<String, String> dispatchInfo(Agent agent) {
        int count = 0;
        long millis = 0;
        BigDecimal income = BigDecimal.ZERO;
        for (Order order : orders) {
            if (order.agent == agent && "3".equals(order.orderStatus)) {
                count++;
                millis += Long.parseLong(order.arriveTime) - Long.parseLong(order.orderTime);
                income = income.add(new BigDecimal(order.deliverFee));
            }
        }
        Map<String, String> result = new LinkedHashMap<>();
        result.put("deliveredOrderCount", String.valueOf(count));
        // Whole hours, rounded down: 5,400,000 ms gives 1.
        result.put("totalDeliverTime", String.valueOf(millis / 3600000));
        result.put("totalIncome", income.toPlainString());
        return result;
    }

    private Object unAcceptOrder(Map<String, String> p) {
        List<Order> waiting = new ArrayList<>();
        for (Order order : orders) {
            if (order.agent == null) waiting.add(order);
        }
        Map<String, Object> result = page(waiting, p, "waitOrders");
        List<Map<String, String>> banners = new ArrayList<>();
        for (com.google.gson.JsonElement e : seed.getAsJsonArray("banners")) {
            Map<String, String> banner = new HashMap<>();
            banner.put("image", url() + "/files/" + e.getAsString());
            banners.add(banner);
        }
        result.put("banners", banners);
        return result;
    }

    private Object deliveryRecord(Agent agent, Map<String, String> p) {
        long from = dayStart(Long.parseLong(p.get("startDate")));
        // Covers whole local days, from the start date's midnight to the end date's next midnight,
        // exclusive.
        long to = dayStart(Long.parseLong(p.get("endDate"))) + 24 * 3600000L;
        List<Order> delivered = new ArrayList<>();
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal commission = BigDecimal.ZERO;
        for (Order order : orders) {
            if (order.agent == agent && "3".equals(order.orderStatus)) {
                long arrive = Long.parseLong(order.arriveTime);
                if (arrive >= from && arrive < to) {
                    delivered.add(order);
                    income = income.add(new BigDecimal(order.deliverFee));
                    commission = commission.add(new BigDecimal(order.commission));
                }
            }
        }
        Map<String, Object> result = page(delivered, p, "orders");
        result.put("deliveredOrderCount", String.valueOf(delivered.size()));
        result.put("totalIncome", income.toPlainString());
        result.put("totalCommission", commission.toPlainString());
        return result;
    }

    private static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private Object fetchMoney(Agent agent, Map<String, String> p) {
        // accountType "1" uses the wxpay account, "2" the alipay one; any other value leaves null
        // and fails below.
        String account = "1".equals(p.get("accountType")) ? agent.wxpay : "2".equals(p.get("accountType")) ? agent.alipay : null;
        if (empty(account)) throw new Failure("请先绑定提现账号");
        BigDecimal money;
        try {
            money = new BigDecimal(p.get("money"));
        } catch (RuntimeException e) {
            throw new Failure("金额格式错误");
        }
        if (money.signum() <= 0) throw new Failure("提现金额必须大于0");
        if (money.compareTo(agent.balance) > 0) throw new Failure("余额不足");
        agent.balance = agent.balance.subtract(money);
        addMessage(agent, "提现申请", "您申请提现" + money.toPlainString() + "元到" + account + "，" + seed.get("estPayTime").getAsString(),
                System.currentTimeMillis());
        return null;
    }

    private <T> Map<String, Object> page(List<T> items, Map<String, String> p, String key) {
        int pageIndex;
        try {
            pageIndex = Math.max(1, Integer.parseInt(p.get("pageIndex")));
        } catch (RuntimeException e) {
            throw new Failure("页码错误");
        }
        // Ceiling division: 21 items give 3 pages of 10.
        int total = (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Object> list = new ArrayList<>();
        for (int i = (pageIndex - 1) * PAGE_SIZE; i < Math.min(items.size(), pageIndex * PAGE_SIZE); i++) {
            T item = items.get(i);
            list.add(item instanceof Order ? orderJson((Order) item) : item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", String.valueOf(total));
        // Capped at the last page and 1 when there are no items; a page past the end yields an
        // empty list.
        result.put("current", String.valueOf(Math.min(pageIndex, Math.max(total, 1))));
        result.put(key, list);
        return result;
    }

    private Map<String, String> orderJson(Order order) {
        Map<String, String> json = new LinkedHashMap<>();
        json.put("orderSn", order.orderSn);
        json.put("name", order.name);
        json.put("phone", order.phone);
        json.put("address", order.address);
        json.put("lnglat", order.lnglat);
        json.put("goodsInfo", order.goodsInfo);
        json.put("payStatus", order.payStatus);
        json.put("orderTime", order.orderTime);
        json.put("orderStatus", order.orderStatus);
        json.put("deliverFee", order.deliverFee);
        json.put("commission", order.commission);
        json.put("arriveTime", order.arriveTime);
        json.put("reviewStatus", order.reviewStatus);
        return json;
    }

    private Agent agent(Map<String, String> p) {
        Agent agent = tokens.get(p.get("token"));
        if (agent == null) throw new Expired();
        return agent;
    }

    private Agent findAgent(String phone) {
        for (Agent agent : agents) {
            if (agent.phone.equals(phone)) return agent;
        }
        return null;
    }

    private Order order(String orderSn) {
        for (Order order : orders) {
            if (order.orderSn.equals(orderSn)) return order;
        }
        throw new Failure("订单不存在");
    }

    private Order myOrder(Agent agent, String orderSn) {
        Order order = order(orderSn);
        if (order.agent != agent) throw new Failure("订单不存在");
        return order;
    }

    private Map<String, String> message(Agent agent, String id) {
        for (Map<String, String> message : agent.messages) {
            if (message.get("id").equals(id)) return message;
        }
        throw new Failure("消息不存在");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
