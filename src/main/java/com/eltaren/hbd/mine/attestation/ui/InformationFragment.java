/*
 * Collects the data for real-name identity verification: a name, an ID number, a face capture and
 * photos of both sides of an ID card. Tapping an image asks for runtime permissions and starts a
 * capture activity. onActivityResult writes the captured image to a file under the external cache
 * directory, uploads it through ImageUtil, and keeps the resulting URL, plus a base64 string for
 * the face, in fields. The next button checks that all of these are present before handing them to
 * the presenter, whose result reaches showInformation. onSaveInstanceState and onCreate carry the
 * URLs and face data across recreation so initView can reload the thumbnails.
 */
package com.eltaren.hbd.mine.attestation.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facefr.activity.PictureActivity;
import com.facefr.activity.PictureUploadActivity;
import com.facefr.server.in.CollectInfoInstance;
import com.x.util.BmpUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseFragment;
import com.eltaren.hbd.commons.Urls;
import com.eltaren.hbd.mine.attestation.presenter.InformationPresenter;
import com.eltaren.hbd.mine.attestation.view.IInformationView;
import com.eltaren.hbd.model.AuthInfoBean;
import com.eltaren.hbd.utils.AddSpaceTextWatcher;
import com.eltaren.hbd.utils.GlideImageLoader;
import com.eltaren.hbd.utils.ImageUtil;
import com.eltaren.hbd.utils.JFileUtil;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.SPUtil;
import com.eltaren.hbd.utils.TimeCount;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 个人基本信息认证
 */
public class InformationFragment extends BaseFragment<InformationPresenter> implements IInformationView {
    /**
     * Tapping this view starts face capture, and it later shows the uploaded face image; bound
     * fields are package-private so the binding class can assign them.
     */
    @BindView(R.id.face_iv)
    ImageView mFaceIv;

    private final String title = "个人信息认证";

    @BindView(R.id.front_iv)
    ImageView mFrontIv;
    @BindView(R.id.back_iv)
    ImageView mBackIv;

    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.id_num_et)
    EditText mNumEt;

    /**
     * Set from the activity's external cache directory in onCreate; the face, front and back image
     * files are written to subfolders of it. Being static, it is shared by every instance and
     * holds whatever the latest onCreate set.
     */
    private static File cacheDir;

    /**
     * Restored from the saved paths in onCreate and written back in onSaveInstanceState, each
     * paired with a URI in frontUri or backUri.
     */
    private File frontFolder, backFolder;

    /**
     * One name generated in initView and reused as the file name in the face, front and back
     * folders, so each new capture overwrites the previous file in that folder.
     */
    private String imageName;

    /**
     * Built from the restored folders: a FileProvider content URI on API 24 and later, a plain
     * file URI below that.
     */
    private Uri frontUri = null, backUri = null;
    /**
     * Request code for PictureActivity, matched by the switch in onActivityResult; the card
     * captures use the literal codes 1000 and 1001 instead.
     */
    private final int faceRequestCode = 100;
    private final int extraRequestCode = 101;
    private final int otherRequestCode = 102;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else because every capture path in onActivityResult is built from
        // it.
        cacheDir = activity.getExternalCacheDir();
        if(savedInstanceState != null){
            // A missing key gives null, which TextUtils.isEmpty treats like an empty path, so
            // nothing is restored for that side.
            if(!TextUtils.isEmpty(savedInstanceState.getString("frontFolderPath"))) {
                frontFolder = new File(savedInstanceState.getString("frontFolderPath"), "");
                // From API 24 a file URI handed to another app raises FileUriExposedException, so
                // the app's FileProvider authority, package name plus ".provider", is used there
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    frontUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().
                            getPackageName() + ".provider", frontFolder);
                } else {
                    frontUri = Uri.fromFile(frontFolder);
                }
            }
            if(!TextUtils.isEmpty(savedInstanceState.getString("backFolderPath"))){
                backFolder = new File(savedInstanceState.getString("backFolderPath"),"");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    backUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().
                            getPackageName() + ".provider", backFolder);
                } else {
                    backUri = Uri.fromFile(backFolder);
                }
            }
            // Falls back to an empty string when no face link was saved, which leaves the face
            // step unfinished.
            faceLink = savedInstanceState.getString("faceLink", "");
            // The bundle holds only a preference key; the base64 text itself is read back from
            // SPUtil, which keeps the possibly large string out of the bundle.
            if(!TextUtils.isEmpty(savedInstanceState.getString("pageData", ""))){
                pageData = (String) SPUtil.getValue(activity, savedInstanceState.getString("pageData", ""),"");
            }
            // Null when that side was never uploaded, since onSaveInstanceState writes only
            // non-empty URLs.
            frontCardUrl = savedInstanceState.getString("frontCardUrl");
            backCardUrl = savedInstanceState.getString("backCardUrl");
        }
    }

    /**
     * bindInformation needs all four; pageData and faceLink are assigned together only after a
     * face upload succeeds.
     */
    private String pageData;// 识别的base64
    private String faceLink;// 识别头像URL
    private String frontCardUrl;// 正面URL
    private String backCardUrl;// 反面URL

    @Override
    protected void initData() {
        // The presenter must exist before bindInformation can call submitRealNameAuth.
        presenter = new InformationPresenter(activity, this);
    }

    @Override
    protected void initView(final View rootView, Bundle savedInstanceState) {
        // Inserts spaces as the ID number is typed, with 21 as the limit passed to the watcher;
        // bindInformation strips the spaces again before submitting.
        new AddSpaceTextWatcher(mNumEt, 21, true).setSpaceType(AddSpaceTextWatcher.SpaceType.IDCardNumberType);
        // Restored URLs reload the card thumbnails, with the card image used both as placeholder
        // and as error image.
        if(!TextUtils.isEmpty(frontCardUrl)){// 正面上传成功
            GlideImageLoader.loadImage(activity, frontCardUrl, mFrontIv, R.mipmap.data_img_card_01, R.mipmap.data_img_card_01);
        }
        if(!TextUtils.isEmpty(backCardUrl)){// 反面上传成功
            GlideImageLoader.loadImage(activity, backCardUrl, mBackIv, R.mipmap.data_img_card_02, R.mipmap.data_img_card_02);
        }
        // Uses the same condition as bindInformation, so the face thumbnail appears only when the
        // face step counts as done.
        if(!TextUtils.isEmpty(pageData) && !TextUtils.isEmpty(faceLink)){// 人脸识别成功
            GlideImageLoader.loadImage(activity, faceLink, mFaceIv);
        }
        // Kept across view recreation so later captures keep writing to the same file names.
        if (TextUtils.isEmpty(imageName)){
            imageName = ImageUtil.generateImageName(activity);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information_layout;
    }

    @OnClick(R.id.front_iv)
    void takeFront(){
        // TimeCount gates repeated taps, so a second quick tap does nothing.
        if (!TimeCount.isClickAllowed()) {
            return;
        }
        // Camera and storage permissions are requested together; only when all are granted does
        // the capture screen open with the front flag set and request code 1000, handled by
        // onActivityResult.
        AndPermission.with(activity).runtime().permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> list) {
                startActivityForResult(new Intent(getContext(), PictureUploadActivity.class).
                        putExtra("TAKE_PHOTO_BUNDLE_KEY", true),1000);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> list) {
                showToast( "权限获取失败");
            }
        }).start();
    }

    @OnClick(R.id.back_iv)
    void takeBack(){
        if (!TimeCount.isClickAllowed()) {
            return;
        }
        // Same flow as takeFront, but the flag is false and the request code is 1001, so the
        // result goes to the back-side branch.
        AndPermission.with(activity).runtime().permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> list) {
                startActivityForResult(new Intent(getContext(), PictureUploadActivity.class).
                        putExtra("TAKE_PHOTO_BUNDLE_KEY", false),1001);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> list) {
                showToast("权限获取失败");
            }
        }).start();
    }

    @OnClick(R.id.face_iv)
    void authFace(){
        if (!TimeCount.isClickAllowed()) {
            return;
        }
        // Face capture needs only the camera permission; the result returns under faceRequestCode.
        AndPermission.with(activity).runtime().permission("android.permission.CAMERA")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> list) {
                        Intent intent = new Intent(activity, PictureActivity.class);
                        startActivityForResult(intent,faceRequestCode);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> list) {
                        showToast("权限获取失败");
                    }
                })
                .start();
    }

    @OnClick(R.id.information_next)
    void bindInformation(){
        if (!TimeCount.isClickAllowed()) {
            return;
        }
        if (activity == null) {
            return;
        }
        String name = mNameEt.getText().toString().trim();
        // Removes the spaces the text watcher inserted, so "12 34" is submitted as "1234".
        String idNum = mNumEt.getText().toString().replaceAll(" ", "");
        // Checks run in a fixed order and only the first missing item is reported; the presenter
        // is called only when every check passes.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
        } else if (TextUtils.isEmpty(idNum)) {
            showToast("请输入身份证号");
        } else if (TextUtils.isEmpty(pageData) || TextUtils.isEmpty(faceLink)) {
            showToast("请先进行人脸识别");
        } else  if (TextUtils.isEmpty(frontCardUrl)){// 正面照片
            showToast("请上传身份证正面照");
        } else if(TextUtils.isEmpty(backCardUrl)){// 反面照片
            showToast("请上传身份证反面照");
        }
        else{
            presenter.submitRealNameAuth(pageData, frontCardUrl, backCardUrl, name, idNum, faceLink);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and a detached fragment are ignored, since every branch below needs
        // the activity.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (activity == null) {
            return;
        }
        switch (requestCode) {
            case faceRequestCode:
                // The capture screen leaves its results in this singleton; null means nothing was
                // recorded.
                if (CollectInfoInstance.getInstance() == null) {
                    showToast("识别失败，请重试");
                    break;
                }
                if (CollectInfoInstance.getInstance().isIsgetData()) {
                    //保存图片数据
                    File imageFolder = new File(cacheDir.getPath() + "/face/");
                    if (!imageFolder.exists()) {
                        imageFolder.mkdirs();
                    }
                    final File imageFile = new File(imageFolder, imageName);
                    try {
                        if (imageFile.exists()){
                            imageFile.delete();
                        }
                        imageFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Every outcome below closes this dialog: upload success, upload failure, or
                    // no captured bitmaps.
                    loadingDialog.setup(activity, "").show();
                    if (CollectInfoInstance.getInstance().getBodyBmps().size() > 0) {
                        Bitmap cacheBitmap = null;
                        // Prefers the selected frame decoded from its byte buffer and falls back
                        // to the first captured body bitmap.
                        if (CollectInfoInstance.getInstance().getSelBuffer() != null) {
                            cacheBitmap = BmpUtil.Bytes2Bitmap(CollectInfoInstance.getInstance().getSelBuffer());
                        } else {
                            cacheBitmap = CollectInfoInstance.getInstance().getBodyBmps().get(0);
                        }
                        try {
                            JFileUtil.saveBitmap(cacheBitmap, imageFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The upload reads the saved file; both callbacks switch to the UI thread
                        // before touching views, fields that the UI reads, or the dialog.
                        ImageUtil.uploadImage(activity, Urls.faceImgPath, imageFile, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The URL is derived from the face upload path and the
                                        // file name, and pageData is filled at the same moment, so
                                        // both become non-empty together.
                                        faceLink = ImageUtil.getImageUrl(Urls.faceImgPath, imageFile.getName());
                                        LogUtil.logError(faceLink);
                                        pageData = CollectInfoInstance.getInstance().getStrPhotoBase64();
                                        showToast("识别完成");
                                        GlideImageLoader.loadImageWithSignature(activity,faceLink, mFaceIv, true);
                                        loadingDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast( "网络错误，请重试");
                                        loadingDialog.dismiss();
                                    }
                                });
                            }
                        });
                        // Recycled only after saveBitmap has written it out, since the upload
                        // works from the file rather than the bitmap.
                        if(cacheBitmap != null) {
                            cacheBitmap.recycle();
                        }
                    } else {
                        loadingDialog.dismiss();
                        showToast("识别失败，请重试");
                    }
                } else {
                    showToast("识别失败，请重试");
                }
                break;
            // Front side: the file write and upload run on a worker thread. The card data comes
            // from com.facefr.bean.CollectInfoInstance, a different class from the one used in the
            // face branch.
            case 1000://正面
                loadingDialog.setup(activity, "").show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String filepath = cacheDir.getPath() + "/front/" + imageName;
                        // writeFile reports success as a boolean; on false, the dialog is closed
                        // and a failure toast shown on the UI thread without any upload.
                        if(JFileUtil.writeFile(filepath, com.facefr.bean.CollectInfoInstance.getInstance().getOcrfrontId())){
                            final File frontFile = new File(filepath);
                        ImageUtil.uploadImage(activity, Urls.cardFrontPath, frontFile, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                // The stored URL is built from the front upload path and the file
                                // name, while the thumbnail below is loaded from getFrontId() of
                                // the capture data.
                                frontCardUrl = ImageUtil.getImageUrl(Urls.cardFrontPath, frontFile.getName());
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.logError(frontCardUrl);
                                        GlideImageLoader.loadImage(activity, com.facefr.bean.CollectInfoInstance.getInstance().getFrontId(), mFrontIv);
                                        loadingDialog.dismiss();
                                        showToast("正面上传成功");
                                    }
                                });
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        showToast("正面上传失败,请重试");
                                    }
                                });
                            }
                        });
                        }else{
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                    showToast("正面上传失败,请重试");
                                }
                            });
                        }
                    }
                }).start();
                break;
            // Mirrors the front branch with the back folder, cardBackPath, getOcrbackId() and
            // backCardUrl.
            case 1001://反面
                loadingDialog.setup(activity, "").show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String filepath = cacheDir.getPath() + "/back/" + imageName;
                        if(JFileUtil.writeFile(filepath, com.facefr.bean.CollectInfoInstance.getInstance().getOcrbackId())) {
                            final File backFile = new File(filepath);
                            // Logs the written file's path and byte length before the upload
                            // starts.
                            LogUtil.logError(backFile.getAbsolutePath() + "---" + backFile.length());
                            ImageUtil.uploadImage(activity, Urls.cardBackPath, backFile, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    backCardUrl = ImageUtil.getImageUrl(Urls.cardBackPath, backFile.getName());
                                    LogUtil.logError(backCardUrl);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            GlideImageLoader.loadImage(activity, com.facefr.bean.CollectInfoInstance.getInstance().getBackId(), mBackIv);
                                            loadingDialog.dismiss();
                                            showToast("反面上传成功");
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.dismiss();
                                            showToast("反面上传失败,请重试");
                                        }
                                    });
                                }
                            });
                        }else{
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                    showToast("反面上传失败,请重试");
                                }
                            });
                        }
                    }
                }).start();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty values are written, so onCreate's empty checks and defaults cover any
        // missing key.
        if(frontFolder != null){// 路径
            outState.putString("frontFolderPath", frontFolder.getAbsolutePath());
        }
        if (backFolder != null){
            outState.putString("backFolderPath", backFolder.getAbsolutePath());
        }
        if(!TextUtils.isEmpty(faceLink)){// 人脸头像
            outState.putString("faceLink", faceLink);
        }
        if(!TextUtils.isEmpty(pageData)){// 人脸识别base64
            // The base64 data goes to SPUtil under "pageKey" and only that key name goes into the
            // bundle; onCreate reads the key, then the stored value.
            SPUtil.putValue(activity, "pageKey", pageData);
            outState.putString("pageData", "pageKey");
        }
        if(!TextUtils.isEmpty(frontCardUrl)){// 正面URL
            outState.putString("frontCardUrl", frontCardUrl);
        }
        if(!TextUtils.isEmpty(backCardUrl)){// 反面URL
            outState.putString("backCardUrl", backCardUrl);
        }
    }

    @Override
    public void showLoadingText(String message) {
        // Shows the message as a toast without touching the loading dialog.
        showToast(message);
    }

    @Override
    public void showLoading() {
        // Show and hide are called by the presenter around its request, using the same dialog as
        // the uploads.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showInformation(AuthInfoBean.AuthInfo authInfo) {
        ((UserAuthMainActivity)activity).setAuthInfo(authInfo);
        ((UserAuthMainActivity)activity).showStep(1);
    }
}
