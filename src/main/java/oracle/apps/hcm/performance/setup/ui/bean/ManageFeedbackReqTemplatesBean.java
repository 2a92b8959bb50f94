/*
 * Backs the feedback request template list page, following the same pattern as the check-in
 * template bean but for a different view object. The results table and delete popup are bound
 * components; isDeleteTemplateAllowed checks whether the template is in use before opening the
 * confirmation popup, whose handler deleteTemplate runs the delete. The selection and query
 * listeners read fsmMode and the setup flow bean from pageFlowScope. They act only in SEARCH mode,
 * passing the iterator's current id and name to that bean. clickDone hands control back to setup
 * or closes the task.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import javax.faces.event.ActionEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.ProfileUIUtil;
import oracle.apps.setupHub.remoteApp.publicUi.bean.SetupDynamicFlowBean;
import oracle.jbo.Row;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/** 
 * Backing Bean for managing feedback request templates.
 */
public class ManageFeedbackReqTemplatesBean
{

    /**
     * Creates a new instance of ManageFeedbackReqTemplatesBean.
     */
    public ManageFeedbackReqTemplatesBean()
    {
    }

    /**
     * Confirmation popup that isDeleteTemplateAllowed opens when the template is not in use.
     */
    private RichPopup deletePopup;
    /**
     * Bound results table; its selected row key gives the id returned by
     * getSelectedFeedbackReqTmplId.
     */
    private RichTable feedbackReqTemplatesTable;

    public void setDeletePopup(RichPopup deletePopup)
    {
        this.deletePopup = deletePopup;
    }

    public RichPopup getDeletePopup()
    {
        return deletePopup;
    }

    /**
     * returns the selectedFeedbackReqTmplId.
     * @return Long
     */

    public Long getSelectedFeedbackReqTmplId()
    {
        // Null when nothing is selected, so callers must handle a missing id.
        if (!GoalUIUtil.isRowSelected(feedbackReqTemplatesTable))
        {
            return null;
        }
        // Reads the selected row's key through GoalUIUtil with index 0 and returns it as a Long.
        Long FeedbackReqTmplId =
            GoalUIUtil.getLongValueOfKey(GoalUIUtil.getKeyOfSelectedRow(getFeedbackReqTemplatesTable()),
                                         0);
        return FeedbackReqTmplId;
    }


    public void setFeedbackReqTemplatesTable(RichTable feedbackReqTemplatesTable)
    {
        this.feedbackReqTemplatesTable = feedbackReqTemplatesTable;
    }

    public RichTable getFeedbackReqTemplatesTable()
    {
        return feedbackReqTemplatesTable;
    }
    
    /** 
     * This method checks whether the template is in use. If it is not in use,
     * the delete confirmation popup is shown, else a message that it cannot
     * be deleted
     * @param actionEvent
     */
    public void isDeleteTemplateAllowed(ActionEvent actionEvent)
    {
        // The binding reports whether the template is in use: false opens the popup, and true
        // shows the in-use error with no token values, so a template in use is never offered for
        // deletion.
        Boolean isDeleteAllowed = 
                (Boolean)PerformanceUIUtil.executeOperationBinding("isFeedbackReqTmplInUse");
        if (!isDeleteAllowed)
        {
            PatternsPublicUtil.invokePopup(getDeletePopup(), null);
        }
        else
        {
            GoalUIUtil.showErrorMessage("HRA:::HRA_FDBCK_TMPL_IN_USE",null);
        }
    }

    /**
     * This method is called after confirmation from delete popup, this method
     * actually calls the delete operation
     * @param actionEvent
     */
    public void deleteTemplate(ActionEvent actionEvent)
    {
        // Runs only after the user confirms in the popup; the table selection is not changed here.
        PerformanceUIUtil.executeOperationBinding("deleteFeedbackTemplate");
    
    }
    
    public void rowSelectedAction(SelectionEvent selectionEvent)
    {

        // Makes the selected row current before the iterator is read, so the id and name sent
        // below match the clicked row.
        ProfileUIUtil.invokeEL("#{bindings.FeedbackReqTemplateVO.collectionModel.makeCurrent}", new Class[] { SelectionEvent.class }, new Object[] { selectionEvent }); //$NON-NLS-1$
        final String SETUP_DYNAMIC_FLOW_BEAN_KEY = "#{pageFlowScope.setupDynamicFlowBean}";
        final String FSM_MODE = "#{pageFlowScope.fsmMode}";

        String fsmMode = (String)GoalUIUtil.evaluateEL(FSM_MODE);
        // Outside SEARCH mode, including when fsmMode was never set, the listener stops after
        // updating the current row.
        if (!"SEARCH".equals(fsmMode))
        {
            return;
        }

        SetupDynamicFlowBean setupDynamicFlowBean =
            (SetupDynamicFlowBean)ProfileUIUtil.evaluateEL(SETUP_DYNAMIC_FLOW_BEAN_KEY);

        if (setupDynamicFlowBean != null)
        {
            // The alternate key is getting from iterator rather than table 
            DCBindingContainer binding =
                (DCBindingContainer)ProfileUIUtil.evaluateEL("#{bindings}");
            Row currentRow =
                binding.findIteratorBinding("FeedbackReqTemplateVOIterator").getCurrentRow();
            // With no current row, the setup bean's scope info is cleared with nulls so it holds
            // no stale template.
            if (currentRow != null)
            {
                Long surrogateKeyValue =
                    (Long)currentRow.getAttribute("FeedbackReqTmplId");
                String alternateKeyValue =
                    (String)currentRow.getAttribute("Name");


                // The id is sent as text beside the name; id 7 named Peer Review sends
                // "FeedbackReqTmplId", "7", "Peer Review".
                setupDynamicFlowBean.setSelectedScopeInfo("FeedbackReqTmplId",
                                                          surrogateKeyValue.toString(),
                                                          alternateKeyValue);
            }
            else
            {
                setupDynamicFlowBean.setSelectedScopeInfo(null, null, null);
            }
        }
    }

    public void queryAction(QueryEvent queryEvent)
    {
        // Runs the search before reading the iterator so the reported row comes from the new
        // results.
        ProfileUIUtil.invokeEL("#{bindings.FeedbackReqTemplateSearchQuery.processQuery}", new Class[] { QueryEvent.class }, new Object[] { queryEvent }); //$NON-NLS-1$

        final String SETUP_DYNAMIC_FLOW_BEAN_KEY = "#{pageFlowScope.setupDynamicFlowBean}";
        final String FSM_MODE = "#{pageFlowScope.fsmMode}";

        String fsmMode = (String)GoalUIUtil.evaluateEL(FSM_MODE);
        if (!"SEARCH".equals(fsmMode))
        {
            return;
        }

        SetupDynamicFlowBean setupDynamicFlowBean =
            (SetupDynamicFlowBean)ProfileUIUtil.evaluateEL(SETUP_DYNAMIC_FLOW_BEAN_KEY);

        if (setupDynamicFlowBean != null)
        {
            // The alternate key is getting from iterator rather than table 
            DCBindingContainer binding =
                (DCBindingContainer)ProfileUIUtil.evaluateEL("#{bindings}");
            Row currentRow =
                binding.findIteratorBinding("FeedbackReqTemplateVOIterator").getCurrentRow();
            // If the search leaves no current row, the scope info is cleared; otherwise the new
            // current row is reported.
            if (currentRow != null)
            {
                Long surrogateKeyValue =
                    (Long)currentRow.getAttribute("FeedbackReqTmplId");
                String alternateKeyValue =
                    (String)currentRow.getAttribute("Name");


                setupDynamicFlowBean.setSelectedScopeInfo("FeedbackReqTmplId",
                                                          surrogateKeyValue.toString(),
                                                          alternateKeyValue);
            }
            else
            {
                setupDynamicFlowBean.setSelectedScopeInfo(null, null, null);
            }
        }
    }

    public void clickDone(ActionEvent actionEvent)
    {
        // With no setup flow bean, the method does nothing.
        SetupDynamicFlowBean setupDynamicFlowBean =
            SetupDynamicFlowBean.getInstance();
        String fsSource = null;

        if (setupDynamicFlowBean != null)
        {
            //Setup flow bean is not null

            fsSource =
                    setupDynamicFlowBean.getSetupParameterBean().getSource();
            // Only the source FS returns control to setup; otherwise the task is closed through
            // the closeMainTask binding.
            if (fsSource != null && "FS".equals(fsSource))
            {
                //The source is FS, return control back to FS
                setupDynamicFlowBean.returnControlToSetup();
            }
            else
            {
                //The source is not FS, call regular close task flow routine
                ProfileUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
            }
        }
    }
}
