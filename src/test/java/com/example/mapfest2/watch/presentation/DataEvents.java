package com.example.mapfest2.watch.presentation;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import java.util.Iterator;
import java.util.List;

/** The buffer Play services hands a data listener, holding the events a test made (Kotlin cannot subclass it). */
final class DataEvents extends DataEventBuffer {
    private final List<DataEvent> events;

    DataEvents(List<DataEvent> events) {
        super(DataHolder.empty(0));
        this.events = events;
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }

    @Override
    public int getCount() {
        return events.size();
    }
}
