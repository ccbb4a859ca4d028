/*
 * Two file helpers: one guesses a MIME type from the file's name alone, the other copies a file's
 * bytes onto a target path.
 */
package com.pelbetra.base.utils;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {
    private FileUtils() {
    }

    public static String getMimeType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // A name the platform can't map, e.g. one with an unknown extension, falls back to the
        // generic binary type.
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * Copies a file over the target; false when it could not.
     */
    public static boolean copy(File from, File to) {
        try {
            // REPLACE_EXISTING lets the copy overwrite an existing target; without it an existing
            // file would throw, and the method would return false.
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
