/*
 * Lets the user view their phone number and avatar, replace the avatar, open password change, and
 * log out. A new avatar comes from the camera or the gallery, passes through onActivityResult to a
 * square crop, and the crop result is compressed and handed to presenter.uploadAvatar. photoFile,
 * cropOutputUri and the static cacheDir are shared across these steps, so the crop stage can find
 * the files the earlier steps created. The first two survive recreation through
 * onSaveInstanceState and onCreate. A successful upload arrives through showAvatar, which
 * refreshes the image, the cached user and other RxBus listeners.
 */
package com.eltaren.hbd.mine.setting.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.OSUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.customview.ActionSheetDialog;
import com.eltaren.hbd.customview.CustomDialog;
import com.eltaren.hbd.mine.setting.presenter.SettingPresenter;
import com.eltaren.hbd.mine.setting.view.ISettingView;
import com.eltaren.hbd.model.PicBean;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.GlideImageLoader;
import com.eltaren.hbd.utils.ImageUtil;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.JFileUtil;
import com.eltaren.hbd.utils.TimeCount;
import com.eltaren.hbd.utils.UserUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 用户设置
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements ISettingView {

    @BindView(R.id.user_phone_tv)
    TextView mUserPhoneTv;//电话
    @BindView(R.id.user_head_iv)
    ImageView mUserHeadIv;//头像

    /**
     * Built on the first head-layout click and reused for later clicks, so the two sheet items and
     * their permission callbacks are set up only once.
     */
    private ActionSheetDialog photoSheetDialog;
    /**
     * Camera target file head.jpg in cacheDir; set when camera permission is granted, restored in
     * onCreate, and read by request code 3 in onActivityResult.
     */
    private File photoFile;
    /**
     * Static and assigned in initView from getExternalCacheDir(); the capture callback, cropImage
     * and handleCropResult all create their files in it, so it must be set before any of them
     * runs.
     */
    private static File cacheDir;
    /**
     * Created once, but build() is called on it at every logout click before the title and buttons
     * are set again.
     */
    private CustomDialog logoutDialog;
    /**
     * Content or file Uri for photoFile that is handed to the camera intent; onCreate rebuilds it
     * from a restored photoFile.
     */
    private Uri headImageUri = null;

    /**
     * Crop output target; set only by cropImage on API 24 and above, saved across recreation, and
     * read by handleCropResult when the crop result holds no inline bitmap.
     */
    private Uri cropOutputUri;

    @Override
    protected void handleIntent(Intent intent) {
        // The presenter is assigned here; presenter.logout and presenter.uploadAvatar later in
        // this class depend on it being non-null.
        presenter = new SettingPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A camera or crop activity may have run while this activity was recreated, so the state
        // saved in onSaveInstanceState is restored here before its result arrives.
        if (savedInstanceState != null) {
            // The key is read with an empty default and skipped when empty, so a bundle saved
            // while photoFile was null leaves photoFile null.
            if (!TextUtils.isEmpty(savedInstanceState.getString("hearFile", ""))) {
                photoFile = new File(savedInstanceState.getString("hearFile", ""));
            }
            // Yields null when the saved value was null, which tells handleCropResult there is no
            // output Uri to fall back on.
            cropOutputUri = savedInstanceState.getParcelable("imageUri");

            if (photoFile != null) {
                // From API 24 a file Uri cannot be shared with another app, so a FileProvider Uri
                // with authority packageName + ".provider" is used, the same form the capture
                // callback builds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    headImageUri = FileProvider.getUriForFile(
                            this,
                            this.getApplicationContext().getPackageName() + ".provider",
                            photoFile);
                } else {
                    headImageUri = Uri.fromFile(photoFile);
                }
            }
        }
    }

    /**
     * Stores what onCreate restores: the camera file path and the crop output Uri.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when set, which matches the empty-string check in onCreate.
        if (photoFile != null) outState.putString("hearFile", photoFile.getPath());
        outState.putParcelable("imageUri", cropOutputUri);
    }

    @Override
    protected void initView() {

        // Runs before any subscription so the rxBus field that subscribeEvent reads is already
        // assigned.
        registerRxBus();
        mUserPhoneTv.setText(UserUtil.getCurrentUser().getDecryptPhone());
        GlideImageLoader.loadCircleImage(this, UserUtil.getCurrentUser().getImageFast(),
                mUserHeadIv, R.mipmap.setup_icon_head, R.mipmap.setup_icon_head);
        cacheDir = getExternalCacheDir();
    }


    @OnClick({R.id.head_layout, R.id.change_pwd, R.id.logout})
    void viewClick(View view) {
        // TimeCount.isClickAllowed() gates all three actions; a click it rejects does nothing.
        if (TimeCount.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.head_layout:
                    if (photoSheetDialog == null) {
                        photoSheetDialog = new ActionSheetDialog(this)
                                .build()
                                .addItem("拍照", ActionSheetDialog.SheetItemColor.Main,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onItemClick(int which) {
                                                // Proceeds only when the external storage directory
                                                // path is non-empty, and otherwise shows the
                                                // no-external-storage toast.
                                                if (!TextUtils.isEmpty(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                                    // Camera use needs CAMERA plus external read and
                                                    // write; the capture starts only inside onGranted,
                                                    // and a denial just shows a toast.
                                                    AndPermission.with(SettingActivity.this)
                                                            .runtime()
                                                            .permission(Manifest.permission.CAMERA,
                                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                            .onGranted(new Action<List<String>>() {
                                                                @Override
                                                                public void onAction(List<String> data) {

                                                                    // A fixed name means each capture replaces the last
                                                                    // one: an existing head.jpg is deleted and an empty
                                                                    // file created before its Uri is built.
                                                                    photoFile = new File(cacheDir, "head.jpg");
                                                                    try {
                                                                        if (photoFile.exists()) {
                                                                            photoFile.delete();
                                                                        }
                                                                        photoFile.createNewFile();
                                                                    } catch (IOException e) {
                                                                        // An IOException is only printed; the Uri is still
                                                                        // built and the capture still starts.
                                                                        e.printStackTrace();
                                                                    }

                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                                        headImageUri = FileProvider.getUriForFile(
                                                                                SettingActivity.this,
                                                                                SettingActivity.this.getApplicationContext().getPackageName() + ".provider",
                                                                                photoFile);
                                                                    } else {
                                                                        headImageUri = Uri.fromFile(photoFile);
                                                                    }

                                                                    // headImageUri goes to the camera as the output
                                                                    // location; when the result returns, request code 3
                                                                    // reads the image back through photoFile.
                                                                    IntentUtil.captureImage(SettingActivity.this,headImageUri);
                                                                }
                                                            }).onDenied(new Action<List<String>>() {
                                                        @Override
                                                        public void onAction(List<String> data) {
                                                            showToast("权限获取失败");
                                                        }
                                                    }).start();
                                                } else {
                                                    showToast("暂无外部存储，请检查外部存储连接");
                                                }
                                            }
                                        })
                                .addItem("相册选择", ActionSheetDialog.SheetItemColor.Main,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onItemClick(int which) {
                                                // Gallery picking needs only the storage permission
                                                // group; onActivityResult receives the pick under
                                                // request code 2.
                                                AndPermission.with(SettingActivity.this)
                                                        .runtime()
                                                        .permission(Permission.Group.STORAGE)

                                                        .onGranted(new Action<List<String>>() {
                                                            @Override
                                                            public void onAction(List<String> data) {
                                                                IntentUtil.pickImage(SettingActivity.this);
                                                            }
                                                        }).onDenied(new Action<List<String>>() {
                                                    @Override
                                                    public void onAction(List<String> data) {
                                                        showToast("权限获取失败");
                                                    }
                                                }).start();
                                            }
                                        });
                        // Only on first creation, after both items are added.
                        photoSheetDialog.refresh();
                    }

                    // The isShowing check stops a second show on a dialog that is already visible.
                    if (!photoSheetDialog.isShowing()) photoSheetDialog.show();
                    break;
                case R.id.change_pwd:
                    IntentUtil.openChangePwd(this);
                    break;
                case R.id.logout:
                    if (logoutDialog == null) logoutDialog = new CustomDialog(this);
                    logoutDialog.build()
                            .setTitle("您确定要退出登录吗？")
                            .setNegativeButton("", null)
                            .setPositiveButton("", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // onLoggedOut below shows a toast and finishes this screen.
                                    presenter.logout();
                                }
                            }).show();
                    break;
            }
        }
    }

    @Override
    public void showLoadingText(String text) {
        // Text messages from the view contract are shown as toasts, not in the loading dialog.
        showToast(text);
    }

    @Override
    public void showLoading() {
        // loadingDialog is not declared in this class and is used as provided.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // dismissSafely is used rather than a plain dismiss.
        loadingDialog.dismissSafely();
    }

    @Override
    public void onLoggedOut() {
        showToast("退出成功");
        finish();
    }

    @Override
    public void showAvatar(PicBean pic) {
        // The placeholder and error images here are R.mipmap.mine_icon_head, not the
        // setup_icon_head used in initView.
        GlideImageLoader.loadCircleImage(this, pic.getImage(), mUserHeadIv,
                R.mipmap.mine_icon_head, R.mipmap.mine_icon_head);
        // Updates the locally cached user so later reads of the current user see the new image.
        UserUtil.updateAvatar(pic.getImage());
        // Broadcasts code 1009 on RxBus so other subscribers can react to the avatar change.
        RxBus.getInstance().post(new RxBusMessage(1009));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Gallery result: data.getData() is resolved to a filesystem path through JFileUtil,
            // then wrapped again in a Uri the crop activity can read.
            case 2:
                if (data != null && resultCode == RESULT_OK) {
                    String path = JFileUtil.getPathFromUri(this,data.getData());
                    File file=new File(path);
                    // Three branches: on API 24 and above with OSUtils.isMIUI() true, the local
                    // cropImage is used; on other API 24+ devices IntentUtil.cropImage gets a
                    // FileProvider Uri; below API 24 it gets a plain file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && OSUtils.isMIUI()) {
                        cropImage(FileProvider.getUriForFile(
                                this,
                                this.getApplicationContext().getPackageName() + ".provider",
                                file));
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        IntentUtil.cropImage(this, FileProvider.getUriForFile(
                                this,
                                this.getApplicationContext().getPackageName() + ".provider",
                                file));
                    }else {
                        IntentUtil.cropImage(this, Uri.fromFile(file));
                    }

                }
                break;
            case 3:
                // Camera result: the image lives in photoFile and not in data, so data is not
                // checked here, but photoFile must be non-null, which onCreate ensures after
                // recreation.
                if (resultCode == RESULT_OK && photoFile != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && OSUtils.isMIUI()) {
                        cropImage(FileProvider.getUriForFile(
                                this,
                                this.getApplicationContext().getPackageName() + ".provider",
                                photoFile));
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        IntentUtil.cropImage(this, FileProvider.getUriForFile(
                                this,
                                this.getApplicationContext().getPackageName() + ".provider",
                                photoFile));
                    }else {
                        IntentUtil.cropImage(this, Uri.fromFile(photoFile));
                    }
                }
                break;
            case 5:
                // Crop result from cropImage, which starts the crop with request code 5;
                // resultCode is not checked, so any non-null data goes to handleCropResult.
                if (data != null) {
                    handleCropResult(data);
                }
                break;
        }
        if (requestCode == 11) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (!Settings.canDrawOverlays(this)) {
                }
            }
        }
    }

    private void cropImage(Uri inputUri) {

        // Asks the system crop action for a 1:1 crop scaled to 200x200 pixels; the read and write
        // grant flags let it open a FileProvider input Uri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // From API 24 the crop is written to headcache.jpg in cacheDir, with return-data false,
        // and its Uri is kept in cropOutputUri; below API 24, return-data true makes the bitmap
        // come back in the result extras under "data".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File headCacheFile = new File(cacheDir, "headcache.jpg");
            intent.putExtra("return-data", false);
            try {
                if (headCacheFile.exists()) {
                    headCacheFile.delete();
                }
                headCacheFile.createNewFile();
                // cropOutputUri changes only when the file is created; if creation throws,
                // EXTRA_OUTPUT gets whatever cropOutputUri already held, which may be null.
                cropOutputUri = Uri.fromFile(headCacheFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        } else {
            intent.putExtra("return-data", true);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("noFaceDetection", true);
        // Request code 5 is what onActivityResult matches to call handleCropResult.
        startActivityForResult(intent, 5);
    }


    /**
     * Saves the cropped image in cacheDir under ImageUtil.generateImageName(...) and uploads it. The inline
     * "data" bitmap is preferred, and cropOutputUri is the fallback.
     */
    private void handleCropResult(Intent data) {

        Bundle extras = data.getExtras();

        // The file name is built before either branch, so both the inline bitmap and the Uri
        // fallback write to the same path.
        String headFile = new File(cacheDir, ImageUtil.generateImageName(SettingActivity.this)).getPath();

        if (null != extras) {
            Bitmap bitmap = extras.getParcelable("data");
            if (bitmap != null) {
                ByteArrayOutputStream bs = null;
                try {
                    bs = new ByteArrayOutputStream();
                    // The inline bitmap is encoded as JPEG at quality 75 and uploaded only if
                    // JFileUtil.writeFile returns true.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bs);
                    if (JFileUtil.writeFile(headFile, bs.toByteArray())) {
                        File headImageFile = new File(headFile);
                        presenter.uploadAvatar(headImageFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (bs != null) bs.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Returns so that a request that had an inline bitmap never also reads
                // cropOutputUri.
                return;
            } else {
                // Runs when extras exist but carry no "data" bitmap, which is the case on API 24
                // and above where cropImage sets return-data false.
                if (cropOutputUri != null) {
                    try {
                        Bitmap cropBitmap = decodeSampledBitmap(SettingActivity.this, cropOutputUri);
                        File headImageFile = new File(headFile);
                        JFileUtil.saveBitmap(cropBitmap, headImageFile);
                        presenter.uploadAvatar(headImageFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Same steps as the branch above, for a result with no extras at all.
            if (cropOutputUri != null) {
                try {
                    Bitmap cropBitmap = decodeSampledBitmap(SettingActivity.this, cropOutputUri);
                    File headImageFile = new File(headFile);
                    JFileUtil.saveBitmap(cropBitmap, headImageFile);
                    presenter.uploadAvatar(headImageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes the image at uri in two passes: one that reads only its size, then a subsampled one,
     * whose bitmap is then recompressed by compressBitmap. Returns null when the size cannot be
     * read.
     */
    public static Bitmap decodeSampledBitmap(Activity activity, Uri uri)
            throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);

        //Decode image size
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled and no bitmap is
        // allocated, which consumes the stream; the stream is closed and reopened for the real
        // decode.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(in, null, options);

        if (in != null) in.close();

        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // BitmapFactory leaves outWidth and outHeight at -1 when the stream cannot be decoded, so
        // that case skips decoding and returns null.
        if (width != -1 && height != -1) {
            // Landscape images are scaled by width against 480 and portrait images by height
            // against 800, with the ratio truncated: 1920x1080 gives 1920 / 480 = 4, 1080x2400
            // gives 2400 / 800 = 3, 600x500 gives 1.25, which truncates to 1. A square image
            // matches neither branch and stays at 1.
            if (width > height && width > 480f) inSampleSize = (int) (width / 480f);
            else if (width < height && height > 800f)
                inSampleSize = (int) (height / 800f);
            if (inSampleSize <= 0) inSampleSize = 1;

            BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
            sampledOptions.inSampleSize = inSampleSize;
            sampledOptions.inDither = true;
            sampledOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, sampledOptions);
            if (in != null) in.close();
            return compressBitmap(bitmap);
        } else {
            return null;
        }

    }

    /**
     * Re-encodes image as JPEG, lowering quality until the byte size in whole KB is at most 100,
     * and decodes that JPEG back into a new bitmap.
     */
    private static Bitmap compressBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        // Integer division means up to 103,423 bytes still passes, since 103,423 / 1024 = 100. The
        // first pass in the loop encodes again at 100 and then lowers quality to 90, so each later
        // pass tries 10 less: 90, 80 and so on.
        while ((baos.toByteArray().length / 1024) > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }


    /**
     * Assigned by registerRxBus and used by subscribeEvent, so registerRxBus has to run before any
     * subscribeEvent call.
     */
    private RxBus rxBus;

    private void registerRxBus() {
        rxBus = RxBus.getInstance();
        subscribeEvent(RxBusMessage.class, new Consumer<RxBusMessage>() {
            @Override
            public void accept(@NonNull RxBusMessage rxBusMessage) {
                // No message code is handled in this switch, so received messages cause no action
                // here.
                switch (rxBusMessage.getCode()) {
                }
            }
        });

    }

    public <T> void subscribeEvent(Class<T> eventType, Consumer<T> action) {
        // Errors from the stream go to the empty consumer given here.
        Disposable disposable = rxBus.doSubscribe(eventType, action, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {

            }
        });
        // The subscription is registered with RxBus under this activity as key.
        rxBus.addSubscription(this, disposable);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }
}
