package oracle.apps.hcm.performance.setup.uiModel.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the performance template setup pages.
 */
public class TemplateDefinitionUIAMImpl extends ApplicationModuleImpl {
}
