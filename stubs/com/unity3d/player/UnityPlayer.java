// Stand-in for the Unity engine, which is not served: each message sent to Unity is written to
// Android's log under the tag "Unity", as "Root.OnCSJResultRetrun 2|缓存视频成功".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
