/*
 * Checks under Robolectric that each of ServiceLoaders' two iterators yields exactly one service.
 * The exception-handler service must be an AndroidExceptionPreHandler, and the main-dispatcher
 * factory must make a dispatcher that runs work on the main looper's thread.
 */
package com.soldalin.onekey.scan

import android.os.Looper
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ServiceLoaders

/** Each service iterator yields its one working service. */
@RunWith(RobolectricTestRunner::class)
@OptIn(InternalCoroutinesApi::class)
class ServiceLoadersTest {

    @Test
    fun iteratorsYieldTheAndroidServices() {
        val handlers = ServiceLoaders.coroutineExceptionHandlers()
        assertEquals("AndroidExceptionPreHandler", handlers.next()!!.javaClass.simpleName)
        assertFalse(handlers.hasNext())

        val factories = ServiceLoaders.mainDispatcherFactories()
        val factory = factories.next() as MainDispatcherFactory
        assertFalse(factories.hasNext())
        var ranOn: Thread? = null
        factory.createDispatcher(listOf(factory)).dispatch(EmptyCoroutineContext, Runnable { ranOn = Thread.currentThread() })
        // dispatch only queues the Runnable on the main looper, and idle() runs what is queued
        // there, so ranOn is set before the assertion reads it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper().thread, ranOn)
    }
}
