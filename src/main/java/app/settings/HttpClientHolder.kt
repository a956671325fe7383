package app.settings

import api.ApiService
import app.util.DelegateFactory

/**
 * Held by the component as httpClientHolder; nothing in the app calls a member of it, so it keeps
 * only the constructor that the component calls.
 */
class HttpClientHolder(
    private val api: ApiService,
    private val delegateFactory: DelegateFactory
)
