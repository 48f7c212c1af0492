/*
 * Walks the first-run path: the splash screen waits two seconds, the guide is paged to its third
 * page and entered, login uses the seeded account, and the main screen's third and fourth tabs are
 * opened. Every step goes through the AppTestBase helpers, so activities are followed exactly as
 * the tests follow them.
 */
package com.fenmevik.branch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenmevik.branch.activity.GuideActivity;
import com.fenmevik.branch.activity.LoginActivity;
import com.fenmevik.branch.activity.MainActivity;
import com.fenmevik.branch.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command (mvn -B test -Dtest=AppStart): launches the manifest's launcher
 * activity against the server stand-in and lets the app go its way, printing each screen it
 * reaches and saving it as a PNG under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    /**
     * Counter that numbers the saved screens, so their file names sort in the order the screens
     * were shown.
     */
    private int shown;

    private void show(Activity activity) throws IOException {
        // Idles first, so pending posts and layout are finished before the window is drawn.
        idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, (++shown) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + shown + ": " + activity.getClass().getSimpleName() + " -> " + file);
    }

    @Test
    public void run() throws IOException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Launching with the manifest's launcher intent checks that SplashActivity really is the
        // launcher.
        SplashActivity splash = launch(SplashActivity.class, launcher);
        show(splash);
        // Two seconds of test-clock time let the splash timer fire.
        advance(2000);
        GuideActivity guide = next(splash, GuideActivity.class);
        show(guide);
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        show(guide);
        click(guide, R.id.tv_guide_enter);
        LoginActivity login = next(guide, LoginActivity.class);
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_psd, PASSWORD);
        show(login);
        click(login, R.id.btn_login_login);
        MainActivity main = next(login, MainActivity.class);
        show(main);
        // Positions are children of the tab bar: 2 and 3 are its third and fourth tabs.
        for (int tab : new int[]{2, 3}) {
            ((android.view.ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(tab).performClick();
            show(main);
        }
    }
}
