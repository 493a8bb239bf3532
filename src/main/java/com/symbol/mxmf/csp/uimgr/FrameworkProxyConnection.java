/*
 * Holds the system info interface in a static field of MxUiMgrCSPService. A connection sets it
 * from the binder and a disconnection clears it, so every holder of the class shares one view of
 * the service.
 */
package com.symbol.mxmf.csp.uimgr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.symbol.osx.proxyframework.SystemInfoServiceBinder;

// Connects to proxy framework service
class FrameworkProxyConnection implements ServiceConnection {

    final MxUiMgrCSPService service;

    FrameworkProxyConnection(MxUiMgrCSPService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder mx_proxy_service) {
        // The assignment is static, so it ignores the service instance passed to the constructor.
        MxUiMgrCSPService.systemInfoService = SystemInfoServiceBinder.asInterface(mx_proxy_service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The field stays null until the system calls onServiceConnected again.
        MxUiMgrCSPService.systemInfoService = null;
    }
}
