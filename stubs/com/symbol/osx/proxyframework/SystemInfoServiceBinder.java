// Stand-in for the device's system information service: it reports the MX version string that
// it was given.
package com.symbol.osx.proxyframework;

import android.os.Binder;
import android.os.IBinder;

public class SystemInfoServiceBinder extends Binder implements SystemInformationReporting {

    public volatile String mxVersion;

    public SystemInfoServiceBinder(String mxVersion) {
        this.mxVersion = mxVersion;
    }

    public static SystemInformationReporting asInterface(IBinder binder) {
        return binder instanceof SystemInformationReporting ? (SystemInformationReporting) binder : null;
    }

    @Override
    public String getMxVersion() {
        return mxVersion;
    }
}
