package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

import java.util.Hashtable;

import oracle.adf.share.ADFContext;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of printing a performance document: what of the document (EvaluationVO: EvaluationId,
 * WorkerId, ManagerId and Y/N flags) a reader may print, and the chosen print options
 * (PrintOptionsVO: Code, OptionType SECTION or PARTICIPANT, SelectedFlag, EvalSectionId).
 */
public class PrintPerfDocUIAMImpl extends ApplicationModuleImpl {
    private Row evaluation(Long evaluationId) {
        ViewObject vo = findViewObject("EvaluationVO");
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        vo.executeQuery();
        // The query runs even for a null id, but null is returned then, whatever rows the query
        // gives.
        return evaluationId == null ? null : vo.first();
    }

    private Boolean flag(Long evaluationId, String attribute) {
        Row row = evaluation(evaluationId);
        // Only an exact "Y" counts. Any other value, a null attribute or a missing evaluation
        // gives false.
        return row != null && "Y".equals(row.getAttribute(attribute));
    }

    private static Long printEvaluationId(String name) {
        Object id = ADFContext.getCurrent().getPageFlowScope().get(name);
        // Any value whose string form is a number is accepted: 42, 42L and "42" all give 42L. A
        // non-numeric string throws NumberFormatException.
        return id == null ? null : Long.valueOf(id.toString());
    }

    public Long getWorkerId(Long evaluationId) {
        Row row = evaluation(evaluationId);
        return row == null ? null : (Long)row.getAttribute("WorkerId");
    }

    public Long getManagerId(Long evaluationId) {
        Row row = evaluation(evaluationId);
        return row == null ? null : (Long)row.getAttribute("ManagerId");
    }

    /** Whether the person takes part in the evaluation as a matrix manager (EvalParticipantVO). */
    public Boolean checkMatrixParticipant(Long evaluationId, Long personId) {
        ViewObject vo = findViewObject("EvalParticipantVO");
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        vo.setNamedWhereClauseParam("bindParticipantPersonId", personId);
        vo.executeQuery();
        for (Row row = vo.first(); row != null; row = vo.next()) {
            // One row with role MATRIX_MANAGER is enough. Other roles of the same person do not
            // count.
            if ("MATRIX_MANAGER".equals(row.getAttribute("ParticipantRoleType"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the evaluation's section of that type is shown to its matrix participants (EvalSectionVO). */
    public Boolean isShowSectionToMatrixParticipant(Long evaluationId, String sectionType, Long personId) {
        // A person who is not a matrix manager on the evaluation never gets the section, whatever
        // its flag.
        if (!checkMatrixParticipant(evaluationId, personId)) {
            return false;
        }
        ViewObject vo = findViewObject("EvalSectionVO");
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        vo.setNamedWhereClauseParam("bindSectionType", sectionType);
        vo.executeQuery();
        // Only the first section row of the type is consulted. Both first() calls return that same
        // row.
        return vo.first() != null && "Y".equals(vo.first().getAttribute("ShowToMatrixMgrFlag"));
    }

    public Boolean checkShowPcpnFeedbackToWorker(Long evaluationId) {
        return flag(evaluationId, "ShowPcpnFeedbackToWorker");
    }

    public Boolean checkShowMgrQsnrToWorker(Long evaluationId) {
        return flag(evaluationId, "ShowMgrQsnrToWorker");
    }

    public Boolean checkManagerEvaluationSubmitted(Long evaluationId) {
        return flag(evaluationId, "ManagerSubmittedFlag");
    }

    public Boolean checkWorkerEvaluationSubmitted(Long evaluationId) {
        return flag(evaluationId, "WorkerSubmittedFlag");
    }

    /** For the print options page: of the evaluation in pPrintEvaluationId. */
    public Boolean checkManagerEvaluationSubmitted() {
        return checkManagerEvaluationSubmitted(printEvaluationId("pPrintEvaluationId"));
    }

    public Boolean checkWorkerEvaluationSubmitted() {
        return checkWorkerEvaluationSubmitted(printEvaluationId("pPrintEvaluationId"));
    }

    /** Whether the document in pPrintEvalId has been shared with its worker. */
    public Boolean checkPerfDocumentShared() {
        // This reads pPrintEvalId, while the other print checks read pPrintEvaluationId.
        return flag(printEvaluationId("pPrintEvalId"), "SharedFlag");
    }

    /** The print options chosen: Code -> Boolean, and evalSectionList: the chosen sections' ids, comma-separated. */
    public Hashtable getPrintOptions() {
        Hashtable options = new Hashtable();
        StringBuilder sections = new StringBuilder();
        RowSetIterator it = findViewObject("PrintOptionsVO").createRowSetIterator(null);
        while (it.hasNext()) {
            Row row = it.next();
            // Only a Boolean TRUE counts as selected. A "Y" string or null is unselected.
            boolean selected = Boolean.TRUE.equals(row.getAttribute("SelectedFlag"));
            // Every option is put, selected or not. Hashtable rejects a null Code with
            // NullPointerException. An option coded evalSectionList is overwritten by the list
            // below.
            options.put(row.getAttribute("Code"), selected);
            if (selected && row.getAttribute("EvalSectionId") != null) {
                // A comma goes only between ids: chosen sections 10 and 12 give "10,12", and none
                // gives "".
                sections.append(sections.length() == 0 ? "" : ",").append(row.getAttribute("EvalSectionId"));
            }
        }
        it.closeRowSetIterator();
        options.put("evalSectionList", sections.toString());
        return options;
    }

    private void selectAll(String optionType) {
        RowSetIterator it = findViewObject("PrintOptionsVO").createRowSetIterator(null);
        while (it.hasNext()) {
            Row row = it.next();
            if (optionType.equals(row.getAttribute("OptionType"))) {
                // Rows are only ever set to selected. Rows of the other type and rows already
                // selected keep their flag.
                row.setAttribute("SelectedFlag", Boolean.TRUE);
            }
        }
        it.closeRowSetIterator();
    }

    /** Selects every section for printing. */
    public void changePrintSectionOptions() {
        selectAll("SECTION");
    }

    /** Selects every participant's ratings for printing. */
    public void changePrintParticipantsOptions() {
        selectAll("PARTICIPANT");
    }

    /** The FYI notification's operation: the evaluation (EvaluationId) and person (LoggedInPerson) in page flow scope. */
    public Boolean checkMatrixParticipant() {
        java.util.Map<String, Object> scope = oracle.adf.share.ADFContext.getCurrent().getPageFlowScope();
        // The scope values must be Long or null, or the cast throws ClassCastException.
        return checkMatrixParticipant((Long)scope.get("EvaluationId"), (Long)scope.get("LoggedInPerson"));
    }

    /** For the docUi print options page: the worker of the evaluation in pPrintEvaluationId. */
    public Long getWorkerId() {
        return getWorkerId(printEvaluationId("pPrintEvaluationId"));
    }

    public Long getManagerId() {
        return getManagerId(printEvaluationId("pPrintEvaluationId"));
    }

    public Boolean isWorkerSelfEvaluationCompleted() {
        // Same check as checkWorkerEvaluationSubmitted(), on the evaluation in pPrintEvaluationId.
        return checkWorkerEvaluationSubmitted();
    }
}
