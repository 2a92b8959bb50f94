/*
 * Checks that the landing bean flags an in-progress evaluation for the person passed to start and
 * builds the heading from the document name binding.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;

public class LandingBeanTest {
    @Test
    public void theLoggedInPersonsEvaluationInProgressIsFlaggedAndNamedInTheHeading() {
        // Only row 300 belongs to person 100; row 301 has the same name and status but another
        // person.
        DocUiData.start(100L, "CurrentEvaluationVO: EvaluationId=300; PersonId=100; DocumentName=Annual; StatusCode=INPROG\n" +
                        "CurrentEvaluationVO: EvaluationId=301; PersonId=101; DocumentName=Annual; StatusCode=INPROG\n");
        LandingBean bean = (LandingBean)Host.bean("LandingBean");

        bean.initCurrentEval();
        Host.set("bindings.DocumentName.inputValue", "Annual");

        assertEquals(true, Host.eval("pageFlowScope.pCurrentEvalExists"));
        // The heading reads the DocumentName binding, so that binding is set before the heading is
        // read.
        assertEquals("It's time for Annual", bean.getFormattedHeading());
    }
}
