/*
 * Checks that handleQueryOperation stores the very event it receives, not a copy, under the
 * queryOperationEvent key in the listener's method parameters. Those parameters are what carry the
 * event on to the regional task.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertSame;


import javax.faces.component.UIInput;

import host.Host;

import oracle.adf.view.rich.event.QueryOperationEvent;
import oracle.adf.view.rich.model.QueryDescriptor;

import org.junit.Test;

public class TMPersonAndDocSearchQueryOperationListenerTest {
    @Test
    public void theQueryOperationIsHandedToTheRegionalTaskThroughTheMethodParameters() {
        Host.start();
        TMPersonAndDocSearchQueryOperationListener listener =
            (TMPersonAndDocSearchQueryOperationListener)Host.bean("TMPersonAndDocSearchQueryOperationListener");
        QueryOperationEvent event =
            new QueryOperationEvent(new UIInput(), QueryOperationEvent.Operation.RESET, new QueryDescriptor("search"));

        listener.handleQueryOperation(event);
        // Only the identity of the event is asserted; the RESET operation and the descriptor name
        // are not checked.
        assertSame(event, listener.getMethodParams().getParametersMap().get("queryOperationEvent"));
    }
}
