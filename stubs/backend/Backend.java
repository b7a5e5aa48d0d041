package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stands in for the app's server (cust/*.php under MyActivity.v_url), which can't be had: a small
 * working replacement on plain JDK. It keeps members, address-book entries and orders in memory,
 * seeded from the data files beside it in stubs/, and computes every answer from what it stored
 * and what it was sent.
 */
public class Backend {
	static final int PAGE = 5;
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

	public final Properties settings = new Properties();
	public final List<Map<String, String>> members = new ArrayList<>();
	final List<Map<String, String>> addresses = new ArrayList<>();
	final List<Map<String, String>> fares = new ArrayList<>();
	final List<Map<String, String>> contractFares = new ArrayList<>();
	final List<String> valnodexArea;
	final List<String> holidays;
	public final List<Map<String, String>> entries = new ArrayList<>();
	public final List<Map<String, String>> orders = new ArrayList<>();
	/** The clock by which the server keeps its business days (nordersave_chk.php's f). Tests may set it. */
	public Clock clock = Clock.systemDefaultZone();
	HttpServer server;

	public Backend(Path data) throws IOException {
		try (Reader r = Files.newBufferedReader(data.resolve("settings.properties"))) {
			settings.load(r);
		}
		members.addAll(table(data.resolve("members.tsv")));
		addresses.addAll(table(data.resolve("addresses.tsv")));
		fares.addAll(table(data.resolve("fares.tsv")));
		contractFares.addAll(table(data.resolve("contract_fares.tsv")));
		valnodexArea = lines(data.resolve("valnodex_area.txt"));
		holidays = lines(data.resolve("holidays.txt"));
	}

	/** Starts on 127.0.0.1 on a free port; the app's v_url is url(). */
	public static Backend start() throws IOException {
		Backend b = new Backend(Paths.get("stubs"));
		b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		b.server.createContext("/cust/", b::handle);
		b.server.start();
		return b;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	static List<String> lines(Path p) throws IOException {
		List<String> out = new ArrayList<>();
		for (String l : Files.readAllLines(p)) {
			if (!l.isEmpty() && !l.startsWith("#")) out.add(l.trim());
		}
		return out;
	}

	static List<Map<String, String>> table(Path p) throws IOException {
		List<String> ls = lines(p);
		String[] head = ls.get(0).split("\t");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String l : ls.subList(1, ls.size())) {
			String[] v = l.split("\t", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < head.length; i++) row.put(head[i], v[i]);
			rows.add(row);
		}
		return rows;
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = form(ex.getRequestURI().getRawQuery());
		try (InputStream in = ex.getRequestBody()) {
			q.putAll(form(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
		}
		String path = ex.getRequestURI().getPath();
		String answer = answer(path.substring(path.lastIndexOf('/') + 1), q);
		byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		ex.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s == null || s.isEmpty()) return m;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) continue;
			m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	String answer(String call, Map<String, String> q) {
		switch (call) {
		case "memberlogin.php": return memberlogin(q);
		case "membersave.php": return membersave(q);
		case "myadminlist.php": return myadminlist(q);
		case "compamt.php": return compamt(q);
		case "custbankreg.php": return custbankreg(q);
		case "mileout.php": return mileout(q);
		case "custmilelist.php": return custmilelist(q);
		case "mycust.php": return mycust(q);
		case "custmembersave.php": return custmembersave(q);
		case "postno1.php": return postno1(q);
		case "postno2.php": return recent(q.get("f_seq"), "1");
		case "postno3.php": return recent(q.get("f_seq"), "2");
		case "custfare.php": return custfare(q);
		case "nordersave_chk.php": return nordersaveChk(q);
		case "nordersave.php": return nordersave(q);
		case "custorderlist.php": return custorderlist(q);
		default: return null;
		}
	}

	// ---- members ----

	Map<String, String> member(String seq) {
		for (Map<String, String> m : members) {
			if (m.get("F_SEQ").equals(seq == null ? "" : seq.trim())) return m;
		}
		return null;
	}

	/** The members whose rows a list shows: the member, or every member of its company for an admin (s_gbn 01). */
	List<String> scope(String seq, String gbn) {
		List<String> seqs = new ArrayList<>();
		Map<String, String> me = member(seq);
		if (me == null) return seqs;
		for (Map<String, String> m : members) {
			if (m == me || "01".equals(gbn) && m.get("F_CUST_COMPNM").equals(me.get("F_CUST_COMPNM"))) seqs.add(m.get("F_SEQ"));
		}
		return seqs;
	}

	/** The members whose orders and address-book entries a member may change: its own, or its company's for an admin. */
	List<String> reach(String seq) {
		Map<String, String> me = member(seq);
		return scope(seq, me == null ? "" : me.get("F_CUST_AUTH"));
	}

	String memberlogin(Map<String, String> q) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> m : members) {
			if (m.get("F_CUST_EMAIL").equals(q.get("f_loginemail")) && m.get("F_CUST_HPNO").equals(q.get("f_loginhpno"))) {
				Map<String, String> row = new LinkedHashMap<>();
				row.put("version", settings.getProperty("version"));
				row.putAll(m);
				row.put("F_CUST_DEPNO1", settings.getProperty("F_CUST_DEPNO1"));
				row.put("F_CUST_DEPNO_NAME1", settings.getProperty("F_CUST_DEPNO_NAME1"));
				out.add(row);
			}
		}
		return json(out);
	}

	String membersave(Map<String, String> q) {
		Map<String, String> m = null;
		for (Map<String, String> x : members) {
			if (x.get("F_CUST_EMAIL").equals(q.get("f_email"))) m = x;
		}
		if ("I".equals(q.get("f_gbn"))) {
			if (m != null) return "no";
			m = new LinkedHashMap<>();
			m.put("F_SEQ", String.valueOf(members.size() + 1));
			for (String k : settings.stringPropertyNames()) {
				if (k.startsWith("new.")) m.put(k.substring(4), settings.getProperty(k));
			}
			m.put("F_CUST_ID", q.get("f_email"));
			m.put("F_CUST_EMAIL", q.get("f_email"));
			members.add(m);
		} else if (m == null) {
			return "no";
		}
		person(m, q);
		m.put("F_BRAN_CD", q.getOrDefault("f_bran_code", ""));
		m.put("F_CUST_PWD", q.getOrDefault("s_txtpwd", ""));
		m.put("f_bankseq", q.getOrDefault("f_bank", "2"));
		m.put("F_CUST_BUNGI", q.getOrDefault("f_bungi", ""));
		m.put("F_CUST_ADDRDONGNM1", q.getOrDefault("f_bupjungupdong", ""));
		m.put("F_CHK1", q.getOrDefault("f_soption1", "0"));
		m.put("F_CHK2", q.getOrDefault("f_soption2", "0"));
		m.put("F_CHK3", q.getOrDefault("f_soption3", "0"));
		return "ok";
	}

	String myadminlist(Map<String, String> q) {
		List<Map<String, String>> out = new ArrayList<>();
		Map<String, String> admin = member(q.get("F_CUSTOMER_SEQ"));
		if (admin == null || !"01".equals(admin.get("F_CUST_AUTH"))) return json(out);
		for (String seq : scope(admin.get("F_SEQ"), "01")) {
			Map<String, String> m = member(seq);
			if (!m.get("F_CUST_PRS").contains(q.getOrDefault("s_name", ""))) continue;
			Map<String, String> row = new LinkedHashMap<>();
			row.put("f_seq", seq);
			row.put("F_CUST_PRS", m.get("F_CUST_PRS"));
			row.put("F_CUST_DEPT", m.get("F_CUST_DEPT"));
			row.put("F_CUST_HPNO", m.get("F_CUST_HPNO"));
			row.put("F_AMT", m.get("F_CUST_AMT"));
			out.add(row);
		}
		return json(out);
	}

	String compamt(Map<String, String> q) {
		Map<String, String> admin = member(q.get("F_CUST_SEQ"));
		Map<String, String> to = member(q.get("s_seq"));
		long pay = number(q.get("s_payamt"));
		if (admin != null && to != null && to != admin && pay > 0 && pay <= number(admin.get("F_CUST_AMT"))) {
			admin.put("F_CUST_AMT", comma(number(admin.get("F_CUST_AMT")) - pay));
			to.put("F_CUST_AMT", comma(number(to.get("F_CUST_AMT")) + pay));
		}
		Map<String, String> row = new LinkedHashMap<>();
		row.put("f_cust_amt", admin == null ? "0" : admin.get("F_CUST_AMT"));
		return json(List.of(row));
	}

	// ---- cash and mileage ----

	String custbankreg(Map<String, String> q) {
		Map<String, String> m = member(q.get("s_seq"));
		if (m == null) return "no";
		m.put("F_CUST_DEPNO", q.getOrDefault("s_depno", ""));
		m.put("F_CUST_DEPNO_NAME", q.getOrDefault("s_depnm", ""));
		m.put("f_bankseq", q.getOrDefault("s_bank", "0"));
		return "ok";
	}

	String mileout(Map<String, String> q) {
		Map<String, String> m = member(q.get("s_seq"));
		if (m == null) return "0";
		long amt = number(q.get("s_amt"));
		if (amt > 0 && amt <= number(m.get("F_CUST_AMT"))) m.put("F_CUST_AMT", comma(number(m.get("F_CUST_AMT")) - amt));
		return m.get("F_CUST_AMT");
	}

	/** The orders of the list's members dated s_dte1..s_dte2 (yyyy-MM-dd), newest first. */
	List<Map<String, String>> ordersOf(Map<String, String> q) {
		List<String> seqs = scope(q.get("F_CUSTOMER_SEQ"), q.get("s_gbn"));
		String from = q.getOrDefault("s_dte1", "").replace("-", "");
		String to = q.getOrDefault("s_dte2", "").replace("-", "");
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> o : orders) {
			String d = o.get("F_ORDER_DTE");
			if (seqs.contains(o.get("F_SEQ")) && d.compareTo(from) >= 0 && d.compareTo(to) <= 0) out.add(0, o);
		}
		return out;
	}

	String custmilelist(Map<String, String> q) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> o : ordersOf(q)) {
			if (o.get("v_gbn").equals("취소") || number(o.get("F_CUST_MILEAGE")) <= 0) continue;
			out.add(pick(o, "f_seq", "F_ORDER_DTE", "F_CUST_ADDRDONGNM1", "F_CUST_ADDRDONGNM2", "F_ORDER_TOTFEE", "F_CUST_MILEAGE"));
		}
		return json(out);
	}

	// ---- address book ----

	String mycust(Map<String, String> q) {
		List<String> seqs = scope(q.get("F_CUSTOMER_SEQ"), q.get("s_gbn"));
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> e : entries) {
			if (seqs.contains(e.get("F_SEQ")) && e.get("F_CUST_PRS").contains(q.getOrDefault("s_sawon", ""))) out.add(e);
		}
		return json(out);
	}

	String custmembersave(Map<String, String> q) {
		Map<String, String> e = null;
		List<String> reach = reach(q.get("f_seq"));
		for (Map<String, String> x : entries) {
			if (x.get("SEQ").equals(q.get("n_seq")) && reach.contains(x.get("F_SEQ"))) e = x;
		}
		if (e == null) {
			if (!q.getOrDefault("n_seq", "").isEmpty() || member(q.get("f_seq")) == null) return "no";
			e = new LinkedHashMap<>();
			e.put("F_SEQ", q.get("f_seq"));
			e.put("SEQ", String.valueOf(entries.size() + 1));
			entries.add(e);
		}
		person(e, q);
		e.put("F_CUST_EMAIL", q.getOrDefault("f_email", ""));
		return "ok";
	}

	/** The fields that membersave.php and custmembersave.php both take: a person and its address. */
	static void person(Map<String, String> p, Map<String, String> q) {
		p.put("F_CUST_COMPNM", q.getOrDefault("f_compnm", ""));
		p.put("F_CUST_PRS", q.getOrDefault("f_name", ""));
		p.put("F_CUST_DEPT", q.getOrDefault("f_deptnm", ""));
		p.put("F_CUST_TELNO", q.getOrDefault("f_telno", ""));
		p.put("F_CUST_HPNO", q.getOrDefault("f_pwd", ""));
		p.put("F_CUST_ADDRDONG", q.getOrDefault("f_addr_code", ""));
		p.put("F_CUST_POSTNO", q.getOrDefault("f_postno", ""));
		p.put("F_CUST_ADDRDONGNM", q.getOrDefault("f_dong", ""));
		p.put("F_CUST_ADDR", q.getOrDefault("f_addr", ""));
		p.put("F_CUST_ADDR_DETAIL", q.getOrDefault("f_addr_detail", ""));
	}

	// ---- addresses ----

	static final String[] ADDRESS_KEYS = { "f_code", "f_addr_code", "f_postno", "f_dong_name", "f_addr_name_2", "f_buildingb", "f_bupjungupdong" };

	String postno1(Map<String, String> q) {
		String name = q.getOrDefault("f_dong", "");
		String column = "1".equals(q.get("s_gbn")) ? "road" : "f_dong_name";
		String gubun = q.getOrDefault("s_gubun", "");
		List<Map<String, String>> hits = new ArrayList<>();
		for (Map<String, String> a : addresses) {
			if (name.isEmpty() || !a.get(column).contains(name) || !a.get("f_buildingb").startsWith(q.getOrDefault("s_bungi", ""))) continue;
			if (gubun.equals("N") && a.get("f_code").compareTo(q.getOrDefault("s_code", "")) <= 0) continue;
			if (gubun.equals("P") && a.get("f_code").compareTo(q.getOrDefault("f_code", "")) >= 0) continue;
			hits.add(pick(a, ADDRESS_KEYS));
		}
		int from = gubun.equals("P") ? Math.max(0, hits.size() - PAGE) : 0;
		return json(hits.subList(from, Math.min(hits.size(), from + PAGE)));
	}

	/** The member's recent pickup (1) or destination (2) addresses, from its orders, newest first. */
	String recent(String seq, String which) {
		List<Map<String, String>> out = new ArrayList<>();
		List<String> seen = new ArrayList<>();
		for (int i = orders.size() - 1; i >= 0 && out.size() < 10; i--) {
			Map<String, String> o = orders.get(i);
			if (!o.get("F_SEQ").equals(seq) || seen.contains(o.get("F_CUST_ADDR" + which))) continue;
			seen.add(o.get("F_CUST_ADDR" + which));
			Map<String, String> row = new LinkedHashMap<>();
			row.put("f_code", o.get("f_seq"));
			row.put("f_addr_code", o.get("F_CUST_ADDRDONG" + which));
			row.put("f_postno", o.get("F_CUST_POSTNO" + which));
			row.put("f_dong_name", o.get("F_CUST_ADDRDONGNM" + which));
			row.put("f_addr_name_2", o.get("F_CUST_ADDR" + which));
			row.put("f_buildingb", which.equals("1") ? o.get("s_txtbungi1") : "");
			row.put("f_bupjungupdong", o.get("F_CUST_ADDRDONGNM_O" + which));
			out.add(row);
		}
		return json(out);
	}

	// ---- orders ----

	/** Distance class: 1 the same district, 2 the same province, 3 another province. */
	static String distance(String code1, String code2) {
		if (code1.length() < 5 || code2.length() < 5) return "3";
		if (code1.substring(0, 5).equals(code2.substring(0, 5))) return "1";
		return code1.substring(0, 2).equals(code2.substring(0, 2)) ? "2" : "3";
	}

	Map<String, String> fare(String code1, String code2) {
		String cls = distance(code1, code2);
		for (Map<String, String> f : fares) {
			if (f.get("class").equals(cls)) return f;
		}
		throw new IllegalStateException("no fare for class " + cls);
	}

	String custfare(Map<String, String> q) {
		String n1 = q.getOrDefault("n_addr1", ""), n2 = q.getOrDefault("n_addr2", "");
		Map<String, String> row = pick(fare(n1, n2), "f_valnodex", "f_auto", "f_damas", "f_ban", "f_ravo", "f_truck", "f_sub", "f_mileage");
		row.put("cust_fare", contractFare(q.get("s_seq"), n1, n2));
		return json(List.of(row));
	}

	/** The member's contract fare for the route's distance class, "0" where it has none. */
	String contractFare(String seq, String code1, String code2) {
		for (Map<String, String> c : contractFares) {
			if (c.get("F_SEQ").equals(seq) && c.get("class").equals(distance(code1, code2))) return c.get("fare");
		}
		return "0";
	}

	/**
	 * The fare that Norder shows for the vehicle at spinner index n_ordergbn1: 백화점 (14) a flat
	 * 3,000, else the member's contract fare, else the vehicle's column; 심부름 and 대리 have none.
	 */
	long shownFare(String seq, String code1, String code2, int vehicle) {
		if (vehicle == 14) return 3000;
		long contract = number(contractFare(seq, code1, code2));
		if (contract != 0) return contract;
		return vehicle > 14 ? 0 : number(fare(code1, code2).get(fareColumn(vehicle)));
	}

	/** The fare column of the vehicle at spinner index n_ordergbn1 (Norder's list), 0 to 13. */
	static String fareColumn(int vehicle) {
		if (vehicle == 0) return "f_valnodex";
		if (vehicle == 1) return "f_sub";
		if (vehicle == 2) return "f_auto";
		if (vehicle == 3) return "f_damas";
		if (vehicle == 4) return "f_ravo";
		if (vehicle <= 6) return "f_ban";
		return "f_truck";
	}

	Map<String, String> order(String seq) {
		for (Map<String, String> o : orders) {
			if (o.get("f_seq").equals(seq)) return o;
		}
		return null;
	}

	/** What an order paid by 캐쉬 holds of its member's cash: given back before it is changed or cancelled. */
	static long held(Map<String, String> o) {
		return o != null && o.get("F_ETC4").equals("캐쉬") && !o.get("v_gbn").equals("취소") ? number(o.get("F_ORDER_TOTFEE")) : 0;
	}

	String nordersaveChk(Map<String, String> q) {
		String code1 = q.getOrDefault("s_addr_code1", ""), code2 = q.getOrDefault("s_addr_code2", "");
		Map<String, String> o = order(q.getOrDefault("s_orderbunho", ""));
		Map<String, String> payer = member(o == null ? q.get("F_CUST_SEQ") : o.get("F_SEQ"));
		LocalDateTime now = LocalDateTime.now(clock);
		String gbn = "o";
		if (o != null && !o.get("v_gbn").equals("접수")) gbn = "e";
		else if (now.getDayOfWeek() == DayOfWeek.SUNDAY || holidays.contains(now.format(DAY))) gbn = "f";
		else if ("4".equals(q.get("s_ordergbn3")) && (payer == null || number(payer.get("F_CUST_AMT")) + held(o)
				< shownFare(q.get("F_CUST_SEQ"), code1, code2, (int) number(q.get("s_ordergbn1"))))) gbn = "x";
		else if ("0".equals(q.get("s_ordergbn1")) && !inArea(code1)) gbn = "a";
		else if ("0".equals(q.get("s_ordergbn1")) && !inArea(code2)) gbn = "b";
		Map<String, String> row = new LinkedHashMap<>();
		row.put("gbn", gbn);
		return json(List.of(row));
	}

	boolean inArea(String code) {
		return code.length() >= 5 && valnodexArea.contains(code.substring(0, 5));
	}

	String nordersave(Map<String, String> q) {
		Map<String, String> m = member(q.get("F_CUST_SEQ"));
		if (m == null) return "0";
		Map<String, String> o = order(q.getOrDefault("v_orderbunho", ""));
		if (o != null && !reach(m.get("F_SEQ")).contains(o.get("F_SEQ"))) return m.get("F_CUST_AMT");
		Map<String, String> owner = o == null ? m : member(o.get("F_SEQ"));
		long balance = number(owner.get("F_CUST_AMT")) + held(o);
		if (o != null && "Y".equals(q.get("v_cancelchk"))) {
			o.put("v_gbn", "취소");
		} else {
			if (o == null) {
				o = new LinkedHashMap<>();
				o.put("f_seq", String.valueOf(orders.size() + 1));
				o.put("F_SEQ", m.get("F_SEQ"));
				o.put("v_gbn", "접수");
				o.put("F_ORDER_DTE", LocalDateTime.now().format(DAY));
				o.put("F_ORDER_TIME", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
				o.put("F_BRAN_CD", m.get("F_BRAN_CD"));
				o.put("F_KISA_NM", "");
				o.put("F_KISA_HPNO", "");
				orders.add(o);
			}
			fill(o, q, owner);
			if (o.get("F_ETC4").equals("캐쉬")) balance -= number(o.get("F_ORDER_TOTFEE"));
		}
		owner.put("F_CUST_AMT", comma(balance));
		return m.get("F_CUST_AMT");
	}

	/** An order's columns, as custorderlist.php gives them, from the fields that nordersave.php posts. */
	static void fill(Map<String, String> o, Map<String, String> q, Map<String, String> m) {
		o.put("F_ORDER_TOTFEE", comma(number(q.get("s_etd_fare"))));
		o.put("F_CUST_MILEAGE", comma(number(q.get("s_etd_mile"))));
		o.put("F_ETC1", q.getOrDefault("textsp2", ""));
		o.put("F_ETC2", q.getOrDefault("textsp1", ""));
		o.put("F_ETC3", q.getOrDefault("textsp4", ""));
		o.put("F_ETC4", q.getOrDefault("textsp3", ""));
		o.put("F_ORDER_FEETYPE", String.format("%02d", number(q.get("s_ordergbn")) + 1));
		o.put("F_ORDER_BIGO", q.getOrDefault("s_order_bigo", ""));
		o.put("F_CUST_COMPNM", q.getOrDefault("F_CUST_COMPNM", ""));
		o.put("F_CUST_PRS", q.getOrDefault("s_name", ""));
		o.put("F_CUST_DEPT", m.get("F_CUST_DEPT"));
		o.put("F_CUST_TELNO", m.get("F_CUST_TELNO"));
		o.put("F_CUST_HPNO", q.getOrDefault("s_hpno", ""));
		o.put("F_CUST_YAKDO", "");
		o.put("F_CUST_YAKDO1", "");
		o.put("F_CUST_YAKDO2", "");
		o.put("F_CUST_ADDRDONGNM_O", q.getOrDefault("f_bupjungupdong", ""));
		o.put("s_txtbungi1", q.getOrDefault("s_txtbungi1", ""));
		o.put("F_CUST_ADDR1_DETAIL", q.getOrDefault("n_addr1_detail", ""));
		o.put("F_CUST_COMPNM1", q.getOrDefault("F_CUST_COMPNM1", ""));
		o.put("F_CUST_PRS1", q.getOrDefault("s_name1", ""));
		o.put("F_CUST_HPNO1", q.getOrDefault("s_hpno1", ""));
		o.put("F_CUST_DEPT1", q.getOrDefault("n_dept1", ""));
		o.put("F_CUST_TELNO1", q.getOrDefault("n_telno1", ""));
		o.put("F_CUST_COMPNM2", q.getOrDefault("n_compnm2", ""));
		o.put("F_CUST_PRS2", q.getOrDefault("n_name2", ""));
		o.put("F_CUST_HPNO2", q.getOrDefault("n_hpno2", ""));
		o.put("F_CUST_DEPT2", q.getOrDefault("n_dept2", ""));
		o.put("F_CUST_TELNO2", q.getOrDefault("n_telno2", ""));
		for (String n : new String[] { "1", "2" }) {
			o.put("F_CUST_ADDRDONG" + n, q.getOrDefault("n_addr_code" + n, ""));
			o.put("F_CUST_POSTNO" + n, q.getOrDefault("n_postno" + n, ""));
			o.put("F_CUST_ADDRDONGNM" + n, q.getOrDefault("n_addrdongnm" + n, ""));
			o.put("F_CUST_ADDR" + n, q.getOrDefault("n_addr" + n, ""));
			o.put("F_CUST_ADDRDONGNM_O" + n, q.getOrDefault("f_bupjungupdong" + n, ""));
		}
	}

	String custorderlist(Map<String, String> q) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> o : ordersOf(q)) {
			if (o.get("F_CUST_PRS").contains(q.getOrDefault("s_sawon", ""))) out.add(o);
		}
		return json(out);
	}

	// ---- helpers ----

	static Map<String, String> pick(Map<String, String> row, String... keys) {
		Map<String, String> out = new LinkedHashMap<>();
		for (String k : keys) out.put(k, row.get(k));
		return out;
	}

	/** A whole number from digits with optional commas and spaces; anything else is 0. */
	static long number(String s) {
		try {
			return Long.parseLong(s.replace(",", "").trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String comma(long n) {
		return new DecimalFormat("###,##0").format(n);
	}

	static String json(List<Map<String, String>> rows) {
		StringBuilder sb = new StringBuilder("[");
		for (Map<String, String> row : rows) {
			sb.append(sb.length() > 1 ? ",{" : "{");
			boolean first = true;
			for (Map.Entry<String, String> e : row.entrySet()) {
				if (!first) sb.append(',');
				first = false;
				sb.append(quote(e.getKey())).append(':').append(quote(e.getValue() == null ? "" : e.getValue()));
			}
			sb.append('}');
		}
		return sb.append(']').toString();
	}

	static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') sb.append('\\').append(c);
			else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
			else sb.append(c);
		}
		return sb.append('"').toString();
	}
}
