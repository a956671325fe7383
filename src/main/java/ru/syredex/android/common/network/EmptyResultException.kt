package ru.syredex.android.common.network

/**
 * The server or the cache had nothing to return where one result was expected.
 */
class EmptyResultException : Exception()
