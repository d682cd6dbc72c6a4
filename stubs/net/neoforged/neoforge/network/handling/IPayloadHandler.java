// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadHandler (NeoForge is not available here): only the members this project calls.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
