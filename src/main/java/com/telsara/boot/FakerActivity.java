/*
 * Unity host activity that links native game code to the MobAssist ad layer and translates
 * on-screen text. After onCreate registers the activity through native registerCallBack, each
 * onJniCall is posted to a main-looper Handler. That handler passes the command to callJava, which
 * shows ads, a rate dialog or native dialogs, or uploads a level number. onTranslate swaps fixed
 * English phrases for Chinese ones and strips remaining Latin letters. With isDebug true, onCreate
 * opens an append-mode file writer, onTranslate writes each string to it, and onResume flushes it.
 */
package com.telsara.boot;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import com.mobbanana.host.MobAssist;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FakerActivity extends UnityPlayerActivity implements JniBridge {
    private static final String TAG = "FakerActivity";
    /**
     * Declared native; onCreate passes this activity to it.
     */
    public native void registerCallBack(Object callBack);

    /**
     * Last string seen by onTranslate in debug mode, used to skip logging an identical string
     * twice in a row.
     */
    public String TranslateStringTMP;

    /**
     * While false, fileWriter is never opened, and onTranslate and onResume skip all file work.
     */
    public Boolean isDebug = false;
    public FileWriter fileWriter;




    /**
     * Bound to the main looper so callJava runs on the UI thread whatever thread onJniCall comes
     * from; other message codes only reach the base handler.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_MSG_CALLJAVA) {
                callJava((String) msg.obj);
            }
            super.handleMessage(msg);
        }
    };
    static final int HANDLER_MSG_CALLJAVA = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // super.onCreate, which builds the player view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        registerCallBack(this);
        if (isDebug) {
            saveTrans();
        }
    }


    /**
     * Deletes whitespace, digits and hyphens, e.g. "A-1 b" becomes "Ab".
     */
    public static String removeSpacesAndDigits(String string) {
        Pattern pattern = Pattern.compile("[\\s\\d-]");
        Matcher matcher = pattern.matcher(string);
        return matcher.replaceAll("");
    }

    /**
     * True only when at least two characters remain after that removal, the first upper case and
     * the second lower case, e.g. "1 Hello" gives true and "HELLO" false.
     */
    public static boolean isUpperCaseLowerCase(String str) {
        str = removeSpacesAndDigits(str);

        if (str == null || str.isEmpty() || str.length() < 2) {
            return false;
        }
        char firstChar = str.charAt(0);
        char secondChar = str.charAt(1);
        return Character.isUpperCase(firstChar) && Character.isLowerCase(secondChar);
    }

    /**
     * An empty string yields true because the loop never runs; Character.isLetter also accepts
     * non-Latin letters such as Chinese characters.
     */
    public static boolean isAlphabetString(String str) {
        char[] charArray = str.toCharArray();
        for (char c : charArray) {
            if (!Character.isLetter(c)) { // 判断是否是字母
                return false;
            }
        }
        return true;
    }
    /**
     * Returns the last two characters in reverse order, e.g. "abcd" gives "dc"; the string needs
     * at least two characters.
     */
    public String  getLastString(String str){
        char lastChar = str.charAt(str.length() - 1);
        char secondLastChar = str.charAt(str.length() - 2);
        return String.valueOf(lastChar) + String.valueOf(secondLastChar);
    }
    /**
     * True only for more than two upper-case characters, so "ABc" gives false and "ABCd" true.
     */
    public boolean  isUpperCase(String str){
        int count = 0 ;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isUpperCase(c)) {
                count++ ;
            }
        }
        return count>2;
    }
    /**
     * Requires at least one character, and only ASCII letters; an empty string fails.
     */
    public static boolean isEnglishWord(String str) {
        String pattern = "^[a-zA-Z]+$";
        return str.matches(pattern);
    }

    /**
     * Removes ASCII letters only, leaving digits, punctuation, spaces and Chinese text.
     */
    public static String removeEnglishLetters(String str) {
        String pattern = "[a-zA-Z]";
        return str.replaceAll(pattern, "");
    }


    /**
     * Opens in append mode, so output from earlier sessions is kept; any I/O failure is rethrown
     * unchecked.
     */
    public void saveTrans() {
        File tmp = getFilesDir();
        File file = new File(tmp, "eng11");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        try {
            fileWriter = new FileWriter(file, true);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Applies the phrase replacements in order, then strips any ASCII letters left, e.g. "Level 3"
     * becomes "等级 3".
     */
    public String onTranslate(String str) {
        if (isDebug) {
            // Logs only when the string differs from the previous one, but writes every string to
            // the file.
            if (!str.equals(TranslateStringTMP)) {
                Log.e(TAG, "onTranslate: " + str);
            }
            try {
                fileWriter.write(str + "\n");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            TranslateStringTMP = str;
        }

        str = str.replace("", "");
        str = str.replace("", "");
        // Order matters: phrases that contain shorter keys come first, so "Level Bonus" and "Bonus
        // Level" are replaced before the bare "Level", and "Help the cat" before "Help".
        str = str.replace("PAUSE", "暂停");
        str = str.replace("So delicious", "美味");
        str = str.replace("Drop it", "拉谢特");
        str = str.replace("Harvest carrots", "收获胡萝卜");
        str = str.replace("Cat deworming", "猫猫驱虫");
        str = str.replace("Waterslide", "水滑道");
        str = str.replace("Helping cows", "帮助小牛");
        str = str.replace("Zombie defense", "僵尸防御");
        str = str.replace("Zombie brain surgery", "僵尸脑部手术");
        str = str.replace("Hair mole", "毛发");
        str = str.replace("Nice Haircuts", "发型师");
        str = str.replace("Snake bite", "蛇蛇");
        str = str.replace("So infected", "感冒了");
        str = str.replace("Milk tooth extraction", "拔乳牙");
        str = str.replace("Help the cockroach", "帮助蟑螂");
        str = str.replace("Make him a coffee", "给他冲杯咖啡");
        str = str.replace("Pick Up the Phone", "拿起电话");
        str = str.replace("Here it comes!!!", "它来了!!");
        str = str.replace("Mosquito swatter", "蚊拍");
        str = str.replace("Arrow in the bum", "屁股上的箭");
        str = str.replace("It's coming out", "它出来了");
        str = str.replace("Get out of here", "滚出去");
        str = str.replace("Water discharge", "排水");
        str = str.replace("Clean the Teeth", "清洁牙齿");
        str = str.replace("So many juices", "这么多果汁");
        str = str.replace("That's so deep", "这太深奥了");
        str = str.replace("Help the mouse", "帮助老鼠");
        str = str.replace("Level Bonus", "等级奖励");
        str = str.replace("Help the cat", "帮助猫");
        str = str.replace("Pull it out!", "把它拔出来!");
        str = str.replace("Choose Item", "选择项");
        str = str.replace("Armpit care", "腋下护理");
        str = str.replace("version", "版本");
        str = str.replace("Bonus Level", "奖励等级");
        str = str.replace("Take it out", "把它拿出来");
        str = str.replace("description", "描述");
        str = str.replace("To the end", "直到最后");
        str = str.replace("In the Bum", "在屁股上");
        str = str.replace("Pop pimple", "流行丘疹");
        str = str.replace("Clean it!", "清洁!");
        str = str.replace("Leech Off", "水蛭");
        str = str.replace("Sting Him", "刺他");
        // By this point the longer phrases containing "Level" are already replaced, so only
        // standalone uses such as "Level 12" remain to match.
        str = str.replace("Level", "等级");
        str = str.replace("SETTINGS", "设置");
        str = str.replace("Miss it", "错过");
        str = str.replace("Miss It", "错过");
        str = str.replace("LEVELS", "关卡");
        str = str.replace("Help", "帮助");
        // English not covered by the table, such as an unlisted word, is dropped rather than
        // shown.
        return removeEnglishLetters(str);
    }

    /**
     * Flushes buffered debug output each time the activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isDebug) {
            try {
                fileWriter.flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }


    /**
     * Returns the inverse of MobAssist.getAdFlag().
     */
    public Boolean needDisplay() {
        Log.e(TAG, "needDisplay: ");
        return !MobAssist.getAdFlag();
    }

    /**
     * Wraps the command in a Message so the handler deals with it on the main thread, not the
     * calling thread.
     */
    @Override
    public void onJniCall(String str) {
        Message message = new Message();
        message.what = HANDLER_MSG_CALLJAVA;
        message.obj = str;
        handler.sendMessage(message);
    }

    /**
     * Fixed commands map to MobAssist calls, e.g. "inter_162" shows interstitial slot "162" with a
     * delay argument of 1000, and "dialog_201" shows native slot "201"; the switch ignores
     * unmatched strings.
     */
    private void callJava(String str) {
        switch (str) {
            case "show_rateus":
                MobAssist.showRateUsDialog();
                break;
            case "inter_160":
                MobAssist.showSNSInsertDelay("160", 1000);
                break;
            case "inter_161":
                MobAssist.showSNSInsertDelay("161", 1000);
                break;
            case "inter_162":
                MobAssist.showSNSInsertDelay("162", 1000);
                break;
            case "inter_163":
                MobAssist.showSNSInsertDelay("163", 1000);
                break;
            case "inter_164":
                MobAssist.showSNSInsertDelay("164", 1000);
                break;
            case "close_dialog":
                MobAssist.closeSNSNative();
                break;
            case "dialog_200":
                MobAssist.showSNSNative("200");
                break;
            case "dialog_201":
                MobAssist.showSNSNative("201");
                break;
            case "dialog_202":
                MobAssist.showSNSNative("202");
                break;
            case "dialog_203":
                MobAssist.showSNSNative("203");
                break;
        }

        // Checked apart from the switch: "level_12" uploads 12, and whatever is left after
        // removing "level_" must parse as an int or a NumberFormatException is thrown.
        if (str.contains("level_")) {
            int level = Integer.parseInt(str.replace("level_", ""));
            MobAssist.uploadLevel(level);
        }

    }
}
