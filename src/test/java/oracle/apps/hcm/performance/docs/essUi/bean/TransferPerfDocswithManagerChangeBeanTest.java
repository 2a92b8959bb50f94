/*
 * Checks that the purge answer controls the purge parameter: Y leaves Attribute2 as it was, and N
 * empties it.
 */
package oracle.apps.hcm.performance.docs.essUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import host.Host;

import org.junit.Test;

public class TransferPerfDocswithManagerChangeBeanTest {
    @Test
    public void notPurgingClearsThePurgeParameterAndPurgingKeepsIt() {
        Host.start();
        // A value is set before the bean is fetched, so the Y case can show that the listener
        // leaves it unchanged.
        Host.set("bindings.Attribute2.inputValue", "2026-01-01");
        TransferPerfDocswithManagerChangeBean bean =
            (TransferPerfDocswithManagerChangeBean)Host.bean("TransferPerfDocswithManagerChangeBean");
        bean.valueChangeListenerOfAttribute1(new ValueChangeEvent(new UIInput(), null, "Y"));
        assertEquals("2026-01-01", Host.eval("bindings.Attribute2.inputValue"));
        bean.valueChangeListenerOfAttribute1(new ValueChangeEvent(new UIInput(), null, "N"));
        assertNull(Host.eval("bindings.Attribute2.inputValue"));
    }
}
