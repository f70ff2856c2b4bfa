/*
 * Lists class names under a package prefix by scanning every java.class.path entry. Directories
 * are walked from the prefix's parent package directory, and jars have their entries enumerated.
 * Each ".class" path whose slash form starts with the prefix becomes a dotted binary name. The
 * LinkedHashSet keeps classpath order and drops names found in more than one entry. I/O errors are
 * rethrown as RuntimeException.
 */
package com.quanetix.cjz.arouter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Host-JVM stand-in for the dex listing ARouter does on a device: the names of all classes on
 * java.class.path (directories and jars) whose binary name starts with {@code prefix}.
 */
public final class JvmClassPathListing {
  private JvmClassPathListing() {}

  public static Set<String> classNamesStartingWith(String prefix) {
    // For example, "com.a.b" becomes "com/a/b". Matching is by string prefix, so
    // "com/a/bc/X.class" matches as well.
    String pathPrefix = prefix.replace('.', '/');
    Set<String> out = new LinkedHashSet<>();
    for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
      // Skips empty entries, such as those left by adjacent separators.
      if (entry.isEmpty()) continue;
      File f = new File(entry);
      if (f.isDirectory()) {
        // start the walk at the deepest existing directory of the prefix
        File start = new File(f, pathPrefix.contains("/") ? pathPrefix.substring(0, pathPrefix.lastIndexOf('/')) : "");
        // This entry holds nothing under the prefix, so it is skipped.
        if (!start.isDirectory()) continue;
        Path root = f.toPath();
        try (Stream<Path> s = Files.walk(start.toPath())) {
          s.filter(p -> p.toString().endsWith(".class"))
              .map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
              .filter(n -> n.startsWith(pathPrefix))
              .forEach(n -> out.add(toClassName(n)));
        } catch (IOException e) {
          throw new RuntimeException(e);
        }
      } else if (f.isFile() && entry.endsWith(".jar")) {
        try (JarFile jar = new JarFile(f)) {
          for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
            String n = en.nextElement().getName();
            // Jar entry names always use '/', so no separator conversion is needed.
            if (n.startsWith(pathPrefix) && n.endsWith(".class")) out.add(toClassName(n));
          }
        } catch (IOException e) {
          throw new RuntimeException(e);
        }
      }
    }
    return out;
  }

  private static String toClassName(String path) {
    // "com/a/B$C.class" becomes "com.a.B$C". Nested classes keep the '$' of their binary name.
    return path.substring(0, path.length() - ".class".length()).replace('/', '.');
  }
}
