package com.symbol.mxmf.csp.uimgr;

import static com.symbol.mxmf.csp.uimgr.DeviceHost.PROXY;
import static com.symbol.mxmf.csp.uimgr.DeviceHost.parm;
import static com.symbol.mxmf.csp.uimgr.DeviceHost.uiMgr;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UiMgr parms and the locale set through the binder, and what the code refuses. */
@RunWith(RobolectricTestRunner.class)
public class SetParmsTest {

    DeviceHost host;

    @Before
    public void setUp() {
        host = new DeviceHost();
        host.start();
    }

    @Test(timeout = 60000)
    public void appliesEveryUiMgrParm() throws Exception {
        String answer = host.send(uiMgr(parm("ClipboardUsage", "2") + parm("ClipboardClear", "1")
                + parm("AutoCorrectUsage", "2") + parm("HomeKeyUsage", "2")
                + parm("BluetoothPairingPopUpUsage", "2") + parm("NotificationPullDown", "2")
                + parm("NotificationSettings", "2") + parm("QuickSettings", "2")
                + parm("NetworkMonitorNotification", "2")));

        // Matching plain "error" catches both parm errors and characteristic-error in one check.
        assertThat(answer, not(containsString("error")));
        assertThat(answer, containsString("<characteristic type=\"UiMgr\" version=\"5.2\">"));
        assertFalse(host.addon.clipboard || host.addon.autoCorrection || host.addon.btPairingPopup
                || host.addon.notificationPullDown || host.addon.notificationSettingsMenu
                || host.addon.quickSettingsMenu || host.addon.networkMonitorNotification);
        // ClipboardClear is counted, not kept as a flag, so one request gives exactly one clear.
        assertEquals(1, host.addon.clipboardClears);
        assertTrue(host.lockout.homeKeyDisabled);

        // Only three parms are sent here; the flags not named keep the state that the first
        // request left.
        host.send(uiMgr(parm("ClipboardUsage", "1") + parm("HomeKeyUsage", "1") + parm("QuickSettings", "0")));
        assertTrue(host.addon.clipboard);
        assertFalse(host.lockout.homeKeyDisabled);
        assertFalse(host.addon.quickSettingsMenu);
    }

    @Test(timeout = 60000)
    public void gatesFollowTheReportedMxOsxVersion() throws Exception {
        // The last part, 5.1.2, is below both 5.2 and 6.1, so parms gated at either version are
        // refused.
        host.systemInfo.mxVersion = "MX_9.0_5.1.2";

        String answer = host.send(uiMgr(parm("NotificationPullDown", "2") + parm("QuickSettings", "2")
                + parm("NetworkMonitorNotification", "2") + parm("ClipboardUsage", "2")));

        assertThat(answer, containsString("desc=\"This feature is not supported below MX-OSx 5.2\""));
        assertThat(answer, containsString("desc=\"This feature is not supported below MX-OSx 6.1\""));
        // A version refusal is reported per parm, and the other parms in the same request are
        // still applied. Here NotificationPullDown and ClipboardUsage change, while QuickSettings
        // and NetworkMonitorNotification stay on.
        assertThat(answer, not(containsString("characteristic-error")));
        assertFalse(host.addon.notificationPullDown);
        assertTrue(host.addon.quickSettingsMenu && host.addon.networkMonitorNotification);
        assertFalse(host.addon.clipboard);
        // hasError is a static field, set even though the answer has no characteristic-error.
        assertTrue(UiMgrCharacteristic.hasError);
    }

    @Test(timeout = 60000)
    public void refusesWrongEmptyAndUnknownParms() throws Exception {
        // A value outside the accepted set gives both a characteristic-error and a parm error, and
        // clipboard keeps its starting value of true.
        String answer = host.send(uiMgr(parm("ClipboardUsage", "5")));
        assertThat(answer, containsString("<characteristic-error desc=\"unsupported\""));
        assertThat(answer, containsString("desc=\"Wrong value of parm\""));
        assertTrue(host.addon.clipboard);

        assertThat(host.send(uiMgr(parm("AutoCorrectUsage", ""))), containsString("desc=\"Param value is null or empty\""));
        assertThat(host.send(uiMgr(parm("ScreenColour", "1"))), containsString("desc=\"Param type is not supported\""));
    }

    @Test(timeout = 60000)
    public void answersABindingErrorWhenADeviceServiceIsMissing() throws Exception {
        host.bind(new Intent(PROXY + ".IAppLockoutService"), null);

        String answer = host.send(uiMgr(parm("ClipboardUsage", "2")));

        assertThat(answer, containsString("desc=\"Not bind with Mx service\""));
        assertTrue(host.addon.clipboard);

        // The lockout binding is restored so that only the settings service is missing in the
        // second case.
        host.bind(new Intent(PROXY + ".IAppLockoutService"), host.lockout);
        host.bind(new Intent(PROXY + ".ISettingsService"), null);
        // settingsService is static, so it is cleared as well as unbound; otherwise a value from
        // an earlier binding could still be used.
        MxUiMgrCSPService.settingsService = null;
        assertThat(host.send(uiMgr(parm("ClipboardUsage", "2"))), containsString("desc=\"Not bind with Mx service\""));
        assertTrue(host.addon.clipboard);
    }

    @Test(timeout = 60000)
    public void setsTheCurrentLocale() throws Exception {
        String answer = host.send(uiMgr(parm("CurrentLocale", "fr-FR")));

        assertThat(answer, not(containsString("error")));
        assertEquals("fr_FR", host.settings.locale);
        assertTrue(UiMgrCharacteristic.localeApplied);

        assertThat(host.send(uiMgr(parm("CurrentLocale", "sr-Latn-RS"))), not(containsString("error")));
        assertEquals("sr_RS_#Latn", host.settings.locale);
    }

    @Test(timeout = 60000)
    public void extendedAndCustomLocalesNeedTheirCurrentLocale() throws Exception {
        // CurrentLocale "98" takes its value from ExtendedLocale. The next request pairs "99" with
        // CustomLocale, and there the parm order is reversed.
        host.send(uiMgr(parm("CurrentLocale", "98") + parm("ExtendedLocale", "zh-Hant-TW")));
        assertEquals("zh_TW_#Hant", host.settings.locale);
        host.send(uiMgr(parm("CustomLocale", "sr-Latn") + parm("CurrentLocale", "99")));
        assertEquals("sr__#Latn", host.settings.locale);

        // These three requests lack the right companion parm. The first has "98" with none, and
        // the second has "99" with the wrong one. The third has ExtendedLocale with no
        // CurrentLocale, which gets a different desc. The locale stays at the last good value.
        assertThat(host.send(uiMgr(parm("CurrentLocale", "98"))), containsString("desc=\"please provide depended param\""));
        assertThat(host.send(uiMgr(parm("CurrentLocale", "99") + parm("ExtendedLocale", "it-IT"))),
                containsString("desc=\"please provide depended param\""));
        assertThat(host.send(uiMgr(parm("ExtendedLocale", "it-IT"))), containsString("desc=\"please provide depended parm value\""));
        assertEquals("sr__#Latn", host.settings.locale);
    }

    @Test(timeout = 60000)
    public void refusesNewerDsdOtherCallersAndUnknownCharacteristics() throws Exception {
        // replace changes every "5.2" in the request, the version attribute included.
        String newer = uiMgr(parm("ClipboardUsage", "2")).replace("5.2", "5.3");
        assertThat(host.send(newer), containsString("desc=\"The DSD version is higher than current supported DSD 5.2\""));

        // The unknown nested characteristic is refused on its own, while the UiMgr parm in the
        // same request still turns the clipboard off.
        String nested = host.send(uiMgr(parm("ClipboardUsage", "2") + "<characteristic type=\"Wallpaper\"/>"));
        assertThat(nested, containsString("<characteristic-error desc=\"unsupported\" type=\"Wallpaper\"/>"));
        assertFalse(host.addon.clipboard);

        // The caller check comes before any parm is applied, so the clipboard stays off.
        host.caller("com.example.other");
        assertThat(host.send(uiMgr(parm("ClipboardUsage", "1"))), containsString("desc=\"Caller is Unauthorized\""));
        assertFalse(host.addon.clipboard);
    }
}
