package com.evrovan.shouyougamecenter;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): starts the stand-in server on loopback,
 * points the app at it, starts the Application from the manifest and the launcher Activity, follows
 * the splash to the screen it opens and prints the text that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @BeforeClass
    public static void startServer() {
        System.out.println("Stand-in server: " + AppHost.server().baseUrl());
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity home = AppHost.launch();
        AppHost.waitFor(() -> AppHost.text(home).contains("\n"));
        AppHost.idle(3000);
        System.out.println("== " + home.getClass().getSimpleName() + "\n" + AppHost.text(home));
    }
}
