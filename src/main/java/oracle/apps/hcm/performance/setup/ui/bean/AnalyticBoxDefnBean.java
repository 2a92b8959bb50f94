/*
 * Backing bean for pages that define analytic boxes. It holds component bindings for the label
 * grid, the rating model choices, the search table and the delete popup. Its listeners run ADF
 * bindings and application module calls to generate label rows, size the grid, save or commit, and
 * delete rows. When the page flow's fsmMode is SEARCH, selection and query listeners copy the
 * current search row into the setup flow bean. The create, edit and delete actions share state
 * with the task flow through the pageFlowScope values pActionTaken, pAnalyticBoxDefnId and
 * pHorizontalRatingModelId.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.messages.ApplcoreException;
import oracle.apps.fnd.applcore.messages.model.util.Util;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.setup.uiModel.applicationModule.AnalyticBoxUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.ProfileUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.apps.setupHub.remoteApp.publicUi.bean.SetupDynamicFlowBean;
import oracle.jbo.Row;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class AnalyticBoxDefnBean {
    /**
     * Label grid bound from the page; its column count is reset from the horizontal rating model
     * and it is re-rendered after a change, so it must be bound before
     * HorizontalRatingModelChangeListener runs.
     */
    private HtmlPanelGrid boxChartLabels;
    private RichSelectOneChoice verticalRatingModelId;
    private RichSelectOneChoice horizontalRatingModelId;
    /**
     * Bundle name passed with the FND_CMN_CHGS_SVD key when both save listeners show their
     * confirmation message.
     */
    private String resourceGenBundle = "oracle.apps.common.acr.resource.ResourcesGenBundle";
    /**
     * Search results table, re-rendered after a delete so the removed row drops out of view.
     */
    private RichTable searchAnalyticBoxTable;
    private RichPopup deleteConfirmationPopup;

    public AnalyticBoxDefnBean() {
        super();
    }

    public void setBoxChartLabels(HtmlPanelGrid boxChartLabels) {
        this.boxChartLabels = boxChartLabels;
    }

    public HtmlPanelGrid getBoxChartLabels() {
        return boxChartLabels;
    }

    /**
     * Regenerates the box label rows through the createAnalyticBoxLabelRows binding; the event
     * itself is not read.
     */
    public void generateBoxChart(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering generateBoxChart action listener method", AppsLogger.FINER);
        TalentUIUtil.invokeEL("#{bindings.createAnalyticBoxLabelRows.execute}");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving generateBoxChart action listener method", AppsLogger.FINER);
    }

    public void HorizontalRatingModelChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering HorizontalRatingModelChangeListener value change listener method",
                             AppsLogger.FINER);
        // A value change listener fires before the model is updated, so the submitted value is
        // pushed into the model first; without this the PerformanceRatingModelId1 binding below
        // would still return the previous rating model.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Long horRatingModelId =
            (Long)TalentUIUtil.evaluateEL("#{bindings.PerformanceRatingModelId1.attributeValue}");
        // This EL is used in popup launched for create/update X-axis Category/Label
        TalentUIUtil.setEL("#{pageFlowScope.pHorizontalRatingModelId}", horRatingModelId);
        // Label rows are rebuilt for the new model before the grid is resized, so the grid's
        // columns match the rows it will render.
        TalentUIUtil.invokeEL("#{bindings.createAnalyticBoxLabelRows.execute}");
        // For example, a horizontal model with 5 categories gives a 5-column grid, so labels are
        // laid out 5 per row.
        setPanelGridNumOfColumns(horRatingModelId);
        AdfFacesContext adfCtx = AdfFacesContext.getCurrentInstance();
        // Only the label grid is added for partial refresh, so the new column count shows without
        // reloading the page.
        adfCtx.addPartialTarget(this.boxChartLabels);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving HorizontalRatingModelChangeListener value change listener method",
                             AppsLogger.FINER);
    }

    /**
     * Gets the application module through the AnalyticBoxUIAMDataControl data control and sets the
     * grid's columns to the category count it returns for the given rating model.
     */
    private void setPanelGridNumOfColumns(Long pHorRatingModelId) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering setPanelGridNumOfColumns method", AppsLogger.FINER);
        DCBindingContainer bc = TalentUIUtil.getBindingContainer();
        AnalyticBoxUIAMImpl boxDefnAM =
            (AnalyticBoxUIAMImpl)bc.findDataControl("AnalyticBoxUIAMDataControl").getApplicationModule();
        Long numCategories = boxDefnAM.getHorizontalRatingModelCategories(pHorRatingModelId);
        // The count is a Long from the module and is narrowed to int for the grid.
        boxChartLabels.setColumns(numCategories.intValue());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving setPanelGridNumOfColumns method", AppsLogger.FINER);
    }

    public void setVerticalRatingModelId(RichSelectOneChoice verticalRatingModelId) {
        this.verticalRatingModelId = verticalRatingModelId;
    }

    public RichSelectOneChoice getVerticalRatingModelId() {
        return verticalRatingModelId;
    }

    public void setHorizontalRatingModelId(RichSelectOneChoice horizontalRatingModelId) {
        this.horizontalRatingModelId = horizontalRatingModelId;
    }

    public RichSelectOneChoice getHorizontalRatingModelId() {
        return horizontalRatingModelId;
    }

    /**
     * Only records "create" in pageFlowScope; the fields are not filled from an existing row here.
     */
    public void createBoxDefnButtonListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering createBoxDefnButtonListener method", AppsLogger.FINER);
        
        // The EL is used in TF to decide whether to populate fields with existing data
        String pActionTaken = "create";
        TalentUIUtil.setEL("#{pageFlowScope.pActionTaken}", pActionTaken);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving createBoxDefnButtonListener method", AppsLogger.FINER);
    }

    /**
     * Stores the current AnalyticBoxDefnId as a String together with the "edit" flag, so the task
     * flow can load that definition's data.
     */
    public void updateBoxDefnButtonListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering updateBoxDefnButtonListener method", AppsLogger.FINER);
        
        /* The EL #{pageFlowScope.pAnalyticBoxDefnId} is used in the
        * Maintain Analytic Box Fields to open the
        * selected page to populate pre-existing data. */
        String pAnalyticBoxDefnId = TalentUIUtil.evaluateEL("#{bindings.AnalyticBoxDefnId}").toString();
        TalentUIUtil.setEL("#{pageFlowScope.pAnalyticBoxDefnId}", pAnalyticBoxDefnId);
        // The EL is used in TF to decide whether to populate fields with existing data
        String pActionTaken = "edit";
        TalentUIUtil.setEL("#{pageFlowScope.pActionTaken}", pActionTaken);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving updateBoxDefnButtonListener method", AppsLogger.FINER);
    }
    
    // This is the save button listener for the bounded task flow
    public void handleSaveEvent(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleSaveEvent method", AppsLogger.FINER);
        
        // Runs the saveMaintainAnalyticBox binding, whereas save and close runs Commit; the
        // confirmation message is queued once the call returns.
        PerformanceUIUtil.executeOperationBinding("saveMaintainAnalyticBox");
        PerformanceUIUtil.showConfirmationMessage(resourceGenBundle, "FND_CMN_CHGS_SVD", null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleSaveEvent method", AppsLogger.FINER);
    }

    /* This is the save and close button listener for the bounded task flow used to capture
     * Analytic Box Fields. It commits the transaction and shows a confirmation message. */
    
    public void handleSaveAndCloseEvent(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleSaveAndCloseEvent method", AppsLogger.FINER);
        
        PerformanceUIUtil.executeOperationBinding("Commit");
        PerformanceUIUtil.showConfirmationMessage(resourceGenBundle, "FND_CMN_CHGS_SVD", null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleSaveAndCloseEven method", AppsLogger.FINER);
    }

    /* This is the row-selected listener method to trigger the make-curr operation
     * for the table row selected by the user */

    public void rowSelectedAction(SelectionEvent selectionEvent) {
        // The table selection is made current on the iterator first, so the current row read below
        // is the row the user picked.
        ProfileUIUtil.invokeEL("#{bindings.SearchAnalyticBoxDefinitionVO.collectionModel.makeCurrent}",
                                new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });
        String fsmMode = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("fsmMode");
        // Outside SEARCH mode the listener stops after updating the current row and the setup flow
        // bean is left unchanged.
        if (!"SEARCH".equals(fsmMode)) {
            return;
        }
        SetupDynamicFlowBean setupDynamicFlowBean = (SetupDynamicFlowBean)ProfileUIUtil.evaluateEL("#{pageFlowScope.setupDynamicFlowBean}");
        DCBindingContainer binding = (DCBindingContainer)ProfileUIUtil.evaluateEL("#{bindings}");
        // Reads the iterator's current row rather than the event, since makeCurrent has already
        // synchronised the two.
        Row currentRow = binding.findIteratorBinding("SearchAnalyticBoxDefinitionVOIterator").getCurrentRow();
        if (currentRow != null) {
            Long surrogateKeyValue =
                    (Long)currentRow.getAttribute("AnalyticBoxDefnId");
            String alternateKeyValue =
                    (String)currentRow.getAttribute("RatingName");

            // The id is passed as its string form, so an id of 300100 becomes "300100", with
            // RatingName as the readable key.
            setupDynamicFlowBean.setSelectedScopeInfo("AnalyticBoxDefnId",
                                                      surrogateKeyValue.toString(),
                                                      alternateKeyValue);
        } else {
            // With no current row, the selection held by the setup flow bean is cleared by passing
            // nulls for all three values.
            setupDynamicFlowBean.setSelectedScopeInfo(null, null, null);
        }
    }

    /* This is the query listener method to trigger the query operation 
     * for the search criteria entered/modified by the user */

    public void queryAction(QueryEvent queryEvent) {
        // Runs the query first; afterwards the iterator's current row from the new result set
        // becomes the selection published below, and an empty result clears it.
        ProfileUIUtil.invokeEL("#{bindings.findBySetRatingModelQuery.processQuery}",
                               new Class[] { QueryEvent.class }, new Object[] { queryEvent });
        String fsmMode = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("fsmMode");
        if (!"SEARCH".equals(fsmMode)) {

            return;
        }
        SetupDynamicFlowBean setupDynamicFlowBean =
            (SetupDynamicFlowBean)ProfileUIUtil.evaluateEL("#{pageFlowScope.setupDynamicFlowBean}");
        DCBindingContainer binding =
            (DCBindingContainer)ProfileUIUtil.evaluateEL("#{bindings}");
        Row currentRow =
            binding.findIteratorBinding("SearchAnalyticBoxDefinitionVOIterator").getCurrentRow();
        if (currentRow != null) {
            Long surrogateKeyValue =
                (Long)currentRow.getAttribute("AnalyticBoxDefnId");
            String alternateKeyValue =
                (String)currentRow.getAttribute("RatingName");

            setupDynamicFlowBean.setSelectedScopeInfo("AnalyticBoxDefnId",
                                                      surrogateKeyValue.toString(),
                                                      alternateKeyValue);
        } else {
            setupDynamicFlowBean.setSelectedScopeInfo(null, null, null);
        }
    }

    /**
     * Deletes the search table's current row through the application module, then refreshes the
     * table and opens the confirmation popup.
     */
    public void deleteBoxDefnButtonListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering deleteBoxDefnButtonListener method", AppsLogger.FINER);
        
        //Get the current row from the table to delete
        DCBindingContainer binding = (DCBindingContainer)ProfileUIUtil.evaluateEL("#{bindings}");
        Row currentRow = binding.findIteratorBinding("SearchAnalyticBoxDefinitionVOIterator").getCurrentRow();

        //Get the primary key/unique identifier for the row to be deleted
        if (currentRow != null) {
            Long analyticBoxDefnId = (Long)currentRow.getAttribute("AnalyticBoxDefnId");
            //Call the delete operation on the app module
            DCBindingContainer bc = TalentUIUtil.getBindingContainer();
            AnalyticBoxUIAMImpl boxDefnAM =
                (AnalyticBoxUIAMImpl)bc.findDataControl("AnalyticBoxUIAMDataControl").getApplicationModule();
            // Deletion goes through the module by primary key instead of removing the row in the
            // iterator directly.
            boxDefnAM.deleteAnalyticBoxDefnRow(analyticBoxDefnId);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(searchAnalyticBoxTable);
        // The popup is opened after the delete call and the table refresh, and no hints are passed
        // to it.
        PatternsPublicUtil.invokePopup(getDeleteConfirmationPopup(), null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving deleteBoxDefnButtonListener method", AppsLogger.FINER);
    }

    /**
     * Returns to the setup flow when the setup parameters give the source "FS"; any other source
     * runs the closeMainTask binding. If no SetupDynamicFlowBean instance is found, nothing
     * happens.
     */
    public void clickDone(ActionEvent actionEvent) {
        SetupDynamicFlowBean setupDynamicFlowBean =
            SetupDynamicFlowBean.getInstance();
        String fsSource = null;
        if (setupDynamicFlowBean != null) {
            fsSource = setupDynamicFlowBean.getSetupParameterBean().getSource();
            if (fsSource != null && "FS".equals(fsSource)) {
                setupDynamicFlowBean.returnControlToSetup();
            } else {
                ProfileUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
            }
        }
    }


    public void setSearchAnalyticBoxTable(RichTable searchAnalyticBoxTable) {
        this.searchAnalyticBoxTable = searchAnalyticBoxTable;
    }

    public RichTable getSearchAnalyticBoxTable() {
        return searchAnalyticBoxTable;
    }

    public void setDeleteConfirmationPopup(RichPopup deleteConfirmationPopup) {
        this.deleteConfirmationPopup = deleteConfirmationPopup;
    }

    public RichPopup getDeleteConfirmationPopup() {
        return deleteConfirmationPopup;
    }
    
    /**
     * Builds an ApplcoreException for the HRA_MY_ORG_DESUPPORT_WARNING message with no tokens and
     * returns its formatted HTML detail text for the page to display.
     */
    public String getDecommissionInfoMsg() {
        Map<String, Object> tokenMap = new HashMap<String, Object>();
        Exception messageExp = new ApplcoreException("HRA:::HRA_MY_ORG_DESUPPORT_WARNING", tokenMap);
        String htmlDetails = Util.formatHTMLDetailMessage(messageExp).getHTMLText();
        return htmlDetails;
    }
}
