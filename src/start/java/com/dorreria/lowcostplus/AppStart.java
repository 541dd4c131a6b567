package com.dorreria.lowcostplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The app's start here: runs the stand-in server from stubs/ on a free local port, launches the
 * manifest's launcher activity in Robolectric with lowcostplus.base_url pointing at that server,
 * prints what the first screen shows and saves a picture of it as target/start-screen.png.
 * Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = StubServer.start(0);
        System.setProperty("lowcostplus.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        // Requests run as they are sent; their answers arrive on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            View screen = activity.getWindow().getDecorView();
            // The slider fetches its pictures on its own threads and turns on its own timer: wait a
            // few seconds at most for it to rest on a banner whose picture has arrived, then let
            // that picture fade in.
            for (int i = 0; i < 50 && !bannerShown(screen); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            System.out.println("== " + launcher.getSimpleName());
            print(screen);
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: target/start-screen.png");
        } finally {
            server.stop(0);
        }
    }

    private static boolean bannerShown(View screen) {
        ViewGroup pager = (ViewGroup) screen.findViewById(R.id.daimajia_slider_viewpager);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return ((ImageView) page.findViewById(R.id.daimajia_slider_image)).getDrawable() != null;
            }
        }
        return false;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println(text);
            } else if (hint != null) {
                System.out.println("[" + hint + "]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
