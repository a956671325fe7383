package tax

/**
 * Row shown when a search finds no tax; it offers to add an INN, search by passport or pay by order.
 */
class TaxSearchEmptyViewObject
