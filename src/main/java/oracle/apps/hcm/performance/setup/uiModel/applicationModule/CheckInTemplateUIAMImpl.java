package oracle.apps.hcm.performance.setup.uiModel.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the check-in template setup pages.
 */
public class CheckInTemplateUIAMImpl extends ApplicationModuleImpl {
}
