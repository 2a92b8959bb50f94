/*
 * Checks that changing the sort order on the goal list stores the chosen order in page flow scope
 * and requeries the evaluation items. After the requery only the goals of the section named in
 * pageFlowScope.pEvalSectionId remain, with the most recently modified goal first.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.jbo.ViewObject;

import org.junit.Test;

public class GoalListBeanTest {
    @Test
    public void sortingRequeriesTheSectionsGoalsInTheChosenOrder() {
        // Goals 11 and 12 are in section 31 and goal 13 is in section 32, so the filter by section
        // can be seen. Goal 12 has the later modification date of the two in section 31.
        DocUiData.start(200L, "EvalItemVO: EvalItemId=11; EvalSectionId=31; Name=Grow sales; GoalLastModifiedDate=2026-03-01\n" +
                              "EvalItemVO: EvalItemId=12; EvalSectionId=31; Name=Cut costs; GoalLastModifiedDate=2026-05-01\n" +
                              "EvalItemVO: EvalItemId=13; EvalSectionId=32; Name=Learn Java; GoalLastModifiedDate=2026-04-01\n");
        Host.set("pageFlowScope.pEvalSectionId", 31L);
        GoalListBean bean = (GoalListBean)Host.bean("GoalListBean");

        // The new value is the descending goal date order, and the old value is null.
        bean.onSortByChange(new ValueChangeEvent(new UIInput(), null, GoalListBean.GOALDATEDESC));

        assertEquals(GoalListBean.GOALDATEDESC, Host.eval("pageFlowScope.pSelectionInSort"));
        ViewObject items = DocUiData.am().getEvalItemVO();
        assertEquals(2, items.getRowCount());
        // Section 31 leaves two rows. Goal 12 comes first because, in descending date order, its
        // modification date is later than that of goal 11.
        assertEquals(12L, items.first().getAttribute("EvalItemId"));
    }
}
