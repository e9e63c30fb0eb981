/*
 * Build step run by the pom (generate-sources): rewrites the libraries that still use the old support
 * library to androidx (jetifier), puts each AAR's classes on the class path (target/classes, test AARs in
 * target/test-classes), then runs Debian's aapt over the app's and the AARs' resources to make the R classes
 * and the resource APK that Robolectric reads.
 * Arguments: <target dir> <comma-separated files of target/aars to jetify>
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * All work happens in main; the helpers below are static and keep no state between calls, so each
 * run starts from what is on disk.
 */
public class AndroidResources {
    /**
     * Passed to aapt with -I, so the app's and libraries' resources can refer to the platform's
     * own resources and attributes.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // The first argument is made absolute so that every path built from it, including the
        // resource APK path written to the test config, is absolute. The second argument is
        // required.
        File target = new File(args[0]).getAbsoluteFile();
        File aars = new File(target, "aars");
        new File(target, "jetified").mkdirs();
        Set<FileMapping> jetify = new HashSet<>();
        // Names are split on commas and trimmed, so "a.aar, b.aar" gives "a.aar" and "b.aar". An
        // empty list yields one empty name whose target is the jetified directory itself. That
        // directory exists after the mkdirs above, so it adds nothing.
        for (String name : args[1].split(",")) {
            File from = new File(aars, name.trim()), to = new File(target, "jetified/" + name.trim());
            // An output that already exists is skipped, so a rerun only jetifies libraries added
            // since. To redo one, delete its file under target/jetified.
            if (!to.exists()) jetify.add(new FileMapping(from, to));
        }
        // The processor is only built when at least one library still needs rewriting.
        if (!jetify.isEmpty()) {
            Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true,
                    false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS()).transform2(jetify, true, false);
        }
        List<File> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // Libraries are handled in file-name order, so the order of the resource directories and
        // of class files that overwrite each other is the same on every run.
        for (File f : sorted(aars)) {
            File jet = new File(target, "jetified/" + f.getName());
            unpack(jet.exists() ? jet : f, new File(target, "classes"), new File(target, "aar-res/" + f.getName()), resDirs, packages);
        }
        for (File f : sorted(new File(target, "test-aars"))) {
            // Test libraries get null for the resource directory, list and package set, so only
            // their classes are extracted and no R class is made for them.
            unpack(f, new File(target, "test-classes"), null, null, null);
        }
        // The material library's resources come first among the libraries, as its styles refer to the others.
        resDirs.sort(Comparator.comparing(d -> d.getPath().contains("material") ? 0 : 1));
        // -m with -J writes each R.java under its package's directories. The app's own res
        // directory is listed before any library directory.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        for (File d : resDirs) { cmd.add("-S"); cmd.add(d.getPath()); }
        // These paths are relative to the working directory, so the step must run from the project
        // root.
        if (new File("src/main/assets").isDirectory()) { cmd.add("-A"); cmd.add("src/main/assets"); }
        File gen = new File(target, "generated-sources/r");
        gen.mkdirs();
        // Every package collected from the libraries gets its own R class. The TreeSet keeps them
        // sorted and without duplicates.
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.getPath(), "--extra-packages", String.join(":", packages),
                "-F", new File(target, "resources.ap_").getPath()));
        // inheritIO sends aapt's output to the build log. Any nonzero exit stops the build here,
        // before the test config is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The properties file sits at the root of the test class path, where Robolectric reads it.
        // It points at the app manifest and the resource APK made above.
        File config = new File(target, "test-classes/com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "android_merged_manifest=" + new File("src/main/AndroidManifest.xml").getAbsolutePath()
                + "\nandroid_resource_apk=" + new File(target, "resources.ap_").getPath()
                + "\nandroid_custom_package=com.vallenix.jlmcgrjn\n");
    }

    /**
     * listFiles gives null for a missing directory, so an absent aars or test-aars directory
     * yields an empty array rather than an error.
     */
    static File[] sorted(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return new File[0];
        // File ordering is by path name, so the order is alphabetical within one directory.
        Arrays.sort(files);
        return files;
    }

    /** Extracts an AAR's (or jar's) classes into classesDir and its res/ into resDir. */
    static void unpack(File lib, File classesDir, File resDir, List<File> resDirs, Set<String> packages) throws IOException {
        // A plain jar has no resources or manifest to read; it is unpacked whole into the classes
        // directory. unjar closes the stream.
        if (lib.getName().endsWith(".jar")) { unjar(new FileInputStream(lib), classesDir); return; }
        boolean hasRes = false;
        String manifest = "", rTxt = "";
        try (ZipFile zip = new ZipFile(lib)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // classes.jar and every jar under libs/ unpack into the same directory, so a later
                // entry with the same path replaces an earlier one.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unjar(zip.getInputStream(e), classesDir);
                } else if (resDir != null && n.startsWith("res/") && !e.isDirectory()) {
                    File out = new File(resDir, n);
                    out.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING); }
                    hasRes = true;
                } else if (n.equals("AndroidManifest.xml")) {
                    manifest = new String(zip.getInputStream(e).readAllBytes());
                } else if (n.equals("R.txt")) {
                    // Trimming makes an R.txt holding only whitespace count as empty.
                    rTxt = new String(zip.getInputStream(e).readAllBytes()).trim();
                }
            }
        }
        // Only libraries with at least one resource file get a -S directory. When resDir is null,
        // hasRes stays false, so the null list is never touched.
        if (hasRes) resDirs.add(new File(resDir, "res"));
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        // A library's package gets an R class only if it has a non-empty R.txt and its manifest
        // has a package attribute. For example, a library whose manifest says package="x.y" and
        // whose R.txt has lines adds "x.y".
        if (packages != null && !rTxt.isEmpty() && m.find()) packages.add(m.group(1));
    }

    static void unjar(InputStream stream, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(stream)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directory entries and everything under META-INF/ are skipped, so nothing from
                // META-INF reaches the classes directory.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                File out = new File(dir, e.getName());
                // Parent directories are made here because directory entries are skipped, or may
                // not be present in the jar at all.
                out.getParentFile().mkdirs();
                // Files.copy reads only up to the end of the current entry, so the next
                // getNextEntry call continues with the following entry.
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
