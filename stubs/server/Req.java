// Part of the stand-in for the school's PHP backend (the maker's server is not to be had):
// one request's parameters and uploaded files, and the database and file helpers scripts use.
package server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    /** ":name" outside quoted SQL literals. */
    private static final Pattern NAMED = Pattern.compile("'[^']*'|:([A-Za-z_][A-Za-z0-9_]*)");

    /** A file part of a multipart body. */
    public static class Part {
        public final String filename;
        public final byte[] data;
        Part(String filename, byte[] data) { this.filename = filename; this.data = data; }
    }

    /** Query string, form and multipart text fields, merged; "_base" is the server's own URL. */
    public final Map<String, String> params = new HashMap<>();
    /** Multipart file parts by field name. */
    public final Map<String, Part> files = new HashMap<>();
    final StandInServer server;

    Req(StandInServer server) { this.server = server; }

    /** A parameter, or "" when it was not sent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** Runs a query; ":name" binds parameter p(name). Every column comes back as a string. */
    public List<Map<String, Object>> rows(String sql) throws SQLException {
        try (PreparedStatement ps = prepare(sql); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, Object>> out = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    String v = rs.getString(c);
                    row.put(md.getColumnLabel(c), v == null ? "" : v);
                }
                out.add(row);
            }
            return out;
        }
    }

    /** Runs an insert, update or delete; returns the rows changed. */
    public int exec(String sql) throws SQLException {
        try (PreparedStatement ps = prepare(sql)) {
            return ps.executeUpdate();
        }
    }

    private PreparedStatement prepare(String sql) throws SQLException {
        List<String> names = new ArrayList<>();
        Matcher m = NAMED.matcher(sql);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            if (m.group(1) != null) names.add(m.group(1));
            m.appendReplacement(b, m.group(1) != null ? "?" : Matcher.quoteReplacement(m.group()));
        }
        m.appendTail(b);
        PreparedStatement ps = server.db.prepareStatement(b.toString());
        for (int i = 0; i < names.size(); i++) ps.setString(i + 1, p(names.get(i)));
        return ps;
    }

    /** The folder served at client_code/24/&lt;folder&gt;/. */
    public Path dir(String folder) throws Exception {
        return Files.createDirectories(server.files.resolve(folder));
    }

    /** Stores bytes as folder/name (name stripped to its last path part); returns the stored name. */
    public String save(String folder, String name, byte[] data) throws Exception {
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        Files.write(dir(folder).resolve(name), data);
        return name;
    }

    /** Stores a base64 field (e.g. a JPEG from the app) under a new name; returns the name. */
    public String saveBase64(String folder, String field) throws Exception {
        return save(folder, System.currentTimeMillis() + "_" + field + ".jpg", Base64.getMimeDecoder().decode(p(field)));
    }

    /** A stored file's bytes (a missing file answers 404). */
    public byte[] read(String folder, String name) throws Exception {
        return Files.readAllBytes(dir(folder).resolve(name.substring(name.lastIndexOf('/') + 1)));
    }
}
