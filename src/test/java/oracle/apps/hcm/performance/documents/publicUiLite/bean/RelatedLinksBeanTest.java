/*
 * Checks that moving to the new work area sets the globalItemNodeId parameter of the
 * globalMenuNavigate operation binding to the performance menu node id.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.binding.OperationBinding;

import org.junit.Test;

public class RelatedLinksBeanTest {
    @Test
    public void theNewWorkAreaIsTheMyEvaluationsMenuNode() {
        start("");
        RelatedLinksBean bean = (RelatedLinksBean)Host.bean("RelatedLinksBean");

        bean.navigateToNewWorkarea(new ActionEvent(new UIInput()));

        // The parameter is read from the binding's params map after the action, where the bean
        // must have put it before running the operation.
        OperationBinding navigation = Host.bindingContext().getCurrentBindingsEntry().getOperationBinding("globalMenuNavigate");
        assertEquals("MY_INFORMATION_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE", navigation.getParamsMap().get("globalItemNodeId"));
    }
}
