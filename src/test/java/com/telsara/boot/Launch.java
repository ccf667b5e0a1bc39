/*
 * Test helper and manual runner in one. start() resolves the launcher activity as Android would,
 * from the package's launch intent, and returns an uncreated ActivityController that tests drive
 * through the lifecycle. run() replays comma-separated -Dcommands through the JniBridge and idles
 * the main looper so the posted ad calls execute. It then prints needDisplay and the translation
 * of each pipe-separated -Dtexts entry.
 */
package com.telsara.boot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, on Robolectric with the Unity stand-in, and plays the game's
 * native side: each command goes through onJniCall, then each text through onTranslate.
 * mvn -q test -Dtest=Launch -Dcommands=show_rateus,inter_160,level_12 -Dtexts="Level 12|Help the cat"
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** The activity that the package's launch intent names, not yet created. */
    @SuppressWarnings("unchecked")
    static ActivityController<FakerActivity> start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric gives null when the manifest declares no launcher activity, and the next
        // line would then throw.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        // The unchecked cast assumes the launch activity is FakerActivity or a subclass; any other
        // class fails only when get() is used as one.
        return (ActivityController<FakerActivity>) Robolectric.buildActivity(activity.asSubclass(Activity.class), intent);
    }

    @Test
    public void run() throws ClassNotFoundException {
        ShadowLog.stream = System.out;
        FakerActivity game = start().setup().get();
        // Typed as JniBridge so that commands arrive exactly as native code sends them.
        JniBridge bridge = game;
        // An unset property yields [""], which the isEmpty check skips.
        for (String command : System.getProperty("commands", "").split(",")) {
            if (!command.isEmpty()) {
                bridge.onJniCall(command);
            }
        }
        // Without idling, the commands posted to the main thread would not have run before the
        // output below.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("needDisplay: " + game.needDisplay());
        // '|' is a regex metacharacter, hence the escape.
        for (String text : System.getProperty("texts", "").split("\\|")) {
            if (!text.isEmpty()) {
                System.out.println(text + " -> " + game.onTranslate(text));
            }
        }
    }
}
