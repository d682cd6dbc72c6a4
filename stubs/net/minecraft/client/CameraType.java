// Stand-in for Minecraft's net.minecraft.client.CameraType (the game is not available here): only the members this project calls.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT
}
