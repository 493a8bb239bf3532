/*
 * Clears an app's data through the settings service, on the IntentService worker thread.
 * onHandleIntent reads the "input_method" extra and binds the settings service. It then waits on
 * the shared lock until LocalServiceConnection publishes the interface in the static field, and
 * calls clearAppData with that name. If the interface is still null after the wait, nothing is
 * cleared and only a log line is written.
 */
package com.symbol.mxmf.csp.uimgr;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.symbol.osx.proxyframework.ISettingsService;

public class localService extends IntentService {

	static String logTag = "UIMGR_LocalService";
	private Context context;
	private String inputMethod = "";
	private boolean clearResult;
	public static ISettingsService settingsService;
	public static Object lock = new Object();

	private ServiceConnection serviceConnection = new LocalServiceConnection(this);

	public localService() {
		super("localService");
	}

	// Blocks until the service connection has delivered the settings service, about 3 seconds
	// at most.
	void waitForSettingsService() {
		synchronized (lock) {
			// Up to 100 waits of 30 ms each; checking the field on each pass also covers wakeups
			// that come without a notify.
			for (int i = 0; settingsService == null && i < 100; i++) {
				try {
					lock.wait(30);
				} catch (InterruptedException e) {
				}
			}
		}
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		context = getApplicationContext();

		Bundle extras = intent.getExtras();
		if (extras != null) {
			// With no extras, inputMethod keeps whatever value the field already holds.
			inputMethod = extras.getString("input_method");
			Log.e(logTag, "input method passed" + inputMethod);
		}
		
		Intent serviceIntent = new Intent(ISettingsService.class.getName());
		// Setting the package from the interface's Java package makes the intent explicit.
		serviceIntent.setPackage( ISettingsService.class.getPackage().getName() );
		boolean value = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		if (MXDebug.I) Log.i(logTag, "The result of the binded service " + value);
		// bindService returns before onServiceConnected runs, so the field may still be null here
		// without this wait.
		waitForSettingsService();
		try {
			if (settingsService != null) {
				if (MXDebug.I) Log.i(logTag, "mService is not null");
				clearResult = settingsService.clearAppData(inputMethod);
			} else {
			    if (MXDebug.I) Log.i(logTag, "mService is null");
			}
			// clearResult is a field, so when the service was null this logs false or the value
			// from an earlier intent.
			if (MXDebug.I) Log.i(logTag, "The mServiceclearResult is " + clearResult);

		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

}
