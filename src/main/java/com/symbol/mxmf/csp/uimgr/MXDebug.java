package com.symbol.mxmf.csp.uimgr;

/**
 * Switches for guarded debug logging; all start off, so those log calls are skipped.
 */
public class MXDebug {
	/**
	 * Used to enable and disable debug logging
	 */
    static boolean D = false;
    static boolean I = false;
    static boolean E = false;
    
}
