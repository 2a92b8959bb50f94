/*
 * Backs the page that creates an anytime performance document. createAnytimeDocument reads the
 * person and assignment from page flow scope and checks the create privilege for them; if allowed,
 * it builds the review period choice list and has the application module create a new document
 * row. The row's Key is kept in page flow scope as rowKey and rowKeyStr, and every later step
 * finds the row through it: the review period and template listeners, then save (create, commit,
 * notify) or cancel (rollback). So createAnytimeDocument must run before any listener or button
 * handler here. The pPersonId, pAssignmentId and pReviewPeriodId scope entries are normalized to
 * Long early because later handlers cast them directly.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.OperationBinding;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.UniversalPanelComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.common.core.publicUi.util.HcmUtils;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.PerformanceDocumentVOImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.PerformanceDocumentVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Key;
import oracle.jbo.Row;

/**
 * handleCloseEvent and getLongValue, called below but not declared here, come from
 * BaseEvaluationBean or its ancestors; every data access goes through the WorkerDocumentUIAM
 * application module found in the page bindings.
 */
public class AdhocDocumentCreateBean extends BaseEvaluationBean {
    /**
     * Component bindings for the document date fields; tempNameChangeListener adds both as partial
     * targets so they redraw after a template is picked.
     */
    private RichInputDate docStartDate;
    private RichInputDate docEndDate;
    private List<SelectItem> reviewPeriodList;
    private UniversalPanelComponent universalPanel;
    /**
     * Worker and manager template choice lists, re-rendered by onReviewPeriodChange because the
     * review period has been replaced.
     */
    private RichSelectOneChoice wkrTemplateName;
    private RichSelectOneChoice mgrTemplateName;
    /**
     * Person search field, re-rendered by tempNameChangeListener after the manager details are set
     * on the row.
     */
    private RichInputSearch personClientLov;
    /**
     * Data privilege name that createAnytimeDocument passes to checkDataPrivileges along with the
     * person and assignment ids.
     */
    private final static String createAnytimeDataPrivilege = "FNDDS__HRA_CREATE_ANYTIME_PERFORMANCE_DOCUMENT_DATA__PER_ALL_ASSIGNMENTS_M";

    /**
     * Listener for the Save button. Calls createAnyTimeDocument AM method to 
     * save the created document.
     *
     */
    public void handleSaveAnyTimeDocument(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSaveAnyTimeDocument", AppsLogger.FINER);
        }
        DCBindingContainer bindings = (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC = bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl aMImpl =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();


        // All four bindings must hold a value: each is cast to java.util.Date and wrapped as
        // java.sql.Date, and getTime on a null value throws NullPointerException.
        Date startDate =
            new Date(((java.util.Date)PerformanceUIUtil.evaluateEL("#{bindings.StartDate.inputValue}")).getTime());
        Date endDate =
            new Date(((java.util.Date)PerformanceUIUtil.evaluateEL("#{bindings.EndDate.inputValue}")).getTime());
        Date docStartDate =
            new Date(((java.util.Date)PerformanceUIUtil.evaluateEL("#{bindings.TmplStartDate.inputValue}")).getTime());
        Date docEndDate =
            new Date(((java.util.Date)PerformanceUIUtil.evaluateEL("#{bindings.TmplEndDate.inputValue}")).getTime());
    
        // Copies StartDate and EndDate into the docStartDate and docEndDate bindings, the reverse
        // of the copy in tempNameChangeListener, so both pairs agree before the document is
        // created.
        PerformanceUIUtil.setEL("#{bindings.docStartDate.inputValue}",
                                startDate);
        PerformanceUIUtil.setEL("#{bindings.docEndDate.inputValue}",
                                endDate);


        // Key stored by initAnytimeDocument or, after a period change, by onReviewPeriodChange; it
        // names the row the application module will create the document from.
        Key rowKey = (Key)PerformanceUIUtil.getPageFlowScope().get("rowKey");


        // The returned params are held until after the commit and are only used to send the
        // feedback request notification.
        HashMap params = aMImpl.createAnyTimeDocument(rowKey);

        DCBindingContainer binding =
            (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
        // Success is judged only by the Commit binding's error list; null and empty both count as
        // success.
        OperationBinding opr = (OperationBinding)binding.get("Commit");
        opr.execute();
        List list = opr.getErrors();


        // On success the stored keys are cleared so a later visit starts with no document row. On
        // failure nothing is cleared, no notification is sent and the page stays open with rowKey
        // intact, so the user can correct the data and save again.
        if (list == null || list.isEmpty()) {
            PerformanceUIUtil.getPageFlowScope().put("rowKeyStr", null);
            PerformanceUIUtil.getPageFlowScope().put("rowKey", null);
            // Send the feedback request notification
            aMImpl.sendFeedbackRequestNotif(params);
            // Runs the script fetched with false, matching the fetchJS(true) call made when the
            // document was initialized.
            PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
            handleCloseEvent(actionEvent);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSaveAnyTimeDocument", AppsLogger.FINER);
        }
    }


    public void handleCancelCreateAnyTimeDocumentListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCancelCreateAnyTimeDocumentListener", AppsLogger.FINER);
        }
        DCBindingContainer binding =
            (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
        // Rollback discards the transaction's pending changes, including the row created during
        // initialization. The keys are then cleared and the page closed whether or not the
        // rollback reported errors.
        OperationBinding opr = (OperationBinding)binding.get("Rollback");
        opr.execute();

        PerformanceUIUtil.getPageFlowScope().put("rowKeyStr", null);
        PerformanceUIUtil.getPageFlowScope().put("rowKey", null);
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
        handleCloseEvent(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCancelCreateAnyTimeDocumentListener", AppsLogger.FINER);
        }
    }

    /**
     * Calls checkDataPrivileges in the AM to check if the user has
     * permission to create an anytime document. If the user has permission,
     * the review periods and the document are initialized, else
     * hasAnytimeCreateAccess is set to N.
     *
     */
    public void createAnytimeDocument() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering createAnytimeDocument", AppsLogger.FINER);
        }
        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl aMImpl =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();

        // pPersonId and pAssignmentId may arrive as Long or String. A String is parsed, and a
        // non-numeric one throws NumberFormatException. Any other type leaves the id null.
        Object person =
            PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
        Object assignment =
            PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}");
        Long assignmentId = null;
        Long personId = null;
        boolean hasAccess = false;
        if (person instanceof Long) {
            personId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
        } else if (person instanceof String) {
            personId =
                    new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
        }
        // Writes the normalized Long back so onReviewPeriodChange can cast the scope value
        // directly.
        PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}", personId);

        if (assignment instanceof Long) {
            assignmentId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}");
        } else if (assignment instanceof String) {
            assignmentId =
                    new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}"));
        }
        // The privilege check runs only when at least one id parsed; with both null, hasAccess
        // stays false.
        if (personId != null || assignmentId != null) {
            hasAccess =
                    aMImpl.checkDataPrivileges(createAnytimeDataPrivilege, personId,
                                               assignmentId);
        }
        // Three cases. With neither scope entry set, the document is set up with no check. With
        // ids that pass the check, for example pPersonId "100" giving
        // checkDataPrivileges(privilege, 100L, null) returning true, it is set up too. In every
        // other case, including an entry of an unexpected type whose id stays null,
        // hasAnytimeCreateAccess becomes N and no row is created.
        if ((person == null && assignment == null) || hasAccess) {
            // initReviewPeriod runs first because it stores the resolved current pReviewPeriodId,
            // which initAnytimeDocument then reads.
            initReviewPeriod();
            initAnytimeDocument();
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.hasAnytimeCreateAccess}",
                                    "N");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving createAnytimeDocument", AppsLogger.FINER);
        }
    }

    /**
     *  Calls AM method initAnyTimeDocument to populate the create anytime
     *  document page.
     *
     */
    public void initAnytimeDocument() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initAnytimeDocument", AppsLogger.FINER);
        }
        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl aMImpl =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();

        // The same Long or String normalization as in createAnytimeDocument is repeated, so this
        // method also works when called on its own.
        Object person =
            PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
        Long personId = null;
        if (person instanceof Long) {
            personId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
        } else if (person instanceof String) {
            personId =
                    new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}", personId);

        // The worker's display name is looked up from the normalized person id and kept in scope
        // as pWorkerName.
        String workerName = aMImpl.findWorkerNameFromId(personId);
        PerformanceUIUtil.getPageFlowScope().put("pWorkerName", workerName);

        Object assignment =
            PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}");
        Long assignmentId = null;
        if (assignment instanceof Long) {
            assignmentId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}");
        } else if (assignment instanceof String) {
            assignmentId =
                    new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}"));
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pAssignmentId}",
                                assignmentId);

        Object reviewPeriod =
            PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReviewPeriodId}");
        Long reviewPeriodId = null;
        if (reviewPeriod instanceof Long) {
            reviewPeriodId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReviewPeriodId}");
        } else if (reviewPeriod instanceof String) {
            reviewPeriodId =
                    new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReviewPeriodId}"));
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pReviewPeriodId}",
                                reviewPeriod);

        // The application module creates the document row and returns its Key. The Key is kept
        // both as an object and as its string form, because the save, cancel and listener methods
        // all look it up.
        Key rowKey =
            aMImpl.initAnyTimeDocument(personId, assignmentId, reviewPeriodId);
        PerformanceUIUtil.getPageFlowScope().put("rowKey", rowKey);
        PerformanceUIUtil.getPageFlowScope().put("rowKeyStr",
                                                 rowKey.toStringFormat(true));
        // Runs the script fetched with true; save and cancel later run the one fetched with false.
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(true));
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initAnytimeDocument", AppsLogger.FINER);
        }
    }


    public void onReviewPeriodChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onReviewPeriodChange", AppsLogger.FINER);
        }
        // processUpdates pushes the submitted value into the model before anything reads the
        // bindings.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        // Stores the raw new value; the choice list's SelectItem values are Long, as built in
        // initReviewPeriod, which the cast below relies on.
        TalentUIUtil.setEL("#{pageFlowScope.pReviewPeriodId}",
                           valueChangeEvent.getNewValue());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getWkrTemplateName());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getMgrTemplateName());
        PerformanceUIUtil.refreshRegion(getWkrTemplateName());
        PerformanceUIUtil.refreshRegion(getMgrTemplateName());
        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl aMImpl =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();

        // Direct casts: pPersonId and pAssignmentId must already have been normalized to Long by
        // createAnytimeDocument, or a String left there would throw ClassCastException.
        Long personId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
        Long assignmentId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}");
        Long reviewPeriodId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReviewPeriodId}");
        // reInitAnyTimeDocument returns a new Key, which replaces the stored one so the template
        // listener and save act on the re-initialized row.
        Key rowKey =
            aMImpl.reInitAnyTimeDocument(personId, assignmentId, reviewPeriodId);
        PerformanceUIUtil.getPageFlowScope().put("rowKey", rowKey);
        PerformanceUIUtil.getPageFlowScope().put("rowKeyStr",
                                                 rowKey.toStringFormat(true));
        // Redraws the universal panel so it shows the re-initialized row.
        TalentUIUtil.refreshRegion(getUniversalPanel());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onReviewPeriodChange", AppsLogger.FINER);
        }
    }

    /**
     * Calls getDocumentManagerDetails AM method to find the manager of the worker.
     * 
     * @param valueChangeEvent
     */
    public void tempNameChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering tempNameChangeListener", AppsLogger.FINER);
        }
        // Applies the new template selection to the model first, so TemplateDefnId read from the
        // row below is the newly chosen one.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        // These bindings are cast to java.sql.Date and Long; the values are captured before the
        // row is changed and copied onto it further down.
        Date docStartDate =
            (Date)PerformanceUIUtil.evaluateEL("#{bindings.docStartDate.inputValue}");
        Date docEndDate =
            (Date)PerformanceUIUtil.evaluateEL("#{bindings.docEndDate.inputValue}");
        Long tmplPeriodId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.TmplPeriodId.inputValue}");
        Date tmplStartDate =
            (Date)PerformanceUIUtil.evaluateEL("#{bindings.TmplStartDate.inputValue}");
        Date tmplEndDate =
            (Date)PerformanceUIUtil.evaluateEL("#{bindings.TmplEndDate.inputValue}");

        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl aMImpl =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
        PerformanceDocumentVOImpl documentVO =
            aMImpl.getPerformanceDocumentVO();


        // Looks up at most one row by the stored Key and takes element 0; the row must exist,
        // since an empty result throws ArrayIndexOutOfBoundsException.
        PerformanceDocumentVORowImpl pdRow =
            (PerformanceDocumentVORowImpl)documentVO.findByKey((Key)PerformanceUIUtil.getPageFlowScope().get("rowKey"),
                                                               1)[0];


        Long workerId = pdRow.getWorkerIdTrans();
        Long assignmentId = pdRow.getWorkerAssignmentIdTrans();
        Long templateDefnId = pdRow.getTemplateDefnId();
        // The returned map is read by the keys mgrId and mgrAssignId. Either may be missing, in
        // which case null is set on the row.
        Map managerDetails =
            aMImpl.getDocumentManagerDetails(workerId, assignmentId,
                                             templateDefnId);
        Long managerId = (Long)managerDetails.get("mgrId");
        Long managerAssignmentId = (Long)managerDetails.get("mgrAssignId");
        pdRow.setAnytimeManagerId(managerId);
        pdRow.setManagerAssignmentId(managerAssignmentId);
        // Copies the document dates into StartDate and EndDate, and the template period id and
        // dates into the Anytime attributes. The session's enterprise id becomes
        // AnytimeBusinessGroupId.
        PerformanceUIUtil.setEL("#{bindings.StartDate.inputValue}",
                                docStartDate);
        PerformanceUIUtil.setEL("#{bindings.EndDate.inputValue}",
                                docEndDate);
        PerformanceUIUtil.setEL("#{bindings.AnytimeTmplPeriodId.inputValue}",
                                tmplPeriodId);
        PerformanceUIUtil.setEL("#{bindings.AnytimeBusinessGroupId.inputValue}",
                                HcmSessionUtil.getEnterpriseId());
        PerformanceUIUtil.setEL("#{bindings.AnytimeTmplPeriodStartDate.inputValue}",
                                tmplStartDate);
        PerformanceUIUtil.setEL("#{bindings.AnytimeTmplPeriodEndDate.inputValue}",
                                tmplEndDate);
        // Partial targets so the date fields and the person search redraw with the new values in
        // the same request.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getDocStartDate());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getDocEndDate());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getPersonClientLov());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving tempNameChangeListener", AppsLogger.FINER);
        }
    }


    public void managerLOVChangeListener(ValueChangeEvent valueChangeEvent) {
        // Only pushes the chosen manager into the model; nothing else depends on it here.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    }

    public void setDocStartDate(RichInputDate docStartDate) {
        this.docStartDate = docStartDate;
    }

    public RichInputDate getDocStartDate() {
        return docStartDate;
    }

    public void setDocEndDate(RichInputDate docEndDate) {
        this.docEndDate = docEndDate;
    }

    public RichInputDate getDocEndDate() {
        return docEndDate;
    }

    public void initReviewPeriod() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initReviewPeriod", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // getLongValue converts the scope values. pReviewPeriodId may be null, in which case the
        // application module picks the current period below.
        Long reviewPeriodId =
            getLongValue(pageFlowScope.get("pReviewPeriodId"));
        Long pAssignmentId =
            getLongValue(pageFlowScope.get("pAssignmentId"));


        // With no assignment in scope, the review periods are queried for the signed-in user's
        // primary assignment instead.
        if (pAssignmentId == null) {
            pAssignmentId = HcmSessionUtil.getUserPrimaryAssignmentId();
        }
        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl workerDocumentUIAM =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
        // Executes the review period view object for that assignment; only the rows in its current
        // range are turned into choices.
        workerDocumentUIAM.initAnytimeDocumentReviewPeriodVO(pAssignmentId);

        Row[] rows =
            workerDocumentUIAM.getAnytimeDocumentReviewPeriodVO().getAllRowsInRange();
        // initialize the review period list
        reviewPeriodList = new ArrayList<SelectItem>();
        String name = null;
        Long periodId = null;
        // Each row becomes a SelectItem with the Long period id as value and the name as label; an
        // empty result gives an empty list, not null.
        for (Row r : rows) {
            name = (String)r.getAttribute("ReviewPeriodName");
            periodId = (Long)r.getAttribute("ReviewPeriodId");
            reviewPeriodList.add(new SelectItem(periodId, name));
        }
        // The list is kept in page flow scope because getReviewPeriodList reads it from there, not
        // from the field.
        pageFlowScope.put("pReviewPeriodList", reviewPeriodList);
        // set the review period list
        setReviewPeriodList(reviewPeriodList);
        // set the current review period Id
        reviewPeriodId =
                workerDocumentUIAM.getCurrentReviewPeriodForAnytimeDoc(reviewPeriodId);
        // Overwrites pReviewPeriodId with the period chosen by
        // getCurrentReviewPeriodForAnytimeDoc, so initAnytimeDocument and the choice list start
        // from it.
        pageFlowScope.put("pReviewPeriodId", reviewPeriodId);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initReviewPeriod", AppsLogger.FINER);
        }
    }

    public void setReviewPeriodList(List<SelectItem> reviewPeriodList) {
        this.reviewPeriodList = reviewPeriodList;
    }

    public List<SelectItem> getReviewPeriodList() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getReviewPeriodList", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // Always replaces the field with the scope value, so the result is null until
        // initReviewPeriod has run in this page flow.
        reviewPeriodList =
                (List)pageFlowScope.get("pReviewPeriodList");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getReviewPeriodList", AppsLogger.FINER);
        }
        return reviewPeriodList;
    }

    public void setUniversalPanel(UniversalPanelComponent universalPanel) {
        this.universalPanel = universalPanel;
    }

    public UniversalPanelComponent getUniversalPanel() {
        return universalPanel;
    }

    public void setWkrTemplateName(RichSelectOneChoice wkrTemplateName) {
        this.wkrTemplateName = wkrTemplateName;
    }

    public RichSelectOneChoice getWkrTemplateName() {
        return wkrTemplateName;
    }

    public void setMgrTemplateName(RichSelectOneChoice mgrTemplateName) {
        this.mgrTemplateName = mgrTemplateName;
    }

    public RichSelectOneChoice getMgrTemplateName() {
        return mgrTemplateName;
    }

    public void setPersonClientLov(RichInputSearch personClientLov) {
        this.personClientLov = personClientLov;
    }

    public RichInputSearch getPersonClientLov() {
        return personClientLov;
    }
}
