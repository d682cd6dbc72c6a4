/*
 * Checks the two injections that keep the entity holding an item in RenderEntityContext while
 * renderItem runs: captureItemEntity stores it at the start and clearItemEntity empties it at
 * return. The hooks are private, so they are found and called by reflection. The mixin config on
 * the classpath must also list the mixin for the client.
 */
package lannerix.sl.library.mixins.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lannerix.sl.library.client.listeners.RenderEntityContext;

class ItemInHandRendererMixinClientTest {
    static void call(String name, LivingEntity holder) throws Exception {
        // Both hooks are looked up with captureItemEntity's parameter types, so clearItemEntity
        // must keep the same parameter list.
        Method method = ItemInHandRendererMixinClient.class.getDeclaredMethod(name, injected().getParameterTypes());
        method.setAccessible(true);
        // Only the holder is checked afterwards, and the CallbackInfo is made non-cancellable.
        method.invoke(new ItemInHandRendererMixinClient(), holder, ItemStack.EMPTY, null, false, null, null, 0,
                new CallbackInfo("renderItem", false));
    }

    static Method injected() {
        // The method is found by name because its parameter list is not written out here, and the
        // first match is used.
        return Arrays.stream(ItemInHandRendererMixinClient.class.getDeclaredMethods())
                .filter(m -> m.getName().equals("captureItemEntity")).findFirst().orElseThrow();
    }

    @Test
    void holderIsKeptWhileItemRenders() throws Exception {
        LivingEntity holder = new LocalPlayer(new ClientLevel()), other = new LivingEntity(new ClientLevel());
        assertNull(RenderEntityContext.get());
        call("captureItemEntity", holder); // HEAD of renderItem
        assertSame(holder, RenderEntityContext.get());
        call("captureItemEntity", other); // the next render overwrites
        assertSame(other, RenderEntityContext.get());
        call("clearItemEntity", other); // RETURN of renderItem
        assertNull(RenderEntityContext.get());
    }

    @Test
    void injectionsWrapRenderItemAndAreListedForTheClient() throws Exception {
        for (String[] point : new String[][] {{"captureItemEntity", "HEAD"}, {"clearItemEntity", "RETURN"}}) {
            Inject inject = ItemInHandRendererMixinClient.class.getDeclaredMethod(point[0], injected().getParameterTypes())
                    .getAnnotation(Inject.class);
            // Only the first target method and the first injection point of each annotation are
            // compared.
            assertEquals(List.of("renderItem", point[1]), List.of(inject.method()[0], inject.at()[0].value()));
        }
        try (var in = getClass().getClassLoader().getResourceAsStream("sl_library.mixins.json")) {
            JsonObject config = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
            // Client entries are relative to the config's package, so the package plus a dot plus
            // the entry must equal the mixin's full class name.
            String prefix = config.get("package").getAsString() + ".";
            assertTrue(config.getAsJsonArray("client").asList().stream()
                    .anyMatch(e -> (prefix + e.getAsString()).equals(ItemInHandRendererMixinClient.class.getName())));
        }
    }
}
