/*
 * Stand-in for the Unity engine's UnityPlayerActivity. The engine is not rebuilt here: this is a
 * plain Activity, so that the game's activity runs on it without a player.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
