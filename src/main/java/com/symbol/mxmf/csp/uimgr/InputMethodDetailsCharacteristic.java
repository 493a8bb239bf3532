/*
 * Sets the device's default input method from parameter values and reports which one is current.
 * handleParameter processes one parameter per call: option values 1 to 3 pick a keyboard and apply
 * it at once through changeInputMethod, which merges it into the enabled list and writes the
 * default setting, while value 4 only sets a shared static flag. The package and class parameters
 * are stored as comma-separated arrays in instance fields, and the class parameter is accepted
 * only after the package parameter has been handled on the same object. areAllParmAvaliable,
 * validinputmethod and setInputMethod read those arrays, so both parameters must be stored before
 * they are called. handleQuery and getCharacteristic read the current DEFAULT_INPUT_METHOD setting
 * back, split at "/".
 */
package com.symbol.mxmf.csp.uimgr;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.symbol.common.xml.ResponseBuilder;
import com.symbol.xml.XmlDocument;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InputMethodDetailsCharacteristic extends Characteristic
{
	
	private static String TAG = "InputMethodDetailsCharacteristic";
	//Constants
	public static final String INPUT_METHOD_DETAILS_TLC = "InputMethodDetails";
	/**
	 * Static, so every instance shares it; option value "4" sets it to true, and option values 1,
	 * 2, 3 and any unsupported value set it to false.
	 */
	public static boolean USER_DEFINED_INPUT_METHOD = false;

	/**
	 * Reset to SUCCESS at the start of each handleParameter call; branches that report an error
	 * without returning early set it to ERROR and leave through the final return.
	 */
	private int returnVal = SUCCESS;

	public static final String GOOGLE_INPUT_PACKAGE_NAME = "com.google.android.inputmethod";

	// Parm names
	public static String[] validParmNames = { "INPUTMETHODOPTION",
			"INPUTMETHODPACKAGENAME", "INPUTMETHODCLASSNAME" };

	// Input method option values
	private static final String ZERO = "0";
	private static final String ONE = "1";
	private static final String TWO = "2";
	private static final String THREE = "3";
	private static final String FOUR = "4";
	/**
	 * These four fields are written by handleParameter and read by the later validation and apply
	 * methods; they keep their values for the life of the object.
	 */
	boolean isPackageValue = false;
	boolean isClassName = false;
	String[] packageName;
	String[] classValue;
	/**
	 * Each entry is in the "package/class" form that DEFAULT_INPUT_METHOD holds, and matching is
	 * exact, so "com.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME" would not
	 * match the first entry.
	 */
	private String[] defaultInputMethods = {
			"com.android.inputmethod.latin/.LatinIME",
			"jp.co.omronsoft.openwnn/.OpenWnnJAJP",
			"com.android.inputmethod.pinyin/.PinyinIME" };
	/**
	 * Must not exceed the length of defaultInputMethods, because UserDefinedInputMethodStatus
	 * indexes that array up to this count.
	 */
	private static final int NO_OF_DEFAULT_INPUT_METHODS = 3;

	private Context context;

		public InputMethodDetailsCharacteristic(Context context) {
		super();
		// The position of a name in this list picks the switch case in handleParameter and
		// handleQuery: 0 is the option, 1 the package and 2 the class.
		this.initializeParameterNames(validParmNames);
		this.context = context;
	}

	// Returns true if the current default input method is one of the built-in defaults
	public boolean UserDefinedInputMethodStatus() {
		String currentInputMethod = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD);
		for (int i = 0; i < NO_OF_DEFAULT_INPUT_METHODS; i++) {
			if (currentInputMethod.equals(defaultInputMethods[i]))
				return true;
		}
		return false;
	}

	/**
	 * Returns SUCCESS only when both the package and class parameters were stored and hold the
	 * same number of items. For example, "a.b,c.d" with class "X" gives 2 against 1, so ERROR is
	 * returned with a "missing" error.
	 */
	public int areAllParmAvaliable(XmlDocument responseXml) 
	{

		int isValidCombination = SUCCESS;
		if (isPackageValue && isClassName) {
			if (packageName.length != classValue.length) {
				isValidCombination = ERROR;
				responseXml = ResponseBuilder.setErrorType(responseXml, INPUT_METHOD_DETAILS_TLC, "missing");
				lastError = ResponseBuilder.finishError(responseXml, INPUT_METHOD_DETAILS_TLC, "PackageNames or ClassNames are missing");
			}
		} else {
			isValidCombination = ERROR;
			lastError = ResponseBuilder.finishError(ResponseBuilder.setErrorType(responseXml, INPUT_METHOD_DETAILS_TLC, "missing"), INPUT_METHOD_DETAILS_TLC, "Package or Class name Parm is missing in Input XML");
		}
		return isValidCombination;
	}

	/**
	 * Returns true only when both settings writes succeed and the input method service then
	 * reports a current subtype; any other outcome gives false.
	 */
	public boolean changeInputMethod(String inputMethod) {
		// Get the enabled package names from the sub-system
		boolean ret = true;
		String enabledLists = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);

		if(MXDebug.D)Log.d(TAG, "'enabled_input_methods::" + enabledLists);
		String[] elements = enabledLists.split(":");
		ArrayList<String> newList = new ArrayList<String>();
		for (int index = 0; index < elements.length; index++) {
			newList.add(elements[index]);
		}
		if(MXDebug.D)Log.d(TAG, "Already enabled list" + newList);

		// Add the given package name if it is not in the enabled packages
		if (!newList.contains(inputMethod)) {
			newList.add(inputMethod);
		}

		if(MXDebug.D)Log.d(TAG, "New enabled list" + newList);
		// Insert the package names into the settings database
		String listString = "";
		for (String listInput : newList) {
			// Every entry is followed by a colon, so ["a/.X", "b/.Y"] becomes "a/.X:b/.Y:"; the
			// trim on the write below removes only whitespace, so the trailing colon stays.
			listString += listInput + ":";
		}
		if(MXDebug.D)Log.d(TAG, "New list string" + listString);

		ret = Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, listString.trim());
		try {
			// A short pause separates the enabled-list write from the default write, and a longer
			// pause follows before the subtype is read back.
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		ret &= Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, inputMethod.trim());
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		InputMethodManager mImm = (InputMethodManager) context
		.getSystemService(Context.INPUT_METHOD_SERVICE);
		InputMethodSubtype subtype = null;
		if (mImm != null)
			subtype = mImm.getCurrentInputMethodSubtype();
		// A missing service or a null subtype counts as failure even when both settings writes
		// returned true.
		if (mImm == null || subtype == null)
			return false;
		return ret;
	}

	/**
	 * Gets the current user defined charecteristic value of the
	 * inputmethoddetails charecteristic
	 * 
	 * @return Returns the user defined charecteristic value xml for all
	 *         parameters.
	 */
	public String getCharacteristic() {
		// Adds one element per parm name inside the section. The option parm gets a null value,
		// because handleQuery only answers the package and class indices.
		String charXML = XmlDocument.startSection(INPUT_METHOD_DETAILS_TLC);
		for (int i = 0; i < validParmNames.length; i++) {
			charXML += getParmValue(validParmNames[i]);
		}
		charXML += XmlDocument.endElement();
		return charXML;

	}

	/**
	 * Returns the user defined charecteristic value of parm name passed
	 * 
	 * @param parmName
	 *            name of the parameter
	 * 
	 * @return the user defined charecteristic value for specified parmName
	 */
	public String getParmValue(String parmName) {
		// Calls the one-argument handleQuery overload below, not the two-argument base-class
		// method, and lowercases the element name.
		return XmlDocument.element(parmName.toLowerCase(), handleQuery(parmName));
	}

	@Override
	public int handleParameter(String parmName, String value, XmlDocument response) {
		returnVal = SUCCESS;
		lastError = "ERR_SUCCESS";
		if(MXDebug.D)Log.d(TAG, "param Type is in handleParameter:: " + parmName);
		// Names are matched without regard to case by uppercasing with a fixed locale, so
		// "inputMethodOption" maps to index 0 whatever the device locale is.
		if (!validParmNamesList.contains(parmName.toUpperCase(Locale.ENGLISH))) {
	
			lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(response, INPUT_METHOD_DETAILS_TLC,
					"unsupported"), INPUT_METHOD_DETAILS_TLC, parmName, value,
					"Param type is not supported");
			return ERROR;
		}
		if(MXDebug.D)Log.d(TAG, "param Type is in handleParameter:: " + parmName
				+ "  value is ::" + value);
		if (value == null || value.isEmpty()) {
			lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(response, INPUT_METHOD_DETAILS_TLC, "invalid"),
					INPUT_METHOD_DETAILS_TLC, parmName, value,
					"Param value is null or empty");
			return ERROR;
		}

		switch (validParmNamesList.indexOf(parmName.toUpperCase(Locale.ENGLISH))) 
		{

		case 0:
			// Option values are compared without regard to case; anything other than "1" to "4"
			// gets an "unsupported" error and ERROR.
			if (value.equalsIgnoreCase(ONE))
			{
				USER_DEFINED_INPUT_METHOD = false;
				// Stays as the target on images where isGMSimage finds no matching package.
				String gBoardInputMethod = "com.android.inputmethod.latin/.LatinIME";
				if (isGMSimage()) {

					if(MXDebug.D)Log.d(TAG, "GMS image");
					InputMethodManager mInputMethodManager = (InputMethodManager)
					context.getSystemService(Context.INPUT_METHOD_SERVICE);
					List<InputMethodInfo> inputList = mInputMethodManager.getInputMethodList();
					String ret = null;
					// The first installed entry that matches wins. The class may match as a full
					// or a short name. If nothing matches, ret stays null and the option fails.
					for (int count = 0; count < inputList.size(); count++)
					{
						if(MXDebug.D)Log.d(TAG, "Inputlist component"+inputList.get(count).getComponent());
						// For each installed entry the first candidate is checked before the
						// second, and the scan stops at the first entry that matches either, so
						// list order decides the result.
						String googleDefaultInputMethodCombo = "com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME";
						String[] splitgoogleDefaultInputMethodCombo = googleDefaultInputMethodCombo.split("/");
						String googleDefaultGboardCombo = "com.android.inputmethod.latin/.LatinIME";
						String[] splitgoogleDefaultGboardCombo = googleDefaultGboardCombo.split("/");
						if ((inputList.get(count).getComponent().getPackageName().equalsIgnoreCase(splitgoogleDefaultInputMethodCombo[0]))
								&& (inputList.get(count).getComponent().getClassName().equalsIgnoreCase(splitgoogleDefaultInputMethodCombo[1])
								|| inputList.get(count).getComponent().getShortClassName().equalsIgnoreCase(splitgoogleDefaultInputMethodCombo[1])))
						{
							ret = googleDefaultInputMethodCombo;
							break;
						}
						else if ((inputList.get(count).getComponent().getPackageName().equalsIgnoreCase(splitgoogleDefaultGboardCombo[0]))
								&& (inputList.get(count).getComponent().getClassName().equalsIgnoreCase(splitgoogleDefaultGboardCombo[1])
								|| inputList.get(count).getComponent().getShortClassName().equalsIgnoreCase(splitgoogleDefaultGboardCombo[1])))
						{
							ret = googleDefaultGboardCombo;
							break;
						}
					}
	
					// Stays null when nothing matched; the check below then returns EXCEPTION
					// without calling changeInputMethod.
					gBoardInputMethod = ret;
	
				}
	
				if (gBoardInputMethod == null || !changeInputMethod(gBoardInputMethod))
				{
					lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(response, INPUT_METHOD_DETAILS_TLC, "exception"), INPUT_METHOD_DETAILS_TLC, parmName, value, "Error in setting default input method");
					return EXCEPTION;
				}
			}
			else if (value.equalsIgnoreCase(TWO)) 
			{
				USER_DEFINED_INPUT_METHOD = false;
				if (isGMSimage()) 
				{
					String defaultOpenWnnJPInputMethod = null;
					String[] splitdefaultOpenWnnJPInputMethod = "jp.co.omronsoft.openwnn/.OpenWnnJAJP".split("/");
	
					InputMethodManager mInputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					List<InputMethodInfo> inputList = mInputMethodManager.getInputMethodList();
	
					for (int count = 0; count < inputList.size(); count++)
					{	
						// This package is matched exactly and case-sensitively with any class, and
						// its short class name is appended after the slash to form the target.
						if (inputList.get(count).getComponent().getPackageName().equals("com.google.android.inputmethod.japanese"))
						{
							if(MXDebug.E)Log.e(TAG, "Class name"+inputList.get(count).getComponent().getShortClassName());
							defaultOpenWnnJPInputMethod = "com.google.android.inputmethod.japanese/";
							defaultOpenWnnJPInputMethod += inputList.get(count).getComponent().getShortClassName();
							break;
						}
						else if (inputList.get(count).getComponent().getPackageName().equalsIgnoreCase(splitdefaultOpenWnnJPInputMethod[0]))
						{
							if((inputList.get(count).getComponent().getClassName().equalsIgnoreCase(splitdefaultOpenWnnJPInputMethod[1]) || inputList.get(count).getComponent().getShortClassName().equalsIgnoreCase(splitdefaultOpenWnnJPInputMethod[1])))
							{
								defaultOpenWnnJPInputMethod = "jp.co.omronsoft.openwnn/.OpenWnnJAJP";
								break;
							}
						}
					}
					if (defaultOpenWnnJPInputMethod == null || !changeInputMethod(defaultOpenWnnJPInputMethod))
					{
						lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(response, INPUT_METHOD_DETAILS_TLC, "exception"), INPUT_METHOD_DETAILS_TLC, parmName, value, "Error in setting default input method");
						return EXCEPTION;
					}
				} 
				else if (!changeInputMethod("jp.co.omronsoft.openwnn/.OpenWnnJAJP")) 
				{
					lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(response, INPUT_METHOD_DETAILS_TLC,	"exception"), INPUT_METHOD_DETAILS_TLC, parmName, value, "Error in setting default input method");
					return EXCEPTION;
				}
			} 
			else if (value.equalsIgnoreCase(THREE))
			{
			    USER_DEFINED_INPUT_METHOD = false;
				if (isGMSimage())
				{
					String defaultPinyinInputMethod = null;
					InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					List<InputMethodInfo> inputList = mInputMethodManager.getInputMethodList();
					// Follows the same first-match search as option 1, using this option's two
					// candidates.
					for (int count = 0; count < inputList.size(); count++) 
					{
						if(MXDebug.D)Log.d(TAG, "Inputlist component"+ inputList.get(count).getComponent());
						String googleDefaultInputMethodCombo = "com.google.android.inputmethod.pinyin/.PinyinIME";
						String[] splitgoogleDefaultInputMethodCombo = googleDefaultInputMethodCombo.split("/");
						String googleDefaultPinyinCombo = "com.android.inputmethod.pinyin/.PinyinIME";
						String[] splitgoogleDefaultPinyinCombo = googleDefaultPinyinCombo.split("/");
						if ((inputList.get(count).getComponent().getPackageName().equalsIgnoreCase(splitgoogleDefaultInputMethodCombo[0]))
								&& (inputList.get(count).getComponent().getClassName().equalsIgnoreCase(splitgoogleDefaultInputMethodCombo[1])
								|| inputList.get(count).getComponent().getShortClassName().equalsIgnoreCase(splitgoogleDefaultInputMethodCombo[1])))
						{
							defaultPinyinInputMethod = googleDefaultInputMethodCombo;
							break;
						} 
						else if ((inputList.get(count).getComponent().getPackageName().equalsIgnoreCase(splitgoogleDefaultPinyinCombo[0]))
								&& (inputList.get(count).getComponent().getClassName().equalsIgnoreCase(splitgoogleDefaultPinyinCombo[1])
								|| inputList.get(count).getComponent().getShortClassName().equalsIgnoreCase(splitgoogleDefaultPinyinCombo[1])))
						{
							defaultPinyinInputMethod = googleDefaultPinyinCombo;
							break;
						}
					}
					if (defaultPinyinInputMethod == null || !changeInputMethod(defaultPinyinInputMethod)) 
					{
						lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(response, INPUT_METHOD_DETAILS_TLC, "exception"), INPUT_METHOD_DETAILS_TLC, parmName, value, "Error in setting default input method");
						return EXCEPTION;
					}
				}
				else
				{
					if (!changeInputMethod("com.android.inputmethod.pinyin/.PinyinIME")) 
					{
						lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(response, INPUT_METHOD_DETAILS_TLC, "exception"), INPUT_METHOD_DETAILS_TLC, parmName, value, "Error in setting default input method");
						return EXCEPTION;
					}
				}
			}
			else if (value.equalsIgnoreCase(FOUR)) 
			{
			    // Changes no settings, so the call ends with SUCCESS.
			    USER_DEFINED_INPUT_METHOD = true;
				
			}
			else 
			{
				USER_DEFINED_INPUT_METHOD = false;
			    lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(response, INPUT_METHOD_DETAILS_TLC,	"unsupported"), INPUT_METHOD_DETAILS_TLC, parmName, value, "Wrong value of parm");
				returnVal = ERROR;
			}
			break;
	
		case 1:
			// Spaces around commas are removed first, so " a.b , c.d " becomes "a.b,c.d" and
			// splits into ["a.b", "c.d"].
			String package_Name = removeWhitespace(value);
			packageName = package_Name.split(",");
			isPackageValue = true;
			break;
	
		case 2:
			// Depends on the package parm having been handled earlier on this object. Without it,
			// a "missing" error is recorded and classValue keeps its previous value.
			if (isPackageValue) 
			{
				String class_Name = removeWhitespace(value);
				classValue = class_Name.split(",");
				isClassName = true;
			}
			else
			{
				lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(response, INPUT_METHOD_DETAILS_TLC, "missing"), INPUT_METHOD_DETAILS_TLC, parmName, value, "package name of input method is not avaliable");
				returnVal = ERROR;
			}
			break;
	
		default:
			
			lastError = ResponseBuilder.createErrorResponse(ResponseBuilder.setErrorType(response, INPUT_METHOD_DETAILS_TLC, "unknown"),	INPUT_METHOD_DETAILS_TLC, parmName, value, "Wrong value of parm-name");
			returnVal = ERROR;
		}
	
		return returnVal;
	}
	
		

	/**
	 * Returns the package part for index 1, the class part for index 2, and null for any other
	 * name, the option parm included.
	 */
	public String handleQuery(String queryName) {
		String result = null;
		String currentInputMethod = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD);
		String[] splitCurrentInputMethod = currentInputMethod.split("/");
		switch (validParmNamesList.indexOf(queryName.toUpperCase(Locale.ENGLISH))) {
		case 1:
			result = splitCurrentInputMethod[0];
			break;

		case 2:
			// Expand a short class name (".Name") into the fully qualified form
			result = splitCurrentInputMethod[1].startsWith(".") ? splitCurrentInputMethod[0] + splitCurrentInputMethod[1] : splitCurrentInputMethod[1];
			break;

		default:
			break;
		}
		return result;
	}

	/**
	 * @return true if a Google input method is installed
	 * 
	 */
	public boolean isGMSimage() 
	{
		InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		List<InputMethodInfo> inputList = mInputMethodManager.getInputMethodList();
		boolean ret = false;
		for (int count = 0; count < inputList.size(); count++) 
		{
			if(MXDebug.D)Log.d(TAG, "Inputlist"+ inputList.get(count).getComponent().getPackageName());
			// A substring test, so any installed package whose name contains the constant counts;
			// the scan stops at the first such package.
			if (inputList.get(count).getComponent().getPackageName().contains(GOOGLE_INPUT_PACKAGE_NAME))
			{
				if(MXDebug.D)Log.d(TAG, "Component name"+inputList.get(count).getComponent());
				if(MXDebug.D)Log.d(TAG, "Inputlist google one"+inputList.get(count).getComponent().getPackageName());
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Trims each comma-separated item and joins them again; empty items are kept, so "a, ,b" gives
	 * "a,,b", and a value without commas comes back trimmed.
	 */
	public String removeWhitespace(String value) 
	{
		String packageNames = "";
		String g = "";
		String[] whitePackageName = value.split(",");
		// Stops one item short, so the last item is appended after the loop without a trailing
		// comma.
		for (int i = 0; i < whitePackageName.length - 1; i++) {
			g = whitePackageName[i].trim();
			packageNames += g + ",";
		}
		g = whitePackageName[whitePackageName.length - 1].trim();
		packageNames += g;
		return packageNames;
	}

	/**
	 * Applies the pairs from last to first, so the pair at index 0 is written last and becomes the
	 * default. A failure does not stop the loop, and lastError keeps the message of the last pair
	 * that failed. classValue must be at least as long as packageName, which areAllParmAvaliable
	 * checks.
	 */
	public int setInputMethod(XmlDocument responseXml) {
		int isValidcondition = SUCCESS;
		ComponentName componentName;
		int length = packageName.length;
		while (length > 0) {
			componentName = new ComponentName(
					packageName[length - 1], classValue[length - 1]);
			// ComponentName shortens the class when it starts with the package, so package "a.b"
			// with class "a.b.Ime" gives "a.b/.Ime".
			String inputMethod = componentName.getPackageName() + "/"
					+ componentName.getShortClassName();
			if (!changeInputMethod(inputMethod)) {
				isValidcondition = ERROR;
				responseXml = ResponseBuilder.setErrorType(responseXml,
						INPUT_METHOD_DETAILS_TLC, "exception");
				lastError = ResponseBuilder.finishError(responseXml,
						INPUT_METHOD_DETAILS_TLC,
						"Error in set default input method:  "
								+ packageName[length - 1]);
			}
			length -= 1;

		}
		return isValidcondition;
	}

	/**
	 * Succeeds when some installed entry has a package equal to every packageName item and a class
	 * matching every classValue item, by full or short name and without regard to case. With one
	 * pair this checks that the pair is installed. With two different packages no single entry can
	 * match both, so ERROR results.
	 */
	public int validinputmethod(XmlDocument responseXml) {
		InputMethodManager mInputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		List<InputMethodInfo> inputList = mInputMethodManager
				.getInputMethodList();
		boolean isPackageName = false;
		boolean isshortName = false;
		int isValidMethod = SUCCESS;
		for (int count = 0; count < inputList.size(); count++) {
			if(MXDebug.D)Log.d(TAG, "Inputlist package name"
					+ inputList.get(count).getComponent().getPackageName());
			if(MXDebug.D)Log.d(TAG,
					"Inputlist class name"
							+ inputList.get(count).getComponent());
			// Stops at the first package item that differs from this entry's package and records
			// ERROR; a later match can still overwrite that.
			for (int len = 0; len < packageName.length; len++) {
				if (packageName[len].equalsIgnoreCase(inputList.get(count)
						.getComponent().getPackageName())) {
					isPackageName = true;
				} else {
					isPackageName = false;
					isValidMethod = ERROR;
					break;
				}
			}
			if (isPackageName) {
                if(MXDebug.D)Log.d(TAG, "package name matched");
               
            for (int classLen = 0; classLen < classValue.length; classLen++) {
                if (classValue[classLen].equalsIgnoreCase(inputList.get(count)
                        .getComponent().getClassName())
                        || classValue[classLen]
                                .equalsIgnoreCase(inputList.get(count)
                                        .getComponent().getShortClassName())) {
                    isshortName = true;
                } else {
                    isshortName = false;
                    isValidMethod = ERROR;
                    break;
                }
            }

            // A full match overwrites any ERROR recorded for earlier entries and stops scanning
            // the list.
            if (isPackageName && isshortName) {
            	if(MXDebug.D)Log.d(TAG, "class value matched");
            	if(MXDebug.D)Log.d(TAG, "VALID METHOD");
                isValidMethod = SUCCESS;
                break;
            }
        }
		}
		// Any path that ends without a full match reports "unsupported" and normalizes the result
		// to ERROR.
		if (isValidMethod != SUCCESS) {
			Log.e(TAG, "no such input method in device");
			responseXml = ResponseBuilder.setErrorType(responseXml, INPUT_METHOD_DETAILS_TLC, "unsupported");
			lastError = ResponseBuilder.finishError(responseXml, INPUT_METHOD_DETAILS_TLC, "No such input method supported on device");
			isValidMethod = ERROR;
		}
		return isValidMethod;
	}

}
