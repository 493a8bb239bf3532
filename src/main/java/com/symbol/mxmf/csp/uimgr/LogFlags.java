package com.symbol.mxmf.csp.uimgr;

class LogFlags {
	/**
	 * Each flag gates its own category of debug logging.
	 */
	static boolean debugConnection = false; // Make this false for released app
	// Make this false for released app
	static boolean debugRequest    = false; 

    // Make this false for released app
    static boolean debugVerbose    = false;
}
