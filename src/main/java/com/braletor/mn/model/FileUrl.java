/*
 * Pairs an uploaded file's URL with its name as a settable model. Both fields are null until set,
 * and Entity's empty writeToParcel parcels neither.
 */
package com.braletor.mn.model;

/**
 * One uploaded file: its URL and name.
 */
public class FileUrl extends Entity implements ModelMarker {
    private static final long serialVersionUID = 1L;

    private String fileUrl;
    private String fileName;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
