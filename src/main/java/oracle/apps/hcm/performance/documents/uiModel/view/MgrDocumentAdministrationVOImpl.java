package oracle.apps.hcm.performance.documents.uiModel.view;

import oracle.jbo.server.ViewObjectImpl;

/**
 * The performance documents that a manager administers.
 */
public class MgrDocumentAdministrationVOImpl extends ViewObjectImpl {
    /**
     * Takes effect at the next executeQuery.
     */
    public void setpManagerName(String value) {
        setNamedWhereClauseParam("pManagerName", value);
    }
}
