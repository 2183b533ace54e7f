package com.eltaren.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltaren.hbd.main.ui.MainActivity;
import com.eltaren.hbd.main.ui.SplashActivity;
import com.eltaren.hbd.model.LoginReturn;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.module.RequestModule;
import com.eltaren.hbd.utils.TimeCount;
import com.eltaren.hbd.utils.UserUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.AppServer;

/**
 * Base of the screen tests: the app runs under Robolectric, started as Android starts it, against
 * the stand-in server of stubs/ on 127.0.0.1 (one per test JVM; each test gets a fresh app and bus).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static AppServer server;

    /** The requests (tasks on Rx's io scheduler) handed on and not yet run to their end. */
    private static final AtomicInteger inFlight = new AtomicInteger();
    private static final Executor ioThreads = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "test-io");
        thread.setDaemon(true);
        return thread;
    });
    private static final Scheduler io = Schedulers.from(task -> {
        inFlight.incrementAndGet();
        ioThreads.execute(() -> {
            try {
                task.run();
            } finally {
                inFlight.decrementAndGet();
            }
        });
    });

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = AppServer.start();
        }
        server.pointApp();
        // The bus is a process-wide singleton; the screens of earlier tests must not get this test's events.
        Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        // FileProvider caches its roots statically; each test's app has its own folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    }

    /**
     * The answers still in flight land in this test: a late one would otherwise run in the next
     * test's app (the main looper outlives the test) and, say, keep this test's session there.
     */
    @After
    public void letAnswersLand() throws Exception {
        untilAnswered();
    }

    /** Lets the requests in flight come back and the main looper run dry. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        untilAnswered();
    }

    private static void untilAnswered() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // A request that ended has posted its answer; running those may send new requests.
            boolean ended = inFlight.get() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (ended && inFlight.get() == 0) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** A tap as a user makes it, past TimeCount's click gate (whose clock is the test's), then settle(). */
    public static void tap(View view) throws Exception {
        click(view);
        settle();
    }

    /** A tap past TimeCount's click gate; the answers it asks for are not let in yet. */
    public static void click(View view) throws Exception {
        Field last = TimeCount.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("not reached in 10 s");
    }

    /** The app from the launcher: SplashActivity as the task root, then, 2.5 s later, MainActivity. */
    protected MainActivity startApp() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return next(MainActivity.class);
    }

    /** The app from the launcher, switched to the Mine tab. */
    protected MainActivity mineTab() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.mine_btn).performClick();
        settle();
        return main;
    }

    /**
     * The screen the app started last, or null; permission requests (no component) are passed over.
     * All the starts so far are taken.
     */
    public static Intent started() {
        Intent last = null;
        for (Intent i; (i = nextStarted()) != null; ) {
            last = i.getComponent() != null ? i : last;
        }
        return last;
    }

    /** The next start the app asked for, a screen or another app's action, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent of the screen the app started last, which must be of that class. */
    public static Intent assertStarted(Class<? extends Activity> screen) {
        Intent intent = started();
        assertNotNull("no activity was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the app asked for last, as Android would, and returns it. */
    public static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, assertStarted(type)).setup().get();
    }

    /** Tapping the view starts that screen (earlier starts are not this tap's); its intent. */
    public static Intent opens(Activity activity, int id, Class<? extends Activity> screen) throws Exception {
        started();
        tap(activity.findViewById(id));
        return assertStarted(screen);
    }

    /** Taps the view and starts the screen it opens, as Android would. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
        T activity = Robolectric.buildActivity(screen, opens(from, id, screen)).setup().get();
        settle();
        return activity;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The latest CustomDialog's title. */
    public static String dialogTitle() {
        return text(ShadowDialog.getLatestDialog(), R.id.txt_title);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void waitForToast(String toast) throws Exception {
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The codes posted on the app's bus from now on. */
    public static List<Integer> busCodes() {
        final List<Integer> codes = new ArrayList<>();
        RxBus.getInstance().doSubscribe(RxBusMessage.class, m -> codes.add(m.getCode()), e -> { });
        return codes;
    }

    /** The first view of that type in the tree under root, depth first, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Records what reaches a request's observer, and whether onNext ran on the main thread. */
    public static class Recorder extends DisposableObserver<Object> {
        public Object bean;
        public Throwable error;
        public boolean onMain;

        @Override
        public void onNext(Object o) {
            bean = o;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        @Override
        public void onComplete() {
        }

        /** Waits for the answer or the failure. */
        public Recorder await() throws Exception {
            waitFor(() -> bean != null || error != null);
            return this;
        }
    }

    /** A user of the stand-in, logged in through the app's own login request and session keeper. */
    protected static AppServer.User loggedIn(String phone) throws Exception {
        AppServer.User user = server.addUser(phone, "abc123");
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", "abc123");
        Recorder recorder = new Recorder();
        new RequestModule(Robolectric.buildActivity(Activity.class).get()).login(params, recorder);
        UserUtil.saveLogin((LoginReturn) recorder.await().bean);
        return user;
    }
}
