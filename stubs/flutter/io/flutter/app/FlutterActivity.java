// Stand-in for the Flutter engine's io.flutter.app.FlutterActivity, which no registry here serves:
// a plain Activity that shows no Flutter UI, so that MainActivity's own code can run.
package io.flutter.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike Flutter's class, which creates a FlutterView for its engine.
 */
public class FlutterActivity extends Activity {
}
