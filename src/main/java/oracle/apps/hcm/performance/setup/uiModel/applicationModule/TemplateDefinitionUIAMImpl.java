package oracle.apps.hcm.performance.setup.uiModel.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicModel.utils.EssJobSubmitUtil;
import oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Model of the performance template pages. The template being edited is the current row of
 * TemplateDefinitionVO (TemplateDefnId); its roles are the rows of TemplateRoleVO (TmplRoleId,
 * RoleId, RoleTypeCode, MatrixParticipantFlag, WorkerSelectFlag, ManagerSelectFlag,
 * MinimumRequired, MaximumAllowed), its sections those of TemplateSectionVO (SectionId,
 * SectionWeight), the section items those of TemplateSectionItemVO, the roles of a section those
 * of TemplateSectionRoleVO, its periods those of TemplatePeriodVO, the roles of its process flow
 * those of ProcessFlowRoleVO and the documents made from it those of TemplateDocumentVO.
 */
public class TemplateDefinitionUIAMImpl extends ApplicationModuleImpl {

    /** The rows of a view object whose attributes equal the name/value pairs, read by an instance of its own. */
    static List<Row> rows(ApplicationModuleImpl am, String vo, Object... where) {
        return RowsUtil.rows(am, vo, where);
    }

    static Map<String, Object> pageFlowScope() {
        return ADFContext.getCurrent().getPageFlowScope();
    }

    public TalentViewObjectImpl getTemplateDefinition() {
        return (TalentViewObjectImpl)findViewObject("TemplateDefinitionVO");
    }

    /** The templates found by the search page. */
    public TalentViewObjectImpl getSearchTemplate1() {
        return (TalentViewObjectImpl)findViewObject("TemplateDefinitionVO1");
    }

    public ViewObjectImpl getTemplatePeriod1() {
        return (ViewObjectImpl)findViewObject("TemplatePeriodVO");
    }

    public ViewObjectImpl getElgbltyProfileObject1() {
        return (ViewObjectImpl)findViewObject("ElgbltyProfileObjectVO1");
    }

    public ViewObjectImpl getElgbltyProfileObjectVO() {
        return (ViewObjectImpl)findViewObject("ElgbltyProfileObjectVO");
    }

    Row template() {
        return getTemplateDefinition().getCurrentRow();
    }

    Object templateId() {
        Row t = template();
        return t == null ? null : t.getAttribute("TemplateDefnId");
    }

    List<Row> roles() {
        return rows(this, "TemplateRoleVO", "TemplateDefnId", templateId());
    }

    /** Drops the template roles whose role type the template's process flow does not have. */
    public void validateTemplateRolesWithPFRoles() {
        List<Object> flowRoles = new ArrayList<Object>();
        for (Row r : rows(this, "ProcessFlowRoleVO", "ProcessFlowId", template().getAttribute("ProcessFlowId"))) {
            flowRoles.add(r.getAttribute("RoleTypeCode"));
        }
        for (Row role : roles()) {
            // A process flow with no roles removes nothing. An empty list means keep every role,
            // not drop them all.
            if (!flowRoles.isEmpty() && !flowRoles.contains(role.getAttribute("RoleTypeCode"))) {
                role.remove();
            }
        }
    }

    /** The template's sections that have items. */
    public Row[] getTmplSectionsWithChild() {
        List<Row> out = new ArrayList<Row>();
        // Sections keep the order in which they are read. getFirstSectionWithItems relies on that
        // order.
        for (Row s : rows(this, "TemplateSectionVO", "TemplateDefnId", templateId())) {
            if (!rows(this, "TemplateSectionItemVO", "SectionId", s.getAttribute("SectionId")).isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new Row[0]);
    }

    private void undoRoleLimit(String flag, String limit) {
        // Any value other than "Y", null included, clears the limit on every role of the template.
        if (!"Y".equals(template().getAttribute(flag))) {
            for (Row role : roles()) {
                role.setAttribute(limit, null);
            }
        }
    }

    /** With role minimums turned off, the roles lose their minimums. */
    public void undoSetRoleMinimums() {
        undoRoleLimit("SetRoleMinimumsFlag", "MinimumRequired");
    }

    public void undoSetRoleMaximums() {
        undoRoleLimit("SetRoleMaximumsFlag", "MaximumAllowed");
    }

    public boolean doesMatrixManagerRoleExist() {
        // This is false even when a matrix participant role exists if its RoleId is null, because
        // only the id is tested.
        return getDefaultMatrixRole() != null;
    }

    /** The role of the template's first matrix participant role, or null. */
    public Long getDefaultMatrixRole() {
        for (Row role : roles()) {
            if ("Y".equals(role.getAttribute("MatrixParticipantFlag"))) {
                // The cast requires RoleId to hold a Long.
                return (Long)role.getAttribute("RoleId");
            }
        }
        return null;
    }

    private boolean anyRole(String flag) {
        for (Row role : roles()) {
            if ("Y".equals(role.getAttribute(flag))) {
                return true;
            }
        }
        return false;
    }

    /** Whether a role of the template lets the worker select its participants. */
    public boolean checkWkrSelectPcpns() {
        return anyRole("WorkerSelectFlag");
    }

    public boolean checkMgrSelectPcpns() {
        return anyRole("ManagerSelectFlag");
    }

    public boolean getHrgUseGoalManagement() {
        // A profile value other than "Y", including an unset one, counts as off.
        return "Y".equals(Profile.get("HRG_USE_GOAL_MANAGEMENT"));
    }

    public boolean isProfileReArchOpted() {
        return "Y".equals(Profile.get("HRT_PROFILE_REARCH_OPTED"));
    }

    /**
     * The template's attributes whose values differ from those copied into the documents made
     * from it (attribute name to the template's value), or null where none differ.
     */
    public HashMap<String, String> compareDifferences() {
        Row t = template();
        HashMap<String, String> changes = new HashMap<String, String>();
        for (Row doc : rows(this, "TemplateDocumentVO", "TemplateDefnId", templateId())) {
            for (String attr : doc.getAttributeNames()) {
                // Attributes whose names end in "Id" are never compared. Attributes the template
                // leaves null are ignored. Names come from the document row, so the template row
                // must have attributes of the same names.
                if (!attr.endsWith("Id") && t.getAttribute(attr) != null &&
                    !ViewObjectImpl.same(t.getAttribute(attr), doc.getAttribute(attr))) {
                    changes.put(attr, String.valueOf(t.getAttribute(attr)));
                }
            }
        }
        // Callers test for null, not for an empty map, to learn that nothing differs.
        return changes.isEmpty() ? null : changes;
    }

    /** Without participant questionnaires to view, the questionnaire chosen for them goes. */
    public void resetViewPcpnQstnrFlagDependentAttrs() {
        Row t = template();
        if (!"Y".equals(t.getAttribute("ViewPcpnQstnrFlag"))) {
            t.setAttribute("PcpnQuestionnaireId", null);
        }
    }

    /** Whether the template has participant roles. */
    public Boolean checkParticipant() {
        return !rows(this, "TemplateRoleVO", "TemplateDefnId", templateId(), "RoleTypeCode", "PARTICIPANT").isEmpty();
    }

    /** The names of the sections that use the template role (comma-separated), or null. */
    public String isTemplateRoleDependent(Long tmplRoleId) {
        StringBuilder names = new StringBuilder();
        for (Row sr : rows(this, "TemplateSectionRoleVO", "TmplRoleId", tmplRoleId)) {
            for (Row s : rows(this, "TemplateSectionVO", "SectionId", sr.getAttribute("SectionId"))) {
                // Names are joined with a bare comma, for example "Goals,Competencies". A section
                // appears once for each of its section role rows that uses the role.
                names.append(names.length() > 0 ? "," : "").append(s.getAttribute("SectionName"));
            }
        }
        return names.length() > 0 ? names.toString() : null;
    }

    public void removeTemplateRole(Long tmplRoleId) {
        for (Row role : rows(this, "TemplateRoleVO", "TmplRoleId", tmplRoleId)) {
            role.remove();
        }
    }

    /**
     * Deletes the role of the current section (current row of TemplateSectionRoleVO) unless periods
     * of the template already have documents (TemplatePeriodVO DocumentsCreatedFlag): then isValid
     * N with RoleName and the names of those periods (TmplPeriodNames).
     */
    public HashMap validateAndDeleteTemplateSectionRole() {
        HashMap<String, Object> result = new HashMap<String, Object>();
        Row sectionRole = findViewObject("TemplateSectionRoleVO").getCurrentRow();
        StringBuilder periods = new StringBuilder();
        // A period with documents blocks removal of any section role, whatever the section.
        for (Row p : rows(this, "TemplatePeriodVO", "TemplateDefnId", templateId(), "DocumentsCreatedFlag", "Y")) {
            periods.append(periods.length() > 0 ? "," : "").append(p.getAttribute("ReviewPeriodName"));
        }
        if (periods.length() > 0) {
            result.put("isValid", "N");
            // With no current section role, RoleName is null.
            result.put("RoleName", sectionRole == null ? null : sectionRole.getAttribute("RoleName"));
            result.put("TmplPeriodNames", periods.toString());
        } else {
            // isValid is Y even when there was no current row and nothing was removed.
            result.put("isValid", "Y");
            if (sectionRole != null) {
                sectionRole.remove();
            }
        }
        return result;
    }

    /** The weights of the template's weighted sections add up to 100. */
    public boolean checkIfSumOfWeightsValid() {
        double sum = 0;
        boolean weighted = false;
        for (Row s : rows(this, "TemplateSectionVO", "TemplateDefnId", templateId())) {
            Object w = s.getAttribute("SectionWeight");
            // Null and non-numeric weights are skipped. A template with no weighted section
            // passes.
            if (w instanceof Number) {
                weighted = true;
                sum += ((Number)w).doubleValue();
            }
        }
        // The tolerance absorbs double rounding: 33.33 + 33.33 + 33.34 may sum to a hair off 100
        // and still passes.
        return !weighted || Math.abs(sum - 100) < 0.0001;
    }

    /** Submits the job that brings the template's documents in line with it; its request id. */
    public Long submitEssRequestForTemplate() {
        // The template id is the job's only argument, and the job is submitted under the signed-in
        // user's name.
        return new EssJobSubmitUtil("UpdatePerformanceDocumentsFromTemplate", "/oracle/apps/ess/hcm/performance/setup",
                                    new Object[] { templateId() }, EssJobSubmitUtil.EssJobTypes.JAVA,
                                    ADFContext.getCurrent().getSecurityContext().getUserName()).submitEssJob();
    }

    /** Whether the template has review periods. */
    public boolean isPeriodCreated(Long templateDefnId) {
        return !rows(this, "TemplatePeriodVO", "TemplateDefnId", templateDefnId).isEmpty();
    }

    /** Whether a template of that name exists (case ignored). */
    public boolean doesTemplateExist(String templateName) {
        for (Row t : rows(this, "TemplateDefinitionVO")) {
            // A null name never matches, and Name must hold a String for the cast.
            if (templateName != null && templateName.equalsIgnoreCase((String)t.getAttribute("Name"))) {
                return true;
            }
        }
        return false;
    }

    /* The operations of the template pages. */

    /** The template's sections, whose current row is the section worked on. */
    public ViewObject getTemplateSection1() {
        return findViewObject("TemplateSectionVO");
    }

    Row section() {
        return getTemplateSection1().getCurrentRow();
    }

    List<Row> steps() {
        return rows(this, "ProcessFlowStepVO", "ProcessFlowId", template().getAttribute("ProcessFlowId"));
    }

    boolean hasStep(String... taskCodes) {
        for (Row step : steps()) {
            // One step with any of the given task codes is enough.
            if (java.util.Arrays.asList(taskCodes).contains(step.getAttribute("TaskCode"))) {
                return true;
            }
        }
        return false;
    }

    /** Clears the attributes of the row unless its flag (or value) attribute is set ("Y" for a flag). */
    static void clearUnless(Row row, String attr, String... dependents) {
        Object v = row == null ? null : row.getAttribute(attr);
        // A flag is cleared unless it is exactly "Y"; any other attribute is cleared only when it
        // is null. For example, clearUnless(s, "RateSectionFlag", ...) clears on "N" or null,
        // while clearUnless(s, "ContentTypeId", "ItemId") clears ItemId only when ContentTypeId is
        // null. A null row is left alone.
        if (row != null && (attr.endsWith("Flag") ? !"Y".equals(v) : v == null)) {
            for (String d : dependents) {
                row.setAttribute(d, null);
            }
        }
    }

    public void setSectionTypeDependentAttrs() {
        // SectionTypeCode is not a flag, so the dependents go only when the type is cleared, not
        // when it changes.
        clearUnless(section(), "SectionTypeCode", "SectionDefId", "ContentTypeId", "RatingTypeCode");
    }

    public void setRateSectionDependentAttrs() {
        clearUnless(section(), "RateSectionFlag", "SectionRatingModelId", "CalculationRuleCode", "RatingTypeCode",
                    "ItemCalculationCode");
    }

    public void setCalculationRuleCodeDependentAttrs() {
        Row s = section();
        // FastFormulaId survives only under the ORA_FAST_FORMULA rule. The rounding and mapping
        // attributes go only when no rule is set.
        if (s != null && !"ORA_FAST_FORMULA".equals(s.getAttribute("CalculationRuleCode"))) {
            s.setAttribute("FastFormulaId", null);
        }
        clearUnless(s, "CalculationRuleCode", "DecimalPlaces", "RoundingRuleCode", "CalcMappingCode", "MappingMethodCode");
    }

    public void setWeightSectionFlagDependentAttrs() {
        clearUnless(section(), "WeightSectionFlag", "SectionWeight", "MinimumWeight");
    }

    public void setEnableItemsFlagDependentAttrs() {
        clearUnless(section(), "EnableItemsFlag", "RateItemFlag", "WeightItemFlag", "EnableItemCommentsFlag",
                    "EnableChildItemsFlag");
    }

    public void setContentProfileFlagDependentAttrs() {
        clearUnless(section(), "ContentProfileFlag", "ProfileTypeId", "ContentTypeId");
    }

    public void setContentTypeIdDependentAttrs() {
        clearUnless(section(), "ContentTypeId", "ItemId");
    }

    public void setFreeFormAllowedFlagDependentAttrs() {
        clearUnless(section(), "FreeFormAllowedFlag", "MaxFreeFormItems");
    }

    public void setUseProfileFlagDependentAttrs() {
        clearUnless(section(), "UseProfileFlag", "ProfileTypeId", "UseSpecProfileFlag", "UpdateProfileFlag");
    }

    public void setUseSpecProfileFlagDependentAttrs() {
        clearUnless(section(), "UseSpecProfileFlag", "ProfileId");
    }

    public void setUpdateProfileFlagDependentAttrs() {
        clearUnless(section(), "UpdateProfileFlag", "ManagerUpdateProfileFlag");
    }

    public void setRateItemFlagDependentAttrs() {
        clearUnless(section(), "RateItemFlag", "ItemRatingModelId", "UseSectionRatingModelFlag");
    }

    public void setRatingTypeCodeDependentAttrs() {
        clearUnless(section(), "RatingTypeCode", "ItemCalculationCode");
    }

    public void setUseSectionRatingModelDependentAttrs() {
        clearUnless(section(), "UseSectionRatingModelFlag", "ItemRatingModelId");
    }

    /** Items rated on the section's model take the section's rating model. */
    public void setSectionItemPerfRatingModel() {
        Row s = section();
        if (s != null && "Y".equals(s.getAttribute("UseSectionRatingModelFlag"))) {
            // The section's model is copied even when it is null, which clears the item model.
            s.setAttribute("ItemRatingModelId", s.getAttribute("SectionRatingModelId"));
        }
    }

    public void setRatingModelDependentAttr() {
        // With no section rating model, the items lose theirs too, along with the mapping.
        clearUnless(section(), "SectionRatingModelId", "ItemRatingModelId", "CalcMappingCode");
    }

    public void setEnableSectionCommentsFlagDependentAttrs() {
        clearUnless(section(), "EnableSectionCommentsFlag", "SectionCommentsRequiredCode");
    }

    public void setEnableItemCommentsFlagDependentAttrs() {
        clearUnless(section(), "EnableItemCommentsFlag", "ItemCommentsRequiredCode");
    }

    public void setEnableChildItemsFlagDependentAttrs() {
        clearUnless(section(), "EnableChildItemsFlag", "ChildItemsRatingFlag");
    }

    public void setGoalWeightFlagDependentAttrs() {
        clearUnless(section(), "GoalWeightFlag", "MinimumGoalWeight");
    }

    public void setIncludeQstnrScoringFlagDependentAttrs() {
        clearUnless(section(), "IncludeQstnrScoringFlag", "IncludeQstnrScoreOsFlag");
    }

    public void setIncludeQstnrScoreOsFlagDependentAttrs() {
        clearUnless(section(), "IncludeQstnrScoreOsFlag", "QstnrScoreWeight");
    }

    public void setProfileTypeIdAttr() {
        clearUnless(section(), "ProfileTypeId", "ProfileId");
    }

    public void setViewMgrQstnrFlagDependAttrs() {
        clearUnless(template(), "ViewMgrQstnrFlag", "MgrQuestionnaireId");
    }

    public void setViewWkrQstnrFlagDependAttrs() {
        clearUnless(template(), "ViewWkrQstnrFlag", "WkrQuestionnaireId");
    }

    /** Goal sections score their goals by the algorithm of their rating type. */
    public void setGoalAlgoTypeCode() {
        Row s = section();
        if (s != null && "GOAL".equals(s.getAttribute("SectionTypeCode"))) {
            // Only GOAL sections take it. A null RatingTypeCode is copied as null.
            s.setAttribute("GoalAlgoTypeCode", s.getAttribute("RatingTypeCode"));
        }
    }

    private void copyFlagToRoles(String flag, String roleAttr) {
        for (Row role : rows(this, "TemplateSectionRoleVO", "SectionId", section().getAttribute("SectionId"))) {
            // Only MANAGER rows take the section's value; other role types keep theirs.
            if ("MANAGER".equals(role.getAttribute("RoleTypeCode"))) {
                role.setAttribute(roleAttr, section().getAttribute(flag));
            }
        }
    }

    public void updateManagerShareRatings() {
        copyFlagToRoles("ShareRatingsFlag", "ShareRatingsFlag");
    }

    public void updateManagerShareComments() {
        copyFlagToRoles("ShareCommentsFlag", "ShareCommentsFlag");
    }

    public void updateManagerUpdateProfileFlag() {
        copyFlagToRoles("UpdateProfileFlag", "UpdateProfileFlag");
    }

    public void updateAllowNotRatedItemFlag() {
        // AllowNotRatedItemFlag is cleared whenever items are not rated, that is, when
        // RateItemFlag is not "Y".
        clearUnless(section(), "RateItemFlag", "AllowNotRatedItemFlag");
    }

    /** Copies the section definition's attributes (SectionDefinitionVO row of SectionDefId) into the section. */
    public void getSectionDefnAttrs() {
        Row s = section();
        for (Row d : rows(this, "SectionDefinitionVO", "SectionDefId", s == null ? null : s.getAttribute("SectionDefId"))) {
            for (String attr : d.getAttributeNames()) {
                // Every attribute of the definition except its key is copied by name, nulls
                // included, over the section's own value. The section needs an attribute of each
                // name.
                if (!attr.equals("SectionDefId")) {
                    s.setAttribute(attr, d.getAttribute(attr));
                }
            }
        }
    }

    /** Copies the document type's attributes (DocumentTypeVO row of DocTypeId) into the template. */
    public void getDocumentAttrs() {
        Row t = template();
        for (Row d : rows(this, "DocumentTypeVO", "DocTypeId", t.getAttribute("DocTypeId"))) {
            for (String attr : d.getAttributeNames()) {
                // Every attribute of the document type except its key is copied by name, nulls
                // included, over the template's own value.
                if (!attr.equals("DocTypeId")) {
                    t.setAttribute(attr, d.getAttribute(attr));
                }
            }
        }
    }

    /** Processing by role: participants' shares follow the section's processing role. */
    public void setProcessIngByRoleDeptParams() {
        // When ProcessByRoleFlag is not "Y", the share flags and the required codes are all
        // cleared.
        clearUnless(section(), "ProcessByRoleFlag", "ShareRatingsFlag", "ShareCommentsFlag", "ItemRatingsRequiredCode",
                    "ItemCommentsRequiredCode", "SectionRatingsRequiredCode");
    }

    public void setDependentFields() {
        // Without participant questionnaires to view, the participant name and role flags are
        // cleared.
        clearUnless(template(), "ViewPcpnQstnrFlag", "ViewPcpnNameFlag", "ViewPcpnRoleFlag");
    }

    private void deleteItems(Object tmplSectionId) {
        for (Row item : rows(this, "TemplateSectionItemVO", "SectionId", tmplSectionId)) {
            item.remove();
        }
    }

    public void deleteAllTemplateSectionItems() {
        deleteItems(section().getAttribute("SectionId"));
    }

    public void deleteTemplateSectionAndItems() {
        Row s = section();
        // Items and section roles go before the section they belong to.
        deleteItems(s.getAttribute("SectionId"));
        for (Row r : rows(this, "TemplateSectionRoleVO", "SectionId", s.getAttribute("SectionId"))) {
            r.remove();
        }
        s.remove();
    }

    /** The items chosen on the page (pDeleteItemsList in page flow scope: item ids) leave the section. */
    public void deleteTemplateSectionItems() {
        List ids = (List)pageFlowScope().get("pDeleteItemsList");
        for (Row item : rows(this, "TemplateSectionItemVO", "SectionId", section().getAttribute("SectionId"))) {
            // Ids may arrive as numbers or as text, so both forms are matched. A missing list
            // removes nothing.
            if (ids != null && (ids.contains(item.getAttribute("ItemId")) || ids.contains(String.valueOf(item.getAttribute("ItemId"))))) {
                item.remove();
            }
        }
    }

    public Boolean checkTemplateSectionItems() {
        return !rows(this, "TemplateSectionItemVO", "SectionId", section().getAttribute("SectionId")).isEmpty();
    }

    /** Whether the section's items may be loaded: the section definition rates them the same way. */
    public Boolean checkRatingType() {
        Row s = section();
        List<Row> defn = rows(this, "SectionDefinitionVO", "SectionDefId", s.getAttribute("SectionDefId"));
        // A section with no definition is allowed. Only the first definition row is compared.
        return defn.isEmpty() || ViewObjectImpl.same(defn.get(0).getAttribute("RatingTypeCode"), s.getAttribute("RatingTypeCode"));
    }

    /** The section's items become the default items of its section definition (SectionDefinitionItemVO). */
    public void addDefaultSectionItems() {
        Row s = section();
        ViewObject items = findViewObject("TemplateSectionItemVO");
        for (Row d : rows(this, "SectionDefinitionItemVO", "SectionDefId", s.getAttribute("SectionDefId"))) {
            // Items already in the section are skipped, so running this again adds no duplicates.
            if (rows(this, "TemplateSectionItemVO", "SectionId", s.getAttribute("SectionId"), "ItemId",
                     d.getAttribute("ItemId")).isEmpty()) {
                Row item = items.createRow();
                item.setAttribute("SectionId", s.getAttribute("SectionId"));
                item.setAttribute("ItemId", d.getAttribute("ItemId"));
                items.insertRow(item);
            }
        }
    }

    /** The section's items become the content items of its profile (ProfileItemVO of ProfileId). */
    public void addContentItemsFromProfile() {
        Row s = section();
        ViewObject items = findViewObject("TemplateSectionItemVO");
        for (Row p : rows(this, "ProfileItemVO", "ProfileId", s.getAttribute("ProfileId"))) {
            Row item = items.createRow();
            item.setAttribute("SectionId", s.getAttribute("SectionId"));
            // The new item's ItemId is the profile item's ContentItemId.
            item.setAttribute("ItemId", p.getAttribute("ContentItemId"));
            items.insertRow(item);
        }
    }

    /** The item of the section chosen on the page (pSelectedTmplSecItemId) becomes current. */
    public void setCurrentTemplateSectionItemRow() {
        ViewObject items = findViewObject("TemplateSectionItemVO");
        for (Row item : items.getAllRowsInRange()) {
            // Ids are compared as text, so a Long and a String of the same value match. With no
            // match, the current row stays as it was. With several matches, the last one wins.
            // Only rows in the range are searched.
            if (String.valueOf(item.getAttribute("ItemId")).equals(String.valueOf(pageFlowScope().get("pSelectedTmplSecItemId")))) {
                items.setCurrentRow(item);
            }
        }
    }

    /** The section chosen on the page (pSelectedSectionId) becomes current, its items queried. */
    public void setTemplateSectionCurrentRow() {
        ViewObject sections = findViewObject("TemplateSectionVO");
        for (Row s : sections.getAllRowsInRange()) {
            if (ViewObjectImpl.same(s.getAttribute("SectionId"), pageFlowScope().get("pSelectedSectionId"))) {
                sections.setCurrentRow(s);
            }
        }
        ViewObject items = findViewObject("TemplateSectionItemVO");
        // The items are queried for the id in page flow scope even when no section row matched it.
        items.setNamedWhereClauseParam("bindSectionId", pageFlowScope().get("pSelectedSectionId"));
        items.executeQuery();
    }

    /** The first of the template's sections that has items, or null. */
    public Long getFirstSectionWithItems() {
        Row[] sections = getTmplSectionsWithChild();
        // The cast requires SectionId to hold a Long.
        return sections.length == 0 ? null : (Long)sections[0].getAttribute("SectionId");
    }

    /** The template's sections that take items (EnableItemsFlag Y): id to name. */
    public HashMap getListofSectionswithEnableItems() {
        // A LinkedHashMap keeps the sections in the order they were read.
        HashMap<Object, Object> sections = new java.util.LinkedHashMap<Object, Object>();
        for (Row s : rows(this, "TemplateSectionVO", "TemplateDefnId", templateId(), "EnableItemsFlag", "Y")) {
            sections.put(s.getAttribute("SectionId"), s.getAttribute("SectionName"));
        }
        return sections;
    }

    /** A chosen content item gives the item its name. */
    public void setContentItemIdDependentFields() {
        Row item = findViewObject("TemplateSectionItemVO").getCurrentRow();
        if (item != null) {
            List<Row> content = rows(this, "ContentItemVO", "ContentItemId", item.getAttribute("ItemId"));
            // An item id with no content item clears the name.
            item.setAttribute("ItemName", content.isEmpty() ? null : content.get(0).getAttribute("Name"));
        }
    }

    /** An item's end date before its start date is cleared. */
    public void templateSectionItemValueChangeListener() {
        Row item = findViewObject("TemplateSectionItemVO").getCurrentRow();
        java.util.Date from = item == null ? null : (java.util.Date)item.getAttribute("DateFrom");
        java.util.Date to = item == null ? null : (java.util.Date)item.getAttribute("DateTo");
        // An end date equal to the start date is kept; only a strictly earlier end is cleared.
        if (from != null && to != null && to.before(from)) {
            item.setAttribute("DateTo", null);
        }
    }

    /** A template starting after the document type it uses ends loses that document type. */
    public void dateValueChangeListener() {
        Row t = template();
        java.util.Date start = (java.util.Date)t.getAttribute("DateFrom");
        for (Row d : rows(this, "DocumentTypeVO", "DocTypeId", t.getAttribute("DocTypeId"))) {
            java.util.Date end = (java.util.Date)d.getAttribute("DateTo");
            // A template starting on the document type's end date keeps it.
            if (start != null && end != null && start.after(end)) {
                t.setAttribute("DocTypeId", null);
            }
        }
    }

    /** Goal plans for the template's periods: the periods (TemplatePeriodVO) whose review period has no goal plan (GoalPlanVO). */
    public List<Map> checkGoalPlanExists() {
        List<Map> missing = new ArrayList<Map>();
        for (Row p : rows(this, "TemplatePeriodVO", "TemplateDefnId", templateId())) {
            if (rows(this, "GoalPlanVO", "ReviewPeriodId", p.getAttribute("ReviewPeriodId")).isEmpty()) {
                Map<String, Object> period = new HashMap<String, Object>();
                period.put("pDocPeriodName", p.getAttribute("ReviewPeriodName"));
                missing.add(period);
            }
        }
        // An empty list means every period has a goal plan.
        return missing;
    }

    /** Marks the tab disclosed on the page (pDisclosedTab) as visited on the template. */
    public void constructTabDisclosureListener() {
        Object tab = pageFlowScope().get("pDisclosedTab");
        if (tab != null) {
            // The attribute name is built from the tab value: "Goals" gives "GoalsTabVisitedFlag".
            // The template must have that attribute.
            template().setAttribute(tab + "TabVisitedFlag", "Y");
        }
    }

    /** Whether the section's calculation rule may use section weights: the template weighs its sections. */
    public Boolean getUseSectionWeightInCalc() {
        return "Y".equals(template().getAttribute("WeightSectionsFlag"));
    }

    /** Saves the template: stamps it; the page commits. */
    public void saveTemplateClose() {
        template().setAttribute("LastUpdateDate", new java.sql.Date(System.currentTimeMillis()));
    }

    public void saveTemplate() {
        saveTemplateClose();
        // The stamp is set before the commit, so it is saved with the rest of the template.
        getDBTransaction().commit();
    }

    public Boolean checkForDeleteTemplatePeriod() {
        Row p = getTemplatePeriod1().getCurrentRow();
        // The result is true only when a current period exists and already has documents.
        return p != null && "Y".equals(p.getAttribute("DocumentsCreatedFlag"));
    }

    public void createTemplatePeriodRow() {
        ViewObject periods = getTemplatePeriod1();
        Row p = periods.createRow();
        p.setAttribute("TmplPeriodId", RowsUtil.nextId(this, "TemplatePeriodVO", "TmplPeriodId"));
        p.setAttribute("TemplateDefnId", templateId());
        periods.insertRow(p);
    }

    /** The review periods offered to a template period (ReviewPeriodName, StartDate, EndDate). */
    public ViewObjectImpl getReviewPeriodPVO() {
        return (ViewObjectImpl)findViewObject("ReviewPeriodPVO");
    }

    /** The document types offered to a template period (Name). */
    public ViewObjectImpl getDocumentTypeNameVO() {
        return (ViewObjectImpl)findViewObject("DocumentTypeNameVO");
    }

    /** The review periods offered become those whose name starts with the text typed, case ignored. */
    public void setpRpName(String rpName) {
        offerStartingWith(getReviewPeriodPVO(), "ReviewPeriodName", rpName);
    }

    /** The document types offered become those whose name starts with the text typed, case ignored. */
    public void setpDocTypeName(String docTypeName) {
        offerStartingWith(getDocumentTypeNameVO(), "Name", docTypeName);
    }

    /** Applies criteria keeping the rows whose name starts with the text (none where none does). */
    private void offerStartingWith(ViewObjectImpl offered, String nameAttr, String text) {
        ViewCriteria vc = offered.createViewCriteria();
        List<Object> names = new ArrayList<Object>();
        names.add(text);
        for (Row r : rows(this, offered.getName())) {
            Object name = r.getAttribute(nameAttr);
            // Matching is a prefix test that ignores case: "an" matches "Annual Review".
            if (name != null && text != null && name.toString().toUpperCase().startsWith(text.toUpperCase())) {
                names.add(name);
            }
        }
        // The typed text itself is the first criteria row, followed by one row per name found.
        // When no name matches, only the text row remains.
        for (Object name : names) {
            ViewCriteriaRow match = vc.createViewCriteriaRow();
            match.setAttribute(nameAttr, name);
            vc.insertRow(match);
        }
        offered.applyViewCriteria(vc);
    }

    public void deleteTemplatePeriodRow() {
        Row p = getTemplatePeriod1().getCurrentRow();
        if (p != null) {
            p.remove();
        }
    }

    public void deleteTemplPeriodEligProfile() {
        Row e = getElgbltyProfileObjectVO().getCurrentRow();
        if (e != null) {
            e.remove();
        }
    }

    public Boolean isAllowShareLockforCalibConfigured() {
        return "Y".equals(template().getAttribute("AllowShareLockCalibFlag"));
    }

    public Boolean isGoalSectionConfigured() {
        return !rows(this, "TemplateSectionVO", "TemplateDefnId", templateId(), "SectionTypeCode", "GOAL").isEmpty();
    }

    /** Whether adding a period should warn about section weights: the template weighs sections but not the overall summary. */
    public Boolean showIncludeSecWtsToOSpopup() {
        return "Y".equals(template().getAttribute("WeightSectionsFlag")) &&
            !"Y".equals(template().getAttribute("IncludeSecWtsToOSFlag"));
    }

    public Boolean handlePcpnFdbkIncluded() {
        return hasStep("MNG_PCPN_FEEDBACK");
    }

    public Integer isFinalFeedbackIncluded() {
        // This returns 1 or 0, not a Boolean.
        return hasStep("FF") ? 1 : 0;
    }

    public Boolean isMgrEvalOrWkrEvalOrPcpnEvalTaskIncluded() {
        return hasStep("WSEVAL", "MGREVAL", "MNG_PCPN_FEEDBACK");
    }

    public Integer periodExists() {
        return rows(this, "TemplatePeriodVO", "TemplateDefnId", templateId()).size();
    }

    public void refreshProcessSteps() {
        ViewObject steps = findViewObject("ProcessFlowStepVO");
        // The steps are requeried for the template's current process flow.
        steps.setNamedWhereClauseParam("bindProcessFlowId", template().getAttribute("ProcessFlowId"));
        steps.executeQuery();
    }

    /** Without any calculated rating shown, the calculated ratings are not the only ones used. */
    public void handleShowCalcRatingFlagChange() {
        Row t = template();
        for (String flag : new String[] { "ShowMgrCalcRatingFlag", "ShowWkrCalcRatingFlag", "ShowPcpnCalcRatingFlag",
                                          "ShowMmCalcRatingFlag" }) {
            // Any calculated rating that is still shown leaves UseCalcRatingsOnlyFlag unchanged.
            // This method only ever sets it to N, never to Y.
            if ("Y".equals(t.getAttribute(flag))) {
                return;
            }
        }
        t.setAttribute("UseCalcRatingsOnlyFlag", "N");
    }

    public void handleShowMgrCalcRatingFlagChange() {
        handleShowCalcRatingFlagChange();
    }

    public void handleShowWkrCalcRatingFlagChange() {
        handleShowCalcRatingFlagChange();
    }

    public void handleShowPcpnCalcRatingFlagChange() {
        handleShowCalcRatingFlagChange();
    }

    /** A role type other than participant manages by line manager (ManagerTypeCode) unless one is chosen. */
    public void setDefaultManagerType() {
        Row role = findViewObject("RoleDefinitionVO").getCurrentRow();
        if (role != null) {
            // With no role type, String.valueOf gives "null", which is not participant.
            boolean participant = "PARTICIPANT".equalsIgnoreCase(String.valueOf(pageFlowScope().get("pRoleTypeCode")));
            // Participant roles always lose ManagerTypeCode. Other roles keep the one already set,
            // else take LINE_MANAGER.
            role.setAttribute("ManagerTypeCode", participant ? null :
                              role.getAttribute("ManagerTypeCode") != null ? role.getAttribute("ManagerTypeCode") : "LINE_MANAGER");
        }
    }
}
