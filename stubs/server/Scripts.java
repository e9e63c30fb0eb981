// Part of the stand-in for the school's PHP backend (the maker's server is not to be had):
// the base of an area class and the small language its script entries are written in.
package server;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Scripts {
    /** A script: the answer is a Map/List/String (sent as JSON) or byte[] (sent as is). */
    public interface Script { Object run(Req r) throws Exception; }

    final Map<String, Script> entries = new LinkedHashMap<>();

    /** Registers name.php. */
    protected void add(String name, Script s) {
        if (entries.put(name, s) != null) throw new IllegalStateException(name + " added twice");
    }

    /** A query; without as()/first() it answers the bare array of rows. */
    protected static Q list(String sql) { return new Q(sql); }

    /** An insert/update/delete answering {"success":"1"}; then() adds statements. */
    protected static U exec(String sql) { return new U(sql); }

    /** Runs the parts and answers one object holding all their keys. */
    @SuppressWarnings("unchecked")
    protected static Script merge(final Script... parts) {
        return r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Script s : parts) m.putAll((Map<String, Object>) s.run(r));
            return m;
        };
    }

    /** Stores the multipart file parts and the non-empty base64 fields in folder, puts each stored name in
     *  params under its field name, then runs s. */
    protected static Script files(final String folder, final Script s, final String... base64Fields) {
        return r -> {
            for (String f : base64Fields) if (!r.p(f).isEmpty()) r.params.put(f, r.saveBase64(folder, f));
            for (Map.Entry<String, Req.Part> e : r.files.entrySet())
                r.params.put(e.getKey(), r.save(folder, e.getValue().filename, e.getValue().data));
            return s.run(r);
        };
    }

    /** "(:param = '' OR col = :param)": a filter that a missing or empty param switches off. */
    protected static String opt(String col, String param) {
        return "(:" + param + " = '' OR " + col + " = :" + param + ")";
    }

    /** An object from key, value, key, value, ... */
    protected static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static class Q implements Script {
        final String sql;
        String key, flagKey, yes, no;
        boolean first;

        Q(String sql) { this.sql = sql; }

        /** {key:[rows]} */
        public Q as(String key) { this.key = key; return this; }

        /** The first row's columns as one object ({} when none). */
        public Q first() { first = true; return this; }

        /** Adds flagKey: yes when there are rows, else no (with as() or first()). */
        public Q flag(String flagKey, String yes, String no) { this.flagKey = flagKey; this.yes = yes; this.no = no; return this; }

        public Object run(Req r) throws Exception {
            List<Map<String, Object>> rows = r.rows(sql);
            if (key == null && !first) return rows;
            Map<String, Object> m = new LinkedHashMap<>();
            if (flagKey != null) m.put(flagKey, rows.isEmpty() ? no : yes);
            if (key != null) m.put(key, rows);
            else if (!rows.isEmpty()) m.putAll(rows.get(0));
            return m;
        }
    }

    public static class U implements Script {
        final List<String> sqls = new ArrayList<>();
        String key = "success", yes = "1", no = "0";
        boolean strict;

        U(String sql) { sqls.add(sql); }

        /** One more statement, run after the ones before. */
        public U then(String sql) { sqls.add(sql); return this; }

        /** Answers {key: yes} on success, {key: no} on an SQL error; a null key answers the bare string. */
        public U says(String key, String yes, String no) { this.key = key; this.yes = yes; this.no = no; return this; }

        /** Also answers no when the statements changed no row. */
        public U strict() { strict = true; return this; }

        public Object run(Req r) throws Exception {
            int n = 0;
            try {
                for (String s : sqls) n += r.exec(s);
            } catch (SQLException e) {
                System.err.println(e);
                n = -1;
            }
            String v = n < 0 || (strict && n == 0) ? no : yes;
            return key == null ? v : obj(key, v);
        }
    }
}
