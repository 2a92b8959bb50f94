/*
 * Typed access to an eligibility check row. Setters write the review period, disabled flag and
 * effective date by attribute name, and two getters read dates back with casts to their declared
 * types.
 */
package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.jbo.server.ViewRowImpl;

/**
 * The eligibility check of a worker for a review period.
 */
public class HrDocumentCheckEligibilityVORowImpl extends ViewRowImpl {
    public java.sql.Date getWorkerStartDate() {
        return (java.sql.Date)getAttribute("WorkerStartDate");
    }

    public void setReviewPeriodId(Long value) {
        setAttribute("ReviewPeriodId", value);
    }

    public void setIsPerfDocDisabled(String value) {
        setAttribute("IsPerfDocDisabled", value);
    }

    /**
     * EligEffectiveDate is typed as java.util.Date both here and in its setter, unlike
     * WorkerStartDate, which is java.sql.Date.
     */
    public java.util.Date getEligEffectiveDate() {
        return (java.util.Date)getAttribute("EligEffectiveDate");
    }

    public void setEligEffectiveDate(java.util.Date value) {
        setAttribute("EligEffectiveDate", value);
    }
}
