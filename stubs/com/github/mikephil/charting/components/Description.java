// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: Description, the chart's
// description text; the app only turns it off (setEnabled(false)), and the stand-in charts draw none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
