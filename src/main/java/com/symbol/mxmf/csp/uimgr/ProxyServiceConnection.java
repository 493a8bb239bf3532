/*
 * Keeps the service's appLockoutService field in step with the binding: it holds the interface
 * wrapping the binder after a connect and is set to null after a disconnect, so users of the field
 * must check for null.
 */
package com.symbol.mxmf.csp.uimgr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.symbol.osx.proxyframework.AppLockoutServiceBinder;

class ProxyServiceConnection implements ServiceConnection
{

   final MxUiMgrCSPService service;

   ProxyServiceConnection(MxUiMgrCSPService service) {
      this.service = service;
   }

   @Override
   public void onServiceConnected(
         ComponentName componentName,
         IBinder iBinder)
   {
      service.appLockoutService =
            AppLockoutServiceBinder.asInterface(iBinder);
   }

   @Override
   public void onServiceDisconnected(ComponentName componentName)
   {
      service.appLockoutService =
            null;
   }
}
