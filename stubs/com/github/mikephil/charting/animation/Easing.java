// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: Easing, only the
// easing option the app names. The stand-in charts animate linearly.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear
    }
}
