package camerastub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A stand-in for the camera device the app drives over Wi-Fi. It is written from the app's own
 * callers and parsers (request classes, CameraActivity, SettingsActivity, UDPService,
 * GetImageResourceTask), not from the real device. It listens on 127.0.0.1 as the HTTP proxy the
 * app is pointed at, so it receives proxy-form requests and dispatches on host and path: the camera
 * (192.168.54.1/cam.cgi), the gimbal link (192.168.73.254/cgi-bin/cgi) and the media listing
 * (192.168.42.1/100MEDIA/). Every answer is computed from the state kept here; after startstream it
 * sends status datagrams, laid out as UDPService reads them, to the requesting address.
 * Run: java stubs/camera/camerastub/CameraStandIn.java [port]   (default 18654)
 */
public class CameraStandIn {
	static final String CAMERA = "192.168.54.1", LINK = "192.168.73.254", MEDIA = "192.168.42.1";
	/** Lens limits in the app's 1/256 units; they are entries of ApertureAdapter's and SSAdapter's tables. */
	static final int AV_MIN = 1024, AV_MAX = 2304, TV_MIN = -1024, TV_MAX = 3072;
	static final int FOCAL_MIN = 14, FOCAL_MAX = 42, MF_MAX = 100, MF_FAST = 10;
	static final long CARD = 16000000000L, PHOTO = 8000000L, VIDEO_RATE = 1000000L;
	static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
	static final DateTimeFormatter LISTING = DateTimeFormatter.ofPattern("yyyy-MMM-dd HH:mm:ss", Locale.US);

	/** Supported options per setting key, in menu order; DEFAULTS holds the value after start and reset. */
	static final Map<String, String[]> OPTIONS = new LinkedHashMap<String, String[]>();
	static final Map<String, String> DEFAULTS = new HashMap<String, String>();

	static {
		key("afmode", "49area", "1area", "49area", "pinpoint", "aftracking", "facedetection", "custom_multi", "custom_multi_horizontal");
		key("afmode_custom", "free", "free", "c1", "c2", "c3");
		key("ph_sty", "standard", "standard", "vivid", "natural", "bw", "scenery", "portrait", "custom", "cinelike_d", "cinelike_v");
		key("flash", "off", "off", "on", "auto");
		key("asprat", "4:3", "4:3", "3:2", "16:9", "1:1");
		key("pctsiz", "l", "l", "m", "s");
		key("quality", "fine", "fine", "standard", "raw", "raw_fine", "raw_standard");
		key("focusmode", "afs", "afs", "aff", "afc", "mf");
		key("lightmet", "multi", "multi", "center", "spot");
		key("macro", "off", "off", "on");
		key("videoformat", "mp4", "mp4", "mov");
		// v_quality options are these suffixes after the current videoformat, see options()
		key("v_quality", "mp4_30p_1000mbps_4k", "30p_1000mbps_4k", "24p_1000mbps_4k", "60p_28mbps", "30p_20mbps", "30p_10mbps");
		key("rec_mode", "program_ae", "iaplus", "ia", "program_ae", "aperture_ae", "shutter_ae", "manual_exposure", "creative_movie");
		key("creative_movie", "program_ae", "program_ae", "aperture_ae", "shutter_ae", "manual_exposure");
		key("system_frequency", "ntsc", "ntsc", "pal", "cinema");
		key("continuous_af", "on", "on", "off");
		key("ois", "on", "on", "off");
		key("mic_level", "0", "-12", "-6", "-3", "0", "3", "6");
		String[] ev = new String[19];
		for (int t = -9; t <= 9; t++) {
			ev[t + 9] = t % 3 == 0 ? String.valueOf(t / 3) : t + "/3";
		}
		key("exposure", "0", ev);
		key("sensitivity", "auto", "auto", "200", "400", "800", "1600", "3200", "6400");
		key("whitebalance", "auto", "auto", "daylight", "cloudy", "shade", "halogen", "color_temp");
		key("color_temperature", "5500", "2500", "3200", "4000", "5000", "5500", "6500", "8000", "10000");
		key("drive_mode", "normal", "normal", "burst", "autobracket", "selftimer");
		key("burst", "h", "h", "m", "l", "sh");
		key("peaking", "off", "off", "on");
		key("autobracket", "3_1_3", "3_1_3", "3_2_3", "3_1");
		key("selftimer", "10s", "10s", "2s", "10s_3");
		key("aperture", "1280", steps(AV_MIN, AV_MAX));
		key("shutter", "1536", steps(TV_MIN, TV_MAX));
	}

	static void key(String key, String def, String... options) {
		OPTIONS.put(key, options);
		DEFAULTS.put(key, def);
	}

	/** Third-stop values from min to max as the app's tables write them (256/3 per step, rounded up). */
	static String[] steps(int min, int max) {
		List<String> list = new ArrayList<String>();
		for (int k = Math.round(min * 3f / 256); k <= Math.round(max * 3f / 256); k++) {
			list.add(String.valueOf((int) Math.ceil(k * 256 / 3.0)));
		}
		return list.toArray(new String[0]);
	}

	/** The device as it is now; reset() puts a new one, as just switched on, in its place. */
	private static volatile CameraStandIn current;
	private Map<String, String> settings;
	private final Map<String, String> second = new HashMap<String, String>();
	private boolean cameraOn = true, aeLock, programShift;
	private String cammode = "rec", ssid = "GIMBAL-CAM", password = "12345678", version = "1.0.3";
	private int battery = 3, focal = FOCAL_MIN, zoomFrom, zoomDir, mf = MF_MAX / 2, fileNo, seq;
	private long zoomAt, recAt, clockSetAt = System.currentTimeMillis();
	private LocalDateTime clock = LocalDateTime.now();
	private int[] touch;
	private final List<String[]> files = new ArrayList<String[]>();
	private InetSocketAddress udpTo;
	private final DatagramSocket udp;

	private CameraStandIn() throws IOException {
		resetSettings();
		udp = new DatagramSocket();
	}

	private void resetSettings() {
		settings = new HashMap<String, String>(DEFAULTS);
		second.put("aperture", "256");
		second.put("shutter", "256");
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18654;
		if (!start(port)) {
			System.err.println("port " + port + " is already bound");
			System.exit(1);
		}
		System.out.println("camera stand-in listening on 127.0.0.1:" + port + " (use it as the http proxy)");
		Thread.currentThread().join();
	}

	/**
	 * Starts the stand-in on 127.0.0.1:port with daemon threads, once; returns false when another
	 * process holds the port.
	 */
	public static synchronized boolean start(int port) {
		if (current != null) {
			return true;
		}
		try {
			final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			current = new CameraStandIn();
			server.createContext("/", ex -> current.handle(ex));
			server.setExecutor(Executors.newCachedThreadPool(r -> daemon(new Thread(r))));
			// the dispatcher thread inherits the daemon flag of the thread that starts the server
			Thread starter = daemon(new Thread(server::start));
			starter.start();
			starter.join();
			ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(new Thread(r)));
			timer.scheduleAtFixedRate(() -> current.sendStatus(), 1, 1, TimeUnit.SECONDS);
			return true;
		} catch (BindException e) {
			return false;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Back to the state after start, when this JVM runs the stand-in: tests call it so that each
	 * begins with the same device.
	 */
	public static synchronized void reset() throws IOException {
		if (current != null) {
			current.udp.close();
			current = new CameraStandIn();
		}
	}

	static Thread daemon(Thread t) {
		t.setDaemon(true);
		return t;
	}

	private void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceFirst(":\\d+$", "");
		String path = uri.getPath();
		Map<String, String> q = query(uri.getRawQuery());
		String body = null, type = "text/plain";
		synchronized (this) {
			if (CAMERA.equals(host) && "/cam.cgi".equals(path)) {
				body = camera(q, ex.getRemoteAddress().getAddress());
				type = body.startsWith("<") ? "text/xml" : type;
			} else if (LINK.equals(host) && "/cgi-bin/cgi".equals(path)) {
				body = link(q);
			} else if (MEDIA.equals(host) && "/100MEDIA/".equals(path)) {
				body = listing();
				type = "text/html";
			}
		}
		byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	static String reply(String result, String rest) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<camrply><result>" + result + "</result>" + rest + "</camrply>";
	}

	static String ok(String rest) {
		return reply("ok", rest);
	}

	static String err(String result) {
		return reply(result, "");
	}

	private String camera(Map<String, String> q, InetAddress from) {
		if (!cameraOn) {
			return err("err_camera_off");
		}
		String mode = q.getOrDefault("mode", ""), key = q.get("type"), value = q.get("value");
		switch (mode) {
		case "init":
			cammode = "rec";
			return ok("");
		case "getstate":
			return ok(state());
		case "getmode":
			return ok("<value>" + cammode + "</value>");
		case "getcurmenu":
			return ok(menu());
		case "getlensinfo":
			return "ok," + AV_MAX + "/256," + AV_MIN + "/256," + TV_MAX + "/256," + TV_MIN + "/256,0,0," + FOCAL_MAX + "," + FOCAL_MIN;
		case "capture":
			if (free() < PHOTO) {
				return err("err_busy");
			}
			addFile("IMG", "JPG", PHOTO, "image/jpeg");
			return ok("");
		case "video_recstart":
			if (recAt != 0 || free() < VIDEO_RATE) {
				return err("err_busy");
			}
			recAt = System.currentTimeMillis();
			return ok("");
		case "video_recstop":
			if (recAt == 0) {
				return err("err_busy");
			}
			stopRecording();
			return ok("");
		case "aelock_on":
		case "aelock_off":
			aeLock = mode.endsWith("on");
			return ok("");
		case "zoom_tele":
		case "zoom_wide":
			zoomFrom = focal();
			zoomDir = mode.equals("zoom_tele") ? 1 : -1;
			zoomAt = System.currentTimeMillis();
			return ok("");
		case "zoom_stop":
			focal();
			zoomDir = 0;
			return ok("");
		case "mfstep":
			return manualFocus(value);
		case "pshift":
			return programShift(value);
		case "touchfocus":
			return touchFocus(value, q.get("value2"));
		case "setsetting":
			return "clock".equals(key) ? setClock(value) : set(key, value, q.get("value2"));
		case "getsetting":
			return key != null && settings.containsKey(key) ? ok("<value>" + settings.get(key) + "</value>") : err("err_param");
		case "reset_setting":
			resetSettings();
			return ok("");
		case "format_sd":
			if (recAt != 0) {
				return err("err_busy");
			}
			files.clear();
			return ok("");
		case "startstream":
			if (value == null || !value.matches("\\d{1,5}") || Integer.parseInt(value) > 65535) {
				return err("err_param");
			}
			udpTo = new InetSocketAddress(from, Integer.parseInt(value));
			return ok("");
		case "stopstream":
			udpTo = null;
			return ok("");
		default:
			return err("err_param");
		}
	}

	private String state() {
		long free = free();
		return "<state><batt>" + battery + "/3</batt><cammode>" + cammode + "</cammode>"
				+ "<sdcardstatus>write_enable</sdcardstatus><sd_memory>set</sd_memory>"
				+ "<video_remaincapacity>" + free / VIDEO_RATE + "</video_remaincapacity>"
				+ "<remaincapacity>" + free / PHOTO + "</remaincapacity>"
				+ "<rec>" + (recAt != 0 ? "on" : "off") + "</rec><burst_interval_status>off</burst_interval_status>"
				+ "<sd_access>" + (recAt != 0 ? "on" : "off") + "</sd_access>"
				+ "<error_code>" + (free < PHOTO ? "0x00030006" : "0x00000000") + "</error_code>"
				+ "<sys_error_code>0x00000000</sys_error_code><progress_time>" + recordedSeconds() + "</progress_time></state>";
	}

	/**
	 * One parent item per key with its value, then one item per option. The parsers match ids by
	 * substring, so afmode_custom is left out (its ids would join the AF mode options), and the EV
	 * options follow the exposure2 parent as menu_item_id_exposure_&lt;m1_3|p1|..&gt;, the form
	 * CGO4GetEVAndISOValueRequest strips once it has seen that parent.
	 */
	private String menu() {
		StringBuilder b = new StringBuilder("<menuinfo>");
		for (String key : OPTIONS.keySet()) {
			if (key.equals("afmode_custom")) {
				continue;
			}
			String value = settings.get(key);
			String value2 = key.equals("creative_movie") || key.equals("burst") ? value : second.get(key);
			b.append("<item id=\"menu_item_id_").append(key.equals("exposure") ? "exposure2" : key)
					.append("\" enable=\"yes\" value=\"").append(value).append('"');
			if (value2 != null) {
				b.append(" value2=\"").append(value2).append('"');
			}
			b.append("/>");
			for (String option : options(key)) {
				b.append("<item id=\"").append(optionId(key, option)).append("\" enable=\"yes\"/>");
			}
		}
		return b.append("</menuinfo>").toString();
	}

	static String optionId(String key, String option) {
		if (key.equals("exposure")) {
			return "menu_item_id_exposure_" + evName(option);
		}
		return "menu_item_id_" + key + (key.equals("mic_level") ? "" : "_") + option;
	}

	/** The camera's EV option name for the app's EV text: "-1/3" is m1_3, "2" is p2. */
	static String evName(String ev) {
		if (ev.equals("0")) {
			return ev;
		}
		return (ev.startsWith("-") ? "m" + ev.substring(1) : "p" + ev).replace('/', '_');
	}

	private String[] options(String key) {
		String[] options = OPTIONS.get(key);
		if (options == null || !key.equals("v_quality")) {
			return options;
		}
		String[] prefixed = new String[options.length];
		for (int i = 0; i < options.length; i++) {
			prefixed[i] = settings.get("videoformat") + "_" + options[i];
		}
		return prefixed;
	}

	private String set(String key, String value, String value2) {
		String[] options = key == null ? null : options(key);
		if (options == null || value == null || value2 != null && second.containsKey(key) && !value2.matches("\\d+")) {
			return err("err_param");
		}
		for (String option : options) {
			if (option.equals(value) || key.equals("exposure") && evName(option).equals(value)) {
				settings.put(key, option);
				if (value2 != null && second.containsKey(key)) {
					second.put(key, value2);
				}
				if (key.equals("videoformat")) {
					String quality = settings.get("v_quality");
					settings.put("v_quality", option + quality.substring(quality.indexOf('_')));
				}
				return ok("");
			}
		}
		return err("err_param");
	}

	private String setClock(String value) {
		try {
			clock = LocalDateTime.parse(value == null ? "" : value, CLOCK);
		} catch (DateTimeParseException e) {
			return err("err_param");
		}
		clockSetAt = System.currentTimeMillis();
		return ok("");
	}

	private LocalDateTime now() {
		return clock.plusNanos((System.currentTimeMillis() - clockSetAt) * 1000000L);
	}

	private String manualFocus(String value) {
		if (value == null || !value.matches("(up|down)(fast)?")) {
			return err("err_param");
		}
		int step = (value.endsWith("fast") ? MF_FAST : 1) * (value.startsWith("up") ? 1 : -1);
		mf = Math.max(0, Math.min(MF_MAX, mf + step));
		return ok("<curvalue>" + mf + "</curvalue><maxvalue>" + MF_MAX + "</maxvalue>");
	}

	/** Up closes the aperture and lengthens the shutter by a third stop each; down does the reverse. */
	private String programShift(String value) {
		if ("entry".equals(value) || "exit".equals(value)) {
			programShift = value.equals("entry");
			return ok("");
		}
		if (!programShift || !"up".equals(value) && !"down".equals(value)) {
			return err("err_param");
		}
		int dir = value.equals("up") ? 1 : -1;
		List<String> av = List.of(OPTIONS.get("aperture")), tv = List.of(OPTIONS.get("shutter"));
		int a = av.indexOf(settings.get("aperture")) + dir, t = tv.indexOf(settings.get("shutter")) - dir;
		if (a >= 0 && a < av.size() && t >= 0 && t < tv.size()) {
			settings.put("aperture", av.get(a));
			settings.put("shutter", tv.get(t));
		}
		return ok("");
	}

	private String touchFocus(String value, String point) {
		if ("off".equals(value)) {
			touch = null;
			return ok("");
		}
		String[] xy = point == null ? new String[0] : point.split("/");
		if (!"on".equals(value) || xy.length != 2) {
			return err("err_param");
		}
		try {
			int x = (int) Math.round(Double.parseDouble(xy[0])), y = (int) Math.round(Double.parseDouble(xy[1]));
			if (x < 0 || x > 1000 || y < 0 || y > 1000) {
				return err("err_param");
			}
			touch = new int[] { x, y };
		} catch (NumberFormatException e) {
			return err("err_param");
		}
		return ok("");
	}

	/** The focal length; while zooming it moves 1 mm at once and then 5 mm per second, within the lens range. */
	private int focal() {
		if (zoomDir != 0) {
			long moved = 1 + (System.currentTimeMillis() - zoomAt) / 200;
			focal = (int) Math.max(FOCAL_MIN, Math.min(FOCAL_MAX, zoomFrom + zoomDir * moved));
		}
		return focal;
	}

	private long recordedSeconds() {
		return recAt == 0 ? 0 : (System.currentTimeMillis() - recAt) / 1000;
	}

	private long free() {
		long used = recordedSeconds() * VIDEO_RATE;
		for (String[] file : files) {
			used += Long.parseLong(file[2]);
		}
		return Math.max(0, CARD - used);
	}

	private void stopRecording() {
		addFile("VID", settings.get("videoformat").toUpperCase(Locale.US), Math.max(1, recordedSeconds()) * VIDEO_RATE,
				"application/octet-stream");
		recAt = 0;
	}

	private void addFile(String prefix, String extension, long size, String mime) {
		files.add(new String[] { String.format("%s_%04d.%s", prefix, ++fileNo, extension), LISTING.format(now()),
				String.valueOf(size), mime });
	}

	/** The directory listing GetImageResourceTask reads: a header row, a parent row, then one row per file. */
	private String listing() {
		StringBuilder b = new StringBuilder("<html><head><title>Index of /100MEDIA/</title></head><body>"
				+ "<h2>Index of /100MEDIA/</h2><table><thead><tr><th class=\"n\">Name</th><th class=\"m\">Last Modified</th>"
				+ "<th class=\"s\">Size</th><th class=\"t\">Type</th></tr></thead><tbody>"
				+ "<tr><td class=\"n\"><a href=\"../\">Parent Directory</a>/</td><td class=\"m\"></td>"
				+ "<td class=\"s\">-</td><td class=\"t\">Directory</td></tr>");
		for (String[] f : files) {
			b.append("<tr><td class=\"n\"><a href=\"").append(f[0]).append("\">").append(f[0]).append("</a></td><td class=\"m\">")
					.append(f[1]).append("</td><td class=\"s\">").append(f[2]).append("</td><td class=\"t\">").append(f[3])
					.append("</td></tr>");
		}
		return b.append("</tbody></table></body></html>").toString();
	}

	private String link(Map<String, String> q) {
		switch (q.getOrDefault("CMD", "")) {
		case "start_camera":
			if (!cameraOn) {
				cameraOn = true;
				cammode = "play";
			}
			return "ok";
		case "stop_camera":
			if (recAt != 0) {
				stopRecording();
			}
			focal();
			zoomDir = 0;
			udpTo = null;
			cameraOn = false;
			return "ok";
		case "get_camera_status":
			return cameraOn ? "on" : "off";
		case "get_version":
			return version;
		case "get_sspw":
			return ssid + "," + password;
		case "set_sspw":
			String newSsid = q.get("SSID"), newPassword = q.get("PASSWORD");
			if (newSsid == null || newSsid.isEmpty() || newPassword == null || newPassword.isEmpty()) {
				return "err_param";
			}
			ssid = newSsid;
			password = newPassword;
			return "ok";
		default:
			return "err_param";
		}
	}

	/**
	 * The UDPService layout, big-endian: header bytes 0..47 (type, sequence, time stamp at 21, focus
	 * mode at 38, AE lock at 40, number of focus frames at 47), one 16-byte frame holding the touch
	 * point when there is one, then Av max/min/current and Tv max/min/current as value and divisor
	 * shorts, the EV in thirds at +36, the focal length at +37 and the zoom direction at +39.
	 */
	private byte[] status() {
		int frames = touch == null ? 0 : 1, block = 48 + 16 * frames;
		ByteBuffer b = ByteBuffer.allocate(block + 41);
		b.putShort(0, (short) 1).putShort(2, (short) ++seq).putInt(21, (int) (System.currentTimeMillis() - clockSetAt));
		b.put(38, (byte) ("mf".equals(settings.get("focusmode")) ? 1 : 0)).put(40, (byte) (aeLock ? 1 : 0)).put(47, (byte) frames);
		if (touch != null) {
			b.putShort(48, (short) touch[0]).putShort(50, (short) touch[1]);
		}
		int[] shorts = { AV_MAX, 256, AV_MIN, 256, Integer.parseInt(settings.get("aperture")), Integer.parseInt(second.get("aperture")),
				TV_MAX, 256, TV_MIN, 256, Integer.parseInt(settings.get("shutter")), Integer.parseInt(second.get("shutter")) };
		for (int i = 0; i < shorts.length; i++) {
			b.putShort(block + 2 * i, (short) shorts[i]);
		}
		String[] ev = settings.get("exposure").split("/");
		b.put(block + 36, (byte) (ev.length == 2 ? Integer.parseInt(ev[0]) : 3 * Integer.parseInt(ev[0])));
		b.putShort(block + 37, (short) focal()).putShort(block + 39, (short) zoomDir);
		return b.array();
	}

	private void sendStatus() {
		DatagramPacket packet = null;
		synchronized (this) {
			if (cameraOn && udpTo != null) {
				byte[] data = status();
				packet = new DatagramPacket(data, data.length, udpTo);
			}
		}
		try {
			if (packet != null) {
				udp.send(packet);
			}
		} catch (IOException e) {
			// the listener may not be up yet; the next tick sends again
		}
	}
}
