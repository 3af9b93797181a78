/*
 * Stand-in for the app's backend: every action path the app sends (net/HttpRequest.java, the
 * literals in ApiClient, the uploads), answered from Store's state in the envelope the app reads
 * (resultCode, resultMessage, data, totalPage; "500" only for an invalid session).
 * See /work/shared/jobs/api.md for what each path carries.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import server.Store.*;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Api {

	/** An error reply: code and message go into the envelope. */
	public static class Fail extends RuntimeException {
		final String code;
		Fail(String code, String msg) { super(msg); this.code = code; }
	}

	final Store st;
	/** Base of the server's web pages (web_url), for the web-pay page. */
	String webUrl = "";

	/** This server's own key pair, which the app signs its Alipay orders with. */
	KeyPair alipayKeys;

	Api(Store st) { this.st = st; }

	Map<String, Object> handle(String action, JsonObject q) {
		switch (action.replaceAll("^/+", "")) {
		// ---- system ----
		case "system/appStart": return appStart(q);
		case "system/update": // a newer version is offered only when config.update (a VOUpdate) is set
			if (st.config.has("update")) return ok(st.config.get("update"));
			throw new Fail("201", "已是最新版本");
		case "system/get_guide_pic": return ok(st.config.get("ads"));
		case "system/getAlipayConfig": return ok(alipayConfig());
		case "member/addChannel": st.channels.add(m("uuid", s(q, "uuid"), "channel", s(q, "register_channel"))); return ok(m());
		case "member/share": st.shares.add(m("type", s(q, "share_page_type"), "id", s(q, "page_type_id"), "channel", s(q, "channel"))); return ok(m());
		// ---- shop ----
		case "shop/getShopList": return shopList(q, false);
		case "shop/getTenMoneyShopList": return shopList(q, true);
		case "shop/getShopCategoryList": {
			Map<String, Object> r = ok(st.cates);
			r.put("img_data", st.config.get("category_slides"));
			return r;
		}
		case "shop/getShopDetail": return detail(q);
		case "shop/getShopGoRecord": {
			Round r = round(q);
			List<Buy> l = new ArrayList<>(r.buys);
			Collections.reverse(l);
			return page(q, l, b -> {
				User u = st.users.get(b.uid);
				return m("pid", b.pid, "uid", b.uid, "username", u.username, "uphoto", u.img, "ip", b.ip, "gonumber", b.n, "time", Store.secs(b.time),
						"grade", grade(u).get("name").getAsString(), "goucode", join(b.codes));
			});
		}
		case "shop/getNewestJiexiao": return page(q, sorted(r -> r.over()), r -> prod(r, r.winUid));
		case "shop/getJiexiaoHistory": return page(q, sorted(r -> r.over() && r.sid.equals(s(q, "sid"))), r -> prod(r, r.winUid));
		case "shop/getNewestZhongjiang": return page(q, sorted(r -> st.shengyu(r) < 0), r -> prod(r, r.winUid));
		case "shop/recommending_products": {
			List<Round> l = ongoing(null);
			l.sort(Comparator.comparingInt(r -> -r.sold() * 1000 / r.zong));
			return ok(l.subList(0, Math.min(6, l.size())).stream().map(r -> prod(r, null)).collect(Collectors.toList()));
		}
		case "shop/getProductsGoing": {
			List<Object> l = new ArrayList<>();
			Set<String> seen = new HashSet<>();
			for (JsonElement e : arr(q, "product_list")) {
				Round r = st.rounds.get(s(e.getAsJsonObject(), "pid"));
				if (r != null && seen.add(r.sid)) l.add(prod(st.current(r.sid), null));
			}
			return ok(l);
		}
		case "shop/getTopHint": return ok(topHint(q));
		case "shop/getDaiQuerenShops": {
			User u = me(q);
			for (Round r : wins(u.uid)) {
				if (r.go != 1) continue;
				Map<String, Object> o = prod(r, u.uid);
				o.putAll(share(r));
				return ok(o);
			}
			throw fail("没有待确认的奖品");
		}
		// ---- buying and paying ----
		case "goshop/mutiGo": return buy(q);
		case "member/initMemberOrder": case "member/initMemberOrderByAndroid": case "member/initOrderByWap": case "member/initAllinOrderByAPP": return order(action, q);
		case "shop/getAliPayStatus": {
			User u = me(q);
			Order o = st.orders.get(s(q, "code"));
			if (o == null || !o.uid.equals(u.uid)) throw fail("订单不存在");
			if (!o.paid) throw new Fail("201", "订单尚未支付");
			return ok(m("order_id", o.code, "pay_type", o.payType, "target_url", "", "original_price", o.money));
		}
		case "fee/payOrderSuccess": {
			// The app's order: its order_id, fee and pay type, of the signed-in user (no user when the
			// report is not signed), recorded on its first report under a code of its own, so orders
			// differing in any of these never share one; paid only once marked paid. The paid order
			// uses up its coupon.
			String uid;
			try { uid = me(q).uid; } catch (Fail notSignedIn) { uid = ""; }
			int money = i(q, "original_price", 0);
			String code = "F" + s(q, "order_id") + "/" + uid + "/" + s(q, "pay_type") + "/" + money;
			Order o = st.orders.get(code);
			if (o == null) {
				o = new Order();
				o.code = code; o.uid = uid; o.payType = s(q, "pay_type"); o.money = money; o.time = System.currentTimeMillis();
				st.orders.put(o.code, o);
			}
			if (!o.paid) throw fail("订单尚未支付");
			JsonElement c = q.get("coupon_object");
			if (c != null && c.isJsonObject() && !s(c.getAsJsonObject(), "code").isEmpty()) coupon(s(c.getAsJsonObject(), "code")).used = true;
			return ok(m());
		}
		case "fee/isCouponsCanUse": {
			Coupon c = coupon(s(q, "code"));
			return ok(m("_id", c._id, "code", c.code, "descript", c.descript, "content", c.content, "repeat", c.repeat, "administrator_id", "-1"));
		}
		// ---- member ----
		case "member/login": {
			anon(q);
			User u = st.byMobile(s(q, "mobile"));
			if (u == null || u.password.isEmpty() || !u.password.equals(s(q, "password"))) throw fail("手机号或密码错误");
			return ok(login(u, q));
		}
		case "member/quickRequestCode": {
			anon(q);
			if (!s(q, "mobile").matches("1\\d{10}")) throw fail("请输入正确的手机号");
			return ok(m("code_key", st.sendSms(s(q, "mobile")).key));
		}
		case "member/quickLogin": {
			anon(q);
			String mob = s(q, "mobile");
			code(q);
			if (!s(q, "code_key").isEmpty() && !s(q, "code_key").equals(st.sms.get(mob).key)) throw fail("验证码已失效");
			User u = st.byMobile(mob);
			boolean isNew = u == null;
			// The app's quick login sends mobile and SMS code only; a new user gets no password
			// until one is set through the find-password steps.
			if (isNew) u = st.newUser(mob, s(q, "password"), "", "");
			st.sms.remove(mob);
			Map<String, Object> d = login(u, q);
			d.put("is_new_user", isNew ? "1" : "0");
			d.put("target_url", "");
			d.put("mobilecode", "");
			Map<String, Object> r = ok(d);
			r.put("resultMessage", "登录成功");
			return r;
		}
		case "member/unionlogin": {
			anon(q);
			String key = s(q, "union_type") + ":" + (s(q, "unionid").isEmpty() ? s(q, "open_id") : s(q, "unionid"));
			if (key.endsWith(":")) throw fail("授权信息不完整");
			User u = null;
			for (User x : st.users.values()) if (key.equals(x.union)) u = x;
			boolean isNew = u == null;
			if (isNew) {
				u = st.newUser("", "", s(q, "username"), s(q, "headimgurl"));
				u.union = key;
			}
			Map<String, Object> d = login(u, q);
			d.put("is_new_user", isNew ? "1" : "0");
			d.put("target_url", "");
			d.put("mobilecode", "");
			Map<String, Object> r = ok(d);
			r.put("resultMessage", "登录成功");
			return r;
		}
		case "member/addMobile": {
			anon(q);
			String mob = s(q, "mobile");
			code(q);
			User u = null;
			for (User x : st.users.values()) if (!x.union.isEmpty() && x.uuid.equals(s(q, "uuid"))) u = x;
			if (u == null) throw fail("请先登录");
			User o = st.byMobile(mob);
			if (o != null && o != u) throw fail("该手机号已被绑定");
			u.contact_mobile = mob;
			if (u.mobile.isEmpty()) u.mobile = mob;
			st.sms.remove(mob);
			return ok(user(u, true));
		}
		case "member/findPswRequestCode": {
			anon(q);
			if (st.byMobile(s(q, "mobile")) == null) throw fail("该手机号尚未注册");
			st.sendSms(s(q, "mobile"));
			return ok(m());
		}
		case "member/checkFindPswCode": anon(q); code(q); return ok(m());
		case "member/updatePasswordByCode": {
			anon(q);
			code(q);
			User u = st.byMobile(s(q, "mobile"));
			if (u == null) throw fail("该手机号尚未注册");
			password(u, s(q, "password"));
			st.sms.remove(s(q, "mobile"));
			return ok(m());
		}
		case "member/updatePasswordByOldPsw": {
			User u = me(q);
			if (!u.password.equals(s(q, "password"))) throw fail("原密码错误");
			password(u, s(q, "newPassword"));
			return ok(user(u, true));
		}
		case "member/getMemberInfoById": {
			String other = s(q, "other_uid");
			if (!other.isEmpty() && !other.equals("0")) return ok(user(target(q), false));
			User u = me(q);
			Map<String, Object> d = user(u, true);
			if (q.has("product_list")) {
				Hongbao best = null;
				int total = cartTotal(q);
				for (Hongbao h : packets(u.uid, true)) if (h.manjian <= total && (best == null || h.money > best.money)) best = h;
				if (best != null) d.putAll(m("member_hongbao_id", best.id, "hongbao_name", best.name, "hongbao_money", best.money));
			}
			return ok(d);
		}
		case "member/memberCenter": return ok(center(me(q)));
		case "member/getAward4Up": {
			User u = me(q);
			String today = Store.date(System.currentTimeMillis(), "yyyyMMdd");
			if (today.equals(u.awardDay)) throw fail("今天已经领取过了");
			int award = grade(u).get("award").getAsInt();
			u.score += award;
			u.awardDay = today;
			st.ledger(u.uid, 1, "福分", "会员等级每日奖励", award, System.currentTimeMillis());
			Map<String, Object> r = ok(center(u));
			r.put("resultMessage", "领取成功，获得" + award + "福分");
			return r;
		}
		case "member/modifyMemberNick": {
			User u = me(q);
			String n = s(q, "username").trim();
			if (n.isEmpty() || n.length() > 20) throw fail("昵称为1-20个字符");
			u.username = n;
			return ok(user(u, true));
		}
		case "member/modifyMemberQianming": me(q).qianming = s(q, "qianming"); return ok(m());
		case "member/feedback": {
			User u = me(q);
			if (s(q, "content").trim().isEmpty()) throw fail("请填写反馈内容");
			st.feedback.add(m("uid", u.uid, "contact", s(q, "contact"), "content", s(q, "content"), "time", Store.secs(System.currentTimeMillis())));
			return ok(m());
		}
		case "member/getMemberGoucode": {
			// The product page asks for the caller's codes logged out too: no session, no codes.
			if (s(q, "uid").isEmpty()) return ok("");
			User u = me(q);
			Round r = round(q);
			List<Integer> codes = new ArrayList<>();
			for (Buy b : r.buys) if (b.uid.equals(u.uid)) codes.addAll(b.codes);
			Collections.sort(codes);
			Map<String, Object> res = ok(join(codes));
			int n = 0, sum = 0;
			for (Hongbao h : packets(u.uid, true)) { n++; sum += h.money; }
			res.put("hongbao_data", m("title", n > 0 ? "您有" + n + "个红包可用" : "", "total_money", sum));
			return res;
		}
		case "member/findMemberGoRecordByuid": {
			String uid = target(q).uid;
			int type = i(q, "type", 0);
			List<Round> l = new ArrayList<>();
			for (int k = st.buys.size() - 1; k >= 0; k--) {
				Buy b = st.buys.get(k);
				Round r = st.rounds.get(b.pid);
				if (b.uid.equals(uid) && !l.contains(r) && (type == 0 || (type == 1) != r.over())) l.add(r);
			}
			return page(q, l, r -> {
				Map<String, Object> o = prod(r, r.winUid);
				List<Integer> codes = new ArrayList<>();
				for (Buy b : r.buys) if (b.uid.equals(uid)) codes.addAll(b.codes);
				o.put("gonumber", String.valueOf(codes.size()));
				o.put("goucode", join(codes));
				return o;
			});
		}
		case "member/getMemberZhongjiangList": {
			String uid = target(q).uid;
			int type = i(q, "type", 0);
			List<Round> l = wins(uid);
			// Tab 2 (待发货) holds every prize not yet shipped: new ones (go 1) and confirmed ones (go 2).
			l.removeIf(r -> type != 0 && (type == 4 ? r.go < 4 : type == 2 ? r.go > 2 : r.go != type));
			return page(q, l, r -> prod(r, uid));
		}
		case "member/guanzhuAndShaidanNums": {
			User u = me(q);
			int n = 0, sum = 0;
			for (Hongbao h : packets(u.uid, true)) { n++; sum += h.money; }
			int sd = 0;
			for (Post p : st.posts) if (p.uid.equals(u.uid)) sd++;
			return ok(m("guanzhu_num", 0, "shaidan_num", sd, "hongbao_num", n, "hongbao_money_sum", sum));
		}
		case "member/getDuobaoRecordNums": {
			User u = me(q);
			int ing = 0, done = 0;
			for (Round r : st.rounds.values()) {
				if (st.units(r, u.uid) == 0) continue;
				if (!r.over()) ing++;
				else if (st.shengyu(r) > 0) done++;
			}
			return ok(m("dubao_ing_num", ing, "dubao_done_num", done));
		}
		case "member/getZjRecordNums": {
			User u = me(q);
			int a = 0, b = 0;
			for (Round r : wins(u.uid)) { if (r.go == 1) a++; if (r.go == 3) b++; }
			return ok(m("daiqueren_num", a, "yifahuo_num", b));
		}
		case "member/getShaidanNums": return ok(m("daishaidan_num", unposted(me(q).uid).size()));
		case "member/getMemberAccountDetail": {
			User u = me(q);
			String type = s(q, "type"), pay = s(q, "pay");
			List<Ledger> l = new ArrayList<>();
			for (Ledger x : st.ledger) if (x.uid.equals(u.uid) && (type.isEmpty() || type.equals(x.type)) && (pay.isEmpty() || pay.equals(x.pay))) l.add(0, x);
			Map<String, Object> r = page(q, l, x -> m("type", x.type, "content", x.content, "money", x.money, "time", String.valueOf(x.time / 1000), "pay", x.pay));
			r.put("balance", "福分".equals(pay) ? String.valueOf(u.score) : Store.num(u.money));
			return r;
		}
		case "member/getCanuseHongbaos": {
			User u = me(q);
			int total = q.has("product_list") ? cartTotal(q) : Integer.MAX_VALUE;
			List<Hongbao> l = packets(u.uid, true);
			Map<String, Object> r = page(q, l, h -> packet(h, h.manjian <= total ? "1" : "0"));
			r.put("total_title", "共有<font color='#ff4d4d'>" + l.stream().filter(h -> h.manjian <= total).count() + "</font>个可用红包");
			return r;
		}
		case "member/getCannotuseHongbaos": return page(q, packets(me(q).uid, false), h -> packet(h, "0"));
		case "member/getHongbaos": {
			User u = me(q);
			boolean can = !"2".equals(s(q, "status"));
			return ok(packets(u.uid, can).stream().map(h -> m("member_hongbao_id", h.id, "name", h.name, "money", h.money, "img", "",
					"status", can ? "1" : "2", "sy_shengxiao_time", h.from, "sy_shixiao_time", h.to)).collect(Collectors.toList()));
		}
		// ---- wins and delivery ----
		case "shop/getZhongjiangShopDetail": return ok(winDetail(win(q, 0)));
		case "address/querenShouhuoAddress": {
			Round r = win(q, 1);
			Address a = address(q, s(q, "address_id"));
			r.addr = a.sheng + a.shi + a.xian + a.jiedao + "|" + a.shouhuoren + "|" + a.mobile;
			r.target = a.mobile;
			st.step(r, 2);
			return ok(m());
		}
		case "address/querenMobileAddress": case "address/querenQQAddress": case "address/querenJdAddress": {
			Round r = win(q, 1);
			User u = st.users.get(r.winUid);
			r.selectType = s(q, "user_select_type").equals("2") ? "2" : "1";
			st.step(r, 2);
			if (r.selectType.equals("2")) {
				int v = st.products.get(r.sid).ori_price;
				u.money += v;
				st.ledger(u.uid, 1, "账户", "奖品折现", v, System.currentTimeMillis());
				st.step(r, 3);
				st.step(r, 4);
			} else {
				if (action.contains("Jd")) {
					r.jdNo = digits(16);
					r.jdPw = digits(8);
				} else {
					r.target = s(q, action.contains("QQ") ? "qq" : "mobile");
					if (r.target.isEmpty()) throw fail("请填写充值账号");
				}
				st.step(r, 3);
			}
			return ok(m());
		}
		case "shop/querenShouhuo": {
			Round r = win(q, 3);
			st.step(r, 4);
			return ok(m());
		}
		case "shop/queryExpress": {
			User u = me(q);
			for (Round r : wins(u.uid)) {
				if (r.go < 3 || r.trackNo.isEmpty() || !r.trackNo.equals(s(q, "code"))) continue;
				List<Object> l = new ArrayList<>();
				if (r.go >= 4) l.add(track(r.steps[4], "快件已签收"));
				l.add(track(r.steps[3], r.comp + "已揽收，运单号" + r.trackNo));
				return ok(l);
			}
			throw fail("暂无物流信息");
		}
		// ---- addresses ----
		case "address/getMemberAddressList": {
			User u = me(q);
			List<Address> l = new ArrayList<>();
			for (Address a : st.addresses) if (a.uid.equals(u.uid)) l.add(a);
			return page(q, l, a -> m("pid", a.id, "uid", a.uid, "shouhuoren", a.shouhuoren, "mobile", a.mobile, "sheng", a.sheng, "shi", a.shi,
					"xian", a.xian, "jiedao", a.jiedao, "qq", a.qq, "youbian", a.youbian, "isdefault", a.isdefault));
		}
		case "address/addMemberAddress": case "address/updateMemberAddress": {
			User u = me(q);
			Address a = action.endsWith("addMemberAddress") ? new Address() : address(q, s(q, "pid"));
			if (s(q, "shouhuoren").trim().isEmpty() || !s(q, "mobile").matches("1\\d{10}") || s(q, "jiedao").trim().isEmpty()) throw fail("请填写完整的收货信息");
			a.shouhuoren = s(q, "shouhuoren"); a.mobile = s(q, "mobile"); a.sheng = s(q, "sheng"); a.shi = s(q, "shi");
			a.xian = s(q, "xian"); a.jiedao = s(q, "jiedao"); a.qq = s(q, "qq"); a.youbian = s(q, "youbian");
			if (a.id == null) {
				a.id = st.id();
				a.uid = u.uid;
				a.isdefault = st.addresses.stream().anyMatch(x -> x.uid.equals(u.uid)) ? "N" : "Y";
				st.addresses.add(a);
			}
			return ok(m("pid", a.id));
		}
		case "address/deleteMemberAddress": st.addresses.remove(address(q, s(q, "pid"))); return ok(m());
		case "address/setDefaultMemberAddress": {
			Address a = address(q, s(q, "pid"));
			for (Address x : st.addresses) if (x.uid.equals(a.uid)) x.isdefault = x == a ? "Y" : "N";
			return ok(m());
		}
		// ---- messages ----
		case "message/list": {
			User u = me(q);
			String type = s(q, "type");
			List<Msg> l = new ArrayList<>();
			for (Msg x : st.msgs) if (x.uid.equals(u.uid) && (type.isEmpty() || type.equals("0") || type.equals(x.type) || type.equals("2") && x.type.equals("3"))) l.add(0, x);
			return page(q, l, x -> {
				Round r = st.rounds.get(x.pid);
				Map<String, Object> o = m("type", x.type, "title", x.title, "add_time", Store.date(x.time, "yyyy-MM-dd HH:mm"), "target_url", x.target_url,
						"is_read", x.read ? "1" : "0", "pid", x.pid, "isContentShow", "0", "isPointShow", x.read ? "0" : "1");
				if (r != null) o.putAll(m("sid", r.sid, "product_title", st.products.get(r.sid).title, "show_qishu", r.qishu, "thumb", st.products.get(r.sid).thumb,
						"q_user_code", r.code, "q_user_gonumber_sum", st.units(r, r.winUid)));
				x.read = true;
				return o;
			});
		}
		// ---- show-bill posts ----
		case "shaidan/getShaidan": {
			String sid = s(q, "sid"), other = s(q, "other_uid"), uid = s(q, "uid");
			String who = !other.isEmpty() && !other.equals("0") ? other : !uid.isEmpty() && !uid.equals("0") ? uid : "";
			List<Post> l = new ArrayList<>();
			for (Post p : st.posts) if (p.status == 3 && (sid.isEmpty() || sid.equals("0") || sid.equals(st.rounds.get(p.pid).sid)) && (who.isEmpty() || who.equals(p.uid))) l.add(0, p);
			return page(q, l, p -> post(p, uid));
		}
		case "shaidan/getShaidanDetail": return ok(post(post(q), s(q, "uid")));
		case "shaidan/getNoShaidan": {
			return page(q, unposted(me(q).uid), r -> {
				Product p = st.products.get(r.sid);
				return m("shop_id", r.pid, "sid", r.sid, "title", p.title, "qishu", r.qishu, "ip", buyOf(r).ip, "thumb", p.thumb, "gonumber", st.units(r, r.winUid),
						"zongrenshu", r.zong, "q_user_code", r.code, "q_end_time", Store.secs(r.end), "open_time", st.shengyu(r));
			});
		}
		case "shaidan/getShaidanRecord": {
			User u = me(q);
			int type = i(q, "type", 0);
			List<Round> l = wins(u.uid);
			l.removeIf(r -> type != 0 && sdStatus(r) != type);
			return page(q, l, r -> {
				Map<String, Object> o = prod(r, u.uid);
				Post p = st.post(r);
				o.put("sd_id", p == null ? NULL : p.id); // no post yet: the app opens the add screen for a null sd_id
				o.put("sd_status", String.valueOf(sdStatus(r)));
				return o;
			});
		}
		case "shaidan/shaidan": {
			User u = me(q);
			Round r = st.rounds.get(s(q, "pid"));
			if (r == null || !u.uid.equals(r.winUid)) throw fail("只能晒自己获得的商品");
			if (st.post(r) != null) throw fail("该商品已经晒过单了");
			if (s(q, "title").trim().isEmpty() || s(q, "content").trim().length() < 10) throw fail("请填写标题和不少于10个字的晒单内容");
			List<String> photos = new ArrayList<>();
			for (JsonElement e : arr(q, "photoList")) if (!s(e.getAsJsonObject(), "file_path").isEmpty()) photos.add(s(e.getAsJsonObject(), "file_path"));
			Post np = st.addPost(r, s(q, "title"), s(q, "content"), String.join(";", photos));
			np.status = 2; // under review until approved
			return ok(m("sd_id", np.id));
		}
		case "shaidan/dianzan": {
			User u = me(q);
			if (!post(q).likes.add(u.uid)) throw fail("您已经赞过了");
			return ok(m());
		}
		case "shaidan/replyShaidan": {
			User u = me(q);
			Post p = st.posts.stream().filter(x -> x.id.equals(s(q, "sdhf_id"))).findFirst().orElseThrow(() -> fail("晒单不存在"));
			if (s(q, "sdhf_content").trim().isEmpty()) throw fail("请输入评论内容");
			Comment c = new Comment();
			c.uid = u.uid; c.username = u.username; c.img = u.img; c.content = s(q, "sdhf_content"); c.time = System.currentTimeMillis();
			p.comments.add(c);
			return ok(m());
		}
		case "shaidan/getShaidanReply": {
			Post p = post(q);
			List<Comment> l = new ArrayList<>(p.comments);
			Collections.reverse(l);
			return page(q, l, c -> m("id", p.comments.indexOf(c) + 1, "sdhf_id", p.id, "sdhf_userid", c.uid, "sdhf_content", c.content,
					"sdhf_time", Store.secs(c.time), "sdhf_username", c.username, "sdhf_img", c.img));
		}
		default: throw new Fail("404", "未知接口: " + action);
		}
	}

	// ---- envelope and request helpers ----

	/** A value the reply carries as JSON null (MockServer's writer drops plain null map values). */
	static final class Null {}
	static final Null NULL = new Null();

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> o = new LinkedHashMap<>();
		for (int k = 0; k + 1 < kv.length; k += 2) {
			Object v = kv[k + 1];
			o.put((String) kv[k], v instanceof Double ? Store.num((Double) v) : v instanceof Number ? v.toString() : v == null ? "" : v);
		}
		return o;
	}

	static Map<String, Object> ok(Object data) { return m("resultCode", "200", "resultMessage", "", "data", data == null ? m() : data, "totalPage", "0"); }

	static Fail fail(String msg) { return new Fail("201", msg); }

	static String s(JsonObject q, String k) {
		JsonElement e = q.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int i(JsonObject q, String k, int def) {
		try { return (int) Double.parseDouble(s(q, k)); } catch (NumberFormatException e) { return def; }
	}

	static JsonArray arr(JsonObject q, String k) { return q.has(k) && q.get(k).isJsonArray() ? q.getAsJsonArray(k) : new JsonArray(); }

	static String join(List<Integer> l) { return l.stream().map(String::valueOf).collect(Collectors.joining(",")); }

	/** One page by currentPage (from 1) and maxShowPage, with totalPage; "220" when the page is empty. */
	static <T> Map<String, Object> page(JsonObject q, List<T> all, Function<T, Object> fn) {
		int size = Math.max(1, i(q, "maxShowPage", 20)), cur = Math.max(1, i(q, "currentPage", 1));
		List<Object> out = new ArrayList<>();
		for (int k = (cur - 1) * size; k < Math.min(all.size(), cur * size); k++) out.add(fn.apply(all.get(k)));
		Map<String, Object> r = ok(out);
		r.put("totalPage", String.valueOf((all.size() + size - 1) / size));
		r.put("totalRow", String.valueOf(all.size()));
		return r;
	}

	/** The caller, by uid + auth_key + token = sign(uid + timestamp + key); otherwise "500". */
	User me(JsonObject q) {
		User u = st.users.get(s(q, "uid"));
		if (u == null || u.key == null || !s(q, "auth_key").replaceAll("\\s", "").equals(st.aes(u.key))
				|| !s(q, "token").equals(Store.md5(u.uid + s(q, "timestamp") + u.key))) throw new Fail("500", "登录已失效，请重新登录");
		return u;
	}

	/** Anonymous token: sign(timestamp + mobile + local key); the app may sign a null mobile. */
	void anon(JsonObject q) {
		String ts = s(q, "timestamp"), t = s(q, "token");
		if (!t.equals(Store.md5(ts + s(q, "mobile") + st.localKey)) && !t.equals(Store.md5(ts + "null" + st.localKey))) throw fail("签名错误");
	}

	void code(JsonObject q) { if (!st.smsOk(s(q, "mobile"), s(q, "mobilecode"))) throw fail("验证码错误或已过期"); }

	static void password(User u, String p) {
		if (p.length() < 6 || p.length() > 20) throw fail("密码为6-20位");
		u.password = p;
	}

	/** other_uid when given (public), else the caller. */
	User target(JsonObject q) {
		String o = s(q, "other_uid");
		if (o.isEmpty() || o.equals("0")) return me(q);
		User u = st.users.get(o);
		if (u == null) throw fail("用户不存在");
		return u;
	}

	/** The round pid names; an empty or "0" pid with a known sid is that series' current round. */
	Round round(JsonObject q) {
		String pid = s(q, "pid"), sid = s(q, "sid");
		Round r = (pid.isEmpty() || pid.equals("0")) && st.products.containsKey(sid) ? st.current(sid) : st.rounds.get(pid);
		if (r == null) throw new Fail("202", "商品已下架");
		return r;
	}

	/** The caller's win pid, which must be at go_status `go` (0 = any). */
	Round win(JsonObject q, int go) {
		User u = me(q);
		Round r = st.rounds.get(s(q, "pid"));
		if (r == null || !u.uid.equals(r.winUid)) throw fail("没有中奖信息");
		if (go != 0 && r.go != go) throw fail("当前状态不能进行该操作");
		return r;
	}

	Address address(JsonObject q, String id) {
		User u = me(q);
		for (Address a : st.addresses) if (a.id.equals(id) && a.uid.equals(u.uid)) return a;
		throw fail("地址不存在");
	}

	Post post(JsonObject q) {
		for (Post p : st.posts) if (p.id.equals(s(q, "sd_id"))) return p;
		throw fail("晒单不存在");
	}

	// ---- views of the state ----

	List<Round> sorted(Predicate<Round> f) {
		List<Round> l = new ArrayList<>();
		for (Round r : st.rounds.values()) if (f.test(r)) l.add(r);
		l.sort((a, b) -> Long.compare(b.end, a.end));
		return l;
	}

	/** A user's wins, once revealed. */
	List<Round> wins(String uid) { return sorted(r -> uid.equals(r.winUid) && st.shengyu(r) < 0); }

	List<Round> unposted(String uid) {
		List<Round> l = wins(uid);
		l.removeIf(r -> st.post(r) != null);
		return l;
	}

	int sdStatus(Round r) { Post p = st.post(r); return p == null ? 1 : p.status; }

	Buy buyOf(Round r) { for (Buy b : r.buys) if (b.codes.contains(r.code)) return b; return r.buys.get(0); }

	List<Round> ongoing(String cate) {
		List<Round> l = new ArrayList<>();
		for (Product p : st.products.values()) if (cate == null || cate.equals(p.cateid)) l.add(st.current(p.sid));
		return l;
	}

	List<Hongbao> packets(String uid, boolean usable) {
		long now = System.currentTimeMillis();
		List<Hongbao> l = new ArrayList<>();
		for (Hongbao h : st.hongbaos) if (h.uid.equals(uid) && st.usable(h, now) == usable) l.add(h);
		return l;
	}

	static int cartTotal(JsonObject q) {
		int t = 0;
		for (JsonElement e : arr(q, "product_list")) t += i(e.getAsJsonObject(), "total_money", 0);
		return t;
	}

	JsonObject grade(User u) {
		JsonObject g = null;
		for (JsonElement e : st.config.getAsJsonArray("grades")) if (e.getAsJsonObject().get("exp").getAsInt() <= u.jingyan) g = e.getAsJsonObject();
		return g;
	}

	Map<String, Object> user(User u, boolean self) {
		JsonObject g = grade(u);
		Map<String, Object> o = m("uid", u.uid, "username", u.username, "img", u.img, "groupid", u.groupid, "groupName", g.get("name").getAsString(),
				"grade_img", g.get("img").getAsString(), "qianming", u.qianming, "jingyan", u.jingyan, "need_unionlogin_mobile", "0", "canshare", "1");
		if (self) {
			double topUps = st.topUps(u.uid);
			o.putAll(m("mobile", u.mobile, "contact_mobile", u.contact_mobile, "money", u.money, "score", u.score, "totalChongzhi", topUps,
					"totalXiaofei", u.totalXiaofei, "first_recharge", topUps == 0 ? "1" : "0", "first_recharge_2", topUps == 0 ? "1" : "0",
					"is_up_flag", "0", "get_score", "0", "need_unionlogin_mobile", !u.union.isEmpty() && u.contact_mobile.isEmpty() ? "1" : "0",
					"member_hongbao_id", "0", "hongbao_name", "", "hongbao_money", "0"));
		}
		return o;
	}

	Map<String, Object> login(User u, JsonObject q) {
		if (!s(q, "uuid").isEmpty()) u.uuid = s(q, "uuid");
		Map<String, Object> d = user(u, true);
		d.put("auth_key", st.authKey(u));
		return d;
	}

	Map<String, Object> center(User u) {
		JsonArray gs = st.config.getAsJsonArray("grades");
		JsonObject g = grade(u), next = g;
		for (JsonElement e : gs) if (e.getAsJsonObject().get("exp").getAsInt() > u.jingyan) { next = e.getAsJsonObject(); break; }
		int from = g.get("exp").getAsInt(), to = next.get("exp").getAsInt();
		// The app reads grade as the level's index (0-8) and supreme_grade "1" at the top level.
		return m("headImg", u.img, "exp", u.jingyan, "grade", String.valueOf(gs.asList().indexOf(g)), "end_exp", to, "award", g.get("award").getAsInt(),
				"grade_img", g.get("img").getAsString(), "flag", Store.date(System.currentTimeMillis(), "yyyyMMdd").equals(u.awardDay) ? "0" : "1",
				"member_privilege_conf", st.config.get("member_privileges"), "proportion", to == from ? 100 : (u.jingyan - from) * 100 / (to - from),
				"supreme_grade", gs.asList().indexOf(g) == gs.size() - 1 ? "1" : "0",
				"explain_target_url", web("grade_explain_url"), "strategy_target_url", web("grade_strategy_url"));
	}

	/** A round as the app's VOProduct (_id and pid: the round's id); `viewer` (may be null) sets gonumber/go_status. */
	Map<String, Object> prod(Round r, String viewer) {
		Product p = st.products.get(r.sid);
		Map<String, Object> o = m("_id", r.pid, "pid", r.pid, "sid", r.sid, "cateid", p.cateid, "title", p.title, "title2", p.title2, "thumb", p.thumb, "picarr", p.picarr,
				"money", r.zong, "qishu", r.qishu, "zong_renshu", r.zong, "canyu_renshu", r.sold(), "shengyu_renshu", r.pool.size(), "shenyu_renshu", r.pool.size(),
				"increasing_price", p.unit, "init_count", p.unit, "count", p.unit, "canyuqishu", 1, "support_duoqi", 1, "nav_flag", "0", "nav_img", "",
				"virtual_type", p.virtual_type, "ori_price", p.ori_price, "time", Store.secs(r.start), "shengyu_time", st.shengyu(r),
				"gonumber", viewer == null ? 0 : st.units(r, viewer), "go_status", viewer != null && viewer.equals(r.winUid) ? r.go : 0);
		if (r.over()) o.put("q_end_time", Store.secs(r.end));
		// The winner goes out only once the reveal time has passed.
		if (st.shengyu(r) < 0) {
			User w = st.users.get(r.winUid);
			o.putAll(m("q_uid", w.uid, "q_user", w.username, "q_user_name", w.username, "q_user_img", w.img,
					"q_user_code", r.code, "q_user_ip", buyOf(r).ip, "q_user_gonumber_sum", st.units(r, w.uid), "username", w.username, "uphoto", w.img,
					"uid", w.uid, "grade", grade(w).get("name").getAsString(), "huode", r.code));
		}
		return o;
	}

	Map<String, Object> shopList(JsonObject q, boolean ten) {
		String cate = s(q, "cateId"), title = s(q, "title").trim();
		List<Round> l = ongoing(cate.isEmpty() || cate.equals("0") ? null : cate);
		l.removeIf(r -> ten && st.products.get(r.sid).unit != 10 || !st.products.get(r.sid).title.contains(title));
		Comparator<Round> c;
		switch (s(q, "order")) {
		case "1": c = Comparator.comparingLong(r -> -r.start); break;
		case "2": c = Comparator.comparingInt(r -> r.pool.size()); break;
		case "3": c = Comparator.comparingInt(r -> r.zong); break;
		case "4": c = Comparator.comparingInt(r -> -r.zong); break;
		default: c = Comparator.comparingInt(r -> -st.buys.stream().filter(b -> st.rounds.get(b.pid).sid.equals(r.sid)).mapToInt(b -> b.n).sum());
		}
		l.sort(c);
		Map<String, Object> res = page(q, l, r -> prod(r, null));
		if (((List<?>) res.get("data")).isEmpty()) res.putAll(m("resultCode", "220", "resultMessage", "没有更多商品了"));
		return res;
	}

	Map<String, Object> detail(JsonObject q) {
		Round r = round(q);
		Product p = st.products.get(r.sid);
		Map<String, Object> o = prod(r, null);
		long sd = st.posts.stream().filter(x -> st.rounds.get(x.pid).sid.equals(r.sid)).count();
		o.putAll(m("button1", 5 * p.unit, "button2", 10 * p.unit, "button3", 20 * p.unit, "tip_message", "", "tip_message_type", "0", "tip_message_url", "",
				"shaidan_num_text", "已有" + sd + "人晒单", "share_img", p.thumb,
				"share_url", web("share_url") + r.pid, "canshare", "1", "buyok_to_tab1", "0", "lottery_sub_title", "", "lottery_sub_title_2", ""));
		o.putAll(share(r));
		Round prev = st.previous(r);
		if (prev != null && st.shengyu(prev) < 0) {
			User w = st.users.get(prev.winUid);
			o.put("pre_shoplist", m("pid", prev.pid, "q_uid", w.uid, "q_user_code", prev.code, "q_user_gonumber_sum", st.units(prev, w.uid),
					"show_qishu", prev.qishu, "user_img", w.img, "username", w.username, "grade", grade(w).get("name").getAsString(), "user_ip", buyOf(prev).ip));
		} else {
			o.put("pre_shoplist", NULL); // no revealed previous round: the app hides its panel
		}
		if (st.shengyu(r) < 0) {
			User w = st.users.get(r.winUid);
			o.put("member_object", m("uid", w.uid, "username", w.username, "img", w.img, "groupid", w.groupid, "gonumber", st.units(r, w.uid), "user_ip", buyOf(r).ip));
		}
		Round cur = st.current(r.sid);
		o.put("shopGoingObject", m("pid", cur.pid, "sid", cur.sid, "qishu", cur.qishu));
		return ok(o);
	}

	/** The share sheet's headline and text for a round. */
	Map<String, Object> share(Round r) {
		Product p = st.products.get(r.sid);
		return m("share_title", p.title, "share_content", "第" + r.qishu + "期 " + p.title);
	}

	Map<String, Object> appStart(JsonObject q) {
		JsonObject d = st.config.getAsJsonObject("appStart").deepCopy();
		String uid = s(q, "user_id").isEmpty() ? s(q, "uid") : s(q, "user_id");
		int unread = 0;
		long last = 0;
		for (Msg x : st.msgs) if (x.uid.equals(uid) && !x.read) unread++;
		for (Round r : st.rounds.values()) last = Math.max(last, r.start / 1000);
		d.getAsJsonObject("application").addProperty("messageCount", String.valueOf(unread));
		d.getAsJsonObject("application").addProperty("last_new_product_time", String.valueOf(last));
		return ok(d);
	}

	/**
	 * The cart's red-packet hint, from the cart the app sends (it names no user) and the shop's
	 * red packet (config new_user_hongbao): usable when the cart reaches its threshold, else how
	 * much more unlocks it.
	 */
	String topHint(JsonObject q) {
		JsonObject h = st.config.getAsJsonObject("new_user_hongbao");
		if (h == null) return "";
		int more = h.get("manjian").getAsInt() - cartTotal(q);
		if (more <= 0) return "可使用<font color='#ff4d4d'>" + h.get("money").getAsInt() + "元</font>红包";
		return "再买<font color='#ff4d4d'>" + more + "元</font>即可使用红包";
	}

	Map<String, Object> packet(Hongbao h, String canuse) {
		long now = System.currentTimeMillis();
		boolean today = Store.date(h.to * 1000, "yyyyMMdd").equals(Store.date(now, "yyyyMMdd"));
		return m("_id", h.id, "member_hongbao_id", h.id, "title", h.name, "hongbao_name", h.name, "money", h.money, "hongbao_money", h.money,
				"manjian", h.manjian, "canuse", canuse, "limit_title", h.manjian > 0 ? "满" + h.manjian + "元可用" : "无门槛", "sub_title", h.name,
				"time_title", "有效期至" + Store.date(h.to * 1000, "yyyy-MM-dd"), "today_shengxiao", today ? "1" : "0",
				"today_shengxiao_title", today ? "今日过期" : "", "shiyong_fangshi", "全场通用", "target_url", "", "shengxiao", "0",
				"status", h.used ? "2" : st.usable(h, now) ? "1" : "3");
	}

	Map<String, Object> post(Post p, String viewer) {
		Round r = st.rounds.get(p.pid);
		User u = st.users.get(p.uid);
		Product pr = st.products.get(r.sid);
		List<String> photos = p.photos.isEmpty() ? new ArrayList<>() : Arrays.asList(p.photos.split(";"));
		Map<String, Object> o = prod(r, p.uid);
		o.putAll(m("sd_id", p.id, "sd_userid", u.uid, "sd_username", u.username, "sd_mobile", u.mobile.length() > 7 ? u.mobile.substring(0, 3) + "****" + u.mobile.substring(7) : "",
				"sd_photo", u.img, "sd_title", p.title, "sd_content", p.content, "sd_photolist", p.photos, "sd_thumbs", photos.isEmpty() ? pr.thumb : photos.get(0),
				"sd_time", Store.secs(p.time), "sd_zhan", p.likes.size(), "sd_ping", p.comments.size(), "sd_qishu", r.qishu, "sd_shopid", r.pid,
				"sd_shopsid", r.sid, "sd_ip", buyOf(r).ip, "sd_status", p.status, "groupid", u.groupid, "fuck_type", p.likes.contains(viewer) ? "1" : "0",
				"image_url_list", photos));
		return o;
	}

	Map<String, Object> winDetail(Round r) {
		List<Object> steps = new ArrayList<>();
		String[] names = {"", "获得奖品", "确认收货地址", "奖品派发", "确认收货", "订单完成"};
		for (int k = 1; k <= r.go; k++) steps.add(m("name", names[k], "create_time", r.steps[k] / 1000, "go_status", k));
		return m("pid", r.pid, "go_status", r.go, "virtual_type", st.products.get(r.sid).virtual_type, "user_select_type", r.selectType,
				"kuaidi_zhongwen", r.comp, "kuaidi_jianxie", r.compCode, "kuaidi_hao", r.trackNo, "shouhuo_address", r.addr,
				"mobile", st.products.get(r.sid).virtual_type.equals("2") ? "" : r.target, "qq", st.products.get(r.sid).virtual_type.equals("2") ? r.target : "", "ori_price", st.products.get(r.sid).ori_price,
				"jd_cart_no", r.jdNo.isEmpty() ? "" : st.aes(r.jdNo), "jd_cart_password", r.jdPw.isEmpty() ? "" : st.aes(r.jdPw), "zhongjiang_status_list", steps);
	}

	/**
	 * Alipay settings as the app reads them (each AES/Base64, like auth_key). With them the app
	 * signs its order and hands it to the Alipay SDK stand-in, which answers unpaid.
	 */
	Map<String, Object> alipayConfig() {
		try {
			if (alipayKeys == null) {
				KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
				g.initialize(1024);
				alipayKeys = g.generateKeyPair();
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Base64.Encoder b = Base64.getEncoder();
		return m("PARTNER", st.aes("stand-in"), "SELLER", st.aes("stand-in"), "RSAPRIVATE", st.aes(b.encodeToString(alipayKeys.getPrivate().getEncoded())),
				"RSAPUBLIC", st.aes(b.encodeToString(alipayKeys.getPublic().getEncoded())), "NOTIFI_URL", st.aes(webUrl));
	}

	/** A config URL; relative ones are under web_url. */
	String web(String key) {
		String u = st.config.get(key).getAsString();
		return u.startsWith("http") ? u : webUrl + u;
	}

	static Map<String, Object> track(long ms, String text) {
		String t = Store.date(ms, "yyyy-MM-dd HH:mm:ss");
		return m("time", t, "ftime", t, "context", text);
	}

	String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int k = 0; k < n; k++) sb.append(st.rnd.nextInt(10));
		return sb.toString();
	}

	// ---- buying ----

	/**
	 * goshop/mutiGo: each line buys total_money units in the series' ongoing round and, for
	 * goumai_qishu > 1, as many in each following round (capped at what is left). Cost is 1 per
	 * unit, paid by the red packet first, then points (100 = 1), then the balance.
	 */
	Map<String, Object> buy(JsonObject q) {
		User u = me(q);
		long now = System.currentTimeMillis();
		List<Round> rs = new ArrayList<>();
		List<Integer> ns = new ArrayList<>(), ks = new ArrayList<>();
		Map<Round, Integer> planned = new HashMap<>();
		int cost = 0, lines = 0;
		for (JsonElement e : arr(q, "goshops")) {
			JsonObject g = e.getAsJsonObject();
			Round at = st.rounds.get(s(g, "pid"));
			Product p = st.products.get(at != null ? at.sid : s(g, "sid"));
			int n = i(g, "total_money", 0), k = Math.max(1, i(g, "goumai_qishu", 1));
			if (p == null) throw fail("商品不存在");
			if (n <= 0) continue;
			if (n % p.unit != 0) throw fail(p.title + "需按" + p.unit + "的倍数参与");
			lines++;
			Round cur = st.current(p.sid);
			for (int j = 0; j < k; j++) {
				Round r = j == 0 ? cur : st.round(p.sid, cur.qishu + j);
				int left = r.pool.size() - planned.getOrDefault(r, 0), take = Math.min(n, left);
				if (take <= 0) continue;
				planned.put(r, planned.getOrDefault(r, 0) + take);
				rs.add(r); ns.add(take); ks.add(k);
				cost += take;
			}
		}
		if (cost == 0) throw fail("商品已售罄，请选择其他商品");
		int left = cost;
		Hongbao h = null;
		String hid = s(q, "member_hongbao_id");
		// "", "0" and the app's 未选择红包 placeholder ("-1") mean no packet.
		if (!hid.isEmpty() && !hid.equals("0") && !hid.equals("-1")) {
			h = st.hongbao(u.uid, hid);
			if (h == null || !st.usable(h, now)) throw fail("红包不可用");
			if (cost < h.manjian) throw fail("满" + h.manjian + "元才能使用该红包");
			left -= Math.min(h.money, left);
		}
		int pts = Math.max(0, i(q, "score", 0));
		if (pts > u.score) throw fail("福分不足");
		int byPts = Math.min(pts / 100, left);
		left -= byPts;
		if (u.money + 1e-9 < left) throw fail("余额不足，请先充值");
		if (h != null) { h.used = true; h.usedAt = now; }
		u.score -= byPts * 100;
		u.money -= left;
		u.totalXiaofei += cost;
		u.jingyan += cost;
		if (left > 0) st.ledger(u.uid, -1, "账户", "参与夺宝", left, now);
		if (byPts > 0) st.ledger(u.uid, -1, "福分", "参与夺宝抵扣", byPts * 100, now);
		List<Object> out = new ArrayList<>();
		for (int k = 0; k < rs.size(); k++) {
			Buy b = st.allocate(rs.get(k), u.uid, ns.get(k), s(q, "ip"), now);
			Map<String, Object> o = prod(rs.get(k), u.uid);
			o.putAll(m("gonumber", b.n, "goumai_qishu", ks.get(k), "goucode", join(b.codes)));
			out.add(o);
		}
		Map<String, Object> r = ok(out);
		r.put("total_renci", String.valueOf(cost));
		r.put("total_shop_num", String.valueOf(lines));
		return r;
	}

	/** The seed's coupon with this code; an unknown or used one is refused. */
	Coupon coupon(String code) {
		for (Coupon c : st.coupons) {
			if (!c.code.equals(code)) continue;
			if (c.used) throw fail("优惠券已被使用");
			return c;
		}
		throw fail("优惠券不可用");
	}

	/** Recharge orders: created unpaid; only Store.markPaid (a test's own call) pays them. */
	Map<String, Object> order(String action, JsonObject q) {
		User u = me(q);
		int money = i(q, "money", 0);
		if (money < 1) throw fail("充值金额至少1元");
		Order o = new Order();
		o.code = "R" + Store.date(System.currentTimeMillis(), "yyyyMMddHHmmss") + st.id();
		o.uid = u.uid; o.money = money; o.time = System.currentTimeMillis();
		o.payType = action.endsWith("ByAndroid") ? "2" : action.endsWith("ByWap") ? "4" : action.contains("Allin") ? "3" : "1";
		st.orders.put(o.code, o);
		String ts = String.valueOf(o.time / 1000);
		Map<String, Object> d = m("code", o.code, "pid", "0", "money", money, "scookies", "0", "status", "0", "time", ts, "pay_type", o.payType);
		if (o.payType.equals("2")) {
			String nonce = Store.md5(o.code + st.rnd.nextLong()).substring(0, 16);
			// The WeChat Pay fields leave partnerid and prepayid empty and sign with an MD5 of
			// code, nonce and timestamp, whereas a real WeChat Pay app request needs a prepay id
			// obtained from WeChat and a signature over all its sorted parameters with the
			// merchant key.
			d.putAll(m("appid", st.config.getAsJsonObject("appStart").getAsJsonObject("application").get("wxappid").getAsString(), "partnerid", "",
					"prepayid", "", "noncestr", nonce, "timestamp", ts, "sign", Store.md5(o.code + nonce + ts)));
		}
		if (o.payType.equals("4")) d.put("target_url", webUrl + "pay?code=" + o.code);
		if (o.payType.equals("3")) d.putAll(m("merchantId", "", "orderNo", o.code, "orderAmount", money * 100, "orderDatetime", Store.date(o.time, "yyyyMMddHHmmss"),
				"productName", "充值", "orderCurrency", "0", "inputCharset", "1", "payType", "0", "receiveUrl", "", "signType", "0", "signMsg", ""));
		return ok(d);
	}
}
