package app.util

import api.ProgressRequestBody
import ob.e0_2

class DelegateFactory {

    fun create(delegate: e0_2): ProgressRequestBody {
        // Each call builds a new ProgressRequestBody around the given delegate.
        return ProgressRequestBody(delegate)
    }
}
