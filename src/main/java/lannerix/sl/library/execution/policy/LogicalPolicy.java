package lannerix.sl.library.execution.policy;

import net.neoforged.fml.loading.FMLEnvironment;

/**
 * Defines the sides of the game where code execution is allowed.
 * <p>
 * This policy determines whether a block of code should be executed on a client distribution,
 * a dedicated server distribution, or on both. It's used to guard execution context based on
 * FML's understanding of the environment.
 * </p>
 *
 * <p>
 * Unlike {@link LevelPolicy}, this does not check execution against a game {@code Level} instance.
 * Instead, it delegates evaluation to {@link FMLEnvironment#dist}, which describes the distribution
 * the game was launched as.
 * </p>
 *
 * <p>For context:</p>
 * <ul>
 *   <li>On a dedicated server, {@code FMLEnvironment.dist} is always {@code DEDICATED_SERVER}.</li>
 *   <li>In singleplayer, both the integrated server and the client run under {@code CLIENT}.</li>
 * </ul>
 *
 * @see LevelPolicy More fine-grained control based on actual game Level instances.
 */
public enum LogicalPolicy {

    /**
     * Code can only be executed on a client distribution.
     * <p>Typical uses include UI updates, rendering logic, or client-side input handling.</p>
     */
    LOGICAL_CLIENT {
        @Override
        public boolean isValidSide() {
            // This depends only on how the game was launched, not on any level. The integrated
            // server in singleplayer therefore also counts as client.
            return FMLEnvironment.dist.isClient();
        }
    },

    /**
     * Code can only be executed on a dedicated server distribution.
     * <p>The integrated server running in singleplayer is not included.</p>
     */
    DEDICATED_SERVER {
        @Override
        public boolean isValidSide() {
            // This is false in singleplayer, so logic that must run on any logical server should
            // use LevelPolicy.SERVER instead.
            return FMLEnvironment.dist.isDedicatedServer();
        }
    },

    /**
     * Allows execution on both client and dedicated server distributions.
     * <p>Ideal for shared logic like packet registration, overlays, or state syncing.</p>
     */
    BOTH {
        @Override
        public boolean isValidSide() {
            // No environment check is made, so this passes on every distribution.
            return true;
        }
    };

    /**
     * Checks whether execution is allowed in the current FML side context.
     *
     * @return {@code true} if this policy allows execution on the current environment.
     */
    public abstract boolean isValidSide();
}
