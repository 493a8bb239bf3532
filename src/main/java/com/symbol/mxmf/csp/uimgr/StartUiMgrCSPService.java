/*
 * Broadcast receiver that starts the UiMgr service for any intent it receives, logging the intent
 * first when request logging is on.
 */
package com.symbol.mxmf.csp.uimgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StartUiMgrCSPService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (LogFlags.debugRequest) {
            Log.i("StartUIManagerCSPService",
                    "Start StartUIManagerCSPService based on receiving this intent:"
                            + intent);
        }
        context.startService(new Intent(context, MxUiMgrCSPService.class));
    }

}
