/*
 * Keeps one parameter map per database transaction. getInstance looks up the instance for the
 * transaction, or creates and registers one, and the instance stores named values for every caller
 * that shares it. The user's person id comes from the HCM session.
 */
package oracle.apps.hcm.common.core;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.jbo.server.DBTransaction;

/**
 * One HcmParams per database transaction: every caller that passes the same transaction
 * shares the same values.
 */
public class HcmParamsImpl implements HcmParams {

    /**
     * Weak keys let an entry go once its transaction is no longer otherwise referenced.
     */
    private static final Map<DBTransaction, HcmParamsImpl> instances =
        new WeakHashMap<DBTransaction, HcmParamsImpl>();

    private final Map<String, Object> values = new HashMap<String, Object>();

    public static synchronized HcmParams getInstance(DBTransaction transaction) {
        HcmParamsImpl params = instances.get(transaction);
        if (params == null) {
            params = new HcmParamsImpl();
            instances.put(transaction, params);
        }
        return params;
    }

    public Long getUserPersonId() {
        return HcmSessionUtil.getUserPersonId();
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    public void putValue(String name, Object value) {
        values.put(name, value);
    }

    /**
     * A value under the name that is not a HashMap fails the cast with ClassCastException.
     */
    public HashMap getHashMap(String name) {
        return (HashMap)values.get(name);
    }
}
