/*
 * Robolectric tests drive MainActivity the way Unity would, then check what comes back. Each
 * message to Unity is read from Android's log under the tag "Unity", where
 * UnityPlayer.UnitySendMessage writes it as "Object.Method message". TTRewardVideoAd posts its
 * playback callbacks to the main looper, so unityMessages idles that looper before reading, and
 * those messages land after all synchronous ones. One test replaces MobclickAgent with a recording
 * shadow to count session calls.
 */
package com.privovio.fluffy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        // Turns Umeng's own logging on so that the warnings it writes can be checked in ShadowLog.
        UMConfigure.setLogEnabled(true);
        // setup() takes the activity through create, start and resume, so whatever MainActivity
        // does on resume has already run.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Plays what the ads posted, then gives every message that reached Unity, in order. */
    private static List<String> unityMessages() {
        // Runs the runnables posted to the main looper, such as the playback TTRewardVideoAd
        // posts; without this, shown ads would report nothing.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startConfiguresUmengAndAnAdIsShownOnceAfterItsLoad() {
        MainActivity activity = start();
        // The app key and channel that MainActivity gave Umeng are read back from Umeng's own
        // preferences.
        SharedPreferences umeng = activity.getSharedPreferences("umeng_common_config", 0);
        assertEquals("YOUR_UMENG_APP_KEY", umeng.getString("appkey", null));
        assertEquals("Umfluffy", umeng.getString("channel", null));

        // Trace: a show before any load gives 12. The load gives 2 at once. The first show after
        // it gives 10 and 11 at once and uses the ad up, so the third show gives 12 again. The
        // posted playback (3, 6, 9, 5) arrives only when unityMessages idles the looper.
        activity.ShowVedio();
        activity.LoadVerticalAd("code1", "Gold", 10, "p1");
        activity.ShowVedio();
        activity.ShowVedio();

        // Message 9 carries a leading 1, the slot's amount 10 and its name Gold, joined by
        // underscores.
        assertEquals(Arrays.asList(
                "Root.OnCSJResultRetrun 12|请先加载广告",
                "Root.OnCSJResultRetrun 2|缓存视频成功",
                "Root.OnCSJResultRetrun 10|视频播放加载成功",
                "Root.OnCSJResultRetrun 11|视频显示调用完成",
                "Root.OnCSJResultRetrun 12|请先加载广告",
                "Root.OnCSJResultRetrun 3|视频加载成功",
                "Root.OnCSJResultRetrun 6|视频播放完成",
                "Root.OnCSJResultRetrun 9|1_10_Gold",
                "Root.OnCSJResultRetrun 5|视频关闭"), unityMessages());
    }

    @Test
    public void failedLoadSendsTheSdkMessageAndKeepsNothing() {
        MainActivity activity = start();
        // An empty code id makes TTAdNative call onError with "code id is empty", and that text is
        // appended to message 1; no ad is kept, so the show gives 12.
        activity.LoadHorizontalAd("", "Gold", 10, "p1");
        activity.ShowVedio();

        assertEquals(Arrays.asList(
                "Root.OnCSJResultRetrun 1|加载视频出错code id is empty",
                "Root.OnCSJResultRetrun 12|请先加载广告"), unityMessages());
    }

    @Test
    public void laterLoadReplacesAnUnshownAd() {
        MainActivity activity = start();
        activity.LoadVerticalAd("code1", "Gold", 10, "p1");
        activity.LoadHorizontalAd("code2", "Gem", 5, "p1");
        activity.ShowVedio();

        // The reward comes from the second slot (5, Gem), so the first ad was replaced before it
        // was shown.
        assertTrue(unityMessages().contains("Root.OnCSJResultRetrun 9|1_5_Gem"));
    }

    @Test
    public void analyticsCallsReachUmengAndUnity() {
        MainActivity activity = start();
        activity.UserLogin("p1");
        activity.StartLevel("3");
        activity.FinishLevel("3");
        activity.FailLevel("4");
        activity.CostBuy("sword", 1, 9.5);
        activity.ItemUse("potion", 2, 1.5);
        activity.SetPlayerLevel(7);
        activity.UserLoginout();

        // Each call has a fixed code rather than one given in call order; UserLoginout reports 2
        // although it is called last.
        assertEquals(Arrays.asList(
                "Root.OnFriendResultBack 1|友盟用户登录",
                "Root.OnFriendResultBack 3|开启关卡等级3",
                "Root.OnFriendResultBack 4|完成关卡等级3",
                "Root.OnFriendResultBack 5|失败关卡等级4",
                "Root.OnFriendResultBack 6|消费物品sword",
                "Root.OnFriendResultBack 7|物品消耗统计potion",
                "Root.OnFriendResultBack 8|玩家等级",
                "Root.OnFriendResultBack 2|友盟用户登出"), unityMessages());
        // Umeng logs this for each game call that it drops, the activity's resume among them.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("no-game scenario"));
        }
    }

    /** Records the session calls that reach Umeng; UMGameAgent inherits them from MobclickAgent. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static because the shadow methods are static; it is never cleared, and only the test
         * that installs this shadow fills it.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onResume(Context context) {
            calls.add("onResume");
        }

        @Implementation
        protected static void onPause(Context context) {
            calls.add("onPause");
        }
    }

    @Test
    @Config(shadows = ShadowMobclickAgent.class)
    public void resumeAndPauseReachBothUmengAgentsInPairs() {
        // Resume runs inside setup(), then pause runs, giving one of each event.
        Robolectric.buildActivity(MainActivity.class).setup().pause();

        // Each event appears twice, since MainActivity's MobclickAgent call and its UMGameAgent
        // call both land in this shadow.
        assertEquals(Arrays.asList("onResume", "onResume", "onPause", "onPause"), ShadowMobclickAgent.calls);
    }
}
