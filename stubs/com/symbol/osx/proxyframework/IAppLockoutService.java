// Stand-in: the device's app lockout service interface.
package com.symbol.osx.proxyframework;

import android.os.RemoteException;

public interface IAppLockoutService {
    boolean isHomeKeyDisabled() throws RemoteException;

    boolean enableHomeKey() throws RemoteException;

    boolean disableHomeKey() throws RemoteException;
}
