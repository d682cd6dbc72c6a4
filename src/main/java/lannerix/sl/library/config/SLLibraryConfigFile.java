package lannerix.sl.library.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import lannerix.sl.library.execution.policy.ExecutionPolicy;

/**
 * Configuration definitions for SL Library.
 *
 * <p>This class defines configurable options that control
 * how SL Library behaves during runtime and when errors occur.</p>
 *
 */
public class SLLibraryConfigFile {

    /**
     * Common config spec of SL Library.
     */
    public static final ModConfigSpec SL_COMMON_CONFIG;

    /**
     * Determines how SL Library reacts to system errors.
     *
     * <ul>
     *     <li>{@link ExecutionPolicy#RESIST} – attempts to keep the system running</li>
     *     <li>{@link ExecutionPolicy#ABORT} – immediately stops execution</li>
     * </ul>
     */
    public static final ModConfigSpec.EnumValue<ExecutionPolicy> SL_SYSTEM_RUNNER;

    /**
     * Whether the instance is terminated when a process keeps failing
     * without ever recovering.
     */
    public static final ModConfigSpec.BooleanValue SL_ALLOW_PROCESS_EXCEPTION;

    static {
        final ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // All options go under the "SL Library" section. This push must stay paired with the pop
        // before build.
        builder.push("SL Library");

        // RESIST is used when the config file holds no valid value.
        SL_SYSTEM_RUNNER = builder
                .comment("Determine how SL Library will handle errors.\n\n"
                        + "RESIST: It increases the system's resilience, "
                        + "preventing executions from collapsing when errors occur.\n\n"
                        + "ABORT: Close the game immediately if you encounter a fatal error; "
                        + "as a result, you will get debugging. "
                        + "If you are in a development environment, "
                        + "this option will be the preferred one regardless of what you select.")
                .defineEnum("SLLibraryExecutionPolicy", ExecutionPolicy.RESIST);

        // Existing config files store this value under the key name below. Renaming the key would
        // make them fall back to the default false.
        SL_ALLOW_PROCESS_EXCEPTION = builder
                .comment("If a process fails repeatedly and never experiences an \"improvement\" or a resolution of the failure,\n"
                        + "and the problem persists for a certain period of time, the instance will be terminated.\n")
                .define("SLAllowProcessLassoException", false);

        builder.pop();
        // The spec is built last, after pop, so it includes both values. The static final fields
        // must all be assigned in this block.
        SL_COMMON_CONFIG = builder.build();
    }

    /**
     * Returns the configured execution policy used by SL Library
     * when handling system errors.
     *
     * @return the current {@link ExecutionPolicy}
     */
    public static ExecutionPolicy getErrorSLLibrary() {
        return SL_SYSTEM_RUNNER.get();
    }

    /**
     * Returns whether persistently failing processes may terminate the instance.
     *
     * @return {@code true} if the instance may be terminated
     */
    public static Boolean getAllowProcessException() {
        return SL_ALLOW_PROCESS_EXCEPTION.get();
    }
}
