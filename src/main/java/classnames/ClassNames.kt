/*
 * Exposes the canonical names of PrimaryTarget and SecondaryTarget as static fields for Java
 * callers.
 */
package classnames

import targets.PrimaryTarget
import targets.SecondaryTarget

object ClassNames {
    @JvmField
    val firstClassName: String = PrimaryTarget::class.java.canonicalName
    @JvmField
    val secondClassName: String = SecondaryTarget::class.java.canonicalName
}
