/*
 * Uploads a small file through ImageUtil.uploadImage to a local AppServer, then checks it in the
 * server's object store and by fetching the address that ImageUtil.getImageUrl builds. A fresh
 * server is started and the app pointed at it before each test, and it is stopped after. The OSS
 * callback reports on its own thread, so a latch and a one-element array carry the outcome back to
 * the test thread.
 */
package com.eltaren.hbd.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.eltaren.hbd.commons.Urls;
import com.eltaren.hbd.utils.ImageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * An upload through ImageUtil reaches the OSS stand-in under the key whose address getImageUrl
 * gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilUploadTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.pointApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uploadedPictureIsStoredAndServedAtItsUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        byte[] picture = {1, 2, 3, 4, 5, 6, 7, 8};
        // The name from generateImageName, under headImgPath, is both the object key and the last
        // part of the URL.
        File file = new File(activity.getCacheDir(), ImageUtil.generateImageName(activity));
        Files.write(file.toPath(), picture);
        final CountDownLatch done = new CountDownLatch(1);
        // One slot for whichever exception onFailure receives; it stays null on success.
        final Exception[] failure = new Exception[1];

        ImageUtil.uploadImage(activity, Urls.headImgPath, file, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                done.countDown();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Keeps the client exception if there is one, otherwise the service exception.
                failure[0] = clientException != null ? clientException : serviceException;
                done.countDown();
            }
        });
        // Waits up to 20 seconds; the assertions after it then show whether the upload arrived.
        done.await(20, TimeUnit.SECONDS);

        assertNull(failure[0]);
        assertArrayEquals(picture, server.object(Urls.headImgPath + file.getName()));
        try (InputStream in = new URL(ImageUtil.getImageUrl(Urls.headImgPath, file.getName())).openStream()) {
            byte[] served = new byte[picture.length];
            // readFully reads exactly picture.length bytes and throws EOFException if the response
            // is shorter.
            new java.io.DataInputStream(in).readFully(served);
            assertArrayEquals(picture, served);
        }
    }
}
