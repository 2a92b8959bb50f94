/*
 * Checks that goals added from a document section become items of that section. A goal returned in
 * pCreateGoalParams with mode ADD_GOAL is stored in section 31 of document 300 with reference 61.
 * It is marked as added by manager 200, the manager step goes in progress, and one commit is made.
 * A development goal returned without a mode, after initDevGoalDetailsParam, is still stored and
 * committed once.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import host.Host;

import org.junit.Test;

public class DocumentSectionsBeanTest {
    @Test
    public void anAddedGoalBecomesAnItemOfThePagesSectionAndItsDocumentAndIsCommitted() {
        // One goal section, 31, of document 300.
        DocUiData.start(200L, "EvalSectionVO: EvalSectionId=31; EvaluationId=300; SectionTypeCode=GOAL\n");
        Host.set("pageFlowScope.pEvalSectionId", 31L);
        Map params = new HashMap();
        params.put("pRoleTypeCode", "MANAGER");
        params.put("pTaskCode", "MGREVAL");
        params.put("pEvaluationId", 300L);
        Host.set("pageFlowScope.pParamsMap", params);
        Map created = new HashMap();
        created.put("mode", "ADD_GOAL");
        created.put("GoalName", "Grow sales");
        // pGoalId becomes the item's ReferenceItemId.
        created.put("pGoalId", 61L);
        Host.set("pageFlowScope.pCreateGoalParams", created);

        ((DocumentSectionsBean)Host.bean("DocumentSectionsBean")).commitAddedGoals();

        Map<String, Object> item = Host.db().table("EvalItemVO").get(0);
        assertEquals(31L, item.get("EvalSectionId"));
        assertEquals(300L, item.get("EvaluationId"));
        assertEquals(61L, item.get("ReferenceItemId"));
        assertEquals("MANAGER", item.get("AddedByRoleCode"));
        assertEquals(200L, item.get("AddedByPersonId"));
        // Adding a goal also starts the manager step, shown as a single INPROG step row.
        assertEquals("INPROG", Host.db().table("EvalStepVO").get(0).get("StatusCode"));
        assertEquals(1, Host.db().getCommits());
    }

    @Test
    public void aDevelopmentGoalAddedWithoutARequestModeIsCommitted() {
        // Development goal section, reached through initDevGoalDetailsParam and
        // commitAddedDevGoals.
        DocUiData.start(200L, "EvalSectionVO: EvalSectionId=31; EvaluationId=300; SectionTypeCode=ORA_DEVGOAL\n");
        Host.set("pageFlowScope.pEvalSectionId", 31L);
        Host.set("pageFlowScope.pRoleTypeCode", "MANAGER");
        Host.set("pageFlowScope.pReadOnly", false);
        Host.set("pageFlowScope.pParamsMap", Host.value("{pRoleTypeCode=MANAGER,pTaskCode=MGREVAL,pEvaluationId=300}"));
        DocumentSectionsBean bean = (DocumentSectionsBean)Host.bean("DocumentSectionsBean");

        // initDevGoalDetailsParam runs before the created goal returns, as the flow would call it.
        bean.initDevGoalDetailsParam();
        // The returned map has only a name and an id, with no mode key.
        Host.set("pageFlowScope.pCreateDevGoalParams", Host.value("{pDevGoalName=Learn Java,pDevGoalId=62}"));
        bean.commitAddedDevGoals();

        // Reference 62 comes from pDevGoalId.
        assertEquals(62L, Host.db().table("EvalItemVO").get(0).get("ReferenceItemId"));
        assertEquals(1, Host.db().getCommits());
    }
}
