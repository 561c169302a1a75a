package com.ralrovel.utils.utils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 文件类型与大小检查
 */
public class FileUtils {

    /** 上传文件大小上限 20M */
    private static final long MAX_FILE_SIZE = 20L * 1024 * 1024;

    private static final List<String> PICTURE = Arrays.asList("jpg", "png", "jpeg", "jpe", "gif", "bmp");
    private static final List<String> WORD = Arrays.asList("doc", "docx");
    private static final List<String> PDF = Arrays.asList("pdf");
    private static final List<String> EXCEL = Arrays.asList("xls", "xlsx");
    private static final List<String> PPT = Arrays.asList("ppt", "pps", "pptx");
    private static final List<String> ZIP = Arrays.asList("zip", "rar", "7z", "gz");
    private static final List<String> TXT = Arrays.asList("txt");

    private static String extension(String path) {
        if (path == null) return "";
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) return "";
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * 文件类型：1 图片，2 word，3 pdf，4 excel，5 ppt，6 压缩包，7 txt，8 其他
     */
    public static int fileType(String path) {
        String ext = extension(path);
        if (PICTURE.contains(ext)) return 1;
        if (WORD.contains(ext)) return 2;
        if (PDF.contains(ext)) return 3;
        if (EXCEL.contains(ext)) return 4;
        if (PPT.contains(ext)) return 5;
        if (ZIP.contains(ext)) return 6;
        if (TXT.contains(ext)) return 7;
        return 8;
    }

    /**
     * 是否为支持上传的文件类型：jpg,png,jpeg,jpe,gif,bmp,doc,docx,ppt,pps,pptx,xls,xlsx,pdf,zip,rar,7z,gz,txt
     */
    public static boolean checkFileClass(String path) {
        return fileType(path) != 8;
    }

    public static boolean isPicture(String path) {
        return fileType(path) == 1;
    }

    /**
     * 文件不超过 20M
     */
    public static boolean checkFileSize(String path) {
        if (path == null) return false;
        File file = new File(path);
        return file.exists() && file.length() <= MAX_FILE_SIZE;
    }

    /**
     * 文件的 MIME 类型，用于打开文件
     */
    public static String fileTypeString(String path) {
        String ext = extension(path);
        switch (fileType(path)) {
            case 1:
                return "image/*";
            case 2:
                return "docx".equals(ext)
                        ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document" : "application/msword";
            case 3:
                return "application/pdf";
            case 4:
                return "xlsx".equals(ext)
                        ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" : "application/vnd.ms-excel";
            case 5:
                return "pptx".equals(ext)
                        ? "application/vnd.openxmlformats-officedocument.presentationml.presentation" : "application/vnd.ms-powerpoint";
            case 6:
                return "gz".equals(ext) ? "application/gzip" : "application/zip";
            case 7:
                return "text/plain";
            default:
                return "*/*";
        }
    }
}
