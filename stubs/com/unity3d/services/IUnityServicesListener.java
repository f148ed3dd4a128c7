// Stand-in for the Unity Ads 3.x SDK: the services error callback. Not the real SDK.
package com.unity3d.services;

public interface IUnityServicesListener {
    void onUnityServicesError(UnityServices.UnityServicesError error, String message);
}
