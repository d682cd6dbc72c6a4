/*
 * Without any config file present, the library config gives a RESIST error policy and disallows
 * process exceptions, and the data-driven extension config gives a WARM security policy.
 */
package lannerix.sl.library.config;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import lannerix.sl.datadriven.config.SLDataDrivenExtensionConfig;
import lannerix.sl.datadriven.protocol.SecurityPolicy;
import lannerix.sl.library.execution.policy.ExecutionPolicy;

class ConfigFilesTest {
    @Test
    void bothConfigsHoldTheirDefaultsWithoutAFile() {
        assertEquals(ExecutionPolicy.RESIST, SLLibraryConfigFile.getErrorSLLibrary());
        assertFalse(SLLibraryConfigFile.getAllowProcessException());
        assertEquals(SecurityPolicy.WARM, SLDataDrivenExtensionConfig.getSecurityPolicy());
    }
}
