// Stand-in for the Shoulder Surfing mod's com.github.exopandora.shouldersurfing.api.client.Perspective (not available here): only the members this project calls.
// The host sets CURRENT.
package com.github.exopandora.shouldersurfing.api.client;

public enum Perspective {
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT,
    SHOULDER_SURFING;

    public static Perspective CURRENT = FIRST_PERSON;

    public static Perspective current() {
        return CURRENT;
    }
}
