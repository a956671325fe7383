/*
 * Declares no members of its own; any Marker is simply a PayByUinView.
 */
package app.common

import app.uin.PayByUinView

interface Marker : PayByUinView
