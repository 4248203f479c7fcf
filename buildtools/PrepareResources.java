// Build step (run by exec-maven-plugin in generate-sources, JDK only): puts the AARs' classes on the
// class path, links the app's and the AARs' resources with Debian's aapt, and writes the R classes.
// Usage: java buildtools/PrepareResources.java <project basedir>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class PrepareResources {
    /**
     * Package of the app's R class: passed to aapt as --custom-package, and AARs declaring this
     * package get no R of their own in step 3.
     */
    static final String APP_PACKAGE = "com.velveza.aivideo";
    // The project's own library packages that import their own R: they get the app's symbols.
    static final String[] OWN_PACKAGES = {
        "com.velveza.libraryasustorlogin", "com.velveza.libraryasustorpasscodelock", "com.velveza.library"};
    /**
     * The framework package aapt links against with -I and that frameworkAttrs dumps; filter keeps
     * an android: name only if this file defines it.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * Set once in main and read by every step, so main must run before any other method.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // Every input and output below is resolved against this directory or its target folder.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<Path> aars = new ArrayList<>();
        // The list is split on the platform's path separator, and entries not ending in .aar are
        // ignored here.
        for (String p : Files.readString(target.resolve("aar-classpath.txt")).trim().split(File.pathSeparator)) {
            if (p.endsWith(".aar")) aars.add(Paths.get(p));
        }
        unpackClasses(aars);
        linkResources(aars);
    }

    // 1. Each AAR's classes.jar and libs/*.jar into target/classes; what the last run unpacked is removed first.
    static void unpackClasses(List<Path> aars) throws IOException {
        Path classes = target.resolve("classes");
        Path record = target.resolve("aar-unpacked.txt");
        // The record lists each class-path entry written last run, so classes of an AAR that has
        // since left the list are deleted rather than left behind.
        if (Files.exists(record)) {
            for (String f : Files.readAllLines(record)) Files.deleteIfExists(classes.resolve(f));
        }
        // A TreeSet keeps the record sorted and lists a name once, even when several AARs carry
        // it.
        Set<String> written = new TreeSet<>();
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Takes classes.jar and any .jar under libs/; the rest of the AAR is handled
                    // by the resource step.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                            // The inner jar is read as a stream, so each copy reads only the
                            // current entry's bytes.
                            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                                // Jar manifests are skipped so they are not copied into
                                // target/classes.
                                if (c.isDirectory() || c.getName().startsWith("META-INF/MANIFEST")) continue;
                                Path out = classes.resolve(c.getName());
                                Files.createDirectories(out.getParent());
                                // When two AARs carry the same class, the one later in the list
                                // overwrites the earlier.
                                Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                                written.add(c.getName());
                            }
                        }
                    }
                }
            }
        }
        // Creating classes also creates target, so the record can be written even when no AAR
        // holds a jar.
        Files.createDirectories(classes);
        Files.write(record, written);
    }

    /**
     * These patterns edit resource XML as text, not as parsed XML, so they depend on the attribute
     * order and quoting they spell out, e.g. name="..." directly after the tag name of an item.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * Matches a trailing API qualifier: values-night-v31 yields 31, drawable-v24 yields 24, values
     * yields nothing.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");
    /**
     * Group 1 and group 3 are the attributes before and after the name, group 4 is the slash of a
     * self-closing tag or empty.
     */
    static final Pattern ANDROID_ATTR_DECL = Pattern.compile("<attr\\s+([^>]*?)name=\"android:(\\w+)\"([^>]*?)(/?)>");
    /**
     * Covers a whole style item, self-closing or with its body, so removing a match removes the
     * item completely.
     */
    static final Pattern ANDROID_ITEM = Pattern.compile(
        "<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    /**
     * Matches one android:name="value" attribute together with the whitespace in front of it.
     */
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    /**
     * A dimen whose value ends in %, e.g. <dimen name="w">50%</dimen>.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");

    // 2. App res and every AAR's res, filtered for aapt v1 and API 29's framework, linked in one run.
    static void linkResources(List<Path> aars) throws Exception {
        // The work folder is emptied each run, so extracted and filtered resources never mix with
        // an older run's.
        Path work = target.resolve("res-work");
        deleteTree(work);
        Files.createDirectories(work);
        // filter keeps android: references only for names in this set.
        Set<String> frameworkAttrs = frameworkAttrs();
        // Insertion order is kept: the app comes first, then the AARs in class-path order, and the
        // -S arguments follow that order.
        Map<String, Path> resDirs = new LinkedHashMap<>();
        Map<String, String> aarPackages = new LinkedHashMap<>();
        Map<String, List<String>> aarSymbols = new LinkedHashMap<>();
        resDirs.put("app", base.resolve("src/main/res"));
        int i = 0;
        for (Path aar : aars) {
            // AARs are keyed by position (aar0, aar1, ...); the key names both the unzip folder
            // and the filtered folder under res-work/res.
            String key = "aar" + (i++);
            Path dir = work.resolve("unzipped").resolve(key);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.startsWith("res/")) {
                        Path out = dir.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out); }
                    } else if (n.equals("AndroidManifest.xml")) {
                        String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        // The package comes from the manifest's package attribute; an AAR without
                        // one gets no R class of its own in step 3.
                        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        if (pm.find()) aarPackages.put(key, pm.group(1));
                    } else if (n.equals("R.txt")) {
                        String r = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        // Only each line's type and name are used later; the IDs in it are
                        // replaced by the ones the combined link assigns.
                        aarSymbols.put(key, Arrays.stream(r.split("\n")).filter(s -> !s.isBlank())
                            .collect(Collectors.toList()));
                    }
                }
            }
            // An AAR without res/ is still read for its manifest and R.txt but adds no -S folder.
            if (Files.isDirectory(dir.resolve("res"))) resDirs.put(key, dir.resolve("res"));
        }
        // macros are defined once (material) and used everywhere
        Map<String, String> macros = new HashMap<>();
        // Only values folders are scanned; a macro name defined more than once keeps the
        // definition seen last in resDirs order.
        for (Path res : resDirs.values()) {
            for (Path f : xmlFiles(res)) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        Set<String> standIns = new TreeSet<>();
        List<String> sArgs = new ArrayList<>();
        for (Map.Entry<String, Path> entry : resDirs.entrySet()) {
            Path src = entry.getValue();
            // Without src/main/res the app simply contributes no folder.
            if (!Files.isDirectory(src)) continue;
            Path dst = work.resolve("res").resolve(entry.getKey());
            try (Stream<Path> folders = Files.list(src)) {
                for (Path folder : folders.collect(Collectors.toList())) {
                    String name = folder.getFileName().toString();
                    Matcher v = VERSION_QUALIFIER.matcher(name);
                    // Folders qualified for API 30 and up are dropped: values-v31 is skipped,
                    // while values-v21 and unqualified folders are copied.
                    if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
                    boolean navigation = name.startsWith("navigation");
                    // navigation folders become xml folders (navigation-land becomes xml-land);
                    // filter rewrites @navigation/ references to match, and addNavigation restores
                    // R.navigation afterwards.
                    Path outFolder = dst.resolve(navigation ? name.replaceFirst("navigation", "xml") : name);
                    Files.createDirectories(outFolder);
                    try (Stream<Path> files = Files.list(folder)) {
                        for (Path f : files.collect(Collectors.toList())) {
                            Path out = outFolder.resolve(f.getFileName().toString());
                            if (f.toString().endsWith(".xml")) {
                                // Every XML file, layouts and drawables included, is filtered;
                                // standIns collects the framework attr names that filter renamed.
                                Files.writeString(out, filter(Files.readString(f), macros, frameworkAttrs, standIns));
                            } else {
                                Files.copy(f, out);
                            }
                        }
                    }
                }
            }
            sArgs.add("-S");
            sArgs.add(dst.toString());
        }
        // never-set local attrs standing for framework attrs API 29 lacks, so styleable indices stay valid
        Path standInFile = work.resolve("res/app/values/framework_stand_in_attrs.xml");
        Files.createDirectories(standInFile.getParent());
        // A collected name foo becomes <attr name="android_foo" format="string"/>; the file sits
        // in the app's filtered values folder, so it is linked with the app's resources.
        Files.writeString(standInFile, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
            + standIns.stream().map(a -> "    <attr name=\"android_" + a + "\" format=\"string\"/>\n")
                .collect(Collectors.joining()) + "</resources>\n");

        Path gen = target.resolve("generated-sources/r");
        // Old R sources are removed, so a package no longer produced keeps no outdated R class.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m creates package folders under -J, and --output-text-symbols writes the combined R.txt
        // into the work folder, which step 3 reads.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
            "-I", FRAMEWORK));
        cmd.addAll(sArgs);
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        }
        cmd.addAll(List.of("--custom-package", APP_PACKAGE, "-J", gen.toString(),
            "-F", target.resolve("app.ap_").toString(), "--output-text-symbols", work.toString()));
        // aapt's messages go to the build log; a non-zero exit throws before any R class is
        // rewritten.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // 3. R for the app (with R.navigation), for each AAR package and for the project's library packages
        List<String> symbols = Files.readAllLines(work.resolve("R.txt"));
        // Maps a key to its linked line: "int id foo 0x7f..." is stored under "id foo", so an
        // AAR's symbol names can pick up the linked values.
        Map<String, String> byKey = new LinkedHashMap<>();
        for (String s : symbols) byKey.put(symbolKey(s), s);
        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        // The app's R gets a nested navigation class whose fields alias R.xml, so code that refers
        // to R.navigation still compiles.
        Files.writeString(appR, addNavigation(Files.readString(appR), symbols));
        Map<String, Set<String>> perPackage = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : aarSymbols.entrySet()) {
            String pkg = aarPackages.get(e.getKey());
            // Skipped: AARs without a package, with the app's own package (its R already exists)
            // or with an empty R.txt.
            if (pkg == null || pkg.equals(APP_PACKAGE) || e.getValue().isEmpty()) continue;
            // AARs sharing a package share one set, so their symbols merge into one R class and
            // duplicates collapse.
            Set<String> keys = perPackage.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
            for (String s : e.getValue()) keys.add(symbolKey(s));
        }
        for (Map.Entry<String, Set<String>> e : perPackage.entrySet()) {
            // Names missing from the linked R.txt map to null and are left out of that package's
            // R.
            List<String> lines = e.getValue().stream().map(byKey::get).filter(Objects::nonNull)
                .collect(Collectors.toList());
            writeR(gen, e.getKey(), lines, false);
        }
        // The listed packages get every linked symbol plus navigation, so their references to
        // their own R resolve to the app's combined resources.
        for (String pkg : OWN_PACKAGES) writeR(gen, pkg, symbols, true);
    }

    /**
     * Rewrites one file in a fixed order: macro definitions are removed and their uses inlined, id
     * and % dimen shorthands become items, android: attr declarations are kept or renamed, unknown
     * android: items and attributes are removed, and id and navigation references are rewritten.
     */
    static String filter(String xml, Map<String, String> macros, Set<String> framework, Set<String> standIns) {
        xml = MACRO.matcher(xml).replaceAll("");
        for (Map.Entry<String, String> m : macros.entrySet()) {
            // Uses are replaced in two exact spots only, as element text before '<' and as a whole
            // quoted value: with macro foo = ?attr/x, both >@macro/foo< and "@macro/foo" become
            // ?attr/x.
            xml = xml.replace("@macro/" + m.getKey() + "<", m.getValue() + "<")
                .replace("\"@macro/" + m.getKey() + "\"", "\"" + m.getValue() + "\"");
        }
        // <id name="x"/> becomes <item type="id" name="x"/>.
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // <dimen name="w">50%</dimen> becomes <item type="dimen" name="w">50%</item>.
        xml = FRACTION_DIMEN.matcher(xml).replaceAll("<item type=\"dimen\" name=\"$1\">$2</item>");
        Matcher m = ANDROID_ATTR_DECL.matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String attr = m.group(2);
            // The format attribute is stripped: for <attr name="android:foo" format="color"/>,
            // rest ends empty and the tag becomes <attr name="android:foo"/>, or <attr
            // name="android_foo"/> when foo is not in the framework.
            String rest = (" " + m.group(1) + m.group(3)).replaceAll("\\s*format=\"[^\"]*\"", "").stripTrailing();
            if (framework.contains(attr)) {
                m.appendReplacement(sb, Matcher.quoteReplacement("<attr name=\"android:" + attr + "\"" + rest + m.group(4) + ">"));
            } else {
                // Recorded so that the declaration file written by linkResources defines the
                // renamed attr.
                standIns.add(attr);
                m.appendReplacement(sb, Matcher.quoteReplacement("<attr name=\"android_" + attr + "\"" + rest + m.group(4) + ">"));
            }
        }
        m.appendTail(sb);
        xml = sb.toString();
        // Unknown style items and then unknown android: attributes on elements are removed
        // outright; known ones are written back unchanged.
        xml = dropUnknown(ANDROID_ITEM, xml, framework);
        xml = dropUnknown(ANDROID_XML_ATTR, xml, framework);
        // Only references right after a quote change: "@id/x" becomes "@+id/x", which declares the
        // ID where it is used, and @navigation/ follows the folder rename to xml.
        xml = xml.replace("\"@id/", "\"@+id/").replace("@navigation/", "@xml/");
        return xml;
    }

    /**
     * Group 1 of the pattern must be the attr name; a match is kept verbatim when the framework
     * has that name and replaced by nothing otherwise.
     */
    static String dropUnknown(Pattern p, String xml, Set<String> framework) {
        Matcher m = p.matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, framework.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // attrs (and ids used as attribute names such as android:id) of the API 29 framework
    static Set<String> frameworkAttrs() throws Exception {
        // The list is cached in target and rebuilt only when that file is missing, so deleting it
        // forces a fresh dump.
        Path cache = target.resolve("framework-attrs.txt");
        if (!Files.exists(cache)) {
            // stderr is merged into stdout and read to the end before waitFor, so neither stream
            // fills while the process is waited on.
            Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
            Set<String> attrs = new TreeSet<>();
            // Only attr specs of the android package count, e.g. "spec resource 0x...
            // android:attr/textColor" yields textColor.
            Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)");
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String l; (l = r.readLine()) != null; ) {
                    Matcher m = spec.matcher(l);
                    if (m.find()) attrs.add(m.group(1));
                }
            }
            if (p.waitFor() != 0) throw new IllegalStateException("aapt dump failed");
            Files.createDirectories(target);
            // Written only after a successful dump, so a failed run leaves no partial cache.
            Files.write(cache, attrs);
        }
        return new HashSet<>(Files.readAllLines(cache));
    }

    // "int id foo 0x7f..." -> "id foo"; "int[] styleable Foo { ... }" -> "styleable[] Foo"
    static String symbolKey(String line) {
        // Token 0 is int or int[], token 1 the type, token 2 the name; the value is ignored, so
        // lines with different IDs for one symbol give the same key.
        String[] t = line.trim().split("\\s+");
        return t[0].equals("int[]") ? t[1] + "[] " + t[2] : t[1] + " " + t[2];
    }

    static String addNavigation(String r, List<String> symbols) {
        StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
        // Every int xml symbol gets an alias, e.g. "int xml graph 0x7f..." gives navigation.graph
        // = xml.graph, including xml files that were never navigation graphs.
        for (String s : symbols) {
            String[] t = s.trim().split("\\s+");
            if (t[0].equals("int") && t[1].equals("xml")) {
                nav.append("        public static final int ").append(t[2]).append(" = xml.").append(t[2]).append(";\n");
            }
        }
        nav.append("    }\n");
        // The class goes before the last closing brace, which has to be the one closing R.
        int end = r.lastIndexOf('}');
        return r.substring(0, end) + nav + "}\n";
    }

    /**
     * Each line's type becomes a nested class, ordered by name through the TreeMap, and each value
     * is copied as text.
     */
    static void writeR(Path gen, String pkg, List<String> lines, boolean withNavigation) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String s : lines) {
            // A limit of four tokens keeps a styleable array's value, e.g. "{ 0x7f..., 0x7f... }",
            // whole in t[3].
            String[] t = s.trim().split("\\s+", 4);
            StringBuilder b = types.computeIfAbsent(t[1], k -> new StringBuilder());
            if (t[0].equals("int[]")) {
                b.append("        public static final int[] ").append(t[2]).append(" = ")
                    .append(t[3]).append(";\n");
            } else {
                b.append("        public static final int ").append(t[2]).append(" = ").append(t[3]).append(";\n");
            }
        }
        StringBuilder r = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
            r.append("    public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("    }\n");
        }
        r.append("}\n");
        String out = withNavigation ? addNavigation(r.toString(), lines) : r.toString();
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out);
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        // A missing folder yields no files instead of an exception.
        if (!Files.isDirectory(res)) return List.of();
        try (Stream<Path> s = Files.walk(res)) {
            // Returns XML files whose parent folder name starts with values, such as values or
            // values-night.
            return s.filter(f -> f.toString().endsWith(".xml") && f.getParent().getFileName().toString()
                .startsWith("values")).collect(Collectors.toList());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        // A missing folder leaves nothing to delete.
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts a/b before a, so each folder is already empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
