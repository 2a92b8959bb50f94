// Stand-in for the context-address EL utility: the same EL helpers as the help-portal ADFUtil.
package oracle.apps.atk.contextAddress.publicUi.common;

public class ADFUtil extends oracle.apps.atk.helpPortal.uap.publicUi.common.ADFUtil {
}
