package com.cyreren.ysg.user;

import android.content.Intent;
import android.os.Looper;

import com.cyreren.ysg.user.ui.MainActivity;
import com.cyreren.ysg.user.ui.WelcomeActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.http.HttpClientManager;
import standin.server.StandInServer;
import tools.app.core.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The program starts from its launcher: to the login screen, or with stored credentials into the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("ysg.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The next screen the app starts, waiting for the server's answer up to five seconds. */
    private static Intent nextScreen() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void withoutStoredCredentialsTheSplashOpensTheLoginScreen() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = nextScreen();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withStoredCredentialsTheSplashLogsInAndOpensTheMainScreen() throws Exception {
        server.addAccount("13900000002", "Start@123", "张三", "110101199001011234");
        SpUtils.getInstance().putString(RuntimeEnvironment.getApplication(), "username", "13900000002");
        SpUtils.getInstance().putString(RuntimeEnvironment.getApplication(), "password", "Start@123");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = nextScreen();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(false, HttpClientManager.getInstance().authToken.isEmpty());
    }
}
