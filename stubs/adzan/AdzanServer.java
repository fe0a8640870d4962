// Stand-in for the prayer-time web service behind scripts/adzan.php, which can't be had here: a small
// server on port 80 that computes today's times for a city of its own table, by the Indonesian
// ministry's rules (Subuh at the sun 20 degrees below the horizon, Isya at 18, Ashar at shadow
// length 1, Imsak 10 minutes before Subuh), and answers in the service's text1 format.
// Start it with: java stubs/adzan/AdzanServer.java
package adzan;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public class AdzanServer {

	private static final String[] WAKTU = {"Imsak", "Subuh", "Terbit", "Dhuhur", "Ashar", "Maghrib", "Isya"};

	// latitude, longitude (degrees) and time zone (hours from UTC) of each city of kota_label
	private static final Map<String, double[]> KOTA = new HashMap<String, double[]>();
	static {
		KOTA.put("Banda Aceh", new double[] {5.55, 95.32, 7});
		KOTA.put("Medan", new double[] {3.59, 98.67, 7});
		KOTA.put("Padang", new double[] {-0.95, 100.35, 7});
		KOTA.put("Jakarta", new double[] {-6.21, 106.85, 7});
		KOTA.put("Bandung", new double[] {-6.91, 107.61, 7});
		KOTA.put("Yogyakarta", new double[] {-7.80, 110.36, 7});
		KOTA.put("Surabaya", new double[] {-7.25, 112.75, 7});
		KOTA.put("Denpasar", new double[] {-8.65, 115.22, 8});
		KOTA.put("Makassar", new double[] {-5.14, 119.43, 8});
		KOTA.put("Ambon", new double[] {-3.70, 128.18, 9});
		KOTA.put("Jayapura", new double[] {-2.53, 140.72, 9});
	}

	public static void main(String[] args) throws IOException {
		start(80);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/scripts/adzan.php", exchange -> {
			String kota = "";
			String query = exchange.getRequestURI().getQuery();
			for (String pair : (query == null ? "" : query).split("&")) {
				if (pair.startsWith("kota=")) {
					kota = pair.substring(5);
				}
			}
			byte[] body = jawab(kota).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		return server;
	}

	private static String jawab(String kota) {
		double[] k = KOTA.get(kota);
		if (k == null) {
			return "document.write(\"Kota '" + kota + "' tidak ditemukan\");";
		}
		LocalDate hari = LocalDate.now(ZoneOffset.ofHours((int) k[2]));
		StringBuilder sb = new StringBuilder("document.write(\"<table>");
		baris(sb, "Kota", kota);
		baris(sb, "Tanggal", hari.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
		double[] jam = hitung(hari, k[0], k[1], k[2]);
		for (int i = 0; i < WAKTU.length; i++) {
			int menit = (int) Math.round(jam[i] * 60);
			baris(sb, WAKTU[i], String.format("%02d:%02d", menit / 60 % 24, menit % 60));
		}
		return sb.append("</table>\");").toString();
	}

	private static void baris(StringBuilder sb, String label, String isi) {
		sb.append("<tr><td>").append(label).append(" : </td><td>").append(isi).append("</td></tr>");
	}

	/** Local clock hours of imsak, subuh, terbit, dhuhur, ashar, maghrib and isya on that day. */
	private static double[] hitung(LocalDate hari, double lat, double lon, double zona) {
		// days from J2000.0 to local noon, and the sun's low-precision position then
		double d = hari.toEpochDay() - 10957 - zona / 24;
		double g = Math.toRadians(357.529 + 0.98560028 * d);
		double q = 280.459 + 0.98564736 * d;
		double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
		double e = Math.toRadians(23.439 - 0.00000036 * d);
		double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
		double decl = Math.asin(Math.sin(e) * Math.sin(l));
		double eqt = q / 15 - ra;
		eqt -= 24 * Math.round(eqt / 24);
		double dhuhur = 12 + zona - lon / 15 - eqt;
		double phi = Math.toRadians(lat);
		double asharAlt = Math.toDegrees(Math.atan(1 / (1 + Math.tan(Math.abs(phi - decl)))));
		double subuh = dhuhur - sudutJam(-20, phi, decl);
		double terbenam = sudutJam(-0.833, phi, decl);
		return new double[] {subuh - 10.0 / 60, subuh, dhuhur - terbenam, dhuhur,
				dhuhur + sudutJam(asharAlt, phi, decl), dhuhur + terbenam, dhuhur + sudutJam(-18, phi, decl)};
	}

	/** Hours between solar noon and the moment the sun stands at the given altitude. */
	private static double sudutJam(double altitude, double phi, double decl) {
		double cos = (Math.sin(Math.toRadians(altitude)) - Math.sin(phi) * Math.sin(decl))
				/ (Math.cos(phi) * Math.cos(decl));
		return Math.toDegrees(Math.acos(cos)) / 15;
	}
}
