package com.renbevik.jellyspuzzle;

import android.app.Activity;

/**
 * The game's base activity. The engine's view is native and not part of this project.
 */
public class BaseGameActivity extends Activity {
}
