/*
 * Base for parameter handlers. It keeps the accepted parameter names in insertion order, the last
 * error text and the result codes, while its default validateParam and handleParameter accept
 * everything with RESULT_OK for subclasses to override.
 */
package com.symbol.mxmf.csp.uimgr;

import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.symbol.xml.XmlDocument;

import java.util.ArrayList;

public class ParamHandler {

   public static int RESULT_OK = 0;
   public static int RESULT_ERROR = -1;
   /**
    * Used by a subclass when a value was accepted but applying it failed.
    */
   public static int RESULT_PARTIAL = 1;

   public ArrayList supportedParams;
   public ArrayList optionalParams;
   public String lastError;

   public ParamHandler() {
      supportedParams = new ArrayList();
      optionalParams = new ArrayList();
      lastError = "ERR_SUCCESS";
   }

   public int validateParam(String paramName, XmlDocument doc) throws PackageManager.NameNotFoundException, RemoteException {
      return RESULT_OK;
   }

   public int handleParameter(String paramType, String value,XmlDocument doc) throws RemoteException {
      return RESULT_OK;
   }


   public String getLastError() {
      return lastError;
   }

   public void addSupportedParams(String[] params) {
      for(int i = 0; i < params.length; ++i) {
         supportedParams.add(params[i]);
      }

   }

   public void addOptionalParams(String[] params) {
      for(int i = 0; i < params.length; ++i) {
         optionalParams.add(params[i]);
      }

   }

}
