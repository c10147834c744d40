/*
 * Gives each installation a random UUID, kept in a file named INSTALLATION in the app's private
 * files directory. getInstallationId writes that file on first use, reads it back and caches the
 * string in a static field. Later calls return the cached value without touching the file. Because
 * the method is synchronized, two threads in the process cannot both create the file.
 */
package com.garrarex.app.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public class InstallationId {

    /**
     * Stays null until the first successful read, and then holds the id for the life of the
     * process.
     */
    private static String cachedId = null;

    public static synchronized String getInstallationId(Context context) {
        if (cachedId == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists()) {
                    writeNewIdFile(installation);
                }
                cachedId = readIdFile(installation);
            } catch (Exception e) {
                // Any I/O failure is rethrown unchecked and leaves cachedId null, so the next call
                // tries again.
                throw new RuntimeException(e);
            }
        }
        return cachedId;
    }

    private static String readIdFile(File installation) throws java.io.IOException {
        RandomAccessFile readFile = new RandomAccessFile(installation, "r");
        // The whole file content is the id; a UUID string is 36 bytes, well within the int cast.
        byte[] bytes = new byte[(int) readFile.length()];
        try {
            readFile.readFully(bytes);
        } finally {
            readFile.close();
        }
        return new String(bytes);
    }

    private static void writeNewIdFile(File newFile) throws java.io.IOException {
        FileOutputStream out = new FileOutputStream(newFile);
        String id = java.util.UUID.randomUUID().toString();
        try {
            out.write(id.getBytes());
            out.close();
        } catch (java.io.IOException e) {
            try {
                out.close();
            } catch (java.io.IOException ignored) {
            }
            // Removes a partly written file so a later call writes a fresh id instead of reading a
            // truncated one.
            newFile.delete();
            throw e;
        }
    }
}
