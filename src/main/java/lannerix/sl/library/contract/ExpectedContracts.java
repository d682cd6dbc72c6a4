package lannerix.sl.library.contract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.neoforged.fml.ModList;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

import lannerix.sl.library.SLLibrary;
import lannerix.sl.library.util.data.mod.ModInfoCollector;

/**
 * Manages dependency contracts between mods.
 *
 * <p>
 * Mods can declare that their dependents must meet certain
 * version requirements. These expectations are evaluated
 * during mod initialization.
 * </p>
 *
 * <p>
 * If violations occur they are aggregated and optionally thrown
 * as {@link ContractViolationException}.
 * </p>
 */
public final class ExpectedContracts {

    private ExpectedContracts() {}

    private static final String SEPARATOR = "-------------------------------";

    /**
     * The list is synchronized so require can be called from several mod-loading threads at once.
     * Contracts are kept across calls and are never removed.
     */
    private static final List<ContractDependency> CONTRACTS =
            Collections.synchronizedList(new ArrayList<>());

    /**
     * This list is filled by validate, and getViolations hands out snapshots of it.
     */
    private static final List<ContractViolationException> VIOLATIONS =
            Collections.synchronizedList(new ArrayList<>());

    /**
     * Registers a dependency contract requiring that
     * dependents of the provided mod use at least the given version.
     *
     * @param requesterModId mod origin dependency and caller.
     * @param minimumVersion required version for all mods provided in method.
     * @param reason the justification for the contract
     * @param fatal determines whether the game should stop if it is not followed correctly.
     *             `false`: It only generates a "warning," but the game continues.
     *             `true`: The loading process of the mods will stop immediately.
     */
    public static void require(String requesterModId,
                               String minimumVersion,
                               String reason,
                               boolean fatal) {
        CONTRACTS.add(
                new ContractDependency(
                        requesterModId,
                        minimumVersion,
                        reason,
                        fatal
                )
        );
    }

    /**
     * Registers a non-fatal dependency contract.
     *
     * @param requesterModId mod origin dependency and caller.
     * @param minimumVersion required version for all mods provided in method.
     * @param reason the justification for the contract
     */
    public static void require(String requesterModId,
        String minimumVersion, String reason) {
        CONTRACTS.add(
            new ContractDependency(
                requesterModId,		// requester
                minimumVersion,		// expected version
                reason
            )
        );
    }


    /**
     * Validates all registered contracts against
     * the currently loaded mods.
     *
     * <p>
     * If violations are found a merged contract report is produced.
     * </p>
     */
    public static void validateAll() {

        // Every contract is checked before any reporting happens. A fatal violation makes
        // buildMergedReport throw, and the warning below is then not logged.
        CONTRACTS.forEach(ExpectedContracts::validate);

        if (!VIOLATIONS.isEmpty()) {
            String report = buildMergedReport();
            SLLibrary.LOGGER.warn("{} contract violations were detected. " +
                    "These mods may behave unexpectedly, but the load continues:\n\n{}",
                    VIOLATIONS.size(), report);
        }
    }

    private static void validate(ContractDependency contract) {

        // Only dependents with a loaded container are examined; ids without one are skipped by
        // ifPresent.
        Set<String> dependents = ModInfoCollector.collectDependents(contract.requesterModId());

        for (String dependent : dependents) {

            ModList.get()
                    .getModContainerById(dependent)
                    .ifPresent(container -> {

                        var actual = container.getModInfo().getVersion();

                        // Maven version ordering applies: "1.10" is newer than "1.9", and
                        // "1.0-SNAPSHOT" is older than "1.0". A version equal to the minimum
                        // passes.
                        if (actual.compareTo(
                                new DefaultArtifactVersion(contract.minimumVersion())
                        ) < 0) {

                            VIOLATIONS.add(
                                    new ContractViolationException(
                                            contract,
                                            dependent,
                                            actual.toString()
                                    )
                            );
                        }
                    });
        }
    }

    private static String buildMergedReport() {

        // LinkedHashMap keeps the blocks in the order in which each contract first produced a
        // violation.
        Map<GroupKey, List<String>> grouped = new LinkedHashMap<>();

        boolean isFatal = false;

        for (var violation : VIOLATIONS) {
            ContractDependency contract = violation.contract();
            // fatal is not part of the key, so contracts that differ only in fatality merge into
            // one block.
            GroupKey key = new GroupKey(contract.requesterModId(), contract.minimumVersion(), contract.reason());

            grouped.computeIfAbsent(key, k -> new ArrayList<>())
                    .add(getModName(violation.dependent()));

            // The loop stops at the first violation from a fatal contract, and later violations
            // are left out of the thrown report.
            isFatal = contract.fatal();
            if (isFatal) break;
        }

        String mergedReport = grouped.entrySet()
                .stream()
                .map(entry -> formatBlock(entry.getKey(), entry.getValue()))
                .collect(Collectors.joining(
                        "\n" + SEPARATOR + "\n\n"
                ));

        if (isFatal) {
            // The exception is thrown after grouping, so its message is the merged report up to
            // the fatal violation.
            throw new ContractViolationException(mergedReport);
        }

        return mergedReport;
    }

    private static String formatBlock(GroupKey key, List<String> affectedDependents) {

        StringBuilder sb = new StringBuilder();

        sb.append("Expected Contract Violation\n");

        sb.append("The mod [")
                .append(getModName(key.requesterModId()))
                .append("] declares that its dependents ")
                .append("must use version >= ")
                .append(key.minimumVersion())
                .append("\n\n");

        // reason is never null here, because ContractDependency normalises it.
        if (!key.reason().isEmpty()) {
            sb.append("Reason:\n")
                    .append(wrap(key.reason(), 70))
                    .append("\n\n");
        }

        sb.append("Affected dependents:\n");

        affectedDependents.forEach(name ->
                sb.append("  - ").append(name).append("\n"));

        return sb.toString();
    }

    /**
     * Converts the mod-identifier to the user-friendly human-readable format.
     */
    private static String getModName(String modId) {
        return ModList.get()
                .getModContainerById(modId)
                .map(c -> c.getModInfo().getDisplayName())
                .orElse(modId);
    }

    /* Word-wraps text to lines of at most the given length. */
    private static String wrap(String text, int maxLineLength) {
        StringBuilder result = new StringBuilder();
        StringBuilder line = new StringBuilder();

        for (String word : text.split("\\s+")) {
            // The +1 reserves room for the joining space. With "abc" already in the line and a
            // width of 70, "de" fits because 3+2+1=6. A word longer than the width is not split
            // and stands on its own line.
            if (!line.isEmpty() && line.length() + word.length() + 1 > maxLineLength) {
                result.append(line).append('\n');
                line.setLength(0);
            }
            if (!line.isEmpty()) line.append(' ');
            line.append(word);
        }

        if (!line.isEmpty()) result.append(line);

        return result.toString();
    }

    public static List<ContractViolationException> getViolations() {
        // This returns an unmodifiable snapshot, so later validation does not change lists already
        // returned.
        return List.copyOf(VIOLATIONS);
    }

    /**
     * Represents the grouping of contract violations.
     *
     * <p>
     * Used internally to merge violations that originate
     * from the same contract.
     * </p>
     *
     * @param requesterModId mod demanding the contract
     * @param minimumVersion minimum required version
     * @param reason reason for the contract
     */
    private record GroupKey(String requesterModId, String minimumVersion, String reason) {
    }
}
