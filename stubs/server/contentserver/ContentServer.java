/*
 * ContentServer: a local stand-in for the app's content server (the https://app.tv.example,
 * https://app.tvportal.example and https://app.example origins). It serves the TV / circle API
 * paths from content.json, computing each answer from the request (ids, paging, today's date,
 * Host header), and the pictures those answers name, as plain one-colour placeholders on its own
 * origin. For local runs and tests only.
 */
package contentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class ContentServer {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM月dd日");
    private static final String TV = "/mag/city/v1/amusement/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final JSONObject data;

    private ContentServer(int port) throws IOException {
        data = load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static ContentServer start(int port) throws IOException {
        ContentServer cs = new ContentServer(port);
        // 从守护线程启动，HTTP-Dispatcher 线程继承守护属性，不会阻止 JVM 退出
        Thread starter = new Thread(cs.server::start, "content-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted while starting");
        }
        return cs;
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        ContentServer cs = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(cs.origin());
        Thread.currentThread().join(); // keep running
    }

    private static JSONObject load() throws IOException {
        try (InputStream in = ContentServer.class.getResourceAsStream("content.json")) {
            if (in == null) throw new IOException("content.json not found next to ContentServer.class");
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            picture(ex, path);
            return;
        }
        int status = 200;
        JSONObject body;
        try {
            Map<String, String> q = params(ex);
            if (path.equals(TV + "getTvGroup")) body = tvGroups();
            else if (path.equals(TV + "getTvList")) body = tvList(q);
            else if (path.equals(TV + "getChannelTvList")) body = channelTvList(q);
            else if (path.equals(TV + "nxxLiveTimelineUrl")) body = timelineUrl(ex);
            else if (path.equals("/mag/circle/v1/Circle/circleTree")) body = circleTree();
            else {
                status = 404;
                body = fail("not found: " + path);
            }
        } catch (RuntimeException e) {
            status = 500;
            body = fail("server error: " + e);
        }
        // content.json names its pictures by path; they are served from this origin
        byte[] bytes = JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect)
                .replace("\"/img/", "\"" + base(ex) + "/img/").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject tvGroups() {
        JSONArray list = new JSONArray();
        for (JSONObject g : objects(data.getJSONArray("groups"))) list.add(pick(g, "id", "name"));
        return ok().fluentPut("data", list);
    }

    private JSONObject tvList(Map<String, String> q) {
        String groupId = q.get("group_id");
        if (groupId == null || groupId.isEmpty()) return fail("缺少参数 group_id");
        JSONObject g = findGroup(groupId);
        if (g == null) return fail("分组不存在: " + groupId);
        JSONArray chs = g.getJSONArray("channels");
        long step = intParam(q.get("step"), 20), from = (intParam(q.get("page"), 1) - 1) * step;
        JSONArray list = new JSONArray();
        for (long i = from; i < chs.size() && i < from + step; i++) list.add(channel(chs.getJSONObject((int) i)));
        return ok().fluentPut("list", list);
    }

    private JSONObject channelTvList(Map<String, String> q) {
        String channelId = q.get("channel_id"), groupId = q.get("group_id");
        if (channelId == null || channelId.isEmpty()) return fail("缺少参数 channel_id");
        boolean anyGroup = groupId == null || groupId.isEmpty();
        if (!anyGroup && findGroup(groupId) == null) return fail("分组不存在: " + groupId);
        for (JSONObject g : objects(data.getJSONArray("groups"))) {
            if (!anyGroup && !groupId.equals(g.getString("id"))) continue;
            for (JSONObject c : objects(g.getJSONArray("channels"))) {
                if (channelId.equals(c.getString("id"))) {
                    return ok().fluentPut("background_url", c.getString("background_url")).fluentPut("list", days(c));
                }
            }
        }
        return fail(anyGroup ? "频道不存在: " + channelId : "该分组下没有此频道: " + channelId);
    }

    private JSONObject timelineUrl(HttpExchange ex) {
        return ok().fluentPut("data", base(ex) + "/openapi/timeline/query?token=" + data.getString("timeline_token"));
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? origin() : "http://" + host;
    }

    // 占位图：一张纯色 PNG，颜色随文件名变化，便于区分各频道和报纸
    private static void picture(HttpExchange ex, String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 256f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private JSONObject circleTree() {
        JSONArray list = new JSONArray();
        for (JSONObject cat : objects(data.getJSONArray("circles"))) {
            JSONArray items = new JSONArray();
            for (JSONObject it : objects(cat.getJSONArray("circle_list"))) items.add(pick(it, "id", "name", "pic", "des", "link"));
            // a category with no circle_list in content.json is sent without one
            list.add(cat.containsKey("circle_list") ? pick(cat, "id", "name").fluentPut("circle_list", items) : pick(cat, "id", "name"));
        }
        return ok().fluentPut("list", list);
    }

    private JSONObject findGroup(String id) {
        for (JSONObject g : objects(data.getJSONArray("groups"))) if (g.getString("id").equals(id)) return g;
        return null;
    }

    private static JSONObject channel(JSONObject c) {
        return pick(c, "id", "name", "head_url", "background_url", "link", "code_source", "is_now")
                .fluentPut("channelList", days(c));
    }

    // 节目单日期按请求时的当天日期 + offset 计算
    private static JSONArray days(JSONObject c) {
        LocalDate today = LocalDate.now();
        JSONArray days = new JSONArray();
        for (JSONObject d : objects(c.getJSONArray("days"))) {
            JSONArray list = new JSONArray();
            for (JSONObject p : objects(d.getJSONArray("list"))) {
                list.add(pick(p, "time", "name", "link")
                        .fluentPut("code_source", p.containsKey("code_source") ? p.getString("code_source") : c.getString("code_source"))
                        .fluentPut("is_now", "1".equals(p.getString("is_now")) ? "1" : "0"));
            }
            days.add(new JSONObject(true).fluentPut("day", today.plusDays(d.getIntValue("offset")).format(DAY)).fluentPut("list", list));
        }
        return days;
    }

    private static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, src.getString(k) == null ? "" : src.getString(k));
        return o;
    }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (int i = 0; a != null && i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    private static JSONObject ok() { return new JSONObject(true).fluentPut("success", true); }

    private static JSONObject fail(String msg) { return new JSONObject(true).fluentPut("success", false).fluentPut("msg", msg); }

    private static long intParam(String s, int def) {
        try {
            long v = s == null ? def : Long.parseLong(s.trim());
            return v < 1 ? def : Math.min(v, Integer.MAX_VALUE);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // 查询串参数；POST 表单体里的参数也一并接受
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), m);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equalsIgnoreCase(ex.getRequestMethod()) && type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), m);
        }
        return m;
    }

    private static void parse(String raw, Map<String, String> m) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!k.isEmpty() && !m.containsKey(k)) m.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
