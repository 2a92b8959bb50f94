// Stand-in for the suite's user preferences bean (UI package name): the same preferences as
// oracle.apps.fnd.applcore.common.PreferencesBean.
package oracle.apps.fnd.applcore.common.ui;

public class PreferencesBean extends oracle.apps.fnd.applcore.common.PreferencesBean {
}
