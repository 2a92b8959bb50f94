/*
 * Checks the task completion graph bean's warning. It is empty when no incompatible documents are
 * bound; otherwise it is the different flow message naming the other documents, trimmed, and the
 * master document.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import org.junit.Test;

public class TaskCompletionStatusGraphBeanTest {
    @Test
    public void documentsOfAnotherFlowAreNamedInTheWarning() {
        start("");
        TaskCompletionStatusGraphBean bean = (TaskCompletionStatusGraphBean)Host.bean("TaskCompletionStatusGraphBean");
        Host.set("bindings.MasterPerfDoc.inputValue", "Annual");
        assertEquals("", bean.getWarningMessage());

        // The surrounding spaces are dropped, so the message holds Mid-Year without them.
        Host.set("bindings.IncompatiblePerfDocs.inputValue", " Mid-Year ");
        String msg = bean.getWarningMessage();
        assertTrue(msg, msg.startsWith("HRA:::HRA_DIFFERENT_FLOW") && msg.contains("PD_OTHER=Mid-Year") && msg.contains("PD_MAIN=Annual"));
    }
}
