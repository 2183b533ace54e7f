/*
 * Walks the two forms of UserAuthMainActivity that the auth home opens. Fragment "0" holds the
 * name, the ID number, the face capture and the ID card pictures; fragment "1" holds the
 * picker-driven basic info and the emergency contacts. Capture screens are started for result, and
 * the helpers build them with Robolectric and feed their result back to the form. Pictures go to
 * the server's object store under Urls.ossBucketUrl, and each submitted form updates the server's
 * user record, which the tests read directly.
 */
package com.eltaren.hbd.mine.attestation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.eltaren.hbd.R;
import com.eltaren.hbd.commons.Urls;
import com.eltaren.hbd.mine.attestation.ui.InformationFragment;
import com.eltaren.hbd.mine.attestation.ui.SelectContactsActivity;
import com.eltaren.hbd.mine.attestation.ui.UserAuthMainActivity;
import com.facefr.bean.CollectInfoInstance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

/**
 * J15 real name (face, ID card sides, submit) and J16 basic info with emergency contacts, run in
 * UserAuthMainActivity as the auth home opens it.
 */
public class AuthStepsTest extends AuthTestBase {

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * The toast is read straight after the tap, so the check behind the button has to run
     * synchronously.
     */
    private static void assertToastAfterTap(View button, String toast) throws Exception {
        tap(button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void capture(UserAuthMainActivity main, View view, String toast) throws Exception {
        capture(main, view, toast, null);
    }

    /** Taps a picture view, runs the capture screen it starts, and hands its result back. */
    private static void capture(UserAuthMainActivity main, View view, String toast, Runnable captured) throws Exception {
        // The tap must start an activity for result. The class named in that intent is loaded by
        // name and built, so the capture screen's own setup runs.
        tap(view);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(Activity.class.getClassLoader().loadClass(capture.getComponent().getClassName())
                .asSubclass(Activity.class), capture).setup();
        // The hook runs after the capture screen is set up and before the result is delivered,
        // which lets a test change what the screen collected.
        if (captured != null) {
            captured.run();
        }
        // The result intent is empty; as the hooks show, the form takes the captured data from
        // CollectInfoInstance, not from this intent.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
        waitForToast(toast);
    }

    private static byte[] uploaded(String url) {
        // Turns a public object URL into the store's key by cutting off the bucket prefix, so the
        // URL must start with Urls.ossBucketUrl.
        return server.object(url.substring(Urls.ossBucketUrl.length()));
    }

    @Test
    public void realNameUploadsFaceAndBothCardSidesThenMovesToBasicInfo() throws Exception {
        AppServer.User user = loggedIn("13900000061");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserAuthMainActivity main = open(authHome().get(), R.id.bind_information_layout, UserAuthMainActivity.class);
        View info = main.getSupportFragmentManager().findFragmentByTag("0").getView();

        // A capture that brings no frames asks for another and leaves nothing loading.
        capture(main, info.findViewById(R.id.face_iv), "识别失败，请重试",
                () -> com.facefr.server.in.CollectInfoInstance.getInstance().getBodyBmps().clear());
        // loadingDialog is read straight from the fragment and must not be showing after the
        // failed capture.
        assertFalse(((InformationFragment) main.getSupportFragmentManager().findFragmentByTag("0")).loadingDialog.isShowing());

        // The checks run in the order the screen shows the fields.
        View next = info.findViewById(R.id.information_next);
        assertToastAfterTap(next, "请输入姓名");
        type(info, R.id.name_et, "李四");
        assertToastAfterTap(next, "请输入身份证号");
        // The ID number is typed with spaces and saved without them, as the server record below
        // shows: "110101199001011234".
        type(info, R.id.id_num_et, "110101 19900101 1234");
        assertToastAfterTap(next, "请先进行人脸识别");

        capture(main, info.findViewById(R.id.face_iv), "识别完成");
        assertToastAfterTap(next, "请上传身份证正面照");
        capture(main, info.findViewById(R.id.front_iv), "正面上传成功");
        assertToastAfterTap(next, "请上传身份证反面照");
        capture(main, info.findViewById(R.id.back_iv), "反面上传成功");

        tap(next);
        // Submitting sets identity to 3 on the server and moves the activity on to fragment "1",
        // hiding fragment "0".
        waitFor(() -> user.identity == 3);
        assertEquals("李四", user.realName);
        assertEquals("110101199001011234", user.idNum);
        Fragment contacts = main.getSupportFragmentManager().findFragmentByTag("1");
        waitFor(() -> contacts.isAdded() && contacts.isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isHidden());
    }

    @Test
    public void backSideUploadsTheBackPicture() throws Exception {
        loggedIn("13900000062");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserAuthMainActivity main = open(authHome().get(), R.id.bind_information_layout, UserAuthMainActivity.class);
        Fragment info = main.getSupportFragmentManager().findFragmentByTag("0");
        capture(main, info.getView().findViewById(R.id.front_iv), "正面上传成功");
        // The two sides' pictures told apart (Robolectric's plain JPEGs of one size are alike).
        final CollectInfoInstance cards = CollectInfoInstance.getInstance();
        // The copy is one byte longer than the front picture, so the two arrays differ and the
        // upload comparison can tell the sides apart.
        final byte[] backPicture = Arrays.copyOf(cards.getOcrfrontId(), cards.getOcrfrontId().length + 1);
        capture(main, info.getView().findViewById(R.id.back_iv), "反面上传成功", () -> cards.setOcrbackId(backPicture));

        // backCardUrl is private, so it is read through reflection; renaming the field breaks this
        // test.
        Field back = info.getClass().getDeclaredField("backCardUrl");
        back.setAccessible(true);
        String backUrl = (String) back.get(info);
        assertTrue(backUrl.startsWith(Urls.ossBucketUrl + Urls.cardBackPath));
        // The bytes stored under the back URL must be exactly those set as the back picture.
        assertArrayEquals(backPicture, uploaded(backUrl));
    }

    @Test
    public void basicInfoTakesPickerChoicesAndContactsThenSaves() throws Exception {
        AppServer.User user = loggedIn("13900000063");
        user.identity = 3;
        UserAuthMainActivity main = open(authHome().get(), R.id.bind_linkman_layout, UserAuthMainActivity.class);
        View form = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        View next = form.findViewById(R.id.contacts_next);
        // Education is the first check; the next prompt appears only once education, marital
        // status and income are all picked.
        assertToastAfterTap(next, "请选择学历信息");

        tap(form.findViewById(R.id.education_layout));
        pick(2);
        assertEquals("本科", text(form, R.id.education_tv));
        tap(form.findViewById(R.id.marital_layout));
        pick(1);
        tap(form.findViewById(R.id.income_layout));
        pick(3);
        assertEquals("10000以上", text(form, R.id.income_tv));
        assertToastAfterTap(next, "请选择居住城市");
        tap(form.findViewById(R.id.lives_layout));
        // The three indices pick the province, city and district columns, and the label joins the
        // choices with two spaces.
        pick(0, 1, 1);
        assertEquals("广东省  深圳市  福田区", text(form, R.id.lives_tv));
        type(form, R.id.address_input, "科技园1号");
        type(form, R.id.name_input, "某公司");
        type(form, R.id.company_address_input, "科技园2号");
        assertToastAfterTap(next, "请设置紧急联系人");

        // The emergency contacts: each field is asked for, then the row is marked set (RxBus 1010).
        SelectContactsActivity select = open(main, R.id.select_contacts, SelectContactsActivity.class);
        View save = select.findViewById(R.id.save_btn);
        // For the first contact, relation, name and phone are checked in that order.
        assertToastAfterTap(save, "请选择联系人关系");
        tap(select.findViewById(R.id.relation_first_tv));
        pick(0);
        assertToastAfterTap(save, "请输入联系人姓名");
        type(select, R.id.name_first_et, "王五");
        assertToastAfterTap(save, "请输入联系人手机号");
        type(select, R.id.phone_first_et, "13800000001");
        // The second contact is filled in completely; afterwards the server's record holds both
        // relations.
        tap(select.findViewById(R.id.relation_second_tv));
        pick(5);
        type(select, R.id.name_second_et, "赵六");
        type(select, R.id.phone_second_et, "13800000002");
        tap(save);
        waitFor(select::isFinishing);
        assertTrue(user.emergencyContacts.contains("父母") && user.emergencyContacts.contains("朋友"));
        // The contacts row changes to its set text through a bus message, so the test waits for
        // it; after that the row stops taking taps.
        waitFor(() -> "已设置".equals(text(form, R.id.contacts_state)));
        assertFalse(form.findViewById(R.id.select_contacts).isClickable());

        tap(next);
        // With everything set, the activity finishes and the server stores the basic-info map,
        // including currentDistrict, because the chosen city had districts.
        waitFor(main::isFinishing);
        assertEquals(3, user.basis);
        assertNotNull(user.basicInfo.get("currentDistrict"));
        assertEquals("科技园1号", user.basicInfo.get("address"));
    }

    @Test
    public void aCityWithoutDistrictsIsSavedThroughAReloadAndTheScreensRecreation() throws Exception {
        AppServer.User user = loggedIn("13900000064");
        user.identity = user.contacts = 3;
        // opens returns the intent rather than an activity, so the test can build the activity
        // itself below.
        Intent intent = opens(authHome().get(), R.id.bind_linkman_layout, UserAuthMainActivity.class);
        ActivityController<UserAuthMainActivity> controller;
        // A picker tapped before the options have come (the stand-in holds its answers) loads them
        // again; the residence columns are those of one load.
        synchronized (server) {
            controller = Robolectric.buildActivity(UserAuthMainActivity.class, intent).setup();
            click(controller.get().findViewById(R.id.lives_layout));
        }
        settle();
        // Each load builds its columns on a worker thread, then hands them to the main looper.
        Thread.sleep(100);
        settle();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentByTag("1");
        Field cities = fragment.getClass().getDeclaredField("cityList");
        cities.setAccessible(true);
        // Exactly two entries: the second load replaced the first rather than appending to it.
        assertEquals(2, ((List<?>) cities.get(fragment)).size());

        View form = fragment.getView();
        for (int picker : new int[]{R.id.education_layout, R.id.marital_layout, R.id.income_layout}) {
            tap(form.findViewById(picker));
            pick(0);
        }
        tap(form.findViewById(R.id.lives_layout));
        // The third column's index 0 for a city without districts gives only the province and the
        // city, so the trimmed label holds just those two.
        pick(1, 1, 0);
        assertEquals("浙江省  宁波市", text(form, R.id.lives_tv).trim());

        // The choices outlive the screen's recreation (a rotation, say).
        controller.recreate();
        settle();
        UserAuthMainActivity main = controller.get();
        form = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        type(form, R.id.address_input, "江北区1号");
        type(form, R.id.name_input, "某公司");
        type(form, R.id.company_address_input, "江北区2号");
        tap(form.findViewById(R.id.contacts_next));
        waitFor(main::isFinishing);
        // The server receives the province and the city as the ids "8" and "12", not as their
        // names.
        assertEquals("8", user.basicInfo.get("currentProvince"));
        assertEquals("12", user.basicInfo.get("currentCity"));
    }
}
