package oracle.apps.hcm.performance.setup.publicEssUi.util;

import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

/**
 * Expression helpers of these pages.
 */
public class ADFUtil {

    public static Object evaluateEL(String el) {
        return TalentUIUtil.evaluateEL(el);
    }

    public static void setEL(String el, Object value) {
        TalentUIUtil.setEL(el, value);
    }

    public static Object invokeEL(String el) {
        return TalentUIUtil.invokeEL(el);
    }
}
