package oracle.apps.hcm.performance.documents.uiModel.view;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.RowSet;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * A worker's eligibility to change; its detail rows are the periods of the same person.
 */
public class ChangeEligibilityPeriodsVORowImpl extends ViewRowImpl {
    /**
     * A new row set on each call, of the EligibilityPeriodVO rows with this row's PersonId.
     */
    public RowSet getChangeEligibilityPeriodsVO() {
        Map<String, Object> where = new HashMap<String, Object>();
        where.put("PersonId", getAttribute("PersonId"));
        return new ViewRowSetImpl((ViewObjectImpl)getViewObject().getApplicationModule().findViewObject("EligibilityPeriodVO"), where);
    }
}
