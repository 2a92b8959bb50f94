/*
 * Checks the print options bean. Saving reads the selected PrintOptionsVO rows, writes report
 * parameters into page flow scope and lets showBIPReport return the dialog outcome. An empty
 * section or participant choice shows a popup instead and leaves the outcome empty. The OPTIONS
 * fixture selects section GOAL (id 51) and participant MANAGER, leaves REG (52) and WORKER
 * unselected, and marks the evaluation as submitted by the worker only. Variants are made by
 * string replace on that fixture, so the replaced text must match it exactly.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.change;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import java.util.Collections;

import javax.faces.component.UICommand;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;

import org.junit.Test;

public class PrintOptionsBeanTest {
    private static final String OPTIONS =
        "PrintOptionsVO: Code=GOAL; OptionType=SECTION; SelectedFlag=true; EvalSectionId=51\n" +
        "PrintOptionsVO: Code=REG; OptionType=SECTION; SelectedFlag=false; EvalSectionId=52\n" +
        "PrintOptionsVO: Code=MANAGER; OptionType=PARTICIPANT; SelectedFlag=true\n" +
        "PrintOptionsVO: Code=WORKER; OptionType=PARTICIPANT; SelectedFlag=false\n" +
        "EvaluationVO: EvaluationId=300; WorkerSubmittedFlag=Y; ManagerSubmittedFlag=N\n";

    /**
     * The id given here is what appears in the session shownPopups entry when the bean shows this
     * popup.
     */
    private static RichPopup popup(String id) {
        RichPopup p = new RichPopup();
        p.setId(id);
        return p;
    }

    /**
     * Reads the session entry that holds the ids of the popups the bean has shown.
     */
    private static Object shownPopups() {
        return FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("shownPopups");
    }

    /** The save button inside the print options popup. */
    private static ActionEvent save() {
        // The button is placed inside a popup with id printOptions, so the save event's source has
        // that popup as its parent.
        RichPopup popup = popup("printOptions");
        UICommand button = new UICommand();
        popup.getChildren().add(button);
        return new ActionEvent(button);
    }

    @Test
    public void savingPublishesTheChosenSectionsAndParticipantsForTheReport() {
        start(OPTIONS);
        // The evaluation id is put into page flow scope before saving, and the save copies it to
        // pPrintEvalId.
        Host.set("pageFlowScope.pPrintEvaluationId", 300L);
        PrintOptionsBean bean = (PrintOptionsBean)Host.bean("PublicUiPrintOptionsBean");

        bean.savePrintOptions(save());

        // After a valid save the outcome is dialog:showBIPReport. Only GOAL is selected, so the
        // section list is 51, the goals flag is Y and the competency flag is N.
        assertEquals("dialog:showBIPReport", bean.showBIPReport());
        assertEquals("51", Host.eval("pageFlowScope.pSectionsList"));
        assertEquals("Y", Host.eval("pageFlowScope.pShowGoalsFlag"));
        assertEquals("N", Host.eval("pageFlowScope.pShowCompetencyFlag"));
        assertEquals("Y", Host.eval("pageFlowScope.pShowManagerRatingsFlag"));
        assertEquals("N", Host.eval("pageFlowScope.pShowWorkerRatingsFlag"));
        // The submitted flags come from the EvaluationVO row: worker Y, manager N.
        assertEquals("Y", Host.eval("pageFlowScope.pWorkerSubmitPerfDocFlag"));
        assertEquals("N", Host.eval("pageFlowScope.pManagerSubmitPerfDocFlag"));
        // The format is pdf although no input set it.
        assertEquals("pdf", Host.eval("pageFlowScope.pRptFormat"));
        assertEquals(300L, Host.eval("pageFlowScope.pPrintEvalId"));
    }

    @Test
    public void aSelectionWithoutSectionsOrWithoutParticipantsIsNotSaved() {
        // Unselecting GOAL leaves no section selected. The section popup is shown and the save
        // stops there, so the participant popup does not appear even though MANAGER is still
        // selected.
        start(OPTIONS.replace("SelectedFlag=true; EvalSectionId=51", "SelectedFlag=false; EvalSectionId=51"));
        PrintOptionsBean bean = (PrintOptionsBean)Host.bean("PublicUiPrintOptionsBean");
        bean.setSelectSectionPopup(popup("selectSection"));
        bean.setSelectParticipantPopup(popup("selectParticipant"));
        bean.savePrintOptions(save());
        // When nothing was saved the outcome is an empty string, not null.
        assertEquals("", bean.showBIPReport());
        assertEquals(Collections.singleton("selectSection"), shownPopups());

        // Dropping SelectedFlag from MANAGER leaves no participant selected while GOAL stays
        // selected, so only the participant popup appears.
        start(OPTIONS.replace("Code=MANAGER; OptionType=PARTICIPANT; SelectedFlag=true", "Code=MANAGER; OptionType=PARTICIPANT"));
        bean = (PrintOptionsBean)Host.bean("PublicUiPrintOptionsBean");
        bean.setSelectParticipantPopup(popup("selectParticipant"));
        bean.savePrintOptions(save());
        assertEquals(Collections.singleton("selectParticipant"), shownPopups());
    }

    @Test
    public void turningAllSectionsOnSelectsEverySectionAgain() {
        start(OPTIONS);
        PrintOptionsBean bean = (PrintOptionsBean)Host.bean("PublicUiPrintOptionsBean");
        bean.setPrintSectionsPanelGroupLayout(new RichPanelGroupLayout());
        // The sections panel and the initialised flags are set up before the all-sections listener
        // runs.
        bean.initPrintOptionsFlag(300L);
        bean.AllSectionChangeListener(change(null, false));
        assertEquals(false, Host.eval("pageFlowScope.pAllSectionFlag"));
        // Turning the flag back on marks every section selected, so REG (52), unselected in the
        // fixture, joins GOAL in the saved list 51,52.
        bean.AllSectionChangeListener(change(null, true));
        assertEquals(true, Host.eval("pageFlowScope.pAllSectionFlag"));
        Host.set("pageFlowScope.pPrintEvaluationId", 300L);
        bean.savePrintOptions(save());
        assertEquals("51,52", Host.eval("pageFlowScope.pSectionsList"));
        // The section toggle leaves participant choices untouched: WORKER stays unselected, so its
        // flag is N.
        assertEquals("N", Host.eval("pageFlowScope.pShowWorkerRatingsFlag"));
    }
}
