package oracle.apps.hcm.performance.documents.protectedUiModel.view;

import java.util.Collections;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;
import oracle.jbo.RowSet;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * Row of MgrOrgPerfSummaryHGridVO: a person of the manager's organization tree.
 */
public class MgrOrgPerfSummaryHGridVORowImpl extends TalentViewRowImpl {
    private RowSet evaluations;

    /** The person's evaluations (view link PersonId to MgrOrgWorkerEvaluationsVO), one row set per row. */
    public RowSet getMgrOrgWorkerEvaluationsVO() {
        if (evaluations == null) {
            evaluations = new ViewRowSetImpl((ViewObjectImpl)getViewObject().getApplicationModule().findViewObject("MgrOrgWorkerEvaluationsVO"),
                                             Collections.singletonMap("PersonId", getAttribute("PersonId")));
        }
        return evaluations;
    }
}
