/*
 * Checks the questionnaire save and done actions: saving stores a SAVED response for the
 * participant, marks the participant in progress, leaves edit mode and commits once, while done
 * without saving drops an uncommitted participant change.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.event.ActionEvent;

import host.Host;

import org.junit.Test;

public class PerformanceQuestionnaireBeanTest {
    @Test
    public void savingKeepsTheResponseMarksTheParticipantAndLeavesEditMode() {
        DocUiData.start(100L, "");
        // The questionnaire id is given as the string 9 and is stored as Long 9.
        Host.set("pageFlowScope.pQuestionnaireId", "9");
        Host.set("pageFlowScope.pParticipantId", 501L);
        Host.set("pageFlowScope.pSubjectId", 300L);
        Host.set("pageFlowScope.pEditQuestionnaire", true);

        ((PerformanceQuestionnaireBean)Host.bean("PerformanceQuestionnaireBean")).handleSaveQuestionnaire(null);

        Map<String, Object> response = Host.db().table("QuestionnaireResponseVO").get(0);
        assertEquals(9L, response.get("QuestionnaireId"));
        assertEquals(501L, response.get("ParticipantId"));
        assertEquals("SAVED", response.get("StatusCode"));
        // The stored participant row becomes INPROG.
        assertEquals("INPROG", Host.db().table("EvalParticipantVO").get(0).get("StatusCode"));
        assertEquals(false, Host.eval("pageFlowScope.pEditQuestionnaire"));
        assertEquals(1, Host.db().getCommits());
    }

    @Test
    public void doneWithoutSavingDropsTheChanges() {
        DocUiData.start(100L, "");
        // This status change is made in the view only and is never committed.
        Host.viewObject("EvalParticipantVO").first().setAttribute("StatusCode", "SAVED");
        ((PerformanceQuestionnaireBean)Host.bean("PerformanceQuestionnaireBean")).handleDoneActionListener(new ActionEvent(new UICommand()));
        // The stored row still reads INPROG after done.
        assertEquals("INPROG", Host.db().table("EvalParticipantVO").get(0).get("StatusCode"));
    }
}
