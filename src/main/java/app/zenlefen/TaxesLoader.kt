package app.zenlefen

/** The taxes sync model under the name AppComponent and some callers give it. */
typealias TaxesLoader = TaxSyncModel
