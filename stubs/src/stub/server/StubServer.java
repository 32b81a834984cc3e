// 代替应用连接的两个服务器（此处无法得到）：中心服务器（api/SchoolList、api/Version，应用里的
// "https://center.server.example"）和各学校自己的服务器（SchoolList 给出的 url）。本地实现，只监听 127.0.0.1，
// 数据在内存中，由 stubs/data/school.json 初始化。
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 中心服务器：POST /api/SchoolList、/api/Version，GET /download/*.apk。
 * 学校服务器：POST /school/{code}/api/{Name}（接口见 SchoolApi），GET /school/{code}/uploadfiles/{name}。
 * 请求体是应用 RequestBodies 生成的 JSON（参数、v、s、m），上传是 multipart（v、s、m 和文件）；
 * 回答是 BaseBean 的形式 {"ss", "s", "d", "t", "data"}。
 */
public final class StubServer {
    /** 数据文件，相对于项目根目录；可用系统属性 stub.server.data 指定 */
    public static final String DATA_PROPERTY = "stub.server.data";
    public static final String DEFAULT_DATA = "stubs/data/school.json";

    static final int SS_SUCCESS = 1;
    static final int SS_ERROR = 0;
    static final int SS_TIMEOUT = 2;
    static final int SS_LOGIN_OTHER = 3;
    static final int SS_USER_LOCK = 4;

    /** 签名是请求 JSON 的最后一个键 */
    private static final Pattern SIGN = Pattern.compile(",\"m\":\"([^\"]*)\"\\}\\s*$");

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** 与应用的 JsonUtils 相同的设置，用来重算上传请求的签名 */
    private final Gson appGson = new Gson();

    volatile SchoolData data;
    private final File dataFile;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, SchoolApi.Endpoint> endpoints = new HashMap<>();

    private StubServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        this.data = SchoolData.load(dataFile);
        SchoolApi.register(endpoints);
        HomeApi.register(endpoints);
        AttendanceApi.register(endpoints);
        StatisticsApi.register(endpoints);
        TimetableApi.register(endpoints);
        LeaveApi.register(endpoints);
        NoticeApi.register(endpoints);
        ContactApi.register(endpoints);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** 在 127.0.0.1 的随机端口上启动，数据取自 stub.server.data 或 stubs/data/school.json */
    public static StubServer start() {
        return start(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
    }

    public static StubServer start(String dataPath) {
        try {
            StubServer stub = new StubServer(new File(dataPath));
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e.getMessage(), e);
        }
    }

    /** 中心服务器地址，如 http://127.0.0.1:PORT（不带结尾的 /） */
    public String centerUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** 学校服务器地址（SchoolList 中的 url） */
    public String schoolUrl(String code) {
        return centerUrl() + "/school/" + code;
    }

    /** 丢掉所有改动，回到数据文件的初始状态（会话也一并清除） */
    public void reset() {
        try {
            data = SchoolData.load(dataFile);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e.getMessage(), e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer stub = start();
        System.out.println(stub.centerUrl());
    }

    // ------------------------------------------------------------------ 路由

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] seg = path.substring(1).split("/");
            if (seg.length == 2 && seg[0].equals("api")) {
                answerJson(ex, center(seg[1], ex));
            } else if (seg.length == 4 && seg[0].equals("school") && seg[2].equals("api")) {
                SchoolData.School school;
                synchronized (data) {
                    school = data.school(seg[1]);
                }
                if (school == null) {
                    sendBytes(ex, 404, "text/plain", "no such school".getBytes(StandardCharsets.UTF_8));
                } else {
                    answerJson(ex, school(school, seg[3], ex));
                }
            } else if (seg.length == 4 && seg[0].equals("school") && seg[2].equals("uploadfiles")
                    && ex.getRequestMethod().equals("GET")) {
                SchoolData.Upload upload = null;
                synchronized (data) {
                    SchoolData.School school = data.school(seg[1]);
                    if (school != null) upload = school.uploads.get(seg[3]);
                }
                if (upload == null) sendBytes(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else sendBytes(ex, 200, upload.contentType, upload.bytes);
            } else if (seg.length == 2 && seg[0].equals("download") && seg[1].endsWith(".apk")
                    && ex.getRequestMethod().equals("GET")) {
                sendBytes(ex, 200, "application/vnd.android.package-archive", apk(seg[1]));
            } else {
                sendBytes(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            sendBytes(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** 中心服务器的接口；其他接口（应用还没有学校服务器时）回答"请先登录" */
    private Map<String, Object> center(String name, HttpExchange ex) throws IOException {
        Request req = readRequest(ex);
        synchronized (data) {
            if (!req.signed) return answer(SS_ERROR, "", "签名错误", null);
            if (name.equals("SchoolList")) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (SchoolData.School school : data.schools) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("code", school.code);
                    item.put("name", school.name);
                    item.put("url", schoolUrl(school.code));
                    list.add(item);
                }
                return answer(SS_SUCCESS, "", "成功", list);
            }
            if (name.equals("Version")) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("versionCode", data.version.versionCode);
                v.put("versionName", data.version.versionName);
                v.put("updateContent", data.version.updateContent);
                v.put("downloadUrl", centerUrl() + "/download/app-" + data.version.versionName + ".apk");
                return answer(SS_SUCCESS, "", "成功", v);
            }
            return answer(SS_ERROR, "", "请先登录", null);
        }
    }

    /** 学校服务器的接口：验签、查会话，再交给 SchoolApi 中登记的处理方法 */
    private Map<String, Object> school(SchoolData.School school, String name, HttpExchange ex) throws IOException {
        Request req = readRequest(ex);
        synchronized (data) {
            SchoolData.Session session = req.session.isEmpty() ? null : data.sessions.get(req.session);
            String current = session != null && session.state == SchoolData.Session.ACTIVE
                    && session.schoolCode.equals(school.code) ? session.id : "";
            if (!req.signed) return answer(SS_ERROR, current, "签名错误", null);
            SchoolApi.Endpoint endpoint = endpoints.get(name);
            if (endpoint == null) return answer(SS_ERROR, current, "暂不支持该接口", null);

            SchoolApi.Call call = new SchoolApi.Call(this, school, req.params, req.files);
            call.session = current;
            if (endpoint.needsLogin) {
                if (session == null && req.session.isEmpty()) return answer(SS_ERROR, "", "请先登录", null);
                if (session == null || !session.schoolCode.equals(school.code)) {
                    return answer(SS_TIMEOUT, "", "登录已超时，请重新登录", null);
                }
                if (session.state == SchoolData.Session.REPLACED) {
                    return answer(SS_LOGIN_OTHER, "", "您的账号已在其他设备登录", null);
                }
                call.user = school.user(session.userId);
                if (call.user == null) return answer(SS_TIMEOUT, "", "登录已超时，请重新登录", null);
                if (call.user.locked) return answer(SS_USER_LOCK, "", "账号已被锁定，请联系管理员", null);
            }
            try {
                Object result = endpoint.handler.handle(call);
                Map<String, Object> bean = answer(SS_SUCCESS, call.session, call.message, result);
                bean.putAll(call.extra);
                return bean;
            } catch (SchoolApi.ApiError e) {
                return answer(e.ss, call.session, e.getMessage(), null);
            }
        }
    }

    // ------------------------------------------------------------------ 会话

    /** 登录：同一账号之前的会话改为"在别处登录" */
    String newSession(SchoolData.School school, SchoolData.User user) {
        for (SchoolData.Session s : data.sessions.values()) {
            if (s.userId == user.id && s.schoolCode.equals(school.code)) s.state = SchoolData.Session.REPLACED;
        }
        SchoolData.Session session = new SchoolData.Session();
        session.id = UUID.randomUUID().toString().replace("-", "");
        session.schoolCode = school.code;
        session.userId = user.id;
        data.sessions.put(session.id, session);
        return session.id;
    }

    void endSession(String id) {
        data.sessions.remove(id);
    }

    // ------------------------------------------------------------------ 请求与回答

    static final class Request {
        JsonObject params = new JsonObject();
        String session = "";
        boolean signed;
        /** multipart 中的文件：文件名和内容 */
        List<SchoolApi.FilePart> files = new ArrayList<>();
    }

    private Request readRequest(HttpExchange ex) throws IOException {
        Request req = new Request();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            readMultipart(req, body, type);
        } else {
            String raw = new String(body, StandardCharsets.UTF_8);
            try {
                JsonElement json = gson.fromJson(raw, JsonElement.class);
                if (json != null && json.isJsonObject()) req.params = json.getAsJsonObject();
            } catch (JsonSyntaxException ignored) {
            }
            req.signed = checkSign(raw);
        }
        JsonElement s = req.params.get("s");
        if (s != null && s.isJsonPrimitive()) req.session = s.getAsString();
        return req;
    }

    /** m = md5(md5(去掉 m 的 JSON，含 / 时写成 \/) + 盐) */
    private boolean checkSign(String raw) {
        Matcher m = SIGN.matcher(raw);
        if (!m.find()) return false;
        String json = raw.substring(0, m.start()) + "}";
        return m.group(1).equalsIgnoreCase(sign(json));
    }

    private String sign(String json) {
        if (json.contains("/")) json = json.replace("/", "\\/");
        return md5(md5(json) + data.salt);
    }

    /** 上传：表单字段 v、s、m（m 只对 v、s 签名），其余带文件名的部分是文件 */
    private void readMultipart(Request req, byte[] body, String type) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return;
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int contentStart;
            String headers;
            if (headerEnd >= 0 && headerEnd < next) {
                headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                contentStart = headerEnd + 4;
            } else {
                headers = "";
                contentStart = start + 2; // 没有头的部分
            }
            int contentEnd = Math.max(contentStart, next - 2);
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String fieldName = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                req.files.add(new SchoolApi.FilePart(fileName, ct.find() ? ct.group(1).trim() : "application/octet-stream", content));
            } else if (fieldName != null) {
                req.params.addProperty(fieldName, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        Map<String, Object> signed = new LinkedHashMap<>();
        if (req.params.has("v")) signed.put("v", req.params.get("v").getAsString());
        if (req.params.has("s")) signed.put("s", req.params.get("s").getAsString());
        String m = req.params.has("m") ? req.params.get("m").getAsString() : "";
        req.signed = m.equalsIgnoreCase(sign(appGson.toJson(signed, LinkedHashMap.class)));
    }

    private static String headerValue(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    Map<String, Object> answer(int ss, String session, String message, Object result) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("ss", ss);
        bean.put("s", session);
        bean.put("d", message);
        bean.put("t", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        bean.put("data", result);
        return bean;
    }

    private void answerJson(HttpExchange ex, Map<String, Object> bean) throws IOException {
        sendBytes(ex, 200, "application/json; charset=utf-8", gson.toJson(bean).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** 更新包：一个只有清单的 zip，版本号写在里面 */
    private byte[] apk(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            String manifest;
            synchronized (data) {
                manifest = "Manifest-Version: 1.0\r\nName: " + name + "\r\nVersion-Code: " + data.version.versionCode
                        + "\r\nVersion-Name: " + data.version.versionName + "\r\n";
            }
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
