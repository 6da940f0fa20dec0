// Stand-in for the class that the Flutter tool generates: this app registers no plugins.
package io.flutter.plugins;

import io.flutter.app.FlutterActivity;

public final class GeneratedPluginRegistrant {
	public static void registerWith(FlutterActivity registry) {
	}
}
