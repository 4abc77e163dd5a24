/*
 * Holds three lists of FileUrl entries, named for successful and failed uploads, with
 * getter/setter pairs, and writes them to an Android Parcel.
 */
package com.braletor.mn.model;

import android.os.Parcel;

import java.util.List;

/**
 * 上传文件列表
 */
public class UploadImFile extends Entity implements ModelMarker {
    private static final long serialVersionUID = 5211524373707534044L;

    private List<FileUrl> successFileUrlList;
    private List<FileUrl> successFileList;
    private List<FileUrl> failFileList;

    public List<FileUrl> getSuccessFileUrlList() {
        return successFileUrlList;
    }

    public void setSuccessFileUrlList(List<FileUrl> successFileUrlList) {
        this.successFileUrlList = successFileUrlList;
    }

    public List<FileUrl> getSuccessFileList() {
        return successFileList;
    }

    public void setSuccessFileList(List<FileUrl> successFileList) {
        this.successFileList = successFileList;
    }

    public List<FileUrl> getFailFileList() {
        return failFileList;
    }

    public void setFailFileList(List<FileUrl> failFileList) {
        this.failFileList = failFileList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each list's length and elements, in this order, then Entity's part
        // follows; a null list is written as length -1, so a reader can tell null from empty.
        dest.writeList(successFileUrlList);
        dest.writeList(successFileList);
        dest.writeList(failFileList);
        super.writeToParcel(dest, flags);
    }

}
