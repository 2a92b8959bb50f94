package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Backing bean for the section and item list; each show* handler fills the pageFlowScope keys that
 * the shared infoPopup reads, then opens that popup aligned to a component.
 */
public class SectionListManagerBean extends SectionBean{
    private RichPopup infoPopup;
    
  
    
    public String getLogMessages(){
      String msg ="";
        Map pfs =new HashMap();
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        pfs= adfFacesContext.getPageFlowScope();
        
        
        
       return msg;
    }
    
   
   
    /**
     * Opens the popup for one evaluation item. pFromWhere "ItemDetail" means the ids and
     * participant-feedback flag were already placed in pageFlowScope by handleShowAddlInfoEvent;
     * any other value reads them from the current evalItems row.
     */
    public void showAddlInfo(ActionEvent actionEvent) {
        Long evalItemId = null;
        Long evaluationId = null;
        
        String where = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pFromWhere}");
        if ("ItemDetail".equals(where)){
            evalItemId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvalItemId}");
            evaluationId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
            Boolean participantFeedback = (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pParticipantFeedback}");
            TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}",participantFeedback );
            

        } else {
        evalItemId = (Long)TalentUIUtil.evaluateEL("#{evalItems.EvalItemId}");
        evaluationId = (Long)TalentUIUtil.evaluateEL("#{evalItems.EvaluationId}");
        // The selected item is pushed to pSelectedItemId and setSelectedItem runs before any
        // further item values are read, so the binding layer points at the clicked row.
        if (evalItemId != null){
            TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}",evalItemId);
            PerformanceUIUtil.invokeEL("#{bindings.setSelectedItem.execute}");
        }
            // A missing uiSettings entry counts as false, so the participant-feedback flag is true
            // only when at least one of the three settings is explicitly true.
            Boolean pCShowPcpnAveProfRating = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpnAveProfRating']}");
            if (pCShowPcpnAveProfRating == null) pCShowPcpnAveProfRating = Boolean.FALSE;
            
            Boolean pCShowPcpntAvePerfRating = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntAvePerfRating']}");
            if (pCShowPcpntAvePerfRating == null) pCShowPcpntAvePerfRating = Boolean.FALSE;
            
            Boolean pCShowPcpntComment = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntComment']}");
            if (pCShowPcpntComment == null) pCShowPcpntComment = Boolean.FALSE;
            
        
         
            TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}",(pCShowPcpnAveProfRating || pCShowPcpntAvePerfRating|| pCShowPcpntComment));


        }
        
        // Interim feedback is looked up only when an item id is known; otherwise
        // pHasInterimFeedback keeps whatever value it had before.
        if (evalItemId != null) {
            String sectionTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
            String roleTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            TalentUIUtil.setEL("#{pageFlowScope.pHasInterimFeedback}",hasInterimFeedback(evaluationId, evalItemId,sectionTypeCode,roleTypeCode));
            
        }

        RichPopup.PopupHints hints = new RichPopup.PopupHints();

        

        // From item detail the popup overlaps a placeholder container; from the list it opens
        // after the start of the item rating component.
        if ("ItemDetail".equals(where)){
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,getDummyContainer());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_OVERLAP);
        } else {
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,getItemRatingComp());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        }
        TalentUIUtil.setEL("#{pageFlowScope.pSectionRating}",Boolean.FALSE);
        
        String t = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pPopupTitle}");
        String  popupDescription = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pPopupDescription}");
        
        if (evalItemId != null) {
            
            // pFromWhere is overwritten with "Item" here, so a later call in the same flow no
            // longer takes the "ItemDetail" branch unless the event handler sets it again.
            TalentUIUtil.setEL("#{pageFlowScope.pFromWhere}","Item");
           String title = (String)TalentUIUtil.evaluateEL("#{evalItems.Name}");
            // Titles longer than 77 characters are cut to 76 and given "...", giving 79 characters
            // at most; a 100-character name becomes its first 76 characters plus "...".
            if (title != null && title.length() > 77){
                title = title.substring(0, 76).concat("...");
            }
            TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",title);
            TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",(String)TalentUIUtil.evaluateEL("#{evalItems.Descr}")); 


        } else {
            // With no current item, the description already in pageFlowScope is written back
            // unchanged and the title is left as it was.
            TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",popupDescription); 
            
  
        }
        // The popup is added as a partial target and hidden before it is invoked, so an already
        // open popup is refreshed and reopened at the new alignment instead of keeping stale
        // content.
        RequestContext.getCurrentInstance().addPartialTarget(infoPopup);
        PatternsPublicUtil.hidePopup(infoPopup.getId());
        PatternsPublicUtil.invokePopup(infoPopup, hints);
    }
    
    
    /**
     * Opens the same popup for a whole section; pSectionRating true tells the popup it shows a
     * section rather than an item. pShowAddlInfoFrom defaults to "Section" when unset.
     */
    public void showSectionAddlInfo(ActionEvent actionEvent) {
         
        
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,getSectionRatingComp());
       
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        
        String popupHdr = (String)TalentUIUtil.evaluateEL("#{bindings.Name.inputValue}");
      
        String fromWhere = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowAddlInfoFrom}");
        if (fromWhere == null) fromWhere="Section";
        if (popupHdr != null && popupHdr.length() > 77){
            popupHdr = popupHdr.substring(0, 76).concat("...");
        }
      
        Long evaluationId= (Long)TalentUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
        TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",popupHdr);
        TalentUIUtil.setEL("#{pageFlowScope.pFromWhere}",fromWhere);
        
        TalentUIUtil.setEL("#{pageFlowScope.pSectionRating}",Boolean.TRUE);
        TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",null); 
        // Unlike the comment flag, this value gets no null default, so unboxing it in the
        // expression below throws if sectionUiSettings has no entry.
        Boolean pCShowPcpntAvePerfRating = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.sectionUiSettings['pCShowPcpntAvePerfRating']}");
       
        Boolean pCShowPcpntComment = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntComment']}");
        if (pCShowPcpntComment == null) pCShowPcpntComment = Boolean.FALSE;
       
        TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}",(pCShowPcpntAvePerfRating ||  pCShowPcpntComment));
                String sectionTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
                String roleTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
                // A null item id asks hasInterimFeedback about the section as a whole.
                TalentUIUtil.setEL("#{pageFlowScope.pHasInterimFeedback}",hasInterimFeedback(evaluationId, null,sectionTypeCode,roleTypeCode));
        PatternsPublicUtil.invokePopup(infoPopup, hints);
    }
    
    
    /**
     * Section popup opened from the participant average; participant feedback is always shown
     * here, so the flag is set to true without consulting uiSettings.
     */
    public void showSectionAddlInfoFromPcpnAvg(ActionEvent actionEvent) {
        Long evaluationId= (Long)TalentUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
        String sectionTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        String roleTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        TalentUIUtil.setEL("#{pageFlowScope.pHasInterimFeedback}",hasInterimFeedback(evaluationId, null,sectionTypeCode,roleTypeCode));
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,getItemRatingComp());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        TalentUIUtil.setEL("#{pageFlowScope.pSectionRating}",Boolean.TRUE);
        TalentUIUtil.setEL("#{pageFlowScope.pFromWhere}","Pcpn-Avg");
        String title = (String)TalentUIUtil.evaluateEL("#{bindings.Name.inputValue}");
        if (title != null && title.length() > 77){
            title = title.substring(0, 76).concat("...");
        }
        TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",title);
        
        TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",null);
        TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}",Boolean.TRUE);
        
        RequestContext.getCurrentInstance().addPartialTarget(infoPopup);
        PatternsPublicUtil.hidePopup(infoPopup.getId());
        PatternsPublicUtil.invokePopup(infoPopup, hints);
    }
    
    /**
     * Item popup opened from the participant average; like the section variant, participant
     * feedback is forced to true.
     */
    public void showAddlInfoFromPcpnAvg(ActionEvent actionEvent){
        Long evalItemId =(Long) TalentUIUtil.evaluateEL("#{evalItems.EvalItemId}");
        Long evaluationId= (Long)TalentUIUtil.evaluateEL("#{evalItems.EvaluationId}");
        if (evalItemId != null){
            TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}",evalItemId);
            PerformanceUIUtil.invokeEL("#{bindings.setSelectedItem.execute}");
            String sectionTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
            String roleTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            TalentUIUtil.setEL("#{pageFlowScope.pHasInterimFeedback}",hasInterimFeedback(evaluationId, evalItemId,sectionTypeCode,roleTypeCode));
        }
       
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,getItemRatingComp());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        TalentUIUtil.setEL("#{pageFlowScope.pSectionRating}",Boolean.FALSE);
        TalentUIUtil.setEL("#{pageFlowScope.pFromWhere}","Pcpn-Avg");
        String title = (String)TalentUIUtil.evaluateEL("#{evalItems.Name}");
        if (title != null && title.length() > 77){
            title = title.substring(0, 76).concat("...");
        }
        TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",title);
        TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",(String)TalentUIUtil.evaluateEL("#{evalItems.Descr}")); 
        TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}",Boolean.TRUE);

        RequestContext.getCurrentInstance().addPartialTarget(infoPopup);
        PatternsPublicUtil.hidePopup(infoPopup.getId());
        PatternsPublicUtil.invokePopup(infoPopup, hints);
    }
    
    /**
     * Builds the payload for the show-additional-info event from the current pageFlowScope values;
     * handleShowAddlInfoEvent reads back exactly these keys, so both must change together.
     */
    public HashMap raiseShowAddlInfoEvent(){
        HashMap returnMap= new HashMap();
        String fromWhere = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromWhere}");
        
        String title = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPopupTitle}");
        
        String description = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPopupDescription}");
        
        Long pEvaluationId  = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Long pEvalItemId= (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalItemId}");
        
       
        Boolean pCShowPcpnAveProfRating = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpnAveProfRating']}");
        if (pCShowPcpnAveProfRating == null) pCShowPcpnAveProfRating = Boolean.FALSE;
        
        Boolean pCShowPcpntAvePerfRating = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntAvePerfRating']}");
        if (pCShowPcpntAvePerfRating == null) pCShowPcpntAvePerfRating = Boolean.FALSE;
        
        Boolean pCShowPcpntComment = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntComment']}");
        if (pCShowPcpntComment == null) pCShowPcpntComment = Boolean.FALSE;
        
        // Missing settings were defaulted to false above, so this is never null.
        Boolean pParticipantFeedback = (Boolean)(pCShowPcpnAveProfRating || pCShowPcpntAvePerfRating || pCShowPcpntComment);
        
        returnMap.put("FromWhere",fromWhere);
        returnMap.put("Title",title);
        returnMap.put("Description",description);
        returnMap.put("EvaluationId",pEvaluationId);
        returnMap.put("EvalItemId",pEvalItemId);
        returnMap.put("ParticipantFeedback",pParticipantFeedback);
        return returnMap;
        
        
        
    }
    
    /**
     * Receives the payload built by raiseShowAddlInfoEvent and copies it into this flow's
     * pageFlowScope before showAddlInfo runs; the values have to be in place first, because
     * showAddlInfo reads them when pFromWhere is "ItemDetail".
     */
    public void handleShowAddlInfoEvent(HashMap pPayLoad){
        String fromWhere =(String) pPayLoad.get("FromWhere");
        TalentUIUtil.setEL("#{pageFlowScope.pFromWhere}",fromWhere);
        String title  =(String) pPayLoad.get("Title");
        // The title is cut again here because the payload may carry a title that was never
        // truncated.
        if (title != null && title.length() > 77){
            title = title.substring(0, 76).concat("...");
        }
        TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",title);
        String description = (String)pPayLoad.get("Description");
        TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",description); 
        
        Long pEvaluationId = (Long)pPayLoad.get("EvaluationId");
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pEvaluationId);
        
        Long pEvalItemId = (Long)pPayLoad.get("EvalItemId");
        TalentUIUtil.setEL("#{pageFlowScope.pEvalItemId}",pEvalItemId);
        
        Boolean pParticipantFeedback = (Boolean)pPayLoad.get("ParticipantFeedback");
        TalentUIUtil.setEL("#{pageFlowScope.pParticipantFeedback}",pParticipantFeedback);
        
        FacesContext fc = FacesContext.getCurrentInstance();
              Application app = fc.getApplication();
              // The bean is resolved through EL so the backingBeanScope instance, with its bound
              // popup and components, handles the call instead of this object.
              SectionListManagerBean bean = null;
              bean =
                (SectionListManagerBean)app.evaluateExpressionGet(fc, "#{backingBeanScope.SectionListManagerBean}",
                                              SectionListManagerBean.class);
       if (bean != null){
        // A null event is passed; showAddlInfo never reads its ActionEvent.
        bean.showAddlInfo(null);
       }
        
       
    }

    /**
     * Sets the popup title from the payload and hides the info popup if it is bound; the alignment
     * hints built here are not passed to any call.
     */
    public void handleShowKudosEvent(HashMap payLoad){
        String title = (String)payLoad.get("Title");
        TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",title);
        FacesContext fc = FacesContext.getCurrentInstance();
              Application app = fc.getApplication();
              SectionListManagerBean bean = null;
              bean =
                (SectionListManagerBean)app.evaluateExpressionGet(fc, "#{backingBeanScope.SectionListManagerBean}",
                                              SectionListManagerBean.class);
         if (bean != null){
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,bean.getDummyContainer());
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                      RichPopup.PopupHints.AlignTypes.ALIGN_OVERLAP);
            if (bean.infoPopup != null)
                PatternsPublicUtil.hidePopup(bean.infoPopup);
         }
    }

}
