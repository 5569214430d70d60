/*
 * Runs the app end to end under Robolectric with no assertions. It starts StandInServer, signs a
 * phone in and launches LauncherActivity. It then repeats three steps: settle lets server answers
 * land, show prints and screenshots the screen (after tapping the tab on MainActivity), and the
 * next screen is built from the intent the current one started. The walk stops when a screen
 * starts nothing, or after five screens.
 */
package com.fenlano.bumblebee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlano.bumblebee.ui.LauncherActivity;
import com.fenlano.bumblebee.ui.MainActivity;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.ApiResponse;
import com.norvarel.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the app in its host. Launches LauncherActivity with the stand-in
 * server running and follows each activity the app starts, printing the texts on screen and saving
 * a screenshot of each under target/screens/. Run alone: mvn test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        System.out.println("server: " + StandInServer.start());
        // The device has signed in to the sign-in stand-in before, so the launcher's auto-login
        // finds its account.
        LoginManager.getInstance().loginByPhone(RuntimeEnvironment.getApplication(), "13800001234", "1234",
                new LoginCallback<ApiResponse<UserModel>>() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSuccess(ApiResponse<UserModel> result) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
        // visible() attaches the decor view to a window so it is laid out with a real size; show
        // needs that, since createBitmap rejects a zero width or height.
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().visible().get();
        // At most five screens, so a chain where every screen starts another still ends; a null
        // next intent ends it sooner.
        for (int screens = 0; activity != null && screens < 5; screens++) {
            settle();
            // The && means the tab is searched for only on MainActivity, and the extra wait runs
            // only when a tab with that text was found and clicked.
            if (activity instanceof MainActivity && openTopTab(activity.getWindow().getDecorView(), "最新")) {
                // the ring tab's first top tab (探索) is the video area's feed; the served ring
                // posts show on 最新 (the pager's page change animates: let its clock run)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                settle();
            }
            show(activity);
            // Reading the next started intent removes it from the shadow's queue, so only the
            // first activity each screen started is followed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only intents naming their component class can be followed, since the class is loaded
            // by that name; the intent is passed on so the next screen gets its extras.
            activity = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().visible().get();
        }
    }

    /**
     * Lets the app's background work (server answers) land on the main thread.
     */
    private static void settle() throws InterruptedException {
        // Twenty rounds of draining the main looper with a 100 ms real sleep between, about two
        // seconds of wall clock, give replies from other threads time to post back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named by the activity's simple name, so a second visit to the same activity
        // class overwrites the earlier screenshot.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Taps the top tab whose text is the title (its tab view is the text's parent); false when
     * there is none on screen.
     */
    private static boolean openTopTab(View view, String title) {
        // A match needs equal text and a parent with a click listener; the same text on a view
        // whose parent has no listener is passed over.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())
                && view.getParent() instanceof View && ((View) view.getParent()).hasOnClickListeners()) {
            return ((View) view.getParent()).performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (openTopTab(((ViewGroup) view).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so its children's texts are not
        // printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
