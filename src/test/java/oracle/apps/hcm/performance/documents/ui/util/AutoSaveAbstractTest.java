/*
 * Tests how AutoSaveAbstract reads two profile values from sessionScope.Profile.values under the
 * names passed to its constructor. The interval in minutes becomes a poll interval in
 * milliseconds, with a timeout one minute longer, or -1 when it is missing or zero. An upper-case
 * Y popup flag is kept, while a lower-case y reads as N.
 */
package oracle.apps.hcm.performance.documents.ui.util;

import static org.junit.Assert.assertEquals;

import host.Host;

import org.apache.myfaces.trinidad.event.PollEvent;

import org.junit.Test;

public class AutoSaveAbstractTest {
    /**
     * The anonymous subclass has an empty autoSave, because only the values set up by the
     * constructor are checked.
     */
    private static AutoSaveAbstract saver() {
        return new AutoSaveAbstract("INTERVAL", "POPUP") {
            public void autoSave(PollEvent event) {
            }
        };
    }

    @Test
    public void theIntervalInMinutesBecomesMillisecondsWithAMinuteOfTimeout() {
        Host.start();
        Host.set("sessionScope.Profile.values.INTERVAL", "5");
        Host.set("sessionScope.Profile.values.POPUP", "Y");
        AutoSaveAbstract s = saver();
        // Five minutes times 60000 gives 300000; adding one minute gives a timeout of 360000.
        assertEquals(Integer.valueOf(300000), s.getPollInterval());
        assertEquals(Integer.valueOf(360000), s.getPollTimeout());
        assertEquals("Y", s.getAutoSavePopupFlag());
    }

    @Test
    public void aMissingOrZeroIntervalDisablesAutoSave() {
        Host.start();
        assertEquals(Integer.valueOf(-1), saver().getPollInterval());
        Host.set("sessionScope.Profile.values.INTERVAL", "0");
        Host.set("sessionScope.Profile.values.POPUP", "y");
        assertEquals(Integer.valueOf(-1), saver().getPollInterval());
        assertEquals("N", saver().getAutoSavePopupFlag());
    }
}
