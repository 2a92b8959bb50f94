/*
 * Tests how the job bean for reassigning a terminated manager's documents turns its choices into
 * job parameters. The transfer type goes to ATTRIBUTE1 and the review period type goes to rpType
 * in page flow scope. The chosen review periods go to ATTRIBUTE2 as a comma list, which is cleared
 * when the choice is an empty list or null.
 */
package oracle.apps.hcm.performance.docs.essUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;

import org.junit.Test;

public class ReassignTermMgrPerfDocsBeanTest {
    @Test
    public void theTransferTypeReviewPeriodTypeAndPeriodsBecomeTheJobParameters() {
        Host.start();
        ReassignTermMgrPerfDocsBean bean = (ReassignTermMgrPerfDocsBean)Host.bean("ReassignTermMgrPerfDocsBean");
        // The bean is given a review period component before any listener fires, as the page would
        // bind it.
        bean.setReviewPeriodIdList(new RichSelectManyChoice());
        bean.radioChangeListener(new ValueChangeEvent(new UIInput(), null, "ORA_NEW_LINE_MANAGER"));
        bean.reviewPeriodTypeListener(new ValueChangeEvent(new UIInput(), null, "SELECTED"));
        // Periods 5 and 9 are expected as the text 5,9.
        bean.reviewPeriodListChangeListener(new ValueChangeEvent(new UIInput(), null, Arrays.asList(5L, 9L)));
        assertEquals("ORA_NEW_LINE_MANAGER", Host.eval("bindings.ATTRIBUTE1.inputValue"));
        assertEquals("SELECTED", Host.eval("pageFlowScope.rpType"));
        assertEquals("5,9", Host.eval("bindings.ATTRIBUTE2.inputValue"));
        bean.reviewPeriodListChangeListener(new ValueChangeEvent(new UIInput(), null, Arrays.asList()));
        assertNull(Host.eval("bindings.ATTRIBUTE2.inputValue"));
    }

    @Test
    public void clearingEveryPeriodClearsTheJobsPeriods() {
        Host.start();
        ReassignTermMgrPerfDocsBean bean = (ReassignTermMgrPerfDocsBean)Host.bean("ReassignTermMgrPerfDocsBean");
        bean.reviewPeriodListChangeListener(new ValueChangeEvent(new UIInput(), null, Arrays.asList(5L)));
        // Here the new value is null, not an empty list. This is the other form a cleared
        // selection can take, and ATTRIBUTE2 must be cleared in both cases.
        bean.reviewPeriodListChangeListener(new ValueChangeEvent(new UIInput(), Arrays.asList(5L), null));
        assertNull(Host.eval("bindings.ATTRIBUTE2.inputValue"));
    }
}
