/*
 * Works out whether any network is connected and passes the result to native code through
 * CPlusConnect.SetNetWorkState. onReceive does this for each broadcast the receiver gets;
 * onCheckNetwork does the same on a direct call and also logs every network it sees.
 */
package com.fensaria.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		LogMgr.LogDebug("ConnectionChangeReceiver","onReceive");
		ConnectivityManager ConnMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service the array is null, so the state reported is false.
		NetworkInfo[] allNetInfo = ConnMgr == null?null:ConnMgr.getAllNetworkInfo();
		boolean IsNetworkAvailable = false;
		
		if(allNetInfo!=null)
		{
			for(NetworkInfo netInfo : allNetInfo)
			{
				// The loop keeps going after a match; one connected network is enough to report
				// true.
				if(netInfo.getState() == NetworkInfo.State.CONNECTED)
				{
					IsNetworkAvailable = true;
				}
			}
		}
		LogMgr.LogDebug("ConnectionChangeReceiver","[network]"+ IsNetworkAvailable);
		
		CPlusConnect.GetInstance().SetNetWorkState(IsNetworkAvailable);
	}
	
	public void onCheckNetwork(Context context)
	{
		LogMgr.LogDebug("ConnectionChangeReceiver","onCheckNetwork");
		ConnectivityManager ConnMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] allNetInfo = ConnMgr == null?null:ConnMgr.getAllNetworkInfo();
		boolean IsNetworkAvailable = false;
		
		if(allNetInfo!=null)
		{
			for(NetworkInfo netInfo : allNetInfo)
			{
				LogMgr.LogDebug("ConnectionChangeReceiver","NetworkInfo:"+netInfo);
				if(netInfo.getState() == NetworkInfo.State.CONNECTED)
				{
					IsNetworkAvailable = true;
				}
			}
		}
		LogMgr.LogDebug("ConnectionChangeReceiver","[network]"+ IsNetworkAvailable);
		
		CPlusConnect.GetInstance().SetNetWorkState(IsNetworkAvailable);
	}
	
}
