/*
 * Starts MainActivity under Robolectric, keeps it running for the number of seconds in the
 * "seconds" system property, then destroys it.
 */
package cn.belvilor.wuchaimqtt

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun run() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // With -Dseconds=5 this sleeps 5000 ms; a missing or non-numeric property falls back to
        // 60.
        Thread.sleep(1000L * Integer.getInteger("seconds", 60))
        controller.destroy()
    }
}
