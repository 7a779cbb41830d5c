package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.selderix.mcxd.App
import net.selderix.mcxd.bean.StartupInfo
import net.selderix.mcxd.bean.response.LoginResponse

/**
 * The device's login: the token (key) the server calls carry, the ports (company/staff accounts)
 * logged in on this device, and the id saved by the product sync. The current port is the one
 * whose string AppSettingsStore keeps ("companyId_staffId").
 */
object LoginSession {

    private const val PREFS_NAME = "login_session"
    private const val TOKEN = "TOKEN"
    private const val ID = "ID"
    private const val PORTS = "PORTS"
    private const val STAFF_LOGIN = "STAFF_LOGIN"

    private class Port(val token: String, val companyId: Long, val staffId: Long, val demo: Boolean) {
        var staffName: String? = null
        var companyName: String? = null
    }

    private val gson = Gson()

    private val prefs: SharedPreferences
        get() = App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun ports(): MutableList<Port> {
        val json = prefs.getString(PORTS, null) ?: return ArrayList()
        return gson.fromJson(json, object : TypeToken<ArrayList<Port>>() {}.type) ?: ArrayList()
    }

    private fun savePorts(ports: List<Port>) {
        prefs.edit().putString(PORTS, gson.toJson(ports)).apply()
    }

    private fun portStr(companyId: Long, staffId: Long) = "${companyId}_$staffId"

    @JvmStatic
    fun getToken(): String? = prefs.getString(TOKEN, null)

    @JvmStatic
    fun getId(): Long? = if (prefs.contains(ID)) prefs.getLong(ID, 0L) else null

    @JvmStatic
    fun setId(id: Long) {
        prefs.edit().putLong(ID, id).apply()
    }

    /** Stores the token as the current port's and makes that port current. */
    @JvmStatic
    fun save(token: String?, companyId: Long, staffId: Long, demo: Boolean) {
        savePort(token, companyId, staffId, demo)
    }

    /** A device login (device number and password): the staff then log in on the device. */
    @JvmStatic
    fun save(res: LoginResponse) {
        save(res.key, 0L, res.userInfo?.staffId ?: 0L, false)
        prefs.edit().putBoolean(STAFF_LOGIN, true).apply()
    }

    /** Whether this device was bound by a device login, so that staff log in on it. */
    @JvmStatic
    fun isStaffLoginEnabled(): Boolean = prefs.getBoolean(STAFF_LOGIN, false)

    /**
     * Stores the port and makes it current; true when the current port changed (a different
     * account's cart and data then have to be dropped).
     */
    @JvmStatic
    @JvmOverloads
    fun savePort(token: String?, companyId: Long = 0L, staffId: Long = 0L, isDemo: Boolean = false): Boolean {
        val newPort = portStr(companyId, staffId)
        val changed = AppSettingsStore.getLocalPortStr() != newPort
        val ports = ports()
        ports.removeAll { it.companyId == companyId && it.staffId == staffId }
        if (token != null) ports.add(Port(token, companyId, staffId, isDemo))
        savePorts(ports)
        prefs.edit().putString(TOKEN, token).apply()
        AppSettingsStore.setLocalPortStr(newPort)
        return changed
    }

    @JvmStatic
    fun removePort(companyId: Long, staffId: Long) {
        val ports = ports()
        ports.removeAll { it.companyId == companyId && it.staffId == staffId }
        savePorts(ports)
    }

    /** The tokens of the other ports logged in on this device. */
    @JvmStatic
    fun getTokens(): List<String> {
        val current = AppSettingsStore.getLocalPortStr()
        return ports().filter { portStr(it.companyId, it.staffId) != current }.map { it.token }
    }

    /** Offline login of an upgraded install: the key of the old version becomes the token. */
    @JvmStatic
    fun restore() {
        if (getToken().isNullOrEmpty()) {
            val oldKey = AppSettingsStore.getOldVersionKey()
            if (oldKey.isNotEmpty()) prefs.edit().putString(TOKEN, oldKey).apply()
        }
    }

    /** Records the names the startup data gives for the current port. */
    @JvmStatic
    fun updatePortNames(info: StartupInfo?) {
        if (info == null) return
        val current = AppSettingsStore.getLocalPortStr()
        val ports = ports()
        for (port in ports) {
            if (portStr(port.companyId, port.staffId) == current) {
                port.staffName = info.staffName
                port.companyName = info.companyName
            }
        }
        savePorts(ports)
    }

    /** Logs the device out: the token, the sync id and the staff-login mark are dropped. */
    @JvmStatic
    fun clear() {
        prefs.edit().remove(TOKEN).remove(ID).remove(STAFF_LOGIN).apply()
    }
}
