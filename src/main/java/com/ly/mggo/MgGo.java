/*
 * Hosts the cocos2d-x game activity and connects the native game to SMS billing, analytics events
 * and a billing-SDK exit prompt. onCreate stores the one instance and the application context in
 * static fields and fills CFG with version, package name and a fixed channel. The static entry
 * points (sendMessage, pay_sms_game, pay_umeng_game) dereference those fields, so they need
 * onCreate to have run first. A billing request is posted as message 4 to m_handler, which reads
 * the shared payIndex and calls GameInterface.doBilling. The result reaches payCallback, which on
 * success notifies native code through J2C.callbackPlatformFunc and shows a toast.
 */
package com.ly.mggo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.ly.mggo.cfg.CFG;
import com.ly.mggo.j2c.J2C;
import com.ly.mggo.util.Const;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MgGo extends Cocos2dxActivity implements Const {
	
    static {
        // Runs when the class is initialized, before any activity code, so the native game library
        // is loaded before anything calls into it.
        System.loadLibrary("cocos2dcpp");
    }
    
	/**
	 * Set in initApp and not reset in onDestroy; sendMessage and pay_umeng_game use it without a
	 * null check, so calling them before the first onCreate throws NullPointerException.
	 */
	private static MgGo m_oMainActivity = null;
	
	/**
	 * Holds the application context rather than the activity; onDestroy sets it to null, so
	 * getAppContext returns null after the activity is destroyed.
	 */
	private static Context m_oContext = null;

	/****umeng***/
	public static final String paySuccess = "001";
	public static final String payCancel = "002";
	public static final String payFail = "003";
	
	
	/**
	 * Analytics label tables indexed by the type argument of pay_umeng_game; an index past the end
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] ProLevelType = { "congFeng",
			"xiTieSi", "cloth", "xin", "dun", "liLiang", "superMan",
			"lvJuRen", };
	/**
	 * Indices 6, 7 and 10 hold the literal label "null", so those types are reported under that
	 * text.
	 */
	public static final String[] ClothType = { "paoMianTou",
			"saMaTe", "xiJianCui", "siBaDa", "LuoJi", "ganLanQiu",
			"null", "null", "xinYun", "xiYangYang", "null", "haiDao",
			"weijingRen", "xiTieShi", };
	/**
	 * Used by payID 3; ticketType by 4, randType by 7 and suXingType by 8.
	 */
	public static final String[] goldType = { "2yuan", "5yuan", "8yuan",
			"12yuan" };
	public static final String[] ticketType = { "1zang", "3zang", "10zang" };
	public static final String[] randType = { "1ci", "5ci", "20ci" };
	public static final String[] suXingType = { "suiji", "congFeng", "jinBi",
			"xin" };

	/**
	 * Billing codes indexed by payIndex, so pay_sms_game accepts payID 0 to 9 only.
	 */
	private static final String gamePay[] = { "001", "002", "003", "004",
			"005", "006", "007", "008", "009", "010" };
	/**
	 * Written by pay_sms_game and read later on the handler's thread when message 4 is handled.
	 */
	private static int payIndex = 0;

	/****umeng***/

	private Handler m_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only what == 4 starts an action here; other what values, including those
			// J2C.processCmd posts, fall through with no effect.
			switch (msg.what) {
			case 4: // pay
				System.out.print("-------------\u93c0\ue219\u7caf");
				// gamePay[payIndex] picks the billing code, e.g. payIndex 3 sends "004"; the
				// result is delivered to payCallback.
				GameInterface.doBilling(MgGo.getContext(), true, true,
						gamePay[payIndex], null, payCallback);
				break;
			}

		}

	};
	// 所有计费点的回调结果，在结果中进行游戏的处理
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			// obj.toString() runs on every code-1 result, so obj must be non-null there; the "10"
			// marker turns an apparent success into a timeout message without notifying native
			// code.
			String result = null;
			switch (resultCode) {
			case 1: // 成功
				// 短信计费超时
				if ("10".equals(obj.toString())) {
					result = "短信计费超时";
				} else {
					// Same action as pay(); native code gets paySuccess with the literal string
					// "null" as its JSON argument.
					J2C.callbackPlatformFunc(paySuccess, "null");
					result = "购买道具：[" + billingIndex + "] 成功！";
				}
				break;
			case 2: // 失败
				result = "购买道具：[" + billingIndex + "] 失败！";
				break;
			// Any result code other than 1 or 2 is reported as a cancellation.
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";
				break;
			}
			Toast.makeText(MgGo.this, result, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Builds a three-digit code from a zero-based index: 0 gives "001", 8 gives "009", 9 gives
	 * "010"; 99 gives four digits, "0100".
	 */
	private String getBillingIndex(int i) {
		return i < 9 ? "00" + (i + 1) : "0" + (i + 1);
	}

	/*
	 * 游戏退出，一般在游戏退出的那个界面调用。
	 */
	private void exitGame() {
		// The billing SDK shows the confirmation; on confirm the activity finishes and
		// System.exit(0) ends the process right away.
		GameInterface
				.exit(this, new GameInterface.GameExitCallback() {
					public void onConfirmExit() {
						MgGo.this.finish();
						System.exit(0);
					}

					public void onCancelExit() {
						Toast.makeText(MgGo.this, "取消退出", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * Consuming Back stops the default finish, leaving the decision to exitGame's callbacks; other
	 * keys go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitGame();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initApp runs straight after super.onCreate, so the static instance and CFG values are
		// set before the analytics and billing SDKs initialize.
		initApp();
		MobclickAgent.updateOnlineConfig(this);
		GameInterface.initializeApp(this);
	}
	
	public static void showMoreGame(){
		GameInterface.viewMoreGames(MgGo.getContext());
	}
	
    public Cocos2dxGLSurfaceView onCreateView() {
    	// Requests RGB 5/6/5 with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// MgGo should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

    	
    	return glSurfaceView;
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		 // Analytics sessions follow the activity's resume and pause.
		 MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		 MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Only the context is cleared; m_oMainActivity keeps pointing at this activity.
		m_oContext = null;
		super.onDestroy();
	}
	
	private void initApp(){
		m_oMainActivity = this;
		
		m_oContext = m_oMainActivity.getApplicationContext();
		
        try {
        	// If the package lookup fails, CFG's version and package name stay as they were and
        	// only the channel below is set.
        	PackageInfo info = m_oMainActivity.getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        	CFG.Client_Version = info.versionName ;
        	CFG.PackageName = info.packageName;
		
        } catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
        
        // Set whether or not the lookup succeeded; J2C.getVersion and getChannel read it.
        CFG.Channel = "testChannel";        
	}
	
    /**
     * Returns null until the first onCreate has run.
     */
    public static MgGo getInstance(){
    	return m_oMainActivity;
    }
    
    public void pay(){
    	// Tells native code the purchase succeeded right away, without calling the billing SDK.
    	J2C.callbackPlatformFunc(paySuccess, "null");
    	
    }
	
	
	public static Context getAppContext(){
		return m_oContext;
	}
	
	public static void sendMessage(Message msg){
		// Posts to the handler created with the activity, so the message is handled on that
		// handler's thread whichever thread calls this.
		m_oMainActivity.m_handler.sendMessage(msg);
	}
	
	public static void pay_sms_game(int payID) {
		// Billing is posted as message 4 rather than started here, so doBilling runs on the
		// handler's thread.
		Message msg = new Message();
		msg.what = 4;
		// The handler reads payIndex when it runs, so if two calls come before it runs, both use
		// the latest ID.
		payIndex = payID;
		sendMessage(msg);
	}
    
    private void showDialog(String sMsgTitle, String sMsgContent, String sMsgBtn){
    	// One-button dialog whose button only dismisses it.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(sMsgTitle);
    	builder.setMessage(sMsgContent);
    	builder.setPositiveButton(sMsgBtn, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
    	builder.create().show();
    }
    
    
    /***umeng统计****/
    
	public static void pay_umeng_game(int payID, int type, int moniType) {
		// Sends one analytics event chosen by payID; a payID with no case sends nothing.
		HashMap<String, String> map;
		switch (payID) {
		case 1: // 升级
			map = new HashMap<String, String>();
			map.put("type", ProLevelType[type]);
			map.put("level", "" + moniType);
			MobclickAgent.onEvent(m_oMainActivity, "pro_addlevel", map);
			break;
		case 0: // 购买道具
			map = new HashMap<String, String>();
			map.put("type", ClothType[type]);
			// Play counts are bucketed by five: moniType 23 gives 20 and 25, so
			// "playCount20---25"; 50 and up become "playCount>50".
			if(moniType < 50)
			map.put("playCount","playCount" + (moniType/5)* 5 + "---" + ((moniType/5) + 1)
					* 5);
			else map.put("playCount","playCount>50");
			MobclickAgent.onEvent(m_oMainActivity, "cloth_buy", map);
			break;
		case 3: // 购买道具
			map = new HashMap<String, String>();
			map.put("type", goldType[type]);
			if(moniType < 50)
				map.put("playCount","playCount" + (moniType/5)* 5 + "---" + ((moniType/5) + 1)
						* 5);
				else map.put("playCount","playCount>50");
			MobclickAgent.onEvent(m_oMainActivity, "gold_buy", map);
			break;
		case 4: // 购买道具
			map = new HashMap<String, String>();
			map.put("type", ticketType[type]);
			if(moniType < 50)
			map.put("playCount","playCount" + (moniType/5)* 5 + "---" + ((moniType/5) + 1)
					* 5);
			else map.put("playCount","playCount>50");
			MobclickAgent.onEvent(m_oMainActivity, "ticket_buy", map);
			break;
		case 5: // 购买道具
			// Sends a number instead of a map; type / 5 * 5 rounds down to a multiple of five,
			// e.g. 17 gives 15.
			MobclickAgent.onEvent(m_oMainActivity, "qianggou_buy", type / 5 * 5);
			break;
		case 2: // 死亡
			map = new HashMap<String, String>();
			// Buckets of 500: type 3 gives "meter1500---2000", and moniType buckets the gold value
			// the same way.
			map.put("meter", "meter" + type * 500 + "---" + (type + 1) * 500);
			map.put("gold", "gold" + moniType * 500 + "---" + (moniType + 1)
					* 500);
			MobclickAgent.onEvent(m_oMainActivity, "die", map);
			break;
		case 6: // 购买道具
			map = new HashMap<String, String>();
			// Here type is a distance bucketed by 500, not a table index.
			map.put("meter", "meter" + type * 500 + "---" + (type + 1) * 500);
			if(moniType < 50)
			map.put("playCount","playCount" + (moniType/5)* 5 + "---" + ((moniType/5) + 1)
					* 5);
			else map.put("playCount","playCount>50");
			MobclickAgent.onEvent(m_oMainActivity, "fuhuo_buy", map);
			break;
		case 7: // 购买道具
			map = new HashMap<String, String>();
			map.put("type", randType[type]);
			if(moniType < 50)
			map.put("playCount","playCount" + (moniType/5)* 5 + "---" + ((moniType/5) + 1)
					* 5);
			else map.put("playCount","playCount>50");
			MobclickAgent.onEvent(m_oMainActivity, "random_buy", map);
			break;
		case 8: // 购买素型
			map = new HashMap<String, String>();
			map.put("type", suXingType[type]);
			if(moniType < 50)
			map.put("playCount","playCount" + (moniType/5)* 5 + "---" + ((moniType/5) + 1)
					* 5);
			else map.put("playCount","playCount>50");
			MobclickAgent.onEvent(m_oMainActivity, "pro_buy", map);
			break;
		case 9:// 总局数
			// type is the total play count, bucketed by five with no upper cap, and is sent as a
			// plain string label.
			MobclickAgent.onEvent(m_oMainActivity, "all_level", "playCount"+(type/5)*5+"---"+(type/5+1)*5);
			break;
		}

	}
    
}
