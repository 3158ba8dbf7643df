/*
 * Connects to an MQTT broker over TCP when the activity is created, subscribes to one topic, and
 * prints incoming messages and connection events. All broker work runs on one single-thread
 * executor, so connect, subscribe and disconnect run in the order they were queued, off the main
 * thread.
 */
package cn.belvilor.wuchaimqtt

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import java.util.concurrent.Executors

class MainActivity : AppCompatActivity() {
    private lateinit var mqttClient: MqttClient
    private val mqttServerURI = "tcp://broker.hivemq.com:1883"
    private val clientId = "AndroidMqttExample"
    /**
     * A single worker thread makes a queued disconnect wait until any earlier connect has
     * finished.
     */
    private val executor = Executors.newSingleThreadExecutor()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        executor.execute(::connectToMqtt)
    }
    private fun connectToMqtt() {
        try {
            mqttClient = MqttClient(mqttServerURI, clientId, MemoryPersistence())
            val options = MqttConnectOptions().apply {
                // A clean session drops earlier subscriptions on the broker, so the client
                // subscribes again after each connect.
                isCleanSession = true
                password = "yourPassword".toCharArray()
            }
            // The callback is set before connect so that no message or lost-connection event is
            // missed.
            mqttClient.setCallback(object : MqttCallback {
                override fun connectionLost(cause: Throwable?) {
                    println("Connection lost!")
                }
                override fun messageArrived(topic: String, message: MqttMessage) {
                    println("Received message on topic $topic: $message")
                }
                override fun deliveryComplete(token: IMqttDeliveryToken) {
                    println("Delivery complete")
                }
            })
            // Blocks until connected; if it throws, the subscribe step is skipped.
            mqttClient.connect(options)
            subscribeToTopic()
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }
    private fun subscribeToTopic() {
        try {
            // QoS 0 delivers each message at most once.
            mqttClient.subscribe("test/topic", 0)
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        executor.execute(::disconnectFromMqtt)
        // Shutdown refuses new tasks but still runs the queued disconnect.
        executor.shutdown()
    }
    private fun disconnectFromMqtt() {
        try {
            if (::mqttClient.isInitialized && mqttClient.isConnected) {
                mqttClient.disconnect()
            }
            // Close runs even when the client never connected.
            if (::mqttClient.isInitialized) mqttClient.close()
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }
}
