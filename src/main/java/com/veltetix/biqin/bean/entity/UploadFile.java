/*
 * Wraps a file path and implements Parcelable so it can travel in an Intent or Bundle. Only the
 * path is written to the parcel and read back.
 */
package com.veltetix.biqin.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传的文件（图片），经 Intent 传给图片浏览页
 */
public class UploadFile implements Parcelable {

    /**
     * 文件地址
     */
    private String path;

    public UploadFile() {
    }

    public UploadFile(String path) {
        this.path = path;
    }

    /**
     * Reads the one string that writeToParcel writes; if fields are added, both methods must keep
     * the same order.
     */
    protected UploadFile(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<UploadFile> CREATOR = new Creator<UploadFile>() {
        @Override
        public UploadFile createFromParcel(Parcel in) {
            return new UploadFile(in);
        }

        @Override
        public UploadFile[] newArray(int size) {
            return new UploadFile[size];
        }
    };
}
