/*
 * Answers Mx framework XML requests for UiMgr through the shared MxUiMgrCSPService. A request
 * whose DSD version is unsupported, or whose caller is not the Mx framework, is rejected first.
 * Otherwise query values are tried, then action values, and failing both the first characteristic
 * type is processed and the response stamped with DSD 5.2. processXmlRequest forwards to
 * processXml.
 */
package com.symbol.mxmf.csp.uimgr;

import android.util.Log;

import com.symbol.common.xml.ResponseBuilder;
import com.symbol.xml.XmlDocument;
import com.symbol.xml.XmlParamCipher;
import com.symbol.mxmf.MxFrameworkBinder;

import java.util.Map;

class UiMgrXmlProcessor extends MxFrameworkBinder {

	private static final String TAG = "MxUiMgrCSPService";

	final MxUiMgrCSPService service;

	UiMgrXmlProcessor(MxUiMgrCSPService service) {
		this.service = service;
	}

	@Override
	public String processXml(String sRequest) {
		if (LogFlags.debugRequest)
			Log.i(TAG, "processXML: received Mx framework request: sRequest=" + sRequest);

		XmlDocument requestXmlDoc = new XmlDocument(sRequest);

		// The version check comes before the caller check, so an unsupported version is reported
		// even when the caller would be rejected.
		if (!service.isDsdVersionSupported(sRequest)) {
			return ResponseBuilder.setErrorType(requestXmlDoc, "UiMgr",
					"The DSD version is higher than current supported DSD 5.2").toString();
		}

		if (!service.isCallerMxFramework()) {
			return ResponseBuilder.setErrorType(requestXmlDoc, "UiMgr",
					"Caller is Unauthorized").toString();
		}

            if (LogFlags.debugRequest )
                Log.i(TAG, "char - query2 ==" + null);

        String []values = XmlParamCipher.getQueryValues(requestXmlDoc, "UiMgr");
        if (LogFlags.debugRequest && values != null)
            Log.i(TAG, "char - query ==" + values.toString());
        // A null or empty query array both mean no query, so the request moves on to action
        // handling.
        if(values != null && values.length >0) {
            try{
                return service.processQueryValues(requestXmlDoc);
            }
            catch(Exception e)
            {
                // A failure is printed and swallowed, so the same request then falls through to
                // the action and characteristic paths instead of returning an error.
                e.printStackTrace();
            }
        }

        {
            if (LogFlags.debugRequest )
                Log.i(TAG, "char - query2 ==" + null);
            values = XmlParamCipher.getActionValues(requestXmlDoc);
            if (LogFlags.debugRequest && values != null)
                Log.i(TAG, "char - query ==" + values.toString());
            if(values != null && values.length >0) {
                try{
                    return service.processActionValues(requestXmlDoc);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        values = XmlParamCipher.getCharacteristicTypes(requestXmlDoc);
	    // Only the first characteristic type is dispatched, so this needs at least one entry in
	    // the array.
	    String charElement = values[0];
	    // Delegate request to where responsibility lies
	    String returnStr = service.processCharacteristic(charElement, requestXmlDoc, sRequest);
	    XmlDocument returnXmlDoc = new XmlDocument(returnStr);
	    // The handler's reply is parsed again so the UiMgr DSD version can be set to 5.2, the
	    // version named in the rejection message.
	    String responseXmlWithDsd = XmlParamCipher.setDsdVersion(returnXmlDoc, "UiMgr",  "5.2").toString();
		if (LogFlags.debugConnection)
		    Log.d(TAG, "Result from UiMgrCSP " + responseXmlWithDsd);

		return responseXmlWithDsd;
	}

	@Override
	public String processXmlRequest(String sRequest, Map params) {
		if (LogFlags.debugConnection)
			Log.d(TAG, "processXmlRequest: " + params);

		// The params map is only logged, so both entry points give the same result for the same
		// request.
		return processXml(sRequest);
	}
}
