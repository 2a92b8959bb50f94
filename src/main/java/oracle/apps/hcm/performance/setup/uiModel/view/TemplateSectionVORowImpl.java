/*
 * Reads a template section's type, rating type and rate-section flag. It reaches the section's
 * items and role actions by SectionId through the template row's detail helper.
 */
package oracle.apps.hcm.performance.setup.uiModel.view;

import oracle.jbo.RowIterator;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * A section of a performance template (TemplateSectionVO).
 */
public class TemplateSectionVORowImpl extends TalentViewRowImpl {
    public String getSectionTypeCode() {
        return (String)getAttribute("SectionTypeCode");
    }

    public String getRateSectionFlag() {
        return (String)getAttribute("RateSectionFlag");
    }

    public String getRatingTypeCode() {
        return (String)getAttribute("RatingTypeCode");
    }

    public RowIterator getTemplateSectionItem() {
        return TemplateDefinitionVORowImpl.detail(this, "TemplateSectionItemVO", "SectionId");
    }

    /**
     * This is the same role action view object a role row reaches by TmplRoleId. From here only
     * the actions carrying this section's SectionId are returned.
     */
    public RowIterator getTemplateRoleActionVO() {
        return TemplateDefinitionVORowImpl.detail(this, "TemplateRoleActionVO", "SectionId");
    }
}
