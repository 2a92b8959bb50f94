package oracle.apps.hcm.performance.setup.uiModel.applicationModule;

import java.util.Map;

import oracle.apps.fnd.applcore.messages.ApplcoreException;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

import static oracle.apps.hcm.performance.setup.uiModel.applicationModule.TemplateDefinitionUIAMImpl.pageFlowScope;
import static oracle.apps.hcm.performance.setup.uiModel.applicationModule.TemplateDefinitionUIAMImpl.rows;

/**
 * Model of the check-in and feedback request template pages. The template being edited is the
 * current row of CheckInTemplateVO (CheckInTemplateId, TemplateTypeCode, StatusCode,
 * AllReviewPeriodsFlag); its review periods are the rows of CheckInTemplateReviewPeriodVO, its
 * eligibility profiles those of CheckInTemplateEligProfileVO, the check-in documents made from it
 * those of CheckInDocumentListVO. Feedback request templates are the rows of FeedbackReqTemplateVO,
 * the requests made from them those of FeedbackRequestVO.
 */
public class CheckInTemplateUIAMImpl extends ApplicationModuleImpl {

    public TalentViewObjectImpl getCheckInTemplate() {
        return (TalentViewObjectImpl)findViewObject("CheckInTemplateVO");
    }

    /** The templates of the manage page: the same rows, its current row the template worked on. */
    public TalentViewObjectImpl getManageCheckInTemplate() {
        // Both getters return one view object instance, so the manage page and the edit page share
        // one current row.
        return getCheckInTemplate();
    }

    public ViewObject getFeedbackReqTemplateVO() {
        return findViewObject("FeedbackReqTemplateVO");
    }

    private Row template() {
        return getCheckInTemplate().getCurrentRow();
    }

    private Object templateId() {
        Row t = template();
        return t == null ? null : t.getAttribute("CheckInTemplateId");
    }

    /** Whether another touchpoints template is active. */
    public Boolean CheckAnyActiveTouchpointsTemplate() {
        // Only active touchpoints templates count. The current template is skipped by its id, so
        // an active template being edited does not block itself.
        for (Row t : rows(this, "CheckInTemplateVO", "TemplateTypeCode", "ORA_TOUCHPOINTS", "StatusCode", "A")) {
            if (!ViewObjectImpl.same(t.getAttribute("CheckInTemplateId"), templateId())) {
                return true;
            }
        }
        return false;
    }

    /** A new template type starts over on all review periods: the chosen ones go. */
    public void setTemplateTypeCodeDependAttrs() {
        template().setAttribute("AllReviewPeriodsFlag", "Y");
        for (Row p : rows(this, "CheckInTemplateReviewPeriodVO", "CheckInTemplateId", templateId())) {
            p.remove();
        }
    }

    /** Whether check-in documents were made from the current template. */
    public Boolean isTemplateInUse() {
        return !rows(this, "CheckInDocumentListVO", "CheckInTemplateId", templateId()).isEmpty();
    }

    /** Removes the current template with its review periods and eligibility profiles. */
    public void deleteTemplate() {
        Object id = templateId();
        // Review periods and eligibility profiles are removed before the template they belong to.
        // Nothing is committed here; the removals wait for the transaction's commit.
        for (String vo : new String[] { "CheckInTemplateReviewPeriodVO", "CheckInTemplateEligProfileVO", "CheckInTemplateVO" }) {
            for (Row r : rows(this, vo, "CheckInTemplateId", id)) {
                r.remove();
            }
        }
        // The template list is requeried so the removed template no longer appears.
        getCheckInTemplate().executeQuery();
    }

    /**
     * The review periods chosen on the page (page flow scope params: pSelectedCheckInTmplRvPrdsList,
     * a list of review period ids) become the template's review periods.
     */
    public void saveCheckInTmplRvPrds() {
        Map params = (Map)pageFlowScope().get("params");
        // A missing params map or a missing list counts as no periods chosen.
        java.util.List chosen = params == null ? null : (java.util.List)params.get("pSelectedCheckInTmplRvPrdsList");
        // The existing periods are removed first, so the chosen list replaces them instead of
        // adding to them. An id listed twice gives two rows.
        for (Row r : rows(this, "CheckInTemplateReviewPeriodVO", "CheckInTemplateId", templateId())) {
            r.remove();
        }
        ViewObject periods = findViewObject("CheckInTemplateReviewPeriodVO");
        for (Object periodId : chosen == null ? new java.util.ArrayList() : chosen) {
            Row p = periods.createRow();
            p.setAttribute("CheckInTemplateId", templateId());
            p.setAttribute("ReviewPeriodId", periodId);
            periods.insertRow(p);
        }
        // An empty choice means all review periods: the flag becomes Y and no period rows remain.
        // Any choice sets it to N.
        template().setAttribute("AllReviewPeriodsFlag", chosen == null || chosen.isEmpty() ? "Y" : "N");
    }

    /** The template is saved only under a name that no other check-in template has (case ignored). */
    public void saveAndClose() {
        // A template without a name never conflicts. Names are compared ignoring case, and the
        // current template is skipped by its id.
        Object name = template().getAttribute("Name");
        for (Row other : rows(this, "CheckInTemplateVO")) {
            if (name != null && name.toString().equalsIgnoreCase(String.valueOf(other.getAttribute("Name"))) &&
                !ViewObjectImpl.same(other.getAttribute("CheckInTemplateId"), templateId())) {
                // The exception stops the save and close; this method itself does not commit.
                throw new ApplcoreException("HRA:::HRA_SETUP_UNIQUE_NAME_VAL", (Map)null);
            }
        }
    }

    /** Removes the eligibility profile chosen on the page (current row) from the template. */
    public void deleteCheckinTemplEligProfile() {
        // Only the current row is removed. With no current row nothing happens.
        Row profile = findViewObject("CheckInTemplateEligProfileVO").getCurrentRow();
        if (profile != null) {
            profile.remove();
        }
    }

    private Object feedbackTemplateId() {
        Row t = getFeedbackReqTemplateVO().getCurrentRow();
        return t == null ? null : t.getAttribute("FeedbackReqTmplId");
    }

    public Boolean isFeedbackReqTmplInUse() {
        // The template counts as in use as soon as any feedback request refers to it.
        return !rows(this, "FeedbackRequestVO", "FeedbackReqTmplId", feedbackTemplateId()).isEmpty();
    }

    public void deleteFeedbackTemplate() {
        for (Row r : rows(this, "FeedbackReqTemplateVO", "FeedbackReqTmplId", feedbackTemplateId())) {
            r.remove();
        }
        // The list is requeried so the removed template no longer appears.
        findViewObject("FeedbackReqTemplateVO").executeQuery();
    }
}
