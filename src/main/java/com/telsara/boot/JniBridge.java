/*
 * A single-method callback through which native code passes string commands into Java.
 */
package com.telsara.boot;

/**
 * The object that native code holds after registerCallBack: it sends the game's commands here.
 */
public interface JniBridge {
    void onJniCall(String str);
}
