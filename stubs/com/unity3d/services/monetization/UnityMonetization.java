// Stand-in for the Unity Ads 3.x SDK: holds the placement content state type only. Not the real SDK.
package com.unity3d.services.monetization;

public final class UnityMonetization {
    private UnityMonetization() {
    }

    public enum PlacementContentState {
        // No constants: the project only names this type.
    }
}
