/*
 * Four log levels; the order they are declared in fixes each constant's ordinal and compareTo
 * result.
 */
package net.alvanex

enum class LogLevel {
    NONE, BASIC, HEADERS, BODY
}
