/*
 * Static bridge of ad, ranking and video hooks for the game, mostly empty or thin wrappers that
 * turn AGENT switches into 0 or 1. Building one instance registers an empty reward listener with
 * AGENT and creates the shared handler, which Set_RankValue posts to, so the constructor must run
 * first.
 */
package com.renbevik.jellyspuzzle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import us.evsavo.common.AGENT;
import us.evsavo.common.RewardListener;

public class LongLongAdSDK {

    /**
     * Shared by all static calls; null until an instance has been constructed.
     */
    private static Handler  handler;

    public LongLongAdSDK() {

        AGENT.setRewardListener(new RewardListener() {

            @Override
            public void reward(Context context) {
            }
        });

        // The no-argument Handler binds to the Looper of the thread running the constructor.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };
    }

    /**
     * Implemented in native code through JNI.
     */
    public static native void videoOK();
    public static void	on_ShowGameAd0(){};
    public static void	on_ShowGameAd1(){};
    public static void	on_GamePause(){};
    public static void	on_GameAgain(){};
    public static void	on_FullScreen(){};
    public static void	on_Exit(){};
    public static void	on_Rate(){};                            //评论
    public static void  on_Rank(){};                            //排行榜
    public static void  on_Icon(){};                            //触发图标推广
    public static void  Set_RankValue(int nLev)                 //排行榜传值
    {
        // Packs the level into a Bundle under "Level" and posts it to the shared handler as
        // message code 8.
        Message msg = new Message();
        msg.what = 8;
        Bundle b = new Bundle();
        b.putInt("Level", nLev);
        msg.setData(b);
        handler.sendMessage(msg);
    }

    public static void  on_ShowNativeAd(float flWidth, float flHeight, float flYpos){};

    public static void  on_HideNativeAd(){};

    public static int   can_ShowNativeAd(){
        return 0;
    }

    /**
     * Each can_ method here maps an AGENT boolean to 1 for true and 0 for false.
     */
    public static int   can_NativeWithNgs() {				//是否显示NgsAd
        return (AGENT.getNativeWithNgs() ? 1 : 0);
    }

    public static int   can_IconTui(){                      //跟开关有关
        return (AGENT.getDevAdSwitch() ? 1 : 0);
    }

    public static int   can_PlayVideo(){                    //跟开关有关
        return (AGENT.canPlayVideo() ? 1 : 0);
    }

    public static void  play_Video() {
    }

    /**
     * Width in pixels of the activity's default display.
     */
    private static int getScreenWidth(Activity	activity   ){
        WindowManager wm = activity.getWindowManager();
        return wm.getDefaultDisplay().getWidth();
    }

    private static int getScreenHeight(Activity activity  ){
        WindowManager wm = activity.getWindowManager();
        return wm.getDefaultDisplay().getHeight();
    }
}
