package app.di.presenters

/** The widget repository under the name its callers import (ScreenPresenterFactory builds it). */
typealias WidgetRepository = widgets.WidgetRepository
