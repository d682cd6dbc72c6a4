package lannerix.sl.library.contract;

import java.util.Objects;

import lannerix.sl.library.annotations.LegacyFunction;

/**
 * Represents a dependency contract declared by a mod.
 * <p>
 * The contract establishes that "mods that depend on
 * {@code requesterModId} must use this version or higher".
 */
public record ContractDependency(
        String requesterModId,
        String minimumVersion,

        String reason,
        Boolean fatal
) {

    @LegacyFunction(since = "1.5.5")
    ContractDependency(String requesterModId,
            String minimumVersion,

            String reason) {
        // The three-argument form always creates a non-fatal contract.
        this(requesterModId, minimumVersion, reason, false);
    }

    public ContractDependency {
        Objects.requireNonNull(requesterModId, "requesterModId");
        Objects.requireNonNull(minimumVersion, "minimumVersion");

        // Normalising null here lets the report call reason().isEmpty() and unbox fatal() without
        // null checks.
        reason = (reason == null) ? "" : reason;

        fatal = (fatal == null) ? false : fatal;
    }

}
