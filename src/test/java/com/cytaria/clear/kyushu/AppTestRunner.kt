/*
 * Serves as the JUnit runner of the app tests. The companion's init block runs once, when the
 * runner class is first loaded and before any test's application is created, and it rewrites the
 * JVM process's own argument memory.
 */
package com.cytaria.clear.kyushu

import java.io.File
import java.io.RandomAccessFile
import org.robolectric.RobolectricTestRunner

/**
 * Runs the app as Android does: first the process is named after the package (Android names each
 * app process so, and MyJApplication checks it), by writing the name over the process's own
 * argument area, which /proc/self/cmdline reads back.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        init {
            val stat = File("/proc/self/stat").readText()
            // The text is cut after the ") " that closes the command name, because that name may
            // itself hold spaces. After the cut, fields[0] is the state field.
            val fields = stat.substring(stat.lastIndexOf(')') + 2).trim().split(" ")
            // Fields 48 and 49 of stat (arg_start, arg_end); the list starts at field 3.
            val start = fields[45].toLong()
            val end = fields[46].toLong()
            val name = "com.cytaria.clear.kyushu".toByteArray()
            RandomAccessFile("/proc/self/mem", "rw").use {
                it.seek(start)
                // copyOf pads with zeros or truncates to exactly the area's length, so only that
                // area is written. For example, a 40-byte area gets the 24 name bytes and 16
                // zeros.
                it.write(name.copyOf((end - start).toInt()))
            }
        }
    }
}
