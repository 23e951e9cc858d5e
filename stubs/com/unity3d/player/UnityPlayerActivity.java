// Stand-in for the Unity engine's activity, which is not served: a plain Activity for MainActivity to extend.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
