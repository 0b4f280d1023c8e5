/*
 * Stands in for the device's dex under Robolectric: a JVM has no dex, so DexFile.entries() lists
 * the classes compiled into target/classes (dotted names), and GameApplication's own scan finds
 * the real proxies.
 */
package stubs;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        Path root = Paths.get("target/classes").toAbsolutePath();
        try (Stream<Path> files = Files.walk(root)) {
            return Collections.enumeration(files
                    .map(p -> root.relativize(p).toString())
                    .filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.'))
                    .sorted()
                    .collect(Collectors.toList()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
