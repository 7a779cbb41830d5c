/*
 * Shows a native popup menu of order actions for a Flutter app and reports the user's choice back
 * over the "gm_menu_button" channel. The registration entry point stores the registrar and channel
 * in static fields and installs a handler; it must run before any "show" call, because the menu
 * needs the registrar's activity and the channel to send the answer. A "show" call builds menu
 * items from the requested string keys and anchors them to a Space view in the activity's content.
 * A tap is mapped from the item's numeric type back to its key and sent as an "action" call.
 */
package com.solriro.gm_menu_button

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space
import androidx.core.content.ContextCompat
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry
import unnamed.LibraryResources
import unnamed.OnTypeClickListener
import unnamed.PopMenuItem
import unnamed.PopupMenuUtil

class GmMenuButtonPlugin(private val mContext: Context) : MethodCallHandler {
    companion object {
        /**
         * Static and shared by every instance, so a later registration replaces the channel that
         * answers and the activity that anchors the menu.
         */
        private lateinit var channel: MethodChannel
        private lateinit var registrar: PluginRegistry.Registrar

        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            this.registrar = registrar
            channel = MethodChannel(registrar.messenger(), "gm_menu_button")
            // The handler holds the application context, but the views it inflates come from the
            // registrar's current activity.
            channel.setMethodCallHandler(GmMenuButtonPlugin(registrar.context().applicationContext))
        }
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${android.os.Build.VERSION.RELEASE}")
        } else if (call.method == "show") {
            // The argument is expected to be a list of action keys such as "edit" or "share"; keys
            // not checked below are ignored.
            val items: ArrayList<String> = call.arguments as ArrayList<String>
            showPopMenu(items)
            // Success is returned as soon as the menu is shown; the user's choice arrives later as
            // a separate "action" call from native to Dart.
            result.success(null)
        } else {
            result.notImplemented()
        }
    }

    private fun showPopMenu(items: ArrayList<String>) {
        //操作上下文是否布局xml指定位置，锚点用
        val inflater = LayoutInflater.from(mContext)
        // The menu anchor lives inside the activity's own content frame, so the popup is placed
        // relative to that screen.
        val contentView = registrar.activity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
        // The layout is attached once per activity; later calls reuse the anchor already present.
        val contextView = if (contentView?.findViewById<Space>(LibraryResources.Id.space) != null) contentView else inflater.inflate(LibraryResources.Layout.layout_menu_button, contentView, true)

        val anchorView = contextView.findViewById<Space>(LibraryResources.Id.space)
        // Items follow the fixed order of the checks below, not the order of the input, and a key
        // repeated in the input still adds one item; an empty or unknown-only list gives an empty
        // menu.
        val menuList = ArrayList<PopMenuItem>()
        if (items.contains("edit")) {
            // The first number is the item type that the click listener maps back to a key, so it
            // must stay in step with the when branches below.
            menuList.add(PopMenuItem(0, LibraryResources.Menu.menu_order_edit, "编辑", ContextCompat.getColor(mContext, LibraryResources.Color.primary_pressed), Gravity.CENTER, true))
        }
        if (items.contains("print")) {
            menuList.add(PopMenuItem(1, LibraryResources.Menu.menu_order_printer, "打印", ContextCompat.getColor(mContext, LibraryResources.Color.primary_pressed), Gravity.CENTER, true))
        }
        if (items.contains("duplicate")) {
            menuList.add(PopMenuItem(2, LibraryResources.Menu.menu_duplicate_action, "复制到购物车", ContextCompat.getColor(mContext, LibraryResources.Color.primary_pressed), Gravity.CENTER, true))
        }
        if (items.contains("invalid")) {
            menuList.add(PopMenuItem(3, LibraryResources.Menu.menu_duplicate_action, "作废", ContextCompat.getColor(mContext, LibraryResources.Color.primary_pressed), Gravity.CENTER, true))
        }
        if (items.contains("revalidate")) {
            menuList.add(PopMenuItem(4, LibraryResources.Menu.menu_duplicate_action, "恢复", ContextCompat.getColor(mContext, LibraryResources.Color.primary_pressed), Gravity.CENTER, true))
        }
        if (items.contains("delete")) {
            menuList.add(PopMenuItem(5, LibraryResources.Menu.menu_order_delete, "删除", ContextCompat.getColor(mContext, LibraryResources.Color.primary_pressed), Gravity.CENTER, true))
        }
        if (items.contains("share")) {
            menuList.add(PopMenuItem(6, LibraryResources.Menu.menu_order_share, "分享", ContextCompat.getColor(mContext, LibraryResources.Color.primary_pressed), Gravity.CENTER, true))
        }
        PopupMenuUtil.show(mContext, menuList, anchorView, 1, object : OnTypeClickListener {
            override fun onClick(type: Int) {
                // Type numbers 0 to 6 mirror the ones given when building the items; for example,
                // with input ["share","edit"] the menu shows edit then share, and tapping share
                // sends ("action", "share"). Other numbers send nothing.
                when (type) {
                    0 -> {
                        channel.invokeMethod("action", "edit")
                    }
                    1 -> {
                        channel.invokeMethod("action", "print")
                    }
                    2 -> {
                        channel.invokeMethod("action", "duplicate")
                    }
                    3 -> {
                        channel.invokeMethod("action", "invalid")
                    }
                    4 -> {
                        channel.invokeMethod("action", "revalidate")
                    }
                    5 -> {
                        channel.invokeMethod("action", "delete")
                    }
                    6 -> {
                        channel.invokeMethod("action", "share")
                    }
                }
            }
        })
    }
}
