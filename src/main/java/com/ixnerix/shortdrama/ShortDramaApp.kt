/*
 * Application subclass with an empty body, adding no startup behaviour.
 */
package com.ixnerix.shortdrama

import android.app.Application

class ShortDramaApp : Application()
