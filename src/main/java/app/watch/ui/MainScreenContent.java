/*
 * Builds the watch's main screen as a Compose content lambda: Compose calls invoke with its
 * Composer and a changed-flags int, and the body either skips or recomposes. On a recompose it
 * reads current values from the activity's state holders and getters, obtains one remembered
 * callback per user action, and hands everything to WatchScreens.MainScreen in a single positional
 * call. A few inputs are fixed per instance through the constructor, while the rest come from the
 * activity on every pass. The callback slots are read in a fixed order inside one replaceable
 * group, so that order is part of the contract with the composer.
 */
package app.watch.ui;

import android.location.Location;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.kml.KmlData;
import app.kml.MapPoint;
import app.watch.health.FestivalHealthState;
import app.watch.health.HydrationStatus;

import com.example.mapfest2.watch.presentation.MainActivity;

import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Raw Function2, so Compose can call it with a Composer and a boxed flags int; both arguments are
 * cast inside invoke, and any other argument types fail there with ClassCastException.
 */
public final class MainScreenContent implements Function2 {
    /**
     * The one source of live values, and the receiver bound into every action handler created in
     * invoke.
     */
    public final MainActivity activity;
    /**
     * Passed as MainScreen's third argument. Unlike heading, which is read from compassHeading on
     * each pass, it keeps the value given at construction.
     */
    public final float bearing;
    public final FestivalHealthState festivalHealthState;
    /**
     * The raw List and raw Pair fields carry no element types here; they are forwarded unchanged
     * to MainScreen, so their contents are interpreted only there.
     */
    public final List pastSets;
    public final Pair nearestHydration;
    public final Pair nearestMedical;
    public final HydrationStatus hydrationStatus;

    /**
     * Stores each argument as given, with no null or range checks, so a null passed here reaches
     * MainScreen as null.
     */
    public MainScreenContent(MainActivity activity, float bearing, FestivalHealthState festivalHealthState, List pastSets, Pair nearestHydration, Pair nearestMedical, HydrationStatus hydrationStatus) {
        this.activity = activity;
        this.bearing = bearing;
        this.festivalHealthState = festivalHealthState;
        this.pastSets = pastSets;
        this.nearestHydration = nearestHydration;
        this.nearestMedical = nearestMedical;
        this.hydrationStatus = hydrationStatus;
    }

    /**
     * Called by Compose on each composition or recomposition of this content; returns Unit on both
     * the skip path and the compose path.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // A null obj2 throws NullPointerException here when it is unboxed through Number.
        int flags = ((Number) obj2).intValue();
        // Skips only when the low two flag bits equal 2 and the composer also allows skipping. For
        // example, flags 2 with getSkipping() true goes to skipToGroupEnd, while flags 3, flags 0,
        // or flags 2 with getSkipping() false all rebuild the screen.
        if ((flags & 3) != 2 || !composer.getSkipping()) {
            // The trace section is opened only while a trace is running, and it is closed under
            // the same check after the MainScreen call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1770313636, flags, -1, "com.example.mapfest2.watch.presentation.MainActivity.onCreate.<anonymous>.<anonymous> (MainActivity.kt:566)");
            }
            MainActivity activity = this.activity;
            // Every value below is read again on each pass, so MainScreen gets the activity's
            // current state. Values cast to Boolean or read through Number are unboxed at once, so
            // those holders must be non-null or this pass throws NullPointerException. The String,
            // List, Set and MapPoint reads may pass null through.
            boolean navigating = activity.isNavigating();
            // Several locals are named differently from the property they read, as here with
            // pendingRefresh. What reaches MainScreen is the property's value, placed by argument
            // position.
            boolean showToc = (Boolean) activity.pendingRefresh.getValue();
            String distanceText = (String) activity.distanceText.getValue();
            String destinationName = (String) activity.destinationName.getValue();
            String currentTime = (String) activity.searchQuery.getValue();
            List friends = (List) activity.friendStates.getValue();
            float heading = ((Number) activity.compassHeading.getValue()).floatValue();
            // Kept as a boxed Float, unlike the heading, so a null bearing reaches the screen
            // without being unboxed.
            Float rallyBearing = (Float) activity.rallyBearing.getValue();
            boolean isRallypoint = (Boolean) activity.isRallypoint.getValue();
            String selectedStage = (String) activity.selectedStage.getValue();
            List tocPoints = activity.tocPoints();
            List timelineData = (List) activity.timelineStages.getValue();
            String festivalTitle = activity.getFestivalTitle();
            // Casts to this package's types: a holder that stores another type throws
            // ClassCastException here, while a null passes through unchanged.
            CompassStyle compassStyle = (CompassStyle) activity.compassStyle.getValue();
            String customStyleName = (String) activity.selectedStageName.getValue();
            WatchCustomCompassLayers compassLayers = (WatchCustomCompassLayers) activity.festivalData.getValue();
            WatchCustomCompassMeta compassMeta = (WatchCustomCompassMeta) activity.selectedCustomCompass.getValue();
            KmlData kmlData = activity.getCurrentFestival();
            Location location = activity.getBestLocation();
            MapPoint navTarget = (MapPoint) activity.navTarget.getValue();
            MapPoint promptPoint = (MapPoint) activity.festivalLocation.getValue();
            String alertSender = (String) activity.alertSender.getValue();
            String alertMessage = (String) activity.alertMessage.getValue();
            WatchArtistAlert pendingAlert = (WatchArtistAlert) activity.pendingStageAlert.getValue();
            List purchasedFestivals = (List) activity.festivalList.getValue();
            boolean hydrationWarnings = (Boolean) activity.hydrationWarnings.getValue();
            boolean batterySaver = activity.isBatterySaver();
            boolean ambientActive = (Boolean) activity.isLoading.getValue();
            boolean burnInProtection = (Boolean) activity.burnInProtection.getValue();
            boolean lowBitAmbient = (Boolean) activity.isFirstRun.getValue();
            boolean festivalAmbientMode = (Boolean) activity.festivalAmbientMode.getValue();
            boolean forceAwake = activity.isForceAwake();
            boolean bleMeshEnabled = activity.isBleMeshEnabled();
            Set favoriteArtists = (Set) activity.favoriteArtists.getValue();
            boolean remindersEnabled = (Boolean) activity.remindersEnabled.getValue();
            // Read through Number, so a non-integer value is truncated by intValue(); for example,
            // 10.7f becomes 10.
            int reminderLeadMinutes = ((Number) activity.reminderLeadMinutes.getValue()).intValue();
            String squadGroupId = activity.getSquadGroupId();
            String userName = activity.getUserName();
            MapPoint meetupPoint = (MapPoint) activity.rallyPoint.getValue();
            boolean squadMode = activity.isSquadMode();

            // Each callback is remembered and only recreated when the activity instance changes.
            composer.startReplaceGroup(843809885);
            boolean changed = composer.changedInstance(activity);
            // rememberedValue returns slot contents in call order, and
            // Composer.Companion.getEmpty() on the first composition. Slots are matched by
            // position, so the blocks must keep their order and count: moving one would hand a
            // stored handler to a different variable, and its Function0 or Function1 cast could
            // fail.
            Object remembered = composer.rememberedValue();
            // On the first pass, remembered is Empty, so a new ActivityActionHandler(activity, 6)
            // is built and stored. On a later pass with the same activity, changed is false and
            // the stored handler is reused, so MainScreen receives the same callback object as
            // before.
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 6);
                composer.updateRememberedValue(remembered);
            }
            Function1 onNavigateToAlert = (Function1) remembered;

            // The helper's boolean plays the role that changedInstance played above: true discards
            // the stored handler and builds a new one bound to the current activity.
            changed = ComposeGroups.restartGroupChangedInstance(composer, 843847437, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                // SquadActionHandler results are always used as Function0 and
                // ActivityActionHandler results as Function1. Each handler-and-integer pair
                // appears once in this body, and the variable it is assigned to decides which
                // MainScreen parameter receives it.
                remembered = new SquadActionHandler(activity, 3);
                composer.updateRememberedValue(remembered);
            }
            Function0 onDismissSetAlert = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843849679, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 8);
                composer.updateRememberedValue(remembered);
            }
            Function0 onDismissAlert = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843854970, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 11);
                composer.updateRememberedValue(remembered);
            }
            Function1 onStyleChange = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843861347, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 9);
                composer.updateRememberedValue(remembered);
            }
            Function0 onTocClick = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843863197, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 12);
                composer.updateRememberedValue(remembered);
            }
            Function1 onPointSelect = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843867814, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 13);
                composer.updateRememberedValue(remembered);
            }
            Function1 onNavigateCompass = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843897557, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 14);
                composer.updateRememberedValue(remembered);
            }
            Function1 onViewOnMap = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843903987, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 10);
                composer.updateRememberedValue(remembered);
            }
            Function0 onDismissPrompt = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843907172, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 11);
                composer.updateRememberedValue(remembered);
            }
            Function0 onTocClose = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844004077, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 15);
                composer.updateRememberedValue(remembered);
            }
            Function1 onToggleFavorite = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844008647, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 16);
                composer.updateRememberedValue(remembered);
            }
            Function1 onToggleSetAlerts = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844020217, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 17);
                composer.updateRememberedValue(remembered);
            }
            Function1 onSetAlertMinutesChange = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844029817, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 12);
                composer.updateRememberedValue(remembered);
            }
            Function0 onTestAlert = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844038392, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 18);
                composer.updateRememberedValue(remembered);
            }
            Function1 onAddFriend = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844040849, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 13);
                composer.updateRememberedValue(remembered);
            }
            Function0 onRefreshFriends = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844043053, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 14);
                composer.updateRememberedValue(remembered);
            }
            Function0 onShareLocation = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844045373, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 19);
                composer.updateRememberedValue(remembered);
            }
            Function1 onRemoveFriend = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844048074, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 1);
                composer.updateRememberedValue(remembered);
            }
            Function0 onNavigateToMeetup = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844050219, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 2);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClearMeetup = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844052537, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 4);
                composer.updateRememberedValue(remembered);
            }
            Function1 onSendMessage = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 844059132, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 4);
                composer.updateRememberedValue(remembered);
            }
            Function0 onRecenter = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843800178, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 5);
                composer.updateRememberedValue(remembered);
            }
            Function0 onLogWater = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843802679, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 6);
                composer.updateRememberedValue(remembered);
            }
            Function0 onResetHydration = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843805486, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new SquadActionHandler(activity, 7);
                composer.updateRememberedValue(remembered);
            }
            Function0 onHealthTap = (Function0) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843909115, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                // The only Function2 callback. KmzTitleHandler takes just the activity and follows
                // the same remember rule as the other handlers.
                remembered = new KmzTitleHandler(activity);
                composer.updateRememberedValue(remembered);
            }
            Function2 onSwitchFestival = (Function2) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843916689, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 5);
                composer.updateRememberedValue(remembered);
            }
            Function1 onToggleHydrationWarnings = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843927978, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 7);
                composer.updateRememberedValue(remembered);
            }
            Function1 onToggleBatterySaver = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843940504, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 8);
                composer.updateRememberedValue(remembered);
            }
            Function1 onToggleAmbient = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843967169, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 9);
                composer.updateRememberedValue(remembered);
            }
            Function1 onToggleForceAwake = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843978440, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 10);
                composer.updateRememberedValue(remembered);
            }
            Function1 onToggleBleMesh = (Function1) remembered;

            changed = ComposeGroups.restartGroupChangedInstance(composer, 843989711, activity);
            remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActivityActionHandler(activity, 20);
                composer.updateRememberedValue(remembered);
            }
            Function1 onSetMeetupPoint = (Function1) remembered;
            // Closes the group opened before the first handler. An early return between the two
            // calls would leave the composer's groups unbalanced.
            composer.endReplaceGroup();

            // The past sets, both nearest points, the health state and the hydration status come from
            // this object's fields. They change only when a new instance is built, unlike the
            // activity values read above.
            // Arguments are positional, and many share a type (Function0, Function1, boolean).
            // Swapping two still compiles but wires a value or callback to the wrong parameter.
            // The trailing integers are the changed masks, then the default masks (modifier defaulted).
            WatchScreens.MainScreen(
                    navigating, showToc, bearing, distanceText, destinationName, currentTime, friends,
                    heading, rallyBearing, isRallypoint, selectedStage, tocPoints,
                    timelineData, festivalTitle, compassStyle, customStyleName, compassLayers, compassMeta, kmlData, location,
                    navTarget, promptPoint, alertSender, alertMessage, pendingAlert,
                    onNavigateToAlert, onDismissSetAlert, onDismissAlert, onStyleChange, onTocClick,
                    onPointSelect, onNavigateCompass, onViewOnMap, onDismissPrompt, onTocClose,
                    favoriteArtists, onToggleFavorite, remindersEnabled, onToggleSetAlerts,
                    reminderLeadMinutes, onSetAlertMinutesChange, onTestAlert, squadGroupId, userName, meetupPoint,
                    onAddFriend, onRefreshFriends, onShareLocation, onRemoveFriend,
                    onNavigateToMeetup, onClearMeetup, onSetMeetupPoint, squadMode, onRecenter,
                    festivalHealthState, pastSets, nearestHydration, nearestMedical, this.hydrationStatus,
                    onLogWater, onResetHydration, onHealthTap, onSwitchFestival, purchasedFestivals, hydrationWarnings,
                    onToggleHydrationWarnings, batterySaver, onToggleBatterySaver, ambientActive, burnInProtection,
                    lowBitAmbient, festivalAmbientMode, onToggleAmbient, forceAwake, onToggleForceAwake,
                    bleMeshEnabled, onToggleBleMesh, onSendMessage, null, composer, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 65536);

            // Ends the trace section opened at the start of the compose path, so start and end
            // stay paired for each traced pass.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On the skip path nothing is read from the activity and no remembered slot is
            // touched; Compose keeps the previously emitted screen content.
            composer.skipToGroupEnd();
        }
        // Unit is returned on both paths, as the Function2 signature for this content lambda
        // requires.
        return Unit.INSTANCE;
    }
}
