/*
 * Turns the goal plans and review period chosen on a parameter page into binding values. A change
 * in the goal plan selection joins the selected ids into ATTRIBUTE2. A change of review period
 * clears ATTRIBUTE2 and the selection, copies the period id from ATTRIBUTE4 to
 * pageFlowScope.pReviewPeriodId, and runs the reviewPeriodChangeListener binding. The select
 * component reaches selectedGoalPlanList through the getter and setter, so both listeners share
 * it.
 */
package oracle.apps.hcm.performance.docs.essUi.bean;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.apps.hcm.performance.docs.essUi.util.ADFUtil;

public class PerfDocSyncGoalDataIntegrityCheckBean {
    private List selectedGoalPlanList = new ArrayList();
    private RichSelectManyChoice goalPlanIdList;

    public PerfDocSyncGoalDataIntegrityCheckBean() {
        super();
    }

    public void goalPlanListChangeListener(ValueChangeEvent valueChangeEvent) {
        // A value change listener runs before the model update phase, so this pushes the submitted
        // selection into selectedGoalPlanList first; without it the loop would join the previous
        // selection.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        // The setter accepts any list, including null, so the field is reset before the loop reads
        // it.
        if (selectedGoalPlanList == null) {
            selectedGoalPlanList = new ArrayList();
        }
        String val = null;
        // Joins ids in selection order, e.g. 11, 12, 13 becomes "11,12,13"; an empty or cleared
        // (null) selection leaves val null, which clears ATTRIBUTE2.
        for (Object obj : selectedGoalPlanList) {
            // Each selected item must be a Long; any other type throws ClassCastException here.
            Long id = (Long)obj;
            if (val == null) {
                val = String.valueOf(id);
            } else {
                val += "," + String.valueOf(id);
            }
            
        }
        ADFUtil.setEL("#{bindings.ATTRIBUTE2.inputValue}", val);     
    }
    
    public void reviewPeriodChangeListener(ValueChangeEvent valueChangeEvent) {
        // Updates the model first so that the ATTRIBUTE4 read below sees the newly chosen period.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        // The old goal plan ids are cleared before the new period is loaded, so none of them stays
        // in ATTRIBUTE2.
        ADFUtil.setEL("#{bindings.ATTRIBUTE2.inputValue}", null);
        selectedGoalPlanList.clear();
        Long selectedReviewPeriodId = (Long)ADFUtil.evaluateEL("#{bindings.ATTRIBUTE4.attributeValue}");
        ADFUtil.setEL("#{pageFlowScope.pReviewPeriodId}", selectedReviewPeriodId);
        // pReviewPeriodId is set before this call so that it is already in page flow scope when
        // the operation runs.
        ADFUtil.invokeEL("#{bindings.reviewPeriodChangeListener.execute}");
    }

    public void setSelectedGoalPlanList(List selectedGoalPlanList) {
        this.selectedGoalPlanList = selectedGoalPlanList;
    }

    public List getSelectedGoalPlanList() {
        return selectedGoalPlanList;
    }


    public void setGoalPlanIdList(RichSelectManyChoice goalPlanIdList) {
        this.goalPlanIdList = goalPlanIdList;
    }

    public RichSelectManyChoice getGoalPlanIdList() {
        return goalPlanIdList;
    }
}
