/*
 * Builds the URL of the requested feedback report from a fixed report path and a single
 * pRequestedFeedbackId parameter, delegating construction to HcmBIPReportUtil.getUrl through
 * processUrl. The two URL getters differ only in where the id comes from: page flow scope or
 * request parameters for the menu entry, and the current table row for the link.
 */
package oracle.apps.hcm.performance.feedback.ui.bean;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmBIPReportUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

public class PrintRequestedFeedbackBean {
    private String requestedFeedbackReportPath = "/Human Capital Management/Career/Performance/RequestedFeedbackReport.xdo";
    
    public PrintRequestedFeedbackBean() {
        
        super();
    }  
    
    public String getReportId() {
        return requestedFeedbackReportPath; 
    }

    public String processUrl(Map<String, String> parameters) {
        String url = null;
        String PDF_TEMPLATE_LOCATION = getReportId();
        url = HcmBIPReportUtil.getUrl(PDF_TEMPLATE_LOCATION, parameters);
        return url;
    }
    
    
    public String getBIPReportURLFromMenu() {
        FacesContext context = FacesContext.getCurrentInstance();
        Map<String, String> parameters = context.getExternalContext().getRequestParameterMap();
        // The page-flow value wins; when it is null the request parameter pSelectedFeedbackReq is
        // used, and if that is also absent the report parameter is put with a null value.
        Long pRequestedFeedbackIdLong = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pSelectedFeedbackReq}");
        String pRequestedFeedbackId=null;
        if(pRequestedFeedbackIdLong == null)
            pRequestedFeedbackId =  parameters.get("pSelectedFeedbackReq");
        else
            pRequestedFeedbackId = pRequestedFeedbackIdLong.toString();
        
        Map<String, String> mParameters = new HashMap<String, String>();
        mParameters.put("pRequestedFeedbackId",pRequestedFeedbackId);
        String url = processUrl(mParameters);
        
        return url;
    }
    
    public String getBIPReportURLFromLink() {  
        // Reads the id of the current row, so this is evaluated where a row variable is in scope;
        // the Long becomes its decimal string, for example 42 becomes "42".
        Long pRequestedFeedbackId = (Long)TalentUIUtil.evaluateEL("#{row.bindings.FeedbackReqId.inputValue}");
        String selectedReqFeedback =  pRequestedFeedbackId.toString();
        
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("pRequestedFeedbackId", selectedReqFeedback);
        String url = processUrl(parameters);
        
        return url;
    }
    
}
