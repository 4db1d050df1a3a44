package com.sc.qianlian.tumi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.InflateException;

import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every screen and every fragment of the app opens through the real manifest and resources
 * without a missing resource, a failed inflate, a view of the wrong class or a missing view.
 * Other errors (missing extras or data) are printed, not failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // A screen that failed after registering stays on the app-wide EventBus and would get the
        // events of later test classes in this JVM: start them with a fresh default bus.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server.stop();
    }

    @Test
    public void everyActivityOpens() throws Exception {
        ActivityInfo[] infos = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.sc.qianlian.tumi", PackageManager.GET_ACTIVITIES).activities;
        List<String> faults = new ArrayList<>();
        for (ActivityInfo info : infos) {
            if (!info.name.startsWith("com.sc.qianlian.tumi.")) {
                continue;
            }
            ActivityController<? extends Activity> controller = null;
            try {
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                controller = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
                controller.setup();
                settle();
            } catch (Throwable t) {
                check(info.name, t, faults);
            }
            close(controller);
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    @Test
    public void everyFragmentOpens() throws Exception {
        Path root = Paths.get(getClass().getClassLoader().getResource("com/sc/qianlian/tumi/MainActivity.class").toURI())
                .getParent().getParent().getParent().getParent().getParent();
        List<String> names;
        try (Stream<Path> files = Files.walk(root.resolve("com/sc/qianlian/tumi"))) {
            names = files.map(p -> root.relativize(p).toString())
                    .filter(n -> n.endsWith(".class") && !n.contains("$"))
                    .map(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.'))
                    .sorted().collect(Collectors.toList());
        }
        List<String> faults = new ArrayList<>();
        for (String name : names) {
            Class<?> cls = Class.forName(name, false, getClass().getClassLoader());
            if (!Fragment.class.isAssignableFrom(cls) || Modifier.isAbstract(cls.getModifiers())) {
                continue;
            }
            try {
                cls.getConstructor();
            } catch (NoSuchMethodException e) {
                continue;
            }
            ActivityController<AppCompatActivity> controller = null;
            try {
                controller = Robolectric.buildActivity(AppCompatActivity.class);
                controller.setup();
                Fragment f = (Fragment) cls.newInstance();
                f.setArguments(new Bundle());
                if (f instanceof DialogFragment) {
                    ((DialogFragment) f).showNow(controller.get().getSupportFragmentManager(), "f");
                } else {
                    controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
                }
                settle();
            } catch (Throwable t) {
                check(name, t, faults);
            }
            close(controller);
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Records a resource fault anywhere in the cause chain; prints anything else. A fragment that
     * casts its host to the one activity that holds it is not a resource fault.
     */
    private static void check(String name, Throwable t, List<String> faults) {
        for (Throwable c = t; c != null; c = c.getCause()) {
            if (c instanceof Resources.NotFoundException || c instanceof InflateException
                    || (c instanceof ClassCastException && !String.valueOf(c.getMessage()).startsWith("class " + AppCompatActivity.class.getName() + " "))
                    || c instanceof ClassNotFoundException
                    || c instanceof NoClassDefFoundError
                    || (c instanceof IllegalStateException && String.valueOf(c.getMessage()).startsWith("Required view"))
                    || (c instanceof IllegalArgumentException && String.valueOf(c.getMessage()).startsWith("No view found"))) {
                faults.add(name + ": " + c);
                t.printStackTrace();
                return;
            }
        }
        StackTraceElement[] at = t.getStackTrace();
        System.out.println("not a resource fault: " + name + ": " + t + (at.length > 0 ? " at " + at[0] : ""));
    }

    /**
     * Runs the main looper until the stand-in's answers have been shown: until nothing new was
     * posted to it for 50 ms (2 s at most).
     */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).idle();
                quiet = 0;
            }
        }
    }

    private static void close(ActivityController<?> controller) {
        if (controller == null) {
            return;
        }
        try {
            controller.pause().stop().destroy();
        } catch (Throwable ignored) {
            // a screen that fails to close is not a resource fault
        }
    }
}
