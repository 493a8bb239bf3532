/*
 * Tests how the service answers queries about UiMgr. Each parm-query in the request is turned into
 * a parm in place, its value read from the binders that setUp configures before start. A
 * characteristic-query for UiMgr or InputMethodDetails expands into that section's full set of
 * parms, and unknown or version-gated queries answer with error text.
 */
package com.symbol.mxmf.csp.uimgr;

import static com.symbol.mxmf.csp.uimgr.DeviceHost.parm;
import static com.symbol.mxmf.csp.uimgr.DeviceHost.uiMgr;
import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Single parm-queries, the whole UiMgr, and InputMethodDetails. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest {

    DeviceHost host;

    @Before
    public void setUp() {
        host = new DeviceHost();
        // These settings lead to the expected answers: clipboard false gives ClipboardUsage 2,
        // quickSettingsMenu false gives QuickSettings 2, homeKeyDisabled true gives HomeKeyUsage
        // 2, and the fields left at their defaults answer 1.
        host.addon.clipboard = false;
        host.addon.quickSettingsMenu = false;
        host.lockout.homeKeyDisabled = true;
        host.settings.locale = "de_DE";
        host.start();
    }

    /**
     * The answer keeps the order of the names given here.
     */
    static String queries(String... names) {
        StringBuilder body = new StringBuilder();
        for (String name : names)
            body.append("<parm-query name=\"").append(name).append("\"/>");
        return uiMgr(body.toString());
    }

    void useDefaultIme(String id) {
        Settings.Secure.putString(host.app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
    }

    @Test(timeout = 60000)
    public void answersEachParmQuery() throws Exception {
        String answer = host.send(queries("Version", "ClipboardUsage", "AutoCorrectUsage",
                "BluetoothPairingPopUpUsage", "HomeKeyUsage", "CurrentLocale", "InputMethodOption",
                "NotificationPullDown", "NotificationSettings", "QuickSettings", "NetworkMonitorNotification"));

        // The answer is the request with each parm-query renamed to a parm carrying its value, in
        // the same order; Version answers 5.2.0, not the section's 5.2.
        assertEquals(uiMgr(parm("Version", "5.2.0") + parm("ClipboardUsage", "2") + parm("AutoCorrectUsage", "1")
                + parm("BluetoothPairingPopUpUsage", "1") + parm("HomeKeyUsage", "2") + parm("CurrentLocale", "de_DE")
                + parm("InputMethodOption", "1") + parm("NotificationPullDown", "1") + parm("NotificationSettings", "1")
                + parm("QuickSettings", "2") + parm("NetworkMonitorNotification", "1")), answer);
    }

    @Test(timeout = 60000)
    public void gatedQueriesAnswerNotSupportedBelowTheirMxOsx() throws Exception {
        // With this lower MX version, NotificationSettings is still answered, while QuickSettings
        // and NetworkMonitorNotification carry a message as their value.
        host.systemInfo.mxVersion = "MX_9.0_5.1.0";

        String answer = host.send(queries("NotificationSettings", "QuickSettings", "NetworkMonitorNotification"));

        assertThat(answer, containsString(parm("NotificationSettings", "1")));
        assertThat(answer, containsString(parm("QuickSettings", "This feature not supported below MX-OSx 5.2")));
        assertThat(answer, containsString(parm("NetworkMonitorNotification", "This feature is not supported below MX-OSx 6.1")));
    }

    @Test(timeout = 60000)
    public void refusesAnUnknownQueryAndAnswersQueriesBesideParms() throws Exception {
        // A name the service does not know gets a parm-error whose desc says so.
        assertThat(host.send(queries("Wallpaper")), containsString("desc=\"Param query is not supported\""));

        // A parm sets a value and the parm-query after it reads the value back; the given parms
        // stay in the answer, and the locale set as it-IT reads back as it_IT.
        String mixed = host.send(uiMgr(parm("ClipboardUsage", "1") + "<parm-query name=\"ClipboardUsage\"/>"
                + parm("CurrentLocale", "it-IT") + "<parm-query name=\"CurrentLocale\"/>"));
        assertEquals(uiMgr(parm("ClipboardUsage", "1") + parm("ClipboardUsage", "1")
                + parm("CurrentLocale", "it-IT") + parm("CurrentLocale", "it_IT")), mixed);
    }

    @Test(timeout = 60000)
    public void inputMethodOptionFollowsTheDefaultIme() throws Exception {
        // The default IME selects the option: OpenWnn answers 2, Google Pinyin answers 3, and any
        // other id answers 4.
        String[] ids = {"jp.co.omronsoft.openwnn/.OpenWnnJAJP", "com.google.android.inputmethod.pinyin/.PinyinIME", "a.b/.X"};
        String[] options = {"2", "3", "4"};
        for (int i = 0; i < ids.length; i++) {
            useDefaultIme(ids[i]);
            assertThat(host.send(queries("InputMethodOption")), containsString(parm("InputMethodOption", options[i])));
        }
    }

    @Test(timeout = 60000)
    public void answersTheWholeUiMgr() throws Exception {
        String answer = host.send("<wap-provisioningdoc><characteristic-query type=\"UiMgr\"/></wap-provisioningdoc>");

        // The whole-section answer spells ClipBoardUsage with a capital B, unlike the parm-query
        // name, and lists the parms in its own order.
        assertEquals(uiMgr(parm("ClipBoardUsage", "2") + parm("AutoCorrectUsage", "1") + parm("HomeKeyUsage", "2")
                + parm("BluetoothPairingPopUpUsage", "1") + parm("CurrentLocale", "de_DE")
                + parm("InputMethodAction", "1") + "<characteristic type=\"InputMethodDetails\">"
                + parm("InputMethodOption", "1") + "</characteristic>"), answer);
    }

    @Test(timeout = 60000)
    public void answersInputMethodDetailsWithNamesForOptionFour() throws Exception {
        // The shorthand ".X" is expanded against the package, so the answer gives a.b and a.b.X.
        useDefaultIme("a.b/.X");

        String answer = host.send(uiMgr("<characteristic-query type=\"InputMethodDetails\"/>"));

        assertEquals(uiMgr(parm("InputMethodAction", "1") + "<characteristic type=\"InputMethodDetails\">"
                + parm("InputMethodOption", "4") + parm("InputMethodPackageName", "a.b")
                + parm("InputMethodClassName", "a.b.X") + "</characteristic>"), answer);
        assertThat(host.send("<wap-provisioningdoc><characteristic-query type=\"UiMgr\"/></wap-provisioningdoc>"),
                containsString(parm("InputMethodClassName", "a.b.X")));

        // A class written in full after the slash is answered as written, c.d.Y.
        useDefaultIme("a.b/c.d.Y");
        assertThat(host.send(uiMgr("<characteristic-query type=\"InputMethodDetails\"/>")),
                containsString(parm("InputMethodClassName", "c.d.Y")));
    }
}
