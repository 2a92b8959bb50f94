// Stand-in for the financials notification utility: a BI Publisher report is embedded in a
// notification when its configuration file (a classpath resource path) is present.
package oracle.apps.financials.commonModules.shared.publicUi.notificationCustomization;

public class FinFunNotificationUtil {
    public static boolean embedBIPReport(String configPath) {
        return FinFunNotificationUtil.class.getResource(configPath) != null;
    }
}
