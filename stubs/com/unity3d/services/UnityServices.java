// Stand-in for the Unity Ads 3.x SDK: holds the services error type; the stand-in never reports one. Not the real SDK.
package com.unity3d.services;

public final class UnityServices {
    private UnityServices() {
    }

    public enum UnityServicesError {
        // No constants: the project only names this type.
    }
}
