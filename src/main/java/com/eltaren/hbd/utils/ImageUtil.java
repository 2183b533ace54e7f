/*
 * Uploads picture files to the OSS bucket and builds the addresses they are read from. uploadImage
 * and getImageUrl both use objectKey. An image is therefore found only when getImageUrl gets the
 * same folder and the uploaded file's name. generateImageName supplies such names.
 */
package com.eltaren.hbd.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.eltaren.hbd.commons.Urls;

import java.io.File;

/**
 * Pictures for object storage (OSS). An object's key is its folder (Urls.*Path) plus the file
 * name; it is uploaded under that key to Urls.ossEndpoint, with an STS token from the app server,
 * and reached afterwards at Urls.ossBucketUrl plus the same key.
 */
public class ImageUtil {

    private static final String BUCKET = "oss-bucket";

    public static String generateImageName(Context context) {
        // A name is the current millisecond count plus ".jpg", for example "1234567.jpg".
        return System.currentTimeMillis() + ".jpg";
    }

    private static String objectKey(String folder, String fileName) {
        // Plain concatenation with no separator added: folder "a/" and name "1.jpg" give
        // "a/1.jpg", but a folder with no trailing slash runs straight into the name.
        return folder + fileName;
    }

    /**
     * Uploads the file under folder + its name. The callback runs on an OSS worker thread.
     */
    public static void uploadImage(Activity activity, String folder, File file,
                                   OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setHttpDnsEnable(false);
        // Host header sent when the endpoint is an IP address (the stand-in server).
        conf.setIpWithHeader(Uri.parse(Urls.ossEndpoint).getHost());
        // A new client is built for each upload. The credentials provider fetches its STS token
        // from the app server's token path.
        OSSClient oss = new OSSClient(activity.getApplicationContext(), Urls.ossEndpoint,
                new OSSAuthCredentialsProvider(Urls.baseUrl + Urls.stsTokenPath), conf);
        // The key uses file.getName(), and the call returns before the upload ends. Any UI work in
        // the callback has to be posted to the main thread.
        oss.asyncPutObject(new PutObjectRequest(BUCKET, objectKey(folder, file.getName()), file.getPath()), callback);
    }

    /**
     * The address of an object uploaded by uploadImage; this is what the server is told.
     */
    public static String getImageUrl(String folder, String fileName) {
        return Urls.ossBucketUrl + objectKey(folder, fileName);
    }
}
