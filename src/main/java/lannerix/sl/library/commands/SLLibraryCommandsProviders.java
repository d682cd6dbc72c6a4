package lannerix.sl.library.commands;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModInfo;

/**
 * Provides command suggestion callbacks used by SL Library commands.
 *
 * <p>
 * These providers supply autocomplete suggestions for commands that
 * require identifiers such as mod IDs.
 * </p>
 *
 */
public class SLLibraryCommandsProviders {

    /**
     * Provides suggestions containing all currently loaded mod IDs.
     *
     * <p>
     * Used by commands that operate on installed mods (for example
     * repository reloading commands).
     * </p>
     */
    public static final SuggestionProvider<CommandSourceStack> MOD_ID_TYPE_SUGGESTIONS =
            (context, builder) ->
                    SharedSuggestionProvider.suggest(
                            ModList.get()
                                    .getMods()
                                    .stream()
                                    .map(IModInfo::getModId)
                                    .collect(Collectors.toList()),
                            builder
                    );
}
