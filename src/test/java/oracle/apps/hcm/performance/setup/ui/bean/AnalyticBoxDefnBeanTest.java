/*
 * Tests the analytic box definition bean. Changing the horizontal rating model rebuilds the box
 * labels and the grid columns. Deleting the selected search row removes the definition and its
 * labels and saves.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UIInput;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import host.Host;

import org.junit.Test;

public class AnalyticBoxDefnBeanTest {
    @Test
    public void aNewHorizontalModelGivesOneBoxForEachPairOfLevelsAndAColumnForEachOfItsLevels() {
        // Model 73 has levels 1 to 3 and the potential model 72 has levels 4 and 5. The one
        // existing label points at level 9, which neither model has.
        SetupData.start("AnalyticBoxDefinitionVO: AnalyticBoxDefnId=1; PerformanceRatingModelId=71; PotentialRatingModelId=72\n" +
                        "AnalyticBoxLabelVO: AnalyticBoxDefnId=1; HorizontalRatingLevelId=9; VerticalRatingLevelId=9\n" +
                        "RatingLevelVO: RatingLevelId=1; RatingModelId=73\nRatingLevelVO: RatingLevelId=2; RatingModelId=73\n" +
                        "RatingLevelVO: RatingLevelId=3; RatingModelId=73\nRatingLevelVO: RatingLevelId=4; RatingModelId=72\n" +
                        "RatingLevelVO: RatingLevelId=5; RatingModelId=72\n");
        // Selects definition 1 as the current row before the listener runs.
        Host.dataControl("AnalyticBoxUIAMDataControl").getApplicationModule().findViewObject("AnalyticBoxDefinitionVO").first();
        AnalyticBoxDefnBean bean = (AnalyticBoxDefnBean)Host.bean("AnalyticBoxDefnBean");
        HtmlPanelGrid labels = new HtmlPanelGrid();
        bean.setBoxChartLabels(labels);
        FacesContext fc = FacesContext.getCurrentInstance();
        UIInput model = new UIInput();
        // The input is bound to the PerformanceRatingModelId1 attribute and carries 73, matching
        // the event's change from 71 to 73.
        model.setValueExpression("value", fc.getApplication().getExpressionFactory().createValueExpression(
            fc.getELContext(), "#{bindings.PerformanceRatingModelId1.attributeValue}", Object.class));
        model.setValue(73L);
        bean.HorizontalRatingModelChangeListener(new ValueChangeEvent(model, 71L, 73L));

        // Three horizontal levels times two vertical levels give six labels, which replace the old
        // one. The grid gets one column per horizontal level, and the first label starts at level
        // 1.
        assertEquals(3, labels.getColumns());
        assertEquals(73L, Host.eval("pageFlowScope.pHorizontalRatingModelId"));
        assertEquals(6, Host.db().table("AnalyticBoxLabelVO").size());
        assertEquals(1L, Host.db().table("AnalyticBoxLabelVO").get(0).get("HorizontalRatingLevelId"));
    }

    @Test
    public void deletingTheChosenDefinitionRemovesItWithItsBoxesAndSaves() {
        SetupData.start("SearchAnalyticBoxDefinitionVO: AnalyticBoxDefnId=1\nSearchAnalyticBoxDefinitionVO: AnalyticBoxDefnId=2\n" +
                        "AnalyticBoxDefinitionVO: AnalyticBoxDefnId=1\nAnalyticBoxLabelVO: AnalyticBoxDefnId=1\n");
        AnalyticBoxDefnBean bean = (AnalyticBoxDefnBean)Host.bean("AnalyticBoxDefnBean");
        bean.setDeleteConfirmationPopup(new oracle.adf.view.rich.component.rich.RichPopup());
        // Definition 1 becomes the current search row, which is the one the delete acts on.
        Host.viewObject("SearchAnalyticBoxDefinitionVO").first();
        bean.deleteBoxDefnButtonListener(null);
        assertEquals(1, Host.viewObject("SearchAnalyticBoxDefinitionVO").getRowCount());
        assertEquals(2L, Host.viewObject("SearchAnalyticBoxDefinitionVO").first().getAttribute("AnalyticBoxDefnId"));
        // Its label is removed too, and all changes land in a single commit.
        assertEquals(0, Host.db().table("AnalyticBoxLabelVO").size());
        assertEquals(1, Host.db().getCommits());
    }
}
