/*
 * Starts the app's screens and the system pickers: each method builds an explicit or action
 * Intent, adds any extras under string keys, and starts it from the caller. Screen launches are
 * one-way, while the contact, image, camera and crop methods use startActivityForResult. Their
 * results therefore come back to the calling Activity's onActivityResult, under either a passed or
 * a fixed request code. callPhone instead runs a runtime-permission request and a confirmation
 * dialog before dialing. The only shared state is intentKey, the extra key used for the in-app
 * browser URL.
 */
package com.eltaren.hbd.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltaren.hbd.home.confirm.ui.ConfirmActivity;
import com.eltaren.hbd.home.confirm.ui.RepaySuccessActivity;
import com.eltaren.hbd.home.increase.ui.IncreaseApplySuccessActivity;
import com.eltaren.hbd.login.ui.ForgetPwdActivity;
import com.eltaren.hbd.login.ui.LoginActivity;
import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.main.ui.WebAPPActivity;
import com.eltaren.hbd.main.ui.WebActivity;
import com.eltaren.hbd.mine.attestation.ui.SelectContactsActivity;
import com.eltaren.hbd.mine.attestation.ui.UserAuthHomeActivity;
import com.eltaren.hbd.mine.attestation.ui.ZhimaActivity;
import com.eltaren.hbd.mine.bankcard.ui.AddBankCardActivity;
import com.eltaren.hbd.mine.bankcard.ui.BankCardActivity;
import com.eltaren.hbd.mine.bankcard.ui.BindCardSignActivity;
import com.eltaren.hbd.mine.bankcard.ui.FuiouAddCardActivity;
import com.eltaren.hbd.mine.msg.ui.MsgDetailActivity;
import com.eltaren.hbd.mine.msg.ui.MsgListActivity;
import com.eltaren.hbd.mine.order.ui.ContractActivity;
import com.eltaren.hbd.mine.order.ui.OrderDetailActivity;
import com.eltaren.hbd.mine.order.ui.OrderMainActivity;
import com.eltaren.hbd.mine.serve.ui.AboutUsActivity;
import com.eltaren.hbd.mine.serve.ui.CustomerServiceActivity;
import com.eltaren.hbd.mine.serve.ui.ProtocolActivity;
import com.eltaren.hbd.mine.setting.ui.ChangePwdActivity;
import com.eltaren.hbd.mine.setting.ui.SettingActivity;
import com.eltaren.hbd.model.CardCheckBean;
import com.eltaren.hbd.model.RepayBean;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Intent util
 *
 */
public class IntentUtil {
    /**
     * This is the extra key under which openWebApp stores the URL, and the receiving screen has to
     * read the same key to get it. Assigning this field changes the key for every later openWebApp
     * call.
     */
    public static String intentKey="INTENT_KEY";

    /**
     * Each plain open method starts its target with no extras and no flags, and it does not finish
     * the calling Activity.
     */
    public static void openMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    public static void openConfirm(Activity activity) {
        Intent intent = new Intent(activity, ConfirmActivity.class);
        activity.startActivity(intent);
    }

    public static void openRepaySuccess(Activity activity, RepayBean repayBean) {
        Intent intent = new Intent(activity, RepaySuccessActivity.class);
        // RepayBean has to be Serializable or Parcelable for this putExtra overload. The success
        // screen must read it back under REPAY_BEAN_KEY.
        intent.putExtra("REPAY_BEAN_KEY", repayBean);
        activity.startActivity(intent);
    }

    public static void openIncreaseApplySuccess(Activity activity){
        Intent intent = new Intent(activity, IncreaseApplySuccessActivity.class);
        activity.startActivity(intent);
    }

    public static void openLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    public static void openSetting(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    public static void openChangePwd(Activity activity) {
        Intent intent = new Intent(activity, ChangePwdActivity.class);
        activity.startActivity(intent);
    }

    public static void openForgetPwd(Activity activity) {
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        activity.startActivity(intent);
    }

    public static void openSelectContacts(Activity activity) {
        Intent intent = new Intent(activity, SelectContactsActivity.class);
        activity.startActivity(intent);
    }

    public static void openMsgList(Activity activity) {
        Intent intent = new Intent(activity, MsgListActivity.class);
        activity.startActivity(intent);
    }

    public static void openMsgDetail(Activity activity, long msgId) {
        Intent intent = new Intent(activity, MsgDetailActivity.class);
        // Only the long id travels, under MSG_DETAIL_BEAN_KEY.
        intent.putExtra("MSG_DETAIL_BEAN_KEY", msgId);
        activity.startActivity(intent);
    }

    public static void openUserAuthHome(Activity activity) {
        Intent intent = new Intent(activity, UserAuthHomeActivity.class);
        activity.startActivity(intent);
    }

    public static void openZhima(Activity activity) {
        Intent intent = new Intent(activity, ZhimaActivity.class);
        activity.startActivity(intent);
    }

    public static void openBindCardSign(Activity activity) {
        Intent intent = new Intent(activity, BindCardSignActivity.class);
        activity.startActivity(intent);
    }

    public static void openAddBankCard(Activity activity) {
        Intent intent = new Intent(activity, AddBankCardActivity.class);
        activity.startActivity(intent);
    }

    public static void openBankCard(Activity activity) {
        Intent intent = new Intent(activity, BankCardActivity.class);
        activity.startActivity(intent);
    }

    public static void openOrderMain(Activity activity) {
        Intent intent = new Intent(activity, OrderMainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * @param activity 上下文
     * @param billId   订单号
     */
    public static void openOrderDetail(Activity activity, String billId) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // The order number is stored as a String under BILL_ID_KEY. A null billId is still put and
        // reads back as null.
        intent.putExtra("BILL_ID_KEY", billId);
        activity.startActivity(intent);
    }

    public static void openAboutUs(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }

    public static void openCustomerService(Activity activity) {
        Intent intent = new Intent(activity, CustomerServiceActivity.class);
        activity.startActivity(intent);
    }

    public static void openProtocol(Activity activity, String type, String title) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        // Both values are stored exactly as given, the title under TITLE and the type under TYPE.
        intent.putExtra("TITLE", title);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
    }

    /**
     * Unlike most methods here, this one accepts any Context rather than an Activity. The PDF
     * address is passed under PDF_URL.
     */
    public static void openContract(@NonNull Context context, @NonNull String pdfUrl) {
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra("PDF_URL", pdfUrl);
        context.startActivity(intent);
    }

    /**
     * The CardVO is passed whole under FUIOU_ADD_CARD, so it has to be Serializable or Parcelable.
     */
    public static void openFuiouAddCard(@NonNull Context context, @NonNull CardCheckBean.CardVO cardVO) {
        Intent intent = new Intent(context, FuiouAddCardActivity.class);
        intent.putExtra("FUIOU_ADD_CARD", cardVO);
        context.startActivity(intent);
    }

    //打开web页
    public static void openWeb(Activity activity, String url, String title) {
        // A url that is empty or only whitespace is ignored. The url must not be null, since
        // trim() is called on it first. Valid values go to WebActivity.start, which builds the
        // Intent itself.
        if (TextUtils.isEmpty(url.trim())) {
            return;
        }
        WebActivity.start(activity, url, title);
    }

    //打开web页App内部浏览器
    public static void openWebApp(Activity activity, String url) {
        // The blank check is the same as in openWeb, but the URL is stored untrimmed under
        // intentKey, and no title is passed.
        if (TextUtils.isEmpty(url.trim())) {
            return;
        }
        Intent intent=new Intent(activity,WebAPPActivity.class);
        intent.putExtra(intentKey,url);
        activity.startActivity(intent);
    }

    //打开web页
    public static void openWebWithFlag(Activity activity, String url, String title, boolean isUrlKey) {
        if (TextUtils.isEmpty(url.trim())) {
            return;
        }
        // isUrlKey is forwarded unchanged to WebActivity.startWithUrlMode.
        WebActivity.startWithUrlMode(activity, url, title, isUrlKey);
    }

    public static void pickContact(Activity activity, int requestCode) {
        // ACTION_GET_CONTENT with the phone item type asks a contacts app for one phone entry. The
        // chosen entry's Uri arrives in onActivityResult under requestCode.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("vnd.android.cursor.item/phone_v2");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void captureImage(Activity activity, Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // setFlags replaces all existing flags with the write grant, so the camera app can write
        // the photo into uri. The caller must therefore pass a uri that the camera app is able to
        // open.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 3 is fixed, so the caller's onActivityResult must check for 3. The full
        // image is then read from uri, because EXTRA_OUTPUT makes the camera write it there.
        activity.startActivityForResult(intent, 3);

    }

    public static void cropImage(Activity activity, Uri cropUri) {
        // This action is answered by whichever installed app handles it. If no app does,
        // startActivityForResult throws ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(cropUri, "image/*");

        // 授权裁剪程序读写 Uri
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The crop app reads these extras: crop turns cropping on, and the values below ask for a
        // square box scaled to 200 by 200 pixels.
        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1); // 裁剪框宽高比
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);  // 输出图片的宽高
        intent.putExtra("outputY", 200);

        intent.putExtra("return-data", true); // 在结果中直接返回图片数据
        // Request code 5 is fixed. Because return-data is set, the cropped bitmap is read from the
        // result Intent's extras.
        activity.startActivityForResult(intent, 5);
    }

    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 2 is fixed. The chosen image comes back as the result Intent's data Uri,
        // which can be passed to JFileUtil.getPathFromUri.
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Asks for CALL_PHONE, then asks the user to confirm before placing the call. When the
     * permission is denied, a failure toast is shown.
     */
    public static void callPhone(final Activity activity, final String phoneNumber) {
        // Nothing happens until start() is called. AndPermission then calls onGranted or onDenied
        // with the permission list, depending on the result.
        AndPermission.with(activity)
                .runtime()
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The dialog shows the number for the user to confirm. Cancel has no
                        // listener, so it only dismisses the dialog.
                        new AlertDialog.Builder(activity).setTitle("提示").setMessage("拨打：" + phoneNumber + "?").
                                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // ACTION_CALL dials directly without another system
                                        // screen, which is why it needs CALL_PHONE.
                                        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                        // The permission is checked again at click time because it
                                        // could be revoked while the dialog is open. Starting
                                        // ACTION_CALL without it would throw SecurityException, so
                                        // in that case the click does nothing.
                                        int callPhonePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
                                        if (callPhonePermission == PackageManager.PERMISSION_GRANTED) {
                                            activity.startActivity(intentCall);
                                        }
                                    }
                                }).setNegativeButton("取消", null).create().show();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        ToastCompat.makeText(activity, "权限获取失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .start();
    }
}
