/*
 * Reports whether the active network is connected. It returns false when there is no connectivity
 * service or no active network, and says nothing about whether any particular server can be
 * reached.
 */
package com.draririo.start;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Internet che ke nahi te jove che
public class total_Connection_Detect {

	private Context context;

	public total_Connection_Detect(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		}
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
