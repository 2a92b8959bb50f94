/*
 * Exposes a performance template row's matrix manager attributes and reaches its detail rows
 * without view link definitions. Each accessor looks up a detail view object by name in the row's
 * application module and builds a row set from this row's key value. The static detail helper is
 * shared with the period, role and section rows, which pass their own key attributes. So the whole
 * template tree (roles, sections, periods, eligibility profiles, alerts and their own details) is
 * walked through one helper. The setters write their values through setAttribute by attribute
 * name.
 */
package oracle.apps.hcm.performance.setup.uiModel.view;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * A performance template (TemplateDefinitionVO), with its roles and sections.
 */
public class TemplateDefinitionVORowImpl extends TalentViewRowImpl {
    public String getMmManagerTypes() {
        return (String)getAttribute("MmManagerTypes");
    }

    public void setMmManagerTypes(String value) {
        setAttribute("MmManagerTypes", value);
    }

    public void setAllMmMgrTypeFlag(String value) {
        setAttribute("AllMmMgrTypeFlag", value);
    }

    public void setAllowMgrSelectMmRoleFlag(String value) {
        setAttribute("AllowMgrSelectMmRoleFlag", value);
    }

    public void setAllowWkrSelectMmRoleFlag(String value) {
        setAttribute("AllowWkrSelectMmRoleFlag", value);
    }

    public void setAutoPopulateMmFlag(String value) {
        setAttribute("AutoPopulateMmFlag", value);
    }

    public void setDefaultMatrixPcpnRoleId(Long value) {
        setAttribute("DefaultMatrixPcpnRoleId", value);
    }

    public void setSendRequestToMmFlag(String value) {
        setAttribute("SendRequestToMmFlag", value);
    }

    /** The rows of the view object whose key attribute equals the row's: the detail rows of a view link accessor. */
    static RowIterator detail(ViewRowImpl row, String vo, String key) {
        // The map holds exactly one entry, named by key. The attribute name must therefore exist
        // both on this row and on the detail view object for the match to mean anything.
        Map<String, Object> where = new HashMap<String, Object>();
        where.put(key, row.getAttribute(key));
        // Each call builds a new row set, so two calls to the same accessor give two independent
        // iterators rather than a shared one.
        return new ViewRowSetImpl((ViewObjectImpl)row.getViewObject().getApplicationModule().findViewObject(vo), where);
    }

    public RowIterator getTemplateRole() {
        return detail(this, "TemplateRoleVO", "TemplateDefnId");
    }

    public RowIterator getTemplateSectionVO() {
        return detail(this, "TemplateSectionVO", "TemplateDefnId");
    }

    public RowIterator getTemplatePeriod() {
        return detail(this, "TemplatePeriodVO", "TemplateDefnId");
    }

    /**
     * ElgbltyProfileObjectVO is also reached from a period row, by TmplPeriodId. From here it
     * matches on the template's TemplateDefnId instead.
     */
    public RowIterator getElgbltyProfileObject() {
        return detail(this, "ElgbltyProfileObjectVO", "TemplateDefnId");
    }

    /** The manager types offered for the template's matrix roles (ManagerTypeLookupVO: LookupCode, Meaning). */
    public RowSet getManagerTypeLookup() {
        // An empty map is passed, so nothing of this row narrows the lookup. Every template gets
        // the same manager type rows.
        return new ViewRowSetImpl((ViewObjectImpl)getViewObject().getApplicationModule().findViewObject("ManagerTypeLookupVO"),
                                  new HashMap<String, Object>());
    }

    public RowIterator getProcessStepAlert() {
        return detail(this, "ProcessStepAlertVO", "TemplateDefnId");
    }
}
