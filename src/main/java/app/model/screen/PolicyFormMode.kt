/*
 * Two form modes, CREATE and EDIT, with no data attached to either.
 */
package app.model.screen

enum class PolicyFormMode {
        CREATE,
        EDIT,
    }
