/*
 * Bridges a Unity game to a rewarded-video ad SDK and to two analytics agents. Unity calls the
 * public methods, and every result goes back to Unity's "Root" object as an "index|msg" string
 * through one of two methods: one for ads and one for analytics. onCreate sets up the ad manager
 * before Init, which creates the ad loader. A load must finish before ShowVedio can show an ad,
 * because only the load callback fills mttRewardVideoAd. Each loaded ad is shown once and then
 * dropped.
 */
package com.privovio.fluffy;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity  extends UnityPlayerActivity {

    /**
     * Created in Init; LoadAd dereferences it, so Init must have run first, as onCreate ensures.
     */
    private TTAdNative mTTAdNative;
    /**
     * Filled asynchronously by onRewardVideoAdLoad and cleared by ShowVedio on the UI thread; null
     * means no ad is ready.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Flips to true on the first active-download callback and back to false on onIdle.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init fetches the manager through TTAdManagerHolder.get(), so the holder is initialised
        // first.
        TTAdManagerHolder.init(this);
        Init();

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umfluffy", UMConfigure.DEVICE_TYPE_PHONE, null);
        // 40 * 1000 = 40000 ms, a 40-second session continuation; UMGameAgent gets the same value
        // below.
        MobclickAgent.setSessionContinueMillis(40 * 1000);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
        UMGameAgent.init(this);
        UMGameAgent.setSessionContinueMillis(40 * 1000);

    }

    public void Init(){
        TTAdManager manager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        mTTAdNative = manager.createAdNative(getApplicationContext());
    }

    /**
     * Differs from LoadVerticalAd only in the orientation value it passes to LoadAd.
     */
    public void LoadHorizontalAd(String codeID,String rewardName,int rewardAmount,String userID){
        LoadAd(codeID,rewardName,rewardAmount,userID,2);
    }

    public void LoadVerticalAd(String codeID,String rewardName,int rewardAmount,String userID){
        LoadAd(codeID,rewardName,rewardAmount,userID,1);
    }

    /**
     * Showing is posted to the UI thread. Code 11 is sent as soon as showRewardVideoAd returns,
     * not when playback ends. Clearing the field afterwards means a second call reports code 12
     * until another load completes.
     */
    public void ShowVedio() {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if (mttRewardVideoAd != null) {
                    onResultVideo(10, "视频播放加载成功");
                    mttRewardVideoAd.showRewardVideoAd(MainActivity.this);
                    onResultVideo(11, "视频显示调用完成");
                    mttRewardVideoAd = null;
                } else {
                    onResultVideo(12, "请先加载广告");
                }
            }});
    }

    /**
     * Loading is asynchronous: code 1 (with the SDK message appended) or code 2 arrives later.
     * Codes 3 to 9 arrive only after the ad is shown.
     */
    private void LoadAd(String codeID,String rewardName,int rewardAmount,String userID,int orient){
        // The image size is fixed at 1080x1920 and the media extra at a constant string, whatever
        // the orientation.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(rewardName) //奖励的名称
                .setRewardAmount(rewardAmount) //奖励的数量
                .setUserID(userID)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orient)//期望视频的播放方向：2 横屏，1 竖屏
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                onResultVideo(1, "加载视频出错" + message);
            }

            @Override
            public void onRewardVideoCached() {
                onResultVideo(2, "缓存视频成功");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Replaces any ad loaded earlier that was not yet shown.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        onResultVideo(3, "视频加载成功");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        onResultVideo(4, "onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        onResultVideo(5, "视频关闭");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        onResultVideo(6, "视频播放完成");
                    }

                    @Override
                    public void onVideoError() {
                        onResultVideo(8, "视频播放出错");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The verification flag becomes a leading 1 or 0. For example, a verified
                        // reward of 10 "coin" reaches Unity as "9|1_10_coin".
                        if (rewardVerify) {
                            onResultVideo(9, "1_" + rewardAmount + "_" + rewardName);
                        } else {
                            onResultVideo(9, "0_" + rewardAmount + "_" + rewardName);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        onResultVideo(7, "onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Only the first active-download callback after an idle state changes the
                        // flag.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }
                });
            }
        });
    }

    /**
     * Sends to the OnCSJResultRetrun method on the "Root" object; for example, onResultVideo(2,
     * "x") sends "2|x". Message text is not escaped, so the receiver should split at the first '|'
     * only.
     */
    public void onResultVideo(int index,String msg){
        UnityPlayer.UnitySendMessage("Root", "OnCSJResultRetrun", index + "|" + msg);
    }

    /**
     * Signs the same user id in to both analytics agents, then reports code 1 on the analytics
     * channel.
     */
    public void UserLogin(String userID){
        MobclickAgent.onProfileSignIn(userID);
        UMGameAgent.onProfileSignIn(userID);
        onFriendResultBack(1,"友盟用户登录");
    }

    public void UserLoginout(){
        MobclickAgent.onProfileSignOff();
        UMGameAgent.onProfileSignOff();
        onFriendResultBack(2,"友盟用户登出");
    }

    public void StartLevel(String levelID) {
        UMGameAgent.startLevel(levelID);
        onFriendResultBack(3,"开启关卡等级"+levelID);
    }

    public void FinishLevel(String levelID) {
        UMGameAgent.finishLevel(levelID);
        onFriendResultBack(4,"完成关卡等级"+levelID);
    }

    public void FailLevel(String levelID) {
        UMGameAgent.failLevel(levelID);
        onFriendResultBack(5,"失败关卡等级"+levelID);
    }

    /**
     * Item id, count and price go to the agent unchanged; only the item id is echoed back to
     * Unity.
     */
    public void CostBuy(String itemID,int curNum,double itemPrice) {
        UMGameAgent.buy(itemID,curNum,itemPrice);
        onFriendResultBack(6,"消费物品"+itemID);
    }

    public void ItemUse(String itemID,int curNum,double itemPrice) {
        UMGameAgent.use(itemID,curNum,itemPrice);
        onFriendResultBack(7,"物品消耗统计"+itemID);
    }

    public void SetPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
        onFriendResultBack(8,"玩家等级");
    }

    /**
     * Both agents are notified after the superclass call, paired with onPause below so their
     * session timing follows the activity lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        UMGameAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        UMGameAgent.onPause(this);
    }

    /**
     * Same "index|msg" format as onResultVideo, but sent to a separate Unity method; analytics
     * actions use codes 1 to 8.
     */
    public void onFriendResultBack(int index,String msg){
        UnityPlayer.UnitySendMessage("Root", "OnFriendResultBack", index + "|" + msg);
    }

}
