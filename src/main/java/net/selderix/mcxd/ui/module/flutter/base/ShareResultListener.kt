/*
 * Turns a share outcome into a map and returns it to Flutter through the method-channel result it
 * was built with.
 */
package net.selderix.mcxd.ui.module.flutter.base

import io.flutter.plugin.common.MethodChannel

import java.util.LinkedHashMap

import unnamed.ShareResultListener as OnShareListener

class ShareResultListener//设置回调
internal constructor(private val result: MethodChannel.Result) :
    OnShareListener {

    override fun onShareResult(isSuccess: Boolean, msg: String) {
        val resultMap = LinkedHashMap<String, Any>()
        // A failure is still sent through success: isSuccess false gives resultCode -1.
        resultMap["resultCode"] = if (isSuccess) 0 else -1
        resultMap["msg"] = msg
        //将值传给Flutter
        result.success(resultMap)
    }
}
