/*
 * Prepares Android library classes and resources so Robolectric tests can load one resource APK
 * linked by aapt1. main walks the copied AARs, unpacks each once under target/aar, extracts its
 * jars into target/classes, reads its manifest package and rewrites its res into res-aapt1. The
 * app's attrs are collected before any library is rewritten, and the one definedAttrs set is then
 * threaded through the libraries in order, so each attr keeps only its first definition. aapt then
 * links the app and library res dirs, writes R sources for every package, and a properties file
 * points the tests at the APK.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step (run by Maven in generate-sources): takes the AARs that the dependency plugin copied
 * in repository layout, puts their classes on the class path (target/classes), makes their
 * resources readable by Debian's aapt1 and links them with the app's into one resource APK that
 * Robolectric loads, with R classes for the app and every library package.
 * Args: project dir, target dir, copied AARs dir, framework-res.apk.
 */
public class AndroidResources {
    /**
     * Captures a quoted package attribute value, e.g. package="a.b" gives a.b; only the first
     * match in the manifest is used.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        File project = new File(args[0]);
        File target = new File(args[1]);
        File aars = new File(args[2]);
        String framework = args[3];
        File classes = new File(target, "classes");
        File unpacked = new File(target, "aar");

        List<File> libraries = new ArrayList<>();
        List<File> support = new ArrayList<>();
        try (Stream<Path> files = Files.walk(aars.toPath())) {
            // Sorting gives a stable order, and that order decides which library keeps an attr
            // definition when several define it.
            files.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(p -> {
                String relative = aars.toPath().relativize(p).toString().replace(File.separatorChar, '/');
                // The support and arch libraries are queued after all the others, so newer
                // libraries define shared attrs first. The path uses '/' so that the prefix test
                // also works where the separator is a backslash.
                boolean old = relative.startsWith("com/android/support/") || relative.startsWith("android/arch/");
                (old ? support : libraries).add(p.toFile());
            });
        }
        libraries.addAll(support);

        Set<String> packages = new LinkedHashSet<>();
        List<File> resDirs = new ArrayList<>();
        Set<String> definedAttrs = new HashSet<>();
        File appRes = new File(project, "src/main/res");
        // Recording the app's attrs first turns any library definition with the same name into a
        // reference.
        collectAttrs(appRes, definedAttrs);
        for (File aar : libraries) {
            // The unpack dir is the AAR file name without its extension, e.g. foo-1.0.aar gives
            // target/aar/foo-1.0. An existing dir is reused without unpacking again.
            File dir = new File(unpacked, aar.getName().replaceAll("\\.aar$", ""));
            if (!dir.isDirectory()) {
                unzip(aar, dir);
            }
            extractClasses(dir, classes);
            // Files.readString throws if the AAR has no manifest. The LinkedHashSet lists a
            // package once, in library order.
            Matcher m = PACKAGE.matcher(Files.readString(new File(dir, "AndroidManifest.xml").toPath()));
            if (m.find()) {
                packages.add(m.group(1));
            }
            File res = new File(dir, "res");
            if (res.isDirectory()) {
                File fixed = new File(dir, "res-aapt1");
                // fixResources always rebuilds res-aapt1, because what it keeps depends on the
                // definitions that earlier libraries added to the shared set.
                fixResources(res, fixed, definedAttrs);
                resDirs.add(fixed);
            }
        }

        File rDir = new File(target, "generated-sources/r");
        rDir.mkdirs();
        File apk = new File(target, "resources.ap_");
        // -m creates package directories under -J for the R sources. The app's res is the first
        // -S, which gives it precedence over the library dirs, and --auto-add-overlay lets the
        // later dirs add resources that the app does not have.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", new File(project, "src/main/AndroidManifest.xml").getPath(),
                "-I", framework, "-J", rDir.getPath(), "-F", apk.getPath(),
                "-S", appRes.getPath()));
        for (File res : resDirs) {
            cmd.add("-S");
            cmd.add(res.getPath());
        }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process aapt = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // stderr is merged into stdout and read to the end before waitFor, so aapt cannot stall on
        // a full pipe. Overlay-mismatch notices are dropped from the log.
        try (Stream<String> lines = aapt.inputReader().lines()) {
            lines.filter(l -> !l.startsWith("nothing matches overlay file")).forEach(System.out::println);
        }
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // The file goes under test-classes so that it is on the test class path, next to the APK
        // path and the app manifest.
        File config = new File(target, "test-classes/com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(),
                "android_resource_apk=" + apk.getAbsolutePath() + "\n"
                + "android_merged_manifest=" + new File(project, "src/main/AndroidManifest.xml").getAbsolutePath() + "\n"
                + "android_custom_package=carwash.sd.com.washifywash\n");
    }

    private static void unzip(File zip, File dir) throws IOException {
        try (ZipFile zf = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                // Entry names resolve below dir. Parent directories are created for each file,
                // because archives may have no directory entries. Existing files are overwritten,
                // so a later jar replaces classes with the same name.
                File out = new File(dir, e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zf.getInputStream(e)) {
                    Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** classes.jar and libs/*.jar of an AAR go where the compilers and tests find them. */
    private static void extractClasses(File aarDir, File classes) throws IOException {
        List<File> jars = new ArrayList<>();
        jars.add(new File(aarDir, "classes.jar"));
        // listFiles returns null when there is no libs dir.
        File[] libs = new File(aarDir, "libs").listFiles((d, n) -> n.endsWith(".jar"));
        if (libs != null) {
            jars.addAll(List.of(libs));
        }
        for (File jar : jars) {
            // An AAR without classes.jar just contributes nothing here.
            if (jar.isFile()) {
                unzip(jar, classes);
            }
        }
    }

    /**
     * getElementsByTagName searches at every depth, so definitions nested in declare-styleable are
     * also recorded.
     */
    private static void collectAttrs(File res, Set<String> defined) throws Exception {
        for (File values : valuesFiles(res)) {
            Document doc = parse(values);
            NodeList attrs = doc.getElementsByTagName("attr");
            for (int i = 0; i < attrs.getLength(); i++) {
                Element attr = (Element) attrs.item(i);
                if (isDefinition(attr)) {
                    defined.add(attr.getAttribute("name"));
                }
            }
        }
    }

    /**
     * Copies a library's res/ for aapt1: id items in its old form, each attr defined once over all
     * libraries (a later definition becomes a reference), no attr twice in one styleable.
     */
    private static void fixResources(File res, File fixed, Set<String> defined) throws Exception {
        // Clearing the old copy keeps files that were removed from res out of the output.
        if (fixed.isDirectory()) {
            deleteTree(fixed);
        }
        fixed.mkdirs();
        try (Stream<Path> files = Files.walk(res.toPath())) {
            for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path out = fixed.toPath().resolve(res.toPath().relativize(p));
                Files.createDirectories(out.getParent());
                Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        for (File values : valuesFiles(fixed)) {
            Document doc = parse(values);
            Element root = doc.getDocumentElement();
            // next is saved first, because replacing or removing n detaches it from its siblings.
            for (Node n = root.getFirstChild(); n != null; ) {
                Node next = n.getNextSibling();
                if (n instanceof Element) {
                    Element e = (Element) n;
                    // E.g. <id name="x"/> becomes <item type="id" name="x"/>.
                    if (e.getTagName().equals("id")) {
                        Element item = doc.createElement("item");
                        item.setAttribute("type", "id");
                        item.setAttribute("name", e.getAttribute("name"));
                        root.replaceChild(item, e);
                    } else if (e.getTagName().equals("attr")) {
                        // A top-level definition that is already claimed is dropped entirely,
                        // while one inside a styleable is only stripped to a reference.
                        if (!keepDefinition(e, defined)) {
                            root.removeChild(e);
                        }
                    } else if (e.getTagName().equals("declare-styleable")) {
                        Set<String> seen = new HashSet<>();
                        for (Node a = e.getFirstChild(); a != null; ) {
                            Node nextAttr = a.getNextSibling();
                            if (a instanceof Element && ((Element) a).getTagName().equals("attr")) {
                                Element attr = (Element) a;
                                // The second attr with a name in one styleable is removed. A first
                                // one that repeats a definition made elsewhere loses its format
                                // and children.
                                if (!seen.add(attr.getAttribute("name"))) {
                                    e.removeChild(attr);
                                } else if (!keepDefinition(attr, defined)) {
                                    stripDefinition(attr);
                                }
                            }
                            a = nextAttr;
                        }
                    }
                }
                n = next;
            }
            // Only the copy is rewritten; the library's own res stays untouched.
            try (FileOutputStream os = new FileOutputStream(values)) {
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(os));
            }
        }
    }

    /** True when this element is the first definition of its attr; records it. */
    private static boolean keepDefinition(Element attr, Set<String> defined) {
        String name = attr.getAttribute("name");
        // References have nothing to define, so they always stay.
        if (!isDefinition(attr)) {
            return true;
        }
        // Names starting with android: belong to the framework and are never kept as definitions.
        // E.g. the first "foo" with a format adds foo and returns true; any later one returns
        // false.
        return !name.startsWith("android:") && defined.add(name);
    }

    private static boolean isDefinition(Element attr) {
        // A format attribute or any child element, such as enum or flag values, makes the element
        // a definition.
        return attr.hasAttribute("format") || attr.getElementsByTagName("*").getLength() > 0;
    }

    private static void stripDefinition(Element attr) {
        attr.removeAttribute("format");
        while (attr.getFirstChild() != null) {
            attr.removeChild(attr.getFirstChild());
        }
    }

    private static List<File> valuesFiles(File res) {
        List<File> out = new ArrayList<>();
        // Matches values, values-v21, values-night and similar qualified dirs.
        File[] dirs = res.listFiles(f -> f.isDirectory() && f.getName().startsWith("values"));
        if (dirs != null) {
            for (File dir : dirs) {
                File[] xml = dir.listFiles((d, n) -> n.endsWith(".xml"));
                if (xml != null) {
                    out.addAll(List.of(xml));
                }
            }
        }
        // listFiles has no fixed order, so sorting by path keeps the order stable, and with it
        // which file's attr definition comes first.
        out.sort(null);
        return out;
    }

    private static Document parse(File file) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(file);
    }

    private static void deleteTree(File dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            // Deepest paths go first, so each directory is already empty when it is deleted.
            // Failed deletes are not reported.
            files.sorted((a, b) -> b.getNameCount() - a.getNameCount()).forEach(p -> p.toFile().delete());
        }
    }
}
