package oracle.apps.hcm.performance.feedback.ui.bean;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;

/**
 * Backing class for the Feedback responses list.
 * When a status or date filter changes, the list query is re-run and the region refreshed.
 */

public class FeedbackResponseListBean {
    private PanelCollectionEditComponent responseList;

    public FeedbackResponseListBean() {
        super();
    }

    /**
     * This method updates the query to fetch records by new filter value
     * 
     * 
     * @param vce ValueChangeEvent
     */
    public void statusFilterChange(ValueChangeEvent vce) {
        // Pushes the submitted filter value into its model binding first, so the operation below
        // reads the new value rather than the previous one.
        vce.getComponent().processUpdates(FacesContext.getCurrentInstance());
        // Re-runs the list query with the updated filter; the region refresh after it shows the
        // new rows.
        GoalUIUtil.executeOperationBinding("initFeedbackResponseListFlow");
        // Refreshes the bound list component; it must have been bound through setResponseList
        // before any filter change.
        GoalUIUtil.refreshRegion(responseList);
    }

    /**
     * This method updates the query to fetch records by new filter value
     * 
     * 
     * @param vce ValueChangeEvent
     */
    public void dateFilterChange(ValueChangeEvent vce) {
        // Same order as the status filter: apply the value, re-run the query, then refresh the
        // region.
        vce.getComponent().processUpdates(FacesContext.getCurrentInstance());
        GoalUIUtil.executeOperationBinding("initFeedbackResponseListFlow");
        GoalUIUtil.refreshRegion(responseList);
    }

    public void setResponseList(PanelCollectionEditComponent responseList) {
        this.responseList = responseList;
    }

    public PanelCollectionEditComponent getResponseList() {
        return responseList;
    }
}
