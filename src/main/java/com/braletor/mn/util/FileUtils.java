/*
 * Copies one file's bytes to another path in 8 KB chunks.
 */
package com.braletor.mn.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File copying.
 */
public class FileUtils {

    public static void copyFile(String src, String dest) throws IOException {
        FileInputStream in = new FileInputStream(src);
        try {
            // The output is opened inside the outer try, so the input is closed even when opening
            // the destination fails. An existing destination is overwritten.
            FileOutputStream out = new FileOutputStream(dest);
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the file, which ends the loop.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
