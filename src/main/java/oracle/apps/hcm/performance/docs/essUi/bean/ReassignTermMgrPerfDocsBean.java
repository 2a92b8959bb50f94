/*
 * Copies choices from a three-part parameter page into bindings: transfer type into ATTRIBUTE1,
 * review period type into ATTRIBUTE3, and selected review period ids into ATTRIBUTE2. The review
 * period type also goes to pageFlowScope.rpType, and the review period multi-select is redrawn in
 * the same request. The listeners read the event's new value rather than bean fields, so they do
 * not depend on the model update having run. The label getters supply the page's fixed captions.
 */
package oracle.apps.hcm.performance.docs.essUi.bean;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.hcm.performance.docs.essUi.util.ADFUtil;

public class ReassignTermMgrPerfDocsBean {
    private RichSelectOneRadio selectType;
    private RichSelectOneChoice reviewPeriodType;
    /**
     * Starts empty and is exchanged with the page through the getter and setter; the list listener
     * below reads the event value instead of this field.
     */
    private List selectedCheckInTmplRvPrdsList=new ArrayList();
    private RichSelectManyChoice reviewPeriodIdList;
    private String option1Label;
    private String option2Label;
    private String radioButtonLabel;
    private String dropdownLabel;
    private String selectItem1Label;
    private String selectItem2Label;
    public void setSelectType(RichSelectOneRadio selectType) {
        this.selectType = selectType;
    }

    public RichSelectOneRadio getSelectType() {
        return selectType;
    }


    public void radioChangeListener(ValueChangeEvent valueChangeEvent) {
      // A cleared radio gives a null new value, which is written to ATTRIBUTE1 as null.
      String option = (String)valueChangeEvent.getNewValue();
        ADFUtil.setEL("#{bindings.ATTRIBUTE1.inputValue}",option);
    }

    public void reviewPeriodTypeListener(ValueChangeEvent valueChangeEvent) {
        String option = (String)valueChangeEvent.getNewValue();
        ADFUtil.setEL("#{bindings.ATTRIBUTE3.inputValue}",option);
        // rpType is stored before the refresh below so the redrawn review period list can use the
        // new type.
        ADFUtil.setEL("#{pageFlowScope.rpType}",option);
        // Relies on the page having bound the multi-select through setReviewPeriodIdList during
        // this request.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getReviewPeriodIdList());
    }

    public void setReviewPeriodType(RichSelectOneChoice reviewPeriodType) {
        this.reviewPeriodType = reviewPeriodType;
    }

    public RichSelectOneChoice getReviewPeriodType() {
        return reviewPeriodType;
    }

    public void setSelectedCheckInTmplRvPrdsList(List selectedCheckInTmplRvPrdsList) {
        this.selectedCheckInTmplRvPrdsList = selectedCheckInTmplRvPrdsList;
    }

    public List getSelectedCheckInTmplRvPrdsList() {
        return selectedCheckInTmplRvPrdsList;
    }

    public void reviewPeriodListChangeListener(ValueChangeEvent valueChangeEvent) {
        // Read from the event because the bound list field is not yet updated when this listener
        // runs.
        List options = (List)valueChangeEvent.getNewValue();
        if (options == null) {
            options = new ArrayList();
        }
        String val = null;
        // A null new value, when nothing is passed, is treated as an empty list; an empty
        // list leaves ATTRIBUTE2 null.
        for (Object obj : options) {
            // Every selected item must be a Long; for selections 5 then 7 the loop builds "5",
            // then "5,7".
            Long id = (Long)obj;
            if (val == null) {
                val = String.valueOf(id);
            } else {
                val += "," + String.valueOf(id);
            }
        }
        ADFUtil.setEL("#{bindings.ATTRIBUTE2.inputValue}", val);     
    }

    public void setReviewPeriodIdList(RichSelectManyChoice reviewPeriodIdList) {
        this.reviewPeriodIdList = reviewPeriodIdList;
    }

    public RichSelectManyChoice getReviewPeriodIdList() {
        return reviewPeriodIdList;
    }

    /**
     * Each label setter stores its argument in a field, but the matching getter returns a fixed
     * English string, so the page always shows these captions.
     */
    public void setOption1Label(String option1Label) {
        this.option1Label = option1Label;
    }

    public String getOption1Label() {
        return "From managers to employees new line manager";
    }

    public void setOption2Label(String option2Label) {
        this.option2Label = option2Label;
    }

    public String getOption2Label() {
        return "From managers to terminated managers manager";
    }

    public void setRadioButtonLabel(String radioButtonLabel) {
        this.radioButtonLabel = radioButtonLabel;
    }

    public String getRadioButtonLabel() {
        return "Transfer Type";
    }

    public void setDropdownLabel(String dropdownLabel) {
        this.dropdownLabel = dropdownLabel;
    }

    public String getDropdownLabel() {
        return "Review Periods";
    }

    public void setSelectItem1Label(String selectItem1Label) {
        this.selectItem1Label = selectItem1Label;
    }

    public String getSelectItem1Label() {
        return "All Review Periods";
    }

    public void setSelectItem2Label(String selectItem2Label) {
        this.selectItem2Label = selectItem2Label;
    }

    public String getSelectItem2Label() {
        return "Selected Review Periods";
    }
}
