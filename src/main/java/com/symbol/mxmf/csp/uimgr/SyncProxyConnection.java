package com.symbol.mxmf.csp.uimgr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.symbol.osx.proxyframework.SettingsServiceBinder;

/* ---------------- Synchronous Connection with the settings service ---------------- */

class SyncProxyConnection implements ServiceConnection {

    final MxUiMgrCSPService service;

    SyncProxyConnection(MxUiMgrCSPService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder mx_settings_service) {
        // Get an interface to access the settings service
        synchronized (MxUiMgrCSPService.lock) {
            MxUiMgrCSPService.settingsService = SettingsServiceBinder.asInterface(mx_settings_service);
            MxUiMgrCSPService.lock.notifyAll(); // Wake up threads that could be waiting to handle this event
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared without taking the lock; waiting threads are not notified of the disconnect.
        MxUiMgrCSPService.settingsService = null;
    }
}
