/*
 * Stand-in for China Mobile's SMS billing SDK (a billing service, served by no registry). It
 * sends no SMS and always answers unpaid; each call is reported through the log, tag
 * "GameInterface".
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {

	private static final String TAG = "GameInterface";

	/** Failure, as the SDK's callers know it. */
	private static final int BILLING_FAILED = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp");
	}

	/**
	 * Only billingIndex and callback are used here; context, useSms, isRepeated and cpParam, which
	 * the real SDK bills with, are ignored, and the answer comes back synchronously before
	 * doBilling returns.
	 */
	public static void doBilling(Context context, boolean useSms, boolean isRepeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling");
		callback.onResult(BILLING_FAILED, billingIndex, null);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		Log.i(TAG, "exit");
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void viewMoreGames(Context context) {
		Log.i(TAG, "viewMoreGames");
	}
}
