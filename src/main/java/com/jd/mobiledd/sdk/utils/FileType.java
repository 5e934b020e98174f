package com.jd.mobiledd.sdk.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 文件类型，按扩展名区分；数值与文件图标对应。
 */
public class FileType {
    public static final int UNDEFINE = 0;
    public static final int PDF = 1;
    public static final int EXCEL = 2;
    public static final int EXE = 3;
    public static final int IMAGE = 4;
    public static final int MUSIC = 5;
    public static final int PPT = 6;
    public static final int TXT = 7;
    public static final int WORD = 8;
    public static final int ZIP = 9;

    public static int getTypeInt(String name) {
        if (TextUtils.isEmpty(name) || name.lastIndexOf('.') < 0) {
            return UNDEFINE;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif") || ext.equals("bmp") || ext.equals("webp")) {
            return IMAGE;
        } else if (ext.equals("xls") || ext.equals("xlsx")) {
            return EXCEL;
        } else if (ext.equals("exe") || ext.equals("apk")) {
            return EXE;
        } else if (ext.equals("mp3") || ext.equals("wav") || ext.equals("amr") || ext.equals("spx") || ext.equals("aac")) {
            return MUSIC;
        } else if (ext.equals("ppt") || ext.equals("pptx")) {
            return PPT;
        } else if (ext.equals("txt") || ext.equals("log")) {
            return TXT;
        } else if (ext.equals("doc") || ext.equals("docx")) {
            return WORD;
        } else if (ext.equals("zip") || ext.equals("rar") || ext.equals("7z")) {
            return ZIP;
        } else if (ext.equals("pdf")) {
            return PDF;
        }
        return UNDEFINE;
    }

    /** 按扩展名取 MIME 类型，未知时为 "任意类型" */
    public static String getMimeType(String name) {
        String ext = (TextUtils.isEmpty(name) || name.lastIndexOf('.') < 0) ? ""
                : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }

    public static boolean isImage(int type) {
        return type == IMAGE;
    }
}
