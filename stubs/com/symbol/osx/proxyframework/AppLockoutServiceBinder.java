// Stand-in for the device's app lockout service: it keeps the home key state.
package com.symbol.osx.proxyframework;

import android.os.Binder;
import android.os.IBinder;

public class AppLockoutServiceBinder extends Binder implements IAppLockoutService {

    public volatile boolean homeKeyDisabled;

    public static IAppLockoutService asInterface(IBinder binder) {
        return binder instanceof IAppLockoutService ? (IAppLockoutService) binder : null;
    }

    @Override
    public boolean isHomeKeyDisabled() {
        return homeKeyDisabled;
    }

    @Override
    public boolean enableHomeKey() {
        homeKeyDisabled = false;
        return true;
    }

    @Override
    public boolean disableHomeKey() {
        homeKeyDisabled = true;
        return true;
    }
}
