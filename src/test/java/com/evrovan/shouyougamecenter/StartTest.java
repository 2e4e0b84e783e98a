package com.evrovan.shouyougamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evrovan.shouyougamecenter.modules.main.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void manifestApplicationStartsAndSplashOpensHomeWithThreeTabs() throws Exception {
        assertEquals(GameCenterApplicationProxy.class, RuntimeEnvironment.getApplication().getClass());
        assertTrue(GameCenterApplication.getContext() != null);
        Activity home = AppHost.launch();
        assertEquals(HomeActivity.class, home.getClass());
        String text = AppHost.text(home);
        assertTrue(text, text.contains("首页") && text.contains("分类") && text.contains("我的"));
        // The first-run device record reaches the stand-in server.
        AppHost.waitFor(() -> !AppHost.server().deviceRecords().isEmpty());
    }
}
