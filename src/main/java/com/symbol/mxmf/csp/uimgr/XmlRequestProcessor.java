package com.symbol.mxmf.csp.uimgr;

import android.util.Log;

import com.symbol.common.xml.ResponseBuilder;
import com.symbol.common.xml.XmlDocument;
import com.symbol.mxmf.CspRequestHandler;

import java.util.Map;

/**
 * Handles framework requests. A request is checked for version, then caller authorization, then
 * dispatched as a query, an update, or a single parameter, in that order.
 */
class XmlRequestProcessor extends CspRequestHandler {

   final MxUiMgrCSPService service;

   XmlRequestProcessor(MxUiMgrCSPService service) {
      this.service = service;
   }

   @Override
   public String processXML(String sRequest) {
      if (DebugFlags.verbose) Log.i("MxUiMgrCSPService", "processXML: received Mx framework request: sRequest=" + sRequest);
      XmlDocument reqXmlDoc = new XmlDocument(sRequest);

      // The version check runs before authorization, so a request failing access$700 gets the
      // version error whatever the caller.
      if (!MxUiMgrCSPService.access$700(service,sRequest)) {

         return ResponseBuilder.startError(reqXmlDoc, "UiMgr", "The DSD version is higher than current supported DSD 6.1").toString();

      } else if(!service.isCallerAuthorized()) {

         return ResponseBuilder.startError(reqXmlDoc, "UiMgr", "Caller is Unauthorized").toString();

      }

      if (DebugFlags.verbose) Log.i("MxUiMgrCSPService", "char - query2 ==" + null);
      String[] queryNames = ResponseBuilder.getQueryNames(reqXmlDoc, "UiMgr");
      if (DebugFlags.verbose && queryNames != null) Log.i("MxUiMgrCSPService", "char - query ==" + queryNames.toString());
      if (queryNames != null && queryNames.length > 0) {
         try {
            // An exception here is only printed. Processing falls through to the update and
            // parameter paths with the same document.
            return MxUiMgrCSPService.access$500(service,reqXmlDoc);
         }
         catch (Exception e) {
            e.printStackTrace();
         }
      }

      if (DebugFlags.verbose) Log.i("MxUiMgrCSPService", "char - query2 ==" + null);
      String[] updateNames = ResponseBuilder.getUpdateNames(reqXmlDoc);
      if (DebugFlags.verbose && updateNames != null) Log.i("MxUiMgrCSPService", "char - query ==" + updateNames.toString());
      if (updateNames != null && updateNames.length > 0) {
         try {
            return MxUiMgrCSPService.access$1000(service, reqXmlDoc);
         }
         catch (Exception e) {
            e.printStackTrace();
         }
      }

      // neither query nor update: process the first parameter and stamp the response with the DSD version
      String[] paramNames = ResponseBuilder.getParamNames(reqXmlDoc);
      // Only the first parameter name is processed. A null or empty name array throws here.
      String paramResult = service.processRequest(paramNames[0], reqXmlDoc, sRequest);
      // The response is stamped "6.1", the same version named in the rejection message above.
      String responseXML = ResponseBuilder.setVersion(new XmlDocument(paramResult), "UiMgr", "6.1").toString();
      if (DebugFlags.debug) Log.d("MxUiMgrCSPService", "Result from UiMgrCSP " + responseXML);
      return responseXML;
   }


   @Override
   public String processXmlRequest(String sRequest, Map params){

      String XML = "";
      String responseXML = "";
      if (DebugFlags.debug)
         Log.d("MxUiMgrCSPService","processXmlRequest: " + params);
      XML = sRequest;

      // params is only logged and plays no part in processing.
      responseXML = processXML(XML);
      return responseXML;
   }

}
