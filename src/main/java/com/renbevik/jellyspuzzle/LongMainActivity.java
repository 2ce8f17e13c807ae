/*
 * Main game activity that forwards each Android lifecycle callback to the AGENT SDK and offers
 * static entry points for level tracking. onCreate stores the instance in a static field, which
 * the static helpers use as the Context for Umeng events. It also builds LongLongAdSDK so that its
 * handler exists. Level numbers become "Level_NNN" names, with numbers above 1000 treated as
 * challenge levels.
 */
package com.renbevik.jellyspuzzle;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.nativemob.client.NativeAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import us.evsavo.common.AGENT;

public class LongMainActivity extends BaseGameActivity
{

    /**
     * Set in onCreate and null before then.
     */
    static LongMainActivity _activity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        NativeAPI.showInterstitialAdOnLaunch(this);

		_activity = this;

        AGENT.onCreate(this);
        // The instance is kept only for its constructor's side effects.
        new LongLongAdSDK();
        AGENT.setOnExit(new ExitListener());

	}

    @Override
    protected void onResume() {
        super.onResume();

        // AGENT is called after the superclass on start and resume, but before it on pause, stop
        // and destroy.
        AGENT.onResume(this);
    }

    @Override
    protected void onPause() {
        AGENT.onPause(this);

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AGENT.onDestroy(this);

        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        AGENT.onStart(this);
    }

    @Override
    protected void onStop()
    {
        AGENT.onStop(this);

        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        // AGENT returns true when it handles the back press itself; only otherwise does the
        // default finish happen.
        if (!AGENT.onBackPressed())
        {
            super.onBackPressed();
        }
    }

	public static String GetSDPath()
	{
		return Environment.getExternalStorageDirectory().getPath();//获取根目录
	}

    public static Activity 		GetActivity()											//获得activity
	{
		return _activity;
	}

	public String 				GetPackageName()    									//获得发布包名
	{
		return getPackageName() ;
	}

    public static void RunGameStart (int	nLev)										//开始关卡
	{
        // Pads to three digits: 5 gives "005" and 42 gives "042". Above 1000, 1000 is subtracted
        // with no padding, so 1005 gives "5".
        String strLev = "00" + Integer.toString(nLev);
        if(nLev > 9) strLev = "0" +Integer.toString(nLev);
        if(nLev > 99) strLev = "" + Integer.toString(nLev);
        if(nLev > 1000) strLev = "" +Integer.toString(nLev - 1000);

        AGENT.startLevel("Level_" + strLev);
	}

	public static int  Set_UmengWin (int	nLev, int nType)					//记录当前关卡
	{
        String strLev = "00" + Integer.toString(nLev);
        if(nLev > 9) strLev = "0" +Integer.toString(nLev);
        if(nLev > 99) strLev = "" + Integer.toString(nLev);
        if(nLev > 1000) strLev = "" +Integer.toString(nLev - 1000);

        Map<String, String> map = new HashMap<String, String>();
        map.put("Name", "Jelly Jam");
        map.put("Level", "Level_" + strLev);

        strLev = "Level_" + strLev;

        // Challenge levels only log the Umeng "tiaozhan" event; other levels report a fail when
        // nType is 0 and a finish for any other value.
        if(nLev > 1000) {
            MobclickAgent.onEvent(_activity, "tiaozhan", map);
        }
        else {
            if (nType == 0) {
                AGENT.failLevel(strLev);
                MobclickAgent.onEvent(_activity, "failure", map);
            } else {
                AGENT.finishLevel(strLev);
                MobclickAgent.onEvent(_activity, "win",  map);
            }
        }

		return 0 ;
	}

    public void on_Rank()
    {

    }

    public void Set_RankValue(int nLev) {

    }

    public static native void MySignInSuccessd();				//登录成功

}
