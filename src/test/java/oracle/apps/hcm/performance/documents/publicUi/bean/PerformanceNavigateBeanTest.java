/*
 * Checks the navigation bean against a fixture started with no rows. The two overview actions each
 * write a global menu node id into the parameter map of the globalMenuNavigate operation binding.
 * The generic entry point turns an encoded flow path taken from the request into a 302 redirect to
 * the overview page. Each test calls start before it looks up bindings, the faces context or the
 * bean.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.Map;

import javax.faces.context.FacesContext;

import host.Host;

import org.apache.myfaces.test.mock.MockHttpServletRequest;
import org.apache.myfaces.test.mock.MockHttpServletResponse;
import org.junit.Test;

public class PerformanceNavigateBeanTest {
    @Test
    public void theOverviewsAreReachedThroughTheGlobalMenuNodes() {
        start("");
        // The map is fetched once, before both calls, so each assertion reads whatever the
        // preceding navigation left under globalItemNodeId.
        Map params = Host.bindingContext().getCurrentBindingsEntry().getOperationBinding("globalMenuNavigate").getParamsMap();
        PerformanceNavigateBean bean = (PerformanceNavigateBean)Host.bean("PerformanceNavigateBean");
        // The event argument is null, so neither navigation may read anything from its event.
        bean.navigateToManagerOverview(null);
        assertEquals("MANAGER_RESOURCES_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE", params.get("globalItemNodeId"));
        bean.navigateToWorkerOverview(null);
        assertEquals("MY_INFORMATION_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE", params.get("globalItemNodeId"));
    }

    @Test
    public void aLinkFromAnEvaluationFlowRedirectsToThatFlowInTheOverview() throws Exception {
        start("");
        // The fnd request parameter is URL-encoded once with UTF-8, and its path ends in
        // ;pEvaluationId=300, which has to reappear in the redirect target.
        FacesContext fc = FacesContext.getCurrentInstance();
        ((MockHttpServletRequest)fc.getExternalContext().getRequest()).addParameter(
            "fnd", URLEncoder.encode("/WEB-INF/x/MgrEvaluateEmployeeFlow.xml;pEvaluationId=300", "UTF-8"));

        ((PerformanceNavigateBean)Host.bean("PerformanceNavigateBean")).navigateToFusePages();

        MockHttpServletResponse response = (MockHttpServletResponse)fc.getExternalContext().getResponse();
        assertEquals(302, response.getStatus());
        // Decoding twice lets both assertions compare plain text whether the flow path sits in the
        // Location header encoded once or twice.
        String url = java.net.URLDecoder.decode(java.net.URLDecoder.decode(response.getHeader("Location"), "UTF-8"), "UTF-8");
        assertTrue(url, url.startsWith("/ORA_HCM_UI/faces/FuseOverview?fndGlobalItemNodeId=MANAGER_RESOURCES_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE"));
        // The flow id after # repeats the file name without .xml, and the parameter suffix follows
        // it unchanged.
        assertTrue(url, url.contains("MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow;pEvaluationId=300"));
    }
}
