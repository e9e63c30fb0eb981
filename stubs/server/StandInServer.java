// A stand-in for the school's PHP backend, because the maker's server is not to be had: the app's
// <script>.php calls are answered from an in-memory H2 database made from sql/schema_*.sql and
// sql/seed_*.sql, and uploaded files are stored and served under client_code/24/<Folder>/.
// Only on 127.0.0.1. Run from the project root: java -cp <classes>:<h2 jar> server.StandInServer 8080
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.h2.tools.RunScript;

public class StandInServer {
    /** The script areas, one line each. */
    static final Class<?>[] AREAS = {
        ScriptsCore.class,
        ScriptsAttendance.class,
        ScriptsMasters.class,
        ScriptsSubjective.class,
        ScriptsHomework.class,
        ScriptsNotify.class,
        ScriptsExams.class,
        ScriptsLectures.class,
    };
    static final String FILES = "client_code/24/";
    private static final AtomicInteger COUNT = new AtomicInteger();

    public final Connection db;
    /** Root of the stored files (a fresh temp folder). */
    final Path files;
    private final HttpServer http;
    private final Map<String, Scripts.Script> scripts = new HashMap<>();

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend at " + s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                s.stop();
            } catch (Exception ignored) {
                // exiting anyway
            }
        }));
        Thread.currentThread().join();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with a fresh database and file folder. */
    public static StandInServer start(int port) throws Exception {
        return new StandInServer(port);
    }

    private StandInServer(int port) throws Exception {
        db = DriverManager.getConnection("jdbc:h2:mem:standin" + COUNT.incrementAndGet()
                + ";DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
        for (String kind : new String[] {"schema_", "seed_"}) {
            for (Path p : sqlFiles(kind)) {
                try (Reader in = Files.newBufferedReader(p)) {
                    RunScript.execute(db, in);
                }
            }
        }
        files = Files.createTempDirectory("standin");
        Path seed = Paths.get("stubs/server/files");
        if (Files.isDirectory(seed)) {
            try (Stream<Path> all = Files.walk(seed)) {
                for (Path p : all.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path to = files.resolve(seed.relativize(p).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(p, to);
                }
            }
        }
        for (Class<?> c : AREAS) {
            for (Map.Entry<String, Scripts.Script> e : ((Scripts) c.getDeclaredConstructor().newInstance()).entries.entrySet()) {
                if (scripts.put(e.getKey(), e.getValue()) != null) throw new IllegalStateException(e.getKey() + " in two areas");
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** sql/<kind>*.sql in name order, the core file first (areas may ALTER core tables). */
    private static List<Path> sqlFiles(final String kind) throws IOException {
        try (Stream<Path> all = Files.list(Paths.get("stubs/server/sql"))) {
            return all.filter(p -> p.getFileName().toString().startsWith(kind) && p.toString().endsWith(".sql"))
                    .sorted(Comparator.comparing(p -> p.getFileName().toString().equals(kind + "core.sql") ? "" : p.getFileName().toString()))
                    .collect(Collectors.toList());
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Stops the server, drops the database and deletes the stored files. */
    public void stop() throws Exception {
        http.stop(0);
        db.createStatement().execute("SHUTDOWN");
        try (Stream<Path> all = Files.walk(files)) {
            for (Path p : all.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    private void handle(HttpExchange x) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            String path = x.getRequestURI().getPath();
            int f = path.indexOf(FILES);
            if (f >= 0) {
                Path file = files.resolve(path.substring(f + FILES.length()));
                if (Files.isDirectory(file)) throw new NoSuchFileException(path);
                out = Files.readAllBytes(file);
                type = URLConnection.guessContentTypeFromName(path);
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.php$", "");
                Scripts.Script s = scripts.get(name);
                if (s == null) throw new NoSuchFileException("script " + name + ".php");
                Object answer = s.run(read(x));
                if (answer instanceof byte[]) {
                    out = (byte[]) answer;
                    type = "application/octet-stream";
                } else {
                    out = Json.write(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (NoSuchFileException e) {
            code = 404;
            out = ("Not found: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=UTF-8";
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = e.toString().getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=UTF-8";
        }
        x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        boolean head = x.getRequestMethod().equals("HEAD");
        x.sendResponseHeaders(code, head || out.length == 0 ? -1 : out.length);
        if (!head) x.getResponseBody().write(out);
        x.close();
    }

    /** Query string, then the body: a form, or multipart text fields and file parts. */
    private Req read(HttpExchange x) throws IOException {
        Req r = new Req(this);
        form(x.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(x.getRequestBody());
        String ctype = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ctype);
        if (ctype.startsWith("multipart/") && b.find()) multipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1), r);
        else form(new String(body, StandardCharsets.UTF_8), r.params);
        r.params.put("_base", "http://" + x.getRequestHeaders().getFirst("Host") + "/");
        return r;
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) params.put(URLDecoder.decode(pair, "UTF-8"), "");
            else params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, byte[] sep, Req r) {
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, sep, 0), next; at >= 0; at = next) {
            int start = at + sep.length + 2;
            next = indexOf(body, sep, start);
            int headEnd = indexOf(body, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file == null) r.params.put(name, new String(data, StandardCharsets.UTF_8));
            else r.files.put(name, new Req.Part(file, data));
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }
}
