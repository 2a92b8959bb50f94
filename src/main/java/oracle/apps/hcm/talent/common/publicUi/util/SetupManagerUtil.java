/*
 * Links talent task flows to the setup manager. It detects a launch from the setup manager by the
 * "FS" source on the request-scoped setupDynamicFlowBean and hands control back through
 * SetupDynamicFlowBean. It also copies that bean and a mode flag into pageFlowScope.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.setupHub.remoteApp.publicUi.bean.SetupDynamicFlowBean;

public class SetupManagerUtil {
    public SetupManagerUtil() {
        super();
    }


    /**
     * Method that returns true if flow has been called from FSM
     */
    public boolean isButtonVisible() {
        return calledFromSetupManager();
    }

    public void returnControlToSetupManager(ActionEvent actionEvent) {
        // Does nothing when no SetupDynamicFlowBean instance exists, and the action event itself
        // is not used.
        SetupDynamicFlowBean setupBean = SetupDynamicFlowBean.getInstance();
        if (setupBean != null) {
            setupBean.returnControlToSetup();
        }

    }
    /**
     * This method returns true if the source is FSM
     * @return boolean
     */
    public boolean calledFromSetupManager() {
        // True only for the exact source "FS"; null or any other source gives false.
        String sourceASM =
            (String) TalentUIUtil.evaluateEL("#{requestScope.setupDynamicFlowBean.setupParameterBean.source}");
        if (sourceASM != null && "FS".equals(sourceASM)) {
            return true;
        }

        return false;
    }

    public void processFSMParameters() {
        String fsmMode = "MANAGE";
        // Copying the request-scoped bean into pageFlowScope keeps it available on later requests
        // of the same flow. fsmMode is always written: "SEARCH" only when the bean exists and its
        // mode is "SEARCH", otherwise "MANAGE".
        SetupDynamicFlowBean setupDynamicFlowBean =
            (SetupDynamicFlowBean) FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get("setupDynamicFlowBean");
        if (setupDynamicFlowBean != null) {
            AdfFacesContext.getCurrentInstance().getPageFlowScope().put("setupDynamicFlowBean",
                                                                        setupDynamicFlowBean);
            if ("SEARCH".equals(setupDynamicFlowBean.getSetupParameterBean().getMode())) {
                fsmMode = "SEARCH";
            }
        }
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put("fsmMode", fsmMode);
    }
}
