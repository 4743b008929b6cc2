// Stand-in for the app's server (appdb/deAppraisal.do), written for this project only: it keeps
// users, votes and messages in memory and reads its households from the seed file /server/seed.json.
// It serves HTTPS with a certificate for the app's *.example hosts that it makes once with keytool
// (target/appserver.p12), behind a proxy on its port that tunnels the app's CONNECT requests to it.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppServer {
    static final String DIBAO = "低保";
    static final String TEMP = "临时救助";
    static final String[] FIELDS = {"hh_id", "unit_id", "unit_name", "permit_date", "ensure_typen", "total_money",
            "sure_population", "appraisal_id", "hh_name", "hh_identity"};
    static final int PAGE_SIZE = 10;
    public static final String KEYSTORE = "target/appserver.p12";
    public static final String KEYSTORE_PASSWORD = "appserver";
    static final String HOSTS = "dns:appserver.example,dns:server.example,dns:deliberation.example,dns:api.example";

    final List<JSONObject> households = new ArrayList<>();
    final Map<String, JSONObject> users = new HashMap<>();            // userid -> public user fields
    final Map<String, String> passwords = new HashMap<>();            // userid -> SHA-256 hex
    final Map<String, List<JSONObject>> votes = new HashMap<>();      // userid -> votes in order
    final Map<String, List<JSONObject>> messages = new HashMap<>();   // userid -> messages kept
    final Set<String> messagesMade = new HashSet<>();                 // userid + "|" + appraisal_id
    int nextMessage = 1;

    /** Starts the HTTPS server and, on port, the proxy that tunnels to it; closing the proxy stops both. */
    public static ServerSocket start(int port) {
        try {
            AppServer app = new AppServer();
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server.createContext("/appdb/deAppraisal.do", app::serveAction);
            server.createContext("/appdb/chart.do", app::serveChart);
            server.start();
            ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")) {
                @Override
                public void close() throws IOException {
                    super.close();
                    server.stop(0);
                }
            };
            new Thread(() -> acceptTunnels(proxy, server.getAddress()), "AppServer proxy").start();
            return proxy;
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9001;
        ServerSocket proxy = start(port);
        System.out.println("AppServer stand-in: HTTPS behind the proxy 127.0.0.1:" + proxy.getLocalPort()
                + ", certificate in " + KEYSTORE);
    }

    /** The server's TLS context, with the key and certificate that keytool makes on first use. */
    static SSLContext sslContext() throws IOException, GeneralSecurityException, InterruptedException {
        File file = new File(KEYSTORE);
        if (!file.exists()) {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", KEYSTORE, "-storetype", "PKCS12", "-storepass", KEYSTORE_PASSWORD, "-alias", "appserver",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=appserver.example",
                    "-ext", "SAN=" + HOSTS).inheritIO().start();
            if (keytool.waitFor() != 0) throw new IOException("keytool could not make " + KEYSTORE);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    static void acceptTunnels(ServerSocket proxy, InetSocketAddress server) {
        try {
            while (true) {
                Socket client = proxy.accept();
                Thread tunnel = new Thread(() -> tunnel(client, server));
                tunnel.setDaemon(true);
                tunnel.start();
            }
        } catch (IOException closed) {
            // the proxy was closed
        }
    }

    /** Answers one CONNECT request, then passes the bytes both ways between the client and the HTTPS server. */
    static void tunnel(Socket client, InetSocketAddress server) {
        try (Socket c = client; Socket s = new Socket(server.getAddress(), server.getPort())) {
            InputStream in = c.getInputStream();
            for (int last = 0, b; last != 0x0d0a0d0a; last = (last << 8) | b) {
                if ((b = in.read()) < 0) return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> copy(in, s));
            up.setDaemon(true);
            up.start();
            copy(s.getInputStream(), c);
        } catch (IOException ignored) {
            // the client or the server went away
        }
    }

    static void copy(InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed
        }
    }

    AppServer() throws IOException {
        InputStream in = AppServer.class.getResourceAsStream("/server/seed.json");
        if (in == null) throw new IOException("seed /server/seed.json not on the classpath");
        for (Object o : JSON.parseArray(new String(readAll(in), StandardCharsets.UTF_8))) households.add((JSONObject) o);
    }

    void serveAction(HttpExchange ex) throws IOException {
        String action = param(ex.getRequestURI().getRawQuery(), "action");
        String json = param(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), "json");
        JSONObject req = json == null || json.isEmpty() ? new JSONObject() : JSON.parseObject(json);
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        JSONObject res;
        synchronized (this) {
            res = handle(action == null ? "" : action, req, host);
        }
        send(ex, "application/json; charset=utf-8", JSON.toJSONString(res));
    }

    JSONObject handle(String action, JSONObject req, String host) {
        String userid = req.getString("userid");
        switch (action) {
            case "reg": {
                String username = req.getString("username");
                if (findByUsername(username) != null) return fail("该手机号已注册");
                JSONObject u = new JSONObject(true);
                u.put("userid", userid == null || userid.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : userid);
                u.put("username", username);
                u.put("fullname", req.getString("fullname"));
                u.put("contact_number", req.getString("contact_number") == null ? username : req.getString("contact_number"));
                u.put("unit_id", req.getString("unit_id"));
                u.put("identity_card", req.getString("identity_card"));
                users.put(u.getString("userid"), u);
                passwords.put(u.getString("userid"), sha256(req.getString("password")));
                return ok("注册成功", null);
            }
            case "login": {
                JSONObject u = findByUsername(req.getString("username"));
                if (u == null || !passwords.get(u.getString("userid")).equalsIgnoreCase(req.getString("password")))
                    return fail("用户名或密码错误");
                return ok("登录成功", u);
            }
            case "valid": {
                JSONObject u = findByUsername(req.getString("username"));
                if (u == null || !u.getString("fullname").equals(req.getString("fullname"))
                        || !u.getString("identity_card").equalsIgnoreCase(req.getString("card_id")))
                    return fail("信息不匹配");
                return ok("验证成功", null);
            }
            case "resetPass": {
                JSONObject u = findByUsername(req.getString("username"));
                if (u == null) return fail("该手机号未注册");
                passwords.put(u.getString("userid"), req.getString("newpassword").toLowerCase());
                return ok("密码已重置", null);
            }
            case "chgPass": {
                if (!users.containsKey(userid)) return fail("用户不存在");
                if (!passwords.get(userid).equalsIgnoreCase(req.getString("password"))) return fail("原密码错误");
                passwords.put(userid, req.getString("newpassword").toLowerCase());
                return ok("密码已修改", null);
            }
            case "tempRelifData": {
                String unit = users.containsKey(userid) ? users.get(userid).getString("unit_id") : req.getString("unit_id");
                JSONArray list = new JSONArray();
                for (JSONObject h : households)
                    if (TEMP.equals(h.getString("kind")) && inUnit(h, unit)) list.add(view(h, userid, host));
                return ok("查询成功", list);
            }
            case "sign": {
                String id = req.getString("appraisal_id");
                if (household(id) == null) return fail("未找到该户");
                if (vote(userid, id) != null) return fail("已评议过该户");
                JSONObject v = new JSONObject(true);
                v.put("appraisal_id", id);
                v.put("agree_state", req.getString("agree_state"));
                v.put("query_content", req.getString("query_content"));
                list(votes, userid).add(v);
                return ok("评议成功", null);
            }
            case "signData": {
                JSONObject v = vote(userid, req.getString("appraisal_id"));
                return v == null ? fail("尚未评议该户") : ok("查询成功", v);
            }
            case "hasAppraise":
            case "hasTrAppraise": {
                String kind = action.equals("hasAppraise") ? DIBAO : TEMP;
                List<Object> items = new ArrayList<>();
                for (JSONObject v : list(votes, userid)) {
                    JSONObject h = household(v.getString("appraisal_id"));
                    if (kind.equals(h.getString("kind"))) items.add(view(h, userid, host));
                }
                return ok("查询成功", page(items, req.getString("pagenum")));
            }
            case "msgTr": {
                if (!users.containsKey(userid)) return fail("用户不存在");
                List<JSONObject> mine = list(messages, userid);
                for (JSONObject h : households)
                    if (inUnit(h, users.get(userid).getString("unit_id")) && messagesMade.add(userid + "|" + h.getString("appraisal_id")))
                        mine.add(newMessage(h));
                List<Object> items = new ArrayList<>();
                for (JSONObject m : mine) {
                    JSONObject item = view(household(m.getString("appraisal_id")), userid, host);
                    item.putAll(m);
                    items.add(item);
                }
                return ok("查询成功", page(items, req.getString("pagenum")));
            }
            case "mark":
            case "delMsg": {
                JSONObject m = null;
                for (JSONObject each : list(messages, userid))
                    if (each.getString("damid").equals(req.getString("damid"))) m = each;
                if (m == null) return fail("未找到该消息");
                if (action.equals("mark")) m.put("mark", "1");
                else list(messages, userid).remove(m);
                return ok(action.equals("mark") ? "已读" : "删除成功", null);
            }
            default:
                return fail("未知操作");
        }
    }

    JSONObject newMessage(JSONObject h) {
        boolean dibao = DIBAO.equals(h.getString("kind"));
        String type = dibao ? h.getString("ensure_typen") : ("1".equals(h.getString("ensure_typen")) ? "支出型" : "应急型");
        JSONObject m = new JSONObject(true);
        m.put("damid", "M" + (nextMessage++));
        m.put("title", h.getString("hh_name") + "家庭公示");
        m.put("content", h.getString("unit_name") + h.getString("hh_name") + "家庭（" + h.getString("sure_population")
                + "人）拟享受" + (dibao ? "城乡低保" : "临时救助") + "（" + type + "），金额" + h.getString("total_money")
                + "元，日期" + h.getString("permit_date") + "，请参与评议。");
        m.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.put("type", dibao ? "1" : "2");
        m.put("mark", "2");
        m.put("appraisal_id", h.getString("appraisal_id"));
        return m;
    }

    void serveChart(HttpExchange ex) throws IOException {
        JSONObject h;
        synchronized (this) {
            h = household(param(ex.getRequestURI().getRawQuery(), "appraisal_id"));
        }
        if (h == null) {
            byte[] body = "未找到该户".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(404, body.length);
            ex.getResponseBody().write(body);
            ex.close();
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(h.getString("hh_name")).append("家庭公示</title></head><body><h1>")
                .append(h.getString("hh_name")).append("家庭（").append(h.getString("kind")).append("）</h1><table>");
        for (String f : FIELDS)
            html.append("<tr><th>").append(f).append("</th><td>").append(h.getString(f)).append("</td></tr>");
        send(ex, "text/html; charset=utf-8", html.append("</table></body></html>").toString());
    }

    JSONObject view(JSONObject h, String userid, String host) {
        JSONObject v = new JSONObject(true);
        for (String f : FIELDS) v.put(f, h.getString(f));
        JSONObject vote = vote(userid, h.getString("appraisal_id"));
        v.put("query_content", vote == null ? "" : vote.getString("query_content"));
        v.put("review", vote == null ? "0" : "1");
        v.put("chart_path", "https://" + host + "/appdb/chart.do?appraisal_id=" + h.getString("appraisal_id"));
        return v;
    }

    JSONObject page(List<Object> items, String pagenum) {
        int n;
        try {
            n = Math.max(1, Integer.parseInt(pagenum));
        } catch (NumberFormatException e) {
            n = 1;
        }
        JSONObject pb = new JSONObject(true);
        pb.put("pageNum", n);
        pb.put("pageSize", PAGE_SIZE);
        pb.put("totalCount", items.size());
        pb.put("totalPage", Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        JSONObject data = new JSONObject(true);
        data.put("pb", pb);
        int from = Math.min(items.size(), (n - 1) * PAGE_SIZE);
        data.put("list", new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE))));
        return data;
    }

    boolean inUnit(JSONObject h, String unit) {
        return h.getString("unit_id").startsWith(unit == null ? "" : unit);
    }

    JSONObject findByUsername(String username) {
        for (JSONObject u : users.values()) if (u.getString("username").equals(username)) return u;
        return null;
    }

    JSONObject household(String appraisalId) {
        for (JSONObject h : households) if (h.getString("appraisal_id").equals(appraisalId)) return h;
        return null;
    }

    JSONObject vote(String userid, String appraisalId) {
        for (JSONObject v : list(votes, userid)) if (v.getString("appraisal_id").equals(appraisalId)) return v;
        return null;
    }

    static List<JSONObject> list(Map<String, List<JSONObject>> map, String userid) {
        return map.computeIfAbsent(userid == null ? "" : userid, k -> new ArrayList<>());
    }

    static JSONObject ok(String message, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("success", "true");
        r.put("message", message);
        r.put("code", "200");
        if (data != null) r.put("data", data);
        return r;
    }

    static JSONObject fail(String message) {
        JSONObject r = new JSONObject(true);
        r.put("success", "false");
        r.put("message", message);
        r.put("code", "500");
        return r;
    }

    static String param(String form, String name) throws IOException {
        if (form == null) return null;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (key.equals(name)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
        return null;
    }

    static String sha256(String plain) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
