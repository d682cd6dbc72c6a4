/*
 * Registers the RGB command argument type under the "sl_library" namespace so that commands can
 * use it and it can be described to clients.
 */
package lannerix.sl.library.registry;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.commands.synchronization.SingletonArgumentInfo;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import lannerix.sl.library.util.data.color.RGBArgumentType;

public class SlLibraryArgumentTypes {

    public static final DeferredRegister<ArgumentTypeInfo<?, ?>> ARGUMENT_TYPES =
            DeferredRegister.create(Registries.COMMAND_ARGUMENT_TYPE, "sl_library");

    /**
     * registerByClass also ties RGBArgumentType.class to this info, which lets command trees
     * holding the argument be serialized. contextFree suits it because rgb() needs no build
     * context and always returns one shared instance.
     */
    public static final DeferredHolder<ArgumentTypeInfo<?, ?>, SingletonArgumentInfo<RGBArgumentType>> RGB =
            ARGUMENT_TYPES.register("rgb", () ->
                    ArgumentTypeInfos.registerByClass(
                            RGBArgumentType.class,
                            SingletonArgumentInfo.contextFree(RGBArgumentType::rgb)
                    )
            );
}
