/*
 * Sets the pManagerName bind variable that filters this view object's documents on its next query.
 */
package oracle.apps.hcm.performance.documents.uiModel.view;

import oracle.jbo.server.ViewObjectImpl;

/**
 * A manager's performance documents.
 */
public class MgrPerfDocumentVOImpl extends ViewObjectImpl {
    public void setpManagerName(String value) {
        setNamedWhereClauseParam("pManagerName", value);
    }
}
