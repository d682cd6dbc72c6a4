package lannerix.sl.library.util.helper.entity;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.TriPredicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import lannerix.sl.library.util.data.codec.EnumCodecs;

/**
 * 实体测定器。
 *
 * <p>封装实体注视、AABB 范围查询、目标测定以及效果赋予方法。
 * 提供基于注视角度的实体检测、AABB 范围实体筛选、目标过滤策略和致盲效果赋予功能。
 *
 * @see #applyBlindnessToTargets 注视赋予示例
 * @see #getEntitiesLookingAtPlayer 注视检测
 * @see #executeFunctionOnEntitiesAABB AABB 范围执行方法
 * @see TargetMethod 目标过滤策略
 */
public class EntityHelper {

    /**
     * 对注视玩家的实体应用致盲效果。
     *
     * <p>查找范围内注视施法者的实体，为它们添加致盲效果。
     *
     * @param player       施法者（用于检测注视）
     * @param cLevel       施法者当前所在的世界
     * @param range        检测半径
     * @param lookingAngle 注视角度阈值（度），角度越小条件越严格
     * @param duration     致盲效果持续时间（tick）
     */
    public static void applyBlindnessToTargets(Player player, Level cLevel, double range, float lookingAngle, int duration) {
        List<LivingEntity> targetsLooking = getEntitiesLookingAtPlayer(player, cLevel, range, lookingAngle);
        for (LivingEntity target : targetsLooking) {
            // Amplifier 0 is level I, ambient false, particles shown. Duration is in ticks at 20
            // per second, e.g. 100 gives 5 seconds.
            target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, duration, 0, false, true));
        }
    }

    /**
     * 获取范围内注视指定玩家的所有实体。
     *
     * <p>遍历施法者碰撞箱扩展范围内的所有活体实体（排除施法者，PvP 关闭时还排除其他玩家），
     * 检测哪些实体的视线方向与施法者方向的夹角小于指定阈值。
     *
     * @param player       施法者，作为检测基准
     * @param cLevel       施法者所在的世界
     * @param range        检测半径
     * @param lookingAngle 注视角度阈值（度）
     * @return 注视玩家的生物列表
     *
     * @see #isEntityLookingAt 视线角度判定
     */
    public static List<LivingEntity> getEntitiesLookingAtPlayer(Player player, Level cLevel, double range, float lookingAngle) {
        List<LivingEntity> lookingEntities = new ArrayList<>();
        // The search area is a box reaching range past the player's hitbox on each side. No
        // distance trim follows, so corner entities can be about range times 1.73 away.
        List<LivingEntity> nearbyEntities = cLevel.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(range));

        for (LivingEntity entity : nearbyEntities) {
            // getServer() is null on a client-side level, so this throws there; the method needs a
            // server-side level. The player check comes first, so the caster never reaches it.
            if (entity == player || (!Objects.requireNonNull(cLevel.getServer()).isPvpAllowed() && entity instanceof Player))
                continue;

            if (isEntityLookingAt(entity, player, lookingAngle))
                lookingEntities.add(entity);
        }
        return lookingEntities;
    }

    /**
     * 判断实体的视线方向是否注视目标。
     *
     * <p>条件：夹角小于指定阈值 且 中间无阻挡方块。
     *
     * @param entity          被检测的实体
     * @param caster          施法者（作为注视目标）
     * @param maxAngleDegrees 角度阈值（度）
     * @return true 表示实体正在注视施法者
     */
    private static boolean isEntityLookingAt(LivingEntity entity, LivingEntity caster, float maxAngleDegrees) {
        // Partial tick 1.0 uses the current tick's positions, not interpolated ones.
        Vec3 entityEyePos = entity.getEyePosition(1.0F);
        Vec3 casterEyePos = caster.getEyePosition(1.0F);
        Vec3 entityDirection = entity.getLookAngle().normalize();
        Vec3 toTarget = casterEyePos.subtract(entityEyePos);
        double distance = toTarget.length();
        // Stops the division below when both eye positions coincide.
        if (distance < 1.0E-6) return false;
        // Normalised by hand, reusing the distance already computed.
        Vec3 toTargetNorm = toTarget.scale(1.0 / distance);
        double dot = entityDirection.dot(toTargetNorm);
        // E.g. 30 degrees gives maxDot of about 0.866, so the look must lie within 30 degrees of
        // the line to the caster. 90 accepts the whole front half. 0 gives 1.0, which the strict
        // test below never passes.
        double maxDot = Math.cos(Math.toRadians(maxAngleDegrees));
        if (dot <= maxDot) return false;
        // The line-of-sight ray cast runs last, only for entities that already pass the angle
        // test.
        return entity.hasLineOfSight(caster);
    }

    /**
     * 在球形范围内对符合条件的实体执行操作（排除施法者）。
     *
     * @param caster           施法者（作为操作中心）
     * @param world            施法者所在的世界
     * @param radius           半径
     * @param targetType       目标过滤策略
     * @param referenceEntity  参考实体（用于部分过滤策略）
     * @param action           对每个符合条件的实体执行的操作
     *
     * @see #executeFunctionOnEntitiesAABB(LivingEntity, Level, float, float, TargetMethod, LivingEntity, Consumer) 独立 Y 半径版本
     * @see TargetMethod
     */
    public static void executeFunctionOnEntitiesAABB(LivingEntity caster, Level world, float radius, TargetMethod targetType,
                                                     @Nullable LivingEntity referenceEntity, @NotNull Consumer<LivingEntity> action) {
        // The box is centred on the block corner of the caster's block position, not the exact
        // position, so it can sit up to one block off.
        BlockPos pos = caster.blockPosition();
        AABB area = new AABB(pos.getX() - radius, pos.getY() - radius, pos.getZ() - radius,
                pos.getX() + radius, pos.getY() + radius, pos.getZ() + radius);

        // Filtering happens inside the query, so rejected entities never enter the list.
        Predicate<LivingEntity> filter = target -> targetType.filterEntitiesAndInclude(caster, target, referenceEntity);
        List<LivingEntity> entities = world.getEntitiesOfClass(LivingEntity.class, area, filter);
        // distanceTo is measured between entity positions, which trims the box to a sphere. E.g.
        // with radius 5, an entity 4 blocks along X and 4 along Z (about 5.66 away) is in the box
        // but removed.
        entities.removeIf(e -> (e.distanceTo(caster)) > radius);
        for (LivingEntity ent : entities)
            action.accept(ent);
    }

    /**
     * 在 AABB 范围内对符合条件的实体执行操作（独立 X/Z 和 Y 半径，排除施法者）。
     *
     * <p>查询后仍会剔除与施法者距离大于 radius 的实体。
     *
     * @param caster           施法者（作为操作中心）
     * @param world            施法者所在的世界
     * @param radius           X/Z 方向的半径
     * @param radiusY          Y 方向的半径
     * @param targetType       目标过滤策略
     * @param referenceEntity  参考实体（用于部分过滤策略）
     * @param action           对每个符合条件的实体执行的操作
     */
    public static void executeFunctionOnEntitiesAABB(LivingEntity caster, Level world, float radius, float radiusY, TargetMethod targetType,
                                                     @Nullable LivingEntity referenceEntity, @NotNull Consumer<LivingEntity> action) {
        BlockPos pos = caster.blockPosition();
        AABB area = new AABB(pos.getX() - radius, pos.getY() - radiusY, pos.getZ() - radius,
                pos.getX() + radius, pos.getY() + radiusY, pos.getZ() + radius);

        Predicate<LivingEntity> filter = target -> targetType.filterEntitiesAndInclude(caster, target, referenceEntity);
        List<LivingEntity> entities = world.getEntitiesOfClass(LivingEntity.class, area, filter);
        // The trim still uses radius, not radiusY. E.g. with radius 3 and radiusY 10, an entity 6
        // blocks straight above is in the box but removed.
        entities.removeIf(e -> (e.distanceTo(caster)) > radius);
        for (LivingEntity ent : entities)
            action.accept(ent);
    }

    /**
     * 在 AABB 范围内对符合条件的实体执行操作（包含施法者自身）。
     *
     * <p>与 {@link #executeFunctionOnEntitiesAABB(LivingEntity, Level, float, TargetMethod, LivingEntity, Consumer)}
     * 类似，但结果中包含施法者本身（如果施法者满足目标过滤条件）。
     *
     * @param caster           施法者
     * @param world            施法者所在的世界
     * @param radius           范围半径
     * @param targetType       目标过滤策略
     * @param referenceEntity  参考实体
     * @param action           对每个符合条件的实体（含施法者）执行的操作
     *
     * @see #executeFunctionOnEntitiesAABB(LivingEntity, Level, float, TargetMethod, LivingEntity, Consumer)
     */
    public static void executeFunctionOnCasterAndEntitiesAABB(LivingEntity caster, Level world, float radius, TargetMethod targetType,
                                                              @Nullable LivingEntity referenceEntity, @NotNull Consumer<LivingEntity> action) {
        BlockPos pos = caster.blockPosition();
        AABB area = new AABB(pos.getX() - radius, pos.getY() - radius, pos.getZ() - radius,
                pos.getX() + radius, pos.getY() + radius, pos.getZ() + radius);

        // The caster is kept whenever the strategy accepts it, e.g. under HOSTILE only if the
        // caster is itself an Enemy.
        Predicate<LivingEntity> filter = target -> targetType.filterEntitiesAndCasterInclude(caster, target, referenceEntity);
        List<LivingEntity> entities = world.getEntitiesOfClass(LivingEntity.class, area, filter);
        // The caster's distance to itself is 0, so this trim never removes it.
        entities.removeIf(e -> (e.distanceTo(caster)) > radius);
        for (LivingEntity ent : entities)
            action.accept(ent);
    }

    /**
     * 在 AABB 范围内对符合条件的实体执行操作（包含施法者），独立 X/Z 和 Y 半径。
     *
     * @param caster           施法者
     * @param world            施法者所在的世界
     * @param radius           X/Z 方向的半径
     * @param radiusY          Y 方向的半径
     * @param targetType       目标过滤策略
     * @param referenceEntity  参考实体
     * @param action           对每个符合条件的实体（含施法者）执行的操作
     *
     * @see #executeFunctionOnCasterAndEntitiesAABB(LivingEntity, Level, float, TargetMethod, LivingEntity, Consumer)
     */
    public static void executeFunctionOnCasterAndEntitiesAABB(LivingEntity caster, Level world, float radius, float radiusY, TargetMethod targetType,
                                                              @Nullable LivingEntity referenceEntity, @NotNull Consumer<LivingEntity> action) {
        BlockPos pos = caster.blockPosition();
        AABB area = new AABB(pos.getX() - radius, pos.getY() - radiusY, pos.getZ() - radius,
                pos.getX() + radius, pos.getY() + radiusY, pos.getZ() + radius);

        Predicate<LivingEntity> filter = target -> targetType.filterEntitiesAndCasterInclude(caster, target, referenceEntity);
        List<LivingEntity> entities = world.getEntitiesOfClass(LivingEntity.class, area, filter);
        entities.removeIf(e -> (e.distanceTo(caster)) > radius);
        for (LivingEntity ent : entities)
            action.accept(ent);
    }

    /**
     * 在 AABB 范围内对符合条件的实体执行操作（排除施法者及参考实体）。
     *
     * <p>使用 {@link TargetMethod#filterEntitiesAndExclude} 过滤策略，
     * 自动排除施法者和参考实体本身。
     *
     * @param caster           施法者
     * @param world            施法者所在的世界
     * @param radius           范围半径
     * @param targetType       目标过滤策略
     * @param referenceEntity  参考实体（该实体也将被排除）
     * @param action           对每个符合条件的实体执行的操作
     *
     * @see #executeFunctionOnEntitiesAABB(LivingEntity, Level, float, TargetMethod, LivingEntity, Consumer)
     */
    public static void executeFunctionOnEntitiesExcluderAABB(LivingEntity caster, Level world, float radius, TargetMethod targetType,
                                                             @Nullable LivingEntity referenceEntity, @NotNull Consumer<LivingEntity> action) {
        BlockPos pos = caster.blockPosition();
        AABB area = new AABB(pos.getX() - radius, pos.getY() - radius, pos.getZ() - radius,
                pos.getX() + radius, pos.getY() + radius, pos.getZ() + radius);

        // With a null reference entity, only the caster is excluded.
        Predicate<LivingEntity> filter = target -> targetType.filterEntitiesAndExclude(caster, target, referenceEntity);
        List<LivingEntity> entities = world.getEntitiesOfClass(LivingEntity.class, area, filter);
        entities.removeIf(e -> (e.distanceTo(caster)) > radius);
        for (LivingEntity ent : entities)
            action.accept(ent);
    }

    /**
     * 在 AABB 范围内对符合条件的实体执行操作（排除施法者及参考实体），独立 X/Z 和 Y 半径。
     *
     * @param caster           施法者
     * @param world            施法者所在的世界
     * @param radius           X/Z 方向的半径
     * @param radiusY          Y 方向的半径
     * @param targetType       目标过滤策略
     * @param referenceEntity  参考实体（该实体将被排除）
     * @param action           对每个符合条件的实体执行的操作
     *
     * @see #executeFunctionOnEntitiesExcluderAABB(LivingEntity, Level, float, TargetMethod, LivingEntity, Consumer)
     */
    public static void executeFunctionOnEntitiesExcluderAABB(LivingEntity caster, Level world, float radius, float radiusY, TargetMethod targetType,
                                                             @Nullable LivingEntity referenceEntity, @NotNull Consumer<LivingEntity> action) {
        BlockPos pos = caster.blockPosition();
        AABB area = new AABB(pos.getX() - radius, pos.getY() - radiusY, pos.getZ() - radius,
                pos.getX() + radius, pos.getY() + radiusY, pos.getZ() + radius);

        Predicate<LivingEntity> filter = target -> targetType.filterEntitiesAndExclude(caster, target, referenceEntity);
        List<LivingEntity> entities = world.getEntitiesOfClass(LivingEntity.class, area, filter);
        entities.removeIf(e -> (e.distanceTo(caster)) > radius);
        for (LivingEntity ent : entities)
            action.accept(ent);
    }

    /**
     * 判断实体是否在下雨中（检测实体所在方块上方一格的位置）。
     *
     * @param livingEntity 待检测的实体
     * @return true 表示实体所在位置正在下雨
     */
    public static boolean isInRain(LivingEntity livingEntity) {
        BlockPos livingEntityPos = livingEntity.blockPosition();
        // Rain is tested one block above the feet, at head height for a two-block-tall entity.
        livingEntityPos = livingEntityPos.above(1);
        Level level = livingEntity.level();
        return level.isRainingAt(livingEntityPos);
    }


    /**
     * 实体目标过滤策略。
     *
     * <p>定义在 AABB/球形范围内查询实体时的过滤规则。每个枚举值通过 {@link TriPredicate}
     * 判断「施法者 → 候选实体 → 参考实体」之间是否应视为目标。
     *
     * <p>提供 {@link #CODEC} 用于序列化/反序列化。
     *
     * @see #executeFunctionOnEntitiesAABB 使用示例
     */
    public enum TargetMethod {
        /** 仅包含敌对生物（{@link Enemy}）。 */
        HOSTILE(TargetMethod::isHostile),

        /** 仅包含与参考实体同类型的实体。 */
        SELECTIVE(TargetMethod::isSameType),

        /** 包含敌对生物和同类型实体。 */
        BOTH(TargetMethod::isBoth),

        /** 包含除玩家外的所有实体。 */
        ALL_NO_PLAYER(TargetMethod::isNoPlayer),

        /** 包含所有实体（含玩家；PvP 开启时按 canHarmPlayer 判定玩家）。 */
        ALL(TargetMethod::isAll);

        /** 目标过滤逻辑谓词。 */
        public final TriPredicate<LivingEntity, LivingEntity, LivingEntity> predicate;

        /** 序列化/反序列化的编解码器，按大写枚举名匹配。 */
        public static final Codec<EntityHelper.TargetMethod> CODEC = EnumCodecs.byId(values(), m -> m.name().toUpperCase(Locale.ROOT));

        TargetMethod(TriPredicate<LivingEntity, LivingEntity, LivingEntity> predicate) {
            this.predicate = predicate;
        }

        /**
         * 过滤目标（不排除施法者）。
         *
         * <p>候选实体（可以是施法者本身）存活且满足谓词条件即通过。
         *
         * @param caster    施法者
         * @param target    候选实体
         * @param reference 参考实体
         * @return true 表示候选实体通过过滤
         */
        public boolean filterEntitiesAndCasterInclude(LivingEntity caster, LivingEntity target, LivingEntity reference) {
            // Dead entities are rejected before the predicate. The caster is not singled out here.
            if (!target.isAlive())
                return false;
            return predicate.test(caster, target, reference);
        }

        /**
         * 过滤目标（排除施法者）。
         *
         * @param caster    施法者
         * @param target    候选实体
         * @param reference 参考实体
         * @return true 表示候选实体通过过滤
         */
        public boolean filterEntitiesAndInclude(LivingEntity caster, LivingEntity target, LivingEntity reference) {
            // Compared by identity, so only the caster object itself is skipped.
            if (target != caster && target.isAlive())
                return predicate.test(caster, target, reference);
            return false;
        }

        /**
         * 过滤目标（排除施法者及参考实体）。
         *
         * @param caster    施法者
         * @param target    候选实体
         * @param reference 参考实体（将被排除）
         * @return true 表示候选实体通过过滤
         */
        public boolean filterEntitiesAndExclude(LivingEntity caster, LivingEntity target, LivingEntity reference) {
            // A null reference never equals a target, so then only the caster is excluded.
            if (target != caster && target != reference && target.isAlive())
                return predicate.test(caster, target, reference);
            return false;
        }

        private static boolean isHostile(LivingEntity caster, LivingEntity target, LivingEntity reference) {
            return target instanceof Enemy;
        }

        private static boolean isSameType(LivingEntity caster, LivingEntity target, LivingEntity reference) {
            // A null reference makes SELECTIVE match nothing, and BOTH then matches hostiles only.
            return reference != null && (target.getType() == reference.getType());
        }

        private static boolean isBoth(LivingEntity caster, LivingEntity target, LivingEntity reference) {
            return isHostile(caster, target, reference) || isSameType(caster, target, reference);
        }

        private static boolean isNoPlayer(LivingEntity caster, LivingEntity target, LivingEntity reference) {
            // Every Player is dropped, including a player caster under the caster-including
            // filter.
            return !(target instanceof Player);
        }

        private static boolean isAll(LivingEntity caster, LivingEntity target, LivingEntity reference) {
            // canHarmPlayer decides only when both sides are server players and PvP is on. With
            // PvP off, players are included without any check.
            if (target instanceof ServerPlayer targetPlayer && caster instanceof ServerPlayer serverPlayerCaster) {
                if (serverPlayerCaster.level() instanceof ServerLevel serverLevel && serverLevel.getServer().isPvpAllowed())
                    return serverPlayerCaster.canHarmPlayer(targetPlayer);
            }
            return true;
        }
    }
}
