/*
 * Provides the shared fixture for the HR administration bean tests. start loads the rows below
 * into Host, and the tests then read them through Host view objects or adminVO. facets builds the
 * criteria that the beans' queryListener methods take, and set builds the id sets that the beans
 * read from page flow scope. The tests depend on the row order and the links between rows:
 * document 101 is the first and selected document, and document 102 is the second.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.HashSet;

import host.Host;

import oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.util.FacetedSearchUtility;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.xml.parser.v2.XMLElement;

/** The rows of the HR administration tests: two documents of template period 300, their tasks and lookups. */
final class HrAdminTestData {
    /**
     * Each line names a view object before the colon and gives its attributes as
     * semicolon-separated name=value pairs. Document 101 belongs to worker 11, with steps 1001
     * (WSEVAL, sequence 10) and 1002 (MGREVAL, sequence 20) of template period 300. Document 102
     * is on period 301. Feedback request 501 is selected and 502 is not. Worker 13 in the create
     * search has no document, while worker 11 already owns document 101.
     */
    static final String ROWS =
        "HrDocumentAdministrationVO: EvaluationId=101; WorkerId=11; WorkerName=Ann Lee; WorkerLastName=Lee; ManagerId=21; " +
        "ManagerName=Max Roe; CustomaryName=Review; ReviewPeriodId=7; TmplPeriodId=300; TemplateDefnId=30; StatusCode=INPROG; " +
        "NominalFromDate=2026-01-01; NominalToDate=2026-12-31; WorkerStepCode=WSEVAL; WorkerStepName=Self-Evaluation; " +
        "WorkerStepStatus=INPROG; WorkerStepId=1001; WorkerRoleTypeCodeCal=WSEVALWORKER; CurrentTask=WSEVALWORKER; isSelected=true\n" +
        "HrDocumentAdministrationVO: EvaluationId=102; WorkerId=12; WorkerName=Bo Chen; WorkerLastName=Chen; ManagerId=21; " +
        "CustomaryName=Review; TmplPeriodId=301; StatusCode=COMP; isSelected=false\n" +
        "EvalStepVO: EvalStepId=1001; EvaluationId=101; StepCode=WSEVAL; RoleTypeCode=WORKER; StatusCode=INPROG; DueDate=2026-10-31\n" +
        "EvalStepVO: EvalStepId=1002; EvaluationId=101; StepCode=MGREVAL; RoleTypeCode=MANAGER; StatusCode=NOTSTR\n" +
        "TmplPeriodStepVO: TmplPeriodId=300; StepCode=WSEVAL; RoleTypeCode=WORKER; StepName=Self-Evaluation; SequenceNumber=10; DueDate=2026-10-31\n" +
        "TmplPeriodStepVO: TmplPeriodId=300; StepCode=MGREVAL; RoleTypeCode=MANAGER; StepName=Manager Evaluation; SequenceNumber=20\n" +
        "TemplatePeriodVO: TmplPeriodId=300; StartDate=2026-01-01; EndDate=2026-12-31\n" +
        "ReviewPeriodVO: ReviewPeriodId=7; ReviewPeriodName=FY2026; StartDate=2000-01-01; EndDate=2999-12-31\n" +
        "RoleTypeVO: RoleTypeCode=WORKER; Meaning=Worker\n" +
        "HrAdminPcpnFeedbackVO: EvalParticipantId=501; EvaluationId=101; DisplayName2=Cy Diaz; DueDate=2026-09-30; " +
        "TemplateDueDate=2026-09-30; StartDate=2026-01-01; isSelected=true\n" +
        "HrAdminPcpnFeedbackVO: EvalParticipantId=502; EvaluationId=102; DisplayName2=Di Eng; DueDate=2026-09-30\n" +
        "HrDocumentCreateSearchVO: PersonId=13; AssignmentId=113; WorkerName=Ed Fox; WkrLastName=Fox; ManagerId=21; " +
        "ManagerAssignmentId=121; TmplPeriodId=300; TemplateDefnId=30; ReviewPeriodId=7\n" +
        "HrDocumentCreateSearchVO: PersonId=11; AssignmentId=111; WorkerName=Ann Lee; WkrLastName=Lee; ManagerId=21; TmplPeriodId=300\n" +
        "MultipleAssignmentsVO: AssignmentId=122; PersonId=22; AssignmentDisplayName=Director; DisplayName=Zoe Park\n";

    /**
     * Only static members are used, so no instance is ever built.
     */
    private HrAdminTestData() {
    }

    /** Starts a run over the rows. */
    static void start() throws IOException {
        // Host is started first so that the rows load into the run it opens.
        Host.start();
        // The string is fed line by line through a BufferedReader.
        Host.load(new BufferedReader(new StringReader(ROWS)));
    }

    /** The criteria a faceted search panel gives: a criteria row for each attribute, value pair. */
    static XMLElement facets(Object... attributeValues) {
        ViewCriteria vc = new ViewCriteria("facets", null);
        // Arguments are read in pairs, attribute name then value. An odd count makes index i + 1
        // run past the array and throw ArrayIndexOutOfBoundsException, and a name that is not a
        // String throws ClassCastException.
        for (int i = 0; i < attributeValues.length; i += 2) {
            ViewCriteriaRow row = vc.createViewCriteriaRow();
            row.setAttribute((String)attributeValues[i], attributeValues[i + 1]);
            // Each pair gets its own criteria row, so two pairs yield two rows.
            vc.insertRow(row);
        }
        // Tests pass the XMLElement returned here straight to a bean's queryListener.
        return FacetedSearchUtility.getPassivatedCriteria(vc);
    }

    /** The view object of the HR administration module, as its pages see it. */
    static ViewObject adminVO(String name) {
        // The lookup goes through the application module of HRDocumentAdminUIAMDataControl, so
        // tests read the same view object instance that a bean queried.
        return Host.dataControl("HRDocumentAdminUIAMDataControl").getApplicationModule().findViewObject(name);
    }

    /**
     * Duplicates collapse into one element. With no arguments the result is an empty set, which
     * serves as an empty worker filter.
     */
    static HashSet<Object> set(Object... values) {
        return new HashSet<Object>(Arrays.asList(values));
    }
}
