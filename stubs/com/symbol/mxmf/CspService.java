// Stand-in: the framework host's request interface, which is not part of this app.
package com.symbol.mxmf;

import android.os.RemoteException;

import java.util.Map;

public interface CspService {
    String processXmlRequest(String request, Map params) throws RemoteException;
}
