/*
 * Drives a popup that copies the search page's current template under a new name. invokePopup
 * fills page-flow values from the current row (the proposed name and whether the period checkbox
 * is disabled) and then shows the popup. processTemplateCopy checks the typed name for uniqueness,
 * records in pageFlowScope.pcopyPeriod whether periods are copied, hides the popup and returns the
 * "duplicate" outcome, while processCancel only hides it. The three component fields are set
 * through the page's component bindings and must be bound before these handlers run.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.setup.uiModel.applicationModule.TemplateDefinitionUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;

/** Backing bean for the duplicate template popup.
 **/
public class DuplicatePopupBean
{

    /**
     * Input holding the name for the copy; processTemplateCopy reads its value as text.
     */
    private RichInputText duplicateTemplateName;
    /**
     * Checkbox that chooses whether periods are copied; when it is disabled, that state overrides
     * its value at submit.
     */
    private RichSelectBooleanCheckbox enablePeriodCopyCkbox;

    private RichPopup duplicatePopup;

    public DuplicatePopupBean()
    {
        super();
    }

    /**
     * called to invoke the duplicate pop up
     */
    public void invokePopup(ActionEvent actionEvent)
    {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering invokePopup method",
                    AppsLogger.FINER);
        }

        // Reads the template currently selected in the search results; everything the popup shows
        // comes from this row.
        Row selectedRow =
            (Row)PerformanceUIUtil.evaluateEL("#{bindings.SearchTemplate1Iterator.currentRow}");

        // The proposed name is a localized copy label, a colon with no space, then the source
        // name; a row named Annual Review gives the label, ":" and Annual Review joined.
        String copyPrefix =
            TalentUIUtil.getMessage("oracle.apps.common.acr.resource.ResourcesGenBundle", //$NON-NLS-1$
                                    "AltTxt.Copy.Copyanobject") + ":"; //$NON-NLS-1$

        PerformanceUIUtil.setEL("#{pageFlowScope.pTemplateName}",
                           copyPrefix + selectedRow.getAttribute("Name")); //$NON-NLS-1$
        DCBindingContainer bc = PerformanceUIUtil.getBindingContainer();
        TemplateDefinitionUIAMImpl templateAM =
            (TemplateDefinitionUIAMImpl)bc.findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
        
        // The checkbox is enabled only when the source template already has periods; the flag is
        // stored as the string "true" or "false", not as a Boolean.
        boolean isPeriodCreated =
            templateAM.isPeriodCreated((Long)selectedRow.getAttribute("TemplateDefnId"));
        
        if (isPeriodCreated)
        {
            PerformanceUIUtil.setEL("#{pageFlowScope.pCkbDisabled}", "false");
        }
        else
        {
            PerformanceUIUtil.setEL("#{pageFlowScope.pCkbDisabled}",
                                    "true");
        }

        RichSelectBooleanCheckbox enablePeriodCopyCkbox =
            this.getEnablePeriodCopyCkbox();
        // Clears any value left from an earlier opening so the checkbox shows its model value
        // again; the null check covers a component that is not yet bound.
        if (enablePeriodCopyCkbox != null)
        {
            enablePeriodCopyCkbox.resetValue();
        }

        PerformanceUIUtil.setEL("#{pageFlowScope.pAutoCancelDisabled}",
                           "disabled");
        // The popup is shown only after all page-flow values are set, so it renders with the
        // values for this row.
        PatternsPublicUtil.invokePopup(duplicatePopup, null);

        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Exiting invokePopup method",
                    AppsLogger.FINER);
        }

    }

    /**
     * called when cancel button is clicked
     */
    public String processCancel()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering processCancel method",
                    AppsLogger.FINER);
        }
        // Only hides the popup; acting on the "cancel" outcome is left to the navigation rules.
        PatternsPublicUtil.hidePopup(duplicatePopup);

        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Exiting processCancel method",
                    AppsLogger.FINER);
        }
        return "cancel";
    }

    /**
     * called when submit button is clicked on duplicate pop up
     */
    public String processTemplateCopy()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering processTemplateCopy method",
                    AppsLogger.FINER);
        }
        String templateName;

        RichInputText templateNameControl = this.getDuplicateTemplateName();
        // The typed name is used as entered, without trimming, for the uniqueness check.
        templateName = templateNameControl.getValue().toString();
        DCBindingContainer bc = PerformanceUIUtil.getBindingContainer();
        TemplateDefinitionUIAMImpl templateAM =
            (TemplateDefinitionUIAMImpl)bc.findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();

        boolean doesTemplateExist =
            templateAM.doesTemplateExist(templateName);

        // A clashing name adds an error message tied to no component and returns null, so JSF
        // stays on the same view and the popup remains open for another name.
        if (doesTemplateExist)
        {
            FacesContext facesContext = FacesContext.getCurrentInstance();
            String displayedMsg =
                TalentUIUtil.getMessage("HRA:::HRA_SETUP_UNIQUE_NAME_VAL");
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                 displayedMsg);
            facesContext.addMessage(null, message);
            return null;
        }

        RichSelectBooleanCheckbox enablePeriodCopyCkbox =
            this.getEnablePeriodCopyCkbox();

        // A disabled checkbox means the source has no periods, so period copying is forced off
        // whatever the box holds, and the method returns early.
        if (enablePeriodCopyCkbox.isDisabled())
        {
            PerformanceUIUtil.setEL("#{pageFlowScope.pcopyPeriod}",
                               "false");
            PatternsPublicUtil.hidePopup(duplicatePopup);
            return "duplicate";
        }

        // The value is compared as text, so a Boolean true and the string "TRUE" both count as
        // checked; any other value means no period copy.
        if (enablePeriodCopyCkbox.getValue().toString().equalsIgnoreCase("true")) //$NON-NLS-1$
        {
            PerformanceUIUtil.setEL("#{pageFlowScope.pcopyPeriod}",
                               "true");
        }
        else
        {
            PerformanceUIUtil.setEL("#{pageFlowScope.pcopyPeriod}",
                               "false");
        }
        PatternsPublicUtil.hidePopup(duplicatePopup);

        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Exiting processTemplateCopy method",
                    AppsLogger.FINER);
        }
        // The "duplicate" outcome is reached only after the name passed the check and pcopyPeriod
        // was written.
        return "duplicate";
    }

    /**
     * binds the template name input component
     * @param duplicateTemplateName
     */
    public void setDuplicateTemplateName(RichInputText duplicateTemplateName)
    {
        this.duplicateTemplateName = duplicateTemplateName;
    }

    public RichInputText getDuplicateTemplateName()
    {
        return duplicateTemplateName;
    }

    public void setEnablePeriodCopyCkbox(RichSelectBooleanCheckbox enablePeriodCopyCkbox)
    {
        this.enablePeriodCopyCkbox = enablePeriodCopyCkbox;
    }

    public RichSelectBooleanCheckbox getEnablePeriodCopyCkbox()
    {
        return enablePeriodCopyCkbox;
    }

    public void setDuplicatePopup(RichPopup duplicatePopup)
    {
        this.duplicatePopup = duplicatePopup;
    }

    public RichPopup getDuplicatePopup()
    {
        return duplicatePopup;
    }
}
