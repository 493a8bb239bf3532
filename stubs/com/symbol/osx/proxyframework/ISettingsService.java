// Stand-in: the device's settings service interface.
package com.symbol.osx.proxyframework;

import android.os.RemoteException;

public interface ISettingsService {
    String getCurrentLocale() throws RemoteException;

    boolean setCurrentLocale(String locale) throws RemoteException;

    boolean clearAppData(String packageName) throws RemoteException;
}
