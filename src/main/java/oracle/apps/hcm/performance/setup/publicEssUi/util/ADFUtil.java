package oracle.apps.hcm.performance.setup.publicEssUi.util;

import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

/**
 * Expression helpers of these pages: those of TalentUIUtil.
 */
public class ADFUtil extends TalentUIUtil {
}
