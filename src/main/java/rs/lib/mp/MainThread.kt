/*
 * Makes the main looper's ThreadController on first access and returns that same one every time
 * after.
 */
package rs.lib.mp

import android.os.Looper
import rs.lib.mp.thread.ThreadController

private val mainThread: ThreadController by lazy { ThreadController(Looper.getMainLooper()) }

/**
 * The controller that runs work on the app's main thread.
 */
fun getMainThreadController(): ThreadController = mainThread
