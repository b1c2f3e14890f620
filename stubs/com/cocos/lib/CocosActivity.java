// Stand-in for the Cocos Creator engine's game Activity. The engine (its GL surface and
// scenes) is not here: this is a plain Activity that the game's activity extends.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
