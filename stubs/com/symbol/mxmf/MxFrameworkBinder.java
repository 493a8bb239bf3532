// Stand-in: the framework host's binder base class; host and plug-ins run in one process here.
package com.symbol.mxmf;

import android.os.Binder;
import android.os.IBinder;

public abstract class MxFrameworkBinder extends Binder implements CspService {

    public static CspService asInterface(IBinder binder) {
        return binder instanceof CspService ? (CspService) binder : null;
    }

    public abstract String processXml(String request);
}
