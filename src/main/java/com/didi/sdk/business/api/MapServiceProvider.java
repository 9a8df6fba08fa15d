package com.didi.sdk.business.api;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import java.util.Collections;
import java.util.List;

/** Map facade: a map view that shows an order's route and lives as long as its lifecycle owner. */
public interface MapServiceProvider {

    interface MapService {
        void bindLifecycle(LifecycleOwner owner);

        View getView();

        void setMapRouteInfo(RouteInfo routeInfo);
    }

    interface MapFragment extends MapService {
    }

    /** A point on the map. */
    class Poi {
        public final double lat;
        public final double lng;
        public final String name;

        public Poi(double lat, double lng, String name) {
            this.lat = lat;
            this.lng = lng;
            this.name = name;
        }
    }

    /** A route: start, end and the points passed on the way. */
    class RouteInfo {
        public final Poi start;
        public final Poi end;
        public final List<Poi> waypoints;

        public RouteInfo(Poi start, Poi end, List<Poi> waypoints) {
            this.start = start;
            this.end = end;
            this.waypoints = waypoints == null ? Collections.<Poi>emptyList() : waypoints;
        }
    }
}
