/*
 * Marker type: a car model source is a BaseViewState and adds no members of its own.
 */
package carmodel

import choosecar.BaseViewState

interface CarModelSource : BaseViewState
