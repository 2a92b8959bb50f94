/*
 * Gives typed access to the document's attributes and its steps; each getter casts the stored
 * value, so a value of another type fails with ClassCastException, while a missing one returns
 * null.
 */
package oracle.apps.hcm.performance.documents.protectedUiModel.view;

import java.util.Collections;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;
import oracle.jbo.RowSet;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * Row of PersonDocumentListVO: a performance document of a worker.
 */
public class PersonDocumentListVORowImpl extends TalentViewRowImpl {
    /**
     * EvaluationId also keys the steps row set below.
     */
    public Long getEvaluationId() {
        return (Long)getAttribute("EvaluationId");
    }

    public Long getTmplPeriodId() {
        return (Long)getAttribute("TmplPeriodId");
    }

    public String getNextTaskCode() {
        return (String)getAttribute("NextTaskCode");
    }

    public String getDisclosed() {
        return (String)getAttribute("Disclosed");
    }

    public void setDisclosed(String value) {
        setAttribute("Disclosed", value);
    }

    /** The steps of this document (view link EvaluationId to DocumentTasksVO). */
    public RowSet getDocumentTasks() {
        // Each call builds a new row set over DocumentTasksVO matched only on this row's
        // EvaluationId; unlike MgrOrgPerfSummaryHGridVORowImpl, nothing is kept between calls.
        return new ViewRowSetImpl((ViewObjectImpl)getViewObject().getApplicationModule().findViewObject("DocumentTasksVO"),
                                  Collections.singletonMap("EvaluationId", getAttribute("EvaluationId")));
    }
}
