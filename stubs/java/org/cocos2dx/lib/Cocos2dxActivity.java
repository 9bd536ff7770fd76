package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this build):
 * a plain Activity that MainActivity extends.
 */
public class Cocos2dxActivity extends Activity {
}
