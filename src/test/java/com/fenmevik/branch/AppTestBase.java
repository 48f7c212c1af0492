/*
 * Base class for the Robolectric tests. setUpHost starts and resets ApiServer and installs Rx
 * scheduler hooks, so requests complete synchronously while timers wait on test clocks;
 * tearDownHost removes the hooks. The static helpers act the part of the user and the system: they
 * launch and follow activities, tap, type, answer photo pick and crop requests, scroll lists and
 * read snackbars.
 */
package com.fenmevik.branch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fenmevik.branch.activity.LoginActivity;
import com.fenmevik.branch.activity.MainActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in: requests run synchronously, timers
 * run on a clock the test advances, and started activities are followed as the host would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";
    protected ApiServer server;
    protected final TestScheduler clock = new TestScheduler();
    /**
     * RxJava 1 has its own scheduler type, so its computation work gets a separate clock that
     * advance moves in step with the first.
     */
    private final rx.schedulers.TestScheduler clock1 = new rx.schedulers.TestScheduler();

    @Before
    public void setUpHost() {
        server = ApiServer.start();
        // Reset on every test, so each test starts from the same seeded data.
        server.reset();
        // Io and main-thread work run at once on the calling thread, so a click completes its
        // request before the click helper returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Computation work such as timers and intervals waits on the test clock until advance
        // moves it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        rx.plugins.RxJavaHooks.setOnComputationScheduler(s -> clock1);
        // Grants the runtime permissions up front, so permission prompts never block a flow.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.USE_FINGERPRINT);
    }

    @After
    public void tearDownHost() {
        // The hooks are global, so they are reset after each test to keep one test's setup out of
        // the next.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        rx.plugins.RxJavaHooks.reset();
    }

    /** Lets app time pass: timers fire and the main looper runs what they posted. */
    protected void advance(long millis) {
        // Both clocks move by the same amount, then the looper runs what the fired timers posted.
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        clock1.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The activity that `from` started last, brought up as the host would. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the intent off the started queue and relaunches with the same intent, so its
        // extras reach the new activity; the assertions fail clearly if nothing started or the
        // wrong class did.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // Idling after the tap lets anything the handler posted run before the test checks the
        // result.
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Answers the photo menu's album choice as the host would: the gallery returns a picture and
     * the system crop writes its output.
     */
    protected static void pickFromAlbum(Activity camera) throws IOException {
        File picked = new File(camera.getCacheDir(), "picked.jpg");
        writeImage(picked);
        Intent albumRequest = askAlbum(camera).intent;
        // The gallery answer is a file Uri for the written picture; the app is then expected to
        // start a crop request.
        shadowOf(camera).receiveResult(albumRequest, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Writes the crop's output to the path the app asked for in EXTRA_OUTPUT, then answers the
        // crop with OK.
        writeImage(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(camera).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** Taps the photo menu's album choice with a gallery at hand; returns the request it gets. */
    protected static org.robolectric.shadows.ShadowActivity.IntentForResult askAlbum(Activity camera) {
        return ask(camera, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                R.id.btn_dialog_photo_album);
    }

    /** Taps a choice of the photo menu with an app at hand for its intent; returns its request. */
    protected static org.robolectric.shadows.ShadowActivity.IntentForResult ask(Activity camera, Intent intent, int choice) {
        // Mounted storage and a registered activity for the intent let a storage check and an
        // activity lookup both succeed.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.photos";
        app.activityInfo.name = "Photos";
        shadowOf(camera.getPackageManager()).addResolveInfoForIntent(intent, app);
        // Taps the choice on the most recent dialog, which must be the photo menu.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(intent.getAction(), request.intent.getAction());
        return request;
    }

    private static void writeImage(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 40 by 40 JPEG at quality 90.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The row at an adapter position of a list, scrolled into view. */
    protected static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Measures and lays out at the list's current size, so rows for the new scroll position
        // are bound before the holder is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Swipes a list from its top down past its end, as a user would to load more. */
    protected static void scrollToEnd(android.support.v7.widget.RecyclerView list) {
        list.scrollToPosition(0);
        idle();
        // 100000 pixels is far past any list here, so the list stops at its end.
        list.scrollBy(0, 100000);
        idle();
    }

    /** Runs a step while the server can't be reached, as when the network drops. */
    protected static void offline(Runnable step) {
        String url = System.getProperty("branch.api.url");
        // Points the app at a loopback address on port 1, which the test expects to be
        // unreachable; the old value is restored in finally even if the step throws.
        System.setProperty("branch.api.url", "http://127.0.0.1:1");
        try {
            step.run();
        } finally {
            System.setProperty("branch.api.url", url);
        }
    }

    /** The text of a list's footer row. */
    protected static String footer(android.support.v7.widget.RecyclerView list) {
        // The footer is taken to be the last adapter position.
        return ((android.widget.TextView) row(list, list.getAdapter().getItemCount() - 1)).getText().toString();
    }

    /** Checks that a view lies wholly inside its window, where a user can tap it. */
    protected static void assertOnScreen(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        // A visible rect the same size as the view means no part of it is clipped by the window.
        assertTrue(view.getGlobalVisibleRect(shown));
        assertEquals(view.getWidth(), shown.width());
        assertEquals(view.getHeight(), shown.height());
    }

    protected static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the last snackbar shown on the activity's window. */
    protected static String message(Activity activity) {
        return lastSnackbarText(activity.getWindow().getDecorView());
    }

    private static String lastSnackbarText(View view) {
        // Walks the whole view tree depth-first and lets each later match replace an earlier one,
        // so the last snackbar in view order wins; null means none is shown.
        String text = view.getId() == android.support.design.R.id.snackbar_text
                ? ((android.widget.TextView) view).getText().toString() : null;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String found = lastSnackbarText(group.getChildAt(i));
                if (found != null) text = found;
            }
        }
        return text;
    }

    /** Logs the seeded agent in through the login screen and returns the main screen it opens. */
    protected MainActivity logIn() {
        // Uses the seeded phone and password, which the server is expected to accept after its
        // reset in setUpHost.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_psd, PASSWORD);
        click(login, R.id.btn_login_login);
        return next(login, MainActivity.class);
    }
}
