/*
 * The build's Android step, run by exec-maven-plugin before compiling (see pom.xml):
 *  1. unpacks each resolved AAR: its classes.jar and libs/*.jar into target/classes, its res/
 *     rewritten where Debian's old aapt rejects it;
 *  2. links src/main/res with the AARs' res through aapt into R.java (package of the manifest) and
 *     the resource apk that Robolectric reads, and writes an R class for each AAR's own package;
 *  3. writes com/android/tools/test_config.properties for Robolectric;
 *  4. copies the sources that are in the build (src/main/java less buildsrc/out-of-build.txt) to
 *     target/generated-sources/app, where kotlinc and javac read them.
 * Usage: java buildsrc/Prepare.java BASEDIR
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * main sets these two paths first; main and copySources resolve all their paths against them,
 * while the other helpers use only the paths passed to them.
 */
public class Prepare {
    static Path base, target;

    /**
     * copySources runs on every run, before the stamp check, so edited sources reach
     * generated-sources/app even when the resource steps are skipped.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath().normalize();
        target = base.resolve("target");
        copySources();
        List<Path> aars = new ArrayList<>();
        // aars.txt holds one line of AAR paths joined by the platform's path separator, e.g.
        // a.aar:b.aar on Linux gives two entries; blank pieces are dropped, so an empty file means
        // no AARs.
        for (String p : Files.readString(target.resolve("aars.txt")).trim().split(File.pathSeparator)) {
            if (!p.isBlank()) aars.add(Paths.get(p));
        }
        // Sorting fixes the order of the stamp text, of the jars unpacked into target/classes and
        // of the -S folders given to aapt, whatever order the list was written in.
        Collections.sort(aars);
        Path res = base.resolve("src/main/res"), manifest = base.resolve("src/main/AndroidManifest.xml");
        // The stamp is the AAR path list plus fingerprints of the app's res, manifest and assets;
        // an AAR's contents do not enter it, only its path.
        String stamp = aars + "|" + fingerprint(res) + fingerprint(manifest) + fingerprint(base.resolve("src/main/assets"));
        Path stampFile = target.resolve("prepare.stamp");
        // Both checks are needed: if target/classes was cleaned while the stamp file stayed, the
        // properties file and the unpacked AAR classes are gone and the steps must run again.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(target.resolve("classes/com/android/tools/test_config.properties"))) {
            return;
        }
        Path classes = Files.createDirectories(target.resolve("classes"));
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> libSymbols = new TreeMap<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = target.resolve("aars/" + name);
            if (!Files.exists(out)) unzip(aar, out);
            Path classesJar = out.resolve("classes.jar");
            // All jars go into the one target/classes tree and unzip replaces existing files, so
            // for a duplicate entry the AAR last in sorted order wins.
            if (Files.exists(classesJar)) unzip(classesJar, classes);
            Path libs = out.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path j : s.filter(f -> f.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(j, classes);
                }
            }
            Path aarRes = out.resolve("res");
            if (Files.isDirectory(aarRes) && !isEmpty(aarRes)) {
                Path fixed = out.resolve("res-fixed");
                if (!Files.exists(fixed)) fixRes(aarRes, fixed);
                resDirs.add(fixed);
            }
            Path rtxt = out.resolve("R.txt");
            // Only AARs with a non-empty R.txt get an R class; a later AAR declaring the same
            // package replaces the earlier one in the map.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(out.resolve("AndroidManifest.xml")));
                if (m.find()) libSymbols.put(m.group(1), rtxt);
            }
        }
        Path rDir = target.resolve("generated-sources/r");
        // Emptied first so the R.java of a library that is no longer listed does not reach the
        // compile.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path symbols = Files.createDirectories(target.resolve("symbols"));
        // -m writes R.java under package folders in -J; the app's res is the first -S, then each
        // res-fixed in sorted order, and --auto-add-overlay lets those later folders add resources
        // the first lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", rDir.toString(), "-F", target.resolve("resources.apk").toString(),
                "--output-text-symbols", symbols.toString(), "-S", res.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failure throws before the stamp is written, so the next run repeats the whole step.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        String appPackage = readPackage(manifest);
        Map<String, String> finals = new HashMap<>();
        // A line holds type, class, name and value, e.g. int[] styleable Foo { 0x7f010001,
        // 0x7f010002 }; a limit of 4 keeps the spaced array value whole, giving the entry
        // "styleable Foo" to "int[] { 0x7f010001, 0x7f010002 }".
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) finals.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        for (Map.Entry<String, Path> lib : libSymbols.entrySet()) {
            // Skipped because aapt has already written the R.java for the app's own package at
            // that path.
            if (!lib.getKey().equals(appPackage)) writeLibraryR(lib.getKey(), lib.getValue(), finals, rDir);
        }
        Path cfg = Files.createDirectories(classes.resolve("com/android/tools")).resolve("test_config.properties");
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk="
                + target.resolve("resources.apk") + "\nandroid_custom_package=" + appPackage + "\n");
        // Written last, so a run that fails anywhere above keeps the old stamp and is redone.
        Files.writeString(stampFile, stamp);
    }

    /** Copies src/main/java less the files listed in buildsrc/out-of-build.txt; drops stale copies. */
    static void copySources() throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("generated-sources/app");
        Set<String> left = new HashSet<>();
        // Entries are paths relative to src/main/java with forward slashes; blank lines and lines
        // starting with # are ignored.
        for (String l : Files.readAllLines(base.resolve("buildsrc/out-of-build.txt"))) {
            l = l.trim();
            if (!l.isEmpty() && !l.startsWith("#")) left.add(l);
        }
        Set<Path> wanted = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (left.contains(rel)) continue;
                Path dst = out.resolve(rel);
                wanted.add(dst);
                // Copied when the copy is missing or differs in modification time or size;
                // COPY_ATTRIBUTES carries the time over, so an unchanged source matches next run
                // and is skipped.
                if (!Files.exists(dst) || Files.getLastModifiedTime(dst).compareTo(Files.getLastModifiedTime(f)) != 0
                        || Files.size(dst) != Files.size(f)) {
                    Files.createDirectories(dst.getParent());
                    Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        // Files in the output not produced by this walk are deleted, such as a source newly listed
        // in out-of-build.txt; empty folders stay.
        if (Files.isDirectory(out)) {
            try (Stream<Path> s = Files.walk(out)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!wanted.contains(f)) Files.delete(f);
            }
        }
    }

    /**
     * Uses the library's R.txt for names but the app's values from finals; a name missing from the
     * app's symbols is dropped.
     */
    static void writeLibraryR(String pkg, Path rtxt, Map<String, String> finals, Path rDir) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String fin = finals.get(f[1] + " " + f[2]);
            if (fin == null) continue;
            String[] tv = fin.split(" ", 2);
            // Array text such as "{ 0x1, 0x2 }" loses its braces, is trimmed and is wrapped again;
            // other types copy the value unchanged.
            String value = tv[0].equals("int[]") ? "{ " + tv[1].replaceAll("[{}]", "").trim() + " }" : tv[1];
            types.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static final ").append(tv[0])
                    .append(' ').append(f[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        sb.append("}\n");
        Path dst = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(dst.getParent());
        Files.writeString(dst, sb.toString());
    }

    /** Rewrites what aapt 1:10 rejects in library resources; skips folders for API 30 and up. */
    static void fixRes(Path from, Path to) throws IOException {
        // Matches a version qualifier: values-v31 and drawable-v30-land are skipped, values-v21 is
        // kept, and folders without one are kept.
        Pattern api = Pattern.compile("-v(\\d+)(-|$)");
        try (Stream<Path> dirs = Files.list(from)) {
            for (Path dir : dirs.collect(Collectors.toList())) {
                String dn = dir.getFileName().toString();
                Matcher m = api.matcher(dn);
                if (m.find() && Integer.parseInt(m.group(1)) >= 30) continue;
                Path outDir = Files.createDirectories(to.resolve(dn));
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : files.collect(Collectors.toList())) {
                        Path dst = outDir.resolve(f.getFileName().toString());
                        if (!f.toString().endsWith(".xml")) { Files.copy(f, dst); continue; }
                        String x = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                        // In values folders, id elements become items of type id, android:
                        // attribute declarations lose their format, and <dimen
                        // name="x">50%</dimen> becomes a fraction item.
                        if (dn.startsWith("values")) {
                            x = x.replaceAll("<id name=", "<item type=\"id\" name=").replace("</id>", "</item>");
                            x = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(x)
                                    .replaceAll(a -> Matcher.quoteReplacement(a.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                            x = x.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
                        } else {
                            // Elsewhere each "@id/ reference becomes "@+id/ so the id is declared
                            // where it is used.
                            x = x.replace("\"@id/", "\"@+id/");
                        }
                        Files.writeString(dst, x);
                    }
                }
            }
        }
    }

    /**
     * A text match, not an XML parse, takes the first package attribute; none stops the build.
     */
    static String readPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    /**
     * A missing path gives "-"; otherwise each regular file, or p itself, adds path, size and
     * modified time in sorted order, and the result is that text's hex hash followed by its
     * length.
     */
    static String fingerprint(Path p) throws IOException {
        if (!Files.exists(p)) return "-";
        StringBuilder sb = new StringBuilder();
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                sb.append(f).append(':').append(Files.size(f)).append(':').append(Files.getLastModifiedTime(f).toMillis()).append(';');
            }
        }
        return Integer.toHexString(sb.toString().hashCode()) + sb.length();
    }

    static boolean isEmpty(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) { return s.findAny().isEmpty(); }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // An entry that would land outside to after normalizing, such as ../x, is skipped.
                Path dst = to.resolve(e.getName()).normalize();
                if (!dst.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(dst); continue; }
                Files.createDirectories(dst.getParent());
                Files.copy(in, dst, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Reverse order puts children before their folder, so each folder is empty when deleted.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
