/*
 * Copies a file byte for byte through a 1 KB buffer, creating or overwriting the destination.
 */
package com.jaltato.opop.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static void copyFile(File source, File dest) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = null;

        // The input is opened before the try. If opening the output fails, the finally block still
        // closes the input, and out stays null.
        try {
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, and the loop stops on any count that is not
            // positive.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            in.close();
            if (out != null) out.close();
        }

    }
}
