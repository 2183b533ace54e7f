/*
 * Holds app-wide static values: a mutable on/off flag, storage paths under external storage, and
 * the fixed list of contact relation labels used elsewhere.
 */
package com.eltaren.hbd.commons;

import android.os.Environment;

import java.util.ArrayList;

public class Constants {
    public static boolean enabled = false;

    /**
     * Evaluated once when the class loads, from the external storage root; fileDirPath is nested
     * under it.
     */
    public static final String appRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hbd";//app根目录
    public static final String fileDirPath = appRootPath + "/file";//文件存储目录

    /*联系人关系列表*/
    public static final ArrayList<String> relationTypes = new ArrayList<>(7);
    static {
        relationTypes.add("父母");
        relationTypes.add("配偶");
        relationTypes.add("子女");
        relationTypes.add("亲戚");
        relationTypes.add("同事");
        relationTypes.add("朋友");
        relationTypes.add("兄弟姐妹");
    }

}
