package lannerix.sl.library.contract;

import lannerix.sl.library.exceptions.SLExceptions;

/**
 * Indicates that one or more mods violate an expected contract
 * declared by another mod.
 *
 * <p>
 * Contract violations occur when a dependent mod does not meet
 * the expectations declared by a contract provider.
 * Unless the contract is fatal, compatibility problems are
 * reported without stopping the game.
 * </p>
 */
public class ContractViolationException extends SLExceptions {
    /**
     * Creates a violation carrying only a message.
     *
     * @param msg message error.
     */
    ContractViolationException(String msg) {
        // This message-only form is used for the merged fatal report. For such an exception,
        // contract(), actualVersion() and dependent() return null.
        super(msg);
        actualVersion = null;
        contract = null;
        dependent = null;
    }

    /**
     * Contract violation detail errors.
     *
     * @param contract contract dependencies.
     * @param dependent dependent mod.
     * @param actualVersion actual version of mod dependency.
     */
    ContractViolationException(ContractDependency contract, String dependent, String actualVersion) {
        // The contract is rendered by the record's toString, e.g. "b ->
        // ContractDependency[requesterModId=a, minimumVersion=2.0, reason=, fatal=false] (1.5)".
        super(dependent + " -> " + contract + " (" + actualVersion + ")");
        this.actualVersion = actualVersion;
        this.contract = contract;
        this.dependent = dependent;
    }

    private final ContractDependency contract;
    private final String actualVersion;
    private final String dependent;

    /**
     * Provide the violated contract.
     *
     * @return violated contract.
     */
    public ContractDependency contract() {
        return contract;
    }

    /**
     * Provide the actual version of the mod.
     *
     * @return actual version of mod.
     */
    public String actualVersion() {
        return actualVersion;
    }

    /**
     * Provide the dependent mod.
     *
     * @return dependent mod.
     */
    public String dependent() {
        return dependent;
    }
}
