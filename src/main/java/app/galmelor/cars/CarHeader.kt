/*
 * Stateless singleton used as the list item for the car header row.
 */
package app.galmelor.cars

object CarHeader
