// Stand-in for the home-automation gateway and its IP cameras, which can't be had here. It is not
// the vendor's server: it answers the app's own HTTP CGI calls from the files of a data folder and
// a live device state, serves the cameras' MJPEG streams and answers the LAN search. It stands in
// for the cell-location service too (/gsmcell.html, no login) when the app's system property
// cornucopia.cell is set to its host:port.
//
//   java stubs/gateway/Gateway.java DATA_DIR PORT USER PASSWORD
//
// Data folder: MAC (homeid, vendor, mac and alias lines), FLOORDATA, SET, CAMERA, scene, FAMILY,
// RMCTR, CD, STATUS (the devices' state at start), meter_<zid> (a meter's four records),
// cur_<id> and pos_<id>_<yymmddhh> (GPS records), CELLS (one cell a line,
// "mcc,mnc,lac,cell_id=latitude,longitude,accuracy", lac and cell_id in decimal) and *.jpg (camera
// frames). "@PORT@" in a file stands for the HTTP port. Every request is logged to requests.log
// there and to stdout.
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Gateway {
	/** The UDP port the app's NetworkScanner sends its search to. */
	static final int SEARCH_PORT = 9930;

	private final File data;
	private final String credentials;
	private final HttpServer http;
	private DatagramSocket search;
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	/** Live device state: "zid" or "zid_ch" to its fields. */
	private final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
	private String armMode;
	private final List<Pattern> streams = new ArrayList<>();
	private final List<Pattern> ptz = new ArrayList<>();

	public Gateway(File data, int port, String user, String password) throws IOException {
		this.data = data;
		this.credentials = user + ":" + password;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		armMode = read("CD");
		for (String record : text(read("STATUS")).split("\r\n")) {
			Map<String, String> fields = fields(record);
			if (fields.containsKey("ZID"))
				devices.put(fields.get("ZID") + (fields.containsKey("CH") ? "_" + fields.get("CH") : ""), fields);
		}
		String cams = new String(Files.readAllBytes(new File("src/main/resources/cam_command.xml").toPath()), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("<(url|i\\w+(-\\w+)?) link=\"([^\"?]*)").matcher(cams);
		while (m.find())
			(m.group(1).equals("url") ? ptz : streams).add(Pattern.compile(Pattern.quote(m.group(3)).replace("$", "\\E\\d*\\Q")));
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		try {
			search = new DatagramSocket(SEARCH_PORT);
			Thread t = new Thread(this::answerSearches);
			t.setDaemon(true);
			t.start();
		} catch (IOException ex) {
			System.out.println("search port " + SEARCH_PORT + " is taken; this gateway won't answer the LAN search");
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The requests so far, each "path?query". */
	public List<String> log() {
		synchronized (log) {
			return new ArrayList<>(log);
		}
	}

	public void stop() {
		http.stop(0);
		if (search != null) search.close();
	}

	private void answerSearches() {
		byte[] buffer = new byte[512];
		while (!search.isClosed()) {
			try {
				DatagramPacket request = new DatagramPacket(buffer, buffer.length);
				search.receive(request);
				String alias = fields(text(read("MAC"))).getOrDefault("alias", "Gateway");
				byte[] answer = ("alias=" + alias + "\nip=\nport=" + port()).getBytes(StandardCharsets.UTF_8);
				search.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
			} catch (IOException ex) {
				// closed
			}
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		String line = path + (query == null ? "" : "?" + query);
		log.add(line);
		System.out.println(line);
		Files.write(new File(data, "requests.log").toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		Map<String, String> q = query(query);
		if (path.equals("/gsmcell.html")) {
			cell(ex, q);
			return;
		}
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.equals("Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)))) {
			ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"gateway\"");
			reply(ex, 401, "unauthorized");
			return;
		}
		for (Pattern p : streams)
			if (p.matcher(path).matches()) {
				stream(ex);
				return;
			}
		for (Pattern p : ptz)
			if (p.matcher(path).matches()) {
				reply(ex, 200, "success");
				return;
			}
		String name = path.replaceFirst("^/cgi-bin/", "");
		String body;
		synchronized (this) {
			body = answer(name, q);
		}
		reply(ex, body == null ? 404 : 200, body == null ? "not found" : body);
	}

	private String answer(String name, Map<String, String> q) throws IOException {
		switch (name) {
		case "getMAC.cgi":
			return orFail(read("MAC"));
		case "Get.cgi":
			return orFail(q.get("get").equals("CD") ? armMode : read(q.get("get")));
		case "getDB.cgi":
			return orFail(read(q.get("TN")));
		case "getFamilyData.cgi":
			return orFail(read("FAMILY"));
		case "getDBList.cgi": {
			StringBuilder names = new StringBuilder();
			String[] files = data.list();
			java.util.Arrays.sort(files);
			for (String file : files)
				if (file.startsWith(q.get("TN"))) names.append(file).append("\n");
			return names.toString();
		}
		case "Status.cgi": {
			if (q.containsKey("MeterScale")) return orFail(read("meter_" + q.get("ZID")));
			List<String> records = new ArrayList<>();
			for (String zid : q.get("ZID").split(","))
				for (Map.Entry<String, Map<String, String>> d : devices.entrySet())
					if (d.getKey().equals(zid) || d.getKey().startsWith(zid + "_")) {
						Map<String, String> f = d.getValue();
						records.add("ZID=" + f.get("ZID") + "\nVALUE=" + f.getOrDefault("VALUE", "0") + "\nSTATUS="
								+ f.getOrDefault("STATUS", "0") + (f.containsKey("CH") ? "\nCH=" + f.get("CH") : ""));
					}
			return records.isEmpty() ? "fail" : String.join("\r\n", records);
		}
		case "Switch.cgi": {
			String inst = q.getOrDefault("Inst", "");
			Map<String, String> d = devices.get(q.get("ZID") + (inst.equals("") ? "" : "_" + inst));
			if (d == null) d = devices.get(q.get("ZID") + "_" + (inst.equals("") ? "1" : inst));
			if (d == null) return "fail:501";
			String op = q.get("OP");
			if ("0".equals(op) || "1".equals(op)) d.put("STATUS", op);
			if ("2".equals(op)) d.put("STATUS", "0"); // the alarm is confirmed
			if ("7".equals(op)) d.put("STATUS", "0".equals(q.get("VALUE")) ? "0" : "1");
			else if (q.containsKey("VALUE")) d.put("VALUE", q.get("VALUE"));
			return "success";
		}
		case "Mode.cgi":
			armMode = q.get("MODE");
			return "success";
		default:
			if (name.startsWith("command_class_") && name.endsWith(".cgi")) {
				Map<String, String> d = devices.get(q.get("ZID"));
				if (d == null) return "fail:501";
				String cls = name.substring("command_class_".length(), name.length() - 4).toUpperCase();
				for (Map.Entry<String, String> p : q.entrySet())
					if (!p.getKey().equals("ZID") && !p.getKey().equals("COMMAND")) d.put(cls + "_" + p.getKey().toUpperCase(), p.getValue());
				return "success";
			}
			return null;
		}
	}

	/** The cell-location service: a cell of CELLS as its location in JSON, an unknown cell 404. */
	private void cell(HttpExchange ex, Map<String, String> q) throws IOException {
		String key = q.get("mcc") + "," + q.get("mnc") + "," + q.get("lac") + "," + q.get("cell_id") + "=";
		for (String line : text(read("CELLS")).split("\r?\n"))
			if (line.startsWith(key)) {
				String[] v = line.substring(key.length()).split(",");
				reply(ex, 200, "{\"location\":{\"latitude\":" + v[0].trim() + ",\"longitude\":" + v[1].trim()
						+ ",\"horizontal_accuracy\":" + v[2].trim() + "}}");
				return;
			}
		reply(ex, 404, "not found");
	}

	/** Multipart MJPEG of the data folder's JPEG frames, until the client goes away. */
	private void stream(HttpExchange ex) throws IOException {
		File[] frames = data.listFiles((dir, n) -> n.toLowerCase().endsWith(".jpg"));
		java.util.Arrays.sort(frames);
		ex.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=frame");
		ex.sendResponseHeaders(200, 0);
		try (OutputStream out = ex.getResponseBody()) {
			for (int i = 0; ; i = (i + 1) % frames.length) {
				byte[] jpeg = Files.readAllBytes(frames[i].toPath());
				out.write(("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
				out.write(jpeg);
				out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				Thread.sleep(200);
			}
		} catch (IOException | InterruptedException gone) {
			// the client closed the stream
		}
	}

	private String read(String name) throws IOException {
		if (name == null || name.contains("/") || !new File(data, name).isFile()) return null;
		File f = new File(data, name);
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("@PORT@", String.valueOf(port()));
	}

	private static String text(String s) {
		return s == null ? "" : s.trim();
	}

	private static String orFail(String s) {
		return s == null ? "fail" : s;
	}

	private static Map<String, String> fields(String record) {
		Map<String, String> f = new LinkedHashMap<>();
		for (String line : record.trim().split("\r?\n")) {
			int eq = line.indexOf('=');
			if (eq > 0) f.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
		}
		return f;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw != null)
			for (String p : raw.split("&")) {
				int eq = p.indexOf('=');
				if (eq > 0) q.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	private static void reply(HttpExchange ex, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 4) {
			System.err.println("usage: java stubs/gateway/Gateway.java DATA_DIR PORT USER PASSWORD");
			System.exit(2);
		}
		Gateway g = new Gateway(new File(args[0]), Integer.parseInt(args[1]), args[2], args[3]);
		System.out.println("gateway on 127.0.0.1:" + g.port() + ", data in " + args[0]);
	}
}
