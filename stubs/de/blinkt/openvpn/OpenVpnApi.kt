// Stand-in for the OpenVPN library (a device service, not rebuilt here): starting reads the profile's
// server and reports the connection; DisconnectVPNActivity reports it ended. Both send the "MESSAGE"
// broadcast (Status, IP_ADRESS) that the app listens for.
package de.blinkt.openvpn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

object OpenVpnApi {
    @JvmStatic
    fun startVpn(context: Context, inlineConfig: String, userName: String, password: String) {
        val server = Regex("^remote\\s+(\\S+)", RegexOption.MULTILINE).find(inlineConfig)?.groupValues?.get(1)
        sendStatus(context, if (server != null) "LEVEL_CONNECTED" else "LEVEL_NOTCONNECTED", server)
    }

    internal fun sendStatus(context: Context, status: String, server: String?) {
        context.sendBroadcast(Intent("MESSAGE").setPackage(context.packageName)
            .putExtra("Status", status).putExtra("IP_ADRESS", server))
    }
}

class DisconnectVPNActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OpenVpnApi.sendStatus(this, "LEVEL_NOTCONNECTED", null)
        finish()
    }
}
