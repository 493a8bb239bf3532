/*
 * Applies keyboard (input method) settings from XML parameters. An option value picks a Latin,
 * Japanese or Chinese keyboard and makes it the system default, or sets a static useDefault flag.
 * Package and class parameters collect parallel lists for later checks. handleParameter is called
 * once per parameter and fills packageNames and classNames; validateNames, verifyInstalled and
 * setAllDefaultInputMethods read those arrays afterwards, so both lists must be set first. Every
 * change of default goes through setDefaultInputMethod, which edits the enabled and default
 * entries in Settings.Secure, and errors come back as return codes with the response text left in
 * lastError.
 */
package com.symbol.mxmf.csp.uimgr;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.symbol.common.xml.ResponseBuilder;
import com.symbol.xml.XmlDocument;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances keep state between handleParameter calls, since the arrays filled by one parameter are
 * read by later calls and by the validation methods.
 */
public class InputMethodDetailsHandler extends ParamHandler {

    private static String logTag = "InputMethodDetailsCharacteristic";
    /**
     * Static, so the value set by option 4 (true), or by options 1 to 3 and invalid option values
     * (false), is shared by every instance of this class in the process.
     */
    public static boolean useDefault = false;
    /**
     * Parallel arrays built from the comma lists of the package and class parameters; entry i of
     * each names one IME, which validateNames, verifyInstalled and setAllDefaultInputMethods rely
     * on.
     */
    String[] packageNames;
    String[] classNames;
    /**
     * Reset to RESULT_OK at the start of each handleParameter call and copied into the return
     * value of the option case.
     */
    private int result = ParamHandler.RESULT_OK;
    private String[] defaultImes = new String[]{"com.android.inputmethod.latin/.LatinIME","jp.co.omronsoft.openwnn/.OpenWnnJAJP","com.android.inputmethod.pinyin/.PinyinIME"};
    /**
     * Set by handleParameter when the package and class lists arrive; validateNames fails unless
     * both are true.
     */
    boolean hasPackageNames = false;
    boolean hasClassNames = false;
    private Context context;

    /**
     * Order matters: handleParameter and getDefaultInputPart switch on the index of a name in
     * supportedParams, so the option is 0, the package list 1 and the class list 2.
     */
    public static String[] paramNames = new String[]{"INPUTMETHODOPTION","INPUTMETHODPACKAGENAME","INPUTMETHODCLASSNAME"};

    public InputMethodDetailsHandler(Context context) {
        super();
        addSupportedParams(paramNames);
        this.context=context;
    }

    /**
     * Returns RESULT_ERROR when either list was never given, or when their lengths differ (for
     * example three packages and two classes), writing a 'missing' error into lastError; otherwise
     * RESULT_OK.
     */
    public int validateNames(XmlDocument doc){
        if (!hasPackageNames || !hasClassNames){
            lastError=ResponseBuilder.finishError(ResponseBuilder.setErrorType(doc,"InputMethodDetails", "missing"),
                    "InputMethodDetails","Package or Class name Parm is missing in Input XML");
            return ParamHandler.RESULT_ERROR;
        }
        if(packageNames.length!=classNames.length) {
            lastError=ResponseBuilder.finishError(ResponseBuilder.setErrorType(doc, "InputMethodDetails", "missing"),
                    "InputMethodDetails","PackageNames or ClassNames are missing");
            return ParamHandler.RESULT_ERROR;

        }
        return ParamHandler.RESULT_OK;
    }

    @Override
    public int handleParameter(String paramType, String value,
                               XmlDocument doc) {
        int retval = ParamHandler.RESULT_OK;
        // Clears the state from a previous call so an earlier failure is not reported again for
        // this parameter.
        result = ParamHandler.RESULT_OK;
        lastError ="ERR_SUCCESS";
        String METHOD=null;

        if(MXDebug.D){
            Log.d(logTag, "param Type is in handleParameter:: "+paramType);
        }

        // Names are compared after upper-casing, so 'inputMethodOption' is accepted as well.
        if (!supportedParams.contains(paramType.toUpperCase())){
            lastError=(ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(doc,"InputMethodDetails","unsupported"), "InputMethodDetails",
                    paramType,value, "Param type is not supported"));
            return ParamHandler.RESULT_ERROR;
        }
        if(MXDebug.D){
            Log.d(logTag, "param Type is in handleParameter:: "+paramType + "  value is ::" +value);
        }
        // An empty value is rejected before the switch, so trimCommaList never receives an empty
        // string from here.
        if (value == null || value.isEmpty()) {
            lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(doc,"InputMethodDetails","invalid"), "InputMethodDetails", paramType, value, "Param value is null or empty");
            return ParamHandler.RESULT_ERROR;
        }else {

            // The position in supportedParams selects the case: 0 is the option, 1 the package
            // list and 2 the class list.
            switch(supportedParams.indexOf(paramType.toUpperCase())) {
                case 0:
                    // Option 1 picks a Latin keyboard. When any Google IME is installed, the list
                    // is searched for one of two ids; otherwise the AOSP Latin id is used without
                    // checking that it is installed.
                    if(value.equalsIgnoreCase("1")){
                        useDefault = false;
                        if(hasGoogleInputMethod()){
                            if(MXDebug.D){
                                Log.d(logTag, "GMS image");
                            }

                            InputMethodManager iMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

                            List<InputMethodInfo> list = iMgr.getInputMethodList();
                            String googleLatin="com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME";
                            String defaultLatin="com.android.inputmethod.latin/.LatinIME";
                            // The loop stops at the first entry matching either id. Whichever
                            // appears first in the IME list wins; the google id has no priority.
                            // With neither installed, METHOD stays null and the option fails.
                            for (int input = 0; input < list.size(); ++input) {
                                if(MXDebug.D){
                                    Log.d(logTag, "Inputlist component"+list.get(input).getComponent());
                                }
                                // Each id is split into package and class parts. A component
                                // matches when its package matches and either its full or its
                                // short class name equals the class part, ignoring case.
                                String FLPkgName=googleLatin.split("/")[0];
                                String FLClsName=googleLatin.split("/")[1];
                                String DLPkgName=defaultLatin.split("/")[0];
                                String DLClsName=defaultLatin.split("/")[1];

                                if(list.get(input).getComponent().getPackageName().equalsIgnoreCase(FLPkgName)
                                        && (list.get(input).getComponent().getClassName().equalsIgnoreCase(FLClsName)
                                        ||list.get(input).getComponent().getShortClassName().equalsIgnoreCase(FLClsName))){
                                    METHOD=googleLatin;
                                    break;
                                }else if(list.get(input).getComponent().getPackageName().equalsIgnoreCase(DLPkgName)
                                        && (list.get(input).getComponent().getClassName().equalsIgnoreCase(DLClsName)
                                        ||list.get(input).getComponent().getShortClassName().equalsIgnoreCase(DLClsName))){
                                    METHOD=defaultLatin;
                                    break;
                                }
                            }

                        }else{
                            METHOD="com.android.inputmethod.latin/.LatinIME";
                        }

                        // A keyboard that was not found, or a failed settings write, yields
                        // RESULT_PARTIAL rather than RESULT_ERROR.
                        if(METHOD==null || !setDefaultInputMethod(METHOD)){
                            lastError=(ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(doc,"InputMethodDetails","exception"), "InputMethodDetails",
                                    paramType,value, "Error in setting default input method"));
                            return ParamHandler.RESULT_PARTIAL;

                        }

                    }else if(value.equalsIgnoreCase("2")){
                        // Option 2 picks a Japanese keyboard in the same way. The Google one is
                        // found by package name alone, and its id is built from whatever short
                        // class name the list reports; otherwise OpenWnn is used.
                        useDefault = false;
                        String JPMETHOD=null;
                        String openJP="jp.co.omronsoft.openwnn/.OpenWnnJAJP";


                        if(hasGoogleInputMethod()){
                            InputMethodManager iMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            List<InputMethodInfo> list = iMgr.getInputMethodList();

                            for (int input = 0; input < list.size(); ++input) {
                                // Unlike the other matches, this compares the package
                                // case-sensitively and accepts the first component of any class in
                                // that package.
                                if(list.get(input).getComponent().getPackageName().equals("com.google.android.inputmethod.japanese")){

                                    if(MXDebug.E)
                                        Log.e(logTag, "Class name"+list.get(input).getComponent().getShortClassName());
                                    JPMETHOD="com.google.android.inputmethod.japanese/"+list.get(input).getComponent().getShortClassName();
                                    break;
                                }else if(list.get(input).getComponent().getPackageName().equalsIgnoreCase(openJP.split("/")[0])
                                        && (list.get(input).getComponent().getClassName().equalsIgnoreCase(openJP.split("/")[1])
                                        ||list.get(input).getComponent().getShortClassName().equalsIgnoreCase(openJP.split("/")[1]))){
                                        JPMETHOD=openJP;
                                        break;
                                }
                            }

                        }else{
                            JPMETHOD=openJP;
                        }

                        if(JPMETHOD==null || !setDefaultInputMethod(JPMETHOD)){
                            lastError=(ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(doc,"InputMethodDetails","exception"), "InputMethodDetails",
                                    paramType,value, "Error in setting default input method"));
                            return ParamHandler.RESULT_PARTIAL;

                        }

                    }else if(value.equalsIgnoreCase("3")){
                        // Option 3 picks a Pinyin keyboard. It takes whichever of the Google or
                        // AOSP Pinyin ids appears first in the list, or the AOSP id when no Google
                        // IME exists.
                        useDefault = false;
                        String CHMETHOD=null;
                        String defaultChina="com.android.inputmethod.pinyin/.PinyinIME";
                        String googleChina="com.google.android.inputmethod.pinyin/.PinyinIME";

                        if(hasGoogleInputMethod()){
                            InputMethodManager iMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            List<InputMethodInfo> list = iMgr.getInputMethodList();

                            for (int input = 0; input < list.size(); ++input) {
                                if(MXDebug.D){
                                    Log.d(logTag, "Inputlist component"+list.get(input).getComponent());
                                }
                                String GPKGName=googleChina.split("/")[0];
                                String GClsName=googleChina.split("/")[1];
                                String DPKGName=defaultChina.split("/")[0];
                                String DClsName=defaultChina.split("/")[1];

                                if(list.get(input).getComponent().getPackageName().equalsIgnoreCase(GPKGName)
                                        && (list.get(input).getComponent().getClassName().equalsIgnoreCase(GClsName)
                                        ||list.get(input).getComponent().getShortClassName().equalsIgnoreCase(GClsName))){
                                    CHMETHOD=googleChina;
                                    break;
                                }else if(list.get(input).getComponent().getPackageName().equalsIgnoreCase(DPKGName)
                                        && (list.get(input).getComponent().getClassName().equalsIgnoreCase(DClsName)
                                        ||list.get(input).getComponent().getShortClassName().equalsIgnoreCase(DClsName))){
                                    CHMETHOD=defaultChina;
                                    break;
                                }
                            }
                        }else{
                            CHMETHOD=defaultChina;
                        }
                        if(CHMETHOD==null || !setDefaultInputMethod(CHMETHOD)){
                            lastError=(ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(doc,"InputMethodDetails","exception"), "InputMethodDetails",
                                    paramType,value, "Error in setting default input method"));
                            return ParamHandler.RESULT_PARTIAL;

                        }
                    }else if (value.equalsIgnoreCase("4")){
                        // Option 4 only sets the static flag; no setting is written here.
                        useDefault = true;
                    }else{
                        // Any other value clears the flag before failing.
                        useDefault = false;
                        lastError=(ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(doc,"InputMethodDetails","unsupported"), "InputMethodDetails",
                                paramType,value,"Wrong value of parm"));
                        return ParamHandler.RESULT_ERROR;

                    }

                    // result is still RESULT_OK at this point, so a successful option returns
                    // RESULT_OK.
                    retval = result;
                    break;

                case 1:
                    // Spaces around entries are dropped before splitting, so 'a, b' gives
                    // {'a','b'}. A second package parameter replaces the earlier array.
                    packageNames=trimCommaList(value).split(",");
                    hasPackageNames=true;
                    break;

                case 2:
                    // Class names are accepted only after a package list, so the order of
                    // parameters in the request matters.
                    if (hasPackageNames){
                        classNames=trimCommaList(value).split(",");
                        hasClassNames=true;
                    }else{
                        lastError=(ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(doc,"InputMethodDetails","missing"), "InputMethodDetails",
                                paramType,value, "package name of input method is not avaliable"));
                        return ParamHandler.RESULT_ERROR;
                    }
                    break;

                // Reached only for a name that sits in supportedParams beyond index 2, since
                // unsupported names were rejected above.
                default:
                    lastError=(ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(doc,"InputMethodDetails","unknown"),"InputMethodDetails",
                            paramType,value, "Wrong value of parm-name"));
                    return ParamHandler.RESULT_ERROR;
            }
        }
        return retval;
    }

    /**
     * Makes the given package/class id enabled and then the system default. It returns true only
     * when both settings writes succeed and an input method subtype is active afterwards.
     */
    public boolean setDefaultInputMethod(String defaultImName){
        boolean status =true;

        String enabledIms=Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);//get current enabled input methods
        if(MXDebug.D){
            Log.d(logTag, "'enabled_input_methods::" + enabledIms);
        }
        // The enabled list is a colon-separated string of ids; it is split, the new id is appended
        // if absent, and the list is joined again.
        String[] itms=enabledIms.split(":");//parse the enabled input methods
        ArrayList<String> imlist=new ArrayList<>();//store in arrayList
        for(int i=0;i<itms.length;i++){
            imlist.add(itms[i]);
        }
        if(MXDebug.D){
            Log.d(logTag, "Already enabled list"+imlist);
        }
        // contains is an exact string match on the whole id.
        if(!imlist.contains(defaultImName)){
            //Adding new input method
            imlist.add(defaultImName);
        }
        if(MXDebug.D){
            Log.d(logTag, "New enabled list"+imlist);
        }

        //set the ArrayList to enabled input methods and put the default input method
        String lst="";
        // Each id gets a trailing colon, so 'a:b' plus 'c' becomes 'a:b:c:'; trim removes only
        // whitespace, not that colon.
        for(String s: imlist)
            lst+=s+":";
        if(MXDebug.D){
            Log.d(logTag, "New list string"+lst);
        }
        // The enabled list is written first, so the id is already enabled when it becomes the
        // default.
        status &= Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, lst.trim());
        // An interrupted sleep is only printed, and the next write still happens.
        try {
            Thread.sleep(30);//short delay before the next update
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // &= on booleans evaluates both sides, so the default is still written when the first
        // write failed, but the method then returns false.
        status &= Settings.Secure.putString(context.getContentResolver(),Settings.Secure.DEFAULT_INPUT_METHOD,defaultImName.trim());
        try {
            // A longer pause follows the default write, before the active subtype is checked
            // below.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // report failure while no input method subtype is active
        InputMethodManager imgr= (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null manager also gives false, even when both writes succeeded.
        if (imgr == null || imgr.getCurrentInputMethodSubtype() == null)
            return false;


        return status;
    }

    /**
     * Requires packageNames and classNames to be set first; call validateNames. Each package
     * entry and the class entry at the same position must name one installed IME.
     */
    public int verifyInstalled(XmlDocument doc){
        int result = ParamHandler.RESULT_OK;
        boolean pkgNames = false;
        boolean clsNames = false;

        InputMethodManager iMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> list = iMgr.getInputMethodList();

        // Each requested pair is checked on its own. One unmatched pair makes the whole result
        // RESULT_ERROR, and the loop still checks the remaining pairs.
        for(int i=0; i<packageNames.length; i++){
            pkgNames = false;
            clsNames = false;
            // The scan stops only when a single list entry matches both package and class.
            // pkgNames is overwritten for every entry, so an earlier entry with the right package
            // but the wrong class does not count.
            for (int input = 0; input < list.size() && !(pkgNames && clsNames); ++input) {
                if(MXDebug.D){
                    Log.d(logTag, "Inputlist package name"+ list.get(input).getComponent().getPackageName());
                }
                if(MXDebug.D){
                    Log.d(logTag, "Inputlist class name"+ list.get(input).getComponent());
                }
                pkgNames = packageNames[i].equalsIgnoreCase(list.get(input).getComponent().getPackageName());

                if(pkgNames){
                    if(MXDebug.D){
                        Log.d(logTag, "package name matched");
                    }
                    // The class may be given as the full name or in the short form the component
                    // reports, compared ignoring case.
                    clsNames = classNames[i].equalsIgnoreCase(list.get(input).getComponent().getClassName())||(classNames[i].equalsIgnoreCase(list.get(input).getComponent().getShortClassName()));
                }
            }

            if(pkgNames && clsNames){
                if(MXDebug.D){
                    Log.d(logTag, "class value matched");
                }
                if(MXDebug.D){
                    Log.d(logTag, "VALID METHOD");
                }
            }else{
                result = ParamHandler.RESULT_ERROR;
            }
        }
        // On failure, lastError holds one 'unsupported' error that does not say which pair failed.
        if(result!=ParamHandler.RESULT_OK){
            Log.e(logTag,"no such input method in device");
            lastError=(ResponseBuilder.finishError(ResponseBuilder.setErrorType(doc,"InputMethodDetails","unsupported"), "InputMethodDetails",
                    "No such input method supported on device"));
            result = ParamHandler.RESULT_ERROR;
        }
        return result;
    }


    /**
     * Trims the spaces around each comma-separated entry and rejoins the entries with bare commas,
     * for example ' a , b ' gives 'a,b'. split drops empty trailing entries, so 'a,b,' gives
     * 'a,b'.
     */
    public String trimCommaList(String list){
        String newList = "";
        String[] entries = list.split(",");

        for(int i=0;i<entries.length-1; i++){
            newList += entries[i].trim()+",";
        }
        newList += entries[entries.length-1].trim();

        return newList;
    }


    /**
     * True when any installed IME's package name contains the Google input method prefix, so a
     * Google Latin, Japanese or Pinyin package each counts.
     */
    public boolean hasGoogleInputMethod(){
        InputMethodManager iMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> list = iMgr.getInputMethodList();
        boolean google = false;

        for (int input = 0; input < list.size(); ++input) {
            if(MXDebug.D){
                Log.d(logTag, "Inputlist" + list.get(input).getComponent().getPackageName());
            }
            if(list.get(input).getComponent().getPackageName().contains("com.google.android.inputmethod")){
                if(MXDebug.D){
                    Log.d(logTag, "Component name" + list.get(input).getComponent());
                }
                if(MXDebug.D){
                    Log.d(logTag, "Inputlist google one" + list.get(input).getComponent().getPackageName());
                }
                google = true;
                break;
            }
        }
        return google;
    }

    /**
     * Sets each listed pair as the default in turn, from last to first, so the first pair is set
     * last and stays the default when all succeed. Needs arrays of equal length, as validateNames
     * checks.
     */
    public int setAllDefaultInputMethods(XmlDocument doc){
        int result=ParamHandler.RESULT_OK;
        XmlDocument tempDoc=doc;
        for (int i = packageNames.length; i >0; --i) {
            ComponentName componentName = new ComponentName(packageNames[i - 1], classNames[i - 1]);
            // ComponentName shortens a class that lies inside its package, so package 'com.x' with
            // class 'com.x.Ime' gives the id 'com.x/.Ime'.
            String inputIdToSet = componentName.getPackageName() + "/" + componentName.getShortClassName();
            // A failure does not stop the loop. lastError keeps the message of the last failing
            // pair processed, which is the earliest failing pair in the list, while tempDoc
            // gathers the error types across all failures.
            if (!setDefaultInputMethod(inputIdToSet)) {
                tempDoc= ResponseBuilder.setErrorType(tempDoc, "InputMethodDetails", "exception");
                lastError = ResponseBuilder.finishError(tempDoc, "InputMethodDetails", "Error in set default input method:  "+packageNames[i - 1]);
                result = ParamHandler.RESULT_ERROR;
            }
        }
        return result;
    }

    /**
     * Reads the current default id. For the class part, "com.x/.Ime" gives "com.x.Ime" and a
     * full class name is kept as it is. Names other than package or class return null.
     */
    public String getDefaultInputPart(String part){
        String name = null;
        String defaults = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.DEFAULT_INPUT_METHOD);
        // The default id has the form package/class, so [0] is the package and [1] is the class,
        // possibly in short form.
        String[] defArr = defaults.split("/");
        switch(supportedParams.indexOf(part.toUpperCase())) {
            case 1:
                name = defArr[0];
                break;
            case 2:
                name = defArr[1].startsWith(".") ? defArr[0] + defArr[1] : defArr[1];
                break;
            default:
                name = null;
        }
        return name;
    }


}
