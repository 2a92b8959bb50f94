package oracle.apps.hcm.performance.setup.uiModel.applicationModule;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;

import static oracle.apps.hcm.performance.setup.uiModel.applicationModule.TemplateDefinitionUIAMImpl.pageFlowScope;
import static oracle.apps.hcm.performance.setup.uiModel.applicationModule.TemplateDefinitionUIAMImpl.rows;

/**
 * Model of the analytic box (box chart) definition pages. A definition is a row of
 * AnalyticBoxDefinitionVO (AnalyticBoxDefnId, PerformanceRatingModelId: the horizontal model,
 * PotentialRatingModelId: the vertical one); its boxes are the rows of AnalyticBoxLabelVO, one for
 * each pair of rating levels (RatingLevelVO: RatingModelId, RatingLevelId) of its two models.
 */
public class AnalyticBoxUIAMImpl extends ApplicationModuleImpl {

    public ViewObject getSearchAnalyticBoxDefinitionVO() {
        return findViewObject("SearchAnalyticBoxDefinitionVO");
    }

    /** The number of rating levels of the rating model. */
    public Long getHorizontalRatingModelCategories(Long ratingModelId) {
        return (long)rows(this, "RatingLevelVO", "RatingModelId", ratingModelId).size();
    }

    /** Removes the definition (from the search list too) with its box labels, and saves. */
    public void deleteAnalyticBoxDefnRow(Long analyticBoxDefnId) {
        // The labels go before the definition they belong to. The search list row goes as well, so
        // the list does not offer the definition before the requery below.
        for (String vo : new String[] { "AnalyticBoxLabelVO", "AnalyticBoxDefinitionVO", "SearchAnalyticBoxDefinitionVO" }) {
            for (Row r : rows(this, vo, "AnalyticBoxDefnId", analyticBoxDefnId)) {
                r.remove();
            }
        }
        getDBTransaction().commit();
        // The search list is requeried after the commit so it shows what the database now holds.
        getSearchAnalyticBoxDefinitionVO().executeQuery();
    }

    /**
     * Makes the current definition's boxes anew: one label row for each pair of a level of the
     * horizontal model (page flow scope pHorizontalRatingModelId, else the definition's) and a
     * level of the vertical model.
     */
    public void createAnalyticBoxLabelRows() {
        Row defn = findViewObject("AnalyticBoxDefinitionVO").getCurrentRow();
        if (defn == null) {
            return;
        }
        Object horizontal = pageFlowScope().get("pHorizontalRatingModelId");
        // A horizontal model chosen on the page wins over the stored one. This lets boxes be built
        // for a model that is not yet saved.
        horizontal = horizontal != null ? horizontal : defn.getAttribute("PerformanceRatingModelId");
        // The old labels are removed first, so running this again replaces the boxes instead of
        // doubling them.
        for (Row r : rows(this, "AnalyticBoxLabelVO", "AnalyticBoxDefnId", defn.getAttribute("AnalyticBoxDefnId"))) {
            r.remove();
        }
        ViewObject labels = findViewObject("AnalyticBoxLabelVO");
        // For example, 3 vertical levels and 4 horizontal levels give 12 labels. A model with no
        // levels gives no labels at all.
        for (Row v : rows(this, "RatingLevelVO", "RatingModelId", defn.getAttribute("PotentialRatingModelId"))) {
            for (Row h : rows(this, "RatingLevelVO", "RatingModelId", horizontal)) {
                Row label = labels.createRow();
                label.setAttribute("AnalyticBoxDefnId", defn.getAttribute("AnalyticBoxDefnId"));
                label.setAttribute("HorizontalRatingLevelId", h.getAttribute("RatingLevelId"));
                label.setAttribute("VerticalRatingLevelId", v.getAttribute("RatingLevelId"));
                // Nothing is committed here; saveMaintainAnalyticBox commits the new labels.
                labels.insertRow(label);
            }
        }
    }

    /** Saves the definition and its boxes. */
    public void saveMaintainAnalyticBox() {
        getDBTransaction().commit();
    }
}
