/*
 * Checks the organization performance tree bean. For the tree node held in request scope, it
 * collects that person's rows from the worker evaluations view object as a list of attribute maps.
 * It also expands the action parameter template by evaluating each embedded expression, and values
 * that are not present come out empty.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;

import host.Host;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.model.SortableModel;
import org.junit.Test;

public class MgrOrgPerfTreeBeanTest {
    @Test
    public void aPersonsNodeListsTheirEvaluationsAsValues() {
        start("MgrOrgPerfSummaryHGridVO: PersonId=100; WorkerDisplayName=Pat Lee\n" +
              "MgrOrgPerfSummaryHGridVO: PersonId=101; WorkerDisplayName=Sam Poe\n" +
              "MgrOrgWorkerEvaluationsVO: EvaluationId=301; PersonId=100; EvalStepStatus=COMP\n" +
              "MgrOrgWorkerEvaluationsVO: EvaluationId=302; PersonId=101; EvalStepStatus=INPROG\n" +
              "MgrOrgWorkerEvaluationsVO: EvaluationId=303; PersonId=100; EvalStepStatus=INPROG\n");
        MgrOrgPerfTreeBean bean = (MgrOrgPerfTreeBean)Host.bean("MgrOrgPerfTreeBean");
        // The tree model wraps a hierarchy binding over the people iterator, so the bean reads the
        // same rows a page would. The request scope node wraps the first person row, person 100.
        DCIteratorBinding people = Host.bindingContext().getCurrentBindingsEntry().findIteratorBinding("MgrOrgPerfSummaryHGridVOIterator");
        JUCtrlHierBinding hierarchy = new JUCtrlHierBinding("MgrOrgPerfSummaryHGridVO", people);
        RichTreeTable tree = new RichTreeTable();
        tree.setValue(new SortableModel(hierarchy));
        bean.setTree(tree);
        Host.set("requestScope.node", new JUCtrlHierNodeBinding(hierarchy, null, people.getViewObject().first()));

        // Person 100 owns evaluations 301 and 303. Evaluation 302 belongs to person 101 and must
        // be left out, and the two kept rows stay in their seeded order.
        ArrayList evaluations = bean.getWorkerEvaluations();

        assertEquals(2, evaluations.size());
        assertEquals(303L, ((HashMap)evaluations.get(1)).get("EvaluationId"));
        assertEquals("INPROG", ((HashMap)evaluations.get(1)).get("EvalStepStatus"));
        // A second call still returns two entries, so repeated reads do not pile up results.
        assertEquals(2, bean.getWorkerEvaluations().size());
    }

    @Test
    public void theActionParametersOfNoChosenWorkerAreEmpty() {
        start("");
        MgrOrgPerfTreeBean bean = (MgrOrgPerfTreeBean)Host.bean("MgrOrgPerfTreeBean");
        // Each expression in braces is evaluated. With no PersonId or AssignmentId in page flow
        // scope, both evaluate to empty, while the names, equals signs and separators stay as
        // written.
        Host.set("pageFlowScope.ParametersList", "pPersonId=#{pageFlowScope.PersonId};pAssignmentId=#{pageFlowScope.AssignmentId}");

        assertEquals("pPersonId=;pAssignmentId=", bean.getActionParamsList());
    }
}
