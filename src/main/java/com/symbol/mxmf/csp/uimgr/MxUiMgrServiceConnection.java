/*
 * Keeps MxUiMgrCSPService's static system-info interface in step with the binding: it is set from
 * the binder on connect and reset to null on disconnect.
 */
package com.symbol.mxmf.csp.uimgr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MxUiMgrServiceConnection implements ServiceConnection
{

        final MxUiMgrCSPService service;

        MxUiMgrServiceConnection(MxUiMgrCSPService service)
        {
            this.service = service;
        }

        public void onServiceConnected(ComponentName name, IBinder binder)
        {
            MxUiMgrCSPService.systemInfoService = com.symbol.osx.proxyframework.SystemInfoServiceBinder.asInterface(binder);
        }

        public void onServiceDisconnected(ComponentName name)
        {
            // After this, any use of systemInfoService has to expect null.
            MxUiMgrCSPService.systemInfoService = null;
        }
}
