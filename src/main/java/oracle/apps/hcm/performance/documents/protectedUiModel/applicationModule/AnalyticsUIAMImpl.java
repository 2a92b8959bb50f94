package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

import oracle.adf.share.ADFContext;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * The filter header shared by the analytics graph modules: the pages choose a manager, period,
 * department and level on the filter row (TemplatePeriodLOVVO), the move operations copy the choice
 * to the header (AnalyticsHeaderVO), and the load operations re-query the lists and graphs by it.
 */
public class AnalyticsUIAMImpl extends ApplicationModuleImpl {
    /** The graph view objects of the analytics pages, queried by the header values. */
    private static final String[] GRAPH_VIEW_OBJECTS =
    { "RatingDistributionVO", "TaskCompletionStatusVO", "PerformancePotentialVO" };

    public TalentViewObjectImpl getTemplatePeriodLOVVO() {
        return (TalentViewObjectImpl)findViewObject("TemplatePeriodLOVVO");
    }

    public ViewObjectImpl getAnalyticsHeaderVO() {
        return (ViewObjectImpl)findViewObject("AnalyticsHeaderVO");
    }

    /** The header row, created when the header is still empty. */
    protected Row header() {
        // The header is re-queried on every call. If it holds no row, one is created and inserted,
        // so callers always get a row and never null.
        ViewObject vo = getAnalyticsHeaderVO();
        vo.executeQuery();
        Row row = vo.first();
        if (row == null) {
            row = vo.createRow();
            vo.insertRow(row);
        }
        return row;
    }

    /**
     * Only the first filter row is read. If the filter list is empty, the header attribute is set
     * to null, not left unchanged.
     */
    private void moveToHeader(String attribute) {
        TalentViewObjectImpl lov = getTemplatePeriodLOVVO();
        lov.executeQuery();
        Row filter = lov.first();
        header().setAttribute(attribute, filter == null ? null : filter.getAttribute(attribute));
    }

    public void moveManagerToHeader() {
        moveToHeader("ManagerId");
    }

    public void movePeriodToHeader() {
        moveToHeader("TemplatePeriodId");
    }

    public void moveDepartmentToHeader() {
        moveToHeader("DepartmentId");
    }

    public void moveLevelToHeader() {
        // The level comes from the page flow value pMgrHierarchyLevel, not from the filter row. A
        // missing value stores null.
        header().setAttribute("Level", ADFContext.getCurrent().getPageFlowScope().get("pMgrHierarchyLevel"));
    }

    /** Re-queries a view object by the header attributes that its rows hold. */
    private ViewObject query(String name, String... attributes) {
        // The header is read once before the loop, because each header() call runs a query. Every
        // name in attributes must have a matching "bind" + name parameter on the view object.
        Row header = header();
        ViewObject vo = findViewObject(name);
        for (String attribute : attributes) {
            vo.setNamedWhereClauseParam("bind" + attribute, header.getAttribute(attribute));
        }
        vo.executeQuery();
        return vo;
    }

    public void loadManagerList() {
        query("ManagerLOVVO", "DepartmentId");
    }

    public void loadPeriodList() {
        query("PeriodLOVVO", "ManagerId", "DepartmentId");
    }

    /** The tasks of the chosen period, offered as ListOfTasks on the task list row. */
    public void loadTaskList() {
        RowSet tasks = query("TaskListVO", "TemplatePeriodId");
        ViewObject lov = findViewObject("TaskLOVVO");
        lov.executeQuery();
        Row row = lov.first();
        // The task list row is created on first use. Later calls overwrite ListOfTasks on the same
        // first row.
        if (row == null) {
            row = lov.createRow();
            lov.insertRow(row);
        }
        row.setAttribute("ListOfTasks", tasks);
    }

    public void loadGraph() {
        // Every graph view object must define all four bind parameters, including bindTaskCode,
        // which is read from the header.
        for (String name : GRAPH_VIEW_OBJECTS) {
            query(name, "ManagerId", "TemplatePeriodId", "DepartmentId", "TaskCode");
        }
    }
}
