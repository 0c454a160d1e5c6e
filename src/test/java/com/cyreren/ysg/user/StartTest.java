/*
 * Starts the welcome activity and checks the class named by the next screen it starts: the login
 * screen when the test stores nothing, and the main screen, with a non-empty auth token in
 * HttpClientManager, when the test server holds an account whose number and password are saved
 * under the "username" and "password" keys.
 */
package com.cyreren.ysg.user;

import com.cyreren.ysg.user.ui.MainActivity;
import com.cyreren.ysg.user.ui.WelcomeActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.http.HttpClientManager;
import tools.app.core.utils.SpUtils;

import static org.junit.Assert.assertEquals;

/** The program starts from its launcher: to the login screen, or with stored credentials into the app. */
public class StartTest extends AppTest {

    @Test
    public void withoutStoredCredentialsTheSplashOpensTheLoginScreen() throws Exception {
        launch(WelcomeActivity.class);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void withStoredCredentialsTheSplashLogsInAndOpensTheMainScreen() throws Exception {
        // All three setup steps come before launch, since the welcome screen must find them when
        // it starts.
        server.addAccount("13900000002", "Start@123", "张三", "110101199001011234");
        SpUtils.getInstance().putString(RuntimeEnvironment.getApplication(), "username", "13900000002");
        SpUtils.getInstance().putString(RuntimeEnvironment.getApplication(), "password", "Start@123");
        launch(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(false, HttpClientManager.getInstance().authToken.isEmpty());
    }
}
