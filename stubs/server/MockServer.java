/*
 * Stand-in for the app's backend, which cannot be had: a small working server on the JDK's
 * com.sun.net.httpserver and Gson. It reads the app's settings (src/main/assets/app.properties:
 * server_url, image_url, web_url, aes_key, local_auth_key) and seeds its state from
 * stubs/server/seed.json. Not part of the app's classes.
 *
 *   POST <server_url path><action>    body = the app's JSON params  -> JSON envelope (Api.java)
 *   POST <server_url path>member/uploadAvatar, shaidan/uploadImage  multipart (uid, Filedata)
 *   GET  <image_url path><path>       uploaded images, else the art in stubs/server/images
 *   GET  <web_url path>pay?code=...   the web-pay page of a recharge order (shows its status)
 *   GET  <web_url path>h5/static/agreement   the service agreement of prize redemption
 *   GET  <web_url path>h5/static/question, app_html/compute_rule/, index.php/H5/member/service  help, winning rule, service
 *   GET  <web_url path>h5/goods/content/<pid>, h5/compute/<pid>, h5/index/discover  a product's pictures and text,
 *        a round's draw calculation, the discovery page (the seed's banners, buttons and ads with their links)
 *
 * Run: java -cp target/classes:gson-2.10.1.jar server.MockServer [port]
 * Tests: MockServer.start(0) -> actual port; state(), markPaid(code), ship(...), stop().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MockServer {

	static HttpServer http;
	static ExecutorService pool;
	static Store store;
	static Api api;
	static String apiPath = "/api/", imgPath = "/img/", webPath = "/";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(Api.Null.class, new TypeAdapter<Api.Null>() {
		@Override public void write(JsonWriter out, Api.Null v) throws IOException {
			boolean nulls = out.getSerializeNulls();
			out.setSerializeNulls(true); // this null is sent, not dropped
			out.nullValue();
			out.setSerializeNulls(nulls);
		}
		@Override public Api.Null read(JsonReader in) throws IOException { in.skipValue(); return null; }
	}).create();

	public static void main(String[] args) throws IOException {
		Properties p = settings();
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : URI.create(p.getProperty("server_url")).getPort());
		System.out.println("MockServer listening on http://" + http.getAddress().getHostString() + ":" + port + apiPath
				+ " (" + store.users.size() + " users, " + store.products.size() + " products); SMS codes are printed here");
	}

	/** Starts on the settings' host and the given port (0 = any free one) with fresh seeded state; returns the port. */
	public static synchronized int start(int port) throws IOException {
		stop();
		Properties p = settings();
		URI su = URI.create(p.getProperty("server_url"));
		apiPath = su.getPath();
		imgPath = URI.create(p.getProperty("image_url")).getPath();
		webPath = URI.create(p.getProperty("web_url")).getPath();
		store = new Store(read("server.seed", "seed.json", "stubs/server/seed.json", "seed.json", "/server/seed.json"),
				p.getProperty("aes_key"), p.getProperty("local_auth_key"));
		api = new Api(store);
		http = HttpServer.create(new InetSocketAddress(su.getHost(), port), 0);
		http.createContext("/", MockServer::serve);
		http.setExecutor(pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "mock-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		api.webUrl = "http://" + su.getHost() + ":" + port() + webPath;
		return port();
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			pool.shutdown();
		}
		http = null;
	}

	public static int port() { return http.getAddress().getPort(); }

	/** The live state (read it under synchronized (state())). */
	public static Store state() { return store; }

	/** Marks recharge order `code` paid and credits its user; the only way an order gets paid. */
	public static boolean markPaid(String code) { synchronized (store) { return store.markPaid(code); } }

	/** Marks a won physical prize (pid, go_status 2) shipped by a courier. */
	public static boolean ship(String pid, String company, String companyCode, String trackNo) {
		synchronized (store) { return store.ship(pid, company, companyCode, trackNo); }
	}

	static Properties settings() throws IOException {
		Properties p = new Properties();
		p.load(new StringReader(read("server.settings", "app.properties", "src/main/assets/app.properties", "../../src/main/assets/app.properties", "/assets/app.properties")));
		return p;
	}

	/** A text file from a system property, else the first existing file, else a classpath resource. */
	static String read(String prop, String name, String... paths) throws IOException {
		List<String> l = new ArrayList<>(Arrays.asList(paths));
		if (System.getProperty(prop) != null) l.add(0, System.getProperty(prop));
		for (String s : l) {
			File f = new File(s);
			if (f.isFile()) return new String(readAll(new FileInputStream(f)), StandardCharsets.UTF_8);
			InputStream in = s.startsWith("/") ? MockServer.class.getResourceAsStream(s) : null;
			if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
		}
		throw new FileNotFoundException(name + " not found in " + l + " (set -D" + prop + "=path)");
	}

	static byte[] readAll(InputStream in) throws IOException {
		try (InputStream i = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
			return out.toByteArray();
		}
	}

	static void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith(apiPath) && "POST".equals(ex.getRequestMethod())) {
				String action = path.substring(apiPath.length()), ct = ex.getRequestHeaders().getFirst("Content-Type");
				byte[] body = readAll(ex.getRequestBody());
				Map<String, Object> reply;
				synchronized (store) {
					try {
						reply = action.endsWith("/uploadAvatar") || action.endsWith("/uploadImage") ? upload(action, ct == null ? "" : ct, body) : api.handle(action, parse(body));
					} catch (Api.Fail f) {
						reply = Api.m("resultCode", f.code, "resultMessage", f.getMessage(), "data", Api.m(), "totalPage", "0");
					} catch (RuntimeException e) {
						e.printStackTrace();
						reply = Api.m("resultCode", "400", "resultMessage", "请求有误", "data", Api.m(), "totalPage", "0");
					}
				}
				System.out.println("[api] " + action + " -> " + reply.get("resultCode"));
				send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith(imgPath)) {
				byte[] b;
				synchronized (store) { b = store.images.get(path.substring(imgPath.length())); }
				File art = new File("stubs/server/images/" + path.substring(imgPath.length()));
				if (b == null && art.isFile() && !path.contains("..")) b = readAll(new FileInputStream(art));
				if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				else send(ex, 200, "image/jpeg", b);
			} else {
				String q = ex.getRequestURI().getQuery(), html = "<p>MockServer: the app's API is under " + apiPath + "</p>";
				if (path.equals(webPath + "h5/static/agreement")) html = "<h3>服务协议</h3><p>奖品的使用方式确认后不可修改，请核对填写的手机号或QQ号。</p>";
				if (path.equals(webPath + "h5/static/question")) html = "<h3>常见问题</h3><p>每件商品分成若干份，全部售出后按计算规则揭晓一名幸运者。</p>";
				if (path.equals(webPath + "app_html/compute_rule/")) html = "<h3>计算规则</h3><p>最后50条参与时间之和除以总需人次取余数，加10000001即为幸运号码。</p>";
				if (path.equals(webPath + "index.php/H5/member/service")) {
					JsonObject c = store.config.getAsJsonObject("appStart").getAsJsonObject("customer");
					html = "<h3>在线客服</h3><p>客服电话 " + c.get("phone").getAsString() + "，" + c.get("time").getAsString() + "。</p>";
				}
				Matcher pm = Pattern.compile(Pattern.quote(webPath) + "h5/(goods/content|compute)/(\\w+)").matcher(path);
				if (pm.matches()) synchronized (store) { html = pm.group(1).equals("compute") ? compute(pm.group(2)) : content(pm.group(2)); }
				if (path.equals(webPath + "h5/index/discover")) synchronized (store) { html = discover(); }
				if (path.equals(webPath + "pay") && q != null && q.startsWith("code=")) {
					synchronized (store) {
						Store.Order o = store.orders.get(q.substring(5));
						html = o == null ? "<p>订单不存在</p>" : "<p>充值订单 " + o.code + "：" + o.money + "元，" + (o.paid ? "已支付" : "未支付")
								+ "</p><p>本服务器不接入支付渠道。</p>";
					}
				}
				send(ex, 200, "text/html; charset=UTF-8", ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	/** A product's page: its title, subtitle, pictures and value. */
	static String content(String pid) {
		Store.Round r = store.rounds.get(pid);
		if (r == null) return "<p>商品不存在</p>";
		Store.Product p = store.products.get(r.sid);
		StringBuilder h = new StringBuilder("<h3>" + p.title + "</h3><p>" + p.title2 + "</p>");
		for (String img : (p.thumb + ";" + p.picarr).split(";")) if (!img.isEmpty()) h.append("<img style='width:100%' src='" + imgPath + img + "'>");
		return h + "<p>商品价值：" + p.ori_price + "元，第" + r.qishu + "期总需" + r.zong + "人次。</p>";
	}

	/** A round's calculation as Store.draw does it, once revealed; "waiting" before. */
	static String compute(String pid) {
		Store.Round r = store.rounds.get(pid);
		if (r == null) return "<p>商品不存在</p>";
		StringBuilder h = new StringBuilder("<h3>计算详情</h3><p>(第" + r.qishu + "期) " + store.products.get(r.sid).title + "</p>");
		if (store.shengyu(r) >= 0) return h + "<p>等待揭晓</p>";
		List<Store.Buy> l = store.drawBuys(r);
		long sum = 0;
		h.append("<p>截至本期售罄，全站最后" + l.size() + "条参与时间（时分秒毫秒）：</p><table>");
		for (Store.Buy b : l) {
			sum += Store.dayTime(b.time);
			h.append("<tr><td>" + Store.date(b.time, "yyyy-MM-dd HH:mm:ss.SSS") + "</td><td>" + Store.dayTime(b.time) + "</td><td>" + store.users.get(b.uid).username + "</td></tr>");
		}
		return h + "</table><p>求和：" + sum + "</p><p>取余：" + sum + " % " + r.zong + " = " + sum % r.zong + "</p><p>幸运号码：" + sum % r.zong
				+ " + 10000001 = " + r.code + "</p>";
	}

	/** The discovery page: the seed's banners, buttons and ads, each with its link. */
	static String discover() {
		JsonObject a = store.config.getAsJsonObject("appStart");
		StringBuilder h = new StringBuilder("<h3>发现</h3>");
		for (JsonElement e : a.getAsJsonArray("slides")) {
			JsonObject o = e.getAsJsonObject();
			h.append("<p><a href='" + o.get("target").getAsString() + "'><img style='width:100%' src='" + imgPath + o.get("icon_url_new").getAsString() + "'></a></p>");
		}
		for (JsonElement e : a.getAsJsonArray("nav_btn")) {
			JsonObject o = e.getAsJsonObject();
			h.append("<p><a href='" + o.get("target").getAsString() + "'>" + o.get("name").getAsString() + "</a></p>");
		}
		for (JsonElement e : store.config.getAsJsonArray("ads")) {
			JsonObject o = e.getAsJsonObject();
			h.append("<p><a href='" + o.get("click_url").getAsString() + "'>" + o.get("title").getAsString() + "<img style='width:100%' src='" + imgPath + o.get("image_url").getAsString() + "'></a></p>");
		}
		return h.toString();
	}

	static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// One connection per request: a reply on a kept-alive connection was once seen to reach the
		// app ~10 s late, and no connection outlives the server between tests.
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
	}

	/** The app's params: JSON text, "" for some actions, or a form body (params=<json> or fields). */
	static JsonObject parse(byte[] body) throws UnsupportedEncodingException {
		String s = new String(body, StandardCharsets.UTF_8).trim();
		if (s.startsWith("{")) return JsonParser.parseString(s).getAsJsonObject();
		JsonObject o = new JsonObject();
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			if (eq <= 0) continue;
			String v = URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
			if (kv.startsWith("params=") && v.trim().startsWith("{")) return JsonParser.parseString(v).getAsJsonObject();
			o.addProperty(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), v);
		}
		return o;
	}

	/** Multipart uploads (loopj RequestParams): field uid and the image in Filedata. */
	static Map<String, Object> upload(String action, String ct, byte[] body) {
		JsonObject f = new JsonObject();
		byte[] file = null;
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
		if (!bm.find()) throw Api.fail("上传格式有误");
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + bm.group(1)))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher nm = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (!nm.find()) continue;
			String v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			if (part.substring(0, h).contains("filename=")) file = v.getBytes(StandardCharsets.ISO_8859_1);
			else f.addProperty(nm.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		if (file == null || file.length == 0) throw Api.fail("请选择图片");
		String path;
		if (action.equals("member/uploadAvatar")) {
			Store.User u = f.has("auth_key") ? api.me(f) : store.users.get(Api.s(f, "uid"));
			if (u == null) throw Api.fail("用户不存在");
			u.img = path = "upload/avatar_" + u.uid + "_" + store.id() + ".jpg";
			store.images.put(path, file);
			return Api.ok(path);
		}
		if (action.equals("shaidan/uploadImage")) {
			path = "upload/sd_" + store.id() + ".jpg";
			store.images.put(path, file);
			return Api.ok(Api.m("file_path", path, "data", ""));
		}
		throw new Api.Fail("404", "未知接口: " + action);
	}
}
