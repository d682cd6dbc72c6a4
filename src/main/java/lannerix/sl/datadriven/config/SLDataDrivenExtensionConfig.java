/*
 * Builds the common config spec once in the static initializer, with a single enum option in the
 * "SL Data-Driven Extension" section. That option picks the SecurityPolicy applied when a client's
 * hash does not match the server's. The mod constructor registers the spec, and HashValidation
 * reads the current value through getSecurityPolicy each time it handles a payload.
 */
package lannerix.sl.datadriven.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import lannerix.sl.datadriven.protocol.SecurityPolicy;

public class SLDataDrivenExtensionConfig {
    public static final ModConfigSpec SL_COMMON_CONFIG;
    public static final ModConfigSpec.EnumValue<SecurityPolicy> SECURITY_PROTOCOL_POLICY;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("SL Data-Driven Extension");

        // Stored under the key convergenceFailureHandler, with WARM as the default when the file
        // does not set it.
        SECURITY_PROTOCOL_POLICY = builder.comment("""
                In the event of a user not being compatible with the system, what method will be used...
                
                IGNORE: The handshake will be allowed to expel the user in case of an anomaly in the registration table;
                 in turn, if the registration table is valid, but the user has incorrectly configured values,
                  any problem will be allowed to propagate or occur (if occur).
                
                WARM: The console will show that the user has a non-convergent instance with the instance they are trying to connect to,
                 and will indicate the name of the user in question and the type of error.
                
                KICK: The user will be prevented from entering the world, they will be forced to enter a Key,
                 if the key does not match it is because they have different files than those on the server
                  (this only applies to SL Data Driven Extension files)
                """).defineEnum("convergenceFailureHandler", SecurityPolicy.WARM);

        // pop closes the section before build, so the option sits under that heading in the config
        // file.
        builder.pop();
        SL_COMMON_CONFIG = builder.build();
    }

    private SLDataDrivenExtensionConfig() {
    }

    public static SecurityPolicy getSecurityPolicy() {
        return SECURITY_PROTOCOL_POLICY.get();
    }
}
