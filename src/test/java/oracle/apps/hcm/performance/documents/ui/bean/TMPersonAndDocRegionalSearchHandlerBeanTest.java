/*
 * Tests the keyword search handler of the regional search. A search with no keywords leaves
 * Embedded unset. The first search with keywords puts them in requestScope.SearchCriteria, sets
 * Embedded to Y and reaches the openMainTask binding. A later search, with Embedded already Y,
 * reaches the navigate binding instead.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import host.Host;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichQuickQuery;
import oracle.adf.view.rich.event.QueryEvent;

import org.junit.Test;

public class TMPersonAndDocRegionalSearchHandlerBeanTest {
    @Test
    public void theFirstKeywordSearchOpensTheResultTaskAndLaterOnesNavigateInIt() {
        Host.start();
        TMPersonAndDocRegionalSearchHandlerBean bean =
            (TMPersonAndDocRegionalSearchHandlerBean)Host.bean("TMPersonAndDocRegionalSearchHandlerBean");
        QueryEvent search = new QueryEvent(new RichQuickQuery(), null);

        bean.handleQueryEvent(search);
        // No keywords are set yet, so this search does not mark the flow as embedded.
        assertEquals(null, Host.eval("pageFlowScope.Embedded"));

        bean.setKeywords("Lee");
        bean.handleQueryEvent(search);
        assertEquals("Lee", Host.eval("requestScope.SearchCriteria"));
        assertEquals("Y", Host.eval("pageFlowScope.Embedded"));
        // openMainTask is the first binding in the current container after the first keyword
        // search.
        assertEquals("openMainTask", ((DCBindingContainer)Host.bindingContext().getCurrentBindingsEntry()).getBindings().keySet().iterator().next());

        bean.handleQueryEvent(search);
        assertEquals(true, ((DCBindingContainer)Host.bindingContext().getCurrentBindingsEntry()).getBindings().containsKey("navigate"));
    }
}
