package cn.belvilor.wuchaimqtt

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val out = ByteArrayOutputStream().also { System.setOut(PrintStream(it, true)) }

    private fun client(id: String) = MqttClient("tcp://broker.hivemq.com:1883", id, MemoryPersistence()).apply { connect() }

    private fun waitFor(line: String) {
        for (i in 1..100) if (line in out.toString()) return else Thread.sleep(100)
        throw AssertionError("not printed: $line")
    }

    @Test
    fun printsMessagesOnTestTopicAndDisconnectsWhenDestroyed() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val publisher = client("publisher")
        publisher.publish("test/topic", "one".toByteArray(), 0, false)
        publisher.publish("other/topic", "other".toByteArray(), 0, false)
        publisher.publish("test/topic", "two".toByteArray(), 0, false)
        waitFor("Received message on topic test/topic: one")
        waitFor("Received message on topic test/topic: two")
        assertFalse("other" in out.toString())
        controller.destroy()
        val field = MainActivity::class.java.getDeclaredField("mqttClient").apply { isAccessible = true }
        assertFalse((field.get(controller.get()) as MqttClient).isConnected)
    }

    @Test
    fun printsConnectionLostWhenTakenOverBySameClientId() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        client("AndroidMqttExample").disconnect()
        waitFor("Connection lost!")
    }
}
