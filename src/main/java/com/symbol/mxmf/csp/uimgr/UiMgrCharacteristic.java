/*
 * Answers queries for, and applies, a set of device UI settings on an MX platform: clipboard,
 * auto-correction, home key, Bluetooth pairing popup, locale, input method, notification pull-down
 * and settings menu, quick settings and the network monitor notification. Each request names one
 * parameter, and its position in one of two name lists picks a switch case. The case checks the
 * Android version or the MX-OSx version, then calls the addon, app-lockout or settings service, or
 * reads secure settings or package info. Each result comes back as an int code, with the query
 * answer or an XML error response left in the inherited lastError. The service handles and three
 * public flags are static, so they are shared by every instance and overwritten by each
 * construction.
 */
package com.symbol.mxmf.csp.uimgr;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.symbol.common.xml.ResponseBuilder;
import com.symbol.xml.XmlDocument;
import com.symbol.osx.mxaddonservice.IMxAddonServiceManager;
import com.symbol.osx.proxyframework.IAppLockoutService;
import com.symbol.osx.proxyframework.ISettingsService;

/**
 * The remote service handles live in static fields, so constructing a second instance replaces
 * them for the first as well. The context and resultCode belong to each instance. Both public
 * methods reset resultCode at entry and leave their answer or error text in lastError, which the
 * base handler declares.
 */
public class UiMgrCharacteristic extends ParamHandler
{
    /**
     * Used only by queries, for this app's own package info and for the content resolver that
     * reads the default input method.
     */
    private Context context = null;

    private static String TAG = "UiMgrCharacteristic";
    /**
     * Every RESULT_PARTIAL path in handleParameter sets this to true, and no code in this class
     * sets it back to false. Once set, it stays set across later calls and instances. The query
     * paths that return RESULT_PARTIAL leave it alone.
     */
    public static boolean hasError = false;
    /**
     * True only when the most recent locale change in handleParameter was confirmed by
     * getCurrentLocale after the polling wait. A failed setCurrentLocale call, or a request that
     * sets no locale, leaves the previous value in place.
     */
    public static boolean localeApplied = false;
    /**
     * Written only by the INPUTMETHODACTION parameter: true for value 1, and false for 0 or for
     * any rejected value. No code in this class reads it.
     */
    public static boolean inputMethodActionFlag = false;
    /**
     * All three handles are replaced on each construction and may be null. handleParameter refuses
     * every parameter unless all three are non-null. validateParam checks a handle only inside the
     * cases that test it before calling.
     */
    private static IMxAddonServiceManager addonService = null;
    private static IAppLockoutService appLockoutService = null;
    private static ISettingsService settingsService =null;

    /**
     * Every path of both public methods assigns or keeps this value, and the method returns it.
     * Branches that need no change keep the RESULT_OK set at entry.
     */
    private int resultCode = RESULT_OK;/*result code returned to the caller*/
    /**
     * Names accepted for setting. The case numbers in handleParameter's switch match positions in
     * this array, from 0 for CLIPBOARDUSAGE to 12 for NETWORKMONITORNOTIFICATION. Inserting a name
     * anywhere but the end therefore means renumbering those cases.
     */
    private String[] parameterNames = {"CLIPBOARDUSAGE","CLIPBOARDCLEAR","AUTOCORRECTUSAGE","HOMEKEYUSAGE","BLUETOOTHPAIRINGPOPUPUSAGE","CURRENTLOCALE","EXTENDEDLOCALE","CUSTOMLOCALE","INPUTMETHODACTION","NOTIFICATIONPULLDOWN", "NOTIFICATIONSETTINGS", "QUICKSETTINGS", "NETWORKMONITORNOTIFICATION"};
    /**
     * Names accepted for queries. validateParam's case numbers match these positions, from 0 for
     * VERSION to 10 for NETWORKMONITORNOTIFICATION. VERSION and INPUTMETHODOPTION exist only here,
     * while CLIPBOARDCLEAR, the two dependent locale names and INPUTMETHODACTION can only be set.
     */
    private String[] queryNames = {"VERSION","CLIPBOARDUSAGE","AUTOCORRECTUSAGE","CURRENTLOCALE","INPUTMETHODOPTION","HOMEKEYUSAGE","BLUETOOTHPAIRINGPOPUPUSAGE","NOTIFICATIONPULLDOWN", "NOTIFICATIONSETTINGS", "QUICKSETTINGS", "NETWORKMONITORNOTIFICATION"};

    /**
     * Registers both name lists with the base handler before storing anything, so the name checks
     * in both methods work from the first request. The context and the three handles are stored
     * without any null check. A missing handle shows up only when a request reaches a case that
     * needs it.
     */
    public UiMgrCharacteristic(Context mContext , IMxAddonServiceManager addon,IAppLockoutService lockout, ISettingsService settings)
    {
        super();
        addSupportedParams(parameterNames);
        addOptionalParams(queryNames);
        context = mContext;
        addonService = addon;
        appLockoutService = lockout;
        settingsService = settings;
    }

    //get MX-OSx version parsed from the MX version string
    private float getOsxVersion() throws RemoteException {
        float version = 0;
        // With no systemInfoService the version stays 0, which fails every MX-OSx gate in this class, so
        // those features are reported as not supported.
        if(MxUiMgrCSPService.systemInfoService!=null) {
            // The version string is split on underscores, and the first three characters of the
            // third piece are parsed. For example, a third piece of 6.1.3 gives 6.1.
            // Float.parseFloat on the text 5.1 yields the same float as the literal 5.1f, so a
            // device at exactly 5.1 passes the >= 5.1f gates below.
            String mxVersion = MxUiMgrCSPService.systemInfoService.getMxVersion();
            if(MXDebug.D)Log.d(TAG, "mxVersion: "+MxUiMgrCSPService.systemInfoService.getMxVersion());
            String[] mxversionString = mxVersion.split("_");
            // A string with fewer than three underscore-separated pieces, a third piece shorter
            // than three characters, or non-numeric text throws an unchecked exception, which this
            // method does not catch.
            version = Float.parseFloat(mxversionString[2].substring(0,3));
        }
        return version;
    }

        /**
         * This method process Query parameter
         * @param paramName name of the queried parameter
         * @param xmlData request document
         * @return result code
         * @throws PackageManager.NameNotFoundException,RemoteException
         */
        @Override
        public int validateParam(String paramName, XmlDocument xmlData) throws PackageManager.NameNotFoundException,RemoteException
        {

            if(MXDebug.D)Log.d(TAG , "handleQuery method::"+paramName);
            // A successful query leaves the answer itself in lastError: a version name, a locale
            // string or a single digit code, not an XML document. Only failures put an error
            // response built from xmlData there, so the caller must use the returned code to tell
            // the two apart.
            resultCode = RESULT_OK;

            // The name is upper-cased before lookup, so version and Version both match VERSION. A
            // name not registered as a query name gets an unsupported-type error with
            // RESULT_ERROR, and no case runs.
            if(!optionalParams.contains(paramName.toUpperCase()))
            {
                lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "unsupported"), "UiMgr", paramName, paramName, "Param query is not supported");
                resultCode = RESULT_ERROR;
            }
            else
            {
                // indexOf returns the first position of the upper-cased name, which is the case
                // number below.
                switch(optionalParams.indexOf(paramName.toUpperCase()))
                {


                    case 0: //version
                        String version = "";
                        // Looks up this app's own package, so the answer is the versionName of the
                        // package this code runs in. A NameNotFoundException is not caught here
                        // and propagates, as the method signature declares.
                        PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        version = pInfo.versionName;
                        lastError = version;
                        resultCode = RESULT_OK;
                        break;
                    case 1:// CLIPBOARD USAGE
                        // Digit codes shared by the on/off queries below: 1 means enabled or
                        // shown, and 2 means disabled or hidden, matching the values
                        // handleParameter accepts. Before KitKat the answer is a plain explanatory
                        // sentence with RESULT_PARTIAL, not an XML error.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        {
                            resultCode = RESULT_OK;
                            if(addonService.getClipboardStatus())
                            {
                                lastError = "1";
                            }
                            else
                            {
                                lastError = "2";
                            }
                        }
                        else
                        {
                            lastError = "This feature not supported before KitKat";
                            resultCode = RESULT_PARTIAL;
                        }
                        break;
                    case 2:// AUTO CORRECTION
                        // Same KitKat gate and 1/2 coding as the clipboard query, read from the
                        // auto-correction status.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        {
                            resultCode = RESULT_OK;
                            if(addonService.getAutoCorrectionStatus())
                            {
                                lastError = "1";
                            }
                            else
                            {
                                lastError = "2";
                            }
                        }
                        else
                        {
                            lastError = "This feature not supported before KitKat";
                            resultCode = RESULT_PARTIAL;
                        }
                        break;
                    case 3:// CURRENT LOCALE
                        // Returns the locale text exactly as the settings service reports it.
                        // handleParameter compares against this same call when it waits for a
                        // locale change to take effect.
                        if(settingsService !=null)
                        {
                            resultCode = RESULT_OK;
                            lastError = settingsService.getCurrentLocale();
                        }
                        else
                        {
                            // A missing settings service counts as a binding failure. It is
                            // reported as an exception-type XML error with RESULT_ERROR, a
                            // stronger result than the RESULT_PARTIAL used for version limits.
                            lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "exception"),"UiMgr", paramName, paramName,"Binding error: Not bind with MX service");
                            resultCode = RESULT_ERROR;
                        }
                        break;
                    case 4: /*INPUTMETHODOPTION (query parameter only)*/
                        resultCode = RESULT_OK;
                        // Reads the default input method ID from secure settings and maps it to a
                        // digit: 1 for the Latin keyboards, 2 for the Japanese ones, 3 for Pinyin,
                        // and 4 for any other ID. INPUTMETHODACTION on the setting side only
                        // stores a flag and never uses this code.
                        String inputmethod = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                        // Each family matches either one exact ID, compared ignoring case, or a
                        // longer ID found as a substring. The substring test is case sensitive.
                        // The tests run in order, so an ID that satisfies both the Latin and a
                        // later test still answers 1.
                        if("com.android.inputmethod.latin/.LatinIME".equalsIgnoreCase(inputmethod)||inputmethod.contains("com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME"))
                        {
                            lastError = "1";
                        }
                        else if("jp.co.omronsoft.openwnn/.OpenWnnJAJP".equalsIgnoreCase(inputmethod)||inputmethod.contains("com.google.android.inputmethod.japanese"))
                        {
                            lastError = "2";
                        }
                        else if("com.android.inputmethod.pinyin/.PinyinIME".equalsIgnoreCase(inputmethod)||inputmethod.contains("com.google.android.inputmethod.pinyin/.PinyinIME"))
                        {
                            lastError = "3";
                        }
                        else
                        {
                            // Any ID not recognised by the three tests above, including one that
                            // differs only in the case of a substring match, answers 4.
                            lastError = "4";
                        }
                        break;
                    case 5:// HOME KEY
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        {
                            // The KitKat gate is tested before the binding, so an unbound lockout
                            // service on an older release still answers RESULT_PARTIAL rather than
                            // a binding error.
                            if(appLockoutService !=null)
                            {
                                resultCode = RESULT_OK;
                                // The lockout service reports whether the key is disabled, so the
                                // mapping is inverted to keep the shared coding: disabled answers
                                // 2 and enabled answers 1.
                                if(appLockoutService.isHomeKeyDisabled())
                                {
                                    lastError = "2";
                                }
                                else
                                {
                                    lastError = "1";
                                }
                            }
                            else
                            {
                                lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "exception"),"UiMgr", paramName, paramName,"Binding error: Not bind with MX service");
                                resultCode = RESULT_ERROR;
                            }
                        }
                        else
                        {
                            lastError = "This feature not supported before KitKat";
                            resultCode = RESULT_PARTIAL;
                        }
                        break;
                    case 6: //BLUETOOTH PAIRING
                        // resultCode is not assigned in the KitKat branch. It keeps the RESULT_OK
                        // set at the start of the method, which is what a successful answer needs.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        {
                            if(addonService.getBTPairingPopupStatus())
                            {
                                lastError = "1";
                            }
                            else
                            {
                                lastError = "2";
                            }
                        }
                        else
                        {
                            lastError = "This feature is not supported before KitKat";
                            resultCode = RESULT_PARTIAL;
                        }
                        break;
                    case 7: //NOTIFICATION PULLDOWN
                        // The binding check comes before the version check. A missing addon
                        // service gives RESULT_ERROR on any MX-OSx version, while a bound service
                        // on a version below 5.1 gives a plain sentence with RESULT_PARTIAL.
                        if (addonService != null)
                        {
                            // Each query here makes a fresh remote call for the version; no value
                            // is cached between queries.
                            if (getOsxVersion() >= 5.1f)
                            {
                                if (addonService.getNotificationPullDown())
                                {
                                    lastError = "1";
                                }
                                else
                                {
                                    lastError = "2";
                                }
                            }
                            else
                            {
                                lastError = "This feature is not supported below MX-OSx 5.1";
                                resultCode = RESULT_PARTIAL;
                            }
                        }
                        else
                        {
                            lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData, "UiMgr", "exception"), "UiMgr", paramName, paramName, "Binding error: Not bind with MX service");
                            resultCode = RESULT_ERROR;
                        }
                        break;

                    case 8: //NOTIFICATION SETTINGS
                        // Same check order and 5.1 threshold as the pull-down query, read from the
                        // notification settings menu state.
                        if (addonService != null)
                        {
                            if (getOsxVersion() >= 5.1f)
                            {
                                if (addonService.getNotificationSettingsMenu())
                                {
                                    lastError = "1";
                                }
                                else
                                {
                                    lastError = "2";
                                }
                            }
                            else
                            {
                                lastError = "This feature is not supported below MX-OSx 5.1";
                                resultCode = RESULT_PARTIAL;
                            }
                        }
                        else
                        {
                            lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData, "UiMgr", "exception"), "UiMgr", paramName, paramName, "Binding error: Not bind with MX service");
                            resultCode = RESULT_ERROR;
                        }
                        break;
                    case 9: //QUICK SETTINGS
                        if (addonService != null)
                        {
                            // Needs 5.2. A parsed version of 5.1 therefore answers RESULT_PARTIAL
                            // here, while the two notification queries above still return 1 or 2.
                            if(getOsxVersion() >= 5.2f)
                            {
                                if (addonService.getQuickSettingsMenu())
                                {
                                    lastError = "1";
                                }
                                else {
                                    lastError = "2";
                                }
                            }
                            else
                            {
                                lastError = "This feature not supported below MX-OSx 5.2";
                                resultCode = RESULT_PARTIAL;
                            }
                        }
                        else
                        {
                            lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData, "UiMgr", "exception"), "UiMgr", paramName, paramName, "Binding error: Not bind with MX service");
                            resultCode = RESULT_ERROR;
                        }

                        break;
                    case 10: //NETWORK MONITOR NOTIFICATION
                        if(addonService != null)
                        {
                            // Needs 6.1. For example, a parsed 5.2 passes the quick settings gate
                            // but answers RESULT_PARTIAL here.
                            if(getOsxVersion() >= 6.1f)
                            {
                                if(addonService.getNetworkMonitorNotificationStatus())
                                {
                                    lastError ="1";
                                }
                                else
                                {
                                    lastError ="2";
                                }

                            }

                            else
                            {
                                lastError = "This feature is not supported below MX-OSx 6.1";
                                resultCode = RESULT_PARTIAL;
                            }
                        }
                        else
                        {
                            lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData, "UiMgr", "exception"), "UiMgr", paramName, paramName, "Binding error: Not bind with MX service");
                            resultCode = RESULT_ERROR;
                        }

                        break;

                    // Reached only for a registered query name whose position has no case above.
                    // It is reported as an invalid-type error with RESULT_ERROR.
                    default:
                        lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "invalid"),"UiMgr", paramName, paramName,"Wrong value of param - query");
                        resultCode = RESULT_ERROR;
                }
            }
            // Every path above assigns lastError, so after a query it never carries text from an
            // earlier call.
            return resultCode;
        }

        /**
         *  Param type is in handleParameter: this method process Parameter value
         * @param paramType name of the parameter
         * @param value value to apply
         * @param xmlData request document
         * @return result code
         * @throws RemoteException
         */
        @Override
        public int handleParameter(String paramType, String value, XmlDocument xmlData) throws RemoteException
        {
            // Each call starts as a success, with the text ERR_SUCCESS in lastError. Branches that
            // need no change, such as value 0, false, or a setting already in the requested state,
            // leave both untouched and so report success.
            resultCode = RESULT_OK;
            lastError = "ERR_SUCCESS";

            if(MXDebug.D)Log.d(TAG , "param Type is in handleParameter:: " +paramType);

            // The name is upper-cased for lookup, but the error response echoes it as given, along
            // with the requested value.
            if(!supportedParams.contains(paramType.toUpperCase()))
            {
                lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "unsupported"), "UiMgr", paramType, value, "Param type is not supported");
                resultCode = RESULT_ERROR;
            }
            else
            {

                if(MXDebug.D)Log.d(TAG , "param Type is in handleParameter:: " +paramType + "  value is ::"+value);

                // The value is checked before the binding, so a null or empty value gets the
                // invalid-value error even when services are missing. Every case below can
                // therefore call value.equalsIgnoreCase without its own null check.
                if(value != null && !value.isEmpty())
                {
                    // All three services must be bound for every parameter, even one that uses
                    // only one of them or none at all, such as INPUTMETHODACTION.
                    if(addonService != null && appLockoutService != null && settingsService != null)
                    {
                        // The three locale values are read from the whole request on every call,
                        // whichever parameter is being handled. This lets each locale parameter
                        // check its partner: CurrentLocale 98 pairs with ExtendedLocale, and 99
                        // pairs with CustomLocale. The checks below treat a null result as the
                        // parm being absent.
                        String currentLocaleNode = ResponseBuilder.getParmValue(xmlData, "CurrentLocale");
                        String extendednode = ResponseBuilder.getParmValue(xmlData, "ExtendedLocale");
                        String customNode = ResponseBuilder.getParmValue(xmlData, "CustomLocale");
                        // The case numbers are positions in parameterNames, matched after
                        // upper-casing.
                        switch (supportedParams.indexOf(paramType.toUpperCase()))
                        {
                            case 0: // CLIPBOARD USAGE
                                // Values: 0 leaves the clipboard as it is, 1 enables it and 2
                                // disables it, ignoring case; anything else is rejected with
                                // RESULT_ERROR. Before KitKat the value is never examined, so even
                                // an invalid value gives RESULT_PARTIAL with hasError set.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                {
                                    if (value.equalsIgnoreCase("0"))
                                    {
                                        //do nothing
                                        resultCode = RESULT_OK;
                                    }
                                    else if (value.equalsIgnoreCase("1"))
                                    {
                                        // The current state is read first, so enableClipboard is
                                        // called only when a change is needed. A false return
                                        // becomes RESULT_PARTIAL with hasError set, not
                                        // RESULT_ERROR.
                                        if(!addonService.getClipboardStatus())
                                        {
                                            if(!addonService.enableClipboard())
                                            {
                                                // Service failures build the error straight from
                                                // xmlData, while rejected values first mark the
                                                // response unsupported through setErrorType.
                                                lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in enabling clipboard");
                                                hasError = true;
                                                resultCode = RESULT_PARTIAL;
                                            }
                                            else
                                            {
                                                resultCode = RESULT_OK;
                                            }
                                        }
                                    }
                                    else if (value.equalsIgnoreCase("2"))
                                    {
                                        if(addonService.getClipboardStatus())
                                        {
                                            if(!addonService.disableClipboard())
                                            {
                                                lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in disabling clipboard");
                                                hasError = true;
                                                resultCode = RESULT_PARTIAL;
                                            }
                                            else
                                            {
                                                resultCode = RESULT_OK;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // Unlike service failures and version limits, a rejected
                                        // value does not set hasError.
                                        lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "unsupported"),"UiMgr", paramType, value,"Wrong value of parm");
                                        resultCode = RESULT_ERROR;
                                    }
                                }
                                else
                                {
                                    hasError = true;
                                    lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"This feature not supported before KitKat");
                                    resultCode = RESULT_PARTIAL;
                                }
                                break;
                            case 1: // CLIPBOARD CLEAR
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                {
                                    // Accepts true or 1 to clear, and false or 0 to do nothing,
                                    // all ignoring case. There is no state read, so each clearing
                                    // request calls clearClipboard.
                                    if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1"))
                                    {
                                        // A false return from clearClipboard gives RESULT_PARTIAL
                                        // with hasError set. A successful clear keeps ERR_SUCCESS
                                        // in lastError.
                                        if(!addonService.clearClipboard())
                                        {
                                            hasError = true;
                                            lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in clearing clipboard");
                                            resultCode = RESULT_PARTIAL;
                                        }
                                        else
                                        {
                                            resultCode = RESULT_OK;
                                        }
                                    }
                                    else if (value.equalsIgnoreCase("false") || value.equalsIgnoreCase("0"))
                                    {
                                        //do nothing
                                        resultCode = RESULT_OK;
                                    }
                                    else
                                    {
                                        lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "unsupported"),"UiMgr", paramType, value,"Wrong value of parm");
                                        resultCode = RESULT_ERROR;
                                    }
                                }
                                else
                                {
                                    lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"This feature not supported before KitKat");
                                    hasError = true;
                                    resultCode = RESULT_PARTIAL;
                                }
                                break;
                            case 2: // AUTO CORRECTION
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                {
                                    // Same 0/1/2 scheme and state-first order as clipboard usage,
                                    // using the auto-correction status and setters.
                                    if (value.equalsIgnoreCase("0"))
                                    {
                                        //do nothing
                                        resultCode = RESULT_OK;
                                    }
                                    else if (value.equalsIgnoreCase("1"))
                                    {
                                        // enableAutoCorrection runs only when the current status
                                        // is off. For value 2 below, disableAutoCorrection runs
                                        // only when it is on.
                                        if(!addonService.getAutoCorrectionStatus())
                                        {
                                            if(!addonService.enableAutoCorrection())
                                            {
                                                hasError = true;
                                                lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in enabling auto correction");
                                                resultCode = RESULT_PARTIAL;
                                            }
                                            else
                                            {
                                                resultCode = RESULT_OK;
                                            }
                                        }
                                    }
                                    else if (value.equalsIgnoreCase("2"))
                                    {
                                        if(addonService.getAutoCorrectionStatus())
                                        {
                                            if(!addonService.disableAutoCorrection())
                                            {
                                                hasError = true;
                                                lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in disabling auto correction");
                                                resultCode = RESULT_PARTIAL;
                                            }
                                            else
                                            {
                                                resultCode = RESULT_OK;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "unsupported"),"UiMgr", paramType, value,"Wrong value of parm");
                                        resultCode = RESULT_ERROR;
                                    }
                                }
                                else
                                {
                                    hasError = true;
                                    lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"This feature not supported before KitKat");
                                    resultCode = RESULT_PARTIAL;
                                }
                                break;
                            case 3: // HOME KEY
                                // Neither a KitKat gate nor a state read applies here, unlike the
                                // home key query. Value 1 always calls enableHomeKey and value 2
                                // always calls disableHomeKey, even when the key is already in
                                // that state.
                                if (value.equalsIgnoreCase("0"))
                                {
                                    //do nothing
                                    resultCode = RESULT_OK;
                                }
                                else if (value.equalsIgnoreCase("1"))
                                {
                                    //enable HomeKey
                                    if(!appLockoutService.enableHomeKey())
                                    {

                                        // A false return from the lockout service is a partial
                                        // result with hasError set. The request's other parameters
                                        // are not affected by this method.
                                        hasError = true;
                                        lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in enabling home key");
                                        resultCode = RESULT_PARTIAL;
                                    }
                                    else
                                    {
                                        resultCode = RESULT_OK;
                                    }
                                }
                                else if (value.equalsIgnoreCase("2"))
                                {
                                    //disable
                                    if(!appLockoutService.disableHomeKey())
                                    {
                                        hasError = true;
                                        lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in disabling home key");
                                        resultCode = RESULT_PARTIAL;
                                    }
                                    else
                                    {
                                        resultCode = RESULT_OK;
                                    }
                                }
                                else
                                {
                                    lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "unsupported"),"UiMgr", paramType, value,"Wrong value of parm");
                                    resultCode = RESULT_ERROR;
                                }
                                break;
                            case 4: //BLUETOOTH PAIRING
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                {
                                    // Same KitKat gate and 0/1/2 scheme as clipboard usage, for
                                    // the Bluetooth pairing popup.
                                    if (value.equalsIgnoreCase("0"))
                                    {
                                        //do nothing
                                        resultCode = RESULT_OK;
                                    }
                                    else if (value.equalsIgnoreCase("1"))
                                    {
                                        // The popup is enabled only when the status reads off. For
                                        // value 2 below, it is disabled only when the status reads
                                        // on.
                                        if(!addonService.getBTPairingPopupStatus())
                                        {//enable BT pair Popup
                                            if(!addonService.enableBTPairingPopup())
                                            {
                                               hasError = true;
                                                lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in enabling BTPairing Popup");
                                                resultCode = RESULT_PARTIAL;
                                            }
                                            else
                                            {
                                                resultCode = RESULT_OK;
                                            }
                                        }
                                    }
                                    else if (value.equalsIgnoreCase("2"))
                                    {
                                        if(addonService.getBTPairingPopupStatus())
                                        {//disable BT pair Popup

                                            if(!addonService.disableBTPairingPopup())
                                            {
                                                hasError = true;
                                                lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in disabling BTPairing Popup");
                                                resultCode = RESULT_PARTIAL;
                                            }
                                            else
                                            {
                                                resultCode = RESULT_OK;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "unsupported"),"UiMgr", paramType, value,"Wrong value of parm");
                                        resultCode = RESULT_ERROR;
                                    }
                                }
                                else
                                {
                                    hasError = true;
                                    lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"This feature not supported before KitKat");
                                    resultCode = RESULT_PARTIAL;
                                }
                                break;
                            case 5: //CURRENT LOCALE
                                // Set up front so that value 0, and a valid 98 or 99, report
                                // success without applying anything.
                                resultCode = RESULT_OK;
                                if(value.equalsIgnoreCase("0"))
                                {
                                    //do nothing
                                }
                                else if (value.equalsIgnoreCase("98") || value.equalsIgnoreCase("99"))
                                {
                                    // 98 and 99 only validate the pairing here and set nothing;
                                    // the locale itself is applied when EXTENDEDLOCALE or
                                    // CUSTOMLOCALE is handled. Exactly one partner may be present.
                                    // For example, 98 with both ExtendedLocale and CustomLocale in
                                    // the request is rejected.
                                    Log.i(TAG,"extended or custom locale is set");
                                    if(value.equalsIgnoreCase("98"))
                                    {
                                        // For 98, ExtendedLocale must be present and CustomLocale
                                        // absent; otherwise the result is RESULT_ERROR without
                                        // hasError.
                                        if(extendednode == null || customNode != null)
                                        {
                                            lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"please provide depended param");
                                            resultCode = RESULT_ERROR;
                                            // This break leaves the whole switch, so the 99 test
                                            // below is skipped.
                                            break;
                                        }
                                    }
                                    if(value.equalsIgnoreCase("99"))
                                    {
                                        // For 99 the roles swap: CustomLocale must be present and
                                        // ExtendedLocale absent.
                                        if(customNode == null || extendednode != null)
                                        {
                                            lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"please provide depended param");
                                            resultCode = RESULT_ERROR;
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    if(MXDebug.I)Log.i(TAG , "array list value is true");
                                    // Any other value is passed to setCurrentLocale as the locale
                                    // text itself. A false return gives RESULT_PARTIAL with
                                    // hasError set, and leaves localeApplied as it was.
                                    if(!settingsService.setCurrentLocale(value))
                                    {
                                        hasError = true;
                                        lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in setting current locale");
                                        resultCode = RESULT_PARTIAL;
                                    }
                                    else
                                    {
                                        try
                                        {
                                            // A fixed 40 ms pause before the first comparison. Any
                                            // exception from the sleep is swallowed, and the
                                            // method moves straight on to polling.
                                            Thread.sleep(40);
                                        }
                                        catch(Exception ex)
                                        {

                                        }
                                        // The comparison uses underscores, so a hyphenated value
                                        // is rewritten first. For example, en-US becomes en_US,
                                        // and since every hyphen is replaced, zh-Hant-TW becomes
                                        // zh_Hant_TW. The comparison also ignores case, so a
                                        // reported en_us still matches en-US.
                                        String sLocale = value.trim();
                                        if(sLocale.contains("-"))
                                        {
                                            sLocale = sLocale.replace("-", "_");
                                            Log.i(TAG, "Locale replaced: " + sLocale);
                                        }
                                        // wait until the new locale is reported as current,
                                        // about 3 seconds at most, as a platform may report it in
                                        // another form
                                        for (int i = 0; !(settingsService.getCurrentLocale().equalsIgnoreCase(sLocale)) && i < 300; i++)
                                        {
                                            try
                                            {
                                                Thread.sleep(10);
                                            }
                                            catch (InterruptedException e)
                                            {
                                                // An interrupted sleep is only printed. The loop
                                                // goes on with its next comparison, so an interrupt
                                                // shortens the wait by at most one pause.
                                                e.printStackTrace();
                                            }
                                            // localeApplied reads false for as long as the loop
                                            // runs. If the very first comparison already matches,
                                            // the body never runs and only the assignment after
                                            // the loop sets the flag.
                                            localeApplied = false;
                                        }
                                        // One more query after the loop decides the flag, so a
                                        // locale that appears just after the last pass still
                                        // counts as applied. A timeout still returns RESULT_OK,
                                        // with localeApplied false as the only sign of it.
                                        localeApplied = settingsService.getCurrentLocale().equalsIgnoreCase(sLocale);
                                    }
                                }
                                break;

                            case 6: //EXTENDED LOCALE
                                // The value is applied only when the request's CurrentLocale is
                                // 98. Otherwise it is rejected with RESULT_ERROR and nothing is
                                // set, so an ExtendedLocale sent alone always fails.
                                if(currentLocaleNode != null && currentLocaleNode.equalsIgnoreCase("98"))
                                {
                                    resultCode = RESULT_OK;
                                    if(MXDebug.I)Log.i(TAG , "array list value is true");
                                    // The extended value goes to setCurrentLocale unchanged; only
                                    // the copy used for comparison is trimmed and rewritten below.
                                    if(!settingsService.setCurrentLocale(value))
                                    {
                                        hasError = true;
                                        lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in setting current locale");
                                        resultCode = RESULT_PARTIAL;
                                    }
                                    else
                                    {
                                        try
                                        {
                                            Thread.sleep(40);
                                        }
                                        catch(Exception ex)
                                        {

                                        }
                                        // Trimming affects only the comparison copy, so a value
                                        // with surrounding spaces is sent to the service with
                                        // those spaces intact.
                                        String sLocale = value.trim();
                                        Log.i(TAG, "Locale set: " + sLocale);
                                        if(sLocale.contains("-"))
                                        {
                                            sLocale = sLocale.replace("-", "_");
                                            Log.i(TAG, "Locale replaced: " + sLocale);
                                        }
                                        // Same wait as for CURRENTLOCALE: polls every 10 ms, about
                                        // 3 seconds at most, until the reported locale equals the
                                        // underscore form, and keeps localeApplied false until then.
                                        for (int i = 0; !(settingsService.getCurrentLocale().equalsIgnoreCase(sLocale)) && i < 300; i++)
                                        {
                                            try
                                            {
                                                Thread.sleep(10);
                                            }
                                            catch (InterruptedException e)
                                            {
                                                e.printStackTrace();
                                            }
                                            localeApplied = false;
                                        }
                                        // Decided by a final query, as for CURRENTLOCALE. A
                                        // timeout keeps RESULT_OK and leaves localeApplied false.
                                        localeApplied = settingsService.getCurrentLocale().equalsIgnoreCase(sLocale);
                                    }
                                }
                                else
                                {
                                    lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"please provide depended parm value");
                                    resultCode = RESULT_ERROR;
                                    break;
                                }
                                break;

                            case 7: //CUSTOM LOCALE
                                // Mirror of the extended branch, but it needs CurrentLocale 99. A
                                // CustomLocale sent with CurrentLocale 98 or without CurrentLocale
                                // is rejected with RESULT_ERROR.
                                if(currentLocaleNode != null && currentLocaleNode.equalsIgnoreCase("99"))
                                {
                                    resultCode = RESULT_OK;
                                    if(MXDebug.I)Log.i(TAG , "array list value is true");

                                    if(!settingsService.setCurrentLocale(value))
                                    {
                                        hasError = true;
                                        lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in setting current locale");
                                        resultCode = RESULT_PARTIAL;
                                    }
                                    else
                                    {
                                        try
                                        {
                                            Thread.sleep(40);
                                        }
                                        catch(Exception ex)
                                        {

                                        }
                                        // As in the extended branch, only this trimmed, underscore
                                        // form is compared. The service receives the original
                                        // value.
                                        String sLocale = value.trim();
                                        Log.i(TAG, "Locale set: " + sLocale);
                                        if(sLocale.contains("-"))
                                        {
                                            sLocale = sLocale.replace("-", "_");
                                            Log.i(TAG, "Locale replaced: " + sLocale);
                                        }
                                        // Same wait as for CURRENTLOCALE: polls every 10 ms, about
                                        // 3 seconds at most, until the reported locale equals the
                                        // underscore form, and keeps localeApplied false until then.
                                        for (int i = 0; !(settingsService.getCurrentLocale().equalsIgnoreCase(sLocale)) && i < 300; i++)
                                        {
                                            try
                                            {
                                                Thread.sleep(10);
                                            }
                                            catch (InterruptedException e)
                                            {
                                                e.printStackTrace();
                                            }
                                            localeApplied = false;
                                        }
                                        // The final query sets localeApplied, overwriting whatever
                                        // an earlier locale request in the same document left
                                        // there.
                                        localeApplied = settingsService.getCurrentLocale().equalsIgnoreCase(sLocale);
                                    }
                                }
                                else
                                {
                                    lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"please provide depended param value");
                                    resultCode = RESULT_ERROR;
                                    break;
                                }
                                break;
                            case 8://INPUT METHOD ACTION
                                // Only the static flag changes, and no service is called, though
                                // all three must still be bound to reach this case.
                                if (value.equalsIgnoreCase("0"))
                                {
                                    inputMethodActionFlag = false;
                                    resultCode = RESULT_OK;
                                }
                                else if (value.equalsIgnoreCase("1"))
                                {
                                    inputMethodActionFlag = true;
                                    resultCode = RESULT_OK;
                                }
                                else
                                {
                                    // A rejected value clears the flag to false before the error
                                    // is reported, so an invalid request also undoes an earlier
                                    // value of 1.
                                    inputMethodActionFlag = false;
                                    lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "unsupported"),"UiMgr", paramType, value,"Wrong value of parm");
                                    resultCode = RESULT_ERROR;
                                    break;
                                }
                                break;

                            case 9://NOTIFICATION PULLDOWN
                                // With debug logging on, the version is fetched once for this log
                                // line and once more for the gate, which means two remote calls.
                                if(MXDebug.D)Log.d(TAG,"OSX version::"+getOsxVersion());
                                // Below 5.1, including the 0 returned when no system info service
                                // is bound, the value is never examined. The result is
                                // RESULT_PARTIAL with hasError set.
                                if (getOsxVersion() >= 5.1f)
                                {
                                    if (value.equalsIgnoreCase("0"))
                                    {
                                        //do nothing
                                        resultCode = RESULT_OK;
                                    }
                                    else if (value.equalsIgnoreCase("1"))
                                    {
                                        // setNotificationPullDown takes the target state directly.
                                        // It is called only when the current state differs from
                                        // the one requested.
                                        if(!addonService.getNotificationPullDown())
                                        {//enable Notification PullDown
                                            // A false return from the setter is a partial result
                                            // with hasError set. The state read above is not
                                            // repeated afterwards to confirm the change.
                                            if(!addonService.setNotificationPullDown(true))
                                            {
                                                lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in enabling notification pullDown");
                                                hasError = true;
                                                resultCode = RESULT_PARTIAL;
                                            }
                                            else
                                            {
                                                resultCode = RESULT_OK;
                                            }
                                        }
                                    }
                                    else if (value.equalsIgnoreCase("2"))
                                    {
                                        if(addonService.getNotificationPullDown())
                                        {//disable Notification PullDown
                                            if(!addonService.setNotificationPullDown(false))
                                            {
                                                lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in disabling notification pullDown");
                                                hasError = true;
                                                resultCode = RESULT_PARTIAL;
                                            }
                                            else
                                            {
                                                resultCode = RESULT_OK;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "unsupported"),"UiMgr", paramType, value,"Wrong value of parm");
                                        resultCode = RESULT_ERROR;
                                    }
                                }
                                else
                                {
                                    // Unlike the query path, the version limit here is an XML
                                    // error response rather than a plain sentence, and it also
                                    // sets hasError.
                                    hasError = true;
                                    lastError = ResponseBuilder.createErrorResponse(xmlData, "UiMgr", paramType, value, "This feature is not supported below MX-OSx 5.1");
                                    resultCode = RESULT_PARTIAL;
                                }
                                break;
                            case 10://NOTIFICATION SETTINGS
                                if(MXDebug.D)Log.d(TAG,"OSx version::"+getOsxVersion());
                                // Same 5.1 gate and 0/1/2 scheme as the pull-down, for the
                                // notification settings menu.
                                if (getOsxVersion() >= 5.1f)
                                {
                                    if(MXDebug.D)Log.d(TAG,"OSx version is higher than 5.1");
                                    if (value.equalsIgnoreCase("0"))
                                    {
                                        resultCode = RESULT_OK;
                                    }
                                    else if (value.equalsIgnoreCase("1"))
                                    {
                                        // The menu is shown only when it currently reads hidden.
                                        // For value 2 below, it is hidden only when it reads
                                        // shown.
                                        if(!addonService.getNotificationSettingsMenu())
                                        {
                                            if(!addonService.setNotificationSettingsMenu(true))
                                            {
                                                lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in showing notification settings menu");
                                                hasError = true;
                                                resultCode = RESULT_PARTIAL;
                                            }
                                            else
                                            {
                                                resultCode = RESULT_OK;
                                            }
                                        }
                                    }
                                    else if (value.equalsIgnoreCase("2"))
                                    {
                                        if(addonService.getNotificationSettingsMenu())
                                        {
                                            if(!addonService.setNotificationSettingsMenu(false))
                                            {
                                                lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in hiding notification settings menu");
                                                hasError = true;
                                                resultCode = RESULT_PARTIAL;
                                            }
                                            else
                                            {
                                                resultCode = RESULT_OK;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "unsupported"),"UiMgr", paramType, value,"Wrong value of parm");
                                        resultCode = RESULT_ERROR;
                                    }
                                }
                                else
                                {
                                    hasError = true;
                                    lastError = ResponseBuilder.createErrorResponse(xmlData, "UiMgr", paramType, value, "This feature is not supported below MX-OSx 5.1");
                                    resultCode = RESULT_PARTIAL;
                                }
                                break;

                            case 11://QUICK SETTINGS
                                if(MXDebug.D)Log.d(TAG,"OSx version::"+getOsxVersion());
                                // Needs 5.2, one step above the notification parameters. A device
                                // at 5.1 gets RESULT_PARTIAL here while the two notification
                                // settings still apply.
                                if (getOsxVersion() >= 5.2f)
                                {
                                    if(MXDebug.D)Log.d(TAG,"OSx version is higher than 5.2");
                                    if (value.equalsIgnoreCase("0"))
                                    {
                                        resultCode = RESULT_OK;
                                    }
                                    else if (value.equalsIgnoreCase("1"))
                                    {
                                        // setQuickSettingsMenu runs only when the current state
                                        // differs from the requested one, as with the other addon
                                        // settings.
                                        if(!addonService.getQuickSettingsMenu())
                                        {
                                            if(!addonService.setQuickSettingsMenu(true))
                                            {
                                                lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in enabling quick settings menu");
                                                hasError = true;
                                                resultCode = RESULT_PARTIAL;
                                            }
                                            else
                                            {
                                                resultCode = RESULT_OK;
                                            }
                                        }
                                    }
                                    else if (value.equalsIgnoreCase("2"))
                                    {
                                        if(addonService.getQuickSettingsMenu())
                                        {
                                            if(!addonService.setQuickSettingsMenu(false))
                                            {
                                                lastError = ResponseBuilder.createErrorResponse(xmlData,"UiMgr", paramType, value,"Error in disabling quick settings menu");
                                                hasError = true;
                                                resultCode = RESULT_PARTIAL;
                                            }
                                            else
                                            {
                                                resultCode = RESULT_OK;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "unsupported"),"UiMgr", paramType, value,"Wrong value of parm");
                                        resultCode = RESULT_ERROR;
                                    }
                                }
                                else
                                {
                                    hasError = true;
                                    lastError = ResponseBuilder.createErrorResponse(xmlData, "UiMgr", paramType, value, "This feature is not supported below MX-OSx 5.2");
                                    resultCode = RESULT_PARTIAL;
                                }
                                break;
                            case 12: //NETWORK MONITOR NOTIFICATION

                                if(MXDebug.D)Log.d(TAG, "OSx version::" + getOsxVersion());
                                // Needs 6.1. For example, a parsed 5.2 accepts quick settings but
                                // gets RESULT_PARTIAL with hasError here.
                                if (getOsxVersion() >= 6.1f)
                                {
                                    if(MXDebug.D)Log.d(TAG, "OSx version is higher than 6.1");
                                    if (value.equalsIgnoreCase("0"))
                                    {
                                        resultCode = RESULT_OK;
                                    } else if (value.equalsIgnoreCase("1"))
                                    {
                                        // setNetworkMonitorNotification runs only when the status
                                        // differs from the requested one. A false return becomes a
                                        // partial result.
                                        if (!addonService.getNetworkMonitorNotificationStatus())
                                        {
                                            if (!addonService.setNetworkMonitorNotification(true))
                                            {

                                                lastError = ResponseBuilder.createErrorResponse(xmlData, "UiMgr", paramType, value, "Error turning on Network Monitor Notification");
                                                hasError = true;
                                                resultCode = RESULT_PARTIAL;
                                            } else
                                            {
                                                resultCode = RESULT_OK;
                                            }
                                        }
                                    } else if (value.equalsIgnoreCase("2"))
                                    {
                                        if (addonService.getNetworkMonitorNotificationStatus())
                                        {
                                            if (!addonService.setNetworkMonitorNotification(false))
                                            {
                                                lastError = ResponseBuilder.createErrorResponse(xmlData, "UiMgr", paramType, value, "Error in Turning off Network Monitor Notification");
                                                hasError = true;
                                                resultCode = RESULT_PARTIAL;
                                            } else
                                            {
                                                resultCode = RESULT_OK;
                                            }
                                        }

                                    } else
                                    {
                                        lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData, "UiMgr", "unsupported"), "UiMgr", paramType, value, "Wrong value of parm");
                                        resultCode = RESULT_ERROR;
                                    }
                                } else
                                {
                                    // Any value, even an invalid one, gets this partial result
                                    // below 6.1, because the version gate is tested before the
                                    // value.
                                    hasError = true;
                                    lastError = ResponseBuilder.createErrorResponse(xmlData, "UiMgr", paramType, value, "This feature is not supported below MX-OSx 6.1");
                                    resultCode = RESULT_PARTIAL;
                                }
                                    break;

                            // Reached only for a registered name whose position has no case above.
                            // It is reported as an unknown-type error with RESULT_ERROR.
                            default:
                                lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "unknown"),"UiMgr", paramType, value,"Wrong value of parm-name");
                                resultCode = RESULT_ERROR;
                        }//switch end

                    }
                    else
                    {
                        // The binding error carries fixed Reason and Not Bind text in place of the
                        // parameter name and value, so the response is the same whichever
                        // parameter was sent.
                        lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "Binding Error"),"UiMgr", "Reason", "Not Bind","Not bind with Mx service");
                        resultCode = RESULT_ERROR;
                    }
                }
                else
                {
                    // value is not valid
                    lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(xmlData,"UiMgr", "invalid"),"UiMgr", paramType, value,"Param value is null or empty");
                    resultCode = RESULT_ERROR;
                }
            }
            // As with queries, the caller reads the detail from lastError. A success that changed
            // nothing, or that applied a change, still carries ERR_SUCCESS there.
            return resultCode;
        }
    }
