/*
 * Holds the app lockout interface on the given MxUiMgrCSPService instance. It is set from the
 * binder on connect and cleared on disconnect, unlike the sibling connections that write static
 * fields.
 */
package com.symbol.mxmf.csp.uimgr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.symbol.osx.proxyframework.AppLockoutServiceBinder;

// Connects to proxy service
class ProxyConnection implements ServiceConnection {

    final MxUiMgrCSPService service;

    ProxyConnection(MxUiMgrCSPService service) {
        this.service = service;
    }

    /**
     * The interface is written to an instance field, so only the service passed to the constructor
     * receives it.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder mx_proxy_service) {
        // Get an interface to access the proxy service
        service.appLockoutService = AppLockoutServiceBinder.asInterface(mx_proxy_service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // It stays null until a later reconnection replaces it.
        service.appLockoutService = null;
    }
}
