/*
 * Tests TMRegionalSearchDataControlBean. setTaskflowvariables spreads the entries of
 * pageFlowScope.fndCustomObject over the scopes. saveQueryDescriptor hands the same descriptor to
 * the query operation listener kept in page flow scope. disableAutoExec turns off auto execution
 * in a descriptor's UI hints.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.HashMap;

import host.Host;

import oracle.adf.view.rich.model.QueryDescriptor;

import org.junit.Test;

public class TMRegionalSearchDataControlBeanTest {
    @Test
    public void theRegionsSearchIsHandedOnThroughTheScopesAndItsDescriptorSaved() {
        Host.start();
        TMRegionalSearchDataControlBean bean = (TMRegionalSearchDataControlBean)Host.bean("TMRegionalSearchDataControlBean");
        QueryDescriptor qd = new QueryDescriptor("search");
        HashMap custom = new HashMap();
        custom.put("viewCriteria", "byName");
        custom.put("advancedSearch", false);
        custom.put("queryDescriptor", qd);
        Host.set("pageFlowScope.fndCustomObject", custom);

        bean.setTaskflowvariables();
        // viewCriteria lands in request scope, while advancedSearch lands in page flow scope.
        assertEquals("byName", Host.eval("requestScope.viewCriteria"));
        assertEquals(false, Host.eval("pageFlowScope.advancedSearch"));

        bean.saveQueryDescriptor();
        // The listener holds the same descriptor instance that was put into the custom object.
        assertSame(qd, ((TMPersonAndDocSearchQueryOperationListener)Host.eval("pageFlowScope.TMPersonAndDocSearchQueryOperationListener")).getQd());
    }

    @Test
    public void autoExecuteIsTurnedOffEvenOnAnImmutableSearch() {
        Host.start();
        QueryDescriptor qd = new QueryDescriptor("search");
        qd.getUIHints().put("autoExecute", true);
        qd.getUIHints().put("immutable", true);

        new TMRegionalSearchDataControlBean().disableAutoExec(qd);
        // autoExecute is set to false even though the immutable hint stays true.
        assertEquals(false, qd.getUIHints().get("autoExecute"));
        assertEquals(true, qd.getUIHints().get("immutable"));
    }
}
