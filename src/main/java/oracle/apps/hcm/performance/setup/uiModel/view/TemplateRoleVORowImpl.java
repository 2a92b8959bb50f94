/*
 * Reads a template role's type code and matrix participant flag. It reaches the role's actions by
 * TmplRoleId through the template row's detail helper.
 */
package oracle.apps.hcm.performance.setup.uiModel.view;

import oracle.jbo.RowIterator;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * A participant role of a performance template (TemplateRoleVO).
 */
public class TemplateRoleVORowImpl extends TalentViewRowImpl {
    public String getRoleTypeCode() {
        return (String)getAttribute("RoleTypeCode");
    }

    public String getMatrixParticipantFlag() {
        return (String)getAttribute("MatrixParticipantFlag");
    }

    /**
     * A section row reaches the same TemplateRoleActionVO by SectionId.
     */
    public RowIterator getTemplateRoleAction() {
        return TemplateDefinitionVORowImpl.detail(this, "TemplateRoleActionVO", "TmplRoleId");
    }
}
