// Stand-in for Minecraft's net.minecraft.client.Options (the game is not available here): only the members this project calls.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyUse = new KeyMapping("key.use", "key.mouse.right");
    public KeyMapping[] keyMappings = {keyUse};
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
