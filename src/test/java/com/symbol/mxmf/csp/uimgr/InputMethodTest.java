/*
 * Tests how the started service sets the default input method from InputMethodDetails. Each test
 * starts with OTHER as the default and LATIN installed, sends a request built by details, then
 * checks the answer text and the default and enabled secure settings. Options 1 to 3 pick built-in
 * keyboards and prefer the Google packages when they are installed, option 4 takes lists of
 * package and class names, and failures come back as desc text in the answer.
 */
package com.symbol.mxmf.csp.uimgr;

import static com.symbol.mxmf.csp.uimgr.DeviceHost.GOOGLE_LATIN;
import static com.symbol.mxmf.csp.uimgr.DeviceHost.LATIN;
import static com.symbol.mxmf.csp.uimgr.DeviceHost.parm;
import static com.symbol.mxmf.csp.uimgr.DeviceHost.uiMgr;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

/** The default input method set through InputMethodDetails. */
@RunWith(RobolectricTestRunner.class)
public class InputMethodTest {

    static final String OTHER = "com.example.ime/.Keyboard";

    DeviceHost host;

    @Before
    public void setUp() {
        host = new DeviceHost();
        // OTHER comes first and so is the default; an unchanged default after a failing request
        // shows that nothing was written.
        host.installInputMethods(OTHER, LATIN);
        host.start();
    }

    /**
     * The InputMethodAction parm comes before the nested InputMethodDetails characteristic inside
     * UiMgr.
     */
    static String details(String action, String body) {
        return uiMgr(parm("InputMethodAction", action)
                + "<characteristic type=\"InputMethodDetails\">" + body + "</characteristic>");
    }

    String defaultIme() {
        return host.secure(Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    @Test(timeout = 60000)
    public void optionOneMakesLatinTheEnabledDefault() throws Exception {
        String answer = host.send(details("1", parm("InputMethodOption", "1")));

        assertThat(answer, not(containsString("error")));
        assertEquals(LATIN, defaultIme());
        // The new default is added after the existing entry, each entry followed by a colon:
        // OTHER:LATIN:.
        assertEquals(OTHER + ":" + LATIN + ":", host.secure(Settings.Secure.ENABLED_INPUT_METHODS));
    }

    @Test(timeout = 60000)
    public void builtInOptionsPickTheGoogleVariantWhereInstalled() throws Exception {
        host.send(details("1", parm("InputMethodOption", "2")));
        // Only OTHER and LATIN are installed here, and options 2 and 3 still set the AOSP Japanese
        // and Pinyin ids.
        assertEquals("jp.co.omronsoft.openwnn/.OpenWnnJAJP", defaultIme());
        host.send(details("1", parm("InputMethodOption", "3")));
        assertEquals("com.android.inputmethod.pinyin/.PinyinIME", defaultIme());

        // Once the Google packages are installed, option 1 picks GOOGLE_LATIN and option 2 picks
        // Mozc.
        host.installInputMethods(OTHER, "com.google.android.inputmethod.japanese/.MozcService", GOOGLE_LATIN);
        host.send(details("1", parm("InputMethodOption", "1")));
        assertEquals(GOOGLE_LATIN, defaultIme());
        host.send(details("1", parm("InputMethodOption", "2")));
        assertEquals("com.google.android.inputmethod.japanese/.MozcService", defaultIme());
    }

    @Test(timeout = 60000)
    public void builtInOptionsFailWhereTheGoogleImesLackTheirKeyboard() throws Exception {
        // With a Google Japanese keyboard installed but no Google Latin, options 1 and 3 fail;
        // with Google Latin but no Google Japanese, option 2 fails, and the default stays OTHER
        // throughout.
        host.installInputMethods(OTHER, "com.google.android.inputmethod.japanese/.MozcService");
        assertThat(host.send(details("1", parm("InputMethodOption", "1"))), containsString("desc=\"Error in setting default input method\""));
        assertThat(host.send(details("1", parm("InputMethodOption", "3"))), containsString("desc=\"Error in setting default input method\""));

        host.installInputMethods(OTHER, GOOGLE_LATIN);
        assertThat(host.send(details("1", parm("InputMethodOption", "2"))), containsString("desc=\"Error in setting default input method\""));
        assertEquals(OTHER, defaultIme());
    }

    @Test(timeout = 60000)
    public void optionFourEnablesEachNamedImeAndDefaultsToTheFirst() throws Exception {
        // The lists pair up by position after trimming the spaces: a.b with a.b.X gives a.b/.X,
        // and c.d with c.d.Y gives c.d/.Y. The first pair becomes the default, and the enabled
        // list reads OTHER:c.d/.Y:a.b/.X:, with the later pair added first.
        String answer = host.send(details("1", parm("InputMethodOption", "4")
                + parm("InputMethodPackageName", "a.b, c.d") + parm("InputMethodClassName", "a.b.X, c.d.Y")));

        assertThat(answer, not(containsString("error")));
        assertEquals("a.b/.X", defaultIme());
        assertEquals(OTHER + ":c.d/.Y:a.b/.X:", host.secure(Settings.Secure.ENABLED_INPUT_METHODS));
    }

    @Test(timeout = 60000)
    public void refusesMismatchedListsClassesFirstAndUnknownOptions() throws Exception {
        // Two package names against one class name fail, and the whole UiMgr section turns into a
        // characteristic-error with desc "exception".
        String unequal = host.send(details("1", parm("InputMethodOption", "4")
                + parm("InputMethodPackageName", "a.b, c.d") + parm("InputMethodClassName", "a.b.X")));
        assertThat(unequal, containsString("desc=\"PackageNames or ClassNames are missing\""));
        assertThat(unequal, containsString("<characteristic-error desc=\"exception\" type=\"UiMgr\""));

        // A class name given before any package name, with no option, is refused; the expected
        // text keeps the answer's own spelling.
        String classesFirst = host.send(details("1", parm("InputMethodClassName", "a.b.X")
                + parm("InputMethodPackageName", "a.b")));
        assertThat(classesFirst, containsString("desc=\"package name of input method is not avaliable\""));

        // Option 7 is outside the known options, and the default stays OTHER.
        assertThat(host.send(details("1", parm("InputMethodOption", "7"))), containsString("desc=\"Wrong value of parm\""));
        assertEquals(OTHER, defaultIme());
    }

    @Test(timeout = 60000)
    public void actionZeroLeavesTheInputMethodAlone() throws Exception {
        String request = details("0", parm("InputMethodOption", "1"));

        String answer = host.send(request);

        // With action 0 the nested section comes back unchanged and nothing is set.
        assertThat(answer, containsString("<characteristic type=\"InputMethodDetails\"><parm name=\"InputMethodOption\" value=\"1\"/></characteristic>"));
        assertEquals(OTHER, defaultIme());
    }

    @Test(timeout = 60000)
    public void answersAnErrorWhereNoSubtypeIsCurrent() throws Exception {
        // Clears the current subtype that installInputMethods set, so setting the default fails.
        ShadowInputMethodManager.reset();

        String answer = host.send(details("1", parm("InputMethodOption", "1")));

        assertThat(answer, containsString("desc=\"Error in setting default input method\""));
    }
}
