/*
 * Publishes the addon service interface through a static field of MxUiMgrCSPService. The field is
 * set when the binding connects and reset to null when it drops, so any code reading it sees the
 * current connection state.
 */
package com.symbol.mxmf.csp.uimgr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.symbol.osx.mxaddonservice.AddonServiceBinder;

// Connects to the MxAddonService
class MxAddonConnection implements ServiceConnection {

    final MxUiMgrCSPService service;

    MxAddonConnection(MxUiMgrCSPService service) {
        this.service = service;
    }

    /**
     * The service field is never read here; only the static addonServiceManager changes.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder mx_addon_service) {
        // Get an interface to access the addon service
        MxUiMgrCSPService.addonServiceManager = AddonServiceBinder.asInterface(mx_addon_service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Reset to null so the stale binder is not used once the process hosting the addon service
        // is gone.
        MxUiMgrCSPService.addonServiceManager = null;
    }
}
