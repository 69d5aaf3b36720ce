/*
 * Records and relays the location-picker view calls for Moxy. Each view method wraps its arguments
 * in a command object and passes it to viewCommands.beforeApply so the command's strategy can
 * queue it. Then, if any view is attached, it calls the same method on every view and finally
 * calls afterApply. With no view attached it returns right after queuing, so the command waits for
 * a view to attach. Render and GeoJSON commands use AddToEndSingleStrategy and stay queued for
 * later views, while every other command uses OneExecutionStateStrategy and is delivered once.
 */
package app.location.picker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvovan.genericmap.model.UserLocation;
import com.talvovan.locationpicker.screen.details.DetailsScreenState;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import app.delivery6.MapScreenState;
import app.map2.GeoPoint2;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.pridanor.core.data.model.responses.geocode.geojson.FeatureCollection;

import ui.locationpicker.LocationSource;

public class MapViewState extends MvpViewState<LocationPickerView> implements LocationPickerView {
    @Override
    public void showState(@NonNull MapScreenState content) {
        RenderCommand command = new RenderCommand(content);
        // Queued before the view check, so the state is kept even when no view is attached and is
        // replayed to the next one.
        viewCommands.beforeApply(command);



        // Skipping afterApply here leaves the command in the queue for the next view that
        // attaches.
        if (hasNotView()) {
            return;
        }

        // Every attached view receives the same content object.
        for (LocationPickerView view : views) {
            view.showState(content);
        }

        // AddToEndSingleStrategy keeps the command after it runs, so a view attaching later still
        // gets the latest state.
        viewCommands.afterApply(command);
    }

    @Override
    public void showCitySelected(@Nullable String country, @NonNull LocationSource source) {
        OpenCitiesCommand command = new OpenCitiesCommand(country, source);
        // OneExecutionStateStrategy holds the command in the queue until a view runs it once.
        viewCommands.beforeApply(command);



        if (hasNotView()) {
            return;
        }

        for (LocationPickerView view : views) {
            view.showCitySelected(country, source);
        }

        // For a one-execution command afterApply drops it from the queue, so a view that
        // re-attaches does not open the city list again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showAddress(@Nullable String country, @Nullable UserLocation current) {
        // Queued under the openSearch tag; both arguments may be null and are passed on unchanged.
        OpenSearchCommand command = new OpenSearchCommand(country, current);
        viewCommands.beforeApply(command);



        if (hasNotView()) {
            return;
        }

        for (LocationPickerView view : views) {
            view.showAddress(country, current);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDetails(@NonNull DetailsScreenState content) {
        OpenDetailsCommand command = new OpenDetailsCommand(content);
        viewCommands.beforeApply(command);



        if (hasNotView()) {
            return;
        }

        for (LocationPickerView view : views) {
            view.showDetails(content);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // The message is delivered once, so a re-created view does not repeat it.
        ShowToastCommand command = new ShowToastCommand(message);
        viewCommands.beforeApply(command);



        if (hasNotView()) {
            return;
        }

        for (LocationPickerView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRoute(@NonNull List<LatLng> points) {
        BoundMapToPointsCommand command = new BoundMapToPointsCommand(points);
        viewCommands.beforeApply(command);



        if (hasNotView()) {
            return;
        }

        for (LocationPickerView view : views) {
            view.showRoute(points);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setZoom(float zoom) {
        // A pending zoom waits in the queue if no view is attached and is applied once when one
        // attaches.
        SetZoomCommand command = new SetZoomCommand(zoom);
        viewCommands.beforeApply(command);



        if (hasNotView()) {
            return;
        }

        for (LocationPickerView view : views) {
            view.setZoom(zoom);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPlaceholder() {
        // Queues a command tagged requestLocationPermissions, whose apply calls showPlaceholder on
        // the view.
        RequestLocationPermissionsCommand command = new RequestLocationPermissionsCommand();
        viewCommands.beforeApply(command);



        if (hasNotView()) {
            return;
        }

        for (LocationPickerView view : views) {
            view.showPlaceholder();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showGeoJson(@NonNull FeatureCollection geoJson) {
        // A new GeoJSON call replaces any earlier queued GeoJSON command, so only the latest
        // collection is replayed.
        ShowGeoJsonCommand command = new ShowGeoJsonCommand(geoJson);
        viewCommands.beforeApply(command);



        if (hasNotView()) {
            return;
        }

        for (LocationPickerView view : views) {
            view.showGeoJson(geoJson);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPoint(@NonNull GeoPoint2 cameraUpdate) {
        // The camera move runs once, so later views are not moved to an old point.
        MoveMapCommand command = new MoveMapCommand(cameraUpdate);
        viewCommands.beforeApply(command);



        if (hasNotView()) {
            return;
        }

        for (LocationPickerView view : views) {
            view.showPoint(cameraUpdate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the latest map state; its strategy removes an earlier RenderCommand from the queue
     * when a new one arrives, so at most one is replayed.
     */
    public class RenderCommand extends ViewCommand<LocationPickerView> {
        public final MapScreenState content;

        RenderCommand(@NonNull MapScreenState content) {
            // The tag names the command, and the strategy class decides how the queue keeps it.
            super("render", AddToEndSingleStrategy.class);
            this.content = content;
        }

        @Override
        public void apply(@NonNull LocationPickerView mvpView) {
            // Called by the queue when replaying to a newly attached view.
            mvpView.showState(content);
        }
    }

    /**
     * Carries the optional country and the source for opening the city list.
     */
    public class OpenCitiesCommand extends ViewCommand<LocationPickerView> {
        public final @Nullable
        String country;
        public final @NonNull
        LocationSource source;

        OpenCitiesCommand(@Nullable String country, @NonNull LocationSource source) {
            super("openCities", OneExecutionStateStrategy.class);
            this.country = country;
            this.source = source;
        }

        @Override
        public void apply(@NonNull LocationPickerView mvpView) {
            mvpView.showCitySelected(country, source);
        }
    }

    /**
     * Carries the optional country and current location for the search screen.
     */
    public class OpenSearchCommand extends ViewCommand<LocationPickerView> {
        public final @Nullable
        String country;
        public final @Nullable
        UserLocation current;

        OpenSearchCommand(@Nullable String country, @Nullable UserLocation current) {
            super("openSearch", OneExecutionStateStrategy.class);
            this.country = country;
            this.current = current;
        }

        @Override
        public void apply(@NonNull LocationPickerView mvpView) {
            mvpView.showAddress(country, current);
        }
    }

    /**
     * Carries the details screen state to show once.
     */
    public class OpenDetailsCommand extends ViewCommand<LocationPickerView> {
        public final @NonNull
        DetailsScreenState content;

        OpenDetailsCommand(@NonNull DetailsScreenState content) {
            super("openDetails", OneExecutionStateStrategy.class);
            this.content = content;
        }

        @Override
        public void apply(@NonNull LocationPickerView mvpView) {
            mvpView.showDetails(content);
        }
    }

    public class ShowToastCommand extends ViewCommand<LocationPickerView> {
        public final @NonNull
        String message;

        ShowToastCommand(@NonNull String message) {
            super("showToast", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(@NonNull LocationPickerView mvpView) {
            mvpView.showMessage(message);
        }
    }

    /**
     * Carries the points passed to showRoute, delivered once.
     */
    public class BoundMapToPointsCommand extends ViewCommand<LocationPickerView> {
        public final @NonNull
        List<LatLng> points;

        BoundMapToPointsCommand(@NonNull List<LatLng> points) {
            super("boundMapToPoints", OneExecutionStateStrategy.class);
            this.points = points;
        }

        @Override
        public void apply(@NonNull LocationPickerView mvpView) {
            mvpView.showRoute(points);
        }
    }

    public class SetZoomCommand extends ViewCommand<LocationPickerView> {
        public final float zoom;

        SetZoomCommand(float zoom) {
            super("setZoom", OneExecutionStateStrategy.class);
            this.zoom = zoom;
        }

        @Override
        public void apply(@NonNull LocationPickerView mvpView) {
            mvpView.setZoom(zoom);
        }
    }

    /**
     * Takes no arguments; replaying it calls showPlaceholder.
     */
    public class RequestLocationPermissionsCommand extends ViewCommand<LocationPickerView> {
        RequestLocationPermissionsCommand() {
            super("requestLocationPermissions", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(@NonNull LocationPickerView mvpView) {
            mvpView.showPlaceholder();
        }
    }

    /**
     * Kept after running so the latest GeoJSON is redrawn for each new view.
     */
    public class ShowGeoJsonCommand extends ViewCommand<LocationPickerView> {
        public final @NonNull
        FeatureCollection geoJson;

        ShowGeoJsonCommand(@NonNull FeatureCollection geoJson) {
            super("showGeoJson", AddToEndSingleStrategy.class);
            this.geoJson = geoJson;
        }

        @Override
        public void apply(@NonNull LocationPickerView mvpView) {
            mvpView.showGeoJson(geoJson);
        }
    }

    public class MoveMapCommand extends ViewCommand<LocationPickerView> {
        public final @NonNull
        GeoPoint2 cameraUpdate;

        MoveMapCommand(@NonNull GeoPoint2 cameraUpdate) {
            super("moveMap", OneExecutionStateStrategy.class);
            this.cameraUpdate = cameraUpdate;
        }

        @Override
        public void apply(@NonNull LocationPickerView mvpView) {
            mvpView.showPoint(cameraUpdate);
        }
    }
}
