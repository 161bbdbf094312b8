/*
 * Runs the app once inside Robolectric for viewing, not for assertions. The server's URL must be
 * in the base URL property before any activity starts, and the optional login comes before the
 * launcher, so the launcher sees the logged-in state. After a timed wait, the window is laid out
 * at 720x1280, drawn into a bitmap under native graphics, and written as PNG. Then the visible
 * view tree is walked and its texts printed.
 */
package com.valvotix.shoppingguide.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.network.ApiClient;
import com.valvotix.shoppingguide.page.index.aindex.IndexActivity;
import com.valvotix.shoppingguide.page.personal.login.UserLoginActivity;
import com.valvotix.shoppingguide.testing.Rx;
import com.valvotix.shoppingguide.util.common.LoginStateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.server.ApiServer;

/**
 * The app's start (see README): starts the replacement API server, optionally logs in through the
 * login screen, launches the launcher on the chosen tab, saves a PNG of the screen and prints its
 * visible texts. Options: -Dapp.tab=N (0 home … 5 personal centre), -Dapp.login=true,
 * -Dapp.png=FILE, -Dapp.wait=MS (how long the screen may load).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 takes a free port.
        ApiServer server = ApiServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        System.out.println("API server: " + server.baseUrl());
        // Boolean.getBoolean is true only when the property equals "true", ignoring case; the
        // login button is clicked with whatever the form holds, and the method waits until the
        // state reports logged in.
        if (Boolean.getBoolean("app.login")) {
            final Activity login = Robolectric.setupActivity(UserLoginActivity.class);
            login.findViewById(R.id.btn_user_login).performClick();
            Rx.idleUntil(() -> LoginStateUtil.isLogin(login));
        }
        Intent intent = new Intent();
        // Without app.tab the intent carries no tab extra, and the launcher opens its default tab.
        if (System.getProperty("app.tab") != null) {
            intent.putExtra("tab", Integer.getInteger("app.tab"));
        }
        Activity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        // The default wait is 3000 ms; idling until that wall-clock time gives the asynchronous
        // loads time to fill the screen.
        long end = System.currentTimeMillis() + Long.getLong("app.wait", 3000);
        Rx.idleUntil(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view at exactly 720x1280 so drawing uses that size;
        // native graphics mode makes the draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Defaults to target/screen.png; PNG output is lossless, so the quality value 100 has no
        // effect.
        String png = System.getProperty("app.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png + "; visible texts:");
        printTexts(root);
        // The server is stopped only when nothing above threw.
        server.stop();
    }

    /**
     * Depth-first walk; an invisible or gone view cuts off its whole subtree, and each visible
     * TextView with non-empty text is printed indented, buttons included, since they are TextView
     * subclasses.
     */
    private static void printTexts(View view) {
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
