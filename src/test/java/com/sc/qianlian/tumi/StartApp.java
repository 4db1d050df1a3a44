/*
 * Walks the app from its launcher intent to the main tabs, and on to the logged-in tabs, by
 * clicking visible texts and following each started activity. Every step is click, then settle or
 * next, and then show, which draws the screen into a numbered PNG and prints its visible texts.
 * closeDialogs dismisses start-up pop-ups before tabs are captured. The backend is a StubServer
 * created here unless -Dtumi.host is set; in that case server stays null and the walk stops at the
 * login screen.
 */
package com.sc.qianlian.tumi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sc.qianlian.tumi.activities.LoginActivity;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does, under Robolectric: from the launcher through the consent dialog
 * and the city choice to the five main tabs, logging in on the way to the messages tab. For each
 * screen it prints the texts shown and writes a screenshot to target/screens/. Uses the backend
 * stand-in at -Dtumi.host when set, otherwise starts one in this process.
 * Run: mvn -B -q test-compile exec:java -Dexec.mainClass=org.junit.runner.JUnitCore -Dexec.args=com.sc.qianlian.tumi.StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final String MOBILE = "13800000001";
    /**
     * A relative path, so screenshots land under the working directory.
     */
    private final File screens = new File("target/screens");
    /**
     * Counts screenshots, giving each file a two-digit order prefix.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StubServer server = null;
        String host = System.getProperty("tumi.host");
        if (host == null) {
            server = TestServer.start();
            System.out.println("backend stand-in in this process at " + server.baseUrl());
        } else {
            System.out.println("backend stand-in at " + host);
        }
        screens.mkdirs();
        try {
            walk(server);
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    private void walk(StubServer server) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = open(launch);

        // First run: the consent dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show("consent", activity, dialog);
            click(find(dialog.getWindow().getDecorView(), "同意并使用"));
        }
        activity = next(activity);
        if (activity.getClass().getSimpleName().equals("WelcomeActivity")) {
            show("welcome", activity, null);
            click(find(activity.getWindow().getDecorView(), "跳过"));
            activity = next(activity);
        }
        if (activity.getClass().getSimpleName().equals("CityListActivity")) {
            Dialog perm = ShadowDialog.getLatestDialog();
            // The latest dialog can still be the consent dialog; comparing against it keeps it
            // from being treated as the permission prompt.
            if (perm != null && perm.isShowing() && perm != dialog) {
                show("city-permission", activity, perm);
                click(find(perm.getWindow().getDecorView(), "取消"));
            }
            // Lets the city list arrive before it is captured and before 成都 is looked up.
            settle();
            show("city", activity, null);
            click(find(activity.getWindow().getDecorView(), "成都"));
            activity = next(activity);
        }
        // The flow must end on MainActivity here; any other screen fails with a
        // ClassCastException.
        MainActivity main = (MainActivity) activity;
        closeDialogs();
        tab(main, R.id.rb_index, "tab-mijian");
        tab(main, R.id.rb_find, "tab-xunshi");
        tab(main, R.id.rb_market, "tab-market");
        tab(main, R.id.rb_mine, "tab-mine");

        // The messages tab sends a guest to log in.
        click(main.findViewById(R.id.rb_cart));
        Activity login = next(main);
        // Login can be reached through one intermediate screen, so one more hop is followed.
        if (!(login instanceof LoginActivity)) {
            login = next(login);
        }
        show("login", login, null);
        // With an external server the sent code cannot be read from its state, so the walk ends
        // here.
        if (server == null) {
            System.out.println("(the code sent to the phone is in the stand-in's log; login skipped)");
            return;
        }
        ((EditText) login.findViewById(R.id.ed_phone)).setText(MOBILE);
        click(login.findViewById(R.id.tv_send));
        // The lambda needs an effectively final reference to the server.
        final StubServer s = server;
        TestServer.waitFor(() -> s.state().sentCode(MOBILE) != null);
        closeDialogs();
        ((EditText) login.findViewById(R.id.ed_code)).setText(s.state().sentCode(MOBILE));
        show("login-code", login, null);
        final Activity l = login;
        click(login.findViewById(R.id.tv_login));
        // A finishing login screen is taken as a completed login.
        TestServer.waitFor(l::isFinishing);
        settle();
        closeDialogs();
        tab(main, R.id.rb_cart, "tab-messages");
        tab(main, R.id.rb_mine, "tab-mine-logged-in");
        tab(main, R.id.rb_index, "tab-mijian-logged-in");
        // 觅见's 关注 sub-tab: the tab's text sits in the clickable tab view.
        View follow = find(main.getWindow().getDecorView(), "关注");
        // Climbs from the text view to the first clickable ancestor, which is the view that
        // switches the sub-tab.
        while (!follow.isClickable()) {
            follow = (View) follow.getParent();
        }
        click(follow);
        settle();
        show("tab-mijian-follow", main, null);
    }

    /**
     * Each tab is clicked, settled, and cleared of pop-ups before it is captured, so the
     * screenshot shows the tab and not a dialog.
     */
    private void tab(MainActivity main, int id, String name) throws Exception {
        click(main.findViewById(id));
        settle();
        closeDialogs();
        show(name, main, null);
    }

    /** Opens the activity an intent names, the way the system would. */
    private Activity open(Intent intent) throws Exception {
        // Requires an explicit component; next fills one in for implicit intents.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, which gives views a size for drawing and makes isShown
        // true.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        settle();
        return activity;
    }

    /** Follows the activity the given one started. */
    private Activity next(Activity from) throws Exception {
        settle();
        // Starts made through the application context are recorded on the application, not on the
        // activity, so both are checked.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(from.getPackageManager()));
        }
        return open(intent);
    }

    /** Lets the main looper and the network answers run for a while. */
    private void settle() throws Exception {
        // Real-time polling for 1.5 s lets the network threads deliver answers to the looper. The
        // final idleFor then runs tasks posted with delays of up to 600 ms.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    private void click(View view) throws Exception {
        // A text that find could not locate arrives here as null and fails with a clear message.
        if (view == null) {
            throw new AssertionError("no view to click");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /** Closes pop-ups the start shows over the screen (coupons, updates, location prompts). */
    private void closeDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                // Before dismissing, the dialog's visible texts are printed on one line, joined by
                // " | ".
                System.out.println("[closed " + d.getClass().getSimpleName() + "] " + String.join(" | ", texts(d.getWindow().getDecorView(), new StringBuilder()).toString().split("\n")));
                d.dismiss();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the texts shown on the screen (and dialog) and writes its screenshot. */
    private void show(String name, Activity activity, Dialog dialog) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Drawn first: drawing also finishes a pager's scroll, so the texts below are those drawn.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // Alpha 100 of 255 dims the screen behind the dialog.
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            // Centres the dialog. At w360dp-h640dp-xhdpi the decor is 720×1280 px, so a 600×400
            // dialog is drawn at offset (60, 440).
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        // For example, the third capture named "city" becomes 03-city.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        System.out.print(texts(decor, new StringBuilder()));
        if (dialog != null) {
            System.out.println("-- dialog");
            System.out.print(texts(dialog.getWindow().getDecorView(), new StringBuilder()));
        }
        System.out.println("-> " + file.getPath());
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Views that are not shown, or whose visible rectangle is empty, are skipped with their
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        if (view instanceof TextView) {
            // An empty EditText reports its hint, so input fields are still listed.
            CharSequence text = view instanceof EditText && ((EditText) view).length() == 0
                    ? ((EditText) view).getHint() : ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append("  ").append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Returns the first shown TextView in depth-first order whose whole text matches, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
