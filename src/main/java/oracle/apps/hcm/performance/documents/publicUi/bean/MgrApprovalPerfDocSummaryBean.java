/*
 * Supplies a ready-to-append suffix that shows the performance star rating's short description,
 * read from the current page bindings.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

public class MgrApprovalPerfDocSummaryBean {

    /**
     * Returns the description with " - " in front, so "Exceeds" becomes " - Exceeds". Returns null
     * when the binding value is null. The value is cast to String.
     */
    public String getStarRatingShortDescr() {
        
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering getStarRatingShortDescr method",AppsLogger.FINER);
        }
        String returnValue = null;
        String starRatingShortDescr = (String)PerformanceUIUtil.evaluateEL("#{bindings.PerformanceStarRatingShortDescr.inputValue}");
        
        if(starRatingShortDescr != null)
           returnValue = " - "+starRatingShortDescr;
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving getStarRatingShortDescr method",AppsLogger.FINER);
        }
        return returnValue;
    }
}
