/*
 * Builds the client command tree "sl library client camera" and turns its arguments into camera
 * transitions. The start_camara branch reads a packet id, then either an offset vector or a yaw
 * pair, then the in interpolation, in time, hold time, out interpolation, out time and an absolute
 * flag. executeCameraCommand collects these, and triggerCamaraEvent checks them before calling
 * CameraControllerEvent.startTransition. The end_camara branch removes a transition by its id.
 * registerClient needs the dispatcher from RegisterClientCommandsEvent, which registerCommandEvent
 * passes in.
 */
package lannerix.sl.library.client.commands;

import static com.mojang.brigadier.arguments.BoolArgumentType.bool;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static com.mojang.brigadier.arguments.StringArgumentType.string;
import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;
import static net.minecraft.commands.arguments.coordinates.Vec2Argument.vec2;
import static net.minecraft.commands.arguments.coordinates.Vec3Argument.vec3;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.coordinates.Vec2Argument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

import lannerix.sl.library.client.events.CameraControllerEvent;
import lannerix.sl.library.client.events.CameraControllerEvent.CameraInterpolation;
import lannerix.sl.library.util.helper.commands.ArgumentsTypeHelper;

@OnlyIn(Dist.CLIENT)
public class SLLibraryCommandsClient {

  @SubscribeEvent
  public static void registerCommandEvent(RegisterClientCommandsEvent event) {
    registerClient(event.getDispatcher());
  }

  public static void registerClient(CommandDispatcher<CommandSourceStack> dispatcher) {
    // Permission level 2 is required at the root, so it gates every subcommand below it. The
    // literals nest, so each camera command starts with "sl library client camera".
    dispatcher.register(literal("sl").requires(src -> src.hasPermission(2)).then(literal("library")
        .then(literal("client")
            .then(registerCameraCommands()))));
  }
  // --- CAMERA COMMANDS --- //

  private static int triggerCamaraEvent(
      CommandSourceStack source,
      String idPacket,
      Vec3 offset,
      Vec2 iniYawEndYaw,
      String inInterpole,
      int inTransitionTime,
      int holdCamaraTime,
      String outInterpole,
      int outTransitionTime,
      boolean isAbsolute) {

    // parse of Interpolation by name
    CameraInterpolation parseInInterpole = parseCameraInterpolation(inInterpole);
    // A failed parse returns 0 before any transition is touched. The out name is checked only
    // after the in name passes, so a command with two bad names reports only the first.
    if (parseInInterpole == null) {
      source.sendFailure(
          Component.literal("CameraInterpolation, for In Interpole is Invalid or Null").withStyle(ChatFormatting.RED));
      return 0;
    }
    CameraInterpolation parseOutInterpole = parseCameraInterpolation(outInterpole);
    if (parseOutInterpole == null) {
      source.sendFailure(
          Component.literal("CameraInterpolation, for Out Interpole is Invalid or Null").withStyle(ChatFormatting.RED));
      return 0;
    }

    // Clamping is used only to test the range; the offset passed on is the unclamped one, which
    // equals the clamped one whenever the test passes.
    double x = Mth.clamp(offset.x, -2, 2);
    double y = Mth.clamp(offset.y, -2, 2);
    double z = Mth.clamp(offset.z, -2, 2);

    // Any axis outside -2..2 fails the command. For an offset of (0, 3, 0), y clamps to 2, 3 != 2,
    // so the failure message is sent and 0 is returned.
    boolean isInRange = offset.x == x && offset.y == y && offset.z == z;
    if (isInRange) {
      // The x of the yaw pair is the start yaw and its y is the target yaw. The int times widen to
      // long, and startTransition counts them in milliseconds.
      CameraControllerEvent.startTransition(
          idPacket, offset,
          iniYawEndYaw.x, iniYawEndYaw.y,
          parseInInterpole, inTransitionTime,
          holdCamaraTime,
          parseOutInterpole,
          outTransitionTime,
          isAbsolute);
      return 1;
    } else {
      source.sendFailure(
          Component.literal("Camera Offset for Outrange, "
              + "only accepts (-2 to 2)")
              .withStyle(ChatFormatting.RED));
      return 0;
    }
  }

  /**
   * Returns 1 even when no transition has this id, because removing a missing key leaves the map
   * unchanged.
   */
  private static int triggerRemoveCameraEvent(String idPacket) {
    CameraControllerEvent.endTransition(idPacket);

    return 1;
  }

  @Nullable
  public static CameraInterpolation parseCameraInterpolation(String interpoleString) {
    // Names are lowercased first, so "EASE_IN" and "ease_in" both match. Any other name yields
    // null, which triggerCamaraEvent reports as a failure.
    return switch (interpoleString.toLowerCase()) {
      case "direct" -> CameraInterpolation.DIRECT;
      case "linear" -> CameraInterpolation.LINEAR;
      case "ease_in" -> CameraInterpolation.EASE_IN;
      case "ease_out" -> CameraInterpolation.EASE_OUT;
      case "ease_in_out" -> CameraInterpolation.EASE_IN_OUT;
      default -> null;
    };
  }

  private static ArgumentBuilder<CommandSourceStack, ?> registerCameraCommands() {
    return literal("camera").then(registerStartCameraCommand()).then(registerEndCameraCommand());
  }

  private static ArgumentBuilder<CommandSourceStack, ?> registerStartCameraCommand() {
    // After PacketID the tree forks into two sibling branches, a vec3 offset or a vec2 yaw pair,
    // each followed by the same effect arguments, so one command gives only one of them.
    return literal("start_camara")
        .then(argument("PacketID", string()).then(
            argument("CameraOffSet", vec3()).then(
                registerCameraEffectStructure()))
            .then(
                argument("IniYaw-EndYaw", vec2()).then(
                    registerCameraEffectStructure())));
  }

  private static ArgumentBuilder<CommandSourceStack, ?> registerCameraEffectStructure() {
    // The suggestions are only hints, because string() accepts any text; real validation happens
    // in parseCameraInterpolation. integer(0) rejects negative times while the command is parsed.
    return argument("InTypeInterpole", string())
        .suggests(SLLibraryClientCommandsProviders.CAMERA_INTERPOLE_SUGGESTIONS)
        .then(argument("InTransitionTime", integer(0))
            .then(argument("HoldTransitionTime", integer(0))
                .then(argument("OutTypeInterpole", string())
                    .suggests(SLLibraryClientCommandsProviders.CAMERA_INTERPOLE_SUGGESTIONS)
                    .then(argument("OutTransitionTime", integer(0))
                        .then(registerCameraExecutionVariants())))));
  }

  private static ArgumentBuilder<CommandSourceStack, ?> registerCameraExecutionVariants() {
    // Only this last node executes, so every argument before it must be typed.
    return argument("IsAbsolute", bool())
        .executes(SLLibraryCommandsClient::executeCameraCommand);
  }

  private static int executeCameraCommand(CommandContext<CommandSourceStack> ctx) {
    String packetID = StringArgumentType.getString(ctx, "PacketID");
    // The offset and the yaw pair are alternative branches: the one not typed reads as zero.
    Vec3 cameraOffSet = ArgumentsTypeHelper.getArgumentOrDefault(ctx, "CameraOffSet",
        c -> Vec3Argument.getVec3(c, "CameraOffSet"), Vec3.ZERO);
    Vec2 iniYawEndYaw = ArgumentsTypeHelper.getArgumentOrDefault(ctx, "IniYaw-EndYaw",
        c -> Vec2Argument.getVec2(c, "IniYaw-EndYaw"), Vec2.ZERO);
    String inTypeInterpole = StringArgumentType.getString(ctx, "InTypeInterpole");
    int inTransitionTime = IntegerArgumentType.getInteger(ctx, "InTransitionTime");
    int holdTransitionTime = IntegerArgumentType.getInteger(ctx, "HoldTransitionTime");
    String outTypeInterpole = StringArgumentType.getString(ctx, "OutTypeInterpole");
    int outTransitionTime = IntegerArgumentType.getInteger(ctx, "OutTransitionTime");
    boolean isAbsolute = BoolArgumentType.getBool(ctx, "IsAbsolute");

    // The 0 or 1 returned here becomes the command's result.
    return triggerCamaraEvent(ctx.getSource(), packetID,
        cameraOffSet, iniYawEndYaw,
        inTypeInterpole, inTransitionTime,
        holdTransitionTime,
        outTypeInterpole, outTransitionTime,
        isAbsolute);
  }

  private static ArgumentBuilder<CommandSourceStack, ?> registerEndCameraCommand() {
    // Takes only the id and, unlike start_camara, does no validation.
    return literal("end_camara")
        .then(argument("PacketID", string())
            .executes(ctx -> {
              String packetID = StringArgumentType.getString(ctx, "PacketID");
              return triggerRemoveCameraEvent(packetID);
            }));
  }
}
