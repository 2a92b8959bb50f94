package oracle.apps.hcm.performance.documents.protectedUiModel.fuse.applicationModule;

import java.util.HashMap;

import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PerfReportingAnalyticsUIAMImpl;
import oracle.jbo.Row;

/**
 * Model of the worker's rating history graph: the rating levels of the reporting model
 * (RatingLevelVO), the rated documents (RatingHistoryVO) and the header of the worker's current
 * document (PerfDocHeaderVO).
 */
public class RatingHistoryUIAMImpl extends PerfReportingAnalyticsUIAMImpl {
    /** The values of the document header; null when there is none. */
    public HashMap getPerfDocHeader() {
        Row r = findViewObject("PerfDocHeaderVO").first();
        if (r == null) {
            return null;
        }
        HashMap m = new HashMap();
        for (String a : r.getAttributeNames()) {
            m.put(a, r.getAttribute(a));
        }
        return m;
    }
}
