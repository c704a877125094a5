/*
 * Dispatches string actions to Java: callPlatformFunc finds the action's position in ACTION_TYPE
 * and processCmd uses that position as a command code. Some codes are posted as Messages to MgGo's
 * handler and return "" at once. Others answer on the spot with network state, device identifiers
 * or version and channel strings from CFG.
 */
package com.ly.mggo.j2c;

import android.os.Message;

import com.ly.mggo.MgGo;
import com.ly.mggo.cfg.CFG;
import com.ly.mggo.util.Const;
import com.ly.mggo.util.DeviceTools;

import org.json.JSONObject;

public class J2C implements Const {
	//关联的静态库 libcocos2dcpp.so 所实现的功能列表
	
	
	public static native void isMusicPlay(boolean isPlay);
	
	
	public static native String callbackPlatformFunc(String sAction, String sJson);
	
	public static String callPlatformFunc(String sAction, String sJson){
		String sReturn = "";
		// A null action or JSON returns "", and so does an action not in ACTION_TYPE.
		if(sAction == null || sJson == null)
			return sReturn;
		
		// The first matching entry wins, and its position becomes the command code.
		for(int nIdx = 0; nIdx < ACTION_TYPE.length; nIdx++ ){
			if(ACTION_TYPE[nIdx].equals(sAction)){
				sReturn = processCmd(nIdx, sJson);
				break;
			}
		}
		
		return sReturn;
	}

	public static String processCmd(int nAction, String sJson){
		String sReturn = "";
		Message msg = new Message();
		
		switch(nAction){
		// handled on the main activity's handler
		case 0:
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 13:
		case 14:
			// The command code doubles as msg.what, and the JSON travels in the message's Bundle
			// under "JsonContent".
			msg.what = nAction;
			msg.getData().putString("JsonContent", sJson);
			MgGo.sendMessage(msg);
			break;
			
		case 7: // network check
			// Returns "1" if either the mobile-data or the Wi-Fi check is true, otherwise "0".
			if(DeviceTools.openMobile() == true || DeviceTools.openWifi() == true){
				sReturn = "1";
			}else{
				sReturn = "0";
			}
			
			break;
		case 8:
			sReturn = DeviceTools.getMac();
			break;
		case 9:
			sReturn = DeviceTools.getIMEI();
			break;
			
		case 10:
			sReturn = getVersion();
			break;
		case 11:
			sReturn = getVersionNumber();
			break;
		case 12:
			sReturn = getChannel();
			break;
			
		default:
			break;
		}
		
		
		return sReturn;
		
	}
	
	public static void processPay(String json){
		
	}
	
	public static void processUmengShare(JSONObject json){
	}
	
	public static void processUmengFeedback(){
		
	}
	
	public static String getVersion(){
		// E.g. Client_Version "1.2" with Channel "testChannel" gives "V1.2<testChannel>".
		return "V" + CFG.Client_Version +"<"+ CFG.Channel +">";
	}
	
	public static String getVersionNumber(){
		return CFG.Client_Version;
	}
	
	public static String getChannel(){
		return CFG.Channel;
	}
	
}
