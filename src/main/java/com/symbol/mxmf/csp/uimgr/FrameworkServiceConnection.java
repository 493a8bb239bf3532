package com.symbol.mxmf.csp.uimgr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.symbol.common.security.EtvCipher;
import com.symbol.xml.XmlDocument;
import com.symbol.xml.XmlParamCipher;
import com.symbol.mxmf.MxFrameworkBinder;

/* ---------------- Asynchronous Connection with Mx Framework Service APK ---------------- */

class FrameworkServiceConnection implements ServiceConnection {

    private static final String TAG = "MxUiMgrCSPService";

    final MxUiMgrCSPService service;

    FrameworkServiceConnection(MxUiMgrCSPService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder mx_framework_service) {
        String returnValueFromFramework = null;

        // Get an interface to the service that FrameworkHelper wants to connect to
        service.frameworkHelper = MxFrameworkBinder.asInterface(mx_framework_service);

        if (service.frameworkHelper != null) {
            if (LogFlags.debugConnection)
                Log.d(TAG, "onServiceConnected: Mx framework service is connected");
        }

        try {
            // Sends a request XML to the service APK
            XmlDocument requestXmlDocument  = new XmlDocument(service.xmlContent); // Pass received requestXML to the Mx framework together with ETV element
            EtvCipher etvCipher = new EtvCipher();
            // The request is sent with an added ETV parameter under CspMgr, built from the encoded
            // service data.
            String requestXmlWithEtv = XmlParamCipher.addParm(requestXmlDocument, "CspMgr", "ETV", etvCipher.encode(MxUiMgrCSPService.encodedData)).toString();
            returnValueFromFramework = service.frameworkHelper.processXmlRequest(requestXmlWithEtv, null);
        }
        catch (RemoteException e) {
            returnValueFromFramework = null;
        }

        if (LogFlags.debugConnection)
            Log.d(TAG, "onServiceConnected: received Mx framework response: returnValueFromFramework=" + returnValueFromFramework);

        // The connection is used for one request only, so it is released and the service is
        // stopped straight after the response.
        service.unbindService(service.mxFrameworkConnection); // Release the connection
        if (LogFlags.debugConnection)
            Log.d(TAG, "onServiceConnected: unbindService");

        service.stopSelf();
        if (LogFlags.debugConnection)
            Log.d(TAG, "onServiceConnected: stopSelf");
        // After calling stopSelf(), the system stops the service as soon as possible.
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so the stale binder is not reused after the framework process goes away.
        service.frameworkHelper = null;
        if (LogFlags.debugConnection)
            Log.d(TAG, "onServiceDisconnected");
    }
}
