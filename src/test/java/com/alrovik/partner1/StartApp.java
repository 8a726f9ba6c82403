/*
 * Runs the app as a tap on its home-screen icon would, under Robolectric with native graphics so
 * the screen reached can be drawn to a PNG. The stub server is started first. The package manager
 * then gives the manifest's launcher intent, and AppRun launches it and follows the screens it
 * opens to the last one. That last screen is saved and its texts printed. The server stays up
 * until stopServer runs once after the class.
 */
package com.alrovik.partner1;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;

/**
 * The start command (see README): the stub server on this machine, then the manifest's launcher
 * activity and the screens it opens; the screen reached is saved to target/start-screen.png and
 * its texts are printed. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void start() throws Exception {
        // Started before the launcher intent is fetched and followed, so it is already up for
        // every screen that follow passes through; only stopServer shuts it down.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Android gives null here when the manifest declares no launcher activity for this
        // package.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = AppRun.follow(AppRun.launch(launcher));
        AppRun.savePng(screen, new File("target/start-screen.png"));
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        // Every text under the window's decor view, not only the activity's content, each printed
        // indented by two spaces.
        for (String text : AppRun.texts(screen.getWindow().getDecorView())) System.out.println("  " + text);
    }
}
