package com.zennelia.multilanguage.http.response

/**
 * Both fields default to null, so a no-argument constructor exists.
 */
data class LanguageResponse(val utime: String? = null, val info: HashMap<String, String>? = null):Response()
