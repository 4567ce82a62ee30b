// Stand-in for the Flutter engine's DartExecutor: only the messenger the channels talk through.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}
