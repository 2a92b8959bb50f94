// Host stand-in: the Trinidad request context of the run. Page-flow scope, view map and partial
// targets are the ADF Faces context's; a component change is applied to its component; the rest
// answers nothing (no browser, agent, skin or upload here).
package host;

import java.awt.Color;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;

import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.change.ComponentChange;
import org.apache.myfaces.trinidad.config.RegionManager;
import org.apache.myfaces.trinidad.context.AccessibilityProfile;
import org.apache.myfaces.trinidad.context.Agent;
import org.apache.myfaces.trinidad.context.DialogService;
import org.apache.myfaces.trinidad.context.PageFlowScopeProvider;
import org.apache.myfaces.trinidad.context.PageResolver;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.webapp.UploadedFileProcessor;

/**
 * Answers Trinidad's RequestContext for the run. Page-flow scope, the view map and partial targets
 * go to the current AdfFacesContext, and each call of getChangeManager gives a new manager that
 * applies a change to its component at once. The other methods return null, false, zero or a space
 * character, or do nothing, whatever their arguments.
 */
public class HostRequestContext extends RequestContext {
    public Map<String, Object> getPageFlowScope() {
        return AdfFacesContext.getCurrentInstance().getPageFlowScope();
    }

    public Map<String, Object> getViewMap() {
        return AdfFacesContext.getCurrentInstance().getViewScope();
    }

    public Map<String, Object> getViewMap(boolean create) {
        return AdfFacesContext.getCurrentInstance().getViewScope();
    }

    public void returnFromDialog(Object returnValue, Map<Object, Object> returnParameters) {
    }

    public DialogService getDialogService() {
        return null;
    }

    public void launchDialog(UIViewRoot dialogRoot, Map<String, Object> dialogParameters, UIComponent component, boolean useWindow, Map<String, Object> windowProperties) {
    }

    public boolean isPostback() {
        return false;
    }

    public boolean isPartialRequest(FacesContext context) {
        return false;
    }

    public boolean isDebugOutput() {
        return false;
    }

    public boolean isClientValidationDisabled() {
        return false;
    }

    public String getOutputMode() {
        return null;
    }

    public String getSkinFamily() {
        return null;
    }

    public boolean isInternalViewRequest(FacesContext context) {
        return false;
    }

    public RequestContext.Accessibility getAccessibilityMode() {
        return null;
    }

    public AccessibilityProfile getAccessibilityProfile() {
        return null;
    }

    public RequestContext.ClientValidation getClientValidation() {
        return null;
    }

    public boolean isAnimationEnabled() {
        return false;
    }

    public boolean isRightToLeft() {
        return false;
    }

    public Locale getFormattingLocale() {
        return null;
    }

    public char getNumberGroupingSeparator() {
        return ' ';
    }

    public char getDecimalSeparator() {
        return ' ';
    }

    public String getCurrencyCode() {
        return null;
    }

    public int getTwoDigitYearStart() {
        return 0;
    }

    public String getOracleHelpServletUrl() {
        return null;
    }

    public Map<String, Object> getHelpTopic() {
        return null;
    }

    public Map<String, Object> getHelpSystem() {
        return null;
    }

    public TimeZone getTimeZone() {
        return null;
    }

    public ChangeManager getChangeManager() {
        return new ChangeManager() {
            public void addComponentChange(FacesContext context, UIComponent component, ComponentChange change) {
                change.changeComponent(component);
            }
        };
    }

    public PageFlowScopeProvider getPageFlowScopeProvider() {
        return null;
    }

    public PageResolver getPageResolver() {
        return null;
    }

    public RegionManager getRegionManager() {
        return null;
    }

    public void addPartialTarget(UIComponent component) {
        AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    }

    public void addPartialTargets(UIComponent component, String... targets) {
    }

    public Set<UIComponent> getPartialTargets(UIComponent component) {
        return null;
    }

    public void addPartialTriggerListeners(UIComponent component, String[] triggers) {
    }

    public void partialUpdateNotify(UIComponent component) {
        AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    }

    public UploadedFileProcessor getUploadedFileProcessor() {
        return null;
    }

    public Long getUploadedFileMaxMemory() {
        return null;
    }

    public Long getUploadedFileMaxDiskSpace() {
        return null;
    }

    public String getUploadedFileTempDir() {
        return null;
    }

    public Map<String, List<java.awt.Color>> getColorPalette() {
        return null;
    }

    public Map<Object, Map<Object, String>> getFormatter() {
        return null;
    }

    public Agent getAgent() {
        return null;
    }

    public Object saveComponent(UIComponent component) {
        return null;
    }

    public UIComponent restoreComponent(Object state) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        return null;
    }
}
