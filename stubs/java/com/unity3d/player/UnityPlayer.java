/*
 * Stand-in for the Unity engine's player (the engine is not here): each message that would reach
 * a game object is printed on standard output as one line.
 */
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
    }
}
