/*
 * Tests the boot path under Robolectric. DeviceHost installs input methods, and boot sends
 * BOOT_COMPLETED and runs each localService start the receivers made. The tests then read the
 * default input method, the packages that the settings binder was asked to clear, and the
 * Defaultkeyboard flag in UI_Prefs. A new DeviceHost per test resets the app's static bindings and
 * flags, so each test starts as a first boot.
 */
package com.symbol.mxmf.csp.uimgr;

import static com.symbol.mxmf.csp.uimgr.DeviceHost.GOOGLE_LATIN;
import static com.symbol.mxmf.csp.uimgr.DeviceHost.LATIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The first boot sets the default keyboard; localService clears keyboards' data. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {

    /**
     * Installed first, so it is the default before boot; the tests check whether boot replaces it.
     */
    static final String OTHER = "com.example.ime/.Keyboard";

    DeviceHost host;

    @Before
    public void setUp() {
        host = new DeviceHost();
    }

    String defaultIme() {
        return host.secure(Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    @Test(timeout = 60000)
    public void firstBootMakesLatinTheDefaultAndClearsKeyboards() throws Exception {
        host.installInputMethods(OTHER, LATIN);

        host.boot();

        assertEquals(LATIN, defaultIme());
        // Boot clears the chosen Latin package first and then the enterprise keyboard package, in
        // the order the localService starts ran.
        assertEquals(Arrays.asList("com.android.inputmethod.latin", "com.symbol.mxmf.csp.enterprisekeyboard"), host.settings.cleared);
        // This flag records that the first-boot work has been done.
        assertTrue(host.app.getSharedPreferences("UI_Prefs", Context.MODE_PRIVATE).getBoolean("Defaultkeyboard", false));
    }

    @Test(timeout = 60000)
    public void picksGoogleLatinWhereInstalledAndOnlyOnFirstBoot() throws Exception {
        host.installInputMethods(OTHER, GOOGLE_LATIN);

        host.boot();
        assertEquals(GOOGLE_LATIN, defaultIme());
        assertEquals(Arrays.asList("com.google.android.inputmethod.latin", "com.symbol.mxmf.csp.enterprisekeyboard"), host.settings.cleared);

        // Only OTHER is now installed and the flag from the first boot is still set, so a second
        // boot must neither change the default nor clear anything; emptying cleared first keeps
        // the first boot's entries out of the check.
        host.installInputMethods(OTHER);
        host.settings.cleared.clear();
        host.boot();
        assertEquals(OTHER, defaultIme());
        assertEquals(Collections.emptyList(), host.settings.cleared);
    }

    @Test(timeout = 60000)
    public void localServiceClearsItsInputMethod() throws Exception {
        // The input_method extra names the package that the service clears.
        host.runLocalService(new Intent(host.app, localService.class).putExtra("input_method", "x.y"));

        assertEquals(Collections.singletonList("x.y"), host.settings.cleared);

        // With the static binding dropped and the package-qualified settings intent rebound to a
        // null binder, the next run cannot reach the settings binder, so the list stays at the one
        // earlier entry.
        localService.settingsService = null;
        host.bind(new Intent(DeviceHost.PROXY + ".ISettingsService").setPackage(DeviceHost.PROXY), null);
        host.runLocalService(new Intent(host.app, localService.class).putExtra("input_method", "z"));
        assertEquals(Collections.singletonList("x.y"), host.settings.cleared);
    }
}
