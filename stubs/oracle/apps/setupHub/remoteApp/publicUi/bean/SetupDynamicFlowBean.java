// Stand-in for the setup manager's flow bean: the caller puts it under "setupDynamicFlowBean"
// (page-flow or request scope); it keeps the selected scope and whether control went back.
package oracle.apps.setupHub.remoteApp.publicUi.bean;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;

public class SetupDynamicFlowBean {
    private final SetupParameterBean setupParameterBean = new SetupParameterBean();
    private String[] selectedScopeInfo;
    private boolean controlReturned;

    public static SetupDynamicFlowBean getInstance() {
        Object bean = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("setupDynamicFlowBean");
        if (bean == null)
            bean = FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get("setupDynamicFlowBean");
        return (SetupDynamicFlowBean)bean;
    }

    public SetupParameterBean getSetupParameterBean() {
        return setupParameterBean;
    }

    public void setSelectedScopeInfo(String keyName, String surrogateKey, String alternateKey) {
        selectedScopeInfo = keyName == null ? null : new String[] { keyName, surrogateKey, alternateKey };
    }

    public String[] getSelectedScopeInfo() {
        return selectedScopeInfo;
    }

    public void returnControlToSetup() {
        controlReturned = true;
    }

    public boolean isControlReturned() {
        return controlReturned;
    }
}
