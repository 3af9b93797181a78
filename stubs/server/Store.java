/*
 * Stand-in for the app's backend (which cannot be had): the in-memory state of the replacement
 * server in stubs/server, loaded from seed.json, and the rules that change it (purchase, draw,
 * payment, ledger). Not part of the app's classes. Api.java maps actions onto this state.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Store {

	public static class User {
		public String uid, mobile = "", password = "", username = "", img = "", qianming = "", groupid = "1";
		public String contact_mobile = "", union = "", uuid = "", key, awardDay = "";
		public double money, totalXiaofei;
		public int score, jingyan;
	}
	public static class Cate { public String cateid, name, img = "", icon_url = "", target = "", width = "0", height = "0"; }
	public static class Product {
		public String sid, cateid, title, title2 = "", thumb = "", picarr = "", virtual_type = "0";
		public int zong, unit = 1, qishu = 1, ori_price;
	}
	public static class Buy { public String id, uid, pid, ip; public int n; public List<Integer> codes = new ArrayList<>(); public long time; }
	public static class Round {
		public String pid, sid;
		public int qishu, zong, code;
		public List<Integer> pool = new ArrayList<>();
		public List<Buy> buys = new ArrayList<>();
		public long start, end;
		// The win, once drawn: winner, prize delivery status (go_status 1-5) and its step times.
		public String winUid, addr = "", target = "", selectType = "", comp = "", compCode = "", trackNo = "", jdNo = "", jdPw = "";
		public int go;
		public long[] steps = new long[6];
		public int sold() { return zong - pool.size(); }
		public boolean over() { return pool.isEmpty(); }
	}
	public static class Hongbao { public String id, uid, name = "红包"; public int money, manjian, days = 30; public long from, to, usedAt; public boolean used; }
	/** A coupon code for the order screen: its amount (content); a used one is refused. */
	public static class Coupon { public String _id, code, descript = "", content = "0", repeat = "0"; public boolean used; }
	public static class Address { public String id, uid, shouhuoren, mobile, sheng, shi, xian, jiedao, qq, youbian, isdefault = "N"; }
	public static class Msg { public String id, uid, type = "5", title = "", pid = "", target_url = ""; public long time; public boolean read; }
	public static class Comment { public String uid, username, img, content; public long time; }
	public static class Post {
		public String id, uid, pid, title, content, photos = "";
		public int status = 3;
		public long time;
		public Set<String> likes = new HashSet<>();
		public List<Comment> comments = new ArrayList<>();
	}
	public static class Ledger { public String uid, type, pay, content, money; public long time; }
	public static class Order { public String code, uid, payType; public int money; public long time; public boolean paid; }
	static class Sms { String code, key; long time; }

	/** The parts of seed.json that are not entities: app-start config, ads, grades... */
	public JsonObject config;
	public final Map<String, User> users = new LinkedHashMap<>();
	public final List<Cate> cates = new ArrayList<>();
	public final Map<String, Product> products = new LinkedHashMap<>();
	public final Map<String, Round> rounds = new LinkedHashMap<>();
	public final List<Buy> buys = new ArrayList<>();
	public final List<Hongbao> hongbaos = new ArrayList<>();
	public final List<Coupon> coupons = new ArrayList<>();
	public final List<Address> addresses = new ArrayList<>();
	public final List<Msg> msgs = new ArrayList<>();
	public final List<Post> posts = new ArrayList<>();
	public final List<Ledger> ledger = new ArrayList<>();
	public final Map<String, Order> orders = new LinkedHashMap<>();
	public final List<Map<String, Object>> feedback = new ArrayList<>(), channels = new ArrayList<>(), shares = new ArrayList<>();
	public final Map<String, byte[]> images = new HashMap<>();
	final Map<String, Sms> sms = new HashMap<>();
	/** Seconds between a round selling out and its result being shown (shengyu_time). */
	public int revealSeconds = 60;
	public final Random rnd = new Random();
	public String aesKey, localKey;
	int seq = 1000;

	static class Seed {
		JsonObject config;
		int reveal_seconds = 60;
		List<User> users = new ArrayList<>();
		List<Cate> categories = new ArrayList<>();
		List<Product> products = new ArrayList<>();
		List<Hongbao> hongbaos = new ArrayList<>();
		List<Coupon> coupons = new ArrayList<>();
		List<Address> addresses = new ArrayList<>();
		List<Msg> messages = new ArrayList<>();
		List<Ledger> ledger = new ArrayList<>();
		List<Map<String, String>> purchases = new ArrayList<>(), posts = new ArrayList<>();
	}

	public Store(String seedJson, String aesKey, String localKey) {
		this.aesKey = aesKey;
		this.localKey = localKey;
		Seed s = new Gson().fromJson(seedJson, Seed.class);
		config = s.config == null ? new JsonObject() : s.config;
		revealSeconds = s.reveal_seconds;
		long now = System.currentTimeMillis();
		for (User u : s.users) { users.put(u.uid, u); seq = Math.max(seq, Integer.parseInt(u.uid) + 1); }
		cates.addAll(s.categories);
		for (Product p : s.products) products.put(p.sid, p);
		for (Product p : s.products) round(p.sid, p.qishu);
		for (Hongbao h : s.hongbaos) {
			h.id = id(); h.from = now / 1000; h.to = h.from + h.days * 86400L;
			hongbaos.add(h);
		}
		for (Coupon c : s.coupons) { c._id = id(); coupons.add(c); }
		for (Address a : s.addresses) { a.id = id(); addresses.add(a); }
		for (Msg m : s.messages) {
			for (String uid : "*".equals(m.uid) ? users.keySet() : Collections.singleton(m.uid)) {
				msg(uid, m.type, m.title, m.pid, m.target_url);
			}
		}
		for (Ledger l : s.ledger) { l.time = now; ledger.add(l); }
		// Seed purchases go through the normal allocation (without charging), so rounds, codes
		// and draws are as real as the app's own. The rounds that seed posts are written for (a
		// series' first rounds, one per post) are bought a reveal time ago, so they are revealed
		// from the start; the other sell-outs count down from the start.
		Map<String, Integer> postsOf = new HashMap<>();
		for (Map<String, String> p : s.posts) postsOf.merge(p.get("sid"), 1, Integer::sum);
		long revealed = now - (revealSeconds + 1) * 1000L;
		for (Map<String, String> b : s.purchases) {
			int n = Integer.parseInt(b.get("n"));
			while (n > 0) {
				Round r = current(b.get("sid"));
				int k = Math.min(n, r.pool.size());
				boolean posted = r.qishu - products.get(r.sid).qishu < postsOf.getOrDefault(r.sid, 0);
				if (posted) r.start = Math.min(r.start, revealed);
				allocate(r, b.get("uid"), k, "【Android】本地,127.0.0.1", posted ? revealed : System.currentTimeMillis());
				n -= k;
			}
		}
		for (Map<String, String> p : s.posts) {
			for (Round r : rounds.values()) {
				if (r.sid.equals(p.get("sid")) && r.winUid != null && post(r) == null) {
					addPost(r, p.get("title"), p.get("content"), p.get("photos"));
					break;
				}
			}
		}
	}

	public String id() { return String.valueOf(++seq); }

	// ---- rounds, codes and draws ----

	/** Round qishu of series sid, created (with its full pool of codes) on first use. */
	public Round round(String sid, int qishu) {
		for (Round r : rounds.values()) if (r.sid.equals(sid) && r.qishu == qishu) return r;
		Product p = products.get(sid);
		Round r = new Round();
		r.pid = id(); r.sid = sid; r.qishu = qishu; r.zong = p.zong; r.start = System.currentTimeMillis();
		for (int i = 1; i <= p.zong; i++) r.pool.add(10000000 + i);
		Collections.shuffle(r.pool, rnd);
		rounds.put(r.pid, r);
		return r;
	}

	/** The ongoing round of a series: the lowest-numbered one not yet sold out. */
	public Round current(String sid) {
		Round best = null;
		for (Round r : rounds.values()) if (r.sid.equals(sid) && !r.over() && (best == null || r.qishu < best.qishu)) best = r;
		if (best != null) return best;
		int max = 0;
		for (Round r : rounds.values()) if (r.sid.equals(sid)) max = Math.max(max, r.qishu);
		return round(sid, max + 1);
	}

	/** Takes n unique codes from the round's unsold pool; a sell-out draws the winner. */
	public Buy allocate(Round r, String uid, int n, String ip, long time) {
		Buy b = new Buy();
		b.id = id(); b.uid = uid; b.pid = r.pid; b.ip = ip; b.n = n; b.time = time;
		for (int i = 0; i < n; i++) b.codes.add(r.pool.remove(r.pool.size() - 1));
		Collections.sort(b.codes);
		r.buys.add(b);
		buys.add(b);
		if (r.over()) draw(r, time);
		return b;
	}

	/**
	 * The draw rule: sum the time of day (HHmmssSSS) of the last 50 purchases on the whole site up
	 * to the sell-out, take the remainder by the round's total and add 10000001. Every code of a
	 * sold-out round is sold, so the result is always one of its codes.
	 */
	void draw(Round r, long time) {
		long sum = 0;
		for (Buy b : drawBuys(r)) sum += dayTime(b.time);
		r.end = time;
		r.code = (int) (10000001 + sum % r.zong);
		for (Buy b : r.buys) if (b.codes.contains(r.code)) r.winUid = b.uid;
		r.go = 1;
		r.steps[1] = time;
		Product p = products.get(r.sid);
		msg(r.winUid, "1", "恭喜您获得了(第" + r.qishu + "期)" + p.title, r.pid, "");
		current(r.sid);
	}

	/** The purchases a sold-out round's draw sums: the last 50 on the whole site up to its sell-out. */
	public List<Buy> drawBuys(Round r) {
		int end = buys.indexOf(r.buys.get(r.buys.size() - 1)) + 1;
		return buys.subList(Math.max(0, end - 50), end);
	}

	/** A purchase time as the draw adds it: its time of day, HHmmssSSS. */
	public static long dayTime(long ms) { return Long.parseLong(date(ms, "HHmmssSSS")); }

	/** shengyu_time: 0 while the round sells, the seconds left to its reveal, then -1 once revealed. */
	public int shengyu(Round r) {
		long left = (r.end / 1000 + revealSeconds) - System.currentTimeMillis() / 1000;
		return r.end == 0 ? 0 : left > 0 ? (int) left : -1;
	}

	public int units(Round r, String uid) { int n = 0; for (Buy b : r.buys) if (b.uid.equals(uid)) n += b.n; return n; }

	public Round previous(Round r) {
		for (Round x : rounds.values()) if (x.sid.equals(r.sid) && x.qishu == r.qishu - 1) return x;
		return null;
	}

	// ---- money, points, red packets, ledger ----

	public void ledger(String uid, int type, String pay, String content, double money, long time) {
		Ledger l = new Ledger();
		l.uid = uid; l.type = String.valueOf(type); l.pay = pay; l.content = content; l.money = num(money); l.time = time;
		ledger.add(l);
	}

	/** What a user has topped up: the sum of their ledger's recharges. */
	public double topUps(String uid) {
		double sum = 0;
		for (Ledger l : ledger) if (l.uid.equals(uid) && l.type.equals("1") && l.pay.equals("账户") && l.content.equals("充值")) sum += Double.parseDouble(l.money);
		return sum;
	}

	public boolean usable(Hongbao h, long now) { return !h.used && h.from <= now / 1000 && h.to > now / 1000; }

	public Hongbao hongbao(String uid, String id) {
		for (Hongbao h : hongbaos) if (h.id.equals(id) && h.uid.equals(uid)) return h;
		return null;
	}

	public Hongbao giveHongbao(String uid, String name, int money, int manjian, int days) {
		Hongbao h = new Hongbao();
		h.id = id(); h.uid = uid; h.name = name; h.money = money; h.manjian = manjian;
		h.from = System.currentTimeMillis() / 1000; h.to = h.from + days * 86400L;
		hongbaos.add(h);
		msg(uid, "2", "您获得了一个" + money + "元红包：" + name, "", "");
		return h;
	}

	public Msg msg(String uid, String type, String title, String pid, String url) {
		Msg m = new Msg();
		m.id = id(); m.uid = uid; m.type = type; m.title = title; m.pid = pid == null ? "" : pid;
		m.target_url = url == null ? "" : url; m.time = System.currentTimeMillis();
		msgs.add(m);
		return m;
	}

	/** Marks an order paid and credits a recharge order once. Returns false for an unknown code. */
	public boolean markPaid(String code) {
		Order o = orders.get(code);
		if (o == null) return false;
		if (!o.paid) {
			o.paid = true;
			User u = o.code.startsWith("R") ? users.get(o.uid) : null;
			if (u == null) return true; // the fee of an app's order (code "F..."): no balance to credit
			u.money += o.money;
			ledger(u.uid, 1, "账户", "充值", o.money, System.currentTimeMillis());
		}
		return true;
	}

	/** Marks a won physical prize shipped (go_status 2 -> 3); there is no courier otherwise. */
	public boolean ship(String pid, String company, String companyCode, String trackNo) {
		Round r = rounds.get(pid);
		if (r == null || r.go != 2) return false;
		r.comp = company; r.compCode = companyCode; r.trackNo = trackNo;
		step(r, 3);
		return true;
	}

	public void step(Round r, int go) { r.go = go; r.steps[go] = System.currentTimeMillis(); }

	public Post post(Round r) { for (Post p : posts) if (p.pid.equals(r.pid)) return p; return null; }

	public Post addPost(Round r, String title, String content, String photos) {
		Post p = new Post();
		p.id = id(); p.uid = r.winUid; p.pid = r.pid; p.title = title; p.content = content;
		p.photos = photos == null ? "" : photos; p.time = System.currentTimeMillis();
		posts.add(p);
		step(r, 5);
		return p;
	}

	// ---- SMS codes (no gateway: printed to this process's output) ----

	public Sms sendSms(String mobile) {
		Sms s = new Sms();
		s.code = String.format("%06d", rnd.nextInt(1000000));
		s.key = md5(mobile + s.code + System.nanoTime()).substring(0, 16);
		s.time = System.currentTimeMillis();
		sms.put(mobile, s);
		System.out.println("[SMS] to " + mobile + ": verification code " + s.code);
		return s;
	}

	public boolean smsOk(String mobile, String code) {
		Sms s = sms.get(mobile);
		return s != null && s.code.equals(code) && System.currentTimeMillis() - s.time < 30 * 60000L;
	}

	/** The code last sent to a mobile and not yet used, or null (the phone's inbox, for tests). */
	public synchronized String smsCode(String mobile) {
		Sms s = sms.get(mobile);
		return s == null ? null : s.code;
	}

	// ---- users and keys ----

	public User byMobile(String mobile) {
		for (User u : users.values()) if (!mobile.isEmpty() && (mobile.equals(u.mobile) || mobile.equals(u.contact_mobile))) return u;
		return null;
	}

	public User newUser(String mobile, String password, String name, String img) {
		User u = new User();
		u.uid = id(); u.mobile = mobile; u.password = password;
		u.username = name != null && !name.isEmpty() ? name : mobile.length() > 7 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : "用户" + u.uid;
		u.img = img != null && !img.isEmpty() ? img : config.has("default_avatar") ? config.get("default_avatar").getAsString() : "";
		users.put(u.uid, u);
		if (config.has("new_user_hongbao")) {
			JsonObject h = config.getAsJsonObject("new_user_hongbao");
			giveHongbao(u.uid, h.get("name").getAsString(), h.get("money").getAsInt(), h.get("manjian").getAsInt(), h.get("days").getAsInt());
		}
		msg(u.uid, "5", "欢迎加入，祝您好运！", "", "");
		return u;
	}

	/** The session key, issued at the first login; auth_key = its AES/Base64 form. */
	public String authKey(User u) {
		if (u.key == null) u.key = md5(u.uid + System.nanoTime() + rnd.nextLong()).substring(0, 16);
		return aes(u.key);
	}

	public String aes(String plain) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES"));
			return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Numbers as the app parses them: whole values without a fraction. */
	public static String num(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d); }

	/** Milliseconds as "secs.mmm", the form the app turns back into milliseconds. */
	public static String secs(long ms) { return ms / 1000 + "." + String.format("%03d", ms % 1000); }

	public static String date(long ms, String pattern) { return new SimpleDateFormat(pattern).format(new Date(ms)); }
}
