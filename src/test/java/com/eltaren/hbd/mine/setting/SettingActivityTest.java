/*
 * Exercises SettingActivity and the screens it opens against the local AppServer: password change,
 * logout, and the avatar taken by camera or picked from the gallery. The avatar tests drive the
 * photo sheet with chooseFromSheet, answer each started intent by hand with a picture written by
 * writePicture, and wait until the uploaded image's address reaches the server's user. Started
 * intents are read in order with nextStarted, and assertNull(nextStarted()) after a crop shows
 * that only one crop is started per picture.
 */
package com.eltaren.hbd.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.eltaren.hbd.R;
import com.eltaren.hbd.commons.Urls;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.AppTestBase;
import com.eltaren.hbd.mine.setting.ui.ChangePwdActivity;
import com.eltaren.hbd.mine.setting.ui.SettingActivity;
import com.eltaren.hbd.utils.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.AppServer;

/**
 * J6 change password, J7 log out and J28 avatar, from SettingActivity against the stand-in.
 */
public class SettingActivityTest extends AppTestBase {

    /**
     * Writes a real 300 by 300 JPEG at quality 90, so the crop and upload steps have an actual
     * image file to read.
     */
    private static void writePicture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Taps the photo sheet's item (0 拍照, 1 相册选择) with the permissions granted. */
    private static void chooseFromSheet(SettingActivity setting, int item) throws Exception {
        // Camera and storage permissions are granted before the sheet opens; settle() after the
        // click lets the resulting start run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(setting.findViewById(R.id.head_layout));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.lLayout_content)).getChildAt(item).performClick();
        settle();
    }

    @Test
    public void changePasswordChecksBothFieldsAndTheOldPassword() throws Exception {
        AppServer.User user = loggedIn("13900000021");
        // Built directly with setup() rather than reached through the Mine tab.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ChangePwdActivity change = open(setting, R.id.change_pwd, ChangePwdActivity.class);

        type(change, R.id.old_pwd_et, "abc123");
        type(change, R.id.new_pwd_et, "new111");
        // The confirm field differs from the new one, so the mismatch toast is already there right
        // after the tap, before any request and without waitFor.
        type(change, R.id.confirm_pwd_et, "new222");
        tap(change.findViewById(R.id.change_pwd_btn));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        // Only the old and confirm fields are retyped; the new field stays new111, so both new
        // fields now match and the server judges the wrong old password.
        type(change, R.id.old_pwd_et, "bad000");
        type(change, R.id.confirm_pwd_et, "new111");
        tap(change.findViewById(R.id.change_pwd_btn));
        waitForToast("原密码错误");
        // A refused change keeps the screen open.
        assertFalse(change.isFinishing());

        type(change, R.id.old_pwd_et, "abc123");
        tap(change.findViewById(R.id.change_pwd_btn));
        waitFor(change::isFinishing);
        // The server user's password changes only on this third try.
        assertEquals("new111", user.password);
    }

    @Test
    public void logoutClearsTheSessionAndMineShowsLoggedOut() throws Exception {
        loggedIn("13900000022");
        MainActivity main = mineTab();
        // Waiting on the greeting makes sure the Mine tab has loaded the user before settings
        // opens.
        waitFor(() -> text(main, R.id.user_name).equals("欢迎您，13900000022"));
        SettingActivity setting = open(main, R.id.mine_setting, SettingActivity.class);
        assertEquals("13900000022", text(setting, R.id.user_phone_tv));

        tap(setting.findViewById(R.id.logout));
        // btn_pos confirms the logout dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor(setting::isFinishing);
        assertFalse(UserUtil.isLoggedIn());
        // After the setting screen finishes, Mine goes back to the logged-out text and hides the
        // identity status.
        waitFor(() -> text(main, R.id.user_name).equals("点击登录"));
        assertEquals(View.GONE, main.findViewById(R.id.identity_status).getVisibility());
    }

    @Test
    public void cameraPictureIsCroppedOnceUploadedAndKept() throws Exception {
        AppServer.User user = loggedIn("13900000023");
        // busCodes records the codes posted on the bus from here on; the test later expects 1009
        // among them.
        List<Integer> codes = busCodes();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();

        chooseFromSheet(controller.get(), 0);
        Intent capture = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera's picture is written as head.jpg in the external cache directory, where the
        // app looks for the photo's file.
        writePicture(new File(controller.get().getExternalCacheDir(), "head.jpg"));
        // The screen is recreated while the camera is open; the photo's file is kept.
        controller.recreate();
        // The capture result goes to the recreated activity, which must still know the photo's
        // file.
        shadowOf(controller.get()).callOnActivityResult(3, Activity.RESULT_OK, new Intent());

        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Only one crop is started for the one photo.
        assertNull(nextStarted());
        // The crop result carries a 200 by 200 bitmap in its data extra, and that bitmap is what
        // gets uploaded here.
        shadowOf(controller.get()).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        // Done once the server's user and UserUtil's current user hold the same new image address.
        waitFor(() -> user.image != null && user.image.equals(UserUtil.getCurrentUser().getImageFast()));
        assertTrue(user.image.startsWith(Urls.ossBucketUrl + Urls.headImgPath));
        // The object key is the image address with the bucket URL prefix removed.
        assertNotNull(server.object(user.image.substring(Urls.ossBucketUrl.length())));
        assertTrue(codes.contains(1009));
    }

    @Test
    public void galleryPictureOnMiuiStartsOneCropAndUploadsItsOutput() throws Exception {
        AppServer.User user = loggedIn("13900000024");
        // Makes the app see a MIUI version name for this test.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        chooseFromSheet(setting, 1);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(setting.getExternalCacheDir(), "picked.jpg");
        writePicture(picture);
        // The picked file's URI is the data of the pick result.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertNull(nextStarted());
        // The crop is asked to write to EXTRA_OUTPUT. The test writes a picture there and returns
        // an empty result, so the upload must read that file.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(output.getPath()));
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, new Intent());

        waitFor(() -> user.image != null);
        assertNotNull(server.object(user.image.substring(Urls.ossBucketUrl.length())));
    }
}
