package oracle.apps.hcm.performance.setup.uiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The performance templates.
 */
public class TemplateDefinitionVOImpl extends TalentViewObjectImpl {

    /** The where clause of the pages binds TemplDefnWhereVal to TemplateDefnId and BusGrpWhereVal to BusinessGroupId. */
    public void executeQuery() {
        // Both binds are copied from the where values on every execution, before
        // super.executeQuery runs, so changed values apply to the next query.
        setNamedWhereClauseParam("bindTemplateDefnId", getNamedWhereClauseParam("TemplDefnWhereVal"));
        setNamedWhereClauseParam("bindBusinessGroupId", getNamedWhereClauseParam("BusGrpWhereVal"));
        super.executeQuery();
    }
}
