/*
 * A subclass of TalentUIUtil that adds nothing of its own.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

public class SocialUIUtil extends TalentUIUtil {

    public SocialUIUtil() {
        super();
    }
}
