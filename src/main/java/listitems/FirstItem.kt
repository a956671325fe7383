package listitems

/**
 * The "add a photo" tile that ends the policy photo row while fewer than five entries exist.
 */
class FirstItem
