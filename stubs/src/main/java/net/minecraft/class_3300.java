// Stand-in for Minecraft's ResourceManager (class_3300): only what this mod calls.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public interface class_3300 {
    /** Resources under <type>/<ns>/<startingPath>/ whose id passes the filter, sorted by id. */
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> filter);

    /** A resource manager backed by the class path (all class-path roots that hold the type's directory). */
    static class_3300 classPath(class_3264 type) { return new ClassPath(type.method_14413()); }

    /**
     * Every call to the lookup below walks the class-path roots again, and nothing is cached.
     * Minecraft's resource manager instead serves the resource packs that were loaded at the last
     * reload.
     */
    final class ClassPath implements class_3300 {
        private final String dir;

        ClassPath(String dir) { this.dir = dir; }

        /** All (id, url) pairs under dir, from every class-path root. */
        private List<Map.Entry<class_2960, URL>> all() {
            List<Map.Entry<class_2960, URL>> out = new ArrayList<>();
            try {
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                if (cl == null) cl = class_3300.class.getClassLoader();
                Enumeration<URL> roots = cl.getResources(dir);
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    if ("file".equals(root.getProtocol())) {
                        Path base = Paths.get(root.toURI());
                        try (Stream<Path> s = Files.walk(base)) {
                            s.filter(Files::isRegularFile).forEach(p -> add(out, base.relativize(p).toString().replace('\\', '/'), p));
                        }
                    } else if ("jar".equals(root.getProtocol())) {
                        JarURLConnection c = (JarURLConnection) root.openConnection();
                        c.setUseCaches(false);
                        try (JarFile jar = c.getJarFile()) {
                            String prefix = dir + "/";
                            jar.stream().filter(e -> !e.isDirectory() && e.getName().startsWith(prefix)).forEach(e -> {
                                try {
                                    String rel = e.getName().substring(prefix.length());
                                    addUrl(out, rel, new URL("jar:" + c.getJarFileURL() + "!/" + e.getName()));
                                } catch (IOException ex) { throw new UncheckedIOException(ex); }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot scan class path for " + dir, e);
            }
            return out;
        }

        private static void add(List<Map.Entry<class_2960, URL>> out, String rel, Path p) {
            try { addUrl(out, rel, p.toUri().toURL()); } catch (IOException e) { throw new UncheckedIOException(e); }
        }

        private static void addUrl(List<Map.Entry<class_2960, URL>> out, String rel, URL url) {
            int i = rel.indexOf('/');
            if (i <= 0) return;
            class_2960 id = class_2960.method_12829(rel.substring(0, i) + ":" + rel.substring(i + 1));
            if (id != null) out.add(Map.entry(id, url));
        }

        @Override public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> filter) {
            Map<class_2960, class_3298> r = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
            for (Map.Entry<class_2960, URL> e : all()) {
                class_2960 id = e.getKey();
                // When two class-path roots hold the same id, the first root found keeps it
                // because of putIfAbsent. Minecraft instead lets the highest-priority resource
                // pack override the lower ones.
                if (id.method_12832().startsWith(startingPath + "/") && filter.test(id)) r.putIfAbsent(id, new class_3298(e.getValue()));
            }
            return r;
        }
    }
}
