package app.regex

/** True when this text holds [other] in any letter case; a null text holds nothing. */
fun String?.containsIgnoreCase(other: String): Boolean = this?.contains(other, ignoreCase = true) ?: false
