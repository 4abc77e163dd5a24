/*
 * Plain holder that pairs a path string with a File object.
 */
package com.braletor.mn.model;

import java.io.File;

public class FileEntry {
    public String path;
    public File file;
}
