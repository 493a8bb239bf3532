/*
 * Receives the binding callbacks for localService's settings service. On connect it turns the
 * binder into the settings interface, stores it in localService's static field under the shared
 * lock and wakes any thread waiting there. On disconnect it clears that field.
 */
package com.symbol.mxmf.csp.uimgr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class LocalServiceConnection implements ServiceConnection
{

        final localService service;

        LocalServiceConnection(localService service)
        {
            this.service = service;
        }

        public void onServiceConnected(ComponentName name, IBinder binder)
        {
            if (MXDebug.I) Log.i(localService.logTag, "on Serviceconnected");
            synchronized (localService.lock) {
                localService.settingsService = com.symbol.osx.proxyframework.SettingsServiceBinder.asInterface(binder);
                if (MXDebug.I) Log.i(localService.logTag, "mService is ready");
                // This wakes waitForSettingsService at once instead of leaving it to its next 30
                // ms poll.
                localService.lock.notifyAll();
            }
        }

        public void onServiceDisconnected(ComponentName name)
        {
            if (MXDebug.I) Log.i(localService.logTag, "on ServiceDisconnected");
            // This runs without taking the lock, so readers see null only through their own later
            // check.
            localService.settingsService = null;
        }
}
