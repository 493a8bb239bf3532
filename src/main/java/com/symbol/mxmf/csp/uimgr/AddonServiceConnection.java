package com.symbol.mxmf.csp.uimgr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.symbol.osx.mxaddonservice.AddonServiceBinder;

/**
 * Stores the binder in the static MxUiMgrCSPService.addonServiceManager, shared by all instances. It is
 * null after a disconnect, so callers must check before use.
 */
class AddonServiceConnection implements ServiceConnection
{

   final MxUiMgrCSPService service;

   AddonServiceConnection(MxUiMgrCSPService service) {
      this.service = service;
   }

   @Override
   public void onServiceConnected(
         ComponentName componentName,
         IBinder iBinder)
   {
      MxUiMgrCSPService.addonServiceManager =
            AddonServiceBinder.asInterface(iBinder);
   }

   @Override
   public void onServiceDisconnected(ComponentName componentName)
   {
      MxUiMgrCSPService.addonServiceManager =
            null;
   }

}
