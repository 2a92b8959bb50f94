/*
 * Static helpers used by the goal pages and their backing beans, all needing a current JSF request
 * because they read FacesContext, the Trinidad RequestContext, the page-flow scope or the page
 * binding container. Selection helpers read row keys from tables and trees, move the component's
 * current row with setRowKey to fetch row data, then reset it to null. Message helpers all funnel
 * into one private method that picks the bundle lookup and severity. Saved-search and filter
 * helpers raise QueryEvents through the query component's or table's own query listener.
 * Visibility and read-only checks combine page-flow parameters, goal profile values and binding
 * attributes, some also calling the checkGoalStatus operation binding.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;

import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.util.FacesMessageUtils;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.uishell.context.UIShellContext;
import oracle.apps.fnd.applcore.patterns.uishell.ui.bean.FndMethodParameters;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class contains the utility methods used by Performance Goals UI
 */
public class GoalUIUtil extends TalentUIUtil
{

    /**
     * Joins the list into one string with ", " between items, e.g. ["A", "B", "C"] gives "A, B,
     * C".
     */
    public static String getCommaSeparatedValueFromList(List pList)
    {

        // A null or empty list yields null rather than an empty string, so callers must null-check
        // the result.
        if ((pList != null) && (pList.size() > 0))
        {
            // The first element is cast to String and fails with ClassCastException if it is not
            // one; later elements go through string concatenation, which uses toString and renders
            // a null element as "null".
            String commaSeparatedValue =
                (String)pList.get(0);

            // subList(1, size) skips the element already used; for a one-element list it is empty
            // and the result is that element alone.
            for (Object object : pList.subList(1, pList.size()))
            {
                commaSeparatedValue += ", " + object;
            }

            return commaSeparatedValue;
        }

        return null;

    }


    /**
     * No bundle name is passed: error and warning texts are resolved by showMessage through the
     * TalentUIUtil overload that takes no bundle.
     */
    public static void showErrorMessage(String pMessageKey,
                                        Map<String, Object> pTokenMap)
    {
        showMessage(null, pMessageKey, FacesMessage.SEVERITY_ERROR, pTokenMap);
    }

    public static void showWarningMessage(String pMessageKey,
                                          Map<String, Object> pTokenMap)
    {
        showMessage(null, pMessageKey, FacesMessage.SEVERITY_WARN, pTokenMap);
    }

    /**
     * Unlike the error and warning helpers, the info message is looked up in the caller's bundle.
     */
    public static void showInfoMessage(String pResBundle, String pMessageKey,
                                       Map<String, Object> pTokenMap)
    {
        showMessage(pResBundle, pMessageKey, FacesMessage.SEVERITY_INFO,
                    pTokenMap);
    }

    /**
     * Passing a null severity is what sends showMessage down its confirmation-message branch.
     */
    public static void showConfirmationMessage(String pResBundle,
                                               String pMessageKey,
                                               Map<String, Object> pTokenMap)
    {
        showMessage(pResBundle, pMessageKey, null, pTokenMap);
    }

    private static void showMessage(String pResBundle, String pMessageKey,
                                    FacesMessage.Severity pSeverity,
                                    Map<String, Object> pTokenMap)
    {
        FacesContext ctx = FacesContext.getCurrentInstance();
        String formattedMessage = null;
        // For error and warning severities pResBundle is ignored and the bundle-less
        // getFormattedMessage overload is used; info and null (confirmation) use the given bundle.
        if (FacesMessage.SEVERITY_ERROR.equals(pSeverity) ||
            FacesMessage.SEVERITY_WARN.equals(pSeverity))
        {
            formattedMessage = TalentUIUtil.getFormattedMessage(pMessageKey, pTokenMap);
        }
        else
        {
            formattedMessage = TalentUIUtil.getFormattedMessage(pResBundle, pMessageKey, pTokenMap);
        }

        FacesMessage fcMessage = null;
        // Any severity other than error, warning or info, including the null from
        // showConfirmationMessage, falls to the else branch, which wraps a plain FacesMessage in
        // an ADF confirmation message.
        if (FacesMessage.SEVERITY_ERROR.equals(pSeverity) ||
            FacesMessage.SEVERITY_WARN.equals(pSeverity) ||
            FacesMessage.SEVERITY_INFO.equals(pSeverity))
        {
            fcMessage = new FacesMessage(pSeverity, formattedMessage,
                                         null);
        }
        else
        {
            fcMessage =
                    FacesMessageUtils.getConfirmationMessage(new FacesMessage(formattedMessage));
        }

        // A null client id makes this a global message, not attached to any component.
        ctx.addMessage(null, fcMessage);
    }

    /**
     * Recognises only RichTreeTable and RichTable, checking the tree table first; returns true
     * when at least one row key is selected.
     */
    public static boolean isRowSelected(UIComponent pUIComponent)
    {
        RowKeySet selectedRowKeys = null;
        if (pUIComponent instanceof RichTreeTable)
        {
            selectedRowKeys =
                    ((RichTreeTable)pUIComponent).getSelectedRowKeys();
        }
        else if (pUIComponent instanceof RichTable)
        {
            selectedRowKeys = ((RichTable)pUIComponent).getSelectedRowKeys();
        }

        if (selectedRowKeys.size() > 0)
        {
            return true;
        }

        return false;
    }


    /**
     * Same component dispatch as isRowSelected; for a tree table every selected node counts once,
     * whatever its depth.
     */
    public static int howManyRowSelected(UIComponent pUIComponent)
    {
        RowKeySet selectedRowKeys = null;
        if (pUIComponent instanceof RichTreeTable)
        {
            selectedRowKeys =
                    ((RichTreeTable)pUIComponent).getSelectedRowKeys();
        }
        else if (pUIComponent instanceof RichTable)
        {
            selectedRowKeys = ((RichTable)pUIComponent).getSelectedRowKeys();
        }

        return selectedRowKeys.size();
    }

    /**
     * Each key in a tree's row key set is a list giving the path from the root to the node, so its
     * size is the node's depth. Returns true when selected paths differ in size, e.g. paths [A]
     * and [A, B] give true, while [A, B] and [C, D] give false.
     */
    public static boolean isHetrogeneousSelection(UIXTree pUIXTree)
    {
        List selectedObject = null;
        int size;
        if (pUIXTree != null)
        {
            RowKeySet selectedRowKeys = pUIXTree.getSelectedRowKeys();
            if (selectedRowKeys != null)
            {
                ArrayList<Key> objectList = new ArrayList<Key>();
                Iterator<Object> iter = selectedRowKeys.iterator();
                size = 0;
                // The first path's size becomes the reference; an empty selection leaves the loop
                // unentered and returns false, as does a single selection.
                if (iter.hasNext())
                {
                    selectedObject = (List)iter.next();
                    size = selectedObject.size();
                }
                while (iter.hasNext())
                {
                    selectedObject = (List)iter.next();
                    // Returns on the first path whose size differs; later keys are not examined.
                    if (!(size == selectedObject.size()))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when more than one row key is selected, using the same
     * RichTreeTable-then-RichTable dispatch.
     */
    public static boolean isMultipleRowSelected(UIComponent pUIComponent)
    {
        RowKeySet selectedRowKeys = null;
        if (pUIComponent instanceof RichTreeTable)
        {
            selectedRowKeys =
                    ((RichTreeTable)pUIComponent).getSelectedRowKeys();
        }
        else if (pUIComponent instanceof RichTable)
        {
            selectedRowKeys = ((RichTable)pUIComponent).getSelectedRowKeys();
        }

        if (selectedRowKeys.size() > 1)
        {
            return true;
        }

        return false;
    }

    /**
     * Takes the first key in the row key set's iteration order, treats it as a list and returns
     * its element 0 as the Key. Returns null for a null table, a null key set or no selection.
     */
    public static Key getKeyOfSelectedRow(UIXTable pTable)
    {

        RowKeySet selectedRowKeys = null;
        List selectedObject = null;
        Key pK = null;
        if (pTable != null)
        {
            selectedRowKeys = pTable.getSelectedRowKeys();
            if (selectedRowKeys != null)
            {
                Iterator<Object> iter = selectedRowKeys.iterator();
                if (iter.hasNext())
                {
                    selectedObject = (List)iter.next();
                    pK = (Key)selectedObject.get(0);
                }
            }
        }
        return pK;
    }
    
    /**
     * Collects element 0 of every selected row key, in iteration order; the result is never null
     * and is empty for a null table or no selection.
     */
    public static ArrayList<Key> getKeysOfSelectedRows(UIXTable pTable)
    {

        ArrayList<Key> objectList = new ArrayList<Key>();
        List selectedObject = null;
        if (pTable != null)
        {
            RowKeySet selectedRowKeys = null;
            selectedRowKeys = pTable.getSelectedRowKeys();
            if (selectedRowKeys != null)
            {
               
                Iterator<Object> iter = selectedRowKeys.iterator();
                while (iter.hasNext())
                {
                    selectedObject = (List)iter.next();
                    Key rowKey = (Key)selectedObject.get(0);
                    objectList.add(rowKey);
                }
               
            }
        }
        return objectList;
    }

    /**
     * Unlike the table variant, takes the last element of the first path, i.e. the selected node
     * itself: path [A, B] gives B.
     */
    public static Key getKeyOfSelectedRow(UIXTree pTree)
    {

        RowKeySet selectedRowKeys = null;
        List selectedObject = null;
        Key pK = null;
        if (pTree != null)
        {
            selectedRowKeys = pTree.getSelectedRowKeys();
            if (selectedRowKeys != null)
           {
                Iterator<Object> iter = selectedRowKeys.iterator();
                if (iter.hasNext())
                {
                    selectedObject = (List)iter.next();
                    pK = (Key)selectedObject.get(selectedObject.size() - 1);
                }
            }
        }
        return pK;
    }

    /**
     * Keeps only selections whose path length equals pLevel and returns the key at that depth.
     * With pLevel 2, path [A, B] gives B while [A] and [A, B, C] are skipped; pLevel 1 returns
     * top-level keys, so pLevel must be at least 1.
     */
    public static ArrayList<Key> getKeysOfSelectedRows(UIXTree pTree,
                                                       int pLevel)
    {
        RowKeySet selectedRowKeys = null;
        ArrayList<Key> objectList = new ArrayList<Key>();
        if (pTree != null)
        {           
            selectedRowKeys = pTree.getSelectedRowKeys();
            if (selectedRowKeys != null)
            {
                List selectedObject = null;
                Iterator<Object> iter = selectedRowKeys.iterator();
                while (iter.hasNext())
                {
                    selectedObject = (List)iter.next();
                    if (selectedObject.size() == pLevel)
                    {
                        Key rowKey = (Key)selectedObject.get(pLevel - 1);
                        objectList.add(rowKey);
                    }
                }
            }
        }       
        return objectList;
    }

    /**
     * Returns the last key of every selected path, so a mixed-depth selection yields keys from
     * different levels in iteration order.
     */
    public static ArrayList<Key> getKeysOfSelectedRows(UIXTree pTree)
    {
        RowKeySet selectedRowKeys = null;
        ArrayList<Key> objectList = new ArrayList<Key>();
        if (pTree != null)
        {
            selectedRowKeys = pTree.getSelectedRowKeys();
                List selectedObject = null;
                Iterator<Object> iter = selectedRowKeys.iterator();
                while (iter.hasNext())
                {
                    selectedObject = (List)iter.next();
                    Key rowKey = (Key)selectedObject.get(selectedObject.size() - 1);
                    objectList.add(rowKey);
                }
        }
        return objectList;
    }

    /**
     * For each Key, reads the attribute value at index pAttributeSequence, e.g. a key with values
     * [100L, 7L] and sequence 1 gives 7. The value must be a Long and the index within range,
     * otherwise a cast or index exception is thrown; a null list gives an empty result.
     */
    public static ArrayList<Long> getLongListOfKeys(List pKeyList,
                                                    int pAttributeSequence)
    {
        ArrayList<Long> longList = new ArrayList<Long>();
        if (pKeyList != null)
        {
            for (Object k : pKeyList)
            {
                Key currentKey = (Key)k;
                Object[] parentRowKeyValues = currentKey.getAttributeValues();
                longList.add((Long)parentRowKeyValues[pAttributeSequence]);
            }
        }
        return longList;
    }

    /**
     * Single-key form of getLongListOfKeys; a null key returns null instead of throwing.
     */
    public static Long getLongValueOfKey(Key pKey, int pAttributeSequence)
    {
        if (pKey == null)
            return null;
        Object[] parentRowKeyValues = pKey.getAttributeValues();
        return (Long)parentRowKeyValues[pAttributeSequence];

    }

    /**
     * Returns the depth shared by all selected nodes, e.g. 2 when every selected path looks like
     * [A, B]. Zero means a null tree, no selection or a mixed-depth selection.
     */
    public static int getLevelOfSelecteRows(UIXTree pTree)
    {
        List selectedObject = null;
        RowKeySet selectedRowKeys = null;
        int level = 0;
        if (pTree != null)
        {
            // Heterogeneity is checked first so that the depth read from the first path is valid
            // for every selected row.
            if (isHetrogeneousSelection(pTree))
            {
                return level;
            }
            selectedRowKeys = pTree.getSelectedRowKeys();
            if (selectedRowKeys != null)
            {
                Iterator<Object> iter = selectedRowKeys.iterator();
                if (iter.hasNext())
                {
                    selectedObject = (List)iter.next();
                    level = selectedObject.size();
                }

            }
        }
        return level;
    }


    /**
     * Uses only the first selected path and builds a one-element path from its element 0, so the
     * row returned is the top-level ancestor: [A, B, C] gives A, not B, and a top-level selection
     * [A] gives A itself.
     */
    public static Row getParentRowOfSelectedRow(UIXTree pUIXTree)
    {
        RowKeySet selectedRowKeys = null;
        if (pUIXTree == null)
            return null;

        selectedRowKeys = pUIXTree.getSelectedRowKeys();
        if (selectedRowKeys != null)
        {
            Object selectedObject = null;
            Iterator<Object> iter = selectedRowKeys.iterator();
            if (iter.hasNext())
            {
                selectedObject = iter.next();
                Key parentKey = (Key)((List)selectedObject).get(0);
                List parentKeyList = new ArrayList();
                parentKeyList.add(parentKey);
                // setRowKey makes that node the tree's current row so getRowData returns its
                // hierarchy node binding, from which the model Row is taken.
                pUIXTree.setRowKey(parentKeyList);
                JUCtrlHierNodeBinding valBinding =
                    (JUCtrlHierNodeBinding)pUIXTree.getRowData();
                Row row = valBinding.getRow();
                // Currency is reset to null before returning so the tree is not left positioned on
                // the ancestor row.
                pUIXTree.setRowKey(null);
                return (row);
            }
        }
        return null;

    }
    
   

    /**
     * Same lookup as getParentRowOfSelectedRow, returning one attribute of the top-level ancestor
     * of the first selected node.
     */
    public static Object getAttributeValueFromParentRowOfSelectedRow(UIXTree pUIXTree,
                                                 String pAttributeName)
    {
        RowKeySet selectedRowKeys = null;
        if (pUIXTree == null)
            return null;

        selectedRowKeys = pUIXTree.getSelectedRowKeys();
        if (selectedRowKeys != null)
        {
            Object selectedObject = null;
            Iterator<Object> iter = selectedRowKeys.iterator();
            if (iter.hasNext())
            {
                selectedObject = iter.next();
                Key parentKey = (Key)((List)selectedObject).get(0);
                List parentKeyList = new ArrayList();
                parentKeyList.add(parentKey);
                pUIXTree.setRowKey(parentKeyList);
                JUCtrlHierNodeBinding valBinding =
                    (JUCtrlHierNodeBinding)pUIXTree.getRowData();
                Row row = valBinding.getRow();
                pUIXTree.setRowKey(null);
                return (row.getAttribute(pAttributeName));
            }
        }
        return null;

    }

    /**
     * Declared to return Object but always returns an ArrayList. Each selected node whose path
     * length equals pLevel is made current via its full path and the named attribute is added,
     * nulls included, in iteration order.
     */
    public static Object getAttributeValuesOfSelectedRows(UIXTree pUIXTree,
                                                          int pLevel,
                                                          String pAttributeName)
    {
        ArrayList objectList = new ArrayList();
        if (pUIXTree != null)
        {
            List selectedObject = null;
            RowKeySet selectedRowKeys = null;
            selectedRowKeys = pUIXTree.getSelectedRowKeys();
            if (selectedRowKeys != null)
            {
                Iterator<Object> iter = selectedRowKeys.iterator();
                while (iter.hasNext())
                {
                    selectedObject = (List)iter.next();
                    JUCtrlHierNodeBinding valBinding = null;
                    if (selectedObject.size() == pLevel)
                    {
                        pUIXTree.setRowKey(selectedObject);
                        valBinding =
                                (JUCtrlHierNodeBinding)pUIXTree.getRowData();
                        Row row = valBinding.getRow();
                        objectList.add(row.getAttribute(pAttributeName));
                    }
                }
                // Currency is reset once after the loop rather than per row.
                pUIXTree.setRowKey(null);
            }
        }
        return (objectList);

    }

    /**
     * Each selected key is made current and rows for which isRowAvailable is false are skipped, so
     * the result can be shorter than the selection. A null table gives an empty list.
     */
    public static ArrayList getAttributeValuesOfSelectedRows(UIXTable pUITable,
                                                             String pAttributeName)
    {
        ArrayList objectList = new ArrayList();
        RowKeySet selectedRowKeys = null;
        if (pUITable == null)
            return objectList;
        selectedRowKeys = pUITable.getSelectedRowKeys();
        if (selectedRowKeys != null)
        {
            Object selectedObject = null;

            Iterator<Object> iter = selectedRowKeys.iterator();
            while (iter.hasNext())
            {
                selectedObject = iter.next();
                JUCtrlHierNodeBinding valBinding = null;
                pUITable.setRowKey(selectedObject);
                if (pUITable.isRowAvailable())
                {
                    valBinding = (JUCtrlHierNodeBinding)pUITable.getRowData();
                    Row row = valBinding.getRow();
                    objectList.add(row.getAttribute(pAttributeName));
                }
            }
            pUITable.setRowKey(null);
        }
        return objectList;

    }

    /**
     * Uses the full first selected path, so the attribute comes from the selected node itself,
     * unlike the ancestor variants above.
     */
    public static Object getAttributeValueOfSelectedRow(UIXTree pUIXTree,
                                                        String pAttributeName)
    {       
        RowKeySet selectedRowKeys = null;
        if (pUIXTree == null)
            return null;
        selectedRowKeys = pUIXTree.getSelectedRowKeys();
        if (selectedRowKeys != null)
        {
            Object selectedObject = null;               
            Iterator<Object> iter = selectedRowKeys.iterator();
            if (iter.hasNext())
            {
                selectedObject = iter.next();
                pUIXTree.setRowKey(selectedObject);
                JUCtrlHierNodeBinding valBinding =
                    (JUCtrlHierNodeBinding)pUIXTree.getRowData();
                Row row = valBinding.getRow();                    
                pUIXTree.setRowKey(null);
                return (row.getAttribute(pAttributeName));
            }
        }    
        return null;

    }


    /**
     * Table form of the single-selection lookup: attribute of the first selected row, or null when
     * nothing is selected.
     */
    public static Object getAttributeValueOfSelectedRow(UIXTable pUITable,
                                                        String pAttributeName)
    {
        if (pUITable == null)
            return null;
        RowKeySet selectedRowKeys = null;
        selectedRowKeys = pUITable.getSelectedRowKeys();
        if (selectedRowKeys != null)
        {
            Object selectedObject = null;
           

            Iterator<Object> iter = selectedRowKeys.iterator();
           
            if (iter.hasNext())
            {
                selectedObject = iter.next();
                pUITable.setRowKey(selectedObject);
                JUCtrlHierNodeBinding valBinding =
                    (JUCtrlHierNodeBinding)pUITable.getRowData();
                 Row row = valBinding.getRow();
                pUITable.setRowKey(null);
                return (row.getAttribute(pAttributeName));
            }
        }
        return null;

    }


    /**
     * Returns pReturnAttributeName from selected rows whose pFilterAttributeName value equals
     * pFilterAttributeValue. equals is called on the row's value, so types must match exactly: a
     * Long 5 does not equal an Integer 5.
     */
    public static ArrayList getAttributeValuesOfSelectedFilteredRows(UIXTable pUITable,
                                                                     String pReturnAttributeName,
                                                                     String pFilterAttributeName,
                                                                     Object pFilterAttributeValue)
    {
        RowKeySet selectedRowKeys = null;
        ArrayList objectList = new ArrayList();
        if (pUITable == null)
            return objectList;
        selectedRowKeys = pUITable.getSelectedRowKeys();
        if (selectedRowKeys != null)
        {
            Object selectedObject = null;

            Iterator<Object> iter = selectedRowKeys.iterator();
            while (iter.hasNext())
            {
                selectedObject = iter.next();
                JUCtrlHierNodeBinding valBinding = null;
                pUITable.setRowKey(selectedObject);
                valBinding = (JUCtrlHierNodeBinding)pUITable.getRowData();
                Row row = valBinding.getRow();
                Object object = row.getAttribute(pFilterAttributeName);
                if (object.equals(pFilterAttributeValue))
                {
                    objectList.add(row.getAttribute(pReturnAttributeName));
                }
            }
            pUITable.setRowKey(null);
        }
        return objectList;
    }

    /**
     * Tree form: a node must first sit at depth pLevel, then pass the same equals test on the
     * filter attribute before its return attribute is collected.
     */
    public static ArrayList getAttributeValuesOfSelectedFilteredRows(UIXTree pUIXTree,
                                                                     int pLevel,
                                                                     String pReturnAttributeName,
                                                                     String pFilterAttributeName,
                                                                     Object pFilterAttributeValue)
    {
        RowKeySet selectedRowKeys = null;
        ArrayList objectList = new ArrayList();
        if (pUIXTree == null)
            return objectList;
        selectedRowKeys = pUIXTree.getSelectedRowKeys();
        if (selectedRowKeys != null)
        {
            List selectedObject = null;
            Iterator<Object> iter = selectedRowKeys.iterator();
            while (iter.hasNext())
            {

                selectedObject = (List)iter.next();
                JUCtrlHierNodeBinding valBinding = null;
                if (selectedObject.size() == pLevel)
                {
                    pUIXTree.setRowKey(selectedObject);
                    valBinding =
                            (JUCtrlHierNodeBinding)pUIXTree.getRowData();
                    Row row = valBinding.getRow();
                    Object object = row.getAttribute(pFilterAttributeName);
                    if (object.equals(pFilterAttributeValue))
                    {
                        objectList.add(row.getAttribute(pReturnAttributeName));
                    }
                }
            }
            pUIXTree.setRowKey(null);
        }
        return (objectList);
    }

    /**
     * Rebuilds the saved-search list from the component when none is passed, then returns the name
     * of the first descriptor whose "default" UI hint is true. The hint is unboxed from Boolean,
     * so each descriptor reached must carry it.
     */
    public static String getDefaultSavedSearch(RichQuery pQueryComponent,
                                               List pSearchList)
    {
        List searchList = pSearchList;
        if (searchList == null)
        {
            searchList = getSavedSearchList(pQueryComponent);
        }
        // The search list is walked only when both the query component and its model are present;
        // otherwise null is returned.
        if (pQueryComponent != null && pQueryComponent.getModel() != null)
        {
            for (Iterator it = searchList.iterator(); it.hasNext(); )
             {
                final QueryDescriptor qd = (QueryDescriptor)it.next();

               if ((Boolean)qd.getUIHints().get("default"))
                  return qd.getName();

              }
        }
        return null;
    }
    /**
     * Returns an empty string when BundleFactory finds no bundle; a missing key makes
     * ResourceBundle.getString throw MissingResourceException.
     */
    public static String getStringFromBundle(String bundleName,
                                             String keyName) {
       String retstr = "";
        ResourceBundle bundle =
            BundleFactory.getBundle(bundleName);
        if (null != bundle) {
            retstr = bundle.getString(keyName);
        }

        return retstr;
    }

    /**
     * Builds the saved-search list shown in the query component: system queries first, then user
     * queries, each kept only when its "showInList" hint is true. Draft and rejected system
     * searches are removed when the add-goal approval profile is "N". Returns null without a
     * component or model.
     */
    public static List getSavedSearchList(RichQuery pQueryComponent)
    {

        QueryDescriptor qd = null;
        List<QueryDescriptor> ls = new ArrayList<QueryDescriptor>();
        Map pageFlowScope = getPageFlowScope();      
        String draft =
            getStringFromBundle("oracle.apps.hcm.goals.resource.HcmGoalTopAttrBundle",
                                "ColAttr.DraftGoals.WorkerPerformanceGoalVO.findDraftGoals");
        String rejected =
                getStringFromBundle("oracle.apps.hcm.goals.resource.HcmGoalTopAttrBundle",
                                    "ColAttr.RejectedGoals.WorkerPerformanceGoalVO.findRejectedGoals");
        // Expects pageFlowScope.pGoalProfiles to hold a HashMap of profile values; the add-goal
        // approval profile decides whether the draft and rejected searches stay.
        String addGoalProfile = (String)((HashMap)pageFlowScope.get("pGoalProfiles")).get("HRG_ADD_GOAL_REQ_APPR");
        if (pQueryComponent != null
            && pQueryComponent.getModel() != null)
        {           
            List<QueryDescriptor> systemQueries =
                pQueryComponent.getModel().getSystemQueries();
            // Matches are collected first and removed after the loop, because removing from
            // systemQueries while iterating it would throw ConcurrentModificationException.
            List<QueryDescriptor> removeIt = new ArrayList<QueryDescriptor>();
            for (QueryDescriptor sysQuery : systemQueries) { 
                if ((sysQuery.getName().equals(draft)) || (sysQuery.getName().equals(rejected))){               
                    // Only an exact "N" hides the two searches; any other value, including null,
                    // keeps them.
                    if ("N".equals(addGoalProfile)) {
                        removeIt.add(sysQuery); 
                    }
                }
            }
            if ( removeIt != null){ 
                for (QueryDescriptor removeList : removeIt) {
                    systemQueries.remove(removeList);               
                }
            }           
            // A descriptor with no "showInList" hint is left out, as is one whose hint is false.
            for (Iterator it =
                pQueryComponent.getModel().getSystemQueries().iterator();
                 it.hasNext(); )
            {
                qd = (QueryDescriptor)it.next();
                Boolean showInList =
                    (Boolean)qd.getUIHints().get("showInList");
                if ((showInList != null) && (showInList.booleanValue()))
                {
                    ls.add(qd);
                }
            }           
            for (Iterator it =
                pQueryComponent.getModel().getUserQueries().iterator();
                 it.hasNext(); )
            {
                qd = (QueryDescriptor)it.next();
                Boolean showInList =
                    (Boolean)qd.getUIHints().get("showInList");
                if ((showInList != null) && (showInList.booleanValue()))
                {
                    ls.add(qd);
                }
            }
           
            return ls;
        }

        return null;
    }
    

    /**
     * Looks up descriptors by name in the given or rebuilt saved-search list and runs each match
     * through the query component's own query listener.
     */
    public static void executeSavedSearch(String pSavedSearchName,
                                          RichQuery pQueryComponent,
                                          List pSearchList)
    {
        List searchList = pSearchList;
        if (searchList == null)
        {
            searchList = getSavedSearchList(pQueryComponent);
        }
        if (pQueryComponent != null
            && pQueryComponent.getModel() != null)
        {

            for (Iterator it = searchList.iterator(); it.hasNext(); )
            {
                QueryDescriptor qd = (QueryDescriptor)it.next();
                String name = qd.getName();
                // Every descriptor with a matching name fires a query event, not just the first;
                // descriptors with a null name are skipped.
                if ((name != null) &&
                    (name.equals(pSavedSearchName)))
                {
                    QueryEvent qe = new QueryEvent(pQueryComponent, qd);
                    FacesContext facesContext =
                        FacesContext.getCurrentInstance();
                    ELContext elContext = facesContext.getELContext();
                    Object[] qeObj = { qe };
                    // Invoking the component's query listener with a new QueryEvent runs the
                    // search the same way as if the user had submitted it.
                    pQueryComponent.getQueryListener().invoke(elContext,
                                                              qeObj);
                }
            }

        }
    }

    public static void applyTableFiler(String pAttributeName,
                                       String pAttributeValue,
                                       RichTable pTable)
    {
        // The table's filter model must be a FilterableQueryDescriptor or the cast fails.
        FilterableQueryDescriptor filterQD =
            (FilterableQueryDescriptor)pTable.getFilterModel();
        // The criteria map is replaced rather than merged, so any filter values already on other
        // columns are cleared and only this attribute filters the table.
        Map filterCriteria = new HashMap();
        filterCriteria.put(pAttributeName, (Object)pAttributeValue);
        //Apply filter on the Query Descriptor
        filterQD.setFilterCriteria(filterCriteria);
        //Generate a query event
        QueryEvent queryEvent = new QueryEvent(pTable, filterQD);
        //Raise the query event
        MethodExpression queryListener =
            pTable.getQueryListenerAsExpression();
        FacesContext fc = FacesContext.getCurrentInstance();
        // Invoking the table's query listener re-executes the query with the new filter criteria.
        queryListener.invoke(fc.getELContext(), new Object[] { queryEvent
                             });
    }

    /**
     * Returns a handle to the ADF binding container for the current page.
     * @return binding container for the page
     */
    public static BindingContainer getBindings()
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        return fc.getApplication().evaluateExpressionGet(fc,
                                                                           "#{bindings}",
                                                                           BindingContainer.class);
    }

    /**
     * Adds the component as a partial target so it is re-rendered in the partial response; a null
     * component is ignored.
     */
    public static void refreshRegion(UIComponent pUIComponent)
    {
        if (pUIComponent != null)
        {
            RequestContext afContext = RequestContext.getCurrentInstance();
            afContext.addPartialTarget(pUIComponent);
        }
    }


    /**
     * Looks up the named operation in the current page's binding container and returns whatever
     * execute yields. showReopenButton and isActiveGoal call it with "checkGoalStatus", so pages
     * using them need that operation binding.
     */
    public static Object executeOperationBinding(String pMethodName)
    {
        BindingContainer bindings = getBindings();
        OperationBinding operationBinding =
            bindings.getOperationBinding(pMethodName);
        return operationBinding.execute();
    }


    public static Map getPageFlowScope()
    {
        return RequestContext.getCurrentInstance().getPageFlowScope();
    }

    public static Map getRequestScope()
    {
        return FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
    }

    /**
     * Early returns: the mass-request context and creating a goal from the manager home never show
     * the plan. Otherwise only a goal whose active-plan flag is "Y" (any case) can show it,
     * depending on its type code and the local profile flags.
     */
    public static boolean isGoalPlanRendered(String goalUIContext,
                                             String parentFlow,
                                             String goalEditMode,
                                             String goalTypeCode,
                                             String isGoalPartOfActivePlan)
    {
        Map pageFlowScope = getPageFlowScope();       
        String perfGoalPlanProfile = "Y";          
        String devGoalPlanProfile = "N";
        if ("MassRequestUI".equals(goalUIContext))
            return false;
        if ("MANAGER_HOME".equals(parentFlow) &&
            "CREATE_GOAL".equals(goalEditMode))
            return false;
        if ("PERFORMANCE".equals(goalTypeCode) &&
            ("Y".equalsIgnoreCase(isGoalPartOfActivePlan)) &&
            "Y".equals(perfGoalPlanProfile))
        {
            return true;
        }
        if ("DEVELOPMENT".equals(goalTypeCode) &&
            ("Y".equalsIgnoreCase(isGoalPartOfActivePlan)) &&
            "Y".equals(devGoalPlanProfile))
        {
            return true;
        }
        return false;
    }

    /**
     *  This method verifies if the page needs to be rendered as read only or not.
     *  It also sets pageFlowScope.pShowPageReadOnly accordingly.
     *  @param pGoalUIContext
     *  @param pGoalEditMode
     *  @param pParentFlow
     *  @param statusCode
     *  @param sentForApproval
     *  @param completedGoalsEditOptions
     *  @return is the page to be rendered as read only
     */
    public static boolean showPageReadOnly(String pGoalUIContext,
                                    String pGoalEditMode,
                                    String pParentFlow,
                                    String statusCode,
                                    String sentForApproval,
                                    String completedGoalsEditOptions)
    {

        // Any null argument returns false without writing pShowPageReadOnly.
        if (pGoalUIContext == null ||
            pGoalEditMode == null ||
            statusCode == null ||
            sentForApproval == null ||
            completedGoalsEditOptions == null)
        {
            return false;
        }
        //pageFlowScope.pShowPageReadOnly is set to
        //Y - when the page is to be shown read only
        //N - for draft and rejected goals
        //In the remaining cases it is left unchanged.
        Map pageFlowScope = getPageFlowScope();

        // A cancelled goal (any case) is always read-only, even if it is a draft or rejected goal.
        if (statusCode.equalsIgnoreCase("CANCEL")) {
           pageFlowScope.put("pShowPageReadOnly","Y");
            return true; }
        // Draft and rejected status come from the page bindings, not the arguments; such goals
        // skip every rule below and are forced editable with pShowPageReadOnly set to "N".
        if (!isDraftGoal() && !isRejectedGoal()) {
            if (sentForApproval.equalsIgnoreCase("Y")
                && !pGoalEditMode.equalsIgnoreCase("PENDING_GOAL")) {
              pageFlowScope.put("pShowPageReadOnly","Y");
                return true; }
            // A goal sent for approval stays editable only in the PENDING_GOAL edit mode, and then
            // the scope flag is left untouched.
            if ("Y".equalsIgnoreCase(sentForApproval) &&
                ("PENDING_GOAL".equalsIgnoreCase(pGoalEditMode))) {
                return false; }
            // A completed goal opened from any context other than WorkerUI or ManagerUI is always
            // read-only.
            if (statusCode.equalsIgnoreCase("COMPLETED") &&
                !pGoalUIContext.equalsIgnoreCase("WorkerUI") &&
                !pGoalUIContext.equalsIgnoreCase("ManagerUI")) {
               pageFlowScope.put("pShowPageReadOnly","Y");               
               return true; }
            // In WorkerUI or ManagerUI a completed goal is read-only unless the completed-goal
            // edit option is "ALWAYS": with "REOPEN" this returns true, with "ALWAYS" it falls
            // through and returns false.
            if (statusCode.equalsIgnoreCase("COMPLETED") &&
                (pGoalUIContext.equalsIgnoreCase("WorkerUI") ||
                 pGoalUIContext.equalsIgnoreCase("ManagerUI")) &&
                 !completedGoalsEditOptions.equalsIgnoreCase("ALWAYS")) {
               pageFlowScope.put("pShowPageReadOnly","Y");
               return true; }
            // Any other status is editable and leaves pShowPageReadOnly as it was.
            return false; } else {
          pageFlowScope.put("pShowPageReadOnly","N");
            return false;
        }

    }


    /**
     * Returns "Y" only when pageFlowScope.pCallingFrom is exactly "CAREERDEV"; a missing value
     * gives "N".
     */
    public static String callingFromCareerDev()
    {
       String pCallingFrom;

        Map pageFlowScope = getPageFlowScope();
       pCallingFrom = (String)pageFlowScope.get("pCallingFrom");

       if ("CAREERDEV".equals(pCallingFrom))
       {
           return "Y";
       }
       else
       {
           return "N";
        }
    }



    /*This method decides which objects should be made available depending on which flow the user has come from  */

    public static String showGoalMgmtObjInCareerDev(Object pObjectName)
    {
        String pCallingFrom;

        Map pageFlowScope = getPageFlowScope();
        pCallingFrom = (String)pageFlowScope.get("pCallingFrom");

        // Only in the career development flow are the four listed objects hidden by returning "N";
        // every other object, and every object outside that flow, gets "Y".
        if ("CAREERDEV".equals(pCallingFrom))

        {
            if ("GOALEXTID".equals(pObjectName))
            {
                return "N";
            }
            if ("GOALSUBTYPECODE".equals(pObjectName))
            {
                return "N";
            }
            if ("GOALPLANNAME".equals(pObjectName))
            {
                return "N";
            }
            if ("ORGANIZATIONOWNER".equals(pObjectName))
            {
                return "N";
            }
        }
        return "Y";
    }



    /* Redirects to the career development worker home page. */
     public static void navigateToCareerDevWorkerHome()

     {
         String viewId = "HcmFusionHome";
         String webAPP = "ORA_HCM_UI";
         String pageParametersList = null;
         String navTaskFlowId      = null ;
         String navTaskLabel       = null ;
         String navTaskKeyList     = null;
         String navTaskParametersList = null;
         // The card and tab to open are passed as one navigation-task parameter string separated
         // by ";", which UIShellContext encodes into the URL.
         navTaskParametersList = "cardToOpen=HRD_HCMCAREERDEV_FUSE_CAREERDEV_HOME";
         navTaskParametersList = navTaskParametersList +";tabToOpen=HRD_CAREERDEV_WORKER";
         FndMethodParameters methodParameters = null;
         String url=null;
         try
         {
             UIShellContext uiContext = new UIShellContext();
             // Asks the UI shell for the URL of the HcmFusionHome view in the ORA_HCM_UI web
             // application, with all other page and task arguments left null.
             url =
             uiContext.getURL(viewId, webAPP, pageParametersList, navTaskFlowId,
                              navTaskKeyList, navTaskParametersList,
                                                      navTaskLabel,
                              methodParameters);
             // When no URL comes back, no redirect is made and the user stays on the current page.
             if (url != null) {
                 // Each replaceFirst rewrites only the first match of its pattern; a pattern that
                 // does not occur leaves the URL unchanged for that step.
                 url = url.replaceFirst("fnd=%3B", "");
                 url = url.replaceFirst("cardToOpen%253D", "cardToOpen=");
                 url = url.replaceFirst("%253BtabToOpen%253D", "&tabToOpen=");
                 url = url.replaceFirst("%3B%3B%3Bfalse%3B256%3B%3B%3B","");
                 FacesContext facesContext = FacesContext.getCurrentInstance();
                 ExternalContext extContext = facesContext.getExternalContext();
                 // The redirect completes the response; an IOException is only logged, at FINER
                 // and only when that level is enabled, so the user sees no error.
                 extContext.redirect(url);
                 
             }                           
         }
         catch (IOException e) {
             if (AppsLogger.isEnabled(AppsLogger.FINER))
                 AppsLogger.write(GoalUIUtil.class, "URL Exception",
                                  AppsLogger.FINER);

         }


         }

  

    /**
     * The draft button needs the worker acting on their own goal, add-goal approval "Y", the
     * WorkerUI context and a performance or development goal. Within that it shows when creating,
     * or when updating a draft or rejected goal, e.g. UPDATE_GOAL on an active goal gives false.
     */
    public static boolean showSaveAsDraftButton(){
        // String.valueOf turns a missing value into "null", so the equals checks below simply fail
        // instead of throwing.
        String pEditMode = String.valueOf(evaluateEL("#{pageFlowScope.pGoalEditMode}"));
        String pUIContext = String.valueOf(evaluateEL("#{pageFlowScope.pGoalUIContext}"));
        String addApproval = String.valueOf(evaluateEL("#{pageFlowScope.pGoalProfiles['HRG_ADD_GOAL_REQ_APPR']}"));
        if (isWorkerSelf()
            && "Y".equals(addApproval)
            && "WorkerUI".equals(pUIContext)
            && isPerfOrDevGoal()){
            if ("CREATE_GOAL".equals(pEditMode)){
                return true;
            }
            if ("UPDATE_GOAL".equals(pEditMode) && (isDraftGoal() || isRejectedGoal())){
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean showSubmitButton(){
        String pEditMode = String.valueOf(evaluateEL("#{pageFlowScope.pGoalEditMode}"));
        String pUIContext = String.valueOf(evaluateEL("#{pageFlowScope.pGoalUIContext}"));
        String addApproval = String.valueOf(evaluateEL("#{pageFlowScope.pGoalProfiles['HRG_ADD_GOAL_REQ_APPR']}"));
        String updateApproval = String.valueOf(evaluateEL("#{pageFlowScope.pGoalProfiles['HRG_KEY_ATTR_CHG_REQ_APPR']}"));
        String completionApproval = String.valueOf(evaluateEL("#{pageFlowScope.pGoalProfiles['HRG_GOAL_COMPLN_REQ_APPR']}"));
        // Unlike the draft button, the submit button also shows in the ProfileUI context.
        if (isWorkerSelf() && ("WorkerUI".equals(pUIContext) || "ProfileUI".equals(pUIContext))
            && isPerfOrDevGoal()){
            // Add-goal approval covers new goals and updates of draft or rejected goals.
            if ("Y".equals(addApproval)){
                if ("CREATE_GOAL".equals(pEditMode)){
                    return true;
                }
                if ("UPDATE_GOAL".equals(pEditMode) && (isDraftGoal() || isRejectedGoal())){
                    return true;
                }
            }
            // Otherwise the button shows when updating an active goal and either
            // key-attribute-change or completion approval is "Y".
            if (("Y".equals(updateApproval) || "Y".equals(completionApproval))
                && "UPDATE_GOAL".equals(pEditMode)
                    && isActiveGoal())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows only while creating a goal in WorkerUI or ProfileUI for the worker's own performance
     * or development goal when add-goal approval is "Y".
     */
    public static boolean showSubmitAndAddAnotherButton(){
        String pEditMode = String.valueOf(evaluateEL("#{pageFlowScope.pGoalEditMode}"));
        String pUIContext = String.valueOf(evaluateEL("#{pageFlowScope.pGoalUIContext}"));
        String addApproval = String.valueOf(evaluateEL("#{pageFlowScope.pGoalProfiles['HRG_ADD_GOAL_REQ_APPR']}"));
        if (isWorkerSelf() && ("WorkerUI".equals(pUIContext) || "ProfileUI".equals(pUIContext))
            && isPerfOrDevGoal()
            && "Y".equals(addApproval)
            && "CREATE_GOAL".equals(pEditMode)){
            return true;
        }
        return false;
    }

    /**
     * Reopen shows for a completed goal in WorkerUI or ManagerUI when the completed-goal edit
     * option is "REOPEN" and the goal is not awaiting approval; each call runs the checkGoalStatus
     * operation.
     */
    public static boolean showReopenButton(){
        String reopenProfile = String.valueOf(evaluateEL("#{pageFlowScope.pGoalProfiles['HRG_COMPLETED_GOAL_EDIT_OPTIONS']}"));
        String statusCode = (String)executeOperationBinding("checkGoalStatus");
        String pUIContext = String.valueOf(evaluateEL("#{pageFlowScope.pGoalUIContext}"));
        if ("COMPLETED".equals(statusCode) && ("WorkerUI".equals(pUIContext) || "ManagerUI".equals(pUIContext)) &&
                "REOPEN".equals(reopenProfile)
            && isNotPendingApproval()){
            return true;
        }
        return false;
    }

    /**
     * An ACTIVE version counts as active when its status is NOT_STARTED, IN_PROGRESS or OVERDUE,
     * or, whatever the status, when the completed-goal edit option is REOPEN or ALWAYS.
     */
    public static boolean isActiveGoal(){
        String goalVersionTypeCode = String.valueOf(evaluateEL("#{bindings.GoalVersionTypeCode.inputValue}"));
        String statusCode = (String)executeOperationBinding("checkGoalStatus");
        if ("ACTIVE".equals(goalVersionTypeCode) &&
            ("NOT_STARTED".equals(statusCode) || "IN_PROGRESS".equals(statusCode) || "OVERDUE".equals(statusCode)
                || isReopenabledGoal()))
        {
            return true;
        }
        return false;
    }

    private static boolean isReopenabledGoal(){
        String reopenProfile = String.valueOf(evaluateEL("#{pageFlowScope.pGoalProfiles['HRG_COMPLETED_GOAL_EDIT_OPTIONS']}"));
        if("REOPEN".equals(reopenProfile) || "ALWAYS".equals(reopenProfile)){
            return true;
        }
        return false;
    }

    /**
     * Both tests must pass: the approval status is not PENDING_APPROVAL and SentForApproval is not
     * "Y"; a null value for either counts as passing that test.
     */
    public static boolean isNotPendingApproval(){
        String approvalStatus = (String)evaluateEL("#{bindings.ApprovalStatusCode.inputValue}");
        String sentForApproval = (String)evaluateEL("#{bindings.SentForApproval.attributeValue}");
        if (!"PENDING_APPROVAL".equals(approvalStatus) && !"Y".equals(sentForApproval)){
            return true;
        }
        return false;
    }

    /**
     * Case-insensitive match on the bound approval status; null gives false.
     */
    public static boolean isDraftGoal(){
        boolean isDraftGoal = false;
        String approvalStatusCode = (String)evaluateEL("#{bindings.ApprovalStatusCode.inputValue}");
        if ("DRAFT".equalsIgnoreCase(approvalStatusCode)) {
            isDraftGoal = true;
        }
        return isDraftGoal;
    }

    /**
     * Needs both the approval status and the goal version type to be REJECTED, ignoring case.
     */
    public static boolean isRejectedGoal(){
        boolean isRejectedGoal = false;
        String approvalStatusCode = (String)evaluateEL("#{bindings.ApprovalStatusCode.inputValue}");
        String goalVersionTypeCode = (String)evaluateEL("#{bindings.GoalVersionTypeCode.inputValue}");
        if ("REJECTED".equalsIgnoreCase(approvalStatusCode) && "REJECTED".equalsIgnoreCase(goalVersionTypeCode)) {
            isRejectedGoal = true;
        }
        return isRejectedGoal;
    }
    /**
     * Reads the bound goal type; a missing value becomes "null" through String.valueOf and gives
     * false.
     */
    private static boolean isPerfOrDevGoal(){
        String goalTypeCode = String.valueOf(evaluateEL("#{bindings.GoalTypeCode.inputValue}"));
        if ("PERFORMANCE".equals(goalTypeCode) || "DEVELOPMENT".equals(goalTypeCode)){
            return true;
        }
        return false;
    }

    /**
     * Falls back to the differently cased pLogInPersonId parameter when pLoginPersonId is absent,
     * then compares the string forms of the login and worker person ids.
     */
    private static boolean isWorkerSelf(){
        String loginPersonId = String.valueOf(evaluateEL("#{pageFlowScope.pLoginPersonId}"));
        if (loginPersonId == null || "null".equalsIgnoreCase(loginPersonId)) {
            loginPersonId = String.valueOf(evaluateEL("#{pageFlowScope.pLogInPersonId}"));
        }
        String workerPersonId = String.valueOf(evaluateEL("#{pageFlowScope.pWorkerPersonId}"));
        // String.valueOf turns a missing id into "null", which must not count as a match
        if (loginPersonId != null && !"null".equalsIgnoreCase(loginPersonId) && loginPersonId.equals(workerPersonId)){
            return true;
        }
        return false;
    }

    /**
     * Queues an action event with the given outcome on the nearest
     * enclosing region of the event's component, using a method expression.
     * @param event
     * @param outcome
     */

     public static void navigate(FacesEvent event, String outcome)
     {
         RichRegion regionComponent = null;

         // The search starts at the parent, so a region that is itself the event's component is
         // not chosen; the nearest enclosing RichRegion wins.
         UIComponent uic = event.getComponent().getParent();
         while (uic != null)
         {
             if (uic instanceof RichRegion)
             {
                 regionComponent = (RichRegion)uic;
                 break;
             }
             uic = uic.getParent();
          }


         // With no enclosing region nothing is queued and no navigation happens.
         if (regionComponent != null)
         {
             FacesContext fc = FacesContext.getCurrentInstance();
              ExpressionFactory ef =
                  fc.getApplication().getExpressionFactory();
              ELContext elc = fc.getELContext();
              // The outcome is parsed as an EL method expression returning String with no
              // parameters, so plain literal text acts as a fixed outcome.
              MethodExpression me = ef.createMethodExpression(elc, outcome,
                                                              String.class,
                                                              new Class[] { });
              regionComponent.queueActionEventInRegion(me, null, null, false,
                                                       -1, -1,
                                                       event.getPhaseId());
          }
     }

    /**
     * Builds the relative REST query for development library goals, appending attribute filters to
     * the finder as ",Name=value" pairs.
     */
    public static String getDevLibGoalDataURLForPoolsUI(Map libGoalSearchAttr){
        String url = "";
        url = "/resources/latest/libraryGoalsLOV?onlyData=true&finder=findByWord;GoalTypeFlag=HR_DEV_GOAL";
        // A null or empty map returns the base query with no extra filters.
        if(libGoalSearchAttr!=null && !libGoalSearchAttr.isEmpty()){
            if(libGoalSearchAttr.get("BusinessUnitId")!=null){
                String buStr = ",GoalBusinessUnitId=";
                buStr = buStr.concat(((libGoalSearchAttr.get("BusinessUnitId")).toString()));
                url = url.concat(buStr);
            }
            if(libGoalSearchAttr.get("LegalEntityId")!=null){
                String leStr = ",GoalLegalEntityId=";
                leStr = leStr.concat(((libGoalSearchAttr.get("LegalEntityId")).toString()));
                url = url.concat(leStr);
            }
            // Department and job family are appended whenever the map is non-empty, with -1 when
            // absent: a map holding only BusinessUnitId 204 adds
            // ",GoalBusinessUnitId=204,GoalDepartmentId=-1,GoalJobFamilyId=-1".
            if(libGoalSearchAttr.get("OrganizationId")!=null || libGoalSearchAttr.get("OrganizationId")==null){
                String depStr = ",GoalDepartmentId=";
                depStr = depStr.concat(libGoalSearchAttr.get("OrganizationId")!=null?((libGoalSearchAttr.get("OrganizationId")).toString()):"-1");
                url = url.concat(depStr);
            }
            if(libGoalSearchAttr.get("JobFamilyId")!=null || libGoalSearchAttr.get("JobFamilyId")==null){
                String jFStr = ",GoalJobFamilyId=";
                jFStr = jFStr.concat(libGoalSearchAttr.get("JobFamilyId")!=null?((libGoalSearchAttr.get("JobFamilyId")).toString()):"-1");
                url = url.concat(jFStr);
            }
        }
        return url;
    }
}
