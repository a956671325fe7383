package app.taxdetails

/**
 * Row that offers to mark a not paid tax as paid.
 */
class MoveToPaidViewObject
