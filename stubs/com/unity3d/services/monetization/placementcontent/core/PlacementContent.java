// Stand-in for the Unity Ads 3.x SDK: placement content, named by the project as a parameter type only. Not the real SDK.
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent {
}
