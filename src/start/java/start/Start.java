/*
 * Drives the app without input. run starts StandInServer, publishes its base URL as the ysg.server
 * system property, and then walks up to five screens starting from WelcomeActivity. For each
 * screen, settle runs the main looper until a next activity is requested. show then renders the
 * window to a 720 by 1280 bitmap and prints its visible texts, and the requested intent is built
 * into the next activity. main runs the class through JUnit and turns the result into the exit
 * code.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyreren.ysg.user.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the server stand-in, points the app at it (ysg.server) and launches the app's
 * launcher under Robolectric, the Android host here. It follows the screens that open by
 * themselves, saves each as a PNG under target/screens/ and prints its name and texts. It types
 * nothing and clicks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    public static void main(String[] args) {
        // Exit status is 0 when every test in the class passed and 1 otherwise.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start(0);
        // Set before any activity is built, so it is already in place when the app starts.
        System.setProperty("ysg.server", server.baseUrl());
        System.out.println("server stand-in at " + server.baseUrl());
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Stops after five screens, or sooner when a screen requests no next screen within
        // settle's wait.
        for (int n = 1; activity != null && n <= 5; n++) {
            // Settles before drawing, so the screen is captured after its queued work has run,
            // including the work that requested the next screen.
            Intent next = settle();
            show(activity, n);
            // The next activity is built from the requested intent's component class, with the
            // intent passed along so its extras arrive.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    /**
     * Runs the main looper until the screen starts another one, or for three seconds. A screen
     * that asks for the same next screen twice shows it once.
     */
    private static Intent settle() throws InterruptedException {
        // 60 rounds of 50 ms make up the three seconds.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // Drains any further requests, idling between them, so leftovers are not taken as
                // the next screen in the following round.
                while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(Activity activity, int n) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360 by 640 dp at the xhdpi factor of 2. Measure and
        // layout must run before draw.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens on first use.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("screen " + n + ": " + activity.getClass().getName() + " (" + png + ")");
        System.out.println("  texts: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden and gone views are skipped along with all their children, so a visible view
        // inside an invisible parent is never reached.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
