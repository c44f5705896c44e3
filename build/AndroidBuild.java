/*
 * Runs once as a program whose steps must keep main's order: unpack fills target/classes and the
 * aars tree, rewriteRes turns each AAR's res into a copy aapt accepts, supplement scans those
 * copies for missing framework names, runAapt compiles everything and writes R.txt, and
 * writeLibraryR reads that R.txt, so it cannot run earlier. The static paths base, target, classes
 * and rSources are set once in main and read by every later step. Every aapt step goes through
 * run, which prints the tool's output and throws on a non-zero exit, stopping the build there.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build (run by exec-maven-plugin in generate-sources):
 * unpacks the AARs that target/aars.txt lists and puts their classes into target/classes,
 * compiles src/main/res with the AARs' res through Debian's aapt into target/resources.ap_
 * and the app's R, writes the libraries' R classes from their R.txt, and writes the
 * test config through which Robolectric finds the merged resources.
 * Arguments: project dir, target dir, android-all jar.
 */
public class AndroidBuild {
    /**
     * Given to aapt with -I as the base framework package, and dumped by supplement to learn which
     * framework resources already exist.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Written into the test config, and skipped in writeLibraryR so an AAR declaring this package
     * gets no second R over the one aapt writes with -J.
     */
    static final String APP_PACKAGE = "com.melnetro.myenel";

    /**
     * Set by main before any other method runs; every step resolves its inputs and outputs under
     * these.
     */
    static Path base, target, classes, rSources;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        Path androidAll = Paths.get(args[2]);
        classes = target.resolve("classes");
        rSources = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        List<Path> aars = new ArrayList<>();
        // aars.txt holds AAR paths joined by the platform path separator; trim drops a trailing
        // newline, and blank pieces (an empty file splits into one empty string) are skipped, so
        // no AARs means nothing to unpack and no library R.
        for (String p : Files.readString(target.resolve("aars.txt")).trim().split(File.pathSeparator)) {
            if (!p.isBlank()) aars.add(Paths.get(p));
        }
        List<Path> unpacked = new ArrayList<>();
        for (Path aar : aars) unpacked.add(unpack(aar));
        List<Path> resDirs = new ArrayList<>();
        for (Path dir : unpacked) {
            // An AAR without a res folder contributes classes only and is left out of every
            // resource step.
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(rewriteRes(dir));
        }
        // Must follow rewriteRes, because supplement scans the rewritten copies for framework
        // references, and must precede runAapt, which includes the apk it returns.
        Path supplement = supplement(resDirs, androidAll);
        runAapt(resDirs, supplement);
        writeLibraryR(unpacked);
        writeTestConfig();
    }

    /** Unzips an AAR once and copies its classes.jar and libs/*.jar into target/classes. */
    static Path unpack(Path aar) throws IOException {
        // The folder is the file name without its .aar suffix, e.g. lib-1.0.aar unpacks into
        // target/aars/lib-1.0.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        Path done = dir.resolve(".done");
        // The marker is written only after every jar has been copied, so a run that stopped midway
        // unzips again next time, while a present marker skips both the unzip and the class copy.
        if (Files.exists(done)) return dir;
        unzip(aar, dir, e -> true);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        // All jars land in one classes tree in list order, and because unzip replaces existing
        // files, a class present in two jars ends up as the later jar's copy.
        for (Path jar : jars) {
            // Kotlin finds a library's top-level functions (bundleOf, clicks, viewBinding) through
            // its META-INF/*.kotlin_module, so those come along with the classes.
            unzip(jar, classes, e -> e.endsWith(".class") && !e.endsWith("module-info.class")
                    || e.startsWith("META-INF/") && e.endsWith(".kotlin_module"));
        }
        Files.writeString(done, "");
        return dir;
    }

    /**
     * Receives the entry's full path inside the archive with / separators, e.g.
     * META-INF/x.kotlin_module.
     */
    interface EntryFilter { boolean accept(String name); }

    /**
     * Streams entries in archive order; directory entries are skipped because createDirectories
     * builds each file's parents anyway.
     */
    static void unzip(Path zip, Path into, EntryFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                Path out = into.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the target folder, such as ../x, is
                // dropped rather than written.
                if (!out.startsWith(into)) continue;
                Files.createDirectories(out.getParent());
                // Files.copy reads only the current entry from the ZipInputStream, which leaves
                // the stream positioned for getNextEntry.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** A copy of an AAR's res in the syntax that aapt v1 reads. */
    static Path rewriteRes(Path aarDir) throws IOException {
        Path src = aarDir.resolve("res");
        // Output goes to target/aar-res/<aar folder>/res, so the unpacked original stays untouched
        // and each run rewrites every file from it.
        Path dst = target.resolve("aar-res").resolve(aarDir.getFileName()).resolve("res");
        Map<String, String> macros = new HashMap<>();
        // Macros are collected from all values files before any file is written, because a file
        // may use a macro defined in another one.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path f : files) {
            if (f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values")) {
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path f : files) {
            Path out = dst.resolve(src.relativize(f));
            Files.createDirectories(out.getParent());
            String folder = f.getParent().getFileName().toString();
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String text = Files.readString(f);
            if (folder.startsWith("values")) {
                // The self-closing and the empty-body id forms both become an item of type id.
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Inside attr tags that name an android: attribute only format is removed, e.g.
                // <attr name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>.
                Matcher fm = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>").matcher(text);
                StringBuilder sb = new StringBuilder();
                while (fm.find()) {
                    // quoteReplacement keeps any $ or backslash in the tag text from being read as
                    // a group reference.
                    fm.appendReplacement(sb, Matcher.quoteReplacement(fm.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                }
                text = fm.appendTail(sb).toString();
                // A percentage dimen becomes a fraction item, e.g. <dimen name="w">50%</dimen>
                // turns into <item type="dimen" name="w" format="fraction">50%</item>; plain
                // dimens like 8dp do not match and stay as they are.
                text = text.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>",
                        "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
                // The definitions are dropped from the copy once collected, since their uses are
                // inlined below.
                text = text.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
            } else if (folder.startsWith("layout")) {
                // Every quoted @id/ reference in a layout becomes @+id/, so the id is declared
                // where it is used.
                text = text.replace("\"@id/", "\"@+id/");
            }
            // A use is replaced by the trimmed value only when a quote or < follows the name, i.e.
            // a whole attribute value or element text; with m mapped to 8dp, "@macro/m" becomes
            // "8dp", and a macro named a leaves @macro/ab alone.
            for (Map.Entry<String, String> e : macros.entrySet()) {
                text = text.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                        .replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            }
            Files.writeString(out, text);
        }
        return dst;
    }

    /**
     * Framework resources newer than Debian's framework-res (API 29) that the AAR res use, declared
     * with their real public ids (read from android-all's android.R) in a package with id 0x01.
     */
    static Path supplement(List<Path> resDirs, Path androidAll) throws Exception {
        Set<String> known = new HashSet<>();
        // Each spec line of the dump is reduced to type/name, e.g. attr/textColor, giving every
        // resource the framework package already declares.
        Process dump = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/([A-Za-z0-9_.]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) known.add(m.group(1) + "/" + m.group(2));
            }
        }
        // Called only after all output is read, so the process never blocks on a full pipe.
        dump.waitFor();
        Set<String> wanted = new TreeSet<>();
        // A reference without a type, such as ?android:colorAccent, counts as attr/colorAccent; a
        // typed one like @android:style/X keeps its type.
        Pattern ref = Pattern.compile("[@?]android:(?:(attr|color|dimen|style|string|drawable|id|integer|bool)/)?([A-Za-z0-9_.]+)");
        // Attributes declared as name="android:x" and attributes written on tags as android:x=
        // both count as attr uses.
        Pattern attrName = Pattern.compile("name=\"android:([A-Za-z0-9_]+)\"");
        for (Path dir : resDirs) {
            List<Path> files;
            try (Stream<Path> s = Files.walk(dir)) {
                files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
            }
            for (Path f : files) {
                String text = Files.readString(f);
                Matcher m = ref.matcher(text);
                while (m.find()) wanted.add((m.group(1) == null ? "attr" : m.group(1)) + "/" + m.group(2));
                Matcher a = attrName.matcher(text);
                while (a.find()) wanted.add("attr/" + a.group(1));
                Matcher x = Pattern.compile("\\sandroid:([A-Za-z0-9_]+)=").matcher(text);
                while (x.find()) wanted.add("attr/" + x.group(1));
            }
        }
        // Only names the framework package lacks remain, and the TreeSet keeps them sorted so both
        // generated files come out in the same order on every run.
        wanted.removeAll(known);
        Path dir = target.resolve("framework-supplement");
        Path values = dir.resolve("res/values");
        Files.createDirectories(values);
        StringBuilder defs = new StringBuilder("<resources>\n");
        StringBuilder pub = new StringBuilder("<resources>\n");
        // A null parent means android.R is loaded from the android-all jar alone, not from the
        // build's own classpath.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String w : wanted) {
                String type = w.substring(0, w.indexOf('/'));
                String name = w.substring(w.indexOf('/') + 1);
                int id;
                try {
                    // Nested R classes are named with $, and a dotted style name is looked up with
                    // underscores as android.R fields spell it (style/Theme.X reads field Theme_X)
                    // while the resource keeps its dots; a name android-all lacks is skipped.
                    id = loader.loadClass("android.R$" + type).getField(name.replace('.', '_')).getInt(null);
                } catch (ReflectiveOperationException e) {
                    continue;
                }
                // The values are placeholders; what matters is the id pinned below, and a type
                // with no case here, such as drawable, gets neither a definition nor a public
                // entry.
                switch (type) {
                    // lStar is declared as float; every other attr gets a broad format list so any
                    // value the library res give it compiles.
                    case "attr": defs.append("<attr name=\"").append(name).append("\" format=\"")
                            .append(name.equals("lStar") ? "float" : "reference|color|dimension|float|integer|string|boolean")
                            .append("\"/>\n"); break;
                    case "color": defs.append("<color name=\"").append(name).append("\">#ff000000</color>\n"); break;
                    case "dimen": defs.append("<dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                    case "style": defs.append("<style name=\"").append(name).append("\"/>\n"); break;
                    case "string": defs.append("<string name=\"").append(name).append("\"></string>\n"); break;
                    case "integer": defs.append("<integer name=\"").append(name).append("\">0</integer>\n"); break;
                    case "bool": defs.append("<bool name=\"").append(name).append("\">false</bool>\n"); break;
                    case "id": defs.append("<item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
                    default: continue;
                }
                // %08x pads the id to eight hex digits, and public.xml makes aapt assign exactly
                // that id instead of one of its own.
                pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
            }
        }
        Files.writeString(values.resolve("supplement.xml"), defs.append("</resources>\n").toString());
        Files.writeString(values.resolve("public.xml"), pub.append("</resources>\n").toString());
        // The package name android makes references like @android:attr/x resolve into this apk as
        // well as into the framework one.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = dir.resolve("supplement.apk");
        // -x is what gives this package the id 0x01 of the framework package rather than an app
        // id.
        run("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-I", FRAMEWORK, "-F", apk.toString());
        return apk;
    }

    static void runAapt(List<Path> resDirs, Path supplement) throws Exception {
        Path symbols = target.resolve("r");
        Files.createDirectories(symbols);
        Files.createDirectories(rSources);
        // -m with -J writes the R.java of the manifest's package, and --auto-add-overlay lets a
        // resource that exists only in a later -S folder be added instead of rejected.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-I", supplement.toString()));
        Path appRes = base.resolve("src/main/res");
        // The app's res goes first because aapt gives the leftmost -S folder precedence, so app
        // resources win over library ones with the same name.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The symbols go to target/r/R.txt, which writeLibraryR reads for the final values.
        cmd.addAll(List.of("-J", rSources.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        run(cmd.toArray(new String[0]));
    }

    /** Each library package's R, with the symbols its R.txt names and the app's values. */
    static void writeLibraryR(List<Path> unpacked) throws IOException {
        Map<String, String> values = new HashMap<>();
        // An R.txt line reads like "int id toolbar 0x7f010001"; the map goes from "id toolbar" to
        // "int\t0x7f010001", and the limit of 4 keeps an int[] value such as { 0x1, 0x2 } whole
        // despite its spaces.
        for (String line : Files.readAllLines(target.resolve("r/R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[0] + "\t" + p[3]);
        }
        Map<String, TreeMap<String, TreeSet<String>>> byPackage = new TreeMap<>();
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        for (Path dir : unpacked) {
            Path rtxt = dir.resolve("R.txt");
            Path manifest = dir.resolve("AndroidManifest.xml");
            // An AAR missing either R.txt or a manifest gets no R.
            if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
            Matcher m = pkg.matcher(Files.readString(manifest));
            if (!m.find() || m.group(1).equals(APP_PACKAGE)) continue;
            // Several AARs with the same package merge into one R, and TreeSet drops names both
            // list.
            TreeMap<String, TreeSet<String>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                // Only symbols the app's R.txt also holds are kept, so every field gets the app's
                // final value and a library symbol aapt did not emit is dropped.
                if (p.length == 4 && values.containsKey(p[1] + " " + p[2])) {
                    types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[2]);
                }
            }
        }
        // The app's code reads these ids through com.facebook.R; without the Facebook SDK's AAR
        // they are the app's own ids.
        if (!byPackage.containsKey("com.facebook")) {
            TreeSet<String> ids = new TreeSet<>();
            for (String name : List.of("chronometer", "scrollView", "search_src_text")) {
                // Each id is added only if the app's R.txt has it.
                if (values.containsKey("id " + name)) ids.add(name);
            }
            // Even when none of the three ids exist, an empty id class is written, so that R still
            // compiles.
            byPackage.computeIfAbsent("com.facebook", k -> new TreeMap<>()).put("id", ids);
        }
        for (Map.Entry<String, TreeMap<String, TreeSet<String>>> e : byPackage.entrySet()) {
            StringBuilder java = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> t : e.getValue().entrySet()) {
                java.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String name : t.getValue()) {
                    // The lookup always succeeds, since every name was checked against values;
                    // v[0] is the Java type, and for int[] the braced value gets new int[] in
                    // front, e.g. new int[]{ 0x1, 0x2 }.
                    String[] v = values.get(t.getKey() + " " + name).split("\t", 2);
                    java.append("    public static final ").append(v[0]).append(' ').append(name).append(" = ")
                            .append(v[0].equals("int[]") ? "new int[]" + v[1] : v[1]).append(";\n");
                }
                java.append("  }\n");
            }
            // Each package's R goes into the same generated-sources/r tree as the app's R from
            // aapt.
            Path out = rSources.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.append("}\n").toString());
        }
    }

    static void writeTestConfig() throws IOException {
        // test-classes/com/android/tools/test_config.properties is the classpath resource
        // Robolectric reads these android_ keys from.
        Path out = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(out.getParent());
        Properties p = new Properties();
        p.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        p.setProperty("android_resource_apk", target.resolve("resources.ap_").toString());
        p.setProperty("android_merged_assets", base.resolve("src/main/assets").toString());
        p.setProperty("android_custom_package", APP_PACKAGE);
        try (Writer w = Files.newBufferedWriter(out, StandardCharsets.UTF_8)) {
            p.store(w, null);
        }
    }

    /**
     * The whole output is read before waitFor so a chatty tool cannot block on a full pipe, and it
     * is printed only when the exit code is non-zero; callers always pass at least the tool and a
     * subcommand.
     */
    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            throw new IllegalStateException(cmd[0] + " " + cmd[1] + " failed with " + rc);
        }
    }
}
