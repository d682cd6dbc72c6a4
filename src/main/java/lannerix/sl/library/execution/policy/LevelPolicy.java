package lannerix.sl.library.execution.policy;

import net.minecraft.world.level.Level;

/**
 * Defines the logical sides of the game where code execution is allowed.
 * <p>
 * This enum is the level-based counterpart of {@link LogicalPolicy}, deciding through
 * world/level checks whether code should run on the client side, the server side, or both.
 * </p>
 *
 * <p>This is particularly useful when handling network packets, GUI interactions, or effects
 * that should only be executed in certain environments.</p>
 */
public enum LevelPolicy {

    /**
     * Restricts execution to the client side only.
     * <p>Commonly used for rendering logic, key inputs, or client effects.</p>
     */
    CLIENT {
        // CLIENT and SERVER read the level's isClientSide flag, so a null level throws a
        // NullPointerException.
        @Override
        public boolean isValidSide(Level level) {
            return level.isClientSide;
        }
    },

    /**
     * Restricts execution to the logical server.
     * <p>
     * This includes both the dedicated server and the integrated server in singleplayer.
     * This is used for things like world modification, inventory updates, and data handling.
     * </p>
     */
    SERVER {
        @Override
        public boolean isValidSide(Level level) {
            // The integrated server in singleplayer also passes here, because its levels are not
            // client-side.
            return !level.isClientSide;
        }
    },

    /**
     * Allows execution on both the logical client and logical server.
     * <p>
     * In singleplayer, this includes both the local integrated server and client.
     * Useful for content that should behave the same regardless of side, such as configurations or
     * shared effects.
     * </p>
     */
    BOTH {
        @Override
        public boolean isValidSide(Level level) {
            // The level is never read, so a null level is accepted here.
            return true;
        }
    };

    /**
     * Checks if the given level is on the side this policy allows for execution.
     *
     * @param level The level to evaluate.
     * @return {@code true} if execution is allowed on this level.
     */
    public abstract boolean isValidSide(Level level);
}
