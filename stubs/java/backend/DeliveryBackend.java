// Stands in for the delivery app's backend, which cannot be had here: the packet API behind the app's fixed
// URLs (http://api.example/, http://test.delivery-api.example/ and http://test.delivery.example/
// delivery_getdata.ashx?md5=...), the avatar upload (http://upload.example/uploadimg.aspx), the update feed
// (http://update.example/update?appId=...) and the UDP heartbeat on port 11145. One JDK HttpServer on
// 127.0.0.1 answers all hosts: the app reaches it as its HTTP proxy (-Dhttp.proxyHost/-Dhttp.proxyPort), so
// getRequestURI() holds the full URL. The https:// addresses (login and password) come as CONNECT tunnels to
// its HTTPS proxy port (-Dhttps.proxyHost/-Dhttps.proxyPort), which lead to an HttpsServer with the same
// handler; its certificate is backend-tls.p12, which the app trusts by -Djavax.net.ssl.trustStore.
// Data come from backend-seed.json; state lives in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class DeliveryBackend {
	/** NetUtils appends this to the body before taking the MD5 it sends as ?md5=. */
	static final String SALT = "131139";
	static final String UPLOAD_BASE = "http://upload.example/img/";
	static final String UPDATE_BASE = "http://update.example/apk/";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	/** The stand-in's key and certificate (for api.example, test.delivery-api.example, test.delivery.example). */
	public static final String TLS_STORE = "backend-tls.p12", TLS_PASSWORD = "backend-stand-in";

	/** A rider's last heartbeat. */
	public static final class Position {
		public final int userId;
		public final double latitude, longitude;
		public final String province, city;

		Position(int userId, double latitude, double longitude, String province, String city) {
			this.userId = userId;
			this.latitude = latitude;
			this.longitude = longitude;
			this.province = province;
			this.city = city;
		}

		@Override
		public String toString() {
			return "UserId " + userId + " at " + latitude + "," + longitude + " (" + province + " " + city + ")";
		}
	}

	/** A refused packet: Result 0 with this ErrorMsg. */
	static final class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	private record Part(String filename, byte[] data) {
	}

	private final HttpServer http;
	private final HttpsServer https;
	private final ServerSocket tunnels;
	private final DatagramSocket udp;
	private final ExecutorService pool;
	private Seed data = Seed.load();
	private final Map<Integer, Position> positions = new ConcurrentHashMap<>();
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private final AtomicInteger imageCount = new AtomicInteger();
	private final Map<Integer, Boolean> overTls = new ConcurrentHashMap<>();

	private DeliveryBackend(int httpPort, int udpPort, int tlsPort) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		udp = new DatagramSocket(new InetSocketAddress(loopback, udpPort));
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-http");
			t.setDaemon(true);
			return t;
		});
		try {
			http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		} catch (IOException e) {
			udp.close();
			throw e;
		}
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
		https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		https.createContext("/", this::handle);
		https.setExecutor(pool);
		https.start();
		tunnels = new ServerSocket(tlsPort, 50, loopback);
		Thread connect = new Thread(this::tunnels, "backend-connect");
		connect.setDaemon(true);
		connect.start();
		Thread listener = new Thread(this::listen, "backend-heartbeat");
		listener.setDaemon(true);
		listener.start();
	}

	/** Starts the HTTP server, the HTTPS proxy and the heartbeat listener on 127.0.0.1; 0 takes any free port. */
	public static DeliveryBackend start(int httpPort, int udpPort, int tlsPort) {
		try {
			return new DeliveryBackend(httpPort, udpPort, tlsPort);
		} catch (IOException e) {
			throw new UncheckedIOException("backend cannot listen on " + httpPort + "/" + udpPort + "/" + tlsPort, e);
		}
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int udpPort() {
		return udp.getLocalPort();
	}

	/** The HTTPS proxy port: the app's CONNECT tunnels to the https:// addresses. */
	public int tlsPort() {
		return tunnels.getLocalPort();
	}

	/** Whether the last packet with this Command came over TLS (false before one came). */
	public boolean cameOverTls(int command) {
		return overTls.getOrDefault(command, false);
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
		try {
			tunnels.close();
		} catch (IOException ignored) {
		}
		udp.close();
		pool.shutdownNow();
	}

	/** Goes back to the seed: orders, riders, heartbeats and uploads as at start. */
	public synchronized void reset() {
		data = Seed.load();
		positions.clear();
		images.clear();
	}

	/** The rider's last heartbeat, or null before one came. */
	public Position lastPosition(int userId) {
		return positions.get(userId);
	}

	/** The order's OrderState (1 open, 2 taken, 3 delivering, 4 delivered), or 0 for an unknown order. */
	public synchronized int orderState(String orderId) {
		Seed.Order o = find(orderId);
		return o == null ? 0 : o.State;
	}

	/** The UserId of the rider who holds the order, or 0 when nobody does. */
	public synchronized int orderRider(String orderId) {
		Seed.Order o = find(orderId);
		return o == null || o.RiderId == null ? 0 : o.RiderId;
	}

	public static void main(String[] args) {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		int udpPort = args.length > 1 ? Integer.parseInt(args[1]) : 11145;
		int tlsPort = args.length > 2 ? Integer.parseInt(args[2]) : 8443;
		DeliveryBackend backend = start(httpPort, udpPort, tlsPort);
		Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
		System.out.println("DeliveryBackend: HTTP on 127.0.0.1:" + backend.httpPort()
				+ " (as proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + backend.httpPort()
				+ "), HTTPS proxy on 127.0.0.1:" + backend.tlsPort() + " (-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort="
				+ backend.tlsPort() + " -Djavax.net.ssl.trustStore=stubs/resources/" + TLS_STORE
				+ " -Djavax.net.ssl.trustStorePassword=" + TLS_PASSWORD + "), heartbeat UDP on 127.0.0.1:"
				+ backend.udpPort() + " (-Dheartbeat.host=127.0.0.1)");
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath() == null ? "/" : uri.getPath();
			boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> query = query(uri.getRawQuery());
			if (post && path.endsWith("/delivery_getdata.ashx")) {
				send(ex, 200, "application/json; charset=utf-8",
						packet(body, query.get("md5"), ex instanceof HttpsExchange).getBytes(StandardCharsets.UTF_8));
			} else if (post && path.endsWith("/uploadimg.aspx")) {
				upload(ex, body);
			} else if (!post && path.startsWith("/img/") && images.containsKey(path.substring(5))) {
				String name = path.substring(5);
				send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", images.get(name));
			} else if (!post && path.equals("/update")) {
				send(ex, 200, "application/json; charset=utf-8", update(query.get("appId")).getBytes(StandardCharsets.UTF_8));
			} else if (!post && path.startsWith("/apk/") && build(path.substring(5)) != null) {
				Seed.Build b = build(path.substring(5));
				byte[] bytes = new byte[b.Size];
				// Unlike a real update feed, which serves the built package, these bytes are
				// pseudo-random, and nothing here can be installed. Seeding by the file name's
				// hash gives the same Size bytes on each request for one file.
				new Random(b.File.hashCode()).nextBytes(bytes);
				send(ex, 200, "application/vnd.android.package-archive", bytes);
			} else {
				send(ex, 404, "text/plain; charset=utf-8", ("not found: " + uri).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	// ---- TLS: the key, and the CONNECT tunnels to the HTTPS server ----

	private static SSLContext tls() throws IOException {
		try (InputStream in = DeliveryBackend.class.getResourceAsStream("/" + TLS_STORE)) {
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(in, TLS_PASSWORD.toCharArray());
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, TLS_PASSWORD.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			return context;
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException("cannot load " + TLS_STORE, e);
		}
	}

	private void tunnels() {
		while (!tunnels.isClosed()) {
			try {
				Socket client = tunnels.accept();
				pool.execute(() -> tunnel(client));
			} catch (IOException e) {
				if (!tunnels.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Takes the proxy request head ("CONNECT api.example:443 ..."), says yes, then joins the client to the HTTPS server. */
	private void tunnel(Socket client) {
		try {
			InputStream in = client.getInputStream();
			for (int b, last4 = 0; (b = in.read()) >= 0 && (last4 = (last4 << 8) | b) != 0x0D0A0D0A; ) {
			}
			Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			pool.execute(() -> pipe(server, client));
			pipe(client, server);
		} catch (IOException e) {
			closeQuietly(client);
		}
	}

	/** Copies one way until that side closes, then closes both. */
	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException ignored) {
		} finally {
			closeQuietly(from);
			closeQuietly(to);
		}
	}

	private static void closeQuietly(Socket socket) {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}

	// ---- upload, images and the update feed ----

	private void upload(HttpExchange ex, byte[] body) throws IOException {
		Part part = filePart(body, ex.getRequestHeaders().getFirst("Content-Type"), "file");
		JsonObject reply = new JsonObject();
		if (part == null || part.data().length == 0) {
			reply.addProperty("ImgPath", "");
			reply.addProperty("ErrorMsg", "没有收到文件");
			send(ex, 400, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		Matcher ext = Pattern.compile("(\\.[A-Za-z0-9]{1,5})$").matcher(part.filename() == null ? "" : part.filename());
		String name = "img" + imageCount.incrementAndGet() + (ext.find() ? ext.group(1).toLowerCase() : ".jpg");
		images.put(name, part.data());
		reply.addProperty("ImgPath", UPLOAD_BASE + name);
		System.out.println("backend: stored upload " + name + " (" + part.data().length + " bytes)");
		send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The multipart/form-data part of the given field name. */
	private static Part filePart(byte[] body, String contentType, String field) {
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
		if (!m.find()) {
			return null;
		}
		byte[] next = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, Arrays.copyOfRange(next, 2, next.length), 0);
		while (pos >= 0) {
			int headStart = pos + next.length - 2;
			int headEnd = indexOf(body, blank, headStart);
			int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
			if (end < 0) {
				return null;
			}
			String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
			Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
			if (name.find() && name.group(1).equals(field)) {
				Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
				return new Part(file.find() ? file.group(1) : null, Arrays.copyOfRange(body, headEnd + 4, end));
			}
			pos = end + 2;
		}
		return null;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private synchronized String update(String appId) {
		Seed.Build newest = data.Builds.stream().filter(b -> b.AppId.equals(appId))
				.max(Comparator.comparingInt(b -> b.VersionCode)).orElse(null);
		JsonObject reply = new JsonObject();
		if (newest == null) {
			reply.addProperty("code", "1");
			reply.addProperty("message", "no build for appId " + appId);
			return reply.toString();
		}
		JsonObject build = new JsonObject();
		build.addProperty("versionCode", newest.VersionCode);
		build.addProperty("versionName", newest.VersionName);
		build.addProperty("releaseNote", newest.ReleaseNote);
		build.addProperty("downloadURL", UPDATE_BASE + newest.File);
		reply.addProperty("code", "0");
		reply.add("data", build);
		return reply.toString();
	}

	private synchronized Seed.Build build(String file) {
		return data.Builds.stream().filter(b -> b.File.equals(file)).findFirst().orElse(null);
	}

	// ---- heartbeat ----

	private void listen() {
		byte[] buffer = new byte[8192];
		while (!udp.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				udp.receive(packet);
				heartbeat(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
			} catch (IOException e) {
				if (!udp.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private void heartbeat(String text) {
		try {
			JsonElement parsed = JsonParser.parseString(text);
			if (!parsed.isJsonObject() || num(parsed.getAsJsonObject(), "UserId") <= 0) {
				System.out.println("backend: heartbeat ignored: " + text);
				return;
			}
			JsonObject o = parsed.getAsJsonObject();
			Position p = new Position((int) num(o, "UserId"), num(o, "Latitude"), num(o, "Longitude"),
					str(o, "Province"), str(o, "City"));
			positions.put(p.userId, p);
			System.out.println("backend: heartbeat " + p);
		} catch (RuntimeException e) {
			System.out.println("backend: heartbeat not JSON: " + text);
		}
	}

	// ---- packets ----

	/** Checks the md5 and answers Command 10000 + n with Result 1, or Result 0 and an ErrorMsg. */
	synchronized String packet(byte[] body, String md5, boolean tls) {
		String text = new String(body, StandardCharsets.UTF_8);
		JsonObject reply = new JsonObject();
		int command = 0;
		try {
			JsonElement parsed = JsonParser.parseString(text);
			if (!parsed.isJsonObject()) {
				throw new Refused("请求数据格式错误");
			}
			JsonObject req = parsed.getAsJsonObject();
			command = (int) num(req, "Command");
			overTls.put(command, tls);
			if (md5 == null || !md5.equals(md5(text + SALT))) {
				throw new Refused("数据校验失败");
			}
			JsonObject out = new JsonObject();
			switch (command) {
				case 1 -> login(req, out);
				case 2 -> out.add("UserInfo", userInfo(rider(req)));
				case 3 -> orderList(req, out);
				case 4 -> editPassword(req);
				case 5 -> rider(req).UserName = required(req, "DeliveryName", "昵称不能为空");
				case 6, 13 -> receive(req, out, command == 6);
				case 7 -> deliver(req, out);
				case 8 -> editRemind(req);
				case 9 -> detail(req, out);
				case 10 -> rider(req).Icon = required(req, "UserIcon", "头像地址不能为空");
				case 11 -> giveUp(req);
				case 12 -> takeMeal(req, out);
				case 14 -> refuse(req);
				case 15 -> income(req, out);
				case 16 -> out.addProperty("CountStr", counts(rider(req)));
				default -> throw new Refused("未知的命令: " + command);
			}
			reply.addProperty("Command", 10000 + command);
			reply.addProperty("Result", 1);
			reply.addProperty("ErrorMsg", "");
			out.entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
		} catch (Refused r) {
			reply.addProperty("Command", 10000 + command);
			reply.addProperty("Result", 0);
			reply.addProperty("ErrorMsg", r.getMessage());
		} catch (RuntimeException e) {
			reply.addProperty("Command", 10000 + command);
			reply.addProperty("Result", 0);
			reply.addProperty("ErrorMsg", "请求数据格式错误");
		}
		return reply.toString();
	}

	private void login(JsonObject req, JsonObject out) {
		String account = str(req, "UserName");
		Seed.Rider r = data.Riders.stream().filter(x -> x.Account.equals(account)).findFirst()
				.orElseThrow(() -> new Refused("账号不存在"));
		if (!r.Password.equals(str(req, "Pwd"))) {
			throw new Refused("密码错误");
		}
		r.RegistrationID = str(req, "RegistrationID");
		out.addProperty("UserId", r.UserId);
		out.addProperty("BusiId", r.BusiId);
		out.addProperty("IsAgent", r.IsAgent);
		out.addProperty("OrderCount", counts(r));
	}

	private JsonObject userInfo(Seed.Rider r) {
		List<Seed.Order> done = list(r, 4);
		List<Seed.Order> today = done.stream().filter(o -> o.delivered.toLocalDate().equals(LocalDate.now())).toList();
		JsonObject u = new JsonObject();
		u.addProperty("UserName", r.UserName);
		u.addProperty("RealName", r.RealName);
		u.addProperty("Phone", r.Phone);
		u.addProperty("Icon", r.Icon == null ? "" : r.Icon);
		u.addProperty("UserType", r.UserType);
		u.addProperty("Remind", r.Remind);
		u.addProperty("TotalOrderCount", done.size());
		u.addProperty("TodayOrderCount", today.size());
		u.addProperty("TotalMoney", round(done.stream().mapToDouble(o -> o.incomeAmount).sum()));
		u.addProperty("TodayMoney", round(today.stream().mapToDouble(o -> o.incomeAmount).sum()));
		return u;
	}

	private void orderList(JsonObject req, JsonObject out) {
		Seed.Rider r = rider(req);
		int state = (int) num(req, "OrderState");
		if (state < 1 || state > 4) {
			throw new Refused("订单状态不正确");
		}
		double[] from = position(r, num(req, "Lat"), num(req, "Lon"));
		List<Seed.Order> all = list(r, state);
		int count = pageSize(req);
		int page = Math.max(1, (int) num(req, "CurPage"));
		JsonArray orders = new JsonArray();
		all.stream().skip((long) (page - 1) * count).limit(count).forEach(o -> orders.add(order(o, from)));
		out.addProperty("AllCount", all.size());
		out.addProperty("AllCur", (all.size() + count - 1) / count);
		if (orders.size() > 0) { // no list at all when there is nothing to show (the app says 暂无数据)
			out.add("OrderList", orders);
		}
	}

	private void editPassword(JsonObject req) {
		Seed.Rider r = rider(req);
		if (!r.Password.equals(str(req, "OldPassword"))) {
			throw new Refused("原密码错误");
		}
		r.Password = required(req, "NewPassword", "新密码不能为空");
	}

	private void editRemind(JsonObject req) {
		int remind = (int) num(req, "Remind");
		if (remind != 1 && remind != 2) {
			throw new Refused("提醒状态不正确");
		}
		rider(req).Remind = remind;
	}

	/** 6 grab and 13 receive: an open order of the rider's business becomes the rider's. */
	private void receive(JsonObject req, JsonObject out, boolean grab) {
		Seed.Rider r = rider(req);
		Seed.Order o = order(req, r);
		if (o.State != 1) {
			throw new Refused(r.UserId == orderRiderOf(o) ? "你已接过此订单" : "订单已被其他配送员接走");
		}
		if (o.RefusedBy.contains(r.UserId)) {
			throw new Refused("你已拒绝此订单");
		}
		o.State = 2;
		o.IsTakeFood = 2;
		o.RiderId = r.UserId;
		if (grab) {
			out.addProperty("IsGrabSuc", 1);
		}
		out.addProperty("OrderState", o.State);
		out.addProperty("IsTakeFood", o.IsTakeFood);
	}

	private void takeMeal(JsonObject req, JsonObject out) {
		Seed.Order o = own(req, 2, "只有待取餐的订单可以取餐");
		if (o.IsTakeFood == 1) {
			throw new Refused("此订单已取餐");
		}
		o.IsTakeFood = 1;
		out.addProperty("OrderState", o.State);
		out.addProperty("IsTakeFood", o.IsTakeFood);
	}

	/** 7: SendStateType 1 starts delivery of a taken state-2 order; 2 completes a state-3 order and books its income. */
	private void deliver(JsonObject req, JsonObject out) {
		int type = (int) num(req, "SendStateType");
		if (type == 1) {
			Seed.Order o = own(req, 2, "订单状态已改变，不能开始配送");
			if (o.IsTakeFood != 1) {
				throw new Refused("请先取餐");
			}
			o.State = 3;
			out.addProperty("OrderState", o.State);
		} else if (type == 2) {
			Seed.Order o = own(req, 3, "订单不在配送中，不能确认送达");
			o.State = 4;
			book(data, o, LocalDateTime.now());
			out.addProperty("OrderState", o.State);
		} else {
			throw new Refused("配送状态不正确");
		}
	}

	private void giveUp(JsonObject req) {
		String reason = required(req, "Reason", "请填写放弃原因");
		Seed.Order o = own(req, 2, "只有待取餐的订单可以放弃");
		o.State = 1;
		o.IsTakeFood = 2;
		o.RiderId = null;
		o.giveUpReason = reason;
		System.out.println("backend: order " + o.OrderId + " given up: " + reason);
	}

	private void refuse(JsonObject req) {
		Seed.Rider r = rider(req);
		Seed.Order o = order(req, r);
		if (o.State != 1) {
			throw new Refused("订单已被其他配送员接走");
		}
		o.RefusedBy.add(r.UserId);
	}

	private void detail(JsonObject req, JsonObject out) {
		Seed.Rider r = rider(req);
		Seed.Order o = order(req, r);
		if (o.State != 1 && orderRiderOf(o) != r.UserId) {
			throw new Refused("订单已被其他配送员接走");
		}
		out.add("OrderDetail", order(o, position(r, 0, 0)));
	}

	private void income(JsonObject req, JsonObject out) {
		Seed.Rider r = rider(req);
		List<Seed.Order> done = list(r, 4);
		int count = pageSize(req);
		int page = Math.max(1, (int) num(req, "CurPage"));
		JsonArray amounts = new JsonArray();
		done.stream().skip((long) (page - 1) * count).limit(count).forEach(o -> {
			JsonObject a = new JsonObject();
			a.addProperty("OrderId", o.OrderId);
			a.addProperty("StoreName", o.shop.Name);
			a.addProperty("TransactionAmount", o.allMoney);
			a.addProperty("IncomeAmount", o.incomeAmount);
			a.addProperty("DeliveryFee", o.deliveryFee);
			a.addProperty("CommissionRatio", o.commissionRatio);
			amounts.add(a);
		});
		out.addProperty("AllCount", done.size());
		out.addProperty("AllCur", (done.size() + count - 1) / count);
		out.add("AmountList", amounts);
	}

	// ---- the data ----

	/** Books a delivered order's income (the shop's fee per order plus its commission on the order's money), newest booking last. */
	static void book(Seed data, Seed.Order o, LocalDateTime when) {
		o.delivered = when;
		o.booking = ++data.bookings;
		o.deliveryFee = o.shop.DeliveryFee;
		o.commissionRatio = o.shop.CommissionRatio;
		o.incomeAmount = round(o.deliveryFee + o.allMoney * o.commissionRatio / 100.0);
	}

	/** "new,wait,delivering,done": the orders offered to the rider and the rider's own in states 2, 3 and 4. */
	private String counts(Seed.Rider r) {
		return list(r, 1).size() + "," + list(r, 2).size() + "," + list(r, 3).size() + "," + list(r, 4).size();
	}

	/** State 1: open orders of the rider's business not refused by the rider; 2 to 4: the rider's own. */
	private List<Seed.Order> list(Seed.Rider r, int state) {
		Predicate<Seed.Order> mine = state == 1
				? o -> o.shop.BusiId == r.BusiId && !o.RefusedBy.contains(r.UserId)
				: o -> orderRiderOf(o) == r.UserId;
		Comparator<Seed.Order> order = state == 4
				? Comparator.comparingLong((Seed.Order o) -> o.booking).reversed()
				: Comparator.comparing((Seed.Order o) -> o.ordered);
		return data.Orders.stream().filter(o -> o.State == state).filter(mine).sorted(order).collect(Collectors.toList());
	}

	private JsonObject order(Seed.Order o, double[] from) {
		JsonObject j = new JsonObject();
		j.addProperty("OrderId", o.OrderId);
		j.addProperty("OrderState", o.State);
		j.addProperty("IsTakeFood", o.IsTakeFood);
		j.addProperty("IsErrand", o.IsErrand);
		j.addProperty("TakeDelivery", o.IsErrand == 1 ? o.TakeDelivery : 2); // 0 pick up, 1 send: errands only
		j.addProperty("OrderTime", TIME.format(o.ordered));
		j.addProperty("HopeTime", TIME.format(o.hope));
		j.addProperty("BusiName", o.shop.Name);
		j.addProperty("BusiAddress", o.shop.Address);
		j.addProperty("BusiPhone", o.shop.Phone);
		j.addProperty("TypeName", o.shop.TypeName);
		j.addProperty("BusinessLat", o.shop.Lat);
		j.addProperty("BusinessLon", o.shop.Lon);
		j.addProperty("CustomerName", o.customer.Name);
		j.addProperty("CustomerPhone", o.customer.Phone);
		j.addProperty("CustomerAddress", o.customer.Address);
		j.addProperty("CustomeLat", o.customer.Lat);
		j.addProperty("CustomeLon", o.customer.Lon);
		j.addProperty("DistanceToStore", from == null ? 0 : km(from[0], from[1], o.shop.Lat, o.shop.Lon));
		j.addProperty("DistanceToCustom", km(o.shop.Lat, o.shop.Lon, o.customer.Lat, o.customer.Lon));
		j.addProperty("PayType", o.PayType);
		j.addProperty("PayState", o.PayType == 1 ? 1 : 0);
		j.addProperty("AllMoney", o.allMoney);
		j.addProperty("OrderNum", o.itemCount);
		j.addProperty("Gift", o.Gift == null ? "" : o.Gift);
		j.addProperty("Remark", o.Remark == null ? "" : o.Remark);
		JsonArray meals = new JsonArray();
		o.Meals.forEach((name, count) -> {
			JsonObject food = new JsonObject();
			food.addProperty("Name", name);
			food.addProperty("Count", count);
			food.addProperty("Money", o.shop.Menu.get(name));
			meals.add(food);
		});
		j.add("MealList", meals);
		return j;
	}

	/** The request's position when it has one, else the rider's last heartbeat, else null. */
	private double[] position(Seed.Rider r, double lat, double lon) {
		if (lat != 0 || lon != 0) {
			return new double[] {lat, lon};
		}
		Position p = positions.get(r.UserId);
		return p == null ? null : new double[] {p.latitude, p.longitude};
	}

	/** Great-circle distance in km, two decimals. */
	static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return round(6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private Seed.Rider rider(JsonObject req) {
		int id = (int) num(req, "UserId");
		return data.Riders.stream().filter(r -> r.UserId == id).findFirst().orElseThrow(() -> new Refused("用户不存在，请重新登录"));
	}

	private Seed.Order find(String orderId) {
		return data.Orders.stream().filter(o -> o.OrderId.equals(orderId)).findFirst().orElse(null);
	}

	/** The request's order, which must belong to the rider's business. */
	private Seed.Order order(JsonObject req, Seed.Rider r) {
		Seed.Order o = find(str(req, "OrderId"));
		if (o == null || o.shop.BusiId != r.BusiId) {
			throw new Refused("订单不存在");
		}
		return o;
	}

	/** The request's order, which must be the rider's and in the given state. */
	private Seed.Order own(JsonObject req, int state, String otherwise) {
		Seed.Rider r = rider(req);
		Seed.Order o = order(req, r);
		if (orderRiderOf(o) != r.UserId) {
			throw new Refused("这不是你的订单");
		}
		if (o.State != state) {
			throw new Refused(otherwise);
		}
		return o;
	}

	private static int orderRiderOf(Seed.Order o) {
		return o.RiderId == null ? 0 : o.RiderId;
	}

	/** CurCount, 10 when the request gives none. */
	private static int pageSize(JsonObject req) {
		int count = (int) num(req, "CurCount");
		return count > 0 ? count : 10;
	}

	private static String required(JsonObject req, String key, String otherwise) {
		String v = str(req, key);
		if (v.isBlank()) {
			throw new Refused(otherwise);
		}
		return v.trim();
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static double num(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() || e.getAsString().isBlank() ? 0 : e.getAsDouble();
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
