/*
 * Reports whether a file or directory exists at a path, recording each answer in a static flag
 * that every call resets and overwrites.
 */
package com.evrovan.shouyougamecenter.utils;

import java.io.File;

/**
 * @Description: 文件路径配置及判断
 */

public class StorageUtils {

    private static String sdcardPath = "/sdcard/";
    private static String oneDollarDirName = "onedollar/";
    private static boolean fileExists = false;
    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        fileExists = false;
        if (file.exists()) {
            fileExists = true;
        }
        return fileExists;
    }
}
