/*
 * Static helpers over an Android Context: asset listing and reading, string resource lookup, Wi-Fi
 * MAC address lookup and keyguard toggling. The asset helpers catch every exception and log it.
 * They then return null, for the array and string readers, or an empty list, so callers must check
 * the result. setLockScreenMode keeps one static lock shared across all calls.
 */
package com.sydabex.utility;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;

public class AndroidUtil {

	private static final String TAG = AndroidUtil.class.getSimpleName();

	public static String[] getAssetFilesAsArray(Context ctx, String folder) {
		// Stays null if listing throws.
		String[] result = null;
		AssetManager manager = ctx.getAssets();
		try {
			result = manager.list(folder);
		} catch (Exception e) {
			Log.e(TAG, "Could not list assets: " + folder, e);

		}
		return result;
	}
	
	public static ArrayList<String> getAssetFiles(Context ctx, String folder)
	{
		// Any exception, including a null listing failing on l.length, leaves this list empty
		// rather than null.
		ArrayList<String> result = new ArrayList<String>();
		AssetManager manager = ctx.getAssets();
		try {
			String[] l = manager.list(folder);
			for (int i =0; i < l.length;i++){
				result.add(l[i]);
			}
		} catch (Exception e) {
			Log.e(TAG, "Could not list assets: " + folder, e);

		}
		
		return result;
	}

	/**
	 * Resources.getString throws Resources.NotFoundException for an unknown id.
	 */
	public static String getResouce(Context ctx, int id) {
		return ctx.getResources().getString(id);
	}

	private static final String DEFAULT_MAC_ADDRESS = "";

	public static final String getMacAddress(Context context) {
		WifiManager wifiMan = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMan.getConnectionInfo();

		String macAddress = wifiInfo.getMacAddress();
		// A null address is replaced with DEFAULT_MAC_ADDRESS, so the method never returns null.
		if (macAddress == null) {
			macAddress = DEFAULT_MAC_ADDRESS;
		}

		return macAddress;
	}
	
	
	// One lock for every call, so that re-enabling releases the lock that disabled the keyguard.
	private static KeyguardManager.KeyguardLock kl;

	public static final void setLockScreenMode(Context context, boolean enable) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
	    // Created lazily from the first caller's KeyguardManager; later calls reuse it whatever
	    // context they pass.
	    if (kl == null) {
	        kl = km.newKeyguardLock("keyguard");
	    }
	    if(enable) {
	        // Re-enabling restores only a keyguard that this same lock disabled.
	        kl.reenableKeyguard();    
	    } else {
	        kl.disableKeyguard();
	    } 
	}

	public static String getAssetAsString(Context context, String assetPath) {
		// Returned as null when opening or reading the asset fails.
		String result = null;
		try {
			InputStream iS = context.getAssets().open(assetPath);
			result = IOUtil.getStreamContentAsUTF8String(iS);
		} catch (Exception e) {
			Log.e(TAG, "Could not read asset: " + assetPath, e);

		}
		return result;
	}
	
}
