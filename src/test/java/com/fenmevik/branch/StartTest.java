/*
 * Tests start-up: the splash screen waits about two seconds and then opens the guide on the first
 * run and the login screen on later runs. Entering from the guide's last page leads to login, also
 * after the guide has been recreated.
 */
package com.fenmevik.branch;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.fenmevik.branch.activity.GuideActivity;
import com.fenmevik.branch.activity.LoginActivity;
import com.fenmevik.branch.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /**
     * The app's launcher intent, so the splash screen starts just as it would from the home
     * screen.
     */
    private static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void firstRunShowsTheGuideThenLaterRunsGoToLogin() {
        SplashActivity splash = launch(SplashActivity.class, launcherIntent());
        // Nothing has started at 1900 ms, and the guide has started by 2000 ms, so the splash
        // delay ends between the two.
        advance(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(100);
        next(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());

        // A second launch goes to login, so the first run leaves something behind that marks the
        // guide as seen.
        SplashActivity again = launch(SplashActivity.class, launcherIntent());
        advance(2000);
        next(again, LoginActivity.class);
    }

    @Test
    public void guideEnterLeadsToLogin() {
        GuideActivity guide = launch(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(2);
        idle();
        click(guide, R.id.tv_guide_enter);
        next(guide, LoginActivity.class);

        // The same after the system recreated the guide on its last page, which it restores.
        org.robolectric.android.controller.ActivityController<GuideActivity> controller =
                Robolectric.buildActivity(GuideActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.vp_guide)).setCurrentItem(2);
        idle();
        // recreate brings the guide back on page 2, and its enter button must still lead to login.
        GuideActivity recreated = controller.recreate().get();
        click(recreated, R.id.tv_guide_enter);
        next(recreated, LoginActivity.class);
    }
}
