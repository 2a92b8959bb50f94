/*
 * Checks the two popup return listeners of the initiate evaluation bean. The job listener stores
 * the chosen job id, requeries the template tasks for that job and adds the task table to the
 * partial targets. The template listener takes the period id from the selected row key and redraws
 * nothing.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import host.Host;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.jbo.Key;

import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.junit.Test;

public class InitiateEvaluationTest {
    @Test
    public void theChosenJobIsKeptAndTheTaskTableRequeriedAndRedrawn() {
        start("TemplateTaskVO: TemplateTaskId=1; JobId=42\nTemplateTaskVO: TemplateTaskId=2; JobId=43\n");
        InitiateEvaluation bean = (InitiateEvaluation)Host.bean("InitiateEvaluation");
        RichTable table = new RichTable();
        bean.setTaskTable(table);
        HashMap job = new HashMap();
        job.put("JobName", "Analyst");
        job.put("JobId", "42");
        ArrayList chosen = new ArrayList(Arrays.asList(job));

        // The job id arrives as the string 42 and is kept as a Long. Only the task row with job 42
        // remains after the requery.
        bean.jobTitlePopUpListener(new ReturnPopupEvent(table, chosen));

        assertEquals(Long.valueOf(42L), bean.getJob_assignment_id());
        assertEquals(1, Host.viewObject("InitiateEvaluationUIAMDataControl.TemplateTaskVO").getRowCount());
        assertEquals(Arrays.asList(table), Host.adfFacesContext().getPartialTargets());
    }

    @Test
    public void theChosenTemplatePeriodIsTakenFromTheSelectedRowsKey() {
        start("");
        InitiateEvaluation bean = (InitiateEvaluation)Host.bean("InitiateEvaluation");
        RowKeySetImpl keys = new RowKeySetImpl();
        // Each entry of the row key set is a list of keys, and its single key value 7 becomes the
        // template document id.
        keys.add(Arrays.asList(new Key(new Object[] { 7L })));

        bean.templateIdPopUpListener(new ReturnPopupEvent(new RichTable(), keys));

        assertEquals(Long.valueOf(7L), bean.getTemplate_doc_id());
        assertTrue(Host.adfFacesContext().getPartialTargets().isEmpty());
    }
}
