/*
 * Handles push broadcasts that carry extras. For each such intent it first posts a sticky refresh
 * event for the home screen and logs a dump of the extras, then branches on the action.
 * Registration, custom-message, received-notification and connection-change actions are only
 * logged. An opened notification starts HomeActivity with the push extras. Any exception in the
 * handler is caught and dropped, so a failure never leaves the receiver.
 */
package com.valdadex.shopassandroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valdadex.shopassandroid.ui.activity.HomeActivity;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.Logger;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-YDHelper";
		
	/**
	 * Builds the log text, one "\nkey:..., value:..." line per key. The notification id is read as
	 * an int and the connection flag as a boolean. EXTRA is parsed as JSON and gives one line per
	 * inner key, all tagged with the outer EXTRA key. An empty EXTRA is skipped, and malformed
	 * JSON logs an error while the rest of the dump goes on.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else if(key.equals("cn.jpush.android.EXTRA")){
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.i("This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Logger.e("Get message extra JSON error!");
				}

			}
			else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The catch below has an empty body, so errors from logging, the event bus or
		// startActivity are silently ignored.
		try {
			Bundle bundle = intent.getExtras();
			if (null == bundle){
				return;
			}
			RefreshDataEvent refreshDataEvent=new RefreshDataEvent();
			//加用户信息的标识
			if(bundle.getString("cn.jpush.android.MESSAGE", "").contains("认证")){
				refreshDataEvent.setmMsg(Constant.REFRESH_HOME_DATA);
				refreshDataEvent.setIndex(Constant.REFRESH_HOME_DATE_BASE_INFO);
			}else {
				refreshDataEvent.setmMsg(Constant.REFRESH_HOME_DATA);
				refreshDataEvent.setIndex(Constant.REFRESH_HOME_DATE_ORDER);
			}
			// Sticky posting keeps the latest RefreshDataEvent in EventBus, so a subscriber that
			// registers after this broadcast still receives it.
			EventBus.getDefault().postSticky(refreshDataEvent);

			Logger.d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
			
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Logger.d("[MyReceiver] 接收Registration Id : " + regId);
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Logger.d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				processCustomMessage(context, bundle);
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Logger.d("[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Logger.d("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Logger.d("[MyReceiver] 用户点击打开了通知");
        		// The extras are copied so HomeActivity can read the push payload. NEW_TASK is
        		// required to start an activity from a receiver's non-activity context, and
        		// CLEAR_TOP reuses an existing HomeActivity by removing the activities above it.
        		Intent homeIntent = new Intent(context, HomeActivity.class);
        		homeIntent.putExtras(bundle);
        		homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		context.startActivity(homeIntent);
			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Read from the intent rather than the bundle, defaulting to false when the extra
				// is absent.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Logger.w("[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				Logger.d("[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){
			
		}

	}

	private void processCustomMessage(Context context, Bundle bundle) {

	}
}
