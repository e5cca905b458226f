/*
 * Stand-in for the three data servers the app reads, which can't be reached here: the guild list
 * (confraria.xml), the WFS of forecast points (GeoJSON filtered by CQL) and the tide RSS feed.
 * Written from the app's clients and adapters; every answer is worked out from the data files in
 * the data folder (guilds.tsv, points.tsv, ports.tsv) and the request.
 *
 * Run on its own:  java stubs/host/java/stubs/StandInServer.java <port, 0 = any free> [data folder]
 * and point the app at it with -Dperceguru.server=http://127.0.0.1:<port>.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {
    private static final ZoneId ZONE = ZoneId.of("Europe/Madrid");
    private static final DateTimeFormatter DMY =
            DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final String XML = "text/xml; charset=utf-8";
    private static final String JSON = "application/json; charset=utf-8";
    /** The properties every forecast carries, and so the only names a CQL filter may use. */
    private static final List<String> PROPERTIES = List.of("localdate", "hs", "rtp", "dirp", "dir",
            "temp", "sst", "beaufort", "douglas", "meteo", "confraria", "cid", "idpoint", "mod");

    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final List<String[]> guilds;
    private final List<String[]> points;
    private final Map<String, String[]> ports = new HashMap<>();

    private StandInServer(int port, Path dataDir) throws IOException {
        guilds = read(dataDir.resolve("guilds.tsv"));
        points = read(dataDir.resolve("points.tsv"));
        for (String[] p : read(dataDir.resolve("ports.tsv"))) ports.put(p[0], p);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static StandInServer start(int port, Path dataDir) throws IOException {
        return new StandInServer(port, dataDir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Closes the listening socket at once, so the same port can be taken again straight away. */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/host/data");
        StandInServer s = start(port, data);
        System.out.println("StandInServer listening on http://127.0.0.1:" + s.port() + " (data " + data + ")");
    }

    /** Tab-separated rows; blank lines and lines starting with '#' (the headers) are skipped. */
    private static List<String[]> read(Path file) throws IOException {
        return Files.readAllLines(file, UTF_8).stream()
                .filter(l -> !l.isBlank() && !l.startsWith("#"))
                .map(l -> l.split("\t", -1))
                .toList();
    }

    /** An answer other than 200, with the reason as its body. */
    private static final class Fail extends Exception {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"GET".equals(ex.getRequestMethod())) throw new Fail(405, "only GET");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            switch (ex.getRequestURI().getPath()) {
                case "/perceguru/src/resources/confraria.xml" -> send(ex, 200, XML, guildList());
                case "/wms/MF/ows/" -> send(ex, 200, JSON, features(q));
                case "/rss/predicion/rssMareas.action" -> send(ex, 200, XML, tides(q));
                default -> throw new Fail(404, "no such path");
            }
        } catch (Fail f) {
            // Errors come back as plain text with their status, whereas a WFS reports its errors
            // as an XML exception report.
            send(ex, f.status, "text/plain; charset=utf-8", f.getMessage() + "\n");
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", e + "\n");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Decodes each parameter; a date sent with bare slashes and a percent-encoded one read alike. */
    private static Map<String, String> query(String raw) throws Fail {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) q.put(URLDecoder.decode(pair, UTF_8), "");
                else q.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "bad query encoding");
        }
        return q;
    }

    // ---- guild list -------------------------------------------------------------------------

    private String guildList() {
        StringBuilder b = new StringBuilder("""
                <?xml version="1.0" encoding="UTF-8"?>
                <percebeiros xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" \
                xsi:schemaLocation="urn:perceguru:confrarias confraria.xsd">
                """);
        for (String[] g : guilds) {
            b.append("""
                      <confraria id="%s" nome="%s" nick="%s">
                        <marea id="%s" nome="%s"/>
                        <maritima id="%s" nome="%s"/>
                        <localizacion centerLat="%s" centerLong="%s" zoom="%s"/>
                      </confraria>
                    """.formatted(esc(g[0]), esc(g[1]), esc(g[2]), esc(g[3]), esc(ports.get(g[3])[1]),
                    esc(g[4]), esc(g[5]), esc(g[6]), esc(g[7]), esc(g[8])));
        }
        return b.append("</percebeiros>\n").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    // ---- forecast points (WFS GetFeature) -----------------------------------------------------

    private String features(Map<String, String> q) throws Fail {
        // Parameter names are matched with exact case here, while WFS treats them as
        // case-insensitive, so TYPENAME or typename is refused.
        if (!"MF:semaforos_out".equals(q.get("typeName"))) throw new Fail(400, "unknown typeName");
        // JSON must be asked for here, while a WFS answers in GML when no outputFormat is given.
        if (!"application/json".equals(q.get("outputFormat"))) throw new Fail(400, "unsupported outputFormat");
        if (q.get("CQL_FILTER") == null) throw new Fail(400, "CQL_FILTER missing");
        // Only the subset Cql parses is accepted, so CQL comparisons such as <, >, LIKE and
        // BETWEEN get a 400 here.
        Predicate<Map<String, String>> filter = new Cql(q.get("CQL_FILTER")).parse();
        int max;
        try {
            max = Integer.parseInt(q.getOrDefault("maxFeatures", String.valueOf(Integer.MAX_VALUE)));
        } catch (NumberFormatException e) {
            throw new Fail(400, "bad maxFeatures");
        }
        Map<String, String> guildNames = new HashMap<>();
        for (String[] g : guilds) guildNames.put(g[0], g[1]);
        LocalDate today = LocalDate.now(ZONE);
        StringBuilder b = new StringBuilder("{\"type\":\"FeatureCollection\",\"features\":[");
        int n = 0, found = 0;
        for (int day = -7; day <= 2; day++) {
            for (String[] p : points) {
                n++; // numbered before filtering, so a forecast keeps its id whatever the filter
                Map<String, String> props = forecast(p, guildNames.get(p[1]), today.plusDays(day));
                if (found >= max || !filter.test(props)) continue;
                if (found++ > 0) b.append(',');
                b.append("{\"type\":\"Feature\",\"id\":\"semaforos_out.").append(n)
                        .append("\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[")
                        .append(Double.parseDouble(p[3])).append(',').append(Double.parseDouble(p[2]))
                        .append("]},\"geometry_name\":\"geom\",\"properties\":{");
                String sep = "";
                for (Map.Entry<String, String> e : props.entrySet()) {
                    b.append(sep).append(json(e.getKey())).append(':').append(json(e.getValue()));
                    sep = ",";
                }
                b.append("}}");
            }
        }
        return b.append("]}").toString();
    }

    /**
     * The forecast of one point (idpoint, cid, lat, lon) at 12:00 of one day. With n the idpoint
     * and d the day's epoch day, k = n + d:
     * wave-height class c = k mod 4, hs = 0.5 + c + ((7n + 3d) mod 9 - 4) / 10, so within the class
     * (0.1-0.9, 1.1-1.9, 2.1-2.9, 3.1-3.9 m), and every class occurs each day, since a guild with
     * four points has the ids x01..x04; douglas = 2c + 1 + (k div 4) mod 2 (1..8, rising with hs);
     * rtp = 5 + 2 hs + n mod 3; dirp = (37n + 23d) mod 360; wind sector s = (n + 3d) mod 8 and
     * dir = 45 s + 4 (n mod 5), which rounds back to s; meteo = (n + 2d) mod 4;
     * beaufort = 3 meteo + k mod 3; temp = 11 + k mod 9 + (n mod 2) / 2; sst = 13 + 0.4 (d mod 5)
     * + 0.3 (n mod 3).
     */
    private static Map<String, String> forecast(String[] point, String guildName, LocalDate date) {
        long n = Long.parseLong(point[0]), d = date.toEpochDay(), k = n + d;
        long c = Math.floorMod(k, 4);
        double hs = 0.5 + c + (Math.floorMod(7 * n + 3 * d, 9) - 4) / 10.0;
        long meteo = Math.floorMod(n + 2 * d, 4);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("localdate", date.atTime(12, 0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        m.put("hs", fmt("%.2f", hs));
        m.put("rtp", fmt("%.1f", 5 + 2 * hs + Math.floorMod(n, 3)));
        m.put("dirp", String.valueOf(Math.floorMod(37 * n + 23 * d, 360)));
        m.put("dir", String.valueOf(45 * Math.floorMod(n + 3 * d, 8) + 4 * Math.floorMod(n, 5)));
        m.put("temp", fmt("%.1f", 11 + Math.floorMod(k, 9) + Math.floorMod(n, 2) / 2.0));
        m.put("sst", fmt("%.1f", 13 + 0.4 * Math.floorMod(d, 5) + 0.3 * Math.floorMod(n, 3)));
        m.put("beaufort", String.valueOf(3 * meteo + Math.floorMod(k, 3)));
        m.put("douglas", String.valueOf(2 * c + 1 + Math.floorMod(Math.floorDiv(k, 4), 2)));
        m.put("meteo", String.valueOf(meteo));
        m.put("confraria", guildName);
        m.put("cid", point[1]);
        m.put("idpoint", point[0]);
        m.put("mod", "SWAN");
        return m;
    }

    private static String fmt(String pattern, double value) {
        return String.format(Locale.ROOT, pattern, value);
    }

    private static String json(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    /**
     * Recursive-descent parser of the CQL subset the app sends, giving a test over a forecast's
     * properties:
     *   or   := and ("or" and)*          and := not ("and" not)*
     *   not  := "not" not | "(" or ")" | name "=" value | name "in" "(" value ("," value)* ")"
     *         | "localdate" ("after" | "before") dateTime
     *   value := 'quoted, '' for a quote' | bare word
     * Keywords are case-insensitive; after/before compare date-times strictly.
     */
    private static final class Cql {
        /** A punctuation mark, a quoted literal ('' for a quote) or a bare word. */
        private static final Pattern TOKEN = Pattern.compile("\\s*(?:([(),=])|'((?:[^']|'')*)'|([^\\s(),=']+))");
        private final List<String> tokens = new ArrayList<>();
        private int pos;

        /** Quoted literals are kept with their opening quote, so they never read as keywords. */
        Cql(String text) throws Fail {
            Matcher m = TOKEN.matcher(text);
            for (int at = 0; !text.substring(at).isBlank(); at = m.end()) {
                if (!m.region(at, text.length()).lookingAt()) throw bad("cannot read " + text.substring(at).strip());
                tokens.add(m.group(1) != null ? m.group(1)
                        : m.group(2) != null ? "'" + m.group(2).replace("''", "'") : m.group(3));
            }
        }

        Predicate<Map<String, String>> parse() throws Fail {
            Predicate<Map<String, String>> p = or();
            if (pos < tokens.size()) throw bad("unexpected '" + tokens.get(pos) + "'");
            return p;
        }

        private Predicate<Map<String, String>> or() throws Fail {
            Predicate<Map<String, String>> p = and();
            while (accept("or")) p = p.or(and());
            return p;
        }

        private Predicate<Map<String, String>> and() throws Fail {
            Predicate<Map<String, String>> p = not();
            while (accept("and")) p = p.and(not());
            return p;
        }

        private Predicate<Map<String, String>> not() throws Fail {
            if (accept("not")) return not().negate();
            if (accept("(")) {
                Predicate<Map<String, String>> p = or();
                expect(")");
                return p;
            }
            String name = next();
            if (!PROPERTIES.contains(name)) throw bad("unknown property '" + name + "'");
            if (accept("=")) {
                String v = value();
                return m -> v.equals(m.get(name));
            }
            if (accept("in")) {
                expect("(");
                List<String> values = new ArrayList<>(List.of(value()));
                while (accept(",")) values.add(value());
                expect(")");
                return m -> values.contains(m.get(name));
            }
            boolean after = accept("after");
            if (after || accept("before")) {
                if (!name.equals("localdate")) throw bad("after/before need localdate");
                LocalDateTime t;
                try {
                    t = LocalDateTime.parse(value());
                } catch (DateTimeParseException e) {
                    throw bad("bad date-time");
                }
                return m -> {
                    LocalDateTime v = LocalDateTime.parse(m.get(name));
                    return after ? v.isAfter(t) : v.isBefore(t);
                };
            }
            throw bad("expected =, in, after or before after '" + name + "'");
        }

        private String value() throws Fail {
            String t = next();
            if (t.startsWith("'")) return t.substring(1);
            if (t.length() == 1 && "(),=".contains(t)) throw bad("expected a value, found '" + t + "'");
            return t;
        }

        private String next() throws Fail {
            if (pos >= tokens.size()) throw bad("unexpected end");
            return tokens.get(pos++);
        }

        private boolean accept(String word) {
            if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(word)) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(String word) throws Fail {
            if (!accept(word)) throw bad("expected '" + word + "'");
        }

        private static Fail bad(String why) {
            return new Fail(400, "CQL_FILTER: " + why);
        }
    }

    // ---- tides --------------------------------------------------------------------------------

    /**
     * Port row: id, nome, lat, lon, ref, refDate, firstLow, low, high. The first low tide comes
     * 50 minutes later each day after refDate; it is kept within 00:00-05:22 (wrapping back by
     * that window) so that the high at +6h12, the low at +12h25 and the high at +18h37 fall on the
     * same day, in the low/high/low/high order the app shows. The range swings by 15% over a
     * 15-day spring/neap cycle, and the afternoon pair is 5 cm less marked than the morning one.
     */
    private String tides(Map<String, String> q) throws Fail {
        LocalDate date;
        try {
            date = LocalDate.parse(q.getOrDefault("data", ""), DMY);
        } catch (DateTimeParseException e) {
            throw new Fail(400, "bad date, expected dd/MM/yyyy");
        }
        String[] port = ports.get(q.getOrDefault("idPorto", ""));
        if (port == null) throw new Fail(404, "unknown port");
        long days = ChronoUnit.DAYS.between(LocalDate.parse(port[5]), date);
        int first = Math.floorMod(LocalTime.parse(port[6]).toSecondOfDay() / 60 + 50 * days, 1440 - 1117);
        double low = Double.parseDouble(port[7]), high = Double.parseDouble(port[8]);
        double mid = (low + high) / 2, half = (high - low) / 2 * (1 + 0.15 * Math.cos(2 * Math.PI * days / 15));
        int[] at = {first, first + 372, first + 745, first + 1117};
        double[] height = {mid - half, mid + half, mid - half + 0.05, mid + half - 0.05};
        StringBuilder tides = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            tides.append("      <Mareas:mareas hora=\"%02d:%02d\" altura=\"%s\"/>\n"
                    .formatted(at[i] / 60, at[i] % 60, fmt("%.2f", height[i])));
        }
        return """
                <?xml version="1.0" encoding="UTF-8"?>
                <rss version="2.0" xmlns:georss="http://www.georss.org/georss" xmlns:Mareas="urn:perceguru:mareas">
                  <channel>
                    <title>Mareas</title>
                    <item>
                      <georss:point>%s %s</georss:point>
                      <Mareas:nomePorto descricion="Porto">%s</Mareas:nomePorto>
                      <Mareas:idPorto descricion="Identificador do porto">%s</Mareas:idPorto>
                      <Mareas:idPortoRef descricion="Porto de referencia">%s</Mareas:idPortoRef>
                      <Mareas:dataPredicion formato="dd/MM/yyyy">%s</Mareas:dataPredicion>
                %s    </item>
                  </channel>
                </rss>
                """.formatted(esc(port[2]), esc(port[3]), esc(port[1]), esc(port[0]), esc(port[4]),
                date.format(DMY), tides);
    }
}
