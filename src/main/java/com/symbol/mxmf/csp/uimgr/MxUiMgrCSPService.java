/*
 * Android service that applies and queries UI manager settings expressed as XML. Clients get a
 * fixed binder from onBind, and the request methods below build result XML stamped with UiMgr DSD
 * version 5.2. Before any work, a request binds the helper proxy services and polls until the
 * static proxy fields are set. It then hands each parameter to UiMgrCharacteristic or
 * InputMethodDetailsHandler. processCharacteristic recurses into nested sections and shares the
 * static resultCode and the result field across those calls, so each step's outcome steers the
 * next. onCreate reads the registration asset and copies the DSD asset to the path it names, and
 * onStartCommand binds the framework service.
 */
package com.symbol.mxmf.csp.uimgr;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.symbol.xml.XmlDocument;
import com.symbol.xml.XmlParamCipher;
import com.symbol.mxmf.CspService;
import com.symbol.mxmf.MxFrameworkBinder;
import com.symbol.osx.mxaddonservice.IMxAddonServiceManager;
import com.symbol.osx.proxyframework.IAppLockoutService;
import com.symbol.osx.proxyframework.ISettingsService;
import com.symbol.osx.proxyframework.SystemInformationReporting;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class MxUiMgrCSPService extends Service
{
    IAppLockoutService appLockoutService;
    /**
     * Static, so once a connection sets it, later requests and new handler objects reuse it;
     * waitForServices polls until it is non-null.
     */
    static IMxAddonServiceManager addonServiceManager;
    public static SystemInformationReporting systemInfoService;
    static ISettingsService settingsService;
	/**
	 * Shared by all processCharacteristic calls, including recursive ones: the parent reads the
	 * value a nested call left behind to decide how to merge that call's output.
	 */
	private static int resultCode = 0;
	private UiMgrCharacteristic charQueryHandler;
	private InputMethodDetailsHandler inputMethodHandler;
	String xmlContent = null;
	/**
	 * The response being built. processCharacteristic replaces it as handlers rewrite the
	 * document, and nested calls overwrite it, so a parent relies on the returned string rather
	 * than this field.
	 */
	private String result = "";
	CspService frameworkHelper;
	ServiceConnection mxFrameworkConnection;

    public MxUiMgrCSPService()
    {
    	// Used only by bindMxFrameworkService, which onStartCommand calls.
    	mxFrameworkConnection = new FrameworkServiceConnection(this);
    }
	
    /**
     * Binder returned to clients in onBind.
     */
    private final MxFrameworkBinder serviceBinder = new UiMgrXmlProcessor(this);
    
    /**
     * Each connection object is built with this service. bindAddonServices binds all four, and
     * binds the settings one only while settingsService is still null.
     */
    private ServiceConnection settingsConnection = new SyncProxyConnection(this);
    
    private ServiceConnection addonConnection = new MxAddonConnection(this);
    
    private ServiceConnection lockoutConnection = new ProxyConnection(this);
    
    private ServiceConnection sysInfoConnection = new FrameworkProxyConnection(this);

    
    /**
     * Builds the reply to an action request. Only characteristics named InputMethodDetails
     * (ignoring case) add anything: each adds a UiMgr section holding InputMethodAction 1 and an
     * InputMethodDetails section that describes the current default input method.
     */
    String processActionValues(XmlDocument dSrc)
    {
		if (LogFlags.debugConnection)
			Log.d("MxUiMgrCSPService", "inside processActionValues ");
		
		String xmlDoc = XmlDocument.startDocument();
		String charName = "";
		String [] innerCharTypes;
		String secName = "";
		
		// Names of the characteristics nested under UiMgr in the request, in document order.
		innerCharTypes = XmlParamCipher.getCharNames(dSrc, "UiMgr");

		if(LogFlags.debugConnection)
			Log.d("MxUiMgrCSPService", "processActionValues innerCharQueryType " +innerCharTypes.length);
		
		// A null or empty list skips straight to closing the document.
		if (innerCharTypes != null && innerCharTypes.length != 0) {
			for (int i = 0; i < innerCharTypes.length; i++) {
				charName =  innerCharTypes[i];
				if(LogFlags.debugConnection)
					Log.d("MxUiMgrCSPService", "processActionValues charName " + charName);
				// Other names are ignored. Each repeated InputMethodDetails entry appends another
				// complete UiMgr section.
				if (charName != null && !charName.isEmpty()
						&& charName.equalsIgnoreCase("InputMethodDetails")) {
						if(LogFlags.debugConnection)
							Log.d("MxUiMgrCSPService", "processActionValues charName INPUT METHOD DETAILS TLC");
						inputMethodHandler = new InputMethodDetailsHandler(this);
						secName = "UiMgr";
						xmlDoc += XmlDocument.startSection(secName);
						
							secName = "InputMethodAction";
							xmlDoc+=
							        XmlDocument.element(
							          secName,"1");
							secName = "InputMethodDetails";
							xmlDoc += XmlDocument.startSection(secName);
							
	                     // The system's default input method component ID. It may be null;
	                     // equalsIgnoreCase(null) is false, so null falls through to option 4.
	                     String type = Settings.Secure.getString(getContentResolver(),
	                            Settings.Secure.DEFAULT_INPUT_METHOD);
	
	                     String optionValue = "";
	                     // Three specific component IDs map to options 1, 2 and 3. Any other ID,
	                     // such as a third-party keyboard, gives 4.
	                     if ("com.android.inputmethod.latin/.LatinIME".equalsIgnoreCase(type)) {
	                         optionValue = "1";
	                     } else if ("jp.co.omronsoft.openwnn/.OpenWnnJAJP".equalsIgnoreCase(type)) {
	                         optionValue = "2";
	                     } else if ("com.android.inputmethod.pinyin/.PinyinIME".equalsIgnoreCase(type)) {
	                         optionValue = "3";
	                     } else {
	                         optionValue = "4";
	                     }
	
	                     xmlDoc += XmlDocument.element("InputMethodOption", optionValue);
	                     // Only option 4 also reports a package name and a class name, which the
	                     // handler derives from the entries at indexes 1 and 2 of paramNames.
	                     if (optionValue.equals("4")) {
	                         xmlDoc += XmlDocument.element("InputMethodPackageName", inputMethodHandler.getDefaultInputPart(InputMethodDetailsHandler.paramNames[1]));
	                         xmlDoc += XmlDocument.element("InputMethodClassName", inputMethodHandler.getDefaultInputPart(InputMethodDetailsHandler.paramNames[2]));
	                     }
							
							// Closes InputMethodDetails; the next endElement closes the UiMgr
							// section opened above.
							xmlDoc+=XmlDocument.endElement();
						
						xmlDoc += XmlDocument.endElement();
				}
			}
		}
		// If no InputMethodDetails characteristic is found, the result is an empty document that
		// is still passed through setDsdVersion.
		xmlDoc += XmlDocument.endDocument();
		XmlDocument queryDoc = new XmlDocument(xmlDoc);
		// If stamping the version returns null, the unstamped string built above is returned
		// instead.
		queryDoc = XmlParamCipher.setDsdVersion(queryDoc, "UiMgr", "5.2");
		if(queryDoc!=null){
		    if (LogFlags.debugRequest) {
		        Log.i("MxUiMgrCSPService","final query dresult"+queryDoc.toString());
		    }
		    xmlDoc=queryDoc.toString();
		}
		return xmlDoc;
	}
    
    /**
     * Answers a full query with the current UiMgr settings: clipboard, autocorrect, home key and
     * Bluetooth pairing pop-up flags, the locale, and the default input method details.
     */
    String processQueryValues(XmlDocument dSrc) throws RemoteException
    {
    	// bindService returns before the connection is ready. waitForServices therefore polls up
    	// to 100 times at 30 ms (about 3 seconds) for the addon, lockout and system information
    	// proxies.
    	bindAddonServices(); // call to bind to remote addon service so that we ensure service is bound
     	waitForServices();
    	// Waits about 3 seconds at most for settingsService to connect.
    	waitForSettingsService();
    	if (LogFlags.debugConnection)
    		Log.d("MxUiMgrCSPService", "inside processQueryValues ");

		String xmlDoc = "";
		String secName = "";
		
		xmlDoc = XmlDocument.startDocument();
		
				if (LogFlags.debugConnection)
				    Log.d("MxUiMgrCSPService", "processQueryValues charName UI MANAGER TLC");
				// A new handler is made per request from whatever proxy references the static
				// fields hold at this point.
				charQueryHandler = new UiMgrCharacteristic(this, addonServiceManager, appLockoutService, settingsService);
				inputMethodHandler = new InputMethodDetailsHandler(this);
					xmlDoc += XmlDocument.startSection("UiMgr");
						// Add new parameters to the UIMgr
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                        // On KitKat and later each flag is reported as 1 or
                                                        // 2. HomeKeyUsage is inverted: a disabled home key
                                                        // reports 2, while the other three report 1 when
                                                        // their status call returns true.
                                                        xmlDoc+=
	                                    	            XmlDocument.element(
	                                            	      "ClipBoardUsage" ,
	                                                      addonServiceManager.getClipboardStatus()? "1": "2");
                                    	
                                    	    xmlDoc+=
                                            XmlDocument.element(
                                              "AutoCorrectUsage" ,
                                              addonServiceManager.getAutoCorrectionStatus() ? "1" : "2");
							
                                                        xmlDoc+=
		                                                    XmlDocument.element(
		                                                      "HomeKeyUsage",
		                                                      appLockoutService.isHomeKeyDisabled() ? "2" : "1");

                                                        xmlDoc += XmlDocument.element("BluetoothPairingPopUpUsage",
                                                                addonServiceManager.getBTPairingPopupStatus() ? "1"
                                                                        : "2");
						} else {
                                                        // Before KitKat the same four elements are still
                                                        // emitted, but each carries explanatory text instead
                                                        // of a number.
                                                        xmlDoc+=
		                                                    XmlDocument.element(
		                                                      "ClipBoardUsage",
		                                                      "This feature not supported before KitKat");
		
                                                        xmlDoc+=
		                                                    XmlDocument.element(
		                                                      "AutoCorrectUsage",
		                                                      "This feature not supported before KitKat");
		
                                                        xmlDoc+=
		                                                    XmlDocument.element(
		                                                      "HomeKeyUsage",
		                                                      "This feature not supported before KitKat");

			                                xmlDoc += XmlDocument.element("BluetoothPairingPopUpUsage",
			                                		"This feature not supported before KitKat");
						}
						
						// Uses settingsService, which waitForSettingsService above waits for for
						// up to about 3 seconds.
						xmlDoc += XmlDocument.element("CurrentLocale",
								settingsService.getCurrentLocale());
						
						xmlDoc+= XmlDocument.element("InputMethodAction","1");

                        secName = "InputMethodDetails";
						xmlDoc += XmlDocument.startSection(secName);
						
						// Same mapping as in processActionValues: three known IDs give 1 to 3, and
						// anything else, including null, gives 4 plus package and class names.
						String type = Settings.Secure.getString(getContentResolver(),
					    Settings.Secure.DEFAULT_INPUT_METHOD);
                        String optionValue = "";
                        if ("com.android.inputmethod.latin/.LatinIME".equalsIgnoreCase(type)) {
                            optionValue = "1";
                        } else if ("jp.co.omronsoft.openwnn/.OpenWnnJAJP".equalsIgnoreCase(type)) {
                            optionValue = "2";
                        } else if ("com.android.inputmethod.pinyin/.PinyinIME".equalsIgnoreCase(type)) {
                            optionValue = "3";
                        } else {
                            optionValue = "4";
                        }

						xmlDoc += XmlDocument.element("InputMethodOption", optionValue);
						if (optionValue.equals("4")) {
						    xmlDoc += XmlDocument.element("InputMethodPackageName", inputMethodHandler.getDefaultInputPart(InputMethodDetailsHandler.paramNames[1]));
						    xmlDoc += XmlDocument.element("InputMethodClassName", inputMethodHandler.getDefaultInputPart(InputMethodDetailsHandler.paramNames[2]));
                        }
						
						xmlDoc+=XmlDocument.endElement();

					// Closes the UiMgr section; the document then holds exactly one UiMgr section.
					xmlDoc += XmlDocument.endElement();

					xmlDoc += XmlDocument.endDocument();
					XmlDocument queryDoc = new XmlDocument(xmlDoc);
	                // Stamped with version 5.2 like action results; on a null return the unstamped
	                // string is kept.
	                queryDoc = XmlParamCipher.setDsdVersion(queryDoc, "UiMgr", "5.2");
	                if(queryDoc!=null){
	                    if (LogFlags.debugConnection) {
	                        Log.i("MxUiMgrCSPService","final query dresult"+queryDoc.toString());
	                    }
	                    xmlDoc=queryDoc.toString();
	                }
			
		return xmlDoc;
    }
    
    /**
     * Reads a text asset line by line, trims each line and joins the lines without separators. For
     * example, "  <a>" then "  <b/>" becomes "<a><b/>". Any failure is printed and null is
     * returned.
     */
    private String getXml(String filename){
        String xml =null;
        try{
            InputStream is = getAssets().open(filename);
            BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb =new StringBuilder();
            String line = null;
            while((line=bReader.readLine())!=null)
            {
                sb.append(line.trim());
            }
            bReader.close();
            xml = sb.toString();
            if(LogFlags.debugConnection)
                Log.d("MxUiMgrCSPService", "getXml: >> sb.toString() = " + sb.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return xml;
    }
    /**
     * Processes a set/query request for the given characteristic.
     *
     * @param dataHeader characteristic name
     * @param dataSource request document
     * @param xmlData request XML
     * @return result XML
     */
    final String processCharacteristic(String dataHeader,
			XmlDocument dataSource, String xmlData)
	{
    	// Binding and waiting happen on every call, including each recursive call for a nested
    	// section.
    	bindAddonServices(); // call to bind to remote addon service so that we ensure service is bound
     	waitForServices();
     	waitForSettingsService();
		String [] paramType;
		String [] queryParamType;
		String [] nestedSections;

		if (LogFlags.debugConnection)
			Log.d("MxUiMgrCSPService", "Type is " + dataHeader);
		// Three branches. UiMgr runs set parameters, then nested characteristics, then queries.
		// InputMethodDetails runs its own parameters. Any other name gets an unsupported result.
		if (dataHeader.trim().equalsIgnoreCase("UiMgr")) {
			// result starts as the request XML and is replaced whenever a handler returns a
			// rewritten document.
			charQueryHandler = new UiMgrCharacteristic(this, addonServiceManager, appLockoutService, settingsService);
			result = xmlData;
			paramType = XmlParamCipher.getParamTypes(dataSource, "UiMgr");
			// Parameters are handled in document order. resultCode is reset before each one, so an
			// exception leaves it at success and the loop moves on to the next parameter.
			for (int iterator = 0; iterator < paramType.length; iterator++) {
			    if (LogFlags.debugConnection)
			        Log.d("MxUiMgrCSPService", "param Type is " + paramType[iterator]);
				resultCode = CharQueryBase.RESULT_SUCCESS;
				String paramValue = "";
				try {
					// A RemoteException from the handler is only printed. Other exceptions, such
					// as a null parameter value being trimmed, reach the outer catch with the same
					// effect.
					try {
						paramValue = XmlParamCipher.getParamValue(dataSource, "UiMgr",
								paramType[iterator]).trim();
						resultCode = charQueryHandler.handleParameter(
								paramType[iterator].trim(), paramValue, dataSource);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					// RESULT_PARTIAL means the handler rewrote the document. Later parameters are
					// then read from that updated status document.
					if (UiMgrCharacteristic.RESULT_PARTIAL == resultCode) {
						result = charQueryHandler.getLastError();
						dataSource = new XmlDocument(result);

					} else if (UiMgrCharacteristic.RESULT_ERROR == resultCode) {
						// An error stops all further processing and returns the handler's error
						// document as it stands.
						result = charQueryHandler.getLastError();
						return result;
					}
				} catch (Exception e) {
					if (LogFlags.debugConnection)
						Log.d("MxUiMgrCSPService", "param Type Exception " + e.getMessage());
					e.printStackTrace();
				}
			}
			// Nested characteristics run after the set parameters, so they read from dataSource as
			// the handlers left it.
			paramType=XmlParamCipher.getNestedTypes(dataSource, "UiMgr");
			resultCode = CharQueryBase.RESULT_SUCCESS;
			if(paramType!=null && !paramType.equals("")){
			    // Section bodies line up with the nested type names by index: body i belongs to
			    // type i.
			    nestedSections = XmlParamCipher.getSectionValues(dataSource, "UiMgr");
			    
			    XmlDocument mergedDoc = dataSource;
			    XmlDocument doc;
			    for (int iterator = 0; iterator < paramType.length; iterator++) {
			        doc =new XmlDocument(nestedSections[iterator]);
	                // Each nested section goes through this same method. That call sets the shared
	                // static resultCode, which decides below how its output is merged.
	                String nestedResult = processCharacteristic(paramType[iterator], doc, nestedSections[iterator]);
	                
	                if(LogFlags.debugRequest)
	                    Log.i("MxUiMgrCSPService", "result from inner char::"+nestedResult);

                    if(resultCode==CharQueryBase.RESULT_SUCCESS){
                        // On success the nested output replaces that type's section in the merged
                        // document, and the merged document becomes the current result.
                        mergedDoc = XmlParamCipher.setNestedValue(mergedDoc, paramType[iterator], new XmlDocument(nestedResult));
                        result =mergedDoc.toString();
                    }else if(resultCode==CharQueryBase.RESULT_ERROR){
                        // On error the nested output is merged and returned at once. When
                        // UiMgrCharacteristic.hasError is false, the merged UiMgr section is first
                        // wrapped as an exception.
                        mergedDoc = XmlParamCipher.setNestedValue(mergedDoc, paramType[iterator], new XmlDocument(nestedResult));
                        if(UiMgrCharacteristic.hasError){
                            result = mergedDoc.toString();
                        }else{
                            result=XmlParamCipher.wrapSection(mergedDoc, "UiMgr",
                                    "exception").toString();
                        }
                        return result;
                    }
			    }
			    // Queries then read from the document that has the nested results merged in.
			    dataSource = mergedDoc;
			}
			// Each query name is validated in turn, and each non-error answer, read from
			// getLastError, is stored at the same index for buildQueryResult.
			queryParamType = XmlParamCipher.getQueryTypes(dataSource, "UiMgr");
			if(LogFlags.debugConnection)
			Log.d("MxUiMgrCSPService", "param Query length"+queryParamType.length);
           String[] queryParamValueArr= null;
            // The answers array exists only when there is at least one query; with none it stays
            // null and nothing is merged.
            if(queryParamType.length >0)
            {
               queryParamValueArr = new String [queryParamType.length] ;
            }
			if (queryParamType != null) {
				for (int iterator = 0; iterator < queryParamType.length; iterator++) {
					resultCode = CharQueryBase.RESULT_SUCCESS;
					if(LogFlags.debugConnection)
					Log.d("MxUiMgrCSPService", "param Query is " + queryParamType[iterator]);
					try {
						resultCode = charQueryHandler.validateParam(queryParamType[iterator]
								.trim(), dataSource);
						
						// A validation error returns that error document immediately and drops any
						// answers already gathered.
						if (CharQueryBase.RESULT_ERROR == resultCode) {
                            result = charQueryHandler.getLastError();
                            return result;
                        }else{
                            queryParamValueArr[iterator]=charQueryHandler.getLastError();
                        }
                        
                    } catch (Exception e) {
                        // An exception leaves that answer slot null, and the loop continues with
                        // the next query.
                        if (LogFlags.debugConnection)
                            Log.d("MxUiMgrCSPService", "param query Exception " + e.getMessage());
                    }
								
				}
				// Built from result, which may by now hold a rewritten or merged document rather
				// than the original request.
				XmlDocument queryDoc = new XmlDocument(result);
				if(queryParamValueArr!= null)
				{
				    // Answers are merged only when at least one query ran and
				    // UiMgrCharacteristic.hasError is false; otherwise result is returned as it
				    // stands.
				    if(queryParamValueArr.length >0 && !UiMgrCharacteristic.hasError)
				            result = XmlParamCipher.buildQueryResult(queryDoc, queryParamType, queryParamValueArr);
				}
			}
		}else if(dataHeader.trim().equalsIgnoreCase("InputMethodDetails")){
		    // Parameters here are applied only when UiMgrCharacteristic.inputMethodActionFlag is
		    // set; otherwise the request XML is returned unchanged and resultCode is success.
		    result = xmlData;
		    resultCode = CharQueryBase.RESULT_SUCCESS;
			if (UiMgrCharacteristic.inputMethodActionFlag) {
				paramType = XmlParamCipher.getParamTypes(dataSource,
                        "InputMethodDetails");
				if(paramType!=null){
				    if(LogFlags.debugRequest)
				        Log.i("MxUiMgrCSPService", "log1");
				    // A new handler per call. The useDefault flag it reads after the loop is a
				    // static field of the handler class.
				    inputMethodHandler = new InputMethodDetailsHandler(this);
				    
				for (int iterator = 0; iterator < paramType.length; iterator++) {
				    if(LogFlags.debugRequest)
                        Log.i("MxUiMgrCSPService", "log2");
					resultCode = CharQueryBase.RESULT_SUCCESS;
					String paramValue = "";
					try {
					    if(LogFlags.debugRequest)
		                        Log.i("MxUiMgrCSPService", "came for input method details :::looping..");
					    paramValue =XmlParamCipher.getParamValue(
		                          dataSource, "InputMethodDetails",paramType[iterator]).trim();
						// Exceptions are logged and leave resultCode at success, so that parameter
						// has no effect on dataSource.
						resultCode = inputMethodHandler.handleParameter(
								paramType[iterator].trim(), paramValue, dataSource);
						if(LogFlags.debugRequest)
                                Log.i("MxUiMgrCSPService", "result for each parms of inputmethoddetails :;"+resultCode);
					} catch (Exception e) {
						if (LogFlags.debugConnection)
							Log.d("MxUiMgrCSPService", "param Type Exception " + e.getMessage());
						e.printStackTrace();
					}
					// RESULT_CONTINUE means the handler returned an updated document, and later
					// parameters read from it.
					if (CharQueryBase.RESULT_CONTINUE == resultCode) {
						result = inputMethodHandler.getLastError();
						dataSource = new XmlDocument(result);

					} else if (CharQueryBase.RESULT_ERROR == resultCode) {
						// An error returns the handler's error document straight away and skips
						// the default-input step below.
						result =inputMethodHandler.getLastError();
						if(LogFlags.debugRequest)
                            Log.i("MxUiMgrCSPService", "result in case of error in input method details::"+result);
						return result;
					}
				}
				// With useDefault on, the switch happens only after all the parameters are
				// gathered. validateNames must pass before setAllDefaultInputMethods is called.
				if(InputMethodDetailsHandler.useDefault){
                    int inputMethodSettingResult = inputMethodHandler.validateNames(dataSource);
                    if (LogFlags.debugRequest) {
                        Log.i("MxUiMgrCSPService",
                                "RESULT FOR validateNames in userdefined input method characteristic ::"
                                        + inputMethodSettingResult);
                    }
                    // An error from either step sets resultCode and result without returning
                    // early. The error document is still returned at the end, and a parent call
                    // sees RESULT_ERROR.
                    if (CharQueryBase.RESULT_ERROR == inputMethodSettingResult) {
                        resultCode =  CharQueryBase.RESULT_ERROR;
                        result = inputMethodHandler.getLastError();
                    }else{
                        inputMethodSettingResult = inputMethodHandler.setAllDefaultInputMethods(dataSource);
                        if (CharQueryBase.RESULT_ERROR == inputMethodSettingResult) {
                            resultCode =  CharQueryBase.RESULT_ERROR;
                            result = inputMethodHandler.getLastError();
                        }
                    }
                }
				}
			}
		} else {
			if(LogFlags.debugRequest)
				Log.i("MxUiMgrCSPService", "unsupported char::");
			// The data is wrapped under UiMgr with the unsupported marker, and the matching unwrap
			// call then produces the returned string.
			result =  XmlParamCipher.unwrapSection(
	                XmlParamCipher.wrapSection(dataSource, "UiMgr",
	                        "unsupported"),
	                        "UiMgr", "unsupported");
		}
		// For a nested call, the parent merges this string into its own document.
		return result;
	}

    /**
     * Checks whether the UiMgr version given in the XML is supported.
     * 
     * @param xmlData XML document carrying the requested version
     * @return true if no version is given or it is at most 5.2
     */    
    boolean isDsdVersionSupported(String xmlData) 
	{
		String dataVersion = XmlParamCipher.getVersion(new XmlDocument(xmlData), "UiMgr");
		// Compares as floats, so "5.1" and "5.10" (both 5.1) pass while "6.0" fails. A non-numeric
		// version throws NumberFormatException.
		return dataVersion == null || Float.valueOf(dataVersion) <= Float.valueOf("5.2");
	}

    /**
     * Bind to the MxFramework service
     */
    private void bindMxFrameworkService() 
    {
        // An explicit component intent targets the framework service. BIND_AUTO_CREATE starts that
        // service if it is not running, and a refused bind is only logged.
        Intent bindServiceIntent = new Intent();
        bindServiceIntent.setComponent(new ComponentName("com.symbol.mxmf", "com.symbol.mxmf.MxFrameworkService"));
        boolean bBind = bindService(bindServiceIntent, mxFrameworkConnection, BIND_AUTO_CREATE);  
        if (bBind)
        {
            if (LogFlags.debugConnection) Log.d("MxUiMgrCSPService", "bindMxFrameworkService:  bindServiceIntent=" + bindServiceIntent);
        }
        else
        {
            if (MXDebug.E) Log.e("MxUiMgrCSPService", "bindMxFrameworkService: bBind=" + bBind);
        }
    }

    /**
     * Looks up the binder caller's UID, turns it into a package name and compares it ignoring
     * case. Outside an incoming binder call, getCallingUid reports this process's own UID.
     */
    final boolean isCallerMxFramework()
    {
        int clientUid = Binder.getCallingUid();
        PackageManager pm = getPackageManager();
        String clientPackage = pm.getNameForUid(clientUid);
        return clientPackage.equalsIgnoreCase("com.symbol.mxmf") ;
    }

    /**
     * Requests binds to the addon manager, app lockout, settings and system information proxies.
     * Returns true only if every attempted bind returned true; a SecurityException ends the
     * sequence, and the value gathered so far is returned.
     */
    private boolean bindAddonServices()
    {
        boolean bBind = false;
    	try
    	{
        	Intent bindServiceIntent = new Intent("com.symbol.osx.proxyframework.IMxAddonServiceManager");
        	bBind = bindService(bindServiceIntent, addonConnection, BIND_AUTO_CREATE);  
        	
        	// AppLockout service
        	 bindServiceIntent = new Intent(IAppLockoutService.class.getName());
        	 bBind &= bindService(bindServiceIntent, lockoutConnection, BIND_AUTO_CREATE);
        	 
        	// SettingsService
        	if (settingsService == null) {
                bindServiceIntent = new Intent(ISettingsService.class.getName());
                bBind &= bindService(bindServiceIntent, settingsConnection, BIND_AUTO_CREATE);
        	}
        	
        	// SystemInformationService
        	 bindServiceIntent = new Intent("com.symbol.osx.proxyframework.ISystemInformationReporting");
        	 bBind &= bindService(bindServiceIntent, sysInfoConnection, BIND_AUTO_CREATE);
    	}
        catch (SecurityException se)
        {
            se.printStackTrace();
        }
        return bBind;
    }
    
    /**
     * Polls every 30 ms for up to 100 rounds (about 3 seconds) until all three proxies are set,
     * then reports whether they all are.
     */
    private boolean waitForServices() {
        for (int i = 0; ((addonServiceManager == null
                            || appLockoutService == null
                            || systemInfoService == null)
                && i < 100); ) {
            // wait for the service connection to be established
            try {
                Thread.sleep(30);
                i++;
            } catch (InterruptedException e) {
                // skip for now
            }
        }
        return addonServiceManager != null && appLockoutService != null
                && systemInfoService != null;
    }
    
    /**
     * The settings connection notifies on this lock once settingsService is set; like
     * waitForServices, the wait gives up after about 3 seconds.
     */
    static Object lock = new Object();
    void waitForSettingsService(){
    	synchronized(lock){
    		// wait(30) returns early when notified, so the loop checks settingsService again at
    		// once. There are at most 100 waits of up to 30 ms each.
    		for(int i=0; settingsService==null && i<100; i++){
    			try {
	                lock.wait(30);
                } catch (InterruptedException e) {
                }
    		}
    	}
    }
    
    /**
     * Copies an asset to an absolute path in 1 KB chunks, then runs chmod 644 on the copy and
     * waits for it to finish. Any failure, such as a missing asset or a path that can't be
     * written, is logged and not rethrown.
     */
    public void copyAssetToFile( String filename,String outfilename)
    {
        try {           
            InputStream ins = getAssets().open(filename);
            OutputStream outs = new FileOutputStream(outfilename);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, so the loop stops at that point.
            while ((length = ins.read(buffer))>0)
                outs.write(buffer, 0, length);
            outs.flush();
            outs.close();
            ins.close();
            // Readable by the framework host, writable only by this app.
            Runtime.getRuntime().exec(new String[]{"chmod", "644", outfilename}).waitFor();
        } catch (Exception e) {
            Log.e("MxUiMgrCSPService", "copyAssetToFile " + outfilename, e);
        }
    }

    /**
     *  IBinder required method
     */
    @Override
    public IBinder onBind(Intent intent) {
    	// Every client gets the same binder instance, created once per service with this service.
    	return serviceBinder;
    }
    static String encodedData;
    
    /**
     *  OnCreate required method
     */
    @Override
    public void onCreate() {
        super.onCreate();
        encodedData = "EC5ED862DEDDDCECD1DAD5F65A945A2BD1DDDDDDD9DCD85ED874EC5ED878DEDDDCDE5EDDDDDC70D8958BC230DCD67FBD746825CB2D7C353EDA7D95EE644285A988142153C4F253879EB8C8FD4DCD97618058E39817168CC60912EB632257C8038AABBEE95A975CDECC948EA238E0647F8389F5B7A9791B2A3C006B1EE92E82C1DF5BE9897A953E47E634A61F4D541730D526E97FE5CB98FCA246EB36CC0D6BF78EE3AFB1A589230C59EEAD5183C871C1B829681EC9875BB17D15D8115C8B1D31EACE63F33AEB7921855C0D3C7FFD9B801C8FD39F0F6428C70D8A7B20C28F32EF69B6C1EA4C54DE5A22FA1BC4D3D6228BDD825BBAFA54C3FC0F4C25B83275745782E1CFD279B3771B3A2DB31458A160383796F83DE8D5A63C9F7C5AEC45C059A97261C5C6456BDEDFDDDCDDDE5EDDDCF0DD48657FDD5DF5EB52228B21256CF5C4B0B45D12AAC5BC259905DC3691EB985ED0E46501784C6AE6D4FD7427A27CC0D712ED6CB92A16F5124BF0956EB4E7D5D57CA1593FD833BE0DBD56E0DDEE764C881119102DA113179BB8B41474928BCE9F08725B8BCC61F8432A706218DACF12312C06EE413B894EEDFB2AD07DA026EFF4A9131C3824440B3BB868B5390FA12DB3428345E27C534E567233368A67DB04560F86B5CD1A49702429DCB3058C299940984534CDAB7791C5A56A6910D964FC9245C6DBA102D1263A5DF219C77A1D0660683EAE4012998CB56A65B67157B337D17E124BBBDAF01C67E57954597B78B371E416E7A9F093291EF353A7D5AB52EDDE5D5DDC3C777CA529A51F4C7887D5A047AB7C9FEEA7306E5C7453721FAC273EF627A91ED08C92225AC49397ACAC267C71547B592B06C71742D22C3D473322E740E8DBF19B41550ADEE4CA4539BD760C94325155E6997A4E7FA4861066BCDDF27B892891DC684C949FC839E2D2132E4B733ECA96A688008774A9CE3234044DA8724AAA79DE5D5DDC18DDDED253B6EB8CC16E2C9A5AEE0639DDD3F4B3531CB362D36BAAE1D3FD9C705BF8CA22C4C2CAFB1FB4844E8EC98B79BF9ECE70A014709E894877E3735A0FF6CEAD824CE65F7CE7198C9E1FE44F91463BB18B2CDA88FD912B8303FCA8E1BF9D5056F4574A0F037F65D6D21108068DDB7CB3ED0E3CA0D86EF0179FF73DD2E0F7DE5D5CA91BDFC9B0F2F0379EA11A2B83640EAA3B40EBA990F9CD9144A3E29092F8D04FAD95C4BCF15F1431139CF63E04493200E4CA961F338F2117DB7498F64F68BE421ACCE0C91450DA71C27A4445C33E5274D96499428D673EE1643ABFE4990469A1E459B3716EC002FCF2E77020233FCD68ADA80FC335774AD98CBF8B619B842D8DDE5D5DDC56DDF76D48142875E89CD5B142536CCCD132029572714CDCDE4C36B34FAB4A8D3F099987FFFCD725AF8019DC9D97997631A484F146726C47D8FA35B07136DC9883EB2F41C54ACF20DD6D1D8CEF9958C2118F330A0C413709E544DB9E4E497A519C7BDAB99E51B775478365506F4EDF2746666CC6D6A99B05F0EC2D066F874E5DDE5D5DDC5A5D35AA7F284CCC7F9472659BFCE9CB5F342CFB2B78324850BD05B1C7E3998683D727AD53AFB8AC4BCA9B9329C5416A47E568975AD7DF7E3EEB7DD7DC6B1B34A0E353EA03DF0C95FD4BBF0D594922FC4C0B74222F261DB828223977A61B3F38A007C3B2CC1B358F1AD21E5849655674D70D690D22BCFDAB0F97527E73566D63";
        final String infilename ="RegisterCSP.xml";
        // The registration asset is read with its lines trimmed and joined into one string.
        xmlContent = getXml(infilename);
        
        // The output path is the DsdFile text in the first CspMgr section of that XML, and the DSD
        // asset is then copied to that path.
        String outfilename = XmlParamCipher.getSectionText(new XmlDocument(XmlParamCipher.getSectionValues(new XmlDocument (xmlContent),"CspMgr")[0]), "DsdFile");
        copyAssetToFile("UiMgr.dsd",outfilename);
        if (LogFlags.debugConnection)
            Log.d("MxUiMgrCSPService", "onCreate = " + xmlContent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     *  OnStartCommand required method
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		if (LogFlags.debugConnection)
			Log.d("MxUiMgrCSPService", "onStartCommand: flags=" + flags + " startId=" + startId
					+ " intent=" + intent);

		// Each start request binds the framework service again through the same connection object.
		bindMxFrameworkService();

		// If the process is killed, the system does not restart the service until it receives
		// another explicit start.
		return START_NOT_STICKY;
	}
    
}
