package com.symbol.mxmf.csp.uimgr;

import android.util.Log;

import com.symbol.common.xml.ResponseBuilder;
import com.symbol.xml.XmlDocument;
import com.symbol.xml.XmlParamCipher;
import com.symbol.mxmf.MxFrameworkBinder;

import java.util.Map;

/**
 * Handles framework requests. A request is checked for version, then caller authorization, then
 * dispatched as a query, an update, or a characteristic, in that order.
 */
class XmlRequestProcessor extends MxFrameworkBinder {

   final MxUiMgrCSPService service;

   XmlRequestProcessor(MxUiMgrCSPService service) {
      this.service = service;
   }

   @Override
   public String processXml(String sRequest) {
      if (LogFlags.debugVerbose) Log.i("MxUiMgrCSPService", "processXML: received Mx framework request: sRequest=" + sRequest);
      XmlDocument reqXmlDoc = new XmlDocument(sRequest);

      // The version check runs before authorization, so a request failing isDsdVersionSupported gets the
      // version error whatever the caller.
      if (!service.isDsdVersionSupported(sRequest)) {

         return ResponseBuilder.setErrorType(reqXmlDoc, "UiMgr", "The DSD version is higher than current supported DSD 6.1").toString();

      } else if(!service.isCallerMxFramework()) {

         return ResponseBuilder.setErrorType(reqXmlDoc, "UiMgr", "Caller is Unauthorized").toString();

      }

      if (LogFlags.debugVerbose) Log.i("MxUiMgrCSPService", "char - query2 ==" + null);
      String[] queryNames = XmlParamCipher.getQueryValues(reqXmlDoc, "UiMgr");
      if (LogFlags.debugVerbose && queryNames != null) Log.i("MxUiMgrCSPService", "char - query ==" + queryNames.toString());
      if (queryNames != null && queryNames.length > 0) {
         try {
            // An exception here is only printed. Processing falls through to the update and
            // characteristic paths with the same document.
            return service.processQueryValues(reqXmlDoc);
         }
         catch (Exception e) {
            e.printStackTrace();
         }
      }

      if (LogFlags.debugVerbose) Log.i("MxUiMgrCSPService", "char - query2 ==" + null);
      String[] updateNames = XmlParamCipher.getActionValues(reqXmlDoc);
      if (LogFlags.debugVerbose && updateNames != null) Log.i("MxUiMgrCSPService", "char - query ==" + updateNames.toString());
      if (updateNames != null && updateNames.length > 0) {
         try {
            return service.processActionValues(reqXmlDoc);
         }
         catch (Exception e) {
            e.printStackTrace();
         }
      }

      // neither query nor update: process the first characteristic and stamp the response with the DSD version
      String[] charTypes = XmlParamCipher.getCharacteristicTypes(reqXmlDoc);
      // Only the first characteristic type is processed. A null or empty type array throws here.
      String charResult = service.processCharacteristic(charTypes[0], reqXmlDoc, sRequest);
      // The response is stamped "6.1", the same version named in the rejection message above.
      String responseXML = XmlParamCipher.setDsdVersion(new XmlDocument(charResult), "UiMgr", "6.1").toString();
      if (MXDebug.D) Log.d("MxUiMgrCSPService", "Result from UiMgrCSP " + responseXML);
      return responseXML;
   }


   @Override
   public String processXmlRequest(String sRequest, Map params){

      if (MXDebug.D)
         Log.d("MxUiMgrCSPService","processXmlRequest: " + params);

      // params is only logged and plays no part in processing.
      return processXml(sRequest);
   }

}
