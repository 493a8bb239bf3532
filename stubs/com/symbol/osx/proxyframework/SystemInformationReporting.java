// Stand-in: the device's system information interface.
package com.symbol.osx.proxyframework;

import android.os.RemoteException;

public interface SystemInformationReporting {
    String getMxVersion() throws RemoteException;
}
