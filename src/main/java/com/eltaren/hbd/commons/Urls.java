/*
 * Collects server and object-storage addresses plus upload path prefixes as plain static strings.
 */
package com.eltaren.hbd.commons;

/**
 * 各接口地址的汇总管理
 */
public class Urls {

    private static String defaultBaseUrl = "https://app-server.example/";
    private static String devBaseUrl = "http://192.168.0.111:8088/";
    /**
     * Public and non-final, so the active server can be switched at runtime; it starts as the
     * default server.
     */
    public static String baseUrl = defaultBaseUrl;

    public static String ossEndpoint = "https://oss-cn-shenzhen.aliyuncs.com";
    public static String ossBucketUrl = "https://oss-bucket.example/";

    /**
     * Folder prefixes for different image kinds, each ending in a slash so a file name can be
     * appended directly.
     */
    public static String headImgPath = "zly/head_img/";
    public static String bankIconPath = "zly/bank_icon/";
    public static String cardFrontPath = "zly/card_img/front/";
    public static String cardBackPath = "zly/card_img/back/";
    public static String faceImgPath = "zly/face_img/";

    //获取阿里云Oss STS Token 的接口路径
    public static String stsTokenPath = "api/app/fast2/upload/getAliyunStsToken";


}
