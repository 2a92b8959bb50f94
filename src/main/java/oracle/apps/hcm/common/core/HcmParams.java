package oracle.apps.hcm.common.core;

import java.util.HashMap;

/**
 * Values shared between the UI and the model layer for the life of one transaction.
 */
public interface HcmParams {

    /**
     * The person of the current session, not one of the stored values.
     */
    Long getUserPersonId();

    Object getValue(String name);

    void putValue(String name, Object value);

    /**
     * The named value cast to HashMap.
     */
    HashMap getHashMap(String name);
}
