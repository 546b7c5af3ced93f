/*
 * Stands in for the app's backend, which can't be had here: one HTTP server on port 8088, where the hosts file
 * points the app's server names (127.0.0.1), answers the street server (/street), the chat servers (/streetchat,
 * /chatserver) and the upload server (/chat) from the seed data (stubs/server/seed.json, or system property
 * stubserver.seed) and what the app sends during the run.
 * Verification codes go to the log file (system property stubserver.log) as lines "code <phone> <code>".
 * A test makes a path fail by adding it to down: it is then answered with status 503.
 */
package com.bralenix.stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StubServer implements HttpHandler {

	static final String BASE = "http://streetapp.example:8088/street/";
	static final int PAGE = 10;
	static final long HOUR = 3600000L;
	static HttpServer server;
	static JSONObject db;
	static long started;
	static final Map<String, String[]> codes = new HashMap<String, String[]>();
	static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	static final Set<String> images = new HashSet<String>();
	static final List<JSONObject> inquiries = new ArrayList<JSONObject>();
	static final Random random = new Random();
	public static final Set<String> down = java.util.Collections.synchronizedSet(new HashSet<String>());

	public static void main(String[] args) {
		start();
		System.out.println("StubServer on 127.0.0.1:8088");
	}

	/** Starts the server once; a port already bound is taken to be this server, started by another class loader. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			load();
			// Where the hosts file of the test JVM points the app's server names; else the loopback address.
			InetAddress address = InetAddress.getLoopbackAddress();
			try {
				address = InetAddress.getByName("streetapp.example");
			} catch (UnknownHostException e) {
				// standalone, without the hosts file
			}
			HttpServer s = HttpServer.create(new InetSocketAddress(address, 8088), 50);
			s.createContext("/", new StubServer());
			s.start();
			server = s;
		} catch (BindException e) {
			// already served
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static void load() throws IOException {
		Path seed = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
		db = JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), Feature.OrderedField);
		started = System.currentTimeMillis();
		prepare(db);
	}

	/** Turns the seed's times "Nh" (N hours from the start) into dates and notes the image paths it names. */
	static void prepare(Object o) {
		if (o instanceof String && ((String) o).matches(".*\\.(jpg|png|bmp)")) {
			String s = (String) o;
			images.add(s.startsWith("http") ? URI.create(s).getPath() : "/street/" + s);
		} else if (o instanceof Map) {
			for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
				String v = String.valueOf(e.getValue());
				if (v.matches("-?[\\d.]+h")) {
					e.setValue(time(started + (long) (Double.parseDouble(v.substring(0, v.length() - 1)) * HOUR)));
				}
				prepare(e.getValue());
			}
		} else if (o instanceof List) {
			for (Object v : (List<?>) o) {
				prepare(v);
			}
		}
	}

	public void handle(HttpExchange x) throws IOException {
		Object r;
		try {
			String path = x.getRequestURI().getPath();
			byte[] body = x.getRequestBody().readAllBytes();
			if (down.contains(path)) {
				send(x, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String type = x.getRequestHeaders().getFirst("Content-Type");
			Map<String, String> p = new HashMap<String, String>();
			form(x.getRequestURI().getRawQuery(), p);
			synchronized (StubServer.class) {
				if (path.equals("/chatserver/fileuplaod.up") || path.equals("/chat/fileuplaod.up")) {
					r = upload(x.getRequestHeaders().getFirst("Host"), String.valueOf(type), body);
				} else {
					form(new String(body, StandardCharsets.UTF_8), p);
					r = answer(path, p);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (r == null) {
			send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} else if (r instanceof byte[]) {
			send(x, 200, x.getRequestURI().getPath().endsWith(".png") ? "image/png" : "image/jpeg", (byte[]) r);
		} else if (r instanceof String) {
			send(x, 200, "text/html; charset=UTF-8", ("<html><head><meta charset=\"UTF-8\"></head><body>" + r
					+ "</body></html>").getBytes(StandardCharsets.UTF_8));
		} else {
			send(x, 200, "application/json; charset=UTF-8", JSON.toJSONString(r).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, b.length);
		x.getResponseBody().write(b);
		x.close();
	}

	static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
			p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8).trim());
		}
	}

	static Object answer(String path, Map<String, String> p) throws IOException {
		String now = time(System.currentTimeMillis());
		String userId = s(p, "userId");
		int page = Math.max(1, (int) num(s(p, "page"), 1));
		switch (path) {
		case "/street/advert/searchAdvertList-validate.aspf": {
			JSONArray a = new JSONArray();
			for (JSONObject o : list("adverts")) {
				if (cityOk(s(p, "city"), o.getString("city"))) {
					a.add(pick(o, "id", "path"));
				}
			}
			return ok(obj("advertList", a));
		}
		case "/street/advert/searchDetail-validate.aspf": {
			JSONObject o = find("adverts", "id", s(p, "id"));
			return o == null ? null : "<h3>" + o.getString("title") + "</h3><img width=\"100%\" src=\"" + BASE + o.getString("path") + "\">";
		}
		case "/street/phone/searchPhoneParam-validate.aspf": {
			Set<String> names = new LinkedHashSet<String>();
			String type = s(p, "type");
			for (JSONObject o : list("phones")) {
				if (type.equals("1")) {
					names.add(o.getString("brandName"));
				} else if (is(p, "brandName", o.getString("brandName"))) {
					if (type.equals("2")) {
						names.add(o.getString("model"));
					} else if (type.equals("3") && is(p, "modelName", o.getString("model"))) {
						names.add(o.getString("color"));
					}
				}
			}
			JSONArray a = new JSONArray();
			for (String n : names) {
				a.add(obj("name", n));
			}
			return ok(obj("info", a));
		}
		case "/street/phone/searchPhoneParam2-validate.aspf": {
			JSONArray a = new JSONArray();
			for (JSONObject o : options(s(p, "type"))) {
				JSONObject r = (JSONObject) o.clone();
				r.remove("min");
				r.remove("max");
				a.add(r);
			}
			return ok(obj("info", a));
		}
		case "/street/phone/searchPhoneList-validate.aspf": {
			List<JSONObject> found = new ArrayList<JSONObject>();
			String word = s(p, "keyWord").toLowerCase();
			for (JSONObject o : list("phones")) {
				if (title(o).toLowerCase().contains(word)
						&& is(p, "brandName", o.getString("brandName")) && is(p, "modelName", o.getString("model"))
						&& is(p, "colorName", o.getString("color")) && is(p, "versionName", o.getString("versionName"))
						&& is(p, "networkName", o.getString("network")) && inRange("1", s(p, "Prices"), o.getDoubleValue("price"))
						&& inRange("2", s(p, "Sizes"), o.getDoubleValue("size")) && ramOk(s(p, "ramName"), o.getString("ram"))) {
					JSONObject r = pick(o, "id", "brandName", "versionName", "logPath", "price");
					r.put("keyWord", title(o));
					r.put("memo", o.getString("size") + "英寸 " + o.getString("network") + " " + o.getString("versionName"));
					found.add(r);
				}
			}
			return ok(obj("info", page(found, page, (int) num(s(p, "row"), 8))));
		}
		case "/street/phone/showPhotos-validate.aspf": {
			JSONObject o = find("phones", "id", s(p, "id"));
			if (o == null) {
				return null;
			}
			if (s(p, "type").equals("2")) {
				return "<h3>" + title(o) + "</h3><img width=\"100%\" src=\"" + BASE + o.getString("logPath") + "\">";
			}
			return "<h3>" + title(o) + "</h3><table border=\"1\"><tr><td>品牌</td><td>" + o.getString("brandName")
					+ "</td></tr><tr><td>型号</td><td>" + o.getString("model") + "</td></tr><tr><td>颜色</td><td>"
					+ o.getString("color") + "</td></tr><tr><td>版本</td><td>" + o.getString("versionName")
					+ "</td></tr><tr><td>网络</td><td>" + o.getString("network") + "</td></tr><tr><td>屏幕</td><td>"
					+ o.getString("size") + "英寸</td></tr><tr><td>内存</td><td>" + o.getString("ram")
					+ "</td></tr><tr><td>参考价</td><td>" + o.getString("price") + "元</td></tr></table>";
		}
		case "/street/shop/saveShopPrice-validate.aspf":
		case "/street/shop/saveOverShopPrice-validate.aspf": {
			boolean call = path.contains("saveShopPrice");
			String kind = call ? "call" : s(p, "type").equals("2") ? "change" : s(p, "type").equals("3") ? "repair" : "";
			JSONObject phone = find("phones", "id", s(p, "systemPriceId"));
			if (userId.isEmpty()) {
				return fail("请先登录");
			}
			if (call ? phone == null : kind.isEmpty() || s(p, "brand").isEmpty()) {
				return fail("询价信息不完整");
			}
			JSONObject q = pick(p, "userId", "systemPriceId", "brand", "city", "memo");
			if (call) {
				q.put("brand", phone.getString("brandName"));
			}
			q.put("kind", kind);
			q.put("key", (call ? "INQ-" : "Q-") + (inquiries.size() + 1));
			q.put("active", true);
			inquiries.add(q);
			return ok(obj("key", q.getString("key")));
		}
		case "/street/shop/searchShopPrice-validate.aspf":
		case "/street/shop/searchOverShopPrice-validate.aspf": {
			JSONObject q = null;
			for (JSONObject o : inquiries) {
				if (o.getString("key").equals(s(p, "key")) && o.getBooleanValue("active")
						&& o.getString("kind").equals("call") == path.contains("searchShopPrice")) {
					q = o;
				}
			}
			if (q == null) {
				return fail("询价已结束，请重新询价");
			}
			return ok(obj("info", quotes(q, p)));
		}
		case "/street/shop/deleteShopPrice-validate.aspf":
			for (JSONObject o : inquiries) {
				if (o.getString("key").equals(s(p, "key"))) {
					o.put("active", false);
				}
			}
			return ok(null);
		case "/street/shop/searchMaintenanceShop-validate.aspf": {
			JSONObject q = pick(p, "brand", "city", "memo", "systemPriceId");
			q.put("kind", "repair");
			List<JSONObject> a = quotes(q, p);
			for (JSONObject o : a) {
				o.put("id", o.remove("shopId"));
				o.remove("price");
			}
			return ok(obj("info", a));
		}
		case "/street/shop/searchShopDetail-validate.aspf": {
			JSONObject shop = find("shops", "shopId", s(p, "shopId"));
			if (shop == null) {
				return fail("店铺不存在");
			}
			JSONArray a = new JSONArray();
			for (Object o : shop.getJSONArray("pics")) {
				a.add(obj("path", o));
			}
			return ok(obj("info", a));
		}
		case "/street/shopComment/searchShopComment-validate.aspf": {
			JSONObject shop = find("shops", "shopId", s(p, "shopId"));
			List<JSONObject> a = shop == null ? new ArrayList<JSONObject>() : rows(shop.getJSONArray("comments"));
			a.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime")).reversed());
			return ok(obj("info", page(a, page, PAGE)));
		}
		case "/street/interview/saveInterview-validate.aspf": {
			JSONObject r = userId.isEmpty() ? fail("请先登录") : find("shops", "shopId", s(p, "shopId")) == null ? fail("店铺不存在") : ok(null);
			r.put("data", obj("info", new JSONArray()));
			if (r.getString("status").equals("10001")) {
				JSONObject o = pick(p, "userId", "shopId", "detail", "price", "remark");
				o.put("id", String.valueOf(list("interviews").size() + 1));
				o.put("status", "1");
				o.put("score", "");
				o.put("memo", "");
				o.put("createTime", now);
				db.getJSONArray("interviews").add(o);
				r.put("msg", "提交成功");
			}
			return r;
		}
		case "/street/interview/searchInterview-validate.aspf": {
			List<JSONObject> a = new ArrayList<JSONObject>();
			for (JSONObject o : list("interviews")) {
				if (o.getString("userId").equals(userId)
						&& (s(p, "status").equals("1") ? o.getString("status").equals("1") : !o.getString("status").equals("1"))) {
					JSONObject shop = find("shops", "shopId", o.getString("shopId"));
					JSONObject r = pick(o, "id", "shopId", "status", "detail", "price", "remark", "score", "memo", "createTime");
					r.put("shopName", shop == null ? "" : shop.getString("shopName"));
					r.put("logPath", shop == null ? "" : shop.getString("logPath"));
					a.add(r);
				}
			}
			a.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime")).thenComparing(o -> num(o.getString("id"), 0)).reversed());
			return ok(obj("info", page(a, page, PAGE)));
		}
		case "/street/interview/updateInterview-validate.aspf": {
			JSONObject o = find("interviews", "id", s(p, "id"));
			if (o == null || !o.getString("status").equals("1")) {
				return fail(o == null ? "记录不存在" : "该面谈已完成");
			}
			o.put("status", "2");
			return res("10001", "已完成");
		}
		case "/street/interview/saveEvaluate-validate.aspf": {
			JSONObject o = find("interviews", "id", s(p, "id"));
			int score = (int) num(s(p, "score"), 0);
			if (o == null || !o.getString("userId").equals(userId) || !o.getString("status").equals("2") || score < 1 || score > 5
					|| s(p, "memo").isEmpty()) {
				return fail("不能评价");
			}
			o.put("status", "3");
			o.put("score", String.valueOf(score));
			o.put("memo", s(p, "memo"));
			JSONObject m = find("members", "id", userId);
			JSONObject c = obj("nickName", m == null || m.getString("nickName").isEmpty() ? "匿名" : m.getString("nickName"));
			c.put("memo", s(p, "memo"));
			c.put("createTime", now);
			c.put("score", String.valueOf(score));
			JSONObject shop = find("shops", "shopId", o.getString("shopId"));
			if (shop != null) {
				shop.getJSONArray("comments").add(c);
			}
			return ok(null);
		}
		case "/street/public/findNotic.aspf": {
			String n = db.getJSONObject("notices").getString(s(p, "title"));
			return ok(obj("info", n == null ? "" : n));
		}
		case "/street/public/findPublicDetail.aspf":
			return ok(obj("info", obj("versionName", db.getString("versionName"))));
		case "/street/public/agreement.html":
			return db.getString("agreement");
		case "/street/paramSecond/searchParamSecond-validate.aspf": {
			JSONArray a = new JSONArray();
			for (String n : options(s(p, "paramName"), "trade", "repair").keySet()) {
				a.add(obj("name", n));
			}
			return ok(obj("info", a));
		}
		case "/street/user/signIn.aspf": {
			JSONObject m = find("members", "phone", s(p, "phone"));
			if (m == null || !m.getString("password").equalsIgnoreCase(s(p, "password"))) {
				return fail("手机号或密码错误");
			}
			return ok(obj("info", member(m)));
		}
		case "/street/user/insertCodeAndGetCode.aspf": {
			String phone = s(p, "phone");
			String type = s(p, "type");
			JSONObject m = find("members", "phone", phone);
			if (!phone.matches("1\\d{10}") || !type.matches("[12]")) {
				return fail("请输入正确的手机号");
			}
			if (type.equals("1") == (m != null)) {
				return fail(m != null ? "该手机号已注册" : "该手机号未注册");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone + "/" + type, new String[] { code, String.valueOf(System.currentTimeMillis() + 10 * 60000L) });
			Path log = Paths.get(System.getProperty("stubserver.log", "target/stub-server.log")).toAbsolutePath();
			Files.createDirectories(log.getParent());
			Files.write(log, ("code " + phone + " " + code + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
					StandardOpenOption.APPEND);
			return res("10001", "验证码已发送");
		}
		case "/street/user/register.aspf": {
			String phone = s(p, "phone");
			if (find("members", "phone", phone) != null) {
				return fail("该手机号已注册");
			}
			if (s(p, "password").isEmpty() || !codeOk(phone, "1", s(p, "validCode"))) {
				return fail("验证码错误或已过期");
			}
			JSONObject m = pick(p, "phone", "password");
			m.put("id", String.valueOf(list("members").size() + 1));
			m.put("userName", phone);
			for (String k : new String[] { "nickName", "logPath", "province", "city" }) {
				m.put(k, "");
			}
			db.getJSONArray("members").add(m);
			return ok(obj("id", m.getString("id")));
		}
		case "/street/user/resetPassword-validate.aspf": {
			JSONObject m = find("members", "phone", s(p, "phone"));
			if (m == null || s(p, "newPassword").isEmpty() || !codeOk(s(p, "phone"), "2", s(p, "validCode"))) {
				return fail("验证码错误或已过期");
			}
			m.put("password", s(p, "newPassword"));
			return ok(null);
		}
		case "/street/user/editUserInfo-validate.aspf": {
			JSONObject m = find("members", "id", s(p, "id"));
			return m == null ? fail("用户不存在") : ok(obj("info", member(m)));
		}
		case "/street/user/saveUserInfo-validate.aspf": {
			JSONObject m = find("members", "id", s(p, "id"));
			JSONObject other = find("members", "phone", s(p, "phone"));
			if (m == null || s(p, "nickName").isEmpty() || !s(p, "phone").matches("1\\d{10}") || other != null && other != m) {
				return fail("保存失败");
			}
			m.putAll(pick(p, "logPath", "nickName", "phone", "province", "city"));
			return ok(null);
		}
		case "/street/groupBuying/searchGroupBuyingList-validate.aspf": {
			List<JSONObject> a = new ArrayList<JSONObject>();
			for (JSONObject o : list("groupBuys")) {
				if (o.getString("type").equals(s(p, "type")) && cityOk(s(p, "city"), o.getString("city"))) {
					a.add(o.getString("type").equals("1") ? pick(o, "id", "logPath", "startTime", "endTime") : pick(o, "id", "logPath", "theme"));
				}
			}
			JSONObject data = obj("info", page(a, page, PAGE));
			data.put("systemTime", now);
			JSONObject r = ok(data);
			r.put("time", now);
			return r;
		}
		case "/street/groupBuying/searchGroupBuyingDetail-validate.aspf": {
			JSONObject o = find("groupBuys", "id", s(p, "id"));
			if (o == null) {
				return fail("活动不存在");
			}
			JSONObject g = pick(o, "id", "theme", "phone", "detailAddress");
			g.put("address", o.getString("city") + "市");
			g.put("tuanCount", String.valueOf(joins(o.getString("id"), null).size()));
			JSONObject info = obj("code", joinCode(o, userId, now));
			info.put("groupBuying", g);
			info.put("url", BASE + "html/gb/" + o.getString("id") + ".html");
			JSONArray paths = new JSONArray();
			for (Object pic : o.containsKey("paths") ? o.getJSONArray("paths") : new JSONArray()) {
				paths.add(obj("logPath", pic));
			}
			info.put("paths", paths);
			return ok(obj("info", info));
		}
		case "/street/groupBuying/joinGroupBuying-validate.aspf": {
			JSONObject o = find("groupBuys", "id", s(p, "id"));
			String code = o == null ? "活动不存在" : userId.isEmpty() ? "请先登录" : joinCode(o, userId, now);
			if (!code.isEmpty()) {
				return fail(code);
			}
			JSONObject j = obj("userId", userId);
			j.put("id", o.getString("id"));
			j.put("createTime", now);
			db.getJSONArray("joins").add(j);
			return ok(obj("info", "参团成功，请按时到店"));
		}
		case "/street/groupBuying/searchGroupBuyingHistory-validate.aspf": {
			List<JSONObject> a = new ArrayList<JSONObject>();
			for (JSONObject j : joins(null, userId)) {
				JSONObject r = pick(j, "id", "createTime");
				r.put("logPath", find("groupBuys", "id", j.getString("id")).getString("logPath"));
				a.add(r);
			}
			a.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime")).reversed());
			return ok(obj("info", page(a, page, PAGE)));
		}
		case "/street/prize/searchPrizeDetail-validate.aspf": {
			// The round opens openAfter seconds after it is first asked for and is then drawn among its entrants;
			// a round that nobody entered opens again openAfter seconds after the next ask.
			JSONObject prize = db.getJSONObject("prize");
			JSONArray enrolled = prize.getJSONArray("enrolled");
			long t = System.currentTimeMillis();
			if (t >= prize.getLongValue("open") && !prize.containsKey("winner")) {
				if (enrolled.isEmpty()) {
					prize.put("open", (t / 1000 + prize.getLongValue("openAfter")) * 1000);
				} else {
					prize.put("winner", enrolled.getString(random.nextInt(enrolled.size())));
				}
			}
			JSONObject pr = pick(prize, "id", "prizeName");
			pr.put("openTime", time(prize.getLongValue("open")));
			pr.put("isEnroll", enrolled.contains(userId) ? "1" : "0");
			for (int i = 0; i < 5; i++) {
				JSONArray logs = prize.getJSONArray("logPaths");
				pr.put("logPath" + (i + 1), i < logs.size() ? logs.getString(i) : "");
			}
			JSONObject winner = prize.containsKey("winner") ? find("members", "id", prize.getString("winner")) : null;
			JSONObject info = obj("prize", pr);
			info.put("prizePhone", winner != null ? mask(winner.getString("phone")) : "");
			info.put("status", winner != null && winner.getString("id").equals(userId) ? "1" : "0");
			info.put("systemTime", time(t));
			info.put("prizeHistory", db.getJSONArray("prizeHistory"));
			return ok(obj("info", info));
		}
		case "/street/prize/savePrize-validate.aspf": {
			JSONObject prize = db.getJSONObject("prize");
			JSONArray enrolled = prize.getJSONArray("enrolled");
			if (find("members", "id", userId) == null || !prize.getString("id").equals(s(p, "id"))
					|| System.currentTimeMillis() >= prize.getLongValue("open") || prize.containsKey("winner") || enrolled.contains(userId)) {
				return fail("不能参与");
			}
			enrolled.add(userId);
			return ok(null);
		}
		case "/chatserver/checkUserShopCommentStatus.action": {
			String cs = s(p, "cs_user_id");
			String shopUser = s(p, "shop_user_id");
			if (cs.isEmpty() || shopUser.isEmpty()) {
				return res("0", "参数错误");
			}
			JSONObject c = null;
			for (JSONObject o : list("conversations")) {
				if (o.getString("cs_user_id").equals(cs) && o.getString("shop_user_id").equals(shopUser) && o.getString("shop_id").equals(s(p, "id"))) {
					c = o;
				}
			}
			if (c == null) {
				c = pick(p, "cs_user_id", "shop_user_id", "extra_msg");
				c.put("conversation_id", "c" + (list("conversations").size() + 1));
				c.put("shop_id", s(p, "id"));
				c.put("created", now);
				c.put("unread", new JSONArray());
				c.put("msgs", new JSONArray());
				db.getJSONArray("conversations").add(c);
			} else if (!s(p, "extra_msg").isEmpty()) {
				c.put("extra_msg", s(p, "extra_msg"));
			}
			JSONObject r = res("1", "");
			r.put("conversation_id", c.getString("conversation_id"));
			return r;
		}
		case "/streetchat/getCurConversationAllChartMsgList.action": {
			JSONObject c = conversation(s(p, "conversation_id"), s(p, "user_id"));
			JSONObject infos = obj("conversation_id", c == null ? "" : c.getString("conversation_id"));
			infos.put("msg_list", c == null ? new JSONArray() : c.getJSONArray("msgs"));
			JSONObject m = c == null ? null : find("members", "id", c.getString("cs_user_id"));
			JSONObject shop = c == null ? null : shopOf(c);
			infos.put("cs_user", obj("head_show", m == null ? "" : m.getString("logPath")));
			infos.put("shop_user", obj("head_show", shop == null ? "" : BASE + shop.getString("logPath")));
			if (c != null) {
				c.getJSONArray("unread").remove(s(p, "user_id"));
			}
			JSONObject r = res(c == null ? "0" : "1", "");
			r.put("infos", infos);
			return r;
		}
		case "/streetchat/sendMessageForChart.action": {
			JSONObject c = conversation(s(p, "conversation_id"), s(p, "from_user_id"));
			if (c == null || s(p, "msg_content").isEmpty() || !s(p, "content_type").matches("[12]")) {
				return res("0", "发送失败");
			}
			JSONObject msg = obj("from_user_id", s(p, "from_user_id"));
			msg.put("type", s(p, "content_type"));
			msg.put("content", s(p, "msg_content"));
			msg.put("time", now);
			c.getJSONArray("msgs").add(msg);
			String to = c.getString("cs_user_id").equals(s(p, "from_user_id")) ? c.getString("shop_user_id") : c.getString("cs_user_id");
			if (!c.getJSONArray("unread").contains(to)) {
				c.getJSONArray("unread").add(to);
			}
			return res("1", "");
		}
		case "/streetchat/getCommentSessionListByAppUser.action": {
			String user = s(p, "user_id");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject c : list("conversations")) {
				if (conversation(c.getString("conversation_id"), user) != null) {
					JSONObject r = pick(c, "conversation_id", "shop_user_id", "cs_user_id", "shop_id", "extra_msg");
					JSONObject shop = shopOf(c);
					r.put("nick_name", shop == null ? "" : shop.getString("shopName"));
					r.put("log_path", shop == null ? "" : BASE + shop.getString("logPath"));
					JSONArray msgs = c.getJSONArray("msgs");
					JSONObject last = msgs.isEmpty() ? null : msgs.getJSONObject(msgs.size() - 1);
					r.put("last_chart_msg", last == null ? "" : last.getString("type").equals("2") ? "[图片]" : last.getString("content"));
					r.put("last_chart_date", last == null ? c.getString("created") : last.getString("time"));
					r.put("has_new", c.getJSONArray("unread").contains(user) ? "1" : "0");
					rows.add(r);
				}
			}
			rows.sort(Comparator.comparing((JSONObject o) -> o.getString("last_chart_date")).reversed());
			JSONObject r = res("1", "");
			r.put("rows", rows);
			return r;
		}
		}
		if (path.matches("/street/html/gb/[^/]+\\.html")) {
			JSONObject o = find("groupBuys", "id", path.substring(16, path.length() - 5));
			return o == null ? null : "<h3>" + o.getString("theme") + "</h3><p>" + o.getString("startTime") + " 至 " + o.getString("endTime")
					+ "</p><p>地址：" + o.getString("city") + "市" + o.getString("detailAddress") + "</p><p>电话：" + o.getString("phone")
					+ "</p><img width=\"100%\" src=\"" + BASE + o.getString("logPath") + "\">";
		}
		if (path.startsWith("/chat/files/") && files.containsKey(path.substring(12))) {
			return files.get(path.substring(12));
		}
		return images.contains(path) ? png(path) : null;
	}

	/** The shops that answer an inquiry (its kind is their role, its brand one of theirs), priced by their rules, with distances, sorted. */
	static List<JSONObject> quotes(JSONObject q, Map<String, String> p) {
		List<JSONObject> a = new ArrayList<JSONObject>();
		String brand = q.getString("brand");
		String kind = q.getString("kind");
		JSONObject phone = find("phones", "id", q.getString("systemPriceId"));
		String memo = " " + q.getString("memo") + " ";
		double base = 0;
		int modelLength = -1;
		for (JSONObject o : list("phones")) {
			String model = o.getString("model");
			if (kind.equals("change") && o.getString("brandName").equals(brand) && memo.contains(" " + brand + " " + model + " ")
					&& model.length() >= modelLength) {
				base = model.length() > modelLength ? o.getDoubleValue("price") : Math.min(base, o.getDoubleValue("price"));
				modelLength = model.length();
			}
		}
		double cost = 0;
		JSONObject rates = options(null, kind.equals("change") ? "trade" : "repair");
		for (String word : memo.trim().split("\\s+")) {
			cost += rates.getDoubleValue(word);
		}
		for (JSONObject shop : list("shops")) {
			JSONArray brands = shop.getJSONArray("brands");
			if (!shop.getJSONArray("roles").contains(kind) || brands != null && !brands.contains(brand)
					|| !cityOk(q.getString("city"), shop.getString("city"))) {
				continue;
			}
			double price = kind.equals("call") ? phone.getDoubleValue("price") + shop.getDoubleValue("call")
					: kind.equals("change") ? Math.max(0, base * shop.getDoubleValue("change") - cost) : cost * shop.getDoubleValue("repair");
			JSONObject r = pick(shop, "shopId", "shopName", "userId", "address", "phone", "score", "lat", "lng", "logPath");
			r.put("price", String.valueOf(Math.round(price)));
			double lat = num(s(p, "lat"), Double.NaN);
			double lng = num(s(p, "lng"), Double.NaN);
			r.put("distance", Double.isNaN(lat + lng) ? "" : String.format("%.1f", km(lat, lng, shop.getDoubleValue("lat"), shop.getDoubleValue("lng"))));
			a.add(r);
		}
		for (String[] order : new String[][] { { "orderDistance", "distance" }, { "orderScore", "score" }, { "orderPrice", "price" } }) {
			String way = s(p, order[0]);
			if (way.matches("[12]")) {
				Comparator<JSONObject> c = Comparator.comparingDouble(o -> num(o.getString(order[1]), 0));
				a.sort(way.equals("1") ? c : c.reversed());
			}
		}
		return a;
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}

	/** "" when the member may join the group buy, else why not (shown on the detail's button). */
	static String joinCode(JSONObject g, String userId, String now) {
		if (!g.getString("type").equals("1")) {
			return "";
		}
		if (!userId.isEmpty() && !joins(g.getString("id"), userId).isEmpty()) {
			return "已参团";
		}
		return now.compareTo(g.getString("startTime")) < 0 ? "未开始" : now.compareTo(g.getString("endTime")) >= 0 ? "已结束" : "";
	}

	static List<JSONObject> joins(String id, String userId) {
		List<JSONObject> a = new ArrayList<JSONObject>();
		for (JSONObject j : list("joins")) {
			if ((id == null || j.getString("id").equals(id)) && (userId == null || j.getString("userId").equals(userId))) {
				a.add(j);
			}
		}
		return a;
	}

	/** The conversation, if the user takes part in it. */
	static JSONObject conversation(String id, String user) {
		JSONObject c = find("conversations", "conversation_id", id);
		return c != null && (c.getString("cs_user_id").equals(user) || c.getString("shop_user_id").equals(user)) ? c : null;
	}

	static JSONObject shopOf(JSONObject c) {
		JSONObject shop = find("shops", "shopId", c.getString("shop_id"));
		return shop != null ? shop : find("shops", "userId", c.getString("shop_user_id"));
	}

	static boolean codeOk(String phone, String type, String code) {
		String[] c = codes.get(phone + "/" + type);
		if (c == null || !c[0].equals(code) || System.currentTimeMillis() > Long.parseLong(c[1])) {
			return false;
		}
		codes.remove(phone + "/" + type);
		return true;
	}

	static JSONObject member(JSONObject m) {
		return pick(m, "id", "nickName", "phone", "userName", "logPath", "province", "city");
	}

	static String mask(String phone) {
		return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
	}

	static String title(JSONObject phone) {
		return phone.getString("brandName") + " " + phone.getString("model") + " " + phone.getString("ram") + " " + phone.getString("color");
	}

	/** The param2 options of a type: price ranges (1), sizes (2), operators (4), networks (5), memory (6). */
	static List<JSONObject> options(String type) {
		JSONArray a = db.getJSONObject("param2").getJSONArray(type);
		return a == null ? new ArrayList<JSONObject>() : rows(a);
	}

	/** The options (name to yuan) of one paramName, or of all paramNames when name is null, of the given tables. */
	static JSONObject options(String name, String... tables) {
		JSONObject r = new JSONObject(true);
		for (String t : tables) {
			for (Map.Entry<String, Object> e : db.getJSONObject(t).entrySet()) {
				if (name == null || e.getKey().equals(name)) {
					r.putAll((JSONObject) e.getValue());
				}
			}
		}
		return r;
	}

	static boolean inRange(String type, String key, double v) {
		if (key.isEmpty()) {
			return true;
		}
		for (JSONObject o : options(type)) {
			if (o.getString("key").equals(key)) {
				return o.getDoubleValue("min") <= v && v < o.getDoubleValue("max");
			}
		}
		return false;
	}

	static boolean ramOk(String ram, String phoneRam) {
		if (ram.isEmpty() || ram.equals(phoneRam)) {
			return true;
		}
		for (JSONObject o : options("6")) {
			if (o.getString("key").equals(ram) && o.getString("name").equals(phoneRam)) {
				return true;
			}
		}
		return false;
	}

	/** A city sent by the app ("广州", "广州市", a 2-character cut, or "" for all) against an item's city. */
	static boolean cityOk(String want, String city) {
		want = want == null ? "" : want.replaceAll("市$", "");
		return want.isEmpty() || city.startsWith(want) || want.startsWith(city);
	}

	static Object upload(String host, String type, byte[] body) {
		String b = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : b.split(Pattern.quote(boundary))) {
			int i = part.indexOf("\r\n\r\n");
			String head = i < 0 ? "" : part.substring(0, i);
			if (head.matches("(?s).*name=\"file1?\".*") && part.endsWith("\r\n")) {
				String ext = head.matches("(?s).*filename=\"[^\"]*\\.(png|bmp)\".*") ? head.replaceAll("(?s).*filename=\"[^\"]*(\\.\\w+)\".*", "$1") : ".jpg";
				String name = "u" + (files.size() + 1) + ext;
				files.put(name, part.substring(i + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
				JSONObject r = res("1", "");
				r.put("resultMap", obj("message", "http://" + (host == null ? "upload.example:8088" : host) + "/chat/files/" + name));
				return r;
			}
		}
		JSONObject r = res("0", "");
		r.put("resultMap", obj("message", "没有文件"));
		return r;
	}

	/** A small solid-colour PNG, its colour taken from the path. */
	static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(new Color(path.hashCode() | 0x404040));
		g.fillRect(0, 0, 64, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static <T> List<T> page(List<T> a, int page, int size) {
		int from = Math.min(a.size(), (page - 1) * size);
		return new ArrayList<T>(a.subList(from, Math.min(a.size(), from + size)));
	}

	static List<JSONObject> list(String name) {
		return rows(db.getJSONArray(name));
	}

	/** A new list of the array's objects themselves. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static List<JSONObject> rows(JSONArray a) {
		return new ArrayList<JSONObject>((List) a);
	}

	static JSONObject find(String list, String key, String value) {
		for (JSONObject o : list(list)) {
			if (o.getString(key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** A copy of the given keys as strings, "" where absent. */
	static JSONObject pick(Map<String, ?> o, String... keys) {
		JSONObject r = new JSONObject(true);
		for (String k : keys) {
			r.put(k, o.get(k) == null ? "" : String.valueOf(o.get(k)));
		}
		return r;
	}

	static JSONObject obj(String key, Object value) {
		JSONObject o = new JSONObject(true);
		o.put(key, value);
		return o;
	}

	static JSONObject res(String status, String msg) {
		JSONObject o = obj("status", status);
		o.put("msg", msg);
		return o;
	}

	static JSONObject ok(Object data) {
		JSONObject o = res("10001", "");
		if (data != null) {
			o.put("data", data);
		}
		return o;
	}

	static JSONObject fail(String msg) {
		return res("10002", msg);
	}

	static String s(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	static boolean is(Map<String, String> p, String key, String value) {
		return s(p, key).isEmpty() || s(p, key).equals(value);
	}

	static double num(String s, double otherwise) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}
}
