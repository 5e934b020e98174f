package com.jd.jss.sdk.service.utils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 按文件扩展名给出 MIME 类型；认不出的是 application/octet-stream。
 */
public class Mimetypes {

    public static final String MIMETYPE_OCTET_STREAM = "application/octet-stream";

    private static Mimetypes instance;

    private final Map<String, String> extensionToType = new HashMap<String, String>();

    private Mimetypes() {
        String[][] types = {
                {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
                {"bmp", "image/bmp"}, {"webp", "image/webp"}, {"txt", "text/plain"}, {"htm", "text/html"},
                {"html", "text/html"}, {"xml", "text/xml"}, {"json", "application/json"},
                {"pdf", "application/pdf"}, {"doc", "application/msword"},
                {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
                {"xls", "application/vnd.ms-excel"},
                {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
                {"ppt", "application/vnd.ms-powerpoint"},
                {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
                {"zip", "application/zip"}, {"rar", "application/x-rar-compressed"}, {"apk", "application/vnd.android.package-archive"},
                {"amr", "audio/amr"}, {"mp3", "audio/mpeg"}, {"wav", "audio/x-wav"}, {"mp4", "video/mp4"},
        };
        for (String[] type : types) {
            extensionToType.put(type[0], type[1]);
        }
    }

    public static synchronized Mimetypes getInstance() {
        if (instance == null) {
            instance = new Mimetypes();
        }
        return instance;
    }

    public String getMimetype(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return MIMETYPE_OCTET_STREAM;
        }
        String type = extensionToType.get(name.substring(dot + 1).toLowerCase(Locale.US));
        return type != null ? type : MIMETYPE_OCTET_STREAM;
    }
}
