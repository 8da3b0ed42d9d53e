/*
 * Unpacks a zip archive into a folder. DataUpdate uses it for the downloaded Canadian, amateur
 * and GMRS archives, each of which goes into its own subfolder of the work folder.
 */
package com.lorrimex.jcallsearch;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtility {

    /**
     * Extracts every entry of zipFile into destDir, creating destDir and any folders the entries
     * name, and replacing files that are already there.
     *
     * @param zipFile path of the archive
     * @param destDir folder to unpack into
     * @throws IOException when the archive cannot be read or a file cannot be written
     */
    public static void unzip(String zipFile, String destDir) throws IOException {
        Path dest = Paths.get(destDir);
        Files.createDirectories(dest);
        try (InputStream in = Files.newInputStream(Paths.get(zipFile));
             ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                Path target = dest.resolve(entry.getName());
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
