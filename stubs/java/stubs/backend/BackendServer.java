/*
 * Stand-in for the app's backend (the REST server behind zzw.library.http.api.BpService, paths in
 * Api.java), which can't be had here. A small working replacement on the JDK's
 * com.sun.net.httpserver, serving only the calls the app's presenters make, with its state in
 * memory, seeded from /stubs/backend/seed.json on the class path. SMS codes are printed and can be
 * read by a test (lastCode). Run it alone with: java stubs.backend.BackendServer [port]
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers are HTTP 200 with {"code", "msg", "data"}; a missing or unknown token is code 401 in the
 * body, which is what NetUtil.check turns into a return to the logged-out main screen (an HTTP 401
 * status would only reach the presenters' empty onError). The content calls (carousel, articles,
 * videos) also serve a caller that sends no token, as the logged-out knowledge tab asks for them.
 */
public class BackendServer {

    /** A bound device, as a test reads it. */
    public static final class Device {
        public final int deviceId;
        public final int userId;
        public final String mac;
        public final String friendlyName;
        public final String deviceTypes;
        public final String deviceVersion;

        Device(int deviceId, int userId, String mac, String friendlyName, String deviceTypes, String deviceVersion) {
            this.deviceId = deviceId;
            this.userId = userId;
            this.mac = mac;
            this.friendlyName = friendlyName;
            this.deviceTypes = deviceTypes;
            this.deviceVersion = deviceVersion;
        }
    }

    private static final class User {
        int userId;
        String phone;
        String nickName;
        String avatar = "";
        final Set<Integer> collected = new LinkedHashSet<>();
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final String JSON = "application/json;charset=UTF-8";
    private static final Pattern PART_NAME = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n]+)");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor;

    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> carousels = new ArrayList<>();
    private final List<JsonObject> videos = new ArrayList<>();
    private final Set<String> seedImages = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Integer, Device> devices = new LinkedHashMap<>();
    private int nextUserId = 1;
    private int nextDeviceId = 1;
    private int nextFileId = 1;

    public BackendServer(int port) {
        loadSeed();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = new BackendServer(port);
        backend.start();
        System.out.println("后端替身已启动: " + backend.baseUrl());
    }

    // ---- for tests ----

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Logs the phone's user in without an SMS (creating it on first use) and gives a fresh token. */
    public synchronized String tokenFor(String phone) {
        return newToken(userOf(phone));
    }

    /** Makes every token issued so far unknown, so the next call with one answers code 401. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** The userId of the phone's user, 0 when it has never logged in. */
    public synchronized int userId(String phone) {
        User user = users.get(phone);
        return user == null ? 0 : user.userId;
    }

    public synchronized String nickName(String phone) {
        User user = users.get(phone);
        return user == null ? null : user.nickName;
    }

    /** The stored avatar path ("" until one is uploaded), served back by GET on that path. */
    public synchronized String avatar(String phone) {
        User user = users.get(phone);
        return user == null ? null : user.avatar;
    }

    public synchronized List<Device> devices(String phone) {
        List<Device> list = new ArrayList<>();
        int userId = userId(phone);
        for (Device device : devices.values()) {
            if (device.userId == userId) list.add(device);
        }
        return list;
    }

    /** Binds a device to the phone's user as the bind call does, and gives its deviceId. */
    public synchronized int addDevice(String phone, String mac, String friendlyName) {
        Device device = bind(userOf(phone), mac, "1", "1");
        rename(device, friendlyName);
        return device.deviceId;
    }

    public synchronized List<Integer> collectedArticles(String phone) {
        User user = users.get(phone);
        return user == null ? new ArrayList<Integer>() : new ArrayList<>(user.collected);
    }

    /** Drops every article of the type, e.g. 3 for the knowledge tab's empty hint. */
    public synchronized void removeArticles(int type) {
        Iterator<JsonObject> it = articles.iterator();
        while (it.hasNext()) {
            if (String.valueOf(type).equals(text(it.next(), "type"))) it.remove();
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            synchronized (this) {
                reply = route(ex, method, path, params, body, contentType);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, answer(500, "服务器内部错误"));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
            if (reply.bytes.length > 0) {
                OutputStream out = ex.getResponseBody();
                out.write(reply.bytes);
                out.close();
            }
        } finally {
            ex.close();
        }
    }

    private Reply route(HttpExchange ex, String method, String path, Map<String, String> params,
                        byte[] body, String contentType) {
        String route = path.startsWith("/") ? path.substring(1) : path;
        String token = tokenOf(ex);
        User user = token == null ? null : tokens.get(token);
        switch (route) {
            case "yzm/code/sendSms":
                if (!"GET".equals(method)) return notAllowed();
                return json(200, sendSms(params.get("phone")));
            case "app/oneKeyLogin":
                if (!"POST".equals(method)) return notAllowed();
                return json(200, login(params.get("phone"), params.get("code")));
            case "business/carousel/list":
            case "business/article/list":
            case "business/article":
            case "dss/video/list":
                if (!"GET".equals(method)) return notAllowed();
                // No token: served anonymously; a token that is no longer known: 401.
                if (token != null && user == null) return json(200, unauthorized());
                return json(200, content(route, params, ex));
            case "app/getUserInfo":
                if (!"GET".equals(method)) return notAllowed();
                return json(200, user == null ? unauthorized() : userInfo(user));
            case "system/user/profile/updateUser":
                if (!"POST".equals(method)) return notAllowed();
                return json(200, user == null ? unauthorized() : updateUser(user, params.get("nickName")));
            case "system/user/profile/avatar":
                if (!"POST".equals(method)) return notAllowed();
                return json(200, user == null ? unauthorized() : avatar(user, contentType, body));
            case "business/userDevice/bind":
                if (!"POST".equals(method)) return notAllowed();
                return json(200, user == null ? unauthorized() : bindCall(user, params));
            case "business/device":
                if (!"PUT".equals(method)) return notAllowed();
                return json(200, user == null ? unauthorized() : renameCall(user, params));
            case "business/device/getUserDevices":
                if (!"GET".equals(method)) return notAllowed();
                return json(200, userDevices(user));
            case "business/userDevice/unbind":
                if (!"POST".equals(method)) return notAllowed();
                return json(200, user == null ? unauthorized() : unbind(user, params.get("deviceId")));
            case "business/collectArticle":
                if (!"POST".equals(method)) return notAllowed();
                return json(200, user == null ? unauthorized() : collect(user, params.get("articleId")));
            default:
                return file(method, path);
        }
    }

    // ---- calls ----

    private JsonObject sendSms(String phone) {
        if (isEmpty(phone)) return answer(500, "手机号不能为空");
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        System.out.println("[后端替身] 验证码 " + phone + ": " + code);
        return answer(200, "发送成功");
    }

    private JsonObject login(String phone, String code) {
        if (isEmpty(phone)) return answer(500, "手机号不能为空");
        if (isEmpty(code)) return answer(500, "验证码不能为空");
        if (!code.trim().equals(codes.get(phone))) return answer(500, "验证码错误");
        codes.remove(phone);
        JsonObject answer = answer(200, "登录成功");
        answer.addProperty("data", newToken(userOf(phone)));
        return answer;
    }

    private JsonObject userInfo(User user) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", user.userId);
        u.addProperty("nickName", user.nickName);
        u.addProperty("avatar", user.avatar);
        u.addProperty("phonenumber", user.phone);
        JsonObject data = new JsonObject();
        data.add("user", u);
        JsonObject answer = answer(200, "操作成功");
        answer.add("data", data);
        return answer;
    }

    private JsonObject updateUser(User user, String nickName) {
        if (isEmpty(nickName) || nickName.trim().isEmpty()) return answer(500, "昵称不能为空");
        user.nickName = nickName.trim();
        return answer(200, "修改成功");
    }

    /** Answers an ImgBean: code, msg and imgUrl, the stored path. */
    private JsonObject avatar(User user, String contentType, byte[] body) {
        String[] part = new String[2];
        byte[] bytes = contentType == null ? null : multipartPart(contentType, body, "avatarfile", part);
        if (bytes == null || bytes.length == 0) return answer(500, "上传图片异常，请联系管理员");
        String fileName = part[0] == null ? "" : part[0];
        String ext = ".jpg";
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0 && fileName.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) ext = fileName.substring(dot);
        String path = "/profile/avatar/" + user.userId + "_" + (nextFileId++) + ext;
        String type = part[1] != null && part[1].trim().startsWith("image/") ? part[1].trim()
                : URLConnection.guessContentTypeFromName(path);
        files.put(path, bytes);
        fileTypes.put(path, type == null ? "application/octet-stream" : type);
        user.avatar = path;
        JsonObject answer = answer(200, "操作成功");
        answer.addProperty("imgUrl", path);
        return answer;
    }

    private JsonObject bindCall(User user, Map<String, String> params) {
        String mac = params.get("mac");
        if (isEmpty(mac)) return answer(500, "设备标识不能为空");
        Device device = bind(user, mac, params.get("deviceTypes"), params.get("deviceVersion"));
        JsonObject data = new JsonObject();
        data.addProperty("userDeviceId", device.deviceId);
        JsonObject answer = answer(200, "绑定成功");
        answer.add("data", data);
        return answer;
    }

    private JsonObject renameCall(User user, Map<String, String> params) {
        Device device = deviceOf(user, params.get("deviceId"));
        if (device == null) return answer(500, "设备不存在");
        rename(device, params.get("friendlyName"));
        return answer(200, "修改成功");
    }

    /** A list answer (RowsWrapperList): data is always an array, even with code 401. */
    private JsonObject userDevices(User user) {
        JsonObject answer = user == null ? unauthorized() : answer(200, "查询成功");
        JsonArray list = new JsonArray();
        if (user != null) {
            for (Device device : devices.values()) {
                if (device.userId != user.userId) continue;
                JsonObject row = new JsonObject();
                row.addProperty("deviceId", device.deviceId);
                row.addProperty("friendlyName", device.friendlyName);
                row.addProperty("blueName", device.mac);
                list.add(row);
            }
        }
        answer.add("data", list);
        return answer;
    }

    private JsonObject unbind(User user, String deviceId) {
        Device device = deviceOf(user, deviceId);
        if (device == null) return answer(500, "设备不存在");
        devices.remove(device.deviceId);
        return answer(200, "解绑成功");
    }

    private JsonObject collect(User user, String articleId) {
        JsonObject article = article(articleId);
        if (article == null) return answer(500, "文章不存在");
        user.collected.add(article.get("articleId").getAsInt());
        return answer(200, "收藏成功");
    }

    private JsonObject content(String route, Map<String, String> params, HttpExchange ex) {
        JsonObject answer = answer(200, "查询成功");
        if ("business/article".equals(route)) {
            JsonObject article = article(params.get("articleId"));
            if (article == null) return answer(500, "文章不存在");
            answer.add("data", article.deepCopy());
            return answer;
        }
        JsonArray rows = new JsonArray();
        if ("business/carousel/list".equals(route)) {
            // The app loads carouselPictureUrl as it is, so it is answered as a full address.
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host);
            for (JsonObject row : ofType(carousels, params.get("type"))) {
                JsonObject copy = row.deepCopy();
                String url = text(copy, "carouselPictureUrl");
                if (url != null && url.startsWith("/")) copy.addProperty("carouselPictureUrl", base + url);
                rows.add(copy);
            }
        } else {
            List<JsonObject> source = "dss/video/list".equals(route) ? videos : ofType(articles, params.get("type"));
            for (JsonObject row : source) rows.add(row.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.add("rows", rows);
        answer.add("data", data);
        return answer;
    }

    /** GET of a stored file: an uploaded avatar, or a seed picture (a plain generated PNG). */
    private Reply file(String method, String path) {
        if ("GET".equals(method)) {
            if (!files.containsKey(path) && seedImages.contains(path)) {
                files.put(path, png(path));
                fileTypes.put(path, "image/png");
            }
            byte[] bytes = files.get(path);
            if (bytes != null) return new Reply(200, fileTypes.get(path), bytes);
        }
        return json(404, answer(404, "请求地址不存在"));
    }

    // ---- state ----

    private User userOf(String phone) {
        User user = users.get(phone);
        if (user == null) {
            user = new User();
            user.userId = nextUserId++;
            user.phone = phone;
            user.nickName = "用户" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
            users.put(phone, user);
        }
        return user;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    private Device bind(User user, String mac, String deviceTypes, String deviceVersion) {
        for (Device device : devices.values()) {
            if (device.userId == user.userId && device.mac.equals(mac)) return device;
        }
        Device device = new Device(nextDeviceId++, user.userId, mac, mac, deviceTypes, deviceVersion);
        devices.put(device.deviceId, device);
        return device;
    }

    private void rename(Device device, String friendlyName) {
        if (isEmpty(friendlyName)) return;
        devices.put(device.deviceId, new Device(device.deviceId, device.userId, device.mac, friendlyName,
                device.deviceTypes, device.deviceVersion));
    }

    private Device deviceOf(User user, String deviceId) {
        try {
            Device device = deviceId == null ? null : devices.get(Integer.parseInt(deviceId.trim()));
            return device != null && device.userId == user.userId ? device : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonObject article(String articleId) {
        if (articleId == null) return null;
        for (JsonObject row : articles) {
            if (articleId.trim().equals(text(row, "articleId"))) return row;
        }
        return null;
    }

    private static List<JsonObject> ofType(List<JsonObject> rows, String type) {
        if (isEmpty(type)) return rows;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            if (type.trim().equals(text(row, "type"))) list.add(row);
        }
        return list;
    }

    private void loadSeed() {
        InputStream in = BackendServer.class.getResourceAsStream("/stubs/backend/seed.json");
        if (in == null) throw new IllegalStateException("/stubs/backend/seed.json not on the class path");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = gson.fromJson(reader, JsonObject.class);
            addRows(seed, "articles", articles, "coverPictureUrl");
            addRows(seed, "carousels", carousels, "carouselPictureUrl");
            addRows(seed, "videos", videos, "videoCoverImg");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void addRows(JsonObject seed, String name, List<JsonObject> rows, String imageField) {
        if (!seed.has(name)) return;
        for (JsonElement element : seed.getAsJsonArray(name)) {
            JsonObject row = element.getAsJsonObject();
            rows.add(row);
            String image = text(row, imageField);
            if (image != null && image.startsWith("/")) seedImages.add(image);
        }
    }

    // ---- helpers ----

    private static JsonObject answer(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject unauthorized() {
        return answer(401, "登录状态已过期，请重新登录");
    }

    private Reply notAllowed() {
        return json(405, answer(405, "请求方法不支持"));
    }

    private Reply json(int status, JsonObject answer) {
        return new Reply(status, JSON, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The token in the Authorization header, with or without "Bearer "; null when none is sent. */
    private static String tokenOf(HttpExchange ex) {
        String value = ex.getRequestHeaders().getFirst("Authorization");
        if (value == null) return null;
        value = value.trim();
        if (value.regionMatches(true, 0, "Bearer", 0, 6)) value = value.substring(6).trim();
        if (value.isEmpty() || "1".equals(value)) return null;
        return value;
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> params = new HashMap<>();
        if (isEmpty(raw)) return params;
        try {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * The bytes of the multipart/form-data part with this name, or null; file[0] gets its file
     * name and file[1] its Content-Type.
     */
    private static byte[] multipartPart(String contentType, byte[] body, String name, String[] file) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return null;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return null;
            int headerEnd = indexOf(body, blank, start);
            if (headerEnd < 0) return null;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + blank.length;
            int end = indexOf(body, next, dataStart);
            if (end < 0) return null;
            Matcher partName = PART_NAME.matcher(headers);
            if (partName.find() && name.equals(partName.group(1))) {
                Matcher fileName = PART_FILE.matcher(headers);
                Matcher type = PART_TYPE.matcher(headers);
                file[0] = fileName.find() ? fileName.group(1) : null;
                file[1] = type.find() ? type.group(1) : null;
                return Arrays.copyOfRange(body, dataStart, end);
            }
            pos = end + 2;
        }
        return null;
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

    /** A plain 320x180 picture in a colour taken from the path. */
    private static byte[] png(String path) {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x40F2F9 ^ (path.hashCode() & 0x3F3F3F);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
