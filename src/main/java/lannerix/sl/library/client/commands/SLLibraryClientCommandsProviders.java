package lannerix.sl.library.client.commands;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;

/**
 * Holds suggestion providers for client commands. The suggested names match the cases of
 * parseCameraInterpolation, so adding an interpolation means updating both lists.
 */
public class SLLibraryClientCommandsProviders {

  /**
   * Suggests valid interpolation types for camera transitions.
   * <p>
   * Values:
   * <ul>
   * <li>{@code direct} - instant</li>
   * <li>{@code linear} - constant speed</li>
   * <li>{@code ease_in} - accelerate</li>
   * <li>{@code ease_out} - decelerate</li>
   * <li>{@code ease_in_out} - smooth start and end</li>
   * </ul>
   */
  public static final SuggestionProvider<CommandSourceStack> CAMERA_INTERPOLE_SUGGESTIONS = (
      context, builder) -> SharedSuggestionProvider.suggest(List.of(
          "direct", "linear", "ease_in", "ease_out", "ease_in_out"), builder);
}
