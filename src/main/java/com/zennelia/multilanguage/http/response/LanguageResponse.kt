/*
 * Holds a language payload: a utime string and a nullable string map.
 */
package com.zennelia.multilanguage.http.response

import net.selderix.mcxd.bean.response.Response

data class LanguageResponse(val utime: String? = null, val info: HashMap<String, String>? = null):Response()
