/*
 * Shared fixture for the template-page tests. start restarts the host, sets the session person and
 * loads the fixed template rows plus any extra rows the test passes. It then makes the first
 * template definition current. template returns the application module that holds those rows, and
 * messages joins the current faces messages into one string.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import host.Host;

/** Starts a run with performance template 1 (process flow 3, roles, sections, a period) being edited, plus the given rows. */
final class SetupData {
    /**
     * Each line holds one row as "ViewObject: Attr=value; ...". Template 1 has roles 11 and 12,
     * sections 21 and 22 weighing 60 and 40, and period 31. Process flow 3 has steps 41 and 42,
     * and template 2 has no child rows. The tests rely on these keys and on this load order.
     */
    static final String ROWS =
        "TemplateDefinitionVO: TemplateDefnId=1; Name=Annual Review; ProcessFlowId=3; WeightSectionsFlag=Y\n" +
        "TemplateDefinitionVO: TemplateDefnId=2; Name=Midyear Review; ProcessFlowId=3\n" +
        "TemplateRoleVO: TmplRoleId=11; TemplateDefnId=1; RoleId=101; RoleTypeCode=MANAGER\n" +
        "TemplateRoleVO: TmplRoleId=12; TemplateDefnId=1; RoleId=102; RoleTypeCode=PARTICIPANT; MatrixParticipantFlag=Y\n" +
        "TemplateSectionVO: SectionId=21; TemplateDefnId=1; SectionName=Goals; SectionTypeCode=GOAL; SectionWeight=60; RateSectionFlag=Y\n" +
        "TemplateSectionVO: SectionId=22; TemplateDefnId=1; SectionName=Competencies; SectionTypeCode=REG; SectionWeight=40; RateSectionFlag=N\n" +
        "TemplatePeriodVO: TmplPeriodId=31; TemplateDefnId=1; ReviewPeriodId=5; ReviewPeriodName=FY2026\n" +
        "ProcessFlowStepVO: StepId=41; ProcessFlowId=3; TaskCode=WSEVAL\n" +
        "ProcessFlowStepVO: StepId=42; ProcessFlowId=3; TaskCode=MGREVAL\n";

    /**
     * The class is not instantiated, since every member is static.
     */
    private SetupData() {
    }

    static void start(String extraRows) {
        Host.start();
        Host.set("sessionScope.PersonId", 20L);
        try {
            // Extra rows come after the fixed ones, so they sit later in each table, and an empty
            // string adds no rows.
            Host.load(new BufferedReader(new StringReader(ROWS + extraRows)));
        } catch (IOException e) {
            // The checked IOException from load is rethrown unchecked, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
        // Makes template 1, the first definition loaded, the current row.
        template().findViewObject("TemplateDefinitionVO").first();
    }

    /** The module of the template pages. */
    static oracle.jbo.ApplicationModule template() {
        // Each call looks up the module again through the host's data control.
        return Host.dataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
    }

    /** The summaries and details of the faces messages, joined. */
    static String messages() {
        StringBuilder text = new StringBuilder();
        // Each message adds its summary, a space, its detail and a ';'. With no messages, the
        // result is an empty string.
        for (Iterator<FacesMessage> i = FacesContext.getCurrentInstance().getMessages(); i.hasNext(); ) {
            FacesMessage m = i.next();
            text.append(m.getSummary()).append(' ').append(m.getDetail()).append(';');
        }
        return text.toString();
    }
}
