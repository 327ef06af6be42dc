package cn.zendatra.app.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.zendatra.Backend;
import cn.zendatra.CY4SApp;
import cn.zendatra.app.main.activity.LaunchActivity;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.model.RebateNameModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launch screen seeds the region cache, waits two seconds and opens the
 * main screen, which comes up with its four tabs against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final TestRule settled = Backend.settled();

    @Test
    public void launchOpensTheMainScreen() throws Exception {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals("深圳", new CacheInteracter(launch).getCity().getRegion_name());

        Intent next = Backend.nextStarted(launch);
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity2> main = Robolectric.buildActivity(MainActivity2.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, main.get().getPagerContent().getAdapter().getCount());

        // the rebate names the main screen fetched are cached; the next start reads them back, so
        // the user centre loads the rebate image, not "ec/null"
        Backend.until("rebate names cached", () -> new CacheInteracter(launch).getRebateName() != null);
        CY4SApp.REBATE = new RebateNameModel();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals("images/rebate_gouwuquan.png", CY4SApp.REBATE.getMy_goods_rebate_gouwuquan());
    }

    /** The app's start with the permissions refused: the message shows and the main screen still opens. */
    @Test
    public void refusedPermissionsStillOpenTheMainScreen() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(100, shadowOf(launch).getLastRequestedPermission().requestCode);
        shadowOf(launch).getNextStartedActivity(); // the system's permission screen
        launch.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您没有授予所需的权限", ShadowToast.getTextOfLatestToast());

        Intent next = Backend.nextStarted(launch);
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
    }
}
