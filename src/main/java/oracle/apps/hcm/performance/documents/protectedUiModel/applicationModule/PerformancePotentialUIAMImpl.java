package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Model of the performance and potential box graph: the axis labels (GraphAxisLabelVO: Axis X or Y,
 * Sequence, Label), the box labels (GraphBoxVO: BoxNumber from 0, BoxLabel) and the workers placed in
 * the boxes (PerformancePotentialVO: EvaluationId, BoxNumber and the hover details).
 */
public class PerformancePotentialUIAMImpl extends AnalyticsUIAMImpl {
    /** Markers shown per box before the count reads "n+". */
    private static final int MAX_DISPLAYABLE_MARKERS = 99;

    /**
     * Each call re-queries GraphAxisLabelVO for one axis. The X and Y getters, and the box counts
     * built on them, each run a query.
     */
    private ArrayList labels(String axis) {
        ViewObject vo = findViewObject("GraphAxisLabelVO");
        vo.setNamedWhereClauseParam("bindAxis", axis);
        vo.setSortBy("Sequence");
        vo.executeQuery();
        ArrayList labels = new ArrayList();
        for (Row row = vo.first(); row != null; row = vo.next()) {
            labels.add(row.getAttribute("Label"));
        }
        return labels;
    }

    public ArrayList getXLabels() {
        return labels("X");
    }

    public ArrayList getYLabels() {
        return labels("Y");
    }

    public int getNumberOfXBoxes() {
        return getXLabels().size();
    }

    public int getNumberOfYBoxes() {
        return getYLabels().size();
    }

    /** The labels of the boxes, in box order. */
    public String[] getBoxLabels() {
        ViewObject vo = findViewObject("GraphBoxVO");
        vo.setSortBy("BoxNumber");
        vo.executeQuery();
        // The array is sized by row count and filled in BoxNumber order. The index is the row's
        // position, which equals BoxNumber only when the numbers run 0, 1, 2 without gaps.
        String[] labels = new String[vo.getRowCount()];
        int i = 0;
        for (Row row = vo.first(); row != null; row = vo.next()) {
            labels[i++] = (String)row.getAttribute("BoxLabel");
        }
        return labels;
    }

    /** The evaluation ids of the graph's workers, per box. */
    public HashSet[] getBoxMarkers() {
        // There is one set per box, X labels times Y labels: 3 by 3 labels give boxes 0 to 8.
        // Every box gets a set, so empty boxes hold empty sets, not null.
        HashSet[] markers = new HashSet[getNumberOfXBoxes() * getNumberOfYBoxes()];
        for (int i = 0; i < markers.length; i++) {
            markers[i] = new HashSet();
        }
        RowSetIterator it = findViewObject("PerformancePotentialVO").createRowSetIterator(null);
        while (it.hasNext()) {
            Row row = it.next();
            Number box = (Number)row.getAttribute("BoxNumber");
            // Rows with a null or out-of-range BoxNumber are left out. A set keeps each evaluation
            // id once per box.
            if (box != null && box.intValue() >= 0 && box.intValue() < markers.length) {
                markers[box.intValue()].add(row.getAttribute("EvaluationId"));
            }
        }
        it.closeRowSetIterator();
        return markers;
    }

    public Integer getMaxNumberOfDisplayableMarkers() {
        return MAX_DISPLAYABLE_MARKERS;
    }

    /** The hover keys' values in page flow scope as the last hover left them, and the key its caller had set. */
    private final HashMap<String, Object> hovered = new HashMap<String, Object>();
    private String hoverKey;

    /**
     * The details of the evaluation under the pointer, whose id the graph callbacks put into page
     * flow scope (EvaluationId on this graph, pKeyEvaluationId on the rating history graph): the
     * key that the caller has set since the last hover (the last caller's where none changed) gives
     * the attributes of its PerformancePotentialVO or RatingHistoryVO row; null if none.
     */
    public HashMap getHoverDetails() {
        Map<String, Object> pageFlow = ADFContext.getCurrent().getPageFlowScope();
        for (String key : new String[] { "EvaluationId", "pKeyEvaluationId" }) {
            // put returns the value seen at the last hover. An unchanged value keeps the previous
            // hoverKey, and a changed one makes this key the hoverKey. When both keys changed,
            // pKeyEvaluationId wins because it is checked last.
            hoverKey = ViewObjectImpl.same(pageFlow.get(key), hovered.put(key, pageFlow.get(key))) ? hoverKey : key;
        }
        Object id = hoverKey == null ? null : pageFlow.get(hoverKey);
        for (String name : new String[] { "PerformancePotentialVO", "RatingHistoryVO" }) {
            RowSetIterator it = findViewObject(name).createRowSetIterator(null);
            while (it.hasNext()) {
                Row row = it.next();
                // PerformancePotentialVO is searched before RatingHistoryVO, so its row wins when
                // both hold the id. The iterator is closed before returning.
                if (id != null && id.equals(row.getAttribute("EvaluationId"))) {
                    HashMap details = new HashMap();
                    for (String attribute : row.getAttributeNames()) {
                        details.put(attribute, row.getAttribute(attribute));
                    }
                    it.closeRowSetIterator();
                    return details;
                }
            }
            it.closeRowSetIterator();
        }
        return null;
    }

    /** Copies the comparison criteria that the page put into page flow scope to the header. */
    public void moveComparisonCriteriaToHeader() {
        header().setAttribute("ComparisonCriteria", ADFContext.getCurrent().getPageFlowScope().get("ComparisonCriteria"));
    }
}
