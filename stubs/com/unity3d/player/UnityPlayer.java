package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** Stand-in for the Unity engine: a plain view, and a game that logs the messages it receives. */
public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", String.format("UnitySendMessage %s.%s: %s", gameObject, methodName, message));
    }
}
