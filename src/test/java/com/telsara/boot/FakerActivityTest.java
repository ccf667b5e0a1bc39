/*
 * Robolectric tests of the game activity reached through the launch intent. They cover how string
 * commands from the native side map to MobAssist calls, how in-game English text is translated,
 * the debug log of translated texts, and a set of text predicates. Commands are checked through
 * the MobAssist stub's log lines. Those appear only after the main looper is idled, which shows
 * that onJniCall posts its work to the main thread instead of running it inline.
 */
package com.telsara.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FakerActivityTest {

    private static List<String> logs(String tag) {
        // Within one test ShadowLog accumulates, so each call returns every message logged so far
        // under the tag.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Sends the commands as the game's native side does, and answers what reached MobAssist. */
    private static List<String> play(String... commands) throws Exception {
        // setup() runs create, start, post-create, resume and visible, so the activity is live
        // before any command arrives.
        JniBridge bridge = Launch.start().setup().get();
        for (String command : commands) {
            bridge.onJniCall(command);
        }
        // Nothing may be logged before idling; a command handled synchronously would fail here.
        assertTrue("queued for the main thread", logs("MobAssist").isEmpty());
        // Runs the tasks posted to the main looper, which is when MobAssist finally logs.
        shadowOf(Looper.getMainLooper()).idle();
        return logs("MobAssist");
    }

    @Test
    public void launcherStartsGameScreenWithoutTitle() throws Exception {
        FakerActivity game = Launch.start().setup().get();
        assertTrue(game.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    }

    @Test
    public void adCommandsReachMobAssist() throws Exception {
        // The pairs shown: show_rateus gives showRateUsDialog, inter_N gives showSNSInsertDelay N
        // with 1000, dialog_N gives showSNSNative N, and close_dialog gives closeSNSNative. Only
        // ids 160–164 and 200–203 are exercised.
        assertEquals(Arrays.asList("showRateUsDialog", "showSNSInsertDelay 160 1000",
                        "showSNSInsertDelay 161 1000", "showSNSInsertDelay 162 1000",
                        "showSNSInsertDelay 163 1000", "showSNSInsertDelay 164 1000",
                        "showSNSNative 200", "showSNSNative 201", "showSNSNative 202",
                        "showSNSNative 203", "closeSNSNative"),
                play("show_rateus", "inter_160", "inter_161", "inter_162", "inter_163", "inter_164",
                        "dialog_200", "dialog_201", "dialog_202", "dialog_203", "close_dialog"));
    }

    @Test
    public void unknownCommandReachesNothing() throws Exception {
        // inter_165, a capitalised command and an empty one all produce no MobAssist call and no
        // exception.
        assertEquals(List.of(), play("inter_165", "Show_rateus", ""));
    }

    @Test
    public void levelCommandUploadsLevel() throws Exception {
        assertEquals(List.of("uploadLevel 12"), play("level_12"));
    }

    @Test
    public void translatesLongerPhrasesFirst() throws Exception {
        FakerActivity game = Launch.start().setup().get();
        // Known words and phrases become Chinese while digits, the space before them and
        // punctuation stay, so 'Level Bonus 3:' keeps ' 3:'.
        assertEquals("等级奖励 3: 帮助猫!", game.onTranslate("Level Bonus 3: Help the cat!"));
        assertEquals("奖励等级, 帮助", game.onTranslate("Bonus Level, Help"));
    }

    @Test
    public void translationDropsLeftoverLettersKeepsDigitsAndPunctuation() throws Exception {
        FakerActivity game = Launch.start().setup().get();
        // 'Unknown' has no entry and its letters vanish, leaving its trailing space; lowercase
        // 'pause' gives an empty string while 'PAUSE' gives 暂停, so matching is case-sensitive.
        assertEquals(" 42, 暂停?", game.onTranslate("Unknown 42, PAUSE?"));
        assertEquals("", game.onTranslate("pause"));
    }

    @Test
    public void debugLogAppendsEachTranslationAndFlushesOnResume() throws Exception {
        ActivityController<FakerActivity> controller = Launch.start();
        // Set on the not-yet-created activity, before setup runs its lifecycle.
        controller.get().isDebug = true;
        FakerActivity game = controller.setup().get();
        game.onTranslate("PAUSE");
        game.onTranslate("PAUSE");
        // Until this pause and resume, the two texts are only buffered; the file is read after it.
        controller.pause().resume();
        File log = new File(game.getFilesDir(), "eng11");
        // Each input is appended raw with a newline, duplicates included, to eng11 in the app's
        // files directory.
        assertEquals("PAUSE\nPAUSE\n", new String(Files.readAllBytes(log.toPath()), "UTF-8"));
        // Two onTranslate calls are expected to leave exactly one onTranslate log line.
        assertEquals(1, logs("FakerActivity").stream().filter(msg -> msg.startsWith("onTranslate")).count());
    }

    @Test
    public void textChecksForTheNativeHook() throws Exception {
        // Only getLastString and isUpperCase need the created activity; the other checks are
        // static.
        FakerActivity game = Launch.start().setup().get();
        assertEquals("Level", FakerActivity.removeSpacesAndDigits("Level 12-3"));
        assertTrue(FakerActivity.isUpperCaseLowerCase("1 Ab"));
        assertFalse(FakerActivity.isUpperCaseLowerCase("A 3"));
        assertFalse(FakerActivity.isUpperCaseLowerCase("AB"));
        assertTrue(FakerActivity.isAlphabetString(""));
        assertFalse(FakerActivity.isAlphabetString("ab1"));
        assertEquals("cb", game.getLastString("abc"));
        assertTrue(game.isUpperCase("ABCd"));
        assertFalse(game.isUpperCase("ABc"));
        assertTrue(FakerActivity.isEnglishWord("Cat"));
        assertFalse(FakerActivity.isEnglishWord(""));
        assertFalse(FakerActivity.isEnglishWord("Cat 2"));
        // Only the Latin letters a, b and Z are removed; digits, the space, 猫 and '!' survive.
        assertEquals("12 猫!", FakerActivity.removeEnglishLetters("ab12 猫!Z"));
    }

    @Test
    public void displaysWhileAdFlagIsOff() throws Exception {
        // true while the MobAssist stub's getAdFlag returns false.
        assertTrue(Launch.start().setup().get().needDisplay());
    }
}
