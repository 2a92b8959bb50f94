/*
 * Checks the Lite print options bean. Saving from the options popup turns the selected section and
 * participant options, plus the evaluation's submit flags, into page flow scope report parameters,
 * and showBIPReport then returns the dialog outcome. Saving with no participant chosen shows the
 * participant popup and returns an empty outcome, and choosing all participants again lets the
 * next save succeed.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class PrintOptionsBeanTest {
    /**
     * One evaluation in which the worker has submitted and the manager has not. In the options,
     * the REG section and the MANAGER participant are selected and the GOAL section is not.
     */
    private static final String OPTIONS =
        "EvaluationVO: EvaluationId=301; WorkerId=100; ManagerId=200; WorkerSubmittedFlag=Y; ManagerSubmittedFlag=N\n" +
        "PrintOptionsVO: Code=REG; OptionType=SECTION; SelectedFlag=true\n" +
        "PrintOptionsVO: Code=GOAL; OptionType=SECTION; SelectedFlag=false\n" +
        "PrintOptionsVO: Code=MANAGER; OptionType=PARTICIPANT; SelectedFlag=true\n";

    /** Print pressed in the print options popup. */
    private static ActionEvent print() {
        // The button sits inside the popup with id printOptionsPopup, so the event comes from
        // within the print options popup.
        RichPopup popup = new RichPopup();
        popup.setId("printOptionsPopup");
        UIInput button = new UIInput();
        popup.getChildren().add(button);
        return new ActionEvent(button);
    }

    @Test
    public void savingTheChosenOptionsSetsTheReportParametersAndClosesThePopup() {
        start(OPTIONS);
        Host.set("pageFlowScope.pPrintEvaluationId", 301L);
        PrintOptionsBean bean = (PrintOptionsBean)Host.bean("LitePrintOptionsBean");

        bean.savePrintOptions(print());

        assertEquals("dialog:showBIPReport", bean.showBIPReport());
        assertEquals(301L, Host.eval("pageFlowScope.pPrintEvalId"));
        // The selected REG section gives Y for the competency flag and the unselected GOAL section
        // gives N. The selected MANAGER option sets the manager ratings flag. The two submit flags
        // are copied from the evaluation row.
        assertEquals("Y", Host.eval("pageFlowScope.pShowCompetencyFlag"));
        assertEquals("N", Host.eval("pageFlowScope.pShowGoalsFlag"));
        assertEquals("Y", Host.eval("pageFlowScope.pShowManagerRatingsFlag"));
        assertEquals("Y", Host.eval("pageFlowScope.pWorkerSubmitPerfDocFlag"));
        assertEquals("N", Host.eval("pageFlowScope.pManagerSubmitPerfDocFlag"));
        assertEquals("pdf", Host.eval("pageFlowScope.pRptFormat"));
    }

    @Test
    public void withoutAParticipantGroupTheUserIsAskedToChooseOne() {
        start(OPTIONS.replace("Code=MANAGER; OptionType=PARTICIPANT; SelectedFlag=true",
                              "Code=MANAGER; OptionType=PARTICIPANT; SelectedFlag=false"));
        PrintOptionsBean bean = (PrintOptionsBean)Host.bean("LitePrintOptionsBean");
        RichPopup choose = new RichPopup();
        choose.setId("selectParticipantPopup");
        bean.setSelectParticipantPopup(choose);

        bean.savePrintOptions(print());

        // No participant option is selected, so no dialog outcome is returned and the selection
        // popup is recorded as shown.
        assertEquals("", bean.showBIPReport());
        assertTrue(((Set)Host.eval("sessionScope.shownPopups")).contains("selectParticipantPopup"));

        // choosing all participants again selects every participant option
        Host.set("pageFlowScope.pAllParticipantsFlag", false);
        // The listener works with a null event. It takes the flag from false back to true in page
        // flow scope.
        bean.AllParticipantsChangeListener(null);
        assertEquals(Boolean.TRUE, Host.eval("pageFlowScope.pAllParticipantsFlag"));
        // The second save needs the evaluation id in page flow scope, which this test had not set
        // before.
        Host.set("pageFlowScope.pPrintEvaluationId", 301L);
        bean.savePrintOptions(print());
        assertEquals("dialog:showBIPReport", bean.showBIPReport());
    }
}
