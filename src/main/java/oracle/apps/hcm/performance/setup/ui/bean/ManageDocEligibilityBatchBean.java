package oracle.apps.hcm.performance.setup.ui.bean;

import javax.faces.event.ActionEvent;

import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.apps.setupHub.remoteApp.publicUi.bean.SetupDynamicFlowBean;

public class ManageDocEligibilityBatchBean
{
    public ManageDocEligibilityBatchBean()
    {
    }

    /**
     * Method is called when cancel button is clicked.
     * @param actionEvent
     */
    public void onClickCancel(ActionEvent actionEvent)
    {

        // Without a setup flow bean, cancel does nothing.
        SetupDynamicFlowBean setupDynamicFlowBean =
            SetupDynamicFlowBean.getInstance();
        String fsSource = null;

        if (setupDynamicFlowBean != null)
        {
            //Setup flow bean is not null

            fsSource =
                    setupDynamicFlowBean.getSetupParameterBean().getSource();
            // Only the "FS" source hands control back to setup. Any other source closes the main
            // task.
            if (fsSource != null && "FS".equals(fsSource))
            {
                //The source is FS, return control back to FS
                setupDynamicFlowBean.returnControlToSetup();
            }
            else
            {
                //The source is not FS, call regular close task flow routine
                TalentUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
            }
        }
    }
}
