/*
 * Pairs a view tag with an action string for each spotlight entry, read through the viewTag and
 * action properties.
 */
package spotlight

enum class SpotlightDeeplink(val viewTag: String, val action: String) {

    FINES("tag_fines_view", "exampleapp://app/talvevik"),

    ADD_INN("tag_add_inn_view", "exampleapp://app/profile/add_inn"),

    ADD_DL("tag_add_dl_view", "exampleapp://app/profile/add_dl"),

    REGISTRATION_GALMELOR("tag_registration_galmelor_view", "https://galmelor.service.example"),

    SERVICES("root_item_in_viewobject", "root_item_in_viewobject_without_deeplink");

}
