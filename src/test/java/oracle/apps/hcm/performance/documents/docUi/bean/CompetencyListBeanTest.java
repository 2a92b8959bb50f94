/*
 * Covers removing and adding person competencies through the competency list bean. Deleting item
 * 11 of section 31 must remove it, its manager rating, and the worker's profile item matched
 * through qualifier 91, section 5 and content item 81. Item 12 must remain, its reference id must
 * become the items list, and two commits are expected. Saving an added competency must mark item
 * 13 as added by manager 200 and move the manager step to in progress. It must also add content
 * item 83 to worker 100's profile, commit twice, and send one script that leaves pattern edit
 * mode.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import host.Host;
import host.HostRenderKit;

import oracle.jbo.Key;

import org.junit.Test;

public class CompetencyListBeanTest {
    @Test
    public void deletingAPersonCompetencyRemovesItsItemRatingsAndProfileItem() {
        // Section 31 refers to section 5, and its items point at content items 81 and 82; the
        // profile row links person 100 to content item 81 under section 5 with qualifier 91.
        DocUiData.start(200L, "EvalSectionVO: EvalSectionId=31; EvaluationId=300; ReferenceSectionId=5; SectionTypeCode=REG; ProfileTypeId=1\n" +
                              "EvalItemVO: EvalItemId=11; EvalSectionId=31; EvaluationId=300; ReferenceItemId=81; Name=Teamwork\n" +
                              "EvalItemVO: EvalItemId=12; EvalSectionId=31; EvaluationId=300; ReferenceItemId=82; Name=Focus\n" +
                              "EvalRatingVO: EvalRatingId=71; EvalItemId=11; RoleTypeCode=MANAGER; PerformanceStarRating=3\n" +
                              "ProfileItemVO: QualifierId1=91; PersonId=100; SectionId1=5; ContentItemId=81\n");
        // Loads the section's items into the model and makes item 11 current, the row that
        // deleteCompetency acts on.
        DocUiData.am().initEvalItemsFromEvalSection(31L);
        DocUiData.am().setEvalItemCurrentRow(11L);
        Map params = new HashMap();
        params.put("pTaskCode", "MGREVAL");
        params.put("pEvaluationId", 300L);
        params.put("pRoleTypeCode", "MANAGER");
        params.put("pPersonQualifierId", 91L);
        Host.set("pageFlowScope.pParamsMap", params);
        Host.set("pageFlowScope.pSelectedEvalItemId", 11L);
        Host.set("pageFlowScope.pEvalSectionId", 31L);
        Host.set("pageFlowScope.pProfileTypeId", 1L);
        // False here and true in the next test, so the delete and add paths see different section
        // modes.
        Host.set("pageFlowScope.pShowAddButton", false);

        ((CompetencyListBean)Host.bean("CompetencyListBean")).deleteCompetency(null);

        List<Map<String, Object>> items = Host.db().table("EvalItemVO");
        assertEquals(1, items.size());
        assertEquals(12L, items.get(0).get("EvalItemId"));
        assertTrue(Host.db().table("EvalRatingVO").isEmpty());
        assertTrue(Host.db().table("ProfileItemVO").isEmpty());
        // After the delete only reference item 82 remains, so itemsList holds "82".
        assertEquals("82", Host.eval("pageFlowScope.itemsList"));
        assertEquals(2, Host.db().getCommits());
    }

    @Test
    public void savingAnAddedPersonCompetencyCommitsItAsTheManagersAndAddsItToTheWorkersProfile() {
        DocUiData.start(200L, "EvalStepVO: EvalStepId=601; EvaluationId=300; StepCode=MGREVAL; RoleTypeCode=MANAGER; StatusCode=NOTSTR\n" +
                              "EvalSectionVO: EvalSectionId=31; EvaluationId=300; ReferenceSectionId=5; ProfileTypeId=1\n" +
                              "EvalItemVO: EvalItemId=13; EvalSectionId=31; EvaluationId=300\n");
        // Row key 13 picks out the newly added item that the save listener completes.
        Host.set("pageFlowScope.rowKey", new Key(new Object[] { 13L }));
        // Host.value turns the brace literal into a map of the flow parameters.
        Host.set("pageFlowScope.pParamsMap", Host.value("{pTaskCode=MGREVAL,pRoleTypeCode=MANAGER,pEvaluationId=300,pLoggedInPersonId=200,pReferenceSectionId=5}"));
        Host.set("pageFlowScope.pProfileTypeId", 1L);
        Host.set("pageFlowScope.pEvalSectionId", 31L);
        Host.set("pageFlowScope.pShowAddButton", true);
        // 83 is the competency picked in the add dialog; it becomes the ContentItemId of the new
        // profile item.
        Host.set("bindings.CompRefIdTrans.attributeValue", 83L);

        ((CompetencyListBean)Host.bean("CompetencyListBean")).saveAddCompetencyListener(new ActionEvent(new UICommand()));

        Map<String, Object> item = Host.db().table("EvalItemVO").get(0);
        assertEquals("MANAGER", item.get("AddedByRoleCode"));
        assertEquals(200L, item.get("AddedByPersonId"));
        assertEquals("INPROG", Host.db().table("EvalStepVO").get(0).get("StatusCode"));
        Map<String, Object> profileItem = Host.db().table("ProfileItemVO").get(0);
        assertEquals(100L, profileItem.get("PersonId"));
        assertEquals(83L, profileItem.get("ContentItemId"));
        assertEquals(2, Host.db().getCommits());
        // The render kit collects scripts sent to the page, and the save must send exactly one,
        // turning pattern edit mode off.
        assertEquals("[patternsEditMode=false;]",
                     ((HostRenderKit)FacesContext.getCurrentInstance().getRenderKit()).getScripts().toString());
    }
}
