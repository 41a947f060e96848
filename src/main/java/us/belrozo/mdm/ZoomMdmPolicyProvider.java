package us.belrozo.mdm;

/**
 * Device-management policies by number: whether one is set, its boolean value, and whether the
 * user may change it (locked) or it is pushed on the device (forced).
 */
public interface ZoomMdmPolicyProvider {
    boolean hasPolicy(int policyId);

    boolean queryBooleanPolicy(int policyId);

    boolean isPolicyLocked(int policyId);

    boolean isPolicyForced(int policyId);
}
