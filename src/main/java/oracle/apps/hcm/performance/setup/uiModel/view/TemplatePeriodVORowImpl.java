/*
 * Gives a template's review period row setters for its id, name and dates. It reaches the period's
 * due dates, document types, questionnaires and eligibility profiles through the template row's
 * detail helper, each keyed by TmplPeriodId.
 */
package oracle.apps.hcm.performance.setup.uiModel.view;

import oracle.jbo.RowIterator;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * A review period of a performance template (TemplatePeriodVO).
 */
public class TemplatePeriodVORowImpl extends TalentViewRowImpl {
    public void setReviewPeriodId(Long value) {
        setAttribute("ReviewPeriodId", value);
    }

    public void setReviewPeriodName(String value) {
        setAttribute("ReviewPeriodName", value);
    }

    /**
     * Nominal and review period dates are separate attributes. Each setter stores its own date as
     * given.
     */
    public void setNominalFromDate(java.sql.Date value) {
        setAttribute("NominalFromDate", value);
    }

    public void setNominalToDate(java.sql.Date value) {
        setAttribute("NominalToDate", value);
    }

    public void setReviewPeriodStartDate(java.sql.Date value) {
        setAttribute("ReviewPeriodStartDate", value);
    }

    public void setReviewPeriodEndDate(java.sql.Date value) {
        setAttribute("ReviewPeriodEndDate", value);
    }

    /**
     * All four accessors match on TmplPeriodId, so each of these detail view objects must carry
     * that attribute.
     */
    public RowIterator getTemplatePeriodDueDateVO() {
        return TemplateDefinitionVORowImpl.detail(this, "TemplatePeriodDueDateVO", "TmplPeriodId");
    }

    public RowIterator getTemplatePeriodDocTypes() {
        return TemplateDefinitionVORowImpl.detail(this, "TemplatePeriodDocTypesVO", "TmplPeriodId");
    }

    public RowIterator getTemplatePeriodQstnr() {
        return TemplateDefinitionVORowImpl.detail(this, "TemplatePeriodQstnrVO", "TmplPeriodId");
    }

    /**
     * The template row reaches the same view object by TemplateDefnId. Here only the rows carrying
     * this period's TmplPeriodId are returned.
     */
    public RowIterator getElgbltyProfileObject() {
        return TemplateDefinitionVORowImpl.detail(this, "ElgbltyProfileObjectVO", "TmplPeriodId");
    }
}
