/*
 * Read-only typed access to a task row of a template period: each getter reads one attribute by
 * name and casts it.
 */
package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.jbo.server.ViewRowImpl;

/**
 * A task of a template period whose due date HR changes.
 */
public class HrDocumentChangeDueDateVORowImpl extends ViewRowImpl {
    public String getTaskName() {
        return (String)getAttribute("TaskName");
    }

    public String getTaskCode() {
        return (String)getAttribute("TaskCode");
    }

    public String getRoleTypeCode() {
        return (String)getAttribute("RoleTypeCode");
    }

    /**
     * NewDueDate is read as java.sql.Date and is null while the attribute is unset.
     */
    public java.sql.Date getNewDueDate() {
        return (java.sql.Date)getAttribute("NewDueDate");
    }
}
