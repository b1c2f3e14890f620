// Stand-in for the Cocos2d-x engine's game Activity. The engine (its GL surface and
// scenes) is not here: this is a plain Activity that the game's activity extends.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
