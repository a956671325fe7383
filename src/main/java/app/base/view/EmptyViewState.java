package app.base.view;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Пустое вью с поддержкой state
 */
@SuppressWarnings("ParameterName")
public class EmptyViewState extends MvpViewState<MvpView> implements MvpView {
}
