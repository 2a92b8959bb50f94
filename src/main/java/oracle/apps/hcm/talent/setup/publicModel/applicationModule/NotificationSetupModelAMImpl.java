package oracle.apps.hcm.talent.setup.publicModel.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Notification setup of talent management.
 */
public class NotificationSetupModelAMImpl extends ApplicationModuleImpl {
}
