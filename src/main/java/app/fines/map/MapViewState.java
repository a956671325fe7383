/*
 * Records each call made on the map view as a Moxy command and forwards it to every attached view.
 * Each public method builds its command, passes it to viewCommands.beforeApply, and stops there if
 * no view is attached. Otherwise it calls the same method on each view and then afterApply. The
 * nested command classes replay those calls on views that attach later, following the strategy
 * each one passes to its super constructor.
 */
package app.fines.map;

import com.google.android.gms.maps.model.LatLng;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class MapViewState extends MvpViewState<MapView2> implements MapView2 {

    @Override
    public void initMap() {
        // beforeApply runs before the no-view check so the command is queued even when no view is
        // attached, and a view that attaches later receives it from the queue.
        AttachMapCommand command = new AttachMapCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (MapView2 view : views) {
            view.initMap();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void addMarker(LatLng location) {
        SetMarkerCommand command = new SetMarkerCommand(location);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (MapView2 view : views) {
            view.addMarker(location);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void moveCamera(LatLng location, float zoom) {
        MoveCameraCommand command = new MoveCameraCommand(location, zoom);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (MapView2 view : views) {
            view.moveCamera(location, zoom);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(String title) {
        SetTitleCommand command = new SetTitleCommand(title);

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (MapView2 view : views) {
            view.setTitle(title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void goBack() {
        BackPressedCommand command = new BackPressedCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (MapView2 view : views) {
            view.goBack();
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command of this class in the queue, so a
     * recreated view runs map setup once rather than once per earlier call.
     */
    public class AttachMapCommand extends ViewCommand<MapView2> {

        AttachMapCommand() {
            super("attachMap", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MapView2 mvpView) {
            mvpView.initMap();
        }
    }

    public class SetMarkerCommand extends ViewCommand<MapView2> {

        public final LatLng location;

        SetMarkerCommand(LatLng location) {
            // OneExecutionStateStrategy drops the command in afterApply, so a marker shown to an
            // attached view is not replayed when that view is recreated; one queued while no view
            // was attached is delivered once on attach.
            super("setMarker", OneExecutionStateStrategy.class);
            this.location = location;
        }

        @Override
        public void apply(MapView2 mvpView) {
            mvpView.addMarker(location);
        }
    }

    public class MoveCameraCommand extends ViewCommand<MapView2> {

        public final LatLng location;
        public final float zoom;

        MoveCameraCommand(LatLng location, float zoom) {
            super("moveCamera", OneExecutionStateStrategy.class);
            this.location = location;
            this.zoom = zoom;
        }

        @Override
        public void apply(MapView2 mvpView) {
            mvpView.moveCamera(location, zoom);
        }
    }

    public class SetTitleCommand extends ViewCommand<MapView2> {

        public final String title;

        SetTitleCommand(String title) {
            // Only the newest title stays queued, so a reattached view shows the last title that
            // was set.
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(MapView2 mvpView) {
            mvpView.setTitle(title);
        }
    }

    public class BackPressedCommand extends ViewCommand<MapView2> {

        BackPressedCommand() {
            // Runs once, so a recreated view does not navigate back a second time.
            super("backPressed", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MapView2 mvpView) {
            mvpView.goBack();
        }
    }


}
