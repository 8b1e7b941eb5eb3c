package co.galrilor.android.commonlib.utils

import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

/** MD5 hex digests of strings and files. */
object MD5 {
    private fun digest(b: ByteArray) = MessageDigest.getInstance("MD5").digest(b)

    private fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }

    fun getMD5(s: String): String = hex(digest(s.toByteArray()))

    /** Hex without leading zeros. */
    fun getFileMD5(f: File): String = BigInteger(1, digest(f.readBytes())).toString(16)

    fun calculateMD5(f: File): String = hex(digest(f.readBytes()))
}
