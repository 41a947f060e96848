// Stand-in for the engine's store of account policies the service pushes (by number), each with a
// value and whether it is mandatory.
package com.belrozo.videobox.util;

import java.util.HashMap;
import java.util.Map;

public class ZMPolicyDataHelper {
    private static final ZMPolicyDataHelper instance = new ZMPolicyDataHelper();

    private final Map<Integer, BooleanQueryResult> policies = new HashMap<>();

    public static ZMPolicyDataHelper getInstance() {
        return instance;
    }

    /**
     * A policy the service never sent gives an unsuccessful result.
     */
    public BooleanQueryResult queryBooleanPolicy(int policyId) {
        BooleanQueryResult result = policies.get(policyId);
        return result != null ? result : new BooleanQueryResult(false, false, false);
    }

    // ---- engine side: what the service sends ----

    public void setPolicy(int policyId, boolean value, boolean mandatory) {
        policies.put(policyId, new BooleanQueryResult(true, mandatory, value));
    }

    public void clearPolicies() {
        policies.clear();
    }

    public static class BooleanQueryResult {
        private final boolean success;
        private final boolean mandatory;
        private final boolean result;

        public BooleanQueryResult(boolean success, boolean mandatory, boolean result) {
            this.success = success;
            this.mandatory = mandatory;
            this.result = result;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean isMandatory() {
            return mandatory;
        }

        public boolean getResult() {
            return result;
        }
    }
}
