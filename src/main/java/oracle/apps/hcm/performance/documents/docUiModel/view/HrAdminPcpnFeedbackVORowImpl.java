/*
 * Typed getters over a participant feedback row, each reading one attribute by name and casting
 * it.
 */
package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.jbo.server.ViewRowImpl;

/**
 * A participant feedback request in the HR administration list.
 */
public class HrAdminPcpnFeedbackVORowImpl extends ViewRowImpl {
    public Long getEvalParticipantId() {
        return (Long)getAttribute("EvalParticipantId");
    }

    /**
     * Both dates are cast to java.sql.Date, so another Date type in the attribute makes the cast
     * throw.
     */
    public java.sql.Date getTemplateDueDate() {
        return (java.sql.Date)getAttribute("TemplateDueDate");
    }

    public java.sql.Date getStartDate() {
        return (java.sql.Date)getAttribute("StartDate");
    }
}
