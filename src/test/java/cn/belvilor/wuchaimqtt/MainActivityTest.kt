/*
 * Runs MainActivity under Robolectric against a public MQTT broker and checks what it prints to
 * stdout. Stdout goes into an in-memory buffer as soon as the test instance is created, and
 * waitFor polls that buffer for expected lines. Reflection reads the activity's private executor
 * and mqttClient fields. start returns only after an empty task submitted to that executor has
 * completed.
 */
package cn.belvilor.wuchaimqtt

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Replacing System.out before any test step sends every println from the activity into out,
     * and autoflush makes each line visible to waitFor at once.
     */
    private val out = ByteArrayOutputStream().also { System.setOut(PrintStream(it, true)) }

    private fun client(id: String) = MqttClient("tcp://broker.hivemq.com:1883", id, MemoryPersistence()).apply { connect() }

    private fun field(activity: Any, name: String) = activity.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(activity)

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()
        .also { (field(it.get(), "executor") as ExecutorService).submit {}.get() }

    private fun waitFor(line: String) {
        // Polls up to 100 times at 100 ms intervals, so a line has about ten seconds to appear
        // before the AssertionError.
        for (i in 1..100) if (line in out.toString()) return else Thread.sleep(100)
        throw AssertionError("not printed: $line")
    }

    @Test
    fun printsMessagesOnTestTopicAndDisconnectsWhenDestroyed() {
        System.setProperty("user.dir", "/proc")
        val controller = start()
        val publisher = client("publisher")
        publisher.publish("test/topic", "one".toByteArray(), 0, false)
        publisher.publish("other/topic", "other".toByteArray(), 0, false)
        publisher.publish("test/topic", "two".toByteArray(), 0, false)
        waitFor("Received message on topic test/topic: one")
        waitFor("Received message on topic test/topic: two")
        // The payload sent on other/topic must never appear, which shows that only test/topic
        // messages are printed.
        assertFalse("other" in out.toString())
        controller.destroy()
        (field(controller.get(), "executor") as ExecutorService).awaitTermination(9, TimeUnit.SECONDS)
        assertFalse((field(controller.get(), "mqttClient") as MqttClient).isConnected)
    }

    @Test
    fun printsConnectionLostWhenTakenOverBySameClientId() {
        start()
        // A second connection with the same client id makes the broker drop the earlier session,
        // so the activity's client should report a lost connection.
        client("AndroidMqttExample").disconnect()
        waitFor("Connection lost!")
    }
}
