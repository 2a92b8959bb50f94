/*
 * Backs a read-only requested-feedback list. A single date filter turns a day offset into start
 * and end timestamps, writes them with the offset into the page-flow-scope "params" map, re-runs
 * initRequestedFeedbackReadOnly on the FeedbackUIAM application module, and then refreshes the
 * bound panel collection.
 */
package oracle.apps.hcm.performance.feedback.ui.bean;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.hcm.performance.feedback.uiModel.applicationModule.FeedbackUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

public class RequestedFeedbackReadOnlyBean {
    private PanelCollectionEditComponent feedbackPanelCollection;

    /**
     * A null value keeps the default offset. A value that is not numeric throws
     * NumberFormatException from parseInt.
     */
    public void filterByDate(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        FeedbackUIAMImpl am = getFeedbackUIAM();
        String pDate = valueChangeEvent.getNewValue() == null ? null : valueChangeEvent.getNewValue().toString();
        // The selected value is a day count as text, such as "-30". With no value, the offset
        // defaults to -180.
        int days = -180;
        if (pDate != null) {
            days = Integer.parseInt(pDate);

        }
        Timestamp endTs = new Timestamp(System.currentTimeMillis());;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, (days));
        Timestamp startTs;
        // An offset of -180, whether chosen or defaulted, sends a null start and an end of now. An
        // offset of 0 sends both dates as null. Any other offset, such as -30, sends a start of
        // now minus 30 days and an end of now.
        if (days == -180) {
            startTs = null;
        } else if (days == 0) {
            startTs = null;
            endTs = null;
        } else {
            startTs = new Timestamp(calendar.getTime().getTime());
        }
        @SuppressWarnings("unchecked")
        Map<Object, Object> params =
        (Map<Object, Object>)PerformanceUIUtil.getPageFlowScope().get("params");
        params.put("pStartDate", startTs);
        params.put("pEndDate", endTs);
        // pDays records the offset used, including the -180 default.
        params.put("pDays", days);
        am.initRequestedFeedbackReadOnly(params);
        PerformanceUIUtil.refreshRegion(getFeedbackPanelCollection());
    }


    /**
     * Returns instance of FeedbackUIAM
     * @return FeedbackUIAMImpl
     */
    public FeedbackUIAMImpl getFeedbackUIAM() {
        // Returns null when no binding container is current; otherwise returns the application
        // module behind "FeedbackUIAMDataControl".
        FeedbackUIAMImpl am = null;
        // Get AM from the current ADF binding container.
        DCBindingContainer bc = PerformanceUIUtil.getBindingContainer();
        if (bc != null) {
            DCDataControl dcAM = bc.findDataControl("FeedbackUIAMDataControl");
            am = (FeedbackUIAMImpl)dcAM.getApplicationModule();
        }
        return am;
    }

    public void setFeedbackPanelCollection(PanelCollectionEditComponent feedbackPanelCollection) {
        this.feedbackPanelCollection = feedbackPanelCollection;
    }

    public PanelCollectionEditComponent getFeedbackPanelCollection() {
        return feedbackPanelCollection;
    }
}
